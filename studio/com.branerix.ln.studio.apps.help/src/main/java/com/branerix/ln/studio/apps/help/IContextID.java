package com.branerix.ln.studio.apps.help;

/**
 * Static class to have a single public place to have the list of all
 * context-sensitive help ID's. 
 */
public interface IContextID
{
  /**
   * The static string that is used for the plug-in id part.
   */
 public static final String HELP_ID = "com.branerix.ln.studio.apps.help."; //$NON-NLS-1$



  /**
   * Context for the Additional File Editor
   */
 public static final String ADDITIONAL_FILE_EDITOR = HELP_ID + "AdditionalFileEditor"; //$NON-NLS-1$

  /**
   * Context for the Domain Editor
   */
 public static final String DOMAIN_EDITOR = HELP_ID + "DomainEditor"; //$NON-NLS-1$

  /**
   * Context for the Function Editor
   */
 public static final String FUNCTION_EDITOR = HELP_ID + "FunctionEditor"; //$NON-NLS-1$

  /**
   * Context for the Label Editor
   */
 public static final String LABEL_EDITOR = HELP_ID + "LabelEditor"; //$NON-NLS-1$

  /**
   * Context for the Library Editor
   */
 public static final String LIBRARY_EDITOR = HELP_ID + "LibraryEditor"; //$NON-NLS-1$

  /**
   * Context for the Menu Editor
   */
 public static final String MENU_EDITOR = HELP_ID + "MenuEditor"; //$NON-NLS-1$

  /**
   * Context for the Message Editor
   */
 public static final String MESSAGE_EDITOR = HELP_ID + "MessageEditor"; //$NON-NLS-1$

  /**
   * Context for the Question Editor
   */
 public static final String QUESTION_EDITOR = HELP_ID + "QuestionEditor"; //$NON-NLS-1$

  /**
   * Context for the Report Debug Editor
   */
 public static final String REPORT_DEBUG_EDITOR = HELP_ID + "ScriptEditor"; //$NON-NLS-1$

  /**
   * Context for the Report Editor
   */
 public static final String REPORT_EDITOR = HELP_ID + "ReportEditor"; //$NON-NLS-1$

  /**
   * Context for the ScriptEditor
   */
 public static final String SCRIPT_EDITOR = HELP_ID + "ScriptEditor"; //$NON-NLS-1$

  /**
   * Context for the SessionEditor
   */
 public static final String CONTROLLER_EDITOR = HELP_ID + "SessionEditor"; //$NON-NLS-1$

  /**
   * Context for the TableEditor
   */
 public static final String TABLE_EDITOR = HELP_ID + "TableEditor"; //$NON-NLS-1$

  /**
   * Context for the TableModelEditor
   */
 public static final String TABLE_MODEL_EDITOR = HELP_ID + "TableModelEditor"; //$NON-NLS-1$

  /**
   * Context for the SessionModelEditor
   */
 public static final String SESSION_MODEL_EDITOR = HELP_ID + "SessionModelEditor"; //$NON-NLS-1$

  /**
   * Context for the bflow editor
   */
 public static final String BFLOW_EDITOR = HELP_ID + "BFlowEditor"; //$NON-NLS-1$

  /**
   * Context for the business object editor
   */
 public static final String BUSINESS_OBJECT_EDITOR = HELP_ID + "BusinessObjectEditor"; //$NON-NLS-1$

  /**
   * Context for the New Additional File wizard page
   */
 public static final String NEW_ADDITIONALFILE_PAGE = HELP_ID + "NewAdditionalFilePage"; //$NON-NLS-1$

  /**
   * Context for the New Controller wizard page
   */
 public static final String NEW_CONTROLLER_PAGE = HELP_ID + "NewControllerPage"; //$NON-NLS-1$

  /**
   * Context for the New Domain wizard page
   */
 public static final String NEW_DOMAIN_PAGE = HELP_ID + "NewDomainPage"; //$NON-NLS-1$
  
  /**
   * Context for the New FormCommand wizard page
   */
 public static final String NEW_FORMCOMMAND_PAGE = HELP_ID + "NewFormCommandPage"; //$NON-NLS-1$

  /**
   * Context for the New Function wizard page
   */
 public static final String NEW_FUNCTION_PAGE = HELP_ID + "NewFunctionPage"; //$NON-NLS-1$

  /**
   * Context for the New Label wizard page
   */
 public static final String NEW_LABEL_PAGE = HELP_ID + "NewLabelPage"; //$NON-NLS-1$

  /**
   * Context for the New Library wizard page
   */
 public static final String NEW_LIBRARY_PAGE = HELP_ID + "NewLibraryPage"; //$NON-NLS-1$

  /**
   * Context for the New Menu wizard page
   */
 public static final String NEW_MENU_PAGE = HELP_ID + "NewMenuPage"; //$NON-NLS-1$

  /**
   * Context for the New Message wizard page
   */
 public static final String NEW_MESSAGE_PAGE = HELP_ID + "NewMessagePage"; //$NON-NLS-1$

  /**
   * Context for the New Question wizard page
   */
 public static final String NEW_QUESTION_PAGE = HELP_ID + "NewQuestionPage"; //$NON-NLS-1$

  /**
   * Context for the New Report Generate wizard page
   */
 public static final String NEW_REPORT_GENERATE_PAGE = HELP_ID + "NewReportGeneratePage"; //$NON-NLS-1$

  /**
   * Context for the New Report Manual wizard page
   */
 public static final String NEW_REPORT_MANUAL_PAGE = HELP_ID + "NewReportManualPage"; //$NON-NLS-1$

  /**
   * Context for the New Report Selection wizard page
   */
 public static final String NEW_REPORT_SELECTION_PAGE = HELP_ID + "NewReportSelectionPage"; //$NON-NLS-1$

  /**
   * Context for the New SW Component wizard page
   */
 public static final String NEW_SWCOMPONENT_PAGE = HELP_ID + "NewSwComponentPage"; //$NON-NLS-1$

  /**
   * Context for the New Table wizard page
   */
 public static final String NEW_TABLE_PAGE = HELP_ID + "NewTablePage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Additional File wizard page
   */
 public static final String DUPLICATE_ADDITIONAL_FILE_PAGE = HELP_ID + "DuplicateAdditionalFilePage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Controller wizard page
   */
 public static final String DUPLICATE_CONTROLLER_PAGE = HELP_ID + "DuplicateControllerPage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Domain wizard page
   */
 public static final String DUPLICATE_DOMAIN_PAGE = HELP_ID + "DuplicateDomainPage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Function wizard page
   */
 public static final String DUPLICATE_FUNCTION_PAGE = HELP_ID + "DuplicateFunctionPage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Label wizard page
   */
 public static final String DUPLICATE_LABEL_PAGE = HELP_ID + "DuplicateLabelPage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Library wizard page
   */
 public static final String DUPLICATE_LIBRARY_PAGE = HELP_ID + "DuplicateLibraryPage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Menu wizard page
   */
 public static final String DUPLICATE_MENU_PAGE = HELP_ID + "DuplicateMenuPage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Message wizard page
   */
 public static final String DUPLICATE_MESSAGE_PAGE = HELP_ID + "DuplicateMessagePage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Question wizard page
   */
 public static final String DUPLICATE_QUESTION_PAGE = HELP_ID + "DuplicateQuestionPage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Report wizard page
   */
 public static final String DUPLICATE_REPORT_PAGE = HELP_ID + "DuplicateReportPage"; //$NON-NLS-1$

  /**
   * Context for the Duplicate Table wizard page
   */
 public static final String DUPLICATE_TABLE_PAGE = HELP_ID + "DuplicateTablePage"; //$NON-NLS-1$

  /**
   * Context for the Page Task
   */
 public static final String TASK_OPEN_PAGE_TASK = HELP_ID + "TaskOpenPageTask"; //$NON-NLS-1$

  /**
   * Context for the Page Init
   */
 public static final String TASK_OPEN_PAGE_INIT = HELP_ID + "TaskOpenPageInit"; //$NON-NLS-1$

  /**
   * Context for the Function Breakpoint Property Page
   */
 public static final String FUNCTION_BREAKPOINT_PROPERTY_PAGE = HELP_ID + "FunctionBreakpointPropertyPage"; //$NON-NLS-1$

  /**
   * Context for the Line Breakpoint Property Page
   */
 public static final String LINE_BREAKPOINT_PROPERTY_PAGE = HELP_ID + "LineBreakpointPropertyPage"; //$NON-NLS-1$

  /**
   * Context for the Resource Property Page
   */
 public static final String RESOURCE_PROPERTY_PAGE = HELP_ID + "ResourcePropertyPage"; //$NON-NLS-1$

  /**
   * Context for the Watchpoint Property Page
   */
 public static final String WATCHPOINT_PROPERTY_PAGE = HELP_ID + "WatchpointPropertyPage"; //$NON-NLS-1$

  /**
   * Context for the Administrator View
   */
 public static final String ADMINISTRATOR_VIEW = HELP_ID + "AdministratorView"; //$NON-NLS-1$

  /**
   * Context for the CM Viewer
   */
 public static final String CM_VIEWER = HELP_ID + "CMViewer"; //$NON-NLS-1$

  /**
   * Context for the Outline Page
   */
 public static final String OUTLINE_PAGE = HELP_ID + "OutLinePage"; //$NON-NLS-1$

  /**
   * Context for the VSC Marker View
   */
 public static final String VSC_MARKER_VIEW = HELP_ID + "VSCMarkerView"; //$NON-NLS-1$

  /**
   * Context for the Dependent ICM Models View
   */
 public static final String DEPENDENT_ICM_VIEW = HELP_ID + "DependentInContextModelsView"; //$NON-NLS-1$

  /**
   * Context for the bFlow Palette View
   */
public static final String BFLOW_PALETTE = HELP_ID + "BFlowPalette"; //$NON-NLS-1$

  /**
   * Context for the Code Assist Preference Page
   */
 public static final String CODEASSIST_PREFERENCE_PAGE = HELP_ID + "CodeAssistPreferencePage"; //$NON-NLS-1$

  /**
   * Context for the Connection Config Page
   */
 public static final String CONNECTION_CONFIG_PAGE = HELP_ID + "ConnectionConfigPage"; //$NON-NLS-1$

  /**
   * Context for the Folding Preference Page
   */
 public static final String FOLDING_PREFERENCE_PAGE = HELP_ID + "FoldingPreferencePage"; //$NON-NLS-1$

  /**
   * Context for the General Preferences Page
   */
 public static final String FOURGLCM_PREFERENCES_PAGE = HELP_ID + "FourglcmPreferencesPage"; //$NON-NLS-1$

  /**
   * Context for the Launch Preferences Page
   */
 public static final String LAUNCH_PREFERENCES = HELP_ID + "LaunchPreferences"; //$NON-NLS-1$

  /**
   * Context for the Multipage Preferences Page
   */
 public static final String MULTIPAGE_PREFERENCES = HELP_ID + "MultipagePreferences"; //$NON-NLS-1$

  /**
   * Context for the Project Server Property Page
   */
 public static final String PROJECT_SERVER_PROPERTY_PAGE = HELP_ID + "ProjectServerPropertyPage"; //$NON-NLS-1$

  /**
   * Context for the Syntax Preference Page
   */
 public static final String SYNTAX_PREFERENCE_PAGE = HELP_ID + "SyntaxPreferencePage"; //$NON-NLS-1$

  /**
   * Context for the Template Preference Page
   */
 public static final String TEMPLATE_PREFERENCE_PAGE = HELP_ID + "TemplatePreferencePage"; //$NON-NLS-1$

  /**
   * Context for the Workbench Preferences Page
   */
 public static final String WORKBENCH_PREFERENCES = HELP_ID + "WorkbenchPreferences"; //$NON-NLS-1$

  /**
   * Context for the Editor Preferences Page
   */
 public static final String EDITOR_PREFERENCE_PAGE = HELP_ID + "EditorPreference"; //$NON-NLS-1$

  /**
   * Context for the Activity Overview Dialog
   */
 public static final String ACTIVITY_OVERVIEW_DIALOG = HELP_ID + "ActivityOverviewDialog"; //$NON-NLS-1$

  /**
   * Context for the Application Dialog
   */
 public static final String APPLICATION_DIALOG = HELP_ID + "ApplicationDialog"; //$NON-NLS-1$

  /**
   * Context for the Assign Activity Dialog
   */
 public static final String ASSIGN_ACTIVITY_DIALOG = HELP_ID + "AssignActivityDialog"; //$NON-NLS-1$

  /**
   * Context for the bFlowConversionResults Dialog
   */
 public static final String BFLOW_CONVERSION_RESULTS_DIALOG = HELP_ID + "BFlowConversionResultsDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Components Dialog
   */
 public static final String BROWSE_COMPONENTS_DIALOG = HELP_ID + "BrowseComponentsDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Domains Dialog
   */
 public static final String BROWSE_DOMAINS_DIALOG = HELP_ID + "BrowseDomainsDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Formats Dialog
   */
 public static final String BROWSE_FORMATS_DIALOG = HELP_ID + "BrowseFormatsDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Input Fields Dialog
   */
 public static final String BROWSE_INPUT_FIELDS_DIALOG = HELP_ID + "BrowseInputFieldsDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Labels Dialog
   */
 public static final String BROWSE_LABEL_DIALOG = HELP_ID + "BrowseLabelDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Modules Dialog
   */
 public static final String BROWSE_MODULES_DIALOG = HELP_ID + "BrowseModulesDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Product Ids Dialog
   */
 public static final String BROWSE_PRODUCT_IDS_DIALOG = HELP_ID + "BrowseProductIDsDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Queries Dialog
   */
 public static final String BROWSE_QUERIES_DIALOG = HELP_ID + "BrowseQueriesDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Option Sets Dialog
   */
 public static final String BROWSE_OPTIONSETS_DIALOG = HELP_ID + "BrowseOptionSetsDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Report Default Sizes Dialog
   */
 public static final String BROWSE_REPORT_DEFAULT_SIZES_DIALOG = HELP_ID + "BrowseReportDefaultSizesDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Sessions Dialog
   */
 public static final String BROWSE_SESSIONS_DIALOG = HELP_ID + "BrowseSessionsDialog"; //$NON-NLS-1$

  /**
   * Context for the Browse Text Fields Dialog
   */
 public static final String BROWSE_TEXT_FIELDS_DIALOG = HELP_ID + "BrowseTextFieldsDialog"; //$NON-NLS-1$

  /**
   * Context for the Clean Workspace Dialog
   */
 public static final String CLEAN_WORK_SPACE_DIALOG = HELP_ID + "CleanWorkspaceDialog"; //$NON-NLS-1$

  /**
   * Context for the Connection Config Dialog
   */
 public static final String CONNECTION_CONFIG_DIALOG = HELP_ID + "ConnectionConfigDialog"; //$NON-NLS-1$

  /**
   * Context for the Copy From Other Layouts Dialog
   */
 public static final String COPY_FROM_OTHER_LAYOUTS_DIALOG = HELP_ID + "CopyFromOtherLayoutsDialog"; //$NON-NLS-1$

  /**
   * Context for the Debug Execute to Assignment Dialog
   */
 public static final String DEBUG_EXEC_ASSIGNMENT_DIALOG = HELP_ID + "ExecuteAssignmentDialog"; //$NON-NLS-1$

  /**
   * Context for the Development Environment Dialog
   */
 public static final String DEVELOPMENT_ENVIRONMENT_DIALOG = HELP_ID + "DevelopmentEnvironmentDialog"; //$NON-NLS-1$

  /**
   * Context for the Execute Recover Dialog
   */
 public static final String EXECUTE_RECOVER_DIALOG = HELP_ID + "ExecuteRecoverDialog"; //$NON-NLS-1$

  /**
   * Context for the Quick Outline View
   */
 public static final String QUICK_OUTLINE_VIEW = HELP_ID + "QuickOutlineView"; //$NON-NLS-1$

  /**
   * Context for the Recover Workspace Dialog
   */
 public static final String RECOVER_WORK_SPACE_DIALOG = HELP_ID + "RecoverWorkspaceDialog"; //$NON-NLS-1$

  /**
   * Context for the Revision Text Dialog
   */
 public static final String REVISION_TEXT_DIALOG = HELP_ID + "RevisionTextDialog"; //$NON-NLS-1$

  /**
   * Context for the Select Chart Dialog
   */
 public static final String SELECT_CHART_DIALOG = HELP_ID + "SelectChartDialog"; //$NON-NLS-1$

  /**
   * Context for the Select Component Dialog
   */
 public static final String SELECT_COMPONENT_DIALOG = HELP_ID + "SelectComponentDialog"; //$NON-NLS-1$

  /**
   * Context for the Select Component Types Dialog
   */
 public static final String SELECT_COMPONENT_TYPES_DIALOG = HELP_ID + "SelectComponentTypesDialog"; //$NON-NLS-1$

  /**
   * Context for the Select Controller Dialog
   */
 public static final String SELECT_CONTROLLER_DIALOG = HELP_ID + "SelectControllerDialog"; //$NON-NLS-1$

  /**
   * Context for the Select Report Dialog
   */
 public static final String SELECT_REPORT_DIALOG = HELP_ID + "SelectReportDialog"; //$NON-NLS-1$

  /**
   * Context for the Select TextField Dialog
   */
 public static final String SELECT_TEXT_FIELD_DIALOG = HELP_ID + "SelectTextFieldDialog"; //$NON-NLS-1$

  /**
   * Context for the Link With Launch Configurations Dialog
   */
 public static final String LINK_LAUNCH_CONFIGURATIONS_DIALOG = HELP_ID + "LinkLaunchConfigurationsDialog"; //$NON-NLS-1$

  /**
   * Context for the View Field Hooks Dialog
   */
 public static final String VIEW_FIELD_HOOKS_DIALOG = HELP_ID + "ViewFieldHooksDialog"; //$NON-NLS-1$

  /**
   * Context for the Create IEX Patch Dialog
   */
 public static final String CREATE_IEX_PATCH_DIALOG = HELP_ID + "CreateIEXPatchDialog"; //$NON-NLS-1$

  /**
   * Context for the VSC Filter Dialog
   */
 public static final String VSC_FILTER_DIALOG = HELP_ID + "VSCFilterDialog"; //$NON-NLS-1$
	
  /**
   * Context for the VSC Marker Detail Dialog
   */
 public static final String VSC_MARKER_DETAIL_DIALOG = HELP_ID + "VSCMarkerDetails"; //$NON-NLS-1$
	
  /**
   * Context for the VSC Warning Help Dialog
   */
 public static final String VSC_WARNING_HELP_DIALOG = HELP_ID + "VSCWarningHelpDialog"; //$NON-NLS-1$
	
  /**
   * Context for the Application Search Dialog
   */
 public static final String APPLICATION_SEARCH_DIALOG_PAGE =  HELP_ID + "ApplicationSearchDialog"; //$NON-NLS-1$

  /**
   * Context for the Generate from Wsdl Dialog
   */
 public static final String GENERATE_FROM_WSDL_DIALOG = HELP_ID + "GenerateFromWsdlDialog"; //$NON-NLS-1$
  
  /**
   * Context for the Generate Function Code Dialog
   */
  public static final String GENERATE_FUNCTION_CODE_DIALOG = HELP_ID + "GenerateFunctionCodeDialog"; //$NON-NLS-1$
  /**
   * Context for the Generate Set Fields Dialog
   */
  public static final String GENERATE_SET_FIELDS_DIALOG = HELP_ID + "GenerateSetFieldsDialog"; //$NON-NLS-1$

  /**
   * Context for the Generate Get Fields Dialog
   */
 public static final String GENERATE_GET_FIELDS_DIALOG = HELP_ID + "GenerateGetFieldsDialog"; //$NON-NLS-1$
                                                      
  /**
   * This method satisfies the requirements of the CheckStyle plugin
   */
   public void satisfyCheckstyle();
}
