package com.branerix.ln.studio.intg.generator.core;

import org.eclipse.emf.ecore.EObject;

/**
 * GeneratorLog, supports logging from the Generator and its components. This interface abstracts
 * the underlying logging implementation, such as Commons Logging.
 */

public interface GeneratorLog {
	/**
	 * Severity codes from lowest to highest. CommonsLogger logs any other value as ERROR.
	 */
	public static final int DEBUG = 0;
	public static final int TRACE = 1;
	public static final int INFO = 2;
	public static final int WARN = 3;
	public static final int ERROR = 4;
	
	public void log(int severity, Class source, EObject cause, String message, Exception ex);
	/**
	 * A non-blank detailMessage is appended to message after ": ". A null or blank one is ignored.
	 */
	public void log(int severity, Class source, EObject cause, String message, Exception ex, String detailMessage);
}
