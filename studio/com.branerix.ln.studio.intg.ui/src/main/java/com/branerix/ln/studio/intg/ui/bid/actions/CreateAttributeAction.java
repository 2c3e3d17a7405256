/*
 * Adds an attribute by sending a shared request to a container edit part. Both enablement and
 * command lookup first lift an attribute list selection to its parent. Enablement accepts visible
 * components, BIDs and attribute groups, and visible attributes that are neither complex nor
 * children of a complex attribute. For the command, an attribute selection is redirected to its
 * group, or otherwise to the part two levels above it.
 */
package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeGroupEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeListEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

public class CreateAttributeAction extends StudioSelectionAction {
    public static final String CREATE_ATTR = "com.branerix.ln.studio.intg.ui.bid.CreateAttribute";
    private Request request = new Request(CREATE_ATTR);
    
    public CreateAttributeAction(IWorkbenchPart part) {
        super(part);
        this.setId(CREATE_ATTR);
        this.setText(IStudioUIPlugin.getString("BIDAction.addAttribute"));
    }
    
    protected boolean calculateEnabled() {
        if(super.calculateEnabled()) {
            EditPart part = getSelectedEditPart();
            if(part != null) {
                if(part instanceof AttributeListEditPart) {
                    part = part.getParent();
                }
                if(part instanceof BIDEditPart || part instanceof ComponentEditPart) {
                    Component comp = (Component)part.getModel();
                    return !comp.isIsHidden();
                } else if(part instanceof AttributeEditPart) {
                    Attribute attr = (Attribute)part.getModel();
                    // An attribute disables the action when it is complex, or when it is a child
                    // and its parent edit part's model is complex; otherwise its hidden flag
                    // decides. For example, a visible simple attribute directly under a component
                    // enables the action, but the same attribute nested under a complex attribute
                    // does not.
                    if(attr.isComplex() || (attr.isChild() && ((Attribute)part.getParent().getModel()).isComplex())) {
                        return false;
                    } 
                    return !attr.isIsHidden();
                } else if(part instanceof AttributeGroupEditPart) {
                    Attribute attr = (Attribute)part.getModel();
                    return !attr.isIsHidden();
                }
            }
        }
        return false;
    }
    
    public void run() {
        execute(getCommand());
    }
    
    /**
     * Finds the edit part that builds the command: an attribute list maps to its parent, an
     * attribute inside a group maps to the group, and any other attribute maps to its grandparent.
     * So for an attribute held in an attribute list under a component, the command comes from the
     * component.
     */
    private Command getCommand() {
        EditPart part = getSelectedEditPart();
        if(part instanceof AttributeListEditPart) {
            part = part.getParent();
        }
        if(part instanceof AttributeEditPart) {
            if(part.getParent() instanceof AttributeGroupEditPart) {
                part = part.getParent();
            } else {
                part = part.getParent().getParent();
            }
        }
        return part.getCommand(request);
    }
}
