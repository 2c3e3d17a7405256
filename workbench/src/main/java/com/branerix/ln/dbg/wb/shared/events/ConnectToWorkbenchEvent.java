package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

public class ConnectToWorkbenchEvent extends AbstractDebugEvent {

	@XmlElement(name = "parallelBackendID")
	private String parallelBackendID = "";

	/**
	 * Defaults to empty so the startsWith check has a value to test when the element is absent.
	 */
	@XmlElement(name = "uri")
	private String uri = "";

	private String hostName = "";

	private String portNumber = "";

	public String getParallelBackendID() {
		return parallelBackendID;
	}

	public String getUri() {
		return uri;
	}

	public String getHostName() {
		return hostName;
	}

	public String getPortNumber() {
		return portNumber;
	}

	@Override
	public void afterUnmarshal(Object parent) {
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
