/*
 * Builds and registers the runtime metamodel for software applications: five classes (Application,
 * ApplicationPackage, ApplicationRefDT, ApplicationSpecific, SoftwareLanguage), two boolean data
 * types, and the annotations that map them to XML. Callers obtain it through the static init(),
 * which finds or creates the single instance and then runs a two-phase setup on it and on the
 * types, additional and version packages: createPackageContents on all four first, then
 * initializePackageContents on all four. The second phase reads features and data types that
 * belong to the other packages, so every package must finish the first phase before any package
 * begins the second. After setup this package is frozen and put in the global registry under its
 * namespace URI. From then on, the typed getters return its metadata by position.
 */
package com.branerix.ln.studio.apps.core.model.softwareapplication.impl;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.impl.AdditionalPackageImpl;
import com.branerix.ln.studio.apps.core.model.softwareapplication.Application;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationFactory;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage;
import com.branerix.ln.studio.apps.core.model.types.TypesPackage;
import com.branerix.ln.studio.apps.core.model.types.impl.TypesPackageImpl;
import com.branerix.ln.studio.apps.core.model.version.VersionPackage;
import com.branerix.ln.studio.apps.core.model.version.impl.VersionPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class SoftwareApplicationPackageImpl extends EPackageImpl implements SoftwareApplicationPackage {
	
	public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * Holds the Application class once createPackageContents runs and stays null before that, so
	 * every getter that reads it needs init() to have finished.
	 */
	private EClass applicationEClass = null;

	private EClass applicationPackageEClass = null;

	private EClass applicationRefDTEClass = null;

	private EClass applicationSpecificEClass = null;

	private EClass softwareLanguageEClass = null;

	/**
	 * Primitive boolean data type used by isPrimaryLanguage; the field below holds its Boolean
	 * object counterpart.
	 */
	private EDataType isPrimaryLanguageDTEDataType = null;

	private EDataType isPrimaryLanguageDTObjectEDataType = null;

	/**
	 * @see #init()
	 */
	private SoftwareApplicationPackageImpl() {
		// The constructor is private so instances come from init(); it passes the namespace URI
		// and the factory singleton, which getSoftwareApplicationFactory later returns through
		// getEFactoryInstance.
		super("http://www.branerix.com/businessinterface/repository/application", SoftwareApplicationFactory.eINSTANCE);
	}

	/**
	 * Static, so once one call to init() has set it, later calls in the same class loader take the
	 * early return and look the package up in the registry.
	 */
	private static boolean isInited = false;

	/**
	 * Obtains or creates the package, initializes it together with its dependent packages and registers it.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static SoftwareApplicationPackage init() {
		// Repeat calls are answered from the global registry rather than from a field.
		if (isInited) return (SoftwareApplicationPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.branerix.com/businessinterface/repository/application");

		// Obtain or create and register package
		SoftwareApplicationPackageImpl theSoftwareApplicationPackage = (SoftwareApplicationPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.branerix.com/businessinterface/repository/application") instanceof SoftwareApplicationPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.branerix.com/businessinterface/repository/application") : new SoftwareApplicationPackageImpl());

		// Set before any dependency is touched, so any call to init() made from this point on
		// returns early instead of building a second instance.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Obtain or create and register interdependencies
		TypesPackageImpl theTypesPackage = (TypesPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.branerix.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.branerix.com/businessinterface/repository/types") : TypesPackage.eINSTANCE);
		// Each dependency is reused when the registry already holds its implementation class, and
		// is otherwise taken from its eINSTANCE, the same pattern used for the types package
		// above.
		AdditionalPackageImpl theAdditionalPackage = (AdditionalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.branerix.com/businessInterface/repository/additionalfile") instanceof AdditionalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.branerix.com/businessInterface/repository/additionalfile") : AdditionalPackage.eINSTANCE);
		VersionPackageImpl theVersionPackage = (VersionPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.branerix.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.branerix.com/businessInterface/repository/version") : VersionPackage.eINSTANCE);

		// Create package meta-data objects
		theSoftwareApplicationPackage.createPackageContents();
		// All create steps run before any initialize step because initializePackageContents here
		// reads objects such as theTypesPackage.getNameDT() and theVersionPackage.getVersion(),
		// which exist only after those packages have run createPackageContents.
		theTypesPackage.createPackageContents();
		theAdditionalPackage.createPackageContents();
		theVersionPackage.createPackageContents();

		// Initialize created meta-data
		theSoftwareApplicationPackage.initializePackageContents();
		theTypesPackage.initializePackageContents();
		theAdditionalPackage.initializePackageContents();
		theVersionPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theSoftwareApplicationPackage.freeze();

  
		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.branerix.com/businessinterface/repository/application", theSoftwareApplicationPackage);
		// Registration comes last, after freezing, so this path only puts a fully built package
		// into the registry.
		return theSoftwareApplicationPackage;
	}


	@Override
	public EClass getApplication() {
		return applicationEClass;
	}


	@Override
	public EAttribute getApplication_Name() {
		// Features are fetched by their position in the class's feature list, so index 0 must
		// match the first createEAttribute call on applicationEClass; reordering the create calls
		// without changing these indices returns the wrong feature or fails the cast.
		return (EAttribute)applicationEClass.getEStructuralFeatures().get(0);
	}


	@Override
	public EAttribute getApplication_Description() {
		return (EAttribute)applicationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getApplication_Release() {
		return (EAttribute)applicationEClass.getEStructuralFeatures().get(2);
	}


	@Override
	public EReference getApplication_Base() {
		// Index 3 holds a reference, not an attribute, matching
		// createEReference(applicationEClass, 3); casting that slot to EAttribute would throw
		// ClassCastException.
		return (EReference)applicationEClass.getEStructuralFeatures().get(3);
	}


	@Override
	public EAttribute getApplication_Documentation() {
		return (EAttribute)applicationEClass.getEStructuralFeatures().get(4);
	}


	@Override
	public EReference getApplication_ApplicationPackage() {
		return (EReference)applicationEClass.getEStructuralFeatures().get(5);
	}


	@Override
	public EReference getApplication_SoftwareLanguage() {
		return (EReference)applicationEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getApplication_VersionID() {
		return (EAttribute)applicationEClass.getEStructuralFeatures().get(7);
	}


	@Override
	public EReference getApplication_Version() {
		return (EReference)applicationEClass.getEStructuralFeatures().get(8);
	}


	@Override
	public EReference getApplication_ApplicationSpecific() {
		return (EReference)applicationEClass.getEStructuralFeatures().get(9);
	}


	@Override
	public EAttribute getApplication_Id() {
		return (EAttribute)applicationEClass.getEStructuralFeatures().get(10);
	}


	@Override
	public EAttribute getApplication_SchemaVersion() {
		return (EAttribute)applicationEClass.getEStructuralFeatures().get(11);
	}


	@Override
	public EClass getApplicationPackage() {
		return applicationPackageEClass;
	}

	@Override
	public EAttribute getApplicationPackage_Name() {
		return (EAttribute)applicationPackageEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getApplicationPackage_Description() {
		return (EAttribute)applicationPackageEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getApplicationPackage_IsActive() {
		return (EAttribute)applicationPackageEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getApplicationRefDT() {
		return applicationRefDTEClass;
	}

	@Override
	public EAttribute getApplicationRefDT_Value() {
		// ApplicationRefDT has two features: the text value at position 0 and the idref reference
		// at position 1.
		return (EAttribute)applicationRefDTEClass.getEStructuralFeatures().get(0);
	}


	@Override
	public EReference getApplicationRefDT_Idref() {
		return (EReference)applicationRefDTEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getApplicationSpecific() {
		return applicationSpecificEClass;
	}


	@Override
	public EAttribute getApplicationSpecific_Any() {
		// The only feature of ApplicationSpecific, a feature map that holds arbitrary XML content.
		return (EAttribute)applicationSpecificEClass.getEStructuralFeatures().get(0);
	}


	@Override
	public EClass getSoftwareLanguage() {
		return softwareLanguageEClass;
	}


	@Override
	public EAttribute getSoftwareLanguage_Language() {
		return (EAttribute)softwareLanguageEClass.getEStructuralFeatures().get(0);
	}


	@Override
	public EAttribute getSoftwareLanguage_Description() {
		return (EAttribute)softwareLanguageEClass.getEStructuralFeatures().get(1);
	}


	@Override
	public EAttribute getSoftwareLanguage_IsPrimaryLanguage() {
		return (EAttribute)softwareLanguageEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EDataType getIsPrimaryLanguageDT() {
		return isPrimaryLanguageDTEDataType;
	}


	@Override
	public EDataType getIsPrimaryLanguageDTObject() {
		return isPrimaryLanguageDTObjectEDataType;
	}


	@Override
	public SoftwareApplicationFactory getSoftwareApplicationFactory() {
		// Returns the factory that was passed to the superclass constructor, cast back to its
		// specific interface.
		return (SoftwareApplicationFactory)getEFactoryInstance();
	}

	/**
	 * A per-instance flag, unlike the static isInited, because it guards the setup of this
	 * object's own contents.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the package's classes, their features and the data types, each under its numeric identifier.
	 * This method is guarded to prevent repeated invocations.
	 */
	public void createPackageContents() {
		// Without this check a second call would create duplicate classes and replace the fields,
		// so existing getters would point at different objects.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		applicationEClass = createEClass(0);
		// Feature IDs run from 0 to 11 in order, and each one equals the list position its getter
		// reads, so a new feature must go at the end or every later getter index must shift.
		createEAttribute(applicationEClass, 0);
		createEAttribute(applicationEClass, 1);
		createEAttribute(applicationEClass, 2);
		createEReference(applicationEClass, 3);
		createEAttribute(applicationEClass, 4);
		createEReference(applicationEClass, 5);
		createEReference(applicationEClass, 6);
		createEAttribute(applicationEClass, 7);
		createEReference(applicationEClass, 8);
		createEReference(applicationEClass, 9);
		createEAttribute(applicationEClass, 10);
		createEAttribute(applicationEClass, 11);

		// Class IDs are numbered 0 to 4 in creation order, while feature numbering restarts at 0
		// for each class.
		applicationPackageEClass = createEClass(1);
		createEAttribute(applicationPackageEClass, 0);
		createEAttribute(applicationPackageEClass, 1);
		createEAttribute(applicationPackageEClass, 2);

		applicationRefDTEClass = createEClass(2);
		createEAttribute(applicationRefDTEClass, 0);
		createEReference(applicationRefDTEClass, 1);

		applicationSpecificEClass = createEClass(3);
		createEAttribute(applicationSpecificEClass, 0);
		
		// SoftwareLanguage gets three attributes and no references.
		softwareLanguageEClass = createEClass(4);
		createEAttribute(softwareLanguageEClass, 0);
		createEAttribute(softwareLanguageEClass, 1);
		createEAttribute(softwareLanguageEClass, 2);
		

		// Create data types
		isPrimaryLanguageDTEDataType = createEDataType(5);
		// Data type IDs continue after the five classes at 5 and 6, so classes and data types
		// share one numbering sequence in this package.
		isPrimaryLanguageDTObjectEDataType = createEDataType(6);
	}
	

	/**
	 * Kept separate from isCreated so each phase is guarded on its own; init() always runs create
	 * before initialize.
	 */
	private boolean isInitialized = false;

	/**
	 * Completes the content of this package's model and initializes its meta-data.
	 * This method is guarded to prevent repeated invocations.
	 */
	public void initializePackageContents() {
		// Returning at once on a repeat call keeps the resource and the annotations from being
		// added twice.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("softwareapplication");
		setNsPrefix("");
		// This URI is the same one passed to the constructor and used by init() for registry
		// lookups and registration.
		setNsURI("http://www.branerix.com/businessinterface/repository/application");
		// Obtain other dependent packages
		TypesPackage theTypesPackage = (TypesPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.branerix.com/businessinterface/repository/types");
		// These lookups expect the registry to already hold the dependent packages, which init()
		// ensures before it calls this method; the casts fail if the registry holds some other
		// type.
		VersionPackage theVersionPackage = (VersionPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.branerix.com/businessInterface/repository/version");
		XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(applicationEClass, Application.class, "Application", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Lower bound 1 and upper bound 1 make name required and single-valued; its type comes
		// from the types package.
		initEAttribute(getApplication_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getApplication_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getApplication_Release(), theTypesPackage.getApplicationReleaseDT(), "release", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// base is a composite (containment) reference, so its ApplicationRefDT object is owned by
		// this Application.
		initEReference(getApplication_Base(), this.getApplicationRefDT(), null, "base", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getApplication_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Upper bound -1 means unbounded, so an Application contains any number of
		// ApplicationPackage objects, kept in order and without duplicates.
		initEReference(getApplication_ApplicationPackage(), this.getApplicationPackage(), null, "applicationPackage", null, 0, -1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getApplication_SoftwareLanguage(), this.getSoftwareLanguage(), null, "softwareLanguage", null, 0, -1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getApplication_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Cross-package containment: version is typed by the version package's class, which is why
		// that package must be created before this step.
		initEReference(getApplication_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// applicationSpecific is 1..1 containment, the only required reference of Application.
		initEReference(getApplication_ApplicationSpecific(), this.getApplicationSpecific(), null, "applicationSpecific", null, 1, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The only ID attribute of Application, typed with the XML Schema ID type; it gives each
		// Application an identifier that non-containment references such as ApplicationRefDT.idref
		// can use.
		initEAttribute(getApplication_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getApplication_SchemaVersion(), theTypesPackage.getSchemaVersionDT(), "schemaVersion", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// All three ApplicationPackage attributes are required (1..1), whereas in Application only
		// name is required.
		initEClass(applicationPackageEClass, ApplicationPackage.class, "ApplicationPackage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getApplicationPackage_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, ApplicationPackage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getApplicationPackage_Description(), theTypesPackage.getDescriptionDT(), "description", null, 1, 1, ApplicationPackage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// isActive is unsettable, so an instance records whether it was set at all, which tells an
		// explicit false apart from a value that was never set.
		initEAttribute(getApplicationPackage_IsActive(), theTypesPackage.getIsActiveDT(), "isActive", null, 1, 1, ApplicationPackage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(applicationRefDTEClass, ApplicationRefDT.class, "ApplicationRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getApplicationRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, ApplicationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// idref is the only non-composite reference here and resolves proxies, so it can point to
		// an Application held in another resource that is loaded on first access.
		initEReference(getApplicationRefDT_Idref(), this.getApplication(), null, "idref", null, 0, 1, ApplicationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(applicationSpecificEClass, ApplicationSpecific.class, "ApplicationSpecific", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The feature map entry type with !IS_UNIQUE lets the same content appear more than once
		// in this 0..-1 list, as XML wildcard content can.
		initEAttribute(getApplicationSpecific_Any(), ecorePackage.getEFeatureMapEntry(), "any", null, 0, -1, ApplicationSpecific.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);


		// All three SoftwareLanguage attributes are required (1..1).
		initEClass(softwareLanguageEClass, SoftwareLanguage.class, "SoftwareLanguage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSoftwareLanguage_Language(), theTypesPackage.getLanguageDT(), "language", null, 1, 1, SoftwareLanguage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSoftwareLanguage_Description(), theTypesPackage.getDescriptionDT(), "description", null, 1, 1, SoftwareLanguage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Typed by this package's own primitive boolean data type and, like isActive, unsettable.
		initEAttribute(getSoftwareLanguage_IsPrimaryLanguage(), this.getIsPrimaryLanguageDT(), "isPrimaryLanguage", null, 1, 1, SoftwareLanguage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize data types
		initEDataType(isPrimaryLanguageDTEDataType, boolean.class, "IsPrimaryLanguageDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// The Boolean wrapper counterpart, which can hold null; the ExtendedMetaData below ties it
		// to the primitive type.
		initEDataType(isPrimaryLanguageDTObjectEDataType, Boolean.class, "IsPrimaryLanguageDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http://www.branerix.com/businessinterface/repository/application");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
		// http://www.eclipse.org/emf/2002/GenModel
		createGenModelAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// These annotations map each class and feature to its XML form: kind decides whether a
		// feature is written as an element or an attribute, and name gives the XML name, which can
		// differ in case from the feature name.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";				
		addAnnotation
		  (applicationEClass, 
		   source, 
		   new String[] {
			 "name", "Application",
			 "kind", "elementOnly"
		   });		
		addAnnotation
		  (getApplication_Name(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });		
		addAnnotation
		  (getApplication_Description(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "description"
		   });		
		addAnnotation
		  (getApplication_Release(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "release"
		   });		
		addAnnotation
		  (getApplication_Base(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "base"
		   });		
		addAnnotation
		  (getApplication_Documentation(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });		
		// The XML element name is capitalized while the feature is named applicationPackage, so
		// documents must use ApplicationPackage as the tag.
		addAnnotation
		  (getApplication_ApplicationPackage(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "ApplicationPackage"
		   });		
		addAnnotation
		  (getApplication_SoftwareLanguage(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "SoftwareLanguage"
		   });		
		addAnnotation
		  (getApplication_VersionID(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });		
		addAnnotation
		  (getApplication_Version(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });		
		addAnnotation
		  (getApplication_ApplicationSpecific(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "applicationSpecific"
		   });		
		// id and schemaVersion are written as XML attributes on the Application element, not as
		// child elements.
		addAnnotation
		  (getApplication_Id(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });		
		addAnnotation
		  (getApplication_SchemaVersion(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "schemaVersion"
		   });		
		addAnnotation
		  (applicationPackageEClass, 
		   source, 
		   new String[] {
			 "name", "ApplicationPackage",
			 "kind", "elementOnly"
		   });		
		addAnnotation
		  (getApplicationPackage_Name(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });		
		addAnnotation
		  (getApplicationPackage_Description(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "description"
		   });		
		addAnnotation
		  (getApplicationPackage_IsActive(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "isActive"
		   });		
		// kind simple marks ApplicationRefDT as a type with simple text content rather than child
		// elements.
		addAnnotation
		  (applicationRefDTEClass, 
		   source, 
		   new String[] {
			 "name", "applicationRefDT",
			 "kind", "simple"
		   });		
		// The name ":0" with kind simple binds value to the element's text content, so the value
		// appears between the tags while idref, below, is written as an attribute.
		addAnnotation
		  (getApplicationRefDT_Value(), 
		   source, 
		   new String[] {
			 "name", ":0",
			 "kind", "simple"
		   });		
		addAnnotation
		  (getApplicationRefDT_Idref(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "idref"
		   });		
		addAnnotation
		  (applicationSpecificEClass, 
		   source, 
		   new String[] {
			 "name", "ApplicationSpecific",
			 "kind", "elementOnly"
		   });		
		// The wildcard accepts elements from any namespace and, with processing skip, keeps them
		// without schema validation; they are stored in the any feature map.
		addAnnotation
		  (getApplicationSpecific_Any(), 
		   source, 
		   new String[] {
			 "kind", "elementWildcard",
			 "wildcards", "##any",
			 "name", ":0",
			 "processing", "skip"
		   });		
		// baseType derives this primitive data type from the XML Schema boolean type, so its
		// values are read and written in that type's lexical form.
		addAnnotation
		  (isPrimaryLanguageDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isPrimaryLanguageDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });		
		// The object variant names the primitive type as its base, which pairs the nullable form
		// with the same XML simple type.
		addAnnotation
		  (isPrimaryLanguageDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isPrimaryLanguageDT:Object",
			 "baseType", "isPrimaryLanguageDT"
		   });		
		addAnnotation
		  (softwareLanguageEClass, 
		   source, 
		   new String[] {
			 "name", "SoftwareLanguage",
			 "kind", "elementOnly"
		   });		
		addAnnotation
		  (getSoftwareLanguage_Language(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "language"
		   });		
		addAnnotation
		  (getSoftwareLanguage_Description(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "description"
		   });		
		addAnnotation
		  (getSoftwareLanguage_IsPrimaryLanguage(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "isPrimaryLanguage"
		   });
	}

	/**
	 * Initializes the annotations for <b>http://www.eclipse.org/emf/2002/GenModel</b>.
	 */
	protected void createGenModelAnnotations() {
		// GenModel annotations here carry documentation text only and place no constraints on
		// instances.
		String source = "http://www.eclipse.org/emf/2002/GenModel";	
		addAnnotation
		  (getApplication_ApplicationSpecific(), 
		   source, 
		   new String[] {
			 "documentation", "This element contains application specific field attributes"
		   });			
		addAnnotation
		  (applicationSpecificEClass, 
		   source, 
		   new String[] {
			 "documentation", "Application specific data contains key value pairs that are only valid for a specific application"
		   });
	}

} //SoftwareApplicationPackageImpl
