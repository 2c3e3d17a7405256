/*
 * Lists the kinds of item a Problem can concern, each constant carrying a description fixed at
 * construction. The constants are grouped by area. General session, table, domain, library,
 * question, message and menu entries come first, then report page and layout checks, delivery
 * components, dependencies and referenced tables. These are followed by model entries, drillback
 * sessions, a test entry, form and command entries, and business objects. Code identifies an
 * origin by the constant itself. Descriptions are not unique, so a description alone cannot be
 * mapped back to a single constant.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

/**
 * Pairs each constant with a label returned by getItemDescription; name() gives the identifier,
 * and the label is separate text.
 */
public enum ProblemOrigin {
    /**
     * General entries for session, file, table, field, domain, library, function, question,
     * message, menu, session-link, command, display format and enumeration items.
     * QuestionSecondaryDescription shares the label "Question Description" with
     * QuestionDescription, and MessageSecondaryDescription shares "Message Description" with
     * MessageDescription, so a label cannot tell these pairs apart. Unknown closes this group but
     * is not the last constant of the enum.
     */
    TIV("Tools Interface Version"), PidSource("Source Product ID"), PidObject("Object Product ID"), SessionName("Session Name"), AdditionalFileName(
            "Additional File Name"), AdditionalFileDesc("Additional File Description"), ModuleName("Module Name"), TableName(
            "Table Name"), TablePermit("Table Permission"), TableUpdRef("Update Reference Message"), TableDelRef(
                    "Delete Reference Message"), TableFieldRef("Field Reference Message"), ColumnRef("Column reference table"), ReportName(
                            "Report Name"), LabelName("Label Name"), LabelOfObject("Label of Object"), TableIndex(
                                    "Table Index"), IndexField("Index Field"), FieldName(
                                            "Field Name"), DomainName("Domain Name"), DomainDesc(
                                                    "Domain Description"), InitialValue(
                                                            "Initial Value"), LibraryName("Library Name"), LibraryDesc(
                                                                    "Library Description"), FunctionName(
                                                                            "Function Name"), FunctionDesc(
                                                                                    "Function Description"), QuestionName(
                                                                                            "Question Name"), QuestionDescription(
                                                                                                    "Question Description"), QuestionDomain(
                                                                                                            "Question Domain"), QuestionDefaultAnswer(
                                                                                                                    "Question Default Answer"), QuestionSecondaryDescription(
                                                                                                                            "Question Description"), MessageName(
                                                                                                                                    "Message Name"), MessageDescription(
                                                                                                                                            "Message Description"), MessageSecondaryDescription(
                                                                                                                                                    "Message Description"), MenuName(
                                                                                                                                                            "Menu Name"), MenuDescription(
                                                                                                                                                                    "Menu Description"), MenuFieldType(
                                                                                                                                                                            "Menu Entry Type"), MenuFieldName(
                                                                                                                                                                                    "Menu Entry Name"), MenuFilterLibrary(
                                                                                                                                                                                            "Menu Filter Library"), MenuFilterFunction(
                                                                                                                                                                                                    "Menu Filter Function"), SyncSession(
                                                                                                                                                                                                            "Synchronized Session"), RefSession(
                                                                                                                                                                                                                    "Reference Session"), SatSession(
                                                                                                                                                                                                                            "Satellite Session"), ModuleRel(
                                                                                                                                                                                                                                    "Module Relationship"), TextField(
                                                                                                                                                                                                                                            "Text Field"), FormCommand(
                                                                                                                                                                                                                                                    "Form Command"), DefaultCommand(
                                                                                                                                                                                                                                                            "Default Command"), DispFormat(
                                                                                                                                                                                                                                                                    "Display Format"), DispLength(
                                                                                                                                                                                                                                                                            "Display Length"), DivideFactor(
                                                                                                                                                                                                                                                                                    "Divide Factor"), DigBeforeDec(
                                                                                                                                                                                                                                                                                            "Digits Before Decimal"), RangeMess(
                                                                                                                                                                                                                                                                                                    "Range Message"), EnumPos(
                                                                                                                                                                                                                                                                                                            "Enumeration Position"), EnumName(
                                                                                                                                                                                                                                                                                                                    "Enumeration Name"), EnumDesc(
                                                                                                                                                                                                                                                                                                                            "Enumeration Description"), LabelDesc(
                                                                                                                                                                                                                                                                                                                                    "Label Description"), Unknown("Unknown"),

    /**
     * Report entries, opened by ComponentSource. Apart from the page width, page length and foot
     * margin entries, their labels state the fault, such as "invalid Domain", "Duplicate Layout"
     * or "No Inputfield", rather than naming an item. Most of these labels start in lowercase.
     */
    ComponentSource("Component Source"), ReportPageWidth("Page Width"), ReportLength("Page Length"), ReportFootMargin(
            "Foot Margin"), ReportInputField("invalid InputField"), ReportDomain("invalid Domain"), ReportDepth(
                    "invalid Depth"), ReportLayoutType("invalid Layout Type"), ReportLayoutFieldName(
                            "invalid Field Name"), ReportLayoutNumber("invalid Number"), ReportLayoutOutputExpr(
                                    "invalid OutputExpression"), ReportLayout(
                                            "Duplicate Layout"), ReportNoInputFields("No Inputfield"),

    /**
     * Delivery component entries. Their labels omit the word Delivery, so they read the same as a
     * generic component name and type.
     */
    DeliveryComponentName("Component Name"), DeliveryComponentType("Component Type"),

    /**
     * Dependency entries. PostDependencySolution carries the label "Post-Requisite Solution",
     * which is not built from its constant name.
     */
    DependencyType("Dependency Type"), DependencyVRC("Dependency VRC"), DependencySolution("Dependency Solution"), PostDependencySolution(
            "Post-Requisite Solution"),

    /**
     * Referenced-table entries. The two mapping entries use full sentences ending in a period as
     * their label, unlike the short noun labels elsewhere, so any text placed after them follows
     * that period.
     */
    ReferencedTableName("Referenced Table Name"), ReferencedTableFieldMapping(
            "Referenced Table Field Mapping is missing."), IncorrectFieldMapping("Referenced Table Field Mapping is incorrect."),

    /**
     * Model entries, each on its own line. InvalidICModel's label states a fault, while the other
     * two name an item.
     */
    ActualModelVersion("Actual Model Version"), 
    InvalidICModel("Invalid In Context Model"),
    MainTableModel("Main Table Model"),

    /**
     * Drillback session entries. All three labels begin with "Drillback Session", so they stay
     * together when sorted by label.
     */
    DrillbackSession("Drillback Session"), DrillbackSessionType("Drillback Session Type"), DrillbackSessionMainTable(
            "Drillback Session Main Table"),

    /**
     * Sole entry in its group; its label is the constant name with a space added.
     */
    BFlowTest("BFlow Test"),

    /**
     * Entries for the form definition, the report layout permissions and the form commands of a
     * session.
     */
    FormDefinition("Form Definition"), ReportLayoutPerm("Report Layout Permission"), FormCommandName("Form Command Name"), CommandName(
            "Command Name"), MethodName("Method Name"), PromptType("Prompt Type"),

    /**
     * The last constant; the semicolon ends the list. Appending after it gives new constants
     * higher ordinals, while inserting earlier shifts the ordinal of every later constant, which
     * matters to any code that stores ordinals.
     */
    BusinessObjectName("Business Object Name");

    /**
     * Set once per constant in the constructor; final keeps it fixed for the constant's lifetime.
     */
    private final String itemDescription;

    /**
     * Enum constructors can only be called by the constant declarations above; this one just
     * stores the label each of them passes.
     */
    private ProblemOrigin(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    /**
     * Returns the fixed label. It may equal another constant's label, as with the question and
     * message pairs, and in the report and referenced-table groups it may be fault text or a full
     * sentence.
     */
    public String getItemDescription() {
        return this.itemDescription;
    }

}
