/*
 * Maps a method implementation to a procedure taken from a module of the same application as the
 * main business interface implementation. The action is enabled only for exactly one
 * MethImplEditPart whose method has no alternative business interface implementation. Setting an
 * alternative, as SetAlternativeImplementationAction's command does, therefore disables it. run
 * resolves the main BII's application and lets the user pick a procedure in a dialog that filters
 * on the procedure's owning module. It then gets a MapMethodToProcedureCommand from the edit part
 * with the LINK_PROCEDURE request, sets the method and procedure on it, and executes it.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.commands.MapMethodToProcedureCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import org.eclipse.core.resources.IProject;
import org.eclipse.gef.Request;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * An action to link an procedure to a method implementation.
 *
 */
public class LinkProcedureAction extends StudioSelectionAction {

	/** The ID. */
	public static final String LINK_PROCEDURE = "com.branerix.ln.studio.intg.ui.bii.LinkProcedure"; //$NON-NLS-1$
	
	/**
	 * The request object to add a procedure to a method implementation.
	 */
	private Request request;
	
	/**
	 * The constructor.
	 *  
	 * @param part The workbench part
	 */
	public LinkProcedureAction(IWorkbenchPart part) {
		super(part);
		setId(LINK_PROCEDURE);
		setText(IStudioUIPlugin.getString("LinkProcedureAction.LinkProcedure")); //$NON-NLS-1$
		request = new Request(LINK_PROCEDURE);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean calculateEnabled() {
		// Unlike the table and form actions, an empty or unstructured selection leaves this action
		// disabled.
		if(!super.calculateEnabled()) return false;
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			int size = selection.size();
			if (size > 1) return false;
			if (size == 1) {
				if (selection.getFirstElement() instanceof MethImplEditPart) {
					MethImplEditPart methodImpl = (MethImplEditPart) selection.getFirstElement();
					MethodImplementation methImpl = (MethodImplementation) methodImpl.getModel();
					// A method implementation that already has an alternative returns false here;
					// once that alternative is cleared, it returns true.
					if (methImpl.getAlternativeBusinessInterfaceImplementation() == null) {
						return true;
					} else {
						return false;
					}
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
		Procedure selectedProcedure = null;
		MapMethodToProcedureCommand linkProcedureCommand = null;
		
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			// No type check is made here; the cast relies on calculateEnabled having accepted a
			// single MethImplEditPart.
			MethImplEditPart methImplEditPart = (MethImplEditPart)selection.getFirstElement();
			MethodImplementation methImpl = (MethodImplementation) methImplEditPart.getModel();
			// The main BII supplies both the application used by the filter and, through its
			// resource, the project the dialog searches.
			EModelObject bii = BIIUtil.findMainBII();
			ApplicationRefDT applRef = ((BusinessInterfaceImplementation) bii).getApplication();
			Application biiAppl = null;
			
			if(applRef != null) {
				biiAppl = applRef.getIdref();
			}
			
			final Application application = biiAppl;
			final IProject curProject = bii.getResource().getProject();
					
			selectedProcedure = ModelTypeSelectionDialog.selectProcedure(getWorkbenchPart().getSite().getShell(), curProject, null, new ISelectionFilter() {						
				public boolean showObject(EModelObject obj) {
					// A procedure has no application of its own, so the filter reads it from the
					// containing Module. The cast requires every offered procedure to sit directly
					// in a Module.
					Module module = (Module) ((Procedure) obj).eContainer();
					ApplicationRefDT applRef = module.getApplication();
					Application moduleAppl = null;

					if(applRef != null)
						moduleAppl = applRef.getIdref();

					// Identity comparison: when both the module and the BII lack an application,
					// both sides are null and the procedure is shown.
					if(moduleAppl == application)
						return true;
					else
						return false;
				}
			});
						
			// Null means no procedure was chosen. Otherwise the edit part must answer
			// LINK_PROCEDURE with a MapMethodToProcedureCommand, or the cast throws.
			if(selectedProcedure != null) {
				linkProcedureCommand = (MapMethodToProcedureCommand)methImplEditPart.getCommand(request);
				linkProcedureCommand.setMethImpl(methImpl);
				linkProcedureCommand.setProcedure(selectedProcedure);

				execute(linkProcedureCommand);
			}
		}
	}	
}
