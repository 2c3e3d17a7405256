/*
 * Builds and maintains an SWT tree grid where the user edits a list of related software projects,
 * each with optional child activities, and keeps that list in step with RelatedSoftwareProject
 * model objects. The grid rows (ProjectRow and ActivityRow under the hidden root topRow) wrap
 * model objects, their setters write through to them, and removing a row also removes its model
 * object. Edits come from cell editors, buttons and drag moves into the rows, then go through
 * grid.refresh, validation in hasValidContent where applicable, and notification of registered
 * content-change listeners. Marking a project integrated or an activity for generation reads
 * application packages through an admin connection and may switch off conflicting settings
 * elsewhere, reporting this to the message listener. The isValid and infoMessageShown flags decide
 * when messages are shown or cleared, createUI must run before any method that refreshes the grid,
 * and setValidator must run before hasValidContent.
 */
package com.branerix.ln.studio.common.ui.preferences;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationPackage;
import com.branerix.ln.studio.common.core.ps.internal.ProjectList;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareApplication;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.grid.IStudioGridListener;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridCheckboxEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridComboEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.grid.StudioGridEditor;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

/**
 * Class providing the visuals (UI) for specifying and editing Related Software Projects.
 */
public class RelatedSoftwareProjectsView {
	/**
	 * Column indices shared by all grid callbacks; without activities getColumnCount reports only
	 * the first two columns.
	 */
	private static final int NAME_COL_NR = 0;
	private static final int INTEGRATED_COL_NR = 1;
	private static final int USE_FOR_GEN_COL_NR = 2;
	private static final int CAN_OPEN_COL_NR = 3;

	/**
	 * Model list edited by the grid; ProjectRow.remove and clear take entries out of it, and
	 * getRelatedProjects hands out this same list.
	 */
	private List<RelatedSoftwareProject> relatedProjects = new ArrayList<RelatedSoftwareProject>();
	/**
	 * Choices for the project name combo, filled once in the constructor and empty when reading
	 * the project list fails.
	 */
	private String[] allProjects;
	private ProjectList allProjectData;
	private IRelatedProjectMessageListener messageListener;
	private Button useFromRefProjectButton;
	private Button specifyButton;
	private StudioGrid<GridRow> grid;
	/**
	 * Invisible root whose children are the ProjectRows; it wraps a null project, so only its
	 * child list is ever used.
	 */
	private GridRow topRow;
	private boolean showActivities;
	private Button addActivityButton;
	private StudioGridCutCopyPasteDelete<GridRow> gridCopyPasteDelete;
	/**
	 * Open activity names per project name, filled lazily by the activity name editor so each
	 * project is fetched only once for this view.
	 */
	private Map<String, List<String>> openActivities;
	private Button activityUpButton;
	private Button activityDownButton;
	private IRelatedSoftwareProjectValidator validator;
	/**
	 * Set by hasValidContent and reset when reading packages fails; info messages about
	 * switched-off settings are only reported while it is true.
	 */
	private boolean isValid;
	/**
	 * Remembers that an info message is on display, so a later successful validation does not wipe
	 * it.
	 */
	private boolean infoMessageShown;
	private boolean defaultIntegrated;
	private boolean integratedColVisible;
	private boolean useForGenColVisible;
	
	/**
	 * Together with currentActivityName, names the activity that is left out of the activity combo
	 * for that project.
	 */
	private String currentProjectName;
	private String currentActivityName;
	
	private boolean showSpecifyOption;
	
	private List<IGridContentChangeListener> gridContentChangeListeners = new ArrayList<IGridContentChangeListener>();

	private String useForColumnLabel;

	
	/**
	 * No specify radio option is shown with this constructor.
	 */
	public RelatedSoftwareProjectsView(){
		this(false);
	}
	
	public RelatedSoftwareProjectsView(boolean showSpecifyOption) {
		// Projects start not integrated, both optional columns are visible and there is no current
		// project or activity to exclude.
		this(false, true, true, LNStudioCommonUIPlugin.getResourceString("RelatedProjectActivity.useForGen"), null, null, showSpecifyOption);    //$NON-NLS-1$
	}

	public RelatedSoftwareProjectsView(boolean defaultIntegrated, boolean integratedColVisible, boolean useForColVisible, String useForColumnLabel, 
					String currentProjectName, String currentActivityName, boolean showSpecifyOption) {
		this.defaultIntegrated = defaultIntegrated;
		this.integratedColVisible = integratedColVisible;
		this.useForColumnLabel = useForColumnLabel;
		this.useForGenColVisible = useForColVisible;
		this.currentProjectName = currentProjectName;
		this.currentActivityName = currentActivityName;
		this.showSpecifyOption = showSpecifyOption;
		
		topRow = new ProjectRow(null);
		allProjectData = new ProjectList();
		List<String> softwareProjects = new ArrayList<String>();
		// A failure to read the project list shows an error dialog and leaves the name combo
		// without choices instead of aborting construction.
		try {
			softwareProjects = allProjectData.getAllProjects();
		} catch (Exception e) {			
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", e.getMessage(), null); //$NON-NLS-1$
		}		
		allProjects = softwareProjects.toArray(new String[softwareProjects.size()]);
		openActivities = new HashMap<String, List<String>>();
	}

	/**
	 * Creates the UI taking the supplied parent as its parent control. If showAct
	 * is true the user can add activities to software projects.
	 */
	public Control createUI(Composite parent, boolean showAct) {
		// Must be set before the grid is built, because getColumnCount reads it.
		this.showActivities = showAct;

		Group group = new Group(parent, SWT.SHADOW_NONE);
		group.setText(LNStudioCommonUIPlugin.getResourceString("RelatedProjects.group"));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// Two layout columns: the grid on the left and the button stack on the right; the radio
		// buttons span both.
		group.setLayout(new GridLayout(2, false));
		
		if(showSpecifyOption){
			useFromRefProjectButton = new Button(group, SWT.RADIO);
			useFromRefProjectButton.setText(LNStudioCommonUIPlugin.getResourceString("RelatedProjects.useFromRefProject"));
			useFromRefProjectButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
			// The initial choice reflects whatever was loaded before createUI: no projects selects
			// the reference-project option.
			useFromRefProjectButton.setSelection(relatedProjects.isEmpty());
			useFromRefProjectButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// SWT sends selection events to the radio being deselected as well, so this
					// check makes clear run only when this option becomes selected.
					if(useFromRefProjectButton.getSelection()){
						clear();
					}
				}
			});		
		
			specifyButton = new Button(group, SWT.RADIO);
			specifyButton.setText(LNStudioCommonUIPlugin.getResourceString("RelatedProjects.specify"));
			specifyButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
			specifyButton.setSelection(!relatedProjects.isEmpty());
		}
		
		// Tree grid backed by the topRow hierarchy; the anonymous callbacks below answer the
		// grid's questions about columns, rows and editors.
		grid = new StudioGrid<GridRow>(group, SWT.NONE, StudioGrid.GridType.TREE) {
			
			public int getColumnCount() {
				return showActivities ? 4 : 2;
			}

			public boolean isColumnVisible(int columnIndex) {
				switch(columnIndex){
					case INTEGRATED_COL_NR: 
						return integratedColVisible;
					case USE_FOR_GEN_COL_NR:
						return useForGenColVisible;
					default: 
						return true;
				}	
			}

			public String getColumnLabel(int columnIndex) {
				switch(columnIndex){
					case NAME_COL_NR: 
						return LNStudioCommonUIPlugin.getResourceString("RelatedProject.name");
					case INTEGRATED_COL_NR: 
						return LNStudioCommonUIPlugin.getResourceString("RelatedProject.integrated"); 
					case USE_FOR_GEN_COL_NR: 
						return useForColumnLabel; 
					case CAN_OPEN_COL_NR: 
						return LNStudioCommonUIPlugin.getResourceString("RelatedProjectActivity.canOpen"); 
					default: 
						return ""; //$NON-NLS-1$
				}
			}

			public int getColumnWidth(int columnIndex) {
				switch(columnIndex){
					case NAME_COL_NR: 
						return 300;
					case INTEGRATED_COL_NR: 
						return 125; 
					case USE_FOR_GEN_COL_NR: 
						return 125; 
					case CAN_OPEN_COL_NR: 
						return 125; 
					default: 
						return 0;
				}
			}

			public boolean hasChildren(GridRow item) {
				if(item.getChildren().size() > 0){
					return true;
				}
				return false;
			}

			public GridRow[] getChildren(GridRow aParent) {
				return aParent.getChildren().toArray(new GridRow[aParent.getChildren().size()]);
			}

			public GridRow getParent(GridRow item) {
				return item.getParent();
			}

			public GridRow[] getItems() {
				return topRow.getChildren().toArray(new GridRow[topRow.getChildren().size()]);
			}

			// Only the name column has text; the other columns are served through the checkbox
			// editors returned by getCellEditor.
			public String getCellText(GridRow item, int columnIndex) {
				switch (columnIndex) {
					case NAME_COL_NR:
						return item.getName();
					case INTEGRATED_COL_NR:
						return "";
					case USE_FOR_GEN_COL_NR:
						return "";
					case CAN_OPEN_COL_NR:
						return "";
					default:
						return "";
				}
			}

			// The can-open column is reported not editable and its editor ignores writes, so that
			// value is display only.
			public boolean isCellEditable(GridRow item, int columnIndex) {
				switch(columnIndex){
				case CAN_OPEN_COL_NR:
					return false;
				default : return true;
				}
			}

			// The editor depends on the row type; a column that does not apply to the row, such as
			// integrated on an activity row, returns null.
			public StudioGridEditor<?> getCellEditor(GridRow item, int columnIndex, Composite aParent) {
				switch (columnIndex) {
				case NAME_COL_NR:
					if(item instanceof ProjectRow){
						return createNameEditor(item, allProjects);
					} else if (item instanceof ActivityRow){
						// For an activity, the choices are the open activities of its parent
						// project, fetched once and cached; a failed fetch caches an empty list so
						// it is not retried.
						String projectName = ((ProjectRow)item.getParent()).getRelatedProject().getProjectName();
						List<String> openActs = openActivities.get(projectName);
						if(openActs == null){
							try {
								openActs = allProjectData.getOpenActivitiesCurrentUserofProject(projectName);
							} catch (Exception e) {
								openActs = new ArrayList<String>();
							}
							openActivities.put(projectName, openActs);
						}
						// The current activity is removed from the cached list itself, so it stays
						// out of later lookups for that project too.
						if(projectName.equals(currentProjectName)){
							openActs.remove(currentActivityName);
						}	
						return createNameEditor(item, openActs.toArray(new String[openActs.size()]));
					}
					break;
				case INTEGRATED_COL_NR:
					if(item instanceof ProjectRow){
						return createIsIntegratedEditor((ProjectRow)item);
					}
					break;	
				case USE_FOR_GEN_COL_NR:
					if(item instanceof ActivityRow){
						return createUseForGenerationEditor((ActivityRow)item);
					}
					break;	
				case CAN_OPEN_COL_NR:
					if(item instanceof ActivityRow){
						return createCanOpenEditor((ActivityRow)item);
					}
				default:
					break;
				}
				return null;
			}

			public void fillContextMenu(IMenuManager menuManager) {
				menuManager.add(gridCopyPasteDelete.getDeleteMenuItem());
			}					
		};
		grid.addGridListener(new IStudioGridListener<GridRow>() {

			// Add Activity is enabled only when exactly one project row is selected; the up/down
			// buttons are worked out from the same selection.
			public void selectionChanged(List<GridRow> oldSelection, List<GridRow> newSelection) {
				
				boolean enabled = false;
				if(newSelection.size() == 1 && newSelection.get(0) instanceof ProjectRow){
					enabled = true;
				}
				if(addActivityButton != null){
					addActivityButton.setEnabled(enabled);
				}
				enableDisableUpDownButtons(newSelection);
				
				// While the content is valid, any selection change drops the displayed message,
				// including info messages.
				if(isValid && messageListener != null){
					messageListener.clearMessage();
					infoMessageShown = false;
				}
			}
		});
		// Transfer handler that only allows drag-moving an activity within its own project;
		// copying and pasting are refused.
		gridCopyPasteDelete = new StudioGridCutCopyPasteDelete<GridRow>(grid) {
			public boolean canCopy() {
				return false;
			}
			public boolean canPaste(List<?> items, GridRow item, RelativeLocation location, Operation operation) {
				return false;
			}
			public boolean canDragMove() {
				return true;
			}
			public boolean canDragCopy() {
				return false;
			}
			public boolean canDrop(List<?> items, GridRow item, RelativeLocation location, Operation operation) {
				// A drop needs exactly one activity row landing next to a row with the same
				// parent, which limits it to reordering inside one project.
				if(items.size() != 1 || !(items.get(0) instanceof ActivityRow) || !((GridRow)items.get(0)).getParent().equals(item.getParent())){
					return false;
				}
				return true;
			}
			public void paste(List<?> items, GridRow item, RelativeLocation location, Operation operation) {
				if(item instanceof ActivityRow){
					ActivityRow activityRow = (ActivityRow)item;
					// Insert position: with the target activity at index 1, AFTER or ON gives
					// index 2, while BEFORE keeps index 1.
					int pos = activityRow.getParent().getChildren().indexOf(activityRow);
					if((location == RelativeLocation.AFTER || location == RelativeLocation.ON) && pos < activityRow.getParent().getChildren().size()){
						pos++;
					}
					for (Object row : items) {
						GridRow gridRow = (GridRow)row;
						activityRow.getParent().getChildren().add(pos, gridRow);
					}
					grid.refresh();
					enableDisableUpDownButtons(items);
					notifyGridContentChangeListeners();
				}
			}

			// Each row's remove also removes its model object; validation then runs again so the
			// messages match the remaining content.
			public void delete() {
				if(grid.getSelectionCount() > 0){
					for (GridRow row : grid.getSelection()) {
						row.remove();
					}
					grid.refresh();
					hasValidContent();
					notifyGridContentChangeListeners();
				}
			}

			// Selected rows are detached from their parents' child lists and returned to the
			// caller.
			public List<GridRow> cut() {
				List<GridRow> selection = grid.getSelection();
				for (GridRow gridRow : selection) {					
					gridRow.getParent().getChildren().remove(gridRow);
				}
				notifyGridContentChangeListeners();
				return selection;
			}

			public List<GridRow> copy() {
				return null;
			}		
		};
		

		// Buttons stacked vertically at equal size to the right of the grid.
		Composite buttonComposite = new Composite(group, SWT.NONE);
		buttonComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		FillLayout buttonsLayout = new FillLayout(SWT.VERTICAL);
		buttonComposite.setLayout(buttonsLayout);
		
		Button addProjectButton = new Button(buttonComposite, SWT.NONE);
		addProjectButton.setText("Add");
		addProjectButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addProjectRow();
			}
		});
		
		// Activity buttons exist only in activity mode; their fields stay null otherwise, which is
		// why enableDisableUpDownButtons and the selection listener check for null.
		if(showAct){
			addActivityButton = new Button(buttonComposite, SWT.NONE);
			addActivityButton.setEnabled(false);
			addActivityButton.setText("Add Activity");
			addActivityButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					addActivityRow();
				}
			});
			
			activityUpButton = new Button(buttonComposite, SWT.NONE);
			activityUpButton.setEnabled(false);
			activityUpButton.setText("Up");
			activityUpButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					moveActivityRow(true);
				}
			});
			
			activityDownButton = new Button(buttonComposite, SWT.NONE);
			activityDownButton.setEnabled(false);
			activityDownButton.setText("Down");
			activityDownButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					moveActivityRow(false);
				}
			});
		}

		// Shows activities of projects loaded before createUI without the user having to expand
		// them.
		grid.expandAll();
				
		return group;
	}

	/*
	 * Disable or enable the up/down buttons for moving an activity row up or down
	 * based on the selection. The buttons are only enabled when an activity row has been
	 * selected and that row is not the first/last.
	 */
	private void enableDisableUpDownButtons(List<?> newSelection) {
		// Example: with activities [A, B, C], selecting A enables only Down, B enables both, and C
		// enables only Up.
		if(activityUpButton != null){
			boolean enabled = false;
			if(!newSelection.isEmpty() && !(newSelection.get(0) instanceof ProjectRow)){
				if(newSelection.size() == 1 && newSelection.get(0) instanceof ActivityRow ){
					if(!newSelection.get(0).equals(((GridRow)newSelection.get(0)).getParent().getChildren().get(0))){
						enabled = true;
					}
				}
			}
			activityUpButton.setEnabled(enabled);
		}		
		if(activityDownButton != null){
			boolean enabled = false;
			if(!newSelection.isEmpty() && !(newSelection.get(0) instanceof ProjectRow)){
				List<GridRow> activities = ((GridRow)newSelection.get(0)).getParent().getChildren();
				if(newSelection.size() == 1 && newSelection.get(0) instanceof ActivityRow ){
					if(!newSelection.get(0).equals(activities.get(activities.size()-1))){
						enabled = true;
					}
				}
			}
			activityDownButton.setEnabled(enabled);
		}		
	}
	
	/**
	 * Combo over the given values; committing a value renames the row, which the row subclasses
	 * pass to their model object, and validation runs again.
	 */
	private StudioGridEditor<String> createNameEditor(final GridRow item, final String[] values) {
		return new StudioGridComboEditor<String>(values) {
			@Override
			protected String getModelValue() {
				return item.getName();
			}
			@Override
			protected void setModelValue(String value) {
				item.setName(value);
				hasValidContent();
			}
		};
	}
		
	/**
	 * Checking the box looks for other integrated projects sharing an active package; unchecking
	 * only stores the value.
	 */
	private StudioGridEditor<?> createIsIntegratedEditor(final ProjectRow item) {
		
		return new StudioGridCheckboxEditor() {
			@Override
			protected void setModelValue(Boolean value) {
				item.setIsIntegrated(value);
				if(value){
					checkPackagesViaAdminConnection(item);
					grid.refresh();
				}
				notifyGridContentChangeListeners();
			}			
			@Override
			protected Boolean getModelValue() {
				return item.getIsIntegrated();
			}
		};									
	}
		
	/**
	 * Checking the box switches off a sibling's generation flag and runs the package check on the
	 * parent project; validation runs in both directions.
	 */
	private StudioGridEditor<?> createUseForGenerationEditor(final ActivityRow item) {
		
		return new StudioGridCheckboxEditor() {
			@Override
			protected void setModelValue(Boolean value) {
				item.setUseForGeneration(value);
				if(value){
					checkSingleGenerationActivity(item);
					checkPackagesViaAdminConnection((ProjectRow) item.getParent());
					grid.refresh();
				}
				hasValidContent();
				notifyGridContentChangeListeners();
			}			
			@Override
			protected Boolean getModelValue() {
				return item.getUseForGeneration();
			}
		};								
	}
	
	/**
	 * Writes are ignored, so the checkbox only mirrors the activity's can-open value.
	 */
	private StudioGridEditor<?> createCanOpenEditor(final ActivityRow item) {
		
		return new StudioGridCheckboxEditor() {
			@Override
			protected void setModelValue(Boolean value) {
			}			
			@Override
			protected Boolean getModelValue() {
				return item.getCanOpen();
			}
		};								
	}

	/*
	 * Make sure that only the one activity for each related software project
	 * is setup to be used for generation. If another one previously
	 * used this also, then this is now changed to false, which is reported as an info message.
	 */
	private void checkSingleGenerationActivity(ActivityRow item) {
		// Stops after the first sibling it switches off; the model flag changes whether or not the
		// message is reported.
		ProjectRow projectRow = (ProjectRow)item.getParent();
		for (GridRow row : projectRow.getChildren()) {
			ActivityRow activityRow = (ActivityRow)row;
			if(!activityRow.equals(item) && activityRow.getUseForGeneration()){
				activityRow.setUseForGeneration(false);
				// The info message is only reported while the content is valid.
				String message = "Use for Generation setting of related software project activty " + activityRow.getName() + " has been turned off";
				if(messageListener != null && isValid){
					messageListener.handleInfoMessage(message);
					infoMessageShown = true;
				}
				return;
			}
		}		
	}

	/**
	 * A new project starts with an empty name and the default integrated flag, goes into both the
	 * model list and the grid, and editing starts at once so the user picks a name.
	 */
	private void addProjectRow() {
		RelatedSoftwareProject project = new RelatedSoftwareProject("", defaultIntegrated);
		relatedProjects.add(project);
		ProjectRow row = new ProjectRow(project);
		topRow.addChild(row);
		grid.refresh();
		grid.startEditing(row);
		notifyGridContentChangeListeners();
		updateShowSpecifyOption();
	}
	
	private void addActivityRow() {
		if (grid.getSelectionCount() == 1 && grid.getSelection().get(0) instanceof ProjectRow) {
			ProjectRow projectRow = (ProjectRow)grid.getSelection().get(0);
			// A new activity is not used for generation.
			RelatedSoftwareProjectActivity activity = new RelatedSoftwareProjectActivity("", false);
			projectRow.getRelatedProject().addActivity(activity);
			ActivityRow row = new ActivityRow(projectRow, activity);
			projectRow.addChild(row);
			grid.refresh();
			grid.startEditing(row);
			notifyGridContentChangeListeners();
		}
	}

	/**
	 * Moves the activity by one step in both the model and the row list. Example: with [A, B, C],
	 * moving B up gives pos 1 and both lists become [B, A, C].
	 */
	private void moveActivityRow(boolean moveUp) {
		if (grid.getSelectionCount() == 1 && grid.getSelection().get(0) instanceof ActivityRow) {
			List<GridRow> selection = grid.getSelection();
			ActivityRow activityRow = (ActivityRow)selection.get(0);
			int pos = activityRow.getParent().getChildren().indexOf(activityRow);
			RelatedSoftwareProject relatedProject = ((ProjectRow)activityRow.getParent()).getRelatedProject();
			relatedProject.removeActivity(activityRow.getRelatedProjectActivity());
			relatedProject.addActivity(moveUp ? pos-1 : pos +1, activityRow.getRelatedProjectActivity());
			activityRow.getParent().getChildren().remove(activityRow);
			activityRow.getParent().getChildren().add(moveUp ? pos-1 : pos +1, activityRow);
			grid.refresh();
			// Button states are recomputed because the moved row may now be first or last.
			enableDisableUpDownButtons(selection);
			notifyGridContentChangeListeners();
		}
	}

	
	/*
	 * Loop through all other project rows that are integrated and turn off their
	 * integrated setting when they have an active package that is also one of the
	 * packages of the project just set as integrated
	 */
	protected void checkPackagesViaAdminConnection(final ProjectRow changedRow) {
		// Returns early when the project is not integrated or its packages could not be read.
		RelatedSoftwareProject changedRelatedProject = changedRow.getRelatedProject();
		if(!changedRelatedProject.getIsIntegrated()){
			return;
		}
		readPackagesViaAdminConnection(changedRelatedProject); 
		if(changedRelatedProject.getPackages() == null){
			return;
		}
		for (GridRow row : topRow.getChildren()) {
			if(!(row instanceof ProjectRow)){
				continue;
			}
			ProjectRow projectRow = (ProjectRow)row;
			RelatedSoftwareProject relatedProject = projectRow.getRelatedProject();
			if(!changedRelatedProject.equals(relatedProject) && relatedProject.getIsIntegrated()){
				readPackagesViaAdminConnection(relatedProject); 	
				if(relatedProject.getPackages() == null){
					continue;
				}
				// Example: if the changed project has packages P and Q and another integrated
				// project has Q active, that project's integrated flag is cleared. Only the other
				// project's active packages count.
				for (ApplicationPackage relatedProjectPackage : relatedProject.getPackages()) {
					for (ApplicationPackage newIntegratedProjectPackage : changedRelatedProject.getPackages()) {
						if(relatedProjectPackage.isActive() && relatedProjectPackage.getApplicationPackageName().equals(newIntegratedProjectPackage.getApplicationPackageName())){
							projectRow.setIsIntegrated(false);
							String message = "Is Integrated setting of related software project " + projectRow.getName() + " has been turned off";
							if(messageListener != null && isValid){
								messageListener.handleInfoMessage(message);
								infoMessageShown = true;
							}
						}					
					}
				}
			}			
		}		
	}
	
	/**
	 * Packages are read at most once per project, tracked by the packagesRead flag. On a missing
	 * development environment or admin connection, an error is reported, the view is marked
	 * invalid and false is returned without setting the flag, so the next call tries again.
	 */
	private boolean readPackagesViaAdminConnection(RelatedSoftwareProject relatedProject){
		if(relatedProject.getPackagesRead()){
			return true;
		}
		
		String devEnv = allProjectData.getPropertyValueFromProject(relatedProject.getProjectName(), "developmentEnvironment"); //$NON-NLS-1$
		if(devEnv == null || devEnv.isEmpty()){
			String message = "No development environment specified for software project " + relatedProject.getProjectName();
			if(messageListener != null){
				messageListener.handleErrorMessage(message);
			}
			isValid = false;
			return false;
		}
		// createAdminConnectionIfMissing reporting false counts as no usable admin connection.
		if(!ActivityUtil.createAdminConnectionIfMissing(devEnv)){
			String message = "No admin connection specified for software project " + relatedProject.getProjectName();
			if(messageListener != null){
				messageListener.handleErrorMessage(message);
			}
			isValid = false;
			return false;
		}
		String application = allProjectData.getPropertyValueFromProject(relatedProject.getProjectName(), "applicationServer"); //$NON-NLS-1$
		// Without an application server property the flag is still set and the packages are left
		// as they were, so callers check them for null.
		if(application != null){
			SoftwareApplication softwareApp = new SoftwareApplication();
			softwareApp.show(application, devEnv);
			relatedProject.setPackages(softwareApp.getAppPackages());
		}
		
		relatedProject.setPackagesRead(true);
		return true;
	}

	/**
	 * Only one message listener is kept; a later call replaces the earlier one.
	 */
	public void addMessageListener(IRelatedProjectMessageListener messageListener) {
		this.messageListener = messageListener;
	}
	
	public void addGridContentChangeListener(IGridContentChangeListener listener){
		this.gridContentChangeListeners.add(listener);
	}
	
	public void removeGridContentChangeListener(IGridContentChangeListener listener){
		this.gridContentChangeListeners.remove(listener);
	}
	
	private void notifyGridContentChangeListeners(){
		Iterator<IGridContentChangeListener> it = gridContentChangeListeners.iterator();
		while(it.hasNext()){
			it.next().gridContentChanged();
		}
	}
	
	/**
	 * Needs createUI to have run, because the grid is refreshed.
	 */
	public void addRelatedProject(RelatedSoftwareProject project){
		this.relatedProjects.add(project);
		createGridRow(project);
		grid.refresh();
		notifyGridContentChangeListeners();
		updateShowSpecifyOption();
	}
	
	/**
	 * Empties both the row tree and the model list; the radio selection is left as it is because
	 * updateShowSpecifyOption only ever selects the specify option.
	 */
	public void clear(){
		topRow.getChildren().clear();
		relatedProjects.clear();
		grid.refresh();
		notifyGridContentChangeListeners();
		updateShowSpecifyOption();
	}
	
	public void restoreDefaultRelatedProjects(StudioPreferenceStore preferenceStore){
		clear();
		loadDefaultRelatedProjects(preferenceStore);
		grid.refresh();
		notifyGridContentChangeListeners();
		updateShowSpecifyOption();
	}
	
	/**
	 * Returns the live list the grid edits, not a snapshot.
	 */
	public List<RelatedSoftwareProject> getRelatedProjects(){
		return this.relatedProjects;
	}
	
	/**
	 * Replaces the model list from two preference strings, project names and integrated flags,
	 * parsed by StudioProjectSettings. Rows are appended to topRow without clearing it, so this
	 * belongs on an empty view or after clear.
	 */
	public void loadDefaultRelatedProjects(StudioPreferenceStore preferenceStore){
		if(showSpecifyOption){
			preferenceStore.getString("softwareProjects", ""); //$NON-NLS-1$
		}
		String defaultProjectsStr = preferenceStore.getString("softwareProjects", ""); //$NON-NLS-1$
		String defaultIntegratedStr = preferenceStore.getString("softwareProjectsIntegrated", ""); //$NON-NLS-1$
		relatedProjects = StudioProjectSettings.separatedRelatedProjectStringToObjects(defaultProjectsStr, defaultIntegratedStr);
		createGridRows();
	}
	
	/**
	 * The grid edits clones rather than the instances held by ProjectProperties.
	 */
	public void loadProjectRelatedSoftwareProjects(IProject project){
		relatedProjects = new ArrayList<RelatedSoftwareProject>();
		for (RelatedSoftwareProject p : ProjectProperties.instance(project).getRelatedSoftwareProjects()) {
			relatedProjects.add((RelatedSoftwareProject)p.clone());
		}
		createGridRows();
	}
	
	/**
	 * Builds the rows without refreshing the grid, so it also works before createUI.
	 */
	private void createGridRows(){
		for (RelatedSoftwareProject relatedProject : relatedProjects) {
			createGridRow(relatedProject);
		}
		notifyGridContentChangeListeners();
		updateShowSpecifyOption();
	}
	
	/**
	 * A project row plus one child row per model activity, in the model's order.
	 */
	private void createGridRow(RelatedSoftwareProject relatedProject){
		ProjectRow projectRow = new ProjectRow(relatedProject);
		topRow.addChild(projectRow);
		for (RelatedSoftwareProjectActivity activity : relatedProject.getActivities()) {
			projectRow.addChild(new ActivityRow(projectRow, activity));
		}
	}
		
	/**
	 * Checks projects in order and stops at the first problem: package reading for integrated
	 * projects, then the validator's project check, then its activities. Only a full pass sets
	 * isValid and clears the message, unless an info message is on display.
	 */
	public boolean hasValidContent() {
		String message = null;
		// Reset first so that any early return leaves the view marked invalid.
		isValid = false;
		RelatedSoftwareProject currProject;
		for (Iterator<RelatedSoftwareProject> iterator = relatedProjects.iterator(); iterator.hasNext();) {
			currProject = iterator.next();
			if(currProject.getIsIntegrated() && !readPackagesViaAdminConnection(currProject)){
				return false;
			}
			message = validator.isValidRelatedSoftwareProject(currProject, relatedProjects);
			if(message != null){
				if(messageListener != null){
					messageListener.handleErrorMessage(message);
				}
				// The error message replaces any info message, so the flag no longer applies.
				infoMessageShown = false;
				return false;
			}
			if(!hasValidActivitiesContent(currProject)){
				infoMessageShown = false;
				return false; 
			}
		}
		isValid = true;
		if(messageListener != null && !infoMessageShown){
			messageListener.clearMessage();
		}
		return true;
	}
	
	/**
	 * Activities used for generation trigger a package read for their project; only the
	 * validator's message decides validity here.
	 */
	private boolean hasValidActivitiesContent(RelatedSoftwareProject currProject) {
		String message = null;
		RelatedSoftwareProjectActivity currActivity;
		for (Iterator<RelatedSoftwareProjectActivity> iterator = currProject.getActivities().iterator(); iterator.hasNext();) {
			currActivity = iterator.next();
			if(currActivity.getUseForTask()){
				readPackagesViaAdminConnection(currProject); 	
			}
			message = validator.isValidRelatedSoftwareProjectActivity(currActivity);
			if(message != null){
				if(messageListener != null){
					messageListener.handleErrorMessage(message);
				}
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Only switches from the reference option to the specify option; nothing in this code switches
	 * back.
	 */
	private void updateShowSpecifyOption(){
		if(showSpecifyOption && !relatedProjects.isEmpty() && useFromRefProjectButton != null){
			useFromRefProjectButton.setSelection(false);
			specifyButton.setSelection(true);
		}
	}
	

	public void setValidator(IRelatedSoftwareProjectValidator validator) {
		this.validator = validator;
	}

	/**
	 * Helper class for structure of related projects and activities in the grid
	 */
	private abstract class GridRow {
		/**
		 * ProjectRows never get a parent set, since createGridRow does not call setParent on them,
		 * which is why ProjectRow overrides remove.
		 */
		private String name;
		private GridRow parent;
		private List<GridRow> children = new ArrayList<GridRow>();
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public GridRow getParent() {
			return parent;
		}
		public void setParent(GridRow parent) {
			this.parent = parent;
		}		
		/**
		 * Does not set the child's parent; ActivityRow sets its own in its constructor.
		 */
		public void addChild(GridRow child){
			children.add(child);
		}
		public void remove(){
			parent.getChildren().remove(this);
		}
		/**
		 * Returns the live list, which callers reorder and remove from directly.
		 */
		public List<GridRow> getChildren(){
			return children;
		}
	}

	/**
	 * Helper class for structure of project rows in the grid
	 */
	private class ProjectRow extends GridRow{
		private RelatedSoftwareProject relatedProject;
		private boolean isIntegrated;
		
		/**
		 * A null project is only used for topRow; super.setName is called because the override
		 * would write to the project.
		 */
		public ProjectRow(RelatedSoftwareProject relatedProject) {
			this.relatedProject = relatedProject;
			if(relatedProject != null){
				super.setName(relatedProject.getProjectName());
				setIsIntegrated(relatedProject.getIsIntegrated());
			}
		}
		@Override
		public void setName(String name) {
			super.setName(name);
			getRelatedProject().setProjectName(name);
		}
		public boolean getIsIntegrated() {
			return isIntegrated;
		}
		/**
		 * Mirrors the flag into the model so getRelatedProjects reflects the checkbox.
		 */
		public void setIsIntegrated(boolean isIntegrated) {
			this.isIntegrated = isIntegrated;
			getRelatedProject().setIsIntegrated(isIntegrated);
		}
		public RelatedSoftwareProject getRelatedProject() {
			return relatedProject;
		}
		
		@Override
		public void remove(){
			relatedProjects.remove(getRelatedProject());
			topRow.getChildren().remove(this);
		}
	}
	
	/**
	 * Helper class for structure of activity rows in the grid
	 */
	private class ActivityRow extends GridRow{
		private RelatedSoftwareProjectActivity relatedProjectActivity;
		private boolean useForGeneration;
		
		/**
		 * The use-for-generation column maps to the activity's useForTask flag.
		 */
		public ActivityRow(ProjectRow parent, RelatedSoftwareProjectActivity relatedProjectActivity) {
			this.relatedProjectActivity = relatedProjectActivity;
			setParent(parent);
			setName(relatedProjectActivity.getActivityName());
			setUseForGeneration(relatedProjectActivity.getUseForTask());
		}
		@Override
		public void setName(String name) {
			super.setName(name);
			getRelatedProjectActivity().setActivityName(name);
		}
		public boolean getUseForGeneration() {
			return useForGeneration;
		}
		public void setUseForGeneration(boolean useForGeneration) {
			this.useForGeneration = useForGeneration;
			getRelatedProjectActivity().setUseForTask(useForGeneration);
		}
		public boolean getCanOpen() {
			return relatedProjectActivity.getCanOpen();
		}
		public RelatedSoftwareProjectActivity getRelatedProjectActivity() {
			return relatedProjectActivity;
		}
		
		@Override
		public void remove(){
			((ProjectRow)getParent()).getRelatedProject().removeActivity(getRelatedProjectActivity());
			super.remove();				
		}
	}	
	
	/**
	 * Notified after every change to rows or their settings, with no detail about what changed.
	 */
	public interface IGridContentChangeListener {		
		public abstract void gridContentChanged();
	}

}
