package com.branerix.ln.studio.apps.core.bflow;

/**
 * Test action container without a name or details of its own.
 */
public class Actions extends TestActionContainer {

	public Actions() {
		// Container with an empty name and empty details, so it shows no label of its own.
		super(true, true);
	}

	@Override
	public String getActionName() {
		return "";
	}

	@Override
	public String getActionDetailsText() {
		return "";
	}

}
