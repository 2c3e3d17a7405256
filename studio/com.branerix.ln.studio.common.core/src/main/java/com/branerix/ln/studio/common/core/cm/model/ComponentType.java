/*
 * Container level for one component type: modules go in the container list and components in the
 * item list, while the type's name decides which kinds of modules it supports.
 */
package com.branerix.ln.studio.common.core.cm.model;

import java.util.List;

/**
 * ComponentType simply represents component type level.
 */
public class ComponentType extends Container implements IComponentType {

	public ComponentType(String name, String description) {
		super(name,description);		
	}

	public void addModule(IModule module) {
		addContainer(module);
	}
	
	public List<?> getModules() {
		return getContainers();
	}

	public void removeModules() {
		removeContainers();
	}
	
	public boolean supportsModules() {
		// Exact, case-sensitive match against fixed names, so "Table" returns false; a null name
		// throws here.
		String sName = getName();
		return sName.equals("library") || sName.equals("table") || sName.equals("report")  || 
		       sName.equals("function") || sName.equals("menu") || sName.equals("additional") ||
		       sName.equals("session") || sName.equals("businessobject");
	}
	
	public boolean supportsDynamicModules() {
		String sName = getName();		
		// These names do not overlap with the supportsModules list, so no type supports both
		// kinds.
		return sName.equals("label") || sName.equals("question") || sName.equals("message");
	}

	public void addComponent(IComponent component) {
		addItem(component);
	}

	public List<?> getComponents() {
		return getItems();
	}

	public void removeComponents() {
		removeItems();
	}
}
