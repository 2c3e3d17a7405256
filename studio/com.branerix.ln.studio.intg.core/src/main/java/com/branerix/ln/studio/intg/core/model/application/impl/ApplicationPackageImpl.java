/*
 * Builds and registers the EMF metamodel for the application model: two classes, one with ten
 * features and one with two, plus the XML mapping annotations used when instances are saved or
 * loaded. The static init obtains or creates this package and nine interdependent packages. It
 * then runs a two-phase setup: every package first creates its bare classes and features, and only
 * afterwards are types, bounds and cross-package references wired, because features here are typed
 * by classifiers owned by other packages. Feature accessors fetch features by their position in
 * each class's feature list, so they depend on the creation order fixed in createPackageContents.
 * Three flags make each stage run at most once, which lets interdependent packages call into one
 * another during startup without recursing.
 */
package com.branerix.ln.studio.intg.core.model.application.impl;

import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessinterfacedefinitionPackageImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessinterfaceimplementationPackageImpl;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypePackageImpl;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.impl.ModulePackageImpl;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.impl.TablePackageImpl;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.impl.TestPackageImpl;
import com.branerix.ln.studio.intg.core.model.types.TypesPackage;
import com.branerix.ln.studio.intg.core.model.types.impl.TypesPackageImpl;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * This class provides an implementation of the {@link com.branerix.ln.studio.intg.core.model.application.ApplicationPackage} interface
 */
public class ApplicationPackageImpl extends EPackageImpl implements ApplicationPackage {
	
    /**
     * Holds the Application metaclass; it stays null until createPackageContents runs, so every
     * Application feature accessor below throws a NullPointerException if called before that.
     */
    private EClass applicationEClass = null;

    /**
     * Holds the ApplicationRefDT metaclass, filled by createPackageContents; its two features sit
     * at index 0 (value) and index 1 (idref).
     */
    private EClass applicationRefDTEClass = null;

    /**
     * Creates an instance of the model <b>Package</b>, registered with
     * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
     * package URI value.
     * <p>Note: the correct way to create the package is via the static
     * factory method {@link #init init()}, which also performs
     * initialization of the package, or returns the registered package,
     * if one already exists.
     * @see org.eclipse.emf.ecore.EPackage.Registry
     * @see #init()
     */
    private ApplicationPackageImpl() {
        // The EPackageImpl constructor stores the namespace URI and factory and registers this
        // instance in the global package registry under that URI, which lets a reentrant init call
        // find it before setup finishes.
        super("http://www.ssaglobal.com/businessinterface/repository/application", ApplicationFactory.eINSTANCE);
    }

    /**
     * Static flag shared by every call to init; once set, later calls skip all setup and return
     * whatever the registry holds for this URI.
     */
    private static boolean isInited = false;
    
    /**
     * Creates, registers, and initializes the <b>Package</b>
     * for this model, and for any others upon which it depends.  Simple dependencies are
     * satisfied by calling this method on all dependent packages before doing anything else.
     * This method drives initialization for interdependent packages directly, in parallel
     * with this package, itself.
     * <p>Of this package and its interdependencies, all packages which
     * have not yet been registered by their URI values are first created
     * and registered.  The packages are then initialized in two steps: meta-model
     * objects for all of the packages are created before any are initialized,
     * since one package's meta-model objects may refer to those of another.
     * <p>Invocation of this method will not affect any packages that have
     * already been initialized.
     * @return ApplicationPackage
     * @see #createPackageContents()
     * @see #initializePackageContents()
     */
    public static ApplicationPackage init() {
        // Repeated or reentrant calls land here, for example when a dependent package's own init
        // asks for ApplicationPackage.eINSTANCE while this method is still running; the registry
        // already holds the partly built instance from the constructor.
        if (isInited) return (ApplicationPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application");

        // Obtain or create and register package
        ApplicationPackageImpl theApplicationPackage = (ApplicationPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/application") instanceof ApplicationPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/application") : new ApplicationPackageImpl());

        // The flag is raised before any dependency is touched, because the lookups below may start
        // other packages' init methods, and a call back into this one must return early instead of
        // building a second instance.
        isInited = true;

        // Initialize simple dependencies
        XMLTypePackage.eINSTANCE.eClass();

        // Obtain or create and register interdependencies
        TypesPackageImpl theTypesPackage = (TypesPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") : TypesPackage.eINSTANCE);
        // Each interdependency reuses the registered implementation if one is there, otherwise
        // reads that package's eINSTANCE, which starts its own init. The version package's key
        // differs in letter case from the others, so this string must match the lookup in
        // initializePackageContents exactly.
        VersionPackageImpl theVersionPackage = (VersionPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") : VersionPackage.eINSTANCE);
        TablePackageImpl theTablePackage = (TablePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") instanceof TablePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") : TablePackage.eINSTANCE);
        DatatypePackageImpl theDatatypePackage = (DatatypePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof DatatypePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") : DatatypePackage.eINSTANCE);
        ModulePackageImpl theModulePackage = (ModulePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") instanceof ModulePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") : ModulePackage.eINSTANCE);
        BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof BusinessinterfacedefinitionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") : BusinessinterfacedefinitionPackage.eINSTANCE);
        BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage = (BusinessinterfaceimplementationPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") instanceof BusinessinterfaceimplementationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") : BusinessinterfaceimplementationPackage.eINSTANCE);
        BiPackageImpl theBiPackage = (BiPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") instanceof BiPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") : BiPackage.eINSTANCE);
        TestPackageImpl theTestPackage = (TestPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") instanceof TestPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") : TestPackage.eINSTANCE);

        // Create package meta-data objects
        theApplicationPackage.createPackageContents();
        // All ten packages finish phase one, creating their bare classes and features, before any
        // starts phase two. Initialization resolves types across packages; for example,
        // Application's name is typed by the types package's NameDT and its version reference by
        // the version package's Version class.
        theTypesPackage.createPackageContents();
        theVersionPackage.createPackageContents();
        theTablePackage.createPackageContents();
        theDatatypePackage.createPackageContents();
        theModulePackage.createPackageContents();
        theBusinessinterfacedefinitionPackage.createPackageContents();
        theBusinessinterfaceimplementationPackage.createPackageContents();
        theBiPackage.createPackageContents();
        theTestPackage.createPackageContents();

        // Initialize created meta-data
        theApplicationPackage.initializePackageContents();
        // Phase two sets names, types, bounds and flags; it runs only after every create step
        // above, so calls such as theTypesPackage.getNameDT() return real classifiers rather than
        // null.
        theTypesPackage.initializePackageContents();
        theVersionPackage.initializePackageContents();
        theTablePackage.initializePackageContents();
        theDatatypePackage.initializePackageContents();
        theModulePackage.initializePackageContents();
        theBusinessinterfacedefinitionPackage.initializePackageContents();
        theBusinessinterfaceimplementationPackage.initializePackageContents();
        theBiPackage.initializePackageContents();
        theTestPackage.initializePackageContents();

        // Mark meta-data to indicate it can't be changed
        theApplicationPackage.freeze();

        // Update the registry and return the package
        EPackage.Registry.INSTANCE.put("http://www.ssaglobal.com/businessinterface/repository/application", theApplicationPackage);
        // The registry entry written just before this line replaces whatever Registry.get found
        // earlier, such as an unresolved descriptor that failed the instanceof test; of the ten
        // packages, only this one is frozen in this method.
        return theApplicationPackage;
    }
	
    public EClass getApplication() {
        return applicationEClass;
    }

    /**
     * Every feature accessor casts the entry at a fixed position in the class's feature list.
     * Positions follow the create calls in createPackageContents, so name is 0 and schemaVersion
     * is 9; reordering those calls without updating these indexes returns the wrong feature or
     * throws ClassCastException.
     */
    public EAttribute getApplication_Name() {
        return (EAttribute)applicationEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getApplication_Description() {
        return (EAttribute)applicationEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getApplication_Release() {
        return (EAttribute)applicationEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getApplication_BackendRelease() {
        return (EAttribute)applicationEClass.getEStructuralFeatures().get(3);
    }

    /**
     * Index 4 holds base because createEReference is the fifth create call for Application;
     * casting an attribute slot to EReference would fail at runtime.
     */
    public EReference getApplication_Base() {
        return (EReference)applicationEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getApplication_Documentation() {
        return (EAttribute)applicationEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getApplication_VersionID() {
        return (EAttribute)applicationEClass.getEStructuralFeatures().get(6);
    }

    /**
     * Index 7 is Application's second reference, which contains a Version object from the version
     * package.
     */
    public EReference getApplication_Version() {
        return (EReference)applicationEClass.getEStructuralFeatures().get(7);
    }

    /**
     * Index 8 is the only Application feature flagged as an ID, and it is typed by the XML ID data
     * type, so it identifies the object for ID-based lookups.
     */
    public EAttribute getApplication_Id() {
        return (EAttribute)applicationEClass.getEStructuralFeatures().get(8);
    }

    public EAttribute getApplication_SchemaVersion() {
        return (EAttribute)applicationEClass.getEStructuralFeatures().get(9);
    }

    public EClass getApplicationRefDT() {
        return applicationRefDTEClass;
    }

    /**
     * ApplicationRefDT uses its own numbering: value at 0 and idref at 1, matching its two create
     * calls.
     */
    public EAttribute getApplicationRefDT_Value() {
        return (EAttribute)applicationRefDTEClass.getEStructuralFeatures().get(0);
    }

    public EReference getApplicationRefDT_Idref() {
        return (EReference)applicationRefDTEClass.getEStructuralFeatures().get(1);
    }
	
    public ApplicationFactory getApplicationFactory() {
        // Returns the factory passed to the constructor, cast back to its model-specific
        // interface.
        return (ApplicationFactory)getEFactoryInstance();
    }

    private boolean isCreated = false;

    /**
     * Creates the meta-model objects for the package.  This method is
     * guarded to have no affect on any invocation but its first.
     */
    public void createPackageContents() {
        // A second call returns at once, so init can invoke this on a package that was already
        // created without adding duplicate classes.
        if (isCreated) return;
        isCreated = true;

        // Create classes and their features
        applicationEClass = createEClass(0); // Application
        // The second argument is the feature ID, and features are appended in call order, which is
        // the order the indexed accessors above rely on.
        createEAttribute(applicationEClass, 0); // name
        createEAttribute(applicationEClass, 1); // description
        createEAttribute(applicationEClass, 2); // release
        createEAttribute(applicationEClass, 3); // backendRelease
        createEReference(applicationEClass, 4); // base
        createEAttribute(applicationEClass, 5); // documentation
        createEAttribute(applicationEClass, 6); // versionID
        createEReference(applicationEClass, 7); // version
        createEAttribute(applicationEClass, 8); // id
        createEAttribute(applicationEClass, 9); // schemaVersion

        // ApplicationRefDT gets classifier ID 1, and its feature IDs restart at 0.
        applicationRefDTEClass = createEClass(1); // ApplicationRefDT
        createEAttribute(applicationRefDTEClass, 0); // value
        createEReference(applicationRefDTEClass, 1); // idref
    }

    private boolean isInitialized = false;

    /**
     * Complete the initialization of the package and its meta-model.  This
     * method is guarded to have no affect on any invocation but its first.
     */
    public void initializePackageContents() {
        // A second call does nothing, so init and any other caller can invoke this freely once
        // creation is done.
        if (isInitialized) return;
        isInitialized = true;

        // Initialize package
        setName("application");
        // The prefix is left empty, while the namespace URI matches the one the constructor
        // registered under.
        setNsPrefix("");
        setNsURI("http://www.ssaglobal.com/businessinterface/repository/application");

        // Obtain other dependent packages
        TypesPackage theTypesPackage = (TypesPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types");
        // These lookups work only because init has already registered the dependent packages and
        // loaded XMLTypePackage first; a missing entry would give null and fail at the first
        // feature typed by it.
        VersionPackage theVersionPackage = (VersionPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version");
        XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);

        // Initialize classes and features; add operations and parameters
        initEClass(applicationEClass, Application.class, "Application", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // name is required, with lower and upper bound 1, while every other Application feature is
        // optional with bounds 0 and 1.
        initEAttribute(getApplication_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getApplication_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getApplication_Release(), theTypesPackage.getApplicationReleaseDT(), "release", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // backendRelease is the only feature here with a non-null default literal and the only
        // unsettable one, so eIsSet can tell an explicit value apart from an untouched default.
        initEAttribute(getApplication_BackendRelease(), theTypesPackage.getBackendReleaseDT(), "backendRelease", "ERP LN", 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // base is a containment reference to an ApplicationRefDT owned by the application; as a
        // composite it does not resolve proxies.
        initEReference(getApplication_Base(), getApplicationRefDT(), null, "base", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getApplication_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getApplication_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getApplication_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // id uses the XML ID type with the ID flag set, which allows idref references to target an
        // Application by its identifier.
        initEAttribute(getApplication_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getApplication_SchemaVersion(), theTypesPackage.getSchemaVersionDT(), "schemaVersion", null, 0, 1, Application.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(applicationRefDTEClass, ApplicationRefDT.class, "ApplicationRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // value reuses the NameDT type of Application's name, so the reference text has the same
        // type as an application name.
        initEAttribute(getApplicationRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, ApplicationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // idref is a plain cross-reference that resolves proxies, so a target in another resource
        // is loaded on first access. Its target type is Application itself, which makes base a
        // link from one application to another.
        initEReference(getApplicationRefDT_Idref(), getApplication(), null, "idref", null, 0, 1, ApplicationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // Create resource
        createResource("http://www.ssaglobal.com/businessinterface/repository/application");

        // Create annotations
        // http:///org/eclipse/emf/ecore/util/ExtendedMetaData
        createExtendedMetaDataAnnotations();
    }

    /**
     * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
     */
    protected void createExtendedMetaDataAnnotations() {
        // All annotations share this source key, which EMF extended metadata reads to map features
        // to XML elements and attributes.
        String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";			
        // elementOnly means Application content consists of child elements only, with no mixed
        // text.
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
          (getApplication_BackendRelease(), 
           source, 
           new String[] {
             "kind", "element",
             "name", "backendRelease"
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
        addAnnotation
          (getApplication_VersionID(), 
           source, 
           new String[] {
             "kind", "element",
             "name", "versionID"
           });			
        // The XML element name is Version with a capital V while the feature is version, so
        // documents use the capitalized tag.
        addAnnotation
          (getApplication_Version(), 
           source, 
           new String[] {
             "kind", "element",
             "name", "Version"
           });			
        // id and schemaVersion are written as XML attributes of the Application element rather
        // than as child elements.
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
        // ApplicationRefDT has simple content, so its value is the element's text; the XML type
        // name here starts in lower case, unlike the class name.
        addAnnotation
          (applicationRefDTEClass, 
           source, 
           new String[] {
             "name", "applicationRefDT",
             "kind", "simple"
           });			
        // The name :0 is the extended metadata convention for the text content of a simple-content
        // type, binding value to the element's character data.
        addAnnotation
          (getApplicationRefDT_Value(), 
           source, 
           new String[] {
             "name", ":0",
             "kind", "simple"
           });			
        // idref appears as an attribute beside that text, so a base element carries both the
        // referenced name as text and an idref attribute pointing at an Application's id.
        addAnnotation
          (getApplicationRefDT_Idref(), 
           source, 
           new String[] {
             "kind", "attribute",
             "name", "idref"
           });
    }

} //ApplicationPackageImpl
