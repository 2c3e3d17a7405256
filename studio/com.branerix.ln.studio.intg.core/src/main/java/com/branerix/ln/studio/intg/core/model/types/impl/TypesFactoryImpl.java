/*
 * Converts values of the types package's data types between text and Java objects on top of EMF's
 * EFactoryImpl. createFromString and convertToString switch on the data type's classifier ID and
 * hand off to one pair of methods per data type. The pairs follow four patterns: enum lookups that
 * reject unknown literals, strings passed through unchanged, booleans, longs and date-times
 * delegated to EMF's XMLTypeFactory, and Object variants of the enums that reuse the base enum
 * methods. TypesFactory.eINSTANCE is filled by init, which prefers a factory already in EMF's
 * package registry. The class declares no fields, so conversions depend only on their arguments.
 */
package com.branerix.ln.studio.intg.core.model.types.impl;

import com.branerix.ln.studio.intg.core.model.types.ActivationTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ActivitationPoolingPolicyDT;
import com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ExpressionLanguageTypeDT;
import com.branerix.ln.studio.intg.core.model.types.FacetTypeDT;
import com.branerix.ln.studio.intg.core.model.types.MultiplicityDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.core.model.types.ProjectStatusDT;
import com.branerix.ln.studio.intg.core.model.types.ReferenceRuleDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.types.SortingOrderDT;
import com.branerix.ln.studio.intg.core.model.types.SourceTypeDT;
import com.branerix.ln.studio.intg.core.model.types.StatusDT;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.model.types.TaskStatusDT;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.model.types.TypesFactory;
import com.branerix.ln.studio.intg.core.model.types.TypesPackage;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * Creates the objects of the types model and converts its data types from and to their XML text.
 */
public class TypesFactoryImpl extends EFactoryImpl implements TypesFactory {

  /**
   * Returns the factory registered for the types package's namespace URI if there is one,
   * otherwise a new TypesFactoryImpl. It never returns null, and exceptions raised during the
   * lookup are logged rather than passed to the caller.
   */
  public static TypesFactory init() {
    try {
      // The cast sits inside the try, so a registered factory that is not a TypesFactory raises a
      // ClassCastException that the catch below logs, and init then falls back to a new instance.
      TypesFactory theTypesFactory = (TypesFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.ssaglobal.com/businessinterface/repository/types");
      // A null result means the registry supplied no factory; control then skips the return and
      // reaches the fallback at the end.
      if (theTypesFactory != null) {
        return theTypesFactory;
      }
    }
    catch (Exception exception) {
      // Logged only and not rethrown, so a failed lookup still gives the caller a working factory,
      // though not the registered one.
      EcorePlugin.INSTANCE.log(exception);
    }
    // Reached after a null lookup or a caught exception. The new instance is not put into the
    // registry here, so each later init call repeats the lookup.
    return new TypesFactoryImpl();
  }

  /**
   * Adds nothing to EFactoryImpl's construction; the package that getTypesPackage returns is
   * whatever the EFactoryImpl base holds for this instance.
   */
  public TypesFactoryImpl() {
    super();
  }

  /**
   * Parses initialValue for one data type of the types package. For example, the TABLE_TYPE_DT
   * data type with "form" reaches createTableTypeDTFromString and returns FORM_LITERAL, value 2,
   * while NAME_DT with "abc" returns "abc" unchanged. Exceptions thrown by the per-type methods,
   * such as an unknown enum literal, pass straight to the caller.
   */
  @Override
  public Object createFromString(EDataType eDataType, String initialValue) {
    // Dispatch uses only the classifier ID, so eDataType is expected to come from TypesPackage.
    // Each case here has a twin in convertToString, and a new data type needs a case in both
    // switches or it lands in the default branch.
    switch (eDataType.getClassifierID()) {
      // The first block of cases covers the enum data types, each turned into its enum constant by
      // exact literal match.
      case TypesPackage.ACTIVATION_TYPE_DT:
        return createActivationTypeDTFromString(eDataType, initialValue);
      case TypesPackage.ACTIVITATION_POOLING_POLICY_DT:
        return createActivitationPoolingPolicyDTFromString(eDataType, initialValue);
      case TypesPackage.ANCHOR_LOCATION_DT:
        return createAnchorLocationDTFromString(eDataType, initialValue);
      case TypesPackage.ARGUMENT_TYPE_DT:
        return createArgumentTypeDTFromString(eDataType, initialValue);
      case TypesPackage.ATTRIBUTE_IMPL_TYPE_DT:
        return createAttributeImplTypeDTFromString(eDataType, initialValue);
      case TypesPackage.ATTRIBUTE_TYPE_DT:
        return createAttributeTypeDTFromString(eDataType, initialValue);
      case TypesPackage.BACKEND_RELEASE_DT:
        return createBackendReleaseDTFromString(eDataType, initialValue);
      case TypesPackage.BUSINESS_INTERFACE_DEFINITION_TYPE_DT:
        return createBusinessInterfaceDefinitionTypeDTFromString(eDataType, initialValue);
      case TypesPackage.DATATYPE_TYPE_DT:
        return createDatatypeTypeDTFromString(eDataType, initialValue);
      case TypesPackage.EXPRESSION_LANGUAGE_TYPE_DT:
        return createExpressionLanguageTypeDTFromString(eDataType, initialValue);
      case TypesPackage.FACET_TYPE_DT:
        return createFacetTypeDTFromString(eDataType, initialValue);
      case TypesPackage.MULTIPLICITY_DT:
        return createMultiplicityDTFromString(eDataType, initialValue);
      case TypesPackage.PRIMITIVE_DATATYPE_DT:
        return createPrimitiveDatatypeDTFromString(eDataType, initialValue);
      case TypesPackage.PROCESSING_ORDER_DT:
        return createProcessingOrderDTFromString(eDataType, initialValue);
      case TypesPackage.PROJECT_STATUS_DT:
        return createProjectStatusDTFromString(eDataType, initialValue);
      case TypesPackage.REFERENCE_RULE_DT:
        return createReferenceRuleDTFromString(eDataType, initialValue);
      case TypesPackage.RELATIONSHIP_TYPE_DT:
        return createRelationshipTypeDTFromString(eDataType, initialValue);
      case TypesPackage.SCOPE_DT:
        return createScopeDTFromString(eDataType, initialValue);
      case TypesPackage.SORTING_ORDER_DT:
        return createSortingOrderDTFromString(eDataType, initialValue);
      case TypesPackage.SOURCE_TYPE_DT:
        return createSourceTypeDTFromString(eDataType, initialValue);
      case TypesPackage.STATUS_DT:
        return createStatusDTFromString(eDataType, initialValue);
      case TypesPackage.TABLE_TYPE_DT:
        return createTableTypeDTFromString(eDataType, initialValue);
      case TypesPackage.TASK_STATUS_DT:
        return createTaskStatusDTFromString(eDataType, initialValue);
      case TypesPackage.TEST_TYPE_DT:
        return createTestTypeDTFromString(eDataType, initialValue);
      case TypesPackage.VISIBILITY_DT:
        return createVisibilityDTFromString(eDataType, initialValue);
      // From here on come the string-valued types, the boolean and long types, the date-time type
      // and the Object variants. Case labels in a switch are distinct by language rule, so their
      // order does not change which method runs.
      case TypesPackage.ACTION_DT:
        return createActionDTFromString(eDataType, initialValue);
      case TypesPackage.ACTIVATION_SERVICE_REFERENCE_DT:
        return createActivationServiceReferenceDTFromString(eDataType, initialValue);
      // The Object variant of ActivationTypeDT goes to a method that parses against the base
      // ACTIVATION_TYPE_DT, so both data types accept exactly the same literals.
      case TypesPackage.ACTIVATION_TYPE_DT_OBJECT:
        return createActivationTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.ACTIVITATION_POOLING_POLICY_DT_OBJECT:
        return createActivitationPoolingPolicyDTObjectFromString(eDataType, initialValue);
      case TypesPackage.ADDITIONAL_INSTRUCTIONS_DT:
        return createAdditionalInstructionsDTFromString(eDataType, initialValue);
      case TypesPackage.ADDRESS_TYPE_DT:
        return createAddressTypeDTFromString(eDataType, initialValue);
      case TypesPackage.ANCHOR_LOCATION_DT_OBJECT:
        return createAnchorLocationDTObjectFromString(eDataType, initialValue);
      case TypesPackage.APPLICATION_RELEASE_DT:
        return createApplicationReleaseDTFromString(eDataType, initialValue);
      case TypesPackage.ARGUMENT_TYPE_DT_OBJECT:
        return createArgumentTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.ATTRIBUTE_IMPL_TYPE_DT_OBJECT:
        return createAttributeImplTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.ATTRIBUTE_TYPE_DT_OBJECT:
        return createAttributeTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.BACKEND_RELEASE_DT_OBJECT:
        return createBackendReleaseDTObjectFromString(eDataType, initialValue);
      case TypesPackage.BID_SCHEMA_VERSION_DT:
        return createBidSchemaVersionDTFromString(eDataType, initialValue);
      case TypesPackage.BUSINESS_INTERFACE_DEFINITION_TYPE_DT_OBJECT:
        return createBusinessInterfaceDefinitionTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.CAN_BE_PUBLISHED_DT:
        return createCanBePublishedDTFromString(eDataType, initialValue);
      case TypesPackage.CAN_BE_PUBLISHED_DT_OBJECT:
        return createCanBePublishedDTObjectFromString(eDataType, initialValue);
      case TypesPackage.CAN_BE_RECEIVED_DT:
        return createCanBeReceivedDTFromString(eDataType, initialValue);
      case TypesPackage.CAN_BE_RECEIVED_DT_OBJECT:
        return createCanBeReceivedDTObjectFromString(eDataType, initialValue);
      case TypesPackage.CLASS_DT:
        return createClassDTFromString(eDataType, initialValue);
      case TypesPackage.COMPANY_NUMBER_DT:
        return createCompanyNumberDTFromString(eDataType, initialValue);
      case TypesPackage.COMPANY_NUMBER_DT_OBJECT:
        return createCompanyNumberDTObjectFromString(eDataType, initialValue);
      case TypesPackage.DATATYPE_TYPE_DT_OBJECT:
        return createDatatypeTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.DATE_TIME_DT:
        return createDateTimeDTFromString(eDataType, initialValue);
      case TypesPackage.DB_DATATYPE_DT:
        return createDbDatatypeDTFromString(eDataType, initialValue);
      case TypesPackage.DESCRIPTION_DT:
        return createDescriptionDTFromString(eDataType, initialValue);
      case TypesPackage.DIMENSIONS_DT:
        return createDimensionsDTFromString(eDataType, initialValue);
      case TypesPackage.DOCUMENTATION_DT:
        return createDocumentationDTFromString(eDataType, initialValue);
      case TypesPackage.EXPRESSION_DT:
        return createExpressionDTFromString(eDataType, initialValue);
      case TypesPackage.EXPRESSION_LANGUAGE_TYPE_DT_OBJECT:
        return createExpressionLanguageTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.FACET_TYPE_DT_OBJECT:
        return createFacetTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IMPLEMENTATION_IDENTIFIER_DT:
        return createImplementationIdentifierDTFromString(eDataType, initialValue);
      case TypesPackage.IS_CHECKED_OUT_DT:
        return createIsCheckedOutDTFromString(eDataType, initialValue);
      case TypesPackage.IS_CHECKED_OUT_DT_OBJECT:
        return createIsCheckedOutDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_ENABLED_DT:
        return createIsEnabledDTFromString(eDataType, initialValue);
      case TypesPackage.IS_ENABLED_DT_OBJECT:
        return createIsEnabledDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_EXPIRED_DT:
        return createIsExpiredDTFromString(eDataType, initialValue);
      case TypesPackage.IS_EXPIRED_DT_OBJECT:
        return createIsExpiredDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_IDENTIFIER_DT:
        return createIsIdentifierDTFromString(eDataType, initialValue);
      case TypesPackage.IS_IDENTIFIER_DT_OBJECT:
        return createIsIdentifierDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_MANDATORY_DT:
        return createIsMandatoryDTFromString(eDataType, initialValue);
      case TypesPackage.IS_MANDATORY_DT_OBJECT:
        return createIsMandatoryDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_PRIMARY_KEY_DT:
        return createIsPrimaryKeyDTFromString(eDataType, initialValue);
      case TypesPackage.IS_PRIMARY_KEY_DT_OBJECT:
        return createIsPrimaryKeyDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_QUALIFIER_DT:
        return createIsQualifierDTFromString(eDataType, initialValue);
      case TypesPackage.IS_QUALIFIER_DT_OBJECT:
        return createIsQualifierDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_READ_ONLY_DT:
        return createIsReadOnlyDTFromString(eDataType, initialValue);
      case TypesPackage.IS_READ_ONLY_DT_OBJECT:
        return createIsReadOnlyDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_REFERENTIAL_INTEGRITY_TABLE_DT:
        return createIsReferentialIntegrityTableDTFromString(eDataType, initialValue);
      case TypesPackage.IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT:
        return createIsReferentialIntegrityTableDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_ROOT_TABLE_DT:
        return createIsRootTableDTFromString(eDataType, initialValue);
      case TypesPackage.IS_ROOT_TABLE_DT_OBJECT:
        return createIsRootTableDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_TRANSACTIONAL_DT:
        return createIsTransactionalDTFromString(eDataType, initialValue);
      case TypesPackage.IS_TRANSACTIONAL_DT_OBJECT:
        return createIsTransactionalDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_TRANSLATABLE_DT:
        return createIsTranslatableDTFromString(eDataType, initialValue);
      case TypesPackage.IS_TRANSLATABLE_DT_OBJECT:
        return createIsTranslatableDTObjectFromString(eDataType, initialValue);
      case TypesPackage.IS_UNIQUE_DT:
        return createIsUniqueDTFromString(eDataType, initialValue);
      case TypesPackage.IS_UNIQUE_DT_OBJECT:
        return createIsUniqueDTObjectFromString(eDataType, initialValue);
      case TypesPackage.MAXIMUM_DT:
        return createMaximumDTFromString(eDataType, initialValue);
      case TypesPackage.MAXIMUM_DT_OBJECT:
        return createMaximumDTObjectFromString(eDataType, initialValue);
      case TypesPackage.MODULE_TYPE_DT:
        return createModuleTypeDTFromString(eDataType, initialValue);
      case TypesPackage.MULTIPLICITY_DT_OBJECT:
        return createMultiplicityDTObjectFromString(eDataType, initialValue);
      case TypesPackage.NAME_DT:
        return createNameDTFromString(eDataType, initialValue);
      case TypesPackage.NATIVE_DATATYPE_DT:
        return createNativeDatatypeDTFromString(eDataType, initialValue);
      case TypesPackage.OBJECT_IDDT:
        return createObjectIDDTFromString(eDataType, initialValue);
      case TypesPackage.PASSWORD_DT:
        return createPasswordDTFromString(eDataType, initialValue);
      case TypesPackage.PATH_DT:
        return createPathDTFromString(eDataType, initialValue);
      case TypesPackage.POSITION_DT:
        return createPositionDTFromString(eDataType, initialValue);
      case TypesPackage.POSITION_DT_OBJECT:
        return createPositionDTObjectFromString(eDataType, initialValue);
      case TypesPackage.PRIMITIVE_DATATYPE_DT_OBJECT:
        return createPrimitiveDatatypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.PROCESSING_ORDER_DT_OBJECT:
        return createProcessingOrderDTObjectFromString(eDataType, initialValue);
      case TypesPackage.PROJECT_STATUS_DT_OBJECT:
        return createProjectStatusDTObjectFromString(eDataType, initialValue);
      case TypesPackage.QUERY_DT:
        return createQueryDTFromString(eDataType, initialValue);
      case TypesPackage.REFERENCE_RULE_DT_OBJECT:
        return createReferenceRuleDTObjectFromString(eDataType, initialValue);
      case TypesPackage.REF_INT_CHECK_DT:
        return createRefIntCheckDTFromString(eDataType, initialValue);
      case TypesPackage.REF_INT_CHECK_DT_OBJECT:
        return createRefIntCheckDTObjectFromString(eDataType, initialValue);
      case TypesPackage.RELATIONSHIP_TYPE_DT_OBJECT:
        return createRelationshipTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.RELEASE_IDDT:
        return createReleaseIDDTFromString(eDataType, initialValue);
      case TypesPackage.RELEASE_IDDT_OBJECT:
        return createReleaseIDDTObjectFromString(eDataType, initialValue);
      case TypesPackage.REMOVE_LEADING_SPACES_DT:
        return createRemoveLeadingSpacesDTFromString(eDataType, initialValue);
      case TypesPackage.REMOVE_LEADING_SPACES_DT_OBJECT:
        return createRemoveLeadingSpacesDTObjectFromString(eDataType, initialValue);
      case TypesPackage.REQUIREMENT_IDDT:
        return createRequirementIDDTFromString(eDataType, initialValue);
      case TypesPackage.SCHEMA_DT:
        return createSchemaDTFromString(eDataType, initialValue);
      case TypesPackage.SCHEMA_VERSION_DT:
        return createSchemaVersionDTFromString(eDataType, initialValue);
      case TypesPackage.SCOPE_DT_OBJECT:
        return createScopeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.SORTING_ORDER_DT_OBJECT:
        return createSortingOrderDTObjectFromString(eDataType, initialValue);
      case TypesPackage.SOURCE_TYPE_DT_OBJECT:
        return createSourceTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.STATUS_DT_OBJECT:
        return createStatusDTObjectFromString(eDataType, initialValue);
      case TypesPackage.SUPPORTED_DT:
        return createSupportedDTFromString(eDataType, initialValue);
      case TypesPackage.SUPPORTED_DT_OBJECT:
        return createSupportedDTObjectFromString(eDataType, initialValue);
      case TypesPackage.TABLE_TYPE_DT_OBJECT:
        return createTableTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.TASK_STATUS_DT_OBJECT:
        return createTaskStatusDTObjectFromString(eDataType, initialValue);
      case TypesPackage.TASK_TYPE_DT:
        return createTaskTypeDTFromString(eDataType, initialValue);
      case TypesPackage.TEST_TYPE_DT_OBJECT:
        return createTestTypeDTObjectFromString(eDataType, initialValue);
      case TypesPackage.TIMEOUT_DT:
        return createTimeoutDTFromString(eDataType, initialValue);
      case TypesPackage.TIMEOUT_DT_OBJECT:
        return createTimeoutDTObjectFromString(eDataType, initialValue);
      case TypesPackage.USER_NAME_DT:
        return createUserNameDTFromString(eDataType, initialValue);
      case TypesPackage.VALUE_DT:
        return createValueDTFromString(eDataType, initialValue);
      case TypesPackage.VERSION_IDDT:
        return createVersionIDDTFromString(eDataType, initialValue);
      case TypesPackage.VISIBILITY_DT_OBJECT:
        return createVisibilityDTObjectFromString(eDataType, initialValue);
      // Reached for any classifier ID not listed above; the IllegalArgumentException carries
      // eDataType's name so the failing type can be identified.
      default:
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }
  }

  /**
   * Inverse of createFromString for the same data type. FORM_LITERAL under TABLE_TYPE_DT becomes
   * "form", which createFromString maps back to FORM_LITERAL, and a Boolean under a boolean data
   * type is written by XMLTypeFactory in the form that the matching create method reads.
   */
  @Override
  public String convertToString(EDataType eDataType, Object instanceValue) {
    // Lists the same classifiers in the same order as the switch in createFromString, so reading
    // and writing stay paired case by case.
    switch (eDataType.getClassifierID()) {
      case TypesPackage.ACTIVATION_TYPE_DT:
        return convertActivationTypeDTToString(eDataType, instanceValue);
      case TypesPackage.ACTIVITATION_POOLING_POLICY_DT:
        return convertActivitationPoolingPolicyDTToString(eDataType, instanceValue);
      case TypesPackage.ANCHOR_LOCATION_DT:
        return convertAnchorLocationDTToString(eDataType, instanceValue);
      case TypesPackage.ARGUMENT_TYPE_DT:
        return convertArgumentTypeDTToString(eDataType, instanceValue);
      case TypesPackage.ATTRIBUTE_IMPL_TYPE_DT:
        return convertAttributeImplTypeDTToString(eDataType, instanceValue);
      case TypesPackage.ATTRIBUTE_TYPE_DT:
        return convertAttributeTypeDTToString(eDataType, instanceValue);
      case TypesPackage.BACKEND_RELEASE_DT:
        return convertBackendReleaseDTToString(eDataType, instanceValue);
      case TypesPackage.BUSINESS_INTERFACE_DEFINITION_TYPE_DT:
        return convertBusinessInterfaceDefinitionTypeDTToString(eDataType, instanceValue);
      case TypesPackage.DATATYPE_TYPE_DT:
        return convertDatatypeTypeDTToString(eDataType, instanceValue);
      case TypesPackage.EXPRESSION_LANGUAGE_TYPE_DT:
        return convertExpressionLanguageTypeDTToString(eDataType, instanceValue);
      case TypesPackage.FACET_TYPE_DT:
        return convertFacetTypeDTToString(eDataType, instanceValue);
      case TypesPackage.MULTIPLICITY_DT:
        return convertMultiplicityDTToString(eDataType, instanceValue);
      case TypesPackage.PRIMITIVE_DATATYPE_DT:
        return convertPrimitiveDatatypeDTToString(eDataType, instanceValue);
      case TypesPackage.PROCESSING_ORDER_DT:
        return convertProcessingOrderDTToString(eDataType, instanceValue);
      case TypesPackage.PROJECT_STATUS_DT:
        return convertProjectStatusDTToString(eDataType, instanceValue);
      case TypesPackage.REFERENCE_RULE_DT:
        return convertReferenceRuleDTToString(eDataType, instanceValue);
      case TypesPackage.RELATIONSHIP_TYPE_DT:
        return convertRelationshipTypeDTToString(eDataType, instanceValue);
      case TypesPackage.SCOPE_DT:
        return convertScopeDTToString(eDataType, instanceValue);
      case TypesPackage.SORTING_ORDER_DT:
        return convertSortingOrderDTToString(eDataType, instanceValue);
      case TypesPackage.SOURCE_TYPE_DT:
        return convertSourceTypeDTToString(eDataType, instanceValue);
      case TypesPackage.STATUS_DT:
        return convertStatusDTToString(eDataType, instanceValue);
      case TypesPackage.TABLE_TYPE_DT:
        return convertTableTypeDTToString(eDataType, instanceValue);
      case TypesPackage.TASK_STATUS_DT:
        return convertTaskStatusDTToString(eDataType, instanceValue);
      case TypesPackage.TEST_TYPE_DT:
        return convertTestTypeDTToString(eDataType, instanceValue);
      case TypesPackage.VISIBILITY_DT:
        return convertVisibilityDTToString(eDataType, instanceValue);
      case TypesPackage.ACTION_DT:
        return convertActionDTToString(eDataType, instanceValue);
      case TypesPackage.ACTIVATION_SERVICE_REFERENCE_DT:
        return convertActivationServiceReferenceDTToString(eDataType, instanceValue);
      case TypesPackage.ACTIVATION_TYPE_DT_OBJECT:
        return convertActivationTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.ACTIVITATION_POOLING_POLICY_DT_OBJECT:
        return convertActivitationPoolingPolicyDTObjectToString(eDataType, instanceValue);
      case TypesPackage.ADDITIONAL_INSTRUCTIONS_DT:
        return convertAdditionalInstructionsDTToString(eDataType, instanceValue);
      case TypesPackage.ADDRESS_TYPE_DT:
        return convertAddressTypeDTToString(eDataType, instanceValue);
      case TypesPackage.ANCHOR_LOCATION_DT_OBJECT:
        return convertAnchorLocationDTObjectToString(eDataType, instanceValue);
      case TypesPackage.APPLICATION_RELEASE_DT:
        return convertApplicationReleaseDTToString(eDataType, instanceValue);
      case TypesPackage.ARGUMENT_TYPE_DT_OBJECT:
        return convertArgumentTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.ATTRIBUTE_IMPL_TYPE_DT_OBJECT:
        return convertAttributeImplTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.ATTRIBUTE_TYPE_DT_OBJECT:
        return convertAttributeTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.BACKEND_RELEASE_DT_OBJECT:
        return convertBackendReleaseDTObjectToString(eDataType, instanceValue);
      case TypesPackage.BID_SCHEMA_VERSION_DT:
        return convertBidSchemaVersionDTToString(eDataType, instanceValue);
      case TypesPackage.BUSINESS_INTERFACE_DEFINITION_TYPE_DT_OBJECT:
        return convertBusinessInterfaceDefinitionTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.CAN_BE_PUBLISHED_DT:
        return convertCanBePublishedDTToString(eDataType, instanceValue);
      case TypesPackage.CAN_BE_PUBLISHED_DT_OBJECT:
        return convertCanBePublishedDTObjectToString(eDataType, instanceValue);
      case TypesPackage.CAN_BE_RECEIVED_DT:
        return convertCanBeReceivedDTToString(eDataType, instanceValue);
      case TypesPackage.CAN_BE_RECEIVED_DT_OBJECT:
        return convertCanBeReceivedDTObjectToString(eDataType, instanceValue);
      case TypesPackage.CLASS_DT:
        return convertClassDTToString(eDataType, instanceValue);
      case TypesPackage.COMPANY_NUMBER_DT:
        return convertCompanyNumberDTToString(eDataType, instanceValue);
      case TypesPackage.COMPANY_NUMBER_DT_OBJECT:
        return convertCompanyNumberDTObjectToString(eDataType, instanceValue);
      case TypesPackage.DATATYPE_TYPE_DT_OBJECT:
        return convertDatatypeTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.DATE_TIME_DT:
        return convertDateTimeDTToString(eDataType, instanceValue);
      case TypesPackage.DB_DATATYPE_DT:
        return convertDbDatatypeDTToString(eDataType, instanceValue);
      case TypesPackage.DESCRIPTION_DT:
        return convertDescriptionDTToString(eDataType, instanceValue);
      case TypesPackage.DIMENSIONS_DT:
        return convertDimensionsDTToString(eDataType, instanceValue);
      case TypesPackage.DOCUMENTATION_DT:
        return convertDocumentationDTToString(eDataType, instanceValue);
      case TypesPackage.EXPRESSION_DT:
        return convertExpressionDTToString(eDataType, instanceValue);
      case TypesPackage.EXPRESSION_LANGUAGE_TYPE_DT_OBJECT:
        return convertExpressionLanguageTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.FACET_TYPE_DT_OBJECT:
        return convertFacetTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IMPLEMENTATION_IDENTIFIER_DT:
        return convertImplementationIdentifierDTToString(eDataType, instanceValue);
      case TypesPackage.IS_CHECKED_OUT_DT:
        return convertIsCheckedOutDTToString(eDataType, instanceValue);
      case TypesPackage.IS_CHECKED_OUT_DT_OBJECT:
        return convertIsCheckedOutDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_ENABLED_DT:
        return convertIsEnabledDTToString(eDataType, instanceValue);
      case TypesPackage.IS_ENABLED_DT_OBJECT:
        return convertIsEnabledDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_EXPIRED_DT:
        return convertIsExpiredDTToString(eDataType, instanceValue);
      case TypesPackage.IS_EXPIRED_DT_OBJECT:
        return convertIsExpiredDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_IDENTIFIER_DT:
        return convertIsIdentifierDTToString(eDataType, instanceValue);
      case TypesPackage.IS_IDENTIFIER_DT_OBJECT:
        return convertIsIdentifierDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_MANDATORY_DT:
        return convertIsMandatoryDTToString(eDataType, instanceValue);
      case TypesPackage.IS_MANDATORY_DT_OBJECT:
        return convertIsMandatoryDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_PRIMARY_KEY_DT:
        return convertIsPrimaryKeyDTToString(eDataType, instanceValue);
      case TypesPackage.IS_PRIMARY_KEY_DT_OBJECT:
        return convertIsPrimaryKeyDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_QUALIFIER_DT:
        return convertIsQualifierDTToString(eDataType, instanceValue);
      case TypesPackage.IS_QUALIFIER_DT_OBJECT:
        return convertIsQualifierDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_READ_ONLY_DT:
        return convertIsReadOnlyDTToString(eDataType, instanceValue);
      case TypesPackage.IS_READ_ONLY_DT_OBJECT:
        return convertIsReadOnlyDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_REFERENTIAL_INTEGRITY_TABLE_DT:
        return convertIsReferentialIntegrityTableDTToString(eDataType, instanceValue);
      case TypesPackage.IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT:
        return convertIsReferentialIntegrityTableDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_ROOT_TABLE_DT:
        return convertIsRootTableDTToString(eDataType, instanceValue);
      case TypesPackage.IS_ROOT_TABLE_DT_OBJECT:
        return convertIsRootTableDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_TRANSACTIONAL_DT:
        return convertIsTransactionalDTToString(eDataType, instanceValue);
      case TypesPackage.IS_TRANSACTIONAL_DT_OBJECT:
        return convertIsTransactionalDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_TRANSLATABLE_DT:
        return convertIsTranslatableDTToString(eDataType, instanceValue);
      case TypesPackage.IS_TRANSLATABLE_DT_OBJECT:
        return convertIsTranslatableDTObjectToString(eDataType, instanceValue);
      case TypesPackage.IS_UNIQUE_DT:
        return convertIsUniqueDTToString(eDataType, instanceValue);
      case TypesPackage.IS_UNIQUE_DT_OBJECT:
        return convertIsUniqueDTObjectToString(eDataType, instanceValue);
      case TypesPackage.MAXIMUM_DT:
        return convertMaximumDTToString(eDataType, instanceValue);
      case TypesPackage.MAXIMUM_DT_OBJECT:
        return convertMaximumDTObjectToString(eDataType, instanceValue);
      case TypesPackage.MODULE_TYPE_DT:
        return convertModuleTypeDTToString(eDataType, instanceValue);
      case TypesPackage.MULTIPLICITY_DT_OBJECT:
        return convertMultiplicityDTObjectToString(eDataType, instanceValue);
      case TypesPackage.NAME_DT:
        return convertNameDTToString(eDataType, instanceValue);
      case TypesPackage.NATIVE_DATATYPE_DT:
        return convertNativeDatatypeDTToString(eDataType, instanceValue);
      case TypesPackage.OBJECT_IDDT:
        return convertObjectIDDTToString(eDataType, instanceValue);
      case TypesPackage.PASSWORD_DT:
        return convertPasswordDTToString(eDataType, instanceValue);
      case TypesPackage.PATH_DT:
        return convertPathDTToString(eDataType, instanceValue);
      case TypesPackage.POSITION_DT:
        return convertPositionDTToString(eDataType, instanceValue);
      case TypesPackage.POSITION_DT_OBJECT:
        return convertPositionDTObjectToString(eDataType, instanceValue);
      case TypesPackage.PRIMITIVE_DATATYPE_DT_OBJECT:
        return convertPrimitiveDatatypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.PROCESSING_ORDER_DT_OBJECT:
        return convertProcessingOrderDTObjectToString(eDataType, instanceValue);
      case TypesPackage.PROJECT_STATUS_DT_OBJECT:
        return convertProjectStatusDTObjectToString(eDataType, instanceValue);
      case TypesPackage.QUERY_DT:
        return convertQueryDTToString(eDataType, instanceValue);
      case TypesPackage.REFERENCE_RULE_DT_OBJECT:
        return convertReferenceRuleDTObjectToString(eDataType, instanceValue);
      case TypesPackage.REF_INT_CHECK_DT:
        return convertRefIntCheckDTToString(eDataType, instanceValue);
      case TypesPackage.REF_INT_CHECK_DT_OBJECT:
        return convertRefIntCheckDTObjectToString(eDataType, instanceValue);
      case TypesPackage.RELATIONSHIP_TYPE_DT_OBJECT:
        return convertRelationshipTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.RELEASE_IDDT:
        return convertReleaseIDDTToString(eDataType, instanceValue);
      case TypesPackage.RELEASE_IDDT_OBJECT:
        return convertReleaseIDDTObjectToString(eDataType, instanceValue);
      case TypesPackage.REMOVE_LEADING_SPACES_DT:
        return convertRemoveLeadingSpacesDTToString(eDataType, instanceValue);
      case TypesPackage.REMOVE_LEADING_SPACES_DT_OBJECT:
        return convertRemoveLeadingSpacesDTObjectToString(eDataType, instanceValue);
      case TypesPackage.REQUIREMENT_IDDT:
        return convertRequirementIDDTToString(eDataType, instanceValue);
      case TypesPackage.SCHEMA_DT:
        return convertSchemaDTToString(eDataType, instanceValue);
      case TypesPackage.SCHEMA_VERSION_DT:
        return convertSchemaVersionDTToString(eDataType, instanceValue);
      case TypesPackage.SCOPE_DT_OBJECT:
        return convertScopeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.SORTING_ORDER_DT_OBJECT:
        return convertSortingOrderDTObjectToString(eDataType, instanceValue);
      case TypesPackage.SOURCE_TYPE_DT_OBJECT:
        return convertSourceTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.STATUS_DT_OBJECT:
        return convertStatusDTObjectToString(eDataType, instanceValue);
      case TypesPackage.SUPPORTED_DT:
        return convertSupportedDTToString(eDataType, instanceValue);
      case TypesPackage.SUPPORTED_DT_OBJECT:
        return convertSupportedDTObjectToString(eDataType, instanceValue);
      case TypesPackage.TABLE_TYPE_DT_OBJECT:
        return convertTableTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.TASK_STATUS_DT_OBJECT:
        return convertTaskStatusDTObjectToString(eDataType, instanceValue);
      case TypesPackage.TASK_TYPE_DT:
        return convertTaskTypeDTToString(eDataType, instanceValue);
      case TypesPackage.TEST_TYPE_DT_OBJECT:
        return convertTestTypeDTObjectToString(eDataType, instanceValue);
      case TypesPackage.TIMEOUT_DT:
        return convertTimeoutDTToString(eDataType, instanceValue);
      case TypesPackage.TIMEOUT_DT_OBJECT:
        return convertTimeoutDTObjectToString(eDataType, instanceValue);
      case TypesPackage.USER_NAME_DT:
        return convertUserNameDTToString(eDataType, instanceValue);
      case TypesPackage.VALUE_DT:
        return convertValueDTToString(eDataType, instanceValue);
      case TypesPackage.VERSION_IDDT:
        return convertVersionIDDTToString(eDataType, instanceValue);
      case TypesPackage.VISIBILITY_DT_OBJECT:
        return convertVisibilityDTObjectToString(eDataType, instanceValue);
      // An unlisted ID fails with the same message form as in createFromString, naming the data
      // type.
      default:
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }
  }

  /**
   * Pattern shared by every enum data type: the enum's get(String) looks up the text, and a null
   * result is turned into an IllegalArgumentException, so this path never returns null to the
   * caller.
   */
  public ActivationTypeDT createActivationTypeDTFromString(EDataType eDataType, String initialValue) {
    ActivationTypeDT result = ActivationTypeDT.get(initialValue);
    // The message embeds initialValue as given, which string concatenation renders as "null" when
    // the input is null, plus the name of the data type passed in.
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  /**
   * Writing needs only toString: a null value stays null, and any other value gives its toString.
   * For the enums whose code appears here, toString is the literal that the matching create method
   * looks up.
   */
  public String convertActivationTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * Same lookup-and-throw pattern, driven by ActivitationPoolingPolicyDT.get; the Object variant
   * further down reaches this method with the base data type.
   */
  public ActivitationPoolingPolicyDT createActivitationPoolingPolicyDTFromString(EDataType eDataType, String initialValue) {
    ActivitationPoolingPolicyDT result = ActivitationPoolingPolicyDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertActivitationPoolingPolicyDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public AnchorLocationDT createAnchorLocationDTFromString(EDataType eDataType, String initialValue) {
    AnchorLocationDT result = AnchorLocationDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertAnchorLocationDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * Same pattern for ArgumentTypeDT. createArgumentTypeDTObjectFromString also arrives here,
   * passing ARGUMENT_TYPE_DT, so failures from either data type name the base type.
   */
  public ArgumentTypeDT createArgumentTypeDTFromString(EDataType eDataType, String initialValue) {
    ArgumentTypeDT result = ArgumentTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertArgumentTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public AttributeImplTypeDT createAttributeImplTypeDTFromString(EDataType eDataType, String initialValue) {
    AttributeImplTypeDT result = AttributeImplTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertAttributeImplTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public AttributeTypeDT createAttributeTypeDTFromString(EDataType eDataType, String initialValue) {
    AttributeTypeDT result = AttributeTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertAttributeTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public BackendReleaseDT createBackendReleaseDTFromString(EDataType eDataType, String initialValue) {
    BackendReleaseDT result = BackendReleaseDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertBackendReleaseDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public BusinessInterfaceDefinitionTypeDT createBusinessInterfaceDefinitionTypeDTFromString(EDataType eDataType, String initialValue) {
    BusinessInterfaceDefinitionTypeDT result = BusinessInterfaceDefinitionTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertBusinessInterfaceDefinitionTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public DatatypeTypeDT createDatatypeTypeDTFromString(EDataType eDataType, String initialValue) {
    DatatypeTypeDT result = DatatypeTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertDatatypeTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public ExpressionLanguageTypeDT createExpressionLanguageTypeDTFromString(EDataType eDataType, String initialValue) {
    ExpressionLanguageTypeDT result = ExpressionLanguageTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertExpressionLanguageTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public FacetTypeDT createFacetTypeDTFromString(EDataType eDataType, String initialValue) {
    FacetTypeDT result = FacetTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertFacetTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * Also reached through createMultiplicityDTObjectFromString, which passes MULTIPLICITY_DT, so a
   * bad literal read under either data type produces a message naming the base type.
   */
  public MultiplicityDT createMultiplicityDTFromString(EDataType eDataType, String initialValue) {
    MultiplicityDT result = MultiplicityDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertMultiplicityDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public PrimitiveDatatypeDT createPrimitiveDatatypeDTFromString(EDataType eDataType, String initialValue) {
    PrimitiveDatatypeDT result = PrimitiveDatatypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertPrimitiveDatatypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public ProcessingOrderDT createProcessingOrderDTFromString(EDataType eDataType, String initialValue) {
    ProcessingOrderDT result = ProcessingOrderDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertProcessingOrderDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public ProjectStatusDT createProjectStatusDTFromString(EDataType eDataType, String initialValue) {
    ProjectStatusDT result = ProjectStatusDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertProjectStatusDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public ReferenceRuleDT createReferenceRuleDTFromString(EDataType eDataType, String initialValue) {
    ReferenceRuleDT result = ReferenceRuleDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertReferenceRuleDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public RelationshipTypeDT createRelationshipTypeDTFromString(EDataType eDataType, String initialValue) {
    RelationshipTypeDT result = RelationshipTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertRelationshipTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * Same lookup-and-throw pattern for ScopeDT; its Object variant delegates here with SCOPE_DT.
   */
  public ScopeDT createScopeDTFromString(EDataType eDataType, String initialValue) {
    ScopeDT result = ScopeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertScopeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public SortingOrderDT createSortingOrderDTFromString(EDataType eDataType, String initialValue) {
    SortingOrderDT result = SortingOrderDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertSortingOrderDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public SourceTypeDT createSourceTypeDTFromString(EDataType eDataType, String initialValue) {
    SourceTypeDT result = SourceTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertSourceTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  public StatusDT createStatusDTFromString(EDataType eDataType, String initialValue) {
    StatusDT result = StatusDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertStatusDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * "view" gives VIEW_LITERAL, value 1. "View" and "tables" make TableTypeDT.get return null, and
   * so does null, since no literal equals it; each of those throws IllegalArgumentException.
   */
  public TableTypeDT createTableTypeDTFromString(EDataType eDataType, String initialValue) {
    TableTypeDT result = TableTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  /**
   * FORM_LITERAL is written as "form" through TableTypeDT.toString, and
   * createTableTypeDTFromString reads "form" back to the same constant.
   */
  public String convertTableTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * "released" gives RELEASED_LITERAL, value 5. "Released" throws because TaskStatusDT.get
   * compares case-sensitively. The TASK_STATUS_DT_OBJECT path reaches here too.
   */
  public TaskStatusDT createTaskStatusDTFromString(EDataType eDataType, String initialValue) {
    TaskStatusDT result = TaskStatusDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  /**
   * COMPLETED_LITERAL is written as "completed", its literal; null is written as null.
   */
  public String convertTaskStatusDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * "sendBdeEvent" gives SEND_BDE_EVENT_LITERAL, value 3, while "sendbdeevent" throws because the
   * camel-case literal must match exactly.
   */
  public TestTypeDT createTestTypeDTFromString(EDataType eDataType, String initialValue) {
    TestTypeDT result = TestTypeDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  /**
   * RECEIVE_EVENT_LITERAL is written as "receiveEvent", which the create method above maps back to
   * the same constant.
   */
  public String convertTestTypeDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * "protected" gives PROTECTED_LITERAL, value 1; "PUBLIC" throws because VisibilityDT.get matches
   * only the lowercase literal.
   */
  public VisibilityDT createVisibilityDTFromString(EDataType eDataType, String initialValue) {
    VisibilityDT result = VisibilityDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  /**
   * A null value gives null and PUBLIC_LITERAL gives "public", so values written here read back
   * unchanged.
   */
  public String convertVisibilityDTToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * String data types have no parsing step: the text comes back exactly as given, including an
   * empty string or null, and nothing is checked. "abc" yields "abc".
   */
  public String createActionDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  /**
   * Casts the value to String, so null stays null, and a value of any other class throws
   * ClassCastException.
   */
  public String convertActionDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Same pass-through as ActionDT; only the data type it is dispatched for differs.
   */
  public String createActivationServiceReferenceDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertActivationServiceReferenceDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Ignores the eDataType it receives and passes ACTIVATION_TYPE_DT, so parsing and any error
   * message follow the base enum type rather than the Object data type.
   */
  public ActivationTypeDT createActivationTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createActivationTypeDTFromString(TypesPackage.Literals.ACTIVATION_TYPE_DT, initialValue);
  }

  /**
   * Writing is delegated the same way, so the text for a value under the Object data type is
   * identical to the text under the base type.
   */
  public String convertActivationTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertActivationTypeDTToString(TypesPackage.Literals.ACTIVATION_TYPE_DT, instanceValue);
  }

  public ActivitationPoolingPolicyDT createActivitationPoolingPolicyDTObjectFromString(EDataType eDataType, String initialValue) {
    return createActivitationPoolingPolicyDTFromString(TypesPackage.Literals.ACTIVITATION_POOLING_POLICY_DT, initialValue);
  }

  public String convertActivitationPoolingPolicyDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertActivitationPoolingPolicyDTToString(TypesPackage.Literals.ACTIVITATION_POOLING_POLICY_DT, instanceValue);
  }

  /**
   * Pass-through string, the same as the other string-valued types: read and write leave the text
   * untouched.
   */
  public String createAdditionalInstructionsDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertAdditionalInstructionsDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createAddressTypeDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertAddressTypeDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public AnchorLocationDT createAnchorLocationDTObjectFromString(EDataType eDataType, String initialValue) {
    return createAnchorLocationDTFromString(TypesPackage.Literals.ANCHOR_LOCATION_DT, initialValue);
  }

  public String convertAnchorLocationDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertAnchorLocationDTToString(TypesPackage.Literals.ANCHOR_LOCATION_DT, instanceValue);
  }

  public String createApplicationReleaseDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertApplicationReleaseDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public ArgumentTypeDT createArgumentTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createArgumentTypeDTFromString(TypesPackage.Literals.ARGUMENT_TYPE_DT, initialValue);
  }

  public String convertArgumentTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertArgumentTypeDTToString(TypesPackage.Literals.ARGUMENT_TYPE_DT, instanceValue);
  }

  public AttributeImplTypeDT createAttributeImplTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createAttributeImplTypeDTFromString(TypesPackage.Literals.ATTRIBUTE_IMPL_TYPE_DT, initialValue);
  }

  public String convertAttributeImplTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertAttributeImplTypeDTToString(TypesPackage.Literals.ATTRIBUTE_IMPL_TYPE_DT, instanceValue);
  }

  public AttributeTypeDT createAttributeTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createAttributeTypeDTFromString(TypesPackage.Literals.ATTRIBUTE_TYPE_DT, initialValue);
  }

  public String convertAttributeTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertAttributeTypeDTToString(TypesPackage.Literals.ATTRIBUTE_TYPE_DT, instanceValue);
  }

  public BackendReleaseDT createBackendReleaseDTObjectFromString(EDataType eDataType, String initialValue) {
    return createBackendReleaseDTFromString(TypesPackage.Literals.BACKEND_RELEASE_DT, initialValue);
  }

  public String convertBackendReleaseDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertBackendReleaseDTToString(TypesPackage.Literals.BACKEND_RELEASE_DT, instanceValue);
  }

  public String createBidSchemaVersionDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertBidSchemaVersionDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public BusinessInterfaceDefinitionTypeDT createBusinessInterfaceDefinitionTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createBusinessInterfaceDefinitionTypeDTFromString(TypesPackage.Literals.BUSINESS_INTERFACE_DEFINITION_TYPE_DT, initialValue);
  }

  public String convertBusinessInterfaceDefinitionTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertBusinessInterfaceDefinitionTypeDTToString(TypesPackage.Literals.BUSINESS_INTERFACE_DEFINITION_TYPE_DT, instanceValue);
  }

  /**
   * Booleans are delegated to XMLTypeFactory's BOOLEAN type, so the text follows the XML Schema
   * boolean form, such as "true" or "false", and the result is cast to Boolean.
   */
  public Boolean createCanBePublishedDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  /**
   * Written by the same XMLTypeFactory type it was read with, so text produced here reads back
   * through createCanBePublishedDTFromString.
   */
  public String convertCanBePublishedDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  /**
   * The Object variant uses XMLTypeFactory's BOOLEAN_OBJECT type instead of BOOLEAN; any
   * difference between the two lies in that library, and here both results are cast to Boolean.
   */
  public Boolean createCanBePublishedDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertCanBePublishedDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  /**
   * Same BOOLEAN pair as CanBePublishedDT; only the classifier that dispatches here differs.
   */
  public Boolean createCanBeReceivedDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertCanBeReceivedDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createCanBeReceivedDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertCanBeReceivedDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public String createClassDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertClassDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Numbers go through XMLTypeFactory's LONG type and are cast to Long, so the value is bounded by
   * the Java long range.
   */
  public Long createCompanyNumberDTFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG, initialValue);
  }

  public String convertCompanyNumberDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG, instanceValue);
  }

  /**
   * Object variant of the company number, using LONG_OBJECT; it yields the same Java type, Long,
   * as the base method.
   */
  public Long createCompanyNumberDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG_OBJECT, initialValue);
  }

  public String convertCompanyNumberDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG_OBJECT, instanceValue);
  }

  public DatatypeTypeDT createDatatypeTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createDatatypeTypeDTFromString(TypesPackage.Literals.DATATYPE_TYPE_DT, initialValue);
  }

  public String convertDatatypeTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertDatatypeTypeDTToString(TypesPackage.Literals.DATATYPE_TYPE_DT, instanceValue);
  }

  /**
   * Parsed by XMLTypeFactory's DATE_TIME type into an XMLGregorianCalendar, so the text must
   * follow the XML Schema dateTime lexical form.
   */
  public XMLGregorianCalendar createDateTimeDTFromString(EDataType eDataType, String initialValue) {
    return (XMLGregorianCalendar)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.DATE_TIME, initialValue);
  }

  /**
   * Written by the same DATE_TIME type, which keeps text produced here readable by
   * createDateTimeDTFromString.
   */
  public String convertDateTimeDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.DATE_TIME, instanceValue);
  }

  /**
   * Pass-through string; any text is accepted without checking it against a list of database
   * types.
   */
  public String createDbDatatypeDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertDbDatatypeDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createDescriptionDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertDescriptionDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createDimensionsDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertDimensionsDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createDocumentationDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertDocumentationDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createExpressionDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertExpressionDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public ExpressionLanguageTypeDT createExpressionLanguageTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createExpressionLanguageTypeDTFromString(TypesPackage.Literals.EXPRESSION_LANGUAGE_TYPE_DT, initialValue);
  }

  public String convertExpressionLanguageTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertExpressionLanguageTypeDTToString(TypesPackage.Literals.EXPRESSION_LANGUAGE_TYPE_DT, instanceValue);
  }

  public FacetTypeDT createFacetTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createFacetTypeDTFromString(TypesPackage.Literals.FACET_TYPE_DT, initialValue);
  }

  public String convertFacetTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertFacetTypeDTToString(TypesPackage.Literals.FACET_TYPE_DT, instanceValue);
  }

  public String createImplementationIdentifierDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertImplementationIdentifierDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Another BOOLEAN pair through XMLTypeFactory. The base and Object methods for each flag type
   * below differ only in BOOLEAN versus BOOLEAN_OBJECT.
   */
  public Boolean createIsCheckedOutDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsCheckedOutDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsCheckedOutDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsCheckedOutDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsEnabledDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsEnabledDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsEnabledDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsEnabledDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsExpiredDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsExpiredDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsExpiredDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsExpiredDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsIdentifierDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsIdentifierDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsIdentifierDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsIdentifierDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsMandatoryDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsMandatoryDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsMandatoryDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsMandatoryDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsPrimaryKeyDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsPrimaryKeyDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsPrimaryKeyDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsPrimaryKeyDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsQualifierDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsQualifierDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsQualifierDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsQualifierDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsReadOnlyDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsReadOnlyDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsReadOnlyDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsReadOnlyDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsReferentialIntegrityTableDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsReferentialIntegrityTableDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsReferentialIntegrityTableDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsReferentialIntegrityTableDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsRootTableDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsRootTableDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsRootTableDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsRootTableDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsTransactionalDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsTransactionalDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsTransactionalDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsTransactionalDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsTranslatableDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsTranslatableDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsTranslatableDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsTranslatableDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public Boolean createIsUniqueDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsUniqueDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsUniqueDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertIsUniqueDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  /**
   * Parsed as a Long via XMLTypeFactory's LONG type, the same as the company number, position,
   * release ID and timeout types.
   */
  public Long createMaximumDTFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG, initialValue);
  }

  public String convertMaximumDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG, instanceValue);
  }

  /**
   * The Object variant of the maximum uses LONG_OBJECT but returns the same Long type.
   */
  public Long createMaximumDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG_OBJECT, initialValue);
  }

  public String convertMaximumDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG_OBJECT, instanceValue);
  }

  public String createModuleTypeDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertModuleTypeDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Delegates with MULTIPLICITY_DT, so a value read under the Object data type is the same
   * MultiplicityDT constant as under the base type.
   */
  public MultiplicityDT createMultiplicityDTObjectFromString(EDataType eDataType, String initialValue) {
    return createMultiplicityDTFromString(TypesPackage.Literals.MULTIPLICITY_DT, initialValue);
  }

  public String convertMultiplicityDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertMultiplicityDTToString(TypesPackage.Literals.MULTIPLICITY_DT, instanceValue);
  }

  /**
   * Pass-through string; name text is neither trimmed nor validated here.
   */
  public String createNameDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertNameDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createNativeDatatypeDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertNativeDatatypeDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createObjectIDDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertObjectIDDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createPasswordDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertPasswordDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createPathDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertPathDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Position text is read as a Long through LONG, so a non-numeric position cannot be returned as
   * a value.
   */
  public Long createPositionDTFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG, initialValue);
  }

  public String convertPositionDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG, instanceValue);
  }

  public Long createPositionDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG_OBJECT, initialValue);
  }

  public String convertPositionDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG_OBJECT, instanceValue);
  }

  public PrimitiveDatatypeDT createPrimitiveDatatypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createPrimitiveDatatypeDTFromString(TypesPackage.Literals.PRIMITIVE_DATATYPE_DT, initialValue);
  }

  public String convertPrimitiveDatatypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertPrimitiveDatatypeDTToString(TypesPackage.Literals.PRIMITIVE_DATATYPE_DT, instanceValue);
  }

  public ProcessingOrderDT createProcessingOrderDTObjectFromString(EDataType eDataType, String initialValue) {
    return createProcessingOrderDTFromString(TypesPackage.Literals.PROCESSING_ORDER_DT, initialValue);
  }

  public String convertProcessingOrderDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertProcessingOrderDTToString(TypesPackage.Literals.PROCESSING_ORDER_DT, instanceValue);
  }

  public ProjectStatusDT createProjectStatusDTObjectFromString(EDataType eDataType, String initialValue) {
    return createProjectStatusDTFromString(TypesPackage.Literals.PROJECT_STATUS_DT, initialValue);
  }

  public String convertProjectStatusDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertProjectStatusDTToString(TypesPackage.Literals.PROJECT_STATUS_DT, instanceValue);
  }

  public String createQueryDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertQueryDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public ReferenceRuleDT createReferenceRuleDTObjectFromString(EDataType eDataType, String initialValue) {
    return createReferenceRuleDTFromString(TypesPackage.Literals.REFERENCE_RULE_DT, initialValue);
  }

  public String convertReferenceRuleDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertReferenceRuleDTToString(TypesPackage.Literals.REFERENCE_RULE_DT, instanceValue);
  }

  /**
   * A boolean flag read through XMLTypeFactory's BOOLEAN type, following the same pattern as the
   * Is flags above.
   */
  public Boolean createRefIntCheckDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertRefIntCheckDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createRefIntCheckDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertRefIntCheckDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  public RelationshipTypeDT createRelationshipTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createRelationshipTypeDTFromString(TypesPackage.Literals.RELATIONSHIP_TYPE_DT, initialValue);
  }

  public String convertRelationshipTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertRelationshipTypeDTToString(TypesPackage.Literals.RELATIONSHIP_TYPE_DT, instanceValue);
  }

  /**
   * Release IDs are Longs read through LONG, unlike VersionIDDT further down, which stays a plain
   * string, so only the release ID must be numeric text.
   */
  public Long createReleaseIDDTFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG, initialValue);
  }

  public String convertReleaseIDDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG, instanceValue);
  }

  public Long createReleaseIDDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG_OBJECT, initialValue);
  }

  public String convertReleaseIDDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG_OBJECT, instanceValue);
  }

  /**
   * Only the flag is parsed here; this method trims no spaces from any value.
   */
  public Boolean createRemoveLeadingSpacesDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertRemoveLeadingSpacesDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createRemoveLeadingSpacesDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertRemoveLeadingSpacesDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  /**
   * Pass-through string; the requirement ID is not read as a number, unlike the release ID.
   */
  public String createRequirementIDDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertRequirementIDDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createSchemaDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertSchemaDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createSchemaVersionDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertSchemaVersionDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Delegates with SCOPE_DT, so reading under the Object data type gives the same ScopeDT
   * constant, and a failure names the base type.
   */
  public ScopeDT createScopeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createScopeDTFromString(TypesPackage.Literals.SCOPE_DT, initialValue);
  }

  public String convertScopeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertScopeDTToString(TypesPackage.Literals.SCOPE_DT, instanceValue);
  }

  public SortingOrderDT createSortingOrderDTObjectFromString(EDataType eDataType, String initialValue) {
    return createSortingOrderDTFromString(TypesPackage.Literals.SORTING_ORDER_DT, initialValue);
  }

  public String convertSortingOrderDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertSortingOrderDTToString(TypesPackage.Literals.SORTING_ORDER_DT, instanceValue);
  }

  public SourceTypeDT createSourceTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createSourceTypeDTFromString(TypesPackage.Literals.SOURCE_TYPE_DT, initialValue);
  }

  public String convertSourceTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertSourceTypeDTToString(TypesPackage.Literals.SOURCE_TYPE_DT, instanceValue);
  }

  public StatusDT createStatusDTObjectFromString(EDataType eDataType, String initialValue) {
    return createStatusDTFromString(TypesPackage.Literals.STATUS_DT, initialValue);
  }

  public String convertStatusDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertStatusDTToString(TypesPackage.Literals.STATUS_DT, instanceValue);
  }

  /**
   * A BOOLEAN pair through XMLTypeFactory, following the same pattern as the other flags.
   */
  public Boolean createSupportedDTFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertSupportedDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createSupportedDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN_OBJECT, initialValue);
  }

  public String convertSupportedDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN_OBJECT, instanceValue);
  }

  /**
   * "table" gives TABLE_LITERAL under both TABLE_TYPE_DT_OBJECT and TABLE_TYPE_DT, because this
   * method calls the base one with TABLE_TYPE_DT.
   */
  public TableTypeDT createTableTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createTableTypeDTFromString(TypesPackage.Literals.TABLE_TYPE_DT, initialValue);
  }

  public String convertTableTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertTableTypeDTToString(TypesPackage.Literals.TABLE_TYPE_DT, instanceValue);
  }

  /**
   * Delegates with TASK_STATUS_DT; "testing" gives TESTING_LITERAL, value 3, by either route.
   */
  public TaskStatusDT createTaskStatusDTObjectFromString(EDataType eDataType, String initialValue) {
    return createTaskStatusDTFromString(TypesPackage.Literals.TASK_STATUS_DT, initialValue);
  }

  public String convertTaskStatusDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertTaskStatusDTToString(TypesPackage.Literals.TASK_STATUS_DT, instanceValue);
  }

  /**
   * Unlike TaskStatusDT, the task type is a plain string, so any text is accepted and returned
   * unchanged.
   */
  public String createTaskTypeDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertTaskTypeDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Delegates with TEST_TYPE_DT, so the Object data type accepts the same five camel-case literals
   * as the base type.
   */
  public TestTypeDT createTestTypeDTObjectFromString(EDataType eDataType, String initialValue) {
    return createTestTypeDTFromString(TypesPackage.Literals.TEST_TYPE_DT, initialValue);
  }

  public String convertTestTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertTestTypeDTToString(TypesPackage.Literals.TEST_TYPE_DT, instanceValue);
  }

  /**
   * Timeout text is read as a Long through LONG; the unit of the number is not fixed by this code.
   */
  public Long createTimeoutDTFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG, initialValue);
  }

  public String convertTimeoutDTToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG, instanceValue);
  }

  public Long createTimeoutDTObjectFromString(EDataType eDataType, String initialValue) {
    return (Long)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.LONG_OBJECT, initialValue);
  }

  public String convertTimeoutDTObjectToString(EDataType eDataType, Object instanceValue) {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.LONG_OBJECT, instanceValue);
  }

  public String createUserNameDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertUserNameDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  public String createValueDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertValueDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Version IDs stay strings and pass through unchanged, whereas release IDs above are parsed as
   * Longs.
   */
  public String createVersionIDDTFromString(EDataType eDataType, String initialValue) {
    return initialValue;
  }

  public String convertVersionIDDTToString(EDataType eDataType, Object instanceValue) {
    return (String)instanceValue;
  }

  /**
   * Delegates with VISIBILITY_DT; "private" gives PRIVATE_LITERAL, value 0, under either data
   * type.
   */
  public VisibilityDT createVisibilityDTObjectFromString(EDataType eDataType, String initialValue) {
    return createVisibilityDTFromString(TypesPackage.Literals.VISIBILITY_DT, initialValue);
  }

  public String convertVisibilityDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertVisibilityDTToString(TypesPackage.Literals.VISIBILITY_DT, instanceValue);
  }

  /**
   * Casts the package held by the EFactoryImpl base, so it throws ClassCastException if that
   * package is not a TypesPackage.
   */
  public TypesPackage getTypesPackage() {
    return (TypesPackage)getEPackage();
  }

  /**
   * Static route to the package singleton TypesPackage.eINSTANCE, independent of any factory
   * instance; getTypesPackage is the instance route.
   */
  @Deprecated
  public static TypesPackage getPackage() {
    return TypesPackage.eINSTANCE;
  }

} //TypesFactoryImpl
