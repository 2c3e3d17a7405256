package com.branerix.erpln.connectivity.activation;

import com.branerix.erpln.jca.IExternalActivation;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;

import java.io.BufferedReader;
import java.io.FileReader;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.OleClientSite;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This class provides a way to start a back-end session. Take note the ERP LN server
 * must be running and communication has to be available.
 */
public class ExternalActivationImpl implements IExternalActivation {
	
	private static Logger LOG = Logger.getLogger(ExternalActivationImpl.class);
	
	/**
	 * Interface method to start an ERP LN process (internal implementation).
	 */
	@Override
	public String startBackend(String activationType) {
		// The activation type is expected as '<type>:<Connection Point Name>' and only the second
		// colon-separated field is used as the connection point name. A value without a colon
		// throws ArrayIndexOutOfBoundsException, and any text after a second colon is dropped.
		LOG.info("Start server for activationType '" + activationType + "', using OLE-Automation via BW (parseExecFunction)");		
		// The activationType has the format '<type>:<Connection Point Name>'
		String id = activationType.split(":")[1];
		ConnectionPointProperties cpp = getConnectionPointProperties(id);
		// The ClassId is the OLE program id of the component that starts the backend
		String progId = cpp.getConfigFileClassId();
		// Trace the backend if configured
		boolean trace = "true".equalsIgnoreCase(cpp.getTraceBackend());
		// Start OLE-Automation
		Backend backend = new Backend(progId, trace, cpp);
		// OLE objects must be created and used on the SWT UI thread. syncExec blocks until
		// Backend.run has finished, so getURI below sees the final value.
		Display.getDefault().syncExec(backend);
		// This is "" when the OLE client site could not be created, or null when the ReturnValue
		// property could not be read.
		String uri = backend.getURI();
		LOG.info("Returned URI '" + uri + "'");
		return uri;
	}
	
	/**
	 * Get settings from connection point name.
	 * @param cpName Connection point name value.
	 * @return Connection point property settings.
	 */	
	public ConnectionPointProperties getConnectionPointProperties (String cpName) {
		// A new preference manager is created on each lookup, so the properties always reflect the
		// current stored settings.
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		return cpm.getConnectionPointProperties(cpName);
	}
	
	/**
	 * MAIN BACKEND ROUTINE
	 * Starts a DLL process with OLE-Automation ParseExecFunction from BW.
	 */
	private class Backend implements Runnable {
		
		/**
		 * A Runnable passed to Display.syncExec that carries the OLE inputs in and the resulting
		 * URI out. Its fields are read only after syncExec returns.
		 */
		private String m_progId;
		private boolean m_trace;
		private String m_uri;
		private ConnectionPointProperties m_cpp;
		
		/**
		 * Constructor
		 * @param progId The startup class id.
		 * @param trace Indicates if trace must be on/off for the backend.
		 * @param cpp Connection point properties.
		 */
		public Backend(String progId, boolean trace, ConnectionPointProperties cpp) {
			m_progId = progId;
			m_trace = trace;
			// The URI starts as "" so that a failed client site still yields a non-null result.
			m_uri = "";
			m_cpp = cpp;
		}
		
		public String getURI() {
			return m_uri;
		}
		
		/**
		 * OLE-Automation
		 * Start a daemon via the interface method ParseExecFunction.
		 */
		@Override
		public void run() {
			Shell shell = getShell();
			// The frame is the OLE container for the client site. It is disposed at the end of run
			// whether or not the client site could be created.
			OleFrame frame = new OleFrame(shell, SWT.NONE);
			try {
				OleClientSite clientSite = getOleClientSite(frame, m_progId);
				if (clientSite != null) {
					// OLE Automation Server instance
					OleAutomation automation = getOleAutomation(clientSite);
					try {
						// The component is only driven through automation. Its in-place activation is
						// switched off before ParseExecFunction is invoked.
						clientSite.deactivateInPlaceClient();
						if (automation != null) {
							// Function startjcadaemon will return the URI of the started process.
							// Argument 2: 1=Trace.
							String functionCall = "startjcadaemon(1," + (m_trace ? "1" : "0") + ")";
							// The first argument passed to startjcadaemon is always 1, and the second is 1 or
							// 0 depending on the trace setting. The result is whatever ReturnValue holds after
							// the call, and it may be null.
							m_uri = parseExecFunction(automation, "ottstppubapi", functionCall);
							// Replace hostname in URI if parameterized.
							replaceHostnameInUriIfRequired();
						}
					}
					finally {
						// Automation and client site are released before the frame that contains them.
						if (automation != null) {
							automation.dispose();
						}
						clientSite.dispose();
					}
				}
			}
			finally {
				frame.dispose();
			}
		}
		
		/**
		 * Get the (shell) 'Window'.
		 * @return Shell.
		 */
		private Shell getShell() {
			// This depends on an active workbench window. It is reached only through syncExec, so
			// it runs on the UI thread.
			return JCAPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
		}
		
		/**
		 * Get the (OLE) 'Client Site' for the shell 'Window'.
		 * @param frame Shell.
		 * @param progId The 'Program' ID used in the Client Site.
		 * @return OLE Client Site.
		 */
		private OleClientSite getOleClientSite(OleFrame frame, String progId) {
			OleClientSite clientSite = null;
			LOG.info("Create OleClientSite for progID '" + progId + "'");
			try {
				// An unknown or unregistered progId raises SWTException. That failure is logged to
				// the plug-in log, and null is returned so that run skips the OLE steps.
				clientSite = new OleClientSite(frame, SWT.NONE, progId);
			}
			catch (SWTException ex) {
				IStatus error = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", 1, "ErpLnBackend.FailedOpenOLEClient", ex);
				JCAPlugin.getDefault().getLog().log(error);
			}
			return clientSite;
		}
		
		/**
		 * Get the OLE Automation 'Server' for this client site.
		 * @param clientSite Client site.
		 * @return OLE Automation Server.
		 */
		private OleAutomation getOleAutomation(OleClientSite clientSite) {
			OleAutomation automation = null;
			LOG.info("Create OleAutomation for programID '" + clientSite.getProgramID() + "'");
			try {
				// On failure this is logged and null is returned, and the caller skips the
				// automation steps.
				automation = new OleAutomation (clientSite);
			}
			catch (SWTException ex) {
				IStatus error = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", 1, "ErpLnBackend.FailedOpenTypeLibrary", ex);
				JCAPlugin.getDefault().getLog().log(error);
			}
			return automation;
		}
		
		/**
		 * Parse and execute one of the functions of the DLL.
		 * @param automation OleAutomation 'server'
		 * @param dllName Name of the DLL on the Server.
		 * @param functionCall The function and parameters.
		 * @return URI or error code
		 */
		private String parseExecFunction(OleAutomation automation, String dllName, String functionCall) {
			String returnValue = null;
		    // Get the DISPID of ParseExecFunction and build its parameters.
		    int rgdispid[] = automation.getIDsOfNames(new String[] {"ParseExecFunction"});
		    int ParseExecFunctionID = rgdispid[0];
		    // The argument order is the DLL name first and then the function call text.
		    Variant rgvarg[] = new Variant[2];	    			    
		    rgvarg[0] = new Variant(dllName);
		    rgvarg[1] = new Variant(functionCall);
		    // Invoke the function.
		    Variant pVarResult = automation.invoke(ParseExecFunctionID, rgvarg);	    
		    // A null invoke result is only logged. The ReturnValue property is still read
		    // afterwards.
		    if (pVarResult == null) {
		    	IStatus error = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", 1, "ErpLnBackend.FailedExecute", null);
				JCAPlugin.getDefault().getLog().log(error);
		    }
		    else {
		    	// The invoke result itself is not used; the value comes from the ReturnValue
		    	// property.
		    	pVarResult.dispose();
		    }
		    // Get the DISPID for the property ReturnValue.
		    int retval[] = automation.getIDsOfNames(new String[] {"ReturnValue"});
		    int dispIdMember = retval[0];
		    // Return the property value.
		    Variant varReturnValue = automation.getProperty(dispIdMember);
		    if (varReturnValue != null) {
		    	returnValue = varReturnValue.getString();
		    	varReturnValue.dispose();
		    }
		    return returnValue;
		}
		
		/**
		 * Replace the hostname in the URI with the hostname from the configuration file or connection point properties.
		 */
		private void replaceHostnameInUriIfRequired() {
			// Any failure here, including a null URI, leaves m_uri exactly as the backend returned
			// it.
			try {
				String hostname = determineHostnameFromCPP();
				if (hostname != null) {
					LOG.info("Hostname from CPP: '" + hostname + "'");	
					if (m_uri.startsWith("tcp://") && isValidIPAddress(hostname)) {
						int colonpos = m_uri.lastIndexOf(":");
						/* Make sure the colon found belongs to the port and not to 'tcp://'. */
						if (colonpos >= 8) {
							String modifiedUri = "tcp://" + hostname + m_uri.substring(colonpos);
							m_uri = modifiedUri;
						}
					}
				}
			}
			catch (Exception e) {
				/* No modification of the URI is done. */
			}
		}
		
		/**
		 * Return the hostname as used in the configuration file or the connection point properties.
		 * @return Hostname string.
		 */
		private String determineHostnameFromCPP() {
			// For activation type "BW" the host comes from the configuration file. For any other
			// type it comes from the connection point properties.
			if(m_cpp.getActivationType().equals("BW")) {
				// When starting a connection for ERP LN through the configuration file Activation Type,
				// the hostname will be read from the configuration file, instead of the connection point properties
				String bwConfigurationFile = m_cpp.getConfigFile();
				// An empty configuration file path means there is no file to read, so no
				// replacement takes place.
				if (bwConfigurationFile.equals("")) {
					// When no configuration file was found, it is not possible to read the hostname of the ERP LN server
					return null;
				}
				else {
					FileReader fileReader;
					try {
						fileReader = new FileReader(bwConfigurationFile);
						BufferedReader reader = new BufferedReader(fileReader);
						String readLine = "";
						while ((readLine = reader.readLine()) != null) {
							// Only the first line beginning exactly with "hostname=" counts. Its
							// remainder is returned without trimming.
							if (readLine.startsWith("hostname=")) {
								reader.close();
								return readLine.substring(9); // hostname= is 9 characters long
							}
						}
						reader.close();
						return null;
					}
					catch (Exception fnfe) {
						return null;
					}
				}
			}
			else {
				return m_cpp.getHostName();
			}
		}

		/**
		 * Check if the IP address string is valid.
		 * @param ipAddress IP address to check.
		 * @return Address is correct (true) or incorrect (false).
		 */
		private boolean isValidIPAddress(String ipAddress) {
			try {
				String[] parts = ipAddress.split("\\.");
				// Exactly four dot-separated parts are required, so "10.0.0" is rejected.
				if (parts.length != 4) {
					return false;
				}
				for (String s : parts) {
					// Non-numeric or empty parts throw NumberFormatException, which is caught
					// below and yields false. Values such as "-1" or "256" fail the range check.
					int number = Integer.parseInt(s);
					if (number < 0 || number > 255) {
						return false;
					}
				}
				return true;
			}
			catch(Exception ex) {
				return false;
			}
		}
	}
}
