/*
 * Container for one package; its children of interest are component type nodes.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

import com.branerix.ln.studio.common.core.cm.model.IPackage;

import java.util.ArrayList;
import java.util.List;

public class PackageNode extends ContainerNode {
	
	private IPackage pack;

	public PackageNode(IPackage pack) {
		super(pack.getName(), pack.getDescription());
		setPackage(pack);
	}
	
	public IPackage getPackage() {
		return pack;
	}

	private void setPackage(IPackage pack) {
		this.pack = pack; 
	}
	
	/**
	 * Returns a new list holding only the ComponentTypeNode children, in order, or an empty list
	 * when there are none or the list is null.
	 */
	public List<ComponentTypeNode> getComponentTypes() {
		List<ComponentTypeNode> compTypeNodes = new ArrayList<ComponentTypeNode>();
		List<ContainerNode> nodes = getContainers();
		if (nodes != null && nodes.size() > 0) {
			for (ContainerNode node : nodes) {
				if (node instanceof ComponentTypeNode) {
					compTypeNodes.add((ComponentTypeNode)node);
				}
			}
			return compTypeNodes;
		}
		return compTypeNodes;
	}

}
