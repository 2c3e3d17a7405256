/*
 * Shows, in a checkbox tree, the InContext models that depend on one table model, and runs
 * configuration-management and generation work on the checked ones. refreshContent sets the table
 * model, loads the tree through the content provider and keeps a flat list of the model nodes.
 * Toolbar and context-menu actions then check out, check in, refresh context messages or
 * regenerate libraries for the checked elements. Check-in may ask the user, through flag fields
 * shared with shouldCheckIn, whether to include a session model whose library is older than its
 * last change. The workspace listener registered in the constructor matches changed file paths
 * against the flat list and re-decorates the matching node on the UI thread.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.cm.ui.actions.CheckInAction;
import com.branerix.ln.studio.apps.cm.ui.actions.CheckOutAction;
import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.adapter.ModelManager;
import com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.dialogs.YesNoCancelDetailDialog;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.search2.internal.ui.basic.views.CollapseAllAction;
import org.eclipse.search2.internal.ui.basic.views.ExpandAllAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.IProgressService;

/**
 * Registers itself as a workspace listener at construction and unregisters in dispose, so resource
 * events can arrive before createPartControl has built the viewer; icmModels starts empty, so such
 * early events match nothing.
 */
public class DependentInContextModelsView extends ViewPart implements IResourceChangeListener {

	// the tree viewer with content and label providers
	private CheckboxTreeViewer viewer;

	// actions
	private DrillDownAdapter drillDownAdapter;
	/**
	 * Expand and collapse actions from the search UI; they act only after setViewer is called in
	 * createPartControl.
	 */
	private ExpandAllAction expandAllAction;
	private CollapseAllAction collapseAllAction;
	private Action checkoutModelsAction;
	private Action checkinModelsAction;
	private Action refreshContextMessagesAction;
	private Action regenerateLibrariesAction;
	private Action refreshAction;
	/**
	 * Not added to any menu or toolbar; only the double-click listener runs it.
	 */
	private Action doubleClickAction;

	// content and viewer decoration
	private DependentInContextModelsContentProvider dependentIcmContentProvider;
	private ViewerFilter phantomFilter;
	/**
	 * Table model whose dependents are shown; it stays null until refreshContent runs, and its
	 * project is the context for CM stores, administration, editor opening and library generation.
	 */
	private IResource referencedTableModel;
	/**
	 * Replaced as a whole in refreshContent and read by the resource listener, which may run on
	 * another thread; volatile makes the new list visible there.
	 */
	private volatile List<InContextModelNode> icmModels = new ArrayList<InContextModelNode>(0);
	/**
	 * Created at field initialization so it exists when createPartControl wraps the label
	 * provider; refreshContent points it at the current project.
	 */
	private DependentInContextModelViewerDecorator icmViewerDecorator = new DependentInContextModelViewerDecorator();

	// checkin question results
	private boolean cancelCheckin;
	/**
	 * Reset at the start of each check-in; once set by a dialog answer, later out-of-date session
	 * models in the same run are checked in without asking.
	 */
	private boolean yesToAllPressed;
	/**
	 * Like yesToAllPressed, but later out-of-date session models are skipped without asking.
	 */
	private boolean noToAllPressed;
	/**
	 * Written by the dialog runnable inside Display.syncExec and read right after; an anonymous
	 * class cannot assign a local, so it is a field.
	 */
	private int questionResult;

	/**
	 * The constructor initialize the view and add IResourceChangeListener.
	 */
	public DependentInContextModelsView() {
		// POST_CHANGE events arrive only after a workspace change has completed.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
	}

	/**
	 * Creates the tree viewer and sets up its sorter, labels, actions
	 * and contributions to the menu/toolbar.
	 */
	@Override
	public void createPartControl(Composite parent) {
		viewer = new CheckboxTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		// Supplies the Go Into, Back and Home navigation actions added to both the context menu
		// and the toolbar.
		drillDownAdapter = new DrillDownAdapter(viewer);
		// actions
		collapseAllAction = new CollapseAllAction();
		collapseAllAction.setViewer(viewer);
		expandAllAction = new ExpandAllAction();
		expandAllAction.setViewer(viewer);

		// providers
		dependentIcmContentProvider = new DependentInContextModelsContentProvider();
		viewer.setContentProvider(dependentIcmContentProvider);
		viewer.setLabelProvider(new DecoratingLabelProvider(new DependentInContextModelsLabelProvider(),
				icmViewerDecorator));
		// Order is only set once here; the content itself arrives later through refreshContent.
		viewer.setSorter(new NameSorter());
		viewer.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				// Checking or unchecking a node carries the same state down to all of its
				// descendants.
				updateChildElements(event.getElement(), event.getChecked());
			}
		});

		// initialize
		createFilters();
		// contributeToActionBars adds the action fields to the toolbar right away, so the actions
		// must be created before it runs or null entries would be added.
		createActions();
		createMenus();
		hookDoubleClickAction();
		contributeToActionBars();

		// add filter
		viewer.addFilter(phantomFilter);

		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// Links the view's parent control to its help context.
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.DependentInContextModelsView");
		}
	}

	/**
	 * Initialize filter for phantom components.
	 */
	private void createFilters() {
		phantomFilter = new PhantomFilter();
	}

	/**
	 * Method for extension and modification the context menu.
	 */
	private void createMenus() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each display, and the listener below rebuilds it, so it
		// always holds the current action instances.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering lets other plug-ins add entries at the MB_ADDITIONS separator.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	/**
	 * Fills the context menu of the viewer with the view actions.
	 * 
	 * @param manager
	 */
	private void fillContextMenu(IMenuManager manager) {
		// The same action objects also sit in the toolbar, so their state is shared between both
		// places.
		manager.add(checkoutModelsAction);
		manager.add(checkinModelsAction);
		manager.add(new Separator());
		manager.add(refreshContextMessagesAction);
		manager.add(regenerateLibrariesAction);
		manager.add(new Separator());
		drillDownAdapter.addNavigationActions(manager);
		// Other plug-ins can contribute their actions here
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	/**
	 * Method for contributing actions to the toolbar.
	 */
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
	 * Method for contributing actions to the toolbar.
	 */
	private void fillLocalToolBar(IToolBarManager manager) {
		// The refresh action is placed only in the toolbar, not in the context menu.
		manager.add(refreshAction);
		manager.add(new Separator());
		manager.add(checkoutModelsAction);
		manager.add(checkinModelsAction);
		manager.add(new Separator());
		manager.add(refreshContextMessagesAction);
		manager.add(regenerateLibrariesAction);
		manager.add(new Separator());
		manager.add(expandAllAction);
		manager.add(collapseAllAction);
		manager.add(new Separator());
		drillDownAdapter.addNavigationActions(manager);
	}

	/**
	 * Method for association of listener to action.
	 */
	private void createActions() {
		createCheckoutAction();
		createCheckinAction();
		createRefreshModelsAction();
		createRegenerateLibrariesAction();
		createDoubleClickAction();
		createRefreshAction();
	}

	/**
	 * Method for creation of listener for checkout action,
	 * catching user checkout request.
	 */
	private void createCheckoutAction() {
		checkoutModelsAction = new Action() {
			public void run() {
				// Works on checked boxes, not the tree selection; the count also includes checked
				// tree objects that are not model nodes.
				if (viewer.getCheckedElements().length > 0) {
					checkoutSelectedModels();
				} else {
					displayNothingSelectedDialog("Nothing to checkout.");
				}
			}
		};
		checkoutModelsAction.setText("Checkout selected models");
		checkoutModelsAction.setToolTipText("Checkout all selected InContext models");
		checkoutModelsAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("cm_checkout.gif"));
		checkoutModelsAction.setEnabled(true);
	}

	/**
	 * Method for creation of listener for checkin action,
	 * catching user checkin request.
	 */
	private void createCheckinAction() {
		checkinModelsAction = new Action() {
			public void run() {
				if (viewer.getCheckedElements().length > 0) {
					checkinSelectedModelsAndLibraries();
				} else {
					displayNothingSelectedDialog("Nothing to checkin.");
				}
			}
		};
		checkinModelsAction.setText("Checkin selected models");
		checkinModelsAction.setToolTipText("Checkin all selected InContext models.");
		checkinModelsAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("cm_checkin.gif"));
		checkinModelsAction.setEnabled(true);
	}

	/**
	 * Method for creation of listener for refresh context messages action,
	 * catching user refresh request.
	 */
	private void createRefreshModelsAction() {
		refreshContextMessagesAction = new Action() {
			public void run() {
				if (viewer.getCheckedElements().length > 0) {
					// The refresher is given the checked elements as they are at click time.
					ContextMessagesRefresher cmr = new ContextMessagesRefresher(referencedTableModel,
							viewer.getCheckedElements());
					cmr.execute();
				} else {
					displayNothingSelectedDialog("Nothing to refresh.");
				}
			}
		};
		refreshContextMessagesAction.setText("Refresh context messages");
		refreshContextMessagesAction.setToolTipText("Refresh context messages for selected InContext models");
		refreshContextMessagesAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("refresh_icm.gif"));
		refreshContextMessagesAction.setEnabled(true);
	}

	/**
	 * Method for creation of listener for regenerate libraries action,
	 * catching user libraries regeneration request.
	 */
	private void createRegenerateLibrariesAction() {
		regenerateLibrariesAction = new Action() {
			public void run() {
				// Only checked SessionModelNode entries are processed, though any checked element
				// enables the call.
				if (viewer.getCheckedElements().length > 0) {
					regenerateLibraries();
				} else {
					displayNothingSelectedDialog("Nothing to generate.");
				}
			}
		};
		regenerateLibrariesAction.setText("(Re)generate libraries");
		regenerateLibrariesAction.setToolTipText("(Re)generate libraries for selected InContext Session models.");
		regenerateLibrariesAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("regen_lib.gif"));
		regenerateLibrariesAction.setEnabled(true);
	}

	/**
	 * Method for creation of listener for double click action,
	 * catching user double click request.
	 */
	private void createDoubleClickAction() {
		doubleClickAction = new Action() {
			public void run() {
				ISelection selection = viewer.getSelection();
				// Only the first selected element is used; an empty selection yields null, which
				// handleDoubleClick ignores because the instanceof test fails.
				Object obj = ((IStructuredSelection) selection).getFirstElement();
				handleDoubleClick(obj);
			}
		};
	}

	/**
	 * Method for creation of listener for refresh action,
	 * catching user refresh request.
	 */
	private void createRefreshAction() {
		refreshAction = new Action() {
			public void run() {
				// referencedTableModel is set only by the public refreshContent, so until another
				// part calls it the view has no content and the user is told how to fill it.
				if (referencedTableModel != null) {
					refreshContent(referencedTableModel);
				} else {
					displayNothingSelectedDialog("In the Activity Explorer, select a Table InContext Model and select "
							+ "'Refactor - Dependent InContext Models' from its context menu.");
				}
			}
		};
		// No text is set, so the toolbar shows only the image.
		refreshAction.setToolTipText("Refresh contents");
		refreshAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("refresh.gif"));
	}

	/**
	 * Method for content refreshment.
	 * @param IResource resource
	 */
	public void refreshContent(IResource resource) {
		referencedTableModel = resource;
		// The decorator is pointed at the new project before setInput, so the first label pass
		// already uses it.
		icmViewerDecorator.setCmComponent(resource.getProject());
		viewer.setInput(dependentIcmContentProvider.initialize(referencedTableModel));
		viewer.refresh(true);
		// Expanding everything makes every model node visible and checkable.
		viewer.expandAll();
		// The list is filled completely and only then assigned to icmModels, so the listener sees
		// either the old list or the complete new one.
		List<InContextModelNode> models = new ArrayList<InContextModelNode>();
		dependentIcmContentProvider.loadModels(dependentIcmContentProvider.getInvisibleRoot(), models);
		icmModels = models;
	}

	/**
	 * Method for actual double click handling.
	 * @param Object obj
	 */
	private void handleDoubleClick(Object obj) {
		if (obj instanceof InContextModelNode) {
			InContextModelNode modelNode = (InContextModelNode) obj;
			// Opens the node's component by name as an Additional item in the table model's
			// project.
			LNStudioCommonUIPlugin.getDefault().openComponentEditor(modelNode.getName(),
					FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(),
					referencedTableModel.getProject(), false);
		}
	}

	/**
	 * Method for user checkout request accepting.
	 */
	private void checkoutSelectedModels() {
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		try {
			// runInUI runs the work on the UI thread with progress feedback, using the service
			// itself as context and no scheduling rule.
			progressService.runInUI(progressService, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {
					// Total work equals the checked count; each loop pass calls worked(1), so the
					// bar reaches the total.
					monitor.beginTask("Retrieve components...", viewer.getCheckedElements().length);
					retrieveAndCheckoutSelectedModels(monitor);
				}
			}, null);
		} catch (Exception ex) {
			// Failures of the whole run are only logged; the user sees no dialog for them.
			FourglstudioUiPlugin
					.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR, "Unable to "
							+ "retrieve and checkout components.", ex));
		}
	}

	/**
	 * Method for actual components retrieval and checkout request processing.
	 * @param IProgressMonitor monitor
	 */
	private void retrieveAndCheckoutSelectedModels(IProgressMonitor monitor) {
		// Holds the last model name read; it is used both in error results and in the progress
		// label.
		String componentCode = null;
		List<ComponentResult> componentResults = new ArrayList<ComponentResult>();
		IFile componentFile;
		ArrayList<IResource> resourcesToCheckout = new ArrayList<IResource>();
		String componentType = FourglStudioFileExtensions.ComponentFileType.Additional.getItemType();
		ICMStore cmStore = CMFactory.createCMStore(referencedTableModel.getProject());
		ICMComponent cmComponent = cmStore.getCMComponent();
		// Each checked model is first copied into the workspace, and only files not yet checked
		// out are queued, so already checked-out models are skipped by the checkout.
		for (Object obj : viewer.getCheckedElements()) {
			try {
				if (obj instanceof InContextModelNode) {
					InContextModelNode icmModel = (InContextModelNode) obj;
					componentCode = icmModel.getName();
					componentFile = cmComponent.copyToWorkspace(componentCode, componentType);
					if (!cmComponent.isCheckedout(componentFile)) {
						resourcesToCheckout.add(componentFile);
					}
				}
			} catch (CoreException ex) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
						"Unable to retrieve component.", ex));
				// A failure is recorded with the model name and exception message, and the loop
				// goes on with the next element.
				componentResults.add(new ComponentResult(componentCode, ex.getMessage()));
			}
			// Shows the name of the last model handled; for a non-model element it repeats the
			// previous name.
			monitor.subTask(String.format("Retrieving component '%s'.", componentCode));
			monitor.worked(1);
		}
		monitor.done();
		// Runs one checkout for all queued files together; if all were already checked out the
		// array is empty.
		new CheckOutAction().runCMAction(resourcesToCheckout.toArray(new IResource[resourcesToCheckout.size()]));
		// Only failures were added to the list, so the dialog reports those.
		ComponentResult.showResultDialog(componentResults, "Checkout results");
	}

	/**
	 * Method for user checkin request accepting.
	 */
	private void checkinSelectedModelsAndLibraries() {
		String componentCode = null;
		// The flags are reset so answers from an earlier check-in do not carry over.
		cancelCheckin = false;
		noToAllPressed = false;
		yesToAllPressed = false;
		IFile componentFile;
		ICMComponent cmComponent = CMFactory.createCMStore(referencedTableModel.getProject()).getCMComponent();
		List<ComponentResult> componentResults = new ArrayList<ComponentResult>();
		TDEResource componentResource;
		ArrayList<IResource> resourcesToCheckin = new ArrayList<IResource>();
		IProject projectContext = referencedTableModel.getProject();
		String componentType = FourglStudioFileExtensions.ComponentFileType.Additional.getItemType();
		for (Object obj : viewer.getCheckedElements()) {
			try {
				if (!(obj instanceof InContextModelNode)) {
					continue;
				}
				InContextModelNode icmModel = (InContextModelNode) obj;
				componentCode = icmModel.getName();
				// Builds the workspace path of the model file from its name and Additional type;
				// the file may be missing.
				componentResource = new TDEResource(projectContext, icmModel.getName(), componentType, false);

				componentFile = projectContext.getFile(componentResource.filePath());
				boolean shouldCheckIn = shouldCheckIn(icmModel, componentFile);
				// The model file is queued when it exists and shouldCheckIn allows it; unlike the
				// library below, its checked-out state is not tested here.
				if (componentFile.exists() && shouldCheckIn) {
					resourcesToCheckin.add(componentFile);
				}
				// checkin/not checkin selected models
				if (cancelCheckin == true) {
					// Cancel aborts the whole run: nothing collected so far is handed to
					// CheckInAction and no result dialog appears.
					return;
				} else {
					if (shouldCheckIn && icmModel instanceof SessionModelNode) {
						// The library name is the model name plus "i"; for model "abc" the library
						// is "abci". It is queued only if the model is checked in, the file exists
						// and it is checked out.
						componentResource = new TDEResource(projectContext, icmModel.getModelName() + "i",
								FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), false);

						componentFile = projectContext.getFile(componentResource.filePath());
						if (componentFile.exists() && cmComponent.isCheckedout(componentFile)) {
							resourcesToCheckin.add(componentFile);
						}
					}
				}
			} catch (CoreException ex) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
						"Unable to checkin component.", ex));
				componentResults.add(new ComponentResult(componentCode, ex.getMessage()));
			}
		}
		// All queued model and library files are checked in with one action call.
		new CheckInAction().runCMAction(resourcesToCheckin.toArray(new IResource[resourcesToCheckin.size()]));
		ComponentResult.showResultDialog(componentResults, "Checkin results");
	}

	/**
	 * Method for check if modifications of session models added after the last
	 * (re)generation of library session model is to be checked in.
	 * @param icmModel
	 * @param sessionModelFile
	 * @return true or false
	 */
	private boolean shouldCheckIn(InContextModelNode icmModel, IFile sessionModelFile) {
		// Non-session models return true without any further check.
		boolean checkIn = true;

		if (icmModel instanceof SessionModelNode) {
			// Loads the session model's content from the file to read its modification and library
			// generation dates.
			DRAdditionalFile addFile = (DRAdditionalFile) ModelManager.getModelManager().getEModelObject(sessionModelFile,
					true);
			// get session model modification date
			XMLGregorianCalendar modelModificationDate = addFile.getVersion().getModificationDateTime();
			// get library generation date
			XMLGregorianCalendar libraryGenerationDate = addFile.getFileContent().getInContextImplementationModel()
					.getSession().getGenerationDate();
			// library generated before the model modification date?
			if (libraryGenerationDate.compare(modelModificationDate) == -1) {
				// A previous No to All skips this model without asking again.
				if (noToAllPressed) {
					checkIn = false;
				} else {
					// After Yes to All no dialog opens and checkIn stays true.
					if (!yesToAllPressed) {
						//question user to choose checkin action
						final YesNoCancelDetailDialog questionDialog = new YesNoCancelDetailDialog(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								"Check in session model(s)", "Library for session model " + icmModel.getModelName()
										+ " has not been generated yet."
										+ " Do you want to check in the session model?", new Status(IStatus.WARNING,
										"com.branerix.ln.studio.apps.proxy", "Session model has been changed"
												+ " after the latest generation."), 2, 31);
						// syncExec opens the dialog on the UI thread and blocks until it closes,
						// so questionResult holds the answer on the next line.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								questionResult = questionDialog.open();
							}
						});
						// An id not listed here leaves checkIn true and sets no flag.
						switch (questionResult) {
						case IDialogConstants.YES_ID:
							break;
						case IDialogConstants.YES_TO_ALL_ID:
							yesToAllPressed = true;
							break;
						case IDialogConstants.NO_ID:
							checkIn = false;
							break;
						case IDialogConstants.NO_TO_ALL_ID:
							checkIn = false;
							noToAllPressed = true;
							break;
						case IDialogConstants.CANCEL_ID:
							// checkIn stays true here; the caller reads cancelCheckin afterwards
							// and returns.
							cancelCheckin = true;
							break;
						}
					}
				}
			}
		}
		return checkIn;
	}

	/**
	 * Method for user regenerate libraries request accepting.
	 */
	private void regenerateLibraries() {
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		try {
			progressService.runInUI(progressService, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {
					// Total work is the checked count, including checked elements that are not
					// session models.
					monitor.beginTask("(Re)generating libraries...", viewer.getCheckedElements().length);
					processGenerateLibraries(monitor);
					monitor.done();
				}
			}, null);
		} catch (Exception ex) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
					"Unable to (re)generate libraries.", ex));
		}
	}

	/**
	 * Method for actual regeneration of libraries request processing.
	 * @param IProgressMonitor monitor
	 */
	private void processGenerateLibraries(IProgressMonitor monitor) {
		List<ComponentResult> componentResults = new ArrayList<ComponentResult>();
		TDEResource componentResource;
		IProject projectContext = referencedTableModel.getProject();
		ICMStore cmStore;
		cmStore = CMFactory.createCMStore(projectContext);
		String libraryType = FourglStudioFileExtensions.ComponentFileType.Library.getItemType();
		String sessionModelName = "";
		for (Object checkedElement : viewer.getCheckedElements()) {
			try {
				// Non-session elements generate nothing but still advance the monitor by one.
				if (checkedElement instanceof SessionModelNode) {
					SessionModelNode icmModel = (SessionModelNode) checkedElement;
					sessionModelName = icmModel.getModelName();
					monitor.subTask(String.format("(Re)generate library '%s'.", sessionModelName));

					// generate library
					IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(referencedTableModel);
					IStatus result = bseRuntime.generateInContextModelLibrary(sessionModelName, false);
					if (!result.isOK()) {
						// A failed status is reported under the session model name with the status
						// message.
						componentResults.add(new ComponentResult(sessionModelName, result.getMessage()));
					} else {
						// On success the result names the generated library, the model name plus
						// "i".
						componentResource = new TDEResource(projectContext, sessionModelName + "i", libraryType, false);
						componentResults.add(new ComponentResult(componentResource.getComponentName(),
								"Generated successfully."));

					}
				}
				// Reached only when no CoreException was thrown for this element.
				monitor.worked(1);
			} catch (CoreException e) {
				// The error is reported under the name of the session model being processed.
				componentResults.add(new ComponentResult(sessionModelName, e.getMessage()));
			}
		}
		// recover modified libraries and session models
		recoverComponentsInJob(FourglStudioFileExtensions.ComponentFileType.Library,
				FourglStudioFileExtensions.ComponentFileType.Additional);
		ComponentResult.showResultDialog(componentResults, "(Re)generate libraries results");
	}

	/**
	 * Schedules a workspace job that recovers the modified components of the
	 * given types.
	 * @param componentTypes
	 */
	private void recoverComponentsInJob(final FourglStudioFileExtensions.ComponentFileType... componentTypes) {
		// A WorkspaceJob runs its body as one workspace operation, so resource change events from
		// the recovery are batched until it ends.
		WorkspaceJob job = new WorkspaceJob("Recover modified components") {
			@Override
			public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
				// The varargs array is captured by the job; it is final so the anonymous class can
				// use it.
				return recoverComponents(componentTypes);
			}
		};
		// INTERACTIVE priority places the job ahead of longer-running background jobs.
		job.setPriority(Job.INTERACTIVE);
		job.schedule();
	}

	/**
	 * Updates the workspace files and administration of the modified components
	 * of the given types, copying missing ones to the workspace.
	 * @param componentTypes
	 * @return IStatus
	 */
	private IStatus recoverComponents(FourglStudioFileExtensions.ComponentFileType... componentTypes) {
		String startTime = "";
		TDEResource componentResource;
		IFile compFile;
		IPath path;
		CMComponentProperties[] modifiedComponents;
		ICMStore cmStore = CMFactory.createCMStore(referencedTableModel.getProject());
		// Each type is queried separately, in the order passed: libraries first, then Additional
		// files, as called from processGenerateLibraries.
		for (FourglStudioFileExtensions.ComponentFileType componentType : componentTypes) {
			modifiedComponents = cmStore.getModifiedComponents(startTime, componentType.getItemType());
			for (int j = 0; j < modifiedComponents.length; j++) {
				componentResource = null;
				try {
					componentResource = new TDEResource(referencedTableModel.getProject(),
							modifiedComponents[j].getName(), modifiedComponents[j].getType(), false);
				} catch (CoreException ex) {
					FourglstudioCorePlugin.log(ex);
					continue;
				}
				path = componentResource.filePath();
				compFile = referencedTableModel.getProject().getFile(path);
				try {
					boolean isModOrCreated = modifiedComponents[j].isCreatedOrCheckedIn();
					boolean isCheckedOut = modifiedComponents[j].isCheckedOut();
					// An existing file is refreshed from the store and then in the administration;
					// a missing one is copied in and the copy is registered.
					if (compFile.exists()) {
						cmStore.getCMComponent().updateComponent(compFile);
						// Passes the component's checked-out and created-or-checked-in states from
						// the store to the administration entry.
						getAdministration().updateComponent(compFile, isCheckedOut, false, isModOrCreated);
					} else {
						IFile recoveredFile = cmStore.getCMComponent().copyToWorkspace(modifiedComponents[j].getName(),
								modifiedComponents[j].getType());
						getAdministration().updateComponent(recoveredFile, isCheckedOut, false, isModOrCreated);
					}
				} catch (CoreException ce) {
					FourglstudioCorePlugin.log(ce);
				}
			}
		}
		return Status.OK_STATUS;
	}

	/**
	 * Returns {@link IAdministration}.
	 */
	private IAdministration getAdministration() {
		// Looked up on each call for the referenced table model's project.
		return Administration.getAdministration(referencedTableModel.getProject());
	}

	/**
	 * Method for listening double click request.
	 */
	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				doubleClickAction.run();
			}
		});
	}

	/**
	 * Method for change of state of children elements - they have the same
	 * state as parent.
	 */
	private void updateChildElements(Object changedElement, boolean isChecked) {
		// Only DependentInContextModelsTreeObject elements are handled; recursion depth equals the
		// tree depth, and the parent's checked state is not changed when a child changes.
		if (changedElement instanceof DependentInContextModelsTreeObject) {
			viewer.setChecked(changedElement, isChecked);
			for (Object child : ((DependentInContextModelsTreeObject) changedElement).getChildren()) {
				updateChildElements(child, isChecked);
			}
		}
	}

	/**
	 * Display dialog with message if nothing was selected.
	 */
	private void displayNothingSelectedDialog(String message) {
		MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				SWT.ICON_WARNING | SWT.OK);
		mb.setText("Empty selection.");
		// For checkout the user reads "No component selected for processing." and, on the next
		// line, "Nothing to checkout.".
		mb.setMessage("No component selected for processing." + "\n" + message);
		mb.open();
	}

	/**
	 * Left empty, so no control inside the view is given focus explicitly.
	 */
	public void setFocus() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.resources.IResourceChangeListener#
	 *  resourceChanged(org.eclipse.core.resources.IResourceChangeEvent)
	 */
	@Override
	public void resourceChanged(final IResourceChangeEvent event) {
		// The delta tree is walked straight away, on whichever thread delivered the event.
		processDelta(event.getDelta());
	}

	/*
	 * Walks the delta tree until a resource shown in the viewer is found and
	 * updated.
	 */
	private void processDelta(IResourceDelta delta) {
		IResource resource = delta.getResource();
		// Descent stops below the first resource that matches a shown model; e.g. project, folder,
		// then the model file: the file match schedules an update and its branch ends, while
		// sibling deltas are still walked by the parent loop.
		if (viewerRefreshed(resource.getFullPath().toString()) == true) {
			return;
		}
		for (int i = 0; i < delta.getAffectedChildren().length; i++) {
			processDelta(delta.getAffectedChildren()[i]);
		}
	}

	/**
	 * Return true if viewer's content was refreshed by delta invocation.
	 */
	private boolean viewerRefreshed(final String path) {
		// Compares full path strings against each model's component file; only the first match is
		// updated.
		for (final InContextModelNode icm : icmModels) {
			if (icm.getComponentFile().getFullPath().toString().equals(path)) {
				// Resource change events can be delivered on the thread that made the change, while the
				// workspace is locked. The viewer update is therefore pushed onto the UI thread without
				// waiting (a syncExec here, while the UI thread waited for that lock, made the platform
				// interrupt it and log an error).
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						if (!viewer.getControl().isDisposed()) {
							// update re-runs the label provider and decorator for this node only;
							// the tree structure is not reloaded.
							viewer.update(icm, null);
						}
					}
				});
				return true;
			}
		}
		return false;
	}

	/**
	 * Method for destroying of the listener.
	 */
	@Override
	public void dispose() {
		// The listener is removed before the part is disposed so no further events reach the
		// disposed viewer.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		super.dispose();
	}

	/**
	 * A sorter for views.
	 */
	private class NameSorter extends ViewerSorter {
	}
}
