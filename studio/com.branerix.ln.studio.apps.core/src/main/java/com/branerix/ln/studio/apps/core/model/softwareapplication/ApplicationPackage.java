package com.branerix.ln.studio.apps.core.model.softwareapplication;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Application Package</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#isIsActive <em>Is Active</em>}</li>
 * </ul>
 *
 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplicationPackage()
 */
public interface ApplicationPackage extends EModelObject {
	
	static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplicationPackage_Name()
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Description</em>' attribute.
	 * @see #setDescription(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplicationPackage_Description()
	 * @generated
	 */
	String getDescription();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#getDescription <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 * @generated
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Is Active</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Is Active</em>' attribute.
	 * @see #isSetIsActive()
	 * @see #unsetIsActive()
	 * @see #setIsActive(boolean)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplicationPackage_IsActive()
	 * @generated
	 */
	boolean isIsActive();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#isIsActive <em>Is Active</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Is Active</em>' attribute.
	 * @see #isSetIsActive()
	 * @see #unsetIsActive()
	 * @see #isIsActive()
	 * @generated
	 */
	void setIsActive(boolean value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#isIsActive <em>Is Active</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetIsActive()
	 * @see #isIsActive()
	 * @see #setIsActive(boolean)
	 * @generated
	 */
	void unsetIsActive();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#isIsActive <em>Is Active</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Is Active</em>' attribute is set.
	 * @see #unsetIsActive()
	 * @see #isIsActive()
	 * @see #setIsActive(boolean)
	 * @generated
	 */
	boolean isSetIsActive();

} // ApplicationPackage
