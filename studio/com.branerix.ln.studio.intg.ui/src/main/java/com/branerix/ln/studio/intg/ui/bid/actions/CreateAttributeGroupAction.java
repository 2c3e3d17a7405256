/*
 * Adds an attribute group by sending the shared request to a container edit part. Enablement
 * follows the same rules as adding an attribute: a visible component, BID or attribute group
 * qualifies, as does a visible attribute that is neither complex nor the child of a complex
 * attribute, with attribute lists lifted to their parent. Command lookup maps an attribute
 * selection differently: a qualifier nested directly in another attribute moves up two levels, and
 * any other attribute moves up one. A resulting attribute list is then lifted once more.
 */
package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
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

public class CreateAttributeGroupAction extends StudioSelectionAction {
    public static final String CREATE_ATTR_GROUP = "com.branerix.ln.studio.intg.ui.bid.CreateAttributeGroup";
    private Request request = new Request(CREATE_ATTR_GROUP);
    
    public CreateAttributeGroupAction(IWorkbenchPart part) {
        super(part);
        this.setId(CREATE_ATTR_GROUP);
        this.setText(IStudioUIPlugin.getString("BIDAction.addAttributeGroup"));
    }
    
    protected boolean calculateEnabled() {
        if(super.calculateEnabled()) {
            EditPart part = getSelectedEditPart();
            if(part != null) {
                // A selected attribute list is judged by its owning part.
                if(part instanceof AttributeListEditPart) {
                    part = part.getParent();
                }
                if(part instanceof BIDEditPart || part instanceof ComponentEditPart) {
                    Component comp = (Component)part.getModel();
                    return !comp.isIsHidden();
                } else if(part instanceof AttributeEditPart) {
                    Attribute attr = (Attribute)part.getModel();
                    // A complex attribute, or a child of one as judged by its parent edit part's
                    // model, disables the action before the hidden flag is consulted.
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
     * For example, a qualifier whose parent is an AttributeEditPart resolves to that parent's
     * parent, while a plain attribute resolves to its parent. The list check runs after the
     * attribute step, so a selected list and a list reached from an attribute are both lifted to
     * their parent.
     */
    private Command getCommand() {
        EditPart part = getSelectedEditPart();
        if(part instanceof AttributeEditPart) {
            Attribute attr = (Attribute)part.getModel();
            if(attr.getType() == AttributeTypeDT.QUALIFIER_LITERAL && part.getParent() instanceof AttributeEditPart) {
                part = part.getParent().getParent();
            } else {
                part = part.getParent();
            }
        } 
        if(part instanceof AttributeListEditPart) {
            part = part.getParent();
        }
        return part.getCommand(request);
    }
}
