/*
 * Converts one selected method implementation into a protected method. The action is enabled only
 * when the selection is a single MethImplEditPart whose model has a non-null referred method. run
 * puts that model into a ConvertToProtectedMethodCommand and executes it. As a command stack
 * listener, added in the constructor and removed in dispose, the action refreshes itself after any
 * such command executes, is undone or is redone.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.ConvertToProtectedMethodCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public class ConvertToProtectedMethodAction extends StudioSelectionAction implements CommandStackEventListener {
	/** Action ID */
	public static final String CONVERT_TO_PROTECTED_METHOD = "com.branerix.ln.studio.intg.ui.bii.ConvertToProtectedMethod"; //$NON-NLS-1$
	
	public ConvertToProtectedMethodAction(IWorkbenchPart part) {
		super(part);
        setId(CONVERT_TO_PROTECTED_METHOD);
        setText(IStudioUIPlugin.getString("ConvertToProtectedMethodAction.Convert"));
        // getCommandStack must return a stack during construction; the matching removal is in
        // dispose.
        getCommandStack().addCommandStackEventListener(this);
	}

	@Override
	protected boolean calculateEnabled() {
		if(!super.calculateEnabled())
			return false;

		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			//Cannot convert multiple selections simultaneously
	    	int size = selection.size();
	    	// More than one element disables the action; an empty selection or another element
	    	// type reaches the final false.
	    	if(size > 1){
	    		return false;
	    	}else if(size == 1 && selection.getFirstElement() instanceof MethImplEditPart){
	    		MethImplEditPart methodImplEditPart = (MethImplEditPart)selection.getFirstElement();
	    		// A method implementation with no referred method is not convertible.
	    		if(((MethodImplementation)methodImplEditPart.getModel()).getReferredMethod() != null)
	    			return true;
	    		else
	    			return false;

	    	}
		}
		return false;
	}

	@Override
	public void run() {
		// If the provider is missing or the selection is not structured, run does nothing.
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			
			MethImplEditPart methodImplEditPart = (MethImplEditPart)selection.getFirstElement();
			
			// The command is built with no arguments and receives only the method implementation.
			ConvertToProtectedMethodCommand command = new ConvertToProtectedMethodCommand();
			command.setMethodImplementation((MethodImplementation)methodImplEditPart.getModel());
			
			execute(command);
		}
	}
	
	public void dispose() {
		// The listener is detached before the superclass disposes, so no later stack event reaches
		// this action.
		getCommandStack().removeCommandStackEventListener(this);
		super.dispose();
	}
	
	public void stackChanged(CommandStackEvent event) {
		// Only events raised after execute, undo or redo are handled; other details fall through
		// the switch.
		switch (event.getDetail()) {
		case CommandStack.POST_EXECUTE:
		case CommandStack.POST_UNDO:
		case CommandStack.POST_REDO:
			// Only conversion commands trigger a refresh.
			if(event.getCommand() instanceof ConvertToProtectedMethodCommand) {
				refresh();
			}
			break;
		}
	}
}
