package com.branerix.ln.studio.intg.ui.core.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * An {@link ErrorDialog} that asks a yes/no question about the problems in its status: the
 * problems are listed in the details area, and {@link #open()} returns 0 (
 * {@link IDialogConstants#OK_ID}) for Yes and 1 ({@link IDialogConstants#CANCEL_ID}) for No. As
 * with the error dialog, a status whose severity is not in the display mask is not shown and counts
 * as Yes.
 */
public class QuestionDetailDialog extends ErrorDialog {

	/**
	 * Creates the dialog.
	 * 
	 * @param parentShell the parent shell
	 * @param dialogTitle the title of the dialog
	 * @param message the question
	 * @param status the problems the question is about
	 * @param displayMask the severities (IStatus.ERROR, WARNING, INFO, bitwise or'ed) that open the dialog
	 */
	public QuestionDetailDialog(Shell parentShell, String dialogTitle, String message, IStatus status,
			int displayMask) {
		super(parentShell, dialogTitle, message, status, displayMask);
	}

	/**
	 * Yes and No instead of OK, followed by the details button.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.YES_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.NO_LABEL, false);
		createDetailsButton(parent);
	}

	@Override
	protected Image getImage() {
		return getQuestionImage();
	}

}
