package com.branerix.ln.studio.intg.test.preferences;

import com.branerix.ln.studio.intg.test.TestPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp>,
 * we can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */

public class TestPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    public static final String P_MANUALXML = "property.manualEditXML";

    /**
     * Resolved once when the class is initialised, so the label text is fixed after that.
     */
    private static final String MANUALXML_LABEL = TestPlugin.getResourceString("PreferencePage.ManualXmlEdit.Label");

    /**
     * Named like a preference key, but this page never uses it as one. It holds a logical ID
     * value.
     */
    public static final String P_LOGICALID = "lid://infor.erpln.testserver";

    private BooleanFieldEditor manualEditField;

    public TestPreferencePage() {
        super(GRID);
        setPreferenceStore(TestPlugin.getDefault().getPreferenceStore());
        // The default is set on every construction, so the store reports false for manual XML
        // editing until the user stores a value.
        initializeDefaults();
    }

    private void initializeDefaults() {
        IPreferenceStore store = getPreferenceStore();
        store.setDefault(P_MANUALXML, false);
    }

    /**
     * Creates the field editors. Field editors are abstractions of the common
     * GUI blocks needed to manipulate various types of preferences. Each field
     * editor knows how to save and restore itself.
     */
    @Override
    public void createFieldEditors() {
        manualEditField = new BooleanFieldEditor(P_MANUALXML, MANUALXML_LABEL, getFieldEditorParent());
        addField(manualEditField);
    }

    /**
     * Initializes this preference page for the given workbench.
     * <p>
     * This method is called automatically as the preference page is being
     * created and initialized. Clients must not call this method.
     * </p>
     *
     * @param workbench
     *            the workbench
     */
    @Override
    public void init(IWorkbench workbench) {
        // Nothing to initialize
    }

    @Override
    public boolean performOk() {
        // This override does not call super, so only this field is written to the store. Any field
        // editor added later must also be saved here. Returning true lets the dialog close.
        getPreferenceStore().setValue(P_MANUALXML, manualEditField.getBooleanValue());
        return true;
    }
}
