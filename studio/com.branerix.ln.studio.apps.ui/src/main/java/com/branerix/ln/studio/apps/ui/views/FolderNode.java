package com.branerix.ln.studio.apps.ui.views;

/**
 * Generic folder container for Table and In Context Models.
 */
class FolderNode extends DependentInContextModelsTreeObject {

	/**
	 * The empty name is used for the invisible root.
	 */
	public FolderNode(String name) {
		super(name);
	}

}
