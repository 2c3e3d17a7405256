package com.branerix.ln.studio.apps.ui.views;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.util.DelegatingDragAdapter;
import org.eclipse.jface.util.TransferDragSourceListener;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * The Class SelectionDragAdapter defines the DragAdapter.
 */

public class SelectionDragAdapter extends DelegatingDragAdapter {
	
	/**
	 * Creates the adapter for the given viewer; the listeners are not used.
	 * 
	 * @param viewer the viewer
	 * @param listeners the listeners
	 */
	public SelectionDragAdapter(StructuredViewer viewer, TransferDragSourceListener[] listeners) {
		// Only checks that the viewer is non-null. The listeners are ignored and nothing is
		// registered.
		Assert.isNotNull(viewer);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.util.DelegatingDragAdapter#dragStart(org.eclipse.swt.dnd.DragSourceEvent)
	 */
	public void dragStart(DragSourceEvent event) {
		// Cancels every drag, so no transfer takes place.
		event.doit = false;
	}	
}
