package com.branerix.ln.studio.apps.core.model.softwareapplication;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Software Language</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#getLanguage <em>Language</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#isIsPrimaryLanguage <em>Is Primary Language</em>}</li>
 * </ul>
 *
 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getSoftwareLanguage()
 */
public interface SoftwareLanguage extends EModelObject {
	
	static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/**
	 * Returns the value of the '<em><b>Language</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Language</em>' attribute.
	 * @see #setLanguage(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getSoftwareLanguage_Language()
	 * @generated
	 */
	String getLanguage();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#getLanguage <em>Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Language</em>' attribute.
	 * @see #getLanguage()
	 * @generated
	 */
	void setLanguage(String value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Description</em>' attribute.
	 * @see #setDescription(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getSoftwareLanguage_Description()
	 * @generated
	 */
	String getDescription();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#getDescription <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 * @generated
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Is Primary Language</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Is Primary Language</em>' attribute.
	 * @see #isSetIsPrimaryLanguage()
	 * @see #unsetIsPrimaryLanguage()
	 * @see #setIsPrimaryLanguage(boolean)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getSoftwareLanguage_IsPrimaryLanguage()
	 * @generated
	 */
	boolean isIsPrimaryLanguage();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#isIsPrimaryLanguage <em>Is Primary Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Is Primary Language</em>' attribute.
	 * @see #isSetIsPrimaryLanguage()
	 * @see #unsetIsPrimaryLanguage()
	 * @see #isIsPrimaryLanguage()
	 * @generated
	 */
	void setIsPrimaryLanguage(boolean value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#isIsPrimaryLanguage <em>Is Primary Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetIsPrimaryLanguage()
	 * @see #isIsPrimaryLanguage()
	 * @see #setIsPrimaryLanguage(boolean)
	 * @generated
	 */
	void unsetIsPrimaryLanguage();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#isIsPrimaryLanguage <em>Is Primary Language</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Is Primary Language</em>' attribute is set.
	 * @see #unsetIsPrimaryLanguage()
	 * @see #isIsPrimaryLanguage()
	 * @see #setIsPrimaryLanguage(boolean)
	 * @generated
	 */
	boolean isSetIsPrimaryLanguage();

} // SoftwareLanguage
