/*
 * Opens a copy-table wizard dialog for the current selection. The workbench first calls
 * setActivePart to supply the window and selectionChanged to supply the selection, and run uses
 * both. testAttribute lets filter expressions match a selected Table by the name of its type.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.table.wizard.CopyTableWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

public class CopyTableAction implements
		IObjectActionDelegate, IActionFilter {
	private StructuredSelection selection;
	private IWorkbenchWindow workbench;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction,
	 *      org.eclipse.ui.IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// The window is kept so that run can take its shell and workbench.
		workbench = targetPart.getSite().getWorkbenchWindow();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		Shell shell = workbench.getShell();
		CopyTableWizard wizard = new CopyTableWizard();
		// The wizard is initialised with the selection last stored by selectionChanged before the
		// dialog is built around it.
		wizard.init(workbench.getWorkbench(), selection);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.open();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
	 *      org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// The cast requires every selection delivered here to be structured.
		this.selection = (StructuredSelection) selection;
	}
	
	

	public boolean testAttribute(Object target, String name, String value) {
		// Only the "type" attribute can match: a value "X" matches when the table's type name
		// equals "X", and any other attribute name gives false.
		if (name.equals("type")) {
			Table table = (Table) target;			
			return value.equals(table.getType().getName());			
		} 
		return false;
	}

}
