/*
 * Supplies the tree content for a common navigator view of test projects. Open projects with the
 * test nature get either one grouping node per model type or their plain workbench children, and
 * model files appear as their loaded model objects instead of as files. Flags in an
 * IStudioContentProviderOptions object (OPTIONS by default) switch grouping, root-only display and
 * reloading of changed model objects. saveState writes expanded elements to an IMemento and
 * restoreState expands them again; the memento from init is held until inputChanged supplies the
 * viewer. Every resource delta that is processed is followed by an asynchronous full refresh.
 */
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
import org.eclipse.ui.navigator.ICommonContentExtensionSite;
import org.eclipse.ui.navigator.ICommonContentProvider;

public class TestContentProvider 
	extends WorkbenchContentProvider
	implements ICommonContentProvider
{
	
	/**
	 * One shared instance used by the no-argument constructor, so every provider built that way
	 * reads the same option object.
	 */
	public static final StudioContentProvider.DefaultContectProviderOptions OPTIONS = new StudioContentProvider.DefaultContectProviderOptions();
	
	/**
	 * Assigned in inputChanged and null before that; processDelta, saveState and restoreState all
	 * check it before use.
	 */
	private Viewer viewer;

	private static ModelManager modelManager = ModelManager.getModelManager();
	private IStudioContentProviderOptions contentProviderOptions;
	/**
	 * Holds the memento from init until inputChanged can apply it, then is cleared so the restore
	 * runs only once.
	 */
	private IMemento savedMemento;
    
    public TestContentProvider() {
    	this(OPTIONS);
    }

	public TestContentProvider(IStudioContentProviderOptions contentProviderOptions) {
		super();
		this.contentProviderOptions = contentProviderOptions;
	}
    
    /*
     * @see IContentProvider#inputChanged
     */
    public void inputChanged(Viewer v, Object oldInput, Object newInput) {
    	super.inputChanged(v, oldInput, newInput);
        this.viewer = v;
        // Restoring must come after the viewer is assigned, because restoreState does nothing
        // unless the viewer is a CommonViewer.
        if (savedMemento != null) {
        	restoreState(savedMemento);
        	savedMemento = null;
        }
    }
    
    /**
     * @see ITreeContentProvider#getChildren(Object)
     */
    @SuppressWarnings("unchecked")
	public Object[] getChildren(Object element) {
    	// The order of the checks matters: projects come first, then model objects when only roots
    	// are shown, then files, and finally any element with a workbench adapter.
    	if (element instanceof IProject) {
    		IProject project = (IProject)element;
    		try {
        		// isOpen is tested first, so hasNature is only asked of open projects; closed
        		// projects and projects without the test nature get no children.
        		if (project.isOpen() && project.hasNature("com.branerix.ln.studio.intg.core.testNature")) {
        			// With grouping, the project shows three nodes in the fixed order BI, TEST,
        			// TEST_SCENARIO instead of its folders and files.
        			if (contentProviderOptions.isGroupingEnabled()) {
        	        	@SuppressWarnings("rawtypes")
						ArrayList nodes = new ArrayList();
        	        	nodes.add(ModelTypeNode.getNode(project, ModelType.BI));
        	        	nodes.add(ModelTypeNode.getNode(project, ModelType.TEST));
        	        	nodes.add(ModelTypeNode.getNode(project, ModelType.TEST_SCENARIO));
        	        	return nodes.toArray(new ModelTypeNode[nodes.size()]);
        			} else {
        				return super.getChildren(element);
        			}
        		} else {
        			return new Object[] {};
        		}
    		} catch (CoreException e) {
    			// Ignore these
    		}
    		// Reached only when hasNature threw, so a failing nature check shows an empty project.
    		return new Object[] {};
    	 
    	} else if (contentProviderOptions.isShowOnlyRootObjects() && element instanceof EModelObject) { 
    		return new Object[] {};
    	} else if (element instanceof IFile) {
    		IFile file = (IFile)element;
    		// Files without a known model type, a null model object and a load failure all give an
    		// empty array; a failure is also logged with the file name and message.
    		if (ModelType.getModelType(file) != null) {
    			try {
					EModelObject childObject = modelManager.getEModelObject(file, contentProviderOptions.isReloadEModelObjectsIfChanged());
					if (childObject != null) {
		    			return new Object[] { childObject };
	    			}
				} catch (Exception ex) {
	    			String message = IStudioUIPlugin.getString("Explorer.loadFailure",  new Object[] {file.getName(), ex.getMessage()});
					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, message, ex);
					IStudioUIPlugin.getDefault().getLog().log(error);
				}
    		}
    		return new Object[] {};
    	} else {
    		// For all other elements the adapter's children are filtered: model files are replaced
    		// by their model objects, files without a model type are dropped, and projects are
    		// kept only if closed or carrying the core nature, while everything else passes
    		// through in the adapter's order.
    		IWorkbenchAdapter adapter = getWorkbenchAdapter(element);
    		if (adapter != null) {
    			Object[] result = adapter.getChildren(element);
    	        @SuppressWarnings("rawtypes")
				List children = new ArrayList();
    	        for (int i = 0; i < result.length; i++) {
    	        	Object child = result[i];
    	        	if (child instanceof IFile) {
    	        		IFile resource = (IFile)child;
    	        		if (ModelType.getModelType(resource) != null) {
    	        			try {
    	        				EModelObject childObject = modelManager.getEModelObject(resource, contentProviderOptions.isReloadEModelObjectsIfChanged());
    	        				if (childObject != null) {
    	        					children.add(childObject);
    	        				}
    	        			} catch (Exception ex) {
    	        				String message = IStudioUIPlugin.getString("UnExpectedError", ex.getMessage());
    	    					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, message, ex);
    	    					IStudioUIPlugin.getDefault().getLog().log(error);
    	    				}
    	        		}
    	        		// do not show the resource itself, only its model object
    	        	} else if (child instanceof IProject) {
    	        		IProject project = (IProject)child;
    	        		try {
	    	        		// A closed project is kept without asking for its nature, since
	    	        		// natures can only be read from open projects.
	    	        		if (!project.isOpen() || project.hasNature("com.branerix.ln.studio.intg.core.nature")) {
	    	        			children.add(child);
	    	        		}
    	        		} catch (Exception ex) {
    	        			String message = IStudioUIPlugin.getString("UnExpectedError", ex.getMessage());
    						IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, message, ex);
    						IStudioUIPlugin.getDefault().getLog().log(error);
    	        		}
    	       		} else {
    	        		children.add(child);
    	        	}
    	        }
    	        return children.toArray();
    		} else {
    			return new Object[] {};
    		}
    	}
    }
    
    /**
     * @see ITreeContentProvider#getParent(Object)
     */
    public Object getParent(Object anElement) {
        // Elements that are not adaptable, or have no workbench adapter, report no parent.
        IWorkbenchAdapter adapter = getWorkbenchAdapter(anElement);
        if (adapter != null) {
            return adapter.getParent(anElement);
        }
        return null;
    }

    /**
     * @see ITreeContentProvider#hasChildren(Object)
     */
	public boolean hasChildren(Object anElement) {
		// This builds the full child list, so for a model file it can load the model through the
		// model manager just to answer yes or no.
		Object[] children = getChildren(anElement);
		if (children != null && children.length > 0) {
			return true;
		} else {
			return false;
		}
	}
	
    /*
     * Gets the appropriate IWorkbenchAdapter given an adaptable
     */
    protected final IWorkbenchAdapter getWorkbenchAdapter(Object o) {
        // Anything that is not IAdaptable has no adapter, so callers get null and treat the
        // element as having no children or parent.
        if (!(o instanceof IAdaptable)) {
            return null;
        }
        return (IWorkbenchAdapter) ((IAdaptable) o)
                .getAdapter(IWorkbenchAdapter.class);
    }

	@Override
	protected void processDelta(IResourceDelta delta) {
    	IResource resource = delta.getResource(); 
    	// A delta on the workspace root is only handled when the viewer is a CommonViewer inside a
    	// TestExplorer; otherwise the method returns and the refresh below is skipped too.
    	if (resource instanceof IWorkspaceRoot) {
    		if (!(viewer instanceof CommonViewer)) {
    			return;
    		}
    		if (!(((CommonViewer)viewer).getCommonNavigator() instanceof TestExplorer)) {
    			return;
    		}
    		super.processDelta(delta);
    		
    	} else {
    		super.processDelta(delta);
        }

    	// After the superclass has handled the delta, a full refresh is queued on the display
    	// thread; nothing is queued if the control is missing or already disposed.
    	if (viewer != null) {
    		final Control ctrl = viewer.getControl();
    		if (ctrl != null && !ctrl.isDisposed()) {
    			ctrl.getDisplay().asyncExec(new Runnable() {
    				public void run() {
    					viewer.refresh();
    				}
    			});
    		}
    	}
	}

	public void init(ICommonContentExtensionSite config) {
		IMemento memento = config.getMemento();
		// The memento cannot be applied yet because no viewer exists at this point; inputChanged
		// applies it later.
		this.savedMemento = memento;
	}

	public void saveState(IMemento memento) {
		if (viewer instanceof CommonViewer) {
			// Only visible expanded elements from test-nature projects are saved, each under one
			// of three keys. A type node is stored as project name and extension, for example
			// project Alpha with extension abc as Alpha/abc.
			for (Object element : ((CommonViewer)viewer).getVisibleExpandedElements()) {
				if (element instanceof IResource && hasStudioTestNature((IResource)element)) {
					memento.createChild("intgtest-expanded-resource").putTextData(((IResource)element).getFullPath().toPortableString());
				} else if (element instanceof ModelTypeNode && hasStudioTestNature(((ModelTypeNode)element).getProject())) {
					memento.createChild("intgtest-expanded-modeltypenode").putTextData(((ModelTypeNode)element).getProject().getName() + '/' + ((ModelTypeNode)element).getModelType().getExtension());
				} else if (element instanceof EModelObject && hasStudioTestNature(((EModelObject)element).getResource())) {
					// Model objects are stored by the full path of their resource and are found
					// again through the model manager on restore.
					memento.createChild("intgtest-expanded-emodelobject").putTextData(((EModelObject)element).getResource().getFullPath().toPortableString());
				}
			}
		}
	}

	public void restoreState(IMemento memento) {
		if (viewer instanceof CommonViewer) {
			// Paths that no longer resolve to a workspace member are skipped, so deleted resources
			// are simply not expanded.
			for (IMemento expanded : memento.getChildren("intgtest-expanded-resource")) { 
				IPath path = Path.fromPortableString(expanded.getTextData());
				IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
				if (resource != null) {
					((CommonViewer)viewer).setExpandedState(resource, true);
				}
			}
			for (IMemento expanded : memento.getChildren("intgtest-expanded-modeltypenode")) {
				// Only texts with exactly two parts are used; for example Alpha/ splits to just
				// Alpha because trailing empty strings are dropped, so it is skipped.
				String[] path = expanded.getTextData().split("/");
				if (path.length == 2) {
					IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(path[0]);
					ModelType modelType = null;
					// The first model type whose extension equals the stored text wins; an unknown
					// extension leaves modelType null and the entry is skipped.
					for (ModelType mt : ModelType.getValues()) {
						if (mt.getExtension().equals(path[1])) {
							modelType = mt;
							break;
						}
					}
					if (project != null && modelType != null) {
						ModelTypeNode node = ModelTypeNode.getNode(project, modelType);
						if (node != null) {
							((CommonViewer)viewer).setExpandedState(node, true);
						}
					}
				}
			}
			for (IMemento expanded : memento.getChildren("intgtest-expanded-emodelobject")) {
				IPath path = Path.fromPortableString(expanded.getTextData());
				IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
				if (resource != null) {
					// The model is fetched without forcing a reload; a null result leaves the
					// entry unexpanded.
					EModelObject modelObject = ModelManager.getModelManager().getEModelObject(resource, false);
					if (modelObject != null) {
						((CommonViewer)viewer).setExpandedState(modelObject, true);
					}
				}
			}
		}
	}

	/**
	 * Any failure counts as no test nature, including closed or missing projects and the workspace
	 * root, whose getProject returns null.
	 */
	private boolean hasStudioTestNature(IResource resource) {
		try {
			if (resource.getProject().hasNature("com.branerix.ln.studio.intg.core.testNature")) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
