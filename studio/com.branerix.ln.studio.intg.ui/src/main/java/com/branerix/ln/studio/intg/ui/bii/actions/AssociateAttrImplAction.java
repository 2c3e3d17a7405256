/*
 * Creates an association for one attribute implementation through a wizard. Enablement uses the
 * inherited getSelectedEditPart and requires an AttrImplEditPart. run opens
 * CreateAssociationWizard on that part's model. Only if the wizard dialog ends with OK does it
 * build an AssociateAttrImplCommand from the wizard's answers and execute it. The wizard's
 * useProtectedRelationship answer decides which of two setters feeds the command.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AssociateAttrImplCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.wizard.CreateAssociationWizard;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Action for associating an attribute implementation.
 */
public class AssociateAttrImplAction extends StudioSelectionAction {
	
	/** Action Id */
	public static final String ASSOCIATE_ATTR_IMPL = "com.branerix.ln.studio.intg.ui.bii.AssociateAttributeImplementation"; //$NON-NLS-1$

	public AssociateAttrImplAction(IWorkbenchPart part) {
        super(part);
        setText(IStudioUIPlugin.getString("AssociateAttrImplAction.name"));
        setId(ASSOCIATE_ATTR_IMPL);
    }
	
	/**
	 * Enabled only when the inherited checks pass and the selected edit part is non-null and an
	 * AttrImplEditPart.
	 */
	protected boolean calculateEnabled() {
		if(super.calculateEnabled()) {
			EditPart part = getSelectedEditPart();
			if(part != null) {
				// Allowed only on attribute implementations.
				if(!(part instanceof AttrImplEditPart)) {
					return false;
				}
				return true;
			}
		}
		return false;
	}
	
	public void run() {
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
		
		// run reads the selection provider directly. The cast expects an AttrImplEditPart as the
		// first selected element.
		AttrImplEditPart attrImplEditPart = (AttrImplEditPart)selection.getFirstElement();
		AttributeImplementation attrImpl = (AttributeImplementation)attrImplEditPart.getModel();
		
		Shell shell = getWorkbenchPart().getSite().getShell();
		// The wizard is built around the selected attribute implementation and collects the
		// association details.
		CreateAssociationWizard createAssociationWizard = new CreateAssociationWizard(attrImpl);
		WizardDialog dialog = new WizardDialog(shell, createAssociationWizard);
		
		//Create the associated relationship implementation
		if(dialog.open() == Window.OK) {
			// Reached only on OK; on cancel no command is built.
			AssociateAttrImplCommand associateAttrImplCommand = new AssociateAttrImplCommand(attrImpl);
			// The protected path also passes the wizard's identifier list, linked attribute list
			// and new relationship name. The other path passes the existing relationship chosen in
			// the wizard instead.
			if(createAssociationWizard.useProtectedRelationship()){
				associateAttrImplCommand.setRelatedProtectedAssociationData(createAssociationWizard.getReferredRelImpl(), 
						createAssociationWizard.getReferredBii(), 
						createAssociationWizard.getReferredCompImpl(),
						createAssociationWizard.getReferredAttributeImplementation(),
						createAssociationWizard.getIdentifierList(),
						createAssociationWizard.getLinkedAttributeList(),
						createAssociationWizard.getNewRelationshipName());
			
			}else {
				associateAttrImplCommand.setRelatedAssociationData(createAssociationWizard.getReferredRelImpl(), 
						createAssociationWizard.getReferredBii(), 
						createAssociationWizard.getReferredCompImpl(),
						createAssociationWizard.getReferredAttributeImplementation(),
						createAssociationWizard.getSelectedRelationship());
			}
			execute(associateAttrImplCommand);
		}
	}
}
