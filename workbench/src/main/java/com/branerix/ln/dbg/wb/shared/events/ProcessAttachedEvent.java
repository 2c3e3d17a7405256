package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

public class ProcessAttachedEvent extends AbstractDebugEvent {

	/**
	 * Status is compared ignoring case, so "Broken", "broken" and "BROKEN" all match.
	 */
	private static final String STATUS_DEBUGGED = "debugged";
	private static final String STATUS_BROKEN = "broken";
	private static final String STATUS_NORMAL = "normal";

	@XmlElement(name = "sessionCode")
	private String sessionCode;

	@XmlElement(name = "parentProcessID")
	private String parentProcessID;

	@XmlElement(name = "status")
	private String status;

	/**
	 * @return the session code of the attached process.
	 */
	public String getSessionCode() {
		return sessionCode;
	}

	/**
	 * @return the parentProcessID of the attached process.
	 */
	public String getParentProcessID() {
		return parentProcessID;
	}

	/**
	 * @return the status of the attached process. For instance: Normal, Debugged or Broken.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return true if processStatus is Broken, otherwise false.
	 */
	public boolean isBroken() {
		// A null status throws NullPointerException in isBroken, isDebugged and isNormal. At most
		// one of the three is true for any status.
		return getStatus().equalsIgnoreCase(STATUS_BROKEN);

	}

	/**
	 * @return true if processStatus is Debugged, otherwise false.
	 */
	public boolean isDebugged() {
		return getStatus().equalsIgnoreCase(STATUS_DEBUGGED);
	}

	/**
	 * @return true if processStatus is Normal, otherwise false.
	 */
	public boolean isNormal() {
		return getStatus().equalsIgnoreCase(STATUS_NORMAL);
	}
}
