/*
 * Opens or copies configuration-managed components chosen in a tree viewer, and toggles expansion
 * of any other selected node. run() reads the viewer's current selection and passes it to
 * run(ISelection), which handles each selected element in turn.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentNode;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.PlatformUI;

public class GetComponentAction extends Action {
  private TreeViewer mViewer = null;

  public GetComponentAction(TreeViewer viewer) {
    mViewer = viewer;
  }

  public void run(ISelection aSelection) {
    IStructuredSelection structSelection = null;
    if (aSelection != null && aSelection instanceof IStructuredSelection) {
      structSelection = (IStructuredSelection) aSelection;
      Iterator<?> iterator = structSelection.iterator();
      while (iterator.hasNext()) {
        Object selectedObj = iterator.next();
        if (selectedObj instanceof ComponentNode) {
          ComponentNode selectedNode = (ComponentNode) selectedObj;
          final ICMComponent cmComponent = selectedNode.getCMProvider().getCMComponent();
          final String sCode = selectedNode.getComponent().getName();
          final String sType = selectedNode.getComponent().getType();
          // The first two characters of the component name are the package code checked for
          // read-only, so names shorter than two characters are ignored.
          if (sCode.length() > 1) {
            IProject project = cmComponent.getCMStore().getApplicationServer().getProject();
            ProjectProperties properties = ProjectProperties.instance(project);
            // Components in read-only packages open in the editor straight from their name and
            // type, without being copied into the workspace.
            if (properties.isPackageReadonly(sCode.substring(0, 2))) {
              LNStudioCommonUIPlugin.getDefault().openComponentEditor(sCode, sType, project, false);
            } else {
              try {
                IFile file = cmComponent.copyToWorkspace(sCode, sType);
                // With several components selected, each one is only copied. The editor opens and
                // the explorer selection moves only when a single element is selected.
                if (structSelection.size() == 1) {
                  LNStudioCommonUIPlugin.getDefault().openComponentEditorForFile(file, true);
                  FourglstudioUiPlugin.getDefault().selectResourceInActivityExplorer(file);
                }
              } catch (CoreException e) {
                MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Messages
                    .getString("GetComponentAction.FailureGet"), e.getMessage());
              }
            }
          }
        } else {
          // Nodes that are not components flip between expanded and collapsed by one level.
          if (mViewer.getExpandedState(selectedObj)) {
            mViewer.collapseToLevel(selectedObj, 1);
          } else {
            mViewer.expandToLevel(selectedObj, 1);
          }
        }
      }
    }
  }

  @Override
  public void run() {
    // Without a viewer there is no selection to act on, so nothing happens.
    if (mViewer != null) {
      ISelection selection = mViewer.getSelection();
      run(selection);
    }
  }
}
