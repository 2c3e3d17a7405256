/*
 * Base wizard that stores the project chosen by the user and can check a newly created file in the
 * background. validateComponent reads a default-scope preference and the project's VSC setting.
 * When both allow it, it records whether the file has local changes and schedules a job that runs
 * the VSC check through a BSE runtime.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.builders.VSCSchedulingRule;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.Wizard;

public abstract class AbstractNewComponentWizard extends Wizard {

    /**
     * Set from outside through setSelectedProject; validateComponent does nothing while it is
     * null.
     */
    private IProject selectedProject;

    /** Completes the wizard operation */
    public abstract boolean performFinish();

    /** Get the selected project */
    public IProject getSelectedProject()
    {
    	return this.selectedProject;
    }

       /** Set the selected project */

    public void setSelectedProject(IProject selectedProject)
    {
    	this.selectedProject = selectedProject;
    }

    /**
     * Nothing is scheduled without a selected project, or when either the preference or the
     * project's VSC setting is false. If the preference key is missing, the default of true is
     * used.
     */
    protected void validateComponent(final IFile component) {
            IPreferencesService service = Platform.getPreferencesService();
        IScopeContext[] scope = new IScopeContext[] { DefaultScope.INSTANCE };
        final boolean vscPreference = service.getBoolean("com.branerix.ln.studio.common.ui", "com.branerix.ln.studio.common.uicheck_vsc_in_autobuild", true, scope);
        if(getSelectedProject() != null) {
                ProjectProperties projProps = ProjectProperties.instance(getSelectedProject());
        final boolean vscProjSetting = projProps.isVSCEnabled();

        if (vscPreference && vscProjSetting) {
            ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(component);
            // The changed flag is read now, on the calling thread, so the job checks the file as
            // it was at scheduling time.
            final boolean changed =  registry.isChanged(component);
            Job job = new Job("Verifying:  " + component.getName()){
                @Override
                public IStatus run(IProgressMonitor monitor) {
                    IAppsBseRuntime bse = null;
                    try {
                        bse = AppsBseRuntimeFactory.createBseRuntime(component);
                        bse.executeVSC(component ,changed);
                    } catch (CoreException e) {
                        // Connection failures are logged, and the job still ends with OK_STATUS so
                        // that no error status is reported.
                        FourglstudioUiPlugin.logConnectionFailure(e, true);
                    }

                    return Status.OK_STATUS;
                }
            };
            // Start the Job
            job.setPriority(Job.DECORATE);
            // All VSC jobs share this one rule instance, so Eclipse will not run jobs with
            // conflicting rules at the same time.
            job.setRule(VSCSchedulingRule.getInstance());
            job.schedule();
        }
    }
    }


    /** convenience method for loading image descriptors */

    protected ImageDescriptor getImageDescriptor(String relativePath)
    {
        return LNStudioCommonUIPlugin.getImageDescriptor(relativePath);
    }

}
