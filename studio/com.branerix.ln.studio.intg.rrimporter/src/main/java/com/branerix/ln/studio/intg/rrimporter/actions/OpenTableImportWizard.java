/*
 * Supplies a new TableImporterWizard to the inherited wizard-opening action, and leaves it
 * unchanged whatever parameters initWizard receives.
 */
package com.branerix.ln.studio.intg.rrimporter.actions;

import com.branerix.ln.studio.intg.rrimporter.wizard.TableImporterWizard;
import com.branerix.ln.studio.intg.ui.internal.actions.OpenWizardAction;

import org.eclipse.jface.wizard.IWizard;

public class OpenTableImportWizard extends OpenWizardAction {

	protected IWizard createWizard() {
		return new TableImporterWizard();
    }

	protected void initWizard(IWizard anWizard, String[] anParams) {
		
	}
}
