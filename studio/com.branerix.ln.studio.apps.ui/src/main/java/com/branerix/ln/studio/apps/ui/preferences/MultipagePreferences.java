/*
 * Preference page with a checkbox and a directory chooser, both bound to the apps UI plugin's
 * store; their labels come from the preferences message bundle, and after the superclass builds
 * the editors a help context is attached to the parent.
 */
package com.branerix.ln.studio.apps.ui.preferences;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Preference page.
 * 
 */
public class MultipagePreferences extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
    
    /**
     * Identifier for the 'open source tab' preference.
     */
    public static final String PREF_OPEN_SOURCE_TAB = "com.branerix.ln.studio.apps.ui" + "OPEN_SOURCE_TAB"; //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * These keys carry no plugin prefix, so any code reading these preferences must use the same
     * literals.
     */
    private static final String MULTI_PAGE = "MultiPage";
    private static final String ATTACHMENT_PATH = "AdditionalFileAttachmentPath";
    
    /**
     * Creates a new <code>MultipagePreferences</code> object.
     */
    public MultipagePreferences() {
        super(FieldEditorPreferencePage.GRID);
        setPreferenceStore(FourglstudioUiPlugin.getDefault().getPreferenceStore());
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
     */
    protected void createFieldEditors() {
        // A label key missing from the bundle shows up as the key wrapped in exclamation marks
        // instead of throwing.
        addField(new BooleanFieldEditor(MULTI_PAGE, Messages.getString("MultipagePreferences.ViewTDE"), getFieldEditorParent()));
        // The directory editor keeps the chosen path as a string under the attachment key.
        addField(new DirectoryFieldEditor(ATTACHMENT_PATH, Messages.getString("MultipagePreferences.AttachmentsPath"), getFieldEditorParent()));
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init(IWorkbench workbench) {
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(Composite parent) {
        // Create contents of the field editor first
        Control result = super.createContents(parent);

        if (parent != null) {
            // Now set the help context
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            
            // Set on the parent rather than on the returned control, and only when a parent was
            // given.
            hs.setHelp(parent, "com.branerix.ln.studio.apps.help.MultipagePreferences");
        }
        return result; 
    }

}
