package com.branerix.ln.studio.intg.biexporter.wizard;

import com.branerix.ln.studio.intg.biexporter.BiExporterPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * One of the pages of the export wizard. The ExportBIDorBIIPage lets users choose whether to export BIIs, BIDs or EModel objects.
 */
public class ExportBIDorBIIPage extends WizardPage implements IWizardPage, SelectionListener {

    private ExportBIWizard		  mWizard;

    private IStructuredSelection	mSelection;

    /*
     * Ui options.
     */
    protected Button							mButtonExportBIDs;

    protected Button							mButtonExportBIIs;

    protected Button							mButtonExportEModelObjects;

    /**
     * text field sizing constant
     */
    protected static final int		SIZING_TEXT_FIELD_WIDTH = 250;

    /*
     * Store widgets values
     */
    protected static final int		COMBO_HISTORY_LENGTH		= 5;

    /**
     * Keys share the "WizardExportBI." prefix; renaming one makes values saved under the old key
     * unreadable.
     */
    private static final String		STORE_EXPORT_BIDS_ID		= "WizardExportBI.STORE_EXPORT_BIDS_ID";					 //$NON-NLS-1$

    private static final String		STORE_EXPORT_BIIS_ID		= "WizardExportBI.STORE_EXPORT_BIIS_ID";					 //$NON-NLS-1$

    private static final String		STORE_EXPORT_OBJECTS_ID	= "WizardExportBI.STORE_EXPORT_OBJECTS_ID";					 //$NON-NLS-1$

    /**
     * Instantiates a new export bi d or b i i page.
     * 
     * @param myWizard
     *          the my wizard
     * @param selection
     *          the selection
     */
    public ExportBIDorBIIPage(ExportBIWizard myWizard, IStructuredSelection selection) {
	super("ExportBIDorBIIPage");
	setTitle(BiExporterPlugin.getString("BIDorBIIExport.pageTitle"));
	setDescription(BiExporterPlugin.getString("BIDorBIIExport.pageDescription"));
	this.mWizard = myWizard;
	this.mSelection = selection;

	IProject currentProject = null;
	// For an empty selection getFirstElement returns null, which fails instanceof and falls
	// through to findProject.
	if (this.mSelection.getFirstElement() instanceof IResource) {
	    currentProject = ((IResource) this.mSelection.getFirstElement()).getProject();
	}

	if (currentProject == null) {
	    currentProject = UICoreUtil.findProject(null);
	}

	// Without a project the page stays incomplete, so the wizard cannot move past it.
	if (currentProject == null) {
	    setErrorMessage(BiExporterPlugin.getString("BIDorBIIExport.noProjectSelected"));
	    setPageComplete(false);
	} else {
	    setPageComplete(true);
	}
    }

    public void createControl(Composite parent) {
	Composite composite = new Composite(parent, SWT.NONE);
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 1;
	composite.setLayout(gridLayout);
	composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

	createOptionsGroup(composite);

	// Must run after createOptionsGroup, because it sets the radio buttons created there.
	restoreWidgetValues();

	setControl(composite);
	// Pushes the restored radio state to the wizard. Without this the flags stay unset until the
	// user clicks a radio.
	this.mWizard.setExportBIDonly(isExportBIDs());
	this.mWizard.setExportBIIonly(isExportBIIs());
	this.mWizard.setExportObjectonly(isExportEModelObjects());

	BiExporterPlugin.getHelpSystem().setHelp(parent, "com.branerix.ln.studio.intg.help.com_ssaglobal_istudio_biexporter_exportpage");//$NON-NLS-1$
    }

    /**
     * Create the export options specification widgets.
     *
     * @param parent
     *          org.eclipse.swt.widgets.Composite
     */
    protected void createOptionsGroup(Composite parent) {
	Group optionsGroup = new Group(parent, SWT.NONE);
	GridLayout layout = new GridLayout();
	layout.numColumns = 1;
	optionsGroup.setLayout(layout);
	optionsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	optionsGroup.setText(BiExporterPlugin.getString("BIDorBIIExport.options"));
	optionsGroup.setFont(parent.getFont());

	// Export BII option.
	this.mButtonExportBIIs = new Button(optionsGroup, SWT.RADIO);
	this.mButtonExportBIIs.setFont(optionsGroup.getFont());
	this.mButtonExportBIIs.setText(BiExporterPlugin.getString("BIDorBIIExport.selectExportBII"));

	// Export Export BID option.
	this.mButtonExportBIDs = new Button(optionsGroup, SWT.RADIO);
	this.mButtonExportBIDs.setFont(optionsGroup.getFont());
	this.mButtonExportBIDs.setText(BiExporterPlugin.getString("BIDorBIIExport.selectExportBID"));

	// Export Export EModel option.
	this.mButtonExportEModelObjects = new Button(optionsGroup, SWT.RADIO);
	this.mButtonExportEModelObjects.setFont(optionsGroup.getFont());
	this.mButtonExportEModelObjects.setText(BiExporterPlugin.getString("BIDorBIIExport.selectExportEModelObject"));

	// All three share one listener; a radio change fires for both the button losing and the button
	// gaining selection.
	this.mButtonExportBIIs.addSelectionListener(this);
	this.mButtonExportBIDs.addSelectionListener(this);
	this.mButtonExportEModelObjects.addSelectionListener(this);

    }

    /**
     * Returns the state of the 'Export BIDs' radio button
     *
     * @return boolean
     */
    protected boolean isExportBIDs() {
	return this.mButtonExportBIDs.getSelection();
    }

    /**
     * Returns the state of the 'Export BIIs' radio button
     * 
     * @return boolean
     */
    protected boolean isExportBIIs() {
	return this.mButtonExportBIIs.getSelection();
    }

    protected boolean isExportEModelObjects() {
	return this.mButtonExportEModelObjects.getSelection();
    }

    /**
     * Hook method for saving widget values for restoration by next instantiation of the wizard.
     */
    protected void saveWidgetValues() {
	// Persist values.

	IDialogSettings settings = getDialogSettings();
	if (settings != null) {
	    settings.put(STORE_EXPORT_BIDS_ID, this.mButtonExportBIDs.getSelection());
	    settings.put(STORE_EXPORT_BIIS_ID, this.mButtonExportBIIs.getSelection());
	    settings.put(STORE_EXPORT_OBJECTS_ID, this.mButtonExportEModelObjects.getSelection());
	}
    }

    /**
     * Hook method for restoring widget values to the values that they held last time this wizard was used to completion.
     */
    protected void restoreWidgetValues() {
	// Populating last used settings.
	IDialogSettings settings = getDialogSettings();
	if (settings != null) {
	    // With no stored values, EModel objects is the preselected option.
	    this.mButtonExportBIIs.setSelection(getSetting(settings, STORE_EXPORT_BIIS_ID, false));
	    this.mButtonExportBIDs.setSelection(getSetting(settings, STORE_EXPORT_BIDS_ID, false));
	    this.mButtonExportEModelObjects.setSelection(getSetting(settings, STORE_EXPORT_OBJECTS_ID, true));

	}
    }

    /**
     * An absent key returns the default. getBoolean alone would read a missing key as false.
     */
    private boolean getSetting(IDialogSettings settings, String key, boolean defaultSettting) {
	if (settings.get(key) == null)
	    return defaultSettting;
	else
	    return settings.getBoolean(key);
    }

    public void widgetSelected(SelectionEvent anE) {
	// All three flags are rewritten on every event, so the wizard ends up matching whichever radio
	// is selected last.
	this.mWizard.setExportBIDonly(isExportBIDs());
	this.mWizard.setExportBIIonly(isExportBIIs());
	this.mWizard.setExportObjectonly(isExportEModelObjects());
	// Buttons are refreshed only while this page is shown; otherwise the container's buttons
	// belong to another page.
	if (isCurrentPage()) {
	    getContainer().updateButtons();
	}
    }

    /**
     * A default selection is handled the same way as a plain selection.
     */
    public void widgetDefaultSelected(SelectionEvent anE) {
	widgetSelected(anE);
    }
}
