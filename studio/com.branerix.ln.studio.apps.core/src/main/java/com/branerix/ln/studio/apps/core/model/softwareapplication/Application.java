package com.branerix.ln.studio.apps.core.model.softwareapplication;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Application</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getRelease <em>Release</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getBase <em>Base</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getApplicationPackage <em>Application Package</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getSoftwareLanguage <em>Software Language</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getVersionID <em>Version ID</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getVersion <em>Version</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getApplicationSpecific <em>Application Specific</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getId <em>Id</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getSchemaVersion <em>Schema Version</em>}</li>
 * </ul>
 *
 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication()
 */
public interface Application extends EModelObject {
	
	static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_Name()
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getName <em>Name</em>}' attribute.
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
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_Description()
	 * @generated
	 */
	String getDescription();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getDescription <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 * @generated
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Release</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Release</em>' attribute.
	 * @see #setRelease(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_Release()
	 * @generated
	 */
	String getRelease();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getRelease <em>Release</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Release</em>' attribute.
	 * @see #getRelease()
	 * @generated
	 */
	void setRelease(String value);

	/**
	 * Returns the value of the '<em><b>Base</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Base</em>' containment reference.
	 * @see #setBase(ApplicationRefDT)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_Base()
	 * @generated
	 */
	ApplicationRefDT getBase();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getBase <em>Base</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Base</em>' containment reference.
	 * @see #getBase()
	 * @generated
	 */
	void setBase(ApplicationRefDT value);

	/**
	 * Returns the value of the '<em><b>Documentation</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Documentation</em>' attribute.
	 * @see #setDocumentation(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_Documentation()
	 * @generated
	 */
	String getDocumentation();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getDocumentation <em>Documentation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Documentation</em>' attribute.
	 * @see #getDocumentation()
	 * @generated
	 */
	void setDocumentation(String value);

	/**
	 * Returns the value of the '<em><b>Application Package</b></em>' containment reference list.
	 * The list contents are of type {@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Application Package</em>' containment reference list.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_ApplicationPackage()
	 * @generated
	 */
	EList<ApplicationPackage> getApplicationPackage();

	/**
	 * Returns the value of the '<em><b>Software Language</b></em>' containment reference list.
	 * The list contents are of type {@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Software Language</em>' containment reference list.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_SoftwareLanguage()
	 * @generated
	 */
	EList<SoftwareLanguage> getSoftwareLanguage();

	/**
	 * Returns the value of the '<em><b>Version ID</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Version ID</em>' attribute.
	 * @see #setVersionID(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_VersionID()
	 * @generated
	 */
	String getVersionID();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getVersionID <em>Version ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Version ID</em>' attribute.
	 * @see #getVersionID()
	 * @generated
	 */
	void setVersionID(String value);

	/**
	 * Returns the value of the '<em><b>Version</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Version</em>' containment reference.
	 * @see #setVersion(Version)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_Version()
	 * @generated
	 */
	Version getVersion();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getVersion <em>Version</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Version</em>' containment reference.
	 * @see #getVersion()
	 * @generated
	 */
	void setVersion(Version value);

	/**
	 * Returns the value of the '<em><b>Application Specific</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Application Specific</em>' containment reference.
	 * @see #setApplicationSpecific(ApplicationSpecific)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_ApplicationSpecific()
	 * @generated
	 */
	ApplicationSpecific getApplicationSpecific();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getApplicationSpecific <em>Application Specific</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Application Specific</em>' containment reference.
	 * @see #getApplicationSpecific()
	 * @generated
	 */
	void setApplicationSpecific(ApplicationSpecific value);

	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Id</em>' attribute.
	 * @see #setId(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_Id()
	 * @generated
	 */
	@Override
	String getId();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getId <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Id</em>' attribute.
	 * @see #getId()
	 * @generated
	 */
	void setId(String value);

	/**
	 * Returns the value of the '<em><b>Schema Version</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Schema Version</em>' attribute.
	 * @see #setSchemaVersion(String)
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage#getApplication_SchemaVersion()
	 * @generated
	 */
	String getSchemaVersion();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application#getSchemaVersion <em>Schema Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Schema Version</em>' attribute.
	 * @see #getSchemaVersion()
	 * @generated
	 */
	void setSchemaVersion(String value);

} // Application
