package com.branerix.ln.studio.common.core.cm.model;

/**
 * Represents a model. A model is either container or an item.
 */
public interface IModel {
	
	/**
	 * In Container, the parent is set when the model is added.
	 */
	public IContainer getParent();	
	public void setParent(IContainer container);	

	public String getDescription();
	public void setDescription(String description);
	public String getName();	
	public void setName(String name);
}
