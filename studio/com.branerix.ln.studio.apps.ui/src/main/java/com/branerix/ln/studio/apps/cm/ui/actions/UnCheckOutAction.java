/*
 * Asks the user to confirm undoing the check-out of the selected resources, then does the work in
 * the UI thread under a progress dialog. A scheduling rule covers all the selected resources while
 * this runs. For each resource the factory creates a CM component, and only files whose component
 * reports them checked out are processed. A failure on one resource is shown and logged, and the
 * loop goes on with the rest. isEnabled accepts every resource.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/*
 * This action un-check out selected resources
 */
public class UnCheckOutAction extends CMAction {
	
	@Override
	protected boolean isEnabled(IResource resource) {
		// always enabled
		return true;
	}
	
	
	@Override
	protected void runCMAction(final IResource[] resources) 
	{
		// present an overview of the selected resources 
		// the list is cut off after the first 25 resources
		final StringBuffer selectedFiles = new StringBuffer();
		
		// Non-file entries are skipped but still advance i, so the cut-off tests the array
		// position. A file at position 25 ends the list with its name followed by two "..." lines.
		if(resources.length > 0) {
			for(int i=0; i<resources.length; i++) {
				IResource resource = resources[i];
				if(resource instanceof IFile) {
					if(i == 25) {
						selectedFiles.append(resource.getName());
						selectedFiles.append('\n');
						selectedFiles.append("...").append('\n'); //$NON-NLS-1$
						selectedFiles.append("...").append('\n'); //$NON-NLS-1$
						break;					
					}
					selectedFiles.append(resource.getName());
					selectedFiles.append('\n');
				}
			}
		}
		
		// The file names are appended directly after the question text; with no files selected,
		// only the question appears.
		boolean goUnCheckout = MessageDialog.openQuestion(
			getShell(),
			Messages.getString("UnCheckOutAction.UncheckoutResource"), //$NON-NLS-1$
			Messages.getString("UnCheckOutAction.UncheckoutQuestion") + selectedFiles.toString() //$NON-NLS-1$
		);


		if(goUnCheckout) {
			IProgressService progressService= PlatformUI.getWorkbench().getProgressService();
		    try {
		    	// runInUI runs the work in the UI thread, using the progress service as the
		    	// context, while the MultiRule over all resources is held.
		    	progressService.runInUI(
		    		PlatformUI.getWorkbench().getProgressService(),		    	
		    		 new IRunnableWithProgress() {
		    			
		    			public void run(IProgressMonitor monitor) {
		    				monitor.beginTask("Undoing check out ...", resources.length);
		    				
		    				for (IResource resource : resources) {
		    					monitor.subTask(resource.getName());
		    					ICMComponent component = CMFactory.createCMComponent(resource);
		    					// Resources with no CM component, or not checked out, are passed
		    					// over without a message.
		    					if((component != null) && canUnCheckoutResource(resource)) {
		    						try {
		    							component.uncheckout(resource);
		    						} catch (CoreException e) {
		    							// The error for one resource is reported and logged, then
		    							// the loop continues with the next resource.
		    							MessageDialog.openError(
		    								getShell(),
		    								Messages.getString("UnCheckOutAction.FailureUncheckOut"),  //$NON-NLS-1$
		    								e.getMessage()+Messages.getString("UnCheckOutAction.SeeLogfile")
		    							);
		    							FourglstudioUiPlugin.log(new Status(
		    			                    IStatus.ERROR, 
		    			                    "com.branerix.ln.studio.apps.ui", 0, 
		    			                    Messages.getString("UnCheckOutAction.CannotUncheckOut") + resource.getName(), e //$NON-NLS-1$
		    			                )
		    							);
		    						}
		    					}
		    					monitor.worked(1);
		    				}
		    				monitor.done();//nothing else to do
		    			}
		    			
		    			// Returns true only for a file whose component reports it as checked out;
		    			// any other resource type returns false.
		    			private boolean canUnCheckoutResource(IResource resource) 
		    			{
		    				if (resource instanceof IFile) {
		    					ICMComponent component = CMFactory.createCMComponent(resource);
		    					return (component.isCheckedout(resource));
		    				}
		    				return false;
		    			}
		    		    	
		    		}, 
		    		new MultiRule(resources)		    		
		    	);
		    } catch (InvocationTargetException e) {			
				// Reports the exception thrown inside the runnable rather than its wrapper, when
				// there is one.
				Throwable cause = e.getTargetException() != null ? e.getTargetException() : e;
				MessageDialog.openError(
					getShell(),
					Messages.getString("UnCheckOutAction.FailureUncheckOut"),  //$NON-NLS-1$
					cause.getMessage()+Messages.getString("UnCheckOutAction.SeeLogfile")
				);
				FourglstudioUiPlugin.log(new Status(
                    IStatus.ERROR, 
                    "com.branerix.ln.studio.apps.ui", 0, 
                    Messages.getString("UnCheckOutAction.FailureUncheckOut"), cause //$NON-NLS-1$
                )
				);
			} catch (InterruptedException e) {			
				// Cancellation only prints the stack trace; no message is shown to the user.
				e.printStackTrace();
			}
		}
	}
}
