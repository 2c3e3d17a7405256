package com.branerix.ln.studio.apps.core.model.softwareapplication.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Software Language</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareLanguageImpl#getLanguage <em>Language</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareLanguageImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareLanguageImpl#isIsPrimaryLanguage <em>Is Primary Language</em>}</li>
 * </ul>
 */
public class SoftwareLanguageImpl extends EModelObjectImpl implements SoftwareLanguage {
	/**
	 * The cached copyright string for this class.
	 */
	public static final String copyright = " \r\n"
			+" NOTICE\r\n"
			+"\r\n"
			+" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
			+" EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
			+" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
			+" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
			+" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
			+"\r\n"
			+" (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
			+" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
			+" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
			+" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The default value of the '{@link #getLanguage() <em>Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLanguage()
	 */
	protected static final String LANGUAGE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLanguage() <em>Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLanguage()
	 */
	protected String language = LANGUAGE_EDEFAULT;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #isIsPrimaryLanguage() <em>Is Primary Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsPrimaryLanguage()
	 */
	protected static final boolean IS_PRIMARY_LANGUAGE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsPrimaryLanguage() <em>Is Primary Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsPrimaryLanguage()
	 */
	protected boolean isPrimaryLanguage = IS_PRIMARY_LANGUAGE_EDEFAULT;

	/**
	 * This is true if the Is Primary Language attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected boolean isPrimaryLanguageESet;

	/**
	 * Protected, so code outside this package or its subclasses cannot construct it directly. A
	 * new object starts with language and description null, and isPrimaryLanguage false and not
	 * set.
	 */
	protected SoftwareLanguageImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reflective access and XML mapping read this object's features through the EClass
		// returned here.
		return SoftwareApplicationPackage.Literals.SOFTWARE_LANGUAGE;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * The SET notification is sent only when adapters are listening. It is sent even when the new
	 * value equals the old one. Feature ID 0 must match the case used in eGet, eSet, eUnset and
	 * eIsSet.
	 */
	public void setLanguage(String newLanguage) {
		String oldLanguage = language;
		language = newLanguage;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					0, oldLanguage, language));
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					1, oldDescription, description));
		}
	}

	public boolean isIsPrimaryLanguage() {
		return isPrimaryLanguage;
	}

	/**
	 * Any call marks the attribute as set, even setting false, which equals the default. The last
	 * notification argument tells listeners whether the attribute was unset before this call.
	 */
	public void setIsPrimaryLanguage(boolean newIsPrimaryLanguage) {
		boolean oldIsPrimaryLanguage = isPrimaryLanguage;
		isPrimaryLanguage = newIsPrimaryLanguage;
		boolean oldIsPrimaryLanguageESet = isPrimaryLanguageESet;
		isPrimaryLanguageESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					2, oldIsPrimaryLanguage, isPrimaryLanguage, !oldIsPrimaryLanguageESet));
		}
	}

	/**
	 * Restores false and clears the set flag. The notification carries the old flag, so a listener
	 * can tell an unset from an explicit false.
	 */
	public void unsetIsPrimaryLanguage() {
		boolean oldIsPrimaryLanguage = isPrimaryLanguage;
		boolean oldIsPrimaryLanguageESet = isPrimaryLanguageESet;
		isPrimaryLanguage = IS_PRIMARY_LANGUAGE_EDEFAULT;
		isPrimaryLanguageESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					2, oldIsPrimaryLanguage, IS_PRIMARY_LANGUAGE_EDEFAULT, oldIsPrimaryLanguageESet));
		}
	}

	public boolean isSetIsPrimaryLanguage() {
		return isPrimaryLanguageESet;
	}

	/**
	 * Feature IDs 0, 1 and 2 must stay in step with the IDs in the notifications above. Any other
	 * ID goes to the dynamic feature handling.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getLanguage();
			case 1:
				return getDescription();
			case 2:
				return isIsPrimaryLanguage();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setLanguage((String)newValue);
				return;
			case 1:
				setDescription((String)newValue);
				return;
			case 2:
				// The value is unboxed into a boolean parameter, so a null value throws
				// NullPointerException here.
				setIsPrimaryLanguage((Boolean)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Language and description have no set flag, so unsetting them just resets them to
				// their null default through the normal setter, which fires SET, not UNSET.
				setLanguage(LANGUAGE_EDEFAULT);
				return;
			case 1:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case 2:
				unsetIsPrimaryLanguage();
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// Because the default is null, any non-null value counts as set, including an
				// empty string.
				return LANGUAGE_EDEFAULT == null ? language != null : !LANGUAGE_EDEFAULT.equals(language);
			case 1:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case 2:
				// The boolean uses its explicit flag, so an explicitly set false reports as set.
				return isSetIsPrimaryLanguage();
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the base form, without its attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (language: ");
		result.append(language);
		result.append(", description: ");
		result.append(description);
		result.append(", isPrimaryLanguage: ");
		// Prints <unset> instead of false when the flag is clear, so a value that was never set
		// can be told apart from an explicit false.
		if (isPrimaryLanguageESet) result.append(isPrimaryLanguage); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SoftwareLanguageImpl
