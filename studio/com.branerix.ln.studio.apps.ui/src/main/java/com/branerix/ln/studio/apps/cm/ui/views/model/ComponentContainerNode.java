/*
 * Tree node for a module-like container whose component leaves load lazily. While a
 * ComponentPhantomNode placeholder is among its leaves, reading the leaves climbs the parents to a
 * ServerNode, gets that server's store and schedules a CMViewerComponentProvider system job with
 * the viewer, the store and this node. The caller can choose to wait for that job, or get the
 * current list, placeholder included, back at once.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

import com.branerix.ln.studio.apps.cm.ui.views.CMViewerComponentProvider;
import com.branerix.ln.studio.common.core.cm.model.IModule;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;

import java.util.List;

import org.eclipse.core.runtime.jobs.Job;

public class ComponentContainerNode extends ContainerNode {

	/**
	 * The model object this node shows; ComponentTypeNode and ModuleNode cast it to, or return it
	 * as, their own type.
	 */
	private IModule							componentContainer			= null;

	public ComponentContainerNode(String title, String description, IModule componentContainer) {
		super(title, description);
		setComponentContainer(componentContainer);
	}

	private void setComponentContainer(IModule componentContainer) {
		this.componentContainer = componentContainer;
	}

	public IModule getComponentContainer() {
		return componentContainer;
	}

	/**
	 * Returns the last 'phantom' leaf of this container, a placeholder shown in the viewer until the
	 * real components are loaded, or NULL if there is none.
	 */
	protected ComponentPhantomNode getPhantomNode() {
		ComponentPhantomNode phantomNode = null;
		if (leafs != null && leafs.size() > 0) {
			for (int i = 0; i < leafs.size(); i++) {
				LeafNode component = leafs.get(i);
				if (component instanceof ComponentPhantomNode) {
					phantomNode = (ComponentPhantomNode) component;
				}
			}
			return phantomNode;
		}
		return phantomNode;
	}

	public void removePhantomNodes() {
		List children = leafs;
		if (children != null && children.size() > 0) {
			// Walks from the end so that removing an entry does not shift indices still to visit;
			// with leaves [P, C, P] it checks index 2, then 1, then 0, and removes both
			// placeholders.
			for (int i = children.size() - 1; i >= 0; i--) {
				LeafNode child = (LeafNode) children.get(i);
				if (child instanceof ComponentPhantomNode) {
					removeLeaf(child);
				}
			}
		}
	}

	@Override
	public List<LeafNode> getLeafs() {
		return getLeafs(false);
	}

	public List<LeafNode> getLeafs(boolean synchronous) {
		ComponentPhantomNode phantomNode = null;
		ServerNode serverNode = null;
		if (leafs != null) {
			phantomNode = this.getPhantomNode();
			if (phantomNode != null) {
				// Get the server for which this app server is childed under.
				ContainerNode parent = m_parent;
				// Keeps climbing after a match, so the ServerNode nearest the root is the one
				// used.
				while (parent != null) {
					if (parent instanceof ServerNode) {
						serverNode = (ServerNode) parent;
					}
					parent = parent.m_parent;
				}
				if (serverNode != null && getComponentContainer() != null) {
					ICMStore cmProvider = serverNode.getCMProvider();
					if (cmProvider != null) {
						Job thread = new CMViewerComponentProvider(serverNode.getViewer(), cmProvider, this);
						thread.setSystem(true);
						thread.schedule();
						// join blocks the caller until the job ends; without it the list can be
						// returned before the job has run.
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
		
		return leafs;
	}

}
