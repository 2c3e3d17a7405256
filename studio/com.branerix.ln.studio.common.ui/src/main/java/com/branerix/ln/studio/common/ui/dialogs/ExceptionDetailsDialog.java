package com.branerix.ln.studio.common.ui.dialogs;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * An error dialog with a message and a Details button that shows what went wrong: the tree of
 * an {@link IStatus} with its exceptions, or the stack trace of a {@link Throwable}.
 */
public class ExceptionDetailsDialog extends IconAndMessageDialog {

	private final String title;
	private final Image image;
	private final Object details;

	private Button detailsButton;
	private Text detailsText;

	/**
	 * @param parentShell the parent shell
	 * @param title the window title
	 * @param image the image shown beside the message; null for the error image
	 * @param message the message
	 * @param details an IStatus or a Throwable describing the error, or null
	 */
	public ExceptionDetailsDialog(Shell parentShell, String title, Image image, String message, Object details) {
		super(parentShell);
		this.title = title;
		this.image = image;
		this.message = message != null ? message : details instanceof IStatus ? ((IStatus) details).getMessage() : ""; //$NON-NLS-1$
		this.details = details;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (title != null) {
			shell.setText(title);
		}
	}

	@Override
	protected Image getImage() {
		return image != null ? image : getErrorImage();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		createMessageArea(parent);
		return parent;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		if (getDetails().length() > 0) {
			detailsButton = createButton(parent, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL, false);
		}
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.DETAILS_ID) {
			toggleDetails();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	/**
	 * Shows or hides the details below the buttons.
	 */
	private void toggleDetails() {
		Point oldSize = getShell().getSize();
		if (detailsText == null) {
			detailsText = new Text((Composite) getContents(), SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
			detailsText.setText(getDetails());
			GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
			data.heightHint = 200;
			detailsText.setLayoutData(data);
			detailsButton.setText(IDialogConstants.HIDE_DETAILS_LABEL);
		} else {
			detailsText.dispose();
			detailsText = null;
			detailsButton.setText(IDialogConstants.SHOW_DETAILS_LABEL);
		}
		Point newSize = getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT);
		getShell().setSize(new Point(Math.max(oldSize.x, newSize.x), newSize.y));
	}

	/**
	 * @return the details text; empty when there are none
	 */
	String getDetails() {
		StringWriter writer = new StringWriter();
		PrintWriter out = new PrintWriter(writer);
		if (details instanceof IStatus) {
			appendStatus(out, (IStatus) details, 0);
		} else if (details instanceof Throwable) {
			((Throwable) details).printStackTrace(out);
		} else if (details != null) {
			out.print(details);
		}
		out.flush();
		return writer.toString();
	}

	private static void appendStatus(PrintWriter out, IStatus status, int depth) {
		for (int i = 0; i < depth; i++) {
			out.print("  "); //$NON-NLS-1$
		}
		out.println(status.getMessage());
		Throwable exception = status.getException();
		if (exception != null) {
			exception.printStackTrace(out);
			if (exception instanceof CoreException && ((CoreException) exception).getStatus() != status) {
				appendStatus(out, ((CoreException) exception).getStatus(), depth + 1);
			}
		}
		for (IStatus child : status.getChildren()) {
			appendStatus(out, child, depth + 1);
		}
	}
}
