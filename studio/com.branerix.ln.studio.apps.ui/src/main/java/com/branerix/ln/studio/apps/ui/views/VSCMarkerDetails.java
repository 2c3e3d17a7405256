/*
 * Shows one VSCWarning and lets the user accept it with a text or unaccept it. createDialogArea
 * fills read-only rows from the warning's fields and wires the accept check box to the accept text
 * field. The Help button fetches the warning's help XML from a runtime and opens
 * VSCWarningHelpDialog with it. On OK, buttonPressed compares the widgets with the warning. If
 * anything differs, it calls the runtime and then copies the new state into the warning object and
 * its marker. The runtime is created afresh from the marker's resource for each action, and a null
 * runtime stops that action.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.bseruntime.VSCWarning;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Element;

public class VSCMarkerDetails extends Dialog
{
	private Composite composite;
	private Text sAcceptText;
	private Button checkBox;
	
	/**
	 * The warning being shown. Its accepted and acceptedText fields are overwritten after an
	 * accept or unaccept call on the runtime.
	 */
	private VSCWarning mVscWarning;
	
	public VSCMarkerDetails(Shell parentShell, VSCWarning vscWarning) 
	{
		super(parentShell);
		this.mVscWarning = vscWarning;
		
		
	}

	protected void configureShell(Shell shell) 
	{
		shell.setText("Verify Warning Details");
	    super.configureShell(shell);
	}
	    
	/**
	 * Fills two consecutive grid cells with a fixed-width label and a read-only Text. The value
	 * must be non-null, since SWT's Text.setText rejects null.
	 */
	private void addProperty(Group group, String label, String value)
	{
		Label lLabel = new Label(group, 0 );
		GridData labelGridData = new GridData();
	    labelGridData.widthHint = 130;
	    lLabel.setLayoutData(labelGridData);
		lLabel.setText(label);
	
	    Text lValue = new Text(group, SWT.NONE);
	    lValue.setEditable(false);
	    
	    GridData valueGridData = new GridData();
	    valueGridData.widthHint = 230;
	    lValue.setLayoutData(valueGridData);
	    
	    lValue.setText(value);
	}
	
	/**
	 * Captures the shell and the numeric warning id when the button is built, so each click
	 * requests help for that warning.
	 */
	private class HelpSelected extends SelectionAdapter 
	{
	    private Shell aShell;
	    private int aWarningId = 0;
	    
	    public HelpSelected(Shell shell, int iWarningID) {
	      aShell = shell;
	      aWarningId = iWarningID;
	    }
	    public void widgetSelected(SelectionEvent e) {
	      IAppsBseRuntime runtime = getBseRuntime();
	      // A null runtime means creation failed and was already logged, so no help dialog opens.
	      if (runtime == null)
	        return;
	      // The returned XML element goes straight to the help dialog, which reads its tags.
	      Element eWarningInfo = runtime.getVSCMessageHelpRequest(aWarningId);
	      VSCWarningHelpDialog wd = new VSCWarningHelpDialog(aShell, eWarningInfo);
	      wd.open();
	    }
	  }
	
	
	// We override this method from Dialog to create the dialog area
	// and add our widgets.
	protected Control createDialogArea(Composite parent) 
	{
		getShell().setImage(FourglstudioUiPlugin.imageVscView);

	    composite =  (Composite) super.createDialogArea(parent);
	
	    final GridLayout compositeLayout = new GridLayout();
	    compositeLayout.numColumns = 1;
	    compositeLayout.makeColumnsEqualWidth = false;
	    composite.setLayout(compositeLayout);
	    
	    final Group groupWarningInfo = new Group(composite, SWT.NONE);
	    groupWarningInfo.setText("VSC Warning");

	    // Three columns: label, value and Help button on the id row. The message text below spans
	    // two columns after its label.
	    groupWarningInfo.setLayout(new GridLayout(3, false));
	    groupWarningInfo.setLayoutData(new GridData(GridData.FILL_BOTH));
	    
	    addProperty(groupWarningInfo, "Warning Id:", mVscWarning.messageID);
	    
	    // Add Help button
	    Button buttonHelp = new Button(groupWarningInfo, SWT.PUSH);
	    buttonHelp.setText(" &Help ");
	    buttonHelp.setToolTipText("Provides more detailled info on this Warning");
	    buttonHelp.addSelectionListener(new HelpSelected(super.getShell(), mVscWarning.int_messageID));
	    
	    (new Label(groupWarningInfo, SWT.TOP)).setText("Message:\n\n\n");
	    
	    Text messageText = new Text(groupWarningInfo, SWT.WRAP | SWT.V_SCROLL);
	    messageText.setEditable( false );
	    GridData messageGridData = new GridData(GridData.FILL_BOTH); 
	    // The fixed 42 pixel height shows a few lines; longer messages scroll through the V_SCROLL
	    // style.
	    messageGridData.heightHint = 42;
	    messageGridData.widthHint  = 100;
	    messageGridData.horizontalSpan = 2;
	    messageText.setLayoutData(messageGridData);
	    messageText.setText(mVscWarning.message);
	    
	    final Group groupWarningDetails = new Group(composite, SWT.NONE);
	    groupWarningDetails.setText("Detailed Information");
	    groupWarningDetails.setLayout(new GridLayout(2, false));
	    groupWarningDetails.setLayoutData(new GridData(GridData.FILL_BOTH));
	    
	    addProperty(groupWarningDetails, "Resource:", mVscWarning.marker.getResource().getName());
	    IProject project = mVscWarning.marker.getResource().getProject();
	    addProperty(groupWarningDetails, "Project:", project.getName());
	    addProperty(groupWarningDetails, "VSC Verification Code:", mVscWarning.verificationCode);
	    addProperty(groupWarningDetails, "Component name:", mVscWarning.component_name);
	    addProperty(groupWarningDetails, "Component type:", mVscWarning.component_type);
	    addProperty(groupWarningDetails, "Component subtype:", mVscWarning.component_sub_type);
	    // Concatenating with "" turns non-string fields into text for addProperty.
	    addProperty(groupWarningDetails, "Component location:", mVscWarning.component_location+"");
	    addProperty(groupWarningDetails, "Component element:", mVscWarning.component_element);
	    
	    final Group groupWarningStatus = new Group(composite, SWT.NONE);
	    groupWarningStatus.setText("VSC Status");
	    groupWarningStatus.setLayout(new GridLayout(2, false));
	    groupWarningStatus.setLayoutData(new GridData(GridData.FILL_BOTH));
	    
	    addProperty(groupWarningStatus, "Priority:", mVscWarning.priority+" ("+mVscWarning.int_priority+")");
	    addProperty(groupWarningStatus, "Blocking:", mVscWarning.blocking + "");
	    
	    addProperty(groupWarningStatus, "Accepted:", mVscWarning.accepted + "");
	    
	    final Group groupAcceptStatus = new Group(composite, SWT.NONE);
	    // The group title reflects whether the warning is currently accepted.
	    if (mVscWarning.accepted)
	      groupAcceptStatus.setText("Unaccept / Change Accept Text");
	    else
	    	groupAcceptStatus.setText("Accept");

	    groupAcceptStatus.setLayout(new GridLayout(2, false));
	    groupAcceptStatus.setLayoutData(new GridData(GridData.FILL_BOTH));

	    (new Label(groupAcceptStatus, SWT.NONE)).setText("Acceptance allowed:");
	    (new Label(groupAcceptStatus, SWT.NONE)).setText(mVscWarning.acceptedAllowed + "");

	    (new Label(groupAcceptStatus, SWT.NONE)).setText("Accept Warning");
	    
	    checkBox = new Button(groupAcceptStatus, SWT.CHECK);
	    checkBox.setSelection(mVscWarning.accepted);
	    // The accept text is editable only while the check box is ticked.
	    checkBox.addSelectionListener(new SelectionListener()
	    {
	    	public void widgetDefaultSelected(SelectionEvent event){}
	    	
		    public void widgetSelected(SelectionEvent event)
		    {
		    	boolean bSelected = ((Button)event.getSource()).getSelection();
		    	sAcceptText.setEnabled(bSelected);
		    }
		});
	    checkBox.setFocus();
	    // When acceptance is not allowed, the check box stays at its initial state. The text stays
	    // editable only if the warning was already accepted.
	    checkBox.setEnabled(mVscWarning.acceptedAllowed);
	    

	    Label lAccept = new Label(groupAcceptStatus, 0 );
	    GridData labelGridData = new GridData();
	    labelGridData.widthHint = 130;
	    lAccept.setLayoutData(labelGridData);
	    lAccept.setText("Accept Text:\n\n\n");
	    
	    sAcceptText = new Text(groupAcceptStatus, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);
	    // Caps typed accept text at 50 characters.
	    sAcceptText.setTextLimit(50);
	    GridData gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
	    gridData.widthHint = 150;
	    gridData.heightHint = 32;
	    sAcceptText.setLayoutData(gridData);
	    
	    sAcceptText.setText(mVscWarning.acceptedText);
	    sAcceptText.setFocus();
	    // Matches the text field to the initial check box state, just as the listener does on
	    // later toggles.
	    sAcceptText.setEnabled(mVscWarning.accepted);
	    
	    if (parent != null)
	    {
	      IWorkbench wb = PlatformUI.getWorkbench();
	      IWorkbenchHelpSystem hs = wb.getHelpSystem();
	      hs.setHelp(parent, "com.branerix.ln.studio.apps.help.VSCMarkerDetails");
	    }
	    return composite;
	}
	
	/**
	 * Builds a new runtime for the marker's resource on every call. A CoreException is logged and
	 * turned into null, so each caller must check for null.
	 */
	private IAppsBseRuntime getBseRuntime()
	{
		IResource merkerFile = mVscWarning.marker.getResource();
	  
		try
		{
	      IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(merkerFile);
	      return runtime;
	    }
		catch (CoreException e)
		{
	      FourglstudioUiPlugin.logConnectionFailure(e, true);
	    }
	    	
		return null;
	}
	
	// Override this method from Dialog to do custom processing based on which button was pressed
	protected void buttonPressed(int buttId) 
	{
		// A local copy lets an unchanged OK be passed on as Cancel.
		int buttonId = buttId;
		if (buttonId == IDialogConstants.OK_ID) 
		{
			// Unchanged means the check box equals accepted and the text matches exactly, without
			// trimming. For example, accepted true with text "ok" left as it is turns OK into
			// Cancel, so the runtime is not called.
			if (mVscWarning.accepted == (checkBox.getSelection() == true) &&
				sAcceptText.getText().equals(mVscWarning.acceptedText))
			{
				// no change
				buttonId = IDialogConstants.CANCEL_ID;
			}
			else
			{
				IAppsBseRuntime runtime = getBseRuntime();
				
				// Returning without calling super leaves the dialog open.
				if (runtime == null)
				    return;
			    
				// The trimmed copy is used only for the emptiness check; the untrimmed text is
				// what gets sent and stored. Text of three spaces trims to length 0 and shows the
				// message box.
				String sAccept = sAcceptText.getText().trim();
				
				if (checkBox.getSelection() == true)
				{
					if (sAccept.length() == 0)
					{
						MessageBox messageBox = new MessageBox(getShell(), 512);
						messageBox.setText("Invalid VSC accept text");
						messageBox.setMessage("Please enter a valid VSC accept text.");
						messageBox.open();
					
						// Returning here keeps the dialog open so the user can correct the text.
						return;
					}
					else
					{
						runtime.acceptVSCMessage(mVscWarning.warningID, sAcceptText.getText());
					}
				}
				else
				{
					runtime.unacceptVSCMessage(mVscWarning.warningID);
				}
		    
				// The warning object and its marker are updated only after the runtime call. Both
				// then hold the same accepted state and text that were sent.
				mVscWarning.acceptedText = sAcceptText.getText();
				mVscWarning.accepted = checkBox.getSelection();
				
				VSCWarning.updateMarker(mVscWarning.marker, checkBox.getSelection(), sAcceptText.getText());
			}
	    }
		// An OK id closes the dialog with OK; one changed to CANCEL_ID closes it with Cancel.
		super.buttonPressed(buttonId);
	}

}
