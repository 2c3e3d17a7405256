/*
 * Checked exception raised when a template's condition cannot be evaluated; it keeps the template
 * file name and also puts it in the message.
 */
package com.branerix.ln.studio.intg.generator.core;

public class ConditionException extends Exception {
	private static final long serialVersionUID = 3257284721145688632L;
	private String fileName;

	public ConditionException(String _fileName, Throwable cause) {
		super("Error evaluating condition for template: "+_fileName, cause);
		this.fileName = _fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
