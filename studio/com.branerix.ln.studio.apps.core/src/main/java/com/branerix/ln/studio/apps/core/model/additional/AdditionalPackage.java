/*
 * Describes the Ecore metamodel of the additional-file model as constants and lookups: integer IDs
 * for each classifier and for each structural feature of each class, accessor methods that return
 * the matching EClass, EAttribute, EReference, EEnum and EDataType objects, and a nested Literals
 * interface that caches those objects as constants. The eINSTANCE field ties them together: it is
 * filled once from the implementation's init method, every accessor is called on it, and every
 * Literals constant is read through it when Literals is first used. The integer IDs and the
 * accessor order follow the same sequence, so a change to one has to be mirrored in the other.
 */
package com.branerix.ln.studio.apps.core.model.additional;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Extends EPackage, so the package object also answers the generic lookups such as
 * getEClassifiers. The typed accessors below add one method per classifier and per feature, so
 * callers need no name or index lookups.
 */
public interface AdditionalPackage extends EPackage {
	/**
	 * Notice text kept as a compile-time String constant; each of its lines ends in a carriage
	 * return and a line feed.
	 */
	public static final String copyright = " \r\n" +
			" NOTICE\r\n" +
			"\r\n" +
			" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" +
			" ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" +
			" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" +
			" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" +
			" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" +
			"\r\n" +
			" (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" +
			" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n" +
			" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" +
			" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/**
	 * This is a constant expression, so the compiler inlines it where it is read, and reading it
	 * does not trigger initialization of this interface or of eINSTANCE.
	 */
	String eNAME = "additional";
	/**
	 * Namespace URI that identifies this package in the EPackage registry and in serialized model
	 * files. Like eNAME, it is a compile-time constant, so it can be compared without running the
	 * package initialization.
	 */
	String eNS_URI = "http://www.branerix.com/businessInterface/repository/additionalfile";
	String eNS_PREFIX = "";
	/**
	 * This is not a compile-time constant, so the first read of this field, or of anything in
	 * Literals, initializes the interface and calls the implementation's init method. If that call
	 * throws, interface initialization fails, and the JVM reports an error on every later use of
	 * the interface.
	 */
	AdditionalPackage eINSTANCE = com.branerix.ln.studio.apps.core.model.additional.impl.AdditionalPackageImpl.init();
	/**
	 * Classifier IDs run from 0 to 31 with no gaps. IDs 0 to 23 are the classes, whose accessors
	 * return EClass; 24 and 25 are the enums; 26 to 31 are the data types. Inserting a classifier
	 * means renumbering every later ID.
	 */
	int ADDITIONAL_FILE_REF_DT = 0;
	int CONTEXT_MESSAGES_TYPE = 1;
	int CONTEXT_MESSAGE_TYPE = 2;
	int DR_ADDITIONAL_FILE = 3;
	int DRILLBACK_TYPE = 4;
	int FIELD_MAPPINGS_TYPE = 5;
	int FIELD_MAPPING_TYPE = 6;
	int FILE_CONTENT = 7;
	int FILE_STRING = 8;
	int HOOK_TYPE = 9;
	int IN_CONTEXT_IMPLEMENTATION_MODEL = 10;
	int KEY_TYPE = 11;
	int MAPPINGS_TYPE = 12;
	int MAPPING_TYPE = 13;
	int NESTED_QUERY_TYPE = 14;
	int REFERENCED_TABLES_TYPE = 15;
	int REFERENCED_TABLE_TYPE = 16;
	int REFERENCE_PATH_TYPE = 17;
	int REFERS_TYPE = 18;
	int SESSION_TYPE = 19;
	int SOURCE_TYPE = 20;
	int TABLE_EXTENDS_TYPE = 21;
	int TABLE_TYPE = 22;
	int WHERE_TYPE = 23;
	/**
	 * The two enum classifiers. Their accessors return EEnum, while MODE_TYPE_OBJECT and
	 * ORIGIN_TYPE_OBJECT further down are separate EDataType classifiers with their own IDs.
	 */
	int MODE_TYPE = 24;
	int ORIGIN_TYPE = 25;
	/**
	 * Data types close the range at 31. IS_EDITABLE_DT and IS_EDITABLE_DT_OBJECT are distinct
	 * classifiers with distinct IDs, just as each enum is distinct from its _OBJECT data type.
	 */
	int ADDITIONAL_FILE_TYPE_DT = 26;
	int BASE64_ENCODED_STRING_DT = 27;
	int IS_EDITABLE_DT = 28;
	int IS_EDITABLE_DT_OBJECT = 29;
	int MODE_TYPE_OBJECT = 30;
	int ORIGIN_TYPE_OBJECT = 31;
	/**
	 * Feature IDs: each class numbers its features from 0 in declaration order, and the matching
	 * _FEATURE_COUNT is one past the last ID. For ADDITIONAL_FILE_REF_DT, NAME is 0 and ID is 1,
	 * so the count is 2. A feature ID has meaning only together with its class: NAME here and
	 * CONTEXT_MESSAGES_TYPE__CONTEXT_MESSAGE below both have the number 0 but name different
	 * features.
	 */
	int ADDITIONAL_FILE_REF_DT__NAME = 0;
	int ADDITIONAL_FILE_REF_DT__ID = 1;
	int ADDITIONAL_FILE_REF_DT_FEATURE_COUNT = 2;
	/**
	 * CONTEXT_MESSAGES_TYPE holds a single reference, so its count is 1. FIELD_MAPPINGS_TYPE,
	 * MAPPINGS_TYPE, NESTED_QUERY_TYPE, REFERENCED_TABLES_TYPE and WHERE_TYPE have the same shape:
	 * each holds exactly one feature, and their accessors show that feature is an EReference.
	 */
	int CONTEXT_MESSAGES_TYPE__CONTEXT_MESSAGE = 0;
	int CONTEXT_MESSAGES_TYPE_FEATURE_COUNT = 1;
	/**
	 * CONTEXT_MESSAGE_TYPE has twelve features, IDs 0 to 11, which makes it the widest class after
	 * DR_ADDITIONAL_FILE. Judging by the accessors, REFERENCE_PATH (3), MAPPINGS (8) and the three
	 * hooks (9 to 11) are references; the other seven features are attributes.
	 */
	int CONTEXT_MESSAGE_TYPE__MESSAGE_ID = 0;
	int CONTEXT_MESSAGE_TYPE__TABLE = 1;
	int CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER = 2;
	int CONTEXT_MESSAGE_TYPE__REFERENCE_PATH = 3;
	int CONTEXT_MESSAGE_TYPE__HIDDEN = 4;
	int CONTEXT_MESSAGE_TYPE__FINAL = 5;
	int CONTEXT_MESSAGE_TYPE__ORIGIN = 6;
	int CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED = 7;
	int CONTEXT_MESSAGE_TYPE__MAPPINGS = 8;
	int CONTEXT_MESSAGE_TYPE__CONDITION_HOOK = 9;
	int CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK = 10;
	int CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK = 11;
	int CONTEXT_MESSAGE_TYPE_FEATURE_COUNT = 12;
	/**
	 * DR_ADDITIONAL_FILE has 14 features, IDs 0 to 13. VERSION_ID (7) is an attribute while
	 * VERSION (8) is a reference, and APPLICATION (0) and FILE_CONTENT (6) are its other
	 * references. Adding a feature means keeping the IDs, the count and the accessor order in
	 * step.
	 */
	int DR_ADDITIONAL_FILE__APPLICATION = 0;
	int DR_ADDITIONAL_FILE__NAME = 1;
	int DR_ADDITIONAL_FILE__TYPE = 2;
	int DR_ADDITIONAL_FILE__DESCRIPTION = 3;
	int DR_ADDITIONAL_FILE__DOCUMENTATION = 4;
	int DR_ADDITIONAL_FILE__IS_EDITABLE = 5;
	int DR_ADDITIONAL_FILE__FILE_CONTENT = 6;
	int DR_ADDITIONAL_FILE__VERSION_ID = 7;
	int DR_ADDITIONAL_FILE__VERSION = 8;
	int DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR = 9;
	int DR_ADDITIONAL_FILE__KEYWORD1 = 10;
	int DR_ADDITIONAL_FILE__KEYWORD2 = 11;
	int DR_ADDITIONAL_FILE__KEYWORD3 = 12;
	int DR_ADDITIONAL_FILE__ID = 13;
	int DR_ADDITIONAL_FILE_FEATURE_COUNT = 14;
	/**
	 * Drillback features come in value and hook pairs. SESSION, MODE and SESSION_INDEX are
	 * attributes, and each is directly followed by its hook, which is a reference.
	 * MANUALLY_CHANGED closes the list at 6, giving a count of 7.
	 */
	int DRILLBACK_TYPE__SESSION = 0;
	int DRILLBACK_TYPE__SESSION_HOOK = 1;
	int DRILLBACK_TYPE__MODE = 2;
	int DRILLBACK_TYPE__MODE_HOOK = 3;
	int DRILLBACK_TYPE__SESSION_INDEX = 4;
	int DRILLBACK_TYPE__SESSION_INDEX_HOOK = 5;
	int DRILLBACK_TYPE__MANUALLY_CHANGED = 6;
	int DRILLBACK_TYPE_FEATURE_COUNT = 7;
	int FIELD_MAPPINGS_TYPE__FIELD_MAPPING = 0;
	int FIELD_MAPPINGS_TYPE_FEATURE_COUNT = 1;
	int FIELD_MAPPING_TYPE__FIELD_FROM = 0;
	int FIELD_MAPPING_TYPE__FIELD_TO = 1;
	int FIELD_MAPPING_TYPE_FEATURE_COUNT = 2;
	/**
	 * FILE_CONTENT holds two references: one to its file strings and one to an in-context
	 * implementation model. FILE_STRING, just after it, pairs a position attribute with an
	 * attribute for the encoded text.
	 */
	int FILE_CONTENT__FILE_STRING = 0;
	int FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL = 1;
	int FILE_CONTENT_FEATURE_COUNT = 2;
	int FILE_STRING__POSITION = 0;
	int FILE_STRING__BASE64_ENCODED_STRING = 1;
	int FILE_STRING_FEATURE_COUNT = 2;
	/**
	 * Both features of HOOK_TYPE, INHERIT and OVERRIDE, are attributes, which gives a count of 2.
	 */
	int HOOK_TYPE__INHERIT = 0;
	int HOOK_TYPE__OVERRIDE = 1;
	int HOOK_TYPE_FEATURE_COUNT = 2;
	/**
	 * In IN_CONTEXT_IMPLEMENTATION_MODEL, TABLE and SESSION at 0 and 1 are references, three
	 * attributes follow at 2 to 4, and three hook references fill 5 to 7, for a count of 8.
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE = 0;
	int IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION = 1;
	int IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED = 2;
	int IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE = 3;
	int IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION = 4;
	int IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK = 5;
	int IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK = 6;
	int IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK = 7;
	int IN_CONTEXT_IMPLEMENTATION_MODEL_FEATURE_COUNT = 8;
	int KEY_TYPE__KEY_NAME = 0;
	int KEY_TYPE__KEY_DESCRIPTION = 1;
	int KEY_TYPE_FEATURE_COUNT = 2;
	int MAPPINGS_TYPE__MAPPING = 0;
	int MAPPINGS_TYPE_FEATURE_COUNT = 1;
	int MAPPING_TYPE__SOURCE = 0;
	int MAPPING_TYPE__TARGET = 1;
	int MAPPING_TYPE_FEATURE_COUNT = 2;
	int NESTED_QUERY_TYPE__FIELD_MAPPINGS = 0;
	int NESTED_QUERY_TYPE_FEATURE_COUNT = 1;
	int REFERENCED_TABLES_TYPE__REFERENCED_TABLE = 0;
	int REFERENCED_TABLES_TYPE_FEATURE_COUNT = 1;
	/**
	 * In REFERENCED_TABLE_TYPE, attributes sit at 0 to 3 and at 8 to 9, and the four references
	 * REFERS, WHERE, NESTED_QUERY and READ_TABLE_HOOK fill 4 to 7, for a count of 10.
	 */
	int REFERENCED_TABLE_TYPE__NAME = 0;
	int REFERENCED_TABLE_TYPE__DESCRIPTION = 1;
	int REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER = 2;
	int REFERENCED_TABLE_TYPE__HIDDEN = 3;
	int REFERENCED_TABLE_TYPE__REFERS = 4;
	int REFERENCED_TABLE_TYPE__WHERE = 5;
	int REFERENCED_TABLE_TYPE__NESTED_QUERY = 6;
	int REFERENCED_TABLE_TYPE__READ_TABLE_HOOK = 7;
	int REFERENCED_TABLE_TYPE__MANUALLY_CHANGED = 8;
	int REFERENCED_TABLE_TYPE__MODEL_VERSION = 9;
	int REFERENCED_TABLE_TYPE_FEATURE_COUNT = 10;
	/**
	 * Here REFERENCED_TABLE is an attribute holding a value, unlike
	 * REFERENCED_TABLES_TYPE__REFERENCED_TABLE, which is a reference: the name is the same but the
	 * kind differs. KEY and REFERENCE_PATH at 2 and 3 are references.
	 */
	int REFERENCE_PATH_TYPE__REFERENCED_TABLE = 0;
	int REFERENCE_PATH_TYPE__SEQUENCE_NUMBER = 1;
	int REFERENCE_PATH_TYPE__KEY = 2;
	int REFERENCE_PATH_TYPE__REFERENCE_PATH = 3;
	int REFERENCE_PATH_TYPE_FEATURE_COUNT = 4;
	int REFERS_TYPE__FIELD_MAPPINGS = 0;
	int REFERS_TYPE__MANDATORY = 1;
	int REFERS_TYPE_FEATURE_COUNT = 2;
	int SESSION_TYPE__NAME = 0;
	int SESSION_TYPE__TABLE_EXTENDS = 1;
	int SESSION_TYPE__CONTEXT_MESSAGES = 2;
	int SESSION_TYPE__GENERATION_DATE = 3;
	int SESSION_TYPE_FEATURE_COUNT = 4;
	/**
	 * In SOURCE_TYPE, FIELD, FUNCTION and NONE are attributes; only HOOK (1) is a reference.
	 */
	int SOURCE_TYPE__FIELD = 0;
	int SOURCE_TYPE__HOOK = 1;
	int SOURCE_TYPE__FUNCTION = 2;
	int SOURCE_TYPE__NONE = 3;
	int SOURCE_TYPE_FEATURE_COUNT = 4;
	int TABLE_EXTENDS_TYPE__TABLE = 0;
	int TABLE_EXTENDS_TYPE__MODEL_VERSION = 1;
	int TABLE_EXTENDS_TYPE_FEATURE_COUNT = 2;
	/**
	 * TABLE_TYPE pairs a NAME attribute with three references: the referenced tables, the context
	 * messages and the drillback.
	 */
	int TABLE_TYPE__NAME = 0;
	int TABLE_TYPE__REFERENCED_TABLES = 1;
	int TABLE_TYPE__CONTEXT_MESSAGES = 2;
	int TABLE_TYPE__DRILLBACK = 3;
	int TABLE_TYPE_FEATURE_COUNT = 4;
	int WHERE_TYPE__FIELD_MAPPINGS = 0;
	int WHERE_TYPE_FEATURE_COUNT = 1;

	/**
	 * Each class accessor is followed by the accessors for its features, in feature-ID order. The
	 * return type, EAttribute or EReference, tells whether a feature holds a plain value or
	 * another model object.
	 */
	EClass getAdditionalFileRefDT();

	EAttribute getAdditionalFileRefDT_Name();

	EAttribute getAdditionalFileRefDT_Id();

	EClass getContextMessagesType();

	EReference getContextMessagesType_ContextMessage();

	EClass getContextMessageType();

	EAttribute getContextMessageType_MessageId();

	EAttribute getContextMessageType_Table();

	EAttribute getContextMessageType_SequenceNumber();

	EReference getContextMessageType_ReferencePath();

	EAttribute getContextMessageType_Hidden();

	EAttribute getContextMessageType_Final();

	EAttribute getContextMessageType_Origin();

	EAttribute getContextMessageType_ManuallyChanged();

	EReference getContextMessageType_Mappings();

	EReference getContextMessageType_ConditionHook();

	EReference getContextMessageType_BeforeMappingHook();

	EReference getContextMessageType_AfterMappingHook();

	EClass getDRAdditionalFile();

	EReference getDRAdditionalFile_Application();

	EAttribute getDRAdditionalFile_Name();

	EAttribute getDRAdditionalFile_Type();

	EAttribute getDRAdditionalFile_Description();

	EAttribute getDRAdditionalFile_Documentation();

	EAttribute getDRAdditionalFile_IsEditable();

	EReference getDRAdditionalFile_FileContent();

	EAttribute getDRAdditionalFile_VersionID();

	EReference getDRAdditionalFile_Version();

	EAttribute getDRAdditionalFile_EditorSaveBatchNr();

	EAttribute getDRAdditionalFile_Keyword1();

	EAttribute getDRAdditionalFile_Keyword2();

	EAttribute getDRAdditionalFile_Keyword3();

	EAttribute getDRAdditionalFile_Id();

	EClass getDrillbackType();

	EAttribute getDrillbackType_Session();

	EReference getDrillbackType_SessionHook();

	EAttribute getDrillbackType_Mode();

	EReference getDrillbackType_ModeHook();

	EAttribute getDrillbackType_SessionIndex();

	EReference getDrillbackType_SessionIndexHook();

	EAttribute getDrillbackType_ManuallyChanged();

	EClass getFieldMappingsType();

	EReference getFieldMappingsType_FieldMapping();

	EClass getFieldMappingType();

	EAttribute getFieldMappingType_FieldFrom();

	EAttribute getFieldMappingType_FieldTo();

	EClass getFileContent();

	EReference getFileContent_FileString();

	EReference getFileContent_InContextImplementationModel();

	EClass getFileString();

	EAttribute getFileString_Position();

	EAttribute getFileString_Base64EncodedString();

	EClass getHookType();

	EAttribute getHookType_Inherit();

	EAttribute getHookType_Override();

	EClass getInContextImplementationModel();

	EReference getInContextImplementationModel_Table();

	EReference getInContextImplementationModel_Session();

	EAttribute getInContextImplementationModel_ManuallyChanged();

	EAttribute getInContextImplementationModel_ChangeDate();

	EAttribute getInContextImplementationModel_ModelVersion();

	EReference getInContextImplementationModel_IncludeHook();

	EReference getInContextImplementationModel_DeclarationHook();

	EReference getInContextImplementationModel_FunctionHook();

	EClass getKeyType();

	EAttribute getKeyType_KeyName();

	EAttribute getKeyType_KeyDescription();

	EClass getMappingsType();

	EReference getMappingsType_Mapping();

	EClass getMappingType();

	EReference getMappingType_Source();

	EAttribute getMappingType_Target();

	EClass getNestedQueryType();

	EReference getNestedQueryType_FieldMappings();

	EClass getReferencedTablesType();

	EReference getReferencedTablesType_ReferencedTable();

	EClass getReferencedTableType();

	EAttribute getReferencedTableType_Name();

	EAttribute getReferencedTableType_Description();

	EAttribute getReferencedTableType_SequenceNumber();

	EAttribute getReferencedTableType_Hidden();

	EReference getReferencedTableType_Refers();

	EReference getReferencedTableType_Where();

	EReference getReferencedTableType_NestedQuery();

	EReference getReferencedTableType_ReadTableHook();

	EAttribute getReferencedTableType_ManuallyChanged();

	EAttribute getReferencedTableType_ModelVersion();

	EClass getReferencePathType();

	EAttribute getReferencePathType_ReferencedTable();

	EAttribute getReferencePathType_SequenceNumber();

	EReference getReferencePathType_Key();

	EReference getReferencePathType_ReferencePath();

	EClass getRefersType();

	EReference getRefersType_FieldMappings();

	EAttribute getRefersType_Mandatory();

	EClass getSessionType();

	EAttribute getSessionType_Name();

	EReference getSessionType_TableExtends();

	EReference getSessionType_ContextMessages();

	EAttribute getSessionType_GenerationDate();

	EClass getSourceType();

	EAttribute getSourceType_Field();

	EReference getSourceType_Hook();

	EAttribute getSourceType_Function();

	EAttribute getSourceType_None();

	EClass getTableExtendsType();

	EAttribute getTableExtendsType_Table();

	EAttribute getTableExtendsType_ModelVersion();

	EClass getTableType();

	EAttribute getTableType_Name();

	EReference getTableType_ReferencedTables();

	EReference getTableType_ContextMessages();

	EReference getTableType_Drillback();

	EClass getWhereType();

	EReference getWhereType_FieldMappings();

	/**
	 * The enum accessors return EEnum, a subtype of EDataType, so both enums can be passed
	 * wherever an EDataType is expected.
	 */
	EEnum getModeType();

	EEnum getOriginType();

	/**
	 * The data type accessors follow classifier IDs 26 to 31 in order.
	 */
	EDataType getAdditionalFileTypeDT();

	EDataType getBase64EncodedStringDT();

	EDataType getIsEditableDT();

	EDataType getIsEditableDTObject();

	EDataType getModeTypeObject();

	EDataType getOriginTypeObject();

	/**
	 * Typed accessor for the factory that belongs to this package.
	 */
	AdditionalFactory getAdditionalFactory();

	/**
	 * Each Literals constant is set when Literals is first used, by calling the matching accessor
	 * on eINSTANCE once; after that, reads are plain field reads. Reading eINSTANCE initializes
	 * AdditionalPackage first, so the package object is ready before any constant is taken. The
	 * constants are grouped and ordered like the accessors above.
	 */
	public interface Literals {
		EClass ADDITIONAL_FILE_REF_DT = eINSTANCE.getAdditionalFileRefDT();

		EAttribute ADDITIONAL_FILE_REF_DT__NAME = eINSTANCE.getAdditionalFileRefDT_Name();

		EAttribute ADDITIONAL_FILE_REF_DT__ID = eINSTANCE.getAdditionalFileRefDT_Id();
		EClass CONTEXT_MESSAGES_TYPE = eINSTANCE.getContextMessagesType();
		EReference CONTEXT_MESSAGES_TYPE__CONTEXT_MESSAGE = eINSTANCE.getContextMessagesType_ContextMessage();
		EClass CONTEXT_MESSAGE_TYPE = eINSTANCE.getContextMessageType();

		EAttribute CONTEXT_MESSAGE_TYPE__MESSAGE_ID = eINSTANCE.getContextMessageType_MessageId();

		EAttribute CONTEXT_MESSAGE_TYPE__TABLE = eINSTANCE.getContextMessageType_Table();
		EAttribute CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER = eINSTANCE.getContextMessageType_SequenceNumber();
		EReference CONTEXT_MESSAGE_TYPE__REFERENCE_PATH = eINSTANCE.getContextMessageType_ReferencePath();

		EAttribute CONTEXT_MESSAGE_TYPE__HIDDEN = eINSTANCE.getContextMessageType_Hidden();

		EAttribute CONTEXT_MESSAGE_TYPE__FINAL = eINSTANCE.getContextMessageType_Final();

		EAttribute CONTEXT_MESSAGE_TYPE__ORIGIN = eINSTANCE.getContextMessageType_Origin();
		EAttribute CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED = eINSTANCE.getContextMessageType_ManuallyChanged();
		EReference CONTEXT_MESSAGE_TYPE__MAPPINGS = eINSTANCE.getContextMessageType_Mappings();

		EReference CONTEXT_MESSAGE_TYPE__CONDITION_HOOK = eINSTANCE.getContextMessageType_ConditionHook();
		EReference CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK = eINSTANCE.getContextMessageType_BeforeMappingHook();
		EReference CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK = eINSTANCE.getContextMessageType_AfterMappingHook();

		EClass DR_ADDITIONAL_FILE = eINSTANCE.getDRAdditionalFile();
		EReference DR_ADDITIONAL_FILE__APPLICATION = eINSTANCE.getDRAdditionalFile_Application();

		EAttribute DR_ADDITIONAL_FILE__NAME = eINSTANCE.getDRAdditionalFile_Name();
		EAttribute DR_ADDITIONAL_FILE__TYPE = eINSTANCE.getDRAdditionalFile_Type();

		EAttribute DR_ADDITIONAL_FILE__DESCRIPTION = eINSTANCE.getDRAdditionalFile_Description();

		EAttribute DR_ADDITIONAL_FILE__DOCUMENTATION = eINSTANCE.getDRAdditionalFile_Documentation();
		EAttribute DR_ADDITIONAL_FILE__IS_EDITABLE = eINSTANCE.getDRAdditionalFile_IsEditable();
		EReference DR_ADDITIONAL_FILE__FILE_CONTENT = eINSTANCE.getDRAdditionalFile_FileContent();
		EAttribute DR_ADDITIONAL_FILE__VERSION_ID = eINSTANCE.getDRAdditionalFile_VersionID();

		EReference DR_ADDITIONAL_FILE__VERSION = eINSTANCE.getDRAdditionalFile_Version();
		EAttribute DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR = eINSTANCE.getDRAdditionalFile_EditorSaveBatchNr();
		EAttribute DR_ADDITIONAL_FILE__KEYWORD1 = eINSTANCE.getDRAdditionalFile_Keyword1();
		EAttribute DR_ADDITIONAL_FILE__KEYWORD2 = eINSTANCE.getDRAdditionalFile_Keyword2();
		EAttribute DR_ADDITIONAL_FILE__KEYWORD3 = eINSTANCE.getDRAdditionalFile_Keyword3();
		EAttribute DR_ADDITIONAL_FILE__ID = eINSTANCE.getDRAdditionalFile_Id();

		EClass DRILLBACK_TYPE = eINSTANCE.getDrillbackType();
		EAttribute DRILLBACK_TYPE__SESSION = eINSTANCE.getDrillbackType_Session();
		EReference DRILLBACK_TYPE__SESSION_HOOK = eINSTANCE.getDrillbackType_SessionHook();
		EAttribute DRILLBACK_TYPE__MODE = eINSTANCE.getDrillbackType_Mode();
		EReference DRILLBACK_TYPE__MODE_HOOK = eINSTANCE.getDrillbackType_ModeHook();
		EAttribute DRILLBACK_TYPE__SESSION_INDEX = eINSTANCE.getDrillbackType_SessionIndex();
		EReference DRILLBACK_TYPE__SESSION_INDEX_HOOK = eINSTANCE.getDrillbackType_SessionIndexHook();
		EAttribute DRILLBACK_TYPE__MANUALLY_CHANGED = eINSTANCE.getDrillbackType_ManuallyChanged();

		EClass FIELD_MAPPINGS_TYPE = eINSTANCE.getFieldMappingsType();
		EReference FIELD_MAPPINGS_TYPE__FIELD_MAPPING = eINSTANCE.getFieldMappingsType_FieldMapping();

		EClass FIELD_MAPPING_TYPE = eINSTANCE.getFieldMappingType();
		EAttribute FIELD_MAPPING_TYPE__FIELD_FROM = eINSTANCE.getFieldMappingType_FieldFrom();
		EAttribute FIELD_MAPPING_TYPE__FIELD_TO = eINSTANCE.getFieldMappingType_FieldTo();

		EClass FILE_CONTENT = eINSTANCE.getFileContent();
		EReference FILE_CONTENT__FILE_STRING = eINSTANCE.getFileContent_FileString();
		EReference FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL = eINSTANCE.getFileContent_InContextImplementationModel();

		EClass FILE_STRING = eINSTANCE.getFileString();
		EAttribute FILE_STRING__POSITION = eINSTANCE.getFileString_Position();
		EAttribute FILE_STRING__BASE64_ENCODED_STRING = eINSTANCE.getFileString_Base64EncodedString();

		EClass HOOK_TYPE = eINSTANCE.getHookType();
		EAttribute HOOK_TYPE__INHERIT = eINSTANCE.getHookType_Inherit();
		EAttribute HOOK_TYPE__OVERRIDE = eINSTANCE.getHookType_Override();

		EClass IN_CONTEXT_IMPLEMENTATION_MODEL = eINSTANCE.getInContextImplementationModel();
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE = eINSTANCE.getInContextImplementationModel_Table();
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION = eINSTANCE.getInContextImplementationModel_Session();
		EAttribute IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED = eINSTANCE.getInContextImplementationModel_ManuallyChanged();
		EAttribute IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE = eINSTANCE.getInContextImplementationModel_ChangeDate();
		EAttribute IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION = eINSTANCE.getInContextImplementationModel_ModelVersion();
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK = eINSTANCE.getInContextImplementationModel_IncludeHook();
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK = eINSTANCE.getInContextImplementationModel_DeclarationHook();
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK = eINSTANCE.getInContextImplementationModel_FunctionHook();
		EClass KEY_TYPE = eINSTANCE.getKeyType();
		EAttribute KEY_TYPE__KEY_NAME = eINSTANCE.getKeyType_KeyName();
		EAttribute KEY_TYPE__KEY_DESCRIPTION = eINSTANCE.getKeyType_KeyDescription();

		EClass MAPPINGS_TYPE = eINSTANCE.getMappingsType();
		EReference MAPPINGS_TYPE__MAPPING = eINSTANCE.getMappingsType_Mapping();

		EClass MAPPING_TYPE = eINSTANCE.getMappingType();
		EReference MAPPING_TYPE__SOURCE = eINSTANCE.getMappingType_Source();
		EAttribute MAPPING_TYPE__TARGET = eINSTANCE.getMappingType_Target();

		EClass NESTED_QUERY_TYPE = eINSTANCE.getNestedQueryType();
		EReference NESTED_QUERY_TYPE__FIELD_MAPPINGS = eINSTANCE.getNestedQueryType_FieldMappings();

		EClass REFERENCED_TABLES_TYPE = eINSTANCE.getReferencedTablesType();
		EReference REFERENCED_TABLES_TYPE__REFERENCED_TABLE = eINSTANCE.getReferencedTablesType_ReferencedTable();

		EClass REFERENCED_TABLE_TYPE = eINSTANCE.getReferencedTableType();
		EAttribute REFERENCED_TABLE_TYPE__NAME = eINSTANCE.getReferencedTableType_Name();
		EAttribute REFERENCED_TABLE_TYPE__DESCRIPTION = eINSTANCE.getReferencedTableType_Description();
		EAttribute REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER = eINSTANCE.getReferencedTableType_SequenceNumber();
		EAttribute REFERENCED_TABLE_TYPE__HIDDEN = eINSTANCE.getReferencedTableType_Hidden();
		EReference REFERENCED_TABLE_TYPE__REFERS = eINSTANCE.getReferencedTableType_Refers();
		EReference REFERENCED_TABLE_TYPE__WHERE = eINSTANCE.getReferencedTableType_Where();
		EReference REFERENCED_TABLE_TYPE__NESTED_QUERY = eINSTANCE.getReferencedTableType_NestedQuery();
		EReference REFERENCED_TABLE_TYPE__READ_TABLE_HOOK = eINSTANCE.getReferencedTableType_ReadTableHook();
		EAttribute REFERENCED_TABLE_TYPE__MANUALLY_CHANGED = eINSTANCE.getReferencedTableType_ManuallyChanged();
		EAttribute REFERENCED_TABLE_TYPE__MODEL_VERSION = eINSTANCE.getReferencedTableType_ModelVersion();

		EClass REFERENCE_PATH_TYPE = eINSTANCE.getReferencePathType();
		EAttribute REFERENCE_PATH_TYPE__REFERENCED_TABLE = eINSTANCE.getReferencePathType_ReferencedTable();
		EAttribute REFERENCE_PATH_TYPE__SEQUENCE_NUMBER = eINSTANCE.getReferencePathType_SequenceNumber();
		EReference REFERENCE_PATH_TYPE__KEY = eINSTANCE.getReferencePathType_Key();
		EReference REFERENCE_PATH_TYPE__REFERENCE_PATH = eINSTANCE.getReferencePathType_ReferencePath();
		EClass REFERS_TYPE = eINSTANCE.getRefersType();
		EReference REFERS_TYPE__FIELD_MAPPINGS = eINSTANCE.getRefersType_FieldMappings();
		EAttribute REFERS_TYPE__MANDATORY = eINSTANCE.getRefersType_Mandatory();

		EClass SESSION_TYPE = eINSTANCE.getSessionType();
		EAttribute SESSION_TYPE__NAME = eINSTANCE.getSessionType_Name();
		EReference SESSION_TYPE__TABLE_EXTENDS = eINSTANCE.getSessionType_TableExtends();
		EReference SESSION_TYPE__CONTEXT_MESSAGES = eINSTANCE.getSessionType_ContextMessages();
		EAttribute SESSION_TYPE__GENERATION_DATE = eINSTANCE.getSessionType_GenerationDate();

		EClass SOURCE_TYPE = eINSTANCE.getSourceType();
		EAttribute SOURCE_TYPE__FIELD = eINSTANCE.getSourceType_Field();
		EReference SOURCE_TYPE__HOOK = eINSTANCE.getSourceType_Hook();
		EAttribute SOURCE_TYPE__FUNCTION = eINSTANCE.getSourceType_Function();
		EAttribute SOURCE_TYPE__NONE = eINSTANCE.getSourceType_None();

		EClass TABLE_EXTENDS_TYPE = eINSTANCE.getTableExtendsType();
		EAttribute TABLE_EXTENDS_TYPE__TABLE = eINSTANCE.getTableExtendsType_Table();
		EAttribute TABLE_EXTENDS_TYPE__MODEL_VERSION = eINSTANCE.getTableExtendsType_ModelVersion();

		EClass TABLE_TYPE = eINSTANCE.getTableType();
		EAttribute TABLE_TYPE__NAME = eINSTANCE.getTableType_Name();
		EReference TABLE_TYPE__REFERENCED_TABLES = eINSTANCE.getTableType_ReferencedTables();
		EReference TABLE_TYPE__CONTEXT_MESSAGES = eINSTANCE.getTableType_ContextMessages();
		EReference TABLE_TYPE__DRILLBACK = eINSTANCE.getTableType_Drillback();

		EClass WHERE_TYPE = eINSTANCE.getWhereType();
		EReference WHERE_TYPE__FIELD_MAPPINGS = eINSTANCE.getWhereType_FieldMappings();
		/**
		 * Enums and data types come last here, matching classifier IDs 24 to 31.
		 */
		EEnum MODE_TYPE = eINSTANCE.getModeType();
		EEnum ORIGIN_TYPE = eINSTANCE.getOriginType();
		EDataType ADDITIONAL_FILE_TYPE_DT = eINSTANCE.getAdditionalFileTypeDT();
		EDataType BASE64_ENCODED_STRING_DT = eINSTANCE.getBase64EncodedStringDT();
		EDataType IS_EDITABLE_DT = eINSTANCE.getIsEditableDT();
		EDataType IS_EDITABLE_DT_OBJECT = eINSTANCE.getIsEditableDTObject();
		EDataType MODE_TYPE_OBJECT = eINSTANCE.getModeTypeObject();
		EDataType ORIGIN_TYPE_OBJECT = eINSTANCE.getOriginTypeObject();
	}
}
