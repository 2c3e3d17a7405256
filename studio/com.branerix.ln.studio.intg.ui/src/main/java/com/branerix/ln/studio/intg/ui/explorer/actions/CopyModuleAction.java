/*
 * Context-menu action that opens the module-copy wizard on the current selection. The workbench
 * window is captured when the action receives its target part, and the selection is stored on
 * every change. run needs both set beforehand; it builds the wizard, initialises it with the
 * workbench and selection, and shows it in a wizard dialog.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.intg.ui.table.wizard.CopyModuleWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

public class CopyModuleAction implements IObjectActionDelegate {

   private StructuredSelection selection;

   private IWorkbenchWindow    workbench;

   public void setActivePart(IAction action, IWorkbenchPart targetPart) {
      workbench = targetPart.getSite().getWorkbenchWindow();
   }

   public void run(IAction action) {

      Shell shell = workbench.getShell();
      CopyModuleWizard copyModuleWizard = new CopyModuleWizard();
      copyModuleWizard.init(workbench.getWorkbench(), selection);

      WizardDialog dialog = new WizardDialog(shell, copyModuleWizard);
      dialog.open();
   }

   public void selectionChanged(IAction action, ISelection selection) {
      // The cast assumes the workbench always delivers a structured selection to this action.
      this.selection = (StructuredSelection) selection;
   }
}
