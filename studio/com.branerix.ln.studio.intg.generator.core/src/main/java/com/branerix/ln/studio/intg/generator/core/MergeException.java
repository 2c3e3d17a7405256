package com.branerix.ln.studio.intg.generator.core;

/**
 * Wraps a failure to build a template's merger or to merge new text with an existing file. It
 * keeps the merge class name for the message.
 */
public class MergeException extends Exception {
	private static final long serialVersionUID = 3258129150472664117L;
	private String mergeClassName;

	public MergeException(String mergeClassName, Throwable cause) {
		super("Error merging with merge class: "+mergeClassName, cause);
		this.mergeClassName = mergeClassName;
	}

	public String getMergeClassName() {
		return mergeClassName;
	}
}
