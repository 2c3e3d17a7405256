package com.branerix.ln.studio.intg.test.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.test.impl.TestImpl;
import com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioImpl;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdHelper;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdsFactory;
import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;
import com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioHelpListener;
import com.branerix.ln.studio.intg.ui.explorer.StudioExplorer;
import com.branerix.ln.studio.intg.ui.project.NewProjectWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.navigator.CommonNavigator;

/**
 * Extension of the CommonNavigator
 */
public class TestExplorer extends CommonNavigator implements IStudioHelpContextProvider,
        IEditingDomainProvider {

    /**
     * The help link to the explorer.
     */
    private static final String EXPLORERTOPIC = TestExplorer.class.getName() + "_topic";

    /**
     * MultiType Hashmap to maps class objects with Model Types
     */
    private static Map<ModelType, Class<?>> typemap = new HashMap<ModelType, Class<?>>();

    /**
     * Setting up the multi type hash map.
     */
    static {
        // Map all combinations of ModelTypes with IStudio object classes.
        typemap.put(ModelType.BI, BusinessInterfaceImpl.class);
        // Each model type maps to the implementation class whose name starts its help id. A type
        // missing from this map gets no help id for its files.
        typemap.put(ModelType.TEST, TestImpl.class);
        typemap.put(ModelType.TEST_SCENARIO, TestScenarioImpl.class);
    }

    /**
     * The help listener which will send help events for this view.
     */
    private StudioHelpListener helpListener = new StudioHelpListener(this);

    /**
     * The model manager.
     */
    private static ModelManager modelManager = ModelManager.getModelManager();

    /**
     * These tags are the keys for saved view state; renaming one makes state saved earlier
     * unreadable on restore.
     */
    private static final String TAG_SELECTION = "selection"; //$NON-NLS-1$

    private static final String TAG_EXPANDED = "expanded"; //$NON-NLS-1$

    private static final String TAG_ELEMENT = "element"; //$NON-NLS-1$

    private static final String TAG_PATH = "path"; //$NON-NLS-1$

    private static final String TAG_URI = "uri"; //$NON-NLS-1$

    private static final String TAG_EXTENSION = "extension"; //$NON-NLS-1$

    // This listener selects the model object referenced by a marker selected in another part
    private ISelectionListener selListener = new ISelectionListener() {
        // When a marker is selected in another part, this selects the model object named by the
        // marker's "uri" attribute. Selections from a StudioExplorer are ignored, and a marker
        // without a uri changes nothing.
        public void selectionChanged(final IWorkbenchPart part, final ISelection sel) {
            if (sel instanceof IStructuredSelection && getCommonViewer() != null
                    && !(part instanceof StudioExplorer)) {
                final IStructuredSelection ss = (IStructuredSelection) sel;

                ISelection newSelection = null;

                // when clicking on a marker, navigate to the referenced model object,
                // or to the marker's resource if that fails
                final Object obj = ss.getFirstElement();
                if (obj instanceof IMarker) {
                    final IMarker marker = (IMarker) obj;
                    try {
                        final String uri = (String) marker.getAttribute("uri"); //$NON-NLS-1$
                        if (uri != null) {
                            final EModelObject eObject =
                                    ModelManager.getModelManager().getEModelObject(
                                            marker.getResource().getProject(), uri, false);
                            newSelection = new StructuredSelection(eObject);
                        }
                    } catch (Exception e) {
                        // If resolving the model object throws, the marker's resource is selected
                        // instead.
                        newSelection = new StructuredSelection(marker.getResource());
                    }
                }

                // navigate to the selection
                if (newSelection != null) {
                    // When the viewer already holds this selection it is only scrolled into view
                    // rather than set again.
                    if (getCommonViewer().getSelection().equals(newSelection)) {
                        getCommonViewer().getTree().showSelection();
                    } else {
                        getCommonViewer().setSelection(newSelection, true);
                    }
                }
            }
        }
    };

    /**
     * Initializes the explorer.
     */
    @Override
    public void init(final IViewSite site, final IMemento memento) throws PartInitException {
        super.init(site, memento);
    }

    /**
     * Set the initial state.
     */
    @Override
    public void createPartControl(final Composite parent) {
        // The help listener and selection provider need the viewer, which exists only after
        // super.createPartControl has run.
        super.createPartControl(parent);
        // Install help listener
        getCommonViewer().getControl().addHelpListener(this.helpListener);
        getSite().setSelectionProvider(this.getCommonViewer());
        getSite().getPage().addSelectionListener(this.selListener);
    }

    /**
     * On dispose, remove the selection listener.
     */
    @Override
    public void dispose() {
        // The page listener is removed before super.dispose, while the site is still usable.
        getSite().getPage().removeSelectionListener(this.selListener);
        super.dispose();
    }

    /**
     * Refresh the contents of the explorer.
     */
    public void refresh() {
        // Runs the global refresh action when one is registered, and does nothing otherwise.
        final IAction refreshAction = getViewSite().getActionBars().getGlobalActionHandler(
                ActionFactory.REFRESH.getId());
        if (refreshAction != null) {
            refreshAction.run();
        }
    }

    /**
     * Expanded and selected elements are written under "expanded" and "selection" only when there
     * are some, before super.saveState adds its own state to the same memento.
     */
    @Override
    public void saveState(final IMemento memento) {
        // save the expanded and selected elements

        Object[] expandedElements = getCommonViewer().getVisibleExpandedElements();
        if (expandedElements.length > 0) {
            IMemento expandedMem = memento.createChild(TAG_EXPANDED);
            saveElements(expandedMem, expandedElements);
        }

        Object[] selectedElements =
                ((IStructuredSelection) getCommonViewer().getSelection()).toArray();
        if (selectedElements.length > 0) {
            IMemento selectionMem = memento.createChild(TAG_SELECTION);
            saveElements(selectionMem, selectedElements);
        }
        super.saveState(memento);
    }

    /**
     * Help method for saveState(), creates a save point.
     * @param memento the memento to insert the state into.
     * @param elements the state to save.
     */
    private static void saveElements(final IMemento memento, final Object[] elements) {
        // Each supported element becomes one "element" child. A model object stores its file path
        // (when it has a resource) and its URI, a resource stores its path, and a result group
        // stores its project path, extension "result" and the scenario URI. Other element types
        // are not saved.
        for (int i = 0; i < elements.length; ++i) {
            Object element = elements[i];
            if (element instanceof EModelObject) {
                IMemento elementMem = memento.createChild(TAG_ELEMENT);
                EModelObject modelObject = (EModelObject) element;
                IResource resource = modelObject.getResource();
                if (resource != null) {
                    elementMem.putString(TAG_PATH, resource.getFullPath().toString());
                }
                elementMem.putString(TAG_URI, EcoreUtil.getURI(modelObject).toString());
            } else if (element instanceof IResource) {
                IMemento elementMem = memento.createChild(TAG_ELEMENT);
                elementMem.putString(TAG_PATH, ((IResource) element).getFullPath().toString());
            } else if (element instanceof TestScenarioResultGroup) {
                IMemento elementMem = memento.createChild(TAG_ELEMENT);
                TestScenarioResultGroup node = (TestScenarioResultGroup) element;
                // The project path is stored rather than the scenario file's path. restoreElements
                // only needs it to find the project in which the URI is resolved.
                elementMem.putString(TAG_PATH, node.getTestScenario().getResource().getProject()
                        .getFullPath().toString());
                elementMem.putString(TAG_EXTENSION, "result"); //$NON-NLS-1$
                elementMem.putString(TAG_URI,
                        EcoreUtil.getURI(node.getTestScenario()).toString());
            }
        }

    }

    /**
     * Restore saved state, overrides CommonNavigator
     */
    protected void restoreState() {
        // This reads the memento field inherited from CommonNavigator. Any failure is logged as a
        // warning, so bad saved state never stops the view from opening.
        try {
            // restore expanded
            TreeViewer viewer = this.getCommonViewer();

            IMemento childMem = memento.getChild(TAG_EXPANDED);
            if (childMem != null) {
                ArrayList<Object> expandedElements = new ArrayList<Object>();
                restoreElements(childMem, expandedElements);
                viewer.setExpandedElements(expandedElements.toArray());
            }

            // restore selection
            childMem = memento.getChild(TAG_SELECTION);
            if (childMem != null) {
                ArrayList<Object> selectedElements = new ArrayList<Object>();
                restoreElements(childMem, selectedElements);
                // expand to selected
                for (int i = 0; i < selectedElements.size(); ++i) {
                    // Level 0 expands only the element's ancestors, which makes each selected
                    // element reachable before the selection is set.
                    viewer.expandToLevel(selectedElements.get(i), 0);
                }
                viewer.setSelection(new StructuredSelection(selectedElements));
            }
        } catch (Exception e) {
            IStatus warning =
                    new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.test", //$NON-NLS-1$
                            1,
                            TestPlugin.getResourceString("StudioExplorer.CannotRestore"), e); //$NON-NLS-1$
            TestPlugin.getDefault().getLog().log(warning);
        }
    };

    /**
     * Restore a collection of elements identified by their path on a memento
     * @param memento the memento storing the elements
     * @param elements the collection to store restored elements in
     */
    private void restoreElements(final IMemento memento, final ArrayList<Object> elements) {
        // Entries without a path, or whose path no longer resolves, are skipped. An entry with a
        // URI restores its model object without reloading. A non-null extension wraps that object
        // in a TestScenarioResultGroup, which requires the URI to name a TestScenario. An entry
        // without a URI restores the resource itself.
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        IMemento[] elementMem = memento.getChildren(TAG_ELEMENT);
        for (int i = 0; i < elementMem.length; ++i) {
            String path = elementMem[i].getString(TAG_PATH);
            if (path != null) {
                IResource resource = root.findMember(path);
                if (resource != null) {
                    String uri = elementMem[i].getString(TAG_URI);
                    if (uri != null) {
                        EObject modelObject =
                                modelManager.getEModelObject(resource.getProject(), uri, false);
                        if (modelObject != null) {
                            String extension = elementMem[i].getString(TAG_EXTENSION);
                            if (extension != null) {
                                elements.add(new TestScenarioResultGroup(
                                        (TestScenario) modelObject));
                            } else {
                                elements.add(modelObject);
                            }
                        }
                    } else {
                        elements.add(resource);
                    }
                }
            }
        }
    }

    /**
     * Determine the help id(s) from the selected structured element.
     * @return help id(s), via array of strings.
     */
    public String[] getHelpContextIds() {
        // Help depends on the first selected element. Model files use their type, while result
        // groups and model objects fall back to the explorer topic. Studio projects use the wizard
        // help, and anything else gets null.
        StructuredSelection selection = (StructuredSelection) this.getCommonViewer().getSelection();
        Object o = selection.getFirstElement();

        if (o instanceof IFile) {
            final IFile iFile = (IFile) o;

            return HelpIdsFactory.get(new IHelpId() {
                public String getHelpId() {
                    // The id is computed only when HelpIdsFactory asks for it. Files with no model
                    // type, or a type absent from typemap, give null.
                    final ModelType modelType = ModelType.getModelType(iFile);
                    if (modelType != null) {
                        return TestExplorer.this.getHelpIdOf(modelType);
                    }
                    return null;
                }
            }, new String[] {EXPLORERTOPIC});
        } else if (o instanceof TestScenarioResultGroup) {
            // Return the results group as the help context
            return new String[] {EXPLORERTOPIC};
        } else if (o instanceof EModelObject) {
            final EModelObject eObj = (EModelObject) o;

            return HelpIdsFactory.get(new IHelpId() {
                public String getHelpId() {
                    // Try to get the help id from the iStudioObject.
                    String id = HelpIdHelper.getHelpId(eObj);
                    // If we have an help item.
                    if (id != null) {
                        // Append the separator.
                        id = id + '_';
                        // Append the model type extension.
                        id = id + HelpIdHelper.getModelTypeExtension(eObj);
                        // Return the help id.
                        return id;
                    } else {
                        // Return no help.
                        return null;
                    }
                }
            }, new String[] {EXPLORERTOPIC});
        } else if (o instanceof IProject) {
            try {
                IProject project = (IProject) o;

                // if it is a studio project, then show the NewProjectWizard help
                if (project.hasNature("com.branerix.ln.studio.intg.core.nature")) {
                    // Studio projects get three ids: the wizard class name, that name plus
                    // "_topic", and the explorer topic. Projects without the nature, or where
                    // hasNature throws, get null.
                    return new String[] {NewProjectWizard.class.getName(),
                        NewProjectWizard.class.getName() + "_topic", EXPLORERTOPIC};
                }
            } catch (CoreException e) {
                // just return null
            }
            return null;
        } else {
            return null;
        }

    }

    /**
     * Set help is not supported.
     * @param contextIds the unique help ids.
     */
    public void setHelpContextIds(final String[] contextIds) {
        // Not used.

    }

    /**
     * Maps Model Types with the help id.
     * @param modelType the type
     * @return the help id
     */
    private String getHelpIdOf(final ModelType modelType) {
        final Class<?> iStudioClass = typemap.get(modelType);
        if (iStudioClass != null) {
            // e.g. TEST maps to TestImpl, giving TestImpl's full class name followed by '_' and
            // the TEST extension.
            return iStudioClass.getName() + '_' + modelType.getExtension();
        }
        return null;
    }

    /**
     * Gets the Editing Domain.
     */
    public EditingDomain getEditingDomain() {
        // Every TestExplorer returns the editing domain of the same static model manager.
        return modelManager.getEditingDomain();
    }

}
