package com.branerix.ln.studio.apps.ui;

/**
 * Constants for all help context IDs.
 */
public final class HelpContextIDs {
    /**
     * HELP_ID and each suffix are string literals, so every ID here is a compile-time constant
     * that Java inlines into the classes that use it. A changed value only reaches those classes
     * once they are recompiled as well. Each ID is the prefix plus a suffix; for example
     * DOMAIN_EDITOR is "com.branerix.ln.studio.apps.help.DomainEditor". REPORT_DEBUG_EDITOR and
     * SCRIPT_EDITOR both end in "ScriptEditor", so they resolve to the same string and open the
     * same help topic. Changing either suffix separates them. The private constructor keeps this
     * holder of constants from being instantiated.
     */
    private HelpContextIDs() {
        // constants only, no instances
    }

    /** Help ID prefix */
    public static final String HELP_ID = "com.branerix.ln.studio.apps.help."; //$NON-NLS-1$

    // Editors

    /** Help ID for additional file editor */
    public static final String ADDITIONAL_FILE_EDITOR = HELP_ID
            + "AdditionalFileEditor"; //$NON-NLS-1$

    /** Help ID for domain editor */
    public static final String DOMAIN_EDITOR = HELP_ID + "DomainEditor"; //$NON-NLS-1$

    /** Help ID for function editor */
    public static final String FUNCTION_EDITOR = HELP_ID + "FunctionEditor"; //$NON-NLS-1$
    /** Help ID for label editor */
    public static final String LABEL_EDITOR = HELP_ID + "LabelEditor"; //$NON-NLS-1$
    /** Help ID for library editor */
    public static final String LIBRARY_EDITOR = HELP_ID + "LibraryEditor"; //$NON-NLS-1$
    /** Help ID for menu editor */
    public static final String MENU_EDITOR = HELP_ID + "MenuEditor"; //$NON-NLS-1$
    /** Help ID for message editor */
    public static final String MESSAGE_EDITOR = HELP_ID + "MessageEditor"; //$NON-NLS-1$
    /** Help ID for question editor */
    public static final String QUESTION_EDITOR = HELP_ID + "QuestionEditor"; //$NON-NLS-1$
    /** Help ID for report editor */
    public static final String REPORT_EDITOR = HELP_ID + "ReportEditor"; //$NON-NLS-1$
    /** Help ID for reportscriptdebug editor */
    public static final String REPORT_DEBUG_EDITOR = HELP_ID + "ScriptEditor"; //$NON-NLS-1$
    /** Help ID for script editor */
    public static final String SCRIPT_EDITOR = HELP_ID + "ScriptEditor"; //$NON-NLS-1$
    /** Help ID for session editor */
    public static final String CONTROLLER_EDITOR = HELP_ID + "SessionEditor"; //$NON-NLS-1$
    /** Help ID for table editor */
    public static final String TABLE_EDITOR = HELP_ID + "TableEditor"; //$NON-NLS-1$
    /** Help ID for Table Model Editor */
    public static final String TABLE_MODEL_EDITOR = HELP_ID + "TableModelEditor"; //$NON-NLS-1$
    /** Help ID for Session Model Editor */
    public static final String SESSION_MODEL_EDITOR = HELP_ID + "SessionModelEditor"; //$NON-NLS-1$
    /** Help ID for bflow editor */
    public static final String BFLOW_EDITOR = HELP_ID + "BFlowEditor"; //$NON-NLS-1$
    /** Help ID for Business Object Editor */
    public static final String BUSINESS_OBJECT_EDITOR = HELP_ID + "BusinessObjectEditor"; //$NON-NLS-1$

    // Wizard Pages

    /** Help ID for new wizard add additional file page */
    public static final String NEW_ADDITIONALFILE_PAGE = HELP_ID
            + "NewAdditionalFilePage"; //$NON-NLS-1$

    /** Help ID for new wizard add new controller page */
    public static final String NEW_CONTROLLER_PAGE = HELP_ID
            + "NewControllerPage"; //$NON-NLS-1$

    /** Help ID for new domain wizard page */
    public static final String NEW_DOMAIN_PAGE = HELP_ID + "NewDomainPage"; //$NON-NLS-1$

    /** Help ID for new wizard add new form command page */
    public static final String NEW_FORMCOMMAND_PAGE = HELP_ID + "NewFormCommandPage"; //$NON-NLS-1$

    /** Help ID for new function wizard page */
    public static final String NEW_FUNCTION_PAGE = HELP_ID + "NewFunctionPage"; //$NON-NLS-1$

    /** Help ID for new label wizard page */
    public static final String NEW_LABEL_PAGE = HELP_ID + "NewLabelPage"; //$NON-NLS-1$

    /** Help ID for new library wizard page */
    public static final String NEW_LIBRARY_PAGE = HELP_ID + "NewLibraryPage"; //$NON-NLS-1$

    /** Help ID for new menu wizard page */
    public static final String NEW_MENU_PAGE = HELP_ID + "NewMenuPage"; //$NON-NLS-1$

    /** Help ID for new message wizard page */
    public static final String NEW_MESSAGE_PAGE = HELP_ID + "NewMessagePage"; //$NON-NLS-1$

    /** Help ID for new question wizard page */
    public static final String NEW_QUESTION_PAGE = HELP_ID + "NewQuestionPage"; //$NON-NLS-1$

    /** Help ID for new report generate page */
    public static final String NEW_REPORT_GENERATE_PAGE =
            HELP_ID + "NewReportGeneratePage"; //$NON-NLS-1$

    /** Help ID for new report manual page */
    public static final String NEW_REPORT_MANUAL_PAGE =
            HELP_ID + "NewReportManualPage"; //$NON-NLS-1$

    /** Help ID for new report selection page */
    public static final String NEW_REPORT_SELECTION_PAGE =
            HELP_ID + "NewReportSelectionPage"; //$NON-NLS-1$

    /** Help ID for new SW component wizard page */
    public static final String NEW_SWCOMPONENT_PAGE = HELP_ID
            + "NewSwComponentPage"; //$NON-NLS-1$

    /** Help ID for new table wizard page */
    public static final String NEW_TABLE_PAGE = HELP_ID + "NewTablePage"; //$NON-NLS-1$

    /** Help ID for duplicate additional file wizard page */
    public static final String DUPLICATE_ADDITIONAL_FILE_PAGE = HELP_ID
            + "DuplicateAdditionalFilePage"; //$NON-NLS-1$

    /** Help ID for duplicate controller dialog page */
    public static final String DUPLICATE_CONTROLLER_PAGE = HELP_ID
            + "DuplicateControllerPage"; //$NON-NLS-1$

    /** Help ID for duplicate domain dialog page */
    public static final String DUPLICATE_DOMAIN_PAGE = HELP_ID
            + "DuplicateDomainPage"; //$NON-NLS-1$

    /** Help ID for duplicate function wizard page */
    public static final String DUPLICATE_FUNCTION_PAGE = HELP_ID
            + "DuplicateFunctionPage"; //$NON-NLS-1$

    /** Help ID for duplicate label dialog page */
    public static final String DUPLICATE_LABEL_PAGE = HELP_ID
            + "DuplicateLabelPage"; //$NON-NLS-1$

    /** Help ID for duplicate library wizard page */
    public static final String DUPLICATE_LIBRARY_PAGE = HELP_ID
            + "DuplicateLibraryPage"; //$NON-NLS-1$

    /** Help ID for duplicate menu wizard page */
    public static final String DUPLICATE_MENU_PAGE =
            HELP_ID + "DuplicateMenuPage"; //$NON-NLS-1$

    /** Help ID for duplicate message wizard page */
    public static final String DUPLICATE_MESSAGE_PAGE =
            HELP_ID + "DuplicateMessagePage"; //$NON-NLS-1$

    /** Help ID for duplicate question wizard page */
    public static final String DUPLICATE_QUESTION_PAGE =
            HELP_ID + "DuplicateQuestionPage"; //$NON-NLS-1$

    /** Help ID for duplicate report dialog page */
    public static final String DUPLICATE_REPORT_PAGE =
            HELP_ID + "DuplicateReportPage"; //$NON-NLS-1$

    /** Help ID for duplicate table wizard page */
    public static final String DUPLICATE_TABLE_PAGE =
            HELP_ID + "DuplicateTablePage"; //$NON-NLS-1$

    // Wizard tasks

    /** Help ID for wizard open page task */
    public static final String TASK_OPEN_PAGE_TASK =
            HELP_ID + "TaskOpenPageTask"; //$NON-NLS-1$

    /** Help ID for wizard open page init */
    public static final String TASK_OPEN_PAGE_INIT =
            HELP_ID + "TaskOpenPageInit"; //$NON-NLS-1$

    // Property pages

    /** Help ID for function breakpoint property page */
    public static final String FUNCTION_BREAKPOINT_PROPERTY_PAGE = HELP_ID
            + "FunctionBreakpointPropertyPage"; //$NON-NLS-1$

    /** Help ID for line breakpoint property page */
    public static final String LINE_BREAKPOINT_PROPERTY_PAGE = HELP_ID
            + "LineBreakpointPropertyPage"; //$NON-NLS-1$

    /** Help ID for resource property page */
    public static final String RESOURCE_PROPERTY_PAGE =
            HELP_ID + "ResourcePropertyPage"; //$NON-NLS-1$

    /** Help ID for watch point property page */
    public static final String WATCHPOINT_PROPERTY_PAGE =
            HELP_ID + "WatchpointPropertyPage"; //$NON-NLS-1$

    // Views

    /** Help ID for administrator view */
    public static final String ADMINISTRATOR_VIEW =
            HELP_ID + "AdministratorView"; //$NON-NLS-1$

    /** Help ID for CM viewer */
    public static final String CM_VIEWER = HELP_ID + "CMViewer"; //$NON-NLS-1$

    /** Help ID for Out Line page */
    public static final String OUTLINE_PAGE = HELP_ID + "OutLinePage"; //$NON-NLS-1$

    /** Help ID for VSC marker view */
    public static final String VSC_MARKER_VIEW = HELP_ID + "VSCMarkerView"; //$NON-NLS-1$

    /** Help ID for Dependent In-Context Models view */
    public static final String DEPENDENT_ICM_VIEW = HELP_ID + "DependentInContextModelsView"; //$NON-NLS-1$

    /** Help ID for bflow editor palette */
    public static final String BFLOW_PALETTE = HELP_ID + "BFlowPalette"; //$NON-NLS-1$

    // Preference pages

    /** Help ID for connection config page */
    public static final String CONNECTION_CONFIG_PAGE =
            HELP_ID + "ConnectionConfigPage"; //$NON-NLS-1$

    /** Help ID for FourGl preferences page */
    public static final String FOURGLCM_PREFERENCES_PAGE =
            HELP_ID + "FourglcmPreferencesPage"; //$NON-NLS-1$

    /** Help ID for launch preference page */
    public static final String LAUNCH_PREFERENCES =
            HELP_ID + "LaunchPreferences"; //$NON-NLS-1$

    /** Help ID for multipage preference page */
    public static final String MULTIPAGE_PREFERENCES =
            HELP_ID + "MultipagePreferences"; //$NON-NLS-1$

    /** Help ID for project server property page */
    public static final String PROJECT_SERVER_PROPERTY_PAGE =
            HELP_ID + "ProjectServerPropertyPage"; //$NON-NLS-1$

    // Dialogs

    /** Help ID for activity overview dialog */
    public static final String ACTIVITY_OVERVIEW_DIALOG =
            HELP_ID + "ActivityOverviewDialog"; //$NON-NLS-1$

    /** Help ID for application dialog */
    public static final String APPLICATION_DIALOG =
            HELP_ID + "ApplicationDialog"; //$NON-NLS-1$

    /** Help ID for assign activity dialog */
    public static final String ASSIGN_ACTIVITY_DIALOG =
            HELP_ID + "AssignActivityDialog"; //$NON-NLS-1$

    /** Help ID for the BFlow conversion results dialog */
    public static final String BFLOW_CONVERSION_RESULTS_DIALOG =
            HELP_ID + "BFlowConversionResultsDialog"; //$NON-NLS-1$

    /** Help ID for the browse components dialog */
    public static final String BROWSE_COMPONENTS_DIALOG =
            HELP_ID + "BrowseComponentsDialog"; //$NON-NLS-1$

    /** Help ID for the browse domain dialog */
    public static final String BROWSE_DOMAINS_DIALOG =
            HELP_ID + "BrowseDomainsDialog"; //$NON-NLS-1$

    /** Help ID for format dialog */
    public static final String BROWSE_FORMATS_DIALOG =
            HELP_ID + "BrowseFormatsDialog"; //$NON-NLS-1$

    /** Help ID for input field dialog */
    public static final String BROWSE_INPUT_FIELDS_DIALOG =
            HELP_ID + "BrowseInputFieldsDialog"; //$NON-NLS-1$

    /** Help ID for browse label dialog */
    public static final String BROWSE_LABEL_DIALOG =
            HELP_ID + "BrowseLabelDialog"; //$NON-NLS-1$

    /** Help ID for browse modules dialog */
    public static final String BROWSE_MODULES_DIALOG =
            HELP_ID + "BrowseModulesDialog"; //$NON-NLS-1$

    /** Help ID for product ID dialog */
    public static final String BROWSE_PRODUCT_IDS_DIALOG =
            HELP_ID + "BrowseProductIDsDialog"; //$NON-NLS-1$

    /** Help ID for queries dialog */
    public static final String BROWSE_QUERIES_DIALOG =
            HELP_ID + "BrowseQueriesDialog"; //$NON-NLS-1$

    /** Help ID for option sets dialog */
    public static final String BROWSE_OPTIONSETS_DIALOG =
            HELP_ID + "BrowseOptionSetsDialog"; //$NON-NLS-1$

    /** Help ID for report default sizes dialog */
    public static final String BROWSE_REPORT_DEFAULT_SIZES_DIALOG =
            HELP_ID + "BrowseReportDefaultSizesDialog"; //$NON-NLS-1$

    /** Help ID for the browse sessions dialog */
    public static final String BROWSE_SESSIONS_DIALOG =
            HELP_ID + "BrowseSessionsDialog"; //$NON-NLS-1$

    /** Help ID for the browse text fields dialog */
    public static final String BROWSE_TEXT_FIELDS_DIALOG =
            HELP_ID + "BrowseTextFieldsDialog"; //$NON-NLS-1$

    /** Help ID for clean workspace dialog */
    public static final String CLEAN_WORK_SPACE_DIALOG =
            HELP_ID + "CleanWorkspaceDialog"; //$NON-NLS-1$

    /** Help ID for connection config dialog */
    public static final String CONNECTION_CONFIG_DIALOG =
            HELP_ID + "ConnectionConfigDialog"; //$NON-NLS-1$

    /** Help ID for copy from other layouts dialog */
    public static final String COPY_FROM_OTHER_LAYOUTS_DIALOG =
            HELP_ID + "CopyFromOtherLayoutsDialog"; //$NON-NLS-1$

    /** Help ID for execute assignment dialog */
    public static final String DEBUG_EXEC_ASSIGNMENT_DIALOG =
            HELP_ID + "ExecuteAssignmentDialog"; //$NON-NLS-1$

    /** Help ID for development environment dialog */
    public static final String DEVELOPMENT_ENVIRONMENT_DIALOG =
            HELP_ID + "DevelopmentEnvironmentDialog"; //$NON-NLS-1$

    /** Help ID for execute recover dialog */
    public static final String EXECUTE_RECOVER_DIALOG =
            HELP_ID + "ExecuteRecoverDialog"; //$NON-NLS-1$

    /** Help ID for quick outline view. */
    public static final String QUICK_OUTLINE_VIEW =
            HELP_ID + "QuickOutlineView"; //$NON-NLS-1$

    /** Help ID for recover workspace dialog */
    public static final String RECOVER_WORK_SPACE_DIALOG =
            HELP_ID + "RecoverWorkspaceDialog"; //$NON-NLS-1$

    /** Help ID for revision text dialog */
    public static final String REVISION_TEXT_DIALOG =
            HELP_ID + "RevisionTextDialog"; //$NON-NLS-1$

    /** Help ID for select chart dialog */
    public static final String SELECT_CHART_DIALOG =
            HELP_ID + "SelectChartDialog"; //$NON-NLS-1$

    /** Help ID for select component dialog */
    public static final String SELECT_COMPONENT_DIALOG =
            HELP_ID + "SelectComponentDialog"; //$NON-NLS-1$

    /** Help ID for select component types dialog */
    public static final String SELECT_COMPONENT_TYPES_DIALOG =
            HELP_ID + "SelectComponentTypesDialog"; //$NON-NLS-1$

    /** Help ID for select controller dialog */
    public static final String SELECT_CONTROLLER_DIALOG =
            HELP_ID + "SelectControllerDialog"; //$NON-NLS-1$

    /** Help ID for select report dialog */
    public static final String SELECT_REPORT_DIALOG =
            HELP_ID + "SelectReportDialog"; //$NON-NLS-1$

    /** Help ID for select text field dialog */
    public static final String SELECT_TEXT_FIELD_DIALOG =
            HELP_ID + "SelectTextFieldDialog"; //$NON-NLS-1$

    /** Help ID for link launch configurations dialog */
    public static final String LINK_LAUNCH_CONFIGURATIONS_DIALOG =
            HELP_ID + "LinkLaunchConfigurationsDialog"; //$NON-NLS-1$

    /** Help ID for view field hooks dialog */
    public static final String VIEW_FIELD_HOOKS_DIALOG =
            HELP_ID + "ViewFieldHooksDialog"; //$NON-NLS-1$
    
    /** Help ID for create iex patch dialog */
    public static final String CREATE_IEX_PATCH_DIALOG = HELP_ID + "CreateIEXPatchDialog"; //$NON-NLS-1$

    /** Help ID for VSC Filter dialog */
    public static final String VSC_FILTER_DIALOG = HELP_ID + "VSCFilterDialog"; //$NON-NLS-1$

    /** Help ID for VSC Marker Detail dialog */
    public static final String VSC_MARKER_DETAIL_DIALOG = HELP_ID + "VSCMarkerDetails"; //$NON-NLS-1$

    /** Help ID for VSC Warning Help dialog */
    public static final String VSC_WARNING_HELP_DIALOG = HELP_ID + "VSCWarningHelpDialog"; //$NON-NLS-1$
    
    /** Help ID for application search dialog */
    public static final String APPLICATION_SEARCH_DIALOG_PAGE = HELP_ID + "ApplicationSearchDialog"; //$NON-NLS-1$

    // Other dialogs and views

    /** Help ID for generate from wsdl dialog */
    public static final String GENERATE_FROM_WSDL_DIALOG =
            HELP_ID + "GenerateFromWsdlDialog"; //$NON-NLS-1$

    /** Help ID for generate function code dialog */
    public static final String GENERATE_FUNCTION_CODE_DIALOG =
            HELP_ID + "GenerateFunctionCodeDialog"; //$NON-NLS-1$

    /** Help ID for generate set fields dialog */
    public static final String GENERATE_SET_FIELDS_DIALOG =
            HELP_ID + "GenerateSetFieldsDialog"; //$NON-NLS-1$

    /** Help ID for generate get fields dialog */
    public static final String GENERATE_GET_FIELDS_DIALOG =
            HELP_ID + "GenerateGetFieldsDialog"; //$NON-NLS-1$

    /** Help ID for browse icon dialog */
    public static final String BROWSE_ICON_DIALOG =
            HELP_ID + "BrowseIconDialog"; //$NON-NLS-1$

    /** Help ID for table fields view */
    public static final String TABLE_FIELDS_VIEW =
            HELP_ID + "TableFieldsView"; //$NON-NLS-1$

    /** Help ID for Table Model Field Dependencies dialog */
    public static final String FIELD_DEPENDENCY_EDITOR_DIALOG =
            HELP_ID + "FieldDependencyEditorDialog"; //$NON-NLS-1$

    /** Help ID for Create Table dialog box */
    public static final String CREATE_TABLE_DIALOG =
            HELP_ID + "CreateTableDialog"; //$NON-NLS-1$

    /** Help ID for Convert To Runtime Dialog */
    public static final String CONVERT_TO_RUNTIME_DIALOG = HELP_ID + "ConvertToRuntimeDialog"; //$NON-NLS-1$
}
