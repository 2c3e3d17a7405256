package com.branerix.ln.studio.common.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * An error dialog with yes, no and cancel buttons.
 */
public class YesNoCancelDetailDialog extends ErrorDialog {
	
	/**
	 * Each constant is a distinct power of two, so any combination can be ORed into one mask; 31
	 * selects all five buttons.
	 */
	public static final int YES = 1;
	public static final int YES_TO_ALL = 2;
	public static final int NO = 4;
	public static final int CANCEL_BUTTON = 8;
	public static final int NO_TO_ALL = 16;
	
    private int buttons;

    /**
     * Creates a new yes/no/cancel detail dialog.
     * If you want all options: defaultMask = 31 (1+2+4+8+16)
     * 
     * @param parentShell the parent shell
     * @param dialogTitle the dialog title
     * @param message the message
     * @param status the status
     * @param displayMask the mask indicating which status items should be displayed
     * @param defaultMask the mask indicating which buttons are available
     */
    public YesNoCancelDetailDialog(Shell parentShell,
           String dialogTitle, String message, IStatus status,
           int displayMask, int defaultMask) {
        super(parentShell, dialogTitle, message, status, displayMask);
        buttons = defaultMask;
    }
    
    /**
     * Creates a new yes/no/cancel detail dialog shown normal buttons.
     * 
     * @param parentShell the parent shell
     * @param dialogTitle the dialog title
     * @param message the message
     * @param status the status
     * @param displayMask the mask indicating which status items should be displayed
     */
    public YesNoCancelDetailDialog(Shell parentShell,
            String dialogTitle, String message, IStatus status,
            int displayMask) {
    	// The default mask is 1 + 4 + 8 = 13: Yes, No and Cancel.
    	this(parentShell, dialogTitle, message, status, displayMask, YES + NO + CANCEL_BUTTON);
    }
    
	@Override
    protected void createButtonsForButtonBar(Composite parent) {
		
		// Counts the buttons added before the superclass adds its own. The OK button therefore
		// lands at child index nrButtons, provided the button bar starts empty.
		int nrButtons = 0;
		if ((buttons & YES) != 0) {
			nrButtons++;
			createButton(parent, IDialogConstants.YES_ID,
				IDialogConstants.YES_LABEL, false);
		}
		if ((buttons & YES_TO_ALL) != 0) {
			nrButtons++;
			createButton(parent, IDialogConstants.YES_TO_ALL_ID,
				IDialogConstants.YES_TO_ALL_LABEL, false);
		}
		if ((buttons & NO) != 0) {
			nrButtons++;
			createButton(parent, IDialogConstants.NO_ID,
				IDialogConstants.NO_LABEL, false);
		}
		if ((buttons & NO_TO_ALL) != 0) {
			nrButtons++;
			createButton(parent, IDialogConstants.NO_TO_ALL_ID,
				IDialogConstants.NO_TO_ALL_LABEL, false);
		}
		if ((buttons & CANCEL_BUTTON) != 0) {
			nrButtons++;
			// Cancel is the only button created as the default button.
			createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, true);
		}

        // create OK and Details buttons by default
        super.createButtonsForButtonBar(parent);
        
        // Delete the OK button
        Button button = (Button)parent.getChildren()[nrButtons];
        // Each button created through Dialog adds a column to the bar's GridLayout. Disposing OK
        // alone would leave an empty column, so the count drops by one.
        button.dispose();
        ((GridLayout)parent.getLayout()).numColumns--;
    }
	
    protected void buttonPressed(int buttonId) {
        // These IDs close the dialog and return the pressed ID. Any other ID, such as the Details
        // button, goes to ErrorDialog.
        switch (buttonId) {
            case IDialogConstants.CANCEL_ID:
            case IDialogConstants.YES_ID:
            case IDialogConstants.NO_ID:
            case IDialogConstants.YES_TO_ALL_ID:
            case IDialogConstants.NO_TO_ALL_ID:
            	setReturnCode(buttonId);
            	close();
                break;

            default:
                super.buttonPressed(buttonId);
        }
    }

	@Override
	protected Image getImage() {
		// Always shows the question icon, whatever the status severity.
		return getQuestionImage();
	}
	
}
