package com.branerix.ln.workbench.shared;

/**
 * Enumeration that specifies the message type/code of system message.
 *
 */
public enum MessageCode {
	NONE,
	HTTP_SESSION_ERROR,
	WORKBENCH_STATE_ERROR;

	/**
	 * Never returns null; null or unrecognised codes yield NONE, and matching ignores case.
	 */
	public static MessageCode instanceOf(String code) {
		MessageCode instance = NONE;
		if (code != null) {
			try {
				instance = MessageCode.valueOf(code.toUpperCase());
			} catch (IllegalArgumentException ignore) {
			}
		}
		return instance;
	}

}
