/*
 * Turns a text into a code case-insensitively, e.g. "workbench_state_error" gives
 * WORKBENCH_STATE_ERROR, unknown names give NONE.
 */
package com.branerix.ln.workbench.shared;

public enum MessageCode {
	NONE,
	HTTP_SESSION_ERROR,
	WORKBENCH_STATE_ERROR;
	
	public static MessageCode instanceOf(String text) {
		try {
			return MessageCode.valueOf(text.toUpperCase());
		} catch (IllegalArgumentException e) {
		}
		return MessageCode.NONE;
	}
}
