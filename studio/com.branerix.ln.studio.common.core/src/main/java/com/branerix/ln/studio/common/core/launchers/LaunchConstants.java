/*
 * Keys under which profiling options are stored in a launch configuration. ENABLE_PROFILE gates
 * all the others. FILTER, SDIR and CDIR are booleans that each gate the matching TXT_ string
 * attribute, while SORT and DEFAULT_BROWSER are read directly.
 */
package com.branerix.ln.studio.common.core.launchers;

/**
 * Class LaunchConstants
 */
public class LaunchConstants {

	public static final String ATTR_ENABLE_PROFILE = "com.branerix.ln.studio.common.core.ATTR_ENABLE_PROFILE";
	public static final String ATTR_PROFILE_SORT = "com.branerix.ln.studio.common.core.ATTR_PROFILE_SORT";
	public static final String ATTR_PROFILE_FILTER = "com.branerix.ln.studio.common.core.ATTR_PROFILE_FILTER";
	public static final String ATTR_PROFILE_TXT_FILTER = "com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_FILTER";
	public static final String ATTR_PROFILE_SDIR = "com.branerix.ln.studio.common.core.ATTR_PROFILE_SDIR";
	public static final String ATTR_PROFILE_TXT_SDIR = "com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_SDIR";
	public static final String ATTR_PROFILE_CDIR = "com.branerix.ln.studio.common.core.ATTR_PROFILE_CDIR";
	public static final String ATTR_PROFILE_TXT_CDIR = "com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_CDIR";
	public static final String ATTR_PROFILE_DEFAULT_BROWSER = "com.branerix.ln.studio.common.core.ATTR_PROFILE_DEFAULT_BROWSER";

}
