/*
 * Presents a modal dialog that edits a ProjectServerFilter in place. createDialogArea builds a
 * project group and an activity group of check boxes plus a text field, each set from the filter's
 * fields. buttonPressed copies the widget states back into the filter only when OK is pressed, so
 * Cancel leaves it unchanged. Two extra buttons check or uncheck every box without closing the
 * dialog.
 */
package com.branerix.ln.studio.common.ui.ps.views;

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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class ProjectServerFilterDialog extends Dialog
{
  /**
   * Ids 2 and 3 stay clear of the OK and Cancel ids that JFace uses, so buttonPressed can tell
   * them apart.
   */
  private static final int SELECT_ALL_BUTTON = 2;
  private static final int DESELECT_ALL_BUTTON = 3;
  private static final String SELECT_ALL_LABEL = "Select &All";
  private static final String DESELECT_ALL_LABEL = "&Deselect All";

  /**
   * Set in createDialogArea and used as the parent of both groups, so addProjectGroup and
   * addActivityGroup must run after it is assigned.
   */
  private Composite composite;
	/**
	 * Edited in place on OK rather than copied, so every holder of this filter object sees the new
	 * values.
	 */
	private ProjectServerFilter m_filter;
	
	private Button btnProjectStatusCreated;
	private Button btnProjectStatusActive;
	private Button btnProjectStatusClosed;
	private Button btnProjectStatusFinalized;
	private Button btnProjectStatusCancelled;

	private Button btnActivityStatusCreated;
	private Button btnActivityStatusCancelled;
	private Button btnActivityStatusOpened;
	private Button btnActivityStatusClosed;
	private Button btnActivityStatusFinalized;
	
  private Button chkEmptyProjects;
  private Button chkActivitiesAllUsers;
  
  private Button chkNameContains;
  private Text txtName;
  
	public ProjectServerFilterDialog(Shell parentShell, ProjectServerFilter filter)
	{
		super(parentShell);
		m_filter = filter;
	}

	protected void configureShell(Shell shell)
	{
		shell.setText("Project Server View Filter");
		super.configureShell(shell);
	}

	protected Control createDialogArea(Composite parent)
	{
	  composite = (Composite) super.createDialogArea(parent);
	  
	  // A single column stacks the project group above the activity group.
	  GridLayout compositeLayout = new GridLayout();
	  compositeLayout.numColumns = 1;
	  compositeLayout.makeColumnsEqualWidth = false;
	  
	  composite.setLayout( compositeLayout );
	  
		addProjectGroup();
		
		addActivityGroup();
		
		// The help context is attached to the parent only when one is given.
		if (parent != null)
    {
      IWorkbench wb = PlatformUI.getWorkbench();
      IWorkbenchHelpSystem hs = wb.getHelpSystem();
      hs.setHelp(parent, "com.branerix.ln.studio.common.core.ProjectFilterDialog");
    }

		return composite;
	}

	protected void createButtonsForButtonBar(Composite parent)
	{
		// Select All and Deselect All are created before the standard OK and Cancel buttons, so
		// they come before them in the bar.
		createButton( parent,
									SELECT_ALL_BUTTON,
									SELECT_ALL_LABEL,
									true );
		
		createButton( parent,
									DESELECT_ALL_BUTTON,
									DESELECT_ALL_LABEL,
									false );
		
		super.createButtonsForButtonBar(parent);
	}

	protected void buttonPressed(int buttonId)
	{
	  // Widget values are copied only on OK; the widgets still exist here because the dialog
	  // closes only afterwards, in the superclass call.
	  if( buttonId == IDialogConstants.OK_ID )
		{
			m_filter.project_status_created = btnProjectStatusCreated.getSelection();
			m_filter.project_status_active = btnProjectStatusActive.getSelection();
			m_filter.project_status_closed = btnProjectStatusClosed.getSelection();
			m_filter.project_status_finalized = btnProjectStatusFinalized.getSelection();
			m_filter.project_status_cancelled = btnProjectStatusCancelled.getSelection();
			
			m_filter.activity_status_created = btnActivityStatusCreated.getSelection();
			m_filter.activity_status_cancelled = btnActivityStatusCancelled.getSelection();
			m_filter.activity_status_opened = btnActivityStatusOpened.getSelection();
			m_filter.activity_status_closed = btnActivityStatusClosed.getSelection();
			m_filter.activity_status_finalized = btnActivityStatusFinalized.getSelection();

			m_filter.show_empty_projects = chkEmptyProjects.getSelection();
					
			m_filter.show_activities_all_users = chkActivitiesAllUsers.getSelection();
			
			// The name text is kept only while its checkbox is on; otherwise an empty string
			// clears the name filter even if text remains in the field.
			if( chkNameContains.getSelection() )
			  m_filter.activityNameFilter = txtName.getText();
			else
			  m_filter.activityNameFilter = "";
		}
		else if( buttonId == SELECT_ALL_BUTTON )
		{
		  selectAllFields( true );
		}
		else if( buttonId == DESELECT_ALL_BUTTON )
		{
		  selectAllFields( false );
		}
	  // It is important to call the parent class so the dialog box handles...i.e., ok, cancel
	  super.buttonPressed( buttonId );
	}

  /**
   * Sets every checkbox, including the name checkbox, to the same state and enables the name field
   * to match, leaving its text unchanged. For example, Select All then OK with an empty name field
   * stores an empty name, so the name checkbox appears unchecked the next time the dialog opens.
   */
  private void selectAllFields( boolean select ) {
    btnProjectStatusCreated.setSelection( select );
    btnProjectStatusActive.setSelection( select );
    btnProjectStatusClosed.setSelection( select );
    btnProjectStatusFinalized.setSelection( select );
    btnProjectStatusCancelled.setSelection( select );
    
    btnActivityStatusCreated.setSelection( select );
    btnActivityStatusCancelled.setSelection( select );
    btnActivityStatusOpened.setSelection( select );
    btnActivityStatusClosed.setSelection( select );
    btnActivityStatusFinalized.setSelection( select );

    chkEmptyProjects.setSelection( select );
    
    chkActivitiesAllUsers.setSelection( select );
    
    chkNameContains.setSelection( select );
    txtName.setEnabled( chkNameContains.getSelection() );
  }

	/**
	 * Uses a two-column grid: the heading label and Created fill the first row, and each empty
	 * Label fills the first column so that the next status checkbox lands in the second column
	 * under Created.
	 */
	private void addProjectGroup() {
    Group projectFilters = new Group(composite, SWT.NONE);
    projectFilters.setText("Project"); //$NON-NLS-1$
    GridLayout layout = new GridLayout(2, false);
    projectFilters.setLayout(layout);
    GridData gd = new GridData(GridData.FILL_BOTH);
    projectFilters.setLayoutData(gd);
   
    Label label1 = new Label( projectFilters, SWT.NONE );
    GridData labelGridData1 = new GridData();
    // Width hint for the heading column; the activity group uses the same 130.
    labelGridData1.widthHint = 130;
    label1.setLayoutData( labelGridData1 );
    label1.setText( "Show Projects with status:" );

    btnProjectStatusCreated = new Button(projectFilters, SWT.CHECK);
    btnProjectStatusCreated.setSelection(m_filter.project_status_created);
    btnProjectStatusCreated.setText("Created");
    
    // New line of fields-->status
    new Label(projectFilters, SWT.NONE);
    btnProjectStatusActive = new Button(projectFilters, SWT.CHECK);
    btnProjectStatusActive.setSelection(m_filter.project_status_active);
    btnProjectStatusActive.setText("Active");

    new Label(projectFilters, SWT.NONE);
    btnProjectStatusClosed = new Button(projectFilters, SWT.CHECK);
    btnProjectStatusClosed.setSelection(m_filter.project_status_closed);
    btnProjectStatusClosed.setText("Closed");

    new Label(projectFilters, SWT.NONE);
    btnProjectStatusFinalized = new Button(projectFilters, SWT.CHECK);
    btnProjectStatusFinalized.setSelection(m_filter.project_status_finalized);
    btnProjectStatusFinalized.setText("Finalized");

    new Label(projectFilters, SWT.NONE);
    btnProjectStatusCancelled = new Button(projectFilters, SWT.CHECK);
    btnProjectStatusCancelled.setSelection(m_filter.project_status_cancelled);
    btnProjectStatusCancelled.setText("Cancelled");

    // After Cancelled the row is full, so this checkbox starts a new row in the first column and
    // the trailing empty Label fills the second.
    chkEmptyProjects = new Button(projectFilters, SWT.CHECK);
    chkEmptyProjects.setSelection(m_filter.show_empty_projects);
    chkEmptyProjects.setText("Show empty projects");

    new Label(projectFilters, SWT.NONE);
	}

	/**
	 * Follows the same two-column pattern as the project group, showing Created, Opened, Closed,
	 * Finalized and Cancelled in that order.
	 */
	private void addActivityGroup() {

    Group activityFilters = new Group(composite, SWT.NONE);
    activityFilters.setText("Activity"); //$NON-NLS-1$
    GridLayout layout4 = new GridLayout(2, false);
    activityFilters.setLayout(layout4);
    GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
    activityFilters.setLayoutData(gd);
    
    Label label1 = new Label( activityFilters, SWT.NONE );
    GridData labelGridData1 = new GridData();
    labelGridData1.widthHint = 130;
    label1.setLayoutData( labelGridData1 );
    label1.setText( "Show Activities with status:" );

    btnActivityStatusCreated = new Button(activityFilters, SWT.CHECK);
    btnActivityStatusCreated.setSelection(m_filter.activity_status_created);
    btnActivityStatusCreated.setText("Created");
    // New line of fields-->status
    new Label(activityFilters, SWT.NONE);
    btnActivityStatusOpened = new Button(activityFilters, SWT.CHECK);
    btnActivityStatusOpened.setSelection(m_filter.activity_status_opened);
    btnActivityStatusOpened.setText("Opened");

    new Label(activityFilters, SWT.NONE);
    btnActivityStatusClosed = new Button(activityFilters, SWT.CHECK);
    btnActivityStatusClosed.setSelection(m_filter.activity_status_closed);
    btnActivityStatusClosed.setText("Closed");
    
    new Label(activityFilters, SWT.NONE);
    btnActivityStatusFinalized = new Button(activityFilters, SWT.CHECK);
    btnActivityStatusFinalized.setSelection(m_filter.activity_status_finalized);
    btnActivityStatusFinalized.setText("Finalized");

    new Label(activityFilters, SWT.NONE);
    btnActivityStatusCancelled = new Button(activityFilters, SWT.CHECK);
    btnActivityStatusCancelled.setSelection(m_filter.activity_status_cancelled);
    btnActivityStatusCancelled.setText("Cancelled");
    
    // Opens a new row; the empty Label below fills its second column, so the name checkbox and the
    // text field share the last row.
    chkActivitiesAllUsers = new Button(activityFilters, SWT.CHECK);
    chkActivitiesAllUsers.setSelection(m_filter.show_activities_all_users);
    chkActivitiesAllUsers.setText("Show activities of all users");

    new Label(activityFilters, SWT.NONE);
    chkNameContains = new Button(activityFilters, SWT.CHECK);
    // Checked whenever the filter already holds a name text, so a saved name reappears with its
    // field enabled.
    chkNameContains.setSelection(!m_filter.activityNameFilter.isEmpty());
    chkNameContains.setText("Name starts with:");
    // Keeps the text field enabled only while the checkbox is checked.
    chkNameContains.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        txtName.setEnabled( chkNameContains.getSelection() );
      }
      @Override
      public void widgetDefaultSelected(SelectionEvent e) {
      }
    });
    
    txtName = new Text( activityFilters, SWT.BORDER | SWT.SINGLE );
    // Entry is capped at 20 characters.
    txtName.setTextLimit( 20 );
    txtName.setText( m_filter.activityNameFilter );
    // The enabled state starts from the checkbox set above; the listener keeps it in step
    // afterwards.
    txtName.setEnabled( chkNameContains.getSelection() );

    // cause these two fields to expand:
    GridData gd1 = new GridData( SWT.FILL, SWT.FILL, true, true );
    // Grabbing and filling in both directions lets the text field take the remaining width of its
    // cell.
    txtName.setLayoutData( gd1 );
	}
}
