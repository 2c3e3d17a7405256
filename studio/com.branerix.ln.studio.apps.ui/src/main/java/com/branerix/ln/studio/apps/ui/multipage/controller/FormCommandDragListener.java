package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Drag source for the form command tree. On a finished move it removes the dragged items from this
 * page, because the drop side only inserts new nodes.
 */
public class FormCommandDragListener extends DragSourceAdapter
{
	private StructuredViewer m_viewer;
	private TreeViewer m_treeviewer;
	private ControllerEditorFormCommands m_formPage;
	private DR_Controller m_tdeController;

	private static final int FORMCOMMANDS = 1;

	public FormCommandDragListener(ControllerEditorFormCommands _formPage,TreeViewer viewer,DR_Controller _tdeController)
	{
		m_formPage = _formPage;
		this.m_viewer = viewer;
		m_tdeController = _tdeController;
		m_treeviewer = viewer;
	}

	// The method is called when the drag is complete
	// If a move was performed then the drag source effect
	// is set to DND.DROP_MOVE. Here the selected elements
	// should be removed. The reason that Delete is not the
	// default operation is because the get the source effect
	// to comunicate  to the source as to what drop operation 
	// was performed and as such update its own list of elements
	public void dragFinished(DragSourceEvent event)
	{   
	    // Check that the drag succeeded
	    if (!event.doit) return;

		if(event.detail == DND.DROP_MOVE ) 
		{
			if(m_formPage.isCheckedOut() == true)
			{
				// Both the tree items and the viewer selection are read before any item is
				// disposed, because disposing the items empties the selection.
				TreeItem[] dragSourceItem = m_treeviewer.getTree().getSelection();  
				IStructuredSelection selection = (IStructuredSelection) m_viewer.getSelection();
				m_formPage.itemRemove(FORMCOMMANDS,selection);
				for (int i = 0; i < dragSourceItem.length; i++) 
				{
					  dragSourceItem[i].dispose();
					  dragSourceItem[i] = null;
				}
				// update viewer from tde
				m_formPage.setPageDirty(true);
				// Rewrite the controller from the remaining top-level nodes so the model matches
				// the tree before the refresh.
				FormCommandContentProvider fcC = (FormCommandContentProvider) m_viewer.getContentProvider(); 
				ControllerTree[] parentCommands = fcC.getInvisibleRoot().getChildren(); 
				m_tdeController.Form.updateTde(m_tdeController,parentCommands);
				m_viewer.refresh();
			}
		}
	}

	/*
	 * This method sets the data associated with the drag depending on the associated transfer type
	 */
	public void dragSetData(DragSourceEvent event)
	{
		// Get the textual representation of the controller
		String tdeAsString = m_formPage.getSourceControllerData().getTDEAsString("DR_Controller");
		
		// Provide the data of the requested type.
        if (FormCommandTransfer.getInstance().isSupportedType(event.dataType)) 
        {
        	// The whole source controller's text is sent, not only the selected commands. Any
        	// other transfer type leaves event.data unset.
        	event.data = tdeAsString;
        }
	}

	// This is called when the drag starts
	// Nothing needs to be done to it - as no data should be manipulated when the drag starts
	public void dragStart(DragSourceEvent event)
	{
		// Always allows the drag. The checked-out test is made in dragFinished and on the drop
		// side.
		event.doit = true;
	}
}
