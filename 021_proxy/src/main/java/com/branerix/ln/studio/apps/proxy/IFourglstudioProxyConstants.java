/*
 * Shared constants for the proxy plugin: identifiers, property keys, browse operation codes, a
 * temporary folder path and file status codes, all implicitly public static final.
 */
package com.branerix.ln.studio.apps.proxy;

public interface IFourglstudioProxyConstants  {
	
	public static final String 	PLUGIN_ID = "com.branerix.ln.studio.apps.proxy";
	public static final String  SCRIPT_TEMPLATE_FOLDER = "ScriptTemplates";
	public static final String  ATTACH_PORT = "AttachToPortNumber";
	public static final String  START_TIME = "StartTime";
	/**
	 * Browse operation codes run from 0 to 5 and must stay distinct.
	 */
	public static final int 	BROWSE_FIND        = 0;
	public static final int 	BROWSE_FIRST       = 1;
	public static final int 	BROWSE_NEXT        = 2;
	public static final int 	BROWSE_PREVIOUS    = 3;
	public static final int 	BROWSE_LAST        = 4;
	public static final int 	BROWSE_GET_LIGHT   = 5;
	public static final String  GENERATE_UNIQUE_DEFAULT_VALUE = "$__unique";
	public static final int		MAX_TIV_SUPPORTING_UNIQUE_DEFAULT_VALUE = 1700;
	
	/**
	 * Ends with a slash, so a file name can be appended directly.
	 */
	public static final String 	DEFAULT_TEMPORARY_FOLDER = "C:/temp/";
	
	/**
	 * File status codes 0, 1 and 2 are distinct values.
	 */
	public static final int     FILE_NOT_EXIST = 0;
	public static final int		FILE_EXIST	   = 1;
	public static final int		FILE_TOO_LARGE = 2;
}
