package com.branerix.ln.studio.apps.ui.preferences;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * 
 * This is a placeholder class for the purpose of displaying an empty preference page in the 'SSA Studio'
 * page heading and its tree of sub-pages.
 * Using the page heading as preference page remains empty since its content will be set when expanding
 * the tree, showing the sub-pages.
 * 
 * 
 */
public class ConnectionConfigPage extends PreferencePage implements IWorkbenchPreferencePage {

    private Composite composite;

    /**
     * 
     * Constructs the connection config page.
     */
    public ConnectionConfigPage() {
        super();
        // Must run before the page contents are created; this page stores no values, so Restore
        // Defaults and Apply would have nothing to act on.
        noDefaultAndApplyButton();
    }

    /**
     * {@inheritDoc}
     */
    public void init(IWorkbench workbench) {
        // Nothing to initialize here.
    }

    @Override
    protected Control createContents(Composite parent) {
        // Holds only the explanatory label; the settings are on the sub-pages under this node.
        composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        Label label = new Label(composite, SWT.NONE);
        label.setText("Expand the tree to edit preferences for a specific feature.");
        return composite;
    }

}
