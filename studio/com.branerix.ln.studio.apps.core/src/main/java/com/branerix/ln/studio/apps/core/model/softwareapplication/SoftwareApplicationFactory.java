package com.branerix.ln.studio.apps.core.model.softwareapplication;

import com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage
 * @generated
 */
public interface SoftwareApplicationFactory extends EFactory {
	
	static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	SoftwareApplicationFactory eINSTANCE = SoftwareApplicationFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Application</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Application</em>'.
	 * @generated
	 */
	Application createApplication();

	/**
	 * Returns a new object of class '<em>Application Package</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Application Package</em>'.
	 * @generated
	 */
	ApplicationPackage createApplicationPackage();

	/**
	 * Returns a new object of class '<em>Application Ref DT</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Application Ref DT</em>'.
	 * @generated
	 */
	ApplicationRefDT createApplicationRefDT();

	/**
	 * Returns a new object of class '<em>Application Specific</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Application Specific</em>'.
	 * @generated
	 */
	ApplicationSpecific createApplicationSpecific();

	/**
	 * Returns a new object of class '<em>Software Language</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Software Language</em>'.
	 * @generated
	 */
	SoftwareLanguage createSoftwareLanguage();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	SoftwareApplicationPackage getSoftwareApplicationPackage();

} // SoftwareApplicationFactory
