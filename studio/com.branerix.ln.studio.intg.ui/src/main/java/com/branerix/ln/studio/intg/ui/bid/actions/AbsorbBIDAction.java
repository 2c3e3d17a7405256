/*
 * Offers an action, enabled on a visible component or BID edit part, that lets the user pick
 * another business interface definition from the same project and hands it to an AbsorbBIDCommand.
 * run goes from the selection to the diagram's first content object, which gives both the project
 * to search and the object to leave out of the chooser. It then asks for confirmation, gets the
 * command from the selected edit part through the shared ABSORB_BID request, sets the chosen
 * definition on it and executes it.
 */
package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.commands.AbsorbBIDCommand;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import org.eclipse.core.resources.IProject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public class AbsorbBIDAction extends StudioSelectionAction {
    public static final String ABSORB_BID = "com.branerix.ln.studio.intg.ui.bid.AbsorbBID";
    /**
     * This request is reused for every run, and its type is the action id; run casts whatever
     * command the edit part returns for it to AbsorbBIDCommand.
     */
    private Request request = new Request(ABSORB_BID);
    
    public AbsorbBIDAction(IWorkbenchPart part) {
        super(part);
        this.setId(ABSORB_BID);
        this.setText(IStudioUIPlugin.getString("BIDAction.absorbOtherBID"));
    }
    
    /**
     * Enabled only when the superclass check passes and the selected edit part is a BID or
     * component edit part whose model, read as a Component, is not hidden. Any other selection, or
     * no selection, disables the action.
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
        BusinessInterfaceDefinition selectedBID = null;
        AbsorbBIDCommand absorbBIDCommand = null;
    
        ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
        if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
            IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
            // The parent of the first selected element is taken as the diagram edit part, so the
            // selection is expected to sit directly under the diagram.
            DiagramEditPart diagramEditPart = (DiagramEditPart)((EditPart)selection.getFirstElement()).getParent();
            Diagram diagram = (Diagram)diagramEditPart.getModel();
            // The first object in the diagram's contents stands for the definition being edited.
            // Its resource supplies the project the chooser searches, and the filter below
            // compares against it by identity.
            final EModelObject bid = (EModelObject)diagram.getContents().get(0);
            final IProject curProject = bid.getResource().getProject();
            selectedBID = ModelTypeSelectionDialog.selectBID(getWorkbenchPart().getSite().getShell(), curProject, null, new ISelectionFilter() {
                public boolean showObject(EModelObject aObject) {
                    // Leaves out the definition being edited and any definition contained in a
                    // BusinessInterface, so only other definitions can be chosen.
                    if(aObject != bid && !(aObject.eContainer() instanceof BusinessInterface)) {
                        return true;
                    }
                    return false;
                }
            });
            // A null result means the chooser was closed without a choice and nothing happens;
            // answering No to the question also leaves the model unchanged.
            if(selectedBID != null) {
                String absorbQuestion = IStudioUIPlugin.getString("BIDAction.absorbOtherBID.absorbQuestion", new Object[] {selectedBID.getName()});
                if(MessageDialog.openQuestion(getWorkbenchPart().getSite().getShell(), IStudioUIPlugin.getString("BIDAction.question"), absorbQuestion)) {
                    absorbBIDCommand = (AbsorbBIDCommand)getCommand();
                    absorbBIDCommand.setBidToAbsorb(selectedBID);
                    execute(absorbBIDCommand);
                }
            }
        } 
    }
    
    /**
     * Asks the selected edit part, not the diagram, for the command matching the shared request.
     */
    private Command getCommand() {
        EditPart part = getSelectedEditPart();
        return part.getCommand(request);
    }
}
