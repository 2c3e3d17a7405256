/*
 * Tree node for a component type that can hold module child containers as well as component
 * leaves. When the type supports dynamic modules and the container list is empty, reading the
 * containers finds the ServerNode above and schedules a CMViewerDynamicModuleProvider job,
 * optionally waiting for it. Types that support modules or dynamic modules return their leaves as
 * they stand, so the inherited phantom-driven component loading applies only to other types.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

import com.branerix.ln.studio.apps.cm.ui.views.CMViewerDynamicModuleProvider;
import com.branerix.ln.studio.common.core.cm.model.IComponentType;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;

public class ComponentTypeNode extends ComponentContainerNode {
	
	/**
	 * Flag kept for callers; nothing in this class acts on it.
	 */
	private boolean flipLeafCodeAndDesc = false;

	public ComponentTypeNode(IComponentType compType) {
		super(compType.getName(), compType.getDescription(), compType);
	}

	public IComponentType getComponentType() {
		return (IComponentType)super.getComponentContainer();
	}
	
	/**
	 * Keeps only the ModuleNode children, in order; because it goes through getContainers, it can
	 * also start the dynamic module job.
	 */
	public List<ModuleNode> getModules() {
		List<ModuleNode> moduleNodes = new ArrayList<ModuleNode>();
		List<ContainerNode> nodes = getContainers();
		if (nodes != null && nodes.size() > 0) {
			for (ContainerNode node : nodes) {
				if (node instanceof ModuleNode) {
					moduleNodes.add((ModuleNode) node);
				}
			}
			return moduleNodes;
		}
		return moduleNodes;
	}
	
	@Override
	public List<ContainerNode> getContainers() {
		return getContainers(false);
	}
	
	public List<ContainerNode> getContainers(boolean synchronous) {
		ServerNode serverNode = null;
		// A null list, or one that already has entries, skips loading, so once any child is
		// present no further job is scheduled.
		if (containers != null && containers.size() == 0) {
			if (getComponentType().supportsDynamicModules()) {
				// Get the server for which this app server is childed under.
				ContainerNode parent = m_parent;
				while (parent != null) {
					if (parent instanceof ServerNode) {
						serverNode = (ServerNode) parent;
					}
					parent = parent.m_parent;
				}
				if (serverNode != null && getComponentContainer() != null) {
					ICMStore cmProvider = serverNode.getCMProvider();
					if (cmProvider != null) {
						Job thread = new CMViewerDynamicModuleProvider(serverNode.getViewer(), cmProvider, this);
						thread.setSystem(true);
						thread.schedule();
						if (synchronous) {
							try {
								thread.join();
							}
							catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		
		return containers;
	}
	
	@Override
	public List<LeafNode> getLeafs(boolean synchronous) {
		if (getComponentType().supportsModules() || getComponentType().supportsDynamicModules()) {
			return leafs;
		}
		return super.getLeafs(synchronous);
	}

	public boolean isFlipLeafCodeAndDesc() {
		return flipLeafCodeAndDesc;
	}

	public void setFlipLeafCodeAndDesc(boolean flipLeafCodeAndDesc) {
		this.flipLeafCodeAndDesc = flipLeafCodeAndDesc;
	}

}
