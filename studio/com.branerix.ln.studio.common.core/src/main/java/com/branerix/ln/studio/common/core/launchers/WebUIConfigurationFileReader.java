/*
 * Finds the listening port of a running web UI client from two files in the user's home directory:
 * an XML file listing client entries, and an older properties file used as a fall-back. Both files
 * are reread into static state on each lookup, the properties only when that file has changed
 * since the last load. Read errors are swallowed, so a lookup returns whatever state remains. The
 * public lookup picks the matching XML entry with the latest start time, and otherwise builds an
 * entry from the properties file.
 */
package com.branerix.ln.studio.common.core.launchers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class WebUIConfigurationFileReader {

	/**
	 * Properties key holding the port; a missing or non-numeric value yields port 0 in the
	 * fall-back lookup.
	 */
	public static final String KEY_PORTNUMBER = "listen.port"; //$NON-NLS-1$

	public static final String KEY_START_TIME = "start.time"; //$NON-NLS-1$
	
	/**
	 * Struct containing the information found in the channel.xml configuration file.
	 */
	public static class ChannelInfo {
		private int listenPort;
		private long startTime;
		private String environment;
		private String baseURL;
		
		public ChannelInfo(int listenPort, long startTime) {
			this(listenPort, startTime, null, null);
		}
		
		public ChannelInfo(int listenPort, long startTime, String environment, String baseURL) {
			this.listenPort = listenPort;
			this.startTime = startTime;
			this.environment = environment;
			this.baseURL = baseURL;
		}
		
		public int getListenPort() {
			return listenPort;
		}
		
		public void setListenPort(int listenPort) {
			this.listenPort = listenPort;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public String getEnvironment() {
			return environment;
		}

		public void setEnvironment(String environment) {
			this.environment = environment;
		}

		public String getBaseURL() {
			return baseURL;
		}

		public void setBaseURL(String baseURL) {
			this.baseURL = baseURL;
		}
	}
	
	private static final String configFileName = System.getProperty("user.home") + "/.Infor/WebUI/channel.properties"; //$NON-NLS-1$ //$NON-NLS-2$
	
	private static File configFile = new File(configFileName);
	
	private static final String xmlConfigFileName = System.getProperty("user.home") + "/.Infor/WebUI/channel.xml"; //$NON-NLS-1$ //$NON-NLS-2$
	
	private static File xmlConfigFile = new File(xmlConfigFileName);
	
	/**
	 * Wall-clock time of the last properties load; starting at -1 makes the first existing file
	 * load whatever its modification time.
	 */
	private static long lastRead = -1;
	
	private static Properties properties = new Properties();
	
	/**
	 * Entries from the last XML parse; left as is when the XML file is absent or does not parse as
	 * XML.
	 */
	private static List<ChannelInfo> clients = new ArrayList<ChannelInfo>();
	
	private static final String EL_CLIENT = "client"; //$NON-NLS-1$
	
	private static final String ATTR_BASEURL = "baseurl"; //$NON-NLS-1$
	
	private static final String ATTR_ENVIRONMENT = "environment"; //$NON-NLS-1$
	
	private static final String ATTR_STARTTIME = "starttime"; //$NON-NLS-1$
	
	private static final String ATTR_PORT = "port"; //$NON-NLS-1$
	
	private WebUIConfigurationFileReader() {
		
	}
	
	public static Properties getProperties() {
		updateProperties();
		return properties;
	}
	
	/**
	 * Builds an entry with no environment or base URL from the properties file; each value that is
	 * missing or not a number becomes 0 instead of failing.
	 */
	private static ChannelInfo getChannelInfo() {
		updateProperties();
		int portNumber = 0;
		try
		{
			portNumber = Integer.parseInt(properties.getProperty(KEY_PORTNUMBER, "0")); //$NON-NLS-1$
		}
		catch (Exception ex)
		{
			
		}
		long startTime = 0L;
        try
        {
        	startTime = Long.parseLong(properties.getProperty(KEY_START_TIME, "0")); //$NON-NLS-1$
        }
        catch (Exception ex)
        {
        	
        }
        return new ChannelInfo(portNumber, startTime);
	}
	
	/**
	 * A null or empty environment matches every entry. For example, with entries (port 5000, start
	 * 100, env a) and (port 5001, start 200, env b), the argument a yields port 5000 and an empty
	 * argument yields port 5001. On equal start times the earlier entry wins because the
	 * comparison is strict.
	 */
	public static ChannelInfo getChannelInfo(String environment) {
		updateClientInfo();
		
		ChannelInfo matchingInfo = null;
		
		for (ChannelInfo client: clients) {
			if (environment == null || environment.length() == 0 || environment.equals(client.getEnvironment())) {
				if (matchingInfo == null || client.getStartTime() > matchingInfo.getStartTime()) {
					matchingInfo = client;
				}
			}
		}
		
		if (matchingInfo == null ) {
			//Fall-back to the old properties file...
			matchingInfo = getChannelInfo();
		}
		return matchingInfo;
	}
	
	private static void updateProperties() {
		try {
	        if(configFile.exists()) {
	            long modifyTime = configFile.lastModified();
	            // Reloads only when the file was modified after the last load; clearing first
	            // drops keys removed from the file.
	            if (modifyTime > lastRead) {
	                properties.clear();
	                try (InputStream inStream = new FileInputStream(configFile)) {
	                	properties.load(inStream);
	                }
	    	        lastRead =System.currentTimeMillis();
	            }
	        }
		}
		catch (Exception ex)
		{
			
		}
	}
	
	private static void updateClientInfo() {
		if(xmlConfigFile.exists()) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
				factory.setExpandEntityReferences(false);
				DocumentBuilder docBuilder = factory.newDocumentBuilder();			
				Document document = docBuilder.parse(xmlConfigFile);
				Element root = document.getDocumentElement();
				NodeList clientList = root.getElementsByTagName(EL_CLIENT);
				// The list is cleared only after the document parsed, so a malformed file keeps
				// the previous entries. A client element with a missing or non-numeric port or
				// start time ends the loop, leaving only the entries added before it.
				clients.clear();
				for (int i = 0; i < clientList.getLength(); i++) {
					Element client = (Element) clientList.item(i);
					int port = Integer.parseInt(client.getAttribute(ATTR_PORT));
					long startTime = Long.parseLong(client.getAttribute(ATTR_STARTTIME));
					String environment = client.getAttribute(ATTR_ENVIRONMENT);
					String baseURL = client.getAttribute(ATTR_BASEURL);					
					clients.add(new ChannelInfo(port, startTime, environment, baseURL));
				}
			}
			catch (Exception ex) {
				
			}
		}
	}
	
}
