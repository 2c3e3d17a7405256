package com.branerix.ln.studio.apps.core.model.softwareapplication;

import com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationFactory
 * @generated
 */
public interface SoftwareApplicationPackage extends EPackage {
	
	static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "softwareapplication";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http://www.branerix.com/businessinterface/repository/application";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	SoftwareApplicationPackage eINSTANCE = SoftwareApplicationPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationImpl <em>Application</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationImpl
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getApplication()
	 * @generated
	 */
	int APPLICATION = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__NAME = 0;

	/**
	 * The feature id for the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__DESCRIPTION = 1;

	/**
	 * The feature id for the '<em><b>Release</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__RELEASE = 2;

	/**
	 * The feature id for the '<em><b>Base</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__BASE = 3;

	/**
	 * The feature id for the '<em><b>Documentation</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__DOCUMENTATION = 4;

	/**
	 * The feature id for the '<em><b>Application Package</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__APPLICATION_PACKAGE = 5;

	/**
	 * The feature id for the '<em><b>Software Language</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__SOFTWARE_LANGUAGE = 6;

	/**
	 * The feature id for the '<em><b>Version ID</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__VERSION_ID = 7;

	/**
	 * The feature id for the '<em><b>Version</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__VERSION = 8;

	/**
	 * The feature id for the '<em><b>Application Specific</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__APPLICATION_SPECIFIC = 9;

	/**
	 * The feature id for the '<em><b>Id</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__ID = 10;

	/**
	 * The feature id for the '<em><b>Schema Version</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION__SCHEMA_VERSION = 11;

	/**
	 * The number of structural features of the '<em>Application</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_FEATURE_COUNT = 12;

	/**
	 * The meta object id for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationPackageImpl <em>Application Package</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationPackageImpl
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getApplicationPackage()
	 * @generated
	 */
	int APPLICATION_PACKAGE = 1;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_PACKAGE__NAME = 0;

	/**
	 * The feature id for the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_PACKAGE__DESCRIPTION = 1;

	/**
	 * The feature id for the '<em><b>Is Active</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_PACKAGE__IS_ACTIVE = 2;

	/**
	 * The number of structural features of the '<em>Application Package</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_PACKAGE_FEATURE_COUNT = 3;

	/**
	 * The meta object id for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationRefDTImpl <em>Ref DT</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationRefDTImpl
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getApplicationRefDT()
	 * @generated
	 */
	int APPLICATION_REF_DT = 2;

	/**
	 * The feature id for the '<em><b>Value</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_REF_DT__VALUE = 0;

	/**
	 * The feature id for the '<em><b>Idref</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_REF_DT__IDREF = 1;

	/**
	 * The number of structural features of the '<em>Ref DT</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_REF_DT_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationSpecificImpl <em>Application Specific</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationSpecificImpl
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getApplicationSpecific()
	 * @generated
	 */
	int APPLICATION_SPECIFIC = 3;

	/**
	 * The feature id for the '<em><b>Any</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_SPECIFIC__ANY = 0;

	/**
	 * The number of structural features of the '<em>Application Specific</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int APPLICATION_SPECIFIC_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareLanguageImpl <em>Software Language</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareLanguageImpl
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getSoftwareLanguage()
	 * @generated
	 */
	int SOFTWARE_LANGUAGE = 4;

	/**
	 * The feature id for the '<em><b>Language</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SOFTWARE_LANGUAGE__LANGUAGE = 0;

	/**
	 * The feature id for the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SOFTWARE_LANGUAGE__DESCRIPTION = 1;

	/**
	 * The feature id for the '<em><b>Is Primary Language</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SOFTWARE_LANGUAGE__IS_PRIMARY_LANGUAGE = 2;

	/**
	 * The number of structural features of the '<em>Software Language</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SOFTWARE_LANGUAGE_FEATURE_COUNT = 3;

	/**
	 * The meta object id for the '<em>Is Primary Language DT</em>' data type.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getIsPrimaryLanguageDT()
	 * @generated
	 */
	int IS_PRIMARY_LANGUAGE_DT = 5;

	/**
	 * The meta object id for the '<em>Is Primary Language DT Object</em>' data type.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getIsPrimaryLanguageDTObject()
	 * @generated
	 */
	int IS_PRIMARY_LANGUAGE_DT_OBJECT = 6;


	/**
	 * Returns the meta object for class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application <em>Application</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Application</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application
	 * @generated
	 */
	EClass getApplication();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getName()
	 * @see #getApplication()
	 * @generated
	 */
	EAttribute getApplication_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getDescription <em>Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Description</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getDescription()
	 * @see #getApplication()
	 * @generated
	 */
	EAttribute getApplication_Description();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getRelease <em>Release</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Release</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getRelease()
	 * @see #getApplication()
	 * @generated
	 */
	EAttribute getApplication_Release();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getBase <em>Base</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Base</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getBase()
	 * @see #getApplication()
	 * @generated
	 */
	EReference getApplication_Base();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getDocumentation <em>Documentation</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Documentation</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getDocumentation()
	 * @see #getApplication()
	 * @generated
	 */
	EAttribute getApplication_Documentation();

	/**
	 * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getApplicationPackage <em>Application Package</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Application Package</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getApplicationPackage()
	 * @see #getApplication()
	 * @generated
	 */
	EReference getApplication_ApplicationPackage();

	/**
	 * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getSoftwareLanguage <em>Software Language</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Software Language</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getSoftwareLanguage()
	 * @see #getApplication()
	 * @generated
	 */
	EReference getApplication_SoftwareLanguage();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getVersionID <em>Version ID</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Version ID</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getVersionID()
	 * @see #getApplication()
	 * @generated
	 */
	EAttribute getApplication_VersionID();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getVersion <em>Version</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Version</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getVersion()
	 * @see #getApplication()
	 * @generated
	 */
	EReference getApplication_Version();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getApplicationSpecific <em>Application Specific</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Application Specific</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getApplicationSpecific()
	 * @see #getApplication()
	 * @generated
	 */
	EReference getApplication_ApplicationSpecific();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getId <em>Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getId()
	 * @see #getApplication()
	 * @generated
	 */
	EAttribute getApplication_Id();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getSchemaVersion <em>Schema Version</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Schema Version</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getSchemaVersion()
	 * @see #getApplication()
	 * @generated
	 */
	EAttribute getApplication_SchemaVersion();

	/**
	 * Returns the meta object for class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage <em>Application Package</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Application Package</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage
	 * @generated
	 */
	EClass getApplicationPackage();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#getName()
	 * @see #getApplicationPackage()
	 * @generated
	 */
	EAttribute getApplicationPackage_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#getDescription <em>Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Description</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#getDescription()
	 * @see #getApplicationPackage()
	 * @generated
	 */
	EAttribute getApplicationPackage_Description();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#isIsActive <em>Is Active</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Is Active</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage#isIsActive()
	 * @see #getApplicationPackage()
	 * @generated
	 */
	EAttribute getApplicationPackage_IsActive();

	/**
	 * Returns the meta object for class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT <em>Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Ref DT</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT
	 * @generated
	 */
	EClass getApplicationRefDT();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT#getValue <em>Value</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Value</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT#getValue()
	 * @see #getApplicationRefDT()
	 * @generated
	 */
	EAttribute getApplicationRefDT_Value();

	/**
	 * Returns the meta object for the reference '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT#getIdref <em>Idref</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Idref</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT#getIdref()
	 * @see #getApplicationRefDT()
	 * @generated
	 */
	EReference getApplicationRefDT_Idref();

	/**
	 * Returns the meta object for class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific <em>Application Specific</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Application Specific</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific
	 * @generated
	 */
	EClass getApplicationSpecific();

	/**
	 * Returns the meta object for the attribute list '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific#getAny <em>Any</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Any</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific#getAny()
	 * @see #getApplicationSpecific()
	 * @generated
	 */
	EAttribute getApplicationSpecific_Any();

	/**
	 * Returns the meta object for class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage <em>Software Language</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Software Language</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage
	 * @generated
	 */
	EClass getSoftwareLanguage();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#getLanguage <em>Language</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Language</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#getLanguage()
	 * @see #getSoftwareLanguage()
	 * @generated
	 */
	EAttribute getSoftwareLanguage_Language();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#getDescription <em>Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Description</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#getDescription()
	 * @see #getSoftwareLanguage()
	 * @generated
	 */
	EAttribute getSoftwareLanguage_Description();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#isIsPrimaryLanguage <em>Is Primary Language</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Is Primary Language</em>'.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage#isIsPrimaryLanguage()
	 * @see #getSoftwareLanguage()
	 * @generated
	 */
	EAttribute getSoftwareLanguage_IsPrimaryLanguage();

	/**
	 * Returns the meta object for data type '<em>Is Primary Language DT</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Is Primary Language DT</em>'.
	 * @generated
	 */
	EDataType getIsPrimaryLanguageDT();

	/**
	 * Returns the meta object for data type '<em>Is Primary Language DT Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Is Primary Language DT Object</em>'.
	 * @generated
	 */
	EDataType getIsPrimaryLanguageDTObject();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	SoftwareApplicationFactory getSoftwareApplicationFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationImpl <em>Application</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationImpl
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getApplication()
		 * @generated
		 */
		EClass APPLICATION = eINSTANCE.getApplication();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION__NAME = eINSTANCE.getApplication_Name();

		/**
		 * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION__DESCRIPTION = eINSTANCE.getApplication_Description();

		/**
		 * The meta object literal for the '<em><b>Release</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION__RELEASE = eINSTANCE.getApplication_Release();

		/**
		 * The meta object literal for the '<em><b>Base</b></em>' containment reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference APPLICATION__BASE = eINSTANCE.getApplication_Base();

		/**
		 * The meta object literal for the '<em><b>Documentation</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION__DOCUMENTATION = eINSTANCE.getApplication_Documentation();

		/**
		 * The meta object literal for the '<em><b>Application Package</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference APPLICATION__APPLICATION_PACKAGE = eINSTANCE.getApplication_ApplicationPackage();

		/**
		 * The meta object literal for the '<em><b>Software Language</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference APPLICATION__SOFTWARE_LANGUAGE = eINSTANCE.getApplication_SoftwareLanguage();

		/**
		 * The meta object literal for the '<em><b>Version ID</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION__VERSION_ID = eINSTANCE.getApplication_VersionID();

		/**
		 * The meta object literal for the '<em><b>Version</b></em>' containment reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference APPLICATION__VERSION = eINSTANCE.getApplication_Version();

		/**
		 * The meta object literal for the '<em><b>Application Specific</b></em>' containment reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference APPLICATION__APPLICATION_SPECIFIC = eINSTANCE.getApplication_ApplicationSpecific();

		/**
		 * The meta object literal for the '<em><b>Id</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION__ID = eINSTANCE.getApplication_Id();

		/**
		 * The meta object literal for the '<em><b>Schema Version</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION__SCHEMA_VERSION = eINSTANCE.getApplication_SchemaVersion();

		/**
		 * The meta object literal for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationPackageImpl <em>Application Package</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationPackageImpl
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getApplicationPackage()
		 * @generated
		 */
		EClass APPLICATION_PACKAGE = eINSTANCE.getApplicationPackage();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION_PACKAGE__NAME = eINSTANCE.getApplicationPackage_Name();

		/**
		 * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION_PACKAGE__DESCRIPTION = eINSTANCE.getApplicationPackage_Description();

		/**
		 * The meta object literal for the '<em><b>Is Active</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION_PACKAGE__IS_ACTIVE = eINSTANCE.getApplicationPackage_IsActive();

		/**
		 * The meta object literal for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationRefDTImpl <em>Ref DT</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationRefDTImpl
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getApplicationRefDT()
		 * @generated
		 */
		EClass APPLICATION_REF_DT = eINSTANCE.getApplicationRefDT();

		/**
		 * The meta object literal for the '<em><b>Value</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION_REF_DT__VALUE = eINSTANCE.getApplicationRefDT_Value();

		/**
		 * The meta object literal for the '<em><b>Idref</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference APPLICATION_REF_DT__IDREF = eINSTANCE.getApplicationRefDT_Idref();

		/**
		 * The meta object literal for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationSpecificImpl <em>Application Specific</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.ApplicationSpecificImpl
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getApplicationSpecific()
		 * @generated
		 */
		EClass APPLICATION_SPECIFIC = eINSTANCE.getApplicationSpecific();

		/**
		 * The meta object literal for the '<em><b>Any</b></em>' attribute list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute APPLICATION_SPECIFIC__ANY = eINSTANCE.getApplicationSpecific_Any();

		/**
		 * The meta object literal for the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareLanguageImpl <em>Software Language</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareLanguageImpl
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getSoftwareLanguage()
		 * @generated
		 */
		EClass SOFTWARE_LANGUAGE = eINSTANCE.getSoftwareLanguage();

		/**
		 * The meta object literal for the '<em><b>Language</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute SOFTWARE_LANGUAGE__LANGUAGE = eINSTANCE.getSoftwareLanguage_Language();

		/**
		 * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute SOFTWARE_LANGUAGE__DESCRIPTION = eINSTANCE.getSoftwareLanguage_Description();

		/**
		 * The meta object literal for the '<em><b>Is Primary Language</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute SOFTWARE_LANGUAGE__IS_PRIMARY_LANGUAGE = eINSTANCE.getSoftwareLanguage_IsPrimaryLanguage();

		/**
		 * The meta object literal for the '<em>Is Primary Language DT</em>' data type.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getIsPrimaryLanguageDT()
		 * @generated
		 */
		EDataType IS_PRIMARY_LANGUAGE_DT = eINSTANCE.getIsPrimaryLanguageDT();

		/**
		 * The meta object literal for the '<em>Is Primary Language DT Object</em>' data type.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl#getIsPrimaryLanguageDTObject()
		 * @generated
		 */
		EDataType IS_PRIMARY_LANGUAGE_DT_OBJECT = eINSTANCE.getIsPrimaryLanguageDTObject();

	}

} // SoftwareApplicationPackage
