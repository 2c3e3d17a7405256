/*
 * Creates an integration project through the base wizard's name page plus a settings page and a
 * related-projects page. performFinish lets the base wizard create the project and, only when that
 * succeeds, reads the settings page to create the output and model folders, has the
 * related-projects page save into the project, sets the nature and validator builder, then brings
 * in each chosen library. Failures in these steps go to the core plugin's log instead of failing
 * the finish. canFinish adds a project-name check to the base wizard's own check.
 */
package com.branerix.ln.studio.intg.ui.project;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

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

/**
 * Creates an integration project. The base wizard creates the project; then the output and model
 * folders, related projects, integration nature, model validator builder and libraries are set up.
 */
public class NewProjectWizard extends BasicNewProjectResourceWizard {

    /**
     * Becomes the project's only nature: performFinish replaces the nature list instead of adding
     * to it.
     */
    private static final String NATURE_ID = "com.branerix.ln.studio.intg.core.nature";
    private static final String VALIDATOR_ID = "com.branerix.ln.studio.intg.core.modelvalidator";

    /**
     * Kept as fields because performFinish reads both pages after the base wizard has created the
     * project.
     */
    private StudioProjectSettingsPage projectSettingsPage;
    private StudioProjectRelatedProjectsPage relatedProjectsPage;

    public NewProjectWizard() {
        super();
        setWindowTitle(IStudioUIPlugin.getString("StudioNewProjectWizard.Title"));
    }

    @Override
    public void addPages() {
        // The settings and related-projects pages come after the project name page.
        super.addPages();

        projectSettingsPage = new StudioProjectSettingsPage("StudioProjectSettings");
        this.addPage(projectSettingsPage);

        relatedProjectsPage = new StudioProjectRelatedProjectsPage("StudioProjectRelatedProjects", false);
        this.addPage(relatedProjectsPage);
    }

    @Override
    public boolean performFinish() {
        // A false result skips every later step; a true result is returned even when some later
        // step fails and is logged.
        boolean result = super.performFinish();
        if (result) {
            IProject newProject = getNewProject();
            if (newProject != null) {
                // Each step is tried on its own, so a failure is logged and the later steps still run.
                try {
                    String outputFolderName = projectSettingsPage.getOutputFolder();
                    // A null, empty or whitespace-only name skips the folder; the setting is
                    // stored before the folder is created, so a failing create leaves the setting
                    // in place.
                    if (outputFolderName != null && !outputFolderName.trim().equals("")) {
                        IFolder outputFolder = newProject.getFolder(outputFolderName);
                        StudioProjectSettings.setOutputFolder(newProject, outputFolder);
                        // Passing false for force and true for local; a folder that already exists
                        // makes create throw, which lands in the log.
                        outputFolder.create(false, true, null);
                    }
                } catch (CoreException ex) {
                    log(ex);
                }
                try {
                    String modelFolderName = projectSettingsPage.getModelFolder();
                    if (modelFolderName != null && !modelFolderName.trim().equals("")) {
                        IFolder modelFolder = newProject.getFolder(modelFolderName);
                        StudioProjectSettings.setModelFolder(newProject, modelFolder);
                        modelFolder.create(false, true, null);
                    }
                } catch (CoreException ex) {
                    log(ex);
                }
                // Runs after both folders and before the description is changed.
                relatedProjectsPage.doSaveWithProject(newProject);
                try {
                    IProjectDescription desc = newProject.getDescription();
                    // Any nature the base wizard set is replaced by this single one.
                    desc.setNatureIds(new String[] { NATURE_ID });
                    setModelValidatorAsBuilder(desc);
                    newProject.setDescription(desc, null);
                } catch (CoreException ex) {
                    log(ex);
                }
                // Libraries come last, so each is placed into the model folder set above; each
                // failure is logged per library.
                for (IPath path : projectSettingsPage.getLibraries()) {
                    addLibrary(newProject, path);
                }
            }
        }
        return result;
    }

    private void log(Exception ex) {
        // Status with the core plugin's id and code 1, carrying the exception and its message.
        IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, ex.getMessage(), ex);
        IStudioCorePlugin.getPlugin().getLog().log(error);
    }

    /**
     * Links or copies a library into the model folder, keeping its file name. A failure is logged
     * and leaves the library out.
     */
    private void addLibrary(IProject newProject, IPath path) {
        IPath newPath = StudioProjectSettings.getModelFolder(newProject).getFullPath().append(path.lastSegment());
        try {
            IFile newfile = ResourcesPlugin.getWorkspace().getRoot().getFile(newPath);
            // A link may point to a missing file because of ALLOW_MISSING_LOCAL; a copy is skipped
            // when the file is already there, so an existing file is kept.
            if (projectSettingsPage.linkLibraries()) {
                newfile.createLink(path, IResource.ALLOW_MISSING_LOCAL, new NullProgressMonitor());
            } else if (!newfile.exists()) {
                newfile.create(new FileInputStream(path.toFile()), true, new NullProgressMonitor());
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Appends the model validator to the builders unless it is there already.
     */
    private void setModelValidatorAsBuilder(IProjectDescription projectDesc) {
        ICommand[] cmds = projectDesc.getBuildSpec();
        // Returning on the first match keeps the builder from being added twice.
        for (int j = 0; j < cmds.length; j++) {
            if (cmds[j].getBuilderName().equals(VALIDATOR_ID)) {
                return;
            }
        }
        ICommand cmd = projectDesc.newCommand();
        cmd.setBuilderName(VALIDATOR_ID);
        List<ICommand> newCmds = new ArrayList<ICommand>(Arrays.asList(cmds));
        newCmds.add(cmd);
        // The validator goes after all existing builders in the build order.
        projectDesc.setBuildSpec(newCmds.toArray(new ICommand[newCmds.size()]));
    }

    /**
     * Also checks the project name: a letter, then letters, digits, '_' and '.'.
     */
    @Override
    public boolean canFinish() {
        boolean validName = true;
        IWizardPage page = getPage("basicNewProjectPage");
        if (page instanceof WizardNewProjectCreationPage) {
            WizardNewProjectCreationPage newProjectPage = (WizardNewProjectCreationPage) page;
            String projectName = newProjectPage.getProjectName();
            // For example "my.proj_1" passes while "1proj" or "my-proj" fails; an empty name is
            // left to the base page's own check.
            if (projectName != null && projectName.length() > 0 && !projectName.matches("[a-zA-Z][\\w_\\.]*")) {
                validName = false;
                // The message is only set here; this method never clears it.
                newProjectPage.setErrorMessage(IStudioUIPlugin.getString("StudioNewProjectWizard.InvalidProjectName"));
            }
        }
        // The name check and the base wizard's page checks must both pass.
        return validName && super.canFinish();
    }
}
