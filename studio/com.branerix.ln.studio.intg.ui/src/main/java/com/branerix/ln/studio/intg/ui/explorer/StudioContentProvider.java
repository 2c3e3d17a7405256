/*
 * Supplies tree content for the studio explorer and other studio viewers. The workspace root lists
 * projects only inside StudioExplorer. A studio project shows either ModelTypeNode groups or its
 * plain resources, a model file shows its root model object loaded through the shared
 * ModelManager, and other elements get their children from workbench adapters. An options object
 * controls grouping, root-only mode and reloading. Resource deltas trigger base handling, deletion
 * of generated display files for removed model files, unloading of changed linked resources and an
 * asynchronous refresh. Expanded tree state is saved to and restored from a memento; these steps
 * depend on the viewer stored by inputChanged.
 */
package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.IMementoAware;

/**
 * The studio content provider 
 * <p>
 * By default this content provider uses the workbench adapters to create the tree content.
 * </p>
 * The {@link IStudioContentProviderOptions} can be used to customize the behavior
 * 
 * 
 */
public class StudioContentProvider extends WorkbenchContentProvider implements IMementoAware {
	
	/**
	 * Shared default options; the grouping setting read through it comes from the plugin
	 * preference store, so all default providers see the same value.
	 */
	public static final DefaultContectProviderOptions OPTIONS = new DefaultContectProviderOptions();
	
	/**
	 * One model manager for all instances; it turns model files into root model objects.
	 */
	private static ModelManager modelManager = ModelManager.getModelManager();
	/**
	 * Set by inputChanged and null before that; getChildren, processDelta and the memento methods
	 * check its type before relying on it.
	 */
	private Viewer viewer;
	private IStudioContentProviderOptions contentProviderOptions;
	
	public StudioContentProvider() {
		// Default providers share OPTIONS, so changing it affects every provider built with this
		// constructor.
		this(OPTIONS);
	}
	
	/**
	 * Creates a new StudioContentProvider with the given options.
	 * @param contentProviderOptions
	 */
	public StudioContentProvider(IStudioContentProviderOptions contentProviderOptions){
		this.contentProviderOptions = contentProviderOptions;
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		super.inputChanged(viewer, oldInput, newInput);
		// Stored after the base call, so root handling, delta handling and state restore can tell
		// which viewer this provider serves.
		this.viewer = viewer;
	}
	
	protected final IWorkbenchAdapter getWorkbenchAdapter(final Object o) {
		// Elements that are not adaptable get no adapter, so callers treat them as having no
		// children and no parent.
		if (!(o instanceof IAdaptable)) {
			return null;
		}
		return ((IAdaptable) o).getAdapter(IWorkbenchAdapter.class);
	}

	@Override
	public Object[] getChildren(final Object element) {
		// Projects are listed under the workspace root only when the viewer belongs to
		// StudioExplorer; every other viewer sees an empty root.
		if (element instanceof IWorkspaceRoot) {
			if (viewer instanceof CommonViewer) {
				if( ((CommonViewer)viewer).getCommonNavigator() instanceof StudioExplorer){
					return super.getChildren(element);
				}
			}
			return new Object[0];
		}
		
		if (element instanceof IProject) {
			final IProject project = (IProject) element;
			try {
				// Closed or non-studio projects show no children; a CoreException from hasNature
				// also leads to the empty result below.
				if (project.isOpen() && project.hasNature("com.branerix.ln.studio.intg.core.nature")) { //$NON-NLS-1$
					if (contentProviderOptions.isGroupingEnabled()) {
						final ModelType[] modelTypes = ModelType.getValues();
						final List<Object> nodes = new ArrayList<Object>();
						for (int i = 0; i < modelTypes.length; i++) {
							final ModelType type = modelTypes[i];
							// The two test model types are left out of the grouped project view.
							if(type == ModelType.TEST || type == ModelType.TEST_SCENARIO)
								continue;//we dont show the test types on the explorer root page
							
							// BI is inserted at the front while the other types keep their
							// getValues order; for example, values X, BI, Y give nodes BI, X, Y.
							if (type == ModelType.BI) {
								nodes.add(0, ModelTypeNode.getNode(project, type));
							} else {
							    nodes.add(ModelTypeNode.getNode(project, type));
							}
						}
						return nodes.toArray(new ModelTypeNode[nodes.size()]);
					} else {
						return super.getChildren(element);
					}
				}
			} catch (final CoreException e) {
				// ignore this one
			}
			return new Object[0];
		}

		// In root-only mode a model object never has children; projects and files are handled
		// above and below this check.
		if (contentProviderOptions.isShowOnlyRootObjects() && element instanceof EModelObject) {
			return new Object[0];
		}
		
		// a model file has its root model object as only child
		if (element instanceof IFile) {
			// Only files with a known model type get a child, their root object. A load failure is
			// logged with the file name and gives an empty result.
			if (ModelType.getModelType((IFile) element) != null) {
				try {
					final EModelObject childObject = modelManager.getEModelObject((IFile) element,
							contentProviderOptions.isReloadEModelObjectsIfChanged());
					if (childObject != null) {
						return new Object[] { childObject };
					}
				} catch (final Exception ex) {
					final String message = IStudioUIPlugin.getString("Explorer.loadFailure", new Object[] { ((IFile) element).getName(), ex.getMessage() }); //$NON-NLS-1$
					final IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, message, ex); //$NON-NLS-1$
					IStudioUIPlugin.getDefault().getLog().log(errorStatus);
				}
			}
			return new Object[0];
		}

		// Adapter children are filtered. Model files are replaced by their root model objects, and
		// other files are dropped. Projects are kept only if closed or of studio nature, and all
		// other children pass unchanged.
		final IWorkbenchAdapter adapter = getWorkbenchAdapter(element);
		if (adapter != null) {
			final Object[] result = adapter.getChildren(element);
			final List<Object> children = new ArrayList<Object>();
			for (int i = 0; i < result.length; i++) {
				final Object child = result[i];
				if (child instanceof IFile) {
					final IFile resource = (IFile) child;
					if (ModelType.getModelType(resource) != null) {
						try {
							final EModelObject childObject = modelManager.getEModelObject(resource, contentProviderOptions.isReloadEModelObjectsIfChanged());
							if (childObject != null) {
								children.add(childObject);
							}
						} catch (final Exception ex) {
							// A failure on one file is logged, and the loop continues so the
							// remaining children are still returned.
							final String message = IStudioUIPlugin.getString("UnExpectedError", ex.getMessage()); //$NON-NLS-1$
							final IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, message, ex); //$NON-NLS-1$
							IStudioUIPlugin.getDefault().getLog().log(errorStatus);
						}
					}
				} else if (child instanceof IProject) {
					final IProject project = (IProject) child;
					try {
						// Closed projects are listed without a nature check; open projects must
						// have the studio nature.
						if (!project.isOpen() || project.hasNature("com.branerix.ln.studio.intg.core.nature")) { //$NON-NLS-1$
							children.add(child);
						}
					} catch (final Exception ex) {
						final String message = IStudioUIPlugin.getString("UnExpectedError", ex.getMessage()); //$NON-NLS-1$
						final IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, message, ex); //$NON-NLS-1$
						IStudioUIPlugin.getDefault().getLog().log(errorStatus);
					}
				} else {
					children.add(child);
				}
			}
			return children.toArray();
		} else {
			return new Object[0];
		}
	}
	
	@Override
	public Object getParent(final Object anElement) {
		// For a root model object, the parent is its type node when grouping is on. Otherwise the
		// adapter's parent is the file, and one more step skips it to the file's parent. This
		// matches getChildren, which puts root model objects where their files would be.
		final IWorkbenchAdapter adapter = getWorkbenchAdapter(anElement);
		if (adapter != null){
			Object parent = null;
			if(anElement instanceof EModelObject){
				final EModelObject modelObject= (EModelObject)anElement;
				if(modelObject.eContainer() == null){
					
					if(contentProviderOptions.isGroupingEnabled()){
						final IResource resource = modelObject.getResource();
						// A root model object without a resource cannot be placed under a type
						// node, so it has no parent.
						if (resource == null){
							return null;
						}						
						return ModelTypeNode.getNode(resource.getProject(),ModelType.getModelType(resource));
						
					}
					parent = adapter.getParent(anElement);
					if (parent != null) {
						final IWorkbenchAdapter fileAdapter = getWorkbenchAdapter(parent);
						if (fileAdapter != null)
							parent = fileAdapter.getParent(parent);
					}
	
					return parent;
				}
			}
			// Contained model objects and all other elements use the adapter's parent directly.
			return adapter.getParent(anElement);
		}
		return null;
	}
	
	@Override
	public boolean hasChildren(final Object anElement) {
		// Files are answered from their model type alone without loading them; every other element
		// runs the full getChildren, which may load model files.
		if (anElement instanceof IFile) {
			if(contentProviderOptions.isShowOnlyRootObjects()){
				return false;
			}
			if (ModelType.getModelType((IFile) anElement) != null) {
				return true;
			}
			return false;
		} else {
			final Object[] children = getChildren(anElement);
			if (children != null && children.length > 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	protected void processDelta(final IResourceDelta delta) {
		final IResource resource = delta.getResource();
		// Root deltas in viewers other than StudioExplorer return early, so neither
		// internalProcessDelta nor the refresh runs for them.
		if (resource instanceof IWorkspaceRoot) {// workspace root deltas are only handled inside the studio explorer
			if (!(viewer instanceof CommonViewer)
					|| !(((CommonViewer) viewer).getCommonNavigator() instanceof StudioExplorer)) {
				return;
			}
			super.processDelta(delta);
		} else {
			super.processDelta(delta);
		}
		// Runs after the base handling, on the whole delta tree.
		internalProcessDelta(delta);

		if (viewer != null) {
			final Control ctrl = viewer.getControl();
			if (ctrl != null && !ctrl.isDisposed()) {
				// asyncExec: the delta comes while the workspace is locked, and the UI thread may be
				// waiting for that lock (a syncExec here made the platform interrupt it and log an error).
				ctrl.getDisplay().asyncExec(new Runnable() {
					public void run() {
						// The control may be disposed between scheduling and running, so it is
						// checked again here.
						if (!ctrl.isDisposed()) {
							viewer.refresh();
						}
					}
				});
			}
		}
	}

	/**
	 * Walks the delta tree recursively, handling each resource, and then each affected child.
	 */
	private void internalProcessDelta(final IResourceDelta delta) {
		final IResource resource = delta.getResource();
		// For a resource that no longer exists and has a model extension, the companion display
		// file is removed. For example, "a.xyz" gives "a.gxyz".
		if (resource != null && !resource.exists()) { // when file is not existing
			IPath path = resource.getRawLocation();
			final String ext = resource.getFileExtension();
			// Without a raw location or a known model extension, the deletion is skipped; any
			// failure in the deletion is ignored.
			if (path != null && ModelType.getModelType(ext) != null) {
				try {
					// delete the generated display file ("g" + extension) as well
					path = path.removeFileExtension().addFileExtension("g" + ext); //$NON-NLS-1$
					final IFile displayFile = resource.getWorkspace().getRoot().getFile(
							resource.getFullPath().removeFileExtension().addFileExtension("g" + ext)); //$NON-NLS-1$

					if (displayFile.exists()) {
						// the tree is locked while the delta is reported, so the delete runs after it
						new WorkspaceJob(displayFile.getName()) {
							@Override
							public IStatus runInWorkspace(final IProgressMonitor monitor) throws CoreException {
								displayFile.delete(true, monitor);
								return Status.OK_STATUS;
							}
						}.schedule();
					} else {
						// The display file is unknown to the workspace, so it is deleted directly
						// on disk, and only if writable.
						final File localFile = path.toFile();
						if (localFile.canWrite()) {
							localFile.delete();
						}
					}
				} catch (final Exception e) {
					// ignored
				}
			}
		}
		// A changed linked resource is unloaded in the model manager, so a later getChildren call
		// loads it again.
		if (resource.isLinked() && delta.getKind() == IResourceDelta.CHANGED) {
			// update Workspace model
			modelManager.unLoadResource(resource);
		}

		// Recurses into each affected child, so nested removals and changes are handled at every
		// depth.
		for (int i = 0; i < delta.getAffectedChildren().length; i++) {
			internalProcessDelta(delta.getAffectedChildren()[i]);
		}
	}
	
	  /**
	   * Writes one memento child per visible expanded element, with a different key for resources,
	   * type nodes and model objects. Resources and model objects are stored by portable full
	   * path, type nodes as "project/extension". Elements outside studio-nature projects are
	   * skipped, and nothing is written unless the viewer is a CommonViewer.
	   */
	  public void saveState(final IMemento memento) {
		  // save expanded resources
      if (viewer instanceof CommonViewer) {
              final Object[] elements = ((CommonViewer) viewer).getVisibleExpandedElements();
              for (final Object element : elements) {
                      if (element instanceof IResource && hasStudioNature((IResource) element)) {
                              memento
                            .createChild("intg-expanded-resource") //$NON-NLS-1$
                                        .putTextData(((IResource) element).getFullPath().toPortableString());
                      } else if (element instanceof ModelTypeNode
                                      && hasStudioNature(((ModelTypeNode) element).getProject())) {
                              memento.createChild("intg-expanded-modeltypenode").putTextData( //$NON-NLS-1$
                                                (((ModelTypeNode) element).getProject()).getName() + "/" //$NON-NLS-1$
                                                              + ((ModelTypeNode) element).getModelType().getExtension());
                      } else if (element instanceof EModelObject
                                      && hasStudioNature(((EModelObject) element).getResource())) {
                              memento.createChild("intg-expanded-emodelobject").putTextData( //$NON-NLS-1$
                                                ((EModelObject) element).getResource().getFullPath()
                                                              .toPortableString());
                      }
              }
      }
	}
	
	/**
	 * Reads the three kinds of entries written by saveState and expands the matching elements.
	 * Entries whose resource or model type can no longer be found are skipped.
	 */
	public void restoreState(final IMemento memento) {
		  // restore expanded resources
	      if (viewer instanceof CommonViewer) {
              for (final IMemento expanded : memento.getChildren("intg-expanded-resource")) { //$NON-NLS-1$
                      final IPath path = Path.fromPortableString(expanded.getTextData());
                      final IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
                      if (resource != null) {
                              ((CommonViewer) viewer).setExpandedState(resource, true);
                      }
              }
              for (final IMemento expanded : memento.getChildren("intg-expanded-modeltypenode")) { //$NON-NLS-1$
                      // A type node entry needs exactly two parts; "P/xyz" gives project P and the
                      // model type whose extension is "xyz".
                      final String[] path = expanded.getTextData().split("/"); //$NON-NLS-1$
                      if (path.length == 2) {
                              final IProject project =
                                              ResourcesPlugin.getWorkspace().getRoot().getProject(path[0]);

                              ModelType modelType = null;
                              // Linear search for the type by extension; an unknown extension
                              // leaves modelType null and the entry is skipped.
                              for (final ModelType mt : ModelType.getValues()) {
                                      if (mt.getExtension().equals(path[1])) {
                                              modelType = mt;
                                              break;
                                      }
                              }

                              if (project != null && modelType != null) {
                                      // getNode returns the same interned instance the tree shows,
                                      // so the expansion applies to the visible node.
                                      final ModelTypeNode node = ModelTypeNode.getNode(project, modelType);
                                      if (node != null) {
                                              ((CommonViewer) viewer).setExpandedState(node, true);
                                      }
                              }
                      }
              }
              for (final IMemento expanded : memento.getChildren("intg-expanded-emodelobject")) { //$NON-NLS-1$
                      final IPath path = Path.fromPortableString(expanded.getTextData());

                      final IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
                      if (resource != null) {
                              // Loaded with reload off, so restoring state does not force model
                              // files to be read again.
                              final EModelObject modelObject =
                                              ModelManager.getModelManager().getEModelObject(resource, false);
                              if (modelObject != null) {
                                      ((CommonViewer) viewer).setExpandedState(modelObject, true);
                              }

                      }
              }
      }
	}
	  
	/**
	 * Any exception, including one from a null resource or a closed project, makes the answer
	 * false.
	 */
	private boolean hasStudioNature(final IResource resource) {
			try {
			        return resource.getProject().hasNature("com.branerix.ln.studio.intg.core.nature"); //$NON-NLS-1$
			} catch (final Exception e) {
			}
			return false;
	}
	
	/**
	 * Default options: root-only mode is always off, the reload flag is held in memory and starts
	 * false, and grouping is kept in the plugin preference store so it persists.
	 */
	public static class DefaultContectProviderOptions implements IStudioContentProviderOptions{
		
		/**
		 * Preference key holding the grouping setting read by isGroupingEnabled.
		 */
		public static final String PREF_EXPLORER_GROUPING = "com.branerix.ln.studio.intg.uiEXPLORER_GROUPING"; //$NON-NLS-1$
		
		private IPreferenceStore store = IStudioUIPlugin.getDefault().getPreferenceStore();
		private boolean reloadEModelObjectsIfChanged;
		
		public boolean isShowOnlyRootObjects() {
			return false;
		}

		public boolean isReloadEModelObjectsIfChanged() {
			return reloadEModelObjectsIfChanged;
		}
		
		public void setReloadEModelObjectsIfChanged(final boolean anModelObjectsIfChanged) {
			this.reloadEModelObjectsIfChanged = anModelObjectsIfChanged;
		}
		
		public boolean isGroupingEnabled() {
			return store.getBoolean(PREF_EXPLORER_GROUPING);
		}

		public void setGroupingEnabled(final boolean groupingEenabled) {
			store.setValue(PREF_EXPLORER_GROUPING, groupingEenabled);
		}
	}
}
