/*
 * Static registry for logging. Every logger comes from one LogController built in the static
 * initializer. LogEvents are kept by Guid in a Hashtable until they are removed. The application
 * name read by FileLogger can be changed from its default once, and exit waits for a registered
 * init thread before stopping the JVM.
 */
package com.branerix.ln.dbc.fw.log;

import com.branerix.ln.dbc.fw.log.control.LogController;
import com.branerix.ln.dbc.services.guid.Guid;

import java.util.Hashtable;

public class LoggerFactory
{
  //logging
  private static ILogger s_logger;
  private static LogController m_logController;

  private static Hashtable<Guid,LogEvent> m_logEvents = new Hashtable<Guid,LogEvent>();

  private static final String DEFAULT_APP_NAME = "unknown";
  private static String m_applicationName = DEFAULT_APP_NAME;

  private static Thread m_initThread = null;

  public static String APP_JDBC         = "JDBC_Client";
  public static String APP_JDBC_DRIVER  = "JDBC_Driver";
  public static String APP_ODBC_DRIVER  = "ODBC_Driver";
  public static String APP_BAAN_DB_DRIVER    = "BaanDB_Driver_Server";
  public static String APP_CPP_WRAPPER       = "Studio_CPPWrapper";

  static
  {
    m_logController = new LogController();
  }


  public static synchronized void setApplicationName(String newName)
  {
    // Only the first change away from the default sticks: setting JDBC_Driver and then ODBC_Driver
    // leaves JDBC_Driver.
    if (DEFAULT_APP_NAME.equals(m_applicationName))
    {
      m_applicationName = newName;
    }
  }

  static synchronized String getApplicationName() {
    return m_applicationName;
  }

  public static synchronized void setInitThread(Thread newThread)
  {
    m_initThread = newThread;
  }

  /**
   * Joins the init thread while holding the class lock, prints any throwable from the wait, and in
   * every case exits with the given status.
   */
  public static synchronized void exit(int status)
  {
    Thread initThread = m_initThread;
    if (initThread != null)
    {
      try
      {
        initThread.join();
      }
      catch (Throwable t)
      {
        t.printStackTrace(System.err);
      }
    }
    System.exit(status);
  }


  public static final ILogger createLogger(Class<?> container)
  {
    String fullname = container.getName();

    String packageName = null;
    String className = null;

    // com.branerix.ln.dbc.fw.log.LogConfig splits into the package com.branerix.ln.dbc.fw.log and
    // the class LogConfig; a name with no dot gets an empty package.
    int lastDotIndex = fullname.lastIndexOf('.');
    if (lastDotIndex > -1)
    {
      packageName = fullname.substring(0, lastDotIndex);
      className = fullname.substring(lastDotIndex + 1);
    }
    else
    {
      packageName = new String();
      className = fullname;
    }

    return createLogger(packageName, className);
  }

  public static final ILogger createLogger(String packageName, String className)
  {
    // s_logger keeps only the most recently created logger.
    s_logger = m_logController.getLogger(packageName, className);
    return s_logger;
  }

  public static final LogEvent createLogEvent(Guid eventID)
  {
    LogEvent logEvent = new LogEvent(eventID);

    // An event with the same id replaces the earlier one.
    m_logEvents.put(eventID, logEvent);

    return logEvent;
  }

  public static final LogEvent getLogEvent(Guid eventID)
  {
    LogEvent le = (LogEvent) m_logEvents.get(eventID);

    // An unknown id yields a new event that is not registered, so repeated lookups of that id
    // return different objects.
    if (le == null)
    {
      le = new LogEvent(eventID);
    }

    return le;
  }

  public static final void removeLogEvent(LogEvent logEvent)
  {
    removeLogEvent(logEvent.getEventID());
  }

  public static final void removeLogEvent(Guid eventID)
  {
    m_logEvents.remove(eventID);
  }
}
