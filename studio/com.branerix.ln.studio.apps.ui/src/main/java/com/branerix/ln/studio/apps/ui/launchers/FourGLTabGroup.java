/*
 * Builds the five tabs of the 4GL launch configuration dialog in a fixed order: session, profile,
 * remote, environment and common. Only the session tab receives the project. The project comes
 * from the first element selected in the Task Explorer view of the active page, when that element
 * is a resource. It is kept in a field, and later calls reuse it once it is set.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.ui.launchers.FourGLProfileTab;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * The TDE launch configuration control for the 4gl project
 * 
 *
 */
public class FourGLTabGroup extends AbstractLaunchConfigurationTabGroup {

    /**
     * Handed to the session tab. It stays null until getProject finds a selected resource, and
     * after that it is never looked up again.
     */
    private IProject project;

    /**	 The 4gl task explorer view id */
    private static final String TASK_EXPLORER_VIEWER = "com.branerix.ln.studio.apps.ui.views.TaskExplorer"; //$NON-NLS-1$

    /** {@inheritDoc} */
    @Override
    public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
        List<ILaunchConfigurationTab > configTabs = new ArrayList<ILaunchConfigurationTab>();
        // The lookup must happen before the session tab is built, since the tab takes the project
        // in its constructor and may receive null.
        project = this.getProject();
        configTabs.add(new FourGLSessionTab(project));
        configTabs.add(new FourGLProfileTab());
        configTabs.add(new FourGLRemoteTab());
        configTabs.add(new FourGLEnvironmentTab());
        configTabs.add(new FourGLCommonTab());
        setTabs(configTabs.toArray(new ILaunchConfigurationTab[configTabs.size()]));
    }

    /**
     * Searches only while the field is null. If the view is not open or its first selected element
     * is not a resource, the field stays null and the next call searches again.
     */
    private IProject getProject() {
        if (project == null) {
            IViewPart viewpart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .findView(TASK_EXPLORER_VIEWER);
            if ((viewpart != null) && (viewpart instanceof TaskExplorer)) {
                final ISelection selection = ((TaskExplorer) viewpart).getCommonViewer().getSelection();
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                if (obj != null && obj instanceof IResource) {
                    IResource resource = (IResource) obj;
                    project = resource.getProject();
                }
            }
        }
        return project;
    }
}
