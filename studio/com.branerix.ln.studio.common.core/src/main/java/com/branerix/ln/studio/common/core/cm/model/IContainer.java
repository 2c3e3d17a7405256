/*
 * Contract for a level with two child lists: nested containers, and components added through
 * addItem, each taking this container as its parent.
 */
package com.branerix.ln.studio.common.core.cm.model;

import java.util.List;

/**
 * IContainer represents level which consists of items.
 */
public interface IContainer extends IModel {

	public void addContainer(IContainer container);
	public List<IContainer> getContainers();
	public void removeContainers();

	public void addItem(IComponent component);
	public List<?> getItems();
	public void removeItems();
}
