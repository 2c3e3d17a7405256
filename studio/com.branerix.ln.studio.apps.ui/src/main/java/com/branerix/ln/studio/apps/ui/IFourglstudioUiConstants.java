package com.branerix.ln.studio.apps.ui;

/**
 * Constants used by the UI plugin.
 */
public interface IFourglstudioUiConstants {

    /** Plugin id for this plugin */
    String PLUGIN_ID = "com.branerix.ln.studio.apps.ui"; //$NON-NLS-1$

    /** Internal error code used to create <code>IStatus</code> objects */
    int INTERNAL_ERROR = 120;

    /** Internal debugging flag */
    boolean DEBUG = false;

    /** Business object name for applications */
    String APPLICATION_BO = "Application"; //$NON-NLS-1$

    /** Business object method constant "Create" */
    String METHOD_CREATE = "Create"; //$NON-NLS-1$

    /** Business object method constant "Show" */
    String METHOD_SHOW = "Show"; //$NON-NLS-1$

    /** Business object method constant "Change" */
    String METHOD_CHANGE = "Change"; //$NON-NLS-1$

    /** Business object method constant "Put" */
    String METHOD_PUT = "Put"; //$NON-NLS-1$

    /** Business object method constant "Delete" */
    String METHOD_DELETE = "Delete"; //$NON-NLS-1$

    /** Business object action type "Create" */
    String ACTIONTYPE_CREATE = "create"; //$NON-NLS-1$

    /** Business object action type "Change" */
    String ACTIONTYPE_CHANGE = "change"; //$NON-NLS-1$

    /** Business object action type "Delete" */
    String ACTIONTYPE_DELETE = "delete"; //$NON-NLS-1$

    /** Business object action type "Unchanged" */
    String ACTIONTYPE_UNCHANGED = "unchanged"; //$NON-NLS-1$

    /** Online Web Service XML template for object creation */
    String OWTEMPLATE_CREATEAPPLICATION = "CreateApplication.xml"; //$NON-NLS-1$

    /** Online Web Service XML template for object change */
    String OWTEMPLATE_CHANGEAPPLICATION = "ChangeApplication.xml"; //$NON-NLS-1$

    /** Online Web Service XML template for object delete */
    String OWTEMPLATE_DELETEAPPLICATION = "DeleteApplication.xml"; //$NON-NLS-1$

    /** Online Web Service XML template for base vrc object creation */
    String OWTEMPLATE_CREATE_BASE_VRC = "CreateBaseVrc.xml"; //$NON-NLS-1$

    /** Online Web Service XML template for base vrc object deletion */
    String OWTEMPLATE_DELETE_BASE_VRC = "DeleteBaseVrc.xml"; //$NON-NLS-1$

    /** The name field of Four GL application object */
    String NAME = "name"; //$NON-NLS-1$

    /** Characters not allowed in Four GL object names */
    String INVALID_CHARS = "/\\&<>:*?|'\"@!#%^"; //$NON-NLS-1$

    /** Do not allow the following characters in folder names */
    String INVALID_FOLDER_CHARS = "'\"&<>*?!|@!#%^"; //$NON-NLS-1$

    /** Preference for show global variables */
    String PREF_SHOW_GLOBAL_VARIABLES = "com.branerix.ln.studio.apps.ui" //$NON-NLS-1$
            + ".show_global_variables"; //$NON-NLS-1$

    /** Preference for show local variables */
    String PREF_SHOW_LOCAL_VARIABLES = "com.branerix.ln.studio.apps.ui" //$NON-NLS-1$
            + ".show_local_variables"; //$NON-NLS-1$

    /** Preference for show unknown variables */
    String PREF_SHOW_UNKNOWN_VARIABLES = "com.branerix.ln.studio.apps.ui" //$NON-NLS-1$
            + ".show_unknown_variables"; //$NON-NLS-1$

    /** Preference for outline link with editor page */
    String PREF_OUTLINE_LINK_WITH_EDITOR = "com.branerix.ln.studio.apps.ui" //$NON-NLS-1$
            + ".link_with_editor"; //$NON-NLS-1$

    /** Preference for outline hide arguments page */
    String PREF_OUTLINE_HIDE_ARGUMENTS = "com.branerix.ln.studio.apps.ui" //$NON-NLS-1$
            + ".hide_arguments"; //$NON-NLS-1$

    /** Preference for outline sort functions */
    String PREF_OUTLINE_SORT_FUCNTIONS = "com.branerix.ln.studio.apps.ui" //$NON-NLS-1$
            + ".sort_functions"; //$NON-NLS-1$

    /** Preference for outline hide local functions */
    String PREF_OUTLINE_HIDE_LOCAL_FUNCTIONS = "com.branerix.ln.studio.apps.ui" //$NON-NLS-1$
            + ".hide_local_functions"; //$NON-NLS-1$

    /** Preference for outline hide sections */
    String PREF_OUTLINE_HIDE_SECTIONS = "com.branerix.ln.studio.apps.ui" //$NON-NLS-1$
            + ".hide_sections"; //$NON-NLS-1$

    /** Preference for outline show external functions first */
    String PREF_OUTLINE_SHOW_EXTERNAL_FUNCTIONS_FIRST = "com.branerix.ln.studio.apps.ui" //$NON-NLS-1$
            + ".show_external_functions_first"; //$NON-NLS-1$

    /** Checked-out state values */
    String CHECKED_OUT = "yes"; //$NON-NLS-1$
    /**
     * Interface fields are implicitly public static final, and these literals are inlined into
     * callers like the other constants here. The checked-out values are lowercase "yes" and "no",
     * and String.equals is case-sensitive, so a value of "Yes" matches neither constant.
     */
    String NOT_CHECKED_OUT = "no"; //$NON-NLS-1$

    /** suffix added to libraries */
    String LIBRARY_CODE_SUFFIX = "i"; //$NON-NLS-1$
}
