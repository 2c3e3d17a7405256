/*
 * A container whose sub-containers are component types, managed through the component-type
 * methods.
 */
package com.branerix.ln.studio.common.core.cm.model;

import java.util.List;

/**
 * IPackage simply represents package level.
 */
public interface IPackage extends IContainer {
	
	public void addComponentType(IComponentType compType);
	public List<?> getComponentTypes();
	public void removeComponentTypes();	
}
