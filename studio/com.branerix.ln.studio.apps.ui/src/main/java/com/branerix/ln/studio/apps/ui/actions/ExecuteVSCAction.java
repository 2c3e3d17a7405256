/*
 * Runs a VSC check on component files in background jobs. isEnabled only looks at the project,
 * which must be open and have VSC enabled. runCMAction filters each resource again through
 * canExecuteVSC. For each file that passes, it records whether the local registry sees the file as
 * changed and schedules a long-running job that hands that flag to the BSE runtime's executeVSC.
 */
package com.branerix.ln.studio.apps.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.actions.CMAction;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.builders.VSCSchedulingRule;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class ExecuteVSCAction extends CMAction
{
    @Override
    protected boolean isEnabled(IResource resource)
    {
        // This is a project-level gate only; the file-level checks happen per resource in
        // canExecuteVSC when the action runs.
        if (resource.getProject().isOpen() && ProjectProperties.instance(resource.getProject()).isVSCEnabled())
        {
            return true;
        }

        return false;
    }

    @Override
    protected void runCMAction(IResource[] resources)
    {
        for (IResource resource : resources)
        {
            if (canExecuteVSC(resource))
            {
                final IFile file = (IFile) resource;
                final ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(file);
                // Read on the calling thread before scheduling and captured as a final for the
                // job, so the job uses the change state seen at the time of the request.
                final boolean changed = registry.isChanged(file);

                org.eclipse.core.runtime.jobs.Job job = new org.eclipse.core.runtime.jobs.Job("Verifying:  " + file.getName())
                {
                    @Override
                    public IStatus run(IProgressMonitor monitor)
                    {
                        try
                        {
                            IAppsBseRuntime bse = AppsBseRuntimeFactory.createBseRuntime(file);
                            bse.executeVSC(file, changed);
                        }
                        catch (CoreException e)
                        {
                            // A connection failure is logged and the job ends with a cancel status
                            // rather than an error status.
                            FourglstudioUiPlugin.logConnectionFailure(e, true);
                            return Status.CANCEL_STATUS;
                        }
                        return Status.OK_STATUS;
                    }
                };

                // Job.LONG ranks the job below short and interactive jobs. The shared
                // VSCSchedulingRule instance, also set on the revisions job, lets the job manager
                // keep conflicting jobs from running at the same time.
                job.setPriority(Job.LONG);
                job.setRule(VSCSchedulingRule.getInstance());
                job.schedule();
            }
        }
    }

    /**
     * A resource qualifies only when it is a file of a supported component type, not dirty in the
     * local CM registry, and in a project with VSC enabled; folders and projects always yield
     * false.
     */
    private boolean canExecuteVSC(IResource resource)
    {
        if (resource instanceof IFile)
        {
            IFile file = (IFile) resource;

            IProjectProperties properties = ProjectProperties.instance(file);

            if (FourglStudioFileExtensions.ComponentFileType.isSupportedFile(file) &&  //
                !CMFactory.createCMLocalRegistry(file).isDirty(file) && //
                properties.isVSCEnabled())
            {
                return true;
            }

            return false;
        }

        return false;
    }
}
