/*
 * Adds a procedure to the module open in a module editor. It sends the CREATE_PROCEDURE request to
 * the module's edit part and executes the command that part returns. calculateEnabled and
 * getCommand both climb from the selection to the nearest ModuleEditPart, so selecting any part
 * inside the module diagram works.
 */
package com.branerix.ln.studio.intg.ui.module.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.module.editparts.ModuleEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

public class CreateProcedureAction extends StudioSelectionAction {

    public static final String CREATE_PROCEDURE = "com.branerix.ln.studio.intg.ui.module.CreateProcedure"; //$NON-NLS-1$
    /**
     * Reused for every command this action builds.
     */
    private Request request = new Request(CREATE_PROCEDURE);

    public CreateProcedureAction(IWorkbenchPart part) {
        super(part);
        setId(CREATE_PROCEDURE);
        setText(IStudioUIPlugin.getString("ModuleEditor.addProcedure")); //$NON-NLS-1$
    }


    

    @Override
    protected boolean calculateEnabled() {
        if (super.calculateEnabled()) {
            EditPart part = getSelectedEditPart();
            
            if(part  != null) {
                while(part != null && !(part instanceof ModuleEditPart)) {
                    part = part.getParent();
                }
                if(part != null) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public void run() {


        execute(getCommand());
    }

    			
    private Command getCommand() {
        EditPart part = (EditPart) getSelectedObjects().get(0);

        // calculateEnabled only enables the action when this same climb ends at a ModuleEditPart.
        while(part != null && !(part instanceof ModuleEditPart)) {
            part = part.getParent();
        }

        return part.getCommand(request);
    }

}
