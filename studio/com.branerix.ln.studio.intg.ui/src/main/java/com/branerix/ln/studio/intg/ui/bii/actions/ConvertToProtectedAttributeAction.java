/*
 * Converts one selected attribute implementation into a protected attribute. The action is enabled
 * only for a single AttrImplEditPart whose model has a non-null referred attribute. run wraps that
 * model in a ConvertToProtectedAttributeCommand built on BIIUtil.getDiagram() and executes it. The
 * action joins the command stack as a listener in the constructor and leaves it in dispose, so
 * those two calls must stay paired. In between, stackChanged refreshes the action whenever a
 * conversion command executes, is undone or is redone.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.commands.ConvertToProtectedAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public class ConvertToProtectedAttributeAction extends StudioSelectionAction implements CommandStackEventListener {
	/** Action ID */
	public static final String CONVERT_TO_PROTECTED_ATTRIBUTE = "com.branerix.ln.studio.intg.ui.bii.ConvertToProtectedAttribute"; //$NON-NLS-1$
	
	public ConvertToProtectedAttributeAction(IWorkbenchPart part) {
		super(part);
        setId(CONVERT_TO_PROTECTED_ATTRIBUTE);
        setText(IStudioUIPlugin.getString("ConvertToProtectedAttributeAction.Convert"));
        // Registration happens during construction, so getCommandStack must already return a stack
        // here.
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
	    	// Several elements disable the action; an empty selection or a non-attribute element
	    	// falls through to false.
	    	if(size > 1){
	    		return false;
	    	}else if(size == 1 && selection.getFirstElement() instanceof AttrImplEditPart){
	    		AttrImplEditPart attrImplEditPart = (AttrImplEditPart)selection.getFirstElement();
	    		// An attribute implementation without a referred attribute cannot be converted.
	    		if(((AttributeImplementation)attrImplEditPart.getModel()).getReferredAttribute() != null)
	    			return true;
	    		else
	    			return false;
	    	}
		}
		return false;
	}

	@Override
	public void run() {
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		// run checks the provider and selection type again; if either check fails, nothing
		// happens.
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			
			// The cast relies on the enablement rule: one AttrImplEditPart.
			AttrImplEditPart attrImplEditPart = (AttrImplEditPart)selection.getFirstElement();
			
			// The command is given the diagram from BIIUtil as well as the attribute
			// implementation.
			ConvertToProtectedAttributeCommand command = new ConvertToProtectedAttributeCommand(BIIUtil.getDiagram());
			command.setAttributeImplementation((AttributeImplementation)attrImplEditPart.getModel());
			
			execute(command);
		}
	}
	
	public void dispose() {
		// Removing the listener before super.dispose stops stackChanged from refreshing an action
		// that is being disposed.
		getCommandStack().removeCommandStackEventListener(this);
		super.dispose();
	}
	
	public void stackChanged(CommandStackEvent event) {
		// Only the post-phase details are handled, once the stack has finished with the command;
		// every other detail is ignored.
		switch (event.getDetail()) {
		case CommandStack.POST_EXECUTE:
		case CommandStack.POST_UNDO:
		case CommandStack.POST_REDO:
			// Commands of other types are ignored, so unrelated edits cause no refresh.
			if(event.getCommand() instanceof ConvertToProtectedAttributeCommand) {
				refresh();
			}
			break;
		}
	}
}
