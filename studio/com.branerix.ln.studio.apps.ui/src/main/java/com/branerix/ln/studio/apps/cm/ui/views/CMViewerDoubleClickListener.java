/*
 * Opens the double-clicked tree item by handing the event's selection to a component-fetching
 * action built around the tree viewer.
 */
package com.branerix.ln.studio.apps.cm.ui.views;

import com.branerix.ln.studio.apps.cm.ui.actions.GetComponentAction;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Implements double click listener for the CMViewer
 *
 */
public class CMViewerDoubleClickListener implements IDoubleClickListener
{
	private TreeViewer m_viewer = null;
	
	/**
	 * Constructor 
	 * @param viewer
	 */
	CMViewerDoubleClickListener(TreeViewer viewer)
	{
		m_viewer = viewer;
	}
	
	/**
	 * double click to get component
	 */
	public void doubleClick(DoubleClickEvent event) 
	{
		ISelection selection = event.getSelection();
		// A fresh action is built for every double click, so no action state carries over between
		// clicks.
		GetComponentAction get = new GetComponentAction(m_viewer);
		get.run(selection);
	}

}
