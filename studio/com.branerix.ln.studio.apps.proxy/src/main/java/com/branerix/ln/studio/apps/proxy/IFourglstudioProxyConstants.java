package com.branerix.ln.studio.apps.proxy;

/**
 * This interface constants for 4GL Developer Studio plug-in(s).
 * 
 */

public interface IFourglstudioProxyConstants
{
    /**
     * The plug-in id
     */
    public static final String PLUGIN_ID = "com.branerix.ln.studio.apps.proxy";

    /**
     * Folder containing script templates
     */
    public static final String  SCRIPT_TEMPLATE_FOLDER                          = "ScriptTemplates";

    /**
     *  string contained in the launch configuration for the attach port
     */
    public static final String  ATTACH_PORT = "AttachToPortNumber"; 

    /**
     *  string contained in the launch configuration for the time when the debugger was started. The time 
     *  this is used for is to determine whether a session has expired or not.
     */
    public static final String  START_TIME = "StartTime"; 

    //Generic browsing operations
    public static final int     BROWSE_FIND                                     = 0;
    /**
     * Browse operation codes 0 to 5. Each value must stay distinct.
     */
    public static final int     BROWSE_FIRST                                    = 1;
    public static final int     BROWSE_NEXT                                     = 2;
    public static final int     BROWSE_PREVIOUS                                 = 3;
    public static final int     BROWSE_LAST                                     = 4;
    public static final int     BROWSE_GET_LIGHT                                = 5;

    // If Field Element contains this default value, a unique default value will be generated
    public static final String  GENERATE_UNIQUE_DEFAULT_VALUE                   = "$__unique";

    /**
     * The numeric constants below have no meaning stated in this file.
     */
    public static final int     MAX_TIV_SUPPORTING_UNIQUE_DEFAULT_VALUE         = 1700;

    public static final int     TOOLS_TIV_1800                                  = 1800;
    public static final int     TOOLS_TIV_2040                                  = 2040;
    public static final int     TOOLS_TIV_2120                                  = 2120;

    /*
     * Server default temporary folder
     */
    public static final String  DEFAULT_TEMPORARY_FOLDER = "C:/temp/";
    
    /**
     * File status codes
     */
    public static final int     FILE_NOT_EXIST = 0;
    /**
     * These codes are the values returned by FourglFileIo.fileExistOnFileSystem.
     */
    public static final int     FILE_EXIST = 1;
    public static final int     FILE_TOO_LARGE = 2;

}
