/*
 * A container whose direct children are components, added and read through the component methods.
 */
package com.branerix.ln.studio.common.core.cm.model;

import java.util.List;

/**
 * IModule simply represents module level.
 */
public interface IModule extends IContainer {

	public void addComponent(IComponent component);
	public List<?> getComponents();
	public void removeComponents();	
}
