/*
 * Turns one selected column edit part into a value mapping by sending it the COLUMN_TO_VALUE
 * request and executing the command it returns. The action is enabled only for a single
 * ColEditPart without source connections. Unlike the other actions in this package, it overrides
 * runWithEvent and sets no data on the command itself.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.editparts.ColEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPart;

public class MapColumnToValueAction extends StudioSelectionAction {

	/**
	 * Used both as the action id and as the request type the column edit part must understand.
	 */
	public static final String COLUMN_TO_VALUE = "com.branerix.ln.studio.intg.ui.bii.ColToValue"; //$NON-NLS-1$
	
	/**
	 * The request object to link a column or value.
	 */
	private Request request;
	
	/**
	 * Constructor.
	 * 
	 * @param part The workbench part
	 */
	public MapColumnToValueAction(IWorkbenchPart part) {
		super(part);
		setId(COLUMN_TO_VALUE);
		setText(IStudioUIPlugin.getString("MapColumnToValueAction.MapColumnToValue")); //$NON-NLS-1$
		request = new Request(COLUMN_TO_VALUE);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean calculateEnabled() {
		if(super.calculateEnabled()) {
			ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
			if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
				IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
				if (selection.size() == 1) {
					Object selectedEditPart = selection.getFirstElement();
					
					if(selectedEditPart instanceof ColEditPart) {
						// A column that already has a source connection disables the action; one
						// without any enables it.
						return !((ColEditPart)selectedEditPart).hasSourceConnections();
					}
				}
			}
		}
		
		return false;
	}
	
	/** {@inheritDoc} */
	@Override
	public void runWithEvent(Event event) {
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		// The casts are unchecked and rely on calculateEnabled having confirmed a single
		// ColEditPart.
		IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
		ColEditPart part = (ColEditPart)selection.getFirstElement();
		
		// The edit part alone decides which Command answers the request, so this action does not
		// know the command's type.
		Command cmd = part.getCommand(request);
		
		execute(cmd);
	}
	
}
