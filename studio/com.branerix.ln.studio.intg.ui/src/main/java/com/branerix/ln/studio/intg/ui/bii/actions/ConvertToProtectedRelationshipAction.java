/*
 * Converts the relationship implementation behind a selected associated-component edit part into a
 * protected relationship. The edit part's model is an AssociatedComponentImplementation, and its
 * getParent supplies the relationship. Enablement needs that parent to be a
 * RelationshipImplementation whose referred relationship and referred-to business interface
 * implementation are both set. run builds a ConvertToProtectedRelationshipCommand on the parent
 * and executes it. stackChanged refreshes the action after such a command executes, is undone or
 * is redone; the listener is added in the constructor and removed in dispose.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.ConvertToProtectedRelationshipCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AssocCompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public class ConvertToProtectedRelationshipAction extends StudioSelectionAction implements CommandStackEventListener {
	/** Action ID */
	public static final String CONVERT_TO_PROTECTED_RELATIONSHIP = "com.branerix.ln.studio.intg.ui.bii.ConvertToProtectedRelationship"; //$NON-NLS-1$
	
	public ConvertToProtectedRelationshipAction(IWorkbenchPart part) {
		super(part);
        setId(CONVERT_TO_PROTECTED_RELATIONSHIP);
        setText(IStudioUIPlugin.getString("ConvertToProtectedRelationshipAction.Convert"));
        // The command stack must exist at construction time; dispose removes this registration.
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
	    	// Multiple elements disable the action; an empty selection or another edit part type
	    	// ends at the final false.
	    	if(size > 1){
	    		return false;
	    	}else if(size == 1 && selection.getFirstElement() instanceof AssocCompImplEditPart){
	    		AssocCompImplEditPart associationImplEditPart = (AssocCompImplEditPart)selection.getFirstElement();
	    		// The decision is made on the parent, not on the associated component that is
	    		// shown.
	    		EObject parent = ((AssociatedComponentImplementation)associationImplEditPart.getModel()).getParent();
	    		// A parent of any other type, or null, fails instanceof and disables the action.
	    		if(parent instanceof RelationshipImplementation){
	    			RelationshipImplementation relationshipImplementation = (RelationshipImplementation)parent;
	    			// Both references are required. For example, a relationship with a referred
	    			// relationship but no referred-to implementation stays disabled.
	    			if(relationshipImplementation.getReferredRelationship() != null &&
	    					relationshipImplementation.getReferredToBusinessInterfaceImplementation() != null)
	    				return true;
	    			else
	    				return false;
	    		}else{
		    		return false;
	    		}
	    	}
		}
		return false;
	}

	@Override
	public void run() {
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			// If the provider or structured selection is missing, run does nothing.
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			
			AssocCompImplEditPart associationImplEditPart = (AssocCompImplEditPart)selection.getFirstElement();
			// The cast to RelationshipImplementation relies on the instanceof check in
			// calculateEnabled.
			RelationshipImplementation relImpl = (RelationshipImplementation)((AssociatedComponentImplementation)associationImplEditPart.getModel()).getParent();
			ConvertToProtectedRelationshipCommand command = new ConvertToProtectedRelationshipCommand();
			command.setRelationshipImplementation(relImpl);
			
			execute(command);
		}
	}
	
	public void dispose() {
		// Detaching first keeps stackChanged from refreshing an action that is being disposed.
		getCommandStack().removeCommandStackEventListener(this);
		super.dispose();
	}
	
	public void stackChanged(CommandStackEvent event) {
		// Only post-execute, post-undo and post-redo events are handled; every other detail is
		// skipped.
		switch (event.getDetail()) {
		case CommandStack.POST_EXECUTE:
		case CommandStack.POST_UNDO:
		case CommandStack.POST_REDO:
			// Commands of other types leave the action untouched.
			if(event.getCommand() instanceof ConvertToProtectedRelationshipCommand) {
				refresh();
			}
			break;
		}
	}
}
