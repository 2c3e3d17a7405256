/*
 * An exception whose message is its FglMessage pattern filled in by MessageFormat with the given
 * arguments; the FglMessage is kept so callers can tell the kind of error apart.
 */
package com.branerix.ln.studio.common.core;

import java.text.MessageFormat;

/**
 * Exception of the studio carrying a FglMessage and the arguments of its text.
 */
public class FglException extends Exception {

	private static final long serialVersionUID = 1L;

	private final FglMessage fglMessage;

	public FglException(FglMessage message, Object... arguments) {
		super(MessageFormat.format(message.messageText(), arguments));
		fglMessage = message;
	}

	/**
	 * The two strings fill {0} and {1}, and the exception becomes the cause.
	 */
	public FglException(FglMessage message, String argument1, String argument2, Exception cause) {
		super(MessageFormat.format(message.messageText(), argument1, argument2), cause);
		fglMessage = message;
	}

	public FglMessage getFglMessage() {
		return fglMessage;
	}
}
