/*
 * Checked exception a template package's post-build step throws when it fails, optionally carrying
 * the cause.
 */
package com.branerix.ln.studio.intg.generator.core;

/**
 * Raised by a template package's post-build step.
 */
public class PostBuildException extends Exception {
	private static final long serialVersionUID = 3689065122491315249L;

	public PostBuildException(String message) {
		super(message);
	}

	public PostBuildException(String message, Throwable cause) {
		super(message, cause);
	}
}
