package com.branerix.ln.studio.intg.ui.core.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog showing its content in a browser.
 *
 */
public class BrowseDialog extends Dialog {
    /** Dialog title. */
    private String title;

    /** Dialog's value. */
    private String value = "";

    /** Dialog's text. */
    private Browser text;

    /** Preset with to values. */
    private int width = 200;

    /** Preset height to values. */
    private int height = 200;

    /** Dialog's message. */
    private String message;

    /**
     * Create browse dialog box.
     * 
     * @param parentShell parent shell
     * @param dialogTitle dialog title
     * @param dialogMessage dialogMessage
     * @param initialValue dialog's initial value
     */
    public BrowseDialog(Shell parentShell, String dialogTitle, String dialogMessage, String initialValue) {
        // Create dialog with resize option
        super(parentShell);
        // The style must be set here, before the shell is created on open.
        setShellStyle(getShellStyle() | SWT.RESIZE);

        title = dialogTitle;
        message = dialogMessage;

        // A null initial value is shown as an empty page.
        if (initialValue == null) {
            value = "";
        }
        else {
            value = initialValue;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);

        if (title != null) {
            shell.setText(title);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Runs after createDialogArea, so the browser already exists here. Close is the only
        // button and the default one.
        createButton(parent, IDialogConstants.CLOSE_ID, IDialogConstants.CLOSE_LABEL, true);

        // Set focus
        text.setFocus();

        if (value != null) {
            text.setText(value);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void buttonPressed(int buttonId) {
        // Close is handled here because the base dialog only reacts to OK and Cancel.
        if (buttonId == IDialogConstants.CLOSE_ID) {
            close();
        }
        else {
            super.buttonPressed(buttonId);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);

        // Create message
        if (message != null) {
            Label label = new Label(composite, SWT.WRAP);
            label.setText(message);

            GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL);
            // The message wraps at 300 dialog units rather than stretching the dialog.
            data.widthHint = convertHorizontalDLUsToPixels(300);
            label.setLayoutData(data);
            label.setFont(parent.getFont());
        }

        // Create browser
        text = new Browser(composite, SWT.BORDER);
        GridData data = new GridData(GridData.FILL_BOTH);
        // Sizes are in dialog units and are read only here, so setTextInitialSize has to be called
        // before open.
        data.widthHint = convertHorizontalDLUsToPixels(width);
        data.heightHint = convertHorizontalDLUsToPixels(height);
        text.setLayoutData(data);

        applyDialogFont(composite);
        return composite;
    }

    /**
     * Set initial size of the text area.
     * 
     * @param width width
     * @param height height
     */
    public void setTextInitialSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
