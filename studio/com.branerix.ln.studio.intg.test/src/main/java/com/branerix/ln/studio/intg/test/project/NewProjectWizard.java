/*
 * Creates a test project through the standard Eclipse new-project wizard, with two added pages for
 * project settings and related projects, and then configures the new project. After the base
 * wizard creates the project, performFinish creates and records the output and model folders and
 * saves the related projects. It then sets the test nature and validator builder and adds the
 * chosen libraries under the model folder. The folder, nature and library steps each log their own
 * failures, so one failing step does not stop the later ones. canFinish adds a project-name check
 * to the base rules.
 */
package com.branerix.ln.studio.intg.test.project;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.project.StudioProjectRelatedProjectsPage;
import com.branerix.ln.studio.intg.ui.project.StudioProjectSettingsPage;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

public class NewProjectWizard extends BasicNewProjectResourceWizard {

    private StudioProjectSettingsPage projectSettingsPage;
    private StudioProjectRelatedProjectsPage relatedProjectsPage;

    @Override
    public void addPages() {
        // Called first so the base project-creation page comes before the added pages; canFinish
        // looks that page up by the name basicNewProjectPage.
        super.addPages();

        projectSettingsPage = new StudioProjectSettingsPage("StudioProjectSettings");
        this.addPage(projectSettingsPage);

        relatedProjectsPage = new StudioProjectRelatedProjectsPage("StudioProjectRelatedProjects", true);
        this.addPage(relatedProjectsPage);
    }

    @Override
    public boolean performFinish() {
        // The base wizard creates the project, and configuration runs only when it reports
        // success. This value is returned unchanged even if a later step fails.
        boolean result = super.performFinish();
        if (result) {
            IProject newProject = getNewProject();
            if (newProject != null) {
                try {
                    String outputFolderName = projectSettingsPage.getOutputFolder();
                    // A null, empty or whitespace-only name skips this step, so no output folder
                    // is recorded.
                    if (outputFolderName != null && !outputFolderName.trim().equals("")) {
                        IFolder outputFolder = newProject.getFolder(outputFolderName);
                        StudioProjectSettings.setOutputFolder(newProject, outputFolder);
                        // The setting is recorded before the folder is made. If create throws, for
                        // example because the folder already exists, the setting stays and the
                        // error is only logged.
                        outputFolder.create(false, true, null);
                    }
                } catch (CoreException ex) {
                    IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, ex.getMessage(), ex);
                    IStudioCorePlugin.getPlugin().getLog().log(error);
                }
                try {
                    String modelFolderName = projectSettingsPage.getModelFolder();
                    if (modelFolderName != null && !modelFolderName.trim().equals("")) {
                        IFolder modelFolder = newProject.getFolder(modelFolderName);
                        StudioProjectSettings.setModelFolder(newProject, modelFolder);
                        modelFolder.create(false, true, null);
                    }
                } catch (CoreException ex) {
                    IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, ex.getMessage(), ex);
                    IStudioCorePlugin.getPlugin().getLog().log(error);
                }
                // Save related projects
                relatedProjectsPage.doSaveWithProject(newProject);
                // Set project nature and builder
                try {
                    IProjectDescription desc = newProject.getDescription();
                    // Replaces the description's nature list with this single nature rather than
                    // adding to it.
                    desc.setNatureIds(new String[] { "com.branerix.ln.studio.intg.core.testNature" });
                    // Runs on the same description before setDescription, so the nature and the
                    // builder are written in one update.
                    setModelValidatorAsBuilder(desc);
                    newProject.setDescription(desc, null);
                } catch (CoreException ex) {
                    IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, ex.getMessage(), ex);
                    IStudioCorePlugin.getPlugin().getLog().log(error);
                }
                // Runs after the model folder has been recorded, because addLibrary places each
                // library under the folder that the settings return.
                for (IPath path : projectSettingsPage.getLibraries()) {
                    addLibrary(newProject, path);
                }
            }
        }
        return result;
    }

    /**
     * The library goes under the model folder, keeping its file name. Link mode allows a missing
     * target. Copy mode leaves an existing file unchanged. Every failure, including a missing
     * source file, is logged.
     */
    private void addLibrary(IProject newProject, IPath path) {
        // Add libraries
        IPath newPath = StudioProjectSettings.getModelFolder(newProject).getFullPath().append(path.lastSegment());
        try {
            // For example, a library at /libs/core.jar with the model folder /P/model becomes the
            // workspace file /P/model/core.jar.
            IFile newfile = ResourcesPlugin.getWorkspace().getRoot().getFile(newPath);
            if (projectSettingsPage.linkLibraries()) {
                newfile.createLink(path, IResource.ALLOW_MISSING_LOCAL, new NullProgressMonitor());
            } else {
                // exists checks the workspace, so only a file the workspace already knows is left
                // as it is.
                if (!newfile.exists()) {
                    newfile.create(new FileInputStream(path.toFile()), true, new NullProgressMonitor());
                }
            }
        } catch (Exception ex) {
            // Failures while adding a library are logged
            IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, ex.getMessage(), ex);
            IStudioCorePlugin.getPlugin().getLog().log(error);
        }
    }

    /**
     * Appends the test model validator to the build spec unless a command with that exact builder
     * name is already there, so calling this twice adds it only once. For example, builders [A, B]
     * become [A, B, validator], while [A, validator] stays unchanged.
     */
    private void setModelValidatorAsBuilder(IProjectDescription projectDesc) {
        ICommand[] cmds = projectDesc.getBuildSpec();
        for (int j = 0; j < cmds.length; j++) {
            if (cmds[j].getBuilderName().equals("com.branerix.ln.studio.intg.core.testmodelvalidator")) {
                return;
            }
        }
        // Add builder to project
        ICommand cmd = projectDesc.newCommand();
        cmd.setBuilderName("com.branerix.ln.studio.intg.core.testmodelvalidator");
        // Add it after the existing builders.
        List<ICommand> newCmds = new ArrayList<ICommand>();
        newCmds.addAll(Arrays.asList(cmds));
        newCmds.add(cmd);
        projectDesc.setBuildSpec(newCmds.toArray(new ICommand[newCmds.size()]));
    }

    // Overridden to also validate the project name.
    @Override
    public boolean canFinish() {
        boolean validName = true;
        // Only the base project-creation page is checked; if it is missing or of another type, the
        // name counts as valid.
        IWizardPage page = getPage("basicNewProjectPage");
        if (page != null && page instanceof WizardNewProjectCreationPage) {
            WizardNewProjectCreationPage newProjectPage = (WizardNewProjectCreationPage) page;
            String projectName = newProjectPage.getProjectName();
            // An empty name skips this check and is left to the base page and super.canFinish.
            if (projectName != null && projectName.length() > 0) {
                // first character must be a letter, then letters, digits, '_' and '.' allowed.
                if (!projectName.matches("[a-zA-Z][\\w_\\.]*")) {
                    // Reached for names such as 1proj or my-proj. A name such as Proj_1.x passes,
                    // because \w already covers letters, digits and the underscore.
                    validName = false;
                    newProjectPage.setErrorMessage(IStudioUIPlugin.getString("StudioNewProjectWizard.InvalidProjectName"));
                }
            }
        }
        // Both the name check and the base wizard's own checks must pass.
        return validName && super.canFinish();
    }
}
