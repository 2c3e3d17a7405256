package com.branerix.ln.studio.intg.ui.actions;

import com.branerix.ln.studio.intg.ui.internal.actions.OpenWizardAction;
import com.branerix.ln.studio.intg.ui.project.NewProjectWizard;

import org.eclipse.jface.wizard.IWizard;

/**
 * Action that opens the new Studio project wizard.
 * 
 */
public class OpenProjectWizardAction extends OpenWizardAction {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.intg.ui.internal.actions.OpenWizardAction#createWizard
     * ()
     */
    @Override
    protected IWizard createWizard() {
        // A new wizard is created on every call, so no state carries over between openings.
        return new NewProjectWizard();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.intg.ui.internal.actions.OpenWizardAction#initWizard
     * (org.eclipse.jface.wizard.IWizard, java.lang.String[])
     */
    @Override
    protected void initWizard(IWizard anWizard, String[] anParams) {
        // There's nothing to do now
    }
}
