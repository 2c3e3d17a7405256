/*
 * Converts a component into a group by executing the command that the selected component edit part
 * returns for a shared request. The action is enabled only for a visible component that takes part
 * in no aggregation relationship.
 */
package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import java.util.Iterator;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

public class ConvertComponentToGroupAction extends StudioSelectionAction {
    public static final String CONVERT_COMPONENT = "com.branerix.ln.studio.intg.ui.bid.ConvertComponentToGroup";
    private Request request = new Request(CONVERT_COMPONENT);
    
    public ConvertComponentToGroupAction(IWorkbenchPart part) {
        super(part);
        this.setId(CONVERT_COMPONENT);
        this.setText(IStudioUIPlugin.getString("BIDAction.convertComponentToGroup"));
    }
    
    /**
     * Any relationship of type AGGREGATION_LITERAL disables the action, and this is checked before
     * visibility. For example, a visible component with one aggregation and one other relationship
     * stays disabled. Literals are compared by identity.
     */
    protected boolean calculateEnabled() {
        if(super.calculateEnabled()) {
            EditPart part = getSelectedEditPart();
            if(part != null && part instanceof ComponentEditPart) {
                Component comp = (Component)part.getModel();
                for(Iterator iter = comp.getRelationship().iterator(); iter.hasNext(); ) {
                    Relationship rel = (Relationship)iter.next();
                    if(rel.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
                        return false;
                    }
                }
                return !comp.isIsHidden();
            }
        }
        
        return false;
    }
    
    public void run() {
        execute(getCommand());
    }
    
    /**
     * Uses the first selected object as the edit part, which calculateEnabled has limited to a
     * component edit part, and lets that part build the command for the shared request.
     */
    private Command getCommand() {
        EditPart part = (EditPart)getSelectedObjects().get(0);
        return part.getCommand(request);
    }
}
