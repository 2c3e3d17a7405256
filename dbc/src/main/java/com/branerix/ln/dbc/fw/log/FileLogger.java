/*
 * Writes log entries to a file that is opened on the first entry. If no file name is configured or
 * the file cannot be opened, it writes to standard error instead. The static s_LogEnabled flag
 * gates both setup and writing. Setup builds the file name, which can be made unique per process,
 * opens it for appending, and writes a header with component version details and the system
 * properties. logEntry is synchronized, so setup runs once per instance and entries from several
 * threads do not interleave within one logger.
 */
package com.branerix.ln.dbc.fw.log;

import com.branerix.base.impl.about.AdapterComponentInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;

/**
 * Implementation for ILogger that writes output to a file for troubleshooting purposes.
 */
public final class FileLogger
  implements IFileLogger  {

  /**
   * Set once setup has run, even when output went to standard error, so setup is not repeated.
   */
  private boolean m_isInitialized = false;
  private PrintWriter m_printer = null;

  private final String m_configLogFileName;
  private final boolean m_doLogPerProcess;
  private final String m_applicationName;

  /**
   * Public and static, so turning it off silences every FileLogger; an instance that never logs
   * while the flag is on also never opens its file.
   */
  public static boolean s_LogEnabled = true; //Indicates whether the logger is enabled to log


  public FileLogger(String logFileName, boolean logPerProcess)
  {
    m_configLogFileName = logFileName;
    m_doLogPerProcess   = logPerProcess;
    // The application name is captured here, so LoggerFactory.setApplicationName must run before
    // construction for the name to appear in per-process file names and the header.
    m_applicationName   = LoggerFactory.getApplicationName();
  }

  /**
   * Initialize the logger. All initialization is done on the first logged event.
   */
  private void initialize()
  {
    if (s_LogEnabled) { // do not initialize if logging is disabled
      String fileNameToOpen = null;
      String pathSeparator = System.getProperty("file.separator");

      // With per-process logging, the application name and the current milliseconds are inserted
      // before the extension: dbc.log for JDBC_Driver at 12345 becomes dbc_JDBC_Driver_12345.log.
      if(m_doLogPerProcess == true && m_configLogFileName != null) {
        String fileTimeStamp = "" + System.currentTimeMillis();

        int lastDotIndex   = m_configLogFileName.lastIndexOf(".");
        int lastFolderIndex= m_configLogFileName.lastIndexOf(pathSeparator);

        // A dot only counts as the start of an extension if it lies after the last separator and
        // not at position 0. So with a / separator, my.dir/log and .log get the suffix appended at
        // the end, for example .log_JDBC_Driver_12345.
        if((lastDotIndex > 0) && (lastDotIndex > lastFolderIndex)) { // do not accept dots in path:
          String fileExtension = m_configLogFileName.substring(lastDotIndex);

          fileNameToOpen = m_configLogFileName.substring(0, lastDotIndex) + '_' +
                  m_applicationName +
                  '_' +
                  fileTimeStamp +
                  fileExtension;
        } else {
          fileNameToOpen =  m_configLogFileName + '_' +
                  m_applicationName +
                  '_' +
                  fileTimeStamp;
        }
      } else {
        fileNameToOpen = m_configLogFileName;
      }
      if (fileNameToOpen != null) {
        try 
        {
          File file = new File(fileNameToOpen);
          if (file.exists() == true) {
            // Both branches open the file in append mode, so an existing file keeps its earlier
            // content; the else branch first creates any missing parent folders.
            m_printer = new PrintWriter(new FileWriter(fileNameToOpen, true));
          } else {
            String folder = file.getParent();
            if (folder != null) {
              File folders = new File(folder);

              if (folders.exists() == false) { // create the missing parent folders
                folders.mkdirs();
              }
            }
            m_printer = new PrintWriter(new FileWriter(fileNameToOpen, true));
          }
        }
        catch (IOException ioe)
        {
          System.err.println("While trying to open log file with name '" + fileNameToOpen + "':");
          ioe.printStackTrace(System.err);
        }
      }

      // A failed open or a null configured name leaves m_printer unset, so output goes to standard
      // error.
      if (m_printer == null) {
        m_printer = new PrintWriter(System.err);
      }

      m_isInitialized = true;
      if(m_doLogPerProcess == true) {
        m_printer.println("Process: " + m_applicationName);
        m_printer.println();
      }
      AdapterComponentInfo xmlVersionProperties = new AdapterComponentInfo();
      m_printer.println("-- Infor LN Database Connection Information --");

      String versionString ="'";
      versionString += xmlVersionProperties.getVersion() + "." ;
      versionString += xmlVersionProperties.getPatchLevel() + ".";
      versionString += xmlVersionProperties.getRevisionNumber();

      m_printer.println("Version       = " + versionString + "'");

      String formatDate ="'" + xmlVersionProperties.getRevisionDateString() + "'";
      m_printer.println("Build date    = " + formatDate);
      formatDate ="'" + xmlVersionProperties.getBuildGuid() + "'";

      m_printer.println("Build guid    = " + formatDate);
      m_printer.println();

      if (System.getProperty("java.vendor.url").equals("http://www.microsoft.com/")) {
        String version = System.getProperty("java.version");
        m_printer.println("!!!  Microsoft JVM (" + version + ") Detected !!!");
        m_printer.println();
      }

      m_printer.println("-- properties listing --");

      // The key and value enumerations are advanced together and paired by position;
      // sun.java.command is left out of the listing.
      Enumeration values = System.getProperties().elements();
      String key = null;
      String value = null;

      for (Enumeration keys = System.getProperties().keys(); keys.hasMoreElements(); )
      {
        key = keys.nextElement().toString();
        value = values.nextElement().toString();
        if ( key.equals("sun.java.command")) // skip this property
        {
          continue;
        }
        m_printer.println(key + "=" + value);
      }
      m_printer.println();

      m_printer.println("-- Start of Logging -- " + new Date() + " --");
      m_printer.flush();
    }
  }

  /**
   * Log event from the given LogEntry. If the logger is not yet initialized, initialize it.
   */
  public synchronized void logEntry(LogEntry logEntry)
  {
    if (s_LogEnabled) {
      if (!m_isInitialized) {
        initialize();
      }

      logEntry.print(m_printer);
      m_printer.flush();
    }
  }

}
