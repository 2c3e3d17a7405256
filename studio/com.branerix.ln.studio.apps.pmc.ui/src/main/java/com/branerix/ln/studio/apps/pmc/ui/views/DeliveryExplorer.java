/*
 * A workbench view that lists delivery activities in a tree rooted at the workspace root and runs
 * backend operations on them from a context menu, a pull-down menu and a toolbar.
 * createPartControl builds the viewer first, then creates the actions, menus, listeners and
 * action-bar entries in that order. Each action overrides isEnabled to inspect the current tree
 * selection, and a selection listener copies those results into setEnabled. Handlers read the
 * selected node and send requests over a connection named after the project's development
 * environment plus "_admin". They log and show any fault, and after a change they refresh the tree
 * and expand it two levels.
 */
package com.branerix.ln.studio.apps.pmc.ui.views;

import com.branerix.ln.studio.apps.pmc.ui.ProjectserverUiPMCPlugin;
import com.branerix.ln.studio.apps.pmc.ui.model.SwpProjectProperties;
import com.branerix.ln.studio.apps.pmc.ui.model.SwpSolution;
import com.branerix.ln.studio.apps.pmc.ui.model.SwpTaskRelationship;
import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioMPEditor;
import com.branerix.ln.studio.apps.ui.wizards.CreateSolutionWizard;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SolutionStatus;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ChangeHistory;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.CommonFunctions;
import com.branerix.ln.studio.common.core.ps.internal.CompileActivity;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;
import com.branerix.ln.studio.common.core.ps.internal.DeliveryActivity;
import com.branerix.ln.studio.common.core.ps.internal.FinalizeActivity;
import com.branerix.ln.studio.common.core.ps.internal.HandleSolution;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSolution;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.ShowSolution;
import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.dialogs.CompileActivityOverview;
import com.branerix.ln.studio.common.ui.ps.views.ActivityTransfer;
import com.branerix.ln.studio.common.ui.ps.wizards.AddDevelopmentActivityWizard;
import com.branerix.ln.studio.common.ui.ps.wizards.DeliveryActivityOpenWizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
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
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * View part that owns a single TreeViewer and one instance of each action; the context menu,
 * pull-down and toolbar all share those instances, so enabling an action once updates every place
 * it appears.
 */
public class DeliveryExplorer extends ViewPart {

	/**
	 * The TreeViewer of this view.
	 */
	private TreeViewer viewer;

	/**
	 * Action used to delete a node form the explorer.
	 */
	private Action deleteAction;

	/**
	 * Action used to refresh the content of this view.
	 */
	private Action refreshAction;

	/**
	 * Action used to open a new delivery activity.
	 */
	private Action openDeliveryActivityAction;
	
	/**
	 * Action used to add a development activity to a delivery activity.
	 */
	private Action addDevelopmentActivityAction;
	
	/**
	 * Action used to compile a delivery activity.
	 */
	private Action compileDeliveryAction;
	
	/**
	 * Action used to create a new solution from the delivery activity.
	 */
	private Action createSolutionAction;
	
	/**
	 * Action used to generate the dependencies of a solution.
	 */
	private Action generateDependenciesAction;
	
	/**
	 * Action used to export a solution.
	 */
	private Action exportSolutionAction;
	
	/**
	 * Action used to release a solution.
	 */
	private Action releaseSolutionAction;
	
	/**
	 * Action used to finalize a delivery (i.e., all activities)
	 */
	private Action finalizeDeliveryAction;

	/**
	 * Builds the view in a fixed order: createActions has to run before createMenus, hookListeners
	 * and contributeToActionBars, because those read the action fields, which are still null
	 * before then.
	 */
	@Override
	public void createPartControl(Composite parent) {
		DeliveryExpContentProvider contentProv = new DeliveryExpContentProvider();

		// SWT.MULTI allows several rows to be selected, but every isEnabled override below returns
		// false unless exactly one element is selected.
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(contentProv);
		viewer.setLabelProvider(new DeliveryExpLabelProvider());
		// Level 2 shows the delivery nodes and their direct children; every later refresh calls
		// expandToLevel(2) to get back to this same depth.
		viewer.setAutoExpandLevel(2);

		// Drops are accepted only as copies and only in the ActivityTransfer format;
		// ActivityDropAdapter receives the viewer so it can work with the tree.
		int ops = DND.DROP_COPY;
		Transfer[] transfers = new Transfer[] {ActivityTransfer.getInstance() };
		viewer.addDropSupport(ops, transfers, new ActivityDropAdapter(viewer));

		// The content provider works out the delivery nodes from this workspace root, and
		// refreshContent later asks the provider for the children of this same root.
		viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());

		createActions();
		createMenus();
		hookListeners();
		contributeToActionBars();

		// Sets each selection-dependent action's starting state by calling its own isEnabled; with
		// the initial empty selection, each of these calls takes its size check and returns false,
		// so all eight start disabled.
		deleteAction.setEnabled(deleteAction.isEnabled());
		addDevelopmentActivityAction.setEnabled(addDevelopmentActivityAction.isEnabled());
		compileDeliveryAction.setEnabled(compileDeliveryAction.isEnabled());
		createSolutionAction.setEnabled(createSolutionAction.isEnabled());
		generateDependenciesAction.setEnabled(generateDependenciesAction.isEnabled());

		exportSolutionAction.setEnabled(exportSolutionAction.isEnabled());
		releaseSolutionAction.setEnabled(releaseSolutionAction.isEnabled());
		finalizeDeliveryAction.setEnabled(finalizeDeliveryAction.isEnabled());
	}

	/**
	 * Empty body, so the view does not move keyboard focus into the tree when it is activated.
	 */
	@Override
	public void setFocus() {
	}

	/**
	 * The refresh and open actions do not override isEnabled, so they stay enabled whatever is
	 * selected; all other actions depend on the selection.
	 */
	private void createActions() {
		createDeleteAction();
		createRefreshAction();

		createAddDevelopmentActivityAction();
		createOpenDeliveryActivityAction();
		createCompileDeliveryActivityAction();
		createCreateSolutionAction();
		createGenerateDependenciesAction();
		createExportSolutionAction();
		createReleaseSolutionAction();
		createFinalizeDeliveryAction();
	}

	/**
	 * Enabled for a single solution that is not released, a single delivery node, or a single
	 * relationship whose delivery has no solution as its last child.
	 */
	private void createDeleteAction() {
		deleteAction = new Action() {
			@Override
			public void run() {
				deleteSelectedObject();
			}

			@Override
			public boolean isEnabled() {
				// Besides returning a flag, this isEnabled also changes the tooltip, so the
				// tooltip text reflects the most recent selection check.
				IStructuredSelection selected = (IStructuredSelection) viewer.getSelection();
				if (selected.size() != 1) {
					return false;
				}

				if (selected.getFirstElement() instanceof SwpProjectProperties) {
					deleteAction.setToolTipText("Delete from Delivery Explorer");
				} else {
					deleteAction.setToolTipText("Delete from Delivery Activity");
				}

				// A solution can be deleted unless its status equals the item index of Released;
				// for example, an exported solution can still be deleted.
				if (selected.getFirstElement() instanceof SwpSolution) {
					DR_Solution solution = ((SwpSolution) selected.getFirstElement()).getSolution();
					if (solution.getSolutionStatus().equals(SolutionStatus.Released.getItemIndex())) {
						return false;
					}
					return true;
				} else if (selected.getFirstElement() instanceof SwpTaskRelationship) {
					// A relationship node's parent is cast to SwpProjectProperties, so
					// relationship nodes are expected to sit directly under a delivery node.
					SwpProjectProperties swpProject = (SwpProjectProperties) ((SwpTaskRelationship) selected
							.getFirstElement()).getParent();
					if (swpProject.hasChildren()) {
						Object[] result = swpProject.getChildren();
						if (result.length > 0) {
							// When the delivery's last child is a solution, its relationships are
							// locked and cannot be removed.
							if (result[result.length - 1] instanceof SwpSolution) {
								return false;
							}
						}
					}

					// This always evaluates to true here, because the enclosing branch already
					// checked the type.
					return selected.getFirstElement() instanceof SwpTaskRelationship;
				}

				// Any other single element, such as a delivery node, is deletable only if it is an
				// SwpProjectProperties.
				return selected.getFirstElement() instanceof SwpProjectProperties;
			}
		};
		deleteAction.setText("Delete");
		deleteAction.setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("delete.gif"));
	}

	/**
	 * Acts on the first tree path of the selection; the path's first segment is the owning
	 * delivery node and its last segment is the node to delete. A path whose first segment is not
	 * a delivery node does nothing. Example: [delivery, relationship] unlinks the activity,
	 * [delivery] deletes the workspace project, and [delivery, solution] deletes the solution.
	 */
	private void deleteSelectedObject() {
		TreeSelection selected = (TreeSelection) viewer.getSelection();
		TreePath selectedPath = selected.getPaths()[0];
		if (selectedPath.getFirstSegment() instanceof SwpProjectProperties) {
			if (selectedPath.getLastSegment() instanceof SwpTaskRelationship) {
				ProjectProperties projProp = ((SwpProjectProperties) selectedPath.getFirstSegment())
						.getProjectProperties();
				List<TaskRelationship> taskRels = projProp.getTaskRelationships();
				TaskRelationship taskRel = ((SwpTaskRelationship) selectedPath.getLastSegment()).getTaskRelationship();

				// The backend unlink happens first, and the local relationship list is changed
				// only when that call returns true, so a failed unlink leaves both the tree and
				// the model unchanged.
				if (DeliveryActivity.deleteActivityRelation(projProp.getProjectName(), projProp.getTaskName(),
						taskRel.getRelatedProject(), taskRel.getRelatedActivity())) {
					// Removes the relationship from the list returned by getTaskRelationships and
					// stores the list back, so the delivery's model stops listing it.
					taskRels.remove(taskRel);

					projProp.setTaskRelationships(taskRels);
					// Refreshes only the owning delivery's subtree, not the whole tree.
					viewer.refresh(selectedPath.getFirstSegment());
				}
			} else if (selectedPath.getLastSegment() instanceof SwpProjectProperties) {
				// For a top-level delivery node the first and last segments are the same object,
				// so reading the first segment gives the node that was selected.
				ProjectProperties projProp = ((SwpProjectProperties) selectedPath.getFirstSegment())
						.getProjectProperties();
				try {
					// Deletes the workspace project with force set to true; the refresh below runs
					// whether or not the deletion succeeded.
					projProp.getProject().delete(true, null);
				} catch (CoreException e) {
					Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
							.getSymbolicName(), IStatus.OK, "Cannot delete delivery activity '" + projProp.getTaskName() + "'", e);
					ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
					log.log(logStatus);
					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							"Delete Delivery Activity", "The delivery activity could not be deleted.");
				}
				viewer.refresh();
				viewer.expandToLevel(2);
			} else if (selectedPath.getLastSegment() instanceof SwpSolution) {
				ProjectProperties projProp = ((SwpProjectProperties) selectedPath.getFirstSegment())
						.getProjectProperties();

				DR_Solution solution = ((SwpSolution)selectedPath.getLastSegment()).getSolution();
				// Records a "delete" change in the solution's change history before the backend
				// call; refreshContent treats a non-empty history as unsaved backend changes.
				solution.getChangeHistory().addChange(solution, "delete", null, null);

				MaintainSolution maintainSol = new MaintainSolution(solution);
				// The admin connection name is the environment plus a suffix; for example,
				// environment "dev01" gives "dev01_admin".
				maintainSol.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");

				ResponseMessage rspMessage;
				rspMessage = maintainSol.execute("Delete");
				// If the backend delete fails, nothing else changes: the task keeps its solution
				// code and the solution file stays in the workspace.
				if (rspMessage.hasFault()) {
					Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
							.getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage
							.getFaultStatus().getException());
					ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
					log.log(logStatus);

					LNStudioCommonUIPlugin.viewErrorMessageDialog("Delete Solution", "The solution could not be deleted [" 
							+ rspMessage.getFaultStatus().getMessage() + "].", logStatus);
				} else {
					// Clears the solution code in the local model first, then sends a "change"
					// request that resends the task's other current properties with an empty
					// solution code, assignee and activity relation.
					projProp.setTaskSolutionCode("");
					MaintainSoftwareTask changeTask = new MaintainSoftwareTask("CreateSoftwareTask.xml");
					changeTask.setTaskActionType("change");
					changeTask.setProjectName(projProp.getProjectName());
					changeTask.setTaskName(projProp.getTaskName());
					changeTask.setTaskDescription(projProp.getTaskDescription());
					changeTask.setTypeOfTask(projProp.getTypeOfTask());
					changeTask.setTaskRequirementID(projProp.getTaskRequirementID());
					changeTask.setAssignedTo(projProp.getTaskAssignedTo());
					changeTask.setTaskDocumentation(projProp.getTaskDescription());
					changeTask.setTaskStatus(projProp.getTaskStatus());
					changeTask.setTaskVersionID(projProp.getTaskVersionID());
					changeTask.setTaskSolutionCode("");
					changeTask.setAssignee("", "");
					changeTask.setActivityRelation("", "", "", "");
					
					rspMessage = changeTask.execute();
					// If updating the task fails, the method returns before the solution file is
					// deleted and before the tree is refreshed.
					if (rspMessage.hasFault()) {
						IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.pmc.ui", IStatus.ERROR,
								rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
						ProjectserverUiPMCPlugin.log(status);
						LNStudioCommonUIPlugin.viewErrorMessageDialog("Delete Solution", "Error in updating the delivery activity.", status);
						
						return;
					}
					
					try {
						// The workspace file is deleted last; if that fails, the error is shown,
						// but the tree is still refreshed below.
						solution.getFile().delete(true, null);
					} catch (CoreException e) {
						Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
								.getSymbolicName(), IStatus.OK, "Cannot delete solution file for delivery activity '" + projProp.getTaskName() + "'", e);
						ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
						log.log(logStatus);
						LNStudioCommonUIPlugin.viewErrorMessageDialog("Delete Solution", "The solution file could not be removed from the workspace.", logStatus);
					}
					
					viewer.refresh();
					viewer.expandToLevel(2);
				}
			}
		}
	}

	/**
	 * Opens the delivery-activity wizard; the tree is refreshed only when the wizard finishes with
	 * OK, and a cancel changes nothing.
	 */
	private void createOpenDeliveryActivityAction() {
		openDeliveryActivityAction = new Action("Open Delivery Activity") {
			@Override
			public void run() {
				DeliveryActivityOpenWizard openWizard = new DeliveryActivityOpenWizard();
				openWizard.init(PlatformUI.getWorkbench(), null);

				WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), openWizard);
				if (dialog.open() == WizardDialog.OK) {
					viewer.refresh();
					viewer.expandToLevel(2);
				}
			}
		};
		openDeliveryActivityAction.setToolTipText("Open a Delivery Activity");
		openDeliveryActivityAction.setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("open_task.gif"));
	}

	/**
	 * Refresh always runs refreshContent, which may ask the user before discarding unsaved backend
	 * changes.
	 */
	private void createRefreshAction() {
		refreshAction = new Action() {
			@Override
			public void run() {
				refreshContent();
			}
		};
		refreshAction.setToolTipText("Refresh contents");
		refreshAction.setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("refresh.gif"));
	}

	/**
	 * Works in two passes over the delivery nodes. The first pass looks for a solution with
	 * unsaved work and stops at the first one it finds; if one is found and the user declines the
	 * question, the method returns without reloading anything. The second pass reloads each
	 * delivery from the project server and fetches its solution back into the workspace.
	 */
	private void refreshContent() {
		Object[] deliveryProjects = ((ITreeContentProvider) viewer.getContentProvider()).getChildren(ResourcesPlugin
				.getWorkspace().getRoot());

		boolean unsavedChanges = false;
		for (int i = 0; i < deliveryProjects.length; i++) {
			Object object = deliveryProjects[i];

			if (object instanceof SwpProjectProperties) {
				ProjectProperties projProp = ((SwpProjectProperties) object).getProjectProperties();

				IProject delProject = projProp.getProject();
				String solutionCode = projProp.getTaskSolutionCode();
				// The solution file is expected at the project root, named after the solution code
				// with a "pmc" extension; for example, code "S100" gives "S100.pmc".
				IFile solResource = delProject.getFile(solutionCode + "." + "pmc");
				if (solResource.exists()) {
					// Builds a new DR_Solution from the file only to read its change history; a
					// non-empty history, or an open dirty editor for the file, counts as unsaved.
					ChangeHistory history = new DR_Solution(solResource).getChangeHistory();
					if (!history.isEmpty() || dirtyEditorExists(solResource)) {
						unsavedChanges = true;
						break;
					}
				}
			}
		}

		if (unsavedChanges) {
			if (!MessageDialog
				.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Unsaved Changes",
						"Some solutions do contain unsaved (backend) changes. When refreshing, those changes are lost. Do you want to continue refreshing?")) {
				return;
			}
		}

		for (int i = 0; i < deliveryProjects.length; i++) {
			Object object = deliveryProjects[i];

			if (object instanceof SwpProjectProperties) {
				ProjectProperties projProp = ((SwpProjectProperties) object).getProjectProperties();
				projProp.reloadFromProjectServer();
				
				String solutionCode = projProp.getTaskSolutionCode();
				// The solution is fetched only when the reloaded properties carry a non-null,
				// non-empty solution code; deliveries without a solution are just reloaded.
				if (solutionCode != null && !solutionCode.equals("")) {
					// Called only for its effect on the workspace; any return value is not used
					// here.
					SwpProjectProperties.getSolutionInWorkspace(projProp, solutionCode);
				}
			}
		}

		viewer.refresh();
		viewer.expandToLevel(2);
	}
	
	/**
	 * Enabled only for a single delivery node whose last child is not a solution, so no
	 * development activity can be added once a solution exists.
	 */
	private void createAddDevelopmentActivityAction() {
		addDevelopmentActivityAction = new Action() {
			@Override
			public void run() {
				addDevelopmentActivity();
			}
					
			@Override
			public boolean isEnabled() {
				IStructuredSelection selected = (IStructuredSelection)viewer.getSelection();
				if (selected.size() != 1) {
					return false;
				}
				
				if (selected.getFirstElement() instanceof SwpProjectProperties) {
					SwpProjectProperties swpProject = (SwpProjectProperties)selected.getFirstElement();
					if (swpProject.hasChildren()) {
						Object[] result = swpProject.getChildren();
						if (result.length > 0) {
							if (result[result.length - 1] instanceof SwpSolution) {
								return false;
							}
						}
					}
					
					// This always evaluates to true here, because the enclosing branch already
					// checked the type.
					return (selected.getFirstElement() instanceof SwpProjectProperties);
				}
				
				return false;
			}
		};
		addDevelopmentActivityAction.setText("Add Development Activity");
		addDevelopmentActivityAction.setToolTipText("Add a development activity to this delivery activity");
	}
		
	/**
	 * After the wizard finishes with OK, the delivery is reloaded from the project server so the
	 * new relationship appears as a child when the tree refreshes.
	 */
	private void addDevelopmentActivity() {
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection)selection).getFirstElement();
		if (obj instanceof SwpProjectProperties) {
			ProjectProperties projProp = ((SwpProjectProperties)obj).getProjectProperties();
			AddDevelopmentActivityWizard wizard = new AddDevelopmentActivityWizard(projProp);
			wizard.init(PlatformUI.getWorkbench(), null);
			
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			if (dialog.open() == WizardDialog.OK) {
				projProp.reloadFromProjectServer();	

				viewer.refresh();
				viewer.expandToLevel(2);
			}
		}
	}
	
	/**
	 * For a single delivery node with children: disabled when the last child is a solution whose
	 * status name matches Released or Exported, ignoring case; enabled otherwise. A delivery whose
	 * hasChildren is false is disabled, while one that reports children but returns an empty array
	 * is enabled through the final return.
	 */
	private void createCompileDeliveryActivityAction() {
		compileDeliveryAction = new Action() {
			@Override
			public void run() {
				compileDeliveryActivity();
			}
					
			@Override
			public boolean isEnabled() {
				IStructuredSelection selected = (IStructuredSelection)viewer.getSelection();
				if (selected.size() != 1) {
					return false;
				}
				
				if (selected.getFirstElement() instanceof SwpProjectProperties) {
					SwpProjectProperties swpProject = (SwpProjectProperties)selected.getFirstElement();
					if (swpProject.hasChildren()) {
						Object[] result = swpProject.getChildren();
						if (result.length > 0) {
							if (result[result.length - 1] instanceof SwpSolution) {
								DR_Solution solution = ((SwpSolution)result[result.length - 1]).getSolution();
								// Compares status names as strings ignoring case, while other
								// checks in this view compare getSolutionStatus to the enum's item
								// index.
								if (solution.getSolutionStatusName().equalsIgnoreCase(SolutionStatus.Released.toString())
									|| solution.getSolutionStatusName().equalsIgnoreCase(SolutionStatus.Exported.toString())) {
									return false;
								}
							} else {
								// No solution yet, so compiling is allowed straight away.
								return true;
							}
						}
						
						return (selected.getFirstElement() instanceof SwpProjectProperties);
					}
				}
				
				return false;
			}
		};
		compileDeliveryAction.setText("Compile Delivery Activity");
		compileDeliveryAction.setToolTipText("Compile Delivery Activity at development system");
		compileDeliveryAction.setImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("compile.gif"));
	}
		
	/**
	 * Compiles every non-delivery activity linked to the selected delivery on the development
	 * system while a wait cursor is shown, then opens an overview dialog with the results. A
	 * CoreException is shown as an error dialog, and the finally block restores the normal cursor.
	 */
	private void compileDeliveryActivity() {
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection)selection).getFirstElement();
		if (obj instanceof SwpProjectProperties) {
			Cursor waitCursor = null;
			Control view = null;
			ProjectProperties projProp = ((SwpProjectProperties)obj).getProjectProperties();
			String activityName = projProp.getTaskName();
			
			try{
				view = viewer.getControl();
				
				// The cursor is an SWT resource created here, which is why the finally block
				// disposes it after the compile.
				waitCursor = new Cursor(view.getDisplay(), SWT.CURSOR_WAIT);
				view.setCursor(waitCursor);
				
				DynamicConnection connection = new DynamicConnection(ProjectserverUiPMCPlugin.getDefault(), null);
				connection.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");
				// Adds the delivery's activity ID to the connection's CM context before the
				// compile request is built on that connection.
				connection.addCMContext(projProp.getActivityID());
				
				List<String> devActivities = new ArrayList<String>();
				Iterator<TaskRelationship> iterator = projProp.getTaskRelationships().iterator();
				while (iterator.hasNext()) {
					TaskRelationship taskRel = iterator.next();
					// Only relationships whose related activity type is not exactly "delivery" are
					// compiled, and they are passed by their labels, not their names.
					if (!taskRel.getRelatedActivityType().equals("delivery")) {
						devActivities.add(taskRel.getRelatedActivityLabel());
					}
				}
				
				CompileActivity cda = new CompileActivity(devActivities, connection, true);
				cda.execute();

				// Show the overview of the compile activity
				CompileActivityOverview.showCompileActivityOverview(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), activityName, cda);
			} catch (CoreException ce) {
				LNStudioCommonUIPlugin.viewErrorMessageDialog("Compile Activity Response", "Some Compilation errors occured, see details", ce.getStatus());
			} finally {
				waitCursor.dispose();
				view.setCursor(null);
			}
		}
	}
	
	/**
	 * Enabled for a single delivery node whose last child is not a solution and all of whose
	 * relationship children have a related task status of exactly "closed". A delivery with no
	 * children is enabled. Each relationship is checked with a backend request, and these requests
	 * repeat on every selection change.
	 */
	private void createCreateSolutionAction() {
		createSolutionAction = new Action() {
			@Override
			public void run() {
				createSolution();
			}
					
			@Override
			public boolean isEnabled() {
				IStructuredSelection selected = (IStructuredSelection)viewer.getSelection();
				if (selected.size() != 1) {
					return false;
				}
				
				if (selected.getFirstElement() instanceof SwpProjectProperties) {
					SwpProjectProperties swpProject = (SwpProjectProperties)selected.getFirstElement();
					if (swpProject.hasChildren()) {
						Object[] result = swpProject.getChildren();
						if (result.length > 0) {
							if (result[result.length - 1] instanceof SwpSolution) {
								return false;
							} else {
								if (result.length > 0) {
									for (int i = 0; i < result.length; i++) {
										if (result[i] instanceof SwpTaskRelationship) {
											TaskRelationship taskRel = ((SwpTaskRelationship)result[i]).getTaskRelationship();
											// getTaskStatus returns "" when the lookup fails, and
											// "" is not "closed", so a failed lookup disables the
											// action.
											if (!getTaskStatus(taskRel.getRelatedProject(), taskRel.getRelatedActivity()).equals("closed")) {
												return false;
											}
										}
									}
								}
							}
						}
					}
					
					return (selected.getFirstElement() instanceof SwpProjectProperties);
				}
				
				return false;
			}
		};
		createSolutionAction.setText("Create Solution");
		createSolutionAction.setToolTipText("Create a Solution");
	}

	/**
	 * Looks up a task by project and activity name and returns the text of its first taskStatus
	 * element, for example "closed". It returns "" when the response has a fault, when there is no
	 * data document, or when that element has no child node; faults are logged but not shown to
	 * the user.
	 */
	private String getTaskStatus(String aProject, String anActivity) {
		String activityStatus = "";
		ShowSoftwareTask showTask = new ShowSoftwareTask();
		showTask.setProjectName(aProject);
		showTask.setTaskName(anActivity);
		ResponseMessage rspMessage;
		rspMessage = showTask.execute();
		if (!rspMessage.hasFault()) {
			Document selProject;

			selProject = rspMessage.getDataAreaContentsAsDocument();
			if (selProject != null) {
				Node node = null;

				// Only the first taskStatus element is read, and only its first child node.
				node = selProject.getElementsByTagName("taskStatus").item(0).getFirstChild();
				if (node != null) {
					activityStatus = node.getNodeValue();
				}
			}
		 } else {
			Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
					.getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage
					.getFaultStatus().getException());
			ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
			log.log(logStatus);
		}
		
		return activityStatus;
	}

	/**
	 * Opens the solution wizard for the selected delivery and refreshes the tree only if the
	 * wizard finishes with OK.
	 */
	private void createSolution() {
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection)selection).getFirstElement();
		if (obj instanceof SwpProjectProperties) {
			ProjectProperties projProp = ((SwpProjectProperties)obj).getProjectProperties();
			CreateSolutionWizard wizard = new CreateSolutionWizard(projProp, true);
			wizard.init(PlatformUI.getWorkbench(), null);
			
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			if (dialog.open() == WizardDialog.OK) {
				viewer.refresh();
				viewer.expandToLevel(2);
			}
		}
	}
	
	/**
	 * Enabled for a single solution node whose status does not equal the item index of Released.
	 */
	private void createGenerateDependenciesAction() {
		generateDependenciesAction = new Action() {
			@Override
			public void run() {
				generateDependencies();
			}
					
			@Override
			public boolean isEnabled() {
				IStructuredSelection selected = (IStructuredSelection)viewer.getSelection();
				if (selected.size() != 1) {
					return false;
				}

				if (selected.getFirstElement() instanceof SwpSolution) {
					DR_Solution solution = ((SwpSolution) selected.getFirstElement()).getSolution();
					if (solution.getSolutionStatus().equals(SolutionStatus.Released.getItemIndex())) {
						return false;
					}

					return true;
				}
				
				return false;
			}
		};
		generateDependenciesAction.setText("Generate Dependencies");
		generateDependenciesAction.setToolTipText("Generate Dependencies for the Solution");
	}

	/**
	 * Checks first, then calls the backend. It refuses to run if an editor for the solution file
	 * is dirty or if the file has delivery-problem or validation markers. Otherwise it asks the
	 * backend to generate dependencies, fetches the updated solution, and writes it back into the
	 * delivery project under the same file name.
	 */
	private void generateDependencies() {
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection)selection).getFirstElement();
		if (obj instanceof SwpSolution) {
			// The solution's parent is cast to a delivery node, so solution nodes are expected to
			// sit directly under a delivery.
			ProjectProperties projProp = ((SwpProjectProperties)((SwpSolution)obj).getParent()).getProjectProperties();
			DR_Solution solution = ((SwpSolution)obj).getSolution();

			if (AbstractStudioMPEditor.workbenchHasDirtyStudioMPEditor(solution.getFile())) {
				MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Generate dependencies", 
						"The operation cannot be run because the solution editor has unsaved changes. Please, first save the solution");
				return;
			}

			try {
				// Either marker type on the file or below it blocks the operation; if the marker
				// lookup itself throws, the check is skipped and the operation goes ahead.
				if (solution.getFile().findMarkers("com.branerix.ln.studio.common.core.delivery.problem", false, IResource.DEPTH_INFINITE).length > 0
						|| solution.getFile().findMarkers("com.branerix.ln.studio.common.core.validationmarker", false, IResource.DEPTH_INFINITE).length > 0) {
					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Generate dependencies", 
							"The operation cannot be run because the solution has build errors. Please, first solve the build problems");
					return;
				}
			} catch (CoreException e) {
				// nothing to do
			}

			HandleSolution genDependencies = new HandleSolution();
			genDependencies.setSolutionCode(solution.getSolutionCode());
			genDependencies.setBaseVRC(solution.getBaseVRC());
			genDependencies.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");

			ResponseMessage rspMessage;
			rspMessage = genDependencies.execute("GenerateDependencies");
			if (rspMessage.hasFault()) {
				Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
						.getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage
						.getFaultStatus().getException());
				ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
				log.log(logStatus);

				LNStudioCommonUIPlugin.viewErrorMessageDialog("Generate dependencies", "Failed to generate dependencies.", logStatus);
			} else {
				// Generating dependencies changes the solution on the server, so the solution is
				// read back to keep the workspace file in step with it.
				ShowSolution showSolution = new ShowSolution();
				showSolution.setBaseVRC(solution.getBaseVRC());
				showSolution.setSolutionCode(solution.getSolutionCode());
				showSolution.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");

				rspMessage = showSolution.execute();
				if (rspMessage.hasFault()) {
					Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
							.getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage
							.getFaultStatus().getException());
					ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
					log.log(logStatus);

					LNStudioCommonUIPlugin.viewErrorMessageDialog("Generate dependencies", "Failed to get solution.", logStatus);
				} else {
					try {
						// A failure to save is only logged; no dialog tells the user that the
						// local file was not updated.
						CommonFunctions.saveInWorkspace(rspMessage.getDataAreaContentsAsDocument(), projProp.getProject(),
								solution.getFile().getName(), true);
					} catch (CoreException e) {
						IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.pmc.ui", IStatus.OK,
								"Error in saving generate dependencies result in solution file  "
										+ solution.getFile().getName(), e);
						ProjectserverUiPMCPlugin.log(status);
					}
				}
			}
		}
	}
	
	/**
	 * Enabled for a single solution node whose status does not equal the item index of Released.
	 */
	private void createExportSolutionAction() {
		exportSolutionAction = new Action() {
			@Override
			public void run() {
				exportSolution();
			}
					
			@Override
			public boolean isEnabled() {
				IStructuredSelection selected = (IStructuredSelection)viewer.getSelection();
				if (selected.size() != 1) {
					return false;
				}
				
				if (selected.getFirstElement() instanceof SwpSolution) {
					DR_Solution solution = ((SwpSolution)selected.getFirstElement()).getSolution();
					if (solution.getSolutionStatus().equals(SolutionStatus.Released.getItemIndex())) {
						return false;
					}
					
					return true;
				}
				
				return false;
			}
		};
		exportSolutionAction.setText("Export Solution");
		exportSolutionAction.setToolTipText("Export a Solution");
	}

	/**
	 * Follows the same sequence as generateDependencies (dirty-editor check, marker check, backend
	 * request, fetch, save) with the "ExportSolution" request, all inside a wait cursor. The early
	 * returns are inside the try, so the finally block still resets the cursor on those paths.
	 */
	private void exportSolution() {
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection)selection).getFirstElement();
		if (obj instanceof SwpSolution) {
			Cursor waitCursor = null;
			Control view = null;
			
			try{
				view = viewer.getControl();
				waitCursor = new Cursor(view.getDisplay(), SWT.CURSOR_WAIT);
				view.setCursor(waitCursor);
				
				ProjectProperties projProp = ((SwpProjectProperties)((SwpSolution)obj).getParent()).getProjectProperties();
				DR_Solution solution = ((SwpSolution)obj).getSolution();

				if (AbstractStudioMPEditor.workbenchHasDirtyStudioMPEditor(solution.getFile())) {
					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Export Solution", 
							"The operation cannot be run because the solution editor has unsaved changes. Please, first save the solution");
					return;
				}
				
				try {
					if (solution.getFile().findMarkers("com.branerix.ln.studio.common.core.delivery.problem", false, IResource.DEPTH_INFINITE).length > 0
							|| solution.getFile().findMarkers("com.branerix.ln.studio.common.core.validationmarker", false, IResource.DEPTH_INFINITE).length > 0) {
						MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Export Solution", 
								"The operation cannot be run because the solution has build errors. Please, first solve the build problems");
						return;
					}
				} catch (CoreException e) {
					// nothing to do
				}

				// The request object is a fresh HandleSolution each time; only the name passed to
				// execute distinguishes export from dependency generation and release.
				HandleSolution exportSolution = new HandleSolution();
				exportSolution.setSolutionCode(solution.getSolutionCode());
				exportSolution.setBaseVRC(solution.getBaseVRC());
				exportSolution.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");
	
				ResponseMessage rspMessage;
				rspMessage = exportSolution.execute("ExportSolution");
				if (rspMessage.hasFault()) {
					Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
							.getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage
							.getFaultStatus().getException());
					ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
					log.log(logStatus);
	
					LNStudioCommonUIPlugin.viewErrorMessageDialog("Export solution", "Failed to export solution.", logStatus);
				} else {
					ShowSolution showSolution = new ShowSolution();
					showSolution.setBaseVRC(solution.getBaseVRC());
					showSolution.setSolutionCode(solution.getSolutionCode());
					showSolution.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");
	
					rspMessage = showSolution.execute();
					if (rspMessage.hasFault()) {
						Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
								.getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage
								.getFaultStatus().getException());
						ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
						log.log(logStatus);
	
						LNStudioCommonUIPlugin.viewErrorMessageDialog("Export solution", "Failed to get solution.", logStatus);
					} else {
						try {
							// Overwrites the local solution file with the server's copy so the
							// exported status shows up in the workspace.
							CommonFunctions.saveInWorkspace(rspMessage.getDataAreaContentsAsDocument(), projProp.getProject(), solution.getFile().getName(), true);
						} catch (CoreException e) {
							IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.pmc.ui", IStatus.OK, "Error in saving export solution result in solution file  " + solution.getFile().getName(), e);
							ProjectserverUiPMCPlugin.log(status);
						}
					}
				}
			} finally {
				waitCursor.dispose();
				view.setCursor(null);
			}
		}
	}
	
	/**
	 * Enabled for a single solution node whose status does not equal the item index of Released.
	 */
	private void createReleaseSolutionAction() {
		releaseSolutionAction = new Action() {
			@Override
			public void run() {
				releaseSolution();
			}
					
			@Override
			public boolean isEnabled() {
				IStructuredSelection selected = (IStructuredSelection)viewer.getSelection();
				if (selected.size() != 1) {
					return false;
				}
				
				if (selected.getFirstElement() instanceof SwpSolution) {
					DR_Solution solution = ((SwpSolution)selected.getFirstElement()).getSolution();
					if (solution.getSolutionStatus().equals(SolutionStatus.Released.getItemIndex())) {
						return false;
					}
					
					return true;
				}
				
				return false;
			}
		};
		releaseSolutionAction.setText("Release Solution");
		releaseSolutionAction.setToolTipText("Release a Solution");
	}

	/**
	 * Releases the selected solution and reports the outcome: false on a dirty editor, markers, a
	 * backend fault, a failed fetch or a failed save, and true otherwise, including when the
	 * selection is not a solution.
	 */
	private boolean releaseSolution() {
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection)selection).getFirstElement();
		if (obj instanceof SwpSolution) {
			ProjectProperties projProp = ((SwpProjectProperties)((SwpSolution)obj).getParent()).getProjectProperties();
			DR_Solution solution = ((SwpSolution)obj).getSolution();

			if (AbstractStudioMPEditor.workbenchHasDirtyStudioMPEditor(solution.getFile())) {
				MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Release Solution", 
						"The operation cannot be run because the solution editor has unsaved changes. Please, first save the solution");
				return false;
			}
			
			try {
				if (solution.getFile().findMarkers("com.branerix.ln.studio.common.core.delivery.problem", false, IResource.DEPTH_INFINITE).length > 0
						|| solution.getFile().findMarkers("com.branerix.ln.studio.common.core.validationmarker", false, IResource.DEPTH_INFINITE).length > 0) {
					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Release Solution", 
							"The operation cannot be run because the solution has build errors. Please, first solve the build problems");
					return false;
				}
			} catch (CoreException e) {
				// nothing to do
			}

			HandleSolution releaseSolution = new HandleSolution();
			releaseSolution.setSolutionCode(solution.getSolutionCode());
			releaseSolution.setBaseVRC(solution.getBaseVRC());
			// Release is the only HandleSolution call here that also passes the solution's
			// published value.
			releaseSolution.setPublished(solution.getPublished());
			releaseSolution.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");

			ResponseMessage rspMessage;
			rspMessage = releaseSolution.execute("ReleaseSolution");
			if (rspMessage.hasFault()) {
				Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
						.getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage
						.getFaultStatus().getException());
				ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
				log.log(logStatus);

				LNStudioCommonUIPlugin.viewErrorMessageDialog("Release solution", "Failed to release solution.", logStatus);
				
				return false;
			}
			
			ShowSolution showSolution = new ShowSolution();
			showSolution.setBaseVRC(solution.getBaseVRC());
			showSolution.setSolutionCode(solution.getSolutionCode());
			showSolution.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");

			rspMessage = showSolution.execute();
			if (rspMessage.hasFault()) {
				Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle()
						.getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage
						.getFaultStatus().getException());
				ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
				log.log(logStatus);

				LNStudioCommonUIPlugin.viewErrorMessageDialog("Release solution", "Failed to get solution.", logStatus);
				
				return false;
			}

			try {
				// Unlike the export and generate paths, a failed save here makes the method return
				// false, so the finalize question is never asked.
				CommonFunctions.saveInWorkspace(rspMessage.getDataAreaContentsAsDocument(), projProp.getProject(), solution.getFile().getName(), true);
			} catch (CoreException e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.pmc.ui", IStatus.OK, "Error in saving release solution result in solution file  "	+ solution.getFile().getName(), e);
				ProjectserverUiPMCPlugin.log(status);
				
				return false;
			}
			
			// Finalizing is offered only after the released solution has been saved locally;
			// answering yes runs the same sequence as the Finalize Delivery action.
			if (MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Finalize Activity", "Do you want to finalize and remove this Activity from the Delivery Explorer?")) {
				finalizeActivities(projProp);
			}
		}
		
		return true;
	}

	/**
	 * Enabled only for a single delivery node whose last child is a solution with the status name
	 * Released, compared ignoring case.
	 */
	private void createFinalizeDeliveryAction() {
		finalizeDeliveryAction = new Action() {
			@Override
			public void run() {
				finalizeDelivery();
			}
					
			@Override
			public boolean isEnabled() {
				IStructuredSelection selected = (IStructuredSelection)viewer.getSelection();
				if (selected.size() != 1) {
					return false;
				}
				
				if (selected.getFirstElement() instanceof SwpProjectProperties) {
					SwpProjectProperties swpProject = (SwpProjectProperties)selected.getFirstElement();
					if (swpProject.hasChildren()) {
						Object[] result = swpProject.getChildren();
						if (result.length > 0) {
							if (result[result.length - 1] instanceof SwpSolution) {
								DR_Solution solution = ((SwpSolution)result[result.length - 1]).getSolution();
								if (solution.getSolutionStatusName().equalsIgnoreCase(SolutionStatus.Released.toString())) {
									// This always evaluates to true here, because the enclosing
									// branch already checked the type.
									return (selected.getFirstElement() instanceof SwpProjectProperties);
								}
							}
						}
					}
				}
				
				return false;
			}
		};
		finalizeDeliveryAction.setText("Finalize Delivery");
		finalizeDeliveryAction.setToolTipText("Finalize and remove the activities from the Delivery Explorer");
	}

	/**
	 * Finalizes in a fixed order: all development activities in one backend request, then each
	 * development activity's status, then the delivery's own status, and finally removal of its
	 * workspace project. Each step returns on failure, so earlier steps stay done and later ones
	 * are skipped; the tree is refreshed only when every step succeeds.
	 */
	private void finalizeActivities(ProjectProperties projProp) {
		List<String> devActivityNames = new ArrayList<String>();
		List<String> devActivityLabels = new ArrayList<String>();
		Iterator<TaskRelationship> iterator = projProp.getTaskRelationships().iterator();
		while (iterator.hasNext()) {
			TaskRelationship taskRel = iterator.next();
			// Collects names and labels side by side for every non-delivery relationship: labels
			// are used for the single finalize request and names for the per-activity status
			// updates.
			if (!taskRel.getRelatedActivityType().equals("delivery")) {
				devActivityNames.add(taskRel.getRelatedActivity());
				devActivityLabels.add(taskRel.getRelatedActivityLabel());
			}
		}
		
		// With no development activities, the finalize request is skipped and only the delivery
		// itself is finalized.
		if (devActivityLabels.size() != 0) {
			if (!finalizeDevActivities(devActivityLabels, projProp.getDevelopmentEnvironment() + "_admin")) {
				return;
			}
		}
		
		Iterator<String> activityNameIterator = devActivityNames.iterator();
		while (activityNameIterator.hasNext()) {
			String activityName = activityNameIterator.next();
			// Stays "" when the response has no data document or the first taskVersionID element
			// has no child node, and is then passed on unchanged.
			String devActivityVersionID = "";

			ShowSoftwareTask showTask = new ShowSoftwareTask();
			// Each development activity is looked up under the delivery's own project name, not
			// the relationship's related project.
			showTask.setProjectName(projProp.getProjectName());
			showTask.setTaskName(activityName);
			ResponseMessage rspMessage;
			rspMessage = showTask.execute();
			if(rspMessage.hasFault()) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.pmc.ui", IStatus.ERROR, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
				ProjectserverUiPMCPlugin.log(status);

				LNStudioCommonUIPlugin.viewErrorMessageDialog("Finalize activity", "Failed to retrieve Activity.", status);				
				return;
			}

			Document selProject = rspMessage.getDataAreaContentsAsDocument();

			if (selProject != null) {
				Node node = null;
				node = selProject.getElementsByTagName("taskVersionID").item(0).getFirstChild();
				if (node != null) {
					devActivityVersionID = node.getNodeValue();
				}
			}
			
			// A fault for any one activity stops the loop, leaving the remaining activities and
			// the delivery itself not finalized.
			if (!finalizeActivity(projProp.getProjectName(), activityName, devActivityVersionID, projProp.getDevelopmentEnvironment() + "_admin")) {
				return;
			}
		}
		
		if (!finalizeActivity(projProp.getProjectName(), projProp.getTaskName(), projProp.getTaskVersionID(), projProp.getDevelopmentEnvironment() + "_admin")) {
			return;
		}
		
		// The workspace project is removed using the same name pattern that
		// removeProjectFromWorkspace builds.
		removeProjectFromWorkspace(projProp.getProjectName(), projProp.getTaskName());
		
		viewer.refresh();
		viewer.expandToLevel(2);
	}
	
	/**
	 * Finalizes the selected delivery node; any other selection does nothing.
	 */
	private void finalizeDelivery() {
		ISelection selection = viewer.getSelection();
		Object obj = ((IStructuredSelection)selection).getFirstElement();
		if (obj instanceof SwpProjectProperties) {
			ProjectProperties projProp = ((SwpProjectProperties)obj).getProjectProperties();
			
			finalizeActivities(projProp);
		}
	}
	
	/**
	 * Sets the given activity's status to "finalized" through the core plugin and returns true
	 * when the response has no fault; a fault is logged and shown, and false is returned.
	 */
	private boolean finalizeActivity(String projectName, String activityName, String versionID, String adminConnection) {
		ResponseMessage result = LNStudioCommonCorePlugin.getDefault().setActivityStatus(projectName, activityName, versionID, "finalized");
		
		if (result.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.pmc.ui", IStatus.ERROR, result.getFaultStatus().getMessage(), result.getFaultStatus().getException());
			ProjectserverUiPMCPlugin.log(status);	
				
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Finalize activity", "Failed to update Activity Status.", status);
			return false;
		}
		
		return true;	
	}
	
	/**
	 * Sends one request over the given admin connection that finalizes all the labelled activities
	 * together, returning true when there is no fault and otherwise logging and showing the fault.
	 */
	private boolean finalizeDevActivities(List<String> activityLabel, String adminConnection) {
		FinalizeActivity finalizeActivity = new FinalizeActivity(activityLabel);
		finalizeActivity.startDynamicConnection(adminConnection);
		ResponseMessage result = finalizeActivity.execute();

		if (result.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.pmc.ui", IStatus.ERROR, result.getFaultStatus().getMessage(), result.getFaultStatus().getException());
			ProjectserverUiPMCPlugin.log(status);	
				
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Finalize activity", "Failed to finalize Activity.", status);
			return false;
		}
		
		return true;
	}

	/**
	 * Deletes the workspace project named after the activity and its project; for example,
	 * activity "T1" in project "P1" gives "T1 [P1]".
	 */
	private void removeProjectFromWorkspace(String projectName, String activityName) {
		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		
		String projectNameWorkspace = activityName + " [" + projectName + "]";
		try {
			IProject project = myWorkspaceRoot.getProject(projectNameWorkspace);				
			// Passes true for both deleteContent and force, so the project's contents are removed
			// as well; a failure is logged and shown but not returned to the caller.
			project.delete(true, true, null);
		} catch (CoreException e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.pmc.ui", IStatus.ERROR, "Cannot delete project " + projectNameWorkspace, e);
			ProjectserverUiPMCPlugin.log(status);	
			
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Delete project", "Cannot delete project " + projectNameWorkspace, status);
		}
	}
	
	/**
	 * setRemoveAllWhenShown empties the menu before every display, and the listener refills it, so
	 * the menu always lists the current shared action objects with their current enabled state.
	 */
	private void createMenus() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
	}

	/**
	 * The pull-down menu gets only the open action, while the toolbar gets open, compile, delete
	 * and refresh.
	 */
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}


	private void fillLocalPullDown(IMenuManager manager) {
		manager.add(openDeliveryActivityAction);
	}

	/**
	 * Every action is added on each display, so disabled ones still appear but greyed out; refresh
	 * and open are not in the context menu.
	 */
	private void fillContextMenu(IMenuManager manager) {
		manager.add(addDevelopmentActivityAction);
		manager.add(compileDeliveryAction);
		manager.add(createSolutionAction);
		manager.add(generateDependenciesAction);
		manager.add(exportSolutionAction);
		manager.add(releaseSolutionAction);
		manager.add(finalizeDeliveryAction);
		manager.add(new Separator());
		
		manager.add(deleteAction);
	}

	/**
	 * The separators split the toolbar into three groups: open and compile, then delete, then
	 * refresh.
	 */
	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(openDeliveryActivityAction);
		manager.add(compileDeliveryAction);
		manager.add(new Separator());
		manager.add(deleteAction);
		manager.add(new Separator());
		manager.add(refreshAction);
	}

	/**
	 * Protected, so a subclass that overrides this method also takes over the enabled-state
	 * updates and the double-click behaviour.
	 */
	protected void hookListeners() {
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Recomputes every selection-dependent action on each selection change; several of
				// these checks send backend requests, such as the task-status lookups for Create
				// Solution.
				deleteAction.setEnabled(deleteAction.isEnabled());
				addDevelopmentActivityAction.setEnabled(addDevelopmentActivityAction.isEnabled());
				compileDeliveryAction.setEnabled(compileDeliveryAction.isEnabled());
				createSolutionAction.setEnabled(createSolutionAction.isEnabled());
				generateDependenciesAction.setEnabled(generateDependenciesAction.isEnabled());
				exportSolutionAction.setEnabled(exportSolutionAction.isEnabled());
				releaseSolutionAction.setEnabled(releaseSolutionAction.isEnabled());
				finalizeDeliveryAction.setEnabled(finalizeDeliveryAction.isEnabled());
			}
		});
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selected = (IStructuredSelection)event.getSelection();
				// A double-click only acts on a single element, and only solution nodes open an
				// editor; other nodes are ignored, including delivery nodes that the tree may
				// expand on its own.
				if (selected.size() != 1) {
					return ;
				}
				
				if (selected.getFirstElement() instanceof SwpSolution) {
					DR_Solution sol = ((SwpSolution) selected.getFirstElement()).getSolution();

					AbstractStudioMPEditor.openEditor(sol.getFile());
				}
			}
		});
	}

	/**
	 * Returns true as soon as an open editor in the active workbench window edits the given file
	 * and reports itself dirty, and false otherwise. getPart(false) does not restore editors, so
	 * editors that have not been created yet are skipped, as are editors whose input is not a file
	 * input.
	 */
	public static boolean dirtyEditorExists(final IFile file) {
	    IWorkbenchPage[] pages = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getPages();

	    for (IWorkbenchPage page : pages) {
	        IEditorReference[] eReferences = page.getEditorReferences();
	        for (IEditorReference eRef : eReferences) {
	        	IEditorPart ePart = (IEditorPart) eRef.getPart(false);
	        	if (ePart != null) {
		            if (ePart.getEditorInput() instanceof IFileEditorInput) {
		                IFileEditorInput editorInput = (IFileEditorInput) ePart.getEditorInput();
	
		                if (editorInput.getFile().equals(file)) {
		                	if (ePart.isDirty()) {
		                		return true;
		                	}
		                }
		            }
	        	}
	        }
	    }

	    return false;
	}
}
