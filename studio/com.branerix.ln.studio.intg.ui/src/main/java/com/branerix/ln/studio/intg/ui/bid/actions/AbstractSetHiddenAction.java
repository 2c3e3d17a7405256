/*
 * Serves as the base for actions that send one request, identified by the id given to the
 * constructor, to each eligible edit part in a multi-selection of attributes, attribute groups and
 * components. Subclasses decide eligibility for each model kind through the three abstract checks.
 * The action is enabled as soon as one selected part qualifies. run gathers the command of every
 * qualifying part into one compound command, so the whole change executes as a single step.
 */
package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeGroupEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.ui.IWorkbenchPart;

public abstract class AbstractSetHiddenAction extends StudioSelectionAction {
    private Request request;
    
    protected AbstractSetHiddenAction(IWorkbenchPart part, String commandId, String actionText) {
        super(part);
        this.request = new Request(commandId);
        this.setId(commandId);
        this.setText(actionText);
    }
    
    /**
     * Answers from calculateEnabled on every query, so the result reflects the selection at the
     * moment of asking.
     */
    @Override
    public boolean isEnabled() {
        return calculateEnabled();
    }
    
    protected boolean calculateEnabled() {
        if(super.calculateEnabled()) {
            for(Object part :getMultipleSelectedEditParts()) {
                if(actionPossibleForEditPart(part)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Dispatches on the edit part type to the matching subclass check, and attribute groups are
     * modelled as Attribute too. A null model or any other edit part type yields false, so that
     * part is skipped both for enablement and in run.
     */
    private boolean actionPossibleForEditPart(Object editPart) {
        if(editPart instanceof AttributeEditPart) {
            Attribute attribute = (Attribute)((AttributeEditPart)editPart).getModel();
            if(attribute != null) {
                return actionPossibleForAttribute(attribute);
            }
        } else if(editPart instanceof AttributeGroupEditPart) {
            Attribute group = (Attribute)((AttributeGroupEditPart)editPart).getModel();
            if(group != null) {
                return actionPossibleForAttributeGroup(group);
            }
        } else if(editPart instanceof ComponentEditPart) {
            Component component = (Component)((ComponentEditPart)editPart).getModel();
            if(component != null) {
                return actionPossibleForComponent(component);
            }
        }
        return false;
    }
    
    protected abstract boolean actionPossibleForAttribute(Attribute attribute);
    
    protected abstract boolean actionPossibleForAttributeGroup(Attribute group);
    
    protected abstract boolean actionPossibleForComponent(Component component);
    
    /**
     * For example, with two qualifying attributes and one non-qualifying component selected, the
     * compound holds two commands. unwrap returns the lone command itself when only one was added.
     */
    public void run() {
        CompoundCommand command = new CompoundCommand();
        for(Object part : getMultipleSelectedEditParts()) {
            if(actionPossibleForEditPart(part)) {
                command.add(((EditPart)part).getCommand(request));
            }
        }
        execute(command.unwrap());
    }
}
