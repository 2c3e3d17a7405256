/*
 * Wraps one logger for the ODBC driver, prefixing each message with "ODBC: ", and answers level
 * checks from LogConfig. The static block sets the application name before creating the logger, on
 * first use of the class.
 */
package com.branerix.ln.dbc.odbc;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LogConfig;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public final class LogUtil{
	private final static String LOG_PREFIX = "ODBC: ";
	private static ILogger s_logger;

	static {
		   LoggerFactory.setApplicationName(LoggerFactory.APP_ODBC_DRIVER);
		   s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.odbc", "odbc");
	}

	/**
	 * True only after LogConfig is loaded and its level is exactly FLOW; false before loading.
	 */
	public static boolean isFlowEnabled(){
		if( LogConfig.isLoaded == true){
			return (LogConfig.logLevel == LogLevelEnum.FLOW);
		} else{
			return false;
		}
	}
	
	/**
	 * FLOW also counts as INFO, so INFO messages are enabled at either level; false until
	 * LogConfig is loaded.
	 */
	public static boolean isInfoEnabled(){
		if( LogConfig.isLoaded == true){
			return (LogConfig.logLevel == LogLevelEnum.INFO) || (LogConfig.logLevel == LogLevelEnum.FLOW);
		} else{
			return false;
		}
	}
	
	public static void errorMessage(String message){
		s_logger.errorMessage(LOG_PREFIX + message);
	}

	public static void infoMessage( String message ){
		s_logger.message( LOG_PREFIX + message );
	}
	
	public static void flowMessage( String message ){
		s_logger.flowMessage( LOG_PREFIX + message );
	}
}
