package com.branerix.ln.studio.apps.ui;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard dialog class
 * 
 *
 */
public class FourglstudioWizardDialog extends WizardDialog {

	/**
	 * Constructor
	 * 
	 * @param a_parentShell The parent Shell
	 * @param a_newWizard The new wizard
	 */
	public FourglstudioWizardDialog(Shell a_parentShell, IWizard a_newWizard) {
		super(a_parentShell, a_newWizard);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.window.Window#setShellStyle(int)
	 */
	@Override
	public void setShellStyle(int a_newShellStyle) {
		// Only the requested modality and orientation are kept: this dialog always gets the title trim and a
		// minimize button, so callers cannot add resize or maximize through setShellStyle.
		super.setShellStyle(SWT.DIALOG_TRIM | SWT.MIN | (a_newShellStyle & (SWT.APPLICATION_MODAL
				| SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL | SWT.LEFT_TO_RIGHT | SWT.RIGHT_TO_LEFT)));
	}
	
}
