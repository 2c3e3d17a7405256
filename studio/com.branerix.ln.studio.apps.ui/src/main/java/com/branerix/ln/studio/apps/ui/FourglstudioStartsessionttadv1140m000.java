/*
 * Starts the 4GL session ttadv1140m000 for the project of the resource selected in the task
 * explorer view when its action runs. run asks getActiveProject for the project and passes it,
 * with the fixed package, module and session codes, to
 * LaunchConfigurationDelegate4GL.StartSession. Failures are shown in an error dialog. The class is
 * also a view part, but its view and window lifecycle methods are empty.
 */
package com.branerix.ln.studio.apps.ui;

import com.branerix.ln.studio.apps.core.launchers.LaunchConfigurationDelegate4GL;

import java.util.UUID;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class FourglstudioStartsessionttadv1140m000 extends ViewPart implements IWorkbenchWindowActionDelegate {

	/**
	 * Recomputed and overwritten on each getActiveProject call.
	 */
	private IProject activeProject;
	private static final String TASK_EXPLORER_ID = "com.branerix.ln.studio.apps.ui.views.TaskExplorer";
	
	public FourglstudioStartsessionttadv1140m000() {
	}

	public void run(IAction action) {
		// Start 4GL session
		IProject project = getActiveProject();
		LaunchConfigurationDelegate4GL launchSession = new LaunchConfigurationDelegate4GL();
		try {
			// The project may be null when no resource is selected. A CoreException is printed,
			// shown to the user and not rethrown.
			launchSession.StartSession(project, getPackageCode(), getModuleCode(), getSessionCode());
		} catch (CoreException e) {
			e.printStackTrace();
			ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"Start Session", "The session could not be started.", e.getStatus());
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void createPartControl(Composite parent) {
	}
	
	public void setFocus() {
	}

	/*
	 * Returns the active project.
	 */
	public IProject getActiveProject() {
		// Reset first so that a project from an earlier call is never returned.
		activeProject = null;
		// Reads the selection of the task explorer view by its id, even when another part is
		// active; if the view is not open this may be null, which gives a null project.
		ISelection selection = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getSelection(TASK_EXPLORER_ID);
		if (selection != null && !selection.isEmpty()) {
			// Only the first selected element counts, and only when it is a resource; its project
			// is returned, e.g. a file inside project X gives X.
			IStructuredSelection select = (IStructuredSelection) selection;
			if (select != null && select.getFirstElement() instanceof IResource) {
				IResource resource = (IResource)select.getFirstElement();
				activeProject = resource.getProject();
			}
		}
		return activeProject;
	}
	
	/**
	 * Package tt, module adv and session code 1140m000 together name the session ttadv1140m000.
	 */
	public static String getPackageCode() {
		return "tt";
	}

	public static String getModuleCode() {
		return "adv";
	}

	public static String getSessionCode() {
		return "1140m000";
	}
	
	/**
	 * Each call creates a new random UUID, so repeated calls give different ids.
	 */
	public static String getSessionID() {
		return UUID.randomUUID().toString();
	}

}
