/*
 * Feeds the activity view with workspace resources, showing children only inside projects that
 * carry the fourglStudio nature, and reacts to resource changes. init keeps the saved memento
 * until inputChanged supplies the viewer, after which restoreState re-expands the remembered
 * resources; saveState writes the expanded ones back. processDelta lets the superclass update the
 * tree, then internalProcessDelta reloads project properties and the team provider mapping for
 * projects whose description changed. Finally a full viewer refresh is queued on the UI thread.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntime;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.ICommonContentExtensionSite;
import org.eclipse.ui.navigator.ICommonContentProvider;

/**
 * TaskExplorerContentProvider.
 */
public class TaskExplorerContentProvider extends WorkbenchContentProvider implements ICommonContentProvider
{
    /**
     * Null until inputChanged runs; saveState and restoreState act only when it is a CommonViewer,
     * and a root delta is ignored entirely until then.
     */
    private Viewer viewer;
    /**
     * Memento from init, kept until a viewer exists and cleared after use so a later input change
     * does not expand the same resources again.
     */
    private IMemento savedMemento;

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
        super.inputChanged(viewer, oldInput, newInput);

        this.viewer = viewer;
        if (savedMemento != null)
        {
            restoreState(savedMemento);
            savedMemento = null;
        }
    }

    @Override
    public Object[] getChildren(Object element)
    {
        // Non-resources, resources without a project, resources in projects without the nature,
        // and projects whose nature cannot be read all yield an empty array instead of the
        // superclass children.
        if (element instanceof IResource)
        {
            IProject project = ((IResource) element).getProject();
            try
            {
                if (project != null && project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) //$NON-NLS-1$
                {
                    return super.getChildren(element);
                }
            }
            catch (CoreException ex)
            {
                return new Object[0];
            }
        }
        return new Object[0];
    }

    @Override
    protected void processDelta(IResourceDelta delta)
    {
        // Only handle workspace root deltas for the viewer of the task explorer.
        IResource resource = delta.getResource();
        // A root delta is handled only when this provider serves a CommonViewer owned by
        // TaskExplorer; for any other viewer the method returns before the superclass update, the
        // property update and the refresh. Deltas for other resources always go through.
        if (resource instanceof IWorkspaceRoot)
        {
            if (viewer instanceof CommonViewer)
            {
                if (!(((CommonViewer) viewer).getCommonNavigator() instanceof TaskExplorer))
                {
                    return;
                }
            }
            else
            {
                return;
            }
            super.processDelta(delta);
        }
        else
        {
            super.processDelta(delta);
        }
        // Runs after the superclass has applied the delta to the tree.
        internalProcessDelta(delta);

        if (viewer != null)
        {
            final Control ctrl = viewer.getControl();
            if (ctrl != null)
            {
                if (!ctrl.isDisposed())
                {
                    // asyncExec: the delta comes while the workspace is locked, and the UI thread may be
                    // waiting for that lock (a syncExec here made the platform interrupt it and log an error).
                    ctrl.getDisplay().asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (!ctrl.isDisposed())
                            {
                                viewer.refresh();
                            }
                        }
                    });
                }
            }
        }
    }

    private void internalProcessDelta(IResourceDelta delta)
    {
        // Only direct children of the delta with kind CHANGED are examined, so for a root delta
        // these are changed projects; added or removed projects are not handled here.
        IResourceDelta[] affectedChildren = delta.getAffectedChildren(IResourceDelta.CHANGED);
        for (int i = 0; i < affectedChildren.length; i++)
        {
            try
            {
                // The DESCRIPTION flag marks a project whose description, which includes its
                // natures, was rewritten.
                if (affectedChildren[i].getResource() instanceof IProject && (affectedChildren[i].getFlags() & IResourceDelta.DESCRIPTION) != 0)
                {
                    /*
                     * Description of project has been changed.
                     */
                    final IProject project = (IProject) affectedChildren[i].getResource();
                    if (project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) //$NON-NLS-1$
                    {
                        final ProjectProperties newProjectProperties = ProjectProperties.instance(project);
                        // When the reload returns false, nothing below runs and the stored flags
                        // keep their earlier values.
                        if (newProjectProperties.reloadFromProjectServer())
                        {
                            WorkspaceJob job = new WorkspaceJob("Mapping Repository Provider") //$NON-NLS-1$
                            {
                                @Override
                                public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException
                                {
                                    RepositoryProvider.map(project, "com.branerix.ln.studio.apps.core.cmprovider"); //$NON-NLS-1$
                                    return Status.OK_STATUS;
                                }
                            };
                            // Using the project as scheduling rule keeps the mapping from running
                            // at the same time as other jobs holding that project; the job may
                            // still be pending while the flags below are set.
                            job.setRule(project);
                            job.schedule();

                            // Each query reads the backend through the freshly loaded properties,
                            // and its result is written back into the same ProjectProperties
                            // instance.
                            boolean isVSCEnabled = AppsBseRuntime.isVscEnabled(newProjectProperties);
                            newProjectProperties.setIsVSCEnabled(isVSCEnabled);

                            boolean isDevSystem = AppsBseRuntime.isDevSystem(newProjectProperties);
                            newProjectProperties.setIsDevMachine(isDevSystem);

                            boolean hasDevLicense = AppsBseRuntime.hasDevLicense(newProjectProperties);
                            newProjectProperties.setHasDevelopmentLicense(hasDevLicense);

                            // The cloud development flag is queried only when the development
                            // environment address supports that capability; otherwise its earlier
                            // value is left untouched.
                            if (FourglStudioCapabilities.Capability.supportsCloudDevelopment.hasCapability(newProjectProperties.getDevelopmentEnvironmentAddress()))
                            {
                                boolean isCloudDevelopment = AppsBseRuntime.isCloudDevelopment(newProjectProperties);
                                newProjectProperties.setIsCloudDevelopment(isCloudDevelopment);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Failures are caught per child and logged to the core plugin's log, so one
                // project whose properties cannot be updated does not stop the others.
                IStatus logStatus = new Status(IStatus.ERROR, FourglstudioCorePlugin.getDefault().getBundle().getSymbolicName(), IStatus.OK,
                        "Cannot update project properties of project " + affectedChildren[i].getResource().getName(), e);
                ILog log = FourglstudioCorePlugin.getDefault().getLog();
                log.log(logStatus);
            }

        }
    }

    @Override
    public void init(ICommonContentExtensionSite config)
    {
        savedMemento = config.getMemento();
    }

    @Override
    public void saveState(IMemento memento)
    {
        // Only save memento if the viewer is a CommonViewer.
        if (viewer instanceof CommonViewer)
        {
            // Only visible expanded elements are stored; each entry holds the resource's full
            // workspace path in portable form, such as "/P1/src", under a child named
            // apps-expanded-resource.
            Object[] elements = ((CommonViewer) viewer).getVisibleExpandedElements();
            for (Object element : elements)
            {
                if (element instanceof IResource)
                {
                    if (hasFourglStudioNature((IResource) element))
                    {
                        IMemento m = memento.createChild("apps-expanded-resource"); //$NON-NLS-1$
                        m.putTextData(((IResource) element).getFullPath().toPortableString());
                    }
                }
            }
        }
    }

    @Override
    public void restoreState(IMemento memento)
    {
        // Only restore memento if the viewer is a CommonViewer.
        if (viewer instanceof CommonViewer)
        {
            IMemento[] children = memento.getChildren("apps-expanded-resource"); //$NON-NLS-1$
            IPath path;
            for (IMemento m : children)
            {
                path = Path.fromPortableString(m.getTextData());
                // Paths that no longer resolve to a workspace member, for example a deleted
                // project, are skipped without notice.
                IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
                if (resource != null)
                {
                    ((CommonViewer) viewer).setExpandedState(resource, true);
                }
            }
        }
    }

    /**
     * Any exception, including a runtime exception, counts as not having the nature.
     */
    private boolean hasFourglStudioNature(IResource resource)
    {
        try
        {
            return resource.getProject().hasNature("com.branerix.ln.studio.apps.core.fourglStudio"); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
