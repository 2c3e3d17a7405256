/*
 * Shows the revision history of component files in one of two ways, chosen by the development-time
 * repository's capabilities. With the supportsLNStudio capability, the file is opened in the Team
 * history view through a RevisionsHistoryPageSource, directly on the calling thread. Otherwise a
 * background job reads the file's TDE properties and asks the BSE runtime to open its revisions
 * dialog. isEnabled narrows the files by component type and by sharing or permission settings.
 */
package com.branerix.ln.studio.apps.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.actions.CMAction;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.builders.VSCSchedulingRule;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.history.RevisionsHistoryPageSource;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.team.ui.TeamUI;
import org.eclipse.ui.PlatformUI;

public class ShowRevisionsAction extends CMAction
{
    @Override
    protected boolean isEnabled(IResource resource)
    {
        if (!(resource instanceof IFile))
        {
            return false;
        }
        ProjectProperties lProjectProperties = ProjectProperties.instance(resource);
        // Without the non-SCM revisions capability, the Domain, Label, Message, Question and
        // BusinessObject types are disabled and other types fall through to the permission check.
        // With the capability, every file type goes on to that check.
        if (!FourglStudioCapabilities.Capability.supportsGetRevisionsForNonSCM.hasCapability(lProjectProperties.getDevelopmentTimeRepositoryAddress()))
        {
            FourglStudioFileExtensions.ComponentFileType lType = FourglStudioFileExtensions.ComponentFileType.getType((IFile) resource);
            switch (lType)
            {
                case Domain:
                case Label:
                case Message:
                case Question:
                case BusinessObject:
                    return false;
                default:
                    break;
            }
        }
        boolean lIsSharingAllowed = ProjectProperties.instance(resource).isSharingActivitiesAllowed();
        
        // With sharing disallowed, the result is the user's full permission; with sharing allowed,
        // any file that got this far is enabled.
        if (!lIsSharingAllowed)
        {
            boolean lHasFullPermission = ProjectProperties.instance(resource).hasFullPermission(ProjectServer.getCurrentUser());
            return lHasFullPermission;
        }
        
        return true;
    }
    
    @Override
    protected void runCMAction(IResource[] aResources)
    {
        for (IResource lResource : aResources)
        {
            IFile lFile = (IFile) lResource;
            
            ProjectProperties lProjectProperties = ProjectProperties.instance(lFile);
            // The history-view path runs directly with no job; only the dialog path below runs in
            // the background.
            if (FourglStudioCapabilities.Capability.supportsLNStudio.hasCapability(lProjectProperties.getDevelopmentTimeRepositoryAddress()))
            
            {
                RevisionsHistoryPageSource pageSource = new RevisionsHistoryPageSource();
                
                TeamUI.showHistoryFor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), lFile, pageSource);
            }
            else
            {
                // lFile is effectively final, so the anonymous job can capture it.
                Job job = new Job("Show Revisions:  " + lFile.getName())
                {
                    @Override
                    public IStatus run(IProgressMonitor monitor)
                    {
                        try
                        {
                            IAppsBseRuntime lBse = AppsBseRuntimeFactory.createBseRuntime(lFile);
                            TDEFactory fac = new TDEFactory();
                            // The revisions dialog is driven by the file's TDE properties,
                            // obtained through a fresh TDEFactory, rather than by the file itself.
                            TDEProperties tde = fac.getTDEProperties(lFile);
                            lBse.executeRevisionsDialog(tde);
                        }
                        catch (CoreException e)
                        {
                            // A connection failure is logged and the job still returns an OK
                            // status.
                            FourglstudioUiPlugin.logConnectionFailure(e, true);
                        }
                        return Status.OK_STATUS;
                    }
                };
                
                // This uses the same priority and scheduling rule as the VSC job, so revisions and
                // VSC requests both go through the job manager under the one shared rule.
                job.setPriority(Job.LONG);
                job.setRule(VSCSchedulingRule.getInstance());
                job.schedule();
            }
        }
    }
}
