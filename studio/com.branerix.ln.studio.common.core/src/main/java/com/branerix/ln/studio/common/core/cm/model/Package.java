/*
 * Package level that keeps component types in the inherited container list; getComponentTypes
 * returns that live list, which also holds any IContainer added directly through addContainer.
 */
package com.branerix.ln.studio.common.core.cm.model;

import java.util.List;

/**
 * Package simply represents package level.
 */
public class Package extends Container implements IPackage {

	public Package(String name, String description) {
		super(name, description);
	}

	public void addComponentType(IComponentType compType) {
		addContainer(compType);
	}

	public List<IContainer> getComponentTypes() {
		return getContainers();
	}

	public void removeComponentTypes() {
		removeContainers();
	}
}
