package com.branerix.ln.studio.common.core.debug.proxies.events;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.NodeList;

/**
 * The <code>BshellStartedEvent</code> class is a wrapper for an <code>Element</code> that
 * houses the attributes for a <code>BshellStarted</code> event in a proxy comming
 * from the mi-server.
 */
public class BshellStartedEvent extends AbstractDebugEvent {
	private static final String EVT_BSHELL_STARTED_BSHELLPID = "bshellPID";
	private static final String EVT_BSHELL_STARTED_GROUP = "group";
	private static final String EVT_BSHELL_STARTED_SERVER = "server";
	private static final String EVT_BSHELL_STARTED_URI = "uri";
	private static final String EVT_BSHELL_STARTED_PARENT_BACKENDID = "parentBackendID";
	private static final String EVT_BSHELL_STARTED_PARENT_PROCESSID = "parentProcessID";

	private String bshellPID;
	private String group;
	private String server;
	private String uri;
	private String parentBackendID;
	private String parentProcessID;
	private String hostName;
	private String portNumber;
	
	public BshellStartedEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
        NodeList children = getEventProperties();
        // A repeated element overwrites the earlier value. Each matched element must have a first
        // child with a non-null value, since the setters call trim on it.
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals(EVT_BSHELL_STARTED_BSHELLPID))
            	setBshellPID(children.item(i).getFirstChild().getNodeValue());
            if (children.item(i).getNodeName().equals(EVT_BSHELL_STARTED_GROUP))
            	setGroup(children.item(i).getFirstChild().getNodeValue());
            if (children.item(i).getNodeName().equals(EVT_BSHELL_STARTED_SERVER))
            	setServer(children.item(i).getFirstChild().getNodeValue());
            if (children.item(i).getNodeName().equals(EVT_BSHELL_STARTED_URI))
            	setUri(children.item(i).getFirstChild().getNodeValue());
            if (children.item(i).getNodeName().equals(EVT_BSHELL_STARTED_PARENT_BACKENDID))
            	setParentBackendId(children.item(i).getFirstChild().getNodeValue());
            if (children.item(i).getNodeName().equals(EVT_BSHELL_STARTED_PARENT_PROCESSID))
            	setParentProcessId(children.item(i).getFirstChild().getNodeValue());
        }
	}
	
	public String getBshellPID() {
		return bshellPID;
	}

	private void setBshellPID(String bshellPID) {
		this.bshellPID = bshellPID.trim();
	}

	public String getGroup() {
		return group;
	}

	private void setGroup(String group) {
		this.group = group.trim();
	}

	public String getServer() {
		return server;
	}

	private void setServer(String server) {
		this.server = server.trim();
	}

	public String getUri() {
		return uri;
	}

	private void setUri(String uri) {
		this.uri = uri.trim();
		// The emptiness check is plain, but the prefix check is case-sensitive; on failure
		// hostName and portNumber stay null. The log message reads bshellPID as parsed so far, so
		// it shows null when the uri element precedes bshellPID.
		if (this.uri.equalsIgnoreCase("") || !this.uri.startsWith("tcp://")) {
			logMalformedUriErrorMessage();
		} else {
			setHostNameFromUri();
			setPortNumberFromUri();
		}
	}

	public String getParentBackendId() {
		return parentBackendID;
	}

	private void setParentBackendId(String backendID) {
		this.parentBackendID = backendID.trim();
	}

	public String getParentProcessId() {
		return parentProcessID;
	}

	private void setParentProcessId(String parentID) {
		this.parentProcessID = parentID.trim();
	}
	
	public String getHostName() {
		return hostName;
	}

	private void setHostNameFromUri() {
		if (uri.substring(6).split(":")[0].equalsIgnoreCase("")) {
			logMalformedUriErrorMessage();
		} else {
			this.hostName = uri.substring(6).split(":")[0];
		}
	}

	public String getPortNumber() {
		return portNumber;
	}

	private void setPortNumberFromUri() {
		String[] hostAndPort = uri.substring(6).split(":");
		if (hostAndPort.length < 2 || hostAndPort[1].equalsIgnoreCase("")) {
			logMalformedUriErrorMessage();
		} else {
			this.portNumber = hostAndPort[1];
		}
	}
	
	private void logMalformedUriErrorMessage() {
		// Logs an ERROR status with code 0 and no exception through the plugin log.
		LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
			"com.branerix.ln.studio.common.core", 0,
			String.format("The URI for additional parallel bshell process ID %s is malformed. Expected format: 'tcp://[hostname]:[portnumber]'", getBshellPID()),
			null));

	}
}
