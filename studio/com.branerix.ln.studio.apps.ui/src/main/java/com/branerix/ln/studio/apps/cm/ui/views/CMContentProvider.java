package com.branerix.ln.studio.apps.cm.ui.views;

import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentContainerNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ModelNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content of the CM viewer: the child containers, then the leafs of a container node. Reading the
 * children of a module or component type that still holds its phantom node schedules the job that
 * loads them from the CM store; the job refreshes the node when done. Such nodes always show an
 * expander, because whether they have children is known only after loading.
 */
public class CMContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof ContainerNode) {
			ContainerNode container = (ContainerNode) parentElement;
			List<ModelNode> children = new ArrayList<ModelNode>(container.getContainers());
			children.addAll(container.getLeafs());
			return children.toArray();
		}
		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof ModelNode) {
			return ((ModelNode) element).getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		if (element instanceof ComponentContainerNode) {
			return true;
		}
		return element instanceof ContainerNode && ((ContainerNode) element).size() > 0;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
