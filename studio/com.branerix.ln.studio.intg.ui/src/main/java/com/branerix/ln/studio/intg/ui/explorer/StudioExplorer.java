/*
 * Workbench navigator view for the studio's model projects. After the control is created it
 * publishes itself through a static field, restores the expanded and selected elements from the
 * memento, and installs help, part and selection listeners on the page. saveState writes the same
 * elements back as path, uri and extension entries that restoreElements decodes. It builds help
 * context ids from the model type of the selection. When the validateBaseSpecDifferences
 * preference changes, a background job revalidates the BID models of every open studio project.
 */
package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationImpl;
import com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessInterfaceImplementationImpl;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypeImpl;
import com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl;
import com.branerix.ln.studio.intg.core.model.table.impl.TableImpl;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdHelper;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdsFactory;
import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;
import com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioHelpListener;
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
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.views.markers.MarkerItem;

public class StudioExplorer extends CommonNavigator 
	implements IStudioHelpContextProvider, IEditingDomainProvider, IEclipsePreferences.IPreferenceChangeListener {
	
	
	/**
	 * Topic appended to the help ids of every kind of selection this view handles. LIBRARYTOPIC is
	 * added in front of it only for BI models.
	 */
	private static final String EXPLORERTOPIC = 
 	StudioExplorer.class.getName() + "_topic";
	
	private static final String LIBRARYTOPIC = 
 	StudioExplorer.class.getName() + "_library_topic";
	
	/**
	 * Suffixes that tell the TABLE and FORM help ids apart, because both types map to TableImpl in
	 * typemap.
	 */
	private static final String TABLETYPE = "table";
	private static final String FORMTYPE = "form";
	
	/**
	 * Maps each model type to the class whose name starts its help id in getHelpIdOf. A type
	 * without an entry gets no id.
	 */
	private static Map<ModelType, Class<?>> typemap = new HashMap<ModelType, Class<?>>();
	static {
		typemap.put(ModelType.APPLICATION, ApplicationImpl.class);
		typemap.put(ModelType.BI, BusinessInterfaceImpl.class);
		typemap.put(ModelType.BID, BusinessInterfaceDefinitionImpl.class);
		typemap.put(ModelType.BII, BusinessInterfaceImplementationImpl.class);
		typemap.put(ModelType.DATATYPE, DatatypeImpl.class);
		typemap.put(ModelType.FORM, TableImpl.class);
		typemap.put(ModelType.MODULE, ModuleImpl.class);
		typemap.put(ModelType.TABLE, TableImpl.class);
	}
		
	private StudioHelpListener helpListener =
		new StudioHelpListener(this); 
	
	/**
	 * A single model manager shared by all instances. It resolves saved URIs to model objects and
	 * supplies the editing domain.
	 */
	private static ModelManager modelManager = ModelManager.getModelManager();
	
	/**
	 * Memento keys. The expanded and selection children each hold element entries, and an entry
	 * stores path, uri or extension. TAG_URI is also read as a marker attribute in selListener.
	 */
	private static final String
		TAG_SELECTION = "selection",
		TAG_EXPANDED = "expanded",
		TAG_ELEMENT = "element",
		TAG_PATH = "path",
		TAG_URI = "uri",
		TAG_EXTENSION = "extension";
	
	public static final String ID_STUDIO_EXPLORER =
		"com.branerix.ln.studio.intg.ui.explorer.StudioExplorer";
	
	/**
	 * Set in createPartControl and cleared in dispose, so it is null before any explorer control
	 * exists and after the view closes.
	 */
	private static StudioExplorer studioExplorer;
	
	public static StudioExplorer getStudioExplorerIfExist() {
		return studioExplorer;
	}		
	
	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		// Listens to the core plugin's instance preferences so that preferenceChange can react to
		// the revalidation option. The listener is removed again in dispose.
		InstanceScope.INSTANCE.getNode("com.branerix.ln.studio.intg.core").addPreferenceChangeListener(this);
	}

	
	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		studioExplorer = this;
		// restoreState needs the viewer created by the super call, so it must come after it.
		restoreState();	
		getCommonViewer().getControl().addHelpListener(helpListener);
		// Registers the tree as the site's selection provider, so other parts and selListener
		// receive its selection.
		getSite().setSelectionProvider(getCommonViewer());	
		getSite().getPage().addPartListener(partListener);
		getSite().getPage().addSelectionListener(selListener);
	}
	
	@Override
	public void dispose() {
		InstanceScope.INSTANCE.getNode("com.branerix.ln.studio.intg.core").removePreferenceChangeListener(this);
		// Clears the static reference only when it still points to this instance, so a newer
		// explorer stays registered.
		if (studioExplorer == this) {
			studioExplorer = null;
		}
		getSite().getPage().removePartListener(partListener);
		getSite().getPage().removeSelectionListener(selListener);
		super.dispose();
	}	
	
	/**
	 * Runs whichever global refresh handler is installed on the view's action bars. Nothing
	 * happens when none is installed.
	 */
	public void refresh() {
		IAction refreshAction = getViewSite().getActionBars().getGlobalActionHandler(ActionFactory.REFRESH.getId());
		if (refreshAction != null) {
			refreshAction.run();
		}
	}
	
	/*
	 * Deletes where-used text files when their editor is closed
	 */
	private IPartListener partListener = new IPartListener() {

		public void partActivated(IWorkbenchPart part) {
		}

		public void partBroughtToTop(IWorkbenchPart part) {
		}

		public void partClosed(IWorkbenchPart part) {
			if (part instanceof IEditorPart) {
				IEditorInput editorInput = ((IEditorPart)part).getEditorInput();
				if (editorInput instanceof FileEditorInput) {
					IFile file = ((FileEditorInput)editorInput).getFile();
					// Only .txt files are deleted, and only when their parent folder is named by
					// the WhereUsedAction.folder string. segment(segmentCount()-2) is that parent.
					// For example, /proj/Folder/a.txt has three segments, and index 1 gives
					// Folder.
					if ("txt".equals(file.getFileExtension())) {
						IPath path = file.getFullPath();
						String foldername = IStudioUIPlugin.getString("WhereUsedAction.folder");
						if (foldername.equals(path.segment(path.segmentCount()-2))) {
							try {
								// The true flag forces the delete even if the file is out of sync
								// with the file system. A CoreException leaves the file in place.
								file.delete(true, null);
							}
							catch (CoreException e) {
							}
						}
					}
				}
			}
		}

		public void partDeactivated(IWorkbenchPart part) {
		}

		public void partOpened(IWorkbenchPart part) {
		}
		
	};
	
	/*
	 * Selects the model object of a marker selected in another part
	 */	
	private ISelectionListener selListener = new ISelectionListener() {

		public void selectionChanged(IWorkbenchPart part, ISelection sel) {
			// Selections made in this view are skipped. Its own setSelection calls reach this
			// listener with StudioExplorer as the part, and the skip keeps them from being handled
			// again.
			if (sel instanceof IStructuredSelection && 
					getCommonViewer() != null && 
				!(part instanceof StudioExplorer)) {
				IStructuredSelection ss = (IStructuredSelection) sel;
				ISelection newSelection = null;
				Object obj = ss.getFirstElement();
				
				// Only the first selected element is followed, and only when it is a marker item
				// from a markers view.
				if (obj instanceof MarkerItem) {
					IMarker marker = ((MarkerItem)obj).getMarker();
					try {
						String uri = (String) marker.getAttribute(TAG_URI);
						if (uri != null) {
							// The marker's uri attribute is resolved in the project of the
							// marker's resource.
							EModelObject eObject = ModelManager.getModelManager().getEModelObject(marker.getResource().getProject(), uri, false);
							newSelection = new StructuredSelection(eObject);
						}
					} catch (Exception e) {
						// fall back to the marker's resource
						if (marker != null) { 
							if (marker.getResource() != null) {
								newSelection = new StructuredSelection(marker.getResource());
							}
						}
					}
				}
				
				if (newSelection != null) {
					// If the selection is already current, the tree only scrolls it into view.
					// Otherwise setSelection with reveal true selects it and brings it into view.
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
	 * Saves the visible expanded elements and the current selection as child mementos before the
	 * navigator's own state. An empty set writes no child, and restoreState then skips that part.
	 */
	public void saveState(IMemento memento) {

		final Object[] expandedListeners = getCommonViewer().getVisibleExpandedElements();
		if (expandedListeners.length > 0) {
			final IMemento expandedMem = memento.createChild(TAG_EXPANDED);
			saveElements(expandedMem, expandedListeners);
		}		
		
		final Object[] selectedListeners = ((IStructuredSelection) getCommonViewer().getSelection()).toArray();
		if (selectedListeners.length > 0) {
			final IMemento selectionMem = memento.createChild(TAG_SELECTION);
			saveElements(selectionMem, selectedListeners);
		}

		super.saveState(memento);
	}
	
	/**
	 * Each supported element becomes one element entry. Model objects store their resource path,
	 * when they have a resource, and their EMF URI. Resources store their path. Type nodes store
	 * their project path and the type's extension. Any other object is skipped, and
	 * restoreElements tells the kinds apart by which attributes are present.
	 */
	private static void saveElements(IMemento memento, Object[] elements) {
		for (int i = 0; i < elements.length; i++) {
			final Object element = elements[i];
			if (element instanceof EModelObject) {
				final IMemento elementMem = memento.createChild(TAG_ELEMENT);
				final EModelObject modelObject = (EModelObject)element;
				
				/**
                 * For a model object, save the resource path and the URI
                 */
				final IResource resource = modelObject.getResource();
				if (resource != null) {
					elementMem.putString(TAG_PATH, resource.getFullPath().toString());
				}				
				elementMem.putString(TAG_URI, EcoreUtil.getURI(modelObject).toString());	
				
			}
			else if (element instanceof IResource) {
				final IMemento elementMem = memento.createChild(TAG_ELEMENT);
				elementMem.putString(TAG_PATH, ((IResource) element).getFullPath().toString());
			} 
			else if (element instanceof ModelTypeNode) {
				final IMemento elementMem = memento.createChild(TAG_ELEMENT);
				final ModelTypeNode node = (ModelTypeNode) element;
				elementMem.putString(TAG_PATH, node.getProject().getFullPath().toString());
				elementMem.putString(TAG_EXTENSION, node.getModelType().getExtension());
			}
		}
	}

	/**
	 * Expanded elements are restored first, then the selection. Any exception is logged as a
	 * warning, and the view stays usable with whatever was restored up to that point.
	 */
	protected void restoreState() {
		try {			
			final CommonViewer viewer = getCommonViewer();
			if (viewer == null) {
				return;
			}
			
	        IMemento childMem = memento.getChild(TAG_EXPANDED);
			if (childMem != null) {
				final ArrayList<Object> expandedElements = new ArrayList<Object>();
				restoreElements(childMem, expandedElements);
				viewer.setExpandedElements(expandedElements.toArray());
			}
			
			childMem = memento.getChild(TAG_SELECTION);
			if (childMem != null) {
				final ArrayList<Object> selectedElements = new ArrayList<Object>();
				restoreElements(childMem, selectedElements);
				for (int i=0; i<selectedElements.size(); i++) {
					// Level 0 expands only the ancestors of the element, so a selected element
					// becomes visible without its own subtree being opened.
					viewer.expandToLevel(selectedElements.get(i), 0);
				}
				viewer.setSelection(new StructuredSelection(selectedElements));
			}
		} catch (Exception e) {
			// can not restore ...
			final IStatus warning = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.ui", 1, 
					IStudioUIPlugin.getString("StudioExplorer.CannotRestore"), e);
							
			IStudioUIPlugin.getDefault().getLog().log(warning);
		}
	}
	
	/**
	 * Entries whose path is missing or no longer in the workspace are dropped. A uri means a model
	 * object looked up in the resource's project, and it is dropped if the lookup returns null. An
	 * extension means a type node. Otherwise the resource itself is added.
	 */
	private void restoreElements(IMemento memento, ArrayList<Object> elements) {
		final IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		final IMemento[] elementMem = memento.getChildren(TAG_ELEMENT);
		for (int i = 0; i < elementMem.length; i++) {
			final String path = elementMem[i].getString(TAG_PATH);
			if (path != null) {
				final IResource resource = root.findMember(path);
				if (resource != null) {
					String uri = elementMem[i].getString(TAG_URI);
					if (uri != null) {
						EObject modelObject = modelManager.getEModelObject(resource.getProject(), uri, false);
						if (modelObject != null) {
							elements.add(modelObject);
						}
					}
					else {
						String extension = elementMem[i].getString(TAG_EXTENSION);
						if (extension != null) {
							// This cast holds for entries written by saveElements, because type
							// nodes are saved with their project's path.
							IProject project = (IProject) resource;
							ModelType type = ModelType.getModelType(extension);
							ModelTypeNode node = ModelTypeNode.getNode(project, type);
							elements.add(node);
						}
						else {
							elements.add(resource);
						}
					}
				}
			}
		}
	}
	

	/**
	 * Ids are built from the first selected element only. Files and type nodes use getHelpIdOf.
	 * Model objects use the HelpIdHelper id plus '_' plus their extension. Projects with the
	 * studio nature get the new-project wizard ids. Any other element, or a CoreException from the
	 * nature check, gives null.
	 */
	public String[] getHelpContextIds() {
		StructuredSelection selection = (StructuredSelection) getCommonViewer().getSelection();
		Object o = selection.getFirstElement();
		
		if (o instanceof IFile) {
			final ModelType modelType = ModelType.getModelType((IFile) o);
			
			// Add the Topics (to match the TOC)
			String[] addedTopics;
			if (ModelType.BI.equals(modelType)) {
				addedTopics = new String[] {LIBRARYTOPIC, EXPLORERTOPIC};
			}
			else {
				addedTopics = new String[] {EXPLORERTOPIC};
			}			
			// The help id is computed in getHelpId and is null when the file maps to no model
			// type.
			return HelpIdsFactory.get(new IHelpId() {
		
				public String getHelpId() {
					if (modelType != null) {
						return getHelpIdOf(modelType);
					}
		
					return null;
				}
				
			}, addedTopics);				
		}
		else if (o instanceof EModelObject) {
			final EModelObject eObj = (EModelObject)o;
			
			// Add the Topics (to match the TOC)
			String[] addedTopics;			
			if (eObj.getModelType().equals(ModelType.BI)) {
				addedTopics = new String[] {LIBRARYTOPIC, EXPLORERTOPIC};
			}
			else {
				addedTopics = new String[] {EXPLORERTOPIC};
			}			
			return HelpIdsFactory.get(new IHelpId() {
				
				public String getHelpId() {
					String id = HelpIdHelper.getHelpId(eObj);
					if (id != null) {
						id += '_';
						id += HelpIdHelper.getModelTypeExtension(eObj);
						return id;
					}

					return null;
				}
				
			}, addedTopics);		
		}		
		else if (o instanceof ModelTypeNode) {
			final ModelTypeNode node = (ModelTypeNode)o;
			
			return HelpIdsFactory.get(new IHelpId() {
				
				public String getHelpId() {
					ModelType modelType = node.getModelType();
					if (modelType != null) {
						return getHelpIdOf(modelType);
					}
		
					return null;
				}
				
			}, new String[] {EXPLORERTOPIC});				
		}
		else if (o instanceof IProject) {
			try {
				if (((IProject) o).hasNature("com.branerix.ln.studio.intg.core.nature")) {			
					return new String[] {
						NewProjectWizard.class.getName(),
						NewProjectWizard.class.getName() + "_topic",
						EXPLORERTOPIC };
				}
			}
			catch (CoreException e) {}				
		}
		
		return null;
	}

	/**
	 * Context ids are always computed from the current selection, so ids set from outside have no
	 * effect.
	 */
	public void setHelpContextIds(String [] contextIds) {
	}

	/**
	 * The id is the mapped class name, then _table or _form for those two types, then '_' and the
	 * extension. For TABLE this gives the TableImpl class name followed by _table_ and the table
	 * extension. A type missing from typemap gives null.
	 */
	private String getHelpIdOf(ModelType modelType) {

		Class<?> iStudioClass = typemap.get(modelType);
		if (iStudioClass != null) {
			String id = iStudioClass.getName();

			if (modelType.equals(ModelType.TABLE)) {
				id += '_';
				id += StudioExplorer.TABLETYPE;
			}		
			else if (modelType.equals(ModelType.FORM)) {
				id += '_';
				id += StudioExplorer.FORMTYPE;
			}

			id += '_';
			id += modelType.getExtension();

			return id;
		}

		return null;
	}
	
	/**
	 * All instances return the model manager's single editing domain.
	 */
	public EditingDomain getEditingDomain() {
		return modelManager.getEditingDomain();
	}

	/**
	 * Logs the error to the plugin log and returns the status, so the job result becomes the last
	 * error logged.
	 */
	private static IStatus logError(Exception e) {
		IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1,
				IStudioUIPlugin.getString("StudioExplorer.RevalidateBids"), e);
		IStudioUIPlugin.getDefault().getLog().log(error);
		return error;
	}

	@Override
	public void preferenceChange(final IEclipsePreferences.PreferenceChangeEvent prefEvent) {
		String key = prefEvent.getKey();
		// Only this key starts revalidation. Changes to every other key in the node are ignored.
		if (key.equals("validateBaseSpecDifferences")) {
			Job validateJob = new Job(IStudioUIPlugin.getString("StudioExplorer.RevalidateBidsTask")) {
				protected IStatus run(IProgressMonitor monitor) {
					IStatus status = Status.OK_STATUS;
					monitor.setTaskName(IStudioUIPlugin.getString("StudioExplorer.RevalidateBids"));
					final IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
					long nrProjectsTotal = projects.length;
					// The 100 work units are split evenly over the projects, and each BID gets an
					// equal share of its project's part. With 4 projects and 3 BIDs in one
					// project, each BID reports (int)(25.0 / 3) = 8, so the casts drop fractions.
					// With no projects the loop never runs.
					final double workPerProject = 100. / nrProjectsTotal;
					for (int i = 0; i < projects.length; i++) {
						IProject project = projects[i];
						if (monitor.isCanceled()) {
							status = Status.CANCEL_STATUS;
							// Cancellation is checked before each project and each BID. The inner
							// break leaves only the BID loop, and this check then stops the
							// project loop.
							break;
						}
						
						try {
							if (project.isAccessible() && project.hasNature("com.branerix.ln.studio.intg.core.nature")) {
								EModelObject[] bids = modelManager.getEModelObjects(project, ModelType.BID.getExtension());
								long nrBidsTotal = bids.length;
								long nrBidsDone = 0;
								for (int j = 0; j < bids.length; j++) {
									if (monitor.isCanceled()) {
										status = Status.CANCEL_STATUS;
										break;
									}
									
									BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) bids[j];
									monitor.subTask(IStudioUIPlugin.getString("StudioExplorer.RevalidateBid", new Object[] {bid.getName(), project.getName()}));
									try {
										// After validation, the old model markers on the BID
										// resource and its whole subtree are deleted before
										// markers are created from the new diagnostic. This keeps
										// stale problems from staying next to the new ones.
										Diagnostic diagnose = bid.validate(true);
										bid.getResource().deleteMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE);
										EModelUtil.createMarkers(bid.getResource(), diagnose, null, "com.branerix.ln.studio.intg.core.modelMarker");
									} catch (Exception e) {
										// A failure on one BID is logged and becomes the job
										// status, but the loop continues with the next BID.
										status = logError(e);
									}
									nrBidsDone++;
									double workPerBid = workPerProject / nrBidsTotal;
									monitor.worked((int) workPerBid);
								}
							}
							else {
								// Projects that are closed or lack the nature still advance the
								// progress by their full share.
								monitor.worked((int) workPerProject);
							}
						} catch (Exception e) {
							status = logError(e);
						}
					}
					return status;
				}
			};
			// Marks the job as user-initiated, so the workbench shows its progress to the user.
			// schedule() then runs it in the background.
			validateJob.setUser(true);
			validateJob.schedule();
		}		
	}

}
