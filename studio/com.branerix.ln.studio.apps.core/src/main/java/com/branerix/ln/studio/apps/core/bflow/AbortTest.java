package com.branerix.ln.studio.apps.core.bflow;

/**
 * The Class AbortTest.
 * 
 */
public class AbortTest extends TestAction {
	
	/**
	 * Shared instance created when the class loads; the action has no fields to configure.
	 */
	public static final AbortTest PROTOTYPE = new AbortTest(); 
	
	/**
	 * Instantiates a new abort test.
	 */
	public AbortTest() {
		super(true, true);
	}

	@Override
	public String getActionName() {
		return "Abort Test";
	}

	@Override
	public String getActionDetailsText() {
		// Empty details text: the action name alone describes this action.
		return "";
	}
	
}
