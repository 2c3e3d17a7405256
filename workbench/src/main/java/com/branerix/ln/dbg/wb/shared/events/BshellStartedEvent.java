/*
 * Holds the details reported when a bshell starts, filled by JAXB, and after unmarshalling derives
 * host and port strings from a tcp uri.
 */
package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

public class BshellStartedEvent extends AbstractDebugEvent {

	@XmlElement(name = "bshellPID")
	private String bshellPID;

	@XmlElement(name = "group")
	private String group;

	@XmlElement(name = "server")
	private String server;

	@XmlElement(name = "uri")
	private String uri;

	@XmlElement(name = "parentBackendID")
	private String parentBackendID;

	@XmlElement(name = "parentProcessID")
	private String parentProcessID;

	private String hostName = "";

	private String portNumber = "";

	/**
	 * @return PID of the bshell.
	 */
	public String getBshellPID() {
		return bshellPID;
	}

	/**
	 * @return Group of the bshell.
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * @return Server of the bshell
	 */
	public String getServer() {
		return server;
	}

	/**
	 * @return URI of the bshell.
	 */
	public String getUri() {
		return uri;
	}

	public String getParentBackendId() {
		return parentBackendID;
	}

	public String getParentProcessId() {
		return parentProcessID;
	}

	public String getHostName() {
		return hostName;
	}

	public String getPortNumber() {
		return portNumber;
	}

	@Override
	public void afterUnmarshal(Object parent) {
		// Sets backend and process IDs from the parent, which must be an EventMessage.Debug.
		super.afterUnmarshal(parent);
		if (uri.startsWith("tcp://")) {

			if (uri.charAt(6) == '[') {

				hostName = uri.substring(uri.indexOf('[') + 1, uri.indexOf(']'));
				portNumber = uri.substring(uri.indexOf(']') + 2);
			} else {

				hostName = uri.substring(6).split(":")[0];
				portNumber = uri.substring(6).split(":")[1];
			}
		}

	}
}
