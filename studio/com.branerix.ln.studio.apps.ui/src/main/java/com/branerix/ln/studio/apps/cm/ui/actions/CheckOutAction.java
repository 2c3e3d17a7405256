/*
 * Checks out the selected files in one progress run on the UI thread. It first reloads the
 * activity's properties from the ProjectServer and stops with an error if the activity is no
 * longer open. Each file is then checked out through its CM component when canCheckOutResource
 * allows it; failures are shown and logged per file while the loop continues. Exceptions from the
 * progress run itself go to reportFailure.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class CheckOutAction extends CMAction
{

	@Override
	protected boolean isEnabled(IResource resource)
	{
		// Every resource counts as enabled; the actual filter is canCheckOutResource.
		return true;
	}

	@Override
	public void runCMAction(final IResource resources[])
	{
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		try
		{
			// wird in der UI ausgeführt
			progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor)
				{
					// check activity before checkout
					monitor.beginTask("Checking out ...", resources.length);
					
					// Only the first resource's activity status is checked, and only when there is
					// at least one resource; an empty selection just begins and ends the task.
					if (resources.length > 0)
					{
						// check project is open
						ProjectProperties projProps = ProjectProperties.instance(resources[0]);
						projProps.reloadFromProjectServer();
		
						// The status is compared ignoring case, so "Opened" or "OPENED" both pass.
						// Any other status stops the action before any checkout.
						if (!projProps.getTaskStatus().equalsIgnoreCase("opened"))
						{
							MessageDialog.openError(getShell(), "Error, activity not open",
									"Component cannot be checked out. Activity has been canceled or closed already.");
							monitor.done();
							return;
						}
					}

					for (IResource resource : resources)
					{
						monitor.subTask(resource.getName());

						ICMComponent cmComponent = CMFactory.createCMComponent(resource);

				      // Resources with no CM component, or not allowed to be checked out, are
				      // skipped silently but still count one unit, so the monitor reaches
				      // resources.length.
				      if (cmComponent != null && canCheckOutResource(resource))
				      {
  				        try
        				{
					        cmComponent.checkout(resource);
				        }
				        catch (CoreException e)
        				{
				   	     MessageDialog.openError(getShell(), Messages.getString("CheckOutAction.FailureCheckOut"), //$NON-NLS-1$
         						e.getMessage());
					        FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, Messages
							      .getString("CheckOutAction.CannotCheckOut")
							      + resource.getName(), e)); //$NON-NLS-1$
				        }
				      }						
						monitor.worked(1);
					}
					monitor.done();
				}

				private boolean canCheckOutResource(IResource resource)
				{
					if (resource instanceof IFile)
					{
						ICMLocalRegistry cmLocalRegistry = CMFactory.createCMLocalRegistry(resource);

						// A file qualifies when it is not checked out and not expired; if the
						// activity does not allow sharing, the current user must also have full
						// permission. Example: with sharing off, a user without full permission
						// gets false even for a free, unexpired file.
						boolean isExpired = cmLocalRegistry.isExpired(resource);
						boolean AllowSharing = ProjectProperties.instance(resource).isSharingActivitiesAllowed();
						if (AllowSharing)
						{
							return (!cmLocalRegistry.isCheckedout(resource) && !isExpired);
						}
						else
						{
							boolean HasFullPermission = ProjectProperties.instance(resource).hasFullPermission(
								ProjectServer.getCurrentUser());
							return HasFullPermission && !cmLocalRegistry.isCheckedout(resource) && !isExpired;
						}
					}
					return false;
				}
			}, null);
		}
		catch (InvocationTargetException e)
		{
			// The wrapped exception is reported when present; otherwise the
			// InvocationTargetException itself is reported.
			reportFailure(e.getTargetException() != null ? e.getTargetException() : e);
		}
		catch (InterruptedException e)
		{
			reportFailure(e);
		}
	}

	/**
	 * Shows the check-out failure and logs it with its cause.
	 */
	private void reportFailure(Throwable cause)
	{
		// The dialog shows cause.toString(), which holds the exception class and message. The same
		// cause is logged under this plug-in's ID with the check-out failure text.
		MessageDialog.openError(getShell(), Messages.getString("CheckOutAction.FailureCheckOut"), //$NON-NLS-1$
			cause.toString());
		FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, //$NON-NLS-1$
			Messages.getString("CheckOutAction.FailureCheckOut"), cause)); //$NON-NLS-1$
	}

}
