package com.branerix.ln.studio.apps.ui.views;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Class to describe the results of an action that was performed on one or more components.
 *
 */
public class ComponentResult {
	/** Flag to indicate error or success */
	private boolean error;
	/** Component name */
	private String name;
	/** Message explaining success/error details */
	private String message;
	
	/**
	 * Public constructor
	 * @param error flag to indicate error or success
	 * @param name Component name
	 * @param message Message explaining success/error details
	 */
	public ComponentResult(boolean error, String name, String message) {
		this.error = error;
		this.name = name;
		this.message = message;
	}
	/**
	 * Public constructor; signals success
	 * @param name Component name
	 * @param message Message explaining success details
	 */
	public ComponentResult(String name, String message) {
		this.error = false;
		this.name = name;
		this.message = message;
	}
	/**
	 * @return flag indicating error or success
	 */
	public boolean isError() {
		return error;
	}
	/**
	 * @return Component name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return Message explaining success/error details
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Show dialog with overview of result of performed action
	 * @param listResults list of results to show
	 * @param dialogText text to be shown in dialog window
	 */
	public static void showResultDialog(List<ComponentResult> listResults, String dialogText) {
		// An empty list shows no dialog at all.
		if (listResults.size() > 0) {
			boolean errorInList = false;
			// One failing result is enough to give the whole dialog the error icon.
			for (ComponentResult cr: listResults) {
				if (cr.isError()) {
					errorInList = true;
				}
			}
			String sMessage = "";
			for (ComponentResult cr: listResults) {
				// Each result becomes one line, e.g. name "A" and message "ok" give "- A: ok\n".
				sMessage += "- " + cr.getName() + ": " + cr.getMessage() + "\n";				
			}
			// Fewer than 25 results go in a native message box; 25 or more go in the scrollable
			// ResultDialog so a long list stays readable.
			if (listResults.size() < 25) {
				MessageBox mb;
				if (errorInList) {
					mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							  SWT.ICON_ERROR | SWT.OK);
				}
				else {
					mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							  SWT.ICON_INFORMATION | SWT.OK);
				}
				mb.setText(dialogText);
				mb.setMessage(sMessage);
				mb.open();
			}
			else { // show large text
				ResultDialog resultDialog = new ResultDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
						dialogText, sMessage, errorInList);
				resultDialog.open();				
			}
		}
	}
	
	/**
	 * Subclass for triggering large Scrollable NOT-editable "text" field
	 */
	static class ResultDialog extends Dialog {
		/** Dialog title text */
		private String title;
		/** Dialog message text */
		private String messageText;
		/** Flag to indicate if error result is present in result set */
		private boolean errorInList;
	 
	    /**
	     * Public constructor
	     * @param parentShell parent shell
	     * @param title title String
	     * @param messageText message String
	     * @param errorInList flag indicating if error in result
	     */
	    public ResultDialog(Shell parentShell, String title, String messageText, boolean errorInList) {
	       super(parentShell);
	       this.title = title;
	       this.messageText = messageText;
	       this.errorInList = errorInList;
	    }
	 
	    /**
	     * Builds the dialog content: status icon, title label and a read-only scrollable text
	     * holding all result lines.
	     */
	    @Override
	    protected Control createDialogArea(Composite parent) {
	    	Composite composite = (Composite) super.createDialogArea(parent);
	    	
		    Composite displayArea = new Composite(composite, SWT.READ_ONLY);
		 	displayArea.setLayout(new GridLayout(2, false));
		    // The label gets the message text first and then the icon; an SWT label shows either
		    // text or an image, so the icon set last is what appears.
		    Label imageLabel = new Label(composite, SWT.NONE);
		    GridData imageLabelGridData = new GridData(SWT.FILL, SWT.NONE, false, false);
		    imageLabelGridData.widthHint = 50;
		    imageLabel.setLayoutData(imageLabelGridData);
		    imageLabel.setText(messageText);
		    Display display = Display.getCurrent();
		    display.getSystemImage(errorInList ? SWT.ICON_ERROR : SWT.ICON_INFORMATION);
		    imageLabel.setImage(display.getSystemImage(errorInList ? SWT.ICON_ERROR : SWT.ICON_INFORMATION));
	 
		 	Label messageLabel = new Label(composite, SWT.NONE);
	        GridData messageLabelGridData = new GridData();
	        messageLabelGridData.widthHint = 300;
	        messageLabel.setLayoutData(messageLabelGridData);
	        messageLabel.setText(title);
	 
	 
	        // The text field is added to parent rather than composite, so it is laid out as a
	        // sibling below the dialog area.
	        Text textField = new Text(parent, SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
	        textField.setText(messageText);
	        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
	        // Fixed 500 by 500 hints keep the dialog size bounded; the scroll bars handle longer
	        // or wider result text.
	        gd.widthHint = 500;
	        // For too many elements show height also...
	        gd.heightHint = 500;
	        textField.setLayoutData(gd);
	        return composite;
	    }
	    @Override
	    protected void configureShell(Shell newShell) {
	       super.configureShell(newShell);
	       // The shell title and the title label show the same text.
	       newShell.setText(title);
	    }
	}
}
