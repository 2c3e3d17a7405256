/*
 * Builds and hands out loggers, starting the logging system on the first request. While the shared
 * static status is LOADING, getLogger wraps an InitLogger in a SourceLogger, queues it and runs
 * initialize. initialize loads LogConfig, opens a FileLogger at the path from getLogFileName,
 * builds level-filtered actual and init loggers, and rebinds each queued SourceLogger to them.
 * Once READY, getLogger returns a SourceLogger tied to the one level logger that
 * LogConfig.logLevel selects. LogInitialize repeats the initialize steps on its own thread, then
 * sets READY and drops the queue under the LogController.class lock.
 */
package com.branerix.ln.dbc.fw.log.control;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;
import com.branerix.ln.dbc.fw.log.ActualLogger;
import com.branerix.ln.dbc.fw.log.ErrorLevelLogger;
import com.branerix.ln.dbc.fw.log.FileLogger;
import com.branerix.ln.dbc.fw.log.FlowLevelLogger;
import com.branerix.ln.dbc.fw.log.IFileLogger;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.ILoggerImpl;
import com.branerix.ln.dbc.fw.log.InfoLevelLogger;
import com.branerix.ln.dbc.fw.log.LogConfig;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.fw.log.NullLogger;
import com.branerix.ln.dbc.fw.log.SourceLogger;
import com.branerix.ln.dbc.fw.log.init.ActualInitLogger;
import com.branerix.ln.dbc.fw.log.init.ErrorLevelInitLogger;
import com.branerix.ln.dbc.fw.log.init.FlowLevelInitLogger;
import com.branerix.ln.dbc.fw.log.init.IInitLogger;
import com.branerix.ln.dbc.fw.log.init.InfoLevelInitLogger;
import com.branerix.ln.dbc.fw.log.init.InitLogger;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * LogController is the main logging class to be used. It is responsible for managing the complete logging system.
 */
public class LogController {

	/* Attributes */
	private ILogger							m_logger = null;

	/**
	 * One NullLogger shared by all instances; it fills each switched-off level slot and is also
	 * cast to IInitLogger for the init loggers, so it must implement both types.
	 */
	private static ILoggerImpl					m_nullLogger				= new NullLogger();
	private ILoggerImpl						m_errorLevelLogger			= null;
	private ILoggerImpl						m_infoLevelLogger			= null;
	private ILoggerImpl						m_flowLevelLogger			= null;
	private ILogger							m_actualLogger				= null;
	private IFileLogger						m_fileLogger				= null;
	

	/**
	 * Static registry; each logger that getLogger returns is added here in both the LOADING and
	 * READY branches.
	 */
	private static LoggerList m_loggerList = new LoggerList(m_nullLogger);
	/**
	 * SourceLoggers created before the system was ready; they start on an InitLogger and wait here
	 * to be rebound once the file logger exists.
	 */
	private Vector<ILogger>	m_sourceLoggersInitList = new Vector<ILogger>();
	
	private static final int LOADING = 0;
	private static final int READY = 2;
	
	private static int status = LOADING;
	
	/*
	 * Gets a logger for the given package and class.
	 * The first call also initializes the logging system; later calls
	 * get a logger for the configured logging level.
	 */
	public ILogger getLogger (String packageName, String className) {
		synchronized (LogController.class) {
			if (status == LOADING ) {

				// The first logger cannot write to the file yet, so it starts on an InitLogger and
				// is queued for initialize to rebind.
				m_logger = new SourceLogger(new InitLogger(className), packageName, className);
				m_sourceLoggersInitList.addElement(m_logger);
				m_loggerList.addSourceLogger(m_logger);
				initialize();
				return m_logger;
			}
			ILogger l = getSourceLogger(packageName, className);
			m_loggerList.addSourceLogger(l);
			return l;
		}
	}


	/**
	 * Recreates the three level loggers over the current m_fileLogger on each call and gives the
	 * SourceLogger only the matching one: INFO picks the info logger, FLOW the flow logger, and
	 * ERROR or any other value the error logger.
	 */
	ILogger getSourceLogger(String packageName, String className ) {

		ILogger logIt = null;
		
		m_errorLevelLogger	= new ErrorLevelLogger(m_fileLogger);
		m_infoLevelLogger	= new InfoLevelLogger(m_fileLogger);
		m_flowLevelLogger	= new FlowLevelLogger(m_fileLogger);

		if (LogConfig.logLevel == LogLevelEnum.INFO ) {
			logIt = new SourceLogger(m_infoLevelLogger, packageName, className);	
		}
		else if (LogConfig.logLevel == LogLevelEnum.FLOW) {
			logIt = new SourceLogger(m_flowLevelLogger, packageName, className);
		}
		else {
			logIt = new SourceLogger(m_errorLevelLogger, packageName, className);
		}
		return logIt;
	
	}

	/**
	 * Method to get the type of logger that checks on which level to write which type of logging.
	 * @param logLevel is the level on which everything will be logged (only error, error & info, error info & flow)
	 * @return logger instc. the appropriate logger
	 */
	public ILogger getNewActualLogger(LogLevelEnum logLevel) {
		
		ILogger	logIt = null;
	
		// These shared fields are overwritten on each call; the fallback branch in initialize and
		// run binds to m_errorLevelLogger as set here.
		m_errorLevelLogger	= new ErrorLevelLogger(m_fileLogger);
		m_infoLevelLogger	= new InfoLevelLogger(m_fileLogger);
		m_flowLevelLogger	= new FlowLevelLogger(m_fileLogger);
	
		// Levels above the requested one get the shared NullLogger, e.g. INFO yields (error, info,
		// NullLogger), so flow messages are dropped; a value outside ERROR, INFO and FLOW leaves
		// logIt null.
		if (logLevel == LogLevelEnum.ERROR ) {
			logIt = new ActualLogger(m_errorLevelLogger, m_nullLogger, m_nullLogger);	
		}
		else if (logLevel == LogLevelEnum.INFO ) {
			logIt = new ActualLogger(m_errorLevelLogger, m_infoLevelLogger, m_nullLogger);
		}
		else if (logLevel == LogLevelEnum.FLOW ) {
			logIt = new ActualLogger(m_errorLevelLogger, m_infoLevelLogger, m_flowLevelLogger);
		}
		
		return logIt;
	}


	/**
	 * Builds the name (incl. path) of the logfile.
	 */
	public static String getLogFileName() {
		String home = System.getProperty("user.home");
		// Lookup order is the LNDBC_LOGDIR system property, then the LNDBC_LOGDIR environment
		// variable, then user.home; an empty value counts as unset. E.g. directory /var/log and
		// user svc give /var/log/.lndbclog/svc.log with '/' as separator.
		String explicitLogDir = System.getProperty("LNDBC_LOGDIR");
		if (explicitLogDir == null || explicitLogDir.isEmpty())
		{
			explicitLogDir = System.getenv("LNDBC_LOGDIR");
		}
		if (explicitLogDir == null || explicitLogDir.isEmpty())
		{
			explicitLogDir = home; // as a fallback, we use the users home
		}

		String loggedInUser = System.getProperty("user.name");

		return explicitLogDir + File.separator 
				+ ".lndbclog" + File.separator 
				+ loggedInUser + ".log";
	}

	public static String getLogLocation() {
		String logfile = getLogFileName();
		// Keeps everything up to and including the last separator, so /var/log/.lndbclog/svc.log
		// yields /var/log/.lndbclog/.
		return logfile.substring(0, logfile.lastIndexOf(File.separator)+1);
	}


	public class LogInitialize extends Thread {
		public LogInitialize() {
			setName("LogInitThread");
			LoggerFactory.setInitThread(this);
		}
		
		@Override
		public void run() {
			LogConfig.load();
			LogLevelEnum	logLevel					= LogLevelEnum.ERROR;
			FileLogger	fileLogger					= null;
			int				i = 1;

			// Replaces m_logger with a factory-made logger, so the startup messages below go
			// through it rather than the InitLogger from getLogger.
			m_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.fw.log.control", "LogController");

			logLevel = LogConfig.logLevel;
			m_logger.message("Log Level           : " + logLevel.toString());
			boolean perProcess = LogConfig.perProcess;
			m_logger.message("Log per process     : " + perProcess);
			String loggerPath = getLogLocation();
			m_logger.message("Log file configured : '" + loggerPath + "'");
			String file = getLogFileName();
			m_logger.message("Log file to use     : '" + file + "'");
			
			m_fileLogger = new FileLogger(file, perProcess);
			
			m_actualLogger = getNewActualLogger(logLevel);
			
			
			ErrorLevelInitLogger tmpInitLogger = null;
			ActualInitLogger initLogger = null;

			// The error init logger is always built; it is the fallback binding when logLevel is
			// none of ERROR, INFO or FLOW and initLogger stays null.
			tmpInitLogger	= new ErrorLevelInitLogger(m_fileLogger);
			if (logLevel == LogLevelEnum.ERROR ) {
				initLogger = new ActualInitLogger(tmpInitLogger, (IInitLogger)m_nullLogger, (IInitLogger)m_nullLogger);	
			}
			else if (logLevel == LogLevelEnum.INFO ) {
				initLogger = new ActualInitLogger(tmpInitLogger,
						 			new InfoLevelInitLogger(m_fileLogger),
						 			(IInitLogger)m_nullLogger);
			}
			else if (logLevel == LogLevelEnum.FLOW ) {
				initLogger = new ActualInitLogger(tmpInitLogger,
									new InfoLevelInitLogger(m_fileLogger),
									new FlowLevelInitLogger(m_fileLogger));
			}
			
			Enumeration enu = m_sourceLoggersInitList.elements();
			while (enu.hasMoreElements() ) {
				SourceLogger sl = (SourceLogger)enu.nextElement();
				if (initLogger != null) {
					sl.setActualLogger(m_actualLogger, initLogger);
				}
				else {
					sl.setActualLogger(m_errorLevelLogger, tmpInitLogger);						
				}
			}
			// Status and the queue change together under the class lock, so a getLogger call
			// holding that lock sees either LOADING with the queue present or READY with it
			// dropped.
			synchronized (LogController.class) {
				status 						= READY;
				m_sourceLoggersInitList 	= null;
			}
			LoggerFactory.setInitThread(null);
		}
	}
	
	private void initialize() {
		LogLevelEnum	logLevel					= LogLevelEnum.ERROR;
		FileLogger	fileLogger					= null;
		int				i = 1;

		// READY is set before the work; the lock is reentrant, so a getLogger call made on this
		// thread during initialization takes the READY branch instead of starting initialize
		// again.
		status						= READY;

		LogConfig.load();
		logLevel = LogConfig.logLevel;
		// These messages still go through the InitLogger-backed SourceLogger made in getLogger,
		// which is not rebound until the loop below.
		m_logger.message("Log Level           : " + logLevel.toString());
		boolean perProcess = LogConfig.perProcess;
		m_logger.message("Log per process     : " + perProcess);
		String loggerPath = getLogLocation();
		m_logger.message("Log file configured : '" + loggerPath + "'");
		String file = getLogFileName();
		m_logger.message("Log file to use     : '" + file + "'");
		
		// The file logger must exist before getNewActualLogger, since the level loggers built
		// there capture m_fileLogger.
		m_fileLogger = new FileLogger(file, perProcess);
		
		m_actualLogger = getNewActualLogger(logLevel);
		
		
		ActualInitLogger initLogger = null;
		ErrorLevelInitLogger tmpInitLogger;

		tmpInitLogger	= new ErrorLevelInitLogger(m_fileLogger);
		if (logLevel == LogLevelEnum.ERROR ) {
			initLogger = new ActualInitLogger(tmpInitLogger, (IInitLogger)m_nullLogger, (IInitLogger)m_nullLogger);	
		}
		else if (logLevel == LogLevelEnum.INFO ) {
			initLogger = new ActualInitLogger(tmpInitLogger,
					 			new InfoLevelInitLogger(m_fileLogger),
					 			(IInitLogger)m_nullLogger);
		}
		else if (logLevel == LogLevelEnum.FLOW ) {
			initLogger = new ActualInitLogger(tmpInitLogger,
								new InfoLevelInitLogger(m_fileLogger),
								new FlowLevelInitLogger(m_fileLogger));
		}
		
		// Only getLogger's LOADING branch adds to this list and it adds SourceLoggers, so the cast
		// holds; each entry is rebound to the actual and init loggers, or to the error-level pair
		// when initLogger is null.
		Enumeration enu = m_sourceLoggersInitList.elements();
		while (enu.hasMoreElements() ) {
			SourceLogger sl = (SourceLogger)enu.nextElement();
			if (initLogger != null) {
				sl.setActualLogger(m_actualLogger, initLogger);
			}
			else {
				sl.setActualLogger(m_errorLevelLogger, tmpInitLogger);						
			}
		}
}

}
