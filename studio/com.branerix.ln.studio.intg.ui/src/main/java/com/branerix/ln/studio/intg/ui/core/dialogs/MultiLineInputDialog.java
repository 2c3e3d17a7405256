package com.branerix.ln.studio.intg.ui.core.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * An multi-line input dialog.
 *
 */
public class MultiLineInputDialog extends Dialog {
    /** Dialog title. */
    private String title;

    /** Dialog's message. */
    protected String message;

    /** Dialog's value. */
    private String value = "";

    /** Input validator. */
    private IInputValidator validator;

    /** OK Button. */
    private Button okButton;

    /** Dialog's text. */
    protected Text text;

    /** Error message text. */
    protected Text errorMessageText;

    /** ReadOnly flag. */
    protected boolean readOnly;

    /** Fixed Font. */
    protected boolean fixedFont;

    /** Preset with to values. */
    protected int width = 200;

    /** Preset height to values. */
    protected int height = 200;

    /**
     * Create input dialog box.
     * 
     * @param parentShell parent shell
     * @param dialogTitle dialog title
     * @param dialogMessage dialogMessage
     * @param initialValue dialog's initial value
     * @param validator input validator
     */
    public MultiLineInputDialog(Shell parentShell, String dialogTitle, String dialogMessage, String initialValue,
            IInputValidator validator) {
        // Create input dialog with resize option
        super(parentShell);
        // The style must be set here, before the shell is created on open.
        setShellStyle(getShellStyle() | SWT.RESIZE);

        title = dialogTitle;
        message = dialogMessage;

        if (initialValue == null) {
            value = "";
        }
        else {
            value = initialValue;
        }

        this.validator = validator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void buttonPressed(int buttonId) {
        // Any button other than OK, including closing through Cancel, sets the value to null, so
        // getValue returns null unless the user confirmed.
        if (buttonId == IDialogConstants.OK_ID) {
            value = text.getText();
        }
        else {
            value = null;
        }
        super.buttonPressed(buttonId);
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
        okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);

        // A read-only dialog has only OK, which setErrorMessage keeps enabled whatever the
        // validator says.
        if (!readOnly) {
            createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        }

        // Set focus
        text.setFocus();

        // Setting the text fires the modify listener, which validates and touches okButton and
        // errorMessageText; that is why this comes after the OK button is created and after
        // createDialogArea.
        if (value != null) {
            text.setText(value);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);

        // Create message
        createLabel(parent, composite, 1);

        // Create multi-line text editor
        createMultiLineText(parent, composite);

        // Create error text area
        createErrorText(composite);

        applyDialogFont(composite);
        return composite;
    }

    /**
     * Create error message text.
     * 
     * @param composite parent composite
     */
    protected void createErrorText(Composite composite) {
        errorMessageText = new Text(composite, SWT.READ_ONLY);
        GridData errorMessage = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL);
        errorMessageText.setLayoutData(errorMessage);
        errorMessageText.setBackground(errorMessageText.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
    }

    /**
     * Create multi-line text editor.
     * 
     * @param parent parent composite
     * @param composite composite
     */
    protected void createMultiLineText(Composite parent, Composite composite) {
        // With a fixed font the text scrolls horizontally instead of wrapping, so lines keep their
        // layout.
        text = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL
                | (fixedFont ? SWT.H_SCROLL : SWT.WRAP));
        if (fixedFont) {
            text.setFont(new Font(parent.getDisplay(), "Courier New", 8, SWT.NORMAL));
        }
        GridData data = new GridData(GridData.FILL_BOTH);
        data.widthHint = convertHorizontalDLUsToPixels(width);
        data.heightHint = convertHorizontalDLUsToPixels(height);
        // readOnly and fixedFont are read only while the controls are built, so their setters have
        // to be called before open.
        text.setEditable(!readOnly);
        text.setLayoutData(data);
        text.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validateInput();
            }
        });
    }

    /**
     * Create message label.
     * 
     * @param parent parent composite
     * @param composite composite
     * @param horSpan horizontal span
     */
    protected void createLabel(Composite parent, Composite composite, int horSpan) {
        if (message != null) {
            Label label = new Label(composite, SWT.WRAP);
            label.setText(message);

            GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL);
            data.widthHint = convertHorizontalDLUsToPixels(300);
            // The base dialog passes 1; subclasses with more layout columns pass a wider span.
            data.horizontalSpan = horSpan;
            label.setLayoutData(data);
            label.setFont(parent.getFont());
        }
    }

    /**
     * Set readonly flag. if true, this popup displays just a text, and
     * no modifications can be made, and also similar to 'OK' dialog
     *  
     * @param readOnly this dialog is used for a message.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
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

    /**
     * Use an fixed font to display the text.
     * 
     * @param fixedFont use fixedFont, or a proportional Font
     */
    public void setFixedFont(boolean fixedFont) {
        this.fixedFont = fixedFont;
        // Overrides any size set earlier; call setTextInitialSize afterwards to use a different
        // size.
        setTextInitialSize(600, 250);
    }


    /**
     * Gets the error message label.
     * 
     * @return the error message label
     * @deprecated Field for error message no longer exists
     */
    @Deprecated
    protected Label getErrorMessageLabel() {
        // Always null; errors are shown in errorMessageText.
        return null;
    }

    /**
     * Gets the ok button.
     * 
     * @return the ok button
     */
    protected Button getOkButton() {
        return okButton;
    }

    /**
     * Gets the text.
     * 
     * @return the text
     */
    protected Text getText() {
        return text;
    }

    /**
     * Gets the validator.
     * 
     * @return the validator
     */
    protected IInputValidator getValidator() {
        return validator;
    }

    /**
     * Gets the value.
     * 
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Validates the input.
     */
    protected void validateInput() {
        String errorMessage = null;
        // Without a validator every input is accepted and OK stays enabled.
        if (validator != null) {
            errorMessage = validator.isValid(text.getText());
        }
        setErrorMessage(errorMessage);
    }

    /**
     * Update the error message field.
     * @param errorMessage error message, or null
     */
    public void setErrorMessage(String errorMessage) {
        // Needs the controls to exist, so it can only be called once the dialog has been created.
        // A null message clears the field.
        errorMessageText.setText(errorMessage == null ? "" : errorMessage);
        okButton.setEnabled(errorMessage == null || readOnly);
        // Repaints the error field right away instead of waiting for the next event loop pass.
        errorMessageText.getParent().update();
    }
}
