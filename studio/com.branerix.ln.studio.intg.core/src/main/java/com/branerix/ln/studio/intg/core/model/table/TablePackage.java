/*
 * Describes an EMF metamodel for database tables with ten classifiers: column, index, index
 * column, interaction point, table, table relationship, relationship column, and the column,
 * interaction-point and table reference holders. Each classifier gets a numeric classifier ID, a
 * contiguous run of feature IDs ending in a FEATURE_COUNT, accessors for its EClass and for each
 * EAttribute or EReference, and matching constants in Literals. Everything is reached through the
 * single eINSTANCE, which TablePackageImpl.init() builds when this interface is first initialized.
 * Literals reads its values from that instance, so touching Literals also forces that
 * initialization.
 */
package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.model.table.impl.TablePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Constants are grouped per classifier: first the classifier's own ID, then one ID per feature
 * starting at 0, then a FEATURE_COUNT equal to the last feature ID plus one. Because each run is
 * contiguous, inserting or moving a feature means renumbering every later ID of that classifier
 * and its count. The getter and the Literals constant for that feature then need to move as well.
 */
public interface TablePackage extends EPackage {
 
	/**
	 * Short name of the package, kept with the namespace URI and prefix as the package's identity
	 * constants.
	 */
	public static final String eNAME = "table";

	/**
	 * Namespace URI identifying this package. In EMF it is the key that matches serialized content
	 * and registry entries to the package, so existing models depend on it staying the same.
	 */
	public static final String eNS_URI = "http://www.ssaglobal.com/businessinterface/repository/table";

	public static final String eNS_PREFIX = "";

	/**
	 * Singleton package instance, obtained from TablePackageImpl.init() during interface
	 * initialization. Every getter below and every constant in Literals is read from this
	 * instance.
	 */
	public static final TablePackage eINSTANCE = TablePackageImpl.init();

	/** Meta Object Ids **/
	public static final int COLUMN = 0;
	/**
	 * Column feature IDs run from name at 0 to id at 10, so COLUMN_FEATURE_COUNT is 10 + 1 = 11.
	 * Datatype (2) and version (9) are references and the rest are attributes, as the getter
	 * return types below show.
	 */
	public static final int COLUMN__NAME = 0;
	public static final int COLUMN__DESCRIPTION = 1;
	public static final int COLUMN__DATATYPE = 2;
	public static final int COLUMN__POSITION = 3;
	public static final int COLUMN__DEFAULT_VALUE = 4;
	public static final int COLUMN__IS_PRIMARY_KEY = 5;
	public static final int COLUMN__IS_MANDATORY = 6;
	public static final int COLUMN__DOCUMENTATION = 7;
	public static final int COLUMN__VERSION_ID = 8;
	public static final int COLUMN__VERSION = 9;
	public static final int COLUMN__ID = 10;
	public static final int COLUMN_FEATURE_COUNT = 11;
	
	/**
	 * Classifier ID 1. The column reference holder has just two features, the string value (0) and
	 * the idref reference (1), giving a count of 2. The interaction-point and table holders use
	 * the same two-feature layout.
	 */
	public static final int COLUMN_REF_DT = 1;
	public static final int COLUMN_REF_DT__VALUE = 0;
	public static final int COLUMN_REF_DT__IDREF = 1;
	public static final int COLUMN_REF_DT_FEATURE_COUNT = 2;

	/**
	 * Index features run 0 to 8. INDEX__INDEX_COLUMN (5) is the reference to the index's
	 * IndexColumn entries, and version ID, version and id follow it at 6 to 8.
	 */
	public static final int INDEX = 2;
	public static final int INDEX__NAME = 0;
	public static final int INDEX__DESCRIPTION = 1;
	public static final int INDEX__IS_UNIQUE = 2;
	public static final int INDEX__IS_PRIMARY_KEY = 3;
	public static final int INDEX__DOCUMENTATION = 4;
	public static final int INDEX__INDEX_COLUMN = 5;
	public static final int INDEX__VERSION_ID = 6;
	public static final int INDEX__VERSION = 7;
	public static final int INDEX__ID = 8;
	public static final int INDEX_FEATURE_COUNT = 9;
	
	/**
	 * For IndexColumn, column (1) is a reference while position (0) and sorting order (2) are
	 * attributes, for a count of 7.
	 */
	public static final int INDEX_COLUMN = 3;
	public static final int INDEX_COLUMN__POSITION = 0;
	public static final int INDEX_COLUMN__COLUMN = 1;
	public static final int INDEX_COLUMN__SORTING_ORDER = 2;
	public static final int INDEX_COLUMN__DOCUMENTATION = 3;
	public static final int INDEX_COLUMN__VERSION_ID = 4;
	public static final int INDEX_COLUMN__VERSION = 5;
	public static final int INDEX_COLUMN__ID = 6;
	public static final int INDEX_COLUMN_FEATURE_COUNT = 7;
	
	/**
	 * InteractionPoint has ten features. Like Column it holds a datatype reference at 2, but has
	 * action (4) and additional instructions (5) where Column has position, primary-key and
	 * mandatory flags.
	 */
	public static final int INTERACTION_POINT = 4;
	public static final int INTERACTION_POINT__NAME = 0;
	public static final int INTERACTION_POINT__DESCRIPTION = 1;
	public static final int INTERACTION_POINT__DATATYPE = 2;
	public static final int INTERACTION_POINT__DEFAULT_VALUE = 3;
	public static final int INTERACTION_POINT__ACTION = 4;
	public static final int INTERACTION_POINT__ADDITIONAL_INSTRUCTIONS = 5;
	public static final int INTERACTION_POINT__DOCUMENTATION = 6;
	public static final int INTERACTION_POINT__VERSION_ID = 7;
	public static final int INTERACTION_POINT__VERSION = 8;
	public static final int INTERACTION_POINT__ID = 9;
	public static final int INTERACTION_POINT_FEATURE_COUNT = 10;
	
	public static final int INTERACTION_POINT_REF_DT = 5;
	public static final int INTERACTION_POINT_REF_DT__VALUE = 0;
	public static final int INTERACTION_POINT_REF_DT__IDREF = 1;
	public static final int INTERACTION_POINT_REF_DT_FEATURE_COUNT = 2;
	
	/**
	 * Table is the only classifier whose feature 0 is not a name. Application comes first, so
	 * TABLE__NAME is 1 and every later ID sits one higher than in a name-first layout.
	 */
	public static final int TABLE = 6;
	public static final int TABLE__APPLICATION = 0;
	public static final int TABLE__NAME = 1;
	public static final int TABLE__DESCRIPTION = 2;
	public static final int TABLE__TYPE = 3;
	public static final int TABLE__IS_READ_ONLY = 4;
	public static final int TABLE__QUERY = 5;
	public static final int TABLE__BASE = 6;
	public static final int TABLE__DOCUMENTATION = 7;
	/**
	 * Column, table relationship, index and interaction point (8 to 11) are references from a
	 * table to its parts. Base (6) and source (12) are its other references.
	 */
	public static final int TABLE__COLUMN = 8;
	public static final int TABLE__TABLE_RELATIONSHIP = 9;
	public static final int TABLE__INDEX = 10;
	public static final int TABLE__INTERACTION_POINT = 11;
	public static final int TABLE__SOURCE = 12;
	public static final int TABLE__VERSION_ID = 13;
	public static final int TABLE__VERSION = 14;
	public static final int TABLE__ID = 15;
	/**
	 * Schema version exists only on Table. At 16 it is the last feature, giving
	 * TABLE_FEATURE_COUNT 17, the largest count in the package.
	 */
	public static final int TABLE__SCHEMA_VERSION = 16;
	public static final int TABLE_FEATURE_COUNT = 17;

	public static final int TABLE_REF_DT = 7;
	public static final int TABLE_REF_DT__VALUE = 0;
	public static final int TABLE_REF_DT__IDREF = 1;
	public static final int TABLE_REF_DT_FEATURE_COUNT = 2;
		
	public static final int TABLE_RELATIONSHIP = 8;
	public static final int TABLE_RELATIONSHIP__NAME = 0;
	public static final int TABLE_RELATIONSHIP__DESCRIPTION = 1;
	public static final int TABLE_RELATIONSHIP__POSITION = 2;
	public static final int TABLE_RELATIONSHIP__TYPE = 3;
	/**
	 * Referential integrity check, update rule and delete rule (4 to 6) are attributes.
	 * TableRelationship types the two rules as ReferenceRuleDT and gives all three unset and isSet
	 * methods.
	 */
	public static final int TABLE_RELATIONSHIP__REFERENTIAL_INTEGRITY_CHECK = 4;
	public static final int TABLE_RELATIONSHIP__UPDATE_RULE = 5;
	public static final int TABLE_RELATIONSHIP__DELETE_RULE = 6;
	public static final int TABLE_RELATIONSHIP__DOCUMENTATION = 7;
	public static final int TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN = 8;
	/**
	 * A relationship has two table references, to-table (9) and table (10). TableRelationship
	 * types the first as a TableRefDT holder and the second as a Table.
	 */
	public static final int TABLE_RELATIONSHIP__TO_TABLE = 9;
	public static final int TABLE_RELATIONSHIP__TABLE = 10;
	public static final int TABLE_RELATIONSHIP__VERSION_ID = 11;
	public static final int TABLE_RELATIONSHIP__VERSION = 12;
	public static final int TABLE_RELATIONSHIP__ID = 13;
	public static final int TABLE_RELATIONSHIP_FEATURE_COUNT = 14;
		
	/**
	 * Relationship-column features are from (0) and to (1), both references, then documentation,
	 * version ID, version and id, for a count of 6.
	 */
	public static final int TABLE_RELATIONSHIP_COLUMN = 9;
	public static final int TABLE_RELATIONSHIP_COLUMN__FROM = 0;
	public static final int TABLE_RELATIONSHIP_COLUMN__TO = 1;
	public static final int TABLE_RELATIONSHIP_COLUMN__DOCUMENTATION = 2;
	public static final int TABLE_RELATIONSHIP_COLUMN__VERSION_ID = 3;
	public static final int TABLE_RELATIONSHIP_COLUMN__VERSION = 4;
	public static final int TABLE_RELATIONSHIP_COLUMN__ID = 5;
	public static final int TABLE_RELATIONSHIP_COLUMN_FEATURE_COUNT = 6;
	
	
	/** Meta Objects **/
	public EClass getColumn();
	/**
	 * Meta-object accessors return the EClass of each classifier and the EAttribute or EReference
	 * of each feature. Within each classifier they follow the same order as the feature IDs above.
	 */
	public EAttribute getColumn_Name();
	public EAttribute getColumn_Description();
	public EReference getColumn_Datatype();
	public EAttribute getColumn_Position();
	public EAttribute getColumn_DefaultValue();
	public EAttribute getColumn_IsPrimaryKey();
	public EAttribute getColumn_IsMandatory();
	public EAttribute getColumn_Documentation();
	public EAttribute getColumn_VersionID();
	public EReference getColumn_Version();
	public EAttribute getColumn_Id();
	
	/**
	 * As in the other two holder classifiers, value is an attribute and idref a reference.
	 */
	public EClass getColumnRefDT();
	public EAttribute getColumnRefDT_Value();
	public EReference getColumnRefDT_Idref();
	
	
	public EClass getIndex();
	public EAttribute getIndex_Name();
	public EAttribute getIndex_Description();
	public EAttribute getIndex_IsUnique();
	public EAttribute getIndex_IsPrimaryKey();
	public EAttribute getIndex_Documentation();
	public EReference getIndex_IndexColumn();
	public EAttribute getIndex_VersionID();
	public EReference getIndex_Version();
	public EAttribute getIndex_Id();
	
	public EClass getIndexColumn();
	public EAttribute getIndexColumn_Position();
	public EReference getIndexColumn_Column();
	public EAttribute getIndexColumn_SortingOrder();
	public EAttribute getIndexColumn_Documentation();
	public EAttribute getIndexColumn_VersionID();
	public EReference getIndexColumn_Version();
	public EAttribute getIndexColumn_Id();
	
	public EClass getInteractionPoint();
	public EAttribute getInteractionPoint_Name();
	public EAttribute getInteractionPoint_Description();
	public EReference getInteractionPoint_Datatype();
	public EAttribute getInteractionPoint_DefaultValue();
	public EAttribute getInteractionPoint_Action();
	public EAttribute getInteractionPoint_AdditionalInstructions();
	public EAttribute getInteractionPoint_Documentation();
	public EAttribute getInteractionPoint_VersionID();
	public EReference getInteractionPoint_Version();
	public EAttribute getInteractionPoint_Id();
	
	public EClass getInteractionPointRefDT();
	public EAttribute getInteractionPointRefDT_Value();
	public EReference getInteractionPointRefDT_Idref();
	
	public EClass getTable();
	public EReference getTable_Application();
	public EAttribute getTable_Name();
	public EAttribute getTable_Description();
	public EAttribute getTable_Type();
	public EAttribute getTable_IsReadOnly();
	public EAttribute getTable_Query();
	public EReference getTable_Base();
	public EAttribute getTable_Documentation();
	public EReference getTable_Column();
	public EReference getTable_TableRelationship();
	public EReference getTable_Index();
	public EReference getTable_InteractionPoint();
	public EReference getTable_Source();
	public EAttribute getTable_VersionID();
	public EReference getTable_Version();
	public EAttribute getTable_Id();
	public EAttribute getTable_SchemaVersion();
	
	
	public EClass getTableRefDT();
	public EAttribute getTableRefDT_Value();
	public EReference getTableRefDT_Idref();
		
	public EClass getTableRelationship();
	public EAttribute getTableRelationship_Name();
	public EAttribute getTableRelationship_Description();
	public EAttribute getTableRelationship_Position();
	public EAttribute getTableRelationship_Type();
	public EAttribute getTableRelationship_ReferentialIntegrityCheck();
	public EAttribute getTableRelationship_UpdateRule();
	public EAttribute getTableRelationship_DeleteRule();
	public EAttribute getTableRelationship_Documentation();
	public EReference getTableRelationship_TableRelationshipColumn();
	public EReference getTableRelationship_ToTable();
	public EReference getTableRelationship_Table();
	public EAttribute getTableRelationship_VersionID();
	public EReference getTableRelationship_Version();
	public EAttribute getTableRelationship_Id();
		
	public EClass getTableRelationshipColumn();
	public EReference getTableRelationshipColumn_From();
	public EReference getTableRelationshipColumn_To();
	public EAttribute getTableRelationshipColumn_Documentation();
	public EAttribute getTableRelationshipColumn_VersionID();
	public EReference getTableRelationshipColumn_Version();
	public EAttribute getTableRelationshipColumn_Id();
	
	/**
	 * Factory tied to this package, the usual EMF route for creating objects of these classes.
	 */
	public TableFactory getTableFactory();

	/**
	 * Each constant is captured once, during class initialization, by calling the matching getter
	 * on eINSTANCE. The first access to any constant here therefore makes TablePackage, and with
	 * it TablePackageImpl.init(), run first. Afterwards the constants keep whatever the getters
	 * returned at that moment and never re-read the package.
	 */
	public interface Literals {

		/**
		 * Literals.
		 **/

		public static final EClass COLUMN = eINSTANCE.getColumn();
		/**
		 * Each constant here shares its name with an int ID in TablePackage but holds the meta
		 * object instead. Inside Literals the bare name means the meta object, so write
		 * TablePackage.COLUMN or Literals.COLUMN wherever both are in scope.
		 */
		public static final EAttribute COLUMN__NAME = eINSTANCE.getColumn_Name();
		public static final EAttribute COLUMN__DESCRIPTION = eINSTANCE.getColumn_Description();
		public static final EReference COLUMN__DATATYPE = eINSTANCE.getColumn_Datatype();
		public static final EAttribute COLUMN__POSITION = eINSTANCE.getColumn_Position();
		public static final EAttribute COLUMN__DEFAULT_VALUE = eINSTANCE.getColumn_DefaultValue();
		public static final EAttribute COLUMN__IS_PRIMARY_KEY = eINSTANCE.getColumn_IsPrimaryKey();
		public static final EAttribute COLUMN__IS_MANDATORY = eINSTANCE.getColumn_IsMandatory();
		public static final EAttribute COLUMN__DOCUMENTATION = eINSTANCE.getColumn_Documentation();
		public static final EAttribute COLUMN__VERSION_ID = eINSTANCE.getColumn_VersionID();
		public static final EReference COLUMN__VERSION = eINSTANCE.getColumn_Version();
		public static final EAttribute COLUMN__ID = eINSTANCE.getColumn_Id();

		public static final EClass COLUMN_REF_DT = eINSTANCE.getColumnRefDT();
		public static final EAttribute COLUMN_REF_DT__VALUE = eINSTANCE.getColumnRefDT_Value();
		public static final EReference COLUMN_REF_DT__IDREF = eINSTANCE.getColumnRefDT_Idref();
		
		
		public static final EClass INDEX = eINSTANCE.getIndex();
		public static final EAttribute INDEX__NAME = eINSTANCE.getIndex_Name();
		public static final EAttribute INDEX__DESCRIPTION = eINSTANCE.getIndex_Description();
		public static final EAttribute INDEX__IS_UNIQUE = eINSTANCE.getIndex_IsUnique();
		public static final EAttribute INDEX__IS_PRIMARY_KEY = eINSTANCE.getIndex_IsPrimaryKey();
		public static final EAttribute INDEX__DOCUMENTATION = eINSTANCE.getIndex_Documentation();
		public static final EReference INDEX__INDEX_COLUMN = eINSTANCE.getIndex_IndexColumn();
		public static final EAttribute INDEX__VERSION_ID = eINSTANCE.getIndex_VersionID();
		public static final EReference INDEX__VERSION = eINSTANCE.getIndex_Version();
		public static final EAttribute INDEX__ID = eINSTANCE.getIndex_Id();
		
		public static final EClass INDEX_COLUMN = eINSTANCE.getIndexColumn();
		public static final EAttribute INDEX_COLUMN__POSITION = eINSTANCE.getIndexColumn_Position();
		public static final EReference INDEX_COLUMN__COLUMN = eINSTANCE.getIndexColumn_Column();
		public static final EAttribute INDEX_COLUMN__SORTING_ORDER = eINSTANCE.getIndexColumn_SortingOrder();
		public static final EAttribute INDEX_COLUMN__DOCUMENTATION = eINSTANCE.getIndexColumn_Documentation();
		public static final EAttribute INDEX_COLUMN__VERSION_ID = eINSTANCE.getIndexColumn_VersionID();
		public static final EReference INDEX_COLUMN__VERSION = eINSTANCE.getIndexColumn_Version();
		public static final EAttribute INDEX_COLUMN__ID = eINSTANCE.getIndexColumn_Id();
		
		
		public static final EClass INTERACTION_POINT = eINSTANCE.getInteractionPoint();
		public static final EAttribute INTERACTION_POINT__NAME = eINSTANCE.getInteractionPoint_Name();
		public static final EAttribute INTERACTION_POINT__DESCRIPTION = eINSTANCE.getInteractionPoint_Description();
		public static final EReference INTERACTION_POINT__DATATYPE = eINSTANCE.getInteractionPoint_Datatype();
		public static final EAttribute INTERACTION_POINT__DEFAULT_VALUE = eINSTANCE.getInteractionPoint_DefaultValue();
		public static final EAttribute INTERACTION_POINT__ACTION = eINSTANCE.getInteractionPoint_Action();
		public static final EAttribute INTERACTION_POINT__ADDITIONAL_INSTRUCTIONS = eINSTANCE
				.getInteractionPoint_AdditionalInstructions();
		public static final EAttribute INTERACTION_POINT__DOCUMENTATION = eINSTANCE.getInteractionPoint_Documentation();
		public static final EAttribute INTERACTION_POINT__VERSION_ID = eINSTANCE.getInteractionPoint_VersionID();
		public static final EReference INTERACTION_POINT__VERSION = eINSTANCE.getInteractionPoint_Version();
		public static final EAttribute INTERACTION_POINT__ID = eINSTANCE.getInteractionPoint_Id();
		
		public static final EClass INTERACTION_POINT_REF_DT = eINSTANCE.getInteractionPointRefDT();
		public static final EAttribute INTERACTION_POINT_REF_DT__VALUE = eINSTANCE.getInteractionPointRefDT_Value();
		public static final EReference INTERACTION_POINT_REF_DT__IDREF = eINSTANCE.getInteractionPointRefDT_Idref();
		
		/**
		 * Table literals cover feature IDs 0 to 16 in the same order as the int constants, with
		 * application first.
		 */
		public static final EClass TABLE = eINSTANCE.getTable();
		public static final EReference TABLE__APPLICATION = eINSTANCE.getTable_Application();
		public static final EAttribute TABLE__NAME = eINSTANCE.getTable_Name();
		public static final EAttribute TABLE__DESCRIPTION = eINSTANCE.getTable_Description();
		public static final EAttribute TABLE__TYPE = eINSTANCE.getTable_Type();
		public static final EAttribute TABLE__IS_READ_ONLY = eINSTANCE.getTable_IsReadOnly();
		public static final EAttribute TABLE__QUERY = eINSTANCE.getTable_Query();
		public static final EReference TABLE__BASE = eINSTANCE.getTable_Base();
		public static final EAttribute TABLE__DOCUMENTATION = eINSTANCE.getTable_Documentation();
		public static final EReference TABLE__COLUMN = eINSTANCE.getTable_Column();
		public static final EReference TABLE__TABLE_RELATIONSHIP = eINSTANCE.getTable_TableRelationship();
		public static final EReference TABLE__INDEX = eINSTANCE.getTable_Index();
		public static final EReference TABLE__INTERACTION_POINT = eINSTANCE.getTable_InteractionPoint();
		public static final EReference TABLE__SOURCE = eINSTANCE.getTable_Source();
		public static final EAttribute TABLE__VERSION_ID = eINSTANCE.getTable_VersionID();
		public static final EReference TABLE__VERSION = eINSTANCE.getTable_Version();
		public static final EAttribute TABLE__ID = eINSTANCE.getTable_Id();
		public static final EAttribute TABLE__SCHEMA_VERSION = eINSTANCE.getTable_SchemaVersion();
		
		public static final EClass TABLE_REF_DT = eINSTANCE.getTableRefDT();
		public static final EAttribute TABLE_REF_DT__VALUE =  eINSTANCE.getTableRefDT_Value();
		public static final EReference TABLE_REF_DT__IDREF = eINSTANCE.getTableRefDT_Idref();
		
		
		public static final EClass TABLE_RELATIONSHIP = eINSTANCE.getTableRelationship();
		public static final EAttribute TABLE_RELATIONSHIP__NAME = eINSTANCE.getTableRelationship_Name();
		public static final EAttribute TABLE_RELATIONSHIP__DESCRIPTION = eINSTANCE.getTableRelationship_Description();
		public static final EAttribute TABLE_RELATIONSHIP__POSITION = eINSTANCE.getTableRelationship_Position();
		public static final EAttribute TABLE_RELATIONSHIP__TYPE = eINSTANCE.getTableRelationship_Type();
		public static final EAttribute TABLE_RELATIONSHIP__REFERENTIAL_INTEGRITY_CHECK = eINSTANCE
				.getTableRelationship_ReferentialIntegrityCheck();
		public static final EAttribute TABLE_RELATIONSHIP__UPDATE_RULE = eINSTANCE.getTableRelationship_UpdateRule();
		public static final EAttribute TABLE_RELATIONSHIP__DELETE_RULE = eINSTANCE.getTableRelationship_DeleteRule();
		public static final EAttribute TABLE_RELATIONSHIP__DOCUMENTATION = eINSTANCE.getTableRelationship_Documentation();
		public static final EReference TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN = eINSTANCE
				.getTableRelationship_TableRelationshipColumn();
		public static final EReference TABLE_RELATIONSHIP__TO_TABLE = eINSTANCE.getTableRelationship_ToTable();
		public static final EReference TABLE_RELATIONSHIP__TABLE = eINSTANCE.getTableRelationship_Table();
		public static final EAttribute TABLE_RELATIONSHIP__VERSION_ID = eINSTANCE.getTableRelationship_VersionID();
		public static final EReference TABLE_RELATIONSHIP__VERSION = eINSTANCE.getTableRelationship_Version();
		public static final EAttribute TABLE_RELATIONSHIP__ID = eINSTANCE.getTableRelationship_Id();
		
		/**
		 * Last group. Counting the groups shows one Literals constant for every classifier and
		 * feature that has an int ID; the FEATURE_COUNT values have none.
		 */
		public static final EClass TABLE_RELATIONSHIP_COLUMN = eINSTANCE.getTableRelationshipColumn();
		public static final EReference TABLE_RELATIONSHIP_COLUMN__FROM = eINSTANCE.getTableRelationshipColumn_From();
		public static final EReference TABLE_RELATIONSHIP_COLUMN__TO = eINSTANCE.getTableRelationshipColumn_To();
		public static final EAttribute TABLE_RELATIONSHIP_COLUMN__DOCUMENTATION = eINSTANCE
				.getTableRelationshipColumn_Documentation();
		public static final EAttribute TABLE_RELATIONSHIP_COLUMN__VERSION_ID = eINSTANCE.getTableRelationshipColumn_VersionID();
		public static final EReference TABLE_RELATIONSHIP_COLUMN__VERSION = eINSTANCE.getTableRelationshipColumn_Version();
		public static final EAttribute TABLE_RELATIONSHIP_COLUMN__ID = eINSTANCE.getTableRelationshipColumn_Id();
				
	}
}
