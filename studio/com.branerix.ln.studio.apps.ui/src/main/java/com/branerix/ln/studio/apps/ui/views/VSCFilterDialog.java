/*
 * Edits a view filter through a modal dialog. createDialogArea copies each field of the caller's
 * VscViewFilter into a check box or radio button. buttonPressed writes the widget states back into
 * that same object, but only when OK is pressed. The Enabled check box greys out or restores every
 * other widget through setEnabled, both when the dialog is built and on each toggle.
 */
package com.branerix.ln.studio.apps.ui.views;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class VSCFilterDialog extends Dialog
{
	private Composite composite;
	
	private Group groupFilters;
	private Group resourceFilters;
	
	private Button checkBoxEnabled;
	
	private Button checkBox1;
	private Button checkBox2;
	private Button checkBox3;
	private Button checkBox4;
	
	private Button checkBox5;
	private Button checkBox6;
	
	
	private Button rButtonAnyResource;
	private Button rButtonActivityResource;
	private Button rButtonCurrentResource;
	
	private Label label1;
	private Label label2;
	private Label label3;
	
	/**
	 * The caller's filter object, read to initialise the widgets and changed in place on OK.
	 * Cancel leaves every field as it was.
	 */
	private VSCMarkerView.VscViewFilter m_filter;
		
	public VSCFilterDialog(Shell parentShell, VSCMarkerView.VscViewFilter filter) 
	{
		super(parentShell);
		this.m_filter = filter;
	}

	protected void configureShell(Shell shell) 
	{
		shell.setText("Verify Components View Filter");
	    super.configureShell(shell);
	}
	    
	// We override this method from Dialog to create the dialog area
	// and add our widgets.
	protected Control createDialogArea(Composite parent) 
	{
		// The base class supplies the composite with dialog margins. Its layout is replaced with a
		// single column, so the Enabled box and the two groups stack vertically.
		composite =  (Composite) super.createDialogArea(parent);
	
	    final GridLayout compositeLayout = new GridLayout();
	    compositeLayout.numColumns = 1;
	    compositeLayout.makeColumnsEqualWidth = false;
	    composite.setLayout(compositeLayout);
	    
	    checkBoxEnabled = new Button(composite, SWT.CHECK);
	    checkBoxEnabled.setSelection(m_filter.enabled);
	    checkBoxEnabled.setText("&Enabled");
	
	    groupFilters = new Group(composite, SWT.NONE);
	    groupFilters.setText("Select level and status to show");
	    // Two columns: a heading label on the left and a check box on the right. Rows without a
	    // heading put an empty label in the left cell, so each following check box lines up under
	    // the first one in the right column.
	    groupFilters.setLayout(new GridLayout(2, false));
	    groupFilters.setLayoutData(new GridData(GridData.FILL_BOTH));
    	    
    	label1 = new Label(groupFilters, 0 );
    	GridData labelGridData_1 = new GridData();
    	// The 130 pixel width matches label2 and label3, so all three headings give the same left
    	// column width.
    	labelGridData_1.widthHint = 130;
    	label1.setLayoutData(labelGridData_1);
    	label1.setText("Warning level:");
    	checkBox1 = new Button(groupFilters, SWT.CHECK);
	    checkBox1.setSelection(m_filter.level_high);
	    checkBox1.setText("&High (1)");

	    new Label(groupFilters, SWT.NONE); // empty label
	    checkBox2 = new Button(groupFilters, SWT.CHECK);
	    checkBox2.setSelection(m_filter.level_normal);
	    checkBox2.setText("&Normal (2)");

	    new Label(groupFilters, SWT.NONE); // empty label
	    checkBox3 = new Button(groupFilters, SWT.CHECK);
	    checkBox3.setSelection(m_filter.level_suspicious);
	    checkBox3.setText("&Suspicious (3)");
	    
	    new Label(groupFilters, SWT.NONE); // empty label
	    checkBox4 = new Button(groupFilters, SWT.CHECK);
	    checkBox4.setSelection(m_filter.level_low);
	    checkBox4.setText("&Low (4)");
	         

	    // Two empty labels fill one whole two-cell row, leaving a blank line between the level
	    // boxes and the status boxes.
	    new Label(groupFilters, SWT.NONE); // empty label
	    new Label(groupFilters, SWT.NONE); // empty label
	     
	    label2 = new Label(groupFilters, 0 );
    	label2.setLayoutData(new GridData(130, SWT.DEFAULT));
    	
	    label2.setText("Warning status:");
	    checkBox5 = new Button(groupFilters, SWT.CHECK);
	    checkBox5.setSelection(m_filter.status_blocking);
	    checkBox5.setText("&Only blocking");
	    
	    new Label(groupFilters, SWT.NONE); // empty label
	    checkBox6 = new Button(groupFilters, SWT.CHECK);
	    checkBox6.setSelection(m_filter.status_exclude_accepted);
	    checkBox6.setText("&Exclude accepted");
	    
	
	    resourceFilters = new Group(composite, SWT.NONE);
	    resourceFilters.setText("Select resources to show");
	    resourceFilters.setLayout(new GridLayout(2, false));
	    resourceFilters.setLayoutData(new GridData(GridData.FILL_BOTH));
	
	    label3 = new Label(resourceFilters, 0 );
	    GridData labelGridData = new GridData();
	    labelGridData.widthHint = 130;
	    label3.setLayoutData(labelGridData);
	    
	    label3.setText("Resources:");
	    
	    // Each control needs its own GridData instance, which is why the other two radio buttons
	    // are given new objects with the same 230 width.
	    GridData layoutData3 = new GridData();
	    layoutData3.widthHint = 230;
	    rButtonAnyResource = new Button(resourceFilters, SWT.RADIO);
	    rButtonAnyResource.setText("On any &resource");
	    rButtonAnyResource.setLayoutData(layoutData3);
	    
	    new Label(resourceFilters, SWT.NONE); // empty label
	    rButtonActivityResource = new Button(resourceFilters, SWT.RADIO);
	    rButtonActivityResource.setText("On any resource in same &project / Activity");
	    rButtonActivityResource.setLayoutData(new GridData(230, SWT.DEFAULT));
	
	    new Label(resourceFilters, SWT.NONE); // empty label
	    rButtonCurrentResource = new Button(resourceFilters, SWT.RADIO);
	    rButtonCurrentResource.setText("On &selected resource only");
	    rButtonCurrentResource.setLayoutData(new GridData(230, SWT.DEFAULT));
	    
	    
	    // Resource codes map 0 to any resource, 1 to project or activity and 2 to the selected
	    // resource only. Any other value selects no radio button.
	    if (m_filter.resource == 0) rButtonAnyResource.setSelection(true);
	    if (m_filter.resource == 1) rButtonActivityResource.setSelection(true);
	    if (m_filter.resource == 2) rButtonCurrentResource.setSelection(true);
	    
	    // Keeps the other widgets' enabled state in step with the check box each time the user
	    // toggles it.
	    checkBoxEnabled.addSelectionListener(new SelectionListener()
	    {
	    	public void widgetDefaultSelected(SelectionEvent e) { }
	    	public void widgetSelected(SelectionEvent e)
	    	{
	    		boolean enabled = ((Button)e.getSource()).getSelection();
	    		setEnabled(enabled);
	    	}
	    });
	    // This must run after every widget field is assigned, because setEnabled dereferences all
	    // of them and would throw a NullPointerException if called earlier.
	    setEnabled(this.m_filter.enabled);
		if (parent != null)
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// Registers a context help id on the parent, so the workbench help key shows this
			// dialog's help page.
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.VSCFilterDialog" );
		}
	    return composite;
	}
	
	
	/**
	 * Both groups and each of their children are set, so every widget's own enabled flag reflects
	 * the Enabled box, not just the container's.
	 */
	private void setEnabled(boolean enabled)
	{
		this.groupFilters.setEnabled(enabled);
		this.resourceFilters.setEnabled(enabled);
		
		this.checkBox1.setEnabled(enabled);
		this.checkBox2.setEnabled(enabled);
		this.checkBox3.setEnabled(enabled);
		this.checkBox4.setEnabled(enabled);
		this.checkBox5.setEnabled(enabled);
		this.checkBox6.setEnabled(enabled);
		
		this.rButtonAnyResource.setEnabled(enabled);
		this.rButtonActivityResource.setEnabled(enabled);
		this.rButtonCurrentResource.setEnabled(enabled);
		
		this.label1.setEnabled(enabled);
		this.label2.setEnabled(enabled);
		this.label3.setEnabled(enabled);
	}
		
	// Override this method from Dialog to do custom processing based on which button was pressed
	protected void buttonPressed(int buttonId) 
	{
	    // Only OK copies the widget states; any other button id skips straight to the base
	    // handling.
	    if (buttonId == IDialogConstants.OK_ID) 
	    {
	    	this.m_filter.enabled = this.checkBoxEnabled.getSelection();
	    	this.m_filter.level_high = this.checkBox1.getSelection();
	    	this.m_filter.level_normal = this.checkBox2.getSelection();
	    	this.m_filter.level_suspicious = this.checkBox3.getSelection();
	    	this.m_filter.level_low = this.checkBox4.getSelection();
	    	this.m_filter.status_blocking = this.checkBox5.getSelection();
	    	this.m_filter.status_exclude_accepted = this.checkBox6.getSelection();
	    	
	    	// The radio buttons share one parent, so at most one branch runs. If none is selected,
	    	// resource keeps its previous value.
	    	if (this.rButtonAnyResource.getSelection())this.m_filter.resource = 0;
	    	if (this.rButtonActivityResource.getSelection())this.m_filter.resource = 1;
	    	if (this.rButtonCurrentResource.getSelection())this.m_filter.resource = 2;
	    }
	        
	    // The base class maps OK and Cancel to okPressed or cancelPressed, which close the dialog
	    // with the matching return code.
	    super.buttonPressed(buttonId);
	}

}
