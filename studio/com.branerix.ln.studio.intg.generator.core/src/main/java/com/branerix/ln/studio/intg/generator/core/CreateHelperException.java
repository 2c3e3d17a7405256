/*
 * Checked exception for a helper class that cannot be instantiated; the class name is kept for
 * callers and also put in the message.
 */
package com.branerix.ln.studio.intg.generator.core;

public class CreateHelperException extends Exception {
	private static final long serialVersionUID = 3257283626046403892L;
	private String helperClassName;

	public CreateHelperException(String helperClassName, Throwable cause) {
		super("Error instantiating helper class: "+helperClassName, cause);
		this.helperClassName = helperClassName;
	}

	public String getHelperClassName() {
		return helperClassName;
	}
	
}
