package com.branerix.ln.studio.apps.ui.views;

/**
 * The Class LocalizationNode.
 */
public class LocalizationNode extends SwTreeObject {
	
	/**
	 * Constructor for LocalizationNode.
	 * @param name
	 */
	public LocalizationNode(String name) {
		// LocalizationProvider fills only nodes of this type with localizations.
		super(name);
	}
}
