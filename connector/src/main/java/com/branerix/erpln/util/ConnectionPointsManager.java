/*
 * Keeps the connection points read from an XML file in a map keyed by name, and writes that map
 * back to the same file. load parses the file once through ParseXml and marks the manager
 * initialized. getCP returns entries only after that, and cleanup clears both the flag and the map
 * so a later load reads the file again. save writes each point as an alias or connectionpoint
 * element, with an optional nested activation element, escaping attribute text. The filename must
 * be set before load or save; load, getCP, cleanup and save lock the instance, while the plain
 * setters and getConnectionPoints do not.
 */
package com.branerix.erpln.util;

import com.branerix.erpln.util.encryption.PasswordEncryption;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

public class ConnectionPointsManager {
   
   /**
    * Starts empty; load or setConnectionPoints replace it and cleanup sets it to null.
    */
   private Map<String, ConnectionPoint> mConnectionPoints=new HashMap<>();
   private String mFilename;
   /**
    * Only load sets this to true, and getCP answers nothing until it is true.
    */
   private boolean mInitialized;
   private static final Logger LOG = ESAPI.getLogger(ConnectionPointsManager.class);
   
   public void setConnectionPointsLocation(String iFilename) {
      mFilename = iFilename;
   }
   
   /**
    * A null result means either that load has not run yet or that no point has this name.
    */
   public synchronized ConnectionPoint getCP(String iConnectionName) {
      if (mInitialized) {
         return mConnectionPoints.get(iConnectionName);
      }
      else {
         return null;
      }
   }
      
   public synchronized void load() {
      if (!mInitialized) {
         // Returning without setting the flag lets a later load succeed once
         // setConnectionPointsLocation has been called.
         if (mFilename == null) {
            LOG.info(Logger.EVENT_UNSPECIFIED, "Filename not found (connectionpoints.xml)");
            return;
         }
         ParseXml saxobj = new ParseXml();
         saxobj.parse(mFilename);
         // ParseXml logs parse errors rather than throwing them, so the flag is still set and the
         // map holds only the points whose end tags were reached.
         mConnectionPoints = saxobj.getConnectionPoints();
         mInitialized = true;
      }

   }
   
   public synchronized void cleanup() {
      mInitialized = false;
      mConnectionPoints = null;
   }
   
   /**
    * Does not touch mInitialized, so a later first load replaces this map with the file's
    * contents.
    */
   public void setConnectionPoints(Map<String, ConnectionPoint> iConnectionPoints) {
      mConnectionPoints=iConnectionPoints;
      
   }
   
   public Map<String, ConnectionPoint> getConnectionPoints(){
      return mConnectionPoints;
   }
   
   public synchronized void save() {
      // After cleanup nothing is held, and the file keeps its points.
      if (mConnectionPoints == null) {
         return;
      }
      File connPointOutFile = new File(mFilename);
      // FileWriter truncates the file and encodes with the platform default charset.
      try (FileWriter connPointFile = new FileWriter(connPointOutFile)) {
         StringBuilder sBuilder = new StringBuilder();
         sBuilder.append("<?xml version='1.0'?>\n");
         sBuilder.append("<connectionpoints>\n");
         Collection<?> col = mConnectionPoints.values();
         for (Iterator<?> iterator = col.iterator(); iterator.hasNext();) {
            ConnectionPoint connPoint = (ConnectionPoint)iterator.next();
            // Aliases carry only name, linkto and company; all other fields are written only for
            // real connection points.
            if (connPoint.isAlias()) {
               sBuilder.append("\t<alias\n");
               sBuilder.append("\t\tname='" +escapeXml(connPoint.getName()) + "'\n");
               sBuilder.append("\t\tlinkto='" +escapeXml(connPoint.getLinkTo()) + "'\n");
               sBuilder.append("\t\tcompany='" + escapeXml(connPoint.getBdeManagerCompany()) + "'>\n");
               sBuilder.append("\t</alias>\n");
            }
            else {
               sBuilder.append("\t<connectionpoint\n");
               sBuilder.append("\t\tname='" +escapeXml(connPoint.getName()) + "'\n");
               sBuilder.append("\t\thostname='" +escapeXml(connPoint.getHostName()) + "'\n");
               // Numeric values are written as they are, without escaping.
               sBuilder.append("\t\tport='" +connPoint.getPort() + "'\n");
               sBuilder.append("\t\ttimerdelay='" +connPoint.getTimerDelay() + "'\n");
               sBuilder.append("\t\tmaxconnections='" +connPoint.getMaxConnections() + "'\n");
               sBuilder.append("\t\tmaxreferences='" +connPoint.getMaxReferences() + "'\n");
               sBuilder.append("\t\tmaxthreads='" +connPoint.getMaxThreads() + "'\n");
               // Written explicitly as true or false, which ParseXml reads back, since only
               // "false" changes the default there.
               sBuilder.append("\t\tforcecleanup='" +(connPoint.getForceCleanup()?"true":"false") + "'>\n");
               ConnectionPointActivation activation = connPoint.getActivation();
               if (activation != null) {
                  appendActivationString(sBuilder, activation);
               }
               sBuilder.append("\t</connectionpoint>\n");
            }
         }
         sBuilder.append("</connectionpoints>");
         String result = new String(sBuilder);
         connPointFile.write(result);
      } catch (IOException e) {
         LOG.error(Logger.EVENT_FAILURE, "Failed writing " + mFilename + " file, cause: " + e.getMessage(), e);
      }
   }

   /**
    * type, bse, bshell and company are always written; user, password and tenant only when not
    * empty; environment and daemonoptions only when not null. The password goes through
    * PasswordEncryption before escaping.
    */
   void appendActivationString(final StringBuilder sBuilder, ConnectionPointActivation activation) {
      sBuilder.append("\t\t\t<activation\n");
      sBuilder.append("\t\t\ttype='" +escapeXml(activation.getActivationType()) + "'\n");
      sBuilder.append("\t\t\tbse='" +escapeXml(activation.getActivationBse()) + "'\n");
      sBuilder.append("\t\t\tbshell='" +escapeXml(activation.getActivationBshell()) + "'\n");
      sBuilder.append("\t\t\tcompany='" +escapeXml(activation.getActivationCompany()) + "'\n");
      if (!activation.getActivationUser().equals("")) {
         sBuilder.append("\t\t\tuser='" +escapeXml(activation.getActivationUser()) + "'\n");
      }
      if (!activation.getActivationPassword().equals("")) {
         sBuilder.append("\t\t\tpassword='" +escapeXml(PasswordEncryption.getEncryptionPassword(activation.getActivationPassword())) + "'\n");
      }
      if (!activation.getActivationTenant().equals("")) {
         sBuilder.append("\t\t\ttenant='" +escapeXml(activation.getActivationTenant()) + "'\n");
      }
      if (activation.getActivationEnvironment() != null) {
         sBuilder.append("\t\t\tenvironment='" +escapeXml(activation.getActivationEnvironment()) + "'\n");
      }
      if (activation.getActivationDaemonOptions() != null) {
         sBuilder.append("\t\t\tdaemonoptions='" +escapeXml(activation.getActivationDaemonOptions()) + "'\n");
      }
      // Closes activation as an empty, self-closing element.
      sBuilder.append("\t\t/>\n");
   }

   /**
    * Ampersands are replaced first so the entities added by the later replacements are not escaped
    * again, e.g. a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;. String.valueOf turns a null value
    * into the text null.
    */
   private static String escapeXml(Object iValue) {
      return String.valueOf(iValue).replace("&", "&amp;").replace("<", "&lt;")
            .replace("'", "&apos;").replace("\"", "&quot;");
   }
}
