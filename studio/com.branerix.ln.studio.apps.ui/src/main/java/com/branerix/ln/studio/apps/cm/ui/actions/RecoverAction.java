/*
 * Restores the selected files from configuration management. It first saves dirty editors and then
 * confirms overwriting changed components; if either step returns false, nothing is recovered.
 * Each file is then updated inside a UI progress dialog.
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
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class RecoverAction extends CMAction {

	@Override
	protected boolean isEnabled(IResource aResource) {
		// Every resource is accepted here; resources that are not files are filtered out later in
		// the loop.
		return true;
	}

	@Override
	protected void runCMAction(final IResource[] resources) {
		IProgressService ips = PlatformUI.getWorkbench().getProgressService();
		
		boolean filesSaved = saveDirtyEditors(resources);
		if (filesSaved) {
			boolean overWriteComponents = overwriteDirtyComponents(resources);
			if (overWriteComponents) {
					try {
						ips.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress() {
							public void run(IProgressMonitor monitor) {
								// The total is one more than the number of resources, and each
								// resource adds one unit, including skipped ones. The bar
								// therefore ends one unit short until done is called.
								monitor.beginTask("Recovering component(s) ...", resources.length + 1);
								int i = 0;
								for (IResource resource : resources) {
									monitor.subTask(resource.getName());
									ICMComponent component = CMFactory.createCMComponent(resource);
									if (component != null) {
										if (resource instanceof IFile) {
											// A failure is shown and logged for that file, and the
											// loop continues with the next resource.
											try {
												component.updateComponent(resource);
											} catch (CoreException e) {
												MessageDialog.openError(getShell(), "Failure recovering the component", e.getMessage());
												FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "Cannot recover resource:" + resource.getName(), e));
											}
										}
									}
									monitor.worked(1);
								}
								monitor.done();
							}
						}, null);
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			}
		}
	}
}
