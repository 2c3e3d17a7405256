/*
 * Adds a "Finish and Open" button to a wizard dialog, ahead of the standard buttons. It records on
 * the wizard that an open is wanted and then runs the normal finish, and its enabled state follows
 * the wizard's canFinish.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard dialog that overrides the createButtonForButtonBar method so that the
 * wizard dialog can display an additional "Finish and Open" button next to the
 * standard wizard buttons.
 */
public class ActivityNewWizardDialog extends WizardDialog {
    private Button m_finishOpenButton;
    private TaskNewWizard m_wizard;

    public ActivityNewWizardDialog(Shell parentShell, IWizard newWizard) {
        super(parentShell, newWizard);

        // The cast throws ClassCastException unless the wizard passed in is a TaskNewWizard.
        m_wizard = (TaskNewWizard) newWizard;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Button id 4 is passed to createButton, and true makes this button the default.
        m_finishOpenButton = createButton(parent, 4,
                "Finish and Open", true);
        m_finishOpenButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The flag is recorded before finishPressed runs, so the wizard already knows
                // during finish that an open is wanted.
                m_wizard.setOpenNeeded(e.doit);
                finishPressed();
            }
        });
        // The standard buttons are created after the extra one, so they come after it in the
        // button bar.
        super.createButtonsForButtonBar(parent);
    }

    @Override
    public void updateButtons() {
        super.updateButtons();
        m_finishOpenButton.setEnabled(getWizard().canFinish());
    }
}
