/*
 * Builds and backs an editor preference page with six folding checkboxes, all stored in the shared
 * editor preference store from EditorsUI. createContents lays out two groups of checkboxes, then
 * loads the stored values into them; the enable-folding checkbox switches the other five on and
 * off, both on load and when clicked. OK and Apply write all six values back, while Defaults only
 * resets the widgets. The public getters read the store directly rather than the widgets, so they
 * return the last saved values; follding also copies the enable flag into a JVM system property.
 */
package com.branerix.ln.studio.common.ui.script.preferences;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class Folding extends PreferencePage implements IWorkbenchPreferencePage {

	// Composition variables
	private Composite composite;
	private Group grpFolding;
	private Group grpTypes;

	// Widgets
	private Button chkFolding;
	private Button chkCollapse;
	private Button chkFunctions;
	private Button chkHeader;
	private Button chkMacro;
	private Button chkSection;

	// Preference store variables
	private static final String P_ENABLE_BOOLEAN = "enableFolding";
	private static final String P_COLLAPSE_BOOLEAN = "enableCollapse";
	private static final String P_FUNCTIONS_BOOLEAN = "enableFunctions";
	private static final String P_HEADER_BOOLEAN = "enableHeader";
	private static final String P_MACRO_BOOLEAN = "enableMacro";
	private static final String P_SECTION_BOOLEAN = "enableSection";
	
	/**
	 * Both groups must be built before getSettings, because it ends with setFoldingEnabled, which
	 * touches all five dependent buttons. The help context is bound to the parent control, not to
	 * the composite that is returned.
	 */
	@Override
	protected Control createContents(Composite parent) {

		// Composition for the Folding page
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		// Folding Area
		addFoldingGroup();

		// Region Types Area
		addTypesGroup();

		// Get Current Settings
		getSettings();

		// Set Help Context Sensitive ID
		if (parent != null) {
			// bind Workbench helpsystem to Parent Page
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.FoldingPreferencePage");
		}

		// Return Composite
		return composite;
	}

	private void addFoldingGroup() {

		// Main Functional Area Group
		grpFolding = new Group(composite, SWT.NONE);
		grpFolding.setText("Folding");
		GridLayout groupLayoutBackground = new GridLayout();
		groupLayoutBackground.numColumns = 2;
		grpFolding.setLayout(groupLayoutBackground);
		GridData groupData = new GridData(SWT.BEGINNING);
		grpFolding.setLayoutData(groupData);

		// Add Enable Folding
		addFoldingButton();

		// Add Collapse
		addCollapseButton();
	}

	private void addTypesGroup() {

		// Main Functional Area Group
		grpTypes = new Group(composite, SWT.NONE);
		grpTypes.setText("Folding these region types:");
		GridLayout groupLayoutBackground = new GridLayout();
		groupLayoutBackground.numColumns = 2;
		grpTypes.setLayout(groupLayoutBackground);
		GridData groupData = new GridData(SWT.BEGINNING);
		grpTypes.setLayoutData(groupData);

		// Add Functions Button
		addFunctionsButton();

		// Add Header Button
		addHeaderButton();

		// Add Macro Button
		addMacroButton();

		// Add Section Button
		addSectionButton();
	}

	private void addFoldingButton() {

		this.chkFolding = new Button(this.grpFolding, SWT.CHECK);
		this.chkFolding.setText("&Enable folding");
		GridData gridDocData = new GridData();
		// With two columns in the group, a span of 2 gives each checkbox a full row, so the
		// checkboxes stack vertically.
		gridDocData.horizontalSpan = 2;
		this.chkFolding.setLayoutData(gridDocData);
		// Only this checkbox reacts to clicks; the others just hold their state until performOk
		// reads them.
		this.chkFolding.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				setFoldingEnabled(chkFolding.getSelection());
			}
		});
	}

	/**
	 * Disabling only greys the dependent checkboxes and leaves their selection alone, so switching
	 * folding back on restores the earlier choices, and storeSettings still saves them while they
	 * are disabled.
	 */
	private void setFoldingEnabled(boolean status) {

		// Set for Editing
		this.chkCollapse.setEnabled(status);
		this.chkFunctions.setEnabled(status);
		this.chkHeader.setEnabled(status);
		this.chkMacro.setEnabled(status);
		this.chkSection.setEnabled(status);
	}

	private void addCollapseButton() {

		this.chkCollapse = new Button(this.grpFolding, SWT.CHECK);
		this.chkCollapse.setText("&Collapse all selected region types when opening the Editor");
		GridData gridDocData = new GridData();
		gridDocData.horizontalSpan = 2;
		this.chkCollapse.setLayoutData(gridDocData);
	}

	private void addFunctionsButton() {

		this.chkFunctions = new Button(this.grpTypes, SWT.CHECK);
		this.chkFunctions.setText("&Functions");
		GridData gridDocData = new GridData();
		gridDocData.horizontalSpan = 2;
		this.chkFunctions.setLayoutData(gridDocData);
	}

	private void addHeaderButton() {

		this.chkHeader = new Button(this.grpTypes, SWT.CHECK);
		this.chkHeader.setText("&Header");
		GridData gridDocData = new GridData();
		gridDocData.horizontalSpan = 2;
		this.chkHeader.setLayoutData(gridDocData);
	}

	private void addMacroButton() {

		this.chkMacro = new Button(this.grpTypes, SWT.CHECK);
		this.chkMacro.setText("&Macro's");
		GridData gridDocData = new GridData();
		gridDocData.horizontalSpan = 2;
		this.chkMacro.setLayoutData(gridDocData);
	}

	private void addSectionButton() {

		this.chkSection = new Button(this.grpTypes, SWT.CHECK);
		this.chkSection.setText("&Section");
		GridData gridDocData = new GridData();
		gridDocData.horizontalSpan = 2;
		this.chkSection.setLayoutData(gridDocData);
	}

	private void getSettings() {

		// getBoolean falls back to the registered default when no value has been stored, so on a
		// fresh store this shows the values from setDefaults.
		this.chkFolding.setSelection(getStore().getBoolean(P_ENABLE_BOOLEAN));
		this.chkCollapse.setSelection(getStore().getBoolean(P_COLLAPSE_BOOLEAN));
		this.chkFunctions.setSelection(getStore().getBoolean(P_FUNCTIONS_BOOLEAN));
		this.chkHeader.setSelection(getStore().getBoolean(P_HEADER_BOOLEAN));
		this.chkMacro.setSelection(getStore().getBoolean(P_MACRO_BOOLEAN));
		this.chkSection.setSelection(getStore().getBoolean(P_SECTION_BOOLEAN));
		// setSelection does not fire a selection event, so the listener never runs here; the
		// dependent enablement has to be applied explicitly.
		this.setFoldingEnabled(chkFolding.getSelection());
	}

	private void storeSettings() {
		
		// All six values are written whatever their enabled state, so a disabled type keeps its
		// saved choice.
		this.getStore().setValue(P_ENABLE_BOOLEAN, this.chkFolding.getSelection());
		this.getStore().setValue(P_COLLAPSE_BOOLEAN, this.chkCollapse.getSelection());
		this.getStore().setValue(P_FUNCTIONS_BOOLEAN, this.chkFunctions.getSelection());
		this.getStore().setValue(P_HEADER_BOOLEAN, this.chkHeader.getSelection());
		this.getStore().setValue(P_MACRO_BOOLEAN, this.chkMacro.getSelection());
		this.getStore().setValue(P_SECTION_BOOLEAN, this.chkSection.getSelection());
	}

	/**
	 * Static so defaults can be registered without building the page. On a fresh store every flag
	 * reads true except collapse, which reads false.
	 */
	public static void setDefaults() {

		getStore().setDefault(P_ENABLE_BOOLEAN, true);
		getStore().setDefault(P_COLLAPSE_BOOLEAN, false);
		getStore().setDefault(P_FUNCTIONS_BOOLEAN, true);
		getStore().setDefault(P_HEADER_BOOLEAN, true);
		getStore().setDefault(P_MACRO_BOOLEAN, true);
		getStore().setDefault(P_SECTION_BOOLEAN, true);
	}

	/**
	 * Only the widgets change; the store keeps its values until performOk runs. Enablement is
	 * reapplied for the same reason as in getSettings.
	 */
	private void getDefaults() {

		// Get Defaults
		this.chkFolding.setSelection(getStore().getDefaultBoolean(P_ENABLE_BOOLEAN));
		this.chkCollapse.setSelection(getStore().getDefaultBoolean(P_COLLAPSE_BOOLEAN));
		this.chkFunctions.setSelection(getStore().getDefaultBoolean(P_FUNCTIONS_BOOLEAN));
		this.chkHeader.setSelection(getStore().getDefaultBoolean(P_HEADER_BOOLEAN));
		this.chkMacro.setSelection(getStore().getDefaultBoolean(P_MACRO_BOOLEAN));
		this.chkSection.setSelection(getStore().getDefaultBoolean(P_SECTION_BOOLEAN));
		this.setFoldingEnabled(chkFolding.getSelection());
	}

	private static IPreferenceStore getStore() {

		return EditorsUI.getPreferenceStore();
	}

	@Override
	protected void performDefaults() {

		getDefaults();
	}

	@Override
	public boolean performOk() {

		storeSettings();
		return true;
	}

	@Override
	protected void performApply() {

		// Apply and OK go through the same path, so both store exactly the same values.
		performOk();
	}

	// Getter Folding, also updates the ruler menu property
	public boolean follding() {

		// Each call overwrites the system property with "true" or "false" to match the stored
		// flag, so the property reflects the store only as of the most recent call; performOk
		// alone does not update it.
		if (getStore().getBoolean(P_ENABLE_BOOLEAN)) {
			this.setFoldingRulerMenu(true);
			return true;
		} else {
			this.setFoldingRulerMenu(false);
			return false;
		}
	}
	
	private void setFoldingRulerMenu(boolean enable) {

		final String id = "com.branerix.ln.studio.apps.core.scripteditor.rulerpopupmenu.folding.property";
		String active = String.valueOf(enable);
		System.setProperty(id, active);
	}

	// Getter Collapse
	public boolean collapse() {

		// Like the other getters below, this reads the store rather than the checkbox, so unsaved
		// edits on the open page are not visible here.
		return getStore().getBoolean(P_COLLAPSE_BOOLEAN);
	}

	// Getter Fold Functions
	public boolean foldFunctions() {

		return getStore().getBoolean(P_FUNCTIONS_BOOLEAN);
	}

	// Getter Fold Header
	public boolean foldHeader() {

		return getStore().getBoolean(P_HEADER_BOOLEAN);
	}

	// Getter Fold Macro's
	public boolean foldMacros() {

		return getStore().getBoolean(P_MACRO_BOOLEAN);
	}

	// Getter Fold Section
	public boolean foldSection() {

		return getStore().getBoolean(P_SECTION_BOOLEAN);
	}

	@Override
	public void init(IWorkbench workbench) {

		// Registering defaults here means they are in place before createContents reads the store.
		setDefaults();
	}
}
