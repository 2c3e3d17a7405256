/*
 * Reports an invalid process; getReason replaces a missing or empty Reason element with a fixed
 * fallback text.
 */
package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

public class InvalidProcessEvent extends AbstractDebugEvent {

	@XmlElement(name = "Reason")
	private String reason;

	/**
	 * @return the reason of invalid process
	 */
	public String getReason() {
		if (reason == null || reason.isEmpty())
			reason = "Reason not found";
		return reason;
	}
}
