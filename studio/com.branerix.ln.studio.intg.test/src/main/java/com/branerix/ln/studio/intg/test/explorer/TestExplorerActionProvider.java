/*
 * Supplies the toolbar, view menu, status line and context-menu actions for a common navigator
 * viewer that shows test models. init builds the actions once from the action site.
 * fillActionBars, updateActionBars and fillContextMenu then read the current selection from
 * getContext(): they register handlers, push selection changes into the actions and choose which
 * actions go into each menu group. The inner action classes share the provider's site field and
 * the static StudioContentProvider.OPTIONS flags. New actions are cached per model type, and every
 * other method depends on init having run, since the action fields start out null.
 */
package com.branerix.ln.studio.intg.test.explorer;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.scenario.NewTestScenarioWizard;
import com.branerix.ln.studio.intg.test.test.NewTestWizard;
import com.branerix.ln.studio.intg.test.test.TestEditor;
import com.branerix.ln.studio.intg.test.util.TestUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.core.wizard.StudioNewResourceWizard;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;
import com.branerix.ln.studio.intg.ui.explorer.StudioContentProvider;
import com.branerix.ln.studio.intg.ui.explorer.actions.CopyAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.DeleteAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.OpenAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.WhereUsedAction;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.CloseResourceAction;
import org.eclipse.ui.actions.NewWizardMenu;
import org.eclipse.ui.actions.OpenResourceAction;
import org.eclipse.ui.actions.RefreshAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDEActionFactory;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionConstants;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonMenuConstants;
import org.eclipse.ui.navigator.ICommonViewerWorkbenchSite;

/**
 * Builds and maintains the action bars for the Test folder
 */
public class TestExplorerActionProvider extends CommonActionProvider {
	private static final String OPEN_WITH_ID = "org.eclipse.ui.OpenWithSubMenu";
	/**
	 * Part site of the hosting view, set in init; the actions use it for the shell, the window,
	 * the page and the selection provider.
	 */
	private IWorkbenchPartSite site;

	private OpenResourceAction openProjectAction;
	private CloseResourceAction closeProjectAction;
	private OpenAction openAction;
	private DeleteAction deleteAction;
	private CopyAction copyAction;
	private RefreshAction refreshAction;
	private ToggleGroupingAction groupAction;
	private WhereUsedAction whereUsedAction;
	private TestExecuteAction executeAction;

	private IAction importAction;
	private IAction exportAction;
	private IAction propertiesAction;

	// New actions, cached per model type
	private Map<ModelType, IAction> actions = new HashMap<>(9);

	/**
	 * Guards the one-time toolbar and view-menu additions, because fillActionBars is called again
	 * as the selection changes.
	 */
	private boolean actionBarsFilled;

	public TestExplorerActionProvider() {
		super();
	}

	/**
	 * The view site is cast to ICommonViewerWorkbenchSite, so this provider only works when it is
	 * hosted in a view part; any other site throws ClassCastException here.
	 */
	public void init(ICommonActionExtensionSite anActionSite) {
		site = ((ICommonViewerWorkbenchSite) anActionSite.getViewSite()).getSite();
        deleteAction = new DeleteAction(anActionSite.getViewSite().getShell());
        ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
        deleteAction.setDisabledImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_DELETE_DISABLED));
        deleteAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
        deleteAction.setText(IStudioUIPlugin.getString("StudioExplorer.Delete"));
        openProjectAction = new OpenResourceAction(site);
        openProjectAction.setText(IStudioUIPlugin.getString("StudioExplorer.OpenProject"));
        closeProjectAction = new CloseResourceAction(site);
        closeProjectAction.setText(IStudioUIPlugin.getString("StudioExplorer.CloseProject"));
        // site is already assigned above, which StudioRefreshAction's constructor needs because it
        // passes the outer site to RefreshAction.
        refreshAction = new StudioRefreshAction(anActionSite.getStructuredViewer());
        refreshAction.setText(IStudioUIPlugin.getString("StudioExplorer.Refresh"));
        copyAction = new CopyAction(anActionSite.getViewSite().getShell());
        openAction = new OpenAction(site);
		groupAction = new ToggleGroupingAction(anActionSite.getStructuredViewer());
        importAction = ActionFactory.IMPORT.create(site.getWorkbenchWindow());
		exportAction = ActionFactory.EXPORT.create(site.getWorkbenchWindow());
        whereUsedAction = new WhereUsedAction(site.getPart());        
        propertiesAction = IDEActionFactory.OPEN_PROJECT_PROPERTIES.create(site.getWorkbenchWindow());
        // The execute action takes no context; it reads the selection from the site when it runs.
        executeAction = new TestExecuteAction();
	}

	/**
	 * From CommonActionProvider, called when the action bars need to be setup
	 */
	public void fillActionBars(IActionBars actionBars) {
		if (!actionBarsFilled) {
			// Toolbar and view menu entries are only added once, and only for the Test explorer view
			if (site.getPart() instanceof TestExplorer) {
				actionBarsFilled = true;
				IToolBarManager mgr = actionBars.getToolBarManager();
				mgr.add(new Separator());
				mgr.add(groupAction);
				mgr.add(refreshAction);
				IMenuManager menuManager = actionBars.getMenuManager();				
				menuManager.add(new Separator());
				menuManager.add(groupAction);
				menuManager.add(refreshAction);
			}
		}
		// Open is bound only when the first selected element is an EModelObject, while Refresh is
		// always bound; the status line shows the text from getStatusLineMessage for the same
		// selection.
		IStructuredSelection selection = (IStructuredSelection)getContext().getSelection();
		Object firstElement = selection.getFirstElement();
		if (firstElement instanceof EModelObject) {
			actionBars.setGlobalActionHandler(ICommonActionConstants.OPEN, openAction);
		}
		actionBars.setGlobalActionHandler(ActionFactory.REFRESH.getId(), refreshAction);
		actionBars.getStatusLineManager().setMessage(getStatusLineMessage(selection));
	}

	/**
	 * From CommonActionProvider, called when the action bars need to be updated
	 */
    public void updateActionBars() {
        // Delete receives a selection rebuilt from resources, while the other actions receive the
        // raw selection. For example, selecting a Test object and a folder gives Delete the two
        // elements [the test's file, the folder].
        IStructuredSelection selection = (IStructuredSelection)getContext().getSelection();
        // Convert to IResource, as the delete on workspace actions only work on IResources 
        ArrayList<IResource> list = new ArrayList<>();
    	Iterator<Object> selectedObjects = selection.iterator();
    	while (selectedObjects.hasNext()) {
    		Object selectedObject = selectedObjects.next();
    		if (selectedObject instanceof EModelObject) {
    			list.add(((EModelObject)selectedObject).getResource());
    		} else if (selectedObject instanceof IResource) {
    			list.add((IResource)selectedObject);
    		}
    	}
        StructuredSelection sel2 = new StructuredSelection(list.toArray());
    	deleteAction.selectionChanged(sel2);
    	copyAction.selectionChanged(selection);
    	openProjectAction.selectionChanged(selection);
    	closeProjectAction.selectionChanged(selection);
    	whereUsedAction.selectionChanged(selection);
    }         	

    /**
     * From CommonActionProvider called when the context menu is created. 
     */
    public void fillContextMenu(IMenuManager mgr) {
    	IStructuredSelection selection = (IStructuredSelection)getContext().getSelection();
    	Object firstElement = selection.getFirstElement();
    	// A project gets its own Delete entry only when no item with the workbench delete id is
    	// already in the menu, so the menu never shows two delete entries.
    	if (firstElement instanceof IProject && mgr.find("org.eclipse.ui.DeleteResourceAction") == null) {
    		mgr.appendToGroup(ICommonMenuConstants.GROUP_EDIT, deleteAction);
            mgr.appendToGroup(ICommonMenuConstants.GROUP_EDIT, new Separator());
    	}    	
    	// Everything below applies only when the first element's project has the test nature;
    	// elements that are not model objects, type nodes or resources count as lacking it.
    	if (!hasStudioTestNature(firstElement)) {
    		return;
    	}    	
    	// Distinct model types are gathered from the whole selection, not just the first element.
    	// For example, two Tests plus a TestScenario yield [TEST, TEST_SCENARIO] and so two New
    	// actions.
    	if (firstElement instanceof ModelTypeNode || firstElement instanceof EModelObject) {
    		Iterator<Object> objects = selection.iterator();
            List<ModelType> modelTypes = new ArrayList<>();
            while (objects.hasNext()) {            	
            	Object modelObject = objects.next();
            	ModelType modelType = null;
            	if (modelObject instanceof EModelObject) {
            		modelType = ((EModelObject)modelObject).getModelType();
            	} else if (modelObject instanceof ModelTypeNode) {
            		modelType = ((ModelTypeNode)modelObject).getModelType();
            	}
            	if (modelType != null && !modelTypes.contains(modelType)) {
            		modelTypes.add(modelType);
            	}
            }
            // The list is empty only when every selected object reports a null model type; a
            // generic New submenu is shown instead.
            if (modelTypes.size() == 0) {
            	// No ModelType selected assume this is at the Root New dialog
            	MenuManager newMenu = new MenuManager(IStudioUIPlugin.getString("StudioExplorer.NewText"));
            	mgr.appendToGroup(ICommonMenuConstants.GROUP_NEW, newMenu);            	
            	// NewWizardMenu populates newMenu with the workbench's new-wizard entries for this
            	// window.
            	new NewWizardMenu(newMenu, site.getWorkbenchWindow(), false); 
            } else {
            	for (ModelType modeltype : modelTypes) {
            		IAction action = getNewAction(modeltype);
            		if (action != null) {
            			mgr.appendToGroup(ICommonMenuConstants.GROUP_NEW, action);
            		}
            	}
            }

    		// Open is only offered for a single model object, Execute for a single test or scenario.
    		if (selection.size() == 1 && firstElement instanceof EModelObject) {
    			mgr.appendToGroup(ICommonMenuConstants.GROUP_OPEN, openAction);    	
    		}  		
    		if (selection.size() == 1 && (firstElement instanceof Test || firstElement instanceof TestScenario)) {
    			mgr.appendToGroup(ICommonMenuConstants.GROUP_OPEN, executeAction);
    		}
    		// Resources and top-level model objects (those with a null eContainer) allow Delete; a
    		// contained object or any other element, such as a ModelTypeNode, removes Delete for
    		// the whole selection.
    		if (selection.size() >= 1) {
    			// Only allow delete if all the selected items are resources or top-level EModelObjects. 
    			boolean onlyMainObjectsAndProjects = true;
    			Iterator modelObjects = selection.iterator();
    			while (modelObjects.hasNext()) {
    				Object modelObject = modelObjects.next();
    				// Resources are accepted as they are, so this branch leaves the flag
    				// unchanged.
    				if (modelObject instanceof IResource) {
    				} else if (modelObject instanceof EModelObject) {
    					EModelObject eModelObject = (EModelObject)modelObject;
       					if (eModelObject.eContainer() != null) {
    					    // contained object
        					onlyMainObjectsAndProjects = false;
    					}
        			} else {
        				onlyMainObjectsAndProjects = false;
        			}
    			}
    			if (onlyMainObjectsAndProjects) {
    				mgr.appendToGroup(ICommonMenuConstants.GROUP_EDIT, deleteAction);
    			}
    		}
    		// Copy and Where Used work on a single element only.
    		if (selection.size() == 1) {
                mgr.appendToGroup(ICommonMenuConstants.GROUP_EDIT, copyAction);
                mgr.appendToGroup(ICommonMenuConstants.GROUP_SEARCH, whereUsedAction);
    		}
            // Refresh and Properties are added for every element that passed the test-nature
            // check.
            mgr.appendToGroup(ICommonMenuConstants.GROUP_BUILD, refreshAction);
            mgr.appendToGroup(ICommonMenuConstants.GROUP_PROPERTIES, propertiesAction);
    	}
    }

    /**
     * Creates a NewAction the first time a model type is asked for and stores it in actions, so
     * later menu builds reuse the same instance.
     */
    private IAction getNewAction(ModelType modelType) {
    	IAction action = actions.get(modelType);
    	if (action == null) {
	    	action = new NewAction(modelType);
	    	actions.put(modelType, action);
    	}
    	return action;
    }

    /**
     * Get the status line message for the selected element.
     *
     * @param selection the current selection
     * @return the status line message
     */
	protected String getStatusLineMessage(IStructuredSelection selection) {
	    // A single selection gives "workspace-relative path - simple type name". For example, an
	    // EModelObject whose instance class is a.b.Test and whose file is /Proj/m/x.test yields
	    // "Proj/m/x.test - Test". A plain IResource gets an empty type name, giving "path - ".
	    if (selection.size() == 1) {
	        String typeName = "";
	        Object o = selection.getFirstElement();
	        if (o instanceof EModelObject) {
	        	EModelObject modelObject = (EModelObject)o;
	            typeName = modelObject.eClass().getInstanceClass().getName();
	            int index = typeName.lastIndexOf('.');
	            // index > 0 strips the package prefix; a name without a dot is kept whole.
	            if (index > 0)
	            	typeName = typeName.substring(index + 1);
	            IResource resource = modelObject.getResource();
	            // A model object without a resource stays as it is and falls through to the empty
	            // message.
	            if (resource != null) {
	            	o = resource;
	            }
	        }
	        if (o instanceof IResource) {
	        	return new StringBuilder()
	            .append(((IResource) o).getFullPath().makeRelative().toString())
	            .append(" - ")
	            .append(typeName).toString();
	        }
	    } else if (selection.size() > 1) {
	    	// Multiple selections and empty selections both produce an empty message.
	    	return "";
	    }
	    return "";
	}
	
    
    // Creating New objects for a ModelType
    private class NewAction extends Action {
    		
    	/**
    	 * Fixed in the constructor; it selects both the label and icon and the branch taken in
    	 * run.
    	 */
    	ModelType modeltype;
    	
    	public NewAction(ModelType modeltype) {
    		this.modeltype = modeltype;
    		// Model types other than BI, TEST and TEST_SCENARIO get no text or image.
    		if (modeltype == ModelType.BI) {
	    		setText(IStudioUIPlugin.getString("LinkBI.action"));
	    		setImageDescriptor(IStudioUIPlugin.getImageDescriptor("bi.gif"));
    		} else if (modeltype == ModelType.TEST) {
    			setText(TestPlugin.getResourceString("TestWizard.action"));
    			setImageDescriptor(TestPlugin.getImageDescriptor("test.ico"));
    		} else if (modeltype == ModelType.TEST_SCENARIO) {
    			setText(TestPlugin.getResourceString("TestScenarioWizard.action"));
    			setImageDescriptor(TestPlugin.getImageDescriptor("testScenario.ico"));
    		}    			
    	}
    	    	
	    /**
	     * For BI, the user picks a file, which is then linked or copied into the project's model
	     * folder. TEST and TEST_SCENARIO open the matching new-resource wizard on the current
	     * selection instead.
	     */
	    public void run() {
	    	StudioNewResourceWizard resourseWizard = null;
	    	if (modeltype == ModelType.BI) {
		    	// When no project can be found for the selection, nothing happens.
		    	IProject project = UICoreUtil.findProject(getContext().getSelection());
		    	if (project != null) {
		    		String biExt = ModelType.BI.getExtension();
		    		FileDialog selectionDialog = new FileDialog(site.getShell());
		    		selectionDialog.setText(IStudioUIPlugin.getString("LinkBI.link"));
		    		selectionDialog.setFilterExtensions(new String[] {new StringBuilder("*.").append(biExt).toString()});
		    		String fileName = selectionDialog.open();
		    		// The returned name is checked against the extension as well, because the
		    		// filter alone does not limit what the dialog returns.
		    		if (fileName != null && fileName.endsWith(new StringBuilder(".").append(biExt).toString())) {
		        		MessageDialog dialog = new MessageDialog(site.getShell(),
		        			IStudioUIPlugin.getString("LinkBI.message.header"),
		        			null,
		        			IStudioUIPlugin.getString("LinkBI.message", fileName),
		        			MessageDialog.QUESTION,
		        			new String[] {
		        				IStudioUIPlugin.getString("LinkBI.message.link"),
			    				IStudioUIPlugin.getString("LinkBI.message.copy"),
			    				IDialogConstants.CANCEL_LABEL},
			    			1);
		        		// Button index 0 means link and 1 means copy (the default); the negative
		        		// and index-2 cases are handled just below.
		        		int dialogReturnValue = dialog.open();
		        		// Cancel button, or dialog closed without choosing
		        		if (dialogReturnValue == 2 || dialogReturnValue < 0) {
		        			return;
		        		}
		        		try {
		        			Path filePath = new Path(fileName);
		        			// The target keeps only the file's last segment. For example,
		        			// /tmp/a.bi becomes <model folder>/a.bi.
		        			IPath newPath = StudioProjectSettings.getModelFolder(project).getFullPath().append(filePath.lastSegment());
		        			IFile newfile = ResourcesPlugin.getWorkspace().getRoot().getFile(newPath);
		        			if (dialogReturnValue == 0) {
		        				// ALLOW_MISSING_LOCAL lets the link be created even when the local
		        				// file is absent.
		        				newfile.createLink(filePath, IResource.ALLOW_MISSING_LOCAL, new NullProgressMonitor());
		        			} else if (newfile.exists()) {
		        				if (MessageDialog.openQuestion(site.getShell(), IStudioUIPlugin.getString("LinkBI.file.exists.header"), IStudioUIPlugin.getString("LinkBI.file.exists.message"))) {
		        					// force is true and keepHistory is false, so the old contents
		        					// are replaced without a local history entry.
		        					newfile.setContents(new FileInputStream(filePath.toFile()), true, false, new NullProgressMonitor());
		        					refreshAction.run();
		        				}
		        			} else {
		        				newfile.create(new FileInputStream(filePath.toFile()), true, new NullProgressMonitor());
		        			}
		        		} catch (Exception e) {
		        			// Any failure while linking or copying is shown as an error dialog
		        			// with the exception text.
		        			MessageDialog.openError(site.getShell(), IStudioUIPlugin.getString("LinkBI.message.header"), e.toString());
		        		}
		        	}
		    	}
	    	} else if (modeltype == ModelType.TEST) {
	    		resourseWizard = new NewTestWizard();
    		} else if (modeltype == ModelType.TEST_SCENARIO) {
    	    	resourseWizard = new NewTestScenarioWizard(); 
    		}
	    	// The wizard opens only when the context selection is a StructuredSelection; otherwise
	    	// run does nothing.
	    	if (resourseWizard != null) {
	    		ISelection sel = getContext().getSelection();
            	if (sel instanceof StructuredSelection) {
            		StructuredSelection selStruct = (StructuredSelection)sel;
            		resourseWizard.init(TestPlugin.getDefault().getWorkbench(), selStruct);
            		WizardDialog dialog = new WizardDialog(site.getShell(), resourseWizard);
            		dialog.open();
            	}
	    	}
	    }
    }
    
    // Refresh
    
    private class StudioRefreshAction extends RefreshAction {

    	private StructuredViewer viewer;

    	public StudioRefreshAction(StructuredViewer viewer) {
    		super(site);
    		this.viewer = viewer;
    		setToolTipText(IStudioUIPlugin.getString("RefreshAction.toolTip")); //$NON-NLS-1$
            setImageDescriptor(IStudioUIPlugin.getImageDescriptor("refresh_nav_enabled.gif")); //$NON-NLS-1$
            setDisabledImageDescriptor(IStudioUIPlugin.getImageDescriptor("refresh_nav_disabled.gif")); //$NON-NLS-1$
    	}

    	public void run() {
    		// If the user cancels saving the dirty editors, the refresh is skipped entirely.
    		boolean okToContinue = PlatformUI.getWorkbench().saveAllEditors(true);
    		if (okToContinue) {
    			super.run();
    			// The reload flag is shared static state, so it is turned on only around this
    			// viewer refresh; changed model objects are reloaded then and not on ordinary
    			// refreshes.
    			StudioContentProvider.OPTIONS.setReloadEModelObjectsIfChanged(true);
    			viewer.refresh();
    			StudioContentProvider.OPTIONS.setReloadEModelObjectsIfChanged(false);    			
    		}
    	}
    }
    
    // Toggle grouping
    
    private class ToggleGroupingAction extends Action {

    	private StructuredViewer viewer;

    	public ToggleGroupingAction(StructuredViewer viewer) {
    		super(IStudioUIPlugin.getString("ToggleGroupingAction.text")); //$NON-NLS-1$ 
    		this.viewer = viewer;
    		// The initial checked state comes from the shared OPTIONS, so every viewer shows the
    		// same grouping.
    		setChecked(StudioContentProvider.OPTIONS.isGroupingEnabled());
    		setToolTipText(IStudioUIPlugin.getString("ToggleGroupingAction.toolTip")); //$NON-NLS-1$
    		setImageDescriptor(IStudioUIPlugin.getImageDescriptor("group_bi.gif")); //$NON-NLS-1$
    	}

    	/**
    	 * The checked state is copied into the shared options, and the viewer refresh rebuilds the
    	 * tree with or without grouping.
    	 */
    	public void run() {
    		StudioContentProvider.OPTIONS.setGroupingEnabled(isChecked());
    		viewer.refresh();
    	}
    }
    
    //Test Execute
    
    private class TestExecuteAction extends Action {
    	public TestExecuteAction() {
	    	super(TestPlugin.getResourceString("TestEditor.execute"));
    		setToolTipText(TestPlugin.getResourceString("TestExecuteAction.tooltip"));
	    }
	    
	    public void run() {
	    	// The selection is read from the site's selection provider at run time, not from the
	    	// action context.
	    	ISelection sel = site.getSelectionProvider().getSelection();
	    	if (sel instanceof StructuredSelection) {
	    		StructuredSelection selStruct = (StructuredSelection)sel;
	    		if (selStruct.getFirstElement() instanceof EModelObject) {
	    			EModelObject modelObject = (EModelObject)selStruct.getFirstElement();
	    			// Execution is refused while an editor for the same resource has unsaved
	    			// changes.
	    			if (UICoreUtil.workbenchHasDirtyIntegrationStudioEditor(modelObject.getResource())) {
	    				MessageDialog.openWarning(site.getShell(), 
	    						TestPlugin.getResourceString("ExecuteAction.title"), 
	    						TestPlugin.getResourceString("ExecuteAction.dirtyEditorMessage",modelObject.getDisplayName()));
	    				return;
	    			}	    			
	    		}
	    		if (selStruct.getFirstElement() instanceof Test) {
	    			Test test = (Test)selStruct.getFirstElement();
	    			// The test is executed, then saved, then its editor is reopened. All of this
	    			// runs inside a forked, cancellable progress dialog.
	    			WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
						@Override
						protected void execute(IProgressMonitor monitor) throws CoreException,
								InvocationTargetException, InterruptedException {
							TestUtil.executeTest(test, null, null, true, monitor);
							try {
								// If saving fails, the editor is not reopened. Execution and save
								// errors are reported by the catch around the dialog.
								test.save();								
								Runnable r = new Runnable() {
									public void run() {
										openEditor(test);
							        }
							    };
								// execute runs off the UI thread because the dialog is forked, so
								// reopening the editor is posted to the display thread.
								site.getShell().getDisplay().asyncExec(r);
							} catch (IOException e) {
								// The IOException is wrapped so that the catch around the dialog
								// reports it.
								throw new InvocationTargetException(e);
							}							
						}
	    			};
					try {
						new ProgressMonitorDialog(site.getShell()).run(true, true, op);
					} catch (InvocationTargetException e) {
						// The wrapped cause, not the wrapper, is shown to the user.
						MessageDialog.openError(site.getShell(), TestPlugin.getResourceString("ExecuteAction.title"), e.getTargetException().toString());
					} catch (InterruptedException e) {
					}	    			
	    		} else if (selStruct.getFirstElement() instanceof TestScenario) {
	    			TestScenario testScenario = (TestScenario)selStruct.getFirstElement();
	    			WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
						@Override
						protected void execute(IProgressMonitor monitor) throws CoreException,
								InvocationTargetException, InterruptedException {
							// The scenario path also passes the shell to the executor; the save
							// and reopen steps follow the same pattern as for a single test.
							TestUtil.executeTestScenario(testScenario, monitor, site.getShell());
							try {
								testScenario.save();
								Runnable r = new Runnable() {
									public void run() {
										openEditor(testScenario);
							        }
							    };
								site.getShell().getDisplay().asyncExec(r);
							} catch (IOException e) {
								throw new InvocationTargetException(e);
							}
						}	
	    			};
					try {
						new ProgressMonitorDialog(site.getShell()).run(true, true, op);
					} catch (InvocationTargetException e) {
						MessageDialog.openError(site.getShell(), TestPlugin.getResourceString("ExecuteAction.title"), e.getTargetException().toString());
					} catch (InterruptedException e) {
					}
	    		}
	    	}
	    }
    }
    
    /**
     * Closing before opening makes the editor reload the saved results. If the active editor is
     * then a TestEditor, its received-message tab is brought to the front.
     */
    private void openEditor(EModelObject modelObject) {
		UICoreUtil.closeEditor(modelObject.getResource());
    	UICoreUtil.openEditor((IFile)modelObject.getResource());
		IEditorPart editor = site.getPage().getActiveEditor();
	    if (editor != null && editor instanceof TestEditor) {
	    	TestEditor testEditor = (TestEditor)editor;
	    	testEditor.selectReceivedMessageTab();
	    }
    }    
	
	/**
	 * Maps the element to a resource, using the project for a ModelTypeNode. When there is no
	 * resource, or when hasNature throws (for example for a closed project), the result is false.
	 */
	private boolean hasStudioTestNature(Object element) {
		try {
			IResource resource = null;
			if (element instanceof EModelObject) {
				resource = ((EModelObject)element).getResource();
			} else if (element instanceof ModelTypeNode) {
				resource = ((ModelTypeNode)element).getProject();
			} else if (element instanceof IResource) {
				resource = (IResource)element;
			}
			if (resource == null) {
				return false;
			}
			return resource.getProject().hasNature("com.branerix.ln.studio.intg.core.testNature");
		} catch (CoreException e) {
			return false;
		}
	}

}
