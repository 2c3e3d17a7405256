/*
 * Adds a table to a component implementation by letting the user choose one of the tables that
 * belong to the same application as the main business interface implementation. run reads that
 * application through BIIUtil and filters the table chooser with it. It then obtains a
 * LinkTableCommand from the selected CompImplEditPart with the LINK_TABLE request, sets the
 * component implementation and the table on it, and executes it. LinkFormAction sends the same
 * request type and command.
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
 * An action to link an table to a component implementation.
 *
 */
public class LinkTableAction extends StudioSelectionAction {

	/** The ID. */
	public static final String LINK_TABLE = "com.branerix.ln.studio.intg.ui.bii.LinkTable"; //$NON-NLS-1$
	
	/**
	 * The request object to add a table to a component implementation.
	 */
	private Request request;
	
	/**
	 * The constructor.
	 *  
	 * @param part The workbench part
	 */
	public LinkTableAction(IWorkbenchPart part) {
		super(part);
		setId(LINK_TABLE);
		setText(IStudioUIPlugin.getString("LinkTableAction.AddComponentImplementationTable")); //$NON-NLS-1$
		// The request is created once and reused, so every run asks the edit part with the same
		// object.
		request = new Request(LINK_TABLE);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean calculateEnabled() {
		// More than one item, or one item that is neither CompImplEditPart nor BIIEditPart,
		// disables the action. All other cases end in true, so an empty selection or a missing
		// provider still enables it.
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
		Table selectedTable = null;
		LinkTableCommand linkTableCommand = null;
		
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
			// An enabled BIIEditPart or empty selection ends here without a dialog; only a
			// CompImplEditPart is linked.
			if (!(selection.getFirstElement() instanceof CompImplEditPart)) return;
			CompImplEditPart compImplEditPart = (CompImplEditPart)selection.getFirstElement();
			ComponentImplementation compImpl = (ComponentImplementation) compImplEditPart.getModel();
			// The main BII, not the selected part, decides the project searched and the
			// application used for filtering.
			EModelObject bii = BIIUtil.findMainBII();
			ApplicationRefDT applRef = ((BusinessInterfaceImplementation) bii).getApplication();
			Application biiAppl = null;
			
			if(applRef != null) {
				biiAppl = applRef.getIdref();
			}
			
			// Final copy so the anonymous filter can capture it.
			final Application application = biiAppl;
			final IProject curProject = bii.getResource().getProject();
					
			selectedTable = ModelTypeSelectionDialog.selectTable(getWorkbenchPart().getSite().getShell(), curProject, null, new ISelectionFilter() {						
				public boolean showObject(EModelObject obj) {
					ApplicationRefDT applRef = ((Table) obj).getApplication();
					Application tableAppl = null;

					if(applRef != null)
						tableAppl = applRef.getIdref();

					// Applications are compared by reference, not by equals. A table whose
					// reference is missing matches only when the BII also has no application.
					if(tableAppl == application)
						return true;
					else
						return false;
				}
			});
						
			// Null means no table was chosen. Otherwise the edit part must answer LINK_TABLE with
			// a LinkTableCommand, which is filled before it is executed.
			if(selectedTable != null) {
				linkTableCommand = (LinkTableCommand)compImplEditPart.getCommand(request);
				linkTableCommand.setComponentImplementation(compImpl);
				linkTableCommand.setTable(selectedTable);

				execute(linkTableCommand);
			}
		}
	}	
}
