/*
 * SAX handler that builds a name-keyed map of connection points from a connectionpoints XML
 * document. startElement dispatches on each element's qualified name: the root sets a flag,
 * connectionpoint and alias start a new current point from their attributes, and activation
 * attaches to the current point. endElement stores the current point in the map and clears it. A
 * missing required attribute or a misplaced element throws SAXException; parse catches it and logs
 * it, so the map keeps the points completed before the failure. The map is never cleared, so a
 * second parse on the same instance adds to the first result.
 */
package com.branerix.erpln.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseXml extends DefaultHandler {
      
   /**
    * Prefix for every missing-attribute error, followed by the attribute name.
    */
   private static final String MISSING_ATTRIBUTE_STRING = "Missing attribute: ";//$NON-NLS-1$
   /**
    * A later point with the same name replaces the earlier one.
    */
   private final Map<String, ConnectionPoint> m_EndpointHashmap = new HashMap<>();
   
   private static final String CONNECTIONPOINT = "connectionpoint"; //$NON-NLS-1$
   private static final String CONN_NAME = "name"; //$NON-NLS-1$
   private static final String CONN_HOSTNAME = "hostname"; //$NON-NLS-1$
   private static final String CONN_PORT = "port"; //$NON-NLS-1$
   private static final String CONN_TIMERDELAY = "timerdelay"; //$NON-NLS-1$  
   private static final String CONN_MAXCONNECTIONS = "maxconnections"; //$NON-NLS-1$
   private static final String CONN_MAXREFERENCES = "maxreferences"; //$NON-NLS-1$
   private static final String CONN_MAXTHREADS = "maxthreads"; //$NON-NLS-1$
   private static final String CONN_FORCECLEANUP = "forcecleanup"; //$NON-NLS-1$
   private static final String ALIAS = "alias"; //$NON-NLS-1$
   private static final String ALIAS_LINKTO = "linkto"; //$NON-NLS-1$
   private static final String ACTIVATION = "activation";
   private static final String ACT_TYPE = "type";
   private static final String ACT_BSE = "bse";
   private static final String ACT_COMPANY = "company";
   private static final String ACT_BSHELL = "bshell";
   private static final String ACT_DAEMONOPTIONS = "daemonoptions";
   private static final String ACT_ENVIRONMENT = "environment";
   private static final String ACT_USER = "user";
   private static final String ACT_PASSWORD = "password";
   private static final String ACT_TENANT = "tenant";

   /**
    * The point between its start and end tags; it is null elsewhere, which is how an activation
    * outside a point is rejected.
    */
   private ConnectionPoint mEndpoint;
   /**
    * True only between the root's start and end tags; alias and connectionpoint elements are
    * rejected while it is false.
    */
   private boolean mConnectionPointsRoot = false;
   
   private static final Logger LOG = ESAPI.getLogger(ParseXml.class);
   /**
    * One factory is shared by all instances; each parse asks it for a new parser.
    */
   private static final SAXParserFactory SAX_PARSER_FACTORY = XmlUtil.createSAXParserFactory();
   
   /**
    * Read, parse and configuration errors are logged, not thrown, so callers learn of failure only
    * from the log and the map contents.
    */
   public void parse(String filename){
      File file = new File(filename);
      try (InputStream in = new FileInputStream(file)) {
         SAXParser saxParser = SAX_PARSER_FACTORY.newSAXParser();
         saxParser.parse(in, this);
         LOG.info(Logger.EVENT_SUCCESS, "Parsed connection points file " + filename);
      } catch (IOException e) {
         LOG.error(Logger.EVENT_FAILURE, "Failed to read: " + filename, e);
      } catch (SAXException e ) {
         LOG.error(Logger.EVENT_FAILURE, "Failed to parse: " + filename, e);
      } catch ( ParserConfigurationException e) {
         LOG.error(Logger.EVENT_FAILURE,"Failed to create parser", e);
      }
   }
   
   /**
    * Matching uses the qualified name, so a prefixed element such as x:alias is not recognised.
    * Unknown elements are ignored.
    */
   @Override
   public void startElement(String iNamespaceURI, String iSimpleName, 
                            String iQualifiedName, Attributes iAttrs) 
   throws SAXException {
      if (iQualifiedName.equals("connectionpoints")) {
         mConnectionPointsRoot = true;
      }
      if (iQualifiedName.equals(CONNECTIONPOINT)) {
         getConnectionPointString(iAttrs);
      }
      if (iQualifiedName.equals(ALIAS)) {
         getAliasString(iAttrs);
      }
      if (iQualifiedName.equals(ACTIVATION)) {
         getActivationString(iAttrs);
      }
   }
   
   /**
    * type, bse and bshell are required and are checked in that order; the other attributes are set
    * only when present, otherwise the activation's defaults remain.
    */
   private void getActivationString(Attributes iAttrs) throws SAXException {
      if (mEndpoint == null) {
         throw new SAXException("Activation element only inside ConnectionPoint element, or element (" +
                                "connnectionpoint" +
                                ") not found (maybe a spelling issue)");
      }
      ConnectionPointActivation cpActivation = mEndpoint.createActivation();
      String type = iAttrs.getValue(ACT_TYPE);
      if (type == null) {
         throw new SAXException(MISSING_ATTRIBUTE_STRING + ACT_TYPE);   
      }
      cpActivation.setActivationType(type);

      String bse = iAttrs.getValue(ACT_BSE);
      if (bse == null) {
         throw new SAXException(MISSING_ATTRIBUTE_STRING + ACT_BSE);   
      }
      cpActivation.setActivationBse(bse);

      String company = iAttrs.getValue(ACT_COMPANY);
      if (company != null) {
         cpActivation.setActivationCompany(company);
      }

      String bshell = iAttrs.getValue(ACT_BSHELL);
      if (bshell == null) {
         throw new SAXException(MISSING_ATTRIBUTE_STRING + ACT_BSHELL);   
      }
      cpActivation.setActivationBshell(bshell);

      String daemonoptions = iAttrs.getValue(ACT_DAEMONOPTIONS);
      if (daemonoptions != null) {
         cpActivation.setActivationDaemonOptions(daemonoptions);
      }

      String environment = iAttrs.getValue(ACT_ENVIRONMENT);
      if (environment != null) {
         cpActivation.setActivationEnvironment(environment);
      }
      
      String user = iAttrs.getValue(ACT_USER);
      if (user != null) {
         cpActivation.setActivationUser(user);
      }

      String password = iAttrs.getValue(ACT_PASSWORD);
      if (password != null) {
         cpActivation.setActivationPassword(password);
      }
      
      String tenant = iAttrs.getValue(ACT_TENANT);
      if (tenant != null) {
         cpActivation.setActivationTenant(tenant);
      }

   }

   /**
    * name and linkto are required and company is optional; linkto is stored without checking that
    * a point of that name exists.
    */
   private void getAliasString(Attributes iAttrs) throws SAXException {
      if (!mConnectionPointsRoot) {
         throw new SAXException(ALIAS + " element should always be inside of "+
                                "ConnectionPoints root element, or root element(" +
                                "connectionpoints" +
                                ") not found (maybe a spelling issue)");
      }
      // The new point becomes current and is stored under its name when the alias end tag arrives.
      mEndpoint = new ConnectionPoint();
      String strValue = iAttrs.getValue(CONN_NAME);
      if (strValue == null) {
         throw new SAXException(MISSING_ATTRIBUTE_STRING + CONN_NAME);   
      }
      mEndpoint.setName(strValue);
      strValue = iAttrs.getValue(ALIAS_LINKTO);
      if (strValue == null) {
         throw new SAXException(MISSING_ATTRIBUTE_STRING + ALIAS_LINKTO);   
      }
      mEndpoint.setLinkTo(strValue);
      strValue = iAttrs.getValue(ACT_COMPANY);
      if (strValue != null) {
         mEndpoint.setBdeManagerCompany(strValue);
      }
   }

   /**
    * name, hostname and port are required; the limits and timer delay are optional and are passed
    * to the setters as strings.
    */
   private void getConnectionPointString(Attributes iAttrs) throws SAXException {
      if (!mConnectionPointsRoot) {
         throw new SAXException("ConnectionPoint element should always be inside of "+
                                "ConnectionPoints root element, or root element(" +
                                "connectionpoints" +
                                ") not found (maybe a spelling issue)");
      }
      mEndpoint = new ConnectionPoint();
      String strValue = iAttrs.getValue(CONN_NAME);
      if (strValue == null) {
         throw new SAXException(MISSING_ATTRIBUTE_STRING + CONN_NAME);   
      }
      mEndpoint.setName(strValue);  
      strValue = iAttrs.getValue(CONN_HOSTNAME);
      if (strValue == null) {
         throw new SAXException(MISSING_ATTRIBUTE_STRING + CONN_HOSTNAME);   
      }
      mEndpoint.setHostName(strValue);
      strValue = iAttrs.getValue(CONN_PORT);
      if (strValue == null) {
         throw new SAXException(MISSING_ATTRIBUTE_STRING + CONN_PORT);   
      }
      mEndpoint.setPort(strValue);   
      strValue = iAttrs.getValue(CONN_TIMERDELAY);
      if (strValue != null) {
         mEndpoint.setTimerDelay(strValue);
      }
      strValue = iAttrs.getValue(CONN_MAXCONNECTIONS);
      if (strValue != null) {
         mEndpoint.setMaxConnections(strValue);
      }
      strValue = iAttrs.getValue(CONN_MAXREFERENCES);
      if (strValue != null) {
         mEndpoint.setMaxReferences(strValue);
      }
      strValue = iAttrs.getValue(CONN_MAXTHREADS);
      if (strValue != null) {
         mEndpoint.setMaxThreads(strValue);
      }
      // equals is case-sensitive, so "False" or a missing attribute leaves the point's default
      // unchanged.
      strValue = iAttrs.getValue(CONN_FORCECLEANUP);
      // Only an explicit "false" disables the forced cleanup
      if ("false".equals(strValue)) {
         mEndpoint.setForceCleanup(false);
      }

   }
   
   @Override
   public void endElement(String iNamespaceURI, String iSimpleName, 
                          String iQualifiedName) throws SAXException {

      // Leaving the root makes any later connectionpoint or alias element an error.
      if (iQualifiedName.equals("connectionpoints")) {
         mConnectionPointsRoot = false;
      }
      if (iQualifiedName.equals(CONNECTIONPOINT) || iQualifiedName.equals(ALIAS)) {
         // Every connectionpoint or alias end tag stores the current point, keyed by its name at
         // that moment.
         m_EndpointHashmap.put(mEndpoint.getName(), mEndpoint);
         mEndpoint = null;
      }
   }

   /**
    * Returns the live map, which ConnectionPointsManager then keeps as its own.
    */
   public Map<String,ConnectionPoint> getConnectionPoints() {
       return m_EndpointHashmap;
   }
   
}
