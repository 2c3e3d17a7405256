package com.branerix.ln.studio.common.core;

/**
 * Messages of the studio's server calls. The text is a MessageFormat pattern filled with the
 * arguments of the FglException that carries it.
 */
public enum FglMessage {
	CALLBACK_FAILURE("Call back to the server failed: {0}"),
	CANNOT_CREATE_DOM_SOURCE("Cannot create the document output management source of {0} {1}"),
	NO_DOM_COMPONENTS("No document output management components: {0}"),
	NO_DOM_SOURCE("No document output management source: {0}"),
	CLOSE_EDITOR_FAILURE("Closing the editor failed: {0}"),
	NO_COMPONENT_PERMISSION("No permission for component {0}"),
	VSC_INVALID_CHECKEDOUT("The component has not passed verification (VSC) since it was checked out or changed; build it and mend or accept the problems the verification reports"),
	VSC_INVALID_DIRTY("The component was changed and has not been sent to the server since; build it and mend the problems the build reports");

	private final String text;

	private FglMessage(String text) {
		this.text = text;
	}

	/** @return the message pattern */
	public String messageText() {
		return text;
	}
}
