/*
 * Presents the available BFlow test actions as a one-column tree palette for the BFlow editor,
 * either grouped under fixed category names or as one flat list sorted by palette name. A part
 * listener sees BFlowEditor parts being opened, activated or brought to top; when the editor's
 * test name differs from the last one, refreshGridIfNeeded rebuilds both collections from
 * TestAction.PROTOTYPES, keeping only actions supported in that test and dropping workflow actions
 * when the project's runtime lacks that capability. The grid reads the two collections on every
 * refresh, choosing between them by the static showByCategory flag, which the two toolbar toggles
 * set and the memento persists. Eclipse calls init(site, memento) before createPartControl, so the
 * listener can fire before the grid exists; createPartControl must build the toolbar before
 * calling the private init, which reads the toolbar actions.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow;

import com.branerix.ln.studio.apps.core.bflow.AddToJob;
import com.branerix.ln.studio.apps.core.bflow.ChangeCompany;
import com.branerix.ln.studio.apps.core.bflow.ChangeFinCompany;
import com.branerix.ln.studio.apps.core.bflow.ChangeLogCompany;
import com.branerix.ln.studio.apps.core.bflow.ChangeRole;
import com.branerix.ln.studio.apps.core.bflow.CheckField;
import com.branerix.ln.studio.apps.core.bflow.CheckVariable;
import com.branerix.ln.studio.apps.core.bflow.Choice;
import com.branerix.ln.studio.apps.core.bflow.CloseSession;
import com.branerix.ln.studio.apps.core.bflow.Delete;
import com.branerix.ln.studio.apps.core.bflow.DeselectAll;
import com.branerix.ln.studio.apps.core.bflow.Duplicate;
import com.branerix.ln.studio.apps.core.bflow.DuplicateView;
import com.branerix.ln.studio.apps.core.bflow.Expression;
import com.branerix.ln.studio.apps.core.bflow.Find;
import com.branerix.ln.studio.apps.core.bflow.FirstRecords;
import com.branerix.ln.studio.apps.core.bflow.FirstView;
import com.branerix.ln.studio.apps.core.bflow.ForEach;
import com.branerix.ln.studio.apps.core.bflow.FormCommand;
import com.branerix.ln.studio.apps.core.bflow.GetCompany;
import com.branerix.ln.studio.apps.core.bflow.GetFinCompany;
import com.branerix.ln.studio.apps.core.bflow.GetLogCompany;
import com.branerix.ln.studio.apps.core.bflow.GetRole;
import com.branerix.ln.studio.apps.core.bflow.If;
import com.branerix.ln.studio.apps.core.bflow.IfField;
import com.branerix.ln.studio.apps.core.bflow.IfVariable;
import com.branerix.ln.studio.apps.core.bflow.InfoField;
import com.branerix.ln.studio.apps.core.bflow.InfoVariable;
import com.branerix.ln.studio.apps.core.bflow.LastRecords;
import com.branerix.ln.studio.apps.core.bflow.LastView;
import com.branerix.ln.studio.apps.core.bflow.Mark;
import com.branerix.ln.studio.apps.core.bflow.New;
import com.branerix.ln.studio.apps.core.bflow.NewView;
import com.branerix.ln.studio.apps.core.bflow.NextRecords;
import com.branerix.ln.studio.apps.core.bflow.NextView;
import com.branerix.ln.studio.apps.core.bflow.Open;
import com.branerix.ln.studio.apps.core.bflow.OpenReadonly;
import com.branerix.ln.studio.apps.core.bflow.PrevRecords;
import com.branerix.ln.studio.apps.core.bflow.PrevView;
import com.branerix.ln.studio.apps.core.bflow.Print;
import com.branerix.ln.studio.apps.core.bflow.Refresh;
import com.branerix.ln.studio.apps.core.bflow.RevertToSaved;
import com.branerix.ln.studio.apps.core.bflow.RotateCurrency;
import com.branerix.ln.studio.apps.core.bflow.Save;
import com.branerix.ln.studio.apps.core.bflow.SaveAndCloseSession;
import com.branerix.ln.studio.apps.core.bflow.SelectAll;
import com.branerix.ln.studio.apps.core.bflow.SelectSatellite;
import com.branerix.ln.studio.apps.core.bflow.SelectSession;
import com.branerix.ln.studio.apps.core.bflow.SelectSyncDialog;
import com.branerix.ln.studio.apps.core.bflow.SetField;
import com.branerix.ln.studio.apps.core.bflow.SetVariable;
import com.branerix.ln.studio.apps.core.bflow.SortBy;
import com.branerix.ln.studio.apps.core.bflow.StartSession;
import com.branerix.ln.studio.apps.core.bflow.Sum;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.While;
import com.branerix.ln.studio.apps.core.bflow.WorkflowCheckIn;
import com.branerix.ln.studio.apps.core.bflow.WorkflowEdit;
import com.branerix.ln.studio.apps.core.bflow.WorkflowRecall;
import com.branerix.ln.studio.apps.core.bflow.WorkflowSubmit;
import com.branerix.ln.studio.apps.core.bflow.WorkflowUndoChanges;
import com.branerix.ln.studio.apps.core.bflow.ZoomField;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.ViewPart;

/**
 * BFlowPalette shows all available actions.
 */
public class BFlowPalette extends ViewPart {

	/** Identifies the id of this view. */
	public static final String ID = "com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowPalette";

	/**
	 * Loaded once when the class is initialised, so the workbench must already be running; it is a
	 * workbench-owned shared image and is not disposed by this view.
	 */
	private static final Image FOLDER_IMAGE = PlatformUI.getWorkbench().getSharedImages().getImage("IMG_OBJ_FOLDER");

	/**
	 * Category labels serve both as keys of actionsByCategory and as the visible text of the
	 * top-level tree nodes; the grid recognises a category node by its being a String.
	 */
	private static final String CATEGORY_COMPANY = "Company and Role";
	private static final String CATEGORY_SESSION = "Session";
	private static final String CATEGORY_NAVIGATION = "Navigation";
	private static final String CATEGORY_COMMANDS = "Commands";
	private static final String CATEGORY_WORKFLOW = "Workflow";
	private static final String CATEGORY_FIELDS_AND_VARIABLES = "Fields and Variables";
	private static final String CATEGORY_FLOW_CONTROL = "Flow Control";
	private static final String CATEGORY_MISCELLANEOUS = "Miscellaneous";

	/**
	 * Texts of the two toolbar toggle actions.
	 */
	private static final String SHOW_BY_CATEGORY = "Show by category";
	private static final String SHOW_ALL = "Show all";
	/**
	 * Memento key under which the shared display mode is saved and restored.
	 */
	private static final String MEMENTO_SHOW_BY_CATEGORY = "showByCategory";

	/**
	 * Because it is static, toggling in one palette changes the mode for every open palette; the
	 * others show it on their next grid refresh.
	 */
	private static boolean showByCategory = true; // shared across all palette views

	/** Maps the action categories to a (expandable) list of the corresponding actions. */
	private Map<String, List<TestAction>> actionsByCategory = new LinkedHashMap<String, List<TestAction>>();

	/** List of all actions. */
	private List<TestAction> allActions = new ArrayList<TestAction>();

	/** 'show by category' action. */
	private Action actionsByCategoryAction;
	/** 'show all actions' action. */
	private Action allActionsAction;

	/** Main {@link StudioGrid} instance of this view. */
	private StudioGrid<Object> grid;

	/**
	 * Name of the test the collections were last built for; with its starting value both
	 * collections stay empty until a BFlowEditor with a different test name is seen.
	 */
	private String lastSelectedTest = "";

	/**
	 * Only open, activate and bring-to-top events trigger a rebuild; deactivation and closing are
	 * ignored, so after the editor closes the palette keeps showing the last test's actions.
	 */
	private IPartListener partListener = new IPartListener() {

		@Override
		public void partOpened(IWorkbenchPart part) {
			refreshGridIfNeeded(part);
		}

		@Override
		public void partActivated(IWorkbenchPart part) {
			refreshGridIfNeeded(part);
		}

		@Override
		public void partBroughtToTop(IWorkbenchPart part) {
			refreshGridIfNeeded(part);
		}

		@Override
		public void partDeactivated(IWorkbenchPart part) {
		}

		@Override
		public void partClosed(IWorkbenchPart part) {
		}
	};

	/**
	 * Adds the first action of the given class in tmpActions to the specified category,
	 * if it is supported in the last selected test, and removes it from tmpActions.
	 * 
	 * @param category
	 *            BFlow action category
	 * @param clazz
	 *            target class of action to add
	 * @param tmpActions
	 *            all available actions
	 */
	private void addActionToCategory(final String category, final Class<? extends TestAction> clazz, List<TestAction> tmpActions) {
		// Matching is by exact runtime class, so subclasses of clazz are not picked up; if no
		// element matches, nothing changes.
		for (TestAction action : tmpActions) {
			if (action.getClass().equals(clazz)) {
				// Unsupported actions are still removed below, so they are dropped entirely rather
				// than falling through into the Miscellaneous category.
				if (action.isSupportedInTest(lastSelectedTest)) {
					List<TestAction> categoryActions = actionsByCategory.get(category);
					// Categories are created lazily, so a category with no supported action never
					// appears; LinkedHashMap keeps categories in the order their first action was
					// added.
					if (categoryActions == null) {
						categoryActions = new ArrayList<TestAction>();
						actionsByCategory.put(category, categoryActions);
					}
					categoryActions.add(action);
					allActions.add(action);
				}
				// Removing while iterating is only safe because the method returns immediately
				// afterwards; continuing the loop would throw ConcurrentModificationException.
				tmpActions.remove(action);
				return;
			}
		}
	}

	/**
	 * Refreshes the palette grid if needed. It checks whether the given part is a BFlow editor
	 * showing a different test than the last selected test.
	 */
	private void refreshGridIfNeeded(IWorkbenchPart part) {
		// Non-editor parts, other editors and a null part (instanceof is false for null) are
		// ignored.
		if (part instanceof BFlowEditor) {
			TDEProperties currentTDE = ((BFlowEditor) part).getTDE();

			// Rebuilds only when the test name changes, so switching between two editors of the
			// same test keeps the current collections.
			if (!lastSelectedTest.equals(currentTDE.getName())) {
				lastSelectedTest = currentTDE.getName();

				// Fresh collections are assigned instead of clearing the old ones; the grid reads
				// the fields on each refresh, so it picks them up at the refresh below.
				actionsByCategory = new LinkedHashMap<String, List<TestAction>>();
				allActions = new ArrayList<TestAction>();

				// The capability is checked against the runtime repository address configured for
				// the project that owns the test's properties file.
				boolean supportsBFlowWorkflowCommands = FourglStudioCapabilities.Capability.supportsBFlowWorkflowCommands
						.hasCapability(ProjectProperties.instance(currentTDE.getTDEPropertiesFile().getProject()).getRunTimeRepositoryAddress());

				//create a temp list we use to remove actions that have added to a category
				List<TestAction> tmpActions = new ArrayList<TestAction>(Arrays.asList(TestAction.PROTOTYPES));

				// 1) add the items to their categories in this order
				addActionToCategory(CATEGORY_COMPANY, ChangeCompany.class, tmpActions);
				addActionToCategory(CATEGORY_COMPANY, ChangeLogCompany.class, tmpActions);
				addActionToCategory(CATEGORY_COMPANY, ChangeFinCompany.class, tmpActions);
				addActionToCategory(CATEGORY_COMPANY, ChangeRole.class, tmpActions);

				addActionToCategory(CATEGORY_COMPANY, GetCompany.class, tmpActions);
				addActionToCategory(CATEGORY_COMPANY, GetLogCompany.class, tmpActions);
				addActionToCategory(CATEGORY_COMPANY, GetFinCompany.class, tmpActions);
				addActionToCategory(CATEGORY_COMPANY, GetRole.class, tmpActions);

				addActionToCategory(CATEGORY_SESSION, StartSession.class, tmpActions);
				addActionToCategory(CATEGORY_SESSION, SelectSession.class, tmpActions);
				addActionToCategory(CATEGORY_SESSION, SelectSyncDialog.class, tmpActions);
				addActionToCategory(CATEGORY_SESSION, SelectSatellite.class, tmpActions);
				addActionToCategory(CATEGORY_SESSION, CloseSession.class, tmpActions);
				addActionToCategory(CATEGORY_SESSION, SaveAndCloseSession.class, tmpActions);

				addActionToCategory(CATEGORY_NAVIGATION, NewView.class, tmpActions);
				addActionToCategory(CATEGORY_NAVIGATION, FirstView.class, tmpActions);
				addActionToCategory(CATEGORY_NAVIGATION, PrevView.class, tmpActions);
				addActionToCategory(CATEGORY_NAVIGATION, NextView.class, tmpActions);
				addActionToCategory(CATEGORY_NAVIGATION, LastView.class, tmpActions);
				addActionToCategory(CATEGORY_NAVIGATION, FirstRecords.class, tmpActions);
				addActionToCategory(CATEGORY_NAVIGATION, PrevRecords.class, tmpActions);
				addActionToCategory(CATEGORY_NAVIGATION, NextRecords.class, tmpActions);
				addActionToCategory(CATEGORY_NAVIGATION, LastRecords.class, tmpActions);

				addActionToCategory(CATEGORY_COMMANDS, New.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, Open.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, OpenReadonly.class, tmpActions);

				addActionToCategory(CATEGORY_COMMANDS, Save.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, Duplicate.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, DuplicateView.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, RevertToSaved.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, Delete.class, tmpActions);

				addActionToCategory(CATEGORY_COMMANDS, Find.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, Mark.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, Refresh.class, tmpActions);

				addActionToCategory(CATEGORY_COMMANDS, SelectAll.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, DeselectAll.class, tmpActions);

				addActionToCategory(CATEGORY_COMMANDS, SortBy.class, tmpActions);

				addActionToCategory(CATEGORY_COMMANDS, RotateCurrency.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, FormCommand.class, tmpActions);
				addActionToCategory(CATEGORY_COMMANDS, Print.class, tmpActions);

				addActionToCategory(CATEGORY_COMMANDS, AddToJob.class, tmpActions);

				// With the capability each workflow prototype is placed by its class; without it
				// the prototype is removed outright so it cannot reappear under Miscellaneous.
				for (TestAction workflowAction : new TestAction[] { WorkflowSubmit.PROTOTYPE, WorkflowRecall.PROTOTYPE, WorkflowUndoChanges.PROTOTYPE, WorkflowCheckIn.PROTOTYPE, WorkflowEdit.PROTOTYPE }) {
					if (supportsBFlowWorkflowCommands) {
						addActionToCategory(CATEGORY_WORKFLOW, workflowAction.getClass(), tmpActions);
					} else {
						tmpActions.remove(workflowAction);
					}
				}

				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, CheckField.class, tmpActions);
				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, CheckVariable.class, tmpActions);
				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, IfField.class, tmpActions);
				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, IfVariable.class, tmpActions);
				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, InfoField.class, tmpActions);
				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, InfoVariable.class, tmpActions);
				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, SetField.class, tmpActions);
				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, SetVariable.class, tmpActions);
				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, ZoomField.class, tmpActions);

				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, Expression.class, tmpActions);
				addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, Sum.class, tmpActions);

				addActionToCategory(CATEGORY_FLOW_CONTROL, ForEach.class, tmpActions);
				addActionToCategory(CATEGORY_FLOW_CONTROL, If.class, tmpActions);
				addActionToCategory(CATEGORY_FLOW_CONTROL, While.class, tmpActions);
				addActionToCategory(CATEGORY_FLOW_CONTROL, Choice.class, tmpActions);
				addActionToCategory(CATEGORY_FLOW_CONTROL, Choice.Case.class, tmpActions);
				addActionToCategory(CATEGORY_FLOW_CONTROL, Choice.Default.class, tmpActions);

				// Every prototype not placed above lands in Miscellaneous in array order;
				// tmpActions.get(0) is always the first element of its own class, so each call
				// removes exactly one element and the loop terminates.
				while (!tmpActions.isEmpty()) {
					addActionToCategory(CATEGORY_MISCELLANEOUS, tmpActions.get(0).getClass(), tmpActions);
				}

				//2) sort the list
				Collections.sort(allActions, new Comparator<TestAction>() {
					@Override
					public int compare(TestAction o1, TestAction o2) {
						// String.compareTo is case-sensitive and orders by character code, so for
						// example a name starting with "Z" sorts before one starting with "a".
						return o1.getActionPaletteName().compareTo(o2.getActionPaletteName());
					}
				});

				// 3) refresh tree
				if (grid != null) {
					grid.refresh();
					grid.expandAll();
					grid.refresh();
				}

				return;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		// A single 250-pixel column with no header or grid lines, filled from the palette's
		// collections through the overrides below.
		grid = new StudioGrid<Object>(parent, SWT.NONE, StudioGrid.GridType.TREE) {

			@Override
			public boolean isHeaderVisible() {
				return false;
			}

			@Override
			public boolean isLinesVisible() {
				return false;
			}

			@Override
			public int getColumnCount() {
				return 1;
			}

			@Override
			public String getColumnLabel(int columnIndex) {
				return "";
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				return 250;
			}

			@Override
			public Object[] getItems() {
				// Top-level items are either the category names or the sorted flat action list,
				// depending on the shared mode.
				if (showByCategory) {
					return actionsByCategory.keySet().toArray();
				} else {
					return allActions.toArray();
				}
			}

			@Override
			public boolean hasChildren(Object item) {
				// Delegates to getChildren, so only category nodes with actions are expandable;
				// action nodes always yield an empty array.
				if (getChildren(item).length > 0) {
					return true;
				}
				return false;
			}

			@Override
			public Object[] getChildren(Object parent) {
				if (parent instanceof String) {
					// A String item is always a category key here, and its list holds that
					// category's actions in insertion order.
					return actionsByCategory.get(parent).toArray();
				} else {
					return new Object[0];
				}
			}

			@Override
			public Object getParent(Object item) {
				// In category mode an action's parent is found by a linear scan over all
				// categories, returning the first containing it, or null if none does.
				if (showByCategory && (item instanceof TestAction)) {
					for (Map.Entry<String, List<TestAction>> e : actionsByCategory.entrySet()) {
						if (e.getValue().contains(item)) {
							return e.getKey();
						}
					}
					return null;
				} else if (!BFlowPalette.this.equals(item)) {
					return BFlowPalette.this;
				} else {
					return null;
				}
			}

			@Override
			public String getCellText(Object item, int columnIndex) {
				if (item instanceof TestAction) {
					return ((TestAction) item).getActionPaletteName();
				} else {
					// Category nodes display their own name.
					return item.toString();
				}
			}

			@Override
			public Image getCellImage(Object item, int columnIndex) {
				if (item instanceof TestAction) {
					// Each action names its own icon, resolved through the plugin's image
					// registry.
					return FourglstudioUiPlugin.getImage(((TestAction) item).getImageName());
				} else {
					return FOLDER_IMAGE;
				}
			}
		};

		// add CutCopyPasteDelete functionality
		new StudioGridCutCopyPasteDelete<Object>(grid) {
			@Override
			public List<Object> cut() {
				return null;
			}

			@Override
			public List<Object> copy() {
				return grid.getSelection();
			}

			@Override
			public boolean canPaste(List<?> items, Object item, RelativeLocation location, Operation operation) {
				return false;
			}

			@Override
			public void paste(List<?> items, Object item, RelativeLocation location, Operation operation) {
			}

			@Override
			public boolean canDelete() {
				return false;
			}

			@Override
			public void delete() {
			}
		};

		// createToolbar must run first because init() sets the check state of the two toolbar
		// actions it creates.
		createToolbar();
		init();

		// Attaches the palette's help context to the parent composite.
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.BFlowPalette");
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite, org.eclipse.ui.IMemento)
	 */
	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		// When the key is absent getBoolean gives null, which is not Boolean.FALSE, so the
		// category view is the default.
		if (memento != null) {
			showByCategory = (Boolean.FALSE != memento.getBoolean(MEMENTO_SHOW_BY_CATEGORY));
		}
		// The listener is registered here, before any control exists, which is why
		// refreshGridIfNeeded tolerates a null grid.
		super.init(site, memento);
		// The listener is attached to the window that hosts this view.
		site.getWorkbenchWindow().getPartService().addPartListener(partListener);
	}

	/**
	 * Initializes the palette grid.
	 * If present, it refreshes the palette grid for the active editor.
	 */
	private void init() {
		// Keeps the two toggle actions' check states in line with the shared mode, exactly one of
		// them being checked.
		actionsByCategoryAction.setChecked(showByCategory);
		allActionsAction.setChecked(!showByCategory);

		// Redraws with the current collections first, so a mode change shows at once even when the
		// active editor's test is unchanged and no rebuild happens.
		grid.refresh();
		grid.expandAll();

		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Without an active page there is no editor to build the palette for; an active page
		// without an editor passes null, which refreshGridIfNeeded ignores.
		if (window.getActivePage() != null) {

			// refresh grid
			refreshGridIfNeeded(window.getActivePage().getActiveEditor());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#saveState(org.eclipse.ui.IMemento)
	 */
	@Override
	public void saveState(IMemento memento) {
		// Saves the shared mode so the next session restores it through init(site, memento).
		memento.putBoolean(MEMENTO_SHOW_BY_CATEGORY, showByCategory);
	}

	/**
	 * Creates the tool bar. The toggle action by category or show all.
	 */
	private void createToolbar() {
		// Both actions live in the view's local toolbar.
		IToolBarManager toolbarManager = getViewSite().getActionBars().getToolBarManager();
		actionsByCategoryAction = new Action(SHOW_BY_CATEGORY, FourglstudioUiPlugin.getImageDescriptor("hierarchicalLayout.gif")) {
			@Override
			public void run() {
				// Re-clicking the already active mode does nothing, avoiding a needless redraw.
				if (!showByCategory) {		// only redraw if needed!
					showByCategory = true;
					BFlowPalette.this.init();
				}
			}
		};

		allActionsAction = new Action(SHOW_ALL, FourglstudioUiPlugin.getImageDescriptor("flatLayout.gif")) {
			@Override
			public void run() {
				if (showByCategory) {		// only redraw if needed!
					showByCategory = false;
					BFlowPalette.this.init();
				}
			}
		};

		// Toolbar order is flat list first, then category view.
		toolbarManager.add(allActionsAction);
		toolbarManager.add(actionsByCategoryAction);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#setFocus()
	 */
	public void setFocus() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#dispose()
	 */
	@Override
	public void dispose() {
		// Detaches from the window that hosts this view.
		getSite().getWorkbenchWindow().getPartService().removePartListener(partListener);
		// The listener is removed from the hosting window before the view is disposed, so no
		// further part events reach this view.
		super.dispose();
	}
}
