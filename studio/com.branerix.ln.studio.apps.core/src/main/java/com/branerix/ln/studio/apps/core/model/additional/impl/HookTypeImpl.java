/*
 * Represents a hook as an EMF model object with two string attributes, inherit and override, and
 * turns the override text into source for compilation. getId builds an ID from the name of the
 * feature that holds the hook plus the container's own ID, and caches it. getCompilableHookCode
 * wraps the override text in #context_on and #context_off markers. When HookElement reports that
 * the parent needs a function header, it also wraps the text in a function that uses the parent's
 * return type and arguments. getCompilableHookCodeFunctionCall emits matching call code for that
 * function. Both methods derive the function name by replacing every '#' in the ID with '_'.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.util.HookElement;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class HookTypeImpl extends EModelObjectImpl implements HookType {

	public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The default value of the '{@link #getInherit() <em>Inherit</em>}' attribute.
	 * @see #getInherit()
	 */
	protected static final String INHERIT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getInherit() <em>Inherit</em>}' attribute.
	 * @see #getInherit()
	 */
	protected String inherit = INHERIT_EDEFAULT;

	/**
	 * The default value of the '{@link #getOverride() <em>Override</em>}' attribute.
	 * @see #getOverride()
	 */
	protected static final String OVERRIDE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getOverride() <em>Override</em>}' attribute.
	 * @see #getOverride()
	 */
	protected String override = OVERRIDE_EDEFAULT;

	/**
	 * Context On Marker
	 */
	private static final String CONTEXT_ON = "#context_on"; //$NON-NLS-1$

	/**
	 * New line character
	 */
	private static final char NEW_LINE = '\n';

	/**
	 * Function Marker
	 */
	private static final String FUNCTION = "function"; //$NON-NLS-1$

	/**
	 * Context off marker
	 */
	private static final String CONTEXT_OFF = "#context_off"; //$NON-NLS-1$

	protected HookTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.HOOK_TYPE;
	}

	public String getInherit() {
		return inherit;
	}

	public void setInherit(String newInherit) {
		String oldInherit = inherit;
		inherit = newInherit;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.HOOK_TYPE__INHERIT, oldInherit, inherit));
		}
	}

	public String getOverride() {
		return override;
	}

	public void setOverride(String newOverride) {
		String oldOverride = override;
		override = newOverride;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.HOOK_TYPE__OVERRIDE, oldOverride, override));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.HOOK_TYPE__INHERIT:
				return getInherit();
			case AdditionalPackage.HOOK_TYPE__OVERRIDE:
				return getOverride();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.HOOK_TYPE__INHERIT:
				setInherit((String)newValue);
				return;
			case AdditionalPackage.HOOK_TYPE__OVERRIDE:
				setOverride((String)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.HOOK_TYPE__INHERIT:
				// Both attributes default to null, so unsetting stores null through the setter,
				// which also notifies listeners.
				setInherit(INHERIT_EDEFAULT);
				return;
			case AdditionalPackage.HOOK_TYPE__OVERRIDE:
				setOverride(OVERRIDE_EDEFAULT);
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.HOOK_TYPE__INHERIT:
				// With a null default, an attribute counts as set exactly when it is non-null.
				return INHERIT_EDEFAULT == null ? inherit != null : !INHERIT_EDEFAULT.equals(inherit);
			case AdditionalPackage.HOOK_TYPE__OVERRIDE:
				return OVERRIDE_EDEFAULT == null ? override != null : !OVERRIDE_EDEFAULT.equals(override);
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (inherit: ");
		result.append(inherit);
		result.append(", override: ");
		result.append(override);
		result.append(')');
		return result.toString();
	}

	/* 
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.core.model.additional.HookType#getId()
	 */
	public String getId() {
		// The ID is computed only when none is held yet and the hook has a container; without a
		// container the current value, possibly null, is returned and nothing is stored. The
		// container must be an EModelObject for the cast to hold. For example, a hook in a feature
		// named onLoad of a container with ID form1 gets onLoad#form1. Once stored, the ID is not
		// recomputed here, even after a move.
		if (id == null && eContainer() != null) {
			id = eContainingFeature().getName() + "#" + ((EModelObject)eContainer()).getId(); //$NON-NLS-1$
		}

		return id;
	}

	/* 
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.core.model.additional.HookType#getCompilableHookCode()
	 */
	public String getCompilableHookCode() {

		// The parent element says whether a function header is needed and supplies its return type
		// and argument list.
		HookElement parentElement = HookElement.fromHookType(this);

		boolean includeFunctionHeader = parentElement.needsFunctionHeader();

		StringBuilder hookCode = new StringBuilder();

		// The markers and the quoted raw ID, still containing '#', are written even when override
		// is blank, so a blank override yields just the two marker lines.
		hookCode.append(CONTEXT_ON).append(" \"").append(getId()).append("\"").append(NEW_LINE); //$NON-NLS-1$ //$NON-NLS-2$

		// Override counts only when it has non-whitespace text.
		if (getOverride() != null && !getOverride().trim().isEmpty()) {

			if (includeFunctionHeader) {
				String returnType = parentElement.getReturnType();
				String arguments = parentElement.getArguments();

				hookCode.append(FUNCTION).append(" "); //$NON-NLS-1$
				// A null or empty return type leaves the header as "function name(...)".
				if (returnType != null && returnType.length() > 0) {
					hookCode.append(returnType).append(" "); //$NON-NLS-1$
				}
				// With ID onLoad#form1, return type long and arguments "long a, string b", the
				// header is "function long onLoad_form1(long a, string b)". It is followed by a
				// brace line, the override text and a closing brace.
				hookCode.append(getId().replace("#", "_")).append("("); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				if (arguments != null) {
					hookCode.append(arguments);
				}
				hookCode.append(")").append(NEW_LINE); //$NON-NLS-1$
				hookCode.append("{").append(NEW_LINE); //$NON-NLS-1$
			}
			// Without a header, the override text sits directly between the markers.
			hookCode.append(getOverride()).append(NEW_LINE);
			if (includeFunctionHeader) {
				hookCode.append("}").append(NEW_LINE); //$NON-NLS-1$
			}
		}
		hookCode.append(CONTEXT_OFF).append(NEW_LINE);



		return hookCode.toString();
	}

	/* 
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.core.model.additional.HookType#getCompilableHookCodeFunctionCall()
	 */
	public String getCompilableHookCodeFunctionCall() {

		// Stays null unless the parent has a non-empty argument string. The second argument loop
		// checks the same condition, so it never reads a null array.
		String[] functionArguments = null;

		HookElement parentElement = HookElement.fromHookType(this);

		boolean includeFunctionHeader = parentElement.needsFunctionHeader();

		StringBuilder hookCall = new StringBuilder();

		// The result is empty when override is blank or no header is needed, since there is then
		// no function to call.
		if (getOverride() != null && !getOverride().trim().isEmpty()) {
			if (includeFunctionHeader) {
				String argumentStr = parentElement.getArguments();

				if (argumentStr != null && argumentStr.length() > 0) {
					// Splits on commas only, so each piece keeps its type and name: "long a,
					// string b" gives "long a" and " string b".
					functionArguments = argumentStr.split(","); //$NON-NLS-1$
					// declare one local variable per argument, suffixed with the hook id
					for (int i = 0; i < functionArguments.length; i++) {
						String argument = functionArguments[i];
						// Continuing the example with ID onLoad#form1, this writes "long
						// a_onLoad_form1" and "string b_onLoad_form1", each on its own line.
						hookCall.append(argument.trim()).append("_"); //$NON-NLS-1$ 
						hookCall.append(getId().replace("#", "_")).append(NEW_LINE); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}

				String returnType = parentElement.getReturnType();
				// With a return type, ret_ plus the function name is declared and the call line
				// starts as an assignment to it, for example "long ret_onLoad_form1" followed by
				// "ret_onLoad_form1 = ".
				if (returnType != null && returnType.length() > 0) {
					hookCall.append(returnType);
					hookCall.append(" ret_").append(getId().replace("#", "_")).append(NEW_LINE);  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ 
					hookCall.append("ret_").append(getId().replace("#", "_")).append(" = ");  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				}
				hookCall.append(getId().replace("#", "_")).append("(");  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$

				if (argumentStr != null && argumentStr.length() > 0) {
					// pass the variable names (text after the last space) as call arguments
					for (int i = 0; i < functionArguments.length; i++) {
						String argument = functionArguments[i];

						// For " string b" the last space comes just before "b", giving
						// "b_onLoad_form1". A piece with no space is used whole, because
						// lastIndexOf returns -1 and the substring then starts at 0.
						hookCall.append(argument.substring(argument.lastIndexOf(" ") + 1)).append("_"); //$NON-NLS-1$ //$NON-NLS-2$
						hookCall.append(getId().replace("#", "_")); //$NON-NLS-1$//$NON-NLS-2$ 

						// Commas go only between arguments, with no space after them, so the
						// example call is "onLoad_form1(a_onLoad_form1,b_onLoad_form1)".
						if (i + 1 < functionArguments.length) {
							hookCall.append(","); //$NON-NLS-1$
						}
					}
				}
				hookCall.append(")").append(NEW_LINE); //$NON-NLS-1$
			}
		}

		return hookCall.toString();
	}

}
