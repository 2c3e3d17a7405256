/*
 * A tree node for a localization, holding only the name it passes to SwTreeObject.
 */
package com.branerix.ln.studio.apps.ui.views;

/**
 * Localization 
 */
public class SwLocalization extends SwTreeObject{

	/**
	 * @param name
	 */
	public SwLocalization(String name) {
		super(name);
	}

}
