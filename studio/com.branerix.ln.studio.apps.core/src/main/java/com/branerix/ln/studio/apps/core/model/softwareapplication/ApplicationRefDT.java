package com.branerix.ln.studio.apps.core.model.softwareapplication;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Application Ref DT</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT#getValue <em>Value</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT#getIdref <em>Idref</em>}</li>
 * </ul>
 *
 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplicationRefDT()
 */
public interface ApplicationRefDT extends EModelObject {
	
	static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/**
	 * Returns the value of the '<em><b>Value</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Value</em>' attribute.
	 * @see #setValue(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplicationRefDT_Value()
	 * @generated
	 */
	String getValue();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT#getValue <em>Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Value</em>' attribute.
	 * @see #getValue()
	 * @generated
	 */
	void setValue(String value);

	/**
	 * Returns the value of the '<em><b>Idref</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Idref</em>' reference.
	 * @see #setIdref(Application)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplicationRefDT_Idref()
	 * @generated
	 */
	Application getIdref();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT#getIdref <em>Idref</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Idref</em>' reference.
	 * @see #getIdref()
	 * @generated
	 */
	void setIdref(Application value);

} // ApplicationRefDT
