/*
 * Adds an argument to a procedure in the module editor. It sends the CREATE_PROC_ARG request to
 * the procedure's edit part and executes the returned command. Selecting either the procedure or
 * one of its arguments enables the action, and getCommand maps an argument selection to its parent
 * procedure part.
 */
package com.branerix.ln.studio.intg.ui.module.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.module.editparts.LinkedModuleEditPart;
import com.branerix.ln.studio.intg.ui.module.editparts.ProcedureArgumentEditPart;
import com.branerix.ln.studio.intg.ui.module.editparts.ProcedureEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

public class CreateProcedureArgumentAction extends StudioSelectionAction {

    public static final String CREATE_PROC_ARG = "com.branerix.ln.studio.intg.ui.module.CreateProcedureArgument"; //$NON-NLS-1$
    private Request request = new Request(CREATE_PROC_ARG);

    public CreateProcedureArgumentAction(IWorkbenchPart part) {
        super(part);
        setId(CREATE_PROC_ARG);
        setText(IStudioUIPlugin.getString("ModuleEditor.addProcedureArgument")); //$NON-NLS-1$
    }


    

    protected boolean calculateEnabled() {
        if (super.calculateEnabled()) {
            EditPart part = getSelectedEditPart();
            
            if(part  != null) {
                // Parts that are also a LinkedModuleEditPart are excluded, so procedures and
                // arguments shown for a linked module get no new arguments from here.
                if((part instanceof ProcedureEditPart && !(part instanceof LinkedModuleEditPart)) || (part instanceof ProcedureArgumentEditPart && !(part instanceof LinkedModuleEditPart))) {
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

        if(part instanceof ProcedureArgumentEditPart) {
            // The argument's parent is taken as the procedure that will own the new argument.
            part = part.getParent();
        }
        
        return part.getCommand(request);
    }
}
