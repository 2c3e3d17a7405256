/*
 * Base action that obtains a wizard from a subclass, initialises it and shows it in a wizard
 * dialog on the active workbench window. run calls createWizard, the workbench init for workbench
 * wizards, then initWizard, and fires notifyResult with true only when the dialog closes with OK;
 * a null wizard is logged as an error and reported as false.
 */
package com.branerix.ln.studio.intg.ui.internal.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;

/**
 * Abstract base action for opening Studio wizards.
 */
@SuppressWarnings("nls")
public abstract class OpenWizardAction extends Action {

	public OpenWizardAction() {
		super("OpenStudioWizard"); //$NON-NLS-1$
	}

	protected abstract IWizard createWizard();

	/**
	 * Called with a null selection and, when createWizard returned null, a null wizard, so
	 * implementations must accept both.
	 */
	protected abstract void initWizard(IWizard wizard, String[] selection);

	/**
	 * Opens the wizard returned by {@link #createWizard()}.
	 */
	@Override
	public void run() {
		int result = 1;
		final IWizard wizard = createWizard();
		if (wizard instanceof IWorkbenchWizard) {
			((IWorkbenchWizard) wizard).init(PlatformUI.getWorkbench(), new StructuredSelection());
		}
		initWizard(wizard, null);
		if (wizard != null) {
			final WizardDialog dialog = new WizardDialog(IStudioUIPlugin.getDefault().getWorkbench()
					.getActiveWorkbenchWindow().getShell(), wizard);
			dialog.create();
			dialog.getShell().setText(wizard.getWindowTitle());
			result = dialog.open();
		} else {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 0, "Not able to create wizard "
					+ this.getClass().getName(), null);
			IStudioUIPlugin.getDefault().getLog().log(error);
		}
		notifyResult(result == Window.OK);
	}
}
