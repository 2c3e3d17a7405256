/*
 * Preference page for editing code templates, wired in its constructor to the store, registry and
 * preference store held by the TemplateDefaults instance, so every page instance edits the same
 * shared template store.
 */
package com.branerix.ln.studio.common.ui.script.preferences.template;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.texteditor.templates.TemplatePreferencePage;

public class TemplatePage extends TemplatePreferencePage {

    public TemplatePage() {
        setPreferenceStore(TemplateDefaults.getDefault().getPreferenceStore());
        setTemplateStore(TemplateDefaults.getDefault().getTemplateStore());
        setContextTypeRegistry(TemplateDefaults.getDefault().getContextTypeRegistry());
    }

	/**
	 * Hides the formatter option on this page.
	 */
	protected boolean isShowFormatterSetting() { return false; }

	public boolean performOk() {
		return super.performOk();
	}
	
	/**
	 * Creates the page and registers its context help.
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
        // Attaches a context help id to the parent composite so the help key opens this page's
        // topic.
        if (parent != null) {
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(parent, "com.branerix.ln.studio.apps.help.TemplatePreferencePage");
        }
	}
}
