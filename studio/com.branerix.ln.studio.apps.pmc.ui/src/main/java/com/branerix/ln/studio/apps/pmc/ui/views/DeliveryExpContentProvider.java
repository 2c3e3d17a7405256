/*
 * Builds a tree of the workspace's delivery projects for a TreeViewer and refreshes it when
 * projects change. inputChanged keeps the viewer and moves the resource listener from the old
 * workspace root to the new one. getChildren turns the root's open projects that have the delivery
 * nature into SwpProjectProperties nodes, each given a placeholder child, and hands deeper levels
 * to the model nodes themselves. hasChildren decides expandability of a project node from its task
 * relationships or its pmc files. resourceChanged refreshes the whole tree on the UI thread, and
 * dispose unregisters the listener.
 */
package com.branerix.ln.studio.apps.pmc.ui.views;

import com.branerix.ln.studio.apps.pmc.ui.ProjectserverUiPMCPlugin;
import com.branerix.ln.studio.apps.pmc.ui.model.SwpProjectProperties;
import com.branerix.ln.studio.apps.pmc.ui.model.SwpTaskRelationship;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.ps.views.SwpModifiedComponent;
import com.branerix.ln.studio.common.ui.ps.views.SwpPhantomNode;
import com.branerix.ln.studio.common.ui.ps.views.SwpTreeObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class DeliveryExpContentProvider implements ITreeContentProvider, IResourceChangeListener {
	
	/**
	 * Set by inputChanged; resourceChanged does not refresh while it is still null.
	 */
	private TreeViewer viewer;

	/**
	 * Unregisters from the global workspace whatever the current input is; Eclipse ignores removal
	 * of a listener that is not registered.
	 */
	public void dispose() {
		IWorkspace workspace= ResourcesPlugin.getWorkspace();
		if (workspace != null) {
			workspace.removeResourceChangeListener(this);
		}
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if(viewer instanceof TreeViewer) {
			this.viewer = (TreeViewer)viewer;
		}

		IWorkspaceRoot oldWorkspace= null;
		IWorkspaceRoot newWorkspace= null;
		if (oldInput instanceof IWorkspaceRoot) {
			oldWorkspace= (IWorkspaceRoot) oldInput;
		}
			
		if (newInput instanceof IWorkspaceRoot) {
			newWorkspace= (IWorkspaceRoot) newInput;
		}

		// Inputs that are not a workspace root count as null, so switching from a root to another
		// input removes the listener, and setting the same root again changes nothing.
		if (oldWorkspace != newWorkspace) {
			if (oldWorkspace != null) {
				oldWorkspace.getWorkspace().removeResourceChangeListener(this);
			}
				
			if (newWorkspace != null) {
				// Only POST_CHANGE events reach resourceChanged.
				newWorkspace.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
			}
		}	
	}

	public Object[] getChildren(Object parent) {
		if (parent instanceof SwpTaskRelationship) {
			return ((SwpTaskRelationship)parent).getChildren();
		}

		if (parent instanceof SwpPhantomNode) {
			return ((SwpPhantomNode)parent).getChildren();
		}

		if (parent instanceof SwpProjectProperties) {
			return ((SwpProjectProperties)parent).getChildren();
		}

		// Any other adaptable parent, such as the workspace root, is treated as a container of
		// projects; non-adaptable parents get an empty array.
		IWorkbenchAdapter adapter= getWorkbenchAdapter(parent);
		if (adapter != null) {
			Object[] result = adapter.getChildren(parent);
			List<SwpProjectProperties> children = new ArrayList<SwpProjectProperties>();
			for (int i = 0; i < result.length; i++) {
				Object child = result[i];
				if (child instanceof IProject) {					
					IProject project = (IProject)child;
					
					try {
						// Closed projects, projects without the delivery nature and non-project
						// children are left out.
						if (project.isOpen() && project.hasNature("com.branerix.ln.studio.common.core.deliveryNature")) {
							SwpProjectProperties swpProjProp = new SwpProjectProperties(project.getName(),ProjectProperties.instance(project));
							// Placeholder child so the node shows as expandable before its real
							// children are loaded.
							SwpPhantomNode taskPhantom = new SwpPhantomNode("Loading...");
							swpProjProp.addChild(taskPhantom);
							children.add(swpProjProp);
						}
					} catch (CoreException e) {
						// A project whose nature cannot be read is logged and skipped; the
						// remaining projects are still listed.
						IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.pmc.ui", 4, e.getMessage(), e);
						ProjectserverUiPMCPlugin.log(status);
					}
				}
			}

			return children.toArray();
		} 
		
		return new Object[0];	
	}
	
	protected final IWorkbenchAdapter getWorkbenchAdapter(Object o) {
		if (!(o instanceof IAdaptable)) {
			return null;
		}

		// Returns null when the object supplies no workbench adapter.
		return ((IAdaptable)o).getAdapter(IWorkbenchAdapter.class);
	}

	/**
	 * Only SwpTreeObject nodes know their parent; anything else reports null.
	 */
	public Object getParent(Object child) {
		if (child instanceof SwpTreeObject) {
			return ((SwpTreeObject)child).getParent();
		}

		return null;
	}

	public boolean hasChildren(Object parent) {
		if (parent instanceof SwpTaskRelationship) {
			return ((SwpTaskRelationship)parent).hasChildren();
		} else if (parent instanceof SwpPhantomNode) {
			return ((SwpPhantomNode)parent).hasChildren();
		} else if (parent instanceof SwpModifiedComponent) {
			return ((SwpModifiedComponent)parent).hasChildren();
		} else if (parent instanceof SwpProjectProperties) {	
			// First retrieve the explicit dependencies (task relationships)
			int nrRels = ((SwpProjectProperties)parent).getProjectProperties().getTaskRelationships().size();

			if (nrRels > 0) {
				return true;
			}
			
			// Retrieve the implicit dependencies
			IProject project = ((SwpProjectProperties)parent).getProjectProperties().getProject();

			try {
				for (int i = 0; i < project.members().length; i++) {
					IResource resource = project.members()[i];
					if (resource.getType() == IResource.FILE && "pmc".equals(resource.getFileExtension())) {
						return true;
					}
				}
			} catch (CoreException e) {
				// A project whose members cannot be read is shown as having no children.
				return false;
			}
						
			return false;
		}
	
		return false;
	}

	/**
	 * Top-level elements are the children of the input, normally the workspace root.
	 */
	public Object[] getElements(Object parent) {
		return getChildren(parent);
	}
	
	public void resourceChanged(IResourceChangeEvent event) {
		IResourceDelta delta= event.getDelta();
		
		// Only top-level delta children, the projects, are examined. Each affected delivery
		// project, and each closed or deleted project (whose nature cannot be read), triggers one
		// full tree refresh.
		for (int i = 0; i < delta.getAffectedChildren().length; i++) {
			IResourceDelta deltaChild = delta.getAffectedChildren()[i];
			IResource resource = deltaChild.getResource();
			// A closed project cannot report its nature, so it is refreshed without the hasNature
			// check.
			if (resource.getType() == IResource.PROJECT) {
				try {
					final IProject project = (IProject)resource;
					if (viewer != null && (!project.isOpen() || project.hasNature("com.branerix.ln.studio.common.core.deliveryNature"))) {
						// syncExec blocks the resource-change thread until the refresh has run on
						// the display thread.
						viewer.getControl().getDisplay().syncExec(new Runnable() {
						public void run() {
							viewer.refresh();
							viewer.expandToLevel(2);
							} }); 
					}
				} catch (Exception e) {
					// Ignore the exception
				}
			}
		}
	}
}
