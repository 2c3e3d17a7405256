package com.branerix.ln.studio.common.core;

public interface LNStudioCommonCoreConstants {
	public static final String SCRIPT_TEMPLATE_FOLDER = "ScriptTemplates";

	public static final String GENERATE_UNIQUE_DEFAULT_VALUE = "$__unique";

	public static final String DOM_SOURCE_FOLDER = "debug";

	public static final String MAX_BROWSE_CHARACTERS = "zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz";

	public static final int BROWSE_FIND = 0;

	public static final int BROWSE_FIRST = 1;

	public static final int BROWSE_NEXT = 2;

	public static final int BROWSE_PREVIOUS = 3;

	public static final int BROWSE_LAST = 4;

	public static final int BROWSE_GET_LIGHT = 5;

	public static final String FGL_STUDIO_NATURE_ID = "com.branerix.ln.studio.apps.core.fourglStudio";

	public static final String INTERFACE_PROJECT_NATURE_ID = "com.branerix.ln.studio.intg.core.nature";

	public static final String INTERFACE_TEST_PROJECT_NATURE_ID = "com.branerix.ln.studio.intg.core.testNature";

	/** used for the source context ID only for code in bde with code from other bde */
	public static final String MARKER_ATTRIBUTE_SOURCE_CONTEXT_ID = "sourceID";

	public static final String DEFAULT_BDE = "StudioComponent";

	public static final String CURRENT_DEBUG_INSTRUCTION_POINT_COLOR = "currentIPColor";

	// for Problems-View
	public static final int INTERNAL_ERROR = 120;

	public static final String DEBUGGER_ACTIVE = "com.branerix.ln.studio.common.core.debuggerActive";

	public static final int NO_DEBUG = 0;

	public static final int DEBUG_LEVEL_NORMAL = 1;

	public static final int DEBUG_LEVEL_EVENTS = 2;

	public static final int DEBUG_LEVEL_FRAMES = 3;

	/** A prefix for thread in debug-view. */
	public static final String STUDIO_PREFIX = "com.branerix.ln.studio";

	/** The process name of parallel Frame-Threads used until real process name is down by event. */
	public static final String PARALLEL_PROCESS_NAME_PLACEHOLDER = "undefined";

	/** For properties of launched processes */
	public static final String ATTR_TASK = "com.branerix.ln.studio.ATTR_TASK";

	public static final String ATTR_SESSION = "com.branerix.ln.studio.ATTR_SESSION";

	public static final String ATTR_TESTSCRIPT = "com.branerix.ln.studio.ATTR_TESTSCRIPT";

	public static final String ATTR_SESSION_SCOPE = "com.branerix.ln.studio.ATTR_SESSION_SCOPE";

	public static final String ATTR_COMPNR_AS_CONN_POINT = "com.branerix.ln.studio.ATTR_COMPNR_AS_BUS";

	public static final String ATTR_COMPNR = "com.branerix.ln.studio.ATTR_COMPNR";

	public static final String LAUNCH_CONFIG_ID = "com.branerix.ln.studio.apps.core.launch.4gl";

	public static final String LAUNCH_BFLOW_CONFIG_ID = "com.branerix.ln.studio.apps.core.launch.bflow";

	public static final String LAUNCH_HTMLUI_CONFIG_ID = "com.branerix.ln.studio.common.core.launch.htmlui";

	/** Indicate that HTML5 UI should be launched in webtop (LFCW). */
	public static final String ATTR_LAUNCH_IN_WEBTOP = "com.branerix.ln.studio.ATTR_LAUNCH_WEBTOP";
	/** HTML5 UI launch mode (dev or prod). */
	public static final String ATTR_LAUNCH_MODE = "com.branerix.ln.studio.ATTR_LAUNCH_MODE";
	/** Port to attach to, if in debug mode. */
	public static final String ATTR_ATTACH_PORT = "com.branerix.ln.studio.ATTR_ATTACH_PORT";

	/** COMPARTMENT_ID when using LOK. */
	int LOK = -795243658;

	/** Defines the maximal port number for socket connection, because the interval is [0 , 65535] */
	int MAX_PORTNUMBER = 65535;

	String PROBLEM_ID = "com.branerix.ln.studio.common.core.problem";

	/**
	 * Boolean preference indicating if b-flow console view should be cleared when a b-flow is started.
	 */
	static final String PREF_BFLOW_CLEAR_CONSOLE = "com.branerix.ln.studio.common.corebflow_clear_console";
}
