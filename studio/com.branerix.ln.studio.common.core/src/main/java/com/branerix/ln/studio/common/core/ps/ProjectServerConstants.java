/*
 * Shared constants for project-server access: search wildcards, XML element and attribute names,
 * change-history action types, business-object method and flag names, XML template file names, and
 * IDs for natures, markers, views and connection points. The delivery builder uses the solution
 * extension, the validation marker ID and its problem attribute, and maps the action types to the
 * Create, Change and Delete method names. ProjectServer uses the debug connection point ID to look
 * up the local port for the debug event address. The two invalid-character strings list characters
 * not allowed in project names and descriptions and in folder names; the escaped backslash in the
 * first stands for one backslash character. The private constructor keeps the class from being
 * instantiated.
 */
package com.branerix.ln.studio.common.core.ps;

/**
 * Class that identifies all constants for 4GL Studio Project Server.
 * 
 * 
 */

public final class ProjectServerConstants {

	// -----------------------------------------
	// DEBUG INFORMATION
	// -----------------------------------------
	
	public static final boolean DEBUG = false;
	
	// -----------------------------------------
	// SEARCH ARGUMENTS
	// -----------------------------------------

	public static final String PROJECT_ALL = "Project.*";
	
	/**
	 * The '*' here is the user-style wildcard; convertToAnsi would turn 'Task.*' into 'Task.%'.
	 */
	public static final String TASK_ALL = "Task.*";
	
	public static final String ASSIGNEE_ALL = "Assignee.*";
	
	// -----------------------------------------
	// XML ELEMENTS
	// -----------------------------------------

	public static final String SOFTWAREPROJECT = "SoftwareProject";
	
	/**
	 * XML names are case-sensitive; the value here is 'Application', not the constant's longer
	 * name.
	 */
	public static final String SOFTWAREAPPLICATION = "Application";
	
	/**
	 * Same element name that ProjectServer's getClientIPAddress request sends as its body.
	 */
	public static final String FOURGLSTUDIO = "FglStudio";
	
	public static final String USERNAME = "userName";
	
	public static final String USERDESCRIPTION = "userDescription";
	
	public static final String LOGINCODE = "loginCode";

	public static final String TASK = "Task";

	public static final String SWPRELATIONSHIP = "SoftwareProjectRelationship";

	public static final String PROJECTDESCRIPTION = "projectDescription";
	
	public static final String PROJECTNAME = "projectName";
	
	public static final String PARENTPROJECT = "parentProject";
	
	public static final String NAME = "name";
	
	public static final String DESCRIPTION = "description";
	
	public static final String RELEASE = "release";
	
	public static final String TIMESTAMP = "timeStamp";
	
	public static final String APPLICATIONPACKAGE = "ApplicationPackage";
	
	public static final String PACKAGENAME = "applicationPackageName";
	
	public static final String PACKAGEDESCRIPTION = "packageDescription";
	
	public static final String PACKAGE_ISACTIVE = "isActive";
	
	public static final String SOFTWARELANGUAGE = "SoftwareLanguage";
	
	public static final String LANGUAGE = "language";
	
	public static final String LANGUAGEDESCRIPTION = "languageDescription";

	public static final String LANGUAGE_ISPRIMARY = "isPrimaryLanguage";
	
	public static final String SOFTWARELOCALIZATION = "SoftwareLocalization";
	
	public static final String LOCALIZATION = "localization";
	
	public static final String BASE = "base";
	
	public static final String ISSCM = "isSCM";
	
	public static final String VERSIONID = "versionID";
	
	public static final String DOCUMENTATION = "documentation";
	
	public static final String REFMODEL = "refModel";
	
	public static final String REFMODELDESCRIPTION = "refModelDescription";
	
	public static final String APPLICATION_SPECIFIC = "applicationSpecific";
	
	public static final String BASEVERSION = "baseVersion";
	
	public static final String PROJECTDOCUMENTATION = "projectDocumentation";
	
	public static final String PROJECTREQUIREMENTID = "projectRequirementID";
	
	public static final String PROJECTSTATUS = "projectStatus";
	
	public static final String RUNTIMEREPOSITORYADDRESS = "runtimeRepositoryAddress";
	
	public static final String DEVELOPMENTREPOSITORYADDRESS = "developmentRepositoryAddress";

	/**
	 * Differs from DEVELOPMENTENVIRONMENT below only in the case of its first letter; since XML
	 * names are case-sensitive the two are distinct and must not be swapped.
	 */
	public static final String PROJECTENVIRONMENT = "developmentEnvironment";
	
	public static final String DEVELOPMENTENVIRONMENT = "DevelopmentEnvironment";
	
	public static final String ENVIRONMENT = "environment";
	
	public static final String HOSTNAME = "hostname";
	
	public static final String BSEPATH = "bsePath";
	
	public static final String BSHELL = "bshell";
	
	public static final String PROJECTVERSIONID = "projectVersionID";
	
	public static final String APPLICATIONSERVER = "applicationServer";

	public static final String PROJECTUUID = "projectUUID";

	public static final String TASKNAME = "taskName";

	public static final String TASKDESCRIPTION = "taskDescription";

	public static final String TYPEOFTASK = "typeOfTask";

	public static final String TASKSTATUS = "taskStatus";

	public static final String TASKREQUIREMENTID = "taskRequirementID";

	public static final String TASKDOCUMENTATION = "taskDocumentation";

	public static final String TASKUUID = "taskUUID";

	public static final String TASKVERSIONID = "taskVersionID";

	public static final String ASSIGNEDTO = "assignedTo";
	
	public static final String ASSIGNEENAME = "assigneeName";

	/**
	 * The task label is carried under the name 'labelUUID', so the value does not follow the
	 * constant name.
	 */
	public static final String TASKLABEL = "labelUUID";
	
	public static final String ACTIVITYRELATIONSHIP = "ActivityRelationship";
	
	public static final String ACTREL_RELPROJECT = "relatedProjectName";
	
	public static final String ACTREL_RELACTIVITY = "relatedActivityName";
	
	public static final String ACTREL_RELACTIVITYTYPE = "relatedActivityType";
	
	/**
	 * Likewise the related activity label uses the name 'relatedActivityID'.
	 */
	public static final String ACTREL_RELACTIVITYLABEL = "relatedActivityID";
	
	public static final String ACTREL_MANDATORY = "mandatoryRelationship";
	
	// -----------------------------------------
	// ACTION TYPES IN CHANGE HISTORY
	// -----------------------------------------

	public static final String ACTIONTYPE_CREATE = "create";

	/**
	 * DeliveryProjectBuilder checks only for create and delete, so this type, like change and
	 * unchanged, leads to METHOD_CHANGE.
	 */
	public static final String ACTIONTYPE_CREATEORCHANGE = "createOrChange";

	public static final String ACTIONTYPE_CHANGE = "change";

	/**
	 * Compared with equals, so an action type must match this lowercase value exactly to select
	 * METHOD_DELETE.
	 */
	public static final String ACTIONTYPE_DELETE = "delete";

	/**
	 * In the builder this type also falls through to METHOD_CHANGE when it is the solution's own
	 * change type.
	 */
	public static final String ACTIONTYPE_UNCHANGED = "unchanged";

	// -----------------------------------------
	// BUSINESS OBJECT METHOD NAMES
	// -----------------------------------------

	public static final String METHOD_CREATE = "Create";

	public static final String METHOD_SHOW = "Show";
	
	/**
	 * Default method in the builder for any action type other than create or delete.
	 */
	public static final String METHOD_CHANGE = "Change";

	public static final String METHOD_DELETE = "Delete";
	
	public static final String METHOD_HAS_MODIFIED_COMPONENTS = "hasModifiedComponents";

	public static final String METHOD_SCM_ALLOWED = "SCMAllowed";

	public static final String METHOD_GENERATE_DEPENDENCIES = "GenerateDependencies";

	public static final String METHOD_EXPORT_SOLUTION = "ExportSolution";

	public static final String METHOD_RELEASE_SOLUTION = "ReleaseSolution";
	
	/**
	 * Names of the three project flags that IProjectProperties sets from strings but reads back as
	 * booleans.
	 */
	public static final String IS_PARTIAL_END_ALLOWED = "isPartialEndAllowed";

	public static final String IS_SHARING_ACTIVITIES_ALLOWED = "isSharingActivitiesAllowed";
	
	public static final String INTEGRATION_WITH_PMC = "integrationWithPMC";
	
	// -----------------------------------------
	// BUSINESS OBJECT TEMPLATES
	// -----------------------------------------

	public static final String OWTEMPLATE_CREATEPROJECT = "CreateSoftwareProject.xml";

	/**
	 * Template values are plain file names with the .xml extension. Projects and development
	 * environments have create, change and delete templates, tasks have create, status-change and
	 * delete templates, and solutions have create and delete templates.
	 */
	public static final String OWTEMPLATE_CHANGEPROJECT = "ChangeSoftwareProject.xml";

	public static final String OWTEMPLATE_DELETEPROJECT = "DeleteSoftwareProject.xml";

	public static final String OWTEMPLATE_CREATETASK = "CreateSoftwareTask.xml";
	
	public static final String OWTEMPLATE_CREATERELATION = "CreateProjectRelation.xml";

	public static final String OWTEMPLATE_CHANGE_TASK_STATUS = "ChangeSoftwareTaskStatus.xml";

	public static final String OWTEMPLATE_DELETETASK = "DeleteSoftwareTask.xml";

	public static final String OWTEMPLATE_CREATESOLUTION = "CreateSolution.xml";

	public static final String OWTEMPLATE_DELETESOLUTION = "DeleteSolution.xml";

	public static final String OWTEMPLATE_CREATEDEVELOPMENTENVIRONMENT = "CreateDevelopmentEnvironment.xml";
	
	public static final String OWTEMPLATE_CHANGEDEVELOPMENTENVIRONMENT = "ChangeDevelopmentEnvironment.xml";

	public static final String OWTEMPLATE_DELETEDEVELOPMENTENVIRONMENT = "DeleteDevelopmentEnvironment.xml";

	// -----------------------------------------
	// BUSINESS CONNECTION ID
	// -----------------------------------------

	public static final String BUS_CONNECTION_ID = "ProjectServer";

	// -----------------------------------------
	// PROJECT VIEWER ID
	// -----------------------------------------

	public static final String PROJECT_VIEWER_ID =  "com.branerix.ln.studio.common.ui.ps.views.ProjectServerView";

	// ---------------------------------------------
	// INVALID CHARACTERS IN PROJECT NAME/DESCRIPTION
	// ---------------------------------------------

	public static final String INVALID_CHARS = "&$@\\#%^<>";
	
	// ---------------------------------------------
	// INVALID CHARACTERS IN FOLDER NAME
	// ---------------------------------------------

	public static final String INVALID_FOLDER_CHARS = "'\"/:*?!|";
	
	// ---------------------------------------------
	// HEIGHT OF THE POPUP LIST
	// ---------------------------------------------

	public static final int VISIBLE_ITEM_COUNT = 15;

	public static final String FGL_STUDIO_NATURE_ID = "com.branerix.ln.studio.apps.core.fourglStudio";
	
	/**
	 * Stored without the dot and compared with the file extension ignoring case, so both 'a.pmc'
	 * and 'a.PMC' count as solution files.
	 */
	public static final String EXTENSION_SOLUTION = "pmc";

	public static final String DELIVERY_NATURE_ID = "com.branerix.ln.studio.common.core.deliveryNature";

	/**
	 * The builder looks for this marker type only, not its subtypes, on the file itself; any match
	 * blocks the put.
	 */
	public static final String VALIDATION_MARKER_ID = "com.branerix.ln.studio.apps.core.validationmarker";

	/**
	 * Attribute read from the first validation marker and shown in the builder's error hint; a
	 * missing attribute makes the hint read 'null'.
	 */
	public static final String MARKER_ATTR_PROBLEM = "problem_text";

	/**
	 * ID handed to ConnectionPreferenceManager to get the local port for the debug event address.
	 */
	public static final String DEBUG_CONNECTION_POINT_ID = "Debug";
	
		
	/**
	 * The constructor.
	 */
	private ProjectServerConstants() {
		// The constructor is private so the class is never instantiated; the super call only
		// reaches Object.
		super();
	}
}
