/*
 * Contributes a workbench action that links a datatype to the single selected edit part.
 * calculateEnabled enables it only when the selection holds exactly one BaseEditPart with an
 * editable reference whose type is named DatatypeRefDT. run then asks that edit part for a command
 * through a request of type LINK_DATATYPE, hands the command the edit part and the shell, and
 * executes it. run relies on those enablement checks, because it casts the selection without
 * testing it again.
 */
package com.branerix.ln.studio.intg.ui.datatype;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;

import java.util.Iterator;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.Request;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Action to link datatypes within models.
 * 
 */
public class LinkDatatypeAction extends StudioSelectionAction {
	
	/**
	 * Serves both as the action id and as the request type sent to the edit part, and run casts
	 * the command it gets back to LinkDatatypeCommand.
	 */
	public static final String LINK_DATATYPE = "com.branerix.ln.studio.intg.ui.datatype.LinkDatatype"; //$NON-NLS-1$

	private Request request;
	
	/**
	 * Default (and only) constructor for this class.
	 * 
	 * @param part
	 *            : workbench part.
	 */
	public LinkDatatypeAction(final IWorkbenchPart part) {
		super(part);
		setId(LINK_DATATYPE);
		setText(IStudioUIPlugin.getString("LinkDatatypeAction.LinkDatatype")); //$NON-NLS-1$
		// The request is built once here and reused on every run.
		request = new Request(LINK_DATATYPE);
	}

	/**
	 * @see org.eclipse.ui.actions.SelectionAction#calculateEnabled()
	 */
	@Override
	protected boolean calculateEnabled() {
		if (super.calculateEnabled()) {
			ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
			if (selectionProvider != null) {
				if (selectionProvider.getSelection() instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
					if (selection.size() == 1) {
						Object selectedEditPart = selection.getFirstElement();
						if (selectedEditPart instanceof BaseEditPart) {
							return hasDatatypeReferences((BaseEditPart) selectedEditPart);
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Checks whether base edit part has references to 'Datatype' model.
	 * 
	 * @param editPart
	 *            : base edit part.
	 * @return true if the edit part has reference to 'Datatype' model, false
	 *         otherwise.
	 */
	private boolean hasDatatypeReferences(final BaseEditPart editPart) {
		// Matches on the name of the referenced EClass rather than on class identity, and the
		// first match is enough. LinkDatatypeCommand.setDatatypeReferences uses the same test to
		// pick the reference it edits.
		for (Iterator<EReference> iter = editPart.getEditableEReferences().iterator(); iter.hasNext();) {
			EReference reference = iter.next();
			EClass refClass = reference.getEReferenceType();
			if (refClass.getName().equals("DatatypeRefDT")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @see org.eclipse.gef.ui.actions.WorkbenchPartAction#run()
	 */
	@Override
	public void run() {
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
		BaseEditPart part = (BaseEditPart) selection.getFirstElement();
		// The edit part and the shell are set before execute, because canExecute needs the edit
		// part and the reference found from it, and the wizard dialog needs the shell.
		LinkDatatypeCommand cmd = (LinkDatatypeCommand) part.getCommand(request);
		cmd.setEditPart(part);
		cmd.setShell(getWorkbenchPart().getSite().getShell());
		execute(cmd);
	}
}
