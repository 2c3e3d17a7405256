/*
 * Checks in the selected files after saving dirty editors, and refuses while a running job's
 * scheduling rule conflicts with any of them. The VSC check runs once before, and once inside, a
 * UI-thread progress run that holds a MultiRule over all the resources. Inside that run each
 * eligible file gets a revision comment from a dialog, or reuses the previous comment when the
 * user chose to use the same one. Each file is then checked in through its CM component, and a
 * failure is shown and logged for that file without stopping the rest.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.dialogs.RevisionTextDialog;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class CheckInAction extends CMAction
{

	@Override
	protected boolean isEnabled(IResource resource)
	{
		// Every resource is treated as enabled; eligibility is decided per file in
		// canCheckInResource.
		return true;
	}

	@Override
	public void runCMAction(final IResource resources[])
	{
		if (resources.length == 0)
			return;

		// Editors are saved before the job scan, but a failed save only stops the action after the
		// scan, at the VSC check.
		boolean savedChange = saveDirtyEditors(resources);
		for(IResource res : resources)
		{
			// find(null) returns all jobs known to the job manager. Only a RUNNING job with a
			// conflicting rule blocks the check-in; waiting or sleeping jobs do not.
			Job[] jobs = Job.getJobManager().find(null);
			for (Job job : jobs)
			{
				if(job.getRule() != null)
				{
					if (job.getRule().isConflicting(res))
					{
						if(job.getState() == Job.RUNNING)
						{
							MessageDialog.openError(
									PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
									"Check in",
									"The component " + res.getName() + " cannot be checked in." + "\n"
										+ "It is blocked by " + job.getName() + "\n"
										+ "Check in action will be canceled");
							// One blocked resource cancels the check-in for all resources.
							return;
						}
					}
				}
			}
		}		
		
		try
		{
			if(!savedChange || !isVSCHappy(resources))
				return;

			
			IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			try
			{
				// wird in der UI ausgeführt und behält den Workspace gelockt
				progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor)
					{
						try
						{
							if(!isVSCHappy(resources))
							{
								return;
							}
						}
						catch (FglException fe)
						{
							// Here a VSC exception only shows a warning and the check-in goes on,
							// unlike the earlier check, where it ends the action.
							MessageDialog.openInformation(getShell(), "VSC Warning", fe.getFglMessage().messageText());
						}		
						// Each resource gets two units: one before and one after the dialog, or
						// both at once when the shared comment is used. Skipped resources report
						// none.
						monitor.beginTask("Checking in ...", resources.length * 2);
						// The properties of the first resource are passed to every dialog.
						IProjectProperties properties = ProjectProperties.instance(resources[0]);
	
						boolean sameComment = false;
						String checkinText = null;
						boolean multiple = resources.length > 1 ;
						for (IResource resource : resources)
						{
							if (canCheckInResource(resource))
							{
								if(!sameComment)
								{
									monitor.worked(1);
									RevisionTextDialog dlg = new RevisionTextDialog(CheckInAction.this.getShell(), resource, multiple, properties);
									// Cancelling the dialog stops the loop, so the current
									// resource and all later ones are not checked in, while
									// earlier ones stay checked in.
									if(dlg.open() == RevisionTextDialog.CANCEL)
										break;
									checkinText = dlg.getComment();
									// Example: with three eligible files and the same-comment
									// option chosen on the first, only one dialog opens and the
									// other two reuse its text.
									sameComment = dlg.useSameComment();
									checkIn(resource, checkinText, monitor);
									monitor.worked(1);
								}
								else
								{
									checkIn(resource, checkinText, monitor);
									monitor.worked(2);
								}
							}
						}
						monitor.done();
					}
	
					private void checkIn(IResource resource, String checkinText, IProgressMonitor monitor)
					{
						ICMComponent cmComponent = CMFactory.createCMComponent(resource); 
						monitor.subTask(resource.getName());

						try
						{
							// A null component skips the resource silently. A CoreException is
							// shown and logged, and the loop continues with the next resource.
							if (cmComponent != null)
								cmComponent.checkin(resource, checkinText);
						}
						catch (CoreException e)
						{
							MessageDialog.openError(getShell(), Messages.getString("CheckInAction.FailureCheckIn"), //$NON-NLS-1$
									e.getMessage());
							FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, Messages
									.getString("CheckInAction.CannotCheckIn")
									+ resource.getName(), e)); //$NON-NLS-1$
							
						}
					}

					private boolean canCheckInResource(IResource resource)
					{
						if (resource instanceof IFile)
						{
							ICMLocalRegistry cmLocalRegistry = CMFactory.createCMLocalRegistry(resource);
							// Only files are eligible, and only if the local registry reports them
							// as checked out and VSC-happy.
							return cmLocalRegistry.isCheckedout(resource) && cmLocalRegistry.isVSCHappy(resource);
						}
						return false;
					}
				}, new MultiRule(resources));
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}			
		}
		catch (FglException fe)
		{
			MessageDialog.openInformation(getShell(), "VSC Warning", fe.getFglMessage().messageText());
		}
	}

}
