/*
 * Builds the wizard page that lists the current project's BIDs as checkable entries, together with
 * two option boxes and a destination field. createControl builds the widgets and restores the last
 * saved options and destinations. It then checks the BIDs adapted from the workbench selection, or
 * every entry when the selection is empty. updatePageSelection derives completion and error text
 * from the wizard's BID-only flag, the project's BID files and the checked entries.
 * saveWidgetValues writes the destination history and both option states back to the dialog
 * settings.
 */
package com.branerix.ln.studio.intg.biexporter.wizard;

import com.branerix.ln.studio.intg.biexporter.BiExporterPlugin;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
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
 * One of the pages of the export wizard. The ExportBIDPage allows users to export BIDs.
 */
public class ExportBIDPage extends ExportPage {

    /*
     * Ui options.
     */
    protected Button				 mButtonExportAssociatedBIDS;

    /**
     * restoreWidgetValues passes true as the fallback for this box, against false for the
     * associated-BIDs box.
     */
    protected Button				 mButtonExportDataTypes;

    /*
     * Store widgets values
     */
    private static final String	 STORE_DESTINATION_NAMES_ID			  = "WizardExportBI.STORE_DESTINATION_NAMES_ID";	 //$NON-NLS-1$

    /**
     * Keys into the page's dialog settings: the destination key holds a string array of past
     * destinations, and the two option keys hold booleans.
     */
    private static final String	 STORE_EXPORT_ASSOCIATED_BIDS_ID  = "WizardExportBI.STORE_EXPORT_ASSOCIATED_BIDS_ID"; //$NON-NLS-1$

    private static final String	 STORE_EXPORT_DATATYPES_ID			  = "WizardExportBI.STORE_EXPORT_DATATYPES_ID";	 //$NON-NLS-1$

    /**
     * Instantiates a new export bi d page.
     * 
     * @param myWizard
     *          the my wizard
     * @param selection
     *          the selection
     */
    public ExportBIDPage(ExportBIWizard myWizard, IStructuredSelection selection) {
	super("ExportBIDPage", myWizard, selection);
	setTitle(BiExporterPlugin.getString("BIDExport.pageTitle"));
	setDescription(BiExporterPlugin.getString("BIDExport.pageDescription"));
    }

    @Override
    public void createControl(Composite parent) {
	Composite composite = new Composite(parent, SWT.NONE);
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 1;
	composite.setLayout(gridLayout);

	Label label = new Label(composite, SWT.NONE);
	label.setText(BiExporterPlugin.getString("BIDExport.selectionText"));
	composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

	createListViewer(composite);

	createOptionsGroup(composite);

	createDestinationGroup(composite);

	// This writes into the option buttons and the destination field, so it comes after the groups
	// that build them.
	restoreWidgetValues();

	// If a BID is selected, check that one in the list
	if (!this.mSelection.isEmpty()) {
	    // Check BID selected in the ViewList
	    ArrayList<BusinessInterfaceDefinition> selectedBIDs = new ArrayList<BusinessInterfaceDefinition>();
	    // Each selected element is asked for a BusinessInterfaceDefinition adapter, and elements
	    // that are not IAdaptable or return null are skipped. For example, two BID nodes plus a
	    // folder give two checked entries, while a selection with no adaptable BIDs checks
	    // nothing, which updatePageSelection then reports.
	    Iterator<?> iter = this.mSelection.iterator();
	    while (iter.hasNext()) {
		Object element = iter.next();
		if (element instanceof IAdaptable) {
		    BusinessInterfaceDefinition bid = ((IAdaptable) element).getAdapter(BusinessInterfaceDefinition.class);
		    if (bid != null) {
			selectedBIDs.add(bid);
		    }
		}
	    }
	    this.mListViewer.setCheckedElements(selectedBIDs.toArray());
	} else {
	    // With nothing selected, every listed BID starts checked.
	    this.mListViewer.setAllChecked(true);
	}
	setControl(composite);
	// Sets the first completion state and error message from the checks just applied.
	updatePageSelection();
	BiExporterPlugin.getHelpSystem().setHelp(parent, "com.branerix.ln.studio.intg.help.com_ssaglobal_istudio_biexporter_exportpage");//$NON-NLS-1$
    }

    @Override
    protected void createOptionsGroup(Composite parent) {
	Group optionsGroup = new Group(parent, SWT.NONE);
	GridLayout layout = new GridLayout();
	layout.numColumns = 1;
	optionsGroup.setLayout(layout);
	optionsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	optionsGroup.setText(BiExporterPlugin.getString("BIDExport.options"));
	optionsGroup.setFont(parent.getFont());

	// Export associated BIDs option.
	this.mButtonExportAssociatedBIDS = new Button(optionsGroup, SWT.CHECK);
	this.mButtonExportAssociatedBIDS.setFont(optionsGroup.getFont());
	this.mButtonExportAssociatedBIDS.setText(BiExporterPlugin.getString("BIDExport.selectExportBID"));

	// Export dependent datatypes option.
	this.mButtonExportDataTypes = new Button(optionsGroup, SWT.CHECK);
	this.mButtonExportDataTypes.setFont(optionsGroup.getFont());
	this.mButtonExportDataTypes.setText(BiExporterPlugin.getString("BIDExport.selectExportDatatype"));

    }

    /**
     * Returns the state of the 'Export associated BIDs' checkbox
     *
     * @return boolean
     */
    protected boolean isExportAssociatedBIDs() {
	return this.mButtonExportAssociatedBIDS.getSelection();
    }

    /**
     * Returns the state of the 'Export dependent data types' checkbox
     * 
     * @return boolean
     */
    protected boolean isExportDatatypes() {
	return this.mButtonExportDataTypes.getSelection();
    }

    @Override
    protected Object getListViewerInput() {
	// The viewer's input is the BID model-type node of the current project.
	return ModelTypeNode.getNode(this.mCurrentProject, ModelType.BID);
    }

    /**
     * Updates the page completion state and error message.
     */
    @Override
    public void updatePageSelection() {
	// Completion comes only from the wizard's BID-only flag. True leaves the page incomplete;
	// false clears the error and marks the page complete, and the checks below may then set an
	// error.
	if (this.mWizard.getExportBIDonly()) {
	    setPageComplete(false);
	} else {
	    setErrorMessage(null);
	    setPageComplete(true);
	}
	// The checks run in order, so a project without BID files reports that even when nothing is
	// checked. The superclass update runs only when files exist and at least one entry is checked;
	// for example, 3 files and 0 checked shows noBIDsSelected.
	if (ModelType.BID.getFiles(this.mCurrentProject).length == 0) {
	    setErrorMessage(BiExporterPlugin.getString("BIDExport.projectDoesntContainBIDs"));
	} else if (this.mListViewer.getCheckedElements().length == 0) {
	    setErrorMessage(BiExporterPlugin.getString("BIDExport.noBIDsSelected"));
	} else {
	    super.updatePageSelection();
	}
    }

    @Override
    protected void saveWidgetValues() {
	// Persist values.
	IDialogSettings settings = getDialogSettings();
	if (settings != null) {
	    String[] sourceNames = settings.getArray(STORE_DESTINATION_NAMES_ID);
	    if (sourceNames == null) {
		// An empty array replaces a missing history, so addToHistory gets a non-null array.
		sourceNames = new String[0];
	    }
	    // The current destination is merged into the stored list, which is written back under the
	    // same key.
	    sourceNames = addToHistory(sourceNames, getDestinationValue());
	    settings.put(STORE_DESTINATION_NAMES_ID, sourceNames);
	    settings.put(STORE_EXPORT_ASSOCIATED_BIDS_ID, this.mButtonExportAssociatedBIDS.getSelection());
	    settings.put(STORE_EXPORT_DATATYPES_ID, this.mButtonExportDataTypes.getSelection());
	}
    }

    @Override
    protected void restoreWidgetValues() {
	// Populating last used settings.
	IDialogSettings settings = getDialogSettings();
	if (settings != null) {
	    String[] sourceNames = settings.getArray(STORE_DESTINATION_NAMES_ID);
	    if (sourceNames != null) {
		for (int i = 0; i < sourceNames.length; i++) {
		    // Each stored destination is added to the field's list in stored order.
		    this.mDestinationNameField.add(sourceNames[i]);
		}
	    }

	    this.mButtonExportAssociatedBIDS.setSelection(getSetting(settings, STORE_EXPORT_ASSOCIATED_BIDS_ID, false));
	    // False and true are passed as the fallback values for the associated-BIDs and data-types
	    // boxes.
	    this.mButtonExportDataTypes.setSelection(getSetting(settings, STORE_EXPORT_DATATYPES_ID, true));
	}
    }
}
