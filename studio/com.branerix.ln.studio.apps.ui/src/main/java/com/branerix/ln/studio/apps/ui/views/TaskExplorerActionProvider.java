/*
 * Supplies the activity view's toolbar, view menu and context menu entries and keeps their
 * enablement in step with the selection. init captures the workbench part site and builds the
 * open, clean, recover and delete actions once. fillActionBars then adds the toolbar items and a
 * status filter to the view menu a single time, and only for a TaskExplorer part. updateActionBars
 * enables clean and recover only for a selection inside an open fourglStudio project and passes
 * the selection to the delete action, which fillContextMenu places in the edit group.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.cm.ui.actions.ToggleOpenSourceAction;
import com.branerix.ln.studio.apps.test.actions.StartTestAction;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.CleanWorkspaceDialog;
import com.branerix.ln.studio.apps.ui.dialogs.RecoverWorkspaceDialog;
import com.branerix.ln.studio.apps.ui.wizards.TaskOpenNewWizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.DeleteResourceAction;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonViewerWorkbenchSite;

/**
 * CommonActionProvider for this view, creates and handles toolbar and context
 * menu items.
 */
public class TaskExplorerActionProvider extends CommonActionProvider
{
    /**
     * Assigned first in init because createDeleteAction and fillActionBars both depend on it.
     */
    private IWorkbenchPartSite site;
    private Action openTaskAction;
    private Action cleanWorkspaceAction;
    private Action recoverWorkspaceAction;
    private DeleteResourceAction deleteAction;
    /**
     * Guards against adding the toolbar items and the filter entry a second time when
     * fillActionBars is called again on the same provider.
     */
    private boolean actionBarsFilled;

    @Override
    public void init(ICommonActionExtensionSite anActionSite)
    {
        site = ((ICommonViewerWorkbenchSite) anActionSite.getViewSite()).getSite();
        createOpenTaskAction();
        createCleanWorkspaceAction();
        createRecoverWorkspaceAction();
        createDeleteAction();
    }

    @Override
    public void fillActionBars(IActionBars actionBars)
    {
        // Parts other than TaskExplorer get no items at all, and the cast of site.getPart below
        // relies on this check.
        if (!actionBarsFilled && site.getPart() instanceof TaskExplorer)
        {
            actionBarsFilled = true;

            IToolBarManager mgr = actionBars.getToolBarManager();

            // Append our actions in a separator in the toolbar
            mgr.add(new Separator());
            mgr.add(openTaskAction);
            mgr.add(new ToggleOpenSourceAction());
            mgr.add(cleanWorkspaceAction);
            mgr.add(recoverWorkspaceAction);

            // The test action is added only if its static environment flag is already set when the
            // bars are first filled; setting the flag later adds nothing.
            if (StartTestAction.b_Environment_Set)
            {
                mgr.add(new StartTestAction());
            }

            IMenuManager menuManager = actionBars.getMenuManager();
            menuManager.add(new StatusFilterAction((TaskExplorer) site.getPart()));
        }
    }

    @Override
    public void updateActionBars()
    {
        // Both actions are reset to disabled first, so an empty selection, a non-structured
        // selection or a first element that is not a resource leaves them off.
        cleanWorkspaceAction.setEnabled(false);
        recoverWorkspaceAction.setEnabled(false);
        if (getContext().getSelection().isEmpty())
        {
            // Returning here also skips handing the empty selection to the delete action.
            return; // nothing to do
        }

        if (getContext().getSelection() instanceof IStructuredSelection)
        {
            IStructuredSelection selection = (IStructuredSelection) getContext().getSelection();
            Object firstSelection = selection.getFirstElement();
            if (firstSelection instanceof IResource)
            {
                IResource r = (IResource) firstSelection;
                IProject p = r.getProject();
                // Example: selecting a file in an open project with the nature enables both
                // actions; the same file in a closed project, or in one without the nature, leaves
                // them disabled.
                if (p != null && p.isOpen() && hasFourglStudioNature(p))
                {
                    cleanWorkspaceAction.setEnabled(true);
                    recoverWorkspaceAction.setEnabled(true);
                }
                else
                {
                    cleanWorkspaceAction.setEnabled(false);
                    recoverWorkspaceAction.setEnabled(false);

                }
            }
        }

        // Set the selection for our delete action.
        deleteAction.selectionChanged((IStructuredSelection) getContext().getSelection());
    }

    @Override
    public void fillContextMenu(IMenuManager menu)
    {
        IStructuredSelection selection = (IStructuredSelection) getContext().getSelection();
        Object firstElement = selection.getFirstElement();

        if (firstElement instanceof IProject)
        {
            // For a project, delete and its separator are added only when no item with the
            // standard DeleteResourceAction id is already in the menu; for any other resource they
            // are appended each time the menu is filled.
            if (menu.find("org.eclipse.ui.DeleteResourceAction") == null) //$NON-NLS-1$
            {
                menu.appendToGroup("group.edit", deleteAction); //$NON-NLS-1$
                menu.appendToGroup("group.edit", new Separator()); //$NON-NLS-1$
            }
        }
        else if (firstElement instanceof IResource)
        {
            menu.appendToGroup("group.edit", deleteAction); //$NON-NLS-1$
            menu.appendToGroup("group.edit", new Separator()); //$NON-NLS-1$
        }
    }

    private void createOpenTaskAction()
    {
        openTaskAction = new Action("Open Activity") //$NON-NLS-1$
        {
            @Override
            public void run()
            {
                TaskOpenNewWizard openTaskWizard = new TaskOpenNewWizard();
                // The wizard receives a null selection rather than the view's current one.
                openTaskWizard.init(PlatformUI.getWorkbench(), null);
                WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), openTaskWizard);
                dialog.open();
            }
        };
        openTaskAction.setToolTipText("Open an Infor LN Studio Activity"); //$NON-NLS-1$
        openTaskAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("open_task.gif")); //$NON-NLS-1$
    }

    private void createCleanWorkspaceAction()
    {
        cleanWorkspaceAction = new Action("Clean activity") //$NON-NLS-1$
        {
            @Override
            public void run()
            {
                ISelection selection = getContext().getSelection();
                // The selection is read again at run time, and the dialog gets the enclosing
                // project, so cleaning from a selected file acts on its whole activity.
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                if (obj instanceof IResource)
                {
                    IResource aResource = (IResource) obj;
                    IProject aProject = aResource.getProject();
                    CleanWorkspaceDialog cwDialog = new CleanWorkspaceDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), aProject);
                    cwDialog.open();
                }
            }
        };

        cleanWorkspaceAction.setToolTipText("Clean activity"); //$NON-NLS-1$
        cleanWorkspaceAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("clear_ws.gif")); //$NON-NLS-1$
        // Starts disabled and stays so until updateActionBars sees a resource in an open project
        // with the nature.
        cleanWorkspaceAction.setEnabled(false);
    }

    private void createRecoverWorkspaceAction()
    {
        recoverWorkspaceAction = new Action("Recover activity") //$NON-NLS-1$
        {
            @Override
            public void run()
            {
                ISelection selection = getContext().getSelection();
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                if (obj instanceof IResource)
                {
                    IResource aResource = (IResource) obj;
                    IProject aProject = aResource.getProject();
                    // Same selection handling as the clean action: the recover dialog receives the
                    // project of the first selected resource.
                    RecoverWorkspaceDialog rwDialog = new RecoverWorkspaceDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), aProject);
                    rwDialog.open();
                }
            }
        };

        recoverWorkspaceAction.setToolTipText("Recover activity"); //$NON-NLS-1$
        recoverWorkspaceAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("recover_ws.gif")); //$NON-NLS-1$
        recoverWorkspaceAction.setEnabled(false);
    }

    private void createDeleteAction()
    {
        // The platform delete action is bound to this part site and receives its selection only
        // through updateActionBars.
        deleteAction = new DeleteResourceAction(site);
        deleteAction.setImageDescriptor(site.getWorkbenchWindow().getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
    }

    private boolean hasFourglStudioNature(IResource resource)
    {
        try
        {
            return resource.getProject().hasNature("com.branerix.ln.studio.apps.core.fourglStudio"); //$NON-NLS-1$
        }
        catch (CoreException e)
        {
            // It is not expected that this is thrown, since this is only called
            // for open projects.
            return false;
        }
    }
}
