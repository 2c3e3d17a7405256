/*
 * Declares the metadata contract for an EMF package named "types" that, as shown here, defines
 * only enumerations and data types and no classes. Its int constants give each classifier a fixed
 * ID, its getters return the matching EEnum or EDataType object, and its nested Literals interface
 * caches those objects in static fields. The single instance comes from TypesPackageImpl.init()
 * when this interface is first initialized, and every Literals field reads through that instance.
 * Callers reach the paired TypesFactory through the same instance.
 */
package com.branerix.ln.studio.apps.core.model.types;

import com.branerix.ln.studio.apps.core.model.types.impl.TypesPackageImpl;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;

/**
 * Extending EPackage lets one object serve two kinds of callers: generic EMF code that walks
 * classifiers through the inherited EPackage methods, and typed code that calls the getters below.
 * No method here has a body, so all behaviour lives in whatever object init() returns.
 */
public interface TypesPackage extends EPackage {
  /**
   * Holds the notice text as a compile-time constant string with CRLF line breaks. Java inlines
   * such constants into every class that references them, so editing the text only reaches callers
   * once they are recompiled.
   */
  public static final String copyright = " \r\n" +
    " NOTICE\r\n" +
    "\r\n" +
    " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" +
    " ACMESOFT AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" +
    " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" +
    " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" +
    " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" +
    "\r\n" +
    " (c) COPYRIGHT 2012 ACMESOFT. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" +
    " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACMESOFT\r\n" +
    " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" +
    " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * Compile-time constant for the package name, so it is inlined into referencing classes like the
   * other literal constants in this interface.
   */
  public static final String eNAME = "types";

  /**
   * EMF looks packages up in EPackage.Registry by namespace URI and records that URI in serialized
   * models. Changing this string therefore stops previously saved documents from resolving to this
   * package.
   */
  public static final String eNS_URI = "http://www.branerix.com/businessinterface/repository/types";

  public static final String eNS_PREFIX = "";

  /**
   * Unlike the constants above, this field is not a compile-time constant, so reading it forces
   * this interface to initialize and runs init() exactly once per class loader. Code executed
   * inside init() must not read Literals: Literals reads eINSTANCE, which is still null until
   * init() returns, and the getter call would then fail with a NullPointerException.
   */
  public static final TypesPackage eINSTANCE = com.branerix.ln.studio.apps.core.model.types.impl.TypesPackageImpl.init();

  /**
   * Classifier IDs start here and run without gaps from 0 to 138, which gives 139 IDs. IDs 0 to 23
   * belong to the EEnum classifiers and IDs 24 to 138 to the EDataType classifiers. Within each
   * block the numbering follows the alphabetical order of the names. Inserting a new type
   * therefore shifts every later number, and because these ints are inlined, every dependent class
   * must be recompiled.
   */
  public static final int ACTIVATION_TYPE_DT = 0;

  public static final int ACTIVITATION_POOLING_POLICY_DT = 1;

  public static final int ARGUMENT_TYPE_DT = 2;

  public static final int ATTACHMENT_TYPE_DT = 3;

  public static final int ATTRIBUTE_IMPL_TYPE_DT = 4;

  public static final int ATTRIBUTE_TYPE_DT = 5;

  public static final int COLUMN_TYPE_DT = 6;

  public static final int EXPRESSION_LANGUAGE_TYPE_DT = 7;

  public static final int FACET_TYPE_DT = 8;

  public static final int HOOK_TYPE_DT = 9;

  public static final int LOCK_GROUP_TYPE_DT = 10;

  public static final int MULTIPLICITY_DT = 11;

  public static final int PRIMITIVE_DATATYPE_DT = 12;

  public static final int PROCESSING_ORDER_DT = 13;

  public static final int PROJECT_STATUS_DT = 14;

  public static final int REFERENCE_RULE_DT = 15;

  public static final int RELATIONSHIP_TYPE_DT = 16;

  public static final int SCOPE_DT = 17;

  public static final int SORTING_ORDER_DT = 18;

  public static final int SOURCE_TYPE_DT = 19;

  public static final int STATUS_DT = 20;

  public static final int TABLE_TYPE_DT = 21;

  public static final int TASK_STATUS_DT = 22;

  /**
   * Last enumeration ID. The next ID, 24, opens the data-type block, so the enum count equals this
   * value plus one.
   */
  public static final int VISIBILITY_DT = 23;

  /**
   * First data-type ID. Here the alphabetical ordering restarts from the beginning of the alphabet
   * instead of continuing from VISIBILITY_DT, because the data-type block is sorted separately
   * from the enum block.
   */
  public static final int ACTION_DT = 24;

  public static final int ACTIVATION_SERVICE_REFERENCE_DT = 25;

  /**
   * Each of the 24 enum constants has a same-stem *_DT_OBJECT constant in the data-type block. For
   * example, ACTIVATION_TYPE_DT is 0 and ACTIVATION_TYPE_DT_OBJECT is 26. The two IDs are
   * unrelated numbers, so one cannot be computed from the other; each must be looked up by name.
   */
  public static final int ACTIVATION_TYPE_DT_OBJECT = 26;

  public static final int ACTIVITATION_POOLING_POLICY_DT_OBJECT = 27;

  public static final int ADDITIONAL_CONSTRAINTS_DT = 28;

  public static final int ADDITIONAL_INSTRUCTIONS_DT = 29;

  public static final int ADDRESS_TYPE_DT = 30;

  public static final int APPLICATION_RELEASE_DT = 31;

  public static final int ARGUMENT_TYPE_DT_OBJECT = 32;

  public static final int ATTACHMENT_TYPE_DT_OBJECT = 33;

  public static final int ATTRIBUTE_IMPL_TYPE_DT_OBJECT = 34;

  public static final int ATTRIBUTE_TYPE_DT_OBJECT = 35;

  public static final int BUSINESS_VIEW_CONTROLLER_TYPE_DT = 36;

  public static final int CHECK_IN_LABEL_DT = 37;

  public static final int CLASS_DT = 38;

  public static final int COLUMN_TYPE_DT_OBJECT = 39;

  /**
   * The *_OBJECT suffix also pairs data types that have no enum. COMPANY_NUMBER_DT is 40 and its
   * object form is 41, adjacent only because their names sort next to each other.
   */
  public static final int COMPANY_NUMBER_DT = 40;

  public static final int COMPANY_NUMBER_DT_OBJECT = 41;

  public static final int CONTENTS_DT = 42;

  public static final int DATE_FORMAT_DT = 43;

  public static final int DATE_TIME_DT = 44;

  public static final int DESCRIPTION_DT = 45;

  public static final int DESCRIPTION_REFERENCE_DT = 46;

  public static final int DIMENSIONS_DT = 47;

  public static final int DOCUMENTATION_DT = 48;

  public static final int EXPRESSION_DT = 49;

  public static final int EXPRESSION_LANGUAGE_DT = 50;

  public static final int EXPRESSION_LANGUAGE_TYPE_DT_OBJECT = 51;

  public static final int EXPRESSION_REFERENCE_DT = 52;

  public static final int EXTENSION_DT = 53;

  public static final int FACET_TYPE_DT_OBJECT = 54;

  public static final int FONT_DT = 55;

  public static final int FONT_SIZE_DT = 56;

  public static final int HOOK_TYPE_DT_OBJECT = 57;

  public static final int IMPLEMENTATION_IDENTIFIER_DT = 58;

  public static final int INTERFACE_VERSION_DT = 59;

  public static final int IS_ACTIVE_DT = 60;

  public static final int IS_ACTIVE_DT_OBJECT = 61;

  /**
   * This name has no _DT suffix but still takes its place in the alphabetical numbering. Searches
   * that rely on the suffix will miss it and its object form, 63.
   */
  public static final int IS_BDE_COMPLIANT = 62;

  public static final int IS_BDE_COMPLIANT_OBJECT = 63;

  public static final int IS_CHECKED_OUT_DT = 64;

  public static final int IS_CHECKED_OUT_DT_OBJECT = 65;

  /**
   * A third variant carries the _STRING_DT suffix. IS_CHECKED_OUT takes 64, 65 and 66 for its
   * plain, object and string forms. IS_EXPIRED follows the same pattern at 69, 70 and 71.
   */
  public static final int IS_CHECKED_OUT_STRING_DT = 66;

  public static final int IS_ENABLED_DT = 67;

  public static final int IS_ENABLED_DT_OBJECT = 68;

  public static final int IS_EXPIRED_DT = 69;

  public static final int IS_EXPIRED_DT_OBJECT = 70;

  public static final int IS_EXPIRED_STRING_DT = 71;

  public static final int IS_IDENTIFIER_DT = 72;

  public static final int IS_IDENTIFIER_DT_OBJECT = 73;

  public static final int IS_MANDATORY_DT = 74;

  public static final int IS_MANDATORY_DT_OBJECT = 75;

  public static final int IS_NULLABLE_DT = 76;

  public static final int IS_NULLABLE_DT_OBJECT = 77;

  public static final int IS_PRIMARY_KEY_DT = 78;

  public static final int IS_PRIMARY_KEY_DT_OBJECT = 79;

  public static final int IS_READ_ONLY_DT = 80;

  public static final int IS_READ_ONLY_DT_OBJECT = 81;

  public static final int IS_REFERENTIAL_INTEGRITY_TABLE_DT = 82;

  public static final int IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT = 83;

  public static final int IS_ROOT_TABLE_DT = 84;

  public static final int IS_ROOT_TABLE_DT_OBJECT = 85;

  public static final int IS_UNIQUE_DT = 86;

  public static final int IS_UNIQUE_DT_OBJECT = 87;

  public static final int KEYWORD_DT = 88;

  public static final int LANGUAGE_DT = 89;

  /**
   * Constant names split the getter name at each case change and join the parts with underscores.
   * getLicenseIDDT therefore becomes LICENSE_IDDT, and getObjectIDDT becomes OBJECT_IDDT. A new
   * type should follow the same mapping so that its constant, getter and Literals field line up.
   */
  public static final int LICENSE_IDDT = 90;

  public static final int LICENSE_TYPE_DT = 91;

  public static final int LOCK_GROUP_TYPE_DT_OBJECT = 92;

  public static final int MAKE_CONTENTS_DT = 93;

  public static final int MAKE_TYPE_DT = 94;

  public static final int MAXIMUM_DT = 95;

  public static final int MAXIMUM_DT_OBJECT = 96;

  public static final int MODULE_TYPE_DT = 97;

  public static final int MULTIPLICITY_DT_OBJECT = 98;

  public static final int NAME_DT = 99;

  public static final int NATIVE_DATATYPE_DT = 100;

  public static final int OBJECT_IDDT = 101;

  public static final int PASSWORD_DT = 102;

  public static final int PATH_DT = 103;

  public static final int POSITION_DT = 104;

  public static final int POSITION_DT_OBJECT = 105;

  public static final int PRIMITIVE_DATATYPE_DT_OBJECT = 106;

  public static final int PROCESSING_ORDER_DT_OBJECT = 107;

  public static final int PROJECT_STATUS_DT_OBJECT = 108;

  public static final int QUERY_DT = 109;

  public static final int REASON_DT = 110;

  public static final int REFERENCE_RULE_DT_OBJECT = 111;

  public static final int REF_INT_CHECK_DT = 112;

  public static final int REF_INT_CHECK_DT_OBJECT = 113;

  public static final int RELATIONSHIP_TYPE_DT_OBJECT = 114;

  public static final int RELEASE_IDDT = 115;

  public static final int RELEASE_IDDT_OBJECT = 116;

  /**
   * Like IS_BDE_COMPLIANT, this name lacks the _DT suffix. Its ID is still fixed by alphabetical
   * position, sitting between RELEASE_IDDT_OBJECT at 116 and REPORT_TYPE_DT at 118.
   */
  public static final int REPORT_MARGIN = 117;

  public static final int REPORT_TYPE_DT = 118;

  public static final int REQUIREMENT_IDDT = 119;

  public static final int SCHEMA_DT = 120;

  public static final int SCHEMA_VERSION_DT = 121;

  public static final int SCOPE_DT_OBJECT = 122;

  public static final int SEQUENCE_DT = 123;

  public static final int SORTING_ORDER_DT_OBJECT = 124;

  public static final int SOURCE_TYPE_DT_OBJECT = 125;

  public static final int STATUS_DT_OBJECT = 126;

  public static final int SUPPORTED_DT = 127;

  public static final int SUPPORTED_DT_OBJECT = 128;

  public static final int TABLE_TYPE_DT_OBJECT = 129;

  public static final int TASK_STATUS_DT_OBJECT = 130;

  public static final int TASK_TYPE_DT = 131;

  public static final int TIME_FORMAT_DT = 132;

  public static final int TIMEOUT_DT = 133;

  public static final int TIMEOUT_DT_OBJECT = 134;

  public static final int USER_NAME_DT = 135;

  public static final int VALUE_DT = 136;

  public static final int VERSION_IDDT = 137;

  /**
   * Highest classifier ID. Adding a type that sorts after VISIBILITY_DT_OBJECT would take 139; any
   * other insertion shifts this value.
   */
  public static final int VISIBILITY_DT_OBJECT = 138;

  /**
   * The getters from here to getVisibilityDT return EEnum objects, one for each ID from 0 to 23,
   * in the same order as the constants. An EEnum carries its literal set, so code that lists or
   * validates allowed values should start from these getters.
   */
  public EEnum getActivationTypeDT();

  public EEnum getActivitationPoolingPolicyDT();

  public EEnum getArgumentTypeDT();

  public EEnum getAttachmentTypeDT();

  public EEnum getAttributeImplTypeDT();

  public EEnum getAttributeTypeDT();

  public EEnum getColumnTypeDT();

  public EEnum getExpressionLanguageTypeDT();

  public EEnum getFacetTypeDT();

  public EEnum getHookTypeDT();

  public EEnum getLockGroupTypeDT();

  public EEnum getMultiplicityDT();

  public EEnum getPrimitiveDatatypeDT();

  public EEnum getProcessingOrderDT();

  public EEnum getProjectStatusDT();

  public EEnum getReferenceRuleDT();

  public EEnum getRelationshipTypeDT();

  public EEnum getScopeDT();

  public EEnum getSortingOrderDT();

  public EEnum getSourceTypeDT();

  public EEnum getStatusDT();

  public EEnum getTableTypeDT();

  public EEnum getTaskStatusDT();

  public EEnum getVisibilityDT();

  /**
   * The getters from here on return EDataType objects for IDs 24 to 138. EMF converts values of
   * such types to and from strings through the package's factory.
   */
  public EDataType getActionDT();

  public EDataType getActivationServiceReferenceDT();

  /**
   * This getter returns an EDataType rather than an EEnum, even though its stem matches
   * getActivationTypeDT. The same holds for every *DTObject getter whose stem names an enum, for
   * example getVisibilityDTObject.
   */
  public EDataType getActivationTypeDTObject();

  public EDataType getActivitationPoolingPolicyDTObject();

  public EDataType getAdditionalConstraintsDT();

  public EDataType getAdditionalInstructionsDT();

  public EDataType getAddressTypeDT();

  public EDataType getApplicationReleaseDT();

  public EDataType getArgumentTypeDTObject();

  public EDataType getAttachmentTypeDTObject();

  public EDataType getAttributeImplTypeDTObject();

  public EDataType getAttributeTypeDTObject();

  public EDataType getBusinessViewControllerTypeDT();

  public EDataType getCheckInLabelDT();

  public EDataType getClassDT();

  public EDataType getColumnTypeDTObject();

  public EDataType getCompanyNumberDT();

  public EDataType getCompanyNumberDTObject();

  public EDataType getContentsDT();

  public EDataType getDateFormatDT();

  public EDataType getDateTimeDT();

  public EDataType getDescriptionDT();

  public EDataType getDescriptionReferenceDT();

  public EDataType getDimensionsDT();

  public EDataType getDocumentationDT();

  public EDataType getExpressionDT();

  public EDataType getExpressionLanguageDT();

  public EDataType getExpressionLanguageTypeDTObject();

  public EDataType getExpressionReferenceDT();

  public EDataType getExtensionDT();

  public EDataType getFacetTypeDTObject();

  public EDataType getFontDT();

  public EDataType getFontSizeDT();

  public EDataType getHookTypeDTObject();

  public EDataType getImplementationIdentifierDT();

  public EDataType getInterfaceVersionDT();

  public EDataType getIsActiveDT();

  public EDataType getIsActiveDTObject();

  /**
   * Named without the DT suffix, matching its constant IS_BDE_COMPLIANT. getIsBDECompliantObject
   * follows the same pattern, as do getReportMargin and REPORT_MARGIN further down.
   */
  public EDataType getIsBDECompliant();

  public EDataType getIsBDECompliantObject();

  public EDataType getIsCheckedOutDT();

  public EDataType getIsCheckedOutDTObject();

  /**
   * Third getter for the IS_CHECKED_OUT stem, alongside the plain and Object forms.
   * getIsExpiredStringDT below is the only other getter with a String variant.
   */
  public EDataType getIsCheckedOutStringDT();

  public EDataType getIsEnabledDT();

  public EDataType getIsEnabledDTObject();

  public EDataType getIsExpiredDT();

  public EDataType getIsExpiredDTObject();

  public EDataType getIsExpiredStringDT();

  public EDataType getIsIdentifierDT();

  public EDataType getIsIdentifierDTObject();

  public EDataType getIsMandatoryDT();

  public EDataType getIsMandatoryDTObject();

  public EDataType getIsNullableDT();

  public EDataType getIsNullableDTObject();

  public EDataType getIsPrimaryKeyDT();

  public EDataType getIsPrimaryKeyDTObject();

  public EDataType getIsReadOnlyDT();

  public EDataType getIsReadOnlyDTObject();

  public EDataType getIsReferentialIntegrityTableDT();

  public EDataType getIsReferentialIntegrityTableDTObject();

  public EDataType getIsRootTableDT();

  public EDataType getIsRootTableDTObject();

  public EDataType getIsUniqueDT();

  public EDataType getIsUniqueDTObject();

  public EDataType getKeywordDT();

  public EDataType getLanguageDT();

  public EDataType getLicenseIDDT();

  public EDataType getLicenseTypeDT();

  public EDataType getLockGroupTypeDTObject();

  public EDataType getMakeContentsDT();

  public EDataType getMakeTypeDT();

  public EDataType getMaximumDT();

  public EDataType getMaximumDTObject();

  public EDataType getModuleTypeDT();

  public EDataType getMultiplicityDTObject();

  public EDataType getNameDT();

  public EDataType getNativeDatatypeDT();

  public EDataType getObjectIDDT();

  public EDataType getPasswordDT();

  public EDataType getPathDT();

  public EDataType getPositionDT();

  public EDataType getPositionDTObject();

  public EDataType getPrimitiveDatatypeDTObject();

  public EDataType getProcessingOrderDTObject();

  public EDataType getProjectStatusDTObject();

  public EDataType getQueryDT();

  public EDataType getReasonDT();

  public EDataType getReferenceRuleDTObject();

  public EDataType getRefIntCheckDT();

  public EDataType getRefIntCheckDTObject();

  public EDataType getRelationshipTypeDTObject();

  public EDataType getReleaseIDDT();

  public EDataType getReleaseIDDTObject();

  public EDataType getReportMargin();

  public EDataType getReportTypeDT();

  public EDataType getRequirementIDDT();

  public EDataType getSchemaDT();

  public EDataType getSchemaVersionDT();

  public EDataType getScopeDTObject();

  public EDataType getSequenceDT();

  public EDataType getSortingOrderDTObject();

  public EDataType getSourceTypeDTObject();

  public EDataType getStatusDTObject();

  public EDataType getSupportedDT();

  public EDataType getSupportedDTObject();

  public EDataType getTableTypeDTObject();

  public EDataType getTaskStatusDTObject();

  public EDataType getTaskTypeDT();

  public EDataType getTimeFormatDT();

  public EDataType getTimeoutDT();

  public EDataType getTimeoutDTObject();

  public EDataType getUserNameDT();

  public EDataType getValueDT();

  public EDataType getVersionIDDT();

  /**
   * Last classifier getter. There are 139 getters in total, one for each ID, before the factory
   * accessor.
   */
  public EDataType getVisibilityDTObject();

  /**
   * Returns the package's factory typed as TypesFactory, so callers do not have to cast. As with
   * the other getters, it is reached through eINSTANCE.
   */
  public TypesFactory getTypesFactory();

  /**
   * Nested interface whose fields hold the classifier objects themselves rather than their IDs.
   * Its first use initializes TypesPackage through the eINSTANCE reads, so those objects exist
   * before the first field is assigned.
   */
  public interface Literals
  {
    /**
     * Each field here reuses the name of an int constant in the outer interface. Inside Literals
     * the simple name means the classifier object, while TypesPackage.ACTIVATION_TYPE_DT outside
     * still means the int 0. Qualify the name explicitly when both are in scope.
     */
    public static final EEnum ACTIVATION_TYPE_DT = eINSTANCE.getActivationTypeDT();

    public static final EEnum ACTIVITATION_POOLING_POLICY_DT = eINSTANCE.getActivitationPoolingPolicyDT();

    public static final EEnum ARGUMENT_TYPE_DT = eINSTANCE.getArgumentTypeDT();

    public static final EEnum ATTACHMENT_TYPE_DT = eINSTANCE.getAttachmentTypeDT();

    public static final EEnum ATTRIBUTE_IMPL_TYPE_DT = eINSTANCE.getAttributeImplTypeDT();

    public static final EEnum ATTRIBUTE_TYPE_DT = eINSTANCE.getAttributeTypeDT();

    public static final EEnum COLUMN_TYPE_DT = eINSTANCE.getColumnTypeDT();

    public static final EEnum EXPRESSION_LANGUAGE_TYPE_DT = eINSTANCE.getExpressionLanguageTypeDT();

    public static final EEnum FACET_TYPE_DT = eINSTANCE.getFacetTypeDT();

    public static final EEnum HOOK_TYPE_DT = eINSTANCE.getHookTypeDT();

    public static final EEnum LOCK_GROUP_TYPE_DT = eINSTANCE.getLockGroupTypeDT();

    public static final EEnum MULTIPLICITY_DT = eINSTANCE.getMultiplicityDT();

    public static final EEnum PRIMITIVE_DATATYPE_DT = eINSTANCE.getPrimitiveDatatypeDT();

    public static final EEnum PROCESSING_ORDER_DT = eINSTANCE.getProcessingOrderDT();

    public static final EEnum PROJECT_STATUS_DT = eINSTANCE.getProjectStatusDT();

    public static final EEnum REFERENCE_RULE_DT = eINSTANCE.getReferenceRuleDT();

    public static final EEnum RELATIONSHIP_TYPE_DT = eINSTANCE.getRelationshipTypeDT();

    public static final EEnum SCOPE_DT = eINSTANCE.getScopeDT();

    public static final EEnum SORTING_ORDER_DT = eINSTANCE.getSortingOrderDT();

    public static final EEnum SOURCE_TYPE_DT = eINSTANCE.getSourceTypeDT();

    public static final EEnum STATUS_DT = eINSTANCE.getStatusDT();

    public static final EEnum TABLE_TYPE_DT = eINSTANCE.getTableTypeDT();

    public static final EEnum TASK_STATUS_DT = eINSTANCE.getTaskStatusDT();

    public static final EEnum VISIBILITY_DT = eINSTANCE.getVisibilityDT();

    /**
     * From this field on, the types switch from EEnum to EDataType, matching the getter split at
     * ID 24. There are 24 enum fields and 115 data-type fields, mirroring the constants.
     */
    public static final EDataType ACTION_DT = eINSTANCE.getActionDT();

    public static final EDataType ACTIVATION_SERVICE_REFERENCE_DT = eINSTANCE.getActivationServiceReferenceDT();

    /**
     * Although it pairs with the ACTIVATION_TYPE_DT enum field above, this field is typed
     * EDataType, so no enum literal lookups are available on it without a cast.
     */
    public static final EDataType ACTIVATION_TYPE_DT_OBJECT = eINSTANCE.getActivationTypeDTObject();

    public static final EDataType ACTIVITATION_POOLING_POLICY_DT_OBJECT = eINSTANCE.getActivitationPoolingPolicyDTObject();

    public static final EDataType ADDITIONAL_CONSTRAINTS_DT = eINSTANCE.getAdditionalConstraintsDT();

    public static final EDataType ADDITIONAL_INSTRUCTIONS_DT = eINSTANCE.getAdditionalInstructionsDT();

    public static final EDataType ADDRESS_TYPE_DT = eINSTANCE.getAddressTypeDT();

    public static final EDataType APPLICATION_RELEASE_DT = eINSTANCE.getApplicationReleaseDT();

    public static final EDataType ARGUMENT_TYPE_DT_OBJECT = eINSTANCE.getArgumentTypeDTObject();

    public static final EDataType ATTACHMENT_TYPE_DT_OBJECT = eINSTANCE.getAttachmentTypeDTObject();

    public static final EDataType ATTRIBUTE_IMPL_TYPE_DT_OBJECT = eINSTANCE.getAttributeImplTypeDTObject();

    public static final EDataType ATTRIBUTE_TYPE_DT_OBJECT = eINSTANCE.getAttributeTypeDTObject();

    public static final EDataType BUSINESS_VIEW_CONTROLLER_TYPE_DT = eINSTANCE.getBusinessViewControllerTypeDT();

    public static final EDataType CHECK_IN_LABEL_DT = eINSTANCE.getCheckInLabelDT();

    public static final EDataType CLASS_DT = eINSTANCE.getClassDT();

    public static final EDataType COLUMN_TYPE_DT_OBJECT = eINSTANCE.getColumnTypeDTObject();

    public static final EDataType COMPANY_NUMBER_DT = eINSTANCE.getCompanyNumberDT();

    public static final EDataType COMPANY_NUMBER_DT_OBJECT = eINSTANCE.getCompanyNumberDTObject();

    public static final EDataType CONTENTS_DT = eINSTANCE.getContentsDT();

    public static final EDataType DATE_FORMAT_DT = eINSTANCE.getDateFormatDT();

    public static final EDataType DATE_TIME_DT = eINSTANCE.getDateTimeDT();

    public static final EDataType DESCRIPTION_DT = eINSTANCE.getDescriptionDT();

    public static final EDataType DESCRIPTION_REFERENCE_DT = eINSTANCE.getDescriptionReferenceDT();

    public static final EDataType DIMENSIONS_DT = eINSTANCE.getDimensionsDT();

    public static final EDataType DOCUMENTATION_DT = eINSTANCE.getDocumentationDT();

    public static final EDataType EXPRESSION_DT = eINSTANCE.getExpressionDT();

    public static final EDataType EXPRESSION_LANGUAGE_DT = eINSTANCE.getExpressionLanguageDT();

    public static final EDataType EXPRESSION_LANGUAGE_TYPE_DT_OBJECT = eINSTANCE.getExpressionLanguageTypeDTObject();

    public static final EDataType EXPRESSION_REFERENCE_DT = eINSTANCE.getExpressionReferenceDT();

    public static final EDataType EXTENSION_DT = eINSTANCE.getExtensionDT();

    public static final EDataType FACET_TYPE_DT_OBJECT = eINSTANCE.getFacetTypeDTObject();

    public static final EDataType FONT_DT = eINSTANCE.getFontDT();

    public static final EDataType FONT_SIZE_DT = eINSTANCE.getFontSizeDT();

    public static final EDataType HOOK_TYPE_DT_OBJECT = eINSTANCE.getHookTypeDTObject();

    public static final EDataType IMPLEMENTATION_IDENTIFIER_DT = eINSTANCE.getImplementationIdentifierDT();

    public static final EDataType INTERFACE_VERSION_DT = eINSTANCE.getInterfaceVersionDT();

    public static final EDataType IS_ACTIVE_DT = eINSTANCE.getIsActiveDT();

    public static final EDataType IS_ACTIVE_DT_OBJECT = eINSTANCE.getIsActiveDTObject();

    /**
     * Holds the classifier object for the suffix-free IS_BDE_COMPLIANT name. Keep its spelling
     * identical to the int constant and the getter if any of the three is renamed.
     */
    public static final EDataType IS_BDE_COMPLIANT = eINSTANCE.getIsBDECompliant();

    public static final EDataType IS_BDE_COMPLIANT_OBJECT = eINSTANCE.getIsBDECompliantObject();

    public static final EDataType IS_CHECKED_OUT_DT = eINSTANCE.getIsCheckedOutDT();

    public static final EDataType IS_CHECKED_OUT_DT_OBJECT = eINSTANCE.getIsCheckedOutDTObject();

    /**
     * One of only two *_STRING_DT fields. The other is IS_EXPIRED_STRING_DT, and each sits
     * directly after its plain and object siblings.
     */
    public static final EDataType IS_CHECKED_OUT_STRING_DT = eINSTANCE.getIsCheckedOutStringDT();

    public static final EDataType IS_ENABLED_DT = eINSTANCE.getIsEnabledDT();

    public static final EDataType IS_ENABLED_DT_OBJECT = eINSTANCE.getIsEnabledDTObject();

    public static final EDataType IS_EXPIRED_DT = eINSTANCE.getIsExpiredDT();

    public static final EDataType IS_EXPIRED_DT_OBJECT = eINSTANCE.getIsExpiredDTObject();

    public static final EDataType IS_EXPIRED_STRING_DT = eINSTANCE.getIsExpiredStringDT();

    public static final EDataType IS_IDENTIFIER_DT = eINSTANCE.getIsIdentifierDT();

    public static final EDataType IS_IDENTIFIER_DT_OBJECT = eINSTANCE.getIsIdentifierDTObject();

    public static final EDataType IS_MANDATORY_DT = eINSTANCE.getIsMandatoryDT();

    public static final EDataType IS_MANDATORY_DT_OBJECT = eINSTANCE.getIsMandatoryDTObject();

    public static final EDataType IS_NULLABLE_DT = eINSTANCE.getIsNullableDT();

    public static final EDataType IS_NULLABLE_DT_OBJECT = eINSTANCE.getIsNullableDTObject();

    public static final EDataType IS_PRIMARY_KEY_DT = eINSTANCE.getIsPrimaryKeyDT();

    public static final EDataType IS_PRIMARY_KEY_DT_OBJECT = eINSTANCE.getIsPrimaryKeyDTObject();

    public static final EDataType IS_READ_ONLY_DT = eINSTANCE.getIsReadOnlyDT();

    public static final EDataType IS_READ_ONLY_DT_OBJECT = eINSTANCE.getIsReadOnlyDTObject();

    public static final EDataType IS_REFERENTIAL_INTEGRITY_TABLE_DT = eINSTANCE.getIsReferentialIntegrityTableDT();

    public static final EDataType IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT = eINSTANCE.getIsReferentialIntegrityTableDTObject();

    public static final EDataType IS_ROOT_TABLE_DT = eINSTANCE.getIsRootTableDT();

    public static final EDataType IS_ROOT_TABLE_DT_OBJECT = eINSTANCE.getIsRootTableDTObject();

    public static final EDataType IS_UNIQUE_DT = eINSTANCE.getIsUniqueDT();

    public static final EDataType IS_UNIQUE_DT_OBJECT = eINSTANCE.getIsUniqueDTObject();

    public static final EDataType KEYWORD_DT = eINSTANCE.getKeywordDT();

    public static final EDataType LANGUAGE_DT = eINSTANCE.getLanguageDT();

    public static final EDataType LICENSE_IDDT = eINSTANCE.getLicenseIDDT();

    public static final EDataType LICENSE_TYPE_DT = eINSTANCE.getLicenseTypeDT();

    public static final EDataType LOCK_GROUP_TYPE_DT_OBJECT = eINSTANCE.getLockGroupTypeDTObject();

    public static final EDataType MAKE_CONTENTS_DT = eINSTANCE.getMakeContentsDT();

    public static final EDataType MAKE_TYPE_DT = eINSTANCE.getMakeTypeDT();

    public static final EDataType MAXIMUM_DT = eINSTANCE.getMaximumDT();

    public static final EDataType MAXIMUM_DT_OBJECT = eINSTANCE.getMaximumDTObject();

    public static final EDataType MODULE_TYPE_DT = eINSTANCE.getModuleTypeDT();

    public static final EDataType MULTIPLICITY_DT_OBJECT = eINSTANCE.getMultiplicityDTObject();

    public static final EDataType NAME_DT = eINSTANCE.getNameDT();

    public static final EDataType NATIVE_DATATYPE_DT = eINSTANCE.getNativeDatatypeDT();

    public static final EDataType OBJECT_IDDT = eINSTANCE.getObjectIDDT();

    public static final EDataType PASSWORD_DT = eINSTANCE.getPasswordDT();

    public static final EDataType PATH_DT = eINSTANCE.getPathDT();

    public static final EDataType POSITION_DT = eINSTANCE.getPositionDT();

    public static final EDataType POSITION_DT_OBJECT = eINSTANCE.getPositionDTObject();

    public static final EDataType PRIMITIVE_DATATYPE_DT_OBJECT = eINSTANCE.getPrimitiveDatatypeDTObject();

    public static final EDataType PROCESSING_ORDER_DT_OBJECT = eINSTANCE.getProcessingOrderDTObject();

    public static final EDataType PROJECT_STATUS_DT_OBJECT = eINSTANCE.getProjectStatusDTObject();

    public static final EDataType QUERY_DT = eINSTANCE.getQueryDT();

    public static final EDataType REASON_DT = eINSTANCE.getReasonDT();

    public static final EDataType REFERENCE_RULE_DT_OBJECT = eINSTANCE.getReferenceRuleDTObject();

    public static final EDataType REF_INT_CHECK_DT = eINSTANCE.getRefIntCheckDT();

    public static final EDataType REF_INT_CHECK_DT_OBJECT = eINSTANCE.getRefIntCheckDTObject();

    public static final EDataType RELATIONSHIP_TYPE_DT_OBJECT = eINSTANCE.getRelationshipTypeDTObject();

    public static final EDataType RELEASE_IDDT = eINSTANCE.getReleaseIDDT();

    public static final EDataType RELEASE_IDDT_OBJECT = eINSTANCE.getReleaseIDDTObject();

    /**
     * Classifier object for REPORT_MARGIN, the other suffix-free name. It is read through
     * getReportMargin at the same moment as all the other fields.
     */
    public static final EDataType REPORT_MARGIN = eINSTANCE.getReportMargin();

    public static final EDataType REPORT_TYPE_DT = eINSTANCE.getReportTypeDT();

    public static final EDataType REQUIREMENT_IDDT = eINSTANCE.getRequirementIDDT();

    public static final EDataType SCHEMA_DT = eINSTANCE.getSchemaDT();

    public static final EDataType SCHEMA_VERSION_DT = eINSTANCE.getSchemaVersionDT();

    public static final EDataType SCOPE_DT_OBJECT = eINSTANCE.getScopeDTObject();

    public static final EDataType SEQUENCE_DT = eINSTANCE.getSequenceDT();

    public static final EDataType SORTING_ORDER_DT_OBJECT = eINSTANCE.getSortingOrderDTObject();

    public static final EDataType SOURCE_TYPE_DT_OBJECT = eINSTANCE.getSourceTypeDTObject();

    public static final EDataType STATUS_DT_OBJECT = eINSTANCE.getStatusDTObject();

    public static final EDataType SUPPORTED_DT = eINSTANCE.getSupportedDT();

    public static final EDataType SUPPORTED_DT_OBJECT = eINSTANCE.getSupportedDTObject();

    public static final EDataType TABLE_TYPE_DT_OBJECT = eINSTANCE.getTableTypeDTObject();

    public static final EDataType TASK_STATUS_DT_OBJECT = eINSTANCE.getTaskStatusDTObject();

    public static final EDataType TASK_TYPE_DT = eINSTANCE.getTaskTypeDT();

    public static final EDataType TIME_FORMAT_DT = eINSTANCE.getTimeFormatDT();

    public static final EDataType TIMEOUT_DT = eINSTANCE.getTimeoutDT();

    public static final EDataType TIMEOUT_DT_OBJECT = eINSTANCE.getTimeoutDTObject();

    public static final EDataType USER_NAME_DT = eINSTANCE.getUserNameDT();

    public static final EDataType VALUE_DT = eINSTANCE.getValueDT();

    public static final EDataType VERSION_IDDT = eINSTANCE.getVersionIDDT();

    /**
     * Last field, assigned once Literals finishes initializing. Any getter call that throws during
     * this sequence leaves Literals unusable for the rest of the class loader's life, because Java
     * marks a class whose initialization failed as erroneous.
     */
    public static final EDataType VISIBILITY_DT_OBJECT = eINSTANCE.getVisibilityDTObject();
  }
}
