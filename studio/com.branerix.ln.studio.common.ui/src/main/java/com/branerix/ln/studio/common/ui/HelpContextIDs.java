package com.branerix.ln.studio.common.ui;

/**
 * Context IDs for the help pages
 */

public final class HelpContextIDs {

	/**
	 * Every ID below is this prefix plus a page name, for example
	 * "com.branerix.ln.studio.apps.help.CodeAssistPreferencePage". Changing the prefix changes every
	 * ID at once, and the trailing dot keeps the prefix and the name apart.
	 */
	public static final String HELP_ID = "com.branerix.ln.studio.apps.help."; 	//$NON-NLS-1$

	// Preference Pages 
	public static final String CODEASSIST_PREFERENCE_PAGE		= HELP_ID + "CodeAssistPreferencePage"; 		//$NON-NLS-1$
	public static final String FOLDING_PREFERENCE_PAGE 			= HELP_ID + "FoldingPreferencePage"; 			//$NON-NLS-1$
	public static final String SYNTAX_PREFERENCE_PAGE 			= HELP_ID + "SyntaxPreferencePage";				//$NON-NLS-1$
	public static final String TEMPLATE_PREFERENCE_PAGE 		= HELP_ID + "TemplatePreferencePage"; 			//$NON-NLS-1$
	public static final String WORKBENCH_PREFERENCES			= HELP_ID + "WorkbenchPreferences";				//$NON-NLS-1$
	public static final String EDITOR_PREFERENCE_PAGE			= HELP_ID + "EditorPreference";					//$NON-NLS-1$
	
	// New Project Wizard 
	public static final String PROJECT_NEW_PAGE_INIT			= HELP_ID + "ProjectNewPageInit"; 				//$NON-NLS-1$
	
	// New Task Wizard 
	public static final String TASK_NEW_PAGE_INIT				= HELP_ID + "TaskNewPageInit"; 					//$NON-NLS-1$
	
	// Project Server View 
	public static final String PROJECT_SERVER_VIEW				= HELP_ID + "ProjectServerView"; 				//$NON-NLS-1$
	
	// Compile Activity Overview Dialog 
	public static final String COMPILE_ACTIVITY_OVERVIEW_DIALOG	= HELP_ID + "CompileActivityOverview"; 			//$NON-NLS-1$

	// Project Property Dialog
	public static final String PROJECT_PROPERTY_DIALOG			= HELP_ID + "ProjectPropertyDialog"; 			//$NON-NLS-1$

	// Project filter Dialog
	public static final String PROJECT_FILTER_DIALOG			= HELP_ID + "ProjectFilterDialog"; 				//$NON-NLS-1$

	// Task Property Dialog
	public static final String TASK_PROPERTY_DIALOG				= HELP_ID + "TaskPropertyDialog"; 				//$NON-NLS-1$

	/**
	 * This class only holds constants, so it is never instantiated.
	 */
	private HelpContextIDs() {}
}
