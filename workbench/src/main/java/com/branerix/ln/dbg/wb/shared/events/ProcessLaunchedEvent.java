package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

public class ProcessLaunchedEvent extends AbstractDebugEvent {

	@XmlElement(name = "sessionID")
	private String sessionID;

	/**
	 * errorMessage is null when the element is absent, and sessionID is likewise null.
	 */
	@XmlElement(name = "errorMessage")
	private String errorMessage;

	/**
	 * @return sessionID of the launched process.
	 */
	public String getSessionID() {
		return sessionID;
	}

	/**
	 * @return errormessage of the launched process.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

}
