/*
 * Links a form, held in the model as a Table, to a component implementation. It sends
 * LinkTableAction.LINK_TABLE as its request, so the edit part answers with the same
 * LinkTableCommand used for tables. run finds the main business interface implementation through
 * BIIUtil and reads its application. It then opens the form chooser filtered to forms of that same
 * application. The chosen form and the selected component implementation are set on the command
 * before it is executed.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.commands.LinkTableCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.BIIEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import org.eclipse.core.resources.IProject;
import org.eclipse.gef.Request;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * An action to link an form to a component implementation.
 *
 */
public class LinkFormAction extends StudioSelectionAction {

	/** The ID. */
	public static final String LINK_FORM = "com.branerix.ln.studio.intg.ui.bii.LinkForm"; //$NON-NLS-1$
	
	/**
	 * The request object to add a form to a component implementation.
	 */
	private Request request;
	
	/**
	 * The constructor.
	 *  
	 * @param part The workbench part
	 */
	public LinkFormAction(IWorkbenchPart part) {
		super(part);
		setId(LINK_FORM);
		setText(IStudioUIPlugin.getString("LinkFormAction.LinkForm")); //$NON-NLS-1$
		// The request type is LINK_TABLE, not LINK_FORM; LINK_FORM serves only as the action id.
		request = new Request(LinkTableAction.LINK_TABLE);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean calculateEnabled() {
		// Disabled for more than one item, or for one item that is neither a CompImplEditPart nor
		// a BIIEditPart. Every other case falls through to true, including an empty selection and
		// a provider that is missing or not structured.
		if(!super.calculateEnabled()) return false;
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			int size = selection.size();
			if (size > 1) return false;
			if (size == 1) {
				if (selection.getFirstElement() instanceof CompImplEditPart || selection.getFirstElement() instanceof BIIEditPart) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public void run() {
		Table selectedForm = null;
		LinkTableCommand linkFormCommand = null;
		
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			// A BIIEditPart, or an empty selection whose first element is null, enables the action
			// but stops here without opening a dialog; only a CompImplEditPart goes on.
			if (!(selection.getFirstElement() instanceof CompImplEditPart)) return;
			CompImplEditPart compImplEditPart = (CompImplEditPart)selection.getFirstElement();
			ComponentImplementation compImpl = (ComponentImplementation) compImplEditPart.getModel();
			// The main BII is cast to BusinessInterfaceImplementation for its application, and its
			// resource's project scopes the chooser.
			EModelObject bii = BIIUtil.findMainBII();
			ApplicationRefDT applRef = ((BusinessInterfaceImplementation) bii).getApplication();
			Application biiAppl = null;
			
			if(applRef != null) {
				biiAppl = applRef.getIdref();
			}
			
			// Copied into a final local so the anonymous filter below can read it.
			final Application application = biiAppl;
			final IProject curProject = bii.getResource().getProject();
					
			selectedForm = ModelTypeSelectionDialog.selectForm(getWorkbenchPart().getSite().getShell(), curProject, null, new ISelectionFilter() {						
				public boolean showObject(EModelObject obj) {
					ApplicationRefDT applRef = ((Table) obj).getApplication();
					Application tableAppl = null;

					if(applRef != null)
						tableAppl = applRef.getIdref();

					// Applications are compared by identity. If the BII has no application
					// reference, application is null, and only forms whose own reference is
					// missing or resolves to null are shown.
					if(tableAppl == application)
						return true;
					else
						return false;
				}
			});
						
			// A null result means the dialog gave back no form, so nothing is executed.
			if(selectedForm != null) {
				linkFormCommand = (LinkTableCommand)compImplEditPart.getCommand(request);
				linkFormCommand.setComponentImplementation(compImpl);
				linkFormCommand.setTable(selectedForm);

				execute(linkFormCommand);
			}
		}
	}	
}
