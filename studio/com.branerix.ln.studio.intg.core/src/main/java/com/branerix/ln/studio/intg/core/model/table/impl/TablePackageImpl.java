/*
 * Builds the Ecore metamodel for ten table-model classes: column, index, index column, interaction
 * point, table, table relationship, relationship column, and three reference types that point at a
 * column, an interaction point or a table. The static init() obtains this package and the packages
 * it depends on. It runs createPackageContents on all of them and only then
 * initializePackageContents on all of them, then freezes this package and stores it in the global
 * EPackage registry. createPackageContents fills the EClass fields and their feature lists in a
 * fixed order, and every feature getter reads features back by list position, so the two must stay
 * in step. initializePackageContents sets the type, bounds, default and flags of each feature
 * through those getters, then attaches ExtendedMetaData annotations that decide the XML element
 * and attribute names.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationPackageImpl;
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
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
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
 * An implementation of the model <b>Package</b>.
 */
public class TablePackageImpl extends EPackageImpl implements TablePackage {
    /**
     * Metaclass for Column, built by createEClass(0); null until createPackageContents runs. Its
     * feature list holds eleven entries, positions 0 to 10, which the getColumn_ getters read by
     * index.
     */
    private EClass columnEClass = null;

    /**
     * Metaclass for ColumnRefDT, classifier 1, with two features: the value attribute at position
     * 0 and the idref reference to a Column at position 1.
     */
    private EClass columnRefDTEClass = null;

    /**
     * Metaclass for Index, classifier 2, with nine features at positions 0 to 8. The indexColumn
     * reference sits at 5, so versionID, version and id follow it at 6, 7 and 8.
     */
    private EClass indexEClass = null;

    /**
     * Metaclass for IndexColumn, classifier 3, with seven features at positions 0 to 6; position 1
     * is the contained column reference.
     */
    private EClass indexColumnEClass = null;

    /**
     * Metaclass for InteractionPoint, classifier 4, with ten features at positions 0 to 9;
     * position 2 is the datatype reference and 8 the version reference.
     */
    private EClass interactionPointEClass = null;

    /**
     * Metaclass for InteractionPointRefDT, classifier 5, with a value attribute at 0 and an idref
     * reference to an InteractionPoint at 1.
     */
    private EClass interactionPointRefDTEClass = null;

    /**
     * Metaclass for Table, classifier 6, with seventeen features at positions 0 to 16. Five list
     * references occupy 8 to 12, ahead of versionID, version, id and schemaVersion.
     */
    private EClass tableEClass = null;

    /**
     * Metaclass for TableRefDT, classifier 7, with a value attribute at 0 and an idref reference
     * to a Table at 1.
     */
    private EClass tableRefDTEClass = null;

    /**
     * Metaclass for TableRelationship, classifier 8, with fourteen features at positions 0 to 13.
     * Its three references sit at 8 to 10, before versionID, version and id.
     */
    private EClass tableRelationshipEClass = null;

    /**
     * Metaclass for TableRelationshipColumn, classifier 9, with six features at positions 0 to 5;
     * from and to at 0 and 1 are both references.
     */
    private EClass tableRelationshipColumnEClass = null;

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
    private TablePackageImpl() {
        // The namespace URI passed here must match, character for character, the string used by
        // init() for its registry lookups and by initializePackageContents for setNsURI and
        // createResource. The factory given here is what getTableFactory returns later.
        super("http://www.ssaglobal.com/businessinterface/repository/table", TableFactory.eINSTANCE);
    }

    /**
    * Used by {@link #init init()} to avoid recursive calling of the static init() method.
     */
    private static boolean isInited = false;

    /**
    * Creates, registers, and initializes the <b>Package</b> for this
    * model, and for any others upon which it depends.
    * @see #createPackageContents()
    * @see #initializePackageContents()
     */
    public static TablePackage init() {
        // Once the flag is set, any later call, including one that arrives back here while the
        // dependencies below are being obtained, skips all building. It returns whatever the
        // registry holds under the namespace URI, cast to TablePackage.
        if( isInited) {
            return (TablePackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table");
        }

        // Obtain or create and register package
        TablePackageImpl theTablePackage =
            (TablePackageImpl) (EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/table") instanceof
                TablePackageImpl ? EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/table")
                        : new TablePackageImpl());

        // The statement before this reuses a TablePackageImpl already in the registry. It
        // constructs a new one only when the entry is missing or is some other object, such as a
        // descriptor. The flag is set here, before any dependency is touched, so a nested call
        // back into init() made while a dependency is being obtained returns early instead of
        // recursing without end.
        isInited = true;

        // Initialize simple dependencies
        XMLTypePackage.eINSTANCE.eClass();
        // Initialize dependencies as required
        TypesPackageImpl theTypesPackage =
            (TypesPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl ?
                EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") : TypesPackage.eINSTANCE);
        // Each dependency follows one pattern: use the registry entry if it already is the
        // implementation class, otherwise fall back to the interface's eINSTANCE constant. The
        // result is cast to the implementation type because createPackageContents and
        // initializePackageContents are called on it below. The types package, obtained just
        // before, supplies most attribute types; this one supplies ApplicationRefDT, the type of
        // Table's application reference.
        ApplicationPackageImpl theApplicationPackage =
            (ApplicationPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") instanceof
                ApplicationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application")
                        : ApplicationPackage.eINSTANCE);
        // This namespace URI spells "businessInterface" with a capital I, unlike the other URIs.
        // Registry lookups match strings exactly, so this lookup and the one in
        // initializePackageContents must keep that spelling. The package supplies Version, the
        // type of every version reference in this model.
        VersionPackageImpl theVersionPackage =
            (VersionPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl ?
                EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") : VersionPackage.eINSTANCE);
        // Supplies DatatypeRefDT, the type of the datatype reference on Column and on
        // InteractionPoint.
        DatatypePackageImpl theDatatypePackage =
            (DatatypePackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof
                DatatypePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype")
                        : DatatypePackage.eINSTANCE);
        // Supplies Source, the element type of Table's source list.
        ModulePackageImpl theModulePackage =
            (ModulePackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") instanceof ModulePackageImpl ?
                EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") : ModulePackage.eINSTANCE);
        // initializePackageContents of this package reads none of the next four packages. They are
        // obtained here so the two phases below create and initialize them in the same pass as the
        // rest of the group.
        BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage =
            (BusinessinterfacedefinitionPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof
                BusinessinterfacedefinitionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition")
                        : BusinessinterfacedefinitionPackage.eINSTANCE);
        BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage =
            (BusinessinterfaceimplementationPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") instanceof
                BusinessinterfaceimplementationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation")
                        : BusinessinterfaceimplementationPackage.eINSTANCE);
        BiPackageImpl theBiPackage =
            (BiPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") instanceof BiPackageImpl ?
                EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") : BiPackage.eINSTANCE);
        TestPackageImpl theTestPackage =
            (TestPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") instanceof TestPackageImpl ?
                EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") : TestPackage.eINSTANCE);

        // Create package meta-data objects
        theTablePackage.createPackageContents();
        // Phase one: every package in the group, this one first, creates its classes and empty
        // features before any package is initialized. Initialization looks up classifiers owned by
        // other packages, for example TypesPackage.getNameDT() and VersionPackage.getVersion() in
        // this package's initializePackageContents. Those objects exist only after their owner's
        // createPackageContents has run. Each call is guarded, so a package already created
        // elsewhere is left as it is.
        theTypesPackage.createPackageContents();
        theApplicationPackage.createPackageContents();
        theVersionPackage.createPackageContents();
        theDatatypePackage.createPackageContents();
        theModulePackage.createPackageContents();
        theBusinessinterfacedefinitionPackage.createPackageContents();
        theBusinessinterfaceimplementationPackage.createPackageContents();
        theBiPackage.createPackageContents();
        theTestPackage.createPackageContents();

        // Initialize created meta-data
        theTablePackage.initializePackageContents();
        // Phase two runs in the same order and only after all creation is done. Every
        // initializePackageContents is guarded by its own flag, so a package that was initialized
        // earlier returns immediately.
        theTypesPackage.initializePackageContents();
        theApplicationPackage.initializePackageContents();
        theVersionPackage.initializePackageContents();
        theDatatypePackage.initializePackageContents();
        theModulePackage.initializePackageContents();
        theBusinessinterfacedefinitionPackage.initializePackageContents();
        theBusinessinterfaceimplementationPackage.initializePackageContents();
        theBiPackage.initializePackageContents();
        theTestPackage.initializePackageContents();

        // Mark meta-data to indicate it can't be changed
        theTablePackage.freeze();

        // Update the registry and return the package
        EPackage.Registry.INSTANCE.put("http://www.ssaglobal.com/businessinterface/repository/table", theTablePackage);
        // Only this package is frozen and registered here. The registry put replaces any previous
        // entry under the URI, including a descriptor, with the fully built instance, which is
        // also returned.
        return theTablePackage;
    }

    /**
     * Returns the metaclass field as it stands. Before createPackageContents it is null, and every
     * getColumn_ feature getter then throws NullPointerException because it dereferences the
     * field.
     */
    public EClass getColumn() {
        return columnEClass;
    }

    /**
     * Feature getters index the class's feature list, and each position equals the order of the
     * createEAttribute or createEReference calls for that class. The cast must match the kind of
     * that call. Reordering either side breaks these casts and also initializePackageContents,
     * which configures each feature through its getter.
     */
    public EAttribute getColumn_Name() {
        return (EAttribute) columnEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getColumn_Description() {
        return (EAttribute) columnEClass.getEStructuralFeatures().get(1);
    }

    /**
     * Position 2 was made by createEReference, so this casts to EReference. Its type,
     * DatatypeRefDT, is a class, not a data type.
     */
    public EReference getColumn_Datatype() {
        return (EReference) columnEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getColumn_Position() {
        return (EAttribute) columnEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getColumn_DefaultValue() {
        return (EAttribute) columnEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getColumn_IsPrimaryKey() {
        return (EAttribute) columnEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getColumn_IsMandatory() {
        return (EAttribute) columnEClass.getEStructuralFeatures().get(6);
    }

    public EAttribute getColumn_Documentation() {
        return (EAttribute) columnEClass.getEStructuralFeatures().get(7);
    }

    public EAttribute getColumn_VersionID() {
        return (EAttribute) columnEClass.getEStructuralFeatures().get(8);
    }

    /**
     * Position 9 is a reference to VersionPackage's Version class, while the versionID just before
     * it at 8 is a plain attribute.
     */
    public EReference getColumn_Version() {
        return (EReference) columnEClass.getEStructuralFeatures().get(9);
    }

    /**
     * The last Column feature, position 10, becomes the class's ID attribute during
     * initialization.
     */
    public EAttribute getColumn_Id() {
        return (EAttribute) columnEClass.getEStructuralFeatures().get(10);
    }

    public EClass getColumnRefDT() {
        return columnRefDTEClass;
    }

    /**
     * On every RefDT class, position 0 is the value attribute that holds the element text and
     * position 1 is the idref cross-reference.
     */
    public EAttribute getColumnRefDT_Value() {
        return (EAttribute) columnRefDTEClass.getEStructuralFeatures().get(0);
    }

    /**
     * Position 1 of ColumnRefDT was created as a reference, which initializePackageContents then
     * points at Column itself.
     */
    public EReference getColumnRefDT_Idref() {
        return (EReference) columnRefDTEClass.getEStructuralFeatures().get(1);
    }

    public EClass getIndex() {
        return indexEClass;
    }

    public EAttribute getIndex_Name() {
        return (EAttribute) indexEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getIndex_Description() {
        return (EAttribute) indexEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getIndex_IsUnique() {
        return (EAttribute) indexEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getIndex_IsPrimaryKey() {
        return (EAttribute) indexEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getIndex_Documentation() {
        return (EAttribute) indexEClass.getEStructuralFeatures().get(4);
    }

    /**
     * Index getters are not in creation order. indexColumn was created at 5, so versionID is at 6
     * even though its getter comes first. Always follow the createE calls in
     * createPackageContents, not the order of the getters.
     */
    public EAttribute getIndex_VersionID() {
        return (EAttribute) indexEClass.getEStructuralFeatures().get(6);
    }

    public EReference getIndex_Version() {
        return (EReference) indexEClass.getEStructuralFeatures().get(7);
    }

    /**
     * Position 5, the only reference created between the attributes of Index, holds the contained
     * list of IndexColumn entries.
     */
    public EReference getIndex_IndexColumn() {
        return (EReference) indexEClass.getEStructuralFeatures().get(5);
    }

    /**
     * Position 8 is the last Index feature and its ID attribute.
     */
    public EAttribute getIndex_Id() {
        return (EAttribute) indexEClass.getEStructuralFeatures().get(8);
    }

    public EClass getIndexColumn() {
        return indexColumnEClass;
    }

    public EAttribute getIndexColumn_Position() {
        return (EAttribute) indexColumnEClass.getEStructuralFeatures().get(0);
    }

    /**
     * Position 1 of IndexColumn is a reference to a contained ColumnRefDT, not a direct reference
     * to a Column.
     */
    public EReference getIndexColumn_Column() {
        return (EReference) indexColumnEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getIndexColumn_SortingOrder() {
        return (EAttribute) indexColumnEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getIndexColumn_Documentation() {
        return (EAttribute) indexColumnEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getIndexColumn_VersionID() {
        return (EAttribute) indexColumnEClass.getEStructuralFeatures().get(4);
    }

    public EReference getIndexColumn_Version() {
        return (EReference) indexColumnEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getIndexColumn_Id() {
        return (EAttribute) indexColumnEClass.getEStructuralFeatures().get(6);
    }

    public EClass getInteractionPoint() {
        return interactionPointEClass;
    }

    public EAttribute getInteractionPoint_Name() {
        return (EAttribute) interactionPointEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getInteractionPoint_Description() {
        return (EAttribute) interactionPointEClass.getEStructuralFeatures().get(1);
    }

    /**
     * Position 2 of InteractionPoint is a reference, like Column's datatype at the same position.
     */
    public EReference getInteractionPoint_Datatype() {
        return (EReference) interactionPointEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getInteractionPoint_DefaultValue() {
        return (EAttribute) interactionPointEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getInteractionPoint_Action() {
        return (EAttribute) interactionPointEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getInteractionPoint_AdditionalInstructions() {
        return (EAttribute) interactionPointEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getInteractionPoint_Documentation() {
        return (EAttribute) interactionPointEClass.getEStructuralFeatures().get(6);
    }

    public EAttribute getInteractionPoint_VersionID() {
        return (EAttribute) interactionPointEClass.getEStructuralFeatures().get(7);
    }

    /**
     * Position 8 is InteractionPoint's version reference; the id attribute follows at 9.
     */
    public EReference getInteractionPoint_Version() {
        return (EReference) interactionPointEClass.getEStructuralFeatures().get(8);
    }

    public EAttribute getInteractionPoint_Id() {
        return (EAttribute) interactionPointEClass.getEStructuralFeatures().get(9);
    }

    public EClass getInteractionPointRefDT() {
        return interactionPointRefDTEClass;
    }

    public EAttribute getInteractionPointRefDT_Value() {
        return (EAttribute) interactionPointRefDTEClass.getEStructuralFeatures().get(0);
    }

    public EReference getInteractionPointRefDT_Idref() {
        return (EReference) interactionPointRefDTEClass.getEStructuralFeatures().get(1);
    }

    public EClass getTable() {
        return tableEClass;
    }

    /**
     * Table is the only class whose first feature, position 0, is a reference (application) rather
     * than the name attribute; name is therefore at 1.
     */
    public EReference getTable_Application() {
        return (EReference) tableEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getTable_Name() {
        return (EAttribute) tableEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getTable_Description() {
        return (EAttribute) tableEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getTable_Type() {
        return (EAttribute) tableEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getTable_IsReadOnly() {
        return (EAttribute) tableEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getTable_Query() {
        return (EAttribute) tableEClass.getEStructuralFeatures().get(5);
    }

    /**
     * Position 6 is the base reference, created between the query and documentation attributes.
     */
    public EReference getTable_Base() {
        return (EReference) tableEClass.getEStructuralFeatures().get(6);
    }

    public EAttribute getTable_Documentation() {
        return (EAttribute) tableEClass.getEStructuralFeatures().get(7);
    }

    /**
     * versionID is at 13 and version at 14. The five list references column, tableRelationship,
     * index, interactionPoint and source take positions 8 to 12 ahead of them.
     */
    public EAttribute getTable_VersionID() {
        return (EAttribute) tableEClass.getEStructuralFeatures().get(13);
    }

    public EReference getTable_Version() {
        return (EReference) tableEClass.getEStructuralFeatures().get(14);
    }

    /**
     * Position 8 opens Table's block of list references; the next four getters read 9 to 12.
     */
    public EReference getTable_Column() {
        return (EReference) tableEClass.getEStructuralFeatures().get(8);
    }

    public EReference getTable_TableRelationship() {
        return (EReference) tableEClass.getEStructuralFeatures().get(9);
    }

    public EReference getTable_Index() {
        return (EReference) tableEClass.getEStructuralFeatures().get(10);
    }

    public EReference getTable_InteractionPoint() {
        return (EReference) tableEClass.getEStructuralFeatures().get(11);
    }

    /**
     * Position 12, the last of the five list references, typed by the module package's Source
     * class.
     */
    public EReference getTable_Source() {
        return (EReference) tableEClass.getEStructuralFeatures().get(12);
    }

    /**
     * id at 15 and schemaVersion at 16 close the Table feature list. Both are serialized as XML
     * attributes rather than elements.
     */
    public EAttribute getTable_Id() {
        return (EAttribute) tableEClass.getEStructuralFeatures().get(15);
    }

    public EAttribute getTable_SchemaVersion() {
        return (EAttribute) tableEClass.getEStructuralFeatures().get(16);
    }

    public EClass getTableRefDT() {
        return tableRefDTEClass;
    }

    public EAttribute getTableRefDT_Value() {
        return (EAttribute) tableRefDTEClass.getEStructuralFeatures().get(0);
    }

    /**
     * Position 1 of TableRefDT is the cross-reference to a Table, resolved through proxies when
     * read.
     */
    public EReference getTableRefDT_Idref() {
        return (EReference) tableRefDTEClass.getEStructuralFeatures().get(1);
    }

    public EClass getTableRelationship() {
        return tableRelationshipEClass;
    }

    public EAttribute getTableRelationship_Name() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getTableRelationship_Description() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getTableRelationship_Position() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getTableRelationship_Type() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getTableRelationship_ReferentialIntegrityCheck() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getTableRelationship_UpdateRule() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getTableRelationship_DeleteRule() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(6);
    }

    public EAttribute getTableRelationship_Documentation() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(7);
    }

    /**
     * versionID at 11 and version at 12 come after the three TableRelationship references at 8, 9
     * and 10.
     */
    public EAttribute getTableRelationship_VersionID() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(11);
    }

    public EReference getTableRelationship_Version() {
        return (EReference) tableRelationshipEClass.getEStructuralFeatures().get(12);
    }

    /**
     * Position 8 holds the contained relationship columns; the getters for toTable at 9 and table
     * at 10 follow.
     */
    public EReference getTableRelationship_TableRelationshipColumn() {
        return (EReference) tableRelationshipEClass.getEStructuralFeatures().get(8);
    }

    public EReference getTableRelationship_ToTable() {
        return (EReference) tableRelationshipEClass.getEStructuralFeatures().get(9);
    }

    public EReference getTableRelationship_Table() {
        return (EReference) tableRelationshipEClass.getEStructuralFeatures().get(10);
    }

    /**
     * Position 13 is TableRelationship's last feature and ID attribute.
     */
    public EAttribute getTableRelationship_Id() {
        return (EAttribute) tableRelationshipEClass.getEStructuralFeatures().get(13);
    }

    public EClass getTableRelationshipColumn() {
        return tableRelationshipColumnEClass;
    }

    /**
     * TableRelationshipColumn starts with two references, from at 0 and to at 1, both typed
     * ColumnRefDT.
     */
    public EReference getTableRelationshipColumn_From() {
        return (EReference) tableRelationshipColumnEClass.getEStructuralFeatures().get(0);
    }

    public EReference getTableRelationshipColumn_To() {
        return (EReference) tableRelationshipColumnEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getTableRelationshipColumn_Documentation() {
        return (EAttribute) tableRelationshipColumnEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getTableRelationshipColumn_VersionID() {
        return (EAttribute) tableRelationshipColumnEClass.getEStructuralFeatures().get(3);
    }

    public EReference getTableRelationshipColumn_Version() {
        return (EReference) tableRelationshipColumnEClass.getEStructuralFeatures().get(4);
    }

    /**
     * Position 5 is the ID attribute, after documentation, versionID and the version reference.
     */
    public EAttribute getTableRelationshipColumn_Id() {
        return (EAttribute) tableRelationshipColumnEClass.getEStructuralFeatures().get(5);
    }

    /**
     * Returns the factory passed to the constructor, cast back from the generic EFactory that
     * getEFactoryInstance holds.
     */
    public TableFactory getTableFactory() {
        return (TableFactory) getEFactoryInstance();
    }

    /**
    * Specifies whether the package and its contents were created.
     */
    private boolean isCreated = false;

    /**
    * Creates the meta-model objects for the package.  This method is
    * guarded to have no affect on any invocation but its first.
     */
    public void createPackageContents() {
        // A repeated call would append duplicate classes and features to lists whose positions the
        // getters rely on. The guard turns every call after the first into a no-op.
        if( isCreated) {
            return;
        }
        // The flag is set before any object is built, so init() can call this method on a package
        // that was already created through another path.
        isCreated = true;

        // Create classes and their features
        columnEClass = createEClass(0);
        // createEClass takes the classifier ID, 0 to 9 in class order. Feature IDs restart at 0
        // for each class and rise by one per call. Choosing createEAttribute or createEReference
        // fixes the kind each getter later casts to.
        createEAttribute(columnEClass, 0);
        createEAttribute(columnEClass, 1);
        createEReference(columnEClass, 2);
        createEAttribute(columnEClass, 3);
        createEAttribute(columnEClass, 4);
        createEAttribute(columnEClass, 5);
        createEAttribute(columnEClass, 6);
        createEAttribute(columnEClass, 7);
        createEAttribute(columnEClass, 8);
        createEReference(columnEClass, 9);
        createEAttribute(columnEClass, 10);

        // ColumnRefDT gets just two features, the text value and the idref.
        columnRefDTEClass = createEClass(1);
        createEAttribute(columnRefDTEClass, 0);
        createEReference(columnRefDTEClass, 1);

        // Index has a reference at 5 between attributes, which is why its later getters read
        // positions 6 to 8.
        indexEClass = createEClass(2);
        createEAttribute(indexEClass, 0);
        createEAttribute(indexEClass, 1);
        createEAttribute(indexEClass, 2);
        createEAttribute(indexEClass, 3);
        createEAttribute(indexEClass, 4);
        createEReference(indexEClass, 5);
        createEAttribute(indexEClass, 6);
        createEReference(indexEClass, 7);
        createEAttribute(indexEClass, 8);

        // IndexColumn: position, contained column reference, sortingOrder, documentation,
        // versionID, version reference, id.
        indexColumnEClass = createEClass(3);
        createEAttribute(indexColumnEClass, 0);
        createEReference(indexColumnEClass, 1);
        createEAttribute(indexColumnEClass, 2);
        createEAttribute(indexColumnEClass, 3);
        createEAttribute(indexColumnEClass, 4);
        createEReference(indexColumnEClass, 5);
        createEAttribute(indexColumnEClass, 6);

        // InteractionPoint has references only at 2 (datatype) and 8 (version); the rest are
        // attributes.
        interactionPointEClass = createEClass(4);
        createEAttribute(interactionPointEClass, 0);
        createEAttribute(interactionPointEClass, 1);
        createEReference(interactionPointEClass, 2);
        createEAttribute(interactionPointEClass, 3);
        createEAttribute(interactionPointEClass, 4);
        createEAttribute(interactionPointEClass, 5);
        createEAttribute(interactionPointEClass, 6);
        createEAttribute(interactionPointEClass, 7);
        createEReference(interactionPointEClass, 8);
        createEAttribute(interactionPointEClass, 9);

        // The InteractionPointRefDT pair mirrors the other RefDT classes: attribute then
        // reference.
        interactionPointRefDTEClass = createEClass(5);
        createEAttribute(interactionPointRefDTEClass, 0);
        createEReference(interactionPointRefDTEClass, 1);

        // Table's seventeen features include seven references: application, base, the five lists
        // at 8 to 12, and version at 14.
        tableEClass = createEClass(6);
        createEReference(tableEClass, 0);
        createEAttribute(tableEClass, 1);
        createEAttribute(tableEClass, 2);
        createEAttribute(tableEClass, 3);
        createEAttribute(tableEClass, 4);
        createEAttribute(tableEClass, 5);
        createEReference(tableEClass, 6);
        createEAttribute(tableEClass, 7);
        createEReference(tableEClass, 8);
        createEReference(tableEClass, 9);
        createEReference(tableEClass, 10);
        createEReference(tableEClass, 11);
        createEReference(tableEClass, 12);
        createEAttribute(tableEClass, 13);
        createEReference(tableEClass, 14);
        createEAttribute(tableEClass, 15);
        createEAttribute(tableEClass, 16);

        // TableRefDT uses the same value and idref layout as the other RefDT classes.
        tableRefDTEClass = createEClass(7);
        createEAttribute(tableRefDTEClass, 0);
        createEReference(tableRefDTEClass, 1);

        // TableRelationship has eight leading attributes, then three references, then versionID,
        // version and id.
        tableRelationshipEClass = createEClass(8);
        createEAttribute(tableRelationshipEClass, 0);
        createEAttribute(tableRelationshipEClass, 1);
        createEAttribute(tableRelationshipEClass, 2);
        createEAttribute(tableRelationshipEClass, 3);
        createEAttribute(tableRelationshipEClass, 4);
        createEAttribute(tableRelationshipEClass, 5);
        createEAttribute(tableRelationshipEClass, 6);
        createEAttribute(tableRelationshipEClass, 7);
        createEReference(tableRelationshipEClass, 8);
        createEReference(tableRelationshipEClass, 9);
        createEReference(tableRelationshipEClass, 10);
        createEAttribute(tableRelationshipEClass, 11);
        createEReference(tableRelationshipEClass, 12);
        createEAttribute(tableRelationshipEClass, 13);

        // TableRelationshipColumn is the only class that begins with two references.
        tableRelationshipColumnEClass = createEClass(9);
        createEReference(tableRelationshipColumnEClass, 0);
        createEReference(tableRelationshipColumnEClass, 1);
        createEAttribute(tableRelationshipColumnEClass, 2);
        createEAttribute(tableRelationshipColumnEClass, 3);
        createEReference(tableRelationshipColumnEClass, 4);
        createEAttribute(tableRelationshipColumnEClass, 5);
    }

    /**
    * Specifies whether the package contents were initialized.
     */
    private boolean isInitialized = false;

    /**
    * Complete the initialization of the package and its
    * meta-model. This method is guarded to have no affect on any invocation but its
    * first.
     */
    public void initializePackageContents() {
        // Initialization sets types on features that must already exist, so it relies on
        // createPackageContents having run. The guard makes later calls return at once.
        if( isInitialized) {
            return;
        }
        // The flag is set before any work, matching the pattern of createPackageContents, so a
        // second call from init() or elsewhere changes nothing.
        isInitialized = true;

        // Initialize package
        setName("table");
        setNsPrefix("");
        // The same URI as the constructor and init(). It becomes the namespace of the package's
        // classes when XML is read and written.
        setNsURI("http://www.ssaglobal.com/businessinterface/repository/table");

        // Obtain other dependent packages
        TypesPackage theTypesPackage =
            (TypesPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types");
        // Dependencies are looked up in the registry by URI, not taken from the locals of init().
        // If a URI is not registered, the lookup returns null and the first getter call on that
        // package below throws NullPointerException.
        DatatypePackage theDatatypePackage =
            (DatatypePackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype");
        // Same capital-I version URI as in init(); a different spelling would make this lookup
        // return null.
        VersionPackage theVersionPackage =
            (VersionPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version");
        // init() touched XMLTypePackage.eINSTANCE before any of this, so the XMLType package's
        // classifiers, such as the ID type used for every id feature, are available.
        XMLTypePackage theXMLTypePackage =
            (XMLTypePackage) EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);
        ApplicationPackage theApplicationPackage =
            (ApplicationPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application");
        // The module package is read only for the Source type of Table's source list.
        ModulePackage theModulePackage =
            (ModulePackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module");

        // Initialize classes and features
        initEClass(columnEClass, Column.class, "Column", !IS_ABSTRACT, !IS_INTERFACE,
                IS_GENERATED_INSTANCE_CLASS);
        // After the feature and its type come the name, the default value literal, the lower and
        // upper bound, the owning Java class, and then the flags. Here name is required (1..1),
        // not unsettable and not an ID.
        initEAttribute(getColumn_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1,
            Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getColumn_Description(), theTypesPackage.getDescriptionDT(), "description",
            null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Required containment: each Column owns exactly one DatatypeRefDT. Containment references
        // do not resolve proxies, so the child is always loaded with its parent.
        initEReference(getColumn_Datatype(), theDatatypePackage.getDatatypeRefDT(), null,
            "datatype", null, 1, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Unsettable means the object tracks whether a value was set explicitly. A position set to
        // the default still counts as set, and unsetting returns it to the not-set state rather
        // than to a chosen number.
        initEAttribute(getColumn_Position(), theTypesPackage.getPositionDT(), "position", null, 1,
            1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getColumn_DefaultValue(), theTypesPackage.getValueDT(), "defaultValue",
            null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Default literal "false" is converted through the IsPrimaryKeyDT type. On Column this is
        // optional (0..1), while Index declares the same attribute as required (1..1).
        initEAttribute(getColumn_IsPrimaryKey(), theTypesPackage.getIsPrimaryKeyDT(),
            "isPrimaryKey", "false", 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Required (1..1) yet given the default "false" and made unsettable, so an object that
        // never sets it still reads the default.
        initEAttribute(getColumn_IsMandatory(), theTypesPackage.getIsMandatoryDT(), "isMandatory",
            "false", 1, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getColumn_Documentation(), theTypesPackage.getDocumentationDT(),
            "documentation", null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getColumn_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null,
            0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Optional containment of a Version object. Adding a Version already held by another
        // container moves it here, because a contained object has exactly one container.
        initEReference(getColumn_Version(), theVersionPackage.getVersion(), null, "version", null,
            0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // With IS_ID and the XMLType ID type, this becomes the class's ID attribute. A resource
        // can then find a Column by this value when an idref is resolved by ID.
        initEAttribute(getColumn_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Column.class,
            !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED,
            IS_ORDERED);

        // ColumnRefDT is the reference type other classes contain to point at a Column, by name
        // text or by idref.
        initEClass(columnRefDTEClass, ColumnRefDT.class, "ColumnRefDT", !IS_ABSTRACT,
            !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getColumnRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1,
            ColumnRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Non-containment reference to Column that resolves proxies. The target may live in
        // another resource and is loaded when first read, unlike the containment references in
        // this package.
        initEReference(getColumnRefDT_Idref(), this.getColumn(), null, "idref", null, 0, 1,
            ColumnRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
            IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(indexEClass, Index.class, "Index", !IS_ABSTRACT, !IS_INTERFACE,
            IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getIndex_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Index.class,
            !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
            !IS_DERIVED, IS_ORDERED);
        initEAttribute(getIndex_Description(), theTypesPackage.getDescriptionDT(), "description",
            null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Required flag with default "false"; unsettable, so a stored explicit "false" is
        // distinguishable from an untouched one.
        initEAttribute(getIndex_IsUnique(), theTypesPackage.getIsUniqueDT(), "isUnique", "false",
            1, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getIndex_IsPrimaryKey(), theTypesPackage.getIsPrimaryKeyDT(),
            "isPrimaryKey", "false", 1, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getIndex_Documentation(), theTypesPackage.getDocumentationDT(),
            "documentation", null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Upper bound -1 means unbounded and lower bound 1 means a valid Index needs at least one
        // IndexColumn. Bounds are checked by validation; the list itself can still be empty at
        // runtime.
        initEReference(getIndex_IndexColumn(), this.getIndexColumn(), null, "indexColumn", null, 1,
            -1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getIndex_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0,
            1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getIndex_Version(), theVersionPackage.getVersion(), null, "version", null, 0,
            1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getIndex_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Index.class,
            !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED,
            IS_ORDERED);

        initEClass(indexColumnEClass, IndexColumn.class, "IndexColumn", !IS_ABSTRACT, !IS_INTERFACE,
            IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getIndexColumn_Position(), theTypesPackage.getPositionDT(), "position", null,
            1, 1, IndexColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // IndexColumn contains a ColumnRefDT instead of referencing a Column directly. The Column
        // is reached through that object's idref, which keeps the Table's Column list as the only
        // container of columns.
        initEReference(getIndexColumn_Column(), this.getColumnRefDT(), null, "column", null, 1, 1,
            IndexColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Default literal "asc" is converted through SortingOrderDT; the attribute is required and
        // unsettable.
        initEAttribute(getIndexColumn_SortingOrder(), theTypesPackage.getSortingOrderDT(),
            "sortingOrder", "asc", 1, 1, IndexColumn.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getIndexColumn_Documentation(), theTypesPackage.getDocumentationDT(),
            "documentation", null, 0, 1, IndexColumn.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getIndexColumn_VersionID(), theTypesPackage.getVersionIDDT(), "versionID",
            null, 0, 1, IndexColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getIndexColumn_Version(), theVersionPackage.getVersion(), null, "version",
            null, 0, 1, IndexColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getIndexColumn_Id(), theXMLTypePackage.getID(), "id", null, 0, 1,
            IndexColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(interactionPointEClass, InteractionPoint.class, "InteractionPoint", !IS_ABSTRACT,
            !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getInteractionPoint_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1,
            InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteractionPoint_Description(), theTypesPackage.getDescriptionDT(),
            "description", null, 0, 1, InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Same contained DatatypeRefDT as Column, but optional here (0..1) instead of required.
        initEReference(getInteractionPoint_Datatype(), theDatatypePackage.getDatatypeRefDT(), null,
            "datatype", null, 0, 1, InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
            !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteractionPoint_DefaultValue(), theTypesPackage.getValueDT(),
            "defaultValue", null, 0, 1, InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Required action with default literal "ENTER", converted through ActionDT; unsettable
        // like the other defaulted flags.
        initEAttribute(getInteractionPoint_Action(), theTypesPackage.getActionDT(), "action",
            "ENTER", 1, 1, InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Optional free-text attribute typed by AdditionalInstructionsDT; it has no default and is
        // not unsettable.
        initEAttribute(getInteractionPoint_AdditionalInstructions(),
            theTypesPackage.getAdditionalInstructionsDT(), "additionalInstructions", null, 0, 1,
            InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteractionPoint_Documentation(), theTypesPackage.getDocumentationDT(),
            "documentation", null, 0, 1, InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteractionPoint_VersionID(), theTypesPackage.getVersionIDDT(),
            "versionID", null, 0, 1, InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getInteractionPoint_Version(), theVersionPackage.getVersion(), null,
            "version", null, 0, 1, InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
            !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteractionPoint_Id(), theXMLTypePackage.getID(), "id", null, 0, 1,
            InteractionPoint.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(interactionPointRefDTEClass, InteractionPointRefDT.class,
            "InteractionPointRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getInteractionPointRefDT_Value(), theTypesPackage.getNameDT(), "value", null,
            0, 1, InteractionPointRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Same idref pattern as ColumnRefDT: a non-containment reference, resolved through
        // proxies, to an InteractionPoint.
        initEReference(getInteractionPointRefDT_Idref(), this.getInteractionPoint(), null, "idref",
            null, 0, 1, InteractionPointRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(tableEClass, Table.class, "Table", !IS_ABSTRACT, !IS_INTERFACE,
            IS_GENERATED_INSTANCE_CLASS);
        // Required containment of an ApplicationRefDT from the application package.
        initEReference(getTable_Application(), theApplicationPackage.getApplicationRefDT(), null,
            "application", null, 1, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTable_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Table.class,
            !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
            !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTable_Description(), theTypesPackage.getDescriptionDT(), "description",
            null, 0, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Required type with default literal "table", converted through TableTypeDT; unsettable so
        // an explicit "table" is remembered as set.
        initEAttribute(getTable_Type(), theTypesPackage.getTableTypeDT(), "type", "table", 1, 1,
            Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Required isReadOnly with default "false", unsettable like the other flag attributes in
        // this model.
        initEAttribute(getTable_IsReadOnly(), theTypesPackage.getIsReadOnlyDT(), "isReadOnly",
            "false", 1, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTable_Query(), theTypesPackage.getQueryDT(), "query", null, 0, 1,
            Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // base is a contained TableRefDT, optional. It names another Table through its idref
        // rather than containing that Table.
        initEReference(getTable_Base(), this.getTableRefDT(), null, "base", null, 0, 1, Table.class,
            !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
            !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTable_Documentation(), theTypesPackage.getDocumentationDT(),
            "documentation", null, 0, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Unbounded, possibly empty containment list. Removing a Column from it detaches that
        // Column from the Table.
        initEReference(getTable_Column(), this.getColumn(), null, "column", null, 0, -1,
            Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getTable_TableRelationship(), this.getTableRelationship(), null,
            "tableRelationship", null, 0, -1, Table.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
            !IS_DERIVED, IS_ORDERED);
        // The index list follows the same 0..-1 containment pattern as column and
        // tableRelationship.
        initEReference(getTable_Index(), this.getIndex(), null, "index", null, 0, -1, Table.class,
            !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
            !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getTable_InteractionPoint(), this.getInteractionPoint(), null,
            "interactionPoint", null, 0, -1, Table.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
            !IS_DERIVED, IS_ORDERED);
        // Unbounded containment list typed by the module package's Source class.
        initEReference(getTable_Source(), theModulePackage.getSource(), null, "source", null, 0, -1,
            Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTable_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0,
            1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getTable_Version(), theVersionPackage.getVersion(), null, "version", null, 0,
            1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Table's ID attribute, typed by XMLType ID like every other id in this package.
        initEAttribute(getTable_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Table.class,
            !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED,
            IS_ORDERED);
        // Optional plain attribute with no default. The annotations map it to an XML attribute
        // rather than a child element.
        initEAttribute(getTable_SchemaVersion(), theTypesPackage.getSchemaVersionDT(),
            "schemaVersion", null, 0, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(tableRefDTEClass, TableRefDT.class, "TableRefDT", !IS_ABSTRACT, !IS_INTERFACE,
            IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getTableRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1,
            TableRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
            IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // TableRefDT's idref targets Table itself, non-containment and resolved through proxies,
        // so related tables can live in other resources.
        initEReference(getTableRefDT_Idref(), this.getTable(), null, "idref", null, 0, 1,
            TableRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
            IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(tableRelationshipEClass, TableRelationship.class, "TableRelationship",
            !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getTableRelationship_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1,
            TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTableRelationship_Description(), theTypesPackage.getDescriptionDT(),
            "description", null, 0, 1, TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTableRelationship_Position(), theTypesPackage.getPositionDT(),
            "position", null, 0, 1, TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Required type with no default literal, typed by RelationshipTypeDT; unlike the other
        // required defaulted attributes, an untouched value is simply absent.
        initEAttribute(getTableRelationship_Type(), theTypesPackage.getRelationshipTypeDT(), "type",
            null, 1, 1, TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Optional flag with default "false", typed by RefIntCheckDT.
        initEAttribute(getTableRelationship_ReferentialIntegrityCheck(),
            theTypesPackage.getRefIntCheckDT(), "referentialIntegrityCheck", "false", 0, 1,
            TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE,
            !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // updateRule and deleteRule share ReferenceRuleDT and the default "noAction"; both are
        // optional and unsettable.
        initEAttribute(getTableRelationship_UpdateRule(), theTypesPackage.getReferenceRuleDT(),
            "updateRule", "noAction", 0, 1, TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTableRelationship_DeleteRule(), theTypesPackage.getReferenceRuleDT(),
            "deleteRule", "noAction", 0, 1, TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTableRelationship_Documentation(), theTypesPackage.getDocumentationDT(),
            "documentation", null, 0, 1, TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // At least one relationship column is required (lower bound 1, upper bound unbounded);
        // each is owned by the relationship.
        initEReference(getTableRelationship_TableRelationshipColumn(),
            this.getTableRelationshipColumn(), null, "tableRelationshipColumn", null, 1, -1,
            TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // toTable is a contained TableRefDT, so the target table is reached through an idref, as
        // with Table's base.
        initEReference(getTableRelationship_ToTable(), this.getTableRefDT(), null, "toTable", null,
            0, 1, TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Unlike toTable, this reference is typed by Table itself and is containment. A Table
        // assigned here becomes owned by the relationship and leaves any previous container.
        initEReference(getTableRelationship_Table(), this.getTable(), null, "table", null, 0, 1,
            TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
            !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTableRelationship_VersionID(), theTypesPackage.getVersionIDDT(),
            "versionID", null, 0, 1, TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getTableRelationship_Version(), theVersionPackage.getVersion(), null,
            "version", null, 0, 1, TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
            !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTableRelationship_Id(), theXMLTypePackage.getID(), "id", null, 0, 1,
            TableRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
            IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(tableRelationshipColumnEClass, TableRelationshipColumn.class,
            "TableRelationshipColumn", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // from and to are each a required contained ColumnRefDT; a relationship column pairs two
        // columns through their idrefs.
        initEReference(getTableRelationshipColumn_From(), this.getColumnRefDT(), null, "from", null,
            1, 1, TableRelationshipColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getTableRelationshipColumn_To(), this.getColumnRefDT(), null, "to", null, 1,
            1, TableRelationshipColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Optional documentation attribute, configured the same way as on every other class here.
        initEAttribute(getTableRelationshipColumn_Documentation(), theTypesPackage
            .getDocumentationDT(), "documentation", null, 0, 1, TableRelationshipColumn.class,
            !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
            !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTableRelationshipColumn_VersionID(), theTypesPackage.getVersionIDDT(),
            "versionID", null, 0, 1, TableRelationshipColumn.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getTableRelationshipColumn_Version(), theVersionPackage.getVersion(), null,
            "version", null, 0, 1, TableRelationshipColumn.class, !IS_TRANSIENT, !IS_VOLATILE,
            IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
            !IS_DERIVED, IS_ORDERED);
        // After this last feature the package is placed in a resource under its namespace URI, so
        // references to these classes serialize against that URI. The annotations are added last
        // because they reach every feature through the getters.
        initEAttribute(getTableRelationshipColumn_Id(), theXMLTypePackage.getID(), "id", null, 0, 1,
            TableRelationshipColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
            !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // Create resource
        createResource("http://www.ssaglobal.com/businessinterface/repository/table");

        // Create annotations
        // http:///org/eclipse/emf/ecore/util/ExtendedMetaData
        createExtendedMetaDataAnnotations();
    }

    /**
    * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
     */
    protected void createExtendedMetaDataAnnotations() {
        // Every annotation below uses this source key. Each string array is a flat list of
        // alternating keys and values, read in pairs.
        String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
        // On a class, "name" sets the XML type name and "elementOnly" gives it element-only
        // content: child elements, with no text between them.
        addAnnotation(columnEClass, source, new String[] {
            "name", "Column",
            "kind", "elementOnly"
         });
        // On a feature, kind "element" serializes it as a child element with the given name.
        addAnnotation(getColumn_Name(), source, new String[] {
            "kind", "element",
            "name", "name"
         });
        addAnnotation(getColumn_Description(), source, new String[] {
            "kind", "element",
            "name", "description"
         });
        // The contained DatatypeRefDT is written as a child element named "datatype".
        addAnnotation(getColumn_Datatype(), source, new String[] {
            "kind", "element",
            "name", "datatype"
         });
        addAnnotation(getColumn_Position(), source, new String[] {
            "kind", "element",
            "name", "position"
         });
        addAnnotation(getColumn_DefaultValue(), source, new String[] {
            "kind", "element",
            "name", "defaultValue"
         });
        addAnnotation(getColumn_IsPrimaryKey(), source, new String[] {
            "kind", "element",
            "name", "isPrimaryKey"
         });
        addAnnotation(getColumn_IsMandatory(), source, new String[] {
            "kind", "element",
            "name", "isMandatory"
         });
        addAnnotation(getColumn_Documentation(), source, new String[] {
            "kind", "element",
            "name", "documentation"
         });
        addAnnotation(getColumn_VersionID(), source, new String[] {
            "kind", "element",
            "name", "versionID"
         });
        // The XML element name "Version" differs in case from the feature name "version".
        // Documents use the annotation's name, so renaming the feature in code does not change the
        // XML.
        addAnnotation(getColumn_Version(), source, new String[] {
            "kind", "element",
            "name", "Version"
         });
        // kind "attribute" writes id as an XML attribute on the Column element, where resources
        // look for it when resolving idrefs.
        addAnnotation(getColumn_Id(), source, new String[] {
            "kind", "attribute",
            "name", "id"
         });
        // kind "simple" gives the RefDT class simple content: element text, with no child
        // elements. Its XML type name starts with a lowercase letter.
        addAnnotation(columnRefDTEClass, source, new String[] {
            "name", "columnRefDT",
            "kind", "simple"
         });
        // This simple-content value feature holds the element's text, which is how the reference's
        // name is carried.
        addAnnotation(getColumnRefDT_Value(), source, new String[] {
            "name", ":0",
            "kind", "simple"
         });
        // The idref reference is written as an XML attribute named "idref" on the same element as
        // the text value.
        addAnnotation(getColumnRefDT_Idref(), source, new String[] {
            "kind", "attribute",
            "name", "idref"
         });
        // Index maps the same way as Column: element-only content, with its own XML type name.
        addAnnotation(indexEClass, source, new String[] {
            "name", "Index",
            "kind", "elementOnly"
         });
        addAnnotation(getIndex_Name(), source, new String[] {
            "kind", "element",
            "name", "name"
         });
        addAnnotation(getIndex_Description(), source, new String[] {
            "kind", "element",
            "name", "description"
         });
        addAnnotation(getIndex_IsUnique(), source, new String[] {
            "kind", "element",
            "name", "isUnique"
         });
        addAnnotation(getIndex_IsPrimaryKey(), source, new String[] {
            "kind", "element",
            "name", "isPrimaryKey"
         });
        addAnnotation(getIndex_Documentation(), source, new String[] {
            "kind", "element",
            "name", "documentation"
         });
        // The contained index columns appear as repeated child elements named "IndexColumn",
        // capitalized unlike the feature name.
        addAnnotation(getIndex_IndexColumn(), source, new String[] {
            "kind", "element",
            "name", "IndexColumn"
         });
        addAnnotation(getIndex_VersionID(), source, new String[] {
            "kind", "element",
            "name", "versionID"
         });
        addAnnotation(getIndex_Version(), source, new String[] {
            "kind", "element",
            "name", "Version"
         });
        addAnnotation(getIndex_Id(), source, new String[] {
            "kind", "attribute",
            "name", "id"
         });
        // IndexColumn is element-only content; each entry's fields become child elements.
        addAnnotation(indexColumnEClass, source, new String[] {
            "name", "IndexColumn",
            "kind", "elementOnly"
         });
        addAnnotation(getIndexColumn_Position(), source, new String[] {
            "kind", "element",
            "name", "position"
         });
        // The contained ColumnRefDT becomes a "column" child whose text is the value and whose
        // idref is an attribute.
        addAnnotation(getIndexColumn_Column(), source, new String[] {
            "kind", "element",
            "name", "column"
         });
        addAnnotation(getIndexColumn_SortingOrder(), source, new String[] {
            "kind", "element",
            "name", "sortingOrder"
         });
        addAnnotation(getIndexColumn_Documentation(), source, new String[] {
            "kind", "element",
            "name", "documentation"
         });
        addAnnotation(getIndexColumn_VersionID(), source, new String[] {
            "kind", "element",
            "name", "versionID"
         });
        addAnnotation(getIndexColumn_Version(), source, new String[] {
            "kind", "element",
            "name", "Version"
         });
        // As on every class, id is an attribute, not a child element.
        addAnnotation(getIndexColumn_Id(), source, new String[] {
            "kind", "attribute",
            "name", "id"
         });
        // InteractionPoint uses element-only content like the other main classes.
        addAnnotation(interactionPointEClass, source, new String[] {
            "name", "InteractionPoint",
            "kind", "elementOnly"
         });
        addAnnotation(getInteractionPoint_Name(), source, new String[] {
            "kind", "element",
            "name", "name"
         });
        addAnnotation(getInteractionPoint_Description(), source, new String[] {
            "kind", "element",
            "name", "description"
         });
        addAnnotation(getInteractionPoint_Datatype(), source, new String[] {
            "kind", "element",
            "name", "datatype"
         });
        addAnnotation(getInteractionPoint_DefaultValue(), source, new String[] {
            "kind", "element",
            "name", "defaultValue"
         });
        addAnnotation(getInteractionPoint_Action(), source, new String[] {
            "kind", "element",
            "name", "action"
         });
        addAnnotation(getInteractionPoint_AdditionalInstructions(), source, new String[] {
            "kind", "element",
            "name", "additionalInstructions"
         });
        addAnnotation(getInteractionPoint_Documentation(), source, new String[] {
            "kind", "element",
            "name", "documentation"
         });
        addAnnotation(getInteractionPoint_VersionID(), source, new String[] {
            "kind", "element",
            "name", "versionID"
         });
        // Written as a "Version" element, matching the capitalization used on every class.
        addAnnotation(getInteractionPoint_Version(), source, new String[] {
            "kind", "element",
            "name", "Version"
         });
        addAnnotation(getInteractionPoint_Id(), source, new String[] {
            "kind", "attribute",
            "name", "id"
         });
        // InteractionPointRefDT uses the same simple-content layout as columnRefDT.
        addAnnotation(interactionPointRefDTEClass, source, new String[] {
            "name", "interactionPointRefDT",
            "kind", "simple"
         });
        // Text content of the interaction point reference.
        addAnnotation(getInteractionPointRefDT_Value(), source, new String[] {
            "name", ":0",
            "kind", "simple"
         });
        // Attribute carrying the idref to the InteractionPoint.
        addAnnotation(getInteractionPointRefDT_Idref(), source, new String[] {
            "kind", "attribute",
            "name", "idref"
         });
        // Table maps to the XML type "Table" with element-only content.
        addAnnotation(tableEClass, source, new String[] {
            "name", "Table",
            "kind", "elementOnly"
         });
        // The contained ApplicationRefDT is written as an "application" child element.
        addAnnotation(getTable_Application(), source, new String[] {
            "kind", "element",
            "name", "application"
         });
        addAnnotation(getTable_Name(), source, new String[] {
            "kind", "element",
            "name", "name"
         });
        addAnnotation(getTable_Description(), source, new String[] {
            "kind", "element",
            "name", "description"
         });
        addAnnotation(getTable_Type(), source, new String[] {
            "kind", "element",
            "name", "type"
         });
        addAnnotation(getTable_IsReadOnly(), source, new String[] {
            "kind", "element",
            "name", "isReadOnly"
         });
        addAnnotation(getTable_Query(), source, new String[] {
            "kind", "element",
            "name", "query"
         });
        // base is written as a "base" child element holding a tableRefDT value.
        addAnnotation(getTable_Base(), source, new String[] {
            "kind", "element",
            "name", "base"
         });
        addAnnotation(getTable_Documentation(), source, new String[] {
            "kind", "element",
            "name", "documentation"
         });
        // The list references use capitalized element names: "Column" here, then
        // "TableRelationship", "Index", "InteractionPoint" and "Source". Each list entry is one
        // repeated element.
        addAnnotation(getTable_Column(), source, new String[] {
            "kind", "element",
            "name", "Column"
         });
        addAnnotation(getTable_TableRelationship(), source, new String[] {
            "kind", "element",
            "name", "TableRelationship"
         });
        addAnnotation(getTable_Index(), source, new String[] {
            "kind", "element",
            "name", "Index"
         });
        addAnnotation(getTable_InteractionPoint(), source, new String[] {
            "kind", "element",
            "name", "InteractionPoint"
         });
        // Source entries from the module package appear as repeated "Source" elements.
        addAnnotation(getTable_Source(), source, new String[] {
            "kind", "element",
            "name", "Source"
         });
        addAnnotation(getTable_VersionID(), source, new String[] {
            "kind", "element",
            "name", "versionID"
         });
        addAnnotation(getTable_Version(), source, new String[] {
            "kind", "element",
            "name", "Version"
         });
        addAnnotation(getTable_Id(), source, new String[] {
            "kind", "attribute",
            "name", "id"
         });
        // schemaVersion and id are the only Table features written as XML attributes.
        addAnnotation(getTable_SchemaVersion(), source, new String[] {
            "kind", "attribute",
            "name", "schemaVersion"
         });
        // TableRefDT is a simple-content type like the other RefDT classes.
        addAnnotation(tableRefDTEClass, source, new String[] {
            "name", "tableRefDT",
            "kind", "simple"
         });
        // Text content naming the referenced table.
        addAnnotation(getTableRefDT_Value(), source, new String[] {
            "name", ":0",
            "kind", "simple"
         });
        // Attribute carrying the idref to the Table.
        addAnnotation(getTableRefDT_Idref(), source, new String[] {
            "kind", "attribute",
            "name", "idref"
         });
        // TableRelationship uses element-only content.
        addAnnotation(tableRelationshipEClass, source, new String[] {
            "name", "TableRelationship",
            "kind", "elementOnly"
         });
        addAnnotation(getTableRelationship_Name(), source, new String[] {
            "kind", "element",
            "name", "name"
         });
        addAnnotation(getTableRelationship_Description(), source, new String[] {
            "kind", "element",
            "name", "description"
         });
        addAnnotation(getTableRelationship_Position(), source, new String[] {
            "kind", "element",
            "name", "position"
         });
        addAnnotation(getTableRelationship_Type(), source, new String[] {
            "kind", "element",
            "name", "type"
         });
        addAnnotation(getTableRelationship_ReferentialIntegrityCheck(), source, new String[] {
            "kind", "element",
            "name", "referentialIntegrityCheck"
         });
        addAnnotation(getTableRelationship_UpdateRule(), source, new String[] {
            "kind", "element",
            "name", "updateRule"
         });
        addAnnotation(getTableRelationship_DeleteRule(), source, new String[] {
            "kind", "element",
            "name", "deleteRule"
         });
        addAnnotation(getTableRelationship_Documentation(), source, new String[] {
            "kind", "element",
            "name", "documentation"
         });
        // Relationship columns appear as repeated "TableRelationshipColumn" elements.
        addAnnotation(getTableRelationship_TableRelationshipColumn(), source, new String[] {
            "kind", "element",
            "name", "TableRelationshipColumn"
         });
        // toTable is written as a "toTable" child holding a tableRefDT value.
        addAnnotation(getTableRelationship_ToTable(), source, new String[] {
            "kind", "element",
            "name", "toTable"
         });
        // The contained Table is written as a "Table" child element.
        addAnnotation(getTableRelationship_Table(), source, new String[] {
            "kind", "element",
            "name", "Table"
         });
        addAnnotation(getTableRelationship_VersionID(), source, new String[] {
            "kind", "element",
            "name", "versionID"
         });
        addAnnotation(getTableRelationship_Version(), source, new String[] {
            "kind", "element",
            "name", "Version"
         });
        addAnnotation(getTableRelationship_Id(), source, new String[] {
            "kind", "attribute",
            "name", "id"
         });
        // TableRelationshipColumn uses element-only content.
        addAnnotation(tableRelationshipColumnEClass, source, new String[] {
            "name", "TableRelationshipColumn",
            "kind", "elementOnly"
         });
        // from and to are each written as a child element holding a columnRefDT value: text plus
        // an idref attribute.
        addAnnotation(getTableRelationshipColumn_From(), source, new String[] {
            "kind", "element",
            "name", "from"
         });
        addAnnotation(getTableRelationshipColumn_To(), source, new String[] {
            "kind", "element",
            "name", "to"
         });
        addAnnotation(getTableRelationshipColumn_Documentation(), source, new String[] {
            "kind", "element",
            "name", "documentation"
         });
        addAnnotation(getTableRelationshipColumn_VersionID(), source, new String[] {
            "kind", "element",
            "name", "versionID"
         });
        addAnnotation(getTableRelationshipColumn_Version(), source, new String[] {
            "kind", "element",
            "name", "Version"
         });
        // Last annotation: like every other class here, the relationship column's id is an XML
        // attribute.
        addAnnotation(getTableRelationshipColumn_Id(), source, new String[] {
            "kind", "attribute",
            "name", "id"
         });
    }

}
