/*
 * Offers a "link column" step for a single selected attribute implementation in a graphical
 * editor. calculateEnabled allows it only when exactly one AttrImplEditPart is selected. run then
 * opens LinkColumnWizard on that part's AttributeImplementation model. If the wizard ends with OK,
 * run asks the edit part for a command using the LINK_COLUMN request, fills it with the column,
 * component implementation table and table the wizard picked, and executes it. The request is
 * built once in the constructor and reused on every run.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AssociateAttrImplCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.wizard.LinkColumnWizard;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;

import org.eclipse.gef.Request;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;

public class LinkColumnAction extends StudioSelectionAction {

	/**
	 * Serves both as the action id and as the request type, so the edit part must answer requests
	 * of this type with an AssociateAttrImplCommand.
	 */
	public static final String LINK_COLUMN = "com.branerix.ln.studio.intg.ui.bii.LinkColumn"; //$NON-NLS-1$
	
	/**
	 * The request object to link a column or value.
	 */
	private Request request;
	
	/**
	 * Constructor.
	 * 
	 * @param part The workbench part
	 */
	public LinkColumnAction(IWorkbenchPart part) {
		super(part);
		setId(LINK_COLUMN);
		setText(IStudioUIPlugin.getString("LinkColumnAction.LinkColumn")); //$NON-NLS-1$
		request = new Request(LINK_COLUMN);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean calculateEnabled() {
		// The inherited checks come first; an empty selection, several items, or any other kind of
		// edit part leaves the action disabled.
		if(super.calculateEnabled()) {
			ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
			if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
				IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
				if (selection.size() == 1) {
					Object selectedEditPart = selection.getFirstElement();
					if(selectedEditPart instanceof AttrImplEditPart) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/** {@inheritDoc} */
	@Override
	public void run() {
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		// The casts are unchecked because run relies on calculateEnabled having confirmed a single
		// AttrImplEditPart.
		IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
		BaseEditPart part = (BaseEditPart) selection.getFirstElement();
		AttributeImplementation attributeImplementation = (AttributeImplementation)part.getModel();
		
		LinkColumnWizard linkColumnWizard = new LinkColumnWizard(attributeImplementation);
		WizardDialog dialog = new WizardDialog(getWorkbenchPart().getSite().getShell(), linkColumnWizard);
		// On cancel the edit part is never asked, so no command is built or run.
		if(dialog.open() == Window.OK) {
			// The cast throws if the edit part answers this request with anything other than an
			// AssociateAttrImplCommand.
			AssociateAttrImplCommand cmd = (AssociateAttrImplCommand)part.getCommand(request);
			Column linkedColumn = linkColumnWizard.getLinkedColumn();
			ComponentImplementationTable linkedComponentImplementationTable = linkColumnWizard.getLinkedComponentImplementationTable();
			Table linkedTable = linkColumnWizard.getLinkedTable();
			cmd.setRelatedColumnData(linkedColumn, linkedComponentImplementationTable, linkedTable);
			
			execute(cmd);
		}
	}
	
}
