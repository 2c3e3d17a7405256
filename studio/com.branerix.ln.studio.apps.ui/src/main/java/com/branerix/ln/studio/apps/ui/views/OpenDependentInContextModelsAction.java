/*
 * Opens the dependent in-context models view for a workspace resource and asks the view to refresh
 * its content for that resource. The resource comes from the current selection, from setResource,
 * or from the constructor, which opens the view at once. Showing the view, refreshing it with the
 * stored resource and giving it focus happen in that order, on each run.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class OpenDependentInContextModelsAction implements IViewActionDelegate {

  private IResource mResource;

  public OpenDependentInContextModelsAction() {
  }

  /**
   * The resource is stored before the view opens, because the refresh reads that field.
   */
  public OpenDependentInContextModelsAction(IResource res) {
    mResource = res;
    openDependentInContextModelsViewer();
  }

  public void init(IViewPart v) {
    // we not need to configure the Action
  }

  public void run(IAction action) {
    openDependentInContextModelsViewer();
  }

  public void selectionChanged(IAction action, ISelection selection) {
    // This cast assumes a structured selection. If the first element is not a resource, the
    // previously stored resource is kept.
    Object obj = ((IStructuredSelection) selection).getFirstElement();
    if (obj instanceof IResource) {
      IResource res = (IResource) obj;
      mResource = res;
    }
  }

  /**
   * Open the Dependent InContext Models Viewer view programatically
   */
  private void openDependentInContextModelsViewer() {
    IViewPart view;

    try {
      IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      view = page.showView("com.branerix.ln.studio.apps.ui.views.DependentInContextModels");
      DependentInContextModelsView dicm = (DependentInContextModelsView) view;
      dicm.refreshContent(mResource);
      dicm.setFocus();
    } catch (Exception ex) {
      IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.views.DependentInContextModels", IStatus.ERROR,
          "Unable to open Dependent InContext Models View.", ex);
      FourglstudioUiPlugin.log(status);
    }
  }

  public void setResource(IResource res) {
    mResource = res;
  }
}
