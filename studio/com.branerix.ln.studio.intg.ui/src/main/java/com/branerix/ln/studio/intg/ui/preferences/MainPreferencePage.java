/*
 * Edits folder names, auto-save before refactoring, a history folder count and two checkbox flags.
 * createContents builds a path group and a group of additional settings, and fills each field from
 * its store with a fallback. The Defaults and Apply buttons are removed, so performOk is the only
 * save path: it copies every field back and flushes the core node. performOk reads the widget
 * fields that createContents sets, so it expects createContents to have run first.
 */
package com.branerix.ln.studio.intg.ui.preferences;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Folder names, auto-save and history count go to the plugin store. The two checkbox flags go to
 * the instance-scope node "com.branerix.ln.studio.intg.core" instead.
 */
public class MainPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * Also registered with the page base class; it holds the folder names, the auto-save flag and
	 * the history count.
	 */
	private final IStudioPreferenceStore preferenceStore = new IStudioPreferenceStore();

	// keys for the preferences
	public static final String MODEL_FOLDER = "modelFolder";
	public static final String OUTPUT_FOLDER = "outputFolder";
	public static final String AUTO_SAVE_BEFORE_ACTION = "autoSaveBeforeAction";
	public static final String NUM_HISTORY_FOLDERS = "numHistoryFolders";
	/**
	 * These two keys are read and written through corePrefs, never through preferenceStore.
	 */
	public static final String VALIDATE_BASE_SPEC_DIFF = "validateBaseSpecDifferences";
	public static final String PREFER_LIBRARY_OBJECTS_FOR_FIXING_REFS = "preferLibraryObjectsWhenFixingDuringImport";

	// private fields
	private final static int TEXT_FIELD_WIDTH = 50;

	private Text outputNameField;
	private Text modelNameField;
	private Button autoSaveCheckBox;
	private Text numHistoryFolderField;
	private Button validateBaseSpecDiff;
	private Button preferLibraryObjects;

	/**
	 * Instance-scope node looked up by name, so anything that opens the same node name in instance
	 * scope sees these values.
	 */
	private IEclipsePreferences corePrefs;

	/**
	 * Create the preference page
	 */
	public MainPreferencePage() {
		setPreferenceStore(preferenceStore);

		InstanceScope eclipseRoot = (InstanceScope) InstanceScope.INSTANCE;
		corePrefs = eclipseRoot.getNode("com.branerix.ln.studio.intg.core"); //$NON-NLS-1$

		setDescription(IStudioUIPlugin.getString("MainPreference.description")); //$NON-NLS-1$
		noDefaultAndApplyButton();
	}

	/**
	 * @see IWorkbenchPreferencePage#init(IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}

	/**
	 * @see PreferencePage#createContents(Composite)
	 */
	protected Control createContents(Composite parent) {
		Composite result = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		result.setLayout(layout);
		GridData gridData = new GridData(GridData.FILL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		result.setLayoutData(gridData);
		addPathSettings(result);
		addAdditionalSettings(result);

		return result;
	}

	private void addPathSettings(Composite composite) {
		Font font = composite.getFont();

		Group buttonGroup = new Group(composite, SWT.SHADOW_NONE);
		buttonGroup.setText(IStudioUIPlugin
				.getString("MainPreference.path"));
		buttonGroup.setFont(font);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		buttonGroup.setLayout(layout);
		buttonGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite containerGroup = new Composite(buttonGroup, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		containerGroup.setFont(font);

		Label label = new Label(containerGroup, SWT.NONE);
		label.setText(IStudioUIPlugin
				.getString("IStudioPropertyPage.OutputFolderLabel")); //$NON-NLS-1$
		label.setFont(font);

		outputNameField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Used directly as a pixel width hint, not converted from characters.
		data.widthHint = TEXT_FIELD_WIDTH;
		outputNameField.setLayoutData(data);
		outputNameField.setFont(font);
		// Shows the stored output folder, with output as the fallback text.
		outputNameField.setText(preferenceStore.getString(OUTPUT_FOLDER,
				"output"));

		label = new Label(containerGroup, SWT.NONE);
		label.setText(IStudioUIPlugin
				.getString("IStudioPropertyPage.ModelFolderLabel")); //$NON-NLS-1$
		label.setFont(font);

		modelNameField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.widthHint = TEXT_FIELD_WIDTH;
		modelNameField.setLayoutData(data2);
		modelNameField.setFont(font);
		modelNameField.setText(preferenceStore.getString(MODEL_FOLDER,
				"model"));
	}

	private void addAdditionalSettings(Composite composite) {
		Font font = composite.getFont();

		Group buttonGroup = new Group(composite, SWT.SHADOW_NONE);
		buttonGroup.setText(IStudioUIPlugin
				.getString("MainPreference.additionalSetting"));
		buttonGroup.setFont(font);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		buttonGroup.setLayout(layout);
		buttonGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		autoSaveCheckBox = new Button(buttonGroup, SWT.CHECK);
		autoSaveCheckBox
				.setText(IStudioUIPlugin
						.getString("IStudioPropertyPage.AutoSaveBeforeRefactoring")); //$NON-NLS-1$
		GridData gData = new GridData();
		autoSaveCheckBox.setLayoutData(gData);
		// The flag is kept as text, and equalsIgnoreCase means TRUE or True also checks the box;
		// any other text leaves it unchecked.
		String prefStoreValue = preferenceStore.getString(
				AUTO_SAVE_BEFORE_ACTION, "true");
		if (prefStoreValue.equalsIgnoreCase("true")) {
			autoSaveCheckBox.setSelection(true);
		} else {
			autoSaveCheckBox.setSelection(false);
		}

		validateBaseSpecDiff = new Button(buttonGroup, SWT.CHECK);
		validateBaseSpecDiff
				.setText(IStudioUIPlugin
						.getString("IStudioPropertyPage.ValidateBaseSpecDiff"));
		gData = new GridData();
		validateBaseSpecDiff.setLayoutData(gData);
		// Both checkboxes read corePrefs with false as the default, so a key that is not there
		// leaves the box unchecked.
		validateBaseSpecDiff.setSelection(corePrefs.getBoolean(VALIDATE_BASE_SPEC_DIFF, false));

		preferLibraryObjects = new Button(buttonGroup, SWT.CHECK);
		preferLibraryObjects
				.setText(IStudioUIPlugin
						.getString("IStudioPropertyPage.PreferLibraryObjectsForFixing"));
		gData = new GridData();
		preferLibraryObjects.setLayoutData(gData);
		preferLibraryObjects.setSelection(corePrefs.getBoolean(
				PREFER_LIBRARY_OBJECTS_FOR_FIXING_REFS, false));

		Composite containerGroup = new Composite(buttonGroup, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);

		Label numHistoryFolderLabel = new Label(containerGroup, SWT.NONE);
		numHistoryFolderLabel
				.setText(IStudioUIPlugin
						.getString("IStudioPropertyPage.HistoryFolderNumber"));
		numHistoryFolderLabel.setFont(font);

		numHistoryFolderField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		GridData gdata2 = new GridData(GridData.FILL_HORIZONTAL);
		gdata2.widthHint = TEXT_FIELD_WIDTH;
		numHistoryFolderField.setLayoutData(gdata2);
		numHistoryFolderField.setFont(font);
		// Kept as text with 10 as the fallback; this page neither parses the value nor checks that
		// it is a number.
		numHistoryFolderField.setText(preferenceStore.getString(
				NUM_HISTORY_FOLDERS, "10"));
	}

	public boolean performOk() {
		// Stores the text fields as typed and the auto-save box as the text true or false, which
		// addAdditionalSettings reads back with equalsIgnoreCase.
		preferenceStore.setValue(MODEL_FOLDER, modelNameField.getText());
		preferenceStore.setValue(OUTPUT_FOLDER, outputNameField.getText());
		preferenceStore.setValue(AUTO_SAVE_BEFORE_ACTION,
				new Boolean(autoSaveCheckBox.getSelection()).toString());
		preferenceStore.setValue(NUM_HISTORY_FOLDERS,
				numHistoryFolderField.getText());

		// The flags are set on the in-memory node first; flush then writes the node to its backing
		// store.
		corePrefs.putBoolean(VALIDATE_BASE_SPEC_DIFF, validateBaseSpecDiff.getSelection());
		corePrefs.putBoolean(PREFER_LIBRARY_OBJECTS_FOR_FIXING_REFS, preferLibraryObjects.getSelection());

		try {
			// If flush fails, the flags stay set in memory but are not written out, and the page
			// still closes by returning true.
			corePrefs.flush();
		} catch (BackingStoreException e) {
			// we cannot do anything ...
		}
		return true;
	}

}
