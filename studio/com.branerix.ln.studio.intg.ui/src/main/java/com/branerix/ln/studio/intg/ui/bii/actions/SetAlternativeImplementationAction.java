/*
 * Sets or clears the alternative business interface implementation of one selected method
 * implementation. calculateEnabled switches the label between the "use" and "remove" texts
 * according to whether an alternative is set. run applies the same test: it either lets the user
 * pick a private or protected BII and executes a SetAlternativeMethodImplementationCommand with
 * it, or executes one with null to clear it. The action listens on the command stack from
 * construction until dispose. After such a command is executed, undone or redone, it refreshes so
 * the label follows the model.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.SetAlternativeMethodImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import org.eclipse.core.resources.IProject;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * An action to set or remove the alternative business interface implementation
 * of a method implementation.
 */
public class SetAlternativeImplementationAction extends StudioSelectionAction implements CommandStackEventListener {

	public final static String LINK_ALTERNATIVE_IMPLEMENTATION = "com.branerix.ln.studio.intg.ui.bii.LinkAlternativeImplementation"; //$NON-NLS-1$
	
	/**
	 * Both labels are loaded once, when the class initialises, and are also passed to the command
	 * as its label.
	 */
	private static final String USE_STRING = IStudioUIPlugin.getString("LinkAlternativeImplementationAction.Use");  //$NON-NLS-1$
	private static final String REMOVE_STRING = IStudioUIPlugin.getString("LinkAlternativeImplementationAction.Remove");  //$NON-NLS-1$
	
	/**
	 * Constructor.
	 * 
	 * @param part The workbench part
	 */
	public SetAlternativeImplementationAction(IWorkbenchPart part) {
		super(part);
		setId(LINK_ALTERNATIVE_IMPLEMENTATION);
		setText(USE_STRING);
	    // Registered in the constructor, so dispose must remove this listener from the same stack.
	    getCommandStack().addCommandStackEventListener(this);
	}
	
	/** {@inheritDoc} */	
	@Override
	protected boolean calculateEnabled() {
		if(!super.calculateEnabled()) return false;
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			int size = selection.size();
			if (size > 1) return false;
			if (size == 1) {
				// Unlike the other actions, every single MethImplEditPart enables this one,
				// whether or not an alternative is set.
				if (selection.getFirstElement() instanceof MethImplEditPart) {
					MethImplEditPart methodImpl = (MethImplEditPart) selection.getFirstElement();
					MethodImplementation methImpl = (MethodImplementation) methodImpl.getModel();
					// Setting the label here is a side effect of the enablement check. A method
					// without an alternative shows the "use" text, and one with an alternative
					// shows the "remove" text.
					if (methImpl.getAlternativeBusinessInterfaceImplementation() == null) {
						setText(USE_STRING);
					} else {
						setText(REMOVE_STRING);
					}
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
	
	/** {@inheritDoc} */
	@Override
	public void run() {

		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			// The casts are unchecked and rely on calculateEnabled having accepted a single
			// MethImplEditPart.
			MethImplEditPart methImplEditPart = (MethImplEditPart)selection.getFirstElement();
			MethodImplementation methImpl = (MethodImplementation)methImplEditPart.getModel();
			
			if (methImpl.getAlternativeBusinessInterfaceImplementation() == null) {
				// The method implementation's own resource gives the project the dialog searches.
				final IProject curProject = ((EModelObject)methImpl).getResource().getProject();			

				BusinessInterfaceImplementation selectedBII = ModelTypeSelectionDialog.selectAlternativeBII(getWorkbenchPart().getSite().getShell(), curProject, null, new ISelectionFilter() {						
					public boolean showObject(EModelObject obj) {
						// equals is called on the returned visibility, so every BII offered to
						// this filter needs a visibility value.
						VisibilityDT visibility = ((BusinessInterfaceImplementation)obj).getVisibility();
						// only private or protected implementations are offered
						if(!visibility.equals(VisibilityDT.PRIVATE_LITERAL) && !visibility.equals(VisibilityDT.PROTECTED_LITERAL))
							return false;
						else
							return true;
					}
				});
								
				
				// A cancelled dialog returns null, and no command is created.
				if(selectedBII == null) return;
				
				SetAlternativeMethodImplementationCommand command = new SetAlternativeMethodImplementationCommand(USE_STRING, methImpl, selectedBII);
				execute(command);
			} else {
				// Passing null as the BII clears the alternative, and the "remove" label names the
				// command.
				SetAlternativeMethodImplementationCommand command = new SetAlternativeMethodImplementationCommand(REMOVE_STRING, methImpl, null);
				execute(command);				
			}
		}
	}

	/** {@inheritDoc} */
	public void stackChanged(CommandStackEvent event) {
		// Only the post-execute, post-redo and post-undo notifications matter, because the model
		// has changed by then. All other details and command types cause no refresh.
		switch (event.getDetail()) {
			case CommandStack.POST_EXECUTE:
			case CommandStack.POST_REDO:
			case CommandStack.POST_UNDO:
				if (event.getCommand() instanceof SetAlternativeMethodImplementationCommand) {
					// Refreshing after the command runs, or after it is undone or redone, lets the
					// label switch between "use" and "remove".
					refresh();
				}
			// The matching cases fall through into this break, which has no further effect.
			default:
				break;
		}
	}
	
    /** {@inheritDoc} */
    @Override
    public void dispose() {
        // Unregisters before the inherited dispose so the stack no longer calls back into a
        // disposed action.
        getCommandStack().removeCommandStackEventListener(this);
        super.dispose();
    }	
}
