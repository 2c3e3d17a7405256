package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeFormCommand;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * This class provides the content for the TreeViewer with FormCommands.
 * A Tree implementation is used to store the elements, because this structure is also included in the ControllerTree-setup when all FormCommands are listed.
 */
public class FormCommandContentProvider implements  IStructuredContentProvider, ITreeContentProvider {
		   
	
	/**
	 * This root is never displayed. Its children are the top-level rows of the tree.
	 */
	private TreeFormCommand invisibleRoot;
	
    public FormCommandContentProvider() {
	}

	@Override
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object[] getElements(Object parent) {
		// The viewer input itself is not shown, only its children. Input that is not a
		// TreeFormCommand gives an empty tree.
		return getChildren(parent);
	}

	@Override
	public Object getParent(Object child) {
		// Only ControllerTree nodes report a parent. Any other element returns null and is treated
		// as a root.
		if (child instanceof ControllerTree) {
			return ((ControllerTree)child).getParent();
		}
		return null;
	}

	@Override
	public Object[] getChildren(Object parent) {
		if (parent instanceof TreeFormCommand) {
			return ((TreeFormCommand)parent).getChildren();
		}
		return new Object[0];
	}

	@Override
	public boolean hasChildren(Object parent) {
		if (parent instanceof TreeFormCommand) {
			return ((TreeFormCommand)parent).hasChildren();
		}
		return false;
	}
	
	/**
	 * @return the TreeFormCommand that should be the Root of this hierarchically build ControllerTree 
	 */
	public ControllerTree initialize() {
		// Each call replaces the root with a new, empty, unnamed one, discarding the previous
		// tree.
		setInvisibleRoot(new TreeFormCommand(""));
		return getInvisibleRoot();
	}

	/**
	 * @return the invisibleRoot
	 */
	public TreeFormCommand getInvisibleRoot() {
		return invisibleRoot;
	}

	/**
	 * @param invisibleRoot the invisibleRoot to set
	 */
	public void setInvisibleRoot(TreeFormCommand invisibleRoot) {
		this.invisibleRoot = invisibleRoot;
	}
}
