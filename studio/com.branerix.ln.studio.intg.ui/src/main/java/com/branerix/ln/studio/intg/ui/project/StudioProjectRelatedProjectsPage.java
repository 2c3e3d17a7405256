package com.branerix.ln.studio.intg.ui.project;

import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.preferences.DefaultRelatedSoftwareProjectValidator;
import com.branerix.ln.studio.common.ui.preferences.IRelatedProjectMessageListener;
import com.branerix.ln.studio.common.ui.preferences.RelatedSoftwareProjectsView;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.preferences.IStudioPreferenceStore;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page choosing the related software projects of a new project; it starts with the default
 * related projects of the preferences. The same view as on the project's property page.
 */
public class StudioProjectRelatedProjectsPage extends WizardPage implements IRelatedProjectMessageListener {

    /** The related projects; loaded at once, so they are saved even when the page is not shown. */
    private final RelatedSoftwareProjectsView relatedProjectsView;

    /**
     * @param aPageName
     *            the name of the page.
     * @param showSpecifyOption
     *            whether the view offers to specify the related project per activity (test projects).
     */
    public StudioProjectRelatedProjectsPage(String aPageName, boolean showSpecifyOption) {
        super(aPageName);
        setTitle(IStudioUIPlugin.getString("StudioProjectRelatedProjectsPage.Title"));
        setDescription(IStudioUIPlugin.getString("StudioProjectRelatedProjectsPage.Description"));
        relatedProjectsView = new RelatedSoftwareProjectsView(showSpecifyOption);
        relatedProjectsView.loadDefaultRelatedProjects(new IStudioPreferenceStore());
    }

    public void createControl(Composite anParent) {
        Composite composite = new Composite(anParent, SWT.NONE);
        composite.setLayout(new GridLayout());
        // Messages raised while the UI is built already reach the page.
        relatedProjectsView.addMessageListener(this);
        relatedProjectsView.createUI(composite, true);
        relatedProjectsView.setValidator(new DefaultRelatedSoftwareProjectValidator());
        setControl(composite);
    }

    /**
     * Stores the chosen related projects in the properties of the new project.
     * 
     * @param project
     *            the created project.
     */
    public void doSaveWithProject(IProject project) {
        ProjectProperties.instance(project).setRelatedSoftwareProjects(relatedProjectsView.getRelatedProjects());
    }

    public void handleErrorMessage(String message) {
        setErrorMessage(message);
        // The page is complete exactly when the view reports no error.
        setPageComplete(message == null);
    }

    public void handleInfoMessage(String message) {
        setMessage(message, WARNING);
    }

    public void clearMessage() {
        setMessage(null, WARNING);
        setErrorMessage(null);
        setPageComplete(true);
    }
}
