/*
 * Feeds a JFace tree viewer with chart groups and relations. Groups return their own children, any
 * other element returns none, and parents are only resolved for ControllerTree nodes. initialize
 * installs an empty ChartGroup as the invisible root, whose children become the top-level
 * elements.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ChartGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.ChartRelation;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ChartRelationContentProvider implements IStructuredContentProvider, ITreeContentProvider {
		   
	private ChartGroup  invisibleRoot;

	@Override
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
	}

	@Override
	public void dispose() {
	}
 
	@Override
	public Object[] getElements(Object parent) {
		// The top-level elements are the input's children, so the input itself is never shown as a
		// node.
		return getChildren(parent);
	}
 
	@Override
	public Object getParent(Object child) {
		if (child instanceof ControllerTree){
			return ((ControllerTree) child).getParent();
		}
		return null;
	}
 
	@Override
	public Object[] getChildren(Object parent) {
		if (parent instanceof ChartGroup) {
			return ((ChartGroup) parent).getChildren();
		}
		return new Object[0];
	}

	@Override
	public boolean hasChildren(Object parent) {
		if (parent instanceof ChartGroup) {
			return ((ChartGroup)parent).hasChildren();
		}
		// Only groups and relations can report that they have children; every other element
		// reports none.
		if (parent instanceof ChartRelation) {
			return ((ChartRelation)parent).hasChildren();
		}
		return false;
	}
	
	/*
	 * Creates an empty, invisible root group and returns it.
	 */
	public ControllerTree initialize() {
		// Each call replaces any earlier root with a new empty group.
		setInvisibleRoot(new ChartGroup("")); //$NON-NLS-1$
		return getInvisibleRoot();
	}
	
	public ChartGroup getInvisibleRoot() {
		return invisibleRoot;
	}

	public void setInvisibleRoot(ChartGroup invisibleRoot) {
		this.invisibleRoot = invisibleRoot;
	}
	
}
