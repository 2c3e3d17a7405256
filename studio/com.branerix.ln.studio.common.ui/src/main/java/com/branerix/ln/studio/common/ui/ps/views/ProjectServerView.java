/*
 * An Eclipse view that shows software projects and their activities as a tree, loaded through
 * SwpContentProvider with the current ProjectServerFilter. The workbench calls init first, so a
 * filter restored from the memento is in place before createPartControl builds the viewer,
 * actions, menus and listeners. Create, delete, properties and compile actions call the server or
 * open dialogs, then change the in-memory nodes under the provider's invisible root and refresh
 * the viewer. A selection listener enables or disables these actions. Dragging activities hands
 * ActivitySignature arrays to other views, and saveState writes the filter back to the memento.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.CompileActivity;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.dialogs.CompileActivityOverview;
import com.branerix.ln.studio.common.ui.ps.dialogs.ProjectPropertyDialog;
import com.branerix.ln.studio.common.ui.ps.dialogs.TaskPropertyDialog;
import com.branerix.ln.studio.common.ui.ps.views.ActivityTransfer.ActivitySignature;
import com.branerix.ln.studio.common.ui.ps.wizards.ActivityNewWizardDialog;
import com.branerix.ln.studio.common.ui.ps.wizards.ProjectModel;
import com.branerix.ln.studio.common.ui.ps.wizards.ProjectNewWizard;
import com.branerix.ln.studio.common.ui.ps.wizards.TaskModel;
import com.branerix.ln.studio.common.ui.ps.wizards.TaskNewWizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The view is also its own drag source listener; only dragSetData does any work.
 */
public class ProjectServerView extends ViewPart implements DragSourceListener {

	/**
	 * Public so other classes can reach the tree directly; getViewer returns the same object.
	 */
	public TreeViewer viewer;   
	
	/**
	 * Supplies the go-into, back and home navigation actions that are added to both the context
	 * menu and the toolbar.
	 */
	private DrillDownAdapter drillDownAdapter; 

	private Action newTaskAction;

	private Action newProjectAction;	
	
	private Action deleteAction;	

	private Action propertiesAction;
	
	private Action filterAction;
	
	private Action refreshAction;	

	private Action doubleClickAction;
	
	/**
	 * Enabled by the selection listener only when exactly one activity with status "closed" is
	 * selected.
	 */
	private Action m_compileClosedActivityAction;	
	
	/**
	 * addNewTask declares a local variable with this name, so that method does not assign this
	 * field.
	 */
	public SwpTask tskNew;
	
	/**
	 * Holds the node most recently created by addNewProject.
	 */
	public SwpProject prjNew;	
	
	/**
	 * Created with the view so that init can restore it from the memento before createPartControl
	 * passes it to the content provider.
	 */
	public ProjectServerFilter m_filter = new ProjectServerFilter();
	
	/**
	 * Owns the invisible root node that every lookup, insert and move in this view starts from.
	 */
	private SwpContentProvider psCP;
	
	protected SwpProject root;
	
	/**
	 * Sorter
	 */
	class NameSorter extends ViewerSorter {
	}	

	/**
	 * Creates the viewer, actions, menus and listeners to show.
	 */
	public void createPartControl(Composite parent) {
		// SWT.MULTI allows multi-selection; the selection listener disables most actions in that
		// case, while dragSetData collects every selected activity.
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		drillDownAdapter = new DrillDownAdapter(viewer);
		
		// Set content provider
		psCP = new SwpContentProvider();
		viewer.setContentProvider(psCP);
		viewer.setLabelProvider(new SwpLabelProvider());
		viewer.setSorter(new NameSorter());
		// The first load already uses the filter that init may have restored.
		viewer.setInput(psCP.initialize(m_filter));		
		
		// Only copy drops are offered, and only the ActivityTransfer type, so dragSetData is
		// called only for that transfer.
		viewer.addDragSupport(DND.DROP_COPY, new Transfer[] { ActivityTransfer.getInstance() }, this); 		
		
		
		// The actions must exist before menus, toolbar and listeners are built, because those
		// steps add or reference the action fields and would otherwise get nulls.
		createActions();
		createMenus();
		hookListeners();
		hookDoubleClickAction();
		contributeToActionBars();	
		
		// Set help using complete id
		if( parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();		
			hs.setHelp(parent, "com.branerix.ln.studio.common.core.ProjectServerView");
		}
	} 
	
	/**
	 * The memento is null when the view has no saved state; the filter then keeps its defaults.
	 */
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		if ( memento != null ) {
			m_filter.init(site, memento);
		}
	}		

	private void createMenus() {
	    // Create menu manager.
	    MenuManager menuMgr = new MenuManager("#PopupMenu");
	    // The menu is emptied before each showing and rebuilt by fillContextMenu, so the items are
	    // not added twice.
	    menuMgr.setRemoveAllWhenShown(true);
	    menuMgr.addMenuListener(new IMenuListener() {
	      public void menuAboutToShow(IMenuManager manager) {
	        	fillContextMenu(manager);
	      }
	    });

	    // Create menu.
	    Menu menu = menuMgr.createContextMenu(viewer.getControl());
	    viewer.getControl().setMenu(menu);

	    // Register menu for extension.
	    getSite().registerContextMenu(menuMgr, viewer);
	}


	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
	 * The view pull-down offers only the create actions, the compile action and the filter dialog;
	 * delete and properties are left to the context menu and toolbar.
	 */
	private void fillLocalPullDown(IMenuManager manager) {
		manager.add(newProjectAction);
		manager.add(newTaskAction);
		manager.add(m_compileClosedActivityAction);
		manager.add(new Separator());
		manager.add(filterAction);
		manager.add(new Separator());
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(newProjectAction); 
		manager.add(newTaskAction); 
		manager.add(m_compileClosedActivityAction);
		manager.add(propertiesAction);
		manager.add(new Separator());		
		manager.add(deleteAction);
		drillDownAdapter.addNavigationActions(manager);
		// Other plug-ins can contribute there actions here
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}
	
	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(propertiesAction);	
		manager.add(new Separator());
		manager.add(newProjectAction);
		manager.add(newTaskAction);
		manager.add(m_compileClosedActivityAction);
		manager.add(new Separator());
		manager.add(deleteAction);
		manager.add(new Separator());
		manager.add(refreshAction);
		manager.add(new Separator());
		drillDownAdapter.addNavigationActions(manager);
	}

	private void createActions() {
		createTaskAction();
		createProjectAction();
		createCompileClosedActivityAction();
		createDeleteSelectedItemAction();
		createPropertiesDialogAction();
		openFilterDialogAction();
		createRefreshAction();
		createDoubleClickAction();	
	}
	
	/**
	 * The wizard gets the name of the selected project, or of the selected activity's project, or
	 * an empty string when nothing suitable is selected.
	 */
	protected void createTaskAction() {
		newTaskAction = new Action() {
			public void run() {
					TaskNewWizard taskNewWiz = new TaskNewWizard(getSelectedProject());
					taskNewWiz.init(PlatformUI.getWorkbench(), null);
					ActivityNewWizardDialog dialog = 
						new ActivityNewWizardDialog(PlatformUI.getWorkbench()
			    				.getActiveWorkbenchWindow().getShell(), taskNewWiz);
				    dialog.open();
			}
		};
		newTaskAction.setText("New Activity..."); 
		newTaskAction.setToolTipText("New Activity");
		newTaskAction.setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("new_task.gif"));		
	}
	
	/**
	 * Unlike the activity wizard, this one gets no selection, so a new project does not default to
	 * a parent.
	 */
	protected void createProjectAction() {
		newProjectAction = new Action() {
			public void run() {
				ProjectNewWizard projNewWiz = new ProjectNewWizard();
				projNewWiz.init(PlatformUI.getWorkbench(), null);
				WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench()
				    .getActiveWorkbenchWindow().getShell(), projNewWiz);
				dialog.open();					
			}
		};
		newProjectAction.setText("New Software Project...");
		newProjectAction.setToolTipText("New Software Project");
		newProjectAction.setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("new_project.gif"));		
	}

	protected void createDeleteSelectedItemAction() {
		deleteAction = new Action() {
			public void run() {
				deleteSelectedItem();
			}
		};
		deleteAction.setText("Delete");
		deleteAction.setToolTipText("Delete selected item");
		deleteAction.setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("delete.gif"));		
	}
	private void createCompileClosedActivityAction() {
		m_compileClosedActivityAction = new CompileClosedActivityAction();
		
	}

		
	protected void openFilterDialogAction() {
		filterAction = new Action() {
			public void run() {
				openFilterDialog();					
			}
		};
		filterAction.setText("Filters...");
		filterAction.setToolTipText("Start filter dialog");
		filterAction.setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("filter.gif"));		
	}
	
	protected void createPropertiesDialogAction() {
		propertiesAction = new Action() {
			public void run() {
				// The refresh makes status and description changes copied into the node visible at
				// once.
				openPropertiesDialog();
				viewer.refresh();				
			}
		};
		propertiesAction.setText("Properties");
		propertiesAction.setToolTipText("Properties");
		propertiesAction.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJS_INFO_TSK));
	}

	/**
	 * Toggles the expansion of the first selected node by one level. The cast assumes the
	 * selection is not empty and holds a SwpTreeObject.
	 */
	protected void createDoubleClickAction() {
		doubleClickAction = new Action() {
			public void run() {
				ISelection selection = viewer.getSelection();
				SwpTreeObject selectedObj = (SwpTreeObject) ((IStructuredSelection)selection).getFirstElement();
				if (viewer.getExpandedState(selectedObj))
					viewer.collapseToLevel(selectedObj, 1);
				else
					viewer.expandToLevel(selectedObj, 1);	
				viewer.refresh();
			}
		};
	}
	
	protected void createRefreshAction() {
		refreshAction = new Action() {
			public void run() {
				refreshContent();			
			}
		};		
		refreshAction.setToolTipText("Refresh contents");
		refreshAction.setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("refresh.gif"));		
	}
	
	/**
	 * Works on the first selected element only. For each kind, the permission check runs before
	 * the confirmation question, so a blocked item never reaches the question. Both checks return
	 * early, which skips the refresh.
	 */
	private void deleteSelectedItem(){
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection)selection).getFirstElement();
		if ( obj instanceof SwpProject ){		
			if ( !isDeleteProjectAllowed( (SwpProject)obj ) ) return;
			if ( !deleteProjectConfirmed( (SwpProject)obj ) ) return;
		    deleteProject((SwpProject)obj);		    
		} else if ( obj instanceof SwpTask ) {
			if ( !isDeleteTaskAllowed( (SwpTask)obj ) ) return;
			if ( !deleteTaskConfirmed( (SwpTask)obj ) ) return;
			deleteTask((SwpTask)obj);
		}
		viewer.refresh();
	}
	
	/**
	 * A project may be deleted only if every child activity may be deleted and its own status is
	 * neither "created" nor "active", compared without case. Example: status "closed" with
	 * activities "created" and "opened"+"delivery" passes; one "closed" activity shows that
	 * activity's warning and stops. Child projects are not checked.
	 */
	private boolean isDeleteProjectAllowed(SwpProject softwareProject) {
		String projStatus = softwareProject.getProjectModel().getProjectStatus();
		SwpTreeObject[] allTasks = softwareProject.getChildren(); 
		for ( int i = 0; i < allTasks.length; i++ ) {
			if ( allTasks[i] instanceof SwpTask ) {
				SwpTask aSoftwareTask = (SwpTask) allTasks[i];
				if ( !isDeleteTaskAllowed(aSoftwareTask) ) return false;
			}
		}
		// Both comparisons run because of the non-short-circuit operator; the result equals that
		// of a logical or.
		if ( projStatus.equalsIgnoreCase("created") | projStatus.equalsIgnoreCase("active") ) {
			MessageDialog.openWarning(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
					"Delete Software Project", 
					new StringBuilder().append("Project status for Project '")
									   .append(softwareProject.toString())
									   .append("' equals '")
									   .append(projStatus)
									   .append("'. \n")
									   .append("Project wil not be deleted.").toString());
			return false;
		}		
		return true;
	}
	
	/**
	 * Allowed when the status is "created" or "cancelled", or when it is "opened" and the type is
	 * "delivery", all compared without case. Example: status "opened" with type "development"
	 * shows the warning and returns false.
	 */
	private boolean isDeleteTaskAllowed(SwpTask softwareTask) {
		String taskStatus 	= softwareTask.getTaskModel().getTaskStatus();
		String taskType 	= softwareTask.getTaskModel().getTypeOfTask();
		if ( taskStatus.equalsIgnoreCase("created") | taskStatus.equalsIgnoreCase("cancelled") ) {
			return true;
		} else if ( taskStatus.equalsIgnoreCase("opened") && taskType.equalsIgnoreCase("delivery") ) {
			return true;
		} else {
			MessageDialog.openWarning(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
					"Delete Activity", 
					new StringBuilder().append("Activity '")
									   .append(softwareTask.toString())
									   .append("' has status '")
									   .append(taskStatus)
									   .append("'. \n")
									   .append("Activity wil not be deleted.").toString());
			return false;
		}
	}	
	
	/**
	 * Returns true only if the user answers yes to the question.
	 */
	private boolean deleteProjectConfirmed(SwpProject softwareProject) {
		if ( !MessageDialog.openQuestion(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								"Delete Project",
								new StringBuilder().append("This will delete the Project ")
												   .append(softwareProject.toString())
												   .append(", and all of its Activities. \n")
												   .append("Are you sure ?").toString())) return false;
		return true;
	}
	
	private boolean deleteTaskConfirmed(SwpTask softwareTask) {
		if ( !MessageDialog.openQuestion(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								"Delete Activity",
								new StringBuilder().append("This will delete the Activity ")
												   .append(softwareTask.toString())
												   .append(". \n")
												   .append("Are you sure ?").toString()) ) return false;
		return true;
	}
	
	/**
	 * Sends the delete for the project, identified by its display string, using the
	 * DeleteSoftwareProject.xml request. The tree node is removed only on success. On a fault the
	 * error is logged and shown, and the node stays.
	 */
	private void deleteProject(SwpProject softwareProject)
	{			
		MaintainSoftwareProject deleteProject = new MaintainSoftwareProject("DeleteSoftwareProject.xml");
		deleteProject.setProjectName(softwareProject.toString());
		ResponseMessage rspMessage = deleteProject.execute("Delete");
		if( rspMessage.hasFault() ) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui",
					IStatus.ERROR, rspMessage
					.getFaultStatus().getMessage(), rspMessage.getFaultStatus()
					.getException());
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin
					.viewErrorMessageDialog(
							"Error in Software Project Explorer",
							"Deletion of Software Project failed.\nRefer to the Eclipse log file for more information.",
							status);

		} else {			
			// A top-level project's parent is the invisible root, which is also a SwpProject, so
			// this cast holds at every level.
			SwpProject projectNode = (SwpProject) ((SwpTreeObject)softwareProject).getParent();
			projectNode.removeChild(softwareProject);
		}
	}
	
	/**
	 * The owning project's name comes from the parent node. As with projects, the node is removed
	 * only when the server reports no fault.
	 */
	private void deleteTask(SwpTask softwareTask)
	{
		SwpTreeObject projNode = softwareTask;
		String projectName 	   = projNode.getParent().getName();
		MaintainSoftwareTask deleteTask = new MaintainSoftwareTask("DeleteSoftwareTask.xml");
		deleteTask.setTaskActionType("delete");
		deleteTask.setProjectName(projectName);	
		deleteTask.setTaskName(softwareTask.toString());
		ResponseMessage rspMessage = deleteTask.execute();
		if( rspMessage.hasFault() ) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui",
					IStatus.ERROR, rspMessage
					.getFaultStatus().getMessage(), rspMessage.getFaultStatus()
					.getException());
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin
					.viewErrorMessageDialog(
							"Error in Software Project Explorer",
							"Deletion of Activity failed.\nRefer to the Eclipse log file for more information.",
							status);

		} else {			
			SwpProject projectNode = (SwpProject) ((SwpTreeObject)softwareTask).getParent();
			projectNode.removeChild(softwareTask);
		}
	}	
	
	/**
	 * Returns a project's own name, or the parent project name for an activity, or "" for anything
	 * else.
	 */
	private String getSelectedProject() {
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection) selection).getFirstElement();
		if ((obj != null) && (obj instanceof SwpProject)) {
			return obj.toString();
		} else if( (obj != null) & (obj instanceof SwpTask) ){ 
			SwpTreeObject projNode = (SwpTreeObject) obj;
			return projNode.getParent().getName();
		}
		return "";
	}
	
	/**
	 * Unlike getSelectedProject, an activity selection gives null here, not its project.
	 */
	private SwpProject getSelectedProjectNode() {
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection) selection).getFirstElement();
		if ((obj != null) && (obj instanceof SwpProject)) {
			return (SwpProject) obj;
		}
		return null;
	}	
	
	/**
	 * Re-parents the selected project under the project named newParent, or under the invisible
	 * root when no project has that name. The new parent is found and given the child before the
	 * old parent drops it. The model records newParent even when the lookup failed.
	 */
	public void moveProject(String newParent) {
		SwpProject selectedProject = getSelectedProjectNode();
		if ( selectedProject != null ) {			
			SwpProject parentProject 	= (SwpProject) selectedProject.getParent();				
			SwpProject rootNode 		= psCP.getInvisibleRoot();
			SwpProject newParentProject = getProjectFromTree(rootNode, newParent);
			if ( newParentProject == null ) {
				rootNode.addChild(selectedProject);
			} else {
				newParentProject.addChild(selectedProject);
			}
			selectedProject.getProjectModel().setParentProject(newParent);
			parentProject.removeChild(selectedProject);		
			viewer.refresh(true);						
		}
	}
	
	/**
	 * A non-empty parent name must match a project already in the tree, because the lookup result
	 * is used without a null check.
	 */
	public void addNewProject(ProjectModel prjModel)
	{
		SwpProject rootNode = psCP.getInvisibleRoot();
		prjNew = new SwpProject(prjModel);	
		
		if ( (prjModel.getParentProject() != null) &&
			 (!prjModel.getParentProject().equalsIgnoreCase("")) ) {
			SwpProject spProject = getProjectFromTree(rootNode, prjModel.getParentProject());
			spProject.addChild(prjNew);					
		} else {
			rootNode.addChild(prjNew);
		}		
		
		// Level 0 reveals the new node by expanding its ancestors without expanding the node
		// itself; it is then selected and revealed.
		viewer.expandToLevel(prjNew, 0);
        Object[] objNewProject = { prjNew };     	   
		viewer.setSelection(new StructuredSelection(objNewProject), true);
		viewer.refresh(true);
	}	
	
	public boolean hasChildren(Object parent) {
		if (parent instanceof SwpProject)
			return ((SwpProject) parent).hasChildren();
		return false;
	}
	
	/**
	 * When the project is already expanded, a node with a placeholder child is added directly.
	 * Otherwise the project is first expanded and searched by task name, and a node is created
	 * only if none was found, which avoids a second node for the same activity.
	 */
	public void addNewTask(TaskModel tskModel)
	{	
		SwpProject rootNode = psCP.getInvisibleRoot();		
		SwpProject spProject = getProjectFromTree(rootNode, tskModel.getProjectName());
		SwpTask tskNew;			
		
        if ( viewer.getExpandedState(spProject) ) {
			tskNew = new SwpTask(tskModel);
			spProject.addChild(tskNew);
			// The phantom child makes the new activity show as expandable with the "No
			// component(s) found." label.
			SwpPhantomNode phanton = new SwpPhantomNode("No component(s) found.");
			tskNew.addChild(phanton);
			viewer.refresh(true);			
        } else {
			viewer.expandToLevel(spProject,1);
			tskNew = getTaskFromTree(spProject, tskModel.getTaskName());
			if ( tskNew == null ) {		 
				tskNew = new SwpTask(tskModel);
				spProject.addChild(tskNew);
				SwpPhantomNode phanton = new SwpPhantomNode("No component(s) found.");
				tskNew.addChild(phanton);
				viewer.refresh(true);
			}			
		}
		viewer.expandToLevel(tskNew, 0);
        Object[] objNewTask = { tskNew };     	   
		viewer.setSelection(new StructuredSelection(objNewTask), true);
		viewer.refresh(true);
	}
	
	/**
	 * Depth-first search by exact display name. Each child's subtree is searched before the child
	 * itself is compared, and a match is revealed in the viewer. Example: root > A > B, searching
	 * "B" recurses into A, finds B, reveals it and returns B. Returns null when no project
	 * matches.
	 */
	public SwpProject getProjectFromTree(SwpProject rootNode, String parentProject) {
		SwpTreeObject[] treeObj = rootNode.getChildren();
		for ( int i = 0; i < treeObj.length; i++ ) {
			if ( treeObj[i] instanceof SwpProject ) { 
				if ( hasChildren(treeObj[i]) ) {
					SwpProject spProject = getProjectFromTree((SwpProject)treeObj[i], parentProject); 
					if ( spProject != null ) return spProject;
				}
				if ( treeObj[i].toString().equals(parentProject) ) {
					SwpProject treeObject = (SwpProject)treeObj[i];
					viewer.expandToLevel(treeObject, 0);
					return treeObject;
				}
			}
		}
		return null;
	}
	
	/**
	 * Searches only the direct children of the given project, using exact display names, and
	 * reveals a match.
	 */
	public SwpTask getTaskFromTree(SwpProject projectNode, String taskName) {
		SwpTreeObject[] treeObj = projectNode.getChildren();
		for ( int i = 0; i < treeObj.length; i++ ) {
			if ( treeObj[i] instanceof SwpTask ) {
				if( treeObj[i].toString().equals(taskName) ) {
					SwpTask treeObject = (SwpTask)treeObj[i];
					viewer.expandToLevel(treeObject, 0);
					return treeObject; 
				}
			}
		}
		return null;
	}	
	
	/**
	 * Reloading creates new node objects, so expansion is saved as project names and re-applied by
	 * name. Only top-level projects keep their expansion.
	 */
	public void refreshContent()
	{				
		List<String> expandedProjects = saveExpandedState(psCP.getInvisibleRoot());
		viewer.setInput(psCP.initialize(m_filter)); 
		restoreExpandedState(psCP.getInvisibleRoot(), expandedProjects);
        viewer.refresh(true);
	}
	
	/**
	 * Compares names without case, so "Proj" matches a saved "PROJ".
	 */
	private Boolean projectIsExpanded(String projectName, List<String> expandedProjects) {		
		for ( int i=0;i < expandedProjects.size(); i++ ) {
			if ( projectName.equalsIgnoreCase(expandedProjects.get(i)) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Looks only at the root's direct children.
	 */
	private List<String> saveExpandedState(SwpProject rootNode) {
		List<String> expandedProjectNames = new ArrayList<String>();
		SwpTreeObject[] treeObj = rootNode.getChildren();		
		for ( int i = 0; i < treeObj.length; i++ ) {
			if ( treeObj[i] instanceof SwpProject && viewer.getExpandedState(treeObj[i]) ) {
				expandedProjectNames.add(treeObj[i].getName());
			}
		}
		return expandedProjectNames;
	}
	
	private void restoreExpandedState(SwpProject rootNode, List<String> expandedProjects) {
		SwpTreeObject[] treeObj = rootNode.getChildren();
		for ( int i = 0; i < treeObj.length; i++ ) {
			if ( treeObj[i] instanceof SwpProject && projectIsExpanded(treeObj[i].getName(), expandedProjects) ) {
				viewer.expandToLevel(treeObj[i], 1);
			}
		}
	}	
	
	/**
	 * The dialogs are built from names. On OK, only status and description (for projects) or
	 * owner, status, description and type (for activities) are copied into the node's model.
	 */
	private void openPropertiesDialog() {	
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection) selection).getFirstElement();
		if (obj instanceof SwpProject) {
			SwpProject softwareProject = (SwpProject)obj;
			String parentProject   = softwareProject.getProjectModel().getParentProject();
			ProjectPropertyDialog newProjPropDialog = new ProjectPropertyDialog(PlatformUI
					.getWorkbench().getActiveWorkbenchWindow().getShell(),
					obj.toString(), parentProject);
			if (newProjPropDialog.open() == Window.OK) {
				((SwpProject) obj).getProjectModel().setProjectStatus(
						newProjPropDialog.getProjectModel().getProjectStatus());
				((SwpProject) obj).getProjectModel().setProjectDescription(
						newProjPropDialog.getProjectModel().getProjectDescription());
			}
		} else if (obj instanceof SwpTask) {			
			SwpTreeObject projNode = (SwpTreeObject) obj;
			String projectName			  = projNode.getParent().getName();
			TaskPropertyDialog taskPropDialog = 
				new TaskPropertyDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							   projectName,
							   obj.toString());
			if (taskPropDialog.open() == Window.OK) {
				((SwpTask) obj).getTaskModel().setOwner(
						taskPropDialog.getTaskModel().getOwner());
				((SwpTask) obj).getTaskModel().setTaskStatus(
						taskPropDialog.getTaskModel().getTaskStatus());
				((SwpTask) obj).getTaskModel().setTaskDescription(
						taskPropDialog.getTaskModel().getTaskDescription());
				((SwpTask) obj).getTaskModel().setTypeOfTask(
						taskPropDialog.getTaskModel().getTypeOfTask());
			}
		}
	}	
	
	private void openFilterDialog() {	
		ProjectServerFilterDialog filterDialog = 
			new ProjectServerFilterDialog(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), m_filter);
		// The tree is reloaded only when the dialog is confirmed, so a cancelled dialog leaves the
		// current content.
		if ( filterDialog.open() == Window.OK ) {
			refreshContent();
		}
	}
	
	/**
	 * Add double click listener
	 */
	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				doubleClickAction.run();
			}
		});
	}
	
	protected void hookListeners() {
		addSelectionChangeListener();
	}

	/**
	 * Adds a listener for selections that enables or disables the view
	 * actions depending on the selected project or activity.
	 */
	private void addSelectionChangeListener() {
		// Every change first disables compile and enables both create actions. An empty selection
		// returns at that point, so properties and delete keep whatever state they had before.
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			public void selectionChanged(final SelectionChangedEvent event) {
				m_compileClosedActivityAction.setEnabled(false);
				newTaskAction.setEnabled(true);
				newProjectAction.setEnabled(true);
				
				if (event.getSelection().isEmpty()){
					return;
				}

				if (event.getSelection() instanceof IStructuredSelection){
					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					// With several elements selected, all actions except compile, filter and
					// refresh are disabled, because they read only the first element.
					if (selection.size() > 1){
						// just to be sure NOT to run action on multiple selections
						newTaskAction.setEnabled(false);
						newProjectAction.setEnabled(false);
						propertiesAction.setEnabled(false);
						deleteAction.setEnabled(false);								
						
					} else {
						for (Iterator<?> iterator = selection.iterator(); iterator.hasNext();){  
							Object domain = iterator.next();
							// A project enables properties and delete. A new activity is blocked
							// when the project has child projects, so activities are only added to
							// projects without sub-projects.
							if (domain instanceof SwpProject) {
								SwpProject project = (SwpProject) domain;
								propertiesAction.setEnabled(true);
								deleteAction.setEnabled(true);
								// Check whether or not NEW TASK may be enabled 
								if ( projectIsUsedAsParent(project) ) {
									newTaskAction.setEnabled(false);
								}
								if ( project.hasChildren() ) {											
									newProjectAction.setEnabled(true);
								}								
							} else if ( domain instanceof SwpTask ) {
								newTaskAction.setEnabled(true);
								newProjectAction.setEnabled(false);
								propertiesAction.setEnabled(true);
								deleteAction.setEnabled(true);
								
								//
								// Act depending on Activity status.
								//
				        		String sStatus = ((SwpTask)domain).getTaskModel().getTaskStatus();							
				        		if ("closed".equals(sStatus)) {
				        			m_compileClosedActivityAction.setEnabled(true);
				        		}
							} else {
								// Any other node, such as a placeholder, disables all four
								// selection-dependent actions.
								newTaskAction.setEnabled(false);
								newProjectAction.setEnabled(false);
								propertiesAction.setEnabled(false);
								deleteAction.setEnabled(false);	
							}
						}
					}
				}
			}
		});
	}	
	
	/**
	 * True as soon as any direct child is a project; activities alone give false.
	 */
	private boolean projectIsUsedAsParent(SwpProject aProject) {
		SwpTreeObject[] treeObj = aProject.getChildren();
		for ( int i = 0; i < treeObj.length; i++ ) {
			if (treeObj[i] instanceof SwpProject) {
				return true;
			}
		}
		return false;
	}
	
	public TreeViewer getViewer() {
		return viewer;
	}	
	
	/**
	 * Inner class to execute compile activity.
	 */
	public class CompileClosedActivityAction extends Action {
		/**
		 * The label, tooltip and image are set here because this action is a named class rather
		 * than one built in createActions.
		 */
		public CompileClosedActivityAction() {
			super();
			setText("Compile closed activity");
			setToolTipText("Compile closed activity at development system.");
			setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("compile.gif"));
			}

		/**
		 * Compiles the first selected activity: it looks up the project's development environment,
		 * connects to "<environment>_admin" and runs CompileActivity. Example: environment "dev1"
		 * gives connection name "dev1_admin". If the lookup failed it returns "", which gives
		 * "_admin".
		 */
		public void run() {	
			 ISelection selection = viewer.getSelection();
			 Object obj = ((IStructuredSelection) selection).getFirstElement();
			 
			 if( (obj != null) & (obj instanceof SwpTask) )
			 {
				 TaskModel taskModel 	= ((SwpTask) obj).getTaskModel();
				 // The task label is passed to CompileActivity as the activity's UUID.
				 String activityUUID 	= taskModel.getTaskLabel();
				 String activityName 	= taskModel.getTaskName();
				 
				 //
				 // Set cursor in wait state
				 //
				 Control view = viewer.getControl();
				 // The SWT cursor holds a system resource, so the finally block resets the
				 // control's cursor before disposing of it.
				 Cursor waitCursor = new Cursor(view.getDisplay(), SWT.CURSOR_WAIT);
				 view.setCursor(waitCursor);
				 
				 //
				 // Run compile activity daemon call
				 //
				try {
					SwpTreeObject projNode = (SwpTreeObject) obj;
					String projectName = projNode.getParent().getName();
					DynamicConnection connection = new DynamicConnection(LNStudioCommonUIPlugin.getDefault(), null);
					connection.startDynamicConnection(getDevelopmentEnvironment(projectName) + "_admin");
					CompileActivity ca = new CompileActivity(activityUUID, activityName, connection);
					ca.execute();
					CompileActivityOverview.showCompileActivityOverview(PlatformUI
							.getWorkbench().getActiveWorkbenchWindow()
							.getShell(), activityName, ca);
				} catch (CoreException ce) {
					LNStudioCommonUIPlugin.viewErrorMessageDialog(
							"Compile Activity Response",
							"Some Compilation errors occured, see details", ce
									.getStatus());					
				} finally {
					//
					// Set cursor to standard and dispose wait cursor.
					//
					view.setCursor(null);
					waitCursor.dispose();
				}
			 }
		}		
	}
	public ProjectServerFilter getProjectServerFilter() {
		return m_filter;
	}
	
	/**
	 * Asks the server for the project row that matches projectName, selecting its name and
	 * development environment. It returns the text of the first developmentEnvironment element. On
	 * a fault it logs the error, shows a dialog and returns "".
	 */
	private String getDevelopmentEnvironment(String projectName) {
		// Query the software project for its development environment.
		ListSoftwareProject listProject = new ListSoftwareProject();

		// Only these two fields are selected, so the response stays small.
		listProject.addSelection("projectName");
		listProject.addSelection("developmentEnvironment");

		BdeFilter filter = listProject.getBdeFilter();
		BdeFilter.Expression fe = filter.createComparisonEqual(
				"projectName", projectName);

		listProject.addFilter(fe);
		ResponseMessage rspMessage = listProject.execute();

		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui",
					IStatus.ERROR, rspMessage
					.getFaultStatus().getMessage(), rspMessage.getFaultStatus()
					.getException());
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog(
					"Error in Project Server View",
					"Failed to connect with Server.", status);
			return "";
		}

		Document docSelectedProject = rspMessage
				.getResponseMessageDataAreaAsDocument();
	
        // Takes the first matching element only; with several rows the first one wins.
        Node node = docSelectedProject.getElementsByTagName("developmentEnvironment")
				.item(0).getFirstChild();
    	return node.getNodeValue();
	}	
	

	public void setFocus() {
	
	}	

	/**
	 * The filter is written before the superclass saves, so init can read it back the next time
	 * the view opens.
	 */
	public void saveState(IMemento memento) {
		m_filter.saveState(memento);
		super.saveState(memento);	
	}

	/******************************************************************************** 
	 * Drag and Drop
	 ********************************************************************************/

	public void dragFinished(DragSourceEvent event) {
	}
	
	/**
	 * Acts only for the ActivityTransfer type. Each selected activity becomes a signature holding
	 * its project name, name, type, status, label and owner; projects and other nodes are skipped.
	 * The data can therefore be an empty array.
	 */
	public void dragSetData(DragSourceEvent event) {
		if(ActivityTransfer.getInstance().isSupportedType(event.dataType) ){
		    ISelection selection = viewer.getSelection();
			// An empty or unstructured selection leaves event.data unset.
			if (selection.isEmpty() || !(selection instanceof IStructuredSelection)){
				return;
			}
			
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			List<ActivitySignature> signatureList = new ArrayList<ActivitySignature>();
			Iterator<?> iter = structuredSelection.toList().iterator();
			while(iter.hasNext()){
				SwpTreeObject swpObject = (SwpTreeObject) iter.next();
				if (swpObject instanceof SwpTask){
						signatureList.add(new ActivitySignature(swpObject.getParent().getName(),
															   swpObject.getName(),
															   ((SwpTask)swpObject).getTaskModel().getTypeOfTask(),
															   ((SwpTask)swpObject).getTaskModel().getTaskStatus(),
															   ((SwpTask)swpObject).getTaskModel().getTaskLabel(),
															   ((SwpTask)swpObject).getTaskModel().getOwner()));
				}
			}
			event.data = signatureList.toArray( new ActivitySignature[signatureList.size()] );
		}
	}
	public void dragStart(DragSourceEvent event) {
	}	
}
