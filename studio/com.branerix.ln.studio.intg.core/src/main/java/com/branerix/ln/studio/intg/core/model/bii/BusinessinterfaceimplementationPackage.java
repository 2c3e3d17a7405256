/*
 * Declares the metadata contract of the bii EMF model: fifteen classifier IDs numbered 0 to 14, a
 * block of int feature IDs for each classifier, getters for the classes and their declared
 * features, and a nested Literals view that holds those meta objects as constants. Reflective code
 * such as eGet, eSet, eUnset and eIsSet switches on the int IDs, as MethodRefDTImpl does for its
 * own package, while code that needs the EClass, EAttribute or EReference objects reads Literals
 * or eINSTANCE. Each feature block starts at 0, runs without gaps and ends with a *_FEATURE_COUNT
 * equal to the highest ID plus one. Accessors and Literals are declared in an order that differs
 * from the ID numbering, so an ID cannot be inferred from where its getter appears.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessinterfaceimplementationPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Metadata of the bii model: classifier IDs, per-class feature IDs (inherited features first,
 * then the class's own, in the order createPackageContents creates them) and accessors for the
 * meta objects.
 */
public interface BusinessinterfaceimplementationPackage extends EPackage {

  /**
   * Short name of the model package, kept separate from the namespace URI below.
   */
  String eNAME = "bii";

  /**
   * Namespace string that stored models written against this package carry. Models are matched
   * against it exactly, so it has to stay unchanged for existing models to load as this package.
   */
  String eNS_URI = "http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation";

  String eNS_PREFIX = "";

  /**
   * Built by BusinessinterfaceimplementationPackageImpl.init() when this interface is first
   * initialized. Every Literals constant and every getter call made through the interface goes
   * through this one reference.
   */
  BusinessinterfaceimplementationPackage eINSTANCE = BusinessinterfaceimplementationPackageImpl.init();

  /**
   * Classifier IDs run from 0 to 14 in the alphabetical order of the class names. Each class's
   * feature IDs below restart at 0, so a feature ID means something only together with its
   * classifier.
   */
  int ATTRIBUTE_IMPLEMENTATION = 0;

  /**
   * The IDs in this block run from 0 to 27 with no gaps. A reflective switch uses them to tell
   * this class's features apart.
   */
  int ATTRIBUTE_IMPLEMENTATION__NAME = 0;

  int ATTRIBUTE_IMPLEMENTATION__ATTRIBUTE = 1;

  int ATTRIBUTE_IMPLEMENTATION__TYPE = 2;

  /**
   * The accessor getAttributeImplementation_Column is declared before the Datatype accessor, yet
   * COLUMN is 17 here. Accessor order gives no hint of an ID.
   */
  int ATTRIBUTE_IMPLEMENTATION__DATATYPE = 3;

  int ATTRIBUTE_IMPLEMENTATION__IS_IDENTIFIER = 4;

  int ATTRIBUTE_IMPLEMENTATION__IS_MANDATORY = 5;

  int ATTRIBUTE_IMPLEMENTATION__IS_READ_ONLY = 6;

  /**
   * The get hooks take IDs 7 to 9 and the set hooks 10 to 13, with the default-value hook at 14.
   * The on-get hook is not in this run.
   */
  int ATTRIBUTE_IMPLEMENTATION__BEFORE_GET_HOOK_EXPRESSION = 7;

  int ATTRIBUTE_IMPLEMENTATION__CONVERSION_GET_HOOK_EXPRESSION = 8;

  int ATTRIBUTE_IMPLEMENTATION__AFTER_GET_HOOK_EXPRESSION = 9;

  int ATTRIBUTE_IMPLEMENTATION__BEFORE_SET_HOOK_EXPRESSION = 10;

  int ATTRIBUTE_IMPLEMENTATION__ON_SET_HOOK_EXPRESSION = 11;

  int ATTRIBUTE_IMPLEMENTATION__CONVERSION_SET_HOOK_EXPRESSION = 12;

  int ATTRIBUTE_IMPLEMENTATION__AFTER_SET_HOOK_EXPRESSION = 13;

  int ATTRIBUTE_IMPLEMENTATION__DEFAULT_VALUE_HOOK_EXPRESSION = 14;

  /**
   * DEFAULT_VALUE is the plain attribute, while DEFAULT_VALUE_HOOK_EXPRESSION at 14 is a separate
   * feature; the two are read and set independently.
   */
  int ATTRIBUTE_IMPLEMENTATION__DEFAULT_VALUE = 15;

  int ATTRIBUTE_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE = 16;

  int ATTRIBUTE_IMPLEMENTATION__COLUMN = 17;

  int ATTRIBUTE_IMPLEMENTATION__INTERACTION_POINT = 18;

  int ATTRIBUTE_IMPLEMENTATION__ASSOCIATION = 19;

  int ATTRIBUTE_IMPLEMENTATION__ATTRIBUTE_FROM_ASSOCIATION = 20;

  /**
   * The on-get hook sits at 21, apart from the other get hooks at 7 to 9, so a numeric range
   * cannot pick out all get hooks.
   */
  int ATTRIBUTE_IMPLEMENTATION__ON_GET_HOOK_EXPRESSION = 21;

  int ATTRIBUTE_IMPLEMENTATION__ADDITIONAL_INSTRUCTIONS = 22;

  int ATTRIBUTE_IMPLEMENTATION__DOCUMENTATION = 23;

  int ATTRIBUTE_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP = 24;

  /**
   * VERSION_ID, VERSION and ID are the last three features of every class in this interface except
   * BUSINESS_INTERFACE_IMPLEMENTATION, where they sit at 9 to 11 with ten more features after
   * them.
   */
  int ATTRIBUTE_IMPLEMENTATION__VERSION_ID = 25;

  int ATTRIBUTE_IMPLEMENTATION__VERSION = 26;

  int ATTRIBUTE_IMPLEMENTATION__ID = 27;

  /**
   * One past the highest ID: ATTRIBUTE_IMPLEMENTATION__ID is 27, so the count is 28.
   */
  int ATTRIBUTE_IMPLEMENTATION_FEATURE_COUNT = 28;

  /**
   * The five *_REF_DT classes (classifiers 1, 4, 6, 9 and 14) all have the same two-feature shape:
   * VALUE at 0 and IDREF at 1, for a count of 2. This matches the layout MethodRefDTImpl switches
   * on in its eGet, eSet, eUnset and eIsSet.
   */
  int ATTRIBUTE_IMPLEMENTATION_REF_DT = 1;

  /**
   * The getter getAttributeImplementationRefDT_Value returns an EAttribute, while the Idref getter
   * returns an EReference. VALUE is plain data and IDREF points at another object.
   */
  int ATTRIBUTE_IMPLEMENTATION_REF_DT__VALUE = 0;

  int ATTRIBUTE_IMPLEMENTATION_REF_DT__IDREF = 1;

  int ATTRIBUTE_IMPLEMENTATION_REF_DT_FEATURE_COUNT = 2;

  /**
   * Seven features, with POSITION first and the shared VERSION_ID, VERSION and ID trio at 4 to 6.
   */
  int ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP = 2;

  int ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__POSITION = 0;

  /**
   * COMPONENT_IMPLEMENTATION here is feature 1 of this class and a reference according to its
   * getter. It is not classifier ID 5, despite the shared name.
   */
  int ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION = 1;

  int ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION = 2;

  int ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__DOCUMENTATION = 3;

  int ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION_ID = 4;

  int ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION = 5;

  int ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ID = 6;

  int ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP_FEATURE_COUNT = 7;

  /**
   * The first twelve feature IDs of this class repeat COMPONENT_IMPLEMENTATION's twelve names and
   * values exactly. A switch that handles IDs 0 to 11 therefore reads the same for both classes.
   */
  int BUSINESS_INTERFACE_IMPLEMENTATION = 3;

  /**
   * BUSINESS_INTERFACE_DEFINITION through ID, at 0 to 11, mirror
   * COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION through COMPONENT_IMPLEMENTATION__ID
   * one for one.
   */
  int BUSINESS_INTERFACE_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION = 0;

  int BUSINESS_INTERFACE_IMPLEMENTATION__COMPONENT = 1;

  int BUSINESS_INTERFACE_IMPLEMENTATION__IMPLEMENTATION_IDENTIFIER = 2;

  int BUSINESS_INTERFACE_IMPLEMENTATION__COMPONENT_FILTER_HOOK_EXPRESSION = 3;

  int BUSINESS_INTERFACE_IMPLEMENTATION__DOCUMENTATION = 4;

  int BUSINESS_INTERFACE_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE = 5;

  int BUSINESS_INTERFACE_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION = 6;

  int BUSINESS_INTERFACE_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION = 7;

  int BUSINESS_INTERFACE_IMPLEMENTATION__METHOD_IMPLEMENTATION = 8;

  int BUSINESS_INTERFACE_IMPLEMENTATION__VERSION_ID = 9;

  int BUSINESS_INTERFACE_IMPLEMENTATION__VERSION = 10;

  int BUSINESS_INTERFACE_IMPLEMENTATION__ID = 11;

  /**
   * This class's own features start here at 12, right after the twelve shared ones. Its ten
   * getters under getBusinessInterfaceImplementation_ cover IDs 12 to 21 only.
   */
  int BUSINESS_INTERFACE_IMPLEMENTATION__NAME = 12;

  int BUSINESS_INTERFACE_IMPLEMENTATION__DESCRIPTION = 13;

  int BUSINESS_INTERFACE_IMPLEMENTATION__APPLICATION = 14;

  int BUSINESS_INTERFACE_IMPLEMENTATION__VISIBILITY = 15;

  int BUSINESS_INTERFACE_IMPLEMENTATION__INCLUDE_HOOK_EXPRESSION = 16;

  int BUSINESS_INTERFACE_IMPLEMENTATION__BASE = 17;

  int BUSINESS_INTERFACE_IMPLEMENTATION__STATUS = 18;

  /**
   * VERSION_OF_BID is its own attribute at 19. It has no relation by number to VERSION_ID at 9 or
   * VERSION at 10.
   */
  int BUSINESS_INTERFACE_IMPLEMENTATION__VERSION_OF_BID = 19;

  int BUSINESS_INTERFACE_IMPLEMENTATION__REMOVE_LEADING_SPACES = 20;

  int BUSINESS_INTERFACE_IMPLEMENTATION__SCHEMA_VERSION = 21;

  /**
   * The twelve shared features plus the ten declared by this class give 22.
   */
  int BUSINESS_INTERFACE_IMPLEMENTATION_FEATURE_COUNT = 22;

  /**
   * Same VALUE/IDREF layout as the other *_REF_DT classes.
   */
  int BUSINESS_INTERFACE_IMPLEMENTATION_REF_DT = 4;

  int BUSINESS_INTERFACE_IMPLEMENTATION_REF_DT__VALUE = 0;

  int BUSINESS_INTERFACE_IMPLEMENTATION_REF_DT__IDREF = 1;

  int BUSINESS_INTERFACE_IMPLEMENTATION_REF_DT_FEATURE_COUNT = 2;

  /**
   * Twelve features, IDs 0 to 11. Their names and numbers reappear at the start of
   * BUSINESS_INTERFACE_IMPLEMENTATION's block.
   */
  int COMPONENT_IMPLEMENTATION = 5;

  int COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION = 0;

  int COMPONENT_IMPLEMENTATION__COMPONENT = 1;

  int COMPONENT_IMPLEMENTATION__IMPLEMENTATION_IDENTIFIER = 2;

  int COMPONENT_IMPLEMENTATION__COMPONENT_FILTER_HOOK_EXPRESSION = 3;

  int COMPONENT_IMPLEMENTATION__DOCUMENTATION = 4;

  /**
   * Features 5 to 8 are references according to their getters. They share their names with
   * classifier IDs 7, 0, 12 and 11, but their values here differ from those.
   */
  int COMPONENT_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE = 5;

  int COMPONENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION = 6;

  int COMPONENT_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION = 7;

  int COMPONENT_IMPLEMENTATION__METHOD_IMPLEMENTATION = 8;

  int COMPONENT_IMPLEMENTATION__VERSION_ID = 9;

  int COMPONENT_IMPLEMENTATION__VERSION = 10;

  int COMPONENT_IMPLEMENTATION__ID = 11;

  /**
   * One past COMPONENT_IMPLEMENTATION__ID at 11.
   */
  int COMPONENT_IMPLEMENTATION_FEATURE_COUNT = 12;

  int COMPONENT_IMPLEMENTATION_REF_DT = 6;

  int COMPONENT_IMPLEMENTATION_REF_DT__VALUE = 0;

  int COMPONENT_IMPLEMENTATION_REF_DT__IDREF = 1;

  int COMPONENT_IMPLEMENTATION_REF_DT_FEATURE_COUNT = 2;

  /**
   * Fourteen features. COMPONENT_IMPLEMENTATION_TABLE_DETAIL at 6 is a reference according to its
   * getter and differs from classifier ID 8 of the same name.
   */
  int COMPONENT_IMPLEMENTATION_TABLE = 7;

  int COMPONENT_IMPLEMENTATION_TABLE__NAME = 0;

  int COMPONENT_IMPLEMENTATION_TABLE__TABLE = 1;

  int COMPONENT_IMPLEMENTATION_TABLE__POSITION = 2;

  /**
   * IS_ROOT_TABLE and IS_REFERENTIAL_INTEGRITY_TABLE are attributes at 3 and 4. IS_MANDATORY is
   * also an attribute of this class but sits apart at 8.
   */
  int COMPONENT_IMPLEMENTATION_TABLE__IS_ROOT_TABLE = 3;

  int COMPONENT_IMPLEMENTATION_TABLE__IS_REFERENTIAL_INTEGRITY_TABLE = 4;

  int COMPONENT_IMPLEMENTATION_TABLE__DOCUMENTATION = 5;

  int COMPONENT_IMPLEMENTATION_TABLE__COMPONENT_IMPLEMENTATION_TABLE_DETAIL = 6;

  int COMPONENT_IMPLEMENTATION_TABLE__ACTION = 7;

  int COMPONENT_IMPLEMENTATION_TABLE__IS_MANDATORY = 8;

  int COMPONENT_IMPLEMENTATION_TABLE__ADDITIONAL_INSTRUCTIONS = 9;

  int COMPONENT_IMPLEMENTATION_TABLE__INDEX_HOOK_EXPRESSION = 10;

  /**
   * Here the trio VERSION_ID, VERSION and ID closes the block at 11 to 13.
   */
  int COMPONENT_IMPLEMENTATION_TABLE__VERSION_ID = 11;

  int COMPONENT_IMPLEMENTATION_TABLE__VERSION = 12;

  int COMPONENT_IMPLEMENTATION_TABLE__ID = 13;

  int COMPONENT_IMPLEMENTATION_TABLE_FEATURE_COUNT = 14;

  /**
   * Eight features, where COLUMN at 0 is the source side and the TO_ entries at 1 to 3 are the
   * target side.
   */
  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL = 8;

  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL__COLUMN = 0;

  /**
   * According to their getters, TO_COMPONENT_IMPLEMENTATION_TABLE and TO_COLUMN are references
   * while TO_VALUE at 3 is an attribute. A target may therefore be given as a model object or as a
   * plain value.
   */
  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COMPONENT_IMPLEMENTATION_TABLE = 1;

  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COLUMN = 2;

  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_VALUE = 3;

  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL__DOCUMENTATION = 4;

  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION_ID = 5;

  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION = 6;

  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL__ID = 7;

  int COMPONENT_IMPLEMENTATION_TABLE_DETAIL_FEATURE_COUNT = 8;

  /**
   * Same VALUE/IDREF layout as the other *_REF_DT classes.
   */
  int COMPONENT_IMPLEMENTATION_TABLE_REF_DT = 9;

  int COMPONENT_IMPLEMENTATION_TABLE_REF_DT__VALUE = 0;

  int COMPONENT_IMPLEMENTATION_TABLE_REF_DT__IDREF = 1;

  int COMPONENT_IMPLEMENTATION_TABLE_REF_DT_FEATURE_COUNT = 2;

  /**
   * Thirteen features, IDs 0 to 12, with NAME first.
   */
  int METHOD_ARGUMENT_IMPLEMENTATION = 10;

  int METHOD_ARGUMENT_IMPLEMENTATION__NAME = 0;

  int METHOD_ARGUMENT_IMPLEMENTATION__METHOD_ARGUMENT = 1;

  /**
   * ATTRIBUTE_IMPLEMENTATION here is feature 2 of this class, a reference according to its getter.
   * The classifier ID with the same name is 0, so the two must not be swapped in a switch.
   */
  int METHOD_ARGUMENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION = 2;

  int METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT = 3;

  int METHOD_ARGUMENT_IMPLEMENTATION__POSITION = 4;

  int METHOD_ARGUMENT_IMPLEMENTATION__DATATYPE = 5;

  /**
   * SCOPE and DEFAULT_VALUE are attributes at 6 and 7. DATATYPE at 5 is a reference according to
   * its getter.
   */
  int METHOD_ARGUMENT_IMPLEMENTATION__SCOPE = 6;

  int METHOD_ARGUMENT_IMPLEMENTATION__DEFAULT_VALUE = 7;

  int METHOD_ARGUMENT_IMPLEMENTATION__IS_MANDATORY = 8;

  int METHOD_ARGUMENT_IMPLEMENTATION__DOCUMENTATION = 9;

  int METHOD_ARGUMENT_IMPLEMENTATION__VERSION_ID = 10;

  int METHOD_ARGUMENT_IMPLEMENTATION__VERSION = 11;

  int METHOD_ARGUMENT_IMPLEMENTATION__ID = 12;

  int METHOD_ARGUMENT_IMPLEMENTATION_FEATURE_COUNT = 13;

  /**
   * Seventeen features, the largest block after ATTRIBUTE_IMPLEMENTATION's 28 and
   * BUSINESS_INTERFACE_IMPLEMENTATION's 22.
   */
  int METHOD_IMPLEMENTATION = 11;

  int METHOD_IMPLEMENTATION__NAME = 0;

  /**
   * Features 1 to 7 are all references according to their getters. PROCESSING_ORDER at 8 is the
   * first attribute after NAME.
   */
  int METHOD_IMPLEMENTATION__METHOD = 1;

  int METHOD_IMPLEMENTATION__EVENT = 2;

  int METHOD_IMPLEMENTATION__MODULE = 3;

  int METHOD_IMPLEMENTATION__PROCEDURE = 4;

  int METHOD_IMPLEMENTATION__IMPLEMENTATION_MODULE = 5;

  int METHOD_IMPLEMENTATION__IMPLEMENTATION_PROCEDURE = 6;

  int METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION = 7;

  int METHOD_IMPLEMENTATION__PROCESSING_ORDER = 8;

  /**
   * The before, on and after execute hooks are three consecutive attributes at 9 to 11.
   */
  int METHOD_IMPLEMENTATION__BEFORE_EXECUTE_HOOK_EXPRESSION = 9;

  int METHOD_IMPLEMENTATION__ON_EXECUTE_HOOK_EXPRESSION = 10;

  int METHOD_IMPLEMENTATION__AFTER_EXECUTE_HOOK_EXPRESSION = 11;

  int METHOD_IMPLEMENTATION__DOCUMENTATION = 12;

  /**
   * METHOD_ARGUMENT_IMPLEMENTATION here is feature 13 of this class, while the classifier of the
   * same name is 10.
   */
  int METHOD_IMPLEMENTATION__METHOD_ARGUMENT_IMPLEMENTATION = 13;

  int METHOD_IMPLEMENTATION__VERSION_ID = 14;

  int METHOD_IMPLEMENTATION__VERSION = 15;

  int METHOD_IMPLEMENTATION__ID = 16;

  int METHOD_IMPLEMENTATION_FEATURE_COUNT = 17;

  /**
   * Ten features. The three component-side references are TO_BUSINESS_INTERFACE_IMPLEMENTATION at
   * 4, TO_COMPONENT_IMPLEMENTATION at 5 and COMPONENT_IMPLEMENTATION at 6.
   */
  int RELATIONSHIP_IMPLEMENTATION = 12;

  int RELATIONSHIP_IMPLEMENTATION__NAME = 0;

  int RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP = 1;

  int RELATIONSHIP_IMPLEMENTATION__DOCUMENTATION = 2;

  /**
   * RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE here is feature 3 of this class, while the classifier ID
   * of that name is 13.
   */
  int RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE = 3;

  int RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION = 4;

  int RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION = 5;

  int RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION = 6;

  int RELATIONSHIP_IMPLEMENTATION__VERSION_ID = 7;

  int RELATIONSHIP_IMPLEMENTATION__VERSION = 8;

  int RELATIONSHIP_IMPLEMENTATION__ID = 9;

  int RELATIONSHIP_IMPLEMENTATION_FEATURE_COUNT = 10;

  /**
   * Six features, with FROM and TO as the first two. Both are references according to their
   * getters.
   */
  int RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE = 13;

  int RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM = 0;

  int RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO = 1;

  int RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__DOCUMENTATION = 2;

  int RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION_ID = 3;

  int RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION = 4;

  int RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__ID = 5;

  int RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE_FEATURE_COUNT = 6;

  /**
   * The last classifier ID. Classifier IDs end here at 14.
   */
  int RELATIONSHIP_IMPLEMENTATION_REF_DT = 14;

  int RELATIONSHIP_IMPLEMENTATION_REF_DT__VALUE = 0;

  int RELATIONSHIP_IMPLEMENTATION_REF_DT__IDREF = 1;

  /**
   * The final count in the interface. Like every REF_DT block, it is 2.
   */
  int RELATIONSHIP_IMPLEMENTATION_REF_DT_FEATURE_COUNT = 2;

  /**
   * Each getter returns the meta object of one class or feature. A getter's place in this list
   * does not follow the ID blocks: getAttributeImplementation_Column is the fifth declared in this
   * class's group here, while its ID is 17.
   */
  EClass getAttributeImplementation();

  EAttribute getAttributeImplementation_Name();

  EReference getAttributeImplementation_Attribute();

  EAttribute getAttributeImplementation_Type();

  /**
   * Declared between Type and Datatype, although its ID of 17 places it well after both, at 2 and
   * 3.
   */
  EReference getAttributeImplementation_Column();

  EReference getAttributeImplementation_Datatype();

  EAttribute getAttributeImplementation_IsIdentifier();

  EAttribute getAttributeImplementation_IsMandatory();

  EAttribute getAttributeImplementation_IsReadOnly();

  EAttribute getAttributeImplementation_BeforeGetHookExpression();

  EAttribute getAttributeImplementation_ConversionGetHookExpression();

  EAttribute getAttributeImplementation_AfterGetHookExpression();

  EAttribute getAttributeImplementation_BeforeSetHookExpression();

  EAttribute getAttributeImplementation_OnSetHookExpression();

  EAttribute getAttributeImplementation_ConversionSetHookExpression();

  EAttribute getAttributeImplementation_AfterSetHookExpression();

  EAttribute getAttributeImplementation_DefaultValueHookExpression();

  EReference getAttributeImplementation_InteractionPoint();

  EReference getAttributeImplementation_Association();

  EReference getAttributeImplementation_AttributeFromAssociation();

  EAttribute getAttributeImplementation_OnGetHookExpression();

  /**
   * Declared before AdditionalInstructions and DefaultValue, yet its ID of 24 is higher than
   * theirs, at 22 and 15.
   */
  EReference getAttributeImplementation_AttributeImplementationRelationship();

  EAttribute getAttributeImplementation_AdditionalInstructions();

  EAttribute getAttributeImplementation_DefaultValue();

  EReference getAttributeImplementation_ComponentImplementationTable();

  EAttribute getAttributeImplementation_Documentation();

  EAttribute getAttributeImplementation_VersionID();

  EReference getAttributeImplementation_Version();

  EAttribute getAttributeImplementation_Id();

  /**
   * For every *RefDT class, the two getters return an EAttribute for Value and an EReference for
   * Idref, in that order.
   */
  EClass getAttributeImplementationRefDT();

  EAttribute getAttributeImplementationRefDT_Value();

  EReference getAttributeImplementationRefDT_Idref();

  EClass getAttributeImplementationRelationship();

  EAttribute getAttributeImplementationRelationship_Position();

  EReference getAttributeImplementationRelationship_ComponentImplementation();

  EReference getAttributeImplementationRelationship_AttributeImplementation();

  EAttribute getAttributeImplementationRelationship_Documentation();

  EAttribute getAttributeImplementationRelationship_VersionID();

  EReference getAttributeImplementationRelationship_Version();

  EAttribute getAttributeImplementationRelationship_Id();

  /**
   * This class's getters cover only its ten own features, at IDs 12 to 21. Meta objects for IDs 0
   * to 11 come from the getComponentImplementation_ getters, which carry the same names.
   */
  EClass getBusinessInterfaceImplementation();

  EAttribute getBusinessInterfaceImplementation_Name();

  EAttribute getBusinessInterfaceImplementation_Description();

  EReference getBusinessInterfaceImplementation_Application();

  EAttribute getBusinessInterfaceImplementation_Visibility();

  EAttribute getBusinessInterfaceImplementation_IncludeHookExpression();

  EReference getBusinessInterfaceImplementation_Base();

  EAttribute getBusinessInterfaceImplementation_Status();

  EAttribute getBusinessInterfaceImplementation_VersionOfBid();

  EAttribute getBusinessInterfaceImplementation_RemoveLeadingSpaces();

  EAttribute getBusinessInterfaceImplementation_SchemaVersion();

  EClass getBusinessInterfaceImplementationRefDT();

  EAttribute getBusinessInterfaceImplementationRefDT_Value();

  EReference getBusinessInterfaceImplementationRefDT_Idref();

  /**
   * The getter order here runs Version before ComponentImplementationTable, while the IDs put the
   * table at 5 and the version at 10.
   */
  EClass getComponentImplementation();

  EReference getComponentImplementation_BusinessInterfaceDefinition();

  EReference getComponentImplementation_Component();

  EAttribute getComponentImplementation_ImplementationIdentifier();

  EAttribute getComponentImplementation_ComponentFilterHookExpression();

  EAttribute getComponentImplementation_Documentation();

  EAttribute getComponentImplementation_VersionID();

  EReference getComponentImplementation_Version();

  EReference getComponentImplementation_ComponentImplementationTable();

  EReference getComponentImplementation_AttributeImplementation();

  EReference getComponentImplementation_RelationshipImplementation();

  EReference getComponentImplementation_MethodImplementation();

  EAttribute getComponentImplementation_Id();

  EClass getComponentImplementationRefDT();

  EAttribute getComponentImplementationRefDT_Value();

  EReference getComponentImplementationRefDT_Idref();

  /**
   * Fourteen getters, one per ID 0 to 13. IsMandatory, AdditionalInstructions and
   * IndexHookExpression come after Action, as their IDs do.
   */
  EClass getComponentImplementationTable();

  EAttribute getComponentImplementationTable_Name();

  EReference getComponentImplementationTable_Table();

  EAttribute getComponentImplementationTable_Position();

  EAttribute getComponentImplementationTable_IsRootTable();

  EAttribute getComponentImplementationTable_IsReferentialIntegrityTable();

  EAttribute getComponentImplementationTable_Documentation();

  EAttribute getComponentImplementationTable_VersionID();

  EReference getComponentImplementationTable_Version();

  EReference getComponentImplementationTable_ComponentImplementationTableDetail();

  EAttribute getComponentImplementationTable_Action();

  EAttribute getComponentImplementationTable_IsMandatory();

  EAttribute getComponentImplementationTable_AdditionalInstructions();

  EAttribute getComponentImplementationTable_IndexHookExpression();

  EAttribute getComponentImplementationTable_Id();

  /**
   * TableDetail getters follow the ID order except that Documentation, VersionID and Version are
   * interleaved exactly as their IDs 4 to 6 are.
   */
  EClass getComponentImplementationTableDetail();

  EReference getComponentImplementationTableDetail_Column();

  EReference getComponentImplementationTableDetail_ToComponentImplementationTable();

  EReference getComponentImplementationTableDetail_ToColumn();

  EAttribute getComponentImplementationTableDetail_ToValue();

  EAttribute getComponentImplementationTableDetail_Documentation();

  EAttribute getComponentImplementationTableDetail_VersionID();

  EReference getComponentImplementationTableDetail_Version();

  EAttribute getComponentImplementationTableDetail_Id();

  EClass getComponentImplementationTableRefDT();

  EAttribute getComponentImplementationTableRefDT_Value();

  EReference getComponentImplementationTableRefDT_Idref();

  /**
   * The ProcedureArgument and AttributeImplementation getters both return EReference, like
   * MethodArgument.
   */
  EClass getMethodArgumentImplementation();

  EAttribute getMethodArgumentImplementation_Name();

  EReference getMethodArgumentImplementation_MethodArgument();

  EReference getMethodArgumentImplementation_AttributeImplementation();

  EReference getMethodArgumentImplementation_ProcedureArgument();

  EAttribute getMethodArgumentImplementation_Position();

  EReference getMethodArgumentImplementation_Datatype();

  EAttribute getMethodArgumentImplementation_Scope();

  EAttribute getMethodArgumentImplementation_DefaultValue();

  EAttribute getMethodArgumentImplementation_IsMandatory();

  EAttribute getMethodArgumentImplementation_Documentation();

  EAttribute getMethodArgumentImplementation_VersionID();

  EReference getMethodArgumentImplementation_Version();

  EAttribute getMethodArgumentImplementation_Id();

  /**
   * MethodImplementation getters list Version before MethodArgumentImplementation, while the IDs
   * are 15 and 13.
   */
  EClass getMethodImplementation();

  EAttribute getMethodImplementation_Name();

  EReference getMethodImplementation_Method();

  EReference getMethodImplementation_Event();

  EReference getMethodImplementation_Module();

  EReference getMethodImplementation_Procedure();

  EReference getMethodImplementation_ImplementationModule();

  EReference getMethodImplementation_ImplementationProcedure();

  EReference getMethodImplementation_AlternativeBusinessInterfaceImplementation();

  EAttribute getMethodImplementation_ProcessingOrder();

  EAttribute getMethodImplementation_BeforeExecuteHookExpression();

  EAttribute getMethodImplementation_OnExecuteHookExpression();

  EAttribute getMethodImplementation_AfterExecuteHookExpression();

  EAttribute getMethodImplementation_Documentation();

  EAttribute getMethodImplementation_VersionID();

  EReference getMethodImplementation_Version();

  EReference getMethodImplementation_MethodArgumentImplementation();

  EAttribute getMethodImplementation_Id();

  /**
   * The RelationshipImplementation getters put RelationshipImplementationAttribute, VersionID and
   * Version before the To and ComponentImplementation references, unlike the ID order.
   */
  EClass getRelationshipImplementation();

  EAttribute getRelationshipImplementation_Name();

  EReference getRelationshipImplementation_Relationship();

  EAttribute getRelationshipImplementation_Documentation();

  EReference getRelationshipImplementation_RelationshipImplementationAttribute();

  EAttribute getRelationshipImplementation_VersionID();

  EReference getRelationshipImplementation_Version();

  EReference getRelationshipImplementation_ToBusinessInterfaceImplementation();

  EReference getRelationshipImplementation_ToComponentImplementation();

  EReference getRelationshipImplementation_ComponentImplementation();

  EAttribute getRelationshipImplementation_Id();

  EClass getRelationshipImplementationAttribute();

  EReference getRelationshipImplementationAttribute_From();

  EReference getRelationshipImplementationAttribute_To();

  EAttribute getRelationshipImplementationAttribute_Documentation();

  EAttribute getRelationshipImplementationAttribute_VersionID();

  EReference getRelationshipImplementationAttribute_Version();

  EAttribute getRelationshipImplementationAttribute_Id();

  EClass getRelationshipImplementationRefDT();

  EAttribute getRelationshipImplementationRefDT_Value();

  EReference getRelationshipImplementationRefDT_Idref();

  /**
   * Returns the factory tied to this package. Literals has no constant for it, so callers obtain
   * it through eINSTANCE.
   */
  BusinessinterfaceimplementationFactory getBusinessinterfaceimplementationFactory();

  /**
   * Each literal is read from eINSTANCE, so the first use of Literals initializes the package.
   */
  interface Literals {

    /**
     * Each constant is filled once, when Literals is initialized, by calling the getter of the
     * same name on eINSTANCE. Literals adds no lookup logic of its own and holds the same objects
     * the getters return.
     */
    EClass ATTRIBUTE_IMPLEMENTATION = eINSTANCE.getAttributeImplementation();

    EAttribute ATTRIBUTE_IMPLEMENTATION__NAME = eINSTANCE.getAttributeImplementation_Name();

    EReference ATTRIBUTE_IMPLEMENTATION__ATTRIBUTE = eINSTANCE.getAttributeImplementation_Attribute();

    EAttribute ATTRIBUTE_IMPLEMENTATION__TYPE = eINSTANCE.getAttributeImplementation_Type();

    EReference ATTRIBUTE_IMPLEMENTATION__COLUMN = eINSTANCE.getAttributeImplementation_Column();

    EReference ATTRIBUTE_IMPLEMENTATION__DATATYPE = eINSTANCE.getAttributeImplementation_Datatype();

    EAttribute ATTRIBUTE_IMPLEMENTATION__IS_IDENTIFIER = eINSTANCE.getAttributeImplementation_IsIdentifier();

    EAttribute ATTRIBUTE_IMPLEMENTATION__IS_MANDATORY = eINSTANCE.getAttributeImplementation_IsMandatory();

    EAttribute ATTRIBUTE_IMPLEMENTATION__IS_READ_ONLY = eINSTANCE.getAttributeImplementation_IsReadOnly();

    EAttribute ATTRIBUTE_IMPLEMENTATION__BEFORE_GET_HOOK_EXPRESSION = eINSTANCE.getAttributeImplementation_BeforeGetHookExpression();

    EAttribute ATTRIBUTE_IMPLEMENTATION__CONVERSION_GET_HOOK_EXPRESSION = eINSTANCE.getAttributeImplementation_ConversionGetHookExpression();

    EAttribute ATTRIBUTE_IMPLEMENTATION__AFTER_GET_HOOK_EXPRESSION = eINSTANCE.getAttributeImplementation_AfterGetHookExpression();

    EAttribute ATTRIBUTE_IMPLEMENTATION__BEFORE_SET_HOOK_EXPRESSION = eINSTANCE.getAttributeImplementation_BeforeSetHookExpression();

    EAttribute ATTRIBUTE_IMPLEMENTATION__ON_SET_HOOK_EXPRESSION = eINSTANCE.getAttributeImplementation_OnSetHookExpression();

    EAttribute ATTRIBUTE_IMPLEMENTATION__CONVERSION_SET_HOOK_EXPRESSION = eINSTANCE.getAttributeImplementation_ConversionSetHookExpression();

    EAttribute ATTRIBUTE_IMPLEMENTATION__AFTER_SET_HOOK_EXPRESSION = eINSTANCE.getAttributeImplementation_AfterSetHookExpression();

    EAttribute ATTRIBUTE_IMPLEMENTATION__DEFAULT_VALUE_HOOK_EXPRESSION = eINSTANCE.getAttributeImplementation_DefaultValueHookExpression();

    EReference ATTRIBUTE_IMPLEMENTATION__INTERACTION_POINT = eINSTANCE.getAttributeImplementation_InteractionPoint();

    EReference ATTRIBUTE_IMPLEMENTATION__ASSOCIATION = eINSTANCE.getAttributeImplementation_Association();

    EReference ATTRIBUTE_IMPLEMENTATION__ATTRIBUTE_FROM_ASSOCIATION = eINSTANCE.getAttributeImplementation_AttributeFromAssociation();

    EAttribute ATTRIBUTE_IMPLEMENTATION__ON_GET_HOOK_EXPRESSION = eINSTANCE.getAttributeImplementation_OnGetHookExpression();

    EReference ATTRIBUTE_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP = eINSTANCE.getAttributeImplementation_AttributeImplementationRelationship();

    EAttribute ATTRIBUTE_IMPLEMENTATION__ADDITIONAL_INSTRUCTIONS = eINSTANCE.getAttributeImplementation_AdditionalInstructions();

    EAttribute ATTRIBUTE_IMPLEMENTATION__DEFAULT_VALUE = eINSTANCE.getAttributeImplementation_DefaultValue();

    EReference ATTRIBUTE_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE = eINSTANCE.getAttributeImplementation_ComponentImplementationTable();

    EAttribute ATTRIBUTE_IMPLEMENTATION__DOCUMENTATION = eINSTANCE.getAttributeImplementation_Documentation();

    EAttribute ATTRIBUTE_IMPLEMENTATION__VERSION_ID = eINSTANCE.getAttributeImplementation_VersionID();

    EReference ATTRIBUTE_IMPLEMENTATION__VERSION = eINSTANCE.getAttributeImplementation_Version();

    EAttribute ATTRIBUTE_IMPLEMENTATION__ID = eINSTANCE.getAttributeImplementation_Id();

    /**
     * The *_REF_DT literals give the class plus its VALUE attribute and IDREF reference, in the
     * same pattern for all five such classes.
     */
    EClass ATTRIBUTE_IMPLEMENTATION_REF_DT = eINSTANCE.getAttributeImplementationRefDT();

    EAttribute ATTRIBUTE_IMPLEMENTATION_REF_DT__VALUE = eINSTANCE.getAttributeImplementationRefDT_Value();

    EReference ATTRIBUTE_IMPLEMENTATION_REF_DT__IDREF = eINSTANCE.getAttributeImplementationRefDT_Idref();

    /**
     * Seven literals follow: the class and its six features from POSITION to ID.
     */
    EClass ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP = eINSTANCE.getAttributeImplementationRelationship();

    EAttribute ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__POSITION = eINSTANCE.getAttributeImplementationRelationship_Position();

    EReference ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION = eINSTANCE.getAttributeImplementationRelationship_ComponentImplementation();

    EReference ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION = eINSTANCE.getAttributeImplementationRelationship_AttributeImplementation();

    EAttribute ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__DOCUMENTATION = eINSTANCE.getAttributeImplementationRelationship_Documentation();

    EAttribute ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION_ID = eINSTANCE.getAttributeImplementationRelationship_VersionID();

    EReference ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION = eINSTANCE.getAttributeImplementationRelationship_Version();

    EAttribute ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ID = eINSTANCE.getAttributeImplementationRelationship_Id();

    /**
     * Only the class and its ten own features have literals under this prefix. For features 0 to
     * 11 the COMPONENT_IMPLEMENTATION__ literals carry the same names.
     */
    EClass BUSINESS_INTERFACE_IMPLEMENTATION = eINSTANCE.getBusinessInterfaceImplementation();

    EAttribute BUSINESS_INTERFACE_IMPLEMENTATION__NAME = eINSTANCE.getBusinessInterfaceImplementation_Name();

    EAttribute BUSINESS_INTERFACE_IMPLEMENTATION__DESCRIPTION = eINSTANCE.getBusinessInterfaceImplementation_Description();

    EReference BUSINESS_INTERFACE_IMPLEMENTATION__APPLICATION = eINSTANCE.getBusinessInterfaceImplementation_Application();

    EAttribute BUSINESS_INTERFACE_IMPLEMENTATION__VISIBILITY = eINSTANCE.getBusinessInterfaceImplementation_Visibility();

    EAttribute BUSINESS_INTERFACE_IMPLEMENTATION__INCLUDE_HOOK_EXPRESSION = eINSTANCE.getBusinessInterfaceImplementation_IncludeHookExpression();

    EReference BUSINESS_INTERFACE_IMPLEMENTATION__BASE = eINSTANCE.getBusinessInterfaceImplementation_Base();

    EAttribute BUSINESS_INTERFACE_IMPLEMENTATION__STATUS = eINSTANCE.getBusinessInterfaceImplementation_Status();

    EAttribute BUSINESS_INTERFACE_IMPLEMENTATION__VERSION_OF_BID = eINSTANCE.getBusinessInterfaceImplementation_VersionOfBid();

    EAttribute BUSINESS_INTERFACE_IMPLEMENTATION__REMOVE_LEADING_SPACES = eINSTANCE.getBusinessInterfaceImplementation_RemoveLeadingSpaces();

    EAttribute BUSINESS_INTERFACE_IMPLEMENTATION__SCHEMA_VERSION = eINSTANCE.getBusinessInterfaceImplementation_SchemaVersion();

    EClass BUSINESS_INTERFACE_IMPLEMENTATION_REF_DT = eINSTANCE.getBusinessInterfaceImplementationRefDT();

    EAttribute BUSINESS_INTERFACE_IMPLEMENTATION_REF_DT__VALUE = eINSTANCE.getBusinessInterfaceImplementationRefDT_Value();

    EReference BUSINESS_INTERFACE_IMPLEMENTATION_REF_DT__IDREF = eINSTANCE.getBusinessInterfaceImplementationRefDT_Idref();

    /**
     * The COMPONENT_IMPLEMENTATION__ literals keep the getter order, so VERSION comes before
     * COMPONENT_IMPLEMENTATION_TABLE here even though their IDs are 10 and 5.
     */
    EClass COMPONENT_IMPLEMENTATION = eINSTANCE.getComponentImplementation();

    EReference COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION = eINSTANCE.getComponentImplementation_BusinessInterfaceDefinition();

    EReference COMPONENT_IMPLEMENTATION__COMPONENT = eINSTANCE.getComponentImplementation_Component();

    EAttribute COMPONENT_IMPLEMENTATION__IMPLEMENTATION_IDENTIFIER = eINSTANCE.getComponentImplementation_ImplementationIdentifier();

    EAttribute COMPONENT_IMPLEMENTATION__COMPONENT_FILTER_HOOK_EXPRESSION = eINSTANCE.getComponentImplementation_ComponentFilterHookExpression();

    EAttribute COMPONENT_IMPLEMENTATION__DOCUMENTATION = eINSTANCE.getComponentImplementation_Documentation();

    EAttribute COMPONENT_IMPLEMENTATION__VERSION_ID = eINSTANCE.getComponentImplementation_VersionID();

    EReference COMPONENT_IMPLEMENTATION__VERSION = eINSTANCE.getComponentImplementation_Version();

    EReference COMPONENT_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE = eINSTANCE.getComponentImplementation_ComponentImplementationTable();

    EReference COMPONENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION = eINSTANCE.getComponentImplementation_AttributeImplementation();

    EReference COMPONENT_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION = eINSTANCE.getComponentImplementation_RelationshipImplementation();

    EReference COMPONENT_IMPLEMENTATION__METHOD_IMPLEMENTATION = eINSTANCE.getComponentImplementation_MethodImplementation();

    EAttribute COMPONENT_IMPLEMENTATION__ID = eINSTANCE.getComponentImplementation_Id();

    EClass COMPONENT_IMPLEMENTATION_REF_DT = eINSTANCE.getComponentImplementationRefDT();

    EAttribute COMPONENT_IMPLEMENTATION_REF_DT__VALUE = eINSTANCE.getComponentImplementationRefDT_Value();

    EReference COMPONENT_IMPLEMENTATION_REF_DT__IDREF = eINSTANCE.getComponentImplementationRefDT_Idref();

    /**
     * The table literals list DOCUMENTATION, VERSION_ID and VERSION before
     * COMPONENT_IMPLEMENTATION_TABLE_DETAIL, matching the getters rather than the IDs.
     */
    EClass COMPONENT_IMPLEMENTATION_TABLE = eINSTANCE.getComponentImplementationTable();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__NAME = eINSTANCE.getComponentImplementationTable_Name();

    EReference COMPONENT_IMPLEMENTATION_TABLE__TABLE = eINSTANCE.getComponentImplementationTable_Table();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__POSITION = eINSTANCE.getComponentImplementationTable_Position();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__IS_ROOT_TABLE = eINSTANCE.getComponentImplementationTable_IsRootTable();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__IS_REFERENTIAL_INTEGRITY_TABLE = eINSTANCE.getComponentImplementationTable_IsReferentialIntegrityTable();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__DOCUMENTATION = eINSTANCE.getComponentImplementationTable_Documentation();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__VERSION_ID = eINSTANCE.getComponentImplementationTable_VersionID();

    EReference COMPONENT_IMPLEMENTATION_TABLE__VERSION = eINSTANCE.getComponentImplementationTable_Version();

    EReference COMPONENT_IMPLEMENTATION_TABLE__COMPONENT_IMPLEMENTATION_TABLE_DETAIL = eINSTANCE.getComponentImplementationTable_ComponentImplementationTableDetail();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__ACTION = eINSTANCE.getComponentImplementationTable_Action();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__IS_MANDATORY = eINSTANCE.getComponentImplementationTable_IsMandatory();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__ADDITIONAL_INSTRUCTIONS = eINSTANCE.getComponentImplementationTable_AdditionalInstructions();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__INDEX_HOOK_EXPRESSION = eINSTANCE.getComponentImplementationTable_IndexHookExpression();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE__ID = eINSTANCE.getComponentImplementationTable_Id();

    /**
     * The TO_ literals at this point are two EReference constants and one EAttribute, TO_VALUE, as
     * in the getters.
     */
    EClass COMPONENT_IMPLEMENTATION_TABLE_DETAIL = eINSTANCE.getComponentImplementationTableDetail();

    EReference COMPONENT_IMPLEMENTATION_TABLE_DETAIL__COLUMN = eINSTANCE.getComponentImplementationTableDetail_Column();

    EReference COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COMPONENT_IMPLEMENTATION_TABLE = eINSTANCE.getComponentImplementationTableDetail_ToComponentImplementationTable();

    EReference COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COLUMN = eINSTANCE.getComponentImplementationTableDetail_ToColumn();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_VALUE = eINSTANCE.getComponentImplementationTableDetail_ToValue();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE_DETAIL__DOCUMENTATION = eINSTANCE.getComponentImplementationTableDetail_Documentation();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION_ID = eINSTANCE.getComponentImplementationTableDetail_VersionID();

    EReference COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION = eINSTANCE.getComponentImplementationTableDetail_Version();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE_DETAIL__ID = eINSTANCE.getComponentImplementationTableDetail_Id();

    EClass COMPONENT_IMPLEMENTATION_TABLE_REF_DT = eINSTANCE.getComponentImplementationTableRefDT();

    EAttribute COMPONENT_IMPLEMENTATION_TABLE_REF_DT__VALUE = eINSTANCE.getComponentImplementationTableRefDT_Value();

    EReference COMPONENT_IMPLEMENTATION_TABLE_REF_DT__IDREF = eINSTANCE.getComponentImplementationTableRefDT_Idref();

    /**
     * The method argument literals come in the getter order: NAME, then the three references and
     * the attributes that follow.
     */
    EClass METHOD_ARGUMENT_IMPLEMENTATION = eINSTANCE.getMethodArgumentImplementation();

    EAttribute METHOD_ARGUMENT_IMPLEMENTATION__NAME = eINSTANCE.getMethodArgumentImplementation_Name();

    EReference METHOD_ARGUMENT_IMPLEMENTATION__METHOD_ARGUMENT = eINSTANCE.getMethodArgumentImplementation_MethodArgument();

    EReference METHOD_ARGUMENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION = eINSTANCE.getMethodArgumentImplementation_AttributeImplementation();

    EReference METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT = eINSTANCE.getMethodArgumentImplementation_ProcedureArgument();

    EAttribute METHOD_ARGUMENT_IMPLEMENTATION__POSITION = eINSTANCE.getMethodArgumentImplementation_Position();

    EReference METHOD_ARGUMENT_IMPLEMENTATION__DATATYPE = eINSTANCE.getMethodArgumentImplementation_Datatype();

    EAttribute METHOD_ARGUMENT_IMPLEMENTATION__SCOPE = eINSTANCE.getMethodArgumentImplementation_Scope();

    EAttribute METHOD_ARGUMENT_IMPLEMENTATION__DEFAULT_VALUE = eINSTANCE.getMethodArgumentImplementation_DefaultValue();

    EAttribute METHOD_ARGUMENT_IMPLEMENTATION__IS_MANDATORY = eINSTANCE.getMethodArgumentImplementation_IsMandatory();

    EAttribute METHOD_ARGUMENT_IMPLEMENTATION__DOCUMENTATION = eINSTANCE.getMethodArgumentImplementation_Documentation();

    EAttribute METHOD_ARGUMENT_IMPLEMENTATION__VERSION_ID = eINSTANCE.getMethodArgumentImplementation_VersionID();

    EReference METHOD_ARGUMENT_IMPLEMENTATION__VERSION = eINSTANCE.getMethodArgumentImplementation_Version();

    EAttribute METHOD_ARGUMENT_IMPLEMENTATION__ID = eINSTANCE.getMethodArgumentImplementation_Id();

    /**
     * The METHOD_IMPLEMENTATION literals end with VERSION, METHOD_ARGUMENT_IMPLEMENTATION and ID.
     * This is the getter order, not the ID order of 15, 13 and 16.
     */
    EClass METHOD_IMPLEMENTATION = eINSTANCE.getMethodImplementation();

    EAttribute METHOD_IMPLEMENTATION__NAME = eINSTANCE.getMethodImplementation_Name();

    EReference METHOD_IMPLEMENTATION__METHOD = eINSTANCE.getMethodImplementation_Method();

    EReference METHOD_IMPLEMENTATION__EVENT = eINSTANCE.getMethodImplementation_Event();

    EReference METHOD_IMPLEMENTATION__MODULE = eINSTANCE.getMethodImplementation_Module();

    EReference METHOD_IMPLEMENTATION__PROCEDURE = eINSTANCE.getMethodImplementation_Procedure();

    EReference METHOD_IMPLEMENTATION__IMPLEMENTATION_MODULE = eINSTANCE.getMethodImplementation_ImplementationModule();

    EReference METHOD_IMPLEMENTATION__IMPLEMENTATION_PROCEDURE = eINSTANCE.getMethodImplementation_ImplementationProcedure();

    EReference METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION = eINSTANCE.getMethodImplementation_AlternativeBusinessInterfaceImplementation();

    EAttribute METHOD_IMPLEMENTATION__PROCESSING_ORDER = eINSTANCE.getMethodImplementation_ProcessingOrder();

    EAttribute METHOD_IMPLEMENTATION__BEFORE_EXECUTE_HOOK_EXPRESSION = eINSTANCE.getMethodImplementation_BeforeExecuteHookExpression();

    EAttribute METHOD_IMPLEMENTATION__ON_EXECUTE_HOOK_EXPRESSION = eINSTANCE.getMethodImplementation_OnExecuteHookExpression();

    EAttribute METHOD_IMPLEMENTATION__AFTER_EXECUTE_HOOK_EXPRESSION = eINSTANCE.getMethodImplementation_AfterExecuteHookExpression();

    EAttribute METHOD_IMPLEMENTATION__DOCUMENTATION = eINSTANCE.getMethodImplementation_Documentation();

    EAttribute METHOD_IMPLEMENTATION__VERSION_ID = eINSTANCE.getMethodImplementation_VersionID();

    EReference METHOD_IMPLEMENTATION__VERSION = eINSTANCE.getMethodImplementation_Version();

    EReference METHOD_IMPLEMENTATION__METHOD_ARGUMENT_IMPLEMENTATION = eINSTANCE.getMethodImplementation_MethodArgumentImplementation();

    EAttribute METHOD_IMPLEMENTATION__ID = eINSTANCE.getMethodImplementation_Id();

    /**
     * The RELATIONSHIP_IMPLEMENTATION literals follow the getter order, putting the
     * RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE reference at the fourth position.
     */
    EClass RELATIONSHIP_IMPLEMENTATION = eINSTANCE.getRelationshipImplementation();

    EAttribute RELATIONSHIP_IMPLEMENTATION__NAME = eINSTANCE.getRelationshipImplementation_Name();

    EReference RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP = eINSTANCE.getRelationshipImplementation_Relationship();

    EAttribute RELATIONSHIP_IMPLEMENTATION__DOCUMENTATION = eINSTANCE.getRelationshipImplementation_Documentation();

    EReference RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE = eINSTANCE.getRelationshipImplementation_RelationshipImplementationAttribute();

    EAttribute RELATIONSHIP_IMPLEMENTATION__VERSION_ID = eINSTANCE.getRelationshipImplementation_VersionID();

    EReference RELATIONSHIP_IMPLEMENTATION__VERSION = eINSTANCE.getRelationshipImplementation_Version();

    EReference RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION = eINSTANCE.getRelationshipImplementation_ToBusinessInterfaceImplementation();

    EReference RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION = eINSTANCE.getRelationshipImplementation_ToComponentImplementation();

    EReference RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION = eINSTANCE.getRelationshipImplementation_ComponentImplementation();

    EAttribute RELATIONSHIP_IMPLEMENTATION__ID = eINSTANCE.getRelationshipImplementation_Id();

    /**
     * The RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE literals list FROM and TO as references and
     * documentation, version and ID after them.
     */
    EClass RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE = eINSTANCE.getRelationshipImplementationAttribute();

    EReference RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM = eINSTANCE.getRelationshipImplementationAttribute_From();

    EReference RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO = eINSTANCE.getRelationshipImplementationAttribute_To();

    EAttribute RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__DOCUMENTATION = eINSTANCE.getRelationshipImplementationAttribute_Documentation();

    EAttribute RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION_ID = eINSTANCE.getRelationshipImplementationAttribute_VersionID();

    EReference RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION = eINSTANCE.getRelationshipImplementationAttribute_Version();

    EAttribute RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__ID = eINSTANCE.getRelationshipImplementationAttribute_Id();

    /**
     * The last class literal group. With it, all fifteen classifiers have an EClass constant in
     * Literals.
     */
    EClass RELATIONSHIP_IMPLEMENTATION_REF_DT = eINSTANCE.getRelationshipImplementationRefDT();

    EAttribute RELATIONSHIP_IMPLEMENTATION_REF_DT__VALUE = eINSTANCE.getRelationshipImplementationRefDT_Value();

    /**
     * The final literal, matching RELATIONSHIP_IMPLEMENTATION_REF_DT__IDREF, which is 1 in the int
     * block.
     */
    EReference RELATIONSHIP_IMPLEMENTATION_REF_DT__IDREF = eINSTANCE.getRelationshipImplementationRefDT_Idref();

  }

} //BusinessinterfaceimplementationPackage
