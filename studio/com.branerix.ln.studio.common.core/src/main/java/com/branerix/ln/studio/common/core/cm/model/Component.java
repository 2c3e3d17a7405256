package com.branerix.ln.studio.common.core.cm.model;

/**
 * Component simply represents component level.
 */

public class Component extends Item implements IComponent {
		
	/**
	 * Leaf level, added to modules or component types as an item.
	 */
	public Component(String name, String description) {	
		super(name, description);
	}

}
