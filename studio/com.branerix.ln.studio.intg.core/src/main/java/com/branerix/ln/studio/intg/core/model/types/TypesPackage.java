package com.branerix.ln.studio.intg.core.model.types;

import com.branerix.ln.studio.intg.core.model.types.impl.TypesPackageImpl;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;

/**
 * EMF package interface for the 'types' model. It gives every classifier a numeric id from 0 to
 * 123 and exposes each through a getter returning an EEnum or an EDataType. Literals repeats those
 * getters as constants. The package declares only enumerations and data types, so none of these
 * ids stands for an EClass.
 */
public interface TypesPackage extends EPackage {

    /**
     * Like eNS_URI and eNS_PREFIX, this is a compile-time String constant, so reading it does not
     * run TypesPackageImpl.init().
     */
    String eNAME = "types";
    /**
     * EMF looks packages up in EPackage.Registry under this namespace URI, and serialized model
     * documents use it to name their package. If it changes, documents saved with the old value no
     * longer resolve to this package unless the old URI is registered as well.
     */
    String eNS_URI = "http://www.ssaglobal.com/businessinterface/repository/types";
    String eNS_PREFIX = "";
    /**
     * This is the only field here that is not a compile-time constant, so the first read of
     * eINSTANCE, directly or through Literals, initializes the interface and runs
     * TypesPackageImpl.init() once. Code reached from init() must not read eINSTANCE or Literals.
     * At that moment the field is still null, so every literal initializer would throw a
     * NullPointerException. The JVM wraps that in an ExceptionInInitializerError and then refuses
     * to initialize Literals again, so every later use fails with NoClassDefFoundError.
     */
    TypesPackage eINSTANCE = TypesPackageImpl.init();
    /**
     * Classifier ids. Each int below is a compile-time constant that javac copies into every class
     * that reads it. Reading one therefore never initializes the package, and changing a value
     * needs every user recompiled; a stale copy quietly points at a different classifier. The
     * values form a dense range from 0 to 123 with no duplicates. Ids 0–24 are the types whose
     * getters return EEnum, and ids 25–123 are the types whose getters return EDataType. Inserting
     * a classifier shifts every id after it by one.
     */
    int ACTIVATION_TYPE_DT = 0;
    int ACTIVITATION_POOLING_POLICY_DT = 1;
    int ANCHOR_LOCATION_DT = 2;
    int ARGUMENT_TYPE_DT = 3;
    int ATTRIBUTE_IMPL_TYPE_DT = 4;
    int ATTRIBUTE_TYPE_DT = 5;
    int BACKEND_RELEASE_DT = 6;
    int BUSINESS_INTERFACE_DEFINITION_TYPE_DT = 7;
    int DATATYPE_TYPE_DT = 8;
    /**
     * The value jumps from 8 to 10 here. The missing 9 is EXPRESSION_LANGUAGE_TYPE_DT, declared
     * further down beside its _OBJECT type, so there is no free slot in this range.
     */
    int FACET_TYPE_DT = 10;
    int MULTIPLICITY_DT = 11;
    int PRIMITIVE_DATATYPE_DT = 12;
    int PROCESSING_ORDER_DT = 13;
    int PROJECT_STATUS_DT = 14;
    int REFERENCE_RULE_DT = 15;
    int RELATIONSHIP_TYPE_DT = 16;
    int SCOPE_DT = 17;
    int SORTING_ORDER_DT = 18;
    int SOURCE_TYPE_DT = 19;
    int STATUS_DT = 20;
    int TABLE_TYPE_DT = 21;
    int TASK_STATUS_DT = 22;
    int TEST_TYPE_DT = 23;
    int VISIBILITY_DT = 24;
    /**
     * This is the first data-type id. The 25 enumerations take 0–24, so every id from 25 up names
     * an EDataType, including the _OBJECT companions of those enumerations.
     */
    int ACTION_DT = 25;
    int ACTIVATION_SERVICE_REFERENCE_DT = 26;
    /**
     * From here the _OBJECT companions of the enumerations share the data-type range with the
     * plain data types. An _OBJECT id is not the enum id plus a fixed offset. ACTIVATION_TYPE_DT
     * is 0 and its _OBJECT is 27, while STATUS_DT is 20 and its _OBJECT is 111, so neither can be
     * computed from the other.
     */
    int ACTIVATION_TYPE_DT_OBJECT = 27;
    int ACTIVITATION_POOLING_POLICY_DT_OBJECT = 28;
    int ADDITIONAL_INSTRUCTIONS_DT = 29;
    int ADDRESS_TYPE_DT = 30;
    int ANCHOR_LOCATION_DT_OBJECT = 31;
    int APPLICATION_RELEASE_DT = 32;
    int ARGUMENT_TYPE_DT_OBJECT = 33;
    int ATTRIBUTE_IMPL_TYPE_DT_OBJECT = 34;
    int ATTRIBUTE_TYPE_DT_OBJECT = 35;
    int BACKEND_RELEASE_DT_OBJECT = 36;
    int BID_SCHEMA_VERSION_DT = 37;
    int BUSINESS_INTERFACE_DEFINITION_TYPE_DT_OBJECT = 38;
    int CAN_BE_PUBLISHED_DT = 39;
    int CAN_BE_PUBLISHED_DT_OBJECT = 40;
    int CAN_BE_RECEIVED_DT = 41;
    int CAN_BE_RECEIVED_DT_OBJECT = 42;
    int CLASS_DT = 43;
    int COMPANY_NUMBER_DT = 44;
    int COMPANY_NUMBER_DT_OBJECT = 45;
    int DATATYPE_TYPE_DT_OBJECT = 46;
    int DATE_TIME_DT = 47;
    int DB_DATATYPE_DT = 48;
    int DESCRIPTION_DT = 49;
    int DIMENSIONS_DT = 50;
    int DOCUMENTATION_DT = 51;
    int EXPRESSION_DT = 52;
    int EXPRESSION_LANGUAGE_TYPE_DT_OBJECT = 53;
    /**
     * This is declared out of order. Its value 9 fills the gap between DATATYPE_TYPE_DT (8) and
     * FACET_TYPE_DT (10), so it belongs to the enumeration range 0–24 even though it is written
     * among the data types. Literals.EXPRESSION_LANGUAGE_TYPE_DT is typed EEnum for the same
     * reason. Search by value, not by position, before taking a number.
     */
    int EXPRESSION_LANGUAGE_TYPE_DT = 9;
    int FACET_TYPE_DT_OBJECT = 54;
    int IMPLEMENTATION_IDENTIFIER_DT = 55;
    int IS_CHECKED_OUT_DT = 56;
    int IS_CHECKED_OUT_DT_OBJECT = 57;
    int IS_ENABLED_DT = 58;
    int IS_ENABLED_DT_OBJECT = 59;
    int IS_EXPIRED_DT = 60;
    int IS_EXPIRED_DT_OBJECT = 61;
    int IS_IDENTIFIER_DT = 62;
    int IS_IDENTIFIER_DT_OBJECT = 63;
    int IS_MANDATORY_DT = 64;
    int IS_MANDATORY_DT_OBJECT = 65;
    int IS_PRIMARY_KEY_DT = 66;
    int IS_PRIMARY_KEY_DT_OBJECT = 67;
    int IS_QUALIFIER_DT = 68;
    int IS_QUALIFIER_DT_OBJECT = 69;
    int IS_READ_ONLY_DT = 70;
    int IS_READ_ONLY_DT_OBJECT = 71;
    int IS_REFERENTIAL_INTEGRITY_TABLE_DT = 72;
    int IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT = 73;
    int IS_ROOT_TABLE_DT = 74;
    int IS_ROOT_TABLE_DT_OBJECT = 75;
    int IS_TRANSACTIONAL_DT = 76;
    int IS_TRANSACTIONAL_DT_OBJECT = 77;
    int IS_TRANSLATABLE_DT = 78;
    int IS_TRANSLATABLE_DT_OBJECT = 79;
    int IS_UNIQUE_DT = 80;
    int IS_UNIQUE_DT_OBJECT = 81;
    int MAXIMUM_DT = 82;
    int MAXIMUM_DT_OBJECT = 83;
    int MODULE_TYPE_DT = 84;
    int MULTIPLICITY_DT_OBJECT = 85;
    int NAME_DT = 86;
    int NATIVE_DATATYPE_DT = 87;
    int OBJECT_IDDT = 88;
    int PASSWORD_DT = 89;
    int PATH_DT = 90;
    int POSITION_DT = 91;
    int POSITION_DT_OBJECT = 92;
    int PRIMITIVE_DATATYPE_DT_OBJECT = 93;
    int PROCESSING_ORDER_DT_OBJECT = 94;
    int PROJECT_STATUS_DT_OBJECT = 95;
    int QUERY_DT = 96;
    int REFERENCE_RULE_DT_OBJECT = 97;
    int REF_INT_CHECK_DT = 98;
    int REF_INT_CHECK_DT_OBJECT = 99;
    int RELATIONSHIP_TYPE_DT_OBJECT = 100;
    int RELEASE_IDDT = 101;
    int RELEASE_IDDT_OBJECT = 102;
    int REMOVE_LEADING_SPACES_DT = 103;
    int REMOVE_LEADING_SPACES_DT_OBJECT = 104;
    int REQUIREMENT_IDDT = 105;
    int SCHEMA_DT = 106;
    int SCHEMA_VERSION_DT = 107;
    int SCOPE_DT_OBJECT = 108;
    int SORTING_ORDER_DT_OBJECT = 109;
    int SOURCE_TYPE_DT_OBJECT = 110;
    int STATUS_DT_OBJECT = 111;
    int SUPPORTED_DT = 112;
    int SUPPORTED_DT_OBJECT = 113;
    int TABLE_TYPE_DT_OBJECT = 114;
    int TASK_STATUS_DT_OBJECT = 115;
    int TASK_TYPE_DT = 116;
    int TEST_TYPE_DT_OBJECT = 117;
    int TIMEOUT_DT = 118;
    int TIMEOUT_DT_OBJECT = 119;
    int USER_NAME_DT = 120;
    int VALUE_DT = 121;
    int VERSION_IDDT = 122;
    /**
     * This is the highest id, 123, so the package holds 124 classifiers. A classifier appended at
     * the end would take 124 without moving any existing id.
     */
    int VISIBILITY_DT_OBJECT = 123;

    /**
     * Retrieves the enumerator for 'StatusDT'
     *
     * @return enumerator
     */
    EEnum getStatusDT();

    /**
     * Retrieves the datatype for 'StatusDT' object values
     *
     * @return data type
     */
    EDataType getStatusDTObject();

    /**
     * Retrieves the datatype for 'BackendReleaseDT' object values
     *
     * @return data type
     */
    EDataType getBackendReleaseDTObject();

    /**
     * Retrieves the enumerator for 'BackendReleaseDT'
     *
     * @return enumerator
     */
    EEnum getBackendReleaseDT();

    /**
     * Retrieves the enumerator for 'TaskStatusDT'
     *
     * @return enumerator
     */
    EEnum getTaskStatusDT();

    /**
     * Retrieves the datatype for 'TaskStatusDT' object values
     *
     * @return data type
     */
    EDataType getTaskStatusDTObject();

    /**
     * Retrieves the enumerator for 'TableTypeDT'
     *
     * @return enumerator
     */
    EEnum getTableTypeDT();

    /**
     * Retrieves the datatype for 'TableTypeDT' object values
     *
     * @return data type
     */
    EDataType getTableTypeDTObject();

    /**
     * Retrieves the datatype for 'Dimensions' values
     *
     * @return data type
     */
    EDataType getDimensionsDT();

    /**
     * Retrieves the enumerator for 'AnchorLocationDT'
     *
     * @return enumerator
     */
    EEnum getAnchorLocationDT();

    /**
     * Retrieves the datatype for 'AnchorLocationDT' object values
     *
     * @return data type
     */
    EDataType getAnchorLocationDTObject();

    /**
     * Retrieves the enumerator for 'ArgumentTypeDT'
     *
     * @return enumerator
     */
    EEnum getArgumentTypeDT();

    /**
     * Retrieves the datatype for 'ArgumentTypeDT' object values
     *
     * @return data type
     */
    EDataType getArgumentTypeDTObject();

    /**
     * Retrieves the datatype for 'Password' values
     *
     * @return data type
     */
    EDataType getPasswordDT();

    /**
     * Retrieves the datatype for 'Schema' values
     *
     * @return data type
     */
    EDataType getSchemaDT();

    /**
     * Retrieves the enumerator for 'MultiplicityDT'
     *
     * @return enumerator
     */
    EEnum getMultiplicityDT();

    /**
     * Retrieves the datatype for 'MultiplicityDT' object values
     *
     * @return data type
     */
    EDataType getMultiplicityDTObject();

    /**
     * Retrieves the datatype for 'IsTransactionalDT' object values
     *
     * @return data type
     */
    EDataType getIsTransactionalDTObject();

    /**
     * Retrieves the datatype for 'IsTransactionalDT' values
     *
     * @return data type
     */
    EDataType getIsTransactionalDT();

    /**
     * Retrieves the enumerator for 'PrimitiveDatatypeDT'
     *
     * @return enumerator
     */
    EEnum getPrimitiveDatatypeDT();

    /**
     * Retrieves the datatype for 'PrimitiveDatatypeDT' object values
     *
     * @return data type
     */
    EDataType getPrimitiveDatatypeDTObject();

    /**
     * Retrieves the datatype for 'QueryDT' values
     *
     * @return data type
     */
    EDataType getQueryDT();

    /**
     * Retrieves the datatype for 'DatatypeTypeDT' object values
     *
     * @return data type
     */
    EDataType getDatatypeTypeDTObject();

    /**
     * Retrieves the datatype for 'AttributeTypeDT' object values
     *
     * @return data type
     */
    EDataType getAttributeTypeDTObject();

    /**
     * Retrieves the enumerator for 'ActivitationPoolingPolicyDT'
     *
     * @return enumerator
     */
    EEnum getActivitationPoolingPolicyDT();

    /**
     * Retrieves the datatype for 'ActivitationPoolingPolicyDT' object values
     *
     * @return data type
     */
    EDataType getActivitationPoolingPolicyDTObject();

    /**
     * Retrieves the datatype for 'IsTranslatableDT' values
     *
     * @return data type
     */
    EDataType getIsTranslatableDT();

    /**
     * Retrieves the datatype for 'IsTranslatableDT' object values
     *
     * @return data type
     */
    EDataType getIsTranslatableDTObject();

    /**
     * Retrieves the datatype for 'Path' values
     *
     * @return data type
     */
    EDataType getPathDT();

    /**
     * Retrieves the datatype for 'Value' values
     *
     * @return data type
     */
    EDataType getValueDT();

    /**
     * Retrieves the enumerator for 'ScopeDT'
     *
     * @return enumerator
     */
    EEnum getScopeDT();

    /**
     * Retrieves the datatype for 'ScopeDT' object values
     *
     * @return data type
     */
    EDataType getScopeDTObject();

    /**
     * Retrieves the datatype for 'VisibilityDT' object values
     *
     * @return data type
     */
    EDataType getVisibilityDTObject();

    /**
     * Retrieves the datatype for 'Timeout' values
     *
     * @return data type
     */
    EDataType getTimeoutDT();

    /**
     * Retrieves the datatype for 'IsReadOnlyDT' object values
     *
     * @return data type
     */
    EDataType getIsReadOnlyDTObject();

    /**
     * Retrieves the datatype for 'Timeout' object values
     *
     * @return data type
     */
    EDataType getTimeoutDTObject();

    /**
     * Retrieves the datatype for 'RequirementIDDT' values
     *
     * @return data type
     */
    EDataType getRequirementIDDT();

    /**
     * Retrieves the datatype for 'AddressTypeDT' values
     *
     * @return data type
     */
    EDataType getAddressTypeDT();

    /**
     * Retrieves the datatype for 'IsIdentifier' values
     *
     * @return data type
     */
    EDataType getIsIdentifierDT();

    /**
     * Retrieves the datatype for 'SourceTypeDT' object values
     *
     * @return data type
     */
    EDataType getSourceTypeDTObject();

    /**
     * Retrieves the datatype for 'CompanyNumberDT' values
     *
     * @return data type
     */
    EDataType getCompanyNumberDT();

    /**
     * Retrieves the datatype for 'IsQualifierDT' values
     *
     * @return data type
     */
    EDataType getIsQualifierDT();

    /**
     * Retrieves the datatype for 'SchemaVersionDT' values
     *
     * @return data type
     */
    EDataType getSchemaVersionDT();

    /**
     * Retrieves the datatype for 'ObjectIDDT' values
     *
     * @return data type
     */
    EDataType getObjectIDDT();

    /**
     * Retrieves the datatype for 'ModuleTypeDT' values
     *
     * @return data type
     */
    EDataType getModuleTypeDT();

    /**
     * Retrieves the datatype for 'UserNameDT' values
     *
     * @return data type
     */
    EDataType getUserNameDT();

    /**
     * Retrieves the datatype for 'TaskTypeDT' values
     *
     * @return data type
     */
    EDataType getTaskTypeDT();

    /**
     * Retrieves the datatype for 'ApplicationReleaseDT' values
     *
     * @return data type
     */
    EDataType getApplicationReleaseDT();

    /**
     * Retrieves the datatype for 'IsUniqueDT' values
     *
     * @return data type
     */
    EDataType getIsUniqueDT();

    /**
     * Retrieves the datatype for 'TestTypeDT' object values
     *
     * @return data type
     */
    EDataType getTestTypeDTObject();

    /**
     * Retrieves the enumerator for 'VisibilityDT'
     *
     * @return enumerator
     */
    EEnum getVisibilityDT();

    /**
     * Retrieves the datatype for 'DateTimeDT' values
     *
     * @return data type
     */
    EDataType getDateTimeDT();

    /**
     * Retrieves the enumerator for 'ActivationTypeDT'
     *
     * @return enumerator
     */
    EEnum getActivationTypeDT();

    /**
     * Retrieves the datatype for 'ActivationServiceReference' values
     *
     * @return data type
     */
    EDataType getActivationServiceReferenceDT();

    /**
     * Retrieves the datatype for 'IsPrimaryKeyDT' values
     *
     * @return data type
     */
    EDataType getIsPrimaryKeyDT();

    /**
     * Retrieves the datatype for 'ReleaseIDDT' object values
     *
     * @return data type
     */
    EDataType getReleaseIDDTObject();

    /**
     * Retrieves the datatype for 'Action' values
     *
     * @return data type
     */
    EDataType getActionDT();

    /**
     * Retrieves the enumerator for 'RelationshipTypeDT'
     *
     * @return enumerator
     */
    EEnum getRelationshipTypeDT();

    /**
     * Retrieves the enumerator for 'TestTypeDT'
     *
     * @return enumerator
     */
    EEnum getTestTypeDT();

    /**
     * Retrieves the datatype for 'ProjectStatusDT' object values
     *
     * @return data type
     */
    EDataType getProjectStatusDTObject();

    /**
     * Retrieves the datatype for 'IsMandatoryDT' object values
     *
     * @return data type
     */
    EDataType getIsMandatoryDTObject();

    /**
     * Retrieves the datatype for 'CanBeReceivedDT' object values
     *
     * @return data type
     */
    EDataType getCanBeReceivedDTObject();

    /**
     * Retrieves the datatype for 'RemoveLeadingSpaces' object values
     *
     * @return data type
     */
    EDataType getRemoveLeadingSpacesDTObject();

    /**
     * Retrieves the datatype for 'CanBePublishedDT' values
     *
     * @return data type
     */
    EDataType getCanBePublishedDT();

    /**
     * Retrieves the datatype for 'Name' values
     *
     * @return data type
     */
    EDataType getNameDT();

    /**
     * Retrieves the datatype for 'IsReadOnlyDT' values
     *
     * @return data type
     */
    EDataType getIsReadOnlyDT();

    /**
     * Retrieves the datatype for 'CompanyNumberDT' object values
     *
     * @return data type
     */
    EDataType getCompanyNumberDTObject();

    /**
     * Retrieves the enumerator for 'ProcessingOrderDT'
     *
     * @return enumerator
     */
    EEnum getProcessingOrderDT();

    /**
     * Retrieves the enumerator for 'ReferenceRuleDT'
     *
     * @return enumerator
     */
    EEnum getReferenceRuleDT();

    /**
     * Retrieves the datatype for 'ReferenceRuleDT' object values
     *
     * @return data type
     */
    EDataType getReferenceRuleDTObject();

    /**
     * Retrieves the datatype for 'FacetTypeDT' object values
     *
     * @return data type
     */
    EDataType getFacetTypeDTObject();

    /**
     * Retrieves the datatype for 'DescriptionDT' values
     *
     * @return data type
     */
    EDataType getDescriptionDT();

    /**
     * Retrieves the datatype for 'Maximum' values
     *
     * @return data type
     */
    EDataType getMaximumDT();

    /**
     * Retrieves the datatype for 'CanBePublished' object values
     *
     * @return data type
     */
    EDataType getCanBePublishedDTObject();

    /**
     * Retrieves the enumerator for 'SortingOrderDT'
     *
     * @return enumerator
     */
    EEnum getSortingOrderDT();

    /**
     * Retrieves the enumerator for 'SourceTypeDT'
     *
     * @return enumerator
     */
    EEnum getSourceTypeDT();

    /**
     * Retrieves the datatype for 'ProcessingOrderDT' object values
     *
     * @return data type
     */
    EDataType getProcessingOrderDTObject();

    /**
     * Retrieves the enumerator for 'FacetTypeDT'
     *
     * @return enumerator
     */
    EEnum getFacetTypeDT();

    /**
     * Retrieves the datatype for 'IsPrimaryKeyDT' object values
     *
     * @return data type
     */
    EDataType getIsPrimaryKeyDTObject();

    /**
     * Retrieves the datatype for 'IsExpired' values
     *
     * @return data type
     */
    EDataType getIsExpiredDT();

    /**
     * Retrieves the datatype for 'IsExpiredDT' object values
     *
     * @return data type
     */
    EDataType getIsExpiredDTObject();

    /**
     * Retrieves the datatype for 'IsMandatoryDT' values
     *
     * @return data type
     */
    EDataType getIsMandatoryDT();

    /**
     * Retrieves the datatype for 'IsReferentialIntegrityTable' values
     *
     * @return data type
     */
    EDataType getIsReferentialIntegrityTableDT();

    /**
     * Retrieves the datatype for 'IsReferentialIntegrityTableDT' object values
     *
     * @return data type
     */
    EDataType getIsReferentialIntegrityTableDTObject();

    /**
     * Retrieves the enumerator for 'AttributeTypeDT'
     *
     * @return enumerator
     */
    EEnum getAttributeTypeDT();

    /**
     * Retrieves the datatype for 'IsEnabledDT' values
     *
     * @return data type
     */
    EDataType getIsEnabledDT();

    /**
     * Retrieves the datatype for 'ActivationTypeDT' object values
     *
     * @return data type
     */
    EDataType getActivationTypeDTObject();

    /**
     * Retrieves the datatype for 'BusinessInterfaceDefinitionTypeDT' object values
     *
     * @return data type
     */
    EDataType getBusinessInterfaceDefinitionTypeDTObject();

    /**
     * Retrieves the enumerator for 'DatatypeTypeDT'
     *
     * @return enumerator
     */
    EEnum getDatatypeTypeDT();

    /**
     * Retrieves the enumerator for 'BusinessInterfaceDefinitionTypeDT'
     *
     * @return enumerator
     */
    EEnum getBusinessInterfaceDefinitionTypeDT();

    /**
     * Retrieves the datatype for 'SortingOrderDT' object values
     *
     * @return data type
     */
    EDataType getSortingOrderDTObject();

    /**
     * Retrieves the datatype for 'SupportedDT' object values
     *
     * @return data type
     */
    EDataType getSupportedDTObject();

    /**
     * Retrieves the datatype for 'PositionDT' values
     *
     * @return data type
     */
    EDataType getPositionDT();

    /**
     * Retrieves the datatype for 'CanBeReceivedDT' values
     *
     * @return data type
     */
    EDataType getCanBeReceivedDT();

    /**
     * Retrieves the datatype for 'BidSchemaVersion' values
     *
     * @return data type
     */
    EDataType getBidSchemaVersionDT();

    /**
     * Retrieves the datatype for 'IsEnabledDT' object values
     *
     * @return data type
     */
    EDataType getIsEnabledDTObject();

    /**
     * Retrieves the datatype for 'IsQualifierDT' object values
     *
     * @return data type
     */
    EDataType getIsQualifierDTObject();

    /**
     * Retrieves the datatype for 'IsRootTableDT' values
     *
     * @return data type
     */
    EDataType getIsRootTableDT();

    /**
     * Retrieves the datatype for 'IsRootTableDT' object values
     *
     * @return data type
     */
    EDataType getIsRootTableDTObject();

    /**
     * Retrieves the datatype for 'RefIntCheckDT' values
     *
     * @return data type
     */
    EDataType getRefIntCheckDT();

    /**
     * Retrieves the datatype for 'ReleaseIDDT' values
     *
     * @return data type
     */
    EDataType getReleaseIDDT();

    /**
     * Retrieves the datatype for 'VersionIDDT' values
     *
     * @return data type
     */
    EDataType getVersionIDDT();

    /**
     * Retrieves the datatype for 'SupportedDT' values
     *
     * @return data type
     */
    EDataType getSupportedDT();

    /**
     * Retrieves the datatype for 'ExpressionLanguageTypeDT' object values
     *
     * @return data type
     */
    EDataType getExpressionLanguageTypeDTObject();

    /**
     * Retrieves the datatype for 'ExpressionDT' values
     *
     * @return data type
     */
    EDataType getExpressionDT();

    /**
     * Retrieves the datatype for 'RelationshipTypeDT' object values
     *
     * @return data type
     */
    EDataType getRelationshipTypeDTObject();

    /**
     * Retrieves the datatype for 'RefIntCheckDT' object values
     *
     * @return data type
     */
    EDataType getRefIntCheckDTObject();

    /**
     * Retrieves the datatype for 'PositionDT' object values
     *
     * @return data type
     */
    EDataType getPositionDTObject();

    /**
     * Retrieves the datatype for 'RemoveLeadingSpacesDT' values
     *
     * @return data type
     */
    EDataType getRemoveLeadingSpacesDT();

    /**
     * Retrieves the datatype for 'IsCheckedOutDT' object values
     *
     * @return data type
     */
    EDataType getIsCheckedOutDTObject();

    /**
     * Retrieves the datatype for 'IsIdentifierDT' object values
     *
     * @return data type
     */
    EDataType getIsIdentifierDTObject();

    /**
     * Retrieves the datatype for 'Maximum' object values
     *
     * @return data type
     */
    EDataType getMaximumDTObject();

    /**
     * Retrieves the datatype for 'DBDatatypeDT' values
     *
     * @return data type
     */
    EDataType getDbDatatypeDT();

    /**
     * Retrieves the datatype for 'IsUniqueDT' object values
     *
     * @return data type
     */
    EDataType getIsUniqueDTObject();

    /**
     * Retrieves the datatype for 'DocumentationDT' values
     *
     * @return data type
     */
    EDataType getDocumentationDT();

    /**
     * Retrieves the datatype for 'NativeDatatypeDT' values
     *
     * @return data type
     */
    EDataType getNativeDatatypeDT();

    /**
     * Retrieves the datatype for 'ImplementationIdentifier' values
     *
     * @return data type
     */
    EDataType getImplementationIdentifierDT();

    /**
     * Retrieves the datatype for 'AdditionalInstructions' values
     *
     * @return data type
     */
    EDataType getAdditionalInstructionsDT();

    /**
     * Retrieves the enumerator for 'AttributeImplTypeDT'
     *
     * @return enumerator
     */
    EEnum getAttributeImplTypeDT();

    /**
     * Retrieves the datatype for 'AttributeImplTypeDT' object values
     *
     * @return data type
     */
    EDataType getAttributeImplTypeDTObject();

    /**
     * Retrieves the enumerator for 'ProjectStatusDT'
     *
     * @return enumerator
     */
    EEnum getProjectStatusDT();

    /**
     * Retrieves the enumerator for 'ExpressionLanguageTypeDT'
     *
     * @return enumerator
     */
    EEnum getExpressionLanguageTypeDT();

    /**
     * Retrieves the datatype for 'ClassDT' values
     *
     * @return data type
     */
    EDataType getClassDT();

    /**
     * Retrieves the datatype for 'IsCheckedOutDT' values
     *
     * @return data type
     */
    EDataType getIsCheckedOutDT();

    /**
     * This is the only member besides the classifier getters; it has no id and no entry in
     * Literals.
     */
    TypesFactory getTypesFactory();

    /**
     * Each literal is read once from eINSTANCE when Literals is first touched, then held for the
     * rest of the run. It is the same object the matching getter returned at that moment. Touching
     * any single literal therefore initializes the whole package first (see eINSTANCE). The order
     * of declarations here has no effect on the ids. The only link between a literal and its
     * classifier is the getter it calls, and the compiler does not check that a name and its
     * getter agree.
     */
    interface Literals {

        EEnum STATUS_DT = eINSTANCE.getStatusDT();

        /**
         * A plain data type (id 25), even though it sits among the enumerations. Its position in
         * Literals has no bearing on its id.
         */
        EDataType ACTION_DT = eINSTANCE.getActionDT();

        EDataType STATUS_DT_OBJECT = eINSTANCE.getStatusDTObject();

        EEnum BACKEND_RELEASE_DT = eINSTANCE.getBackendReleaseDT();

        EEnum TASK_STATUS_DT = eINSTANCE.getTaskStatusDT();

        EDataType TASK_STATUS_DT_OBJECT = eINSTANCE.getTaskStatusDTObject();

        EEnum TABLE_TYPE_DT = eINSTANCE.getTableTypeDT();

        EEnum ACTIVATION_TYPE_DT = eINSTANCE.getActivationTypeDT();

        EEnum ACTIVITATION_POOLING_POLICY_DT = eINSTANCE
                .getActivitationPoolingPolicyDT();

        EEnum ANCHOR_LOCATION_DT = eINSTANCE.getAnchorLocationDT();

        EEnum ARGUMENT_TYPE_DT = eINSTANCE.getArgumentTypeDT();

        EEnum ATTRIBUTE_IMPL_TYPE_DT = eINSTANCE.getAttributeImplTypeDT();

        EEnum ATTRIBUTE_TYPE_DT = eINSTANCE.getAttributeTypeDT();

        EEnum BUSINESS_INTERFACE_DEFINITION_TYPE_DT = eINSTANCE
                .getBusinessInterfaceDefinitionTypeDT();

        EEnum DATATYPE_TYPE_DT = eINSTANCE.getDatatypeTypeDT();

        EEnum FACET_TYPE_DT = eINSTANCE.getFacetTypeDT();

        EEnum MULTIPLICITY_DT = eINSTANCE.getMultiplicityDT();

        EEnum PRIMITIVE_DATATYPE_DT = eINSTANCE.getPrimitiveDatatypeDT();

        EEnum PROCESSING_ORDER_DT = eINSTANCE.getProcessingOrderDT();

        EEnum PROJECT_STATUS_DT = eINSTANCE.getProjectStatusDT();

        EEnum REFERENCE_RULE_DT = eINSTANCE.getReferenceRuleDT();

        EEnum RELATIONSHIP_TYPE_DT = eINSTANCE.getRelationshipTypeDT();

        EEnum SCOPE_DT = eINSTANCE.getScopeDT();

        EEnum SORTING_ORDER_DT = eINSTANCE.getSortingOrderDT();

        EEnum SOURCE_TYPE_DT = eINSTANCE.getSourceTypeDT();

        EEnum TEST_TYPE_DT = eINSTANCE.getTestTypeDT();

        EEnum VISIBILITY_DT = eINSTANCE.getVisibilityDT();

        EDataType ACTIVATION_SERVICE_REFERENCE_DT = eINSTANCE
                .getActivationServiceReferenceDT();

        EDataType ACTIVATION_TYPE_DT_OBJECT = eINSTANCE
                .getActivationTypeDTObject();

        EDataType ACTIVITATION_POOLING_POLICY_DT_OBJECT = eINSTANCE
                .getActivitationPoolingPolicyDTObject();

        EDataType ADDITIONAL_INSTRUCTIONS_DT = eINSTANCE
                .getAdditionalInstructionsDT();

        EDataType ADDRESS_TYPE_DT = eINSTANCE.getAddressTypeDT();

        EDataType ANCHOR_LOCATION_DT_OBJECT = eINSTANCE
                .getAnchorLocationDTObject();

        EDataType APPLICATION_RELEASE_DT = eINSTANCE.getApplicationReleaseDT();

        EDataType ARGUMENT_TYPE_DT_OBJECT = eINSTANCE
                .getArgumentTypeDTObject();

        EDataType ATTRIBUTE_IMPL_TYPE_DT_OBJECT = eINSTANCE
                .getAttributeImplTypeDTObject();

        EDataType ATTRIBUTE_TYPE_DT_OBJECT = eINSTANCE
                .getAttributeTypeDTObject();

        EDataType BACKEND_RELEASE_DT_OBJECT = eINSTANCE
                .getBackendReleaseDTObject();

        EDataType BID_SCHEMA_VERSION_DT = eINSTANCE.getBidSchemaVersionDT();

        EDataType BUSINESS_INTERFACE_DEFINITION_TYPE_DT_OBJECT = eINSTANCE
                .getBusinessInterfaceDefinitionTypeDTObject();

        EDataType CAN_BE_PUBLISHED_DT = eINSTANCE.getCanBePublishedDT();

        EDataType CAN_BE_PUBLISHED_DT_OBJECT = eINSTANCE
                .getCanBePublishedDTObject();

        EDataType CAN_BE_RECEIVED_DT = eINSTANCE.getCanBeReceivedDT();

        EDataType CAN_BE_RECEIVED_DT_OBJECT = eINSTANCE
                .getCanBeReceivedDTObject();

        EDataType CLASS_DT = eINSTANCE.getClassDT();

        EDataType COMPANY_NUMBER_DT = eINSTANCE.getCompanyNumberDT();

        EDataType COMPANY_NUMBER_DT_OBJECT = eINSTANCE
                .getCompanyNumberDTObject();

        EDataType DATATYPE_TYPE_DT_OBJECT = eINSTANCE
                .getDatatypeTypeDTObject();

        EDataType DATE_TIME_DT = eINSTANCE.getDateTimeDT();

        EDataType DB_DATATYPE_DT = eINSTANCE.getDbDatatypeDT();

        EDataType DESCRIPTION_DT = eINSTANCE.getDescriptionDT();

        EDataType DIMENSIONS_DT = eINSTANCE.getDimensionsDT();

        EDataType DOCUMENTATION_DT = eINSTANCE.getDocumentationDT();

        EDataType EXPRESSION_DT = eINSTANCE.getExpressionDT();

        EDataType EXPRESSION_LANGUAGE_TYPE_DT_OBJECT = eINSTANCE
                .getExpressionLanguageTypeDTObject();

        /**
         * Typed EEnum, unlike its neighbours, because its id (9) lies in the enumeration range.
         * The matching _OBJECT type just above it is an EDataType.
         */
        EEnum EXPRESSION_LANGUAGE_TYPE_DT = eINSTANCE
                .getExpressionLanguageTypeDT();

        EDataType FACET_TYPE_DT_OBJECT = eINSTANCE.getFacetTypeDTObject();

        EDataType IMPLEMENTATION_IDENTIFIER_DT = eINSTANCE
                .getImplementationIdentifierDT();

        EDataType IS_CHECKED_OUT_DT = eINSTANCE.getIsCheckedOutDT();

        EDataType IS_CHECKED_OUT_DT_OBJECT = eINSTANCE
                .getIsCheckedOutDTObject();

        EDataType IS_ENABLED_DT = eINSTANCE.getIsEnabledDT();

        EDataType IS_ENABLED_DT_OBJECT = eINSTANCE.getIsEnabledDTObject();

        EDataType IS_EXPIRED_DT = eINSTANCE.getIsExpiredDT();

        EDataType IS_EXPIRED_DT_OBJECT = eINSTANCE.getIsExpiredDTObject();

        EDataType IS_IDENTIFIER_DT = eINSTANCE.getIsIdentifierDT();

        EDataType IS_IDENTIFIER_DT_OBJECT = eINSTANCE
                .getIsIdentifierDTObject();

        EDataType IS_MANDATORY_DT = eINSTANCE.getIsMandatoryDT();

        EDataType IS_MANDATORY_DT_OBJECT = eINSTANCE
                .getIsMandatoryDTObject();

        EDataType IS_PRIMARY_KEY_DT = eINSTANCE.getIsPrimaryKeyDT();

        EDataType IS_PRIMARY_KEY_DT_OBJECT = eINSTANCE
                .getIsPrimaryKeyDTObject();

        EDataType IS_QUALIFIER_DT = eINSTANCE.getIsQualifierDT();

        EDataType IS_QUALIFIER_DT_OBJECT = eINSTANCE
                .getIsQualifierDTObject();

        EDataType IS_READ_ONLY_DT = eINSTANCE.getIsReadOnlyDT();

        EDataType IS_READ_ONLY_DT_OBJECT = eINSTANCE
                .getIsReadOnlyDTObject();

        EDataType IS_REFERENTIAL_INTEGRITY_TABLE_DT = eINSTANCE
                .getIsReferentialIntegrityTableDT();

        EDataType IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT = eINSTANCE
                .getIsReferentialIntegrityTableDTObject();

        EDataType IS_ROOT_TABLE_DT = eINSTANCE.getIsRootTableDT();

        EDataType IS_ROOT_TABLE_DT_OBJECT = eINSTANCE
                .getIsRootTableDTObject();

        EDataType IS_TRANSACTIONAL_DT = eINSTANCE.getIsTransactionalDT();

        EDataType IS_TRANSACTIONAL_DT_OBJECT = eINSTANCE
                .getIsTransactionalDTObject();

        EDataType IS_TRANSLATABLE_DT = eINSTANCE.getIsTranslatableDT();

        EDataType IS_TRANSLATABLE_DT_OBJECT = eINSTANCE
                .getIsTranslatableDTObject();

        EDataType IS_UNIQUE_DT = eINSTANCE.getIsUniqueDT();

        EDataType IS_UNIQUE_DT_OBJECT = eINSTANCE.getIsUniqueDTObject();

        EDataType MAXIMUM_DT = eINSTANCE.getMaximumDT();

        EDataType MAXIMUM_DT_OBJECT = eINSTANCE.getMaximumDTObject();

        EDataType MODULE_TYPE_DT = eINSTANCE.getModuleTypeDT();

        EDataType MULTIPLICITY_DT_OBJECT = eINSTANCE
                .getMultiplicityDTObject();

        EDataType NAME_DT = eINSTANCE.getNameDT();

        EDataType NATIVE_DATATYPE_DT = eINSTANCE.getNativeDatatypeDT();

        EDataType OBJECT_IDDT = eINSTANCE.getObjectIDDT();

        EDataType PASSWORD_DT = eINSTANCE.getPasswordDT();

        EDataType PATH_DT = eINSTANCE.getPathDT();

        EDataType POSITION_DT = eINSTANCE.getPositionDT();

        EDataType POSITION_DT_OBJECT = eINSTANCE.getPositionDTObject();

        EDataType PRIMITIVE_DATATYPE_DT_OBJECT = eINSTANCE
                .getPrimitiveDatatypeDTObject();

        EDataType PROCESSING_ORDER_DT_OBJECT = eINSTANCE
                .getProcessingOrderDTObject();

        EDataType PROJECT_STATUS_DT_OBJECT = eINSTANCE
                .getProjectStatusDTObject();

        EDataType QUERY_DT = eINSTANCE.getQueryDT();

        EDataType REFERENCE_RULE_DT_OBJECT = eINSTANCE
                .getReferenceRuleDTObject();

        EDataType REF_INT_CHECK_DT = eINSTANCE.getRefIntCheckDT();

        EDataType REF_INT_CHECK_DT_OBJECT = eINSTANCE
                .getRefIntCheckDTObject();

        EDataType RELATIONSHIP_TYPE_DT_OBJECT = eINSTANCE
                .getRelationshipTypeDTObject();

        EDataType RELEASE_IDDT = eINSTANCE.getReleaseIDDT();

        EDataType RELEASE_IDDT_OBJECT = eINSTANCE.getReleaseIDDTObject();

        EDataType REMOVE_LEADING_SPACES_DT = eINSTANCE
                .getRemoveLeadingSpacesDT();

        EDataType REMOVE_LEADING_SPACES_DT_OBJECT = eINSTANCE
                .getRemoveLeadingSpacesDTObject();

        EDataType REQUIREMENT_IDDT = eINSTANCE.getRequirementIDDT();

        EDataType SCHEMA_DT = eINSTANCE.getSchemaDT();

        EDataType SCHEMA_VERSION_DT = eINSTANCE.getSchemaVersionDT();

        EDataType SCOPE_DT_OBJECT = eINSTANCE.getScopeDTObject();

        EDataType SORTING_ORDER_DT_OBJECT = eINSTANCE.getSortingOrderDTObject();

        EDataType SOURCE_TYPE_DT_OBJECT = eINSTANCE.getSourceTypeDTObject();

        EDataType SUPPORTED_DT = eINSTANCE.getSupportedDT();

        EDataType SUPPORTED_DT_OBJECT = eINSTANCE.getSupportedDTObject();

        EDataType TABLE_TYPE_DT_OBJECT = eINSTANCE.getTableTypeDTObject();

        EDataType TASK_TYPE_DT = eINSTANCE.getTaskTypeDT();

        EDataType TEST_TYPE_DT_OBJECT = eINSTANCE.getTestTypeDTObject();

        EDataType TIMEOUT_DT = eINSTANCE.getTimeoutDT();

        EDataType TIMEOUT_DT_OBJECT = eINSTANCE.getTimeoutDTObject();

        EDataType USER_NAME_DT = eINSTANCE.getUserNameDT();

        EDataType VALUE_DT = eINSTANCE.getValueDT();

        EDataType VERSION_IDDT = eINSTANCE.getVersionIDDT();

        EDataType VISIBILITY_DT_OBJECT = eINSTANCE.getVisibilityDTObject();
    }
}
