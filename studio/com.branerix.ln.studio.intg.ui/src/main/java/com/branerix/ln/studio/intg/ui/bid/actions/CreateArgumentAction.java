/*
 * Adds an argument to a method through a wizard. The action is enabled on a method, an argument or
 * an argument component. run climbs from the selection up to the enclosing method, noting the
 * referred component if it passes an argument component, and passes both to the wizard. Based on
 * the wizard's choices, it builds one of three add-argument commands itself and executes it,
 * instead of asking an edit part.
 */
package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.commands.AddArgumentComponentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.AddAttributeArgumentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.AddOtherArgumentCommand;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.MethodEditPart;
import com.branerix.ln.studio.intg.ui.bid.wizard.CreateMethodArgumentWizard;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;

public class CreateArgumentAction extends StudioSelectionAction {
    public static final String CREATE_ARGU = "com.branerix.ln.studio.intg.ui.bid.CreateArgument";
    
    public CreateArgumentAction(IWorkbenchPart part) {
        super(part);
        this.setId(CREATE_ARGU);
        this.setText(IStudioUIPlugin.getString("BIDAction.addArgument"));
    }
    
    /**
     * Accepts method, argument and argument component edit parts, with no hidden-state check on
     * the model.
     */
    protected boolean calculateEnabled() {
        if(super.calculateEnabled()) {
            EditPart part = getSelectedEditPart();
            if(part != null && (part instanceof MethodEditPart || part instanceof ArgumentEditPart || part instanceof ArgumentComponentEditPart)) {
                return true;
            }
        }
        return false;
    }
    
    public void run() {
        EditPart part = getSelectedEditPart();
        Component component = null;
        // Walks up the parent chain until a MethodEditPart is reached, which relies on the
        // selected part being, or sitting inside, a method edit part. component is set only once,
        // so the argument component nearest the selection wins.
        while(!(part instanceof MethodEditPart)) {
            if(component == null && part instanceof ArgumentComponentEditPart) {
                component = ((MethodArgumentComponent)part.getModel()).getReferredComponent();
            } 
            part = part.getParent();
        }
        
        Method method = (Method)part.getModel();
        CreateMethodArgumentWizard argumentWizard = new CreateMethodArgumentWizard(method, component);
        WizardDialog dialog = new WizardDialog(getWorkbenchPart().getSite().getShell(), argumentWizard);
        // Cancelling the wizard leaves the method unchanged.
        if(dialog.open() == WizardDialog.OK) {
            // When the type value is 0, the argument comes from the wizard's component: with
            // add-all set, one component argument covers the whole component; otherwise a single
            // attribute argument is added under the name the user gave. Every other type value
            // goes to AddOtherArgumentCommand, which also receives the type, component and
            // datatype.
            if(argumentWizard.getType().getValue() == 0) {
                if(argumentWizard.getAddAllAttributes()) {
                    AddArgumentComponentCommand command = new AddArgumentComponentCommand(method, argumentWizard.getComponent());
                    execute(command);
                } else {
                    AddAttributeArgumentCommand command = new AddAttributeArgumentCommand(argumentWizard.getAttribute(), method);
                    command.setArgumentName(argumentWizard.getArgumentName());
                    execute(command);
                }
            } else {
                AddOtherArgumentCommand command = new AddOtherArgumentCommand(method);
                command.setArgumentName(argumentWizard.getArgumentName());
                command.setType(argumentWizard.getType());
                command.setComponent(argumentWizard.getComponent());
                command.setDatatype(argumentWizard.getDatatype());
                execute(command);
            }
        }
    }
}
