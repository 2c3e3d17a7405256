/*
 * Opens the BI export wizard from an object action with the choice page hidden, only the BII flag
 * set and the BID and object flags cleared. setActivePart and selectionChanged store the workbench
 * window and the selection that run reads, so setActivePart must have been called before run.
 */
package com.branerix.ln.studio.intg.biexporter.actions;

import com.branerix.ln.studio.intg.biexporter.wizard.ExportBIWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

public class RunExportBIIWizard implements IObjectActionDelegate {

    private StructuredSelection selection;

    private IWorkbenchWindow	workbenchWindow;

    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	this.workbenchWindow = targetPart.getSite().getWorkbenchWindow();
    }

    public void run(IAction action) {
	Shell shell = this.workbenchWindow.getShell();
	ExportBIWizard exportWizard = new ExportBIWizard();
	exportWizard.setShowBIDorBIISelection(false);
	exportWizard.setExportBIDonly(false);
	exportWizard.setExportBIIonly(true);
	exportWizard.setExportObjectonly(false);
	exportWizard.init(this.workbenchWindow.getWorkbench(), this.selection);
	WizardDialog dialog = new WizardDialog(shell, exportWizard);
	dialog.open();
    }

    public void selectionChanged(IAction action, ISelection selection) {
	// The cast means a selection of any other ISelection type throws ClassCastException here.
	this.selection = (StructuredSelection) selection;
    }
}
