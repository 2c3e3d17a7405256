/*
 * Builds a field-editor preference page for launch settings: two radio groups choose the default
 * launch mode and whether to continue when the release does not match the package combination, and
 * a BFlow group holds a clear-console checkbox. The constructor binds the page to the apps UI
 * plugin's preference store and registers defaults there before any editor loads, while the
 * checkbox overrides its store to read and write the common UI plugin's store. Creating contents
 * builds the editors through the superclass and then attaches a help context to the parent.
 */
package com.branerix.ln.studio.apps.ui.preferences;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.launchers.LaunchMode;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * 
 * This class represents the launch preferences page under "SSA Studio". This page provides
 * radio groups in which the default launch mode and the behaviour for inconsistent launches
 * can be selected.
 * 
 * 
 */
public class LaunchPreferences extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    /**
     * Creates a new <code>LaunchPreferences</code> object.
     */
    public LaunchPreferences() {
        super(FieldEditorPreferencePage.GRID);
        setPreferenceStore(FourglstudioUiPlugin.getDefault().getPreferenceStore());
        // Runs after setPreferenceStore so that getPreferenceStore returns the plugin store and
        // the defaults land where the editors load from.
        initializeDefaults();
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(Composite parent) {
        Control result = super.createContents(parent);
        // The help context is attached only after the superclass has built the editors; a null
        // parent skips it and the built control is still returned.
        if (parent != null) {
            // Set the help context
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(parent, "com.branerix.ln.studio.apps.help.LaunchPreferences");
        }
        return result; 
    }
    
    /**
     * Initialize default value for the preferences.
     */
    private void initializeDefaults() {
        IPreferenceStore store = getPreferenceStore();
        // Attach is the default mode, so a user with no stored value sees the Attach radio
        // selected; the stored value is the enum name, not its display label.
        store.setDefault(ILaunchPreferences.PREF_DEFAULT_LAUNCH_MODE, LaunchMode.Attach.name());
        store.setDefault(ILaunchPreferences.PREF_CONTINUE_INCONSISTENT_LAUNCH, "prompt");
        store.setDefault("com.branerix.ln.studio.common.corebflow_clear_console", false);
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
     */
    @Override
    public void createFieldEditors() {
        // Each inner pair is {label, stored value}; two columns hold the two modes, and the final
        // true wraps the radios in a titled group.
        addField(new RadioGroupFieldEditor(ILaunchPreferences.PREF_DEFAULT_LAUNCH_MODE,
               "Default Launch Mode",
                2, new String[][] { 
                	{ com.branerix.ln.studio.apps.core.launchers.Messages.getString("LaunchMode.BW"), LaunchMode.BW.name() },
                    { com.branerix.ln.studio.apps.core.launchers.Messages.getString("LaunchMode.Attach"), LaunchMode.Attach.name() } },
                getFieldEditorParent(), true));
        // The stored values are the lowercase strings always, never and prompt, matching the
        // default registered above; the ampersand in each label marks its mnemonic key.
        addField(new RadioGroupFieldEditor(ILaunchPreferences.PREF_CONTINUE_INCONSISTENT_LAUNCH,
                "Continue if release does not match package combination",
                 3, new String[][] {
                	{ "&Always", "always"},
                	{ "&Never", "never" },
                	{ "&Prompt", "prompt" } },
                getFieldEditorParent(), true));
        addBflowGroup();
    }

    /**
     * Add a field editor in the preference page for the BFlow group.
     */
    private void addBflowGroup() {
        Group bflowGroup = new Group(getFieldEditorParent(), 1);
        bflowGroup.setText("BFlow"); 
        bflowGroup.setLayout(new GridLayout(2, false));
        bflowGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The override makes this editor load, store and reset through the common UI plugin's
        // store rather than the page's own store.
        BooleanFieldEditor fieldEditor = new BooleanFieldEditor("com.branerix.ln.studio.common.corebflow_clear_console", "Clear console before launch", bflowGroup) {
            // This preference is kept in the common UI plugin's store.
            @Override
            public IPreferenceStore getPreferenceStore() {
                return LNStudioCommonUIPlugin.getDefault().getPreferenceStore();
            }
        };
        // Registering with addField lets the page load, reset and save this checkbox together with
        // the radio groups.
        addField(fieldEditor);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init(IWorkbench workbench) {
    }

}
