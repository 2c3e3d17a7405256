package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

public class TerminateEvent extends AbstractDebugEvent {

	@XmlElement(name = "sessionID")
	private String sessionID;

	/**
	 * Kept as a String. hasExitValue tests only for null, so an empty string counts as present.
	 */
	@XmlElement(name = "exitValue")
	private String exitValue;

	/**
	 * @return session id of the terminated process.
	 */
	public String getSessionID() {
		return sessionID;
	}

	/**
	 * @return exit value for the terminate event.
	 */
	public String getExitValue() {
		return exitValue;
	}

	/**
	 * @return true if exitValue is not null, otherwise false.
	 */
	public boolean hasExitValue() {
		return (exitValue != null);
	}
}
