/*
 * Builds, registers and freezes the EMF metamodel for business interface definitions: seventeen
 * classes, one enum and seven data types, mapped to XML by extended-metadata annotations. The
 * static init() is the entry point; it drives a two-phase setup across this package and nine
 * sibling packages, calling createPackageContents on all of them before any
 * initializePackageContents, because features here are typed by classifiers owned by other
 * packages. createPackageContents fills the private classifier fields and adds features in a fixed
 * order. The public getters read those fields and pick features by position in each class's own
 * feature list, so creation order and getter indexes must stay in step.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationPackageImpl;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventNameDT;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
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
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class BusinessinterfacedefinitionPackageImpl extends EPackageImpl implements BusinessinterfacedefinitionPackage {
  /**
   * Handle to the Attribute class, created as classifier 0. Like every classifier field below, it
   * stays null until createPackageContents runs. The class getter returns null before then, and
   * each feature getter dereferences the field, so calling one earlier throws
   * NullPointerException.
   */
  private EClass attributeEClass = null;

  /**
   * Handle to the AttributeRefDT class, classifier 1. The eight fields ending in RefDTEClass all
   * get the same two-feature shape later: a name-typed text value and an idref cross reference to
   * an object of the named class.
   */
  private EClass attributeRefDTEClass = null;

  /**
   * Handle to the AttributeRelationship class, classifier 2; its instances are held in the
   * many-valued attributeRelationship containment list of Attribute.
   */
  private EClass attributeRelationshipEClass = null;

  private EClass attributeRelationshipRefDTEClass = null;

  /**
   * Handle to the BusinessInterfaceDefinition class, classifier 4. initializePackageContents adds
   * Component as its supertype, so its instances carry Component's twelve features as well as
   * their own nine.
   */
  private EClass businessInterfaceDefinitionEClass = null;

  private EClass businessInterfaceDefinitionRefDTEClass = null;

  /**
   * Handle to the Component class, classifier 6. It is created after its subclass
   * BusinessInterfaceDefinition; creation order does not matter here because supertypes are linked
   * only in initializePackageContents.
   */
  private EClass componentEClass = null;

  private EClass componentRefDTEClass = null;

  /**
   * Handle to the Event class, classifier 8, held in the event containment list of
   * BusinessInterfaceDefinition.
   */
  private EClass eventEClass = null;

  private EClass eventRefDTEClass = null;

  /**
   * Handle to the Method class, classifier 10, held in the method list of
   * BusinessInterfaceDefinition; a Method in turn contains a list of MethodArgument objects.
   */
  private EClass methodEClass = null;

  /**
   * Handle to the MethodArgument class, classifier 11, the largest feature set after Attribute and
   * Relationship with fourteen features.
   */
  private EClass methodArgumentEClass = null;

  private EClass methodArgumentRefDTEClass = null;

  private EClass methodRefDTEClass = null;

  /**
   * Handle to the Relationship class, classifier 14, held in Component's relationship list; it has
   * fifteen features, the most of any class here.
   */
  private EClass relationshipEClass = null;

  /**
   * Handle to the RelationshipAttribute class, classifier 15, whose first two features are
   * required from/to AttributeRefDT wrappers.
   */
  private EClass relationshipAttributeEClass = null;

  private EClass relationshipRefDTEClass = null;

  /**
   * Enum classifier 17. It receives eight literals, in a fixed order, in initializePackageContents
   * and types the name of every Event.
   */
  private EEnum eventNameDTEEnum = null;

  /**
   * Data type 18, registered against the same EventNameDT Java class as the enum and annotated as
   * its ":Object" variant.
   */
  private EDataType eventNameDTObjectEDataType = null;

  /**
   * Data type 19, backed by primitive boolean; it types the isHidden feature of both Attribute and
   * Component.
   */
  private EDataType isHiddenDTEDataType = null;

  /**
   * Data type 20, the Boolean wrapper form of isHiddenDT; no feature in this package is typed by
   * it.
   */
  private EDataType isHiddenDTObjectEDataType = null;

  /**
   * Data type 21, primitive boolean, typing only Attribute.isSpecialImplNeeded.
   */
  private EDataType isSpecialImplNeededDTEDataType = null;

  private EDataType isSpecialImplNeededDTObjectEDataType = null;

  /**
   * Data type 23, primitive boolean, typing only Component.splitAllowed; the matching object form
   * is data type 24.
   */
  private EDataType isSplitAllowedDTEDataType = null;

  private EDataType isSplitAllowedDTObjectEDataType = null;

  /**
   * Creates an instance of the model <b>Package</b>.
   * <p>Note: the correct way to create the package is via the static
   * factory method {@link #init init()}, which also performs
   * initialization of the package, or returns the registered package,
   * if one already exists.
   * @see #init()
   */
  private BusinessinterfacedefinitionPackageImpl() {
    // The constructor is private, so within this class only init() makes an instance. The
    // namespace URI passed here also appears in init(), initializePackageContents and
    // createResource; all uses must stay identical, or registry lookups miss this package.
    super("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition", BusinessinterfacedefinitionFactory.eINSTANCE);
  }

  /**
   * Class-wide flag, unlike the per-instance isCreated and isInitialized below. It is set once in
   * init() and never cleared.
   */
  private static boolean isInited = false;

  /**
   * Creates, registers, and initializes the <b>Package</b> for this
   * model, and for any others upon which it depends.  Simple
   * dependencies are satisfied by calling this method on all
   * dependent packages before doing anything else.  This method drives
   * initialization for interdependent packages directly, in parallel
   * with this package, itself.
   * <p>The packages are initialized in two steps:
   * meta-model objects for all of the packages are created before any
   * are initialized, since one package's meta-model objects may refer to
   * those of another.
   * <p>Invocation of this method will not affect any packages that have
   * already been initialized.
   * @see #createPackageContents()
   * @see #initializePackageContents()
   */
  public static BusinessinterfacedefinitionPackage init()
  {
    // Later calls return whatever the global registry holds under the namespace URI. getEPackage
    // resolves a registered descriptor if there is one. The cast throws ClassCastException if
    // something other than this package type is registered there.
    if (isInited) return (BusinessinterfacedefinitionPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition");

    // Obtain or create and register package
    BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof BusinessinterfacedefinitionPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") : new BusinessinterfacedefinitionPackageImpl());

    // The lookup just above uses the registry's raw map get, which does not resolve descriptors:
    // only an existing BusinessinterfacedefinitionPackageImpl is reused, and anything else leads
    // to a fresh instance. The flag is set before any sibling package is touched. If obtaining a
    // sibling re-enters init(), the early return is taken instead of building and initialising a
    // second instance.
    isInited = true;

    // Initialize simple dependencies
    XMLTypePackage.eINSTANCE.eClass();

    // Obtain or create and register interdependencies
    TypesPackageImpl theTypesPackage = (TypesPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") : TypesPackage.eINSTANCE);
    // Each sibling lookup prefers a registry entry that is already the implementation class, and
    // otherwise falls back to the interface's eINSTANCE. Either way the result is cast to the Impl
    // type, because the two phase methods below are called on it directly. XMLTypePackage, just
    // above, is only touched through eClass() as a simple dependency and is not driven through the
    // phases.
    ApplicationPackageImpl theApplicationPackage = (ApplicationPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") instanceof ApplicationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") : ApplicationPackage.eINSTANCE);
    VersionPackageImpl theVersionPackage = (VersionPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") : VersionPackage.eINSTANCE);
    TablePackageImpl theTablePackage = (TablePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") instanceof TablePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") : TablePackage.eINSTANCE);
    DatatypePackageImpl theDatatypePackage = (DatatypePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof DatatypePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") : DatatypePackage.eINSTANCE);
    ModulePackageImpl theModulePackage = (ModulePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") instanceof ModulePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") : ModulePackage.eINSTANCE);
    BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage = (BusinessinterfaceimplementationPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") instanceof BusinessinterfaceimplementationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") : BusinessinterfaceimplementationPackage.eINSTANCE);
    BiPackageImpl theBiPackage = (BiPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") instanceof BiPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") : BiPackage.eINSTANCE);
    // Nine siblings in total: types, application, version, table, datatype, module,
    // implementation, bi and test. Together with this package, ten packages go through the phases
    // below.
    TestPackageImpl theTestPackage = (TestPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") instanceof TestPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") : TestPackage.eINSTANCE);

    // Create package meta-data objects
    theBusinessinterfacedefinitionPackage.createPackageContents();
    // Phase one creates classifiers and empty features for all ten packages before any of them is
    // initialised. This package's initializePackageContents calls methods such as
    // theTypesPackage.getNameDT(), which only work once the types package has created its
    // classifiers. The isCreated guard makes a repeated call on this package a no-op.
    theTypesPackage.createPackageContents();
    theApplicationPackage.createPackageContents();
    theVersionPackage.createPackageContents();
    theTablePackage.createPackageContents();
    theDatatypePackage.createPackageContents();
    theModulePackage.createPackageContents();
    theBusinessinterfaceimplementationPackage.createPackageContents();
    theBiPackage.createPackageContents();
    theTestPackage.createPackageContents();

    // Initialize created meta-data
    theBusinessinterfacedefinitionPackage.initializePackageContents();
    // Phase two sets names, types, bounds and annotations. This package's own
    // initializePackageContents does not use the locals above. It looks the types, datatype and
    // version packages up again in the registry, so they must be registered under their URIs by
    // then, or the first use of a null lookup fails.
    theTypesPackage.initializePackageContents();
    theApplicationPackage.initializePackageContents();
    theVersionPackage.initializePackageContents();
    theTablePackage.initializePackageContents();
    theDatatypePackage.initializePackageContents();
    theModulePackage.initializePackageContents();
    theBusinessinterfaceimplementationPackage.initializePackageContents();
    theBiPackage.initializePackageContents();
    // Only this package is frozen next; the siblings were initialised here but are left unfrozen
    // by this method.
    theTestPackage.initializePackageContents();

    // Mark meta-data to indicate it can't be changed
    theBusinessinterfacedefinitionPackage.freeze();


    // Update the registry and return the package
    EPackage.Registry.INSTANCE.put("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition", theBusinessinterfacedefinitionPackage);
    // The instance was just put into the registry under its URI. Any later init() call takes the
    // early return and gets this same object back from the registry.
    return theBusinessinterfacedefinitionPackage;
  }


  /**
   * Class getters return the field filled by createPackageContents, or null before it has run. The
   * getters for the other sixteen classes, the enum and the data types follow the same pattern.
   */
  @Override
  public EClass getAttribute() {
    return attributeEClass;
  }

  @Override
  public EAttribute getAttribute_Name() {
    // Feature getters index getEStructuralFeatures(), which lists only the class's own features in
    // creation order. Attribute gets seventeen create calls with ids 0 to 16, so index 0 is name
    // and index 16 is id. Reordering those calls without updating these indexes returns the wrong
    // feature. If an attribute and a reference trade places, the cast throws ClassCastException.
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EAttribute getAttribute_Description() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EAttribute getAttribute_Position() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(2);
  }

  @Override
  public EAttribute getAttribute_Type() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(3);
  }

  @Override
  public EReference getAttribute_Datatype() {
    // Index 4 comes from a createEReference call, so the EReference cast holds. In Attribute the
    // references are at 4, 12, 13 and 15, and every other index is an attribute.
    return (EReference)attributeEClass.getEStructuralFeatures().get(4);
  }

  @Override
  public EAttribute getAttribute_DefaultValue() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(5);
  }

  @Override
  public EAttribute getAttribute_IsIdentifier() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(6);
  }

  @Override
  public EAttribute getAttribute_IsMandatory() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(7);
  }

  @Override
  public EAttribute getAttribute_IsReadOnly() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(8);
  }

  @Override
  public EAttribute getAttribute_IsHidden() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(9);
  }

  @Override
  public EAttribute getAttribute_IsSpecialImplNeeded() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(10);
  }

  @Override
  public EAttribute getAttribute_Documentation() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(11);
  }

  @Override
  public EReference getAttribute_ParentAttribute() {
    return (EReference)attributeEClass.getEStructuralFeatures().get(12);
  }

  @Override
  public EReference getAttribute_AttributeRelationship() {
    return (EReference)attributeEClass.getEStructuralFeatures().get(13);
  }

  @Override
  public EAttribute getAttribute_VersionID() {
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(14);
  }

  @Override
  public EReference getAttribute_Version() {
    return (EReference)attributeEClass.getEStructuralFeatures().get(15);
  }

  @Override
  public EAttribute getAttribute_Id() {
    // Index 16 is the last of Attribute's seventeen features and the only one initialised with the
    // ID flag.
    return (EAttribute)attributeEClass.getEStructuralFeatures().get(16);
  }

  @Override
  public EClass getAttributeRefDT() {
    return attributeRefDTEClass;
  }

  @Override
  public EAttribute getAttributeRefDT_Value() {
    // Every RefDT class is created with an attribute at index 0 and a reference at index 1. The
    // Value getters therefore cast index 0 to EAttribute, and the Idref getters cast index 1 to
    // EReference.
    return (EAttribute)attributeRefDTEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EReference getAttributeRefDT_Idref() {
    return (EReference)attributeRefDTEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EClass getAttributeRelationship() {
    return attributeRelationshipEClass;
  }

  @Override
  public EAttribute getAttributeRelationship_Name() {
    return (EAttribute)attributeRelationshipEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EAttribute getAttributeRelationship_Description() {
    return (EAttribute)attributeRelationshipEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EAttribute getAttributeRelationship_Position() {
    return (EAttribute)attributeRelationshipEClass.getEStructuralFeatures().get(2);
  }

  @Override
  public EReference getAttributeRelationship_Attribute() {
    return (EReference)attributeRelationshipEClass.getEStructuralFeatures().get(3);
  }

  @Override
  public EAttribute getAttributeRelationship_Documentation() {
    return (EAttribute)attributeRelationshipEClass.getEStructuralFeatures().get(4);
  }

  @Override
  public EAttribute getAttributeRelationship_VersionID() {
    return (EAttribute)attributeRelationshipEClass.getEStructuralFeatures().get(5);
  }

  @Override
  public EReference getAttributeRelationship_Version() {
    return (EReference)attributeRelationshipEClass.getEStructuralFeatures().get(6);
  }

  @Override
  public EAttribute getAttributeRelationship_Id() {
    return (EAttribute)attributeRelationshipEClass.getEStructuralFeatures().get(7);
  }

  @Override
  public EClass getAttributeRelationshipRefDT() {
    return attributeRelationshipRefDTEClass;
  }

  @Override
  public EAttribute getAttributeRelationshipRefDT_Value() {
    return (EAttribute)attributeRelationshipRefDTEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EReference getAttributeRelationshipRefDT_Idref() {
    return (EReference)attributeRelationshipRefDTEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EClass getBusinessInterfaceDefinition() {
    return businessInterfaceDefinitionEClass;
  }

  @Override
  public EReference getBusinessInterfaceDefinition_Base() {
    // BusinessInterfaceDefinition is created with feature ids 12 to 20, but its own feature list
    // holds only those nine features. The indexes here run 0 to 8: id 12 (base) is at index 0, and
    // id 20 (schemaVersion) is at index 8. Features inherited from Component are reached through
    // the Component getters, not through these indexes.
    return (EReference)businessInterfaceDefinitionEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EAttribute getBusinessInterfaceDefinition_Type() {
    return (EAttribute)businessInterfaceDefinitionEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EAttribute getBusinessInterfaceDefinition_Status() {
    return (EAttribute)businessInterfaceDefinitionEClass.getEStructuralFeatures().get(2);
  }

  @Override
  public EAttribute getBusinessInterfaceDefinition_IsTransactional() {
    return (EAttribute)businessInterfaceDefinitionEClass.getEStructuralFeatures().get(3);
  }

  @Override
  public EReference getBusinessInterfaceDefinition_Method() {
    return (EReference)businessInterfaceDefinitionEClass.getEStructuralFeatures().get(4);
  }

  @Override
  public EReference getBusinessInterfaceDefinition_Event() {
    return (EReference)businessInterfaceDefinitionEClass.getEStructuralFeatures().get(5);
  }

  @Override
  public EReference getBusinessInterfaceDefinition_Parent() {
    return (EReference)businessInterfaceDefinitionEClass.getEStructuralFeatures().get(6);
  }

  @Override
  public EAttribute getBusinessInterfaceDefinition_BidSchemaVersion() {
    return (EAttribute)businessInterfaceDefinitionEClass.getEStructuralFeatures().get(7);
  }

  @Override
  public EAttribute getBusinessInterfaceDefinition_SchemaVersion() {
    // Index 8 is feature id 20, schemaVersion. Unlike bidSchemaVersion at index 7, it is annotated
    // to serialise as an XML attribute rather than a child element.
    return (EAttribute)businessInterfaceDefinitionEClass.getEStructuralFeatures().get(8);
  }

  @Override
  public EClass getBusinessInterfaceDefinitionRefDT() {
    return businessInterfaceDefinitionRefDTEClass;
  }

  @Override
  public EAttribute getBusinessInterfaceDefinitionRefDT_Value() {
    return (EAttribute)businessInterfaceDefinitionRefDTEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EReference getBusinessInterfaceDefinitionRefDT_Idref() {
    return (EReference)businessInterfaceDefinitionRefDTEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EClass getComponent() {
    return componentEClass;
  }

  @Override
  public EAttribute getComponent_Name() {
    return (EAttribute)componentEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EAttribute getComponent_Description() {
    return (EAttribute)componentEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EAttribute getComponent_Documentation() {
    return (EAttribute)componentEClass.getEStructuralFeatures().get(2);
  }

  @Override
  public EAttribute getComponent_PublicName() {
    return (EAttribute)componentEClass.getEStructuralFeatures().get(3);
  }

  @Override
  public EAttribute getComponent_IsHidden() {
    return (EAttribute)componentEClass.getEStructuralFeatures().get(4);
  }

  @Override
  public EReference getComponent_CustomerDataLocation() {
    return (EReference)componentEClass.getEStructuralFeatures().get(5);
  }

  @Override
  public EAttribute getComponent_SplitAllowed() {
    return (EAttribute)componentEClass.getEStructuralFeatures().get(6);
  }

  @Override
  public EAttribute getComponent_VersionID() {
    // The Component getters are not in index order: VersionID reads index 9 and Version reads 10,
    // while Attribute and Relationship below read 7 and 8. Each index still matches the create
    // call with the same id (9 attribute, 10 reference, 7 and 8 references), so every cast holds.
    return (EAttribute)componentEClass.getEStructuralFeatures().get(9);
  }

  @Override
  public EReference getComponent_Version() {
    return (EReference)componentEClass.getEStructuralFeatures().get(10);
  }

  @Override
  public EReference getComponent_Attribute() {
    return (EReference)componentEClass.getEStructuralFeatures().get(7);
  }

  @Override
  public EReference getComponent_Relationship() {
    return (EReference)componentEClass.getEStructuralFeatures().get(8);
  }

  @Override
  public EAttribute getComponent_Id() {
    // Index 11 is the twelfth and last Component feature. That count of twelve is why
    // BusinessInterfaceDefinition's own feature ids start at 12.
    return (EAttribute)componentEClass.getEStructuralFeatures().get(11);
  }

  @Override
  public EClass getComponentRefDT() {
    return componentRefDTEClass;
  }

  @Override
  public EAttribute getComponentRefDT_Value() {
    return (EAttribute)componentRefDTEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EReference getComponentRefDT_Idref() {
    return (EReference)componentRefDTEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EClass getEvent() {
    return eventEClass;
  }

  @Override
  public EAttribute getEvent_Name() {
    return (EAttribute)eventEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EAttribute getEvent_Description() {
    return (EAttribute)eventEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EAttribute getEvent_Documentation() {
    return (EAttribute)eventEClass.getEStructuralFeatures().get(2);
  }

  @Override
  public EAttribute getEvent_VersionID() {
    return (EAttribute)eventEClass.getEStructuralFeatures().get(3);
  }

  @Override
  public EReference getEvent_Version() {
    return (EReference)eventEClass.getEStructuralFeatures().get(4);
  }

  @Override
  public EAttribute getEvent_CanBeReceived() {
    // Indexes 5 and 6 hold the two boolean flags added after the version reference at 4; index 7
    // is the id.
    return (EAttribute)eventEClass.getEStructuralFeatures().get(5);
  }

  @Override
  public EAttribute getEvent_CanBePublished() {
    return (EAttribute)eventEClass.getEStructuralFeatures().get(6);
  }

  @Override
  public EAttribute getEvent_Id() {
    return (EAttribute)eventEClass.getEStructuralFeatures().get(7);
  }

  @Override
  public EClass getEventRefDT() {
    return eventRefDTEClass;
  }

  @Override
  public EAttribute getEventRefDT_Value() {
    return (EAttribute)eventRefDTEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EReference getEventRefDT_Idref() {
    return (EReference)eventRefDTEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EClass getMethod() {
    return methodEClass;
  }

  @Override
  public EAttribute getMethod_Name() {
    return (EAttribute)methodEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EAttribute getMethod_Description() {
    return (EAttribute)methodEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EAttribute getMethod_Visibility() {
    return (EAttribute)methodEClass.getEStructuralFeatures().get(2);
  }

  @Override
  public EAttribute getMethod_Documentation() {
    return (EAttribute)methodEClass.getEStructuralFeatures().get(3);
  }

  @Override
  public EAttribute getMethod_VersionID() {
    return (EAttribute)methodEClass.getEStructuralFeatures().get(4);
  }

  @Override
  public EReference getMethod_Version() {
    return (EReference)methodEClass.getEStructuralFeatures().get(5);
  }

  @Override
  public EReference getMethod_MethodArgument() {
    return (EReference)methodEClass.getEStructuralFeatures().get(6);
  }

  @Override
  public EAttribute getMethod_Id() {
    return (EAttribute)methodEClass.getEStructuralFeatures().get(7);
  }

  @Override
  public EClass getMethodArgument() {
    return methodArgumentEClass;
  }

  @Override
  public EAttribute getMethodArgument_Name() {
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EAttribute getMethodArgument_Description() {
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EAttribute getMethodArgument_Position() {
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(2);
  }

  @Override
  public EReference getMethodArgument_Datatype() {
    return (EReference)methodArgumentEClass.getEStructuralFeatures().get(3);
  }

  @Override
  public EAttribute getMethodArgument_Type() {
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(4);
  }

  @Override
  public EAttribute getMethodArgument_Scope() {
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(5);
  }

  @Override
  public EAttribute getMethodArgument_DefaultValue() {
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(6);
  }

  @Override
  public EAttribute getMethodArgument_IsMandatory() {
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(7);
  }

  @Override
  public EAttribute getMethodArgument_Documentation() {
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(8);
  }

  @Override
  public EAttribute getMethodArgument_VersionID() {
    // The same out-of-order pattern applies to MethodArgument: VersionID at 11 and Version at 12
    // come from createEAttribute(11) and createEReference(12), while Component and Attribute below
    // read the references at 9 and 10.
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(11);
  }

  @Override
  public EReference getMethodArgument_Version() {
    return (EReference)methodArgumentEClass.getEStructuralFeatures().get(12);
  }

  @Override
  public EReference getMethodArgument_Component() {
    return (EReference)methodArgumentEClass.getEStructuralFeatures().get(9);
  }

  @Override
  public EReference getMethodArgument_Attribute() {
    return (EReference)methodArgumentEClass.getEStructuralFeatures().get(10);
  }

  @Override
  public EAttribute getMethodArgument_Id() {
    // Index 13 is the last of MethodArgument's fourteen features.
    return (EAttribute)methodArgumentEClass.getEStructuralFeatures().get(13);
  }

  @Override
  public EClass getMethodArgumentRefDT() {
    return methodArgumentRefDTEClass;
  }

  @Override
  public EAttribute getMethodArgumentRefDT_Value() {
    return (EAttribute)methodArgumentRefDTEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EReference getMethodArgumentRefDT_Idref() {
    return (EReference)methodArgumentRefDTEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EClass getMethodRefDT() {
    return methodRefDTEClass;
  }

  @Override
  public EAttribute getMethodRefDT_Value() {
    return (EAttribute)methodRefDTEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EReference getMethodRefDT_Idref() {
    return (EReference)methodRefDTEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EClass getRelationship() {
    return relationshipEClass;
  }

  @Override
  public EAttribute getRelationship_Name() {
    return (EAttribute)relationshipEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EAttribute getRelationship_Description() {
    return (EAttribute)relationshipEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EAttribute getRelationship_Type() {
    return (EAttribute)relationshipEClass.getEStructuralFeatures().get(2);
  }

  @Override
  public EAttribute getRelationship_Multiplicity() {
    return (EAttribute)relationshipEClass.getEStructuralFeatures().get(3);
  }

  @Override
  public EAttribute getRelationship_Documentation() {
    return (EAttribute)relationshipEClass.getEStructuralFeatures().get(4);
  }

  @Override
  public EReference getRelationship_AnchorGroup() {
    return (EReference)relationshipEClass.getEStructuralFeatures().get(5);
  }

  @Override
  public EReference getRelationship_AnchorAttribute() {
    return (EReference)relationshipEClass.getEStructuralFeatures().get(6);
  }

  @Override
  public EAttribute getRelationship_AnchorLocation() {
    return (EAttribute)relationshipEClass.getEStructuralFeatures().get(7);
  }

  @Override
  public EAttribute getRelationship_VersionID() {
    // In Relationship, VersionID reads index 12 and Version reads 13. RelationshipAttribute,
    // ToBusinessInterface, ToComponent and Component read references 8 to 11, and Id reads
    // attribute 14, matching createPackageContents.
    return (EAttribute)relationshipEClass.getEStructuralFeatures().get(12);
  }

  @Override
  public EReference getRelationship_Version() {
    return (EReference)relationshipEClass.getEStructuralFeatures().get(13);
  }

  @Override
  public EReference getRelationship_RelationshipAttribute() {
    return (EReference)relationshipEClass.getEStructuralFeatures().get(8);
  }

  @Override
  public EReference getRelationship_ToBusinessInterface() {
    return (EReference)relationshipEClass.getEStructuralFeatures().get(9);
  }

  @Override
  public EReference getRelationship_ToComponent() {
    return (EReference)relationshipEClass.getEStructuralFeatures().get(10);
  }

  @Override
  public EReference getRelationship_Component() {
    return (EReference)relationshipEClass.getEStructuralFeatures().get(11);
  }

  @Override
  public EAttribute getRelationship_Id() {
    return (EAttribute)relationshipEClass.getEStructuralFeatures().get(14);
  }

  @Override
  public EClass getRelationshipAttribute() {
    return relationshipAttributeEClass;
  }

  @Override
  public EReference getRelationshipAttribute_From() {
    // RelationshipAttribute begins with two references, so From and To both cast to EReference,
    // unlike the RefDT classes whose index 0 is an attribute.
    return (EReference)relationshipAttributeEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EReference getRelationshipAttribute_To() {
    return (EReference)relationshipAttributeEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EAttribute getRelationshipAttribute_Documentation() {
    return (EAttribute)relationshipAttributeEClass.getEStructuralFeatures().get(2);
  }

  @Override
  public EAttribute getRelationshipAttribute_VersionID() {
    return (EAttribute)relationshipAttributeEClass.getEStructuralFeatures().get(3);
  }

  @Override
  public EReference getRelationshipAttribute_Version() {
    return (EReference)relationshipAttributeEClass.getEStructuralFeatures().get(4);
  }

  @Override
  public EAttribute getRelationshipAttribute_Id() {
    return (EAttribute)relationshipAttributeEClass.getEStructuralFeatures().get(5);
  }

  @Override
  public EClass getRelationshipRefDT() {
    return relationshipRefDTEClass;
  }

  @Override
  public EAttribute getRelationshipRefDT_Value() {
    return (EAttribute)relationshipRefDTEClass.getEStructuralFeatures().get(0);
  }

  @Override
  public EReference getRelationshipRefDT_Idref() {
    return (EReference)relationshipRefDTEClass.getEStructuralFeatures().get(1);
  }

  @Override
  public EEnum getEventNameDT() {
    // The enum has no literals until initializePackageContents adds them.
    return eventNameDTEEnum;
  }

  @Override
  public EDataType getEventNameDTObject() {
    // Returns the data type registered against the same Java enum class, annotated as the
    // ":Object" form of eventNameDT.
    return eventNameDTObjectEDataType;
  }

  @Override
  public EDataType getIsHiddenDT() {
    // The primitive boolean type used by Attribute.isHidden and Component.isHidden;
    // getIsHiddenDTObject below returns the Boolean wrapper form.
    return isHiddenDTEDataType;
  }

  @Override
  public EDataType getIsHiddenDTObject() {
    return isHiddenDTObjectEDataType;
  }

  @Override
  public EDataType getIsSpecialImplNeededDT() {
    return isSpecialImplNeededDTEDataType;
  }

  @Override
  public EDataType getIsSpecialImplNeededDTObject() {
    return isSpecialImplNeededDTObjectEDataType;
  }

  @Override
  public EDataType getIsSplitAllowedDT() {
    return isSplitAllowedDTEDataType;
  }

  @Override
  public EDataType getIsSplitAllowedDTObject() {
    return isSplitAllowedDTObjectEDataType;
  }

  @Override
  public BusinessinterfacedefinitionFactory getBusinessinterfacedefinitionFactory() {
    // Casts the factory held by EPackageImpl, which the constructor set to
    // BusinessinterfacedefinitionFactory.eINSTANCE.
    return (BusinessinterfacedefinitionFactory)getEFactoryInstance();
  }

  /**
   * Per-instance guard for createPackageContents. init() calls that method once for this package,
   * and the flag keeps any other caller from creating the classifiers twice.
   */
  private boolean isCreated = false;

  /**
   * Creates the meta-model objects for the package.  This method is
   * guarded to have no affect on any invocation but its first.
   */
  public void createPackageContents()
  {
    // A second call returns at once, so the classifier fields keep the objects made on the first
    // call that the getters already hand out.
    if (isCreated) return;
    // The flag is set before any classifier is created. If a create call threw midway, later calls
    // would still return here and the package would stay partly built.
    isCreated = true;

    // Create classes and their features
    attributeEClass = createEClass(0);
    // Only the kind and id of each feature are fixed here. Name, type, bounds and flags are
    // applied later by initializePackageContents, through the getters' indexes. This list and
    // those getters must therefore describe the same layout.
    createEAttribute(attributeEClass, 0);
    createEAttribute(attributeEClass, 1);
    createEAttribute(attributeEClass, 2);
    createEAttribute(attributeEClass, 3);
    createEReference(attributeEClass, 4);
    createEAttribute(attributeEClass, 5);
    createEAttribute(attributeEClass, 6);
    createEAttribute(attributeEClass, 7);
    createEAttribute(attributeEClass, 8);
    createEAttribute(attributeEClass, 9);
    createEAttribute(attributeEClass, 10);
    createEAttribute(attributeEClass, 11);
    createEReference(attributeEClass, 12);
    createEReference(attributeEClass, 13);
    createEAttribute(attributeEClass, 14);
    createEReference(attributeEClass, 15);
    createEAttribute(attributeEClass, 16);

    // Each RefDT class gets exactly two features: an attribute with id 0 for the text value and a
    // reference with id 1 for the idref.
    attributeRefDTEClass = createEClass(1);
    createEAttribute(attributeRefDTEClass, 0);
    createEReference(attributeRefDTEClass, 1);

    // AttributeRelationship has eight features; the references are at 3 (attribute) and 6
    // (version).
    attributeRelationshipEClass = createEClass(2);
    createEAttribute(attributeRelationshipEClass, 0);
    createEAttribute(attributeRelationshipEClass, 1);
    createEAttribute(attributeRelationshipEClass, 2);
    createEReference(attributeRelationshipEClass, 3);
    createEAttribute(attributeRelationshipEClass, 4);
    createEAttribute(attributeRelationshipEClass, 5);
    createEReference(attributeRelationshipEClass, 6);
    createEAttribute(attributeRelationshipEClass, 7);

    attributeRelationshipRefDTEClass = createEClass(3);
    createEAttribute(attributeRelationshipRefDTEClass, 0);
    createEReference(attributeRelationshipRefDTEClass, 1);

    // feature ids continue after the 12 features inherited from Component
    businessInterfaceDefinitionEClass = createEClass(4);
    // Nine own features: a reference (base), three attributes, three references (method, event,
    // parent) and two attributes. This matches the casts of the getters at indexes 0 to 8.
    createEReference(businessInterfaceDefinitionEClass, 12);
    createEAttribute(businessInterfaceDefinitionEClass, 13);
    createEAttribute(businessInterfaceDefinitionEClass, 14);
    createEAttribute(businessInterfaceDefinitionEClass, 15);
    createEReference(businessInterfaceDefinitionEClass, 16);
    createEReference(businessInterfaceDefinitionEClass, 17);
    createEReference(businessInterfaceDefinitionEClass, 18);
    createEAttribute(businessInterfaceDefinitionEClass, 19);
    createEAttribute(businessInterfaceDefinitionEClass, 20);

    businessInterfaceDefinitionRefDTEClass = createEClass(5);
    createEAttribute(businessInterfaceDefinitionRefDTEClass, 0);
    createEReference(businessInterfaceDefinitionRefDTEClass, 1);

    // Component has twelve features, ids 0 to 11: attributes at 0 to 4, 6, 9 and 11, and
    // references at 5, 7, 8 and 10.
    componentEClass = createEClass(6);
    createEAttribute(componentEClass, 0);
    createEAttribute(componentEClass, 1);
    createEAttribute(componentEClass, 2);
    createEAttribute(componentEClass, 3);
    createEAttribute(componentEClass, 4);
    createEReference(componentEClass, 5);
    createEAttribute(componentEClass, 6);
    createEReference(componentEClass, 7);
    createEReference(componentEClass, 8);
    // versionID gets id 9, after the attribute and relationship references at 7 and 8. This is why
    // the VersionID getter reads index 9, not a position next to the other attributes.
    createEAttribute(componentEClass, 9);
    createEReference(componentEClass, 10);
    createEAttribute(componentEClass, 11);

    componentRefDTEClass = createEClass(7);
    createEAttribute(componentRefDTEClass, 0);
    createEReference(componentRefDTEClass, 1);

    // Event has eight features; its only reference is the version at id 4.
    eventEClass = createEClass(8);
    createEAttribute(eventEClass, 0);
    createEAttribute(eventEClass, 1);
    createEAttribute(eventEClass, 2);
    createEAttribute(eventEClass, 3);
    createEReference(eventEClass, 4);
    createEAttribute(eventEClass, 5);
    createEAttribute(eventEClass, 6);
    createEAttribute(eventEClass, 7);

    eventRefDTEClass = createEClass(9);
    createEAttribute(eventRefDTEClass, 0);
    createEReference(eventRefDTEClass, 1);

    // Method has eight features, with references at 5 (version) and 6 (methodArgument).
    methodEClass = createEClass(10);
    createEAttribute(methodEClass, 0);
    createEAttribute(methodEClass, 1);
    createEAttribute(methodEClass, 2);
    createEAttribute(methodEClass, 3);
    createEAttribute(methodEClass, 4);
    createEReference(methodEClass, 5);
    createEReference(methodEClass, 6);
    createEAttribute(methodEClass, 7);

    // MethodArgument has fourteen features, with references at 3, 9, 10 and 12 and attributes
    // everywhere else.
    methodArgumentEClass = createEClass(11);
    createEAttribute(methodArgumentEClass, 0);
    createEAttribute(methodArgumentEClass, 1);
    createEAttribute(methodArgumentEClass, 2);
    createEReference(methodArgumentEClass, 3);
    createEAttribute(methodArgumentEClass, 4);
    createEAttribute(methodArgumentEClass, 5);
    createEAttribute(methodArgumentEClass, 6);
    createEAttribute(methodArgumentEClass, 7);
    createEAttribute(methodArgumentEClass, 8);
    createEReference(methodArgumentEClass, 9);
    createEReference(methodArgumentEClass, 10);
    createEAttribute(methodArgumentEClass, 11);
    createEReference(methodArgumentEClass, 12);
    createEAttribute(methodArgumentEClass, 13);

    methodArgumentRefDTEClass = createEClass(12);
    createEAttribute(methodArgumentRefDTEClass, 0);
    createEReference(methodArgumentRefDTEClass, 1);

    methodRefDTEClass = createEClass(13);
    createEAttribute(methodRefDTEClass, 0);
    createEReference(methodRefDTEClass, 1);

    // Relationship has fifteen features, with references at 5, 6, 8 to 11 and 13. The version
    // reference at 13 follows versionID at 12, as in the other classes.
    relationshipEClass = createEClass(14);
    createEAttribute(relationshipEClass, 0);
    createEAttribute(relationshipEClass, 1);
    createEAttribute(relationshipEClass, 2);
    createEAttribute(relationshipEClass, 3);
    createEAttribute(relationshipEClass, 4);
    createEReference(relationshipEClass, 5);
    createEReference(relationshipEClass, 6);
    createEAttribute(relationshipEClass, 7);
    createEReference(relationshipEClass, 8);
    createEReference(relationshipEClass, 9);
    createEReference(relationshipEClass, 10);
    createEReference(relationshipEClass, 11);
    createEAttribute(relationshipEClass, 12);
    createEReference(relationshipEClass, 13);
    createEAttribute(relationshipEClass, 14);

    // RelationshipAttribute has six features, starting with the two references from and to at ids
    // 0 and 1.
    relationshipAttributeEClass = createEClass(15);
    createEReference(relationshipAttributeEClass, 0);
    createEReference(relationshipAttributeEClass, 1);
    createEAttribute(relationshipAttributeEClass, 2);
    createEAttribute(relationshipAttributeEClass, 3);
    createEReference(relationshipAttributeEClass, 4);
    createEAttribute(relationshipAttributeEClass, 5);

    // Classifier 16 is the last class; the enum and the data types continue the same id sequence.
    relationshipRefDTEClass = createEClass(16);
    createEAttribute(relationshipRefDTEClass, 0);
    createEReference(relationshipRefDTEClass, 1);

    // Create enums
    eventNameDTEEnum = createEEnum(17);

    // Create data types
    eventNameDTObjectEDataType = createEDataType(18);
    // The data types alternate between primitive and object forms: 19/20 for isHidden, 21/22 for
    // isSpecialImplNeeded and 23/24 for isSplitAllowed. The classifier ids 0 to 24 are each used
    // once, giving twenty-five classifiers.
    isHiddenDTEDataType = createEDataType(19);
    isHiddenDTObjectEDataType = createEDataType(20);
    isSpecialImplNeededDTEDataType = createEDataType(21);
    isSpecialImplNeededDTObjectEDataType = createEDataType(22);
    isSplitAllowedDTEDataType = createEDataType(23);
    isSplitAllowedDTObjectEDataType = createEDataType(24);
  }

  /**
   * Per-instance guard for initializePackageContents, set once and never cleared.
   */
  private boolean isInitialized = false;

  /**
   * Complete the initialization of the package and its meta-model.  This
   * method is guarded to have no affect on any invocation but its first.
   */
  public void initializePackageContents()
  {
    // A repeat call returns without touching anything. The first call needs createPackageContents
    // to have run already, since the getters used below throw NullPointerException on the
    // still-null classifier fields.
    if (isInitialized) return;
    // Set before any work, so a failure partway through leaves the package partly initialised, and
    // later calls still return early.
    isInitialized = true;

    // Initialize package
    setName("bid");
    setNsPrefix("");
    // The same namespace URI as the constructor, init() and createResource.
    setNsURI("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition");

    // Obtain other dependent packages
    TypesPackage theTypesPackage = (TypesPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types");
    // Types and datatype are both resolved through the global registry. The types package supplies
    // most attribute types, and the datatype package supplies DatatypeRefDT for the datatype
    // references of Attribute and MethodArgument.
    DatatypePackage theDatatypePackage = (DatatypePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype");
    // The version package supplies the Version class that every version containment reference
    // points to. The URI must match the one used in init() exactly.
    VersionPackage theVersionPackage = (VersionPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version");
    // The XML type package is found by its own namespace constant and supplies the ID type used by
    // every id feature. Right after this, Component is added as the supertype of
    // BusinessInterfaceDefinition, before any class is initialised.
    XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);

    // Add supertypes to classes
    businessInterfaceDefinitionEClass.getESuperTypes().add(this.getComponent());

    // Initialize classes and features; add operations and parameters
    initEClass(attributeEClass, Attribute.class, "Attribute", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // initEAttribute takes the feature, type, name, default literal, lower and upper bound,
    // container class, then the transient, volatile, changeable, unsettable, id, unique, derived
    // and ordered flags. name is required (1..1), has no default and is not unsettable, so it
    // counts as set whenever its value is non-null.
    initEAttribute(getAttribute_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttribute_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // position is 1..1 and unsettable. For an unsettable feature EMF tracks the set state
    // separately from the value, so eIsSet can tell an explicit value from an untouched one, and
    // eUnset returns the feature to untouched.
    initEAttribute(getAttribute_Position(), theTypesPackage.getPositionDT(), "position", null, 1, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // The default literal "simple" is turned into the feature's default value through the types
    // package's AttributeTypeDT. A fresh Attribute yields that value for type while eIsSet stays
    // false, because the feature is unsettable.
    initEAttribute(getAttribute_Type(), theTypesPackage.getAttributeTypeDT(), "type", "simple", 1, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // initEReference takes the feature, type, opposite (null here, so no paired back reference),
    // name, default, bounds, container class, then transient, volatile, changeable, containment,
    // resolve-proxies, unsettable, unique, derived and ordered. datatype is an optional contained
    // DatatypeRefDT.
    initEReference(getAttribute_Datatype(), theDatatypePackage.getDatatypeRefDT(), null, "datatype", null, 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttribute_DefaultValue(), theTypesPackage.getValueDT(), "defaultValue", null, 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // isIdentifier, isMandatory and isReadOnly are all required booleans from the types package,
    // each with default "false" and each unsettable.
    initEAttribute(getAttribute_IsIdentifier(), theTypesPackage.getIsIdentifierDT(), "isIdentifier", "false", 1, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttribute_IsMandatory(), theTypesPackage.getIsMandatoryDT(), "isMandatory", "false", 1, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttribute_IsReadOnly(), theTypesPackage.getIsReadOnlyDT(), "isReadOnly", "false", 1, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // isHidden and isSpecialImplNeeded are typed by this package's own primitive boolean types.
    // Unlike the three flags above, they are optional (0..1).
    initEAttribute(getAttribute_IsHidden(), this.getIsHiddenDT(), "isHidden", "false", 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttribute_IsSpecialImplNeeded(), this.getIsSpecialImplNeededDT(), "isSpecialImplNeeded", "false", 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttribute_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // parentAttribute contains an AttributeRefDT wrapper instead of pointing at an Attribute
    // directly. The wrapper's idref is non-containing, so naming a parent never moves that
    // Attribute into this one.
    initEReference(getAttribute_ParentAttribute(), this.getAttributeRefDT(), null, "parentAttribute", null, 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // An upper bound of -1 means unbounded, so this is a list. Because it is a containment, each
    // AttributeRelationship has this Attribute as its container, and adding it to another
    // Attribute's list moves it there.
    initEReference(getAttribute_AttributeRelationship(), this.getAttributeRelationship(), null, "attributeRelationship", null, 0, -1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttribute_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // The version feature in every class is the same optional containment of the version package's
    // Version class.
    initEReference(getAttribute_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // id uses the XML type package's ID type and is the only feature in Attribute flagged IS_ID.
    // The annotations below write it as an XML attribute named id.
    initEAttribute(getAttribute_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Attribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(attributeRefDTEClass, AttributeRefDT.class, "AttributeRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // Every RefDT value is an optional NameDT text with no default.
    initEAttribute(getAttributeRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, AttributeRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // idref is non-containing and resolves proxies, so its target can live elsewhere and is loaded
    // on access. Every reference in this package apart from the eight idref features is a
    // containment, which makes idref the only way one object here points at another that it does
    // not own.
    initEReference(getAttributeRefDT_Idref(), this.getAttribute(), null, "idref", null, 0, 1, AttributeRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(attributeRelationshipEClass, AttributeRelationship.class, "AttributeRelationship", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getAttributeRelationship_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, AttributeRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttributeRelationship_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, AttributeRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttributeRelationship_Position(), theTypesPackage.getPositionDT(), "position", null, 1, 1, AttributeRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // The attribute wrapper of an AttributeRelationship is required (1..1), unlike most references
    // here, which are optional.
    initEReference(getAttributeRelationship_Attribute(), this.getAttributeRefDT(), null, "attribute", null, 1, 1, AttributeRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttributeRelationship_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, AttributeRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttributeRelationship_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, AttributeRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getAttributeRelationship_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, AttributeRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAttributeRelationship_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, AttributeRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(attributeRelationshipRefDTEClass, AttributeRelationshipRefDT.class, "AttributeRelationshipRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getAttributeRelationshipRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, AttributeRelationshipRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getAttributeRelationshipRefDT_Idref(), this.getAttributeRelationship(), null, "idref", null, 0, 1, AttributeRelationshipRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // BusinessInterfaceDefinition's features below come on top of Component's, which it inherits
    // through the supertype added earlier in this method.
    initEClass(businessInterfaceDefinitionEClass, BusinessInterfaceDefinition.class, "BusinessInterfaceDefinition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getBusinessInterfaceDefinition_Base(), this.getBusinessInterfaceDefinitionRefDT(), null, "base", null, 0, 1, BusinessInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // type is optional (0..1), with default "bde" converted through
    // BusinessInterfaceDefinitionTypeDT.
    initEAttribute(getBusinessInterfaceDefinition_Type(), theTypesPackage.getBusinessInterfaceDefinitionTypeDT(), "type", "bde", 0, 1, BusinessInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // status is required, with default "developing"; isTransactional, next, is required with
    // default "false".
    initEAttribute(getBusinessInterfaceDefinition_Status(), theTypesPackage.getStatusDT(), "status", "developing", 1, 1, BusinessInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getBusinessInterfaceDefinition_IsTransactional(), theTypesPackage.getIsTransactionalDT(), "isTransactional", "false", 1, 1, BusinessInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // method and event are unbounded ordered containment lists, so Methods and Events are owned by
    // the definition that lists them.
    initEReference(getBusinessInterfaceDefinition_Method(), this.getMethod(), null, "method", null, 0, -1, BusinessInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getBusinessInterfaceDefinition_Event(), this.getEvent(), null, "event", null, 0, -1, BusinessInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // parent, like base above, is a separately contained BusinessInterfaceDefinitionRefDT wrapper.
    // The two can name different definitions through their own idref values.
    initEReference(getBusinessInterfaceDefinition_Parent(), this.getBusinessInterfaceDefinitionRefDT(), null, "parent", null, 0, 1, BusinessInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getBusinessInterfaceDefinition_BidSchemaVersion(), theTypesPackage.getBidSchemaVersionDT(), "bidSchemaVersion", null, 0, 1, BusinessInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getBusinessInterfaceDefinition_SchemaVersion(), theTypesPackage.getSchemaVersionDT(), "schemaVersion", null, 0, 1, BusinessInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(businessInterfaceDefinitionRefDTEClass, BusinessInterfaceDefinitionRefDT.class, "BusinessInterfaceDefinitionRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getBusinessInterfaceDefinitionRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, BusinessInterfaceDefinitionRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getBusinessInterfaceDefinitionRefDT_Idref(), this.getBusinessInterfaceDefinition(), null, "idref", null, 0, 1, BusinessInterfaceDefinitionRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(componentEClass, Component.class, "Component", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getComponent_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getComponent_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getComponent_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // publicName uses the same NameDT as name but is optional (0..1), while name is required.
    initEAttribute(getComponent_PublicName(), theTypesPackage.getNameDT(), "publicName", null, 0, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getComponent_IsHidden(), this.getIsHiddenDT(), "isHidden", "false", 0, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // customerDataLocation names an Attribute through a contained AttributeRefDT wrapper, not by
    // holding the Attribute itself.
    initEReference(getComponent_CustomerDataLocation(), this.getAttributeRefDT(), null, "customerDataLocation", null, 0, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // splitAllowed uses this package's primitive IsSplitAllowedDT with default "false", and is
    // optional and unsettable.
    initEAttribute(getComponent_SplitAllowed(), this.getIsSplitAllowedDT(), "splitAllowed", "false", 0, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // The attribute list contains Attribute objects directly. A Component, or a
    // BusinessInterfaceDefinition through inheritance, therefore owns its Attributes.
    initEReference(getComponent_Attribute(), this.getAttribute(), null, "attribute", null, 0, -1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getComponent_Relationship(), this.getRelationship(), null, "relationship", null, 0, -1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getComponent_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getComponent_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // id is Component's twelfth feature and is inherited by BusinessInterfaceDefinition, which has
    // no id feature of its own.
    initEAttribute(getComponent_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Component.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(componentRefDTEClass, ComponentRefDT.class, "ComponentRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getComponentRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, ComponentRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getComponentRefDT_Idref(), this.getComponent(), null, "idref", null, 0, 1, ComponentRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(eventEClass, Event.class, "Event", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // Event name is typed by the enum and is required and unsettable, with no default literal. EMF
    // then falls back to the enum's default, its first literal, which is SYNC as added below.
    initEAttribute(getEvent_Name(), this.getEventNameDT(), "name", null, 1, 1, Event.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getEvent_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Event.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getEvent_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Event.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getEvent_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Event.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getEvent_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Event.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // canBeReceived and canBePublished are both required booleans with default "false".
    initEAttribute(getEvent_CanBeReceived(), theTypesPackage.getCanBeReceivedDT(), "canBeReceived", "false", 1, 1, Event.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getEvent_CanBePublished(), theTypesPackage.getCanBePublishedDT(), "canBePublished", "false", 1, 1, Event.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getEvent_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Event.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(eventRefDTEClass, EventRefDT.class, "EventRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getEventRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, EventRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getEventRefDT_Idref(), this.getEvent(), null, "idref", null, 0, 1, EventRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(methodEClass, Method.class, "Method", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getMethod_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Method.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethod_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Method.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // visibility is required, with default "public" converted through the types package's
    // VisibilityDT.
    initEAttribute(getMethod_Visibility(), theTypesPackage.getVisibilityDT(), "visibility", "public", 1, 1, Method.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethod_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Method.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethod_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Method.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMethod_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Method.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // methodArgument is an ordered containment list, so argument order is kept as added and each
    // argument belongs to one Method.
    initEReference(getMethod_MethodArgument(), this.getMethodArgument(), null, "methodArgument", null, 0, -1, Method.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethod_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Method.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(methodArgumentEClass, MethodArgument.class, "MethodArgument", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getMethodArgument_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethodArgument_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // MethodArgument.position is optional (0..1), while Attribute.position and
    // AttributeRelationship.position are required (1..1).
    initEAttribute(getMethodArgument_Position(), theTypesPackage.getPositionDT(), "position", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMethodArgument_Datatype(), theDatatypePackage.getDatatypeRefDT(), null, "datatype", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // type defaults to "attribute" and scope, next, to "inout"; both are required and unsettable.
    initEAttribute(getMethodArgument_Type(), theTypesPackage.getArgumentTypeDT(), "type", "attribute", 1, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethodArgument_Scope(), theTypesPackage.getScopeDT(), "scope", "inout", 1, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethodArgument_DefaultValue(), theTypesPackage.getValueDT(), "defaultValue", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethodArgument_IsMandatory(), theTypesPackage.getIsMandatoryDT(), "isMandatory", "false", 1, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethodArgument_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // component and attribute, next, are contained wrappers (ComponentRefDT and AttributeRefDT)
    // that name their targets through idref.
    initEReference(getMethodArgument_Component(), this.getComponentRefDT(), null, "component", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMethodArgument_Attribute(), this.getAttributeRefDT(), null, "attribute", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethodArgument_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMethodArgument_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMethodArgument_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, MethodArgument.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(methodArgumentRefDTEClass, MethodArgumentRefDT.class, "MethodArgumentRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getMethodArgumentRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, MethodArgumentRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMethodArgumentRefDT_Idref(), this.getMethodArgument(), null, "idref", null, 0, 1, MethodArgumentRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(methodRefDTEClass, MethodRefDT.class, "MethodRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getMethodRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, MethodRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMethodRefDT_Idref(), this.getMethod(), null, "idref", null, 0, 1, MethodRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(relationshipEClass, Relationship.class, "Relationship", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getRelationship_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getRelationship_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // type and multiplicity are required and unsettable, with no default literal, so their
    // defaults come from the types package's data types.
    initEAttribute(getRelationship_Type(), theTypesPackage.getRelationshipTypeDT(), "type", null, 1, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getRelationship_Multiplicity(), theTypesPackage.getMultiplicityDT(), "multiplicity", null, 1, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getRelationship_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // anchorGroup and anchorAttribute are both optional contained AttributeRefDT wrappers.
    initEReference(getRelationship_AnchorGroup(), this.getAttributeRefDT(), null, "anchorGroup", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getRelationship_AnchorAttribute(), this.getAttributeRefDT(), null, "anchorAttribute", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // anchorLocation is required, with default "after".
    initEAttribute(getRelationship_AnchorLocation(), theTypesPackage.getAnchorLocationDT(), "anchorLocation", "after", 1, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getRelationship_RelationshipAttribute(), this.getRelationshipAttribute(), null, "relationshipAttribute", null, 0, -1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // toBusinessInterface and toComponent name their targets through contained wrappers.
    initEReference(getRelationship_ToBusinessInterface(), this.getBusinessInterfaceDefinitionRefDT(), null, "toBusinessInterface", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getRelationship_ToComponent(), this.getComponentRefDT(), null, "toComponent", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // component, by contrast, contains a Component object itself, so that Component is owned by
    // the Relationship.
    initEReference(getRelationship_Component(), this.getComponent(), null, "component", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getRelationship_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getRelationship_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getRelationship_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(relationshipAttributeEClass, RelationshipAttribute.class, "RelationshipAttribute", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // from and to are both required contained AttributeRefDT wrappers.
    initEReference(getRelationshipAttribute_From(), this.getAttributeRefDT(), null, "from", null, 1, 1, RelationshipAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getRelationshipAttribute_To(), this.getAttributeRefDT(), null, "to", null, 1, 1, RelationshipAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getRelationshipAttribute_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, RelationshipAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getRelationshipAttribute_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, RelationshipAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getRelationshipAttribute_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, RelationshipAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getRelationshipAttribute_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, RelationshipAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(relationshipRefDTEClass, RelationshipRefDT.class, "RelationshipRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getRelationshipRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, RelationshipRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getRelationshipRefDT_Idref(), this.getRelationship(), null, "idref", null, 0, 1, RelationshipRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // Initialize enums and add enum literals
    initEEnum(eventNameDTEEnum, EventNameDT.class, "EventNameDT");
    // addEEnumLiteral appends, so the literal order here is the enum's literal order, and SYNC,
    // being first, is the enum's default.
    addEEnumLiteral(eventNameDTEEnum, EventNameDT.SYNC_LITERAL);
    addEEnumLiteral(eventNameDTEEnum, EventNameDT.LOAD_LITERAL);
    addEEnumLiteral(eventNameDTEEnum, EventNameDT.PROCESS_LITERAL);
    addEEnumLiteral(eventNameDTEEnum, EventNameDT.GET_LITERAL);
    addEEnumLiteral(eventNameDTEEnum, EventNameDT.SHOW_LITERAL);
    addEEnumLiteral(eventNameDTEEnum, EventNameDT.UPDATE_LITERAL);
    addEEnumLiteral(eventNameDTEEnum, EventNameDT.POST_LITERAL);
    addEEnumLiteral(eventNameDTEEnum, EventNameDT.ACKNOWLEDGE_LITERAL);

    // Initialize data types
    initEDataType(eventNameDTObjectEDataType, EventNameDT.class, "EventNameDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
    // The primitive boolean types and their Boolean object counterparts are built-in Java classes,
    // hence !IS_GENERATED_INSTANCE_CLASS; EventNameDTObject above uses the generated enum class.
    initEDataType(isHiddenDTEDataType, boolean.class, "IsHiddenDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(isHiddenDTObjectEDataType, Boolean.class, "IsHiddenDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(isSpecialImplNeededDTEDataType, boolean.class, "IsSpecialImplNeededDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(isSpecialImplNeededDTObjectEDataType, Boolean.class, "IsSpecialImplNeededDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(isSplitAllowedDTEDataType, boolean.class, "IsSplitAllowedDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(isSplitAllowedDTObjectEDataType, Boolean.class, "IsSplitAllowedDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

    // Create resource
    createResource("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition");

    // Create annotations
    // http:///org/eclipse/emf/ecore/util/ExtendedMetaData
    createExtendedMetaDataAnnotations();
  }

  /**
   * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
   */
  protected void createExtendedMetaDataAnnotations()
  {
    // Called last in initializePackageContents, after createResource, so every feature these
    // annotations use already has its name and type. EMF's ExtendedMetaData reads annotations
    // under this source string to map classes and features to XML names and kinds.
    String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";	
    // kind "elementOnly" maps a class to XML content made only of child elements. name gives the
    // XML type name, here matching the class name.
    addAnnotation
      (attributeEClass, 
       source, 
       new String[] {
       "name", "Attribute",
       "kind", "elementOnly"
       });	
    // kind "element" serialises a feature as a child element with the given name. These strings,
    // not the Java feature names, decide the XML, so changing one stops existing documents from
    // mapping onto that feature.
    addAnnotation
      (getAttribute_Name(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "name"
       });	
    addAnnotation
      (getAttribute_Description(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "description"
       });	
    addAnnotation
      (getAttribute_Position(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "position"
       });	
    addAnnotation
      (getAttribute_Type(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "type"
       });	
    addAnnotation
      (getAttribute_Datatype(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "datatype"
       });	
    addAnnotation
      (getAttribute_DefaultValue(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "defaultValue"
       });	
    addAnnotation
      (getAttribute_IsIdentifier(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "isIdentifier"
       });	
    addAnnotation
      (getAttribute_IsMandatory(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "isMandatory"
       });	
    addAnnotation
      (getAttribute_IsReadOnly(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "isReadOnly"
       });	
    addAnnotation
      (getAttribute_IsHidden(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "isHidden"
       });	
    addAnnotation
      (getAttribute_IsSpecialImplNeeded(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "isSpecialImplNeeded"
       });	
    addAnnotation
      (getAttribute_Documentation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "documentation"
       });	
    addAnnotation
      (getAttribute_ParentAttribute(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "parentAttribute"
       });	
    // The XML element name is capitalised ("AttributeRelationship") while the feature is
    // attributeRelationship. Version, Method, Event, Attribute, Relationship, MethodArgument,
    // RelationshipAttribute and the Relationship's Component follow the same capitalised naming
    // below.
    addAnnotation
      (getAttribute_AttributeRelationship(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "AttributeRelationship"
       });	
    addAnnotation
      (getAttribute_VersionID(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "versionID"
       });	
    addAnnotation
      (getAttribute_Version(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Version"
       });	
    // Every id feature is mapped to an XML attribute named id, not to a child element.
    addAnnotation
      (getAttribute_Id(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "id"
       });	
    // RefDT classes use kind "simple": text content plus attributes, under lower-case type names
    // such as attributeRefDT.
    addAnnotation
      (attributeRefDTEClass, 
       source, 
       new String[] {
       "name", "attributeRefDT",
       "kind", "simple"
       });	
    // The name ":0" with kind "simple" maps value onto the element's text content. Together with
    // the idref attribute below, a wrapper such as parentAttribute is written as an element with
    // an idref attribute and the name as its text.
    addAnnotation
      (getAttributeRefDT_Value(), 
       source, 
       new String[] {
       "name", ":0",
       "kind", "simple"
       });	
    addAnnotation
      (getAttributeRefDT_Idref(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "idref"
       });	
    addAnnotation
      (attributeRelationshipEClass, 
       source, 
       new String[] {
       "name", "AttributeRelationship",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getAttributeRelationship_Name(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "name"
       });	
    addAnnotation
      (getAttributeRelationship_Description(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "description"
       });	
    addAnnotation
      (getAttributeRelationship_Position(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "position"
       });	
    addAnnotation
      (getAttributeRelationship_Attribute(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "attribute"
       });	
    addAnnotation
      (getAttributeRelationship_Documentation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "documentation"
       });	
    addAnnotation
      (getAttributeRelationship_VersionID(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "versionID"
       });	
    addAnnotation
      (getAttributeRelationship_Version(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Version"
       });	
    addAnnotation
      (getAttributeRelationship_Id(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "id"
       });	
    addAnnotation
      (attributeRelationshipRefDTEClass, 
       source, 
       new String[] {
       "name", "attributeRelationshipRefDT",
       "kind", "simple"
       });	
    addAnnotation
      (getAttributeRelationshipRefDT_Value(), 
       source, 
       new String[] {
       "name", ":0",
       "kind", "simple"
       });	
    addAnnotation
      (getAttributeRelationshipRefDT_Idref(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "idref"
       });	
    addAnnotation
      (businessInterfaceDefinitionEClass, 
       source, 
       new String[] {
       "name", "BusinessInterfaceDefinition",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getBusinessInterfaceDefinition_Base(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "base"
       });	
    addAnnotation
      (getBusinessInterfaceDefinition_Type(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "type"
       });	
    addAnnotation
      (getBusinessInterfaceDefinition_Status(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "status"
       });	
    addAnnotation
      (getBusinessInterfaceDefinition_IsTransactional(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "isTransactional"
       });	
    addAnnotation
      (getBusinessInterfaceDefinition_Method(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Method"
       });	
    addAnnotation
      (getBusinessInterfaceDefinition_Event(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Event"
       });	
    addAnnotation
      (getBusinessInterfaceDefinition_Parent(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "parent"
       });	
    addAnnotation
      (getBusinessInterfaceDefinition_BidSchemaVersion(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "bidSchemaVersion"
       });	
    // schemaVersion is the one feature outside the id and idref features that is written as an XML
    // attribute.
    addAnnotation
      (getBusinessInterfaceDefinition_SchemaVersion(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "schemaVersion"
       });	
    addAnnotation
      (businessInterfaceDefinitionRefDTEClass, 
       source, 
       new String[] {
       "name", "businessInterfaceDefinitionRefDT",
       "kind", "simple"
       });	
    addAnnotation
      (getBusinessInterfaceDefinitionRefDT_Value(), 
       source, 
       new String[] {
       "name", ":0",
       "kind", "simple"
       });	
    addAnnotation
      (getBusinessInterfaceDefinitionRefDT_Idref(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "idref"
       });	
    addAnnotation
      (componentEClass, 
       source, 
       new String[] {
       "name", "Component",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getComponent_Name(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "name"
       });	
    addAnnotation
      (getComponent_Description(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "description"
       });	
    addAnnotation
      (getComponent_Documentation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "documentation"
       });	
    addAnnotation
      (getComponent_PublicName(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "publicName"
       });	
    addAnnotation
      (getComponent_IsHidden(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "isHidden"
       });	
    addAnnotation
      (getComponent_CustomerDataLocation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "customerDataLocation"
       });	
    addAnnotation
      (getComponent_SplitAllowed(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "splitAllowed"
       });	
    addAnnotation
      (getComponent_Attribute(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Attribute"
       });	
    addAnnotation
      (getComponent_Relationship(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Relationship"
       });	
    addAnnotation
      (getComponent_VersionID(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "versionID"
       });	
    addAnnotation
      (getComponent_Version(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Version"
       });	
    addAnnotation
      (getComponent_Id(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "id"
       });	
    addAnnotation
      (componentRefDTEClass, 
       source, 
       new String[] {
       "name", "componentRefDT",
       "kind", "simple"
       });	
    addAnnotation
      (getComponentRefDT_Value(), 
       source, 
       new String[] {
       "name", ":0",
       "kind", "simple"
       });	
    addAnnotation
      (getComponentRefDT_Idref(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "idref"
       });	
    addAnnotation
      (eventEClass, 
       source, 
       new String[] {
       "name", "Event",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getEvent_Name(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "name"
       });	
    addAnnotation
      (getEvent_Description(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "description"
       });	
    addAnnotation
      (getEvent_Documentation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "documentation"
       });	
    addAnnotation
      (getEvent_VersionID(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "versionID"
       });	
    addAnnotation
      (getEvent_Version(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Version"
       });	
    addAnnotation
      (getEvent_CanBeReceived(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "canBeReceived"
       });	
    addAnnotation
      (getEvent_CanBePublished(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "canBePublished"
       });	
    addAnnotation
      (getEvent_Id(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "id"
       });	
    // The enum is annotated with its XML type name only, with no kind.
    addAnnotation
      (eventNameDTEEnum, 
       source, 
       new String[] {
       "name", "eventNameDT"
       });	
    // The ":Object" suffix names the object form of eventNameDT, declared here with eventNameDT as
    // its base type.
    addAnnotation
      (eventNameDTObjectEDataType, 
       source, 
       new String[] {
       "name", "eventNameDT:Object",
       "baseType", "eventNameDT"
       });	
    addAnnotation
      (eventRefDTEClass, 
       source, 
       new String[] {
       "name", "eventRefDT",
       "kind", "simple"
       });	
    addAnnotation
      (getEventRefDT_Value(), 
       source, 
       new String[] {
       "name", ":0",
       "kind", "simple"
       });	
    addAnnotation
      (getEventRefDT_Idref(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "idref"
       });	
    // Based on the XML type package's boolean, so values are read and written in XML Schema
    // boolean form; the other two primitive flag types below follow the same pattern.
    addAnnotation
      (isHiddenDTEDataType, 
       source, 
       new String[] {
       "name", "isHiddenDT",
       "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
       });	
    // The object form of isHiddenDT takes that type as its base, giving the same lexical rules
    // with a Boolean instance value.
    addAnnotation
      (isHiddenDTObjectEDataType, 
       source, 
       new String[] {
       "name", "isHiddenDT:Object",
       "baseType", "isHiddenDT"
       });	
    addAnnotation
      (isSpecialImplNeededDTEDataType, 
       source, 
       new String[] {
       "name", "isSpecialImplNeededDT",
       "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
       });	
    addAnnotation
      (isSpecialImplNeededDTObjectEDataType, 
       source, 
       new String[] {
       "name", "isSpecialImplNeededDT:Object",
       "baseType", "isSpecialImplNeededDT"
       });	
    addAnnotation
      (isSplitAllowedDTEDataType, 
       source, 
       new String[] {
       "name", "isSplitAllowedDT",
       "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
       });	
    addAnnotation
      (isSplitAllowedDTObjectEDataType, 
       source, 
       new String[] {
       "name", "isSplitAllowedDT:Object",
       "baseType", "isSplitAllowedDT"
       });	
    addAnnotation
      (methodEClass, 
       source, 
       new String[] {
       "name", "Method",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getMethod_Name(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "name"
       });	
    addAnnotation
      (getMethod_Description(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "description"
       });	
    addAnnotation
      (getMethod_Visibility(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "visibility"
       });	
    addAnnotation
      (getMethod_Documentation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "documentation"
       });	
    addAnnotation
      (getMethod_VersionID(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "versionID"
       });	
    addAnnotation
      (getMethod_Version(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Version"
       });	
    addAnnotation
      (getMethod_MethodArgument(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "MethodArgument"
       });	
    addAnnotation
      (getMethod_Id(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "id"
       });	
    addAnnotation
      (methodArgumentEClass, 
       source, 
       new String[] {
       "name", "MethodArgument",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getMethodArgument_Name(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "name"
       });	
    addAnnotation
      (getMethodArgument_Description(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "description"
       });	
    addAnnotation
      (getMethodArgument_Position(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "position"
       });	
    addAnnotation
      (getMethodArgument_Datatype(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "datatype"
       });	
    addAnnotation
      (getMethodArgument_Type(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "type"
       });	
    addAnnotation
      (getMethodArgument_Scope(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "scope"
       });	
    addAnnotation
      (getMethodArgument_DefaultValue(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "defaultValue"
       });	
    addAnnotation
      (getMethodArgument_IsMandatory(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "isMandatory"
       });	
    addAnnotation
      (getMethodArgument_Documentation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "documentation"
       });	
    addAnnotation
      (getMethodArgument_Component(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "component"
       });	
    addAnnotation
      (getMethodArgument_Attribute(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "attribute"
       });	
    addAnnotation
      (getMethodArgument_VersionID(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "versionID"
       });	
    addAnnotation
      (getMethodArgument_Version(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Version"
       });	
    addAnnotation
      (getMethodArgument_Id(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "id"
       });	
    addAnnotation
      (methodArgumentRefDTEClass, 
       source, 
       new String[] {
       "name", "methodArgumentRefDT",
       "kind", "simple"
       });	
    addAnnotation
      (getMethodArgumentRefDT_Value(), 
       source, 
       new String[] {
       "name", ":0",
       "kind", "simple"
       });	
    addAnnotation
      (getMethodArgumentRefDT_Idref(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "idref"
       });	
    addAnnotation
      (methodRefDTEClass, 
       source, 
       new String[] {
       "name", "methodRefDT",
       "kind", "simple"
       });	
    addAnnotation
      (getMethodRefDT_Value(), 
       source, 
       new String[] {
       "name", ":0",
       "kind", "simple"
       });	
    addAnnotation
      (getMethodRefDT_Idref(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "idref"
       });	
    addAnnotation
      (relationshipEClass, 
       source, 
       new String[] {
       "name", "Relationship",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getRelationship_Name(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "name"
       });	
    addAnnotation
      (getRelationship_Description(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "description"
       });	
    addAnnotation
      (getRelationship_Type(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "type"
       });	
    addAnnotation
      (getRelationship_Multiplicity(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "multiplicity"
       });	
    addAnnotation
      (getRelationship_Documentation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "documentation"
       });	
    addAnnotation
      (getRelationship_AnchorGroup(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "anchorGroup"
       });	
    addAnnotation
      (getRelationship_AnchorAttribute(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "anchorAttribute"
       });	
    addAnnotation
      (getRelationship_AnchorLocation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "anchorLocation"
       });	
    addAnnotation
      (getRelationship_RelationshipAttribute(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "RelationshipAttribute"
       });	
    addAnnotation
      (getRelationship_ToBusinessInterface(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "toBusinessInterface"
       });	
    addAnnotation
      (getRelationship_ToComponent(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "toComponent"
       });	
    // The containment holding a Component directly is written as a capitalised Component element,
    // unlike the lower-case toComponent wrapper above.
    addAnnotation
      (getRelationship_Component(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Component"
       });	
    addAnnotation
      (getRelationship_VersionID(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "versionID"
       });	
    addAnnotation
      (getRelationship_Version(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Version"
       });	
    addAnnotation
      (getRelationship_Id(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "id"
       });	
    addAnnotation
      (relationshipAttributeEClass, 
       source, 
       new String[] {
       "name", "RelationshipAttribute",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getRelationshipAttribute_From(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "from"
       });	
    addAnnotation
      (getRelationshipAttribute_To(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "to"
       });	
    addAnnotation
      (getRelationshipAttribute_Documentation(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "documentation"
       });	
    addAnnotation
      (getRelationshipAttribute_VersionID(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "versionID"
       });	
    addAnnotation
      (getRelationshipAttribute_Version(), 
       source, 
       new String[] {
       "kind", "element",
       "name", "Version"
       });	
    addAnnotation
      (getRelationshipAttribute_Id(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "id"
       });	
    addAnnotation
      (relationshipRefDTEClass, 
       source, 
       new String[] {
       "name", "relationshipRefDT",
       "kind", "simple"
       });	
    addAnnotation
      (getRelationshipRefDT_Value(), 
       source, 
       new String[] {
       "name", ":0",
       "kind", "simple"
       });	
    // With this last call, all seventeen classes, the enum and the seven data types carry an
    // ExtendedMetaData annotation.
    addAnnotation
      (getRelationshipRefDT_Idref(), 
       source, 
       new String[] {
       "kind", "attribute",
       "name", "idref"
       });	
  }

} //BusinessinterfacedefinitionPackageImpl
