/*
 * Adapts ImporterNode trees to a JFace tree viewer by delegating children, parent and has-children
 * queries to the node itself. Any element that is not an ImporterNode is treated as a leaf with no
 * parent.
 */
package com.branerix.ln.studio.intg.rrimporter.wizard;

import com.branerix.ln.studio.intg.rrimporter.model.ImporterNode;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides children for importer nodes.
 *
 */
public class ImporterContentProvider implements ITreeContentProvider {

	public Object[] getChildren(Object parentElement) {
		if (!(parentElement instanceof ImporterNode)) {
			return new Object[0];
		}
		final ImporterNode node = (ImporterNode) parentElement;
		return node.getChildren();
	}

	public Object getParent(Object element) {
		if (!(element instanceof ImporterNode)) {
			return null;
		}
		final ImporterNode node = (ImporterNode) element;
		return node.getParent();
	}

	public boolean hasChildren(Object element) {
		if (!(element instanceof ImporterNode)) {
			return false;
		}
		final ImporterNode node = (ImporterNode) element;
		return node.hasChildren();
	}

	public Object[] getElements(Object inputElement) {
		// The viewer input is not shown itself; its children become the top-level items.
		return getChildren(inputElement);
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
