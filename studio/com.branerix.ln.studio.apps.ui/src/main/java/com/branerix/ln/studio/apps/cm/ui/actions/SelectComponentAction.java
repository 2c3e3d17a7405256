/*
 * Works out which project the user means, opens the component selection dialog for it, and then
 * moves focus based on two flags the dialog sets. run gets the project from
 * getCurrentSelectedProject and passes it to checkSelectedProject, which rejects a closed project
 * or one without the studio nature and shows a message. getCurrentSelectedProject tries, in order,
 * the task explorer selection, the window selection service, the active editor and a workspace
 * scan. getFirstRelevantActivity maps a project with the integration nature to an activity project
 * built from its related software projects. The dialog shell is assigned only by init.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.dialogs.SelectComponentDialog;
import com.branerix.ln.studio.apps.ui.debug.model.ScriptUnavailableSource;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.script.actions.StringCompareInput;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public class SelectComponentAction implements IObjectActionDelegate, IWorkbenchWindowActionDelegate {
	/**
	 * Parent shell for the message boxes and the dialog; assigned only in init, so it stays null
	 * until init has run.
	 */
	private Shell mShell;

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	@Override
	public void run(IAction action) {
		IProject selectedProject = getCurrentSelectedProject();
		// A null project passes the check, so the dialog can be opened with null when no project
		// could be resolved.
		if (this.checkSelectedProject(selectedProject)) {
			SelectComponentDialog scd = new SelectComponentDialog(mShell, selectedProject);
			scd.open();

			// With mSetfocus set, the task explorer is focused first and the active editor
			// afterwards when mEditorOpened is set, so an opened editor still ends up with focus.
			if (scd.mSetfocus) {
				IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
						.findView("com.branerix.ln.studio.apps.ui.views.TaskExplorer");
				if (viewPart != null)
					viewPart.setFocus();
				if (scd.mEditorOpened)
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().setFocus();
			}
			else if (scd.mEditorOpened) {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().setFocus();
			}
		}
	}

	/**
	 * Returns true for null or for an open project with the studio nature. It returns false for a
	 * closed project or a project without the nature, showing a message in both cases, and returns
	 * false with no message when the nature query throws.
	 */
	public boolean checkSelectedProject(IProject selectedProject) {
		if ((selectedProject != null) && (selectedProject.isOpen() == false)) {
			MessageDialog.openInformation(mShell, "Closed activity selected",
					"The selected project '" + selectedProject.getName()
							+ "' is closed, unable to select Component");
			return false;
		}
		else {
			// The closed test has to come first, because hasNature throws CoreException for a
			// project that is not open.
			try {
				if ((selectedProject == null)
						|| (selectedProject.hasNature("com.branerix.ln.studio.apps.core.fourglStudio") == true)) {
					return true;
				}
				else {
					MessageDialog
							.openInformation(
									mShell,
									"No development activity selected",
									"The selected project '"
											+ selectedProject.getName()
											+ "' isn't a development activity, unable to select Component");
					return false;
				}
			}
			catch (CoreException e) {
				return false;
			}
		}
	}

	/**
	 * Each source is tried in turn and the first project found wins. The order is the task
	 * explorer selection, then the window selection, then the active editor, and last the single
	 * studio project in the workspace.
	 */
	private IProject getCurrentSelectedProject() {
		// Check for the active selection in the TaskExplorer
		IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findView("com.branerix.ln.studio.apps.ui.views.TaskExplorer");
		if ((viewPart != null) && (viewPart instanceof TaskExplorer)) {
			ISelection selection = ((TaskExplorer) viewPart).getCommonViewer().getSelection();
			// The selection is assumed to be structured; an empty one yields a null first element,
			// which fails the instanceof test and falls through to the next source.
			Object obj = ((IStructuredSelection) selection).getFirstElement();
			if (obj instanceof IResource) {
				IResource aResource = (IResource) obj;
				return aResource.getProject();

			}
		}

		IWorkbench wb = PlatformUI.getWorkbench();
		ISelectionService sels = wb.getActiveWorkbenchWindow().getSelectionService();
		ISelection sel = sels.getSelection();

		// Check if selected object is IProject
		if (sel instanceof IProject) {
			return (IProject) sel;
		}
		// Check if selected object is IStructuredSelection
		else if (sel instanceof IStructuredSelection) {
			IStructuredSelection ss = (IStructuredSelection) sel;
			Iterator<?> e = ss.iterator();
			// Only the first IResource in the selection decides the result; any elements before it
			// that are not resources are skipped.
			while (e.hasNext()) {
				Object next = e.next();
				if (next instanceof IResource) {
					// A related activity project is preferred over the resource's own project when
					// one is accessible.
					IProject relevantAct = getFirstRelevantActivity(((IResource) next).getProject());
					if (relevantAct != null) {
						return relevantAct;
					}
					return ((IResource) next).getProject();
				}
			}
		}

		// check the input of the active editor
		IWorkbenchWindow iworkbenchwindow = wb.getActiveWorkbenchWindow();
		if (iworkbenchwindow != null) {
			IWorkbenchPage iworkbenchpage = iworkbenchwindow.getActivePage();
			if (iworkbenchpage != null) {
				IEditorPart ieditorpart = iworkbenchpage.getActiveEditor();
				if (ieditorpart != null) {

					// A component form page supplies its project directly, ahead of any check of
					// the editor input.
					if (ieditorpart instanceof AbstractComponentFormPage) {
						return ((AbstractComponentFormPage) ieditorpart).getProject();
					}
					IEditorInput input = ieditorpart.getEditorInput();
					if (input instanceof IFileEditorInput) {
						IFileEditorInput fei = (IFileEditorInput) ieditorpart.getEditorInput();
						IProject relevantAct = getFirstRelevantActivity(fei.getFile().getProject());
						if (relevantAct != null) {
							return relevantAct;
						}
						return fei.getFile().getProject();
					}
					else if (input instanceof StringCompareInput) {
						StringCompareInput sci = (StringCompareInput) ieditorpart.getEditorInput();
						return sci.getCurrentFile().getProject();

					}
					else if (input instanceof ScriptUnavailableSource) {
						ScriptUnavailableSource sus = (ScriptUnavailableSource) ieditorpart.getEditorInput();
						return sus.getSourceNotFound().getProject();
					}
				}
			}
		}

		// when only one valid project exists, select this one
		IWorkspace lWorkspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot lRoot = lWorkspace.getRoot();
		// Counts the projects that carry the studio nature and stops as soon as the count reaches
		// 2. With A and C having the nature, the loop returns null at C; with only A, the method
		// returns A; with none, it returns null.
		int iOpenProjects = 0;
		IProject pOpen = null;
		IProject[] lProjects = lRoot.getProjects();
		for (int i = 0; i < lProjects.length; i++) {
			try {
				if (lProjects[i].getNature("com.branerix.ln.studio.apps.core.fourglStudio") != null) {
					iOpenProjects++;
					pOpen = lProjects[i];
				}
				if (iOpenProjects == 2) {
					return null;
				}
			}
			catch (CoreException e) {
				// getNature throws for a project that is not open, so such projects are skipped
				// and not counted.
				continue;
			}
		}
		return pOpen;
	}

	/**
	 * Only for a project with the integration nature, this walks the related software projects and
	 * skips those not integrated. For each integrated one with a most relevant activity, it looks
	 * up the workspace project named "activity [project]"; for example, activity Dev1 of project
	 * Core gives "Dev1 [Core]". The first accessible match ends the loop. If the nature query
	 * throws, the method returns the candidate found so far, without the accessibility test.
	 */
	private IProject getFirstRelevantActivity(IProject project) {
		IProject relevantAct = null;

		try {
			if (project.hasNature("com.branerix.ln.studio.intg.core.nature") == true) {
				List<RelatedSoftwareProject> relatedProjects = ProjectProperties.instance(project)
						.getRelatedSoftwareProjects();
				for (RelatedSoftwareProject relatedSoftwareProject : relatedProjects) {
					if (relatedSoftwareProject.getIsIntegrated() == false)
						continue;

					RelatedSoftwareProjectActivity mostRelevantAct = relatedSoftwareProject.getMostRelevantActivity();
					if (mostRelevantAct != null) {
						relevantAct = ResourcesPlugin.getWorkspace().getRoot()
								.getProject(mostRelevantAct.getActivityName() + " ["
										+ relatedSoftwareProject.getProjectName() + "]");
						// An activity not present in the workspace moves the search on to the next
						// related project; an accessible one stops it.
						if (relevantAct.isAccessible() == false) // Activity is not created in the Workspace, try with
																	// next related project
							continue;
						else
							break;
					}
				}
			}
			// Needed because the loop can end with the last candidate still inaccessible.
			return ((relevantAct != null) && relevantAct.isAccessible()) ? relevantAct : null;
		}
		catch (CoreException e) {
			return relevantAct;
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/*
	 * @see IActionDelegate#dispose
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
		// Only the shell is kept from the window.
		mShell = window.getShell();
	}
}
