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
		// The requested style is ignored: this dialog always gets only the title trim and a
		// minimize button, so callers cannot add resize or maximize through setShellStyle.
		super.setShellStyle(SWT.DIALOG_TRIM | SWT.MIN);
	}
	
}
