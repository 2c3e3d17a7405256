package com.branerix.ln.studio.apps.core.bflow;

/**
 * Represents a "New" action.
 */
public class New extends TestAction {
	public static final New PROTOTYPE = new New();
	
	public New() {
		super(true, false);
	}

	// Begin TestAction overrides

	@Override
	public String getActionName() {
		return "New";
	}

	@Override
	public String getActionDetailsText() {
		// This action has no settings, so there are no details to show.
		return "";
	}
	// End TestAction overrides
}
