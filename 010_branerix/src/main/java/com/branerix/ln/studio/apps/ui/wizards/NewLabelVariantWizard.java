package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard that adds one variant to a label. The no-argument constructor leaves tdeLabel null, so
 * addPages and performFinish need the two-argument constructor.
 */
public class NewLabelVariantWizard extends Wizard implements INewWizard {
    private DR_Label tdeLabel = null;

    private NewLabelVariantPage newLabelVariantPage;

    private String languageCode;

    private LabelVariant newVariant;

    public NewLabelVariantWizard() {
        super();
    }

    public NewLabelVariantWizard(DR_Label tdeLabel, String languageCode) {
        super();
        this.tdeLabel = tdeLabel;
        this.languageCode = languageCode;
    }

    @Override
    public boolean performFinish() {


        String context = newLabelVariantPage.getVariantContext();
        String description = newLabelVariantPage.getVariantDescription();

        // The label itself receives the variant here. The variant is then marked not expired, and
        // the wizard always closes.
        newVariant = tdeLabel.addVariant(languageCode, context, description);

        newVariant.setIsExpired(false);

        return true;
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
        setWindowTitle("Create a New Label Variant"); //$NON-NLS-1$
        setDefaultPageImageDescriptor(FourglstudioUiPlugin
                .getImageDescriptor("open_task.gif")); //$NON-NLS-1$

    }

    @Override
    public void addPages() {

        newLabelVariantPage = new NewLabelVariantPage(tdeLabel, languageCode);
        addPage(newLabelVariantPage);

    }

    /**
     * Null until performFinish has run.
     */
    public LabelVariant getNewVariant() {
        return newVariant;
    }
}
