package com.branerix.ln.studio.apps.core;

/**
 * The Infor LN Studio core plugin constants.
 * 
 */
public interface IFourglstudioCoreConstants {
	
	/**
	 * Uses the same four-part dotted form as the required tools version below.
	 */
	final static String CURRENT_FOURGLSTUDIO_VERSION = "8.5.0.0022";
	
	final static String REQUIRED_ERP_LN_TOOLS_VERSION = "8.5.0.0000";
	
	/** The core plugin ID. */
	public final static String PLUGIN_ID = "com.branerix.ln.studio.apps.core";
	
	public final static String USER_ACTION = "ACTION";
	
	public final static String ACTION_BROWSE = "BROWSE";

}
