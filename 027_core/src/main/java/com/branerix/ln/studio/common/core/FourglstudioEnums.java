/*
 * Defines the fixed value sets used by the studio's models and editors: column update and delete
 * rules, session, form, report, script, delivery and data-type settings. Most enums pair each
 * constant with a short stored code and a display text; a few carry a third value such as a
 * template name or a command group. Every field is final and set once by a private constructor, so
 * no state changes after class loading. A handful of lookup methods convert stored code to display
 * text, or back, by scanning values() linearly. These methods differ in case handling and in
 * returning null or an empty string when nothing matches.
 */
package com.branerix.ln.studio.common.core;

/**
 * Has no fields or methods of its own and only groups the nested enums, which callers reach as
 * FourglstudioEnums.ColumnUpdateMode and so on.
 */
public class FourglstudioEnums {
  
    /**
     * Each constant holds a stored name, such as "setNull", and the text shown for it; the two
     * lookup methods translate in either direction. The stored names are the same as in
     * ColumnDeleteMode, so a value such as "cascade" is accepted by both enums, although there it
     * maps to CascadeDelete and a different description.
     */
    public enum ColumnUpdateMode {
        CascadeUpdate("cascade", "Child will be updated"),
        Restricted("restrict", "Restricted (with counter)"),
        Nullify("setNull", "Nullifies"),
        Lookup("lookup", "Lookup (restricted)"),
        None("noAction", "No check");

        /**
         * itemName is the short code and itemDescription the display text; both are fixed by the
         * constructor below.
         */
        private final String itemName, itemDescription;

        private ColumnUpdateMode(final String name, final String description) {
            this.itemName = name;
            this.itemDescription = description;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }

        /**
         * Scans every constant and ignores the receiver, so it can be called on any constant. The
         * match ignores case and the loop does not stop at a hit, but the stored names are
         * distinct, so at most one constant can match. Example:
         * Restricted.getItemDescription("SETNULL") returns "Nullifies". An unknown or null
         * argument returns the empty string, not null.
         */
        public String getItemDescription(final String index) {
            String updateModeDescription = "";
            for (final ColumnUpdateMode fca : values()) {
                // The call is made on the constant's name, so a null argument only fails the test;
                // it does not throw.
                if (fca.getItemName().equalsIgnoreCase(index)) {
                    updateModeDescription = fca.getItemDescription();
                }
            }
            return updateModeDescription;
        }

        /**
         * Reverse of getItemDescription(String): matches display text ignoring case and returns
         * the stored name. For example, None.getIndex("lookup (RESTRICTED)") returns "lookup".
         * Returns "" when no description matches.
         */
        public String getIndex(final String description) {
            String updateModeName = "";
            for (final ColumnUpdateMode fca : values()) {
                if (fca.getItemDescription().equalsIgnoreCase(description)) {
                    updateModeName = fca.getItemName();
                }
            }
            return updateModeName;
        }
    }

    /**
     * Mirrors ColumnUpdateMode constant for constant; only the first constant's name and
     * description differ ("Child will be deleted"). Both lookups below work the same way as there,
     * so any change to the codes should be made in both enums.
     */
    public enum ColumnDeleteMode {
        CascadeDelete("cascade", "Child will be deleted"),
        Restricted("restrict", "Restricted (with counter)"),
        Nullify("setNull", "Nullifies"),
        Lookup("lookup", "Lookup (restricted)"),
        None("noAction", "No check");

        private final String itemName, itemDescription;

        private ColumnDeleteMode(final String name, final String description) {
            this.itemName = name;
            this.itemDescription = description;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }

        /**
         * Case-insensitive scan over all constants, independent of the receiver. Example:
         * getItemDescription("Cascade") returns "Child will be deleted"; a null or unknown name
         * returns "".
         */
        public String getItemDescription(final String index) {
            String changeModeDescription = "";
            for (final ColumnDeleteMode fca : values()) {
                if (fca.getItemName().equalsIgnoreCase(index)) {
                    changeModeDescription = fca.getItemDescription();
                }
            }
            return changeModeDescription;
        }

        /**
         * Maps display text back to the stored name, ignoring case. Example: getIndex("no CHECK")
         * returns "noAction"; no match gives "".
         */
        public String getIndex(final String description) {
            String changeModeName = "";
            for (final ColumnDeleteMode fca : values()) {
                if (fca.getItemDescription().equalsIgnoreCase(description)) {
                    changeModeName = fca.getItemName();
                }
            }
            return changeModeName;
        }
    }

    /**
     * Holds only a display text and no separate code, so the constant itself, through name() or
     * ordinal(), is its only key. There is no lookup from text back to a constant.
     */
    public enum ColumnReferenceMode {
        Mandatory("Mandatory"),
        MandatoryUnlessEmpty("Mandatory unless empty"),
        NotMandatory("Not Mandatory"),
        NotApplicable("Not Applicable");

        private final String itemDescription;

        /**
         * The parameter is called name, but the value it carries is stored and returned as the
         * description.
         */
        private ColumnReferenceMode(final String name) {
            this.itemDescription = name;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }
    }

    /**
     * Constants carry no fields. Most of them share a name with an enum declared in this class,
     * for example ColumnDeleteMode or WindowType, but nothing here links a constant to the enum of
     * the same name.
     */
    public enum ComboBoxType {
        ComponentType,
        ModuleType,
        ScriptTemplateType,
        SessionType,
        WindowType,
        SessionStatus,
        StandardScript,
        StartCommandType,
        FormCommandShortcut,
        SessionCommand,
        StandardCommandGroup,
        ScriptType,
        LibraryType,
        DalType,
        CommandType,
        BooleanType,
        Alignment,
        Conversion,
        SortModeType,
        RoundingMethod,
        LayoutType,
        MultiColumns,
        FontSize,
        DataType,
        DocumentationType,
        FormCommandActivation,
        FormCommandType,
        AuthorizationGroup,
        FormCommandAvailability,
        FormCommandExecute,
        FormCommandStartMode,
        FormCommandCategory,
        KindOfSession,
        ColumnDeleteMode,
        ColumnUpdateMode,
        ColumnReferenceMode,
        TableRelationType,
        LabelContextType,
        MessageType,
        WorkflowEnabled,
        Dummy,
        ReportType,
        QuestionSeverity,
        MenuFieldType,
        SolutionStatus,
        DependencyType,
        DeliveryComponentType,
        TableReferenceType,
        ContextMessageMappingType,
        FormFieldType
    }

    /**
     * itemIndex is a camel-case code and itemName its label. Each code equals the constant's own
     * name, so valueOf(code) also resolves it and throws IllegalArgumentException for an unknown
     * code.
     */
    public enum TableReferenceType {
        refers("refers", "Refers"),
        where("where", "Where"),
        nestedQuery("nestedQuery", "Nested Query"),
        readTableHook("readTableHook", "TableRead Hook");
        private final String itemIndex, itemName;

        private TableReferenceType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }

        /**
         * Translates a label into its code with a case-sensitive equals and returns at the first
         * match. Example: "Nested Query" gives "nestedQuery" and "TableRead Hook" gives
         * "readTableHook", but "nested query" gives null. A null argument also gives null.
         */
        public static String getTypeFromName(final String typeName) {
            for (final TableReferenceType type : TableReferenceType.values()) {
                if (type.itemName.equals(typeName)) {
                    return type.getItemIndex();
                }
            }
            return null;
        }
    }

    /**
     * itemIndex is the stored component code; some codes contain a dot, such as "func.src" or
     * "subscr.template". itemName is the label shown for the component type.
     */
    public enum DeliveryComponentType {
        Message("mess", "Message"),
        Question("ques", "Question"),
        Session("sess", "Session"),
        Domain("doma", "Domain"),
        TableDefinition("table", "Table Definition"),
        Menu("menu", "Menu"),
        Form("form", "Form"),
        ScriptLibrarySource("script", "Script/Library Source"),
        ScriptLibraryObject("object", "Script/Library Object"),
        Report("report", "Report(source+object)"),
        Label("label", "Label"),
        Function("func.src", "Function Source"),
        BusinessObject("impl", "Business Object"),
        IntegratedSession("dses", "Integrated Session"),
        AdditionalFile("pblb", "Additional File"),
        SubscriptionTemplate("subscr.template", "Subscription Template");
        private final String itemIndex, itemName;

        private DeliveryComponentType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }

        /**
         * Returns the first constant whose code equals the argument exactly, case included.
         * Example: "func.src" gives Function and "FUNC.SRC" gives null. A null argument never
         * equals a code, so it also gives null.
         */
        public static DeliveryComponentType getComponentTypeFromType(final String type) {
            final DeliveryComponentType[] compTypes = DeliveryComponentType.values();
            for (int i = 0; i < compTypes.length; i++) {
                if (compTypes[i].itemIndex.equals(type)) {
                    return compTypes[i];
                }
            }
            return null;
        }

        /**
         * Produces the same label as getComponentTypeFromType(typeIndex).getItemName(), but
         * returns null instead of throwing a NullPointerException when no code matches. Example:
         * "dses" gives "Integrated Session".
         */
        public static String getComponentTypeNameFromType(final String typeIndex) {
            for (final DeliveryComponentType type : DeliveryComponentType.values()) {
                if (type.itemIndex.equals(typeIndex)) {
                    return type.getItemName();
                }
            }
            return null;
        }
    }

    /**
     * Codes are lowercase words ("prereq", "postreq", "coreq"). The enum has no lookup method, so
     * callers that hold a code have to compare it with getItemIndex() themselves.
     */
    public enum DependencyType {
        PreReq("prereq", "Pre-requisite"),
        PostReq("postreq", "Post-requisite"),
        CoReq("coreq", "Co-requisite");

        private final String itemIndex, itemName;

        private DependencyType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes are lowercase words that differ from the constant names, for example "dependencies"
     * for DependenciesDefined, so valueOf() cannot resolve a stored code. There is no lookup
     * method.
     */
    public enum SolutionStatus {
        InProgress("progress", "In progress"),
        Solved("solved", "Solved"),
        Completed("completed", "Completed"),
        DependenciesDefined("dependencies", "Dependencies defined"),
        Exported("exported", "Exported"),
        Released("released", "Released");

        private final String itemIndex, itemName;

        private SolutionStatus(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes "1" to "3" rise in declaration order, so ordinal() + 1 equals the numeric code:
     * Critical has ordinal 2 and code "3".
     */
    public enum QuestionAndMessageSeverity {
        Information("1", "Information"),
        Warning("2", "Warning"),
        Critical("3", "Critical");

        private final String itemIndex, itemDescription;

        private QuestionAndMessageSeverity(final String index, final String description) {
            this.itemIndex = index;
            this.itemDescription = description;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }
    }

    /**
     * The code is stored in a field called index but is read through getItemIndex(), the same
     * getter name the other two-value enums use.
     */
    public enum MenuFieldType {
        Session("1", "Session"),
        Menu("2", "Menu"),
        Shell_Program("3", "Shell Program"),
        Query("4", "Query");

        /**
         * index holds the numeric code as text, "1" to "4", in declaration order.
         */
        private final String index, itemDescription;

        private MenuFieldType(final String index, final String description) {
            this.index = index;
            this.itemDescription = description;
        }

        public String getItemIndex() {
            return this.index;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }
    }

    /**
     * The codes are the strings "false" and "true", not a label, so
     * Boolean.parseBoolean(Once.getItemIndex()) yields false and the same call on EveryOcc yields
     * true.
     */
    public enum FormCommandExecute {
        Once("false", "Once"),
        EveryOcc("true", "Every Occurrence");

        private final String itemIndex, itemName;

        private FormCommandExecute(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes "1" to "4" follow declaration order, with Always first and Never last.
     */
    public enum FormCommandAvailability {
        Always("1", "Always"),
        OneSelected("2", "One Record Selected"),
        AllSelected("3", "Records Selected"),
        Never("4", "Never");

        private final String itemIndex, itemName;

        private FormCommandAvailability(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes rise in declaration order but are not consecutive, so ordinal() cannot stand in for
     * the code. Example: PrintDisplay has ordinal 2 but code "25", and Full has ordinal 5 but code
     * "32".
     */
    public enum AuthorizationGroup {
        None("1", "No Authorization"),
        Display("9", "Display"),
        PrintDisplay("25", "Print/Display"),
        ModifyPrintDisplay("29", "Modify/Print/Display"),
        InsertModifyPrintDisplay("31", "Insert/Modify/Print/Display"),
        Full("32", "Full Authorization");

        private final String itemIndex, itemName;

        private AuthorizationGroup(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes "1" to "5" follow declaration order, so ordinal() + 1 gives the numeric code, for
     * example Print with ordinal 3 and code "4".
     */
    public enum FormCommandType {
        Form("1", "Form"),
        Group("2", "Group"),
        Field("3", "Field"),
        Print("4", "Print"),
        Standard("5", "Standard");

        private final String itemIndex, itemName;

        private FormCommandType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Declaration order does not follow the codes: Function ("5") comes before Session ("2").
     * Sorting by ordinal therefore differs from sorting by code, and codes 1, 3 and 4 have no
     * constant.
     */
    public enum FormCommandActivation {
        Function("5", "Function"),
        Session("2", "Session"),
        Method("6", "Business Method"),
        Menu("7", "Menu");

        private final String itemIndex, itemName;

        private FormCommandActivation(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * The first four codes are consecutive, "1" to "4"; NotApplicable jumps to "9", so ordinal() +
     * 1 holds only for the first four constants.
     */
    public enum FormCommandStartMode {
        Modal("1", "Modal"),
        Modeless("2", "Modeless"),
        Synchronized("3", "Synchronized Child"),
        ModalOverview("4", "Modal Overview"),
        NotApplicable("9", "Not Applicable");

        private final String itemIndex, itemName;

        private FormCommandStartMode(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes go up in steps of five, from "5" for Action to "25" for Special2, so the code is 5 ×
     * (ordinal() + 1): View has ordinal 2 and code "15".
     */
    public enum FormCommandCategory {
        Action("5", "Action"),
        Reference("10", "Reference"),
        View("15", "View"),
        Special1("20", "Special 1"),
        Special2("25", "Special 2");

        private final String itemIndex, itemName;

        private FormCommandCategory(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Unlike most enums here the code is an int. itemName is a short key that equals the constant
     * name ("relnotes", "techdoc"), and itemDescription is the display text.
     */
    public enum DocumentationType {
        relnotes(1, "relnotes", "Release notes"),
        techdoc(2, "techdoc", "Technical documentation");

        /**
         * Numeric code, 1 or 2, following declaration order.
         */
        private final int index;
        private final String itemName, itemDescription;

        private DocumentationType(final int index, final String name, final String description) {
            this.index = index;
            this.itemName = name;
            this.itemDescription = description;
        }

        public int getIndex() {
            return this.index;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }
    }

    /**
     * Codes run without gaps from "1" for Large to "24" for User_16 in declaration order, so
     * ordinal() + 1 gives the code: User_10 has ordinal 17 and code "18".
     */
    public enum FontSize {
        Large("1", "Large (10 cpi)"), Small("2", "Small (17.1 cpi)"),
        Middle("3", "Middle (12 cpi)"),
        DoubleWide("4", "Double Wide"),
        NLQ("5", "Near Letter Quality"), Italic("6", "Italic"), Superscript("7", "Superscript"), Subscript("8", "Subscript"), User_1("9", "User Font 1"), User_2("10", "User Font 2"), User_3("11", "User Font 3"), User_4("12", "User Font 4"), User_5("13", "User Font 5"), User_6("14", "User Font 6"), User_7("15", "User Font 7"), User_8("16", "User Font 8"), User_9("17", "User Font 9"), User_10("18",
                "User Font 10"), User_11("19", "User Font 11"), User_12("20", "User Font 12"), User_13("21", "User Font 13"), User_14("22", "User Font 14"), User_15("23", "User Font 15"), User_16("24", "User Font 16");

        /**
         * The fields are declared as name then index, but the constructor takes the index first;
         * each value is assigned by parameter, so the declaration order here has no effect.
         */
        private final String itemName, index;

        private FontSize(final String _index, final String _itemName) {
            this.index = _index;
            this.itemName = _itemName;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemIndex() {
            return this.index;
        }
    }

    /**
     * None is declared last but has code "1", so ordinal() does not give the code: None.ordinal()
     * is 2 and its code is "1", while Horizontal has ordinal 0 and code "2".
     */
    public enum MultiColumns {
        Horizontal("2", "Horizontal Order"),
        Vertical("3", "Vertical Order"),
        None("1", "None");

        private final String itemName, itemIndex;

        /**
         * Takes the code first and the label second, matching the constant arguments above,
         * although the fields are assigned in the opposite order.
         */
        private MultiColumns(final String _index, final String _itemName) {
            this.itemName = _itemName;
            this.itemIndex = _index;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }
    }

    /**
     * Codes "1" to "7" follow declaration order, from BeforeReport to AfterReport, so ordinal() +
     * 1 gives the code: Detail has ordinal 3 and code "4".
     */
    public enum LayoutType {
        BeforeReport("1", "Before Report"),
        Header("2", "Header"),
        BeforeField("3", "Before Field"),
        Detail("4", "Detail"),
        AfterField("5", "After Field"),
        Footer("6", "Footer"),
        AfterReport("7", "After Report");


        private final String itemName, itemIndex;

        private LayoutType(final String _index, final String _itemName) {
            this.itemName = _itemName;
            this.itemIndex = _index;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }
    }

    /**
     * Codes "1" to "4" follow declaration order; NotApplicable has the last code, "4".
     */
    public enum RoundingMethod {
        Off("1", "Round Off"), Up("2", "Round Up"), Down("3", "Round Down"), NotApplicable("4", "Not Applicable");

        private final String itemIndex, itemName;

        private RoundingMethod(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes "1" to "4" follow declaration order, with No as "1" and Presorted as "4".
     */
    public enum SortModeType {
        No("1", "No"),
        Ascending("2", "Ascending"),
        Descending("3", "Descending"),
        Presorted("4", "Presorted");

        private final String itemName, itemIndex;

        /**
         * The code comes first and the label second; the fields are assigned by name, so their
         * order does not matter.
         */
        private SortModeType(final String _index, final String _itemName) {
            this.itemName = _itemName;
            this.itemIndex = _index;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }
    }

    /**
     * Not ("1") and NotApplicable ("4") are separate values with separate codes, so code that
     * treats them alike has to check both.
     */
    public enum Conversion {
        Not("1", "Not"),
        ToLower("2", "Lower Case"),
        ToUpper("3", "Upper Case"),
        NotApplicable("4", "Not Applicable");

        private final String itemIndex, itemName;

        private Conversion(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * As in Conversion, Not ("1") and NotApplicable ("5") are separate constants; codes run from
     * "1" to "5" in declaration order.
     */
    public enum Alignment {
        Not("1", "Not"),
        Left("2", "Left"),
        Right("3", "Right"),
        Centered("4", "Centered"),
        NotApplicable("5", "Not Applicable");

        private final String itemIndex, itemName;

        private Alignment(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * The label equals name() for both constants, so BooleanType.valueOf(label) resolves a label
     * back to its constant.
     */
    public enum BooleanType {
        True("True"), False("False");

        private final String itemName;

        private BooleanType(final String name) {
            this.itemName = name;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Holds only a label and no code; the constant's name or ordinal is its only key.
     */
    public enum CommandType {
        Standard("Standard Command"), Form("Form Command"), Not("Not Applicable");

        private final String itemName;

        private CommandType(final String name) {
            this.itemName = name;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Dal and Dal_SE carry the same code, label and template as ModuleType.Dal and
     * ModuleType.Dal_SE. None uses code "99", which has no ModuleType counterpart.
     */
    public enum DalType {
        Dal("11", "DAL", "Dal"),
        Dal_SE("12", "DAL (version 2)", "DalTwo"),
        None("99", "Not Applicable", "NA");

        private final String itemIndex, itemName, itemTemplate;

        private DalType(final String index, final String name, final String template) {
            this.itemIndex = index;
            this.itemName = name;
            this.itemTemplate = template;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }

        /**
         * Template text; for Dal and Dal_SE it equals ScriptTemplateType's getItemTemplateName()
         * for the constants of the same name ("Dal", "DalTwo").
         */
        public String getItemTemplate() {
            return this.itemTemplate;
        }
    }

    /**
     * Codes "1" to "14" follow declaration order and match, constant for constant, the codes that
     * getDatatype(int) switches on. The constants Integer, Long and String share names with
     * java.lang types, so they are written as DataType.Integer and so on below.
     */
    public enum DataType {
        Byte("1", "Byte"),
        Integer("2", "Integer"),
        Long("3", "Long"),
        Float("4", "Float"),
        Double("5", "Double"),
        String("6", "String"),
        Enumerated("7", "Enumerated"),
        Set("8", "Set"),
        Date("9", "Date"),
        Text("10", "Text"),
        MultiByte("11", "MultiByte String"),
        UTC("12", "UTC Date/Time"),
        Raw("13", "Raw"),
        Blob("14", "Binary Large Object");

        /**
         * index is the numeric code as text, and itemName is the label.
         */
        private final String itemName, index;

        private DataType(final String index, final String name) {
            this.index = index;
            this.itemName = name;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemIndex() {
            return this.index;
        }

        /**
         * Maps a numeric code to its constant with a switch. For every constant,
         * getDatatype(Integer.parseInt(c.getItemIndex())) returns c itself. Example:
         * getDatatype(11) returns MultiByte, whose code is "11". Zero, negative values and
         * anything above 14 hit the default case and return null, so callers must check the
         * result.
         */
        public static DataType getDatatype(int dataIndex) {
            switch (dataIndex) {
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
    }

    /**
     * Codes "1" to "12" follow declaration order; getEnum resolves a code back to its constant.
     */
    public enum LabelContextType {
        general("1", "General use"),
        description("2", "Session, Table or Report Description"),
        enumerate("3", "Enumerates"),
        indices("4", "Indices"),
        charts("5", "Charts"),
        menus("6", "Menu's and MenuFields"),
        ch_opt("7", "Chart Application Options"),
        bus_obj("8", "Business Objects"),
        sub_func("9", "Sub Functions"),
        form_cmd("10", "Form Commands"),
        external("11", "External Use"),
        form_casc_menu("12", "Cascading Item on Button");

        private final String index, itemDescription;

        private LabelContextType(final String _index, final String _itemDescription) {
            this.index = _index;
            this.itemDescription = _itemDescription;
        }

        public String getIndex() {
            return this.index;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }

        /**
         * Compares codes ignoring case and keeps scanning after a hit, so if two constants shared
         * a code the later one would win; the codes are distinct, so at most one matches. Example:
         * getEnum("10") returns form_cmd. Unknown codes and null return null.
         */
        public static LabelContextType getEnum(final String index) {
            LabelContextType lblContext = null;
            for (final LabelContextType fca : values()) {
                if (fca.getIndex().equalsIgnoreCase(index)) {
                    lblContext = fca;
                }
            }
            return lblContext;
        }
    }

    /**
     * Codes are "1", "2" and "5", so ordinal() does not give the code: WithoutMain has ordinal 2
     * and code "5".
     */
    public enum StandardScript {
        No("1", "No"),
        WithMain("2", "Type 1/2/3 (With Main Table)"),
        WithoutMain("5", "Type 4 (Without Main Table)");

        private final String itemIndex, itemName;

        private StandardScript(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes "1" to "3" follow declaration order.
     */
    public enum StartCommandType {
        Default("1", "Default"),
        No("2", "No Standard Command"),
        Specific("3", "Specific Standard Command");

        private final String itemIndex, itemName;

        private StartCommandType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * For every constant, getName() returns the same text as name(), for example "zeroToMany", so
     * valueOf(getName()) round-trips; getDescription() gives the label.
     */
    public enum ColumnMultiplicity {
        oneToOne("oneToOne", "One to One"),
        zeroToOne("zeroToOne", "Zero to One"),
        zeroToMany("zeroToMany", "Zero to Many"),
        oneToMany("oneToMany", "One to Many");

        /**
         * A field called name does not conflict with Enum.name(), because that is a method and
         * Enum's own name field is private. getName() reads this field.
         */
        private final String name, description;

        private ColumnMultiplicity(final String _name, final String _description) {
            this.name = _name;
            this.description = _description;
        }

        public String getName() {
            return this.name;
        }

        public String getDescription() {
            return this.description;
        }
    }

    /**
     * Codes are words, and All uses "allInOne" rather than its constant name, so valueOf() cannot
     * resolve stored codes. The two instance lookups below translate between code and description.
     */
    public enum TableRelationType {
        None("none", "No Relations"),
        All("allInOne", "All Fields"),
        Specified("specified", "Specified Relations");

        private final String index, itemDescription;

        private TableRelationType(final String _index, final String _itemDescription) {
            this.index = _index;
            this.itemDescription = _itemDescription;
        }

        public String getIndex() {
            return this.index;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }

        /**
         * Scans all constants regardless of the receiver and matches the code ignoring case.
         * Example: None.getItemDescription("ALLINONE") returns "All Fields". An unknown or null
         * code yields "".
         */
        public String getItemDescription(final String index) {
            String relationTypeText = "";
            for (final TableRelationType fca : values()) {
                if (fca.getIndex().equalsIgnoreCase(index)) {
                    relationTypeText = fca.getItemDescription();
                }
            }
            return relationTypeText;
        }

        /**
         * Reverse lookup, matching the description ignoring case. Example: getIndex("specified
         * relations") returns "specified". No match yields "".
         */
        public String getIndex(final String description) {
            String relationIndex = "";
            for (final TableRelationType fca : values()) {
                if (fca.getItemDescription().equalsIgnoreCase(description)) {
                    relationIndex = fca.getIndex();
                }
            }
            return relationIndex;
        }
    }

    /**
     * itemDescription holds the text "true" or "false" rather than a label, so
     * Boolean.parseBoolean(allowed.getItemDescription()) gives true. Each code equals its constant
     * name, so valueOf(code) resolves it.
     */
    public enum WebtopEnabled {
        allowed("allowed", "true"),
        notallowed("notallowed", "false");

        private final String index, itemDescription;

        private WebtopEnabled(final String _index, final String _itemDescription) {
            this.index = _index;
            this.itemDescription = _itemDescription;
        }

        public String getIndex() {
            return this.index;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }
    }

    /**
     * All eight codes equal their constant names, so WorkflowEnabled.valueOf(code) resolves a
     * stored code and throws IllegalArgumentException for anything else. itemDescription is the
     * label, for example "Single/Container/Redoable".
     */
    public enum WorkflowEnabled {
        notchecked("notchecked", "Not Checked"),
        singleredo("singleredo", "Single/Redoable"),
        singlenotredo("singlenotredo", "Single/Not Redoable"),
        contredo("contredo", "Container/Redoable"),
        contnotredo("contnotredo", "Container/Not Redoable"),
        singlecontredo("singlecontredo", "Single/Container/Redoable"),
        singlecontnotredo("singlecontnotredo", "Single/Container/Not Redoable"),
        notallowed("notallowed", "Not Workflow Enabled");

        private final String index, itemDescription;

        private WorkflowEnabled(final String _index, final String _itemDescription) {
            this.index = _index;
            this.itemDescription = _itemDescription;
        }

        public String getIndex() {
            return this.index;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }
    }

    /**
     * Codes "1" for warning and "2" for error. This enum is separate from
     * QuestionAndMessageSeverity, where "2" means Warning, so a bare code has to be read against
     * the right enum.
     */
    public enum MessageType {
        warning("1", "Warning"),
        error("2", "Error");

        private final String index, itemDescription;

        private MessageType(final String _index, final String _itemDescription) {
            this.index = _index;
            this.itemDescription = _itemDescription;
        }

        public String getIndex() {
            return this.index;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }
    }

    /**
     * Groups that SessionCommand constants refer to. Codes "1" to "9" follow declaration order,
     * and NotApplicable is "9".
     */
    public enum SessionCommandGroup {
        Modify("1", "Modify"),
        Record("2", "Record"),
        File("3", "File"),
        Group("4", "Group"),
        View("5", "View"),
        Form("6", "Form"),
        Tools("7", "Tools"),
        Window("8", "Window"),
        NotApplicable("9", "Not Applicable");

        private final String index, itemName;

        private SessionCommandGroup(final String _index, final String _name) {
            this.index = _index;
            this.itemName = _name;
        }

        public String getItemIndex() {
            return this.index;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes "1" and "2" for the two window kinds, then "9" for NotApplicable; codes 3 to 8 have no
     * constant.
     */
    public enum KindOfSession {
        Overview("1", "Overview Window"),
        Details("2", "Details Window"),
        NotApplicable("9", "Not Applicable");

        private final String itemIndex, itemName;

        private KindOfSession(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * No has code "1". The Ctrl+F codes are consecutive from "49" for F1, so CtF5 is "53" and
     * CtF12 is "60". The Ctrl+Shift codes are consecutive from "65" for A to "90" for Z, so CtShM
     * is "77". Codes 61 to 64 have no constant.
     */
    public enum FormCommandShortcut {
        No("1", "Not Applicable"),
        CtF1("49", "Ctrl+F1"),
        CtF2("50", "Ctrl+F2"),
        CtF3("51", "Ctrl+F3"),
        CtF4("52", "Ctrl+F4"),
        CtF5("53", "Ctrl+F5"),
        CtF6("54", "Ctrl+F6"),
        CtF7("55", "Ctrl+F7"),
        CtF8("56", "Ctrl+F8"),
        CtF9("57", "Ctrl+F9"),
        CtF10("58", "Ctrl+F10"),
        CtF11("59", "Ctrl+F11"),
        CtF12("60", "Ctrl+F12"),

        CtShA("65", "Ctrl+Shift+A"),
        CtShB("66", "Ctrl+Shift+B"),
        CtShC("67", "Ctrl+Shift+C"),
        CtShD("68", "Ctrl+Shift+D"),
        CtShE("69", "Ctrl+Shift+E"),
        CtShF("70", "Ctrl+Shift+F"),
        CtShG("71", "Ctrl+Shift+G"),
        CtShH("72", "Ctrl+Shift+H"),
        CtShI("73", "Ctrl+Shift+I"),
        CtShJ("74", "Ctrl+Shift+J"),
        CtShK("75", "Ctrl+Shift+K"),
        CtShL("76", "Ctrl+Shift+L"),
        CtShM("77", "Ctrl+Shift+M"),
        CtShN("78", "Ctrl+Shift+N"),
        CtShO("79", "Ctrl+Shift+O"),
        CtShP("80", "Ctrl+Shift+P"),
        CtShQ("81", "Ctrl+Shift+Q"),
        CtShR("82", "Ctrl+Shift+R"),
        CtShS("83", "Ctrl+Shift+S"),
        CtShT("84", "Ctrl+Shift+T"),
        CtShU("85", "Ctrl+Shift+U"),
        CtShV("86", "Ctrl+Shift+V"),
        CtShW("87", "Ctrl+Shift+W"),
        CtShX("88", "Ctrl+Shift+X"),
        CtShY("89", "Ctrl+Shift+Y"),
        CtShZ("90", "Ctrl+Shift+Z");

        private final String itemIndex, itemName;

        private FormCommandShortcut(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Has no code; each constant holds a label and a template name. Several constants share a
     * template name: UI_Database and UI_Process both use "UIDatabase", and Library and Integration
     * both use "Integration", so a template name cannot pick out one constant. Report and Function
     * have no ModuleType counterpart.
     */
    public enum ScriptTemplateType {
        UI_Database("UI Script with Database handling", "UIDatabase"),
        UI_Process("UI Script for Print/Processing Sessions", "UIDatabase"),
        NoEngine("3GL (Without 4GL Engine)", "ThreeGL"),
        Library("General Library", "Integration"),
        Integration("Integration DLL", "Integration"),
        Dal("DAL", "Dal"),
        Dal_SE("DAL (version 2)", "DalTwo"),
        Bol("Business Object Layer", "Bol"),
        Report("Report", "Report"),
        Function("Function", "Function");

        /**
         * itemName is the label shown to users; templateName is read through
         * getItemTemplateName().
         */
        private final String itemName, templateName;

        private ScriptTemplateType(final String name, final String templateName) {
            this.itemName = name;
            this.templateName = templateName;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemTemplateName() {
            return this.templateName;
        }
    }

    /**
     * Each code equals its constant name ("field", "hook", "function", "none"), and each label is
     * the capitalised form. The two static lookups below go from label to code and from code to
     * constant.
     */
    public enum ContextMessageMappingType {
        field("field", "Field"),
        hook("hook", "Hook"),
        function("function", "Function"),
        none("none", "None");

        private final String itemIndex, itemName;

        private ContextMessageMappingType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }

        /**
         * Case-sensitive label-to-code lookup that returns at the first match. Example: "Hook"
         * returns "hook", but "hook" returns null because the labels are capitalised. A null
         * argument returns null.
         */
        public static String getTypeFromName(final String typeName) {
            for (final ContextMessageMappingType type : ContextMessageMappingType.values()) {
                if (type.itemName.equals(typeName)) {
                    return type.getItemIndex();
                }
            }
            return null;
        }

        /**
         * Returns the constant whose code equals the argument exactly. Example: "function" gives
         * function, while "Function" or null gives null.
         */
        public static ContextMessageMappingType getTypeFromType(final String typeIndex) {
            for (final ContextMessageMappingType type : ContextMessageMappingType.values()) {
                if (type.itemIndex.equals(typeIndex)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * The stored value differs from the constant name: SyncDialog holds "child" and Sattelite
     * holds "satellite". Converting a stored value back therefore means comparing it with
     * getItemName(), not calling valueOf().
     */
    public enum ControllerRelationType {
        SyncDialog("child"), Sattelite("satellite");

        private final String itemName;

        private ControllerRelationType(final String name) {
            this.itemName = name;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Carries no data; Up has ordinal 0 and Down has ordinal 1.
     */
    public enum Direction {
        Up,
        Down
    }

    /**
     * Holds an int constant, a lowercase key and a label. The constants 1 to 14 use the same
     * numbering as DataType's codes, but getName() differs from name(): BYTE.getName() is "byte",
     * and STRING_MB.getName() is "string.mb".
     */
    public enum DomainDataType {
        BYTE(1, "byte", "Byte"),
        INTEGER(2, "integer", "Integer"),
        LONG(3, "long", "Long"),
        FLOAT(4, "float", "Float"),
        DOUBLE(5, "double", "Double"),
        STRING(6, "string", "String"),
        ENUMERATED(7, "enumerated", "Enumerated"),
        SET(8, "set", "Set"),
        DATE(9, "date", "Date"),
        TEXT(10, "text", "Text"),
        STRING_MB(11, "string.mb", "Multibyte String"),
        UTC_DATE(12, "utc_date", "UTC Date/Time"),
        RAW(13, "raw", "Raw"),
        BLOB(14, "blob", "Binary Large Object");

        /**
         * Numeric code, 1 to 14, following declaration order.
         */
        private final int constant;
        private final String name, description;

        private DomainDataType(final int constant, final String name, final String description) {
            this.constant = constant;
            this.name = name;
            this.description = description;
        }

        public int getConstant() {
            return this.constant;
        }

        public String getName() {
            return this.name;
        }

        public String getDescription() {
            return this.description;
        }

        /**
         * Exact, case-sensitive match on the label that returns at the first hit. Example:
         * "Multibyte String" gives STRING_MB, but "MultiByte String", the text DataType uses,
         * gives null. A null argument also returns null.
         */
        public static DomainDataType findByDescription(final String description) {
            for (final DomainDataType dataType : DomainDataType.values()) {
                if (dataType.description.equals(description)) {
                    return dataType;
                }
            }
            return null;
        }
    }

    /**
     * Codes "1" to "3" follow declaration order; itemName is the label shown for each option.
     */
    public enum DynamicIndexSwitching {
        No("1", "No"),
        Restart("2", "Restart when View Fields differ"),
        Always("3", "Alwas restart");

        private final String itemIndex, itemName;

        private DynamicIndexSwitching(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes are "1", "2", "3" and "5", so Workflow has ordinal 3 but code "5", and code "4" has no
     * constant.
     */
    public enum FormFieldType {
        Display("1", "Display"),
        Input("2", "Input"),
        DisplayOnDemand("3", "Display on Demand"),
        Workflow("5", "Workflow Status Field");

        private final String itemIndex, itemName;

        private FormFieldType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }

        /**
         * Scans all constants whatever the receiver and compares codes ignoring case. Example:
         * Display.getItemName("5") returns "Workflow Status Field", while "4" or null returns "".
         */
        public String getItemName(final String index) {
            String name = "";
            for (final FormFieldType fca : values()) {
                if (fca.getItemIndex().equalsIgnoreCase(index)) {
                    name = fca.getItemName();
                }
            }
            return name;
        }
    }

    /**
     * Each constant holds a file extension, without the dot, and a label; getTypeFromFileName
     * picks the type from a file's ending.
     */
    public enum InContextModelType {
        session("sessicim", "Session"),
        table("tabicim", "Table");

        private final String fileExtension, description;

        private InContextModelType(final String fileExtension, final String description) {
            this.fileExtension = fileExtension;
            this.description = description;
        }

        /**
         * Returns the first type whose extension, with a dot in front, ends the name; the test is
         * case-sensitive. Example: "orders.tabicim" gives table, while "orders.TABICIM", "tabicim"
         * with no dot, or null gives null.
         */
        public static InContextModelType getTypeFromFileName(final String fileName) {
            if (fileName != null) {
                for (final InContextModelType type : InContextModelType.values()) {
                    if (fileName.endsWith("." + type.fileExtension)) {
                        return type;
                    }
                }
                return null;
            }
            return null;
        }

        public String getFileExtension() {
            return this.fileExtension;
        }

        public String getDescription() {
            return this.description;
        }
    }

    /**
     * Codes and labels equal those of ModuleType's Library, Integration and Bol constants ("6",
     * "7", "16"). The label is kept in itemDescription but is read through getItemName().
     */
    public enum LibraryType {
        Library("6", "General Library"),
        IntDLL("7", "Integration DLL"),
        Bol("16", "Business Object Layer");

        private final String index, itemDescription;

        private LibraryType(final String _index, final String _itemDescription) {
            this.index = _index;
            this.itemDescription = _itemDescription;
        }

        public String getIndex() {
            return this.index;
        }

        public String getItemName() {
            return this.itemDescription;
        }
    }

    /**
     * Includes every code that ScriptType, LibraryType and DalType use (apart from DalType's
     * "99"), with the same labels and templates. Codes run 1, 4, 5, 6, 7, 11, 12, 16, so ordinal()
     * does not give the code; for example Dal has ordinal 5 and code "11".
     */
    public enum ModuleType {
        UI_Database("1", "UI Script with Database handling", "UIDatabase"),
        UI_Process("4", "UI Script for Print/Processing Sessions", "UIDatabase"),
        NoEngine("5", "3GL (Without 4GL Engine)", "ThreeGL"),
        Library("6", "General Library", "Integration"),
        Integration("7", "Integration DLL", "Integration"),
        Dal("11", "DAL", "Dal"),
        Dal_SE("12", "DAL (version 2)", "DalTwo"),
        Bol("16", "Business Object Layer", "Bol");

        /**
         * itemTemplate repeats for UI_Database and UI_Process ("UIDatabase") and for Library and
         * Integration ("Integration"), so it cannot be used as a key.
         */
        private final String itemIndex, itemName, itemTemplate;

        private ModuleType(final String index, final String name, final String template) {
            this.itemIndex = index;
            this.itemName = name;
            this.itemTemplate = template;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemTemplate() {
            return this.itemTemplate;
        }
    }

    /**
     * Codes "1" and "2"; the description is lowercase and differs from the constant name only in
     * case.
     */
    public enum RelationShipType {
        Association("1", "association"),
        Aggregation("2", "aggregation");

        private final String index, itemDescription;

        private RelationShipType(final String _index, final String _itemDescription) {
            this.index = _index;
            this.itemDescription = _itemDescription;
        }

        public String getItemIndex() {
            return this.index;
        }

        public String getItemDescription() {
            return this.itemDescription;
        }
    }

    /**
     * Codes "1" to "3" follow declaration order, and each label is "Type " followed by that code.
     */
    public enum ReportType {
        type_1("1", "Type 1"),
        type_2("2", "Type 2"),
        type_3("3", "Type 3");

        private final String itemIndex, itemName;

        private ReportType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Holds the first three ModuleType entries with the same codes, labels and templates: "1", "4"
     * and "5".
     */
    public enum ScriptType {
        UI_Database("1", "UI Script with Database handling", "UIDatabase"),
        UI_Process("4", "UI Script for Print/Processing Sessions", "UIDatabase"),
        NoEngine("5", "3GL (Without 4GL Engine)", "ThreeGL");

        private final String itemIndex, itemName, itemTemplate;

        private ScriptType(final String index, final String name, final String template) {
            this.itemIndex = index;
            this.itemName = name;
            this.itemTemplate = template;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemTemplate() {
            return this.itemTemplate;
        }
    }

    /**
     * Codes run from "-1" for Default to "91" with gaps (19, 22, 38, 65 and 74 have no constant),
     * so neither ordinal() nor position gives the code. Each constant also names the
     * SessionCommandGroup it is listed under, and many pass null for the group.
     */
    public enum SessionCommand {
        Default("-1", "Default Start Command", SessionCommandGroup.NotApplicable),
        None("0", "No Start Command", SessionCommandGroup.NotApplicable),
        StartSet("1", "New Group", SessionCommandGroup.Group),
        FirstView("2", "First Group", SessionCommandGroup.Group),
        NextView("3", "Next Group", SessionCommandGroup.Group),
        PreviousView("4", "Previous Group", SessionCommandGroup.Group),
        LastView("5", "Last Group", SessionCommandGroup.Group),
        DefFind("6", "Find Record", SessionCommandGroup.Modify),
        FindData("7", "Refresh Record(s)", SessionCommandGroup.View),
        FirstSet("8", "First Record(s)", SessionCommandGroup.Record),
        NextSet("9", "Next Record(s)", SessionCommandGroup.Record),
        DisplaySet("10", "Display Record(s)", SessionCommandGroup.File),
        PreviousSet("11", "Previous Record(s)", SessionCommandGroup.Record),
        RotateCurrency("12", "Rotate Currency", SessionCommandGroup.Tools),
        LastSet("13", "Last Record(s)", SessionCommandGroup.Record),
        AddSet("14", "New", SessionCommandGroup.File),
        UpdateDb("15", "Save Record(s)", SessionCommandGroup.File),
        DuplicateOcc("16", "Duplicate Record", SessionCommandGroup.Modify),
        RecoverSet("17", "Undo Changes", SessionCommandGroup.Modify),
        MarkDelete("18", "Delete Record(s)", SessionCommandGroup.Modify),
        ChangeOrder("20", "Sort by", SessionCommandGroup.View),
        ModifySet("21", "Modify Record(s)", SessionCommandGroup.File),
        PrintData("23", "Print Report", SessionCommandGroup.File),
        CreateJob("24", "Make Job", SessionCommandGroup.Tools),
        ChangeForm("25", "List of Forms", SessionCommandGroup.Form),
        FirstForm("26", "First Form", SessionCommandGroup.Form),
        NextForm("27", "Next Form", SessionCommandGroup.Form),
        PreviousForm("28", "Previous Form", SessionCommandGroup.Form),
        LastForm("29", "Last Form", SessionCommandGroup.Form),
        FindGroup("30", "Find a Group", null),
        ResizeTab("31", "Resize Tab", null),
        CustomizeGrid("32", "Customize Grid", null),
        CustomSettings("33", "Customize the Window Settings", null),
        Browse("34", "Zoom", null),
        Interrupt("35", "Auto Refresh", SessionCommandGroup.View),
        EndProgram("36", "Save Data and Exit", SessionCommandGroup.File),
        AbortProgram("37", "Cancel", SessionCommandGroup.File),
        TextManager("39", "Text Manager", SessionCommandGroup.Modify),
        RunJob("40", "Run a Job", null),
        GlobalDelete("41", "Delete Range", SessionCommandGroup.Modify),
        GlobalCopy("42", "Duplicate Group", SessionCommandGroup.Group),
        SaveDefaults("43", "Save Defaults", SessionCommandGroup.Window),
        GetDefaults("44", "Get Defaults", SessionCommandGroup.Window),
        StartChart("45", "Start Chart", SessionCommandGroup.Tools),
        StartQuery("46", "Filter", SessionCommandGroup.View),
        SelectAll("47", "Select All", SessionCommandGroup.Modify),
        Custom_0("48", "User 0", null),
        Custom_1("49", "User 1", null),
        Custom_2("50", "User 2", null),
        Custom_3("51", "User 3", null),
        Custom_4("52", "User 4", null),
        Custom_5("53", "User 5", null),
        Custom_6("54", "User 6", null),
        Custom_7("55", "User 7", null),
        Custom_8("56", "User 8", null),
        Custom_9("57", "User 9", null),
        SwitchWindows("58", "Toggle Between Overview and Details", null),
        Synchronize("59", "Check Validity of the Data", null),
        AskHelpInfo("60", "Display the Help of This Session", null),
        FieldBrowse("61", "Start Browse Session for This Field", null),
        Calculator("62", "Start the Calculator", null),
        Calendar("63", "Start the Calendar", null),
        BMS("64", "BMS", null),
        SentToDesktop("66", "Sent to Desktop", null),
        HideFields("67", "Hide Fields", null),
        CommandCut("68", "Delete Selection to Clipboard", null),
        CommandCopy("69", "Copy Selection to Clipboard", null),
        CommandPaste("70", "Insert Clipboard Contents", null),
        FieldHelp("71", "What's This?", null),
        HelpIndex("72", "Display Available Help Information", null),
        ToClipboard("73", "Copy a Range of Records to the Clipboard", null),
        Glossary("75", "Show the Glossary", null),
        UsingHelp("76", "Explains how you can use Help", null),
        AboutBaan("77", "Displays information about Infor LN", null),
        Reference("78", "List basic tasks and navigational help", null),
        Processes("79", "Processes", null),
        Attachements("80", "Show the attachments", null),
        CanacelWork("81", "Exit, work item remains in work list", null),
        SuspendWork("82", "Exit, work item remains in own work list", null),
        AbortWork("83", "Exit, work item is sent to manager", null),
        NextWork("84", "Load data of next work item on work list", null),
        CurrentWork("85", "Refresh data of current work item", null),
        FreezeColumns("86", "Lock selected columns", null),
        UnfreezeColumns("87", "Unlock columns", null),
        SendToEditor("88", "Create a Document from Selection", null),
        SendToEmail("89", "Send selection as a mail message", null),
        SendToTaskList("90", "Add selection to task list", null),
        SendData("91", "Send Data", null);

        private final String index, itemName;
        /**
         * Null for every command constructed with a null group, such as Browse or the Custom_
         * constants.
         */
        private final SessionCommandGroup standardCommandGroup;

        private SessionCommand(final String _index, final String _name, final SessionCommandGroup commandGroup) {
            this.index = _index;
            this.itemName = _name;
            this.standardCommandGroup = commandGroup;
        }

        public String getItemIndex() {
            return this.index;
        }

        public String getItemName() {
            return this.itemName;
        }

        /**
         * May return null, so callers must check before calling getItemName() or getItemIndex() on
         * the result.
         */
        public SessionCommandGroup getStandardCommandGroup() {
            return this.standardCommandGroup;
        }
    }

    /**
     * Codes "1" to "3" follow declaration order, from Developing to Finished.
     */
    public enum SessionStatus {
        Developing("1", "Developing"),
        Testing("2", "Testing"),
        Finished("3", "Finished");

        private final String itemIndex, itemName;

        private SessionStatus(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes are "1", "2", "4", "5", "6", "7" and "9"; 3 and 8 have no constant. Print therefore
     * has ordinal 2 but code "4".
     */
    public enum SessionType {
        Maintain("1", "Maintain"),
        Update("2", "Update"),
        Print("4", "Print"),
        Display("5", "Display"),
        UPrint("6", "Update + Print"),
        Graph("7", "Graph"),
        Conversion("9", "Conversion");

        private final String itemIndex, itemName;

        private SessionType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }

        public String getItemName() {
            return this.itemName;
        }
    }

    /**
     * Codes "1" to "6" follow declaration order, then jump to "13" for Wizard, "14" for Parameter
     * and "15" for MultiMainTable; codes 7 to 12 have no constant.
     */
    public enum WindowType {
        Modeless("1", "Modeless window with Menu"),
        Modal("2", "Modal window with Menu"),
        Dialog("3", "Dialog"),
        NoWindow("4", "No window"),
        Synchronized("5", "Synchronized Dialog"),
        List("6", "List window"),
        Wizard("13", "Wizard"),
        Parameter("14", "Parameter"),
        MultiMainTable("15", "Multi Main table");

        private final String itemIndex, itemName;

        private WindowType(final String index, final String name) {
            this.itemIndex = index;
            this.itemName = name;
        }

        public String getItemName() {
            return this.itemName;
        }

        public String getItemIndex() {
            return this.itemIndex;
        }
    }
    
}
