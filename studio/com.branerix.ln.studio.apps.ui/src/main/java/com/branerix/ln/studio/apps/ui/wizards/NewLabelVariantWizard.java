package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard that adds one variant to a label: the label given to the two-argument constructor, or
 * (no-argument constructor, File > New) the label file selected when init runs.
 */
public class NewLabelVariantWizard extends Wizard implements INewWizard {
    private DR_Label tdeLabel = null;

    private NewLabelVariantPage newLabelVariantPage;

    private String languageCode;

    private LabelVariant newVariant;

    /** true when init read the label from the selection: Finish then saves it */
    private boolean fromSelection = false;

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

        // The label itself receives the variant here. The variant is then marked not expired; a
        // failed save takes it off the label again, so a retry adds it once, with the page's
        // current values.
        newVariant = tdeLabel.addVariant(languageCode, context, description);

        newVariant.setIsExpired(false);

        if (fromSelection) {
            try {
                tdeLabel.save();
            } catch (CoreException e) {
                LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", "Unable to save the label", e.getStatus());
                tdeLabel.LabelVariant.remove(newVariant);
                newVariant = null;
                return false;
            }
        }
        return true;
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
        setWindowTitle("Create a New Label Variant"); //$NON-NLS-1$
        setDefaultPageImageDescriptor(FourglstudioUiPlugin
                .getImageDescriptor("open_task.gif")); //$NON-NLS-1$
        // Opened from File > New: the label is the selected label file (or the active editor's),
        // the variant is in the project's primary language, as the label editor adds it.
        if (tdeLabel == null && selection != null) {
            IFile file = FourglStudioFileExtensions.getPropertiesFile(Adapters.adapt(selection.getFirstElement(), IFile.class));
            try {
                TDEProperties tde = file == null ? null : new TDEFactory().getTDEProperties(file);
                if (tde instanceof DR_Label) {
                    tdeLabel = (DR_Label) tde;
                    languageCode = ProjectProperties.instance(file.getProject()).getPrimaryLanguage().getLanguageCode();
                    fromSelection = true;
                }
            } catch (CoreException e) {
                FourglstudioUiPlugin.log(e.getStatus());
            }
        }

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
