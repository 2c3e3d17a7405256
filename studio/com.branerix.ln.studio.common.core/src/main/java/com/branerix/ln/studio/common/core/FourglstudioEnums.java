/*
 * Holds the studio's fixed value lists as nested enums. Each enum pairs a constant with a short
 * stored code (a numeric or lower-case string) and a display label, and a few also carry a
 * template name, a file extension or a command group. No state is shared or mutable: every field
 * is final and is set once by its enum's private constructor. Conversions between code, label and
 * constant go through small lookups that scan values() in declaration order. These lookups differ
 * in case sensitivity, in whether they stop at the first match, and in whether a miss gives null,
 * "" or "0", so check each one before reusing it.
 */
package com.branerix.ln.studio.common.core;

/**
 * Serves only as a namespace. It declares no fields or methods of its own, and nested enums are
 * implicitly static, so none of them needs an outer instance.
 */
public class FourglstudioEnums {

	/**
	 * Holds no code or label, so the only forms callers get are the constant itself, name() and
	 * ordinal(): Down is 0 and Up is 1.
	 */
	public static enum Direction {
		Down, Up;
	}

	/**
	 * Each label is spelled exactly like its constant name, so getItemName() and name() return the
	 * same text, for example "True" for True.
	 */
	public static enum BooleanType {
		False("False"), True("True");

		private final String itemName;

		private BooleanType(String itemName) {
			this.itemName = itemName;
		}

		public String getItemName() {
			return itemName;
		}

	}

	/**
	 * Constants are listed alphabetically, so values() and ordinal() follow that order rather than
	 * the order of the codes. The item index is the short lower-case code (for example "progress"
	 * for InProgress), and the item name is the label shown to users.
	 */
	public static enum SolutionStatus {

		Completed("completed", "Completed"), DependenciesDefined("dependencies", "Dependencies defined"),

		Exported("exported", "Exported"), InProgress("progress", "In progress"), Released("released", "Released"), Solved(
				"solved", "Solved");

		private final String itemIndex;
		private final String itemName;

		private SolutionStatus(final String itemIndex, final String itemName) {
			this.itemName = itemName;
			this.itemIndex = itemIndex;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Maps a stored code ("allInOne", "none", "specified") to a label. The two single-argument
	 * lookups convert in either direction without regard to case.
	 */
	public static enum TableRelationType {

        All("allInOne", "All Fields"), None("none", "No Relations"), Specified("specified", "Specified Relations");

        private final String index;
        private final String itemDescription;

        private TableRelationType(String index, String itemDescription) {
           this.index = index;
           this.itemDescription = itemDescription;
        }

        public String getIndex() {
           return index;
        }
        
        /**
         * An instance method that ignores the constant it is called on: it scans every constant
         * and keeps the code of the last one whose description matches, ignoring case. For
         * example, None.getIndex("all fields") returns "allInOne". A miss, including a null
         * argument (equalsIgnoreCase(null) is false), returns "".
         */
        public String getIndex(String description) {
           String relationIndex = "";
           for (TableRelationType fca : values()) {
              if (fca.getItemDescription().equalsIgnoreCase(description)) {
                 relationIndex = fca.getIndex();
              }
           }
           return relationIndex;
        }
        
        public String getItemDescription() {
           return itemDescription;
        }
        
        /**
         * The reverse of getIndex(String), and it also ignores its receiver.
         * All.getItemDescription("NONE") returns "No Relations" because the match ignores case. An
         * unknown or null code gives "".
         */
        public String getItemDescription(String index) {
           String relationTypeText = "";
           for (TableRelationType fca : values()) {
              if (fca.getIndex().equalsIgnoreCase(index)) {
                 relationTypeText = fca.getItemDescription();
              }
           }
           return relationTypeText;
        }
     }

	/**
	 * Carries no data. Many of its constant names match enums in this class, such as BooleanType,
	 * SolutionStatus and WindowType, but nothing here links a constant to the enum of the same
	 * name. Ordinals follow the listed order, so inserting a constant shifts every later ordinal.
	 */
	public static enum ComboBoxType{
		Alignment, AuthorizationGroup,BooleanType,ColumnDeleteMode, ColumnReferenceMode,ColumnUpdateMode,  CommandType, ComponentType,  ContextMessageMappingType,Conversion, DalType,  DataType, DeliveryComponentType, DependencyType, DocumentationType , Dummy, FontSize, FormCommandActivation, FormCommandAvailability,   FormCommandCategory, FormCommandExecute, FormCommandShortcut, FormCommandStartMode,FormCommandType, FormFieldLabelPosition, FormFieldType, KindOfSession, LabelContextType, LayoutType, LibraryType, 
		MenuFieldType,MessageType,ModuleType,MultiColumns,QuestionSeverity, ReportType, RoundingMethod, ScriptTemplateType, ScriptType, SessionCommand, SessionStatus, SessionType, SolutionStatus, SortModeType, StandardCommandGroup, StandardScript, StartCommandType, TableReferenceType, TableRelationType, WindowType,WindowsControl,
		WorkflowEnabled, ZoomType
	}

	/**
	 * Keeps only a label per constant, so there is no separate code; the constant name or the
	 * label is the only text form.
	 */
	public static enum CommandType
	{
		Form("Form Command"),
		Not("Not Applicable"),
		Standard("Standard Command");

		private final String itemName;

		private CommandType(String itemName){
			this.itemName=itemName;
		}

		public String getItemName() {
			return itemName;
		}
	}
	
	/**
	 * Written without the static keyword, which makes no difference because nested enums are
	 * implicitly static. itemName repeats the constant name ("relnotes", "techdoc"), index is 1 or
	 * 2, and itemDescription is the user label.
	 */
	public enum DocumentationType
	{
	  relnotes(1, "relnotes", "Release notes"),
	  techdoc(2, "techdoc", "Technical documentation");
	  
	  private final int index;
	  private final String itemName;
	  private final String itemDescription;
	  
	  private DocumentationType(int index, String itemName, String itemDescription)
	  {
	    this.index = index;
	    this.itemName = itemName;
	    this.itemDescription = itemDescription;
	  }

     public int getIndex() {
        return index;
     }

     public String getItemDescription() {
        return itemDescription;
     }

     public String getItemName() {
        return itemName;
     }
	}
	
	/**
	 * The int constants 1 to 14 are the same numbers that DataType stores as strings; for example,
	 * STRING_MB is 11 here and DataType.MultiByte has code "11". The labels do not all match in
	 * case: "Multibyte String" here, "MultiByte String" there.
	 */
	public static enum DomainDataType
	{
	  BLOB(14, "blob", "Binary Large Object"),
	  BYTE(1, "byte", "Byte"),
	  DATE(9, "date", "Date"),
	  DOUBLE(5, "double", "Double"),
	  ENUMERATED(7, "enumerated", "Enumerated"),
	  FLOAT(4, "float", "Float"),
	  INTEGER(2, "integer", "Integer"),
	  LONG(3, "long", "Long"),
	  RAW(13, "raw", "Raw"),
	  SET(8, "set", "Set"),
	  STRING(6, "string", "String"),
	  STRING_MB(11, "string.mb", "Multibyte String"),
	  TEXT(10, "text", "Text"),
	  UTC_DATE(12, "utc_date", "UTC Date/Time");

	  private final int constant;
     /**
      * This field is separate from Enum.name(): getName() on STRING_MB returns "string.mb", while
      * name() returns "STRING_MB".
      */
     private final String name;
	  private final String description;

	  /**
	   * Matches the description exactly and with case, and returns the first hit.
	   * findByDescription("UTC Date/Time") gives UTC_DATE, while "utc date/time" or null gives
	   * null.
	   */
	  public static DomainDataType findByDescription(String description) {
	     for (DomainDataType type : values()) {
	        if (type.description.equals(description)) {
	           return type;
	        }
	     }
	     return null;
	  }
	  
	  private DomainDataType(int constant, String name, String description)
	  {
	    this.constant = constant;
	    this.name = name;
	    this.description = description;
	  }

     public int getConstant() {
        return constant;
     }

     public String getDescription() {
        return description;
     }

     public String getName() {
        return name;
     }
	}

	/**
	 * The item index is the short component code used for deliverables (for example "form" or
	 * "func.src"), and the item name is its label. Both lookups below match the code exactly and
	 * with case.
	 */
	public static enum DeliveryComponentType {

		 AdditionalFile("pblb", "Additional File"),
         BusinessObject("impl", "Business Object"),
         Domain("doma", "Domain"),
         Form("form", "Form"),
         Function("func.src", "Function Source"),
         IntegratedSession("dses", "Integrated Session"),
         Label("label", "Label"),
         Menu("menu", "Menu"),
         Message("mess", "Message"),
         Question("ques", "Question"),
         Report("report", "Report(source+object)"),
         ScriptLibraryObject("object", "Script/Library Object"),
         ScriptLibrarySource("script", "Script/Library Source"),
         Session("sess", "Session"),
         SubscriptionTemplate("subscr.template", "Subscription Template"),
         TableDefinition("table", "Table Definition")         
         ;
		 
		/**
		 * Walks values() by position and returns the first constant whose code equals the
		 * argument. "form" gives Form, but "Form" or null gives null because equals is
		 * case-sensitive and false for null.
		 */
		public static DeliveryComponentType getComponentTypeFromType(String type) {
			for (int i = 0; i < values().length; i++) {

				if (values()[i].itemIndex.equals(type)) {
					return values()[i];
				}
			}
			return null;
		}

		/**
		 * Same match as getComponentTypeFromType but returns the label. "func.src" gives "Function
		 * Source", and an unknown code gives null rather than "".
		 */
		public static String getComponentTypeNameFromType(String typeIndex) {
			for (DeliveryComponentType type : values()) {
			   if (type.itemIndex.equals(typeIndex)) {
			      return type.getItemName();
			   }
			}
			return null;
		}

		private final String itemIndex;

		private final String itemName;

		private DeliveryComponentType(String index, String itemName) {
			this.itemIndex = index;
			this.itemName = itemName;
		} 

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}

	}

	/**
	 * Each module has a numeric code, a label and a template name. Template names are not unique:
	 * Library shares "Integration" with Integration, and UI_Process shares "UIDatabase" with
	 * UI_Database. A lookup by template therefore cannot pick a single constant.
	 */
	public static enum ModuleType {

		Bol("16", "Business Object Layer", "Bol"),

		Dal("11", "DAL", "Dal"),

		Dal_SE("12", "DAL (version 2)", "DalTwo"),

		Integration("7", "Integration DLL", "Integration"),

		Library("6", "General Library", "Integration"),

		NoEngine("5", "3GL (Without 4GL Engine)", "ThreeGL"),

		UI_Database("1", "UI Script with Database handling", "UIDatabase"),

		UI_Process("4", "UI Script for Print/Processing Sessions", "UIDatabase");

		private final String itemIndex;
		private final String itemName;
		private final String itemTemplate;

		private ModuleType(String index, String name, String template) {
			this.itemIndex = index;
			this.itemName = name;
			this.itemTemplate = template;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}

		public String getItemTemplate() {
			return itemTemplate;
		}
		
	}

	/**
	 * Repeats ModuleType's NoEngine, UI_Database and UI_Process with identical codes, labels and
	 * templates, but as a separate type. Converting between the two has to go through the code or
	 * label, for example matching "5".
	 */
	public static enum ScriptType {
		NoEngine("5", "3GL (Without 4GL Engine)", "ThreeGL"),

		UI_Database("1", "UI Script with Database handling", "UIDatabase"),

		UI_Process("4", "UI Script for Print/Processing Sessions", "UIDatabase");

		private final String itemIndex;
		private final String itemName;
		private final String itemTemplate;

		private ScriptType(String index, String name, String template) {
			this.itemIndex = index;
			this.itemName = name;
			this.itemTemplate = template;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}

		public String getItemTemplate() {
			return itemTemplate;
		}

	}

	/**
	 * Dal and Dal_SE carry the same triples as in ModuleType, and None adds the code "99" with the
	 * template "NA" for the not-applicable case.
	 */
	public static enum DalType {

		Dal("11", "DAL", "Dal"),

		Dal_SE("12", "DAL (version 2)", "DalTwo"),

		None("99", "Not Applicable", "NA");

		private final String itemIndex;
		private final String itemName;
		private final String itemTemplate;

		private DalType(String index, String name, String template) {
			this.itemIndex = index;
			this.itemName = name;
			this.itemTemplate = template;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}

		public String getItemTemplate() {
			return itemTemplate;
		}

	}

	/**
	 * Has no numeric code. It pairs a label with a template name and adds Function and Report,
	 * which ModuleType lacks. Library and UI_Process again reuse the templates of Integration and
	 * UI_Database.
	 */
	public static enum ScriptTemplateType {
		Bol("Business Object Layer", "Bol"),

		Dal("DAL", "Dal"),

		Dal_SE("DAL (version 2)", "DalTwo"),

		Function("Function", "Function"),

		Integration("Integration DLL", "Integration"),

		Library("General Library", "Integration"),

		NoEngine("3GL (Without 4GL Engine)", "ThreeGL"),

		Report("Report", "Report"),

		UI_Database("UI Script with Database handling", "UIDatabase"),

		UI_Process("UI Script for Print/Processing Sessions", "UIDatabase");

		private final String itemName;
		private final String templateName;

		private ScriptTemplateType(String itemName, String templateName) {
			this.itemName = itemName;
			this.templateName = templateName;
		}

		public String getItemName() {
			return itemName;
		}

		public String getItemTemplateName() {
			return templateName;
		}

	}

	/**
	 * Codes run from "1" to "12" with each used once, but constants are listed alphabetically, so
	 * ordinal order is not code order: bus_obj comes first with code "8".
	 */
	public static enum LabelContextType {
		bus_obj("8", "Business Objects"),

		ch_opt("7", "Chart Application Options"),

		charts("5", "Charts"),

		description("2", "Session, Table or Report Description"),

		enumerate("3", "Enumerates"),

		external("11", "External Use"),

		form_casc_menu("12", "Cascading Item on Button"),

		form_cmd("10", "Form Commands"),

		general("1", "General use"),
		
		indices("4", "Indices"),

		menus("6", "Menu's and MenuFields"),
		
		/**
		 * Java allows the comma before the semicolon, and it adds no constant.
		 */
		sub_func("9", "Sub Functions"),;

		private final String index;
		private final String itemDescription;

		/**
		 * Compares codes as strings, ignoring case, and keeps the last match rather than stopping.
		 * getEnum("10") gives form_cmd, while "010" or null gives null because no numeric parsing
		 * is done.
		 */
		public static LabelContextType getEnum(String index) {
			LabelContextType lblContext = null;
			for (LabelContextType fca : values()) {
				if (fca.getIndex().equalsIgnoreCase(index)) {
					lblContext = fca;
				}
			}
			return lblContext;
		}

		private LabelContextType(String index, String itemDescription) {
			this.index = index;
			this.itemDescription = itemDescription;
		}

		public String getIndex() {
			return index;
		}

		public String getItemDescription() {
			return itemDescription;
		}

	}

	/**
	 * The label lookup and the code lookup below are instance methods that ignore their receiver
	 * and stop at the first match.
	 */
	public static enum Alignment
	{
		Centered("4", "Centered"),
		Left("2", "Left"),
		Not("1", "Not"),
		NotApplicable("5", "Not Applicable"),
		Right("3", "Right");

		private final String itemName;
		private final String itemIndex;
		
		private Alignment(String itemIndex, String itemName){
			this.itemName=itemName;
			this.itemIndex=itemIndex;
		}

		public String getItemIndex() 
		{
			return itemIndex;
		}

		/**
		 * Returns the code of the first constant whose label matches, ignoring case.
		 * Right.getItemIndex("centered") gives "4". On a miss it returns "0", which is not the
		 * code of any constant here (codes run from "1" to "5").
		 */
		public String getItemIndex(String name) 
		{
			String index = "0";
			for (Alignment alignment : values()) {
				if (alignment.getItemName().equalsIgnoreCase(name))
				{
					index = alignment.getItemIndex();
					break;
				}
			}
			return index;
		}

		public String getItemName() 
		{
			return itemName;
		}

		/**
		 * The reverse of getItemIndex(String): Left.getItemName("3") gives "Right". An unknown or
		 * null code returns "" rather than the "0" used in the other direction.
		 */
		public String getItemName(String index) 
		{
			String name = "";
			for (Alignment alignment : values()) {
				if (alignment.getItemIndex().equalsIgnoreCase(index))
				{
					name = alignment.getItemName();
					break;
				}
			}
			return name;
		}
	}

	/**
	 * Codes are sparse ("1", "9", "25", "29", "31", "32"), so they cannot be derived from
	 * ordinal() or used as array positions.
	 */
	public static enum AuthorizationGroup
	{
		Display("9","Display"),
		Full("32","Full Authorization"),
		InsertModifyPrintDisplay("31","Insert/Modify/Print/Display"),
		ModifyPrintDisplay("29","Modify/Print/Display"),
		None("1","No Authorization"),
		PrintDisplay("25","Print/Display");

		private final String itemName;
		private final String itemIndex;
		
		private AuthorizationGroup(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum Conversion
	{
		Not("1","Not"),
		NotApplicable("4","Not Applicable"),
		ToLower("2","Lower Case"),
		ToUpper("3","Upper Case");

		private final String itemName;
		private final String itemIndex;
		
		private Conversion(String itemIndex, String itemName){
			this.itemIndex=itemIndex;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}
	
	/**
	 * Codes go from "1" to "3" in order of increasing severity. MessageType reuses the label
	 * "Warning" with code "1", so a code is only meaningful together with the enum it came from.
	 */
	public static enum QuestionAndMessageSeverity
	{
		Critical("3","Critical"),
		Information("1","Information"),
		Warning("2","Warning");
		
		private final String itemDescription;
		private final String itemIndex;
		
		private QuestionAndMessageSeverity(String index, String itemDescription) {			
			this.itemIndex=index;
			this.itemDescription=itemDescription;
		}
		
		public String getItemDescription() {
			return itemDescription;
		}
		
		public String getItemIndex() {
			return itemIndex;
		}
	}

	public static enum DependencyType
	{
		CoReq("coreq", "Co-requisite"),
		PostReq("postreq","Post-requisite"),
		PreReq("prereq","Pre-requisite");

		private final String itemName;
		private final String itemIndex;

		private DependencyType (String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Constants are listed alphabetically, so Down has ordinal 0 but code "3". Persist and compare
	 * getItemIndex(), not ordinal().
	 */
	public static enum RoundingMethod
	{
		Down("3", "Round Down"),
		NotApplicable("4", "Not Applicable"),
		Off("1", "Round Off"),
		Up("2", "Round Up");

		private final String itemName;
		private final String itemIndex;

		private RoundingMethod (String itemIndex, String itemName){
			this.itemIndex=itemIndex;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum MultiColumns
	{
		Horizontal("2", "Horizontal Order"),
		None("1", "None"),
		Vertical("3", "Vertical Order");

		private final String itemName;
		private final String itemIndex;

		private MultiColumns(String index, String itemName){
			this.itemName=itemName;
			this.itemIndex=index;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum SortModeType
	{
		Ascending("2", "Ascending"),
		Descending("3","Descending"),
		No("1","No"),
		Presorted("4","Presorted");

		private final String itemName;
		private final String itemIndex;

		private SortModeType(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Also alphabetical by constant name, so User_10 comes before User_2. For the user fonts the
	 * code is the font number plus 8: User_1 is "9" and User_16 is "24".
	 */
	public static enum FontSize
	{
		DoubleWide("4","Double Wide"),
		Italic("6","Italic"),
		Large("1","Large (10 cpi)"),
		Middle("3","Middle (12 cpi)"),
		NLQ("5","Near Letter Quality"),
		Small("2","Small (17.1 cpi)"),
		Subscript("8","Subscript"),
		Superscript("7","Superscript"),
		User_1("9","User Font 1"),
		User_10("18","User Font 10"),
		User_11("19","User Font 11"),
		User_12("20","User Font 12"),
		User_13("21","User Font 13"),
		User_14("22","User Font 14"),
		User_15("23","User Font 15"),
		User_16("24","User Font 16"),
		User_2("10","User Font 2"),
		User_3("11","User Font 3"),
		User_4("12","User Font 4"),
		User_5("13","User Font 5"),
		User_6("14","User Font 6"),
		User_7("15","User Font 7"),
		User_8("16","User Font 8"),
		User_9("17","User Font 9");

		private final String itemName;
		private final String index;

		private FontSize(String index, String itemName){
			this.index=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return index;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Several constants (String, Integer, Long, Double, Float, Byte) share names with java.lang
	 * classes. Inside this enum body, a simple name in expression position, such as
	 * String.valueOf(..), resolves to the constant rather than the class under Java's obscuring
	 * rule, so write java.lang.String there. Type positions such as the field declarations are
	 * unaffected.
	 */
	public static enum DataType
	{
		Blob("14","Binary Large Object"),
		Byte("1","Byte"),
		Date("9","Date"),
		Double("5","Double"),
		Enumerated("7","Enumerated"),
		Float("4","Float"),
		Integer("2","Integer"),
		Long("3","Long"),
		MultiByte("11","MultiByte String"),
		Raw("13","Raw"),
		Set("8","Set"),
		String("6","String"),
		Text("10","Text"),
		UTC("12","UTC Date/Time");

		private final String index;
		private final String itemName;

		/**
		 * Maps the numeric code to the constant with the same string code, so getDatatype(11)
		 * gives MultiByte, whose getItemIndex() is "11". Any value outside 1 to 14, including 0
		 * and negatives, returns null.
		 */
		public static DataType getDatatype(int index) {
			switch (index) {
			case 1:
				return DataType.Byte;
			case 2:
				return DataType.Integer;
			case 3:
				return DataType.Long;
			case 4:
				return DataType.Float;
			case 5:
				return DataType.Double;
			case 6:
				return DataType.String;
			case 7:
				return DataType.Enumerated;
			case 8:
				return DataType.Set;
			case 9:
				return DataType.Date;
			case 10:
				return DataType.Text;
			case 11:
				return DataType.MultiByte;
			case 12:
				return DataType.UTC;
			case 13:
				return DataType.Raw;
			case 14:
				return DataType.Blob;
			default:
				return null;
			}
		}

		private DataType(String index, String itemName)
		{
			this.index=index;
			this.itemName=itemName;
		}

		public String getItemIndex()
		{
			return index;
		}

		public String getItemName()
		{
			return itemName;
		}

		/**
		 * Exact string match on the code. "6" gives String, but " 6" or "06" gives null, as does
		 * null.
		 */
		public static DataType getByIndex(String index)
		{
			for(DataType dataType : values())
			{
				if(dataType.getItemIndex().equals(index))
					return dataType;
			}

			return null;
		}

		/**
		 * Matches labels ignoring case, so getByName("Multibyte String"), the label DomainDataType
		 * uses, still finds MultiByte. A miss returns null.
		 */
		public static DataType getByName(String name)
		{
			for(DataType dataType : values())
			{
				if(dataType.getItemName().equalsIgnoreCase(name))
					return dataType;
			}

			return null;
		}
	}

	public static enum StandardScript
	{
		No("1", "No"),
		WithMain("2", "Type 1/2/3 (With Main Table)"),
		WithoutMain("5", "Type 4 (Without Main Table)");

		private final String itemIndex;
		private final String itemName;

		private StandardScript(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum StartCommandType
	{
		Default("1","Default"),
		No("2","No Standard Command"),
		Specific("3","Specific Standard Command");

		private final String itemIndex;
		private final String itemName;

		private StartCommandType(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Unlike most enums here, constants are in code order, so ordinal() + 1 equals the numeric
	 * code (Menu is ordinal 2, code "3"). Still use the code for storage.
	 */
	public static enum ZoomType
	{
		No("1", "No"),
		Session("2", "Session"),
		Menu("3", "Menu");

		private final String itemIndex;
		private final String itemName;

		private ZoomType(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}

		/**
		 * Calls equals on the argument, so a null itemIndex throws NullPointerException instead of
		 * returning null. An unmatched code returns null.
		 */
		public static ZoomType getByItemIndex(String itemIndex) {
			for (ZoomType z : values()) {
				if (itemIndex.equals(z.itemIndex)) return z;
			}
			return null;
		}

		/**
		 * Exact, case-sensitive match on the label with the same null behaviour as getByItemIndex:
		 * "Session" gives Session, "session" gives null.
		 */
		public static ZoomType getByItemName(String itemName) {
			for (ZoomType z : values()) {
				if (itemName.equals(z.itemName)) return z;
			}
			return null;
		}
	}

	/**
	 * Each code is spelled exactly like its constant name, so getItemIndex() and name() return the
	 * same string.
	 */
	public static enum TableReferenceType
	{
		nestedQuery("nestedQuery", "Nested Query"),
		readTableHook("readTableHook", "TableRead Hook"),
		refers("refers", "Refers"),
		where("where", "Where");

		private final String itemIndex;
		private final String itemName;

		/**
		 * Returns a code, not a constant. getTypeFromName("TableRead Hook") gives "readTableHook",
		 * and the match is exact and case-sensitive, so a miss or null returns null.
		 */
		public static String getTypeFromName(String typeName) {
			for (TableReferenceType type : values()) {
				if (type.itemName.equals(typeName)) {
					return type.getItemIndex();
				}
			}
			return null;
		}

		private TableReferenceType(String itemIndex, String itemName) {
			this.itemIndex = itemIndex;
			this.itemName = itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Codes are sparse ("1" to "6", then "13", "14", "15"), and constants are alphabetical, so
	 * neither ordinal() nor position in values() can stand in for a code.
	 */
	public static enum WindowType
	{
		Dialog("3","Dialog"),
		List("6","List window"),
		Modal("2","Modal window with Menu"),
		Modeless("1","Modeless window with Menu"),
		MultiMainTable("15","Multi Main table"),
		NoWindow("4","No window"),
		Parameter("14","Parameter"),
		Synchronized("5","Synchronized Dialog"),
		Wizard("13","Wizard");

		private final String itemIndex;
		private final String itemName;

		private WindowType(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum SessionStatus
	{
		Developing("1","Developing"),
		Finished("3","Finished"),
		Testing("2","Testing");

		private final String itemIndex;
		private final String itemName;

		private SessionStatus(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Codes skip "3" and "8", and UPrint ("6") is labelled as the combination of Update and Print.
	 */
	public static enum SessionType
	{
		Conversion("9","Conversion"),
		Display("5","Display"),
		Graph("7","Graph"),
		Maintain("1","Maintain"),
		Print("4","Print"),
		Update("2","Update"),
		UPrint("6","Update + Print");

		private final String itemIndex;
		private final String itemName;

		private SessionType(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * NotApplicable uses code "9", the same code FormCommandStartMode and SessionCommandGroup give
	 * their not-applicable constants.
	 */
	public static enum KindOfSession
	{
		Details("2","Details Window"),
		NotApplicable("9","Not Applicable"),
		Overview("1","Overview Window");

		private final String itemIndex;
		private final String itemName;

		private KindOfSession(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum DynamicIndexSwitching
	{
		Always("3","Alwas restart"),
		No("1","No"),
		Restart("2","Restart when View Fields differ");

		private final String itemIndex;
		private final String itemName;

		private DynamicIndexSwitching(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum FormCommandActivation
	{
		Component("3","Component"),
		Function("5","Function"),
		Menu("7","Menu"),
		Method("6","Business Method"),
		Session("2","Session"),
		Trigger("4","Trigger");

		private final String itemIndex;
		private final String itemName;

		private FormCommandActivation(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum FormCommandAvailability
	{
		AllSelected("3","Records Selected"),
		Always("1","Always"),
		Never("4","Never"),
		OneSelected("2","One Record Selected");

		private final String itemIndex;
		private final String itemName;

		private FormCommandAvailability(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}


	/**
	 * Codes step by 5 from "5" to "25", but values() is alphabetical, so View ("15") comes last.
	 */
	public static enum FormCommandCategory
	{
		Action("5","Action"), Reference("10","Reference"), Special1("20","Special 1"), Special2("25","Special 2"), View("15","View");

		private final String itemIndex;
		private final String itemName;

		private FormCommandCategory(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * The codes are the strings "true" and "false", so the stored value is boolean text.
	 * Boolean.parseBoolean on EveryOcc's code gives true.
	 */
	public static enum FormCommandExecute
	{
		EveryOcc("true","Every Occurrence"),
		Once("false","Once");

		private final String itemIndex;
		private final String itemName;

		private FormCommandExecute(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}


	/**
	 * Ctrl+Function-key codes run "49" to "60" in key order (CtF10 is "58"), Ctrl+Shift+letter
	 * codes run "65" to "90" in alphabet order, and No is "1". Because constants are sorted by
	 * name, CtF10 to CtF12 come before CtF2.
	 */
	public static enum FormCommandShortcut
	{
		CtF1("49","Ctrl+F1"),
		CtF10("58","Ctrl+F10"),
		CtF11("59","Ctrl+F11"),
		CtF12("60","Ctrl+F12"),
		CtF2("50","Ctrl+F2"),
		CtF3("51","Ctrl+F3"),
		CtF4("52","Ctrl+F4"),
		CtF5("53","Ctrl+F5"),
		CtF6("54","Ctrl+F6"),
		CtF7("55","Ctrl+F7"),
		CtF8("56","Ctrl+F8"),
		CtF9("57","Ctrl+F9"),
		CtShA("65","Ctrl+Shift+A"),
		CtShB("66","Ctrl+Shift+B"),
		CtShC("67","Ctrl+Shift+C"),
		CtShD("68","Ctrl+Shift+D"),
		CtShE("69","Ctrl+Shift+E"),
		CtShF("70","Ctrl+Shift+F"),
		CtShG("71","Ctrl+Shift+G"),
		CtShH("72","Ctrl+Shift+H"),
		CtShI("73","Ctrl+Shift+I"),
		CtShJ("74","Ctrl+Shift+J"),
		CtShK("75","Ctrl+Shift+K"),
		CtShL("76","Ctrl+Shift+L"),
		CtShM("77","Ctrl+Shift+M"),
		CtShN("78","Ctrl+Shift+N"),
		CtShO("79","Ctrl+Shift+O"),
		CtShP("80","Ctrl+Shift+P"),
		CtShQ("81","Ctrl+Shift+Q"),
		CtShR("82","Ctrl+Shift+R"),
		CtShS("83","Ctrl+Shift+S"),
		CtShT("84","Ctrl+Shift+T"),
		CtShU("85","Ctrl+Shift+U"),
		CtShV("86","Ctrl+Shift+V"),
		CtShW("87","Ctrl+Shift+W"),
		CtShX("88","Ctrl+Shift+X"),
		CtShY("89","Ctrl+Shift+Y"),
		CtShZ("90","Ctrl+Shift+Z"),
		No("1","Not Applicable");

		private final String itemIndex;
		private final String itemName;

		private FormCommandShortcut(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum FormCommandStartMode
	{
		Modal("1","Modal"),
		ModalOverview("4","Modal Overview"),
		Modeless("2","Modeless"),
		NotApplicable("9","Not Applicable"),
		Synchronized("3","Synchronized Child");

		private final String itemIndex;
		private final String itemName;

		private FormCommandStartMode(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static enum FormCommandType
	{
		Field("3","Field"),
		Form("1","Form"),
		Group("2","Group"),
		
		Print("4","Print"),
		Standard("5","Standard");

		private final String itemIndex;
		private final String itemName;

		private FormCommandType(String index, String itemName){
			this.itemIndex=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Mixes static and instance lookups: get(String) and getItemIndex(String) are static, while
	 * getItemName(String) must be called on some constant even though it ignores it.
	 */
	public static enum FormFieldLabelPosition
	{
		Above("2","Above"),
		Before("1","Before"),
		BeforeRight("3","Before (Right Aligned)");

		private final String itemIndex;
		private final String itemName;

		private FormFieldLabelPosition(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		/**
		 * Code to constant, ignoring case and stopping at the first match. get("2") gives Above,
		 * and a miss or null gives null.
		 */
		public static FormFieldLabelPosition get(String itemIndex){
			for (FormFieldLabelPosition fflp : values()) {
				if (fflp.getItemIndex().equalsIgnoreCase(itemIndex)) return fflp;
			}
			return null;
		}

		/**
		 * Overloads the instance getter with a static label-to-code lookup. getItemIndex("before
		 * (right aligned)") gives "3", and an unknown label gives "".
		 */
		public static String getItemIndex(String name) {
			String index = "";
			for (FormFieldLabelPosition fflp : values()) {
				if (fflp.getItemName().equalsIgnoreCase(name)) {
					index = fflp.getItemIndex();
					break;
				}
			}
			return index;
		}

		public String getItemName() {
			return itemName;
		}

		/**
		 * Code to label, ignoring case. Above.getItemName("1") gives "Before", and an unknown code
		 * gives "".
		 */
		public String getItemName(String index) {
			String name = "";
			for (FormFieldLabelPosition fflp : values()) {
				if (fflp.getItemIndex().equalsIgnoreCase(index)) {
					name = fflp.getItemName();
					break;
				}
			}
			return name;
		}
	}


	/**
	 * LabelOnly uses code "0". Codes skip "4", so a stored "4" has no constant.
	 */
	public static enum FormFieldType
	{
		LabelOnly("0","Label"),
		Display("1","Display"),
		DisplayOnDemand("3","Display on Demand"),
		Input("2","Input"),
		Workflow("5","Workflow Status Field");


		private final String itemIndex;
		private final String itemName;

		private FormFieldType(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}

		/**
		 * Does not break, so it keeps the last constant whose code matches. Codes here are
		 * distinct, so Input.getItemName("3") gives "Display on Demand". A miss gives "".
		 */
		public String getItemName(String index) {
			String name = "";
			for (FormFieldType fca : values()) {
				if (fca.getItemIndex().equalsIgnoreCase(index)) {
					name = fca.getItemName();
				}
			}
			return name;
		}
	}

	/**
	 * Here itemName holds the stored code ("cascade", "setNull", ...) and itemDescription holds
	 * the label. There is no no-argument getIndex(), so the code is read with getItemName().
	 */
	public static enum ColumnDeleteMode
	{
		CascadeDelete("cascade","Child will be deleted"),
		Lookup("lookup","Lookup (restricted)"),
		None("noAction","No check"),
		Nullify("setNull","Nullifies"),
		Restricted("restrict","Restricted (with counter)");

		private final String itemName;
		private final String itemDescription;


		private ColumnDeleteMode(String itemName, String itemDescription){
			this.itemName=itemName;
			this.itemDescription=itemDescription;
		}

		/**
		 * Label to code, ignoring case and keeping the last match. getIndex("nullifies") returns
		 * "setNull", and an unknown label returns "".
		 */
		public String getIndex(String description) {
			String changeModeName = "";
			for (ColumnDeleteMode fca : values()) {
				if (fca.getItemDescription().equalsIgnoreCase(description)) {
					changeModeName = fca.getItemName();
				}
			}
			return changeModeName;
		}

		public String getItemDescription() {
			return itemDescription;
		}

		/**
		 * Code to label. The parameter is compared with itemName, so getItemDescription("CASCADE")
		 * gives "Child will be deleted". A miss gives "".
		 */
		public String getItemDescription(String index) {
			String changeModeDescription = "";
			for (ColumnDeleteMode fca : values()) {
				if (fca.getItemName().equalsIgnoreCase(index)) {
					changeModeDescription =  fca.getItemDescription();
				}
			}
			return changeModeDescription;
		}


		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * The name field repeats the constant name exactly, so getName() equals name(). Only the
	 * description differs.
	 */
	public static enum ColumnMultiplicity
	{
		oneToMany("oneToMany","One to Many"),
		oneToOne("oneToOne","One to One"),
		zeroToMany("zeroToMany","Zero to Many"),
		zeroToOne("zeroToOne","Zero to One");

		private final String name;
		private final String description;

		private ColumnMultiplicity(String name, String description){
			this.name=name;
			this.description=description;
		}

		public String getDescription() {
			return description;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Keeps only a label. The constant name, ordinal and description are the only identifiers, and
	 * there is no reverse lookup from the label.
	 */
	public static enum ColumnReferenceMode
	{
		Mandatory("Mandatory"),
		MandatoryUnlessEmpty("Mandatory unless empty"),
		NotApplicable("Not Applicable"),
		NotMandatory("Not Mandatory");

		private final String itemDescription;

		private ColumnReferenceMode(String itemDescription){
			this.itemDescription=itemDescription;
		}

		public String getItemDescription() {
			return itemDescription;
		}
	}

	/**
	 * Uses the same codes as ColumnDeleteMode, and only the cascade label differs ("Child will be
	 * updated" instead of "Child will be deleted"). The same code text therefore resolves to
	 * different labels depending on which enum is asked.
	 */
	public static enum ColumnUpdateMode
	{

		CascadeUpdate("cascade","Child will be updated"),
		Lookup("lookup","Lookup (restricted)"),
		None("noAction","No check"),
		Nullify("setNull","Nullifies"),
		Restricted("restrict","Restricted (with counter)");

		private final String itemName;
		private final String itemDescription;

		private ColumnUpdateMode(String itemName, String itemDescription){
			this.itemName=itemName;
			this.itemDescription=itemDescription;
		}

		/**
		 * Same scheme as ColumnDeleteMode.getIndex: getIndex("restricted (with counter)") gives
		 * "restrict", and a miss gives "".
		 */
		public String getIndex(String description) {
			String updateModeName = "";
			for (ColumnUpdateMode fca : values()) {
				if (fca.getItemDescription().equalsIgnoreCase(description)) {
					updateModeName = fca.getItemName();
				}
			}
			return updateModeName;
		}

		public String getItemDescription() {
			return itemDescription;
		}

		public String getItemDescription(String index) {
			String updateModeDescription = "";
			for (ColumnUpdateMode fca : values()) {
				if (fca.getItemName().equalsIgnoreCase(index)) {
					updateModeDescription = fca.getItemDescription();
				}
			}
			return updateModeDescription;
		}

		public String getItemName() {
			return itemName;
		}

	}

	/**
	 * Each standard command has a numeric code, a label and a menu group. Default ("-1") and None
	 * ("0") stand for start-command choices and use the group NotApplicable. Referring to
	 * SessionCommandGroup before its declaration is legal because it is a separate type.
	 */
	public static enum SessionCommand {

		AbortProgram("37","Cancel",SessionCommandGroup.File),
		AbortWork("83","Exit, work item is sent to manager",null),
		AboutBaan("77","Displays information about Infor LN",null),
		AddSet("14","New",SessionCommandGroup.File),
		AskHelpInfo("60","Display the Help of This Session",null),
		Attachements("80","Show the attachments",null),
		BMS("64","BMS",null),
		Browse("34","Zoom",null),
		Calculator("62","Start the Calculator",null),
		Calendar("63","Start the Calendar",null),
		CanacelWork("81","Exit, work item remains in work list",null),
		ChangeForm("25","List of Forms",SessionCommandGroup.Form),
		ChangeOrder("20","Sort by",SessionCommandGroup.View),
		CommandCopy("69","Copy Selection to Clipboard",null),
		CommandCut("68","Delete Selection to Clipboard",null),
		CommandPaste("70","Insert Clipboard Contents",null),
		CreateJob("24","Make Job",SessionCommandGroup.Tools),
		CurrentWork("85","Refresh data of current work item",null),
		Custom_0("48","User 0",null),
		Custom_1("49","User 1",null),
		Custom_2("50","User 2",null),
		Custom_3("51","User 3",null),
		Custom_4("52","User 4",null),
		Custom_5("53","User 5",null),
		Custom_6("54","User 6",null),
		Custom_7("55","User 7",null),
		Custom_8("56","User 8",null),
		Custom_9("57","User 9",null),
		CustomizeGrid("32","Customize Grid",null),
		CustomSettings("33","Customize the Window Settings",null),
		Default("-1","Default Start Command",SessionCommandGroup.NotApplicable),
		DefFind("6","Find Record",SessionCommandGroup.Modify),
		DisplaySet("10","Display Record(s)",SessionCommandGroup.File),
		DuplicateOcc("16","Duplicate Record",SessionCommandGroup.Modify),
		EndProgram("36","Save Data and Exit",SessionCommandGroup.File),
		FieldBrowse("61","Start Browse Session for This Field",null),
		FieldHelp("71","What's This?",null),
		FindData("7","Refresh Record(s)",SessionCommandGroup.View),
		FindGroup("30","Find a Group",null),
		FirstForm("26","First Form",SessionCommandGroup.Form),
		FirstSet("8","First Record(s)",SessionCommandGroup.Record),
		FirstView("2","First Group",SessionCommandGroup.Group),
		FreezeColumns("86","Lock selected columns",null),
		GetDefaults("44","Get Defaults",SessionCommandGroup.Window),
		GlobalCopy("42","Duplicate Group",SessionCommandGroup.Group),
		GlobalDelete("41","Delete Range",SessionCommandGroup.Modify),
		Glossary("75","Show the Glossary",null),
		HelpIndex("72","Display Available Help Information",null),
		HideFields("67","Hide Fields",null),
		Interrupt("35","Auto Refresh",SessionCommandGroup.View),
		LastForm("29","Last Form",SessionCommandGroup.Form),
		LastSet("13","Last Record(s)",SessionCommandGroup.Record),
		LastView("5","Last Group",SessionCommandGroup.Group),
		MarkDelete("18","Delete Record(s)",SessionCommandGroup.Modify),
		ModifySet("21","Modify Record(s)",SessionCommandGroup.File),
		NextForm("27","Next Form",SessionCommandGroup.Form),
		NextSet("9","Next Record(s)",SessionCommandGroup.Record),
		NextView("3","Next Group",SessionCommandGroup.Group),
		NextWork("84","Load data of next work item on work list",null),
		None("0","No Start Command",SessionCommandGroup.NotApplicable),
		PreviousForm("28","Previous Form",SessionCommandGroup.Form),
		PreviousSet("11","Previous Record(s)",SessionCommandGroup.Record),
		PreviousView("4","Previous Group",SessionCommandGroup.Group),
		PrintData("23","Print Report",SessionCommandGroup.File),
		Processes("79","Processes",null),
		RecoverSet("17","Undo Changes",SessionCommandGroup.Modify),
		Reference("78","List basic tasks and navigational help",null),
		ResizeTab("31","Resize Tab",null),
		RotateCurrency("12","Rotate Currency",SessionCommandGroup.Tools),
		RunJob("40","Run a Job",null),
		SaveDefaults("43","Save Defaults",SessionCommandGroup.Window),
		SelectAll("47","Select All",SessionCommandGroup.Modify),
		SendData("91","Send Data",null),
		SendToEditor("88","Create a Document from Selection",null),
		SendToEmail("89","Send selection as a mail message",null),
		SendToTaskList("90","Add selection to task list",null),
		SentToDesktop("66","Sent to Desktop",null),
		StartChart("45","Start Chart",SessionCommandGroup.Tools),
		StartQuery("46","Filter",SessionCommandGroup.View),
		StartSet("1","New Group",SessionCommandGroup.Group),
		SuspendWork("82","Exit, work item remains in own work list",null),
		SwitchWindows("58","Toggle Between Overview and Details",null),
		Synchronize("59","Check Validity of the Data",null),
		TextManager("39","Text Manager",SessionCommandGroup.Modify),
		ToClipboard("73","Copy a Range of Records to the Clipboard",null),
		UnfreezeColumns("87","Unlock columns",null),
		UpdateDb("15","Save Record(s)",SessionCommandGroup.File),
		UsingHelp("76","Explains how you can use Help",null);

		private final String index;
		private final String itemName;
		/**
		 * Null for many commands (for example AbortWork and BMS), so this is not always set.
		 */
		private final SessionCommandGroup standardCommandGroup;



		private SessionCommand(String index, String itemName, SessionCommandGroup standardCommandGroup){
			this.index=index;
			this.itemName=itemName;
			this.standardCommandGroup=standardCommandGroup;
		}

		public String getItemIndex() {
			return index;
		}

		public String getItemName() {
			return itemName;
		}

		/**
		 * Can return null, so callers grouping commands must handle a missing group separately
		 * from NotApplicable.
		 */
		public SessionCommandGroup getStandardCommandGroup() {
			return standardCommandGroup;
		}


	}

	/**
	 * Codes run from "1" to "9" with NotApplicable at "9". Constants are alphabetical, so Modify
	 * ("1") is not first in values().
	 */
	public static enum SessionCommandGroup
	{
		File("3","File"),
		Form("6","Form"),
		Group("4","Group"),
		Modify("1","Modify"),
		NotApplicable("9","Not Applicable"),
		Record("2","Record"),
		Tools("7","Tools"),
		View("5","View"),
		Window("8","Window");

		private final String index;
		private final String itemName;

		private SessionCommandGroup(String index, String itemName){
			this.index=index;
			this.itemName=itemName;
		}

		public String getItemIndex() {
			return index;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Listed in code order from "0" to "14", so ordinal() equals the numeric code here; for
	 * example, ComboBox has ordinal 8 and code "8". ListBoxEnum ("2") and ListBoxString ("7")
	 * share the label "List Box", which is why only code-to-label lookup is offered.
	 */
	public static enum WindowsControl
	{
		Normal("0","Normal"),
		CheckBox("1","Check Box"),
		ListBoxEnum("2","List Box"),
		OptionSet("3","Option Set"),
		Image("4","Picture"),
		Label("5","Label-only"),
		NormalString("6","Normal String"),
		ListBoxString("7","List Box"),
		ComboBox("8","Combo Box"),
		WorkflowStatus("9","Workflow Status"),
		URLArea("10","URL Area"),
		Color("11", "Color Field"),
		ColorSwatch("12", "Color Field (Swatch Only)"),
		DurationTime("13", "Duration (Time Only)"),
		DurationDaysTime("14", "Duration (Days and Time)");

		private final String itemIndex;
		private final String itemName;

		private WindowsControl(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}
		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}

		/**
		 * Code to label, ignoring case and keeping the last match. Normal.getItemName("10") gives
		 * "URL Area", and an unknown or null code gives "".
		 */
		public String getItemName(String index) {
			String name = "";
			for (WindowsControl wc : values()) {
				if (wc.getItemIndex().equalsIgnoreCase(index)){
					name = wc.getItemName();
				}
			}
			return name;
		}
	}

	/**
	 * Each code is spelled like its constant name, so getIndex() equals name(). Labels combine a
	 * single/container choice with redoability.
	 */
	public static enum WorkflowEnabled
	{
		contnotredo("contnotredo","Container/Not Redoable"),
		contredo("contredo","Container/Redoable"),
		notallowed("notallowed","Not Workflow Enabled"),
		notchecked("notchecked","Not Checked"),
		singlecontnotredo("singlecontnotredo","Single/Container/Not Redoable"),
		singlecontredo("singlecontredo","Single/Container/Redoable"),
		singlenotredo("singlenotredo","Single/Not Redoable"),
		singleredo("singleredo","Single/Redoable");

		private final String index;
		private final String itemDescription;

		private WorkflowEnabled(String index, String itemDescription) {
			this.index = index;
			this.itemDescription = itemDescription;
		}

		public String getIndex() {
			return index;
		}

		public String getItemDescription() {
			return itemDescription;
		}
	}
	
	/**
	 * The description is the text "true" or "false" rather than a readable label, so allowed maps
	 * to "true" and notallowed to "false".
	 */
	public static enum WebtopEnabled
    {
        allowed("allowed", "true"),
        notallowed("notallowed", "false");

        private final String index;
        private final String itemDescription;

        private WebtopEnabled(String index, String itemDescription) {
            this.index = index;
            this.itemDescription = itemDescription;
        }

        public String getIndex() {
            return index;
        }

        public String getItemDescription() {
            return itemDescription;
        }
    }

	/**
	 * Sorting by code gives the layout sequence BeforeReport, Header, BeforeField, Detail,
	 * AfterField, Footer, AfterReport, while values() returns them alphabetically.
	 */
	public static enum LayoutType
	{
		AfterField("5","After Field"),
		AfterReport("7","After Report"),
		BeforeField("3","Before Field"),
		BeforeReport("1","Before Report"),
		Detail("4","Detail"),
		Footer("6","Footer"),
		Header("2","Header");

		private final String itemName;
		private final String itemIndex;

		private LayoutType(String itemIndex, String itemName){
			this.itemName=itemName;
			this.itemIndex=itemIndex;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}



	public static enum ReportType
	{
		type_1("1","Type 1"),
		type_2("2","Type 2"),
		type_3("3","Type 3");

		private final String itemIndex;
		private final String itemName;

		private ReportType(String index, String name){
			this.itemIndex=index;
			this.itemName=name;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * Codes "16", "7" and "6" match ModuleType's Bol, Integration and Library, but the constant
	 * for "7" is named IntDLL here.
	 */
	public static enum LibraryType
	{
		Bol ("16", "Business Object Layer"),
		IntDLL ("7", "Integration DLL"),
		Library ("6", "General Library");

		private final String index;
		private final String itemDescription;

		private LibraryType (String index, String itemDescription)
		{
			this.index = index;
			this.itemDescription = itemDescription;
		}

		public String getIndex() {
			return index;
		}

		/**
		 * Despite the getter's name, this returns the itemDescription field, since the enum keeps
		 * no separate item name.
		 */
		public String getItemName() {
			return itemDescription;
		}

	}

	/**
	 * error is "2" and warning is "1", the reverse of alphabetical order.
	 */
	public static enum MessageType
	{
		error("2","Error"),
		warning("1","Warning");

		private final String index;
		private final String itemDescription;

		private MessageType(String index, String itemDescription) {
			this.index = index;
			this.itemDescription = itemDescription;
		}

		public String getIndex() {
			return index;
		}

		public String getItemDescription() {
			return itemDescription;
		}

	}

	/**
	 * Each code is spelled like its constant name. The two static lookups convert a label to a
	 * code and a code to a constant, both with exact, case-sensitive matching and null on a miss.
	 */
	public static enum ContextMessageMappingType
	{
		field("field","Field"),
		function("function","Function"),
		hook("hook","Hook"),
		none("none","None");

		private final String itemIndex;
		private final String itemName;

		/**
		 * getTypeFromName("Hook") returns the code "hook", not the constant, while "hook" returns
		 * null because labels are capitalized.
		 */
		public static String getTypeFromName(String typeName) {
			for (ContextMessageMappingType type : values()) {
				if (type.itemName.equals(typeName)) {
					return type.getItemIndex();
				}
			}
			return null;
		}

		/**
		 * getTypeFromType("field") returns field. A null or unknown code returns null because
		 * equals on the stored code is false for it.
		 */
		public static ContextMessageMappingType getTypeFromType(String typeIndex) {
			for (ContextMessageMappingType type : values()) {
				if (type.itemIndex.equals(typeIndex)) {
					return type;
				}
			}
			return null;
		}

		private ContextMessageMappingType(String itemIndex, String itemName) {
			this.itemIndex = itemIndex;
			this.itemName = itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}


	}

	public static enum MenuFieldType
	{
		Menu("2","Menu"),
		Query("4","Query"),
		Session("1","Session"),
		Shell_Program("3","Shell Program");

		private final String index;
		private final String itemDescription;

		private MenuFieldType (String index, String itemDescription)
		{
			this.index = index;
			this.itemDescription = itemDescription;
		}

		public String getItemDescription() {
			return itemDescription;
		}

		public String getItemIndex() {
			return index;
		}
	}
	
	public static enum RelationShipType{
		
		Aggregation("2","aggregation"),
		Association("1","association");
		
		private final String index;
		private final String itemDescription;

		private RelationShipType (String index, String itemDescription)
		{
			this.index = index;
			this.itemDescription = itemDescription;
		}

		public String getItemDescription() {
			return itemDescription;
		}

		public String getItemIndex() {
			return index;
		}
		
	}
	
	/**
	 * Neither constant's name equals its text (Sattelite holds "satellite", SyncDialog holds
	 * "child"), so Enum.valueOf cannot turn stored text back into a constant, and no reverse
	 * lookup exists here.
	 */
	public static enum ControllerRelationType
	{
		Sattelite("satellite"),
		SyncDialog("child");
		
		private final String itemName;
		
		private ControllerRelationType(String itemName)
		{
			this.itemName = itemName;
		}
		
		public String getItemName()
		{
			return itemName;
		}
	}
	
	/**
	 * Each constant ties a file extension (without its dot) to a label, and is chosen by the
	 * suffix of a file name.
	 */
	public static enum InContextModelType 
	{
		session("sessicim", "Session"),
		table("tabicim", "Table");
		
		
		private final String fileExtension;
		private final String description;
		
		/**
		 * Returns the first constant whose extension ends the name, or null on a null name or no
		 * match. "orders.tabicim" gives table, while "orders.TABICIM" gives null because endsWith
		 * is case-sensitive.
		 */
		public static InContextModelType getTypeFromFileName(String fileName) 
		{
			if (fileName != null)
			{
				for (InContextModelType type : values())
				{
					// Prepending the dot makes a bare "tabicim", or a name that merely ends in
					// those letters without a dot, fail to match.
					if (fileName.endsWith("." + type.fileExtension))
					{
						return type;
					}
				}
				
				return null;
			}
			else
			{
				return null;
			}
		}
		
		private InContextModelType(String fileExtension, String description)
		{
			this.fileExtension = fileExtension;
			this.description = description;
		}
		
		public String getDescription() {
			return description;
		}
		
		public String getFileExtension() {
			return fileExtension;
		}
	}


}
