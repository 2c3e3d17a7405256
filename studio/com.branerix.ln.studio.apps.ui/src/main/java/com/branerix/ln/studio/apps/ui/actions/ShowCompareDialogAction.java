/*
 * Opens the BSE runtime's compare dialog for selected files when the development-time repository
 * lacks the non-SCM revisions capability. For each file, a runtime is created for the file's
 * project and asked to show the dialog. A failure is logged for that file and the loop goes on to
 * the next one.
 */
package com.branerix.ln.studio.apps.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.actions.CMAction;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class ShowCompareDialogAction extends CMAction
{
    @Override
    protected boolean isEnabled(IResource resource)
    {
        if (!(resource instanceof IFile))
        {
            return false;
        }
        ProjectProperties lProjectProperties = ProjectProperties.instance(resource);
        // A repository that supports getting revisions for non-SCM sources disables this action;
        // any other file is enabled.
        if (FourglStudioCapabilities.Capability.supportsGetRevisionsForNonSCM.hasCapability(lProjectProperties.getDevelopmentTimeRepositoryAddress()))
        {
            return false;
        }
        return true;
    }
    
    @Override
    protected void runCMAction(IResource[] aResources)
    {
        for (IResource lResource : aResources)
        {
            // The cast assumes each resource is a file, as isEnabled requires.
            IFile lFile = (IFile) lResource;
            try
            {
                IAppsBseRuntime lRuntime = AppsBseRuntimeFactory.createBseRuntime(lFile.getProject());
                lRuntime.executeCompareDialog(lFile);
            }
            catch (CoreException e)
            {
                FourglstudioUiPlugin.logConnectionFailure(e, true);
            }
        }
    }
}
