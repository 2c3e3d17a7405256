/*
 * Converts an attribute group into a component: for a selected attribute group that is not hidden,
 * it gets the group's command through a shared request and executes it.
 */
package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeGroupEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

public class ConvertGroupToComponentAction extends StudioSelectionAction {
    public static final String CONVERT_GROUP = "com.branerix.ln.studio.intg.ui.bid.ConvertGroupToComponent";
    private Request request = new Request(CONVERT_GROUP);
    
    public ConvertGroupToComponentAction(IWorkbenchPart part) {
        super(part);
        this.setId(CONVERT_GROUP);
        this.setText(IStudioUIPlugin.getString("BIDAction.convertGroupToComponent"));
    }
    
    /**
     * Only an AttributeGroupEditPart qualifies. Its model is an Attribute, and a hidden group
     * disables the action.
     */
    protected boolean calculateEnabled() {
        if(super.calculateEnabled()) {
            EditPart part = getSelectedEditPart();
            if(part != null && part instanceof AttributeGroupEditPart) {
                Attribute attr = (Attribute)part.getModel();
                return !attr.isIsHidden();
            }
        }
        
        return false;
    }
    
    public void run() {
        execute(getCommand());
    }
    
    /**
     * Uses the first selected object, which calculateEnabled has limited to an attribute group
     * edit part, and lets that part build the command for the request.
     */
    private Command getCommand() {
        EditPart part = (EditPart)getSelectedObjects().get(0);
        return part.getCommand(request);
    }
}
