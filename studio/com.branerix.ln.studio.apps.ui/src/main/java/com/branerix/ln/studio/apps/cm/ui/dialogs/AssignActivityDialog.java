/*
 * Shows a dialog with read-only details of a project activity and lets the user pick a new
 * assignee from a user list fetched through ListUsers. createDialogArea builds the widgets and
 * sets mSelection to the current assignee. The combo's modify listener then keeps mSelection and
 * the second description label in step with the user's pick. On OK, buttonPressed compares
 * mSelection with the current assignee, so the dialog returns OK only when getSelection names a
 * different person.
 */
package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.ListUsers;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Dialog for assignment of a activity.
 */
public class AssignActivityDialog extends Dialog
{
	/**
	 * Stays null when ListUsers fails, which is why setDescription checks it before indexing.
	 */
	private ListUsers.UserStruct[] mAllUsers = null;
	private IProjectProperties mActivity;
	private boolean mCheckedOutComponents;	
	private Combo mAssignedTo;  
	/**
	 * Null until createDialogArea runs. After that it always holds a user name, so it can still be
	 * read through getSelection once the widgets are disposed.
	 */
	private String mSelection = null;
	
	/**
	 * The activity's getters are first read in createDialogArea, so it must be non-null by then.
	 * The checked-out flag is only displayed.
	 */
	public AssignActivityDialog(Shell parentShell, IProjectProperties activity, boolean checkedoutcomponents)
	{
		super( parentShell);
		mActivity = activity;
        mCheckedOutComponents = checkedoutcomponents;
	}   
  
    @Override
	protected void configureShell(Shell shell) 
    {
		shell.setText("Reassign Activity");
		super.configureShell(shell);
	}
    
    /**
     * Fills two cells of the group's grid: a label fixed at 120 pixels and a non-editable text of
     * the given width.
     */
    private void addProperty(Group group, String label, String value, int size)
    {		
		Label lLabel = new Label(group, SWT.NONE);
		lLabel.setLayoutData(getGridData(120));
		lLabel.setText(label);
		
		Text lValue = new Text(group, SWT.NONE);
        lValue.setEditable(false);
	 	lValue.setLayoutData(getGridData(size));
	 	lValue.setText(value);
    }
    
    /**
     * Only widthHint is set, so alignment and grab flags keep their defaults.
     */
    private GridData getGridData(int size) 
    {
    	GridData gridData = new GridData();
    	gridData.widthHint = size;
	    return gridData;
	}
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
	protected Control createDialogArea(Composite parent) 
    {
    	// Replaces the layout supplied by the superclass with a single column, so the groups stack
    	// vertically.
    	Composite composite = (Composite)super.createDialogArea(parent);
		 	
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		
		Group groupWarning = new Group(composite, SWT.NONE);
		groupWarning.setText("Information");
		groupWarning.setLayout(new GridLayout(1, false));
		groupWarning.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Label lWarning = new Label(groupWarning, SWT.NONE);
		lWarning.setText("Reassigning an activity gives full permission to the person this activity is assigned to.\nReassigning this activity to another person gives you limited permissions.");
		
		Group groupProInfo = new Group(composite, SWT.NONE);
		groupProInfo.setText("Software Project");
		groupProInfo.setLayout(new GridLayout(2, false));
		groupProInfo.setLayoutData(new GridData(GridData.FILL_BOTH));		
		addProperty(groupProInfo, "Name:", mActivity.getProjectName(), 250);
		addProperty(groupProInfo, "Description:", mActivity.getProjectDescription(), 250);
		
		Group groupActInfo = new Group(composite, SWT.NONE);
		groupActInfo.setText("Activity");
		groupActInfo.setLayout(new GridLayout(2, false));
		groupActInfo.setLayoutData(new GridData(GridData.FILL_BOTH));		
		addProperty(groupActInfo, "Name:", mActivity.getTaskName(), 250);
		addProperty(groupActInfo, "Description:", mActivity.getTaskDescription(), 250);
		addProperty(groupActInfo, "Type:", mActivity.getTypeOfTaskString(), 250);
		addProperty(groupActInfo, "Requirement ID:", mActivity.getTaskRequirementID(), 250);
		addProperty(groupActInfo, "Contains checkedouts:", String.valueOf(mCheckedOutComponents), 250);
        
    	Group groupActReassign = new Group(composite, SWT.NONE);
    	groupActReassign.setText("Assignment");
    	// Three columns give two rows. The first holds the current assignee and its description.
    	// The second holds the Reassign label, the combo and the description of the new choice, or
    	// the error label when fetching the user list fails.
    	groupActReassign.setLayout(new GridLayout(3, false));
    	groupActReassign.setLayoutData(new GridData(GridData.FILL_BOTH));
    	    	
    	// Seeding the selection with the current assignee lets buttonPressed treat an untouched
    	// dialog as a cancel.
    	mSelection = mActivity.getTaskAssignedTo();
    	addProperty(groupActReassign, "Assigned to:", mSelection, 100);    	    
    	final Label labelDesc1 = new Label(groupActReassign, SWT.NONE); // for initial combo-box selection
    	labelDesc1.setLayoutData(getGridData(130));
    	Label labelReassign = new Label(groupActReassign, SWT.NONE);
    	labelReassign.setText("&Reassign to:");
    	int iIndex = -1;
    	try
    	{
    		ListUsers command = new ListUsers();
			// A CoreException here skips all the combo code. mAllUsers then stays null, and the
			// second row shows the error text instead.
			mAllUsers = command.execute();
    	
    		// Read-only, so the selection can only become one of the listed names.
    		mAssignedTo = new Combo(groupActReassign, SWT.BORDER | SWT.READ_ONLY| SWT.DROP_DOWN);
    		for (int i = 0; i < mAllUsers.length ; i++) 
    		{
    			// With duplicate names the last match wins. For example, matches at 2 and 5 give
    			// iIndex 5.
    			ListUsers.UserStruct us = mAllUsers[i];
    			// If the current assignee is not in the user list, iIndex stays -1 and no
    			// user is preselected, while mSelection keeps the current assignee.
    			if (mSelection.equals(us.name))
    				iIndex = i;    			    	
				mAssignedTo.add(us.name);
			}
    		
    		mAssignedTo.setToolTipText("The user to which this Activity needs to be assigned to.");
    		mAssignedTo.setLayoutData(getGridData(100));
    		mAssignedTo.select(iIndex);  		
    		final Label labelDesc2 = new Label(groupActReassign, SWT.NONE);  	
    		labelDesc2.setLayoutData(getGridData(130));    // for combo-box change		
    		// This shows the description of the current assignee, or nothing when that name
    		// was not found in the list.
    		setDescription(iIndex, labelDesc1);          // Add description to the initial selection
    		setDescription(iIndex, labelDesc2);  
    	
    		// Combo item i was added from mAllUsers[i] in the same loop, so the combo index can
    		// index the array directly.
    		mAssignedTo.addModifyListener(new ModifyListener() {
    			public void modifyText(ModifyEvent e) 
    			{
    				Combo c = (Combo)e.getSource();
					int i = c.getSelectionIndex();
					setDescription(i, labelDesc2);	
    				mSelection = mAllUsers[i].name;			
    			}
    		});
    	}
    	catch (CoreException e1)
    	{
    		// Takes the cell where the combo would have been.
    		Label labelError = new Label(groupActReassign, SWT.NONE);
    		labelError.setText("Could not fetch the user list: " + e1.getMessage());
    	}

    	//Create help context so that user can hit F1.
        IWorkbench wb = PlatformUI.getWorkbench();
        IWorkbenchHelpSystem hs = wb.getHelpSystem();
        // Ties F1 help to the whole dialog area under this context id.
        hs.setHelp(composite, "com.branerix.ln.studio.apps.help.AssignActivityDialog");
        return composite;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    @Override
	protected void buttonPressed(int buttonId) 
    {    		
    	// OK without a changed assignee acts as Cancel
    	if (buttonId == IDialogConstants.OK_ID)
    	{
    		// For example, if the activity is assigned to a user and that same user is picked
    		// again, OK is turned into CANCEL_ID and the dialog returns CANCEL.
    		if (mSelection.equals(mActivity.getTaskAssignedTo()))
    			buttonId = IDialogConstants.CANCEL_ID;
    	}
    	// The superclass maps OK_ID and CANCEL_ID to okPressed or cancelPressed, which set the
    	// return code and close the dialog.
    	super.buttonPressed(buttonId);
    }
    
    public String getSelection()
    {
    	return mSelection;
    }
    
    /**
     * Writes the chosen user's description in parentheses, or clears the label.
     */
    private void setDescription(int index, Label lDescription)
    {
    	// mAllUsers is null until the user list is loaded. index is -1 when no user is selected.
    	if (mAllUsers != null && index >= 0)
    		lDescription.setText("(" + mAllUsers[index].description+")");
    	else 
    		lDescription.setText("");
    }    
}
