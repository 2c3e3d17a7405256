/*
 * Builds and validates the main wizard page for creating or editing an activity. The page has a
 * project combo, task fields, an editable grid of extra assignees and a documentation text.
 * Choosing a project finds that project's XML element in the project list. From it the page fills
 * the description label, enables or disables the assignee grid and Add button, loads the project's
 * existing task names and rebuilds the task types. Focus-loss and modify listeners on the fields
 * call a per-field check, then updatePageComplete, which re-runs the checks in a fixed order and
 * sets the page's complete flag.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import com.branerix.ln.studio.common.core.ps.internal.IProjectList;
import com.branerix.ln.studio.common.core.ps.internal.ProjectList;
import com.branerix.ln.studio.common.core.ps.internal.ProjectValidate;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.core.ps.internal.TaskAssignee;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.core.ps.internal.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.internal.ComboAutocomplete;
import com.branerix.ln.studio.common.ui.ps.internal.ProjectLayout;
import com.branerix.ln.studio.common.ui.ps.internal.TaskLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Main page for create/edit activity wizard
 * 
 */
public class TaskNewPageInit extends WizardPage {

	private Combo projectName;
	private Label projectDesc;
	private Text taskName;
	private Text taskDesc;
	private Combo typeOfTask;
	private Text taskReqID;
	private Combo assignedTo;
	private Text fullText;
	private Composite composite;
	private GridData gridData;
	private Group projGroup;
	private Group taskGroup;
	private Tree gridAssignees;
	private TreeColumn trColumn;
	private CCombo cmbAssignee;
	private Button btnAdd;
	/**
	 * Task names of the selected project, handed to the task-name check. It is empty until a
	 * project is chosen and is replaced on each project change.
	 */
	private List<String> taskList = new ArrayList<String>();

	private ProjectLayout projLayout = new ProjectLayout();
	private IProjectList aProjectList = new ProjectList();
	private TaskLayout taskLayout = new TaskLayout();
	private ProjectValidate projectValid = new ProjectValidate();
	private String selectedProjectName;
	private VerifyListener verifyListener;
	/**
	 * Read from the selected project's integrationWithPMC flag; false until a project has been
	 * chosen.
	 */
	private boolean integrationWithPMC;
	private static final String PROJECT_LAST_USED = "ProjectLastUsed";
	private IPreferenceStore preferences = LNStudioCommonUIPlugin.getDefault().getPreferenceStore();
	/**
	 * Read once, when the page object is built. A name saved later by storeProjectNamePreference
	 * only shows up in a page created afterwards.
	 */
	private String projectLastUsed = preferences.getString(PROJECT_LAST_USED);
	private Menu contextMenu;
	private MenuItem contextMenuItemRemove;

	protected TaskNewPageInit(String pageName) {
		super(pageName);
	}

	/**
	 * Creates the controls of this page.
	 * This page shows the properties of a activity. If there's 
	 * a mandatory field, a error is shown till the field is filled.
	 * There're also readonly fields which are filled from the
	 * selected project.
	 * @param parent Parent composite in which the page shows. Usually this is
	 * the shell.
	 */
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NULL);
		
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		
		// The groups are built before any project is processed, because
		// setReadOnlyFieldsForProject touches the type combo, the Add button and the assignee
		// grid, which must already exist.
		addProjectGroup(); 
		addTaskGroup();
		addAssigneeGroup();
		addDocumentationGroup();
			
		// A preselected project is processed and validated at once. A name that only came from the
		// last-used preference is shown in the combo, but the read-only fields stay unfilled and
		// the page stays incomplete until the user selects a project.
		if (selectedProjectName != null && !selectedProjectName.equalsIgnoreCase("")){
			updatePageCompleteProject();
			taskName.setFocus();		
		} else {
			setPageComplete(false);
		}
		setControl(composite);
		
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// Ties the parent control to a help context id so the workbench help system can show
			// help for this page.
			hs.setHelp(parent, "com.branerix.ln.studio.common.core.TaskNewPageInit");
		}
	}
	
	private void addProjectGroup(){
		projGroup = projLayout.getProjectGroup(composite);
		addProjectSelection(); 
		addProjectDescription(); 
	}
	
	private void addProjectSelection(){
		Label label = new Label(projGroup, SWT.NONE);
		label.setText("&Project name:");

		projectName = new Combo(projGroup, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		List<String> projectList = new ArrayList<String>();
		// If loading fails, an error dialog is shown and the empty list created above is kept, so
		// the loop below adds nothing.
		try {
			projectList = aProjectList.getSubProjects(); 
		} catch (Exception e) {
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", e.getMessage(), null);
		}
		ListIterator<String> li = projectList.listIterator();
		while (li.hasNext()) {
			projectName.add(li.next());
		}
		projectName.setToolTipText("Select an existing Project.");
		
		// A preselected project name takes precedence; the last-used name is only tried when the
		// combo text ends up empty.
		String selProjName = getSelectedProjectName();
		if (selProjName == null || selProjName.equalsIgnoreCase("")){
			projectName.setText(""); //$NON-NLS-1$
		}else{
			projectName.setText(getSelectedProjectName());
		}
		
		if (projectName.getText() == null || projectName.getText().equals("")){
			projectName.setText(projectLastUsed);
		}

		// Only a user selection fires this; the programmatic setText calls above do not.
		projectName.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updatePageCompleteProject();
			}
		});		
		gridData = new GridData();
		gridData.widthHint = 200;
		projectName.setLayoutData(gridData);
	}
	
	private void addProjectDescription(){	
		projectDesc = taskLayout.getProjectDescription(projGroup);
	}
	
	private void addTaskGroup(){
		taskGroup = taskLayout.getTaskGroup(composite);
		addTaskName();
		addTaskDescription();
		addTypeOfTask();
		addTaskRequirementID();
		addAssignee();
	}
	
	private void addTaskName(){
		taskName = taskLayout.getTaskName(taskGroup);
		// Every keystroke passes through the shared verify listener, which can reject characters
		// before they reach the text.
		taskName.addVerifyListener(getVerifyListener());  
		// Fills the type and requirement ID from a known prefix once the name is longer than four
		// characters. For example, "sol-1234" sets "Defect (extern)" and requirement ID "1234",
		// and "dev-7" sets "Enhancement" and "7". "sol-" alone, at four characters, changes
		// nothing, and names without these prefixes leave both fields untouched.
		taskName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if ((taskName.getText() != null) && (getTaskName().length()  > 4)){
					if (taskName.getText().startsWith("sol-")){
						// Setting the type text fires the type combo's modify listener, so the new
						// type is validated right away.
						typeOfTask.setText("Defect (extern)");			
					}else if (taskName.getText().startsWith("tcs-")){
						typeOfTask.setText("Defect (intern)");
					}else if (taskName.getText().startsWith("dev-")){
						typeOfTask.setText("Enhancement");
					}
					if ((getTaskName().startsWith("sol-")) || (getTaskName().startsWith("tcs-")) || (getTaskName().startsWith("dev-"))){
						taskReqID.setText(getTaskName().substring(4));
					}
				}	
			}	
		});		
		// On focus loss the task name is lower-cased and validated
		taskName.addFocusListener(new FocusListener(){
            public void focusGained(FocusEvent e) {
            }
            public void focusLost(FocusEvent e) {			
            	// Lower-casing maps letters to letters only, so the new text still passes the
            	// verify listener that setText goes through.
            	String name = taskName.getText().toLowerCase();
            	taskName.setText(name);
                updatePageCompleteTaskName();
            }	
        });		
	}
	
	/**
	 * Created once and cached, so every call returns the same listener. An edit is accepted only
	 * if the current text with the new text appended consists solely of letters, digits,
	 * underscore, plus, equals, braces, brackets, parentheses and hyphen. Typing a space or a dot
	 * is rejected. A deletion, whose inserted text is empty, passes while the current text already
	 * matches.
	 */
	private VerifyListener getVerifyListener(){
		if (verifyListener == null){ 
            verifyListener = new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                VerifyText vt = new VerifyText();
                e.doit = vt.matchesExpression(taskName.getText() + e.text, "[A-Za-z0-9_+=\\{\\}\\[\\]\\(\\)-]*");
            }
        };   
		}
		return verifyListener;
	}
	
	private void addTaskDescription(){
		taskDesc = taskLayout.getTaskDescription(taskGroup);
		taskDesc.addFocusListener(new FocusListener(){
            public void focusGained(FocusEvent e) {
            }
            public void focusLost(FocusEvent e) {
                updatePageCompleteTaskDescription();
            }
        });	
	}
	
	private void addTypeOfTask(){
		// Built with integrationWithPMC as it stands now, which is false before any project is
		// processed. setReadOnlyFieldsForProject replaces the items later.
		typeOfTask = taskLayout.getTypeOfTask(taskGroup, integrationWithPMC);
		// Validated on every edit, including edits made by the task-name prefix rule, and again on
		// focus loss.
		typeOfTask.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updatePageCompleteTypeOfTask();
			}
		});	
		
        typeOfTask.addFocusListener(new FocusListener(){
            public void focusGained(FocusEvent e) {
            }
            public void focusLost(FocusEvent e) {
            	updatePageCompleteTypeOfTask();
            }
        });	
	}
	
	private void addTaskRequirementID(){
		taskReqID = taskLayout.getTaskRequirementID(taskGroup);
		taskReqID.addFocusListener(new FocusListener(){
            public void focusGained(FocusEvent e) {
            }
            public void focusLost(FocusEvent e) {
            	updatePageCompleteTaskReqID();
            }
        });	
	}
	
	private void addAssignee(){
		assignedTo = taskLayout.getAssignedTo(taskGroup);
		assignedTo.addFocusListener(new FocusListener(){
            public void focusGained(FocusEvent e) {
            }
            public void focusLost(FocusEvent e) {
            	updatePageCompleteAssignee();
            }
        });	
		// The combo gets autocompletion and starts with the current user's name. The grid
		// selection listener compares against this value when deciding whether Remove is allowed.
		ComboAutocomplete.autoCompleteCombo(assignedTo);
		UserObject uob = UserObject.getUserInfo();
		assignedTo.setText(uob.getUserName());
	}	
	
	private void addAssigneeGroup(){
		Group assigneesGroup = projLayout.getAssigneeGroup(composite);
	
		gridAssignees = new Tree(assigneesGroup, 101122);
		gridAssignees.setHeaderVisible(true);
		gridAssignees.setLinesVisible(true);
		// A double-click opens an editor on the cell under the pointer.
		gridAssignees.addListener(SWT.MouseDoubleClick, getCellSelectionListner() );			
		// Remove is enabled for any selection unless a selected row's text equals the main
		// assignee, ignoring case. For example, with main assignee "user1", selecting rows "User1"
		// and "user2" disables Remove.
		gridAssignees.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				contextMenuItemRemove.setEnabled(true);
				Tree tr = (Tree)e.getSource();
				for (int i = 0; i < tr.getSelection().length; i++){
					String assignee = tr.getSelection()[i].getText();
					if (assignee.equalsIgnoreCase(getAssignedTo())){
						contextMenuItemRemove.setEnabled(false);
						break;
					}	
				}
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
        });	
		
		trColumn = new TreeColumn(gridAssignees, SWT.LEFT);
		trColumn.setText("Assignee");
		trColumn.setWidth(200);
  	
		GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		gd.widthHint = 200; gd.heightHint = 100;	
		gridAssignees.setLayoutData(gd);
		
		btnAdd = taskLayout.getAddButton(assigneesGroup); 
		btnAdd.addSelectionListener(getAddItemSelectionListener());
		gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		btnAdd.setLayoutData(gd);
		
		// The context menu holds only the Remove item added below.
		contextMenu = new Menu(gridAssignees);
		gridAssignees.setMenu(contextMenu);
		addMenuItemRemove(contextMenu); 
	}
		
	/**
	 * Hit-tests the click point against each top-level row and each column's bounds, row by row,
	 * and opens an editor on the first cell that contains it. controlAdded stops both loops, so at
	 * most one editor opens per double-click. A click outside every row does nothing.
	 */
	protected Listener getCellSelectionListner(){
        Listener cellListener = new Listener() {
			public void handleEvent(Event e){
				Point pt = new Point (e.x, e.y); // Point where the user clicked the mouse button 
				boolean controlAdded = false;			
					for(int gridRow=0; gridRow < gridAssignees.getItemCount() &&  !controlAdded; gridRow++){
				  		for(int gridColumn=0; gridColumn < gridAssignees.getColumnCount() && !controlAdded; gridColumn++){
					  		TreeItem item = gridAssignees.getItem(gridRow); 
					  		Rectangle rect = item.getBounds(gridColumn); //getBounds includes both the image and text of the column 
					  		if (rect.contains(pt)){ 
					  			addNewAssignee(item, gridRow, gridColumn);
					  			controlAdded = true;
					  		}
					  	}
					}  
			}
		};
		return cellListener;
	}
	
	protected SelectionListener getAddItemSelectionListener(){
		SelectionListener sl = new SelectionListener(){
			// Each press appends a new empty top-level row and opens an editor in its first
			// column.
			public void widgetSelected(SelectionEvent e) {
				TreeItem newEntryRow = new TreeItem(gridAssignees, SWT.NONE);
				addNewAssignee(newEntryRow, 0, 0); 
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
        };
		return sl;
	}
	
	/**
	 * Attaches a fresh TaskAssignee to the row and places a combo editor over the given column.
	 * While editing, the combo's modify listener copies every change into the row text and into
	 * the TaskAssignee. The focus listener tears the editor down when the combo loses focus.
	 */
	private void addNewAssignee(TreeItem entryRow, final int row, final int column){
		TaskAssignee newEntry = new TaskAssignee();
		// For an existing row this replaces its earlier TaskAssignee; the new one is filled when
		// the combo text is set below.
		entryRow.setData(newEntry);
		
		final TreeEditor editor = new TreeEditor(gridAssignees);	
		cmbAssignee = taskLayout.getAssignees(gridAssignees);
		
		cmbAssignee.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent me){
				CCombo l_Combo = (CCombo) editor.getEditor();
					editor.getItem().setText(l_Combo.getText());
				   	TaskAssignee taskAssignee = (TaskAssignee)editor.getItem().getData();  
					taskAssignee.setAssignee(editor.getItem().getText(0)); 
			}
		});	
		cmbAssignee.addFocusListener(getFocusListener(editor, row, column));
		cmbAssignee.setFocus();
		TreeItem[] fcs = {entryRow};
		gridAssignees.setSelection(fcs);
		
		// The editor must be bound to the row before the text is set below, because the modify
		// listener reads the row through editor.getItem().
		editor.setEditor(cmbAssignee, entryRow, column);
		editor.grabHorizontal = true;
		// An empty cell starts with the combo's first entry; otherwise the cell's current value is
		// kept.
		if (entryRow.getText(column).equals("")){ 
			cmbAssignee.setText(cmbAssignee.getItem(0));
		}else{
			cmbAssignee.setText(entryRow.getText(column));
		}
        ComboAutocomplete.autoCompleteCombo(cmbAssignee);
	}
	
	/**
	 * On focus loss, a row whose cell text is blank after trimming is disposed. Then the combo and
	 * the editor are disposed and the grid is checked for duplicates. For example, pressing Add
	 * and leaving the combo with its text cleared removes the new row again.
	 */
	private FocusListener getFocusListener(final TreeEditor editor, final int gridRow, final int gridColumn){
		FocusListener fcl = new FocusListener(){
            public void focusGained(FocusEvent e) {
            }
            public void focusLost(FocusEvent e) {
            	if (editor != null){
		            if (editor.getItem().getText(gridColumn).trim().equalsIgnoreCase("")){
		  	            editor.getItem().dispose();
		            }
		            Control oldEditor = editor.getEditor();
		            if (oldEditor != null) oldEditor.dispose();	
		            editor.dispose();
		            updatePageCompleteGridAssignees();
            	}
            }
        };
		return fcl;
	}
	
	/**
	 * The documentation has no check of its own; leaving it just re-runs the full page validation.
	 */
	private void addDocumentationGroup(){
		Group docGroup = projLayout.getDocumentationGroup(composite);
		fullText = projLayout.getDocumentation(docGroup);
		fullText.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e) {	
			}
			public void focusLost(FocusEvent e) {
				updatePageCompleteDocumentation();
			}
        });		
	}

	/**
	 * Returns project name.
	 * @return
	 */
	public String getProjectName() {
		return this.projectName.getText();
	}

	/**
	 * Returns task name. 
	 * @return
	 */
	public String getTaskName() {
		return this.taskName.getText();
	}

	/**
	 * Returns task description.
	 * @return
	 */
	public String getTaskDesc() {
		return this.taskDesc.getText();
	}
	
	/**
	 * Returns Type of task.
	 * @return
	 */
	public String getTypeOfTask() {
		return this.typeOfTask.getText();
	}
	
	/**
	 * Return task requirement ID.
	 * @return 
	 */
	public String getTaskReqID() {
		return this.taskReqID.getText();
	}

	/**
	 * Return the grid assignees.
	 * @return
	 */
	public Tree getGridAssignees() {
		return gridAssignees;
	}
	
	/**
	 * Returns who is the task assigned to.
	 * @return
	 */
	public String getAssignedTo() {
		return this.assignedTo.getText();
	}

	/**
	 * Returns task documentation.
	 * @return
	 */
	public String getTaskDocumentation() {
		return this.fullText.getText();
	}

	/**
	 * Does nothing for an empty name. Otherwise it walks the project node list from the first
	 * element to the one whose projectName text equals the selected name, compared
	 * case-sensitively. That element then drives the description label, the Add button, the grid,
	 * the integration flag and the type list.
	 */
	private void setReadOnlyFieldsForProject(String selectedProject){
		if (selectedProject.equals("")){
			return;
		}
		int i = 0; 
		Node node = null;
		Element devElement = null;
		NodeList nlProjects = aProjectList.getProjectNodeList();
		devElement = (Element)nlProjects.item(i);
		node = devElement.getElementsByTagName("projectName").item(0).getFirstChild();

		while(!node.getNodeValue().equals(selectedProject) && i < nlProjects.getLength()){
			i++;
			devElement = (Element)nlProjects.item(i); 
			node = devElement.getElementsByTagName("projectName").item(0).getFirstChild(); 
		}
		// Reset first, so a failed load leaves an empty list instead of the previous project's
		// tasks.
		taskList = new ArrayList<String>();
		try {
			taskList = aProjectList.getTasksForProject(selectedProject);
		} catch (Exception e) {
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", e.getMessage(), null);
		}

		setReadOnlyObjectText(projectDesc, devElement, "projectDescription");	
		setEnabledButton(btnAdd, devElement, "isSharingActivitiesAllowed");
		setEnabledGrid(gridAssignees, devElement, "isSharingActivitiesAllowed");	
		integrationWithPMC = setIntegrationWithPMC(devElement, "integrationWithPMC"); 

		// The type items are rebuilt for the integration flag just read, so they match the newly
		// selected project.
		typeOfTask.removeAll();
		typeOfTask.setItems(new SoftwareProjectTypes().getTypesOfTaskString(1, integrationWithPMC));  
	}
	
	/**
	 * When the element has no text, the label is cleared rather than keeping the previous
	 * project's description.
	 */
	private void setReadOnlyObjectText(Label txtObject, Element devElement, String field){
		Node node = null;
		node = devElement.getElementsByTagName(field).item(0).getFirstChild();
		if (node == null){
			txtObject.setText("");
		}else{
			txtObject.setText(node.getNodeValue());
		}
	}

	/**
	 * Like setEnabledGrid, this reads the first element with the given tag. Missing text disables
	 * the control, and any value other than "yes", ignoring case, disables it too.
	 */
	private void setEnabledButton(Button btn, Element devElement, String field){
		Node node = null;		
		node = devElement.getElementsByTagName(field).item(0).getFirstChild();
		if (node == null){
			btn.setEnabled(false);
		}else{
			btn.setEnabled(node.getNodeValue().equalsIgnoreCase("yes"));
		}		
	}
	
	private void setEnabledGrid(Tree aTree, Element devElement, String field){
		Node node = null;		
		node = devElement.getElementsByTagName(field).item(0).getFirstChild();
		if (node == null){
			aTree.setEnabled(false);
		}else{
			aTree.setEnabled(node.getNodeValue().equalsIgnoreCase("yes"));
		}		
	}
	
	/**
	 * Missing text, or any value other than "yes" ignoring case, gives false.
	 */
	private boolean setIntegrationWithPMC(Element devElement, String field){
		Node node = null;		
		node = devElement.getElementsByTagName(field).item(0).getFirstChild();
		if (node != null){
			return (node.getNodeValue().equalsIgnoreCase("yes"));
		}
		return false;		
	}

	/**
	 * Counts, for each row, how many rows have the same text ignoring case, the row itself
	 * included, so a count above one means a duplicate. For example, with rows "a", "b" and "A",
	 * row "a" counts two and sets "Duplicate assignee: a", and row "A" then sets "Duplicate
	 * assignee: A". This method sets the error message but never clears it.
	 */
	private boolean assigneeHasDuplicates(){
		boolean duplAssignee = false;
		List<String> lstAssignees = new ArrayList<String>();
  		String tskAssignee = "";
  		for(int i = 0; i< gridAssignees.getItemCount(); i++){
			tskAssignee =  gridAssignees.getItem(i).getText();
			lstAssignees.add(tskAssignee);
		}
		int count = 0;
    	for(int i = 0; i< gridAssignees.getItemCount(); i++){
			String tblAssignee = gridAssignees.getItem(i).getText();
			for(int j = 0; j< lstAssignees.size(); j++){
				String assignee = lstAssignees.get(j);
				if (tblAssignee.equalsIgnoreCase(assignee)){
					count++;
					if (count > 1){
						setErrorMessage("Duplicate assignee: " + tblAssignee);
						duplAssignee = true;
					}
				}
			}
			count = 0;
		}
		return duplAssignee;
	}
	
	/**
	 * The page is marked incomplete before the project's data is loaded; the full validation then
	 * decides the final state.
	 */
	private void updatePageCompleteProject() {
		setPageComplete(false);
        setReadOnlyFieldsForProject(getProjectName()); //Set readonly the corresponding values
    	updatePageComplete();
    }
	
	/**
	 * Only a passing field triggers the full page check. A failing field keeps its own error
	 * message and leaves the page incomplete. The sibling methods below follow the same pattern.
	 */
	private void updatePageCompleteTaskName() {
		if (!isTaskNameValid()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}
	}
	
	private void updatePageCompleteTaskDescription() {
		if (!isTaskDescValid()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}	
	}
	
	private void updatePageCompleteTaskReqID() {
		if (!isReqIDValid()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}	
	}
	
	private void updatePageCompleteAssignee() {
		if (!isAssigneeValid()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}	
	}
	
	private void updatePageCompleteGridAssignees() {
		if (assigneeHasDuplicates()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}	
	}
	
	private void updatePageCompleteTypeOfTask() {
		if (!isTypeOfTaskValid()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}	
		// The requirement ID tooltip follows the chosen type, so it is updated on every type edit
		// and focus loss.
		if (typeOfTask.getText().equals("Delivery")){
			taskReqID.setToolTipText("Specifies the Solution Code for this Activity.");
		}else{
			taskReqID.setToolTipText("Specifies the low level requirement which is the base for this Activity.");	
		}
	}
		
	private void updatePageCompleteDocumentation() {
		updatePageComplete();	
	}

	// Different methods which controlls if the field is valid.
	
	private boolean isProjectNameValid(){
		setErrorMessage(null);	
		if (!projectValid.isValidProjectName(getProjectName())) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		} 	
		return true;
	}
	
	private boolean isTaskNameValid(){		
		setErrorMessage(null);	
		if (!projectValid.isValidTaskName(getTaskName(), taskList)) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		} 	
		return true;
	}
	
	private boolean isTaskDescValid(){
		setErrorMessage(null);	
		if (!projectValid.isValidTaskDescription(taskDesc.getText())) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		} 
		return true;
	}
	
	private boolean isReqIDValid(){
		setErrorMessage(null);
		if (!projectValid.isValidRequirementID(taskReqID.getText())) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		}
		return true;
	}
	
	private boolean isAssigneeValid(){
		setErrorMessage(null);
		if (!projectValid.isValidAssignee(assignedTo.getText(), taskLayout.getAllUsers())) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		}		
		return true;
	}
	
	private boolean isTypeOfTaskValid() {
		setErrorMessage(null);
		if (!projectValid.isValidTypeOfTask(typeOfTask.getText())) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		}
		return true;
	}

	/**
	 * Execute the diferent page complete methods. If one of this methods returns false, 
	 * the page is not complete.
	 */
	private void updatePageComplete() {
		// The checks run in this order and stop at the first failure, so only that field's message
		// is shown. For example, an invalid task name together with an invalid requirement ID
		// shows only the task-name error. Because every field is checked here, a field that passes
		// on its own can still leave the page incomplete.
		boolean pgComplete = true;		
		if (!isProjectNameValid()) {
			pgComplete = false;
		} else if (!isTaskNameValid()) {
		    	pgComplete = false;
		} else if (!isTaskDescValid()) {
			pgComplete = false;
		} else if (!isTypeOfTaskValid()) {
			pgComplete = false;
		} else if (!isReqIDValid()) {
			pgComplete = false;
		} else if (!isAssigneeValid()) {
	    	pgComplete = false;
		} else if (assigneeHasDuplicates()) {
		    	pgComplete = false;
		} 
		if (pgComplete) {
			setErrorMessage(null);
			setPageComplete(true);
		} else {
			setPageComplete(false);
		}
    }
	
	/**
	 * Set the selected project name.
	 * @param projectName
	 */
	public void setSelectedProjectName(String projectName){
		this.selectedProjectName = projectName;
	}
	
	/**
	 * Returns the selected project name. 
	 * @return
	 */
	public String getSelectedProjectName(){
		return this.selectedProjectName;
	}
	
	/**
	 * Save the project name to the preferences of the plugin, 
	 * so this can be set as default project name when the wizard 
	 * is open again.
	 * @param projectName
	 */
	protected void storeProjectNamePreference(String projectName) {
		// Saved to the plugin preference store under the same key that the projectLastUsed field
		// reads when a page is built.
		preferences.setValue(PROJECT_LAST_USED, projectName);  
	}

	/**
	 * Returns the development environment of the selected project.
	 * @return
	 */
	public String getDevEnvironmentOfSelectedProject(){
		// Uses the name currently in the combo, not the preselected name.
		return this.aProjectList.getPropertyValueFromProject(projectName.getText(),"developmentEnvironment" );
	}
	
	/**
	 * Disposes every selected row together with the TaskAssignee stored on it.
	 */
	private void deleteSelectedItem(){
		TreeItem[] selectedItems = gridAssignees.getSelection();
		for (int i = 0; i < selectedItems.length; i++) {
			TreeItem tri = selectedItems[i];
			tri.dispose();
		}	
	}	
	
	protected void addMenuItemRemove(Menu aMenu){
		contextMenuItemRemove = new MenuItem (aMenu, SWT.PUSH);
		// The Alt+DEL text is only part of the label; no key binding is registered here.
		contextMenuItemRemove.setText( "Remove" + "\t" + "Alt+DEL");
		contextMenuItemRemove.setImage(LNStudioCommonUIPlugin.getImage(LNStudioCommonUIPlugin.getImageDescriptor("delete.gif")));
		contextMenuItemRemove.addListener(SWT.Selection, new Listener (){
			public void handleEvent(Event event){
				// After rows are removed, duplicates are checked again, which can make the page
				// complete.
				deleteSelectedItem();
				updatePageCompleteGridAssignees();
			}
		});	
	}
}
