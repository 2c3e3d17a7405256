/*
 * Static helpers for project-server work: the current user name, wildcard conversion for search
 * text, and the tcp event address used for debug connections. The event address joins a client IP
 * address with the local port of the debug connection point. The IP is cached per development
 * repository address and fetched from the server through the nested getClientIPAddress request.
 * When the server cannot supply it, the local host address is used, which is itself cached after
 * the first successful lookup.
 */
package com.branerix.ln.studio.common.core.ps;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.RequestMessage;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Common actions for all connection types dealing with project information.
 * 
 */
public class ProjectServer {

	/**
	 * Gets the current user.
	 * 
	 * @return Name of the current user.
	 */
	public static String getCurrentUser() {

		return UserObject.getUserInfo().getUserName();
	}

	/**
	 * Converts the '*' and '?' into its ANSI equivalent.
	 * 
	 * Conversions:
	 * 
	 * '*' --> '%', meaning multiple characters.
	 * 
	 * '?' --> '_', meaning one character.
	 * 
	 * @param searchString
	 *            Search text
	 * @return Converted string which corresponds ANSI wildcards
	 */
	public static String convertToAnsi(String searchString) {

		// E.g. 'ab*c?' becomes 'ab%c_'; a '%' or '_' already in the text passes through unchanged
		// and so acts as a wildcard too. Null input throws.
		searchString = searchString.replace('*', '%');
		searchString = searchString.replace('?', '_');
		return searchString;
	}

	public static String getDebugConnectionEventAddress(ProjectProperties projectProperties) {
		// Get the client IP address cached for the repository address
		String clientIPAddress = "";
		String bcAddress = projectProperties.getDevelopmentTimeRepositoryAddress();
		clientIPAddress = ConnectivityProxyPlugin.getDefault().getClientIPAddress(
				bcAddress);
		
		// The server is asked only when no IP is cached for this repository and the project has
		// all required capabilities; otherwise the cached, possibly empty, value is used as it is.
		if (clientIPAddress.isEmpty() && projectProperties.hasAllRequiredCapabilities()) {
			try {
				BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress); 
				getClientIPAddress ipAddress = new getClientIPAddress();
				ipAddress.setBdeManager(bdeManager, projectProperties.getActivityID(false));
				
				ResponseMessage rm = ipAddress.execute();
				
				
				if (rm.hasFault()) {
					// The fault is turned into an exception so that it takes the same local-host
					// fallback as a connection failure.
					throw new Exception(rm.getFaultStatus().getMessage());
				} else {
					Document doc = rm.getDataAreaContentsAsDocument();
					Node nClientIPAddress = null;
					nClientIPAddress = doc.getElementsByTagName("ipAddress").item(0);
					
					// A missing ipAddress element, or one with no text, also falls back to the
					// local host address.
					if (nClientIPAddress == null || nClientIPAddress.getFirstChild() == null) {
						clientIPAddress = ProjectServer.getHostAddress(); 
					} else {
						clientIPAddress = nClientIPAddress.getFirstChild().getNodeValue();
					}
					
				}
			} catch (CoreException e) {
				clientIPAddress = ProjectServer.getHostAddress();
			}
			
			catch (Exception e) {
				clientIPAddress = ProjectServer.getHostAddress();
			}
			
			
			// The result is cached even when it came from the fallback, so later calls for this
			// repository skip the server.
			ConnectivityProxyPlugin.getDefault().setClientIPAddress(bcAddress, clientIPAddress);
		}
		
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		ConnectionPointProperties cpp = cpm.getConnectionPointProperties(ProjectServerConstants.DEBUG_CONNECTION_POINT_ID);
				
		String eventAddress = "tcp://" + clientIPAddress + ":" + cpp.getLocalPort();
		
		return eventAddress;
	}
	
	private static String hostAddress = null;  
	private static String getHostAddress() {
		// A lookup failure is logged and leaves the field null, so null is returned and the lookup
		// is tried again on the next call.
		if (hostAddress == null) {
			try {
				hostAddress = InetAddress.getLocalHost().getHostAddress();
			} catch (UnknownHostException e) {
				LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 4, e.getMessage(), e));
			}
		}
		
		return hostAddress;
		
	}
	
	/**
	 * Returns the IP address of the machine from which the client connects.
	 * 
	 *
	 */
	public static class getClientIPAddress extends RequestMessage {

		private final static String OBJECT = "fglstudio";
		private final static String METHOD = "getClientIPAddress";

		public getClientIPAddress() {
			super(
					ConnectivityProxyPlugin.getDefault(),
					"@<FglStudio></FglStudio>");
		}

		public ResponseMessage execute() {
			// Callers must set the BdeManager before executing, as getDebugConnectionEventAddress
			// does; the call targets object fglstudio with method getClientIPAddress.
			return super.executeBde(OBJECT, METHOD);
		}
	}

}
