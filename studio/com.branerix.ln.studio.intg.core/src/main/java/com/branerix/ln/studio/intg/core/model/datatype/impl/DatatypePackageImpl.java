/*
 * Defines and registers an EMF metamodel package with four classes: a datatype with seventeen
 * features, a reference type that points at a datatype by id, a relationship that embeds such a
 * reference, and a facet. The static init method builds the package, or reuses one already in the
 * global registry. It wires this package together with nine sibling packages in two phases: all
 * structures are created, then all are initialized. It then freezes the package and registers it
 * under its namespace URI. Every feature getter reads a fixed position in a feature list that
 * createPackageContents builds, and the ExtendedMetaData annotations map each feature to an XML
 * element or attribute name.
 */
package com.branerix.ln.studio.intg.core.model.datatype.impl;

import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationPackageImpl;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessinterfacedefinitionPackageImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessinterfaceimplementationPackageImpl;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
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
 * Holds the runtime description of the four datatype classes; callers reach it through init,
 * because the constructor is private.
 */
public class DatatypePackageImpl extends EPackageImpl implements DatatypePackage {
    /**
     * These class descriptors stay null until createPackageContents runs, so any feature getter
     * called before then throws a NullPointerException.
     */
    private EClass datatypeEClass = null;
    private EClass datatypeRefDTEClass = null;
    private EClass datatypeRelationshipEClass = null;
    private EClass facetEClass = null;

    /**
     * The namespace URI and factory passed here become this package's identity and its object
     * factory; getDatatypeFactory later casts that same factory back.
     */
    private DatatypePackageImpl() {
        super("http://www.ssaglobal.com/businessinterface/repository/datatype", DatatypeFactory.eINSTANCE);
    }

    /**
     * Static flag shared by every caller of init; once set, later calls skip construction and only
     * consult the global registry.
     */
    private static boolean isInited = false;

    /**
     * Builds the package and its interdependent siblings at most once per class loader, and
     * returns the instance that ends up registered under the datatype namespace URI.
     */
    public static DatatypePackage init() {
        // Fast path for repeated calls: the registry entry is returned as is, so the result
        // depends on what was registered under that URI.
        if (isInited)
            return (DatatypePackage) EPackage.Registry.INSTANCE
                    .getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype");

        // Uses the raw registry get rather than getEPackage, so an existing entry is reused only
        // when it is already a DatatypePackageImpl; any other kind of entry leads to a fresh
        // instance.
        DatatypePackageImpl theDatatypePackage =
                (DatatypePackageImpl) (EPackage.Registry.INSTANCE
                        .get("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof DatatypePackageImpl
                                ? EPackage.Registry.INSTANCE
                                        .get("http://www.ssaglobal.com/businessinterface/repository/datatype")
                                : new DatatypePackageImpl());

        // The flag is set before any sibling package is touched, so a re-entrant call to init
        // during sibling setup takes the fast path instead of constructing a second datatype
        // package.
        isInited = true;

        // Touching the XMLType package's instance makes it available before
        // initializePackageContents looks it up by URI to type the id attributes.
        XMLTypePackage.eINSTANCE.eClass();

        // Each sibling package is taken from the registry when the registered object is already
        // its implementation class, and otherwise comes from that package's eINSTANCE constant;
        // the cast requires an implementation instance either way.
        TypesPackageImpl theTypesPackage =
                (TypesPackageImpl) (EPackage.Registry.INSTANCE
                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl
                                ? EPackage.Registry.INSTANCE
                                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/types")
                                : TypesPackage.eINSTANCE);
        ApplicationPackageImpl theApplicationPackage =
                (ApplicationPackageImpl) (EPackage.Registry.INSTANCE
                        .getEPackage(
                                "http://www.ssaglobal.com/businessinterface/repository/application") instanceof ApplicationPackageImpl
                                        ? EPackage.Registry.INSTANCE
                                                .getEPackage(
                                                        "http://www.ssaglobal.com/businessinterface/repository/application")
                                        : ApplicationPackage.eINSTANCE);
        VersionPackageImpl theVersionPackage =
                (VersionPackageImpl) (EPackage.Registry.INSTANCE
                        .getEPackage(
                                "http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl
                                        ? EPackage.Registry.INSTANCE
                                                .getEPackage(
                                                        "http://www.ssaglobal.com/businessInterface/repository/version")
                                        : VersionPackage.eINSTANCE);
        TablePackageImpl theTablePackage =
                (TablePackageImpl) (EPackage.Registry.INSTANCE
                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") instanceof TablePackageImpl
                                ? EPackage.Registry.INSTANCE
                                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/table")
                                : TablePackage.eINSTANCE);
        ModulePackageImpl theModulePackage =
                (ModulePackageImpl) (EPackage.Registry.INSTANCE
                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") instanceof ModulePackageImpl
                                ? EPackage.Registry.INSTANCE
                                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/module")
                                : ModulePackage.eINSTANCE);
        BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage =
                (BusinessinterfacedefinitionPackageImpl) (EPackage.Registry.INSTANCE
                        .getEPackage(
                                "http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof BusinessinterfacedefinitionPackageImpl
                                        ? EPackage.Registry.INSTANCE
                                                .getEPackage(
                                                        "http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition")
                                        : BusinessinterfacedefinitionPackage.eINSTANCE);
        BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage =
                (BusinessinterfaceimplementationPackageImpl) (EPackage.Registry.INSTANCE
                        .getEPackage(
                                "http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") instanceof BusinessinterfaceimplementationPackageImpl
                                        ? EPackage.Registry.INSTANCE
                                                .getEPackage(
                                                        "http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation")
                                        : BusinessinterfaceimplementationPackage.eINSTANCE);
        BiPackageImpl theBiPackage =
                (BiPackageImpl) (EPackage.Registry.INSTANCE
                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") instanceof BiPackageImpl
                                ? EPackage.Registry.INSTANCE
                                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface")
                                : BiPackage.eINSTANCE);
        TestPackageImpl theTestPackage =
                (TestPackageImpl) (EPackage.Registry.INSTANCE
                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") instanceof TestPackageImpl
                                ? EPackage.Registry.INSTANCE
                                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario")
                                : TestPackage.eINSTANCE);

        // Phase one gives every package its classes and empty feature slots. It must finish for
        // all ten packages before any of them is initialized, because initialization refers to
        // classifiers owned by other packages.
        theDatatypePackage.createPackageContents();
        theTypesPackage.createPackageContents();
        theApplicationPackage.createPackageContents();
        theVersionPackage.createPackageContents();
        theTablePackage.createPackageContents();
        theModulePackage.createPackageContents();
        theBusinessinterfacedefinitionPackage.createPackageContents();
        theBusinessinterfaceimplementationPackage.createPackageContents();
        theBiPackage.createPackageContents();
        theTestPackage.createPackageContents();

        // Phase two fills in names, types, bounds and flags; for example, the datatype name
        // feature here is typed by the types package's name datatype, which only exists after
        // phase one. Both phase methods return early on a second call, so siblings that also run
        // this sequence do no double work.
        theDatatypePackage.initializePackageContents();
        theTypesPackage.initializePackageContents();
        theApplicationPackage.initializePackageContents();
        theVersionPackage.initializePackageContents();
        theTablePackage.initializePackageContents();
        theModulePackage.initializePackageContents();
        theBusinessinterfacedefinitionPackage.initializePackageContents();
        theBusinessinterfaceimplementationPackage.initializePackageContents();
        theBiPackage.initializePackageContents();
        theTestPackage.initializePackageContents();

        // Freezing marks the metamodel as complete and no longer to be edited; it happens after
        // initialization so every feature has its final settings.
        theDatatypePackage.freeze();

        // Registration comes last, so lookups by this URI see only a fully built and frozen
        // package.
        EPackage.Registry.INSTANCE.put("http://www.ssaglobal.com/businessinterface/repository/datatype",
                theDatatypePackage);

        return theDatatypePackage;
    }

    /**
     * Returns the descriptor created as class 0 in createPackageContents.
     */
    @Override
    public EClass getDatatype() {
        return datatypeEClass;
    }

    /**
     * Each feature getter reads a fixed index into the class's feature list, and that index must
     * match the creation order in createPackageContents; here index 0 is the first attribute
     * created for the datatype class.
     */
    @Override
    public EAttribute getDatatype_Name() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getDatatype_Description() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getDatatype_Type() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EAttribute getDatatype_PrimitiveDatatype() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EAttribute getDatatype_NativeDatatype() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(4);
    }

    @Override
    public EAttribute getDatatype_DbDatatype() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(5);
    }

    @Override
    public EAttribute getDatatype_Schema() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(6);
    }

    @Override
    public EAttribute getDatatype_Dimensions() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(7);
    }

    @Override
    public EAttribute getDatatype_IsTranslatable() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(8);
    }

    /**
     * Index 9 was created with createEReference, which is why this getter casts to EReference
     * while its neighbours cast to EAttribute.
     */
    @Override
    public EReference getDatatype_Base() {
        return (EReference) datatypeEClass.getEStructuralFeatures().get(9);
    }

    @Override
    public EAttribute getDatatype_Documentation() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(10);
    }

    /**
     * The getters are not in index order: versionID is feature 13 because creation places base at
     * 9, documentation at 10, facet at 11 and datatypeRelationship at 12 before it.
     */
    @Override
    public EAttribute getDatatype_VersionID() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(13);
    }

    @Override
    public EReference getDatatype_Version() {
        // Feature 14 is the version reference, created after versionID at 13.
        return (EReference) datatypeEClass.getEStructuralFeatures().get(14);
    }

    @Override
    public EReference getDatatype_Facet() {
        // Facet sits at index 11, between documentation and datatypeRelationship, matching the
        // createEReference call for that slot.
        return (EReference) datatypeEClass.getEStructuralFeatures().get(11);
    }

    @Override
    public EReference getDatatype_DatatypeRelationship() {
        return (EReference) datatypeEClass.getEStructuralFeatures().get(12);
    }

    @Override
    public EAttribute getDatatype_Id() {
        // The two trailing features, id at 15 and schemaVersion at 16, are the only datatype
        // features that the annotations map to XML attributes rather than elements.
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(15);
    }

    @Override
    public EAttribute getDatatype_SchemaVersion() {
        return (EAttribute) datatypeEClass.getEStructuralFeatures().get(16);
    }

    @Override
    public EClass getDatatypeRefDT() {
        return datatypeRefDTEClass;
    }

    @Override
    public EAttribute getDatatypeRefDT_Value() {
        // The reference type has two slots: a text value at 0 and the idref link at 1.
        return (EAttribute) datatypeRefDTEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getDatatypeRefDT_Idref() {
        return (EReference) datatypeRefDTEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EClass getDatatypeRelationship() {
        // Returns the descriptor created as class 2; its nine features run from name at 0 to id at
        // 8.
        return datatypeRelationshipEClass;
    }

    @Override
    public EAttribute getDatatypeRelationship_Name() {
        return (EAttribute) datatypeRelationshipEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getDatatypeRelationship_Description() {
        return (EAttribute) datatypeRelationshipEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getDatatypeRelationship_IsQualifier() {
        return (EAttribute) datatypeRelationshipEClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EAttribute getDatatypeRelationship_Position() {
        return (EAttribute) datatypeRelationshipEClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EReference getDatatypeRelationship_Datatype() {
        // Index 4 is a reference to the reference-type class, not directly to a datatype.
        return (EReference) datatypeRelationshipEClass.getEStructuralFeatures().get(4);
    }

    @Override
    public EAttribute getDatatypeRelationship_Documentation() {
        return (EAttribute) datatypeRelationshipEClass.getEStructuralFeatures().get(5);
    }

    @Override
    public EAttribute getDatatypeRelationship_VersionID() {
        return (EAttribute) datatypeRelationshipEClass.getEStructuralFeatures().get(6);
    }

    @Override
    public EReference getDatatypeRelationship_Version() {
        return (EReference) datatypeRelationshipEClass.getEStructuralFeatures().get(7);
    }

    @Override
    public EAttribute getDatatypeRelationship_Id() {
        return (EAttribute) datatypeRelationshipEClass.getEStructuralFeatures().get(8);
    }

    @Override
    public EClass getFacet() {
        // Returns the descriptor created as class 3, which has four attributes and no references.
        return facetEClass;
    }

    @Override
    public EAttribute getFacet_Type() {
        return (EAttribute) facetEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getFacet_Description() {
        return (EAttribute) facetEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getFacet_Value() {
        return (EAttribute) facetEClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EAttribute getFacet_Documentation() {
        return (EAttribute) facetEClass.getEStructuralFeatures().get(3);
    }

    @Override
    public DatatypeFactory getDatatypeFactory() {
        // Casts the factory instance that the constructor supplied as DatatypeFactory.eINSTANCE.
        return (DatatypeFactory) getEFactoryInstance();
    }

    /**
     * Per-instance guard; it makes createPackageContents idempotent, since init and sibling
     * packages may both request it.
     */
    private boolean isCreated = false;

    /**
     * Allocates the four class descriptors and their feature slots in a fixed order, and the
     * numeric arguments become the indices that every getter relies on. Adding or reordering a
     * slot here requires the matching getter and the initialization calls to change together.
     */
    public void createPackageContents() {
        if (isCreated) {
            return;
        }
        isCreated = true;

        // Class ids 0 to 3 are assigned in the order datatype, reference type, relationship,
        // facet.
        datatypeEClass = createEClass(0);
        createEAttribute(datatypeEClass, 0);
        createEAttribute(datatypeEClass, 1);
        createEAttribute(datatypeEClass, 2);
        createEAttribute(datatypeEClass, 3);
        createEAttribute(datatypeEClass, 4);
        createEAttribute(datatypeEClass, 5);
        createEAttribute(datatypeEClass, 6);
        createEAttribute(datatypeEClass, 7);
        createEAttribute(datatypeEClass, 8);
        // Slot 9 is a reference while its neighbours are attributes; the type of each slot must
        // agree with the cast in its getter.
        createEReference(datatypeEClass, 9);
        createEAttribute(datatypeEClass, 10);
        createEReference(datatypeEClass, 11);
        createEReference(datatypeEClass, 12);
        createEAttribute(datatypeEClass, 13);
        createEReference(datatypeEClass, 14);
        createEAttribute(datatypeEClass, 15);
        createEAttribute(datatypeEClass, 16);

        // The reference type gets one attribute at 0 and one reference at 1.
        datatypeRefDTEClass = createEClass(1);
        createEAttribute(datatypeRefDTEClass, 0);
        createEReference(datatypeRefDTEClass, 1);

        // Relationship slots 4 and 7 are references; the rest are attributes.
        datatypeRelationshipEClass = createEClass(2);
        createEAttribute(datatypeRelationshipEClass, 0);
        createEAttribute(datatypeRelationshipEClass, 1);
        createEAttribute(datatypeRelationshipEClass, 2);
        createEAttribute(datatypeRelationshipEClass, 3);
        createEReference(datatypeRelationshipEClass, 4);
        createEAttribute(datatypeRelationshipEClass, 5);
        createEAttribute(datatypeRelationshipEClass, 6);
        createEReference(datatypeRelationshipEClass, 7);
        createEAttribute(datatypeRelationshipEClass, 8);

        // Every facet slot is an attribute.
        facetEClass = createEClass(3);
        createEAttribute(facetEClass, 0);
        createEAttribute(facetEClass, 1);
        createEAttribute(facetEClass, 2);
        createEAttribute(facetEClass, 3);
    }

    /**
     * Per-instance guard for the second phase, so repeated calls from init or sibling packages do
     * nothing after the first.
     */
    private boolean isInitialized = false;

    /**
     * Gives every slot created earlier its name, type, bounds and behaviour flags, then attaches
     * the package to a resource and adds XML mapping annotations. It assumes createPackageContents
     * has already run on this package and on the types and version packages it looks up.
     */
    public void initializePackageContents() {
        if (isInitialized) {
            return;
        }
        isInitialized = true;

        // The package name and namespace URI set here are the values the registry key and the XML
        // mapping use.
        setName("datatype");
        setNsPrefix("");
        setNsURI("http://www.ssaglobal.com/businessinterface/repository/datatype");

        // These lookups assume the types and version packages are already registered; init ensures
        // that by resolving them first, and a missing entry would leave a null that fails on first
        // use below.
        TypesPackage theTypesPackage =
                (TypesPackage) EPackage.Registry.INSTANCE
                        .getEPackage("http://www.ssaglobal.com/businessinterface/repository/types");
        com.branerix.ln.studio.intg.core.model.version.VersionPackage theVersionPackage =
                (com.branerix.ln.studio.intg.core.model.version.VersionPackage) EPackage.Registry.INSTANCE
                        .getEPackage("http://www.ssaglobal.com/businessInterface/repository/version");
        // Resolves the XMLType package that init loaded, which supplies the ID datatype for the id
        // attributes.
        XMLTypePackage theXMLTypePackage =
                (XMLTypePackage) EPackage.Registry.INSTANCE.getEPackage("http://www.eclipse.org/emf/2003/XMLType");

        // The class is neither abstract nor an interface, so the factory can create instances of
        // it.
        initEClass(datatypeEClass, Datatype.class, "Datatype", false, false, true);
        // Arguments after the container class are transient, volatile, changeable, unsettable, ID,
        // unique, derived and ordered. With bounds 1 to 1, name is required and single-valued,
        // stored, changeable, not an ID, and has no default.
        initEAttribute(getDatatype_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Datatype.class, false,
                false, true, false, false, true, false, true);
        initEAttribute(getDatatype_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1,
                Datatype.class, false, false, true, false, false, true, false, true);
        // Defaults to "simple" and is unsettable, so an unset value can be told apart from an
        // explicit one; primitiveDatatype follows the same pattern with the default "string".
        initEAttribute(getDatatype_Type(), theTypesPackage.getDatatypeTypeDT(), "type", "simple", 0, 1, Datatype.class,
                false, false, true, true, false, true, false, true);
        initEAttribute(getDatatype_PrimitiveDatatype(), theTypesPackage.getPrimitiveDatatypeDT(), "primitiveDatatype",
                "string", 0, 1, Datatype.class, false, false, true, true, false, true, false, true);
        initEAttribute(getDatatype_NativeDatatype(), theTypesPackage.getNativeDatatypeDT(), "nativeDatatype", null, 0, 1,
                Datatype.class, false, false, true, false, false, true, false, true);
        initEAttribute(getDatatype_DbDatatype(), theTypesPackage.getDbDatatypeDT(), "dbDatatype", null, 0, 1,
                Datatype.class, false, false, true, false, false, true, false, true);
        initEAttribute(getDatatype_Schema(), theTypesPackage.getSchemaDT(), "schema", null, 0, 1, Datatype.class, false,
                false, true, false, false, true, false, true);
        initEAttribute(getDatatype_Dimensions(), theTypesPackage.getDimensionsDT(), "dimensions", null, 0, 1,
                Datatype.class, false, false, true, false, false, true, false, true);
        // Defaults to "false" and is unsettable.
        initEAttribute(getDatatype_IsTranslatable(), theTypesPackage.getIsTranslatableDT(), "isTranslatable", "false", 0,
                1, Datatype.class, false, false, true, true, false, true, false, true);
        // Reference arguments add an opposite end (none here) and, after changeable, containment
        // and proxy resolution. Base is a contained, optional, single reference-type object whose
        // proxies are not resolved.
        initEReference(getDatatype_Base(), getDatatypeRefDT(), null, "base", null, 0, 1, Datatype.class, false, false,
                true, true, false, false, true, false, true);
        initEAttribute(getDatatype_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1,
                Datatype.class, false, false, true, false, false, true, false, true);
        // An upper bound of -1 makes facet an unbounded, ordered, contained list;
        // datatypeRelationship on the next call is set up the same way.
        initEReference(getDatatype_Facet(), getFacet(), null, "facet", null, 0, -1, Datatype.class, false, false, true,
                true, false, false, true, false, true);
        initEReference(getDatatype_DatatypeRelationship(), getDatatypeRelationship(), null, "datatypeRelationship",
                null, 0, -1, Datatype.class, false, false, true, true, false, false, true, false, true);
        initEAttribute(getDatatype_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1,
                Datatype.class, false, false, true, false, false, true, false, true);
        // The version object is contained by the datatype and typed by a class from the version
        // package.
        initEReference(getDatatype_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1,
                Datatype.class, false, false, true, true, false, false, true, false, true);
        // The isID flag is true only for this attribute, typed by the XMLType ID datatype; it lets
        // an idref elsewhere resolve to this datatype.
        initEAttribute(getDatatype_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Datatype.class, false, false, true,
                false, true, true, false, true);
        initEAttribute(getDatatype_SchemaVersion(), theTypesPackage.getSchemaVersionDT(), "schemaVersion", null, 0, 1,
                Datatype.class, false, false, true, false, false, true, false, true);

        // The reference type carries a name value plus an idref that points back to a datatype
        // class.
        initEClass(datatypeRefDTEClass, DatatypeRefDT.class, "DatatypeRefDT", false, false, true);
        initEAttribute(getDatatypeRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, DatatypeRefDT.class,
                false, false, true, false, false, true, false, true);
        // Unlike the contained references, idref is not containment and resolves proxies, so it
        // links to a datatype held elsewhere instead of owning it.
        initEReference(getDatatypeRefDT_Idref(), getDatatype(), null, "idref", null, 0, 1, DatatypeRefDT.class, false,
                false, true, false, true, false, true, false, true);

        // The relationship class reuses the name, description, documentation and versionID
        // datatypes from the types package, like the datatype class.
        initEClass(datatypeRelationshipEClass, DatatypeRelationship.class, "DatatypeRelationship", false, false, true);
        initEAttribute(getDatatypeRelationship_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1,
                DatatypeRelationship.class, false, false, true, false, false, true, false, true);
        initEAttribute(getDatatypeRelationship_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0,
                1, DatatypeRelationship.class, false, false, true, false, false, true, false, true);
        // Defaults to "false" and is unsettable.
        initEAttribute(getDatatypeRelationship_IsQualifier(), theTypesPackage.getIsQualifierDT(), "isQualifier", "false",
                0, 1, DatatypeRelationship.class, false, false, true, true, false, true, false, true);
        // Position is required (bounds 1 to 1) and unsettable.
        initEAttribute(getDatatypeRelationship_Position(), theTypesPackage.getPositionDT(), "position", null, 1, 1,
                DatatypeRelationship.class, false, false, true, true, false, true, false, true);
        // Each relationship must contain exactly one reference-type object naming its target
        // datatype.
        initEReference(getDatatypeRelationship_Datatype(), getDatatypeRefDT(), null, "datatype", null, 1, 1,
                DatatypeRelationship.class, false, false, true, true, false, false, true, false, true);
        initEAttribute(getDatatypeRelationship_Documentation(), theTypesPackage.getDocumentationDT(), "documentation",
                null, 0, 1, DatatypeRelationship.class, false, false, true, false, false, true, false, true);
        initEAttribute(getDatatypeRelationship_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1,
                DatatypeRelationship.class, false, false, true, false, false, true, false, true);
        initEReference(getDatatypeRelationship_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1,
                DatatypeRelationship.class, false, false, true, true, false, false, true, false, true);
        // Marked as an ID, like the datatype's id, so relationships can also be looked up by
        // identifier.
        initEAttribute(getDatatypeRelationship_Id(), theXMLTypePackage.getID(), "id", null, 0, 1,
                DatatypeRelationship.class, false, false, true, false, true, true, false, true);

        // Facet has two required attributes, type and value, and two optional ones, description
        // and documentation.
        initEClass(facetEClass, Facet.class, "Facet", false, false, true);
        initEAttribute(getFacet_Type(), theTypesPackage.getFacetTypeDT(), "type", null, 1, 1, Facet.class, false, false,
                true, true, false, true, false, true);
        initEAttribute(getFacet_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1,
                Facet.class, false, false, true, false, false, true, false, true);
        initEAttribute(getFacet_Value(), theTypesPackage.getValueDT(), "value", null, 1, 1, Facet.class, false, false,
                true, false, false, true, false, true);
        initEAttribute(getFacet_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1,
                Facet.class, false, false, true, false, false, true, false, true);

        // Places the package in a resource under its own namespace URI, so objects that refer to
        // its classes can be serialized against that URI.
        createResource("http://www.ssaglobal.com/businessinterface/repository/datatype");

        // Runs last, because the annotations are attached to feature objects that must already be
        // fully initialized.
        createExtendedMetaDataAnnotations();
    }

    /**
     * Attaches ExtendedMetaData key-value pairs to each class and feature; these control how model
     * instances are read from and written to XML.
     */
    protected void createExtendedMetaDataAnnotations() {
        String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
        // elementOnly means the datatype element holds only child elements, with no mixed text.
        addAnnotation(datatypeEClass, source, new String[] {"name", "Datatype", "kind", "elementOnly"});
        addAnnotation(getDatatype_Name(), source, new String[] {"kind", "element", "name", "name"});
        addAnnotation(getDatatype_Description(), source, new String[] {"kind", "element", "name", "description"});
        addAnnotation(getDatatype_Type(), source, new String[] {"kind", "element", "name", "type"});
        addAnnotation(getDatatype_PrimitiveDatatype(), source,
                new String[] {"kind", "element", "name", "primitiveDatatype"});
        addAnnotation(getDatatype_NativeDatatype(), source, new String[] {"kind", "element", "name", "nativeDatatype"});
        addAnnotation(getDatatype_DbDatatype(), source, new String[] {"kind", "element", "name", "dbDatatype"});
        addAnnotation(getDatatype_Schema(), source, new String[] {"kind", "element", "name", "schema"});
        addAnnotation(getDatatype_Dimensions(), source, new String[] {"kind", "element", "name", "dimensions"});
        addAnnotation(getDatatype_IsTranslatable(), source,
                new String[] {"kind", "element", "name", "isTranslatable"});
        addAnnotation(getDatatype_Base(), source, new String[] {"kind", "element", "name", "base"});
        addAnnotation(getDatatype_Documentation(), source,
                new String[] {"kind", "element", "name", "documentation"});
        // The XML element names for facet, datatypeRelationship and version start with a capital
        // letter, while the feature names start in lower case, so documents must use the
        // capitalized form.
        addAnnotation(getDatatype_Facet(), source, new String[] {"kind", "element", "name", "Facet"});
        addAnnotation(getDatatype_DatatypeRelationship(), source,
                new String[] {"kind", "element", "name", "DatatypeRelationship"});
        addAnnotation(getDatatype_VersionID(), source, new String[] {"kind", "element", "name", "versionID"});
        addAnnotation(getDatatype_Version(), source, new String[] {"kind", "element", "name", "Version"});
        // Id and schemaVersion are written as XML attributes on the datatype element; every other
        // datatype feature is a child element.
        addAnnotation(getDatatype_Id(), source, new String[] {"kind", "attribute", "name", "id"});
        addAnnotation(getDatatype_SchemaVersion(), source, new String[] {"kind", "attribute", "name", "schemaVersion"});
        // Kind simple makes the reference type's element carry text content rather than child
        // elements.
        addAnnotation(datatypeRefDTEClass, source, new String[] {"name", "datatypeRefDT", "kind", "simple"});
        // The name ":0" binds value to that text content, so the element text becomes the value
        // and idref is read from an attribute.
        addAnnotation(getDatatypeRefDT_Value(), source, new String[] {"name", ":0", "kind", "simple"});
        addAnnotation(getDatatypeRefDT_Idref(), source, new String[] {"kind", "attribute", "name", "idref"});
        addAnnotation(datatypeRelationshipEClass, source,
                new String[] {"name", "DatatypeRelationship", "kind", "elementOnly"});
        addAnnotation(getDatatypeRelationship_Name(), source, new String[] {"kind", "element", "name", "name"});
        addAnnotation(getDatatypeRelationship_Description(), source,
                new String[] {"kind", "element", "name", "description"});
        addAnnotation(getDatatypeRelationship_IsQualifier(), source,
                new String[] {"kind", "element", "name", "isQualifier"});
        addAnnotation(getDatatypeRelationship_Position(), source,
                new String[] {"kind", "element", "name", "position"});
        addAnnotation(getDatatypeRelationship_Datatype(), source,
                new String[] {"kind", "element", "name", "datatype"});
        addAnnotation(getDatatypeRelationship_Documentation(), source,
                new String[] {"kind", "element", "name", "documentation"});
        addAnnotation(getDatatypeRelationship_VersionID(), source,
                new String[] {"kind", "element", "name", "versionID"});
        addAnnotation(getDatatypeRelationship_Version(), source,
                new String[] {"kind", "element", "name", "Version"});
        // As on the datatype, the relationship's id is an XML attribute while its other features
        // are child elements.
        addAnnotation(getDatatypeRelationship_Id(), source, new String[] {"kind", "attribute", "name", "id"});
        // Facet maps to an element-only XML element with four child elements named after its
        // features.
        addAnnotation(facetEClass, source, new String[] {"name", "Facet", "kind", "elementOnly"});
        addAnnotation(getFacet_Type(), source, new String[] {"kind", "element", "name", "type"});
        addAnnotation(getFacet_Description(), source, new String[] {"kind", "element", "name", "description"});
        addAnnotation(getFacet_Value(), source, new String[] {"kind", "element", "name", "value"});
        addAnnotation(getFacet_Documentation(), source, new String[] {"kind", "element", "name", "documentation"});
    }
}
