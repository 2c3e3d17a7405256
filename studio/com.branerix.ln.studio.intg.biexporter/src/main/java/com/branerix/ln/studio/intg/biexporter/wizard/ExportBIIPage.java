/*
 * Builds the export wizard page where the user checks which business interface implementations of
 * the current project to export, sets five extra export options and picks a destination.
 * createControl builds the list viewer, options group and destination group first, then fills them
 * from saved dialog settings and checks the Project Explorer selection, and finally runs
 * updatePageSelection to set the initial completion state and error message. saveWidgetValues and
 * restoreWidgetValues share the settings keys declared below. The is* accessors expose the live
 * check box states to the rest of the wizard.
 */
package com.branerix.ln.studio.intg.biexporter.wizard;

import com.branerix.ln.studio.intg.biexporter.BiExporterPlugin;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Represents the page that provides BII selection for export.
 * 
 */
@SuppressWarnings("restriction")
public class ExportBIIPage extends ExportPage {

	/**
	 * The five option check boxes are created only in createOptionsGroup, so they stay null until
	 * createControl has run; the is* accessors and both settings methods rely on that call having
	 * happened.
	 */
	protected Button mButtonExportApplications;

	protected Button mButtonExportBIDs;

	protected Button mButtonExportDataTypes;

	protected Button mButtonExportTables;
	
	protected Button mButtonExportModules;

	/**
	 * Keys under which saveWidgetValues writes and restoreWidgetValues reads the destination
	 * history and the five option states; renaming a key makes earlier saved values unreachable.
	 */
	private final static String STORE_DESTINATION_NAMES_ID = "BIIExport.STORE_DESTINATION_NAMES_ID"; //$NON-NLS-1$

	private final static String STORE_EXPORT_BIDS_ID = "BIIExport.STORE_EXPORT_BIDS_ID"; //$NON-NLS-1$

	private final static String STORE_EXPORT_APPLICATIONS_ID = "BIIExport.STORE_EXPORT_APPLICATIONS_ID"; //$NON-NLS-1$

	private final static String STORE_EXPORT_DATATYPES_ID = "BIIExport.STORE_EXPORT_DATATYPES_ID"; //$NON-NLS-1$

	private final static String STORE_EXPORT_TABLES_ID = "BIIExport.STORE_EXPORT_TABLES_ID"; //$NON-NLS-1$
	
	private final static String STORE_EXPORT_MODULES_ID = "BIIExport.STORE_EXPORT_MODULES_ID"; //$NON-NLS-1$

	/**
	 * Creates a page
	 * 
	 */
	public ExportBIIPage( ExportBIWizard aWizard, IStructuredSelection aSelection )
	{
		super( "ExportBIIPage", aWizard, aSelection ); //$NON-NLS-1$ //$NON-NLS-2$
		setTitle( BiExporterPlugin.getString( "BIIExport.pageTitle" ) ); //$NON-NLS-1$
		setDescription( BiExporterPlugin.getString( "BIIExport.pageDescription" ) ); //$NON-NLS-1$
	}

    @Override
	public void createControl(Composite aWizardPanel) {        
        // A one-column grid stacks the description, list, options and destination vertically in
        // the order they are created below.
        Composite selectionGroupComposite = new Composite( aWizardPanel, SWT.NONE );
        GridLayout grid = new GridLayout();
        grid.numColumns = 1;
        selectionGroupComposite.setLayout( grid );
        
        Label desc = new Label(selectionGroupComposite, SWT.NONE);
		desc.setText( BiExporterPlugin.getString( "BIIExport.selectionText" )); //$NON-NLS-1$
		selectionGroupComposite.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL ) );

        // listViewerGroup is a list with BIIs to select
        createListViewer( selectionGroupComposite );

        // optionsGroup is a list of things you can export which are not BIIs.
        createOptionsGroup( selectionGroupComposite );

        // destinationGroup is a combo box where you choose the file location.
        createDestinationGroup( selectionGroupComposite );
        
        // Restore the previously stored settings of the page.
        restoreWidgetValues();

        // Make sure the selection in the Project Explorer is selected in the Wizard dialog
        if( !mSelection.isEmpty() )
        {
        	// Collects every selected element that adapts to a BII. Elements that are not
        	// IAdaptable, or whose adapter returns null, are skipped: selecting a folder and one
        	// BII checks only that BII. If nothing adapts, the array is empty, no element is
        	// checked and updatePageSelection reports that no BII is selected.
        	ArrayList<BusinessInterfaceImplementation> selectedBIIs = new ArrayList<BusinessInterfaceImplementation>();
        	Iterator<?> iter = mSelection.iterator();
        	while( iter.hasNext() )
        	{
        		Object element = iter.next();
        		if( element instanceof IAdaptable )
        		{
        			BusinessInterfaceImplementation bii = ( (IAdaptable) element ).getAdapter( BusinessInterfaceImplementation.class );
        			if( bii != null )
        			{
        				selectedBIIs.add( bii );
        			}
        		}
        	}
        	
        	// mListViewer exists only after createListViewer above, so this must stay after that
        	// call.
        	mListViewer.setCheckedElements( selectedBIIs.toArray() );
        }
        else
        {
        	// With an empty explorer selection every BII in the list starts checked.
        	mListViewer.setAllChecked( true );
        }

        setControl( selectionGroupComposite );
        
        // Computes the initial completion state and message from the check states just applied,
        // before the user changes anything.
        updatePageSelection();
        
        // Give the user some help on how to use this Wizard page
        BiExporterPlugin.getHelpSystem().setHelp( aWizardPanel,
                "com.branerix.ln.studio.intg.help.com_ssaglobal_istudio_biexporter_exportpage" ); //$NON-NLS-1$
    }

	@Override
	protected void createOptionsGroup( Composite aComposite )
    {    
        // Build the options group
        Group optionsGroup = new Group( aComposite, SWT.NONE );
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        optionsGroup.setLayout( layout );
        optionsGroup.setLayoutData( new GridData( GridData.FILL_HORIZONTAL) );
        optionsGroup.setText( BiExporterPlugin.getString( "BIIExport.options" )); //$NON-NLS-1$
        optionsGroup.setFont( aComposite.getFont() );

        // The check boxes appear in the group in the order they are created here.
        mButtonExportApplications = new Button( optionsGroup, SWT.CHECK );
        mButtonExportApplications.setFont(optionsGroup.getFont());
        mButtonExportApplications.setText( BiExporterPlugin.getString( "BIIExport.selectExportApplication" )); //$NON-NLS-1$
        
        mButtonExportBIDs = new Button( optionsGroup, SWT.CHECK );
        mButtonExportBIDs.setFont(optionsGroup.getFont());
        mButtonExportBIDs.setText( BiExporterPlugin.getString( "BIIExport.selectExportBID" )); //$NON-NLS-1$
        
        mButtonExportDataTypes = new Button( optionsGroup, SWT.CHECK );
        mButtonExportDataTypes.setFont( optionsGroup.getFont() );
        mButtonExportDataTypes.setText( BiExporterPlugin.getString( "BIIExport.selectExportDatatype" )); //$NON-NLS-1$
        
        mButtonExportTables = new Button( optionsGroup, SWT.CHECK );
        mButtonExportTables.setFont( optionsGroup.getFont() );
        mButtonExportTables.setText( BiExporterPlugin.getString( "BIIExport.selectExportTable" )); //$NON-NLS-1$
        
        mButtonExportModules = new Button( optionsGroup, SWT.CHECK );
        mButtonExportModules.setFont( optionsGroup.getFont() );
        mButtonExportModules.setText( BiExporterPlugin.getString( "BIIExport.selectExportModule" )); //$NON-NLS-1$
    }
	
	/**
	 * Each accessor reads the current check box state at call time, so it reflects the user's
	 * latest choice rather than a stored value.
	 */
	protected boolean isExportBIDs()
	{
		return mButtonExportBIDs.getSelection();
	}

	protected boolean isExportApplications()
	{
		return mButtonExportApplications.getSelection();
	}

	protected boolean isExportDatatypes()
	{
		return mButtonExportDataTypes.getSelection();
	}

	protected boolean isExportTables()
	{
		return mButtonExportTables.getSelection();
	}
	
	protected boolean isExportModules()
	{
		return mButtonExportModules.getSelection();
	}

	/**
     * Overridden from ExportPage base class.
     */
	@Override
	protected Object getListViewerInput()
	{
		// The viewer input is the BII node of mCurrentProject; when that node yields no elements,
		// updatePageSelection finds no first element and shows the no-BIIs message.
		return ModelTypeNode.getNode( mCurrentProject, ModelType.BII );
	}
	
    /**
     * Updates the completion state and error message of the page.
     */
	@SuppressWarnings("restriction")
	@Override
    public void updatePageSelection()
    {        
        // Only a BID-only export lets the page be complete without further checks.
        if( !mWizard.getExportBIDonly() )
        {
        	// Outside BID-only mode the page starts incomplete, and only the superclass check in
        	// the last branch below can change that.
        	setPageComplete( false );
        }
        else
        {
        	// In BID-only mode the page is marked complete before the checks below, and those
        	// checks can still set an error message without clearing completion; for example, with
        	// no BII checked the page stays complete while showing the noBIIsSelected message.
        	setErrorMessage( null );
        	setPageComplete( true );
        }
        
        // A null first element means the viewer has no elements at all for this project.
        Object lRoot = mListViewer.getElementAt( 0 );
        if( lRoot == null )
        {
        	setErrorMessage( BiExporterPlugin.getString( "BIIExport.projectDoesntContainBIIs" ) ); //$NON-NLS-1$
        }
        else if( mListViewer.getCheckedElements().length == 0 )
        {
        	setErrorMessage( BiExporterPlugin.getString( "BIIExport.noBIIsSelected" ) ); //$NON-NLS-1$
        }
        else
        {
        	// Only when BIIs exist and at least one is checked does the remaining validation fall
        	// to ExportPage.
        	super.updatePageSelection();
        }
    }
    
    /**
     * Stores the destination history and the export options in the dialog settings.
     */
    @Override
	protected void saveWidgetValues() 
	{
    	// Save the widget settings to the wizard dialog settings
        IDialogSettings settings = getDialogSettings();
        if( settings != null) 
		{
            // On first use no history has been stored, so null is replaced by an empty array
            // before it is passed to addToHistory.
            String[] directoryNames = settings.getArray( STORE_DESTINATION_NAMES_ID );
            if (directoryNames == null) 
			{
            	directoryNames = new String[0];
			}
            
            // The stored history and the current destination go to addToHistory, and its result
            // replaces the stored array.
            directoryNames = addToHistory(directoryNames, getDestinationValue());
            settings.put(STORE_DESTINATION_NAMES_ID, directoryNames);
            // The five option states are stored as booleans so restoreWidgetValues can read them
            // back through getSetting with the same keys.
            settings.put(STORE_EXPORT_BIDS_ID, mButtonExportBIDs.getSelection());
            settings.put(STORE_EXPORT_APPLICATIONS_ID, mButtonExportApplications.getSelection());
            settings.put(STORE_EXPORT_DATATYPES_ID, mButtonExportDataTypes.getSelection());
            settings.put(STORE_EXPORT_TABLES_ID, mButtonExportTables.getSelection());
            settings.put(STORE_EXPORT_MODULES_ID, mButtonExportModules.getSelection());
        }
    }

    /**
     * Restores the destination history and the export options from the dialog settings.
     */
    @Override
	protected void restoreWidgetValues() 
	{
    	// Restore the widget settings of the wizard
        IDialogSettings settings = getDialogSettings();
        if (settings != null) 
		{
			String[] directoryNames = settings.getArray(STORE_DESTINATION_NAMES_ID);
			if( directoryNames != null )
			{
				// Stored destinations are added to the destination field in their saved order;
				// this needs mDestinationNameField, which createDestinationGroup builds before
				// createControl calls this method.
				for( int nameIndex = 0; nameIndex < directoryNames.length; ++nameIndex )
				{
					mDestinationNameField.add( directoryNames[nameIndex] );
				}
        	}

			// Each option passes true as the fallback to getSetting, and the result sets the box
			// that createOptionsGroup created before this method runs.
			mButtonExportBIDs.setSelection(getSetting(settings, STORE_EXPORT_BIDS_ID, true));
			mButtonExportApplications.setSelection(getSetting(settings, STORE_EXPORT_APPLICATIONS_ID, true));
			mButtonExportDataTypes.setSelection(getSetting(settings, STORE_EXPORT_DATATYPES_ID, true));
			mButtonExportTables.setSelection(getSetting(settings, STORE_EXPORT_TABLES_ID, true));
			mButtonExportModules.setSelection(getSetting(settings, STORE_EXPORT_MODULES_ID, true));
        }
	}
}
