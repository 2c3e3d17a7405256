/*
 * Workbench-window action that opens the new-component wizard and sets its own enabled state from
 * the current selection. run does not use the selection: it builds the wizard with no initial
 * selection and shows it in the studio's wizard dialog. selectionChanged only decides whether the
 * action is enabled.
 */
package com.branerix.ln.studio.apps.ui.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioWizardDialog;
import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class NewSwComponentAction implements IWorkbenchWindowActionDelegate
{
    
    /**
     * The delegate holds no resources, so there is nothing to release here or to set up in init.
     */
    @Override
    public void dispose()
    {
    
    }
    
    @Override
    public void init(IWorkbenchWindow window)
    {
    
    }
    
    @Override
    public void run(IAction action)
    {
        NewSwComponentWizard newComponentWizard = new NewSwComponentWizard();
        newComponentWizard.init(PlatformUI.getWorkbench(), null);
        FourglstudioWizardDialog dialog = new FourglstudioWizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), newComponentWizard);
        dialog.open();
    }
    
    @Override
    public void selectionChanged(IAction action, ISelection selection)
    {
        // An empty or non-structured selection leaves the enabled state as it was.
        if (!selection.isEmpty() && (selection instanceof IStructuredSelection))
        {
            // Each IResource in the selection overwrites the enabled state, so with several
            // resources the last one decides; items that are not resources are ignored.
            for (final Iterator<?> i = ((IStructuredSelection) selection).iterator(); i.hasNext();)
            {
                final Object object = i.next();
                if (object instanceof IResource)
                {
                    ProjectProperties l_projectProperties = ProjectProperties.instance((IResource) object);
                    if (l_projectProperties.isSharingActivitiesAllowed())
                    {
                        action.setEnabled(true);
                    }
                    else
                    {
                        // Without sharing, the action is enabled only for a current user with full
                        // permission on that resource's project.
                        action.setEnabled(l_projectProperties.hasFullPermission(ProjectServer.getCurrentUser()));
                    }
                }
            }
        }
    }
    
}
