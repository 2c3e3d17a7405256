/*
 * Opens a dialog for linking Run Configurations to a workbench project. run resolves the target
 * project through getCurrentSelectedProject and validates it with checkSelectedProject. Only then
 * does it open LinkLaunchConfigurationsDialog on the shell stored by init. selectionChanged sets
 * enablement on its own terms, from whether the selection holds an open project, independently of
 * how run later resolves the project.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.dialogs.LinkLaunchConfigurationsDialog;
import com.branerix.ln.studio.apps.ui.debug.model.ScriptUnavailableSource;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.script.actions.StringCompareInput;

import java.util.Iterator;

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
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public class LinkLaunchConfigurationsAction implements IObjectActionDelegate, IWorkbenchWindowActionDelegate {

  /**
   * Parent shell for every dialog here; it is assigned only in init.
   */
  private Shell mShell;

  public void setActivePart(IAction aAction, IWorkbenchPart aTargetPart) {
  }

  public void run(IAction aAction) {
    IProject project = getCurrentSelectedProject();
    if (checkSelectedProject(project)) {
      LinkLaunchConfigurationsDialog aDialog = new LinkLaunchConfigurationsDialog(mShell, project);
      aDialog.open();
    }
  }

  /**
   * Returns false, after telling the user why, when the project is missing or closed, so run never
   * opens the dialog in either case.
   */
  private boolean checkSelectedProject(IProject aWellProject) {
    if (aWellProject == null) {
      MessageDialog.openInformation(mShell, "No activity selected",
          "There is currently no activity selected, unable to link Run Configurations");
      return false;
    }
    if (!aWellProject.isOpen()) {
      MessageDialog.openInformation(mShell, "Closed activity selected", "The selected project '"
          + aWellProject.getName() + "' is closed, unable to link Run Configurations");
      return false;
    }
    return true;
  }

  /**
   * Resolves the project by trying, in order: the workbench selection itself, the first resource
   * in a structured selection, the active editor and its input, and finally a workspace-wide
   * search. The first source that yields a project wins.
   */
  private IProject getCurrentSelectedProject() {
    IWorkbench wb = PlatformUI.getWorkbench();
    ISelectionService sels = wb.getActiveWorkbenchWindow().getSelectionService();
    ISelection sel = sels.getSelection();
    if (sel instanceof IProject) {
      return (IProject) sel;
    }
    if (sel instanceof IStructuredSelection) {
      IStructuredSelection ss = (IStructuredSelection) sel;
      Object obj = null;
      // Elements that are not resources are skipped. The project of the first resource found is
      // returned even when later elements belong to other projects.
      for (Iterator<?> e = ss.iterator(); e.hasNext();) {
        obj = e.next();
        if (obj instanceof IResource) {
          return ((IResource) obj).getProject();
        }
      }
    }
    IWorkbenchWindow iworkbenchwindow = wb.getActiveWorkbenchWindow();
    if (iworkbenchwindow != null) {
      IWorkbenchPage iworkbenchpage = iworkbenchwindow.getActivePage();
      if (iworkbenchpage != null) {
        IEditorPart ieditorpart = iworkbenchpage.getActiveEditor();
        if (ieditorpart != null) {
          // Component form pages know their project directly. Other editors are resolved through
          // their input type, and an unrecognised input falls through to the workspace search.
          if (ieditorpart instanceof AbstractComponentFormPage) {
            return ((AbstractComponentFormPage) ieditorpart).getProject();
          }
          IEditorInput input = ieditorpart.getEditorInput();
          if (input instanceof IFileEditorInput) {
            IFileEditorInput fei = (IFileEditorInput) ieditorpart.getEditorInput();
            return fei.getFile().getProject();
          } else if (input instanceof StringCompareInput) {
            StringCompareInput sci = (StringCompareInput) ieditorpart.getEditorInput();
            return sci.getCurrentFile().getProject();
          } else {
            if (input instanceof ScriptUnavailableSource) {
              ScriptUnavailableSource sus = (ScriptUnavailableSource) ieditorpart.getEditorInput();
              return sus.getSourceNotFound().getProject();
            }
          }
        }
      }
    }
    // Fall back to the only 4GL Studio project in the workspace; none if there are several.
    IWorkspace workspace = ResourcesPlugin.getWorkspace();
    IWorkspaceRoot workspaceRoot = workspace.getRoot();
    int iOpenProjects = 0;
    IProject pOpen = null;
    IProject projects[] = workspaceRoot.getProjects();
    for (int i = 0; i < projects.length; i++) {
      try {
        // getNature throws CoreException for a project that is closed or does not exist, and the
        // catch below skips such projects.
        if (projects[i].getNature("com.branerix.ln.studio.apps.core.fourglStudio") != null) {
          iOpenProjects++;
          pOpen = projects[i];
        }
        // Example: with three matching projects, the loop returns null as soon as the second is
        // counted. An ambiguous workspace therefore yields no project, and checkSelectedProject
        // reports that to the user.
        if (iOpenProjects == 2) {
          return null;
        }
      } catch (CoreException e) {
      }
    }
    return pOpen;
  }

  public void selectionChanged(IAction aAction, ISelection aSelection) {
    boolean enabled = false;
    // Example: a selection of one closed and one open project enables the action. A selection with
    // only closed projects, or with no projects, keeps it disabled.
    if (aSelection instanceof IStructuredSelection && !aSelection.isEmpty()) {
      IStructuredSelection loSelection = (IStructuredSelection) aSelection;
      for (Iterator<?> i = loSelection.iterator(); i.hasNext();) {
        Object loObject = i.next();
        if (loObject instanceof IProject) {
          IProject aProject = (IProject) loObject;
          if (aProject.isOpen()) {
            enabled = true;
            break;
          }
        }
      }
    }
    aAction.setEnabled(enabled);
  }

	public void dispose() {}

	public void init(IWorkbenchWindow window) {
		// The stored shell parents the information messages and the dialog opened by run.
		mShell = window.getShell();
	}
}
