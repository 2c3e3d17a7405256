/*
 * Node for an application server that ends the store lookup chain: descendants climb to it, and it
 * asks CMFactory for a store for its project. It also holds the viewer that loading jobs started
 * from lower nodes receive.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

import com.branerix.ln.studio.apps.cm.ui.views.CMViewer;
import com.branerix.ln.studio.common.core.cm.model.IApplicationServer;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;

public class ServerNode extends ContainerNode {

	private boolean		active	= false;
	private IProject	project	= null;
	private CMViewer	viewer	= null;

	public ServerNode(IApplicationServer server) {
		super(server.getName(), server.getDescription());
		setProject(server.getProject());
	}

	/**
	 * Runs from the constructor, so active is decided here and stays false for a null project or
	 * when no store comes back, unless setActive later changes it.
	 */
	private void setProject(IProject project) {
		this.project = project;
		// Set this as active only if project is not null AND a CM Provider for
		// that project can be created
		setActive(project != null && getCMProvider() != null);
	}

	public IProject getProject() {
		return project;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public ICMStore getCMProvider() {
		return CMFactory.createCMStore(this.getProject());
	}

	public List<PackageNode> getPackages() {
		List<PackageNode> packageNodes = new ArrayList<PackageNode>();
		List<ContainerNode> nodes = getContainers();
		if (nodes != null && nodes.size() > 0) {
			for (ContainerNode node : nodes) {
				if (node instanceof PackageNode) {
					packageNodes.add((PackageNode) node);
				}
			}
			return packageNodes;
		}
		return packageNodes;
	}

	/**
	 * Null until setViewer is called; loading jobs get whatever viewer is set at the time they are
	 * built.
	 */
	public CMViewer getViewer() {
		return viewer;
	}

	public void setViewer(CMViewer viewer) {
		this.viewer = viewer;
	}

}
