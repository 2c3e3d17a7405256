/*
 * Creates an association from the selected component or BID. A wizard collects the associated
 * component, identifiers, relationship name and linked attributes. The selected edit part then
 * supplies an AddAssociationCommand for the shared request, which is filled from the wizard and
 * executed.
 */
package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.commands.AddAssociationCommand;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.wizard.CreateAssociationRelationshipWizard;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;

public class CreateAssociationAction extends StudioSelectionAction {
    public static final String CREATE_ASSO = "com.branerix.ln.studio.intg.ui.bid.CreateAssociation";
    private Request request = new Request(CREATE_ASSO);
    
    public CreateAssociationAction(IWorkbenchPart part) {
        super(part);
        this.setId(CREATE_ASSO);
        this.setText(IStudioUIPlugin.getString("BIDAction.addAssociation"));
    }
    
    /**
     * Enabled only for a BID or component edit part whose model, read as a Component, is not
     * hidden.
     */
    protected boolean calculateEnabled() {
        if(super.calculateEnabled()) {
            EditPart part = getSelectedEditPart();
            if(part != null && (part instanceof BIDEditPart || part instanceof ComponentEditPart)) {
                Component comp = (Component)part.getModel();
                return !comp.isIsHidden();
            }
        }
        return false;
    }
    
    public void run() {
        EditPart part = getSelectedEditPart();
        // The selected part's model is passed to the wizard as a Component.
        CreateAssociationRelationshipWizard associationWizard = new CreateAssociationRelationshipWizard((Component)part.getModel());
        WizardDialog dialog = new WizardDialog(getWorkbenchPart().getSite().getShell(), associationWizard);
        if(dialog.open() == WizardDialog.OK) {
            // The command is requested only after the wizard is confirmed, so cancelling creates
            // nothing. The edit part's answer is cast to AddAssociationCommand, and all four
            // wizard values are set before it executes.
            AddAssociationCommand addAssociationCommand = (AddAssociationCommand)part.getCommand(request);
            addAssociationCommand.setAssociatedComponent(associationWizard.getAssociatedComponent());
            addAssociationCommand.setIdentifiers(associationWizard.getIdentifierList());
            addAssociationCommand.setRelationshipName(associationWizard.getRelationshipName());
            addAssociationCommand.setLinkedAttributes(associationWizard.getSelectedAttributes());
            execute(addAssociationCommand);
        }
    }
}
