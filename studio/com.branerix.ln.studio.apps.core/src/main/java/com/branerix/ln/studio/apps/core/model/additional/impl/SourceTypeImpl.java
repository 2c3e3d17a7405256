/*
 * Models the origin of a mapped value: a field name, a function name, a contained hook, and a none
 * flag with explicit set tracking. The setters are independent of one another, so setting one
 * source leaves the others as they were. The hook uses the detach-old, attach-new, store, dispatch
 * sequence split between setHook and basicSetHook, and eInverseRemove clears it when the hook
 * leaves from its own side. The reflective switches map feature IDs onto the typed accessors.
 * eIsSet counts the strings and the hook as set when non-null, and the flag as set only through
 * noneESet.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.SourceType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Where a mapped value comes from: a field, a hook, a function or none.
 */
public class SourceTypeImpl extends EModelObjectImpl implements SourceType {

	/**
	 * The default is null, so eIsSet for the field reduces to field != null, and eUnset writes
	 * null back.
	 */
	protected static final String FIELD_EDEFAULT = null;

	protected String field = FIELD_EDEFAULT;

	/**
	 * Contained child; only basicSetHook writes this field.
	 */
	protected HookType hook;

	protected static final String FUNCTION_EDEFAULT = null;

	protected String function = FUNCTION_EDEFAULT;

	protected static final boolean NONE_EDEFAULT = false;

	protected boolean none = NONE_EDEFAULT;

	/**
	 * Separates an explicit false from the default false: after setNone(false), isNone is false
	 * but isSetNone is true.
	 */
	protected boolean noneESet;

	protected SourceTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.SOURCE_TYPE;
	}

	public String getField() {
		return field;
	}

	/**
	 * No equality check is made, so a SET notification goes out on every call while listeners are
	 * attached.
	 */
	public void setField(String newField) {
		String oldField = field;
		field = newField;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__FIELD, oldField, field));
	}

	public HookType getHook() {
		return hook;
	}

	/**
	 * Stores the hook and queues its notification without touching the hook's side; the caller
	 * dispatches the chain or returns it to the framework.
	 */
	public NotificationChain basicSetHook(HookType newHook, NotificationChain msgs) {
		HookType oldHook = hook;
		hook = newHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__HOOK, oldHook, newHook);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setHook(HookType newHook) {
		// When the same instance is passed again, inverse calls are skipped and a SET notification
		// with equal old and new values is sent instead.
		if (newHook != hook) {
			NotificationChain msgs = null;
			// Releases the old hook from this object's containment feature before the new one is
			// attached.
			if (hook != null)
				msgs = ((InternalEObject) hook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SOURCE_TYPE__HOOK, null, msgs);
			if (newHook != null)
				msgs = ((InternalEObject) newHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SOURCE_TYPE__HOOK, null, msgs);
			msgs = basicSetHook(newHook, msgs);
			// One dispatch after detach, attach and store, so listeners are notified only once all
			// three are done.
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__HOOK, newHook, newHook));
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String newFunction) {
		String oldFunction = function;
		function = newFunction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__FUNCTION, oldFunction, function));
	}

	public boolean isNone() {
		return none;
	}

	public void setNone(boolean newNone) {
		boolean oldNone = none;
		none = newNone;
		boolean oldNoneESet = noneESet;
		noneESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__NONE, oldNone, none, !oldNoneESet));
	}

	public void unsetNone() {
		boolean oldNone = none;
		boolean oldNoneESet = noneESet;
		none = NONE_EDEFAULT;
		noneESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.SOURCE_TYPE__NONE, oldNone, NONE_EDEFAULT, oldNoneESet));
	}

	public boolean isSetNone() {
		return noneESet;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case AdditionalPackage.SOURCE_TYPE__HOOK:
			// Only the field is cleared, and no call is sent back to the hook that is already
			// leaving.
			return basicSetHook(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case AdditionalPackage.SOURCE_TYPE__FIELD:
			return getField();
		case AdditionalPackage.SOURCE_TYPE__HOOK:
			return getHook();
		case AdditionalPackage.SOURCE_TYPE__FUNCTION:
			return getFunction();
		case AdditionalPackage.SOURCE_TYPE__NONE:
			return isNone();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case AdditionalPackage.SOURCE_TYPE__FIELD:
			setField((String) newValue);
			return;
		case AdditionalPackage.SOURCE_TYPE__HOOK:
			setHook((HookType) newValue);
			return;
		case AdditionalPackage.SOURCE_TYPE__FUNCTION:
			setFunction((String) newValue);
			return;
		case AdditionalPackage.SOURCE_TYPE__NONE:
			// Going through setNone means a reflective set also marks the flag as explicitly set.
			setNone((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case AdditionalPackage.SOURCE_TYPE__FIELD:
			setField(FIELD_EDEFAULT);
			return;
		case AdditionalPackage.SOURCE_TYPE__HOOK:
			// Unsetting the hook means setting null, which detaches it through setHook.
			setHook((HookType) null);
			return;
		case AdditionalPackage.SOURCE_TYPE__FUNCTION:
			setFunction(FUNCTION_EDEFAULT);
			return;
		case AdditionalPackage.SOURCE_TYPE__NONE:
			unsetNone();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case AdditionalPackage.SOURCE_TYPE__FIELD:
			return FIELD_EDEFAULT == null ? field != null : !FIELD_EDEFAULT.equals(field);
		case AdditionalPackage.SOURCE_TYPE__HOOK:
			return hook != null;
		case AdditionalPackage.SOURCE_TYPE__FUNCTION:
			return FUNCTION_EDEFAULT == null ? function != null : !FUNCTION_EDEFAULT.equals(function);
		case AdditionalPackage.SOURCE_TYPE__NONE:
			// Answers from the explicit flag, so an explicitly set false still counts as set.
			return isSetNone();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (field: ");
		result.append(field);
		result.append(", function: ");
		result.append(function);
		result.append(", none: ");
		// A flag that was never set prints "<unset>"; the hook is not printed, and null strings
		// print as "null".
		if (noneESet) result.append(none); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SourceTypeImpl
