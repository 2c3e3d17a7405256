package com.branerix.ln.studio.apps.ui.views;

/**
 * Node that hosts Task List children tag until they are retrieved. 
 * This node should not be displayed.
 */
class PhantomItem extends SwTreeObject {
	/**
	 * The name is only a label; the filter hides this node anyway.
	 */
	public PhantomItem(String name) {
		super(name);
	}	
}
