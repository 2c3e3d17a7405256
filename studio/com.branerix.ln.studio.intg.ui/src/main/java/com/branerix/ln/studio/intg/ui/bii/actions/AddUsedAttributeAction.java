/*
 * Opens UsedAttributesDialog on the model behind one AttrImplEditPart. The action is enabled only
 * when the selection holds exactly that one part, and it builds no command of its own.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.dialogs.UsedAttributesDialog;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Opens the used attributes dialog for the selected attribute implementation.
 */

public class AddUsedAttributeAction extends StudioSelectionAction {
	
	/**
	 * Identifier passed to setId in the constructor.
	 */
	public static final String ADD_USED_ATTR = "com.branerix.ln.studio.intg.ui.bii.AddUsedAttriubute";

	public AddUsedAttributeAction(IWorkbenchPart part) {
		super(part);
		setText(IStudioUIPlugin.getString("AddUsedAttrAction.AddUsedAttr"));
		setId(ADD_USED_ATTR);
	}

	@Override
	protected boolean calculateEnabled() {
		
		// The inherited enablement rules must pass before the selection is examined.
		if(!super.calculateEnabled()) {
			return false;
		}
		
		//Pre-requisite: Only one selection and that should be of the AttrImplEditPart
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
			
			// Zero or several selected elements, or a single element of another type, return
			// false.
			if(selection.size() == 1) {			
				Object selectedEditPart = selection.getFirstElement();
				if(selectedEditPart instanceof AttrImplEditPart) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void run() {
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
		
		// The cast assumes calculateEnabled's rule still holds: one AttrImplEditPart, first in the
		// selection.
		AttrImplEditPart selectedEditPart = (AttrImplEditPart)selection.getFirstElement();
		AttributeImplementation attrImpl = (AttributeImplementation) selectedEditPart.getModel();
		UsedAttributesDialog dialog = new UsedAttributesDialog(getWorkbenchPart().getSite().getShell(), attrImpl);
		// The dialog's return code is not checked, and no command is executed here.
		dialog.open();
	}
}
