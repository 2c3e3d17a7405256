/*
 * Describes the bid Ecore package through int IDs and getters. Each classifier and each feature
 * has an int ID, and the getters and the nested Literals return the matching EClass, EAttribute,
 * EReference, EEnum or EDataType objects. All of these objects come from the single eINSTANCE
 * built by BusinessinterfacedefinitionPackageImpl.init(). Classifier IDs 0 to 16 are classes and
 * 17 to 24 are data types. Each class numbers its features from 0 up to one below its
 * FEATURE_COUNT, and attributes and references share that one sequence.
 */
package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessinterfacedefinitionPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Metadata of the bid model: classifier IDs, per-class feature IDs (inherited features first,
 * then the class's own, in the order createPackageContents creates them) and accessors for the
 * meta objects.
 */
public interface BusinessinterfacedefinitionPackage extends EPackage {

  /**
   * Short name of the package, kept beside eNS_URI and eNS_PREFIX as its identifying strings.
   */
  String eNAME = "bid";

  /**
   * Namespace URI of the package. EMF looks packages up by this string and writes it into
   * serialized models, so stored models must carry the same value.
   */
  String eNS_URI = "http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition";

  String eNS_PREFIX = "";

  /**
   * Set when the interface is first initialized, which happens on the first read of eINSTANCE or
   * of any Literals constant. Every getter below is called on this one object.
   */
  BusinessinterfacedefinitionPackage eINSTANCE = BusinessinterfacedefinitionPackageImpl.init();

  /**
   * Classifier IDs follow the alphabetical order of the names, with data types last. For example,
   * ATTRIBUTE is 0, ATTRIBUTE_REF_DT is 1 and ATTRIBUTE_RELATIONSHIP is 2, because "Ref" sorts
   * before "Rel".
   */
  int ATTRIBUTE = 0;

  /**
   * Feature IDs restart at 0 for each class, so the value 0 alone does not say which class it
   * belongs to. It must always be read together with a classifier ID.
   */
  int ATTRIBUTE__NAME = 0;

  int ATTRIBUTE__DESCRIPTION = 1;

  int ATTRIBUTE__POSITION = 2;

  int ATTRIBUTE__TYPE = 3;

  /**
   * This ID is a reference: getAttribute_Datatype returns an EReference, even though the
   * neighbouring IDs are plain attributes.
   */
  int ATTRIBUTE__DATATYPE = 4;

  int ATTRIBUTE__DEFAULT_VALUE = 5;

  int ATTRIBUTE__IS_IDENTIFIER = 6;

  int ATTRIBUTE__IS_MANDATORY = 7;

  int ATTRIBUTE__IS_READ_ONLY = 8;

  int ATTRIBUTE__IS_HIDDEN = 9;

  int ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED = 10;

  int ATTRIBUTE__DOCUMENTATION = 11;

  /**
   * PARENT_ATTRIBUTE (12) and ATTRIBUTE_RELATIONSHIP (13) are references. Of the last three,
   * VERSION_ID is an attribute, VERSION a reference and ID an attribute.
   */
  int ATTRIBUTE__PARENT_ATTRIBUTE = 12;

  int ATTRIBUTE__ATTRIBUTE_RELATIONSHIP = 13;

  int ATTRIBUTE__VERSION_ID = 14;

  int ATTRIBUTE__VERSION = 15;

  int ATTRIBUTE__ID = 16;

  /**
   * Equals the last feature ID plus one: ATTRIBUTE__ID is 16, so there are 17 features, and a loop
   * over IDs 0 to 16 visits each once.
   */
  int ATTRIBUTE_FEATURE_COUNT = 17;

  /**
   * Every *_REF_DT class has exactly two features, VALUE (0, an attribute) and IDREF (1, a
   * reference), so each has FEATURE_COUNT 2.
   */
  int ATTRIBUTE_REF_DT = 1;

  int ATTRIBUTE_REF_DT__VALUE = 0;

  int ATTRIBUTE_REF_DT__IDREF = 1;

  int ATTRIBUTE_REF_DT_FEATURE_COUNT = 2;

  /**
   * Classifier 2. It follows ATTRIBUTE_REF_DT (1) and precedes its own REF_DT class (3).
   */
  int ATTRIBUTE_RELATIONSHIP = 2;

  int ATTRIBUTE_RELATIONSHIP__NAME = 0;

  int ATTRIBUTE_RELATIONSHIP__DESCRIPTION = 1;

  int ATTRIBUTE_RELATIONSHIP__POSITION = 2;

  /**
   * Besides VERSION (6), ATTRIBUTE (3) is the only reference among this class's eight features.
   */
  int ATTRIBUTE_RELATIONSHIP__ATTRIBUTE = 3;

  int ATTRIBUTE_RELATIONSHIP__DOCUMENTATION = 4;

  int ATTRIBUTE_RELATIONSHIP__VERSION_ID = 5;

  int ATTRIBUTE_RELATIONSHIP__VERSION = 6;

  int ATTRIBUTE_RELATIONSHIP__ID = 7;

  /**
   * ATTRIBUTE_RELATIONSHIP__ID is 7, so the count is 8.
   */
  int ATTRIBUTE_RELATIONSHIP_FEATURE_COUNT = 8;

  int ATTRIBUTE_RELATIONSHIP_REF_DT = 3;

  int ATTRIBUTE_RELATIONSHIP_REF_DT__VALUE = 0;

  int ATTRIBUTE_RELATIONSHIP_REF_DT__IDREF = 1;

  int ATTRIBUTE_RELATIONSHIP_REF_DT_FEATURE_COUNT = 2;

  /**
   * Classifier 4. It sorts after ATTRIBUTE_RELATIONSHIP_REF_DT (3) and before its own REF_DT (5)
   * and COMPONENT (6).
   */
  int BUSINESS_INTERFACE_DEFINITION = 4;

  /**
   * IDs 0 to 11 carry the same names and values as COMPONENT__NAME to COMPONENT__ID. Only IDs 12
   * to 20 have getters and Literals of their own below, and ID is not the last feature here as it
   * is in the other classes.
   */
  int BUSINESS_INTERFACE_DEFINITION__NAME = 0;

  int BUSINESS_INTERFACE_DEFINITION__DESCRIPTION = 1;

  int BUSINESS_INTERFACE_DEFINITION__DOCUMENTATION = 2;

  int BUSINESS_INTERFACE_DEFINITION__PUBLIC_NAME = 3;

  int BUSINESS_INTERFACE_DEFINITION__IS_HIDDEN = 4;

  int BUSINESS_INTERFACE_DEFINITION__CUSTOMER_DATA_LOCATION = 5;

  int BUSINESS_INTERFACE_DEFINITION__SPLIT_ALLOWED = 6;

  int BUSINESS_INTERFACE_DEFINITION__ATTRIBUTE = 7;

  int BUSINESS_INTERFACE_DEFINITION__RELATIONSHIP = 8;

  int BUSINESS_INTERFACE_DEFINITION__VERSION_ID = 9;

  int BUSINESS_INTERFACE_DEFINITION__VERSION = 10;

  int BUSINESS_INTERFACE_DEFINITION__ID = 11;

  /**
   * First ID past the twelve shared ones. Among IDs 12 to 20, BASE, METHOD, EVENT and PARENT are
   * references and the rest are attributes.
   */
  int BUSINESS_INTERFACE_DEFINITION__BASE = 12;

  int BUSINESS_INTERFACE_DEFINITION__TYPE = 13;

  int BUSINESS_INTERFACE_DEFINITION__STATUS = 14;

  int BUSINESS_INTERFACE_DEFINITION__IS_TRANSACTIONAL = 15;

  int BUSINESS_INTERFACE_DEFINITION__METHOD = 16;

  int BUSINESS_INTERFACE_DEFINITION__EVENT = 17;

  int BUSINESS_INTERFACE_DEFINITION__PARENT = 18;

  int BUSINESS_INTERFACE_DEFINITION__BID_SCHEMA_VERSION = 19;

  int BUSINESS_INTERFACE_DEFINITION__SCHEMA_VERSION = 20;

  /**
   * 21 features: the 12 shared ones (0 to 11) plus 9 own ones (12 to 20).
   */
  int BUSINESS_INTERFACE_DEFINITION_FEATURE_COUNT = 21;

  int BUSINESS_INTERFACE_DEFINITION_REF_DT = 5;

  int BUSINESS_INTERFACE_DEFINITION_REF_DT__VALUE = 0;

  int BUSINESS_INTERFACE_DEFINITION_REF_DT__IDREF = 1;

  int BUSINESS_INTERFACE_DEFINITION_REF_DT_FEATURE_COUNT = 2;

  /**
   * Classifier 6. It comes after BUSINESS_INTERFACE_DEFINITION_REF_DT (5) in the alphabetical
   * numbering.
   */
  int COMPONENT = 6;

  int COMPONENT__NAME = 0;

  int COMPONENT__DESCRIPTION = 1;

  int COMPONENT__DOCUMENTATION = 2;

  int COMPONENT__PUBLIC_NAME = 3;

  int COMPONENT__IS_HIDDEN = 4;

  /**
   * A reference, as getComponent_CustomerDataLocation returns an EReference, although it sits
   * among plain attributes.
   */
  int COMPONENT__CUSTOMER_DATA_LOCATION = 5;

  int COMPONENT__SPLIT_ALLOWED = 6;

  /**
   * ATTRIBUTE (7) and RELATIONSHIP (8) come before VERSION_ID (9) and VERSION (10), while the
   * getters list them after getComponent_Version. The positions come from these IDs, not from the
   * order of the getters.
   */
  int COMPONENT__ATTRIBUTE = 7;

  int COMPONENT__RELATIONSHIP = 8;

  int COMPONENT__VERSION_ID = 9;

  int COMPONENT__VERSION = 10;

  int COMPONENT__ID = 11;

  /**
   * COMPONENT__ID is 11, so the count is 12, the same as the number of IDs
   * BUSINESS_INTERFACE_DEFINITION shares.
   */
  int COMPONENT_FEATURE_COUNT = 12;

  int COMPONENT_REF_DT = 7;

  int COMPONENT_REF_DT__VALUE = 0;

  int COMPONENT_REF_DT__IDREF = 1;

  int COMPONENT_REF_DT_FEATURE_COUNT = 2;

  /**
   * Classifier 8, followed by its REF_DT at 9.
   */
  int EVENT = 8;

  int EVENT__NAME = 0;

  int EVENT__DESCRIPTION = 1;

  int EVENT__DOCUMENTATION = 2;

  int EVENT__VERSION_ID = 3;

  int EVENT__VERSION = 4;

  /**
   * CAN_BE_RECEIVED (5) and CAN_BE_PUBLISHED (6) are attributes placed between VERSION (4) and ID
   * (7).
   */
  int EVENT__CAN_BE_RECEIVED = 5;

  int EVENT__CAN_BE_PUBLISHED = 6;

  int EVENT__ID = 7;

  int EVENT_FEATURE_COUNT = 8;

  int EVENT_REF_DT = 9;

  int EVENT_REF_DT__VALUE = 0;

  int EVENT_REF_DT__IDREF = 1;

  int EVENT_REF_DT_FEATURE_COUNT = 2;

  /**
   * Classifier 10. METHOD_ARGUMENT (11) and METHOD_ARGUMENT_REF_DT (12) sort before METHOD_REF_DT,
   * which therefore gets 13.
   */
  int METHOD = 10;

  int METHOD__NAME = 0;

  int METHOD__DESCRIPTION = 1;

  int METHOD__VISIBILITY = 2;

  int METHOD__DOCUMENTATION = 3;

  int METHOD__VERSION_ID = 4;

  int METHOD__VERSION = 5;

  /**
   * METHOD_ARGUMENT is a reference, like VERSION (5). VISIBILITY (2) is an attribute.
   */
  int METHOD__METHOD_ARGUMENT = 6;

  int METHOD__ID = 7;

  int METHOD_FEATURE_COUNT = 8;

  /**
   * Classifier 11, with 14 features, IDs 0 to 13.
   */
  int METHOD_ARGUMENT = 11;

  int METHOD_ARGUMENT__NAME = 0;

  int METHOD_ARGUMENT__DESCRIPTION = 1;

  int METHOD_ARGUMENT__POSITION = 2;

  int METHOD_ARGUMENT__DATATYPE = 3;

  int METHOD_ARGUMENT__TYPE = 4;

  int METHOD_ARGUMENT__SCOPE = 5;

  int METHOD_ARGUMENT__DEFAULT_VALUE = 6;

  int METHOD_ARGUMENT__IS_MANDATORY = 7;

  int METHOD_ARGUMENT__DOCUMENTATION = 8;

  /**
   * COMPONENT (9) and ATTRIBUTE (10) are references, as are DATATYPE (3) and VERSION (12). The
   * other ten are attributes.
   */
  int METHOD_ARGUMENT__COMPONENT = 9;

  int METHOD_ARGUMENT__ATTRIBUTE = 10;

  int METHOD_ARGUMENT__VERSION_ID = 11;

  int METHOD_ARGUMENT__VERSION = 12;

  int METHOD_ARGUMENT__ID = 13;

  int METHOD_ARGUMENT_FEATURE_COUNT = 14;

  int METHOD_ARGUMENT_REF_DT = 12;

  int METHOD_ARGUMENT_REF_DT__VALUE = 0;

  int METHOD_ARGUMENT_REF_DT__IDREF = 1;

  int METHOD_ARGUMENT_REF_DT_FEATURE_COUNT = 2;

  /**
   * 13 rather than 11, because the two METHOD_ARGUMENT classifiers sort between METHOD and
   * METHOD_REF_DT.
   */
  int METHOD_REF_DT = 13;

  int METHOD_REF_DT__VALUE = 0;

  int METHOD_REF_DT__IDREF = 1;

  int METHOD_REF_DT_FEATURE_COUNT = 2;

  /**
   * Classifier 14, with 15 features. Seven of them are references: ANCHOR_GROUP, ANCHOR_ATTRIBUTE,
   * RELATIONSHIP_ATTRIBUTE, TO_BUSINESS_INTERFACE, TO_COMPONENT, COMPONENT and VERSION.
   */
  int RELATIONSHIP = 14;

  int RELATIONSHIP__NAME = 0;

  int RELATIONSHIP__DESCRIPTION = 1;

  int RELATIONSHIP__TYPE = 2;

  int RELATIONSHIP__MULTIPLICITY = 3;

  int RELATIONSHIP__DOCUMENTATION = 4;

  /**
   * ANCHOR_GROUP (5) and ANCHOR_ATTRIBUTE (6) are references, while ANCHOR_LOCATION (7) is an
   * attribute.
   */
  int RELATIONSHIP__ANCHOR_GROUP = 5;

  int RELATIONSHIP__ANCHOR_ATTRIBUTE = 6;

  int RELATIONSHIP__ANCHOR_LOCATION = 7;

  int RELATIONSHIP__RELATIONSHIP_ATTRIBUTE = 8;

  int RELATIONSHIP__TO_BUSINESS_INTERFACE = 9;

  int RELATIONSHIP__TO_COMPONENT = 10;

  int RELATIONSHIP__COMPONENT = 11;

  int RELATIONSHIP__VERSION_ID = 12;

  int RELATIONSHIP__VERSION = 13;

  int RELATIONSHIP__ID = 14;

  /**
   * RELATIONSHIP__ID is 14, so the count is 15.
   */
  int RELATIONSHIP_FEATURE_COUNT = 15;

  /**
   * Classifier 15. No RELATIONSHIP_ATTRIBUTE_REF_DT exists, so RELATIONSHIP_REF_DT follows at 16.
   */
  int RELATIONSHIP_ATTRIBUTE = 15;

  /**
   * This class has no NAME feature, so its ID 0 is FROM, a reference, as is TO (1).
   */
  int RELATIONSHIP_ATTRIBUTE__FROM = 0;

  int RELATIONSHIP_ATTRIBUTE__TO = 1;

  int RELATIONSHIP_ATTRIBUTE__DOCUMENTATION = 2;

  int RELATIONSHIP_ATTRIBUTE__VERSION_ID = 3;

  int RELATIONSHIP_ATTRIBUTE__VERSION = 4;

  int RELATIONSHIP_ATTRIBUTE__ID = 5;

  int RELATIONSHIP_ATTRIBUTE_FEATURE_COUNT = 6;

  /**
   * Classifier 16, the last class. IDs above it are data types.
   */
  int RELATIONSHIP_REF_DT = 16;

  int RELATIONSHIP_REF_DT__VALUE = 0;

  int RELATIONSHIP_REF_DT__IDREF = 1;

  int RELATIONSHIP_REF_DT_FEATURE_COUNT = 2;

  /**
   * Data type IDs run from 17 to 24. Each name ending in DT is followed at the next ID by its
   * DT_OBJECT partner.
   */
  int EVENT_NAME_DT = 17;

  /**
   * Classifier 18, the partner of EVENT_NAME_DT (17). getEventNameDTObject returns an EDataType,
   * not an EEnum.
   */
  int EVENT_NAME_DT_OBJECT = 18;

  int IS_HIDDEN_DT = 19;

  int IS_HIDDEN_DT_OBJECT = 20;

  int IS_SPECIAL_IMPL_NEEDED_DT = 21;

  int IS_SPECIAL_IMPL_NEEDED_DT_OBJECT = 22;

  int IS_SPLIT_ALLOWED_DT = 23;

  int IS_SPLIT_ALLOWED_DT_OBJECT = 24;

  /**
   * Each getter returns the meta object that the int constants above number. For example,
   * getAttribute() is classifier 0.
   */
  EClass getAttribute();

  EAttribute getAttribute_Name();

  EAttribute getAttribute_Description();

  EAttribute getAttribute_Position();

  EAttribute getAttribute_Type();

  /**
   * Typed EReference, while its neighbours are EAttribute. Code that casts a feature must follow
   * these return types.
   */
  EReference getAttribute_Datatype();

  EAttribute getAttribute_DefaultValue();

  EAttribute getAttribute_IsIdentifier();

  EAttribute getAttribute_IsMandatory();

  EAttribute getAttribute_IsReadOnly();

  EAttribute getAttribute_IsHidden();

  EAttribute getAttribute_IsSpecialImplNeeded();

  EAttribute getAttribute_Documentation();

  EReference getAttribute_ParentAttribute();

  /**
   * Both getAttribute_ParentAttribute and this getter return EReference, matching IDs 12 and 13.
   */
  EReference getAttribute_AttributeRelationship();

  EAttribute getAttribute_VersionID();

  EReference getAttribute_Version();

  /**
   * Attribute feature 16, the last one of its class.
   */
  EAttribute getAttribute_Id();

  /**
   * The REF_DT getters come in threes: the class, its VALUE attribute and its IDREF reference.
   */
  EClass getAttributeRefDT();

  EAttribute getAttributeRefDT_Value();

  EReference getAttributeRefDT_Idref();

  EClass getAttributeRelationship();

  EAttribute getAttributeRelationship_Name();

  EAttribute getAttributeRelationship_Description();

  EAttribute getAttributeRelationship_Position();

  EReference getAttributeRelationship_Attribute();

  EAttribute getAttributeRelationship_Documentation();

  EAttribute getAttributeRelationship_VersionID();

  EReference getAttributeRelationship_Version();

  EAttribute getAttributeRelationship_Id();

  EClass getAttributeRelationshipRefDT();

  EAttribute getAttributeRelationshipRefDT_Value();

  EReference getAttributeRelationshipRefDT_Idref();

  /**
   * No getter exists here for features 0 to 11 of this class. The getters start at Base, ID 12.
   */
  EClass getBusinessInterfaceDefinition();

  EReference getBusinessInterfaceDefinition_Base();

  EAttribute getBusinessInterfaceDefinition_Type();

  EAttribute getBusinessInterfaceDefinition_Status();

  EAttribute getBusinessInterfaceDefinition_IsTransactional();

  EReference getBusinessInterfaceDefinition_Method();

  EReference getBusinessInterfaceDefinition_Event();

  EReference getBusinessInterfaceDefinition_Parent();

  EAttribute getBusinessInterfaceDefinition_BidSchemaVersion();

  EAttribute getBusinessInterfaceDefinition_SchemaVersion();

  EClass getBusinessInterfaceDefinitionRefDT();

  EAttribute getBusinessInterfaceDefinitionRefDT_Value();

  EReference getBusinessInterfaceDefinitionRefDT_Idref();

  /**
   * The getter order differs from the IDs: VersionID, Version, Attribute, Relationship here,
   * against ATTRIBUTE 7, RELATIONSHIP 8, VERSION_ID 9 and VERSION 10.
   */
  EClass getComponent();

  EAttribute getComponent_Name();

  EAttribute getComponent_Description();

  EAttribute getComponent_Documentation();

  EAttribute getComponent_PublicName();

  EAttribute getComponent_IsHidden();

  /**
   * Returns EReference, matching COMPONENT__CUSTOMER_DATA_LOCATION (5).
   */
  EReference getComponent_CustomerDataLocation();

  EAttribute getComponent_SplitAllowed();

  EAttribute getComponent_VersionID();

  EReference getComponent_Version();

  /**
   * Feature 7, listed after Version (10) here.
   */
  EReference getComponent_Attribute();

  EReference getComponent_Relationship();

  EAttribute getComponent_Id();

  EClass getComponentRefDT();

  EAttribute getComponentRefDT_Value();

  EReference getComponentRefDT_Idref();

  /**
   * Classifier 8, with eight features.
   */
  EClass getEvent();

  EAttribute getEvent_Name();

  EAttribute getEvent_Description();

  EAttribute getEvent_Documentation();

  EAttribute getEvent_VersionID();

  EReference getEvent_Version();

  EAttribute getEvent_CanBeReceived();

  EAttribute getEvent_CanBePublished();

  EAttribute getEvent_Id();

  EClass getEventRefDT();

  EAttribute getEventRefDT_Value();

  EReference getEventRefDT_Idref();

  /**
   * Classifier 10. Its getters follow the order of its IDs 0 to 7.
   */
  EClass getMethod();

  EAttribute getMethod_Name();

  EAttribute getMethod_Description();

  EAttribute getMethod_Visibility();

  EAttribute getMethod_Documentation();

  EAttribute getMethod_VersionID();

  EReference getMethod_Version();

  EReference getMethod_MethodArgument();

  EAttribute getMethod_Id();

  /**
   * Classifier 11. Four of its getters return EReference: Datatype, Version, Component and
   * Attribute.
   */
  EClass getMethodArgument();

  EAttribute getMethodArgument_Name();

  EAttribute getMethodArgument_Description();

  EAttribute getMethodArgument_Position();

  EReference getMethodArgument_Datatype();

  EAttribute getMethodArgument_Type();

  EAttribute getMethodArgument_Scope();

  EAttribute getMethodArgument_DefaultValue();

  EAttribute getMethodArgument_IsMandatory();

  EAttribute getMethodArgument_Documentation();

  EAttribute getMethodArgument_VersionID();

  EReference getMethodArgument_Version();

  EReference getMethodArgument_Component();

  EReference getMethodArgument_Attribute();

  EAttribute getMethodArgument_Id();

  EClass getMethodArgumentRefDT();

  EAttribute getMethodArgumentRefDT_Value();

  EReference getMethodArgumentRefDT_Idref();

  EClass getMethodRefDT();

  EAttribute getMethodRefDT_Value();

  EReference getMethodRefDT_Idref();

  /**
   * Classifier 14. The getters place VersionID and Version (12, 13) before RelationshipAttribute
   * (8), again apart from the ID order.
   */
  EClass getRelationship();

  EAttribute getRelationship_Name();

  EAttribute getRelationship_Description();

  EAttribute getRelationship_Type();

  EAttribute getRelationship_Multiplicity();

  EAttribute getRelationship_Documentation();

  EReference getRelationship_AnchorGroup();

  EReference getRelationship_AnchorAttribute();

  EAttribute getRelationship_AnchorLocation();

  EAttribute getRelationship_VersionID();

  EReference getRelationship_Version();

  EReference getRelationship_RelationshipAttribute();

  EReference getRelationship_ToBusinessInterface();

  EReference getRelationship_ToComponent();

  EReference getRelationship_Component();

  EAttribute getRelationship_Id();

  /**
   * Classifier 15. Its first getter is From (ID 0) because the class has no Name.
   */
  EClass getRelationshipAttribute();

  EReference getRelationshipAttribute_From();

  EReference getRelationshipAttribute_To();

  EAttribute getRelationshipAttribute_Documentation();

  EAttribute getRelationshipAttribute_VersionID();

  EReference getRelationshipAttribute_Version();

  EAttribute getRelationshipAttribute_Id();

  EClass getRelationshipRefDT();

  EAttribute getRelationshipRefDT_Value();

  EReference getRelationshipRefDT_Idref();

  /**
   * The only EEnum among the classifiers. The other seven data types are plain EDataType.
   */
  EEnum getEventNameDT();

  EDataType getEventNameDTObject();

  EDataType getIsHiddenDT();

  EDataType getIsHiddenDTObject();

  EDataType getIsSpecialImplNeededDT();

  EDataType getIsSpecialImplNeededDTObject();

  EDataType getIsSplitAllowedDT();

  EDataType getIsSplitAllowedDTObject();

  /**
   * Returns the factory paired with this package, reached through the same eINSTANCE.
   */
  BusinessinterfacedefinitionFactory getBusinessinterfacedefinitionFactory();

  /**
   * Each literal is read from eINSTANCE, so the first use of Literals initializes the package.
   */
  interface Literals {

    /**
     * The same EClass that getAttribute() returns, classifier ID 0, read once when Literals is
     * initialized.
     */
    EClass ATTRIBUTE = eINSTANCE.getAttribute();

    EAttribute ATTRIBUTE__NAME = eINSTANCE.getAttribute_Name();

    EAttribute ATTRIBUTE__DESCRIPTION = eINSTANCE.getAttribute_Description();

    EAttribute ATTRIBUTE__POSITION = eINSTANCE.getAttribute_Position();

    EAttribute ATTRIBUTE__TYPE = eINSTANCE.getAttribute_Type();

    /**
     * The EReference whose int ID under ATTRIBUTE is 4. The int constant gives its position, and
     * this literal is the object itself.
     */
    EReference ATTRIBUTE__DATATYPE = eINSTANCE.getAttribute_Datatype();

    EAttribute ATTRIBUTE__DEFAULT_VALUE = eINSTANCE.getAttribute_DefaultValue();

    EAttribute ATTRIBUTE__IS_IDENTIFIER = eINSTANCE.getAttribute_IsIdentifier();

    EAttribute ATTRIBUTE__IS_MANDATORY = eINSTANCE.getAttribute_IsMandatory();

    EAttribute ATTRIBUTE__IS_READ_ONLY = eINSTANCE.getAttribute_IsReadOnly();

    EAttribute ATTRIBUTE__IS_HIDDEN = eINSTANCE.getAttribute_IsHidden();

    EAttribute ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED = eINSTANCE.getAttribute_IsSpecialImplNeeded();

    EAttribute ATTRIBUTE__DOCUMENTATION = eINSTANCE.getAttribute_Documentation();

    EReference ATTRIBUTE__PARENT_ATTRIBUTE = eINSTANCE.getAttribute_ParentAttribute();

    EReference ATTRIBUTE__ATTRIBUTE_RELATIONSHIP = eINSTANCE.getAttribute_AttributeRelationship();

    EAttribute ATTRIBUTE__VERSION_ID = eINSTANCE.getAttribute_VersionID();

    EReference ATTRIBUTE__VERSION = eINSTANCE.getAttribute_Version();

    EAttribute ATTRIBUTE__ID = eINSTANCE.getAttribute_Id();

    /**
     * Classifier 1. Like every REF_DT, it has only the VALUE and IDREF literals below it.
     */
    EClass ATTRIBUTE_REF_DT = eINSTANCE.getAttributeRefDT();

    EAttribute ATTRIBUTE_REF_DT__VALUE = eINSTANCE.getAttributeRefDT_Value();

    EReference ATTRIBUTE_REF_DT__IDREF = eINSTANCE.getAttributeRefDT_Idref();

    EClass ATTRIBUTE_RELATIONSHIP = eINSTANCE.getAttributeRelationship();

    EAttribute ATTRIBUTE_RELATIONSHIP__NAME = eINSTANCE.getAttributeRelationship_Name();

    EAttribute ATTRIBUTE_RELATIONSHIP__DESCRIPTION = eINSTANCE.getAttributeRelationship_Description();

    EAttribute ATTRIBUTE_RELATIONSHIP__POSITION = eINSTANCE.getAttributeRelationship_Position();

    EReference ATTRIBUTE_RELATIONSHIP__ATTRIBUTE = eINSTANCE.getAttributeRelationship_Attribute();

    EAttribute ATTRIBUTE_RELATIONSHIP__DOCUMENTATION = eINSTANCE.getAttributeRelationship_Documentation();

    EAttribute ATTRIBUTE_RELATIONSHIP__VERSION_ID = eINSTANCE.getAttributeRelationship_VersionID();

    EReference ATTRIBUTE_RELATIONSHIP__VERSION = eINSTANCE.getAttributeRelationship_Version();

    EAttribute ATTRIBUTE_RELATIONSHIP__ID = eINSTANCE.getAttributeRelationship_Id();

    EClass ATTRIBUTE_RELATIONSHIP_REF_DT = eINSTANCE.getAttributeRelationshipRefDT();

    EAttribute ATTRIBUTE_RELATIONSHIP_REF_DT__VALUE = eINSTANCE.getAttributeRelationshipRefDT_Value();

    EReference ATTRIBUTE_RELATIONSHIP_REF_DT__IDREF = eINSTANCE.getAttributeRelationshipRefDT_Idref();

    /**
     * Literals for this class cover only BASE to SCHEMA_VERSION. The twelve shared names have no
     * BUSINESS_INTERFACE_DEFINITION literal.
     */
    EClass BUSINESS_INTERFACE_DEFINITION = eINSTANCE.getBusinessInterfaceDefinition();

    EReference BUSINESS_INTERFACE_DEFINITION__BASE = eINSTANCE.getBusinessInterfaceDefinition_Base();

    EAttribute BUSINESS_INTERFACE_DEFINITION__TYPE = eINSTANCE.getBusinessInterfaceDefinition_Type();

    EAttribute BUSINESS_INTERFACE_DEFINITION__STATUS = eINSTANCE.getBusinessInterfaceDefinition_Status();

    EAttribute BUSINESS_INTERFACE_DEFINITION__IS_TRANSACTIONAL = eINSTANCE.getBusinessInterfaceDefinition_IsTransactional();

    EReference BUSINESS_INTERFACE_DEFINITION__METHOD = eINSTANCE.getBusinessInterfaceDefinition_Method();

    EReference BUSINESS_INTERFACE_DEFINITION__EVENT = eINSTANCE.getBusinessInterfaceDefinition_Event();

    EReference BUSINESS_INTERFACE_DEFINITION__PARENT = eINSTANCE.getBusinessInterfaceDefinition_Parent();

    EAttribute BUSINESS_INTERFACE_DEFINITION__BID_SCHEMA_VERSION = eINSTANCE.getBusinessInterfaceDefinition_BidSchemaVersion();

    EAttribute BUSINESS_INTERFACE_DEFINITION__SCHEMA_VERSION = eINSTANCE.getBusinessInterfaceDefinition_SchemaVersion();

    EClass BUSINESS_INTERFACE_DEFINITION_REF_DT = eINSTANCE.getBusinessInterfaceDefinitionRefDT();

    EAttribute BUSINESS_INTERFACE_DEFINITION_REF_DT__VALUE = eINSTANCE.getBusinessInterfaceDefinitionRefDT_Value();

    EReference BUSINESS_INTERFACE_DEFINITION_REF_DT__IDREF = eINSTANCE.getBusinessInterfaceDefinitionRefDT_Idref();

    /**
     * The COMPONENT literals are in getter order, so ATTRIBUTE and RELATIONSHIP appear after
     * VERSION, unlike their IDs 7 and 8.
     */
    EClass COMPONENT = eINSTANCE.getComponent();

    EAttribute COMPONENT__NAME = eINSTANCE.getComponent_Name();

    EAttribute COMPONENT__DESCRIPTION = eINSTANCE.getComponent_Description();

    EAttribute COMPONENT__DOCUMENTATION = eINSTANCE.getComponent_Documentation();

    EAttribute COMPONENT__PUBLIC_NAME = eINSTANCE.getComponent_PublicName();

    EAttribute COMPONENT__IS_HIDDEN = eINSTANCE.getComponent_IsHidden();

    EReference COMPONENT__CUSTOMER_DATA_LOCATION = eINSTANCE.getComponent_CustomerDataLocation();

    EAttribute COMPONENT__SPLIT_ALLOWED = eINSTANCE.getComponent_SplitAllowed();

    EAttribute COMPONENT__VERSION_ID = eINSTANCE.getComponent_VersionID();

    EReference COMPONENT__VERSION = eINSTANCE.getComponent_Version();

    EReference COMPONENT__ATTRIBUTE = eINSTANCE.getComponent_Attribute();

    EReference COMPONENT__RELATIONSHIP = eINSTANCE.getComponent_Relationship();

    EAttribute COMPONENT__ID = eINSTANCE.getComponent_Id();

    EClass COMPONENT_REF_DT = eINSTANCE.getComponentRefDT();

    EAttribute COMPONENT_REF_DT__VALUE = eINSTANCE.getComponentRefDT_Value();

    EReference COMPONENT_REF_DT__IDREF = eINSTANCE.getComponentRefDT_Idref();

    /**
     * Classifier 8. Its literals follow getter order, which here equals ID order.
     */
    EClass EVENT = eINSTANCE.getEvent();

    EAttribute EVENT__NAME = eINSTANCE.getEvent_Name();

    EAttribute EVENT__DESCRIPTION = eINSTANCE.getEvent_Description();

    EAttribute EVENT__DOCUMENTATION = eINSTANCE.getEvent_Documentation();

    EAttribute EVENT__VERSION_ID = eINSTANCE.getEvent_VersionID();

    EReference EVENT__VERSION = eINSTANCE.getEvent_Version();

    EAttribute EVENT__CAN_BE_RECEIVED = eINSTANCE.getEvent_CanBeReceived();

    EAttribute EVENT__CAN_BE_PUBLISHED = eINSTANCE.getEvent_CanBePublished();

    EAttribute EVENT__ID = eINSTANCE.getEvent_Id();

    EClass EVENT_REF_DT = eINSTANCE.getEventRefDT();

    EAttribute EVENT_REF_DT__VALUE = eINSTANCE.getEventRefDT_Value();

    EReference EVENT_REF_DT__IDREF = eINSTANCE.getEventRefDT_Idref();

    /**
     * Classifier 10. METHOD__METHOD_ARGUMENT below is the reference with ID 6.
     */
    EClass METHOD = eINSTANCE.getMethod();

    EAttribute METHOD__NAME = eINSTANCE.getMethod_Name();

    EAttribute METHOD__DESCRIPTION = eINSTANCE.getMethod_Description();

    EAttribute METHOD__VISIBILITY = eINSTANCE.getMethod_Visibility();

    EAttribute METHOD__DOCUMENTATION = eINSTANCE.getMethod_Documentation();

    EAttribute METHOD__VERSION_ID = eINSTANCE.getMethod_VersionID();

    EReference METHOD__VERSION = eINSTANCE.getMethod_Version();

    EReference METHOD__METHOD_ARGUMENT = eINSTANCE.getMethod_MethodArgument();

    EAttribute METHOD__ID = eINSTANCE.getMethod_Id();

    /**
     * Classifier 11, whose literals list COMPONENT and ATTRIBUTE after VERSION, as the getters do.
     */
    EClass METHOD_ARGUMENT = eINSTANCE.getMethodArgument();

    EAttribute METHOD_ARGUMENT__NAME = eINSTANCE.getMethodArgument_Name();

    EAttribute METHOD_ARGUMENT__DESCRIPTION = eINSTANCE.getMethodArgument_Description();

    EAttribute METHOD_ARGUMENT__POSITION = eINSTANCE.getMethodArgument_Position();

    EReference METHOD_ARGUMENT__DATATYPE = eINSTANCE.getMethodArgument_Datatype();

    EAttribute METHOD_ARGUMENT__TYPE = eINSTANCE.getMethodArgument_Type();

    EAttribute METHOD_ARGUMENT__SCOPE = eINSTANCE.getMethodArgument_Scope();

    EAttribute METHOD_ARGUMENT__DEFAULT_VALUE = eINSTANCE.getMethodArgument_DefaultValue();

    EAttribute METHOD_ARGUMENT__IS_MANDATORY = eINSTANCE.getMethodArgument_IsMandatory();

    EAttribute METHOD_ARGUMENT__DOCUMENTATION = eINSTANCE.getMethodArgument_Documentation();

    EAttribute METHOD_ARGUMENT__VERSION_ID = eINSTANCE.getMethodArgument_VersionID();

    EReference METHOD_ARGUMENT__VERSION = eINSTANCE.getMethodArgument_Version();

    EReference METHOD_ARGUMENT__COMPONENT = eINSTANCE.getMethodArgument_Component();

    EReference METHOD_ARGUMENT__ATTRIBUTE = eINSTANCE.getMethodArgument_Attribute();

    EAttribute METHOD_ARGUMENT__ID = eINSTANCE.getMethodArgument_Id();

    EClass METHOD_ARGUMENT_REF_DT = eINSTANCE.getMethodArgumentRefDT();

    EAttribute METHOD_ARGUMENT_REF_DT__VALUE = eINSTANCE.getMethodArgumentRefDT_Value();

    EReference METHOD_ARGUMENT_REF_DT__IDREF = eINSTANCE.getMethodArgumentRefDT_Idref();

    EClass METHOD_REF_DT = eINSTANCE.getMethodRefDT();

    EAttribute METHOD_REF_DT__VALUE = eINSTANCE.getMethodRefDT_Value();

    EReference METHOD_REF_DT__IDREF = eINSTANCE.getMethodRefDT_Idref();

    /**
     * Classifier 14. Its literals follow the getter order, not IDs 0 to 14.
     */
    EClass RELATIONSHIP = eINSTANCE.getRelationship();

    EAttribute RELATIONSHIP__NAME = eINSTANCE.getRelationship_Name();

    EAttribute RELATIONSHIP__DESCRIPTION = eINSTANCE.getRelationship_Description();

    EAttribute RELATIONSHIP__TYPE = eINSTANCE.getRelationship_Type();

    EAttribute RELATIONSHIP__MULTIPLICITY = eINSTANCE.getRelationship_Multiplicity();

    EAttribute RELATIONSHIP__DOCUMENTATION = eINSTANCE.getRelationship_Documentation();

    EReference RELATIONSHIP__ANCHOR_GROUP = eINSTANCE.getRelationship_AnchorGroup();

    EReference RELATIONSHIP__ANCHOR_ATTRIBUTE = eINSTANCE.getRelationship_AnchorAttribute();

    EAttribute RELATIONSHIP__ANCHOR_LOCATION = eINSTANCE.getRelationship_AnchorLocation();

    EAttribute RELATIONSHIP__VERSION_ID = eINSTANCE.getRelationship_VersionID();

    EReference RELATIONSHIP__VERSION = eINSTANCE.getRelationship_Version();

    EReference RELATIONSHIP__RELATIONSHIP_ATTRIBUTE = eINSTANCE.getRelationship_RelationshipAttribute();

    EReference RELATIONSHIP__TO_BUSINESS_INTERFACE = eINSTANCE.getRelationship_ToBusinessInterface();

    EReference RELATIONSHIP__TO_COMPONENT = eINSTANCE.getRelationship_ToComponent();

    EReference RELATIONSHIP__COMPONENT = eINSTANCE.getRelationship_Component();

    EAttribute RELATIONSHIP__ID = eINSTANCE.getRelationship_Id();

    /**
     * Classifier 15, with six literals starting at FROM.
     */
    EClass RELATIONSHIP_ATTRIBUTE = eINSTANCE.getRelationshipAttribute();

    EReference RELATIONSHIP_ATTRIBUTE__FROM = eINSTANCE.getRelationshipAttribute_From();

    EReference RELATIONSHIP_ATTRIBUTE__TO = eINSTANCE.getRelationshipAttribute_To();

    EAttribute RELATIONSHIP_ATTRIBUTE__DOCUMENTATION = eINSTANCE.getRelationshipAttribute_Documentation();

    EAttribute RELATIONSHIP_ATTRIBUTE__VERSION_ID = eINSTANCE.getRelationshipAttribute_VersionID();

    EReference RELATIONSHIP_ATTRIBUTE__VERSION = eINSTANCE.getRelationshipAttribute_Version();

    EAttribute RELATIONSHIP_ATTRIBUTE__ID = eINSTANCE.getRelationshipAttribute_Id();

    EClass RELATIONSHIP_REF_DT = eINSTANCE.getRelationshipRefDT();

    EAttribute RELATIONSHIP_REF_DT__VALUE = eINSTANCE.getRelationshipRefDT_Value();

    EReference RELATIONSHIP_REF_DT__IDREF = eINSTANCE.getRelationshipRefDT_Idref();

    /**
     * The EEnum with classifier ID 17, the first data type.
     */
    EEnum EVENT_NAME_DT = eINSTANCE.getEventNameDT();

    EDataType EVENT_NAME_DT_OBJECT = eINSTANCE.getEventNameDTObject();

    EDataType IS_HIDDEN_DT = eINSTANCE.getIsHiddenDT();

    EDataType IS_HIDDEN_DT_OBJECT = eINSTANCE.getIsHiddenDTObject();

    EDataType IS_SPECIAL_IMPL_NEEDED_DT = eINSTANCE.getIsSpecialImplNeededDT();

    EDataType IS_SPECIAL_IMPL_NEEDED_DT_OBJECT = eINSTANCE.getIsSpecialImplNeededDTObject();

    EDataType IS_SPLIT_ALLOWED_DT = eINSTANCE.getIsSplitAllowedDT();

    /**
     * The last literal, matching classifier ID 24, the highest in the package.
     */
    EDataType IS_SPLIT_ALLOWED_DT_OBJECT = eINSTANCE.getIsSplitAllowedDTObject();

  }

} //BusinessinterfacedefinitionPackage
