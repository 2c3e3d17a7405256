/*
 * Creates a workspace project if it is absent, opens it, and then sets its nature list to a single
 * fixed nature id. All of this runs on the SWT display thread. Callers construct the object with a
 * project handle and call run(). run() only queues the work with asyncExec, so the project may not
 * exist yet when run() returns. Each CoreException is logged to the core plugin's log as an ERROR
 * status and is never rethrown.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;

public class CreateProject implements Runnable {
	/**
	 * The project handle that the queued work acts on. It is read through getNewProject() when the
	 * work runs, not when it is queued, so a later setNewProject call can change which project is
	 * affected.
	 */
	IProject newProject;
	
	public CreateProject(IProject aProject) {
		setNewProject(aProject);
	}

	public void run() { 
	
		// asyncExec returns at once, so workspace changes happen later on the UI thread and never
		// inside the caller's thread.
		final Display display = Display.getDefault();
		display.asyncExec(new Runnable() {			
			public void run() {				
					// An existing project skips both create and open, so the code does not change
					// whether it is open or closed.
					if (! getNewProject().exists()) {
						try {
							getNewProject().create(null);
							getNewProject().open(null);										
						} catch (CoreException e) {
							IStatus status =
								new Status(
									IStatus.ERROR, 
									LNStudioCommonCorePlugin.getDefault().getBundle().getSymbolicName(),
									0,
									"Cannot open project " + CreateProject.this.getNewProject().getName(),
									e);
							ILog logger =LNStudioCommonCorePlugin.getDefault().getLog();
							logger.log(status);
						}
					}
						// setNatureIds replaces the whole list, so any natures the project already
						// had are dropped in favour of this one id.
						String[] projNatures = {"com.branerix.ln.studio.apps.core.fourglStudio"};
						IProjectDescription description = null;
						try {
							description = getNewProject().getDescription();
							description.setNatureIds(projNatures);
							

						} catch (CoreException e) {
							IStatus status =
								new Status(
									IStatus.ERROR, 
									LNStudioCommonCorePlugin.getDefault().getBundle().getSymbolicName(),
									0,
									"Cannot retrieve a nature for project " + CreateProject.this.getNewProject().getName(),
									e);
							ILog logger =LNStudioCommonCorePlugin.getDefault().getLog();
							logger.log(status);
							// Returning here skips setDescription, because there is no description
							// object to write back.
							return;
							
						}

						try {
							// Nature changes on the description only take effect once it is
							// written back to the project here.
							getNewProject().setDescription(description, null);
						} catch (CoreException ce) {
							IStatus status =
								new Status(
									IStatus.ERROR, 
									LNStudioCommonCorePlugin.getDefault().getBundle().getSymbolicName(),
									0,
									"Cannot set a nature for project " + CreateProject.this.getNewProject().getName(),
									ce);
							ILog logger =LNStudioCommonCorePlugin.getDefault().getLog();
							logger.log(status);
							
						}
			}
		});
	}


	
	public IProject getNewProject() {
		return newProject;
	}

	public void setNewProject(IProject newProject) {
		this.newProject = newProject;
	}
	
}
