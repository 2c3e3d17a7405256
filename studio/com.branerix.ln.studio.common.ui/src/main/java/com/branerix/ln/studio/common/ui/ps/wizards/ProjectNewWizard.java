package com.branerix.ln.studio.common.ui.ps.wizards;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareProject;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.views.ProjectServerView;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * <class>ProjectNewWizard </class> defines the interface for creating a wizard for a new project.
 */
public class ProjectNewWizard extends Wizard implements INewWizard {

    private ProjectModel prjModel = new ProjectModel();
    private ProjectNewPageInit projectPage;
    private String parentProjectName;

    /**
     * This method is invoked when the final "Finish" button is pressed. The method creates the
     * project on the Project Server from the values entered in the wizard page.
     */
    public boolean performFinish() {

        // The model must be filled from the page before any values are copied into the request.
        setProjectModel(); // Model to hold all values of Project Wizard
        MaintainSoftwareProject create = new MaintainSoftwareProject("CreateSoftwareProject.xml");
        create.setProjectName(prjModel.getProjectName());
        // The parent project comes from the page. The second relation argument is always empty
        // here.
        create.setProjectRelation(prjModel.getParentProject(), "");
        create.setApplicationServer(prjModel.getApplicationServer());
        create.setDevelopmentRepositoryAddress(prjModel.getDevelopmentRepositoryAddress());
        create.setDevelopmentEnvironment(prjModel.getDevelopmentEnvironment());
        create.setProjectDescription(prjModel.getProjectDescription());
        create.setProjectDocumentation(prjModel.getProjectDocumentation());
        create.setProjectRequirementID(prjModel.getProjectRequirementID());
        create.setProjectStatus(prjModel.getProjectStatus());
        create.setProjectVersionID(prjModel.getProjectVersionID());
        create.setRuntimeRepositoryAddress(prjModel.getRuntimeRepositoryAddress());
        create.setIsPartialEndAllowed(prjModel.getPartialEndAllowed());
        create.setIsSharingActivitiesAllowed(prjModel.getSharingActivitiesAllowed());
        create.setIntegrationWithPMC(prjModel.getIntegrationWithPMC());

        // The whole request is sent in one "Create" call to the Project Server.
        ResponseMessage rspMessage = create.execute("Create");

        // On a fault, the error is logged and shown in a dialog, and false keeps the wizard open
        // for a retry. The project view is not updated.
        if (rspMessage.hasFault()) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR,
                    rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
            LNStudioCommonUIPlugin.log(status);

            LNStudioCommonUIPlugin
                    .viewErrorMessageDialog(
                            "Error in New Project Wizard",
                            "Failed to create the Software Project on the Project Server.\nRefer to the Eclipse log file for more information.",
                            status);
            return false;
        } else {
            updateProjectServerView();

        }

        return true;
    }

    private void setProjectModel() {
        prjModel.setApplicationServer(projectPage.getApplicationServer());
        prjModel.setProjectName(projectPage.getProjectName());
        // No parent set (the usual case) leaves the model's "", as the request needs a non-null name.
        if (getParentProjectName() != null) {
            prjModel.setParentProject(getParentProjectName());
        }

        prjModel.setApplicationServer(projectPage.getApplicationServer());
        prjModel.setDevelopmentEnvironment(projectPage.getDevelopmentEnvironment());
        prjModel.setDevelopmentRepositoryAddress(projectPage.getDevelopmentRepositoryAddress());
        prjModel.setProjectDescription(projectPage.getProjectDescription());
        prjModel.setProjectDocumentation(projectPage.getProjectDocumentation());
        prjModel.setProjectRequirementID(projectPage.getProjectRequirementID());
        // New projects always start with status "Created" and an empty version ID.
        prjModel.setProjectStatus("Created");
        prjModel.setProjectVersionID("");
        prjModel.setRuntimeRepositoryAddress(projectPage.getRuntimeRepositoryAddress());
        prjModel.setPartialEndAllowed(projectPage.getPartialEndAllowed());
        prjModel.setSharingActivitiesAllowed(projectPage.getSharingActivitiesAllowed());
        prjModel.setIntegrationWithPMC(projectPage.getIntegrationWithPMC());

    }

    /**
     * This method is invoked while creating the wizard. The method initializes the wizard with
     * its title, default page image and progress monitor.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        setWindowTitle(Messages.getString("CreateProject"));
        setDefaultPageImageDescriptor(getImageDescriptor("wizban/new_project.gif"));
        setNeedsProgressMonitor(true);
    }

    /**
     * Adds a new page to this wizard.
     */
    public void addPages() {
        projectPage = new ProjectNewPageInit(Messages.getString("SSAProject"));
        projectPage.setTitle(Messages.getString("NewProject"));
        projectPage.setDescription(Messages.getString("CreateProjectInServer"));
        // The parent name is copied into the page here, so setParentProjectName must be called
        // before the pages are added.
        projectPage.setParentProjectName(getParentProjectName());
        addPage(projectPage);
    }

    private ImageDescriptor getImageDescriptor(String relativePath) {

        return LNStudioCommonUIPlugin.getImageDescriptor(relativePath);

    }

    /**
     * Adds the new project to the Project Server view, if it is open.
     */
    private void updateProjectServerView() {

        final IViewPart viewPart = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage()
                .findView("com.branerix.ln.studio.common.ui.ps.views.ProjectServerView");

        // The view is updated only when it is open in the active page. Otherwise the new project
        // appears only after the view reloads.
        if (viewPart != null && viewPart instanceof ProjectServerView) {
            ((ProjectServerView) viewPart).addNewProject(prjModel);
        }

    }
    
    /**
     * @return parent project name
     */
    public String getParentProjectName() {
        return this.parentProjectName;
    }
    
    /**
     * Set the parent project name
     * @param parentProjectName
     */
    public void setParentProjectName(String parentProjectName) {
        this.parentProjectName = parentProjectName;
    }
}
