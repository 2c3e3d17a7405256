package com.branerix.ln.studio.intg.test.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.IStudioContentProviderOptions;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;
import com.branerix.ln.studio.intg.ui.explorer.StudioContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.IMementoAware;

/**
 * The content provider class is responsible for providing objects to the view. It can wrap
 * existing objects in adapters or simply return objects as-is.
 */
public class TestContentProvider extends WorkbenchContentProvider implements IMementoAware {

    /**
     * Default content provider options.
     */
    public static final StudioContentProvider.DefaultContectProviderOptions OPTIONS =
            new StudioContentProvider.DefaultContectProviderOptions();

    /**
     * The ModelManager instance
     */
    private static ModelManager modelManager =
            com.branerix.ln.studio.intg.core.adapter.ModelManager.getModelManager();

    /**
     * The viewer.
     */
    private Viewer viewer;

    /**
     * The content provider options for this content provider.
     */
    private IStudioContentProviderOptions contentProviderOptions;

    /**
     * Default constructor, uses default ContentProviderOptions.
     */
    public TestContentProvider() {
        this(OPTIONS);
    }

    /**
     * Constructor allowing to supply ContentProviderOptions.
     * @param contentProviderOptions The ContentProviderOptions instance.
     */
    public TestContentProvider(final IStudioContentProviderOptions contentProviderOptions) {
        this.contentProviderOptions = contentProviderOptions;
    }

    /**
     * Notifies this content provider that the given viewer's input has been switched to a different
     * element.
     * @param viewer the viewer
     * @param oldInput the old input element, or <code>null</code> if the viewer did not previously
     *            have an input
     * @param newInput the new input element, or <code>null</code> if the viewer does not have an
     *            input
     */
    @Override
    public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
        super.inputChanged(viewer, oldInput, newInput);
        // The viewer is kept because getChildren, processDelta and the memento methods decide on
        // its type. Until this runs it is null and the workspace root has no children.
        this.viewer = viewer;
    }

    /**
     * Returns the child elements of the given parent element.
     * <p>
     * The result is not modified by the viewer.
     * </p>
     * @param element the parent element
     * @return an array of child elements
     */
    @Override
    public Object[] getChildren(final Object element) {
        // The workspace root yields its projects only when this provider backs a TestExplorer. Any
        // other CommonViewer, or a viewer not yet set by inputChanged, gets an empty array, so the
        // root shows nothing there.
        if (element instanceof IWorkspaceRoot) {
            // If this is not the test explorer, then return nothing.
            if (this.viewer instanceof CommonViewer) {
                if (((CommonViewer) this.viewer).getCommonNavigator() instanceof TestExplorer) {
                    return super.getChildren(element);
                }
            }
            return new Object[0];
        } else if (element instanceof IProject) {
            // first project then the content
            final IProject project = (IProject) element;
            // Only an open project with the test nature gets children. A closed project, any other
            // project, or a CoreException from hasNature ends at the empty array below.
            try {
                // perform filtering
                if (project.isOpen()
                        && project.hasNature("com.branerix.ln.studio.intg.core.testNature")) {
                    // Add Nodes to the explorer
                    if (this.contentProviderOptions.isGroupingEnabled()) {
                        final ArrayList<ModelTypeNode> nodes = new ArrayList<ModelTypeNode>();
                        // Add interface node.
                        nodes.add(ModelTypeNode.getNode(project, ModelType.BI));
                        // Add test node.
                        nodes.add(ModelTypeNode.getNode(project, ModelType.TEST));
                        // Add scenario node.
                        nodes.add(ModelTypeNode.getNode(project, ModelType.TEST_SCENARIO));

                        return nodes.toArray(new ModelTypeNode[nodes.size()]);
                    }
                    return super.getChildren(element);
                }
            } catch (CoreException e1) {
                // Do nothing
            }
            return new Object[0];
        }

        // With isShowOnlyRootObjects set, model objects become leaves. This check runs before any
        // adapter lookup, so their own children are never requested.
        if ((this.contentProviderOptions.isShowOnlyRootObjects())
                && element instanceof EModelObject) {
            return new Object[0];
        }

        // A file of a known model type expands to its single model object. The options decide
        // whether a changed file is read again. Any other file, a null result or a load failure
        // gives no children.
        if (element instanceof IFile) {
            final IFile file = (IFile) element;

            // the adaptability between IFile and IWorkbenchAdapter does not seem to work
            // here directly, because the children are gathered by the element itself.
            if (ModelType.getModelType(file) != null) {
                try {
                    final EModelObject childObject =
                            TestContentProvider.modelManager.getEModelObject(file,
                                    this.contentProviderOptions.isReloadEModelObjectsIfChanged());
                    if (childObject != null) {
                        return new Object[] {childObject};
                    }
                } catch (Exception ex) {
                    // Load errors are logged and not rethrown, so one unreadable file only leaves
                    // its node empty.
                    final String message =
                            IStudioUIPlugin.getString("Explorer.loadFailure",
                                    new Object[] {file.getName(), ex.getMessage()});
                    final IStatus error =
                            new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui",
                                    1, message, ex);
                    IStudioUIPlugin.getDefault().getLog().log(error);
                }
            }

            return new Object[0];
        }

        // Any other element uses its IWorkbenchAdapter, and each child is filtered: model files
        // become model objects, projects are filtered by nature, and everything else passes
        // through unchanged.
        final IWorkbenchAdapter adapter = getWorkbenchAdapter(element);
        if (adapter != null) {
            final Object[] result = adapter.getChildren(element);
            final List<Object> children = new ArrayList<Object>();

            for (int i = 0; i < result.length; i++) {
                Object child = result[i];
                // A model file is replaced by its loaded model object, so the file itself never
                // appears. A file with no model type is dropped entirely, and a null or failed
                // load adds nothing.
                if (child instanceof IFile) {
                    final IFile resource = (IFile) child;
                    if (ModelType.getModelType(resource) != null) {
                        try {
                            final EModelObject childObject =
                                    TestContentProvider.modelManager
                                            .getEModelObject(resource,
                                                    this.contentProviderOptions
                                                            .isReloadEModelObjectsIfChanged());
                            if (childObject != null) {
                                children.add(childObject);
                            }
                        } catch (Exception ex) {
                            final String message =
                                    IStudioUIPlugin.getString("UnExpectedError", ex.getMessage());
                            final IStatus error =
                                    new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui",
                                            1, message, ex);
                            IStudioUIPlugin.getDefault().getLog().log(error);
                        }
                    }
                } else if (child instanceof IProject) {
                    final IProject project = (IProject) child;
                    try {
                        // perform filtering
                        if (!project.isOpen()
                                || project.hasNature("com.branerix.ln.studio.intg.core.nature")) {
                            children.add(child);
                        }
                    } catch (Exception ex) {
                        final String message =
                                IStudioUIPlugin.getString("UnExpectedError", ex.getMessage());
                        final IStatus error =
                                new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui",
                                        1, message, ex);
                        IStudioUIPlugin.getDefault().getLog().log(error);
                    }
                } else {
                    children.add(child);
                }
            }

            return children.toArray();
        }
        return new Object[0];
    }

    /**
     * Returns the parent for the given element, or <code>null</code> indicating that the parent
     * can't be computed. In this case the tree-structured viewer can't expand a node with the given
     * element.
     * @param anElement the element
     * @return the parent element, or <code>null</code> if it has none or if the parent cannot be
     *         computed
     */
    public Object getParent(final Object anElement) {
        IWorkbenchAdapter adapter = getWorkbenchAdapter(anElement);
        if (adapter != null) {
            return adapter.getParent(anElement);
        }
        return null;
    }

    /**
     * Returns whether the given element has children.
     * @param anElement the element
     * @return <code>true</code> if the given element has children, and <code>false</code> if it has
     *         no children
     */
    public boolean hasChildren(final Object anElement) {
        // This builds the full child list, so for a model file it loads the model; it costs as
        // much as getChildren.
        Object[] children = getChildren(anElement);
        if (children != null && children.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for non-adaptable elements and for adaptables without an IWorkbenchAdapter.
     * Callers then treat the element as having no children or parent.
     */
    protected final IWorkbenchAdapter getWorkbenchAdapter(Object o) {
        if (!(o instanceof IAdaptable)) {
            return null;
        }
        return ((IAdaptable) o).getAdapter(IWorkbenchAdapter.class);
    }

    /**
     * In addition to the function of standard WorkbenchContentProvider, this method will cause the
     * test project explorer to refresh when triggered
     * @param delta The resource delta
     */
    @Override
    protected void processDelta(final IResourceDelta delta) {
        final IResource resource = delta.getResource();
        // Root deltas are dropped unless the viewer belongs to a TestExplorer, which matches
        // getChildren giving the root no children elsewhere. The return also skips the refresh
        // below.
        if (resource instanceof IWorkspaceRoot) {
            if (!(this.viewer instanceof CommonViewer)
                    || !(((CommonViewer) this.viewer).getCommonNavigator() instanceof TestExplorer)) {
                return;
            }
            super.processDelta(delta);
        } else {
            super.processDelta(delta);
        }

        // After every processed delta the whole viewer is refreshed on the UI thread. The runnable
        // is posted only while the control exists and is not disposed.
        if (this.viewer != null) {
            final Control ctrl = this.viewer.getControl();
            if (ctrl != null && !ctrl.isDisposed()) {
                ctrl.getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        TestContentProvider.this.viewer.refresh();
                    }
                });
            }
        }
    }

    /**
     * Filter and save state of this content provider.
     */
    public void saveState(IMemento memento) {
        // Only elements of test-nature projects are written, under three keys: a resource's
        // portable full path; "project/extension" for a model type node, e.g. "P/ext" for project
        // P; and the portable path of a model object's file.
        if (this.viewer instanceof CommonViewer) {
            Object[] elements = ((CommonViewer) this.viewer).getVisibleExpandedElements();
            for (Object element : elements) {
                // Only save resources of test projects.
                if (element instanceof IResource && this.hasStudioTestNature((IResource) element)) {
                    memento.createChild("intgtest-expanded-resource").putTextData(
                            ((IResource) element).getFullPath().toPortableString());
                }
                // Save the expanded state of model types.
                else if (element instanceof ModelTypeNode
                        && this.hasStudioTestNature(((ModelTypeNode) element).getProject())) {
                    memento.createChild("intgtest-expanded-modeltypenode").putTextData(
                            ((ModelTypeNode) element).getProject().getName() + "/"
                                    + ((ModelTypeNode) element).getModelType().getExtension());
                }
                // Save the expanded state of models.
                else if (element instanceof EModelObject
                        && this.hasStudioTestNature(((EModelObject) element).getResource())) {
                    memento.createChild("intgtest-expanded-emodelobject").putTextData(
                            ((EModelObject) element).getResource().getFullPath()
                                    .toPortableString());
                }
            }
        }
    }

    /**
     * This method will be triggered when the viewer is recreating. It is responsible for restoring
     * elements that were saved earlier, it sets up the element tree.
     */
    public void restoreState(IMemento memento) {
        if (this.viewer instanceof CommonViewer) {
            for (IMemento expanded : memento.getChildren("intgtest-expanded-resource")) { //$NON-NLS-1$
                IPath path = Path.fromPortableString(expanded.getTextData());
                IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
                if (resource != null) {
                    ((CommonViewer) this.viewer).setExpandedState(resource, true);
                }
            }
            for (IMemento expanded : memento.getChildren("intgtest-expanded-modeltypenode")) { //$NON-NLS-1$
                // The text must split into exactly two parts, project name and extension. An entry
                // whose name or extension contains "/" has a different length and is skipped.
                String[] path = expanded.getTextData().split("/"); //$NON-NLS-1$
                if (path.length == 2) {
                    IProject project =
                            ResourcesPlugin.getWorkspace().getRoot().getProject(path[0]);
                    ModelType modelType = null;
                    // The stored extension is compared with every ModelType and the first match
                    // wins. With no match the entry is not restored.
                    for (ModelType mt : ModelType.getValues()) {
                        if (mt.getExtension().equals(path[1])) {
                            modelType = mt;
                            break;
                        }
                    }
                    if (project != null && modelType != null) {
                        ModelTypeNode node = ModelTypeNode.getNode(project, modelType);
                        if (node != null) {
                            ((CommonViewer) this.viewer).setExpandedState(node, true);
                        }
                    }
                }
            }
            for (IMemento expanded : memento.getChildren("intgtest-expanded-emodelobject")) { //$NON-NLS-1$
                IPath path = Path.fromPortableString(expanded.getTextData());
                // The model object is looked up again from its file without reloading. A file that
                // no longer exists is skipped.
                IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
                if (resource != null) {
                    EModelObject modelObject =
                            ModelManager.getModelManager().getEModelObject(resource, false);
                    if (modelObject != null) {
                        ((CommonViewer) this.viewer).setExpandedState(modelObject, true);
                    }
                }
            }
        }
    }

    /**
     * @return true iff the Project that contains the given resource has a StudioTest nature
     */
    private boolean hasStudioTestNature(IResource resource) {
        // Any exception, such as from a closed project, counts as no test nature, so saveState
        // leaves that element out.
        try {
            return resource.getProject().hasNature("com.branerix.ln.studio.intg.core.testNature");
        } catch (Exception e) {
            return false;
        }
    }

}
