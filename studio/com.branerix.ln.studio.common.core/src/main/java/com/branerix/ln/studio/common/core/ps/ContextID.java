/*
 * Help context identifiers for wizard pages, views, dialogs and an editor. Each one is formed by
 * appending a fixed suffix to the HELP_ID prefix, so all of them share one namespace.
 */
package com.branerix.ln.studio.common.core.ps;

public final class ContextID
{
	/**
	 * The prefix ends with a dot, so each constant reads as the prefix followed by a name, for
	 * example HELP_ID + "SolutionEditor".
	 */
	public static final String HELP_ID = "com.branerix.ln.studio.common.core.";

	// New dialogs

	public static final String PROJECT_NEW_PAGE_INIT = HELP_ID + "ProjectNewPageInit";

	public static final String TASK_NEW_PAGE_INIT = HELP_ID + "TaskNewPageInit";

	public static final String ACTIVITY_OPEN_PROJECT_PAGE = HELP_ID + "ActivityOpenProjectPage";

	public static final String ACTIVITY_OPEN_TASK_PAGE = HELP_ID + "ActivityOpenTaskPage";

	public static final String ADD_DEVELOPMENT_ACTIVITY_PAGE_INIT = HELP_ID + "AddDevelopmentActivityPageInit";

	public static final String CREATE_SOLUTION_PAGE_INIT = HELP_ID + "CreateSolutionPageInit";

	// Views

	public static final String PROJECT_SERVER_VIEW = HELP_ID + "ProjectServerView";

	public static final String DELIVERY_EXPLORER_VIEW = HELP_ID + "DeliveryExplorerView";

	// Dialogs

	public static final String COMPILE_ACTIVITY_OVERVIEW_DIALOG = HELP_ID + "CompileActivityOverview";

	public static final String PROJECT_PROPERTY_DIALOG = HELP_ID + "ProjectPropertyDialog";

	public static final String PROJECT_FILTER_DIALOG = HELP_ID + "ProjectFilterDialog";

	public static final String TASK_PROPERTY_DIALOG = HELP_ID + "TaskPropertyDialog";

	public static final String BROWSE_SOLUTIONS_TYPES_DIALOG = HELP_ID + "BrowseSolutionsTypesDialog";

	public static final String BROWSE_SOLUTIONS_DIALOG = HELP_ID + "BrowseSolutionsDialog";

	public static final String SOLUTION_EDITOR = HELP_ID + "SolutionEditor";

	public static final String SELECT_DELIVERY_COMPONENT_DIALOG = HELP_ID + "SelectDeliveryComponentDialog";

	/**
	 * The private constructor blocks instantiation, and the class is final, so it serves only as a
	 * holder of constants.
	 */
	private ContextID()
	{
	}

}
