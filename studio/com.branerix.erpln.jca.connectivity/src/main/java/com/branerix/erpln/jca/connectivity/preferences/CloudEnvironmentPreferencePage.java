/*
 * Shows the Cloud Environments held by the preference manager in a two-column tree with Add,
 * Delete and Edit buttons. init takes the manager singleton and a private copy of its list, and
 * createContents builds the group, tree and buttons before filling the tree from that copy. Each
 * confirmed dialog changes the copy, passes it to manager.setPropertiesList, recopies the list
 * from the manager, rebuilds the tree and reselects a row by environment name. selectedEnvironment
 * is shared by the tree listeners, the buttons and the dialogs, and enableButtons turns Edit and
 * Delete on or off from it.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page in which connection point Cloud Environments can be managed.
 */
public class CloudEnvironmentPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{
	private static final String	PAGE_DESC			 = "Configure the Cloud Environments used for JCA Connection Points with \"HTTP-OAuth2\" activation";

	private static final String	BUTTON_ADD				= "&Add";
	private static final String	BUTTON_DELETE			= "&Delete";
	private static final String	BUTTON_EDIT				= "&Edit";

	private static final String	COLUMN_NAME				= "Environment Name";
	private static final String	COLUMN_URL				= "Gateway URL";

	private static final String DELETE_QUESTION_TITLE	= "Confirm deletion";
	private static final String DELETE_QUESTION_MESSAGE	= "Are you sure you want to delete Cloud Environment '%s'?";

	private CloudEnvironmentPreferenceManager manager;

	private List<CloudEnvironmentProperties> cloudPropertiesList;
	private CloudEnvironmentProperties selectedEnvironment;

	private Tree table;
	private Button buttonAdd;
	private Button buttonEdit;
	private Button buttonDelete;

	public CloudEnvironmentPreferencePage()
	{
		super();
		setDescription( PAGE_DESC );
		// No Restore Defaults or Apply buttons are needed, because each confirmed add, edit or
		// delete already calls manager.setPropertiesList.
		noDefaultAndApplyButton();
	}

	@Override
	public void init( IWorkbench workbench )
	{
		manager = CloudEnvironmentPreferenceManager.getInstance();
		// Must run before createContents, since reloadTableData iterates cloudPropertiesList and
		// would fail on null.
		copyListFromManager();
	}

	private void copyListFromManager()
	{
		// The ArrayList copy lets adds and removes happen on the page's own list, but its elements
		// are the same objects the manager returned, not copies.
		cloudPropertiesList = new ArrayList<>( manager.getPropertiesList() );
	}

	@Override
	protected Control createContents( Composite parent )
	{
		final Composite composite = new Composite( parent, SWT.NONE );

		GridLayoutFactory.swtDefaults().applyTo( composite );
		GridDataFactory.fillDefaults().grab( true, true ).applyTo( composite );

		addEnvironmentsGroup( composite );

		return composite;
	}

	private void addEnvironmentsGroup( Composite parent )
	{
		final Group group = new Group( parent, SWT.NONE );
		GridLayoutFactory.swtDefaults().numColumns( 2 ).applyTo( group );
		GridDataFactory.fillDefaults().grab( true, true ).applyTo( group );

		addTable( group );
		addButtons( group );
	}

	private void addTable( Composite parent )
	{
		table = new Tree( parent, SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL );

		// Spanning four rows keeps the tree in the first column beside the buttons, which stack
		// one per row in the second column.
		GridDataFactory.fillDefaults()
			.grab( true, true )
			.span( 1, 4 )
			.applyTo( table );

		table.setHeaderVisible( true );
		table.setLinesVisible( true );

		addTableColumn( table, SWT.LEFT, 0, COLUMN_NAME, 200 );
		addTableColumn( table, SWT.LEFT, 1, COLUMN_URL, 300 );

		table.addSelectionListener( new SelectionAdapter() {

			@Override
			public void widgetSelected( SelectionEvent e )
			{
				try
				{
					// Item data is the properties object set in reloadTableData; if this lookup
					// throws, the previous selectedEnvironment is kept.
					selectedEnvironment =
						(CloudEnvironmentProperties) ((TreeItem) e.item ).getData();
				}
				catch( Exception ex )
				{
				}

				enableButtons();
			}
		} );

		table.addMouseListener( new MouseAdapter()
		{

			@Override
			public void mouseDoubleClick( MouseEvent e )
			{
				// Double-click edits the current selection; startEditDialog returns at once when
				// nothing is selected.
				startEditDialog();
			}
		} );

		reloadTableData();
	}

	private void addTableColumn( Tree tree, int alignment, int columnIndex, String columnName,
		int width )
	{
		final TreeColumn column = new TreeColumn( tree, alignment, columnIndex );
		column.setText( columnName );
		column.setWidth( width );
	}

	private void reloadTableData()
	{
		// Rebuilding the tree clears its selection, so every caller that changes the list follows
		// this with selectEnvironment.
		table.removeAll();

		for( CloudEnvironmentProperties props : cloudPropertiesList )
		{
			final TreeItem item = new TreeItem( table, SWT.NONE );
			// Storing the object on the item lets the selection listener and selectEnvironment map
			// a row back to its list entry.
			item.setData( props );

			item.setText( new String[] { props.getEnvironmentName(), props.getGatewayURL() } );
		}
	}

	private void addButtons( Composite parent )
	{
		buttonAdd = new Button( parent, SWT.PUSH );
		buttonAdd.setText( BUTTON_ADD );
		GridDataFactory.fillDefaults().applyTo( buttonAdd );

		buttonDelete = new Button( parent, SWT.PUSH );
		buttonDelete.setText( BUTTON_DELETE );
		// Delete and Edit stay disabled until a row is selected, so confirmDelete and the Edit
		// button can rely on a non-null selectedEnvironment.
		buttonDelete.setEnabled( false );
		GridDataFactory.fillDefaults().applyTo( buttonDelete );

		buttonEdit = new Button( parent, SWT.PUSH );
		buttonEdit.setText( BUTTON_EDIT );
		buttonEdit.setEnabled( false );
		GridDataFactory.fillDefaults().applyTo( buttonEdit );

		buttonAdd.addSelectionListener( new SelectionAdapter() {

			@Override
			public void widgetSelected( SelectionEvent e )
			{
				startAddDialog();
			}
		} );
		buttonDelete.addSelectionListener( new SelectionAdapter() {

			@Override
			public void widgetSelected( SelectionEvent e )
			{
				confirmDelete();
			}
		} );
		buttonEdit.addSelectionListener( new SelectionAdapter() {

			@Override
			public void widgetSelected( SelectionEvent e )
			{
				startEditDialog();
			}
		} );
	}

	protected void enableButtons()
	{
		// Guards calls made before addButtons has run or after the page is disposed; only
		// buttonEdit is checked because both buttons are created together.
		if( buttonEdit != null && !buttonEdit.isDisposed() )
		{
			buttonEdit.setEnabled( selectedEnvironment != null );
			buttonDelete.setEnabled( selectedEnvironment != null );
		}
	}

	protected void startAddDialog()
	{
		final CloudEnvironmentWizard wizard = new CloudEnvironmentWizard( null, true );
		final WizardDialog dialog = new WizardDialog( getShell(), wizard );

		if( dialog.open() == Window.OK )
		{
			final CloudEnvironmentProperties addedProperties = wizard.getProperties();
			cloudPropertiesList.add( addedProperties );
			manager.setPropertiesList( cloudPropertiesList );

			copyListFromManager();
			reloadTableData();
			// If two environments share a name, the first matching row is selected, e.g. adding a
			// second "Test" highlights the older "Test".
			selectEnvironment( addedProperties.getEnvironmentName() );
		}
	}

	protected void confirmDelete()
	{
		final String message =
			String.format( DELETE_QUESTION_MESSAGE, selectedEnvironment.getEnvironmentName() );

		if( MessageDialog.openQuestion( getShell(), DELETE_QUESTION_TITLE, message ) )
		{
			// CloudEnvironmentProperties does not override equals, so this removes the exact
			// object stored on the selected tree item.
			cloudPropertiesList.remove( selectedEnvironment );
			manager.setPropertiesList( cloudPropertiesList );

			copyListFromManager();
			reloadTableData();
			// Passing null clears the selection and disables Edit and Delete.
			selectEnvironment( null );
		}
	}

	protected void startEditDialog()
	{
		// Nothing to edit when no environment is selected
		if( selectedEnvironment == null )
		{
			return;
		}

		// Copy the selected properties for editing
		CloudEnvironmentProperties environment = new CloudEnvironmentProperties();
		// The wizard works on a copy, so cancelling leaves the selected entry unchanged.
		environment.copyPropertiesFrom( selectedEnvironment );

		// Edit the copy
		final CloudEnvironmentWizard wizard = new CloudEnvironmentWizard( environment, false );
		final WizardDialog dialog = new WizardDialog( getShell(), wizard );

		if( dialog.open() == Window.OK )
		{
			// Apply value changes to the selected properties
			selectedEnvironment.copyPropertiesFrom( environment );
			// The entry was changed in place, so the list itself is passed unchanged to the
			// manager.
			manager.setPropertiesList( cloudPropertiesList );

			copyListFromManager();
			reloadTableData();
			// Uses the possibly renamed name, and replaces selectedEnvironment with the matching
			// object from the freshly copied list.
			selectEnvironment( selectedEnvironment.getEnvironmentName() );
		}
	}

	private void selectEnvironment( String environmentName )
	{
		// Reset first, so a name with no match leaves no row selected and Edit and Delete
		// disabled.
		selectedEnvironment = null;
		table.deselectAll();

		if( environmentName != null )
		{
			for( TreeItem item : table.getItems() )
			{
				final Object data = item.getData();

				if( data instanceof CloudEnvironmentProperties &&
					 ((CloudEnvironmentProperties)data ).getEnvironmentName().equals( environmentName ) )
				{
					table.select( item );
					selectedEnvironment = (CloudEnvironmentProperties) data;
					break;
				}
			}
		}

		enableButtons();
	}
}
