package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tasks Wizard Page
 * Page for selecting the Task/Activity Id, Task Description, Type Of Task and Task Documentation
 */
public class TaskOpenPageTask extends WizardPage implements Listener {

	private Combo taskName;
	private Label taskDesc;
	private Label typeOfTask;
	private Label taskReqID;
	private Text taskText;
	private Composite composite;
	private GridData gridData;

	/**
	 * Task elements from the last populateTaskList call. Combo entry j and devTasks.item(j) come
	 * from the same response, and setReadOnlyFieldsForTask looks up the selected name here.
	 */
	NodeList devTasks;
	/**
	 * Project whose tasks are currently loaded. It is null until the first load, so the first
	 * setVisible(true) always loads the list.
	 */
	String taskProjectName;
	String taskLabel;
	String taskAssignedTo;
	String taskVersionID;
	String taskSolutionCode;
	String taskStatus;

	/**
	 * Constructor
	 */
	protected TaskOpenPageTask() {
		// Page name used by the wizard to identify this page.
		super("selectTask");
		setTitle("Select Activity");
		setDescription("Open an Activity (create project) in your local workspace.");
	}

	public void createControl(Composite parent) {
		// Two-column grid. Each add* method adds a caption label and its control, so the call
		// order below sets the row order. The documentation field spans both columns.
		composite = new Composite(parent, SWT.NONE);
		GridLayout gl_composite = new GridLayout();
		gl_composite.numColumns = 2;
		gl_composite.makeColumnsEqualWidth = false;
		composite.setLayout(gl_composite);
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		
		addUserName();
		addTaskName();
		addTaskDescription();
		addTypeOfTask();
		addTaskReqID();
		addDocumentation();
		
		// The page is complete only when an Activity is selected
		setPageComplete(validatePage());

		// The combo is still empty at this point, so validatePage returns false and the page
		// starts incomplete without touching devTasks.
		setControl(composite);
		
		// Context Sensitive Help
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.TaskOpenPageTask");
		}
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Populates the Wizard's Task list when the page is shown for a different project
		if (visible) {
			// This page must be hosted by a TaskOpenNewWizard, and the project name must not be
			// null because equals is called on it.
			String projectName = ((TaskOpenNewWizard) getWizard()).getProjectName(); 
			// The list is reloaded only when the project changes, so returning to the page for the
			// same project keeps the current selection.
			if (!projectName.equals(taskProjectName)) {
				populateTaskList(projectName);
			}
		}
		super.setVisible(visible);
	}
	

	// Checks if the Task field is empty; the page is valid only if a Task/Activity is selected.
	private boolean validatePage() {
		boolean result = true;
		// A non-empty selection also fills the read-only fields, so every validation refreshes
		// them.
		String selectedTask = taskName.getText();

		if (selectedTask.equals("")) {
			result = false;
		}
		else {
			// Set the other fields read-only based the contents of the Task field
			setReadOnlyFieldsForTask(selectedTask);
		}
		
		return result;
	}

	// Adds the UserName to the wizard page
	private void addUserName() {
		new Label(composite, SWT.NONE).setText("User:");
		Label userName = new Label(composite, SWT.SINGLE | SWT.BORDER);
		userName.setText(ProjectServer.getCurrentUser());
		gridData = new GridData();
		gridData.widthHint = 200;
		userName.setLayoutData(gridData);				
	}

	// Adds the Task/Activity Name field to the wizard page
	private void addTaskName() {
		new Label(composite, SWT.NONE).setText("Activity &name:");
		taskName = new Combo(composite, SWT.DROP_DOWN | SWT.BORDER);
		taskName.setToolTipText("Select an Activity.");
		taskName.setText(""); 
		// Only SWT.Selection is listened to, so text typed into the editable combo does not
		// trigger validation.
		taskName.addListener(SWT.Selection, this);
		gridData = new GridData();
		gridData.widthHint = 200;
		taskName.setLayoutData(gridData);
	}

	// Populates the Task list of active Tasks/Activities( status is created/opened ) from the Project w.r.t user
	private void populateTaskList(String projName) {
		// This is recorded before the query runs, so setVisible does not query this project again
		// even if this call fails.
		taskProjectName = projName;
		taskName.removeAll();
		// Get Tasks from the BDE
		ShowSoftwareProject showProject = new ShowSoftwareProject();
		showProject.setProjectName(projName);
		// Requests all Task fields, which setReadOnlyFieldsForTask reads later.
		showProject.addSelection("Task.*");

		// Filter the active, non-delivery tasks assigned to the current user
		BdeFilter filter = showProject.getBdeFilter();
		BdeFilter.Expression taskStatusCreateFilter = filter.createComparisonEqual("taskStatus","created");
		BdeFilter.Expression taskStatusAssignFilter = filter.createComparisonEqual("taskStatus","opened");
		BdeFilter.Expression activeTasksFilter = filter.createLogicalOr(taskStatusCreateFilter, taskStatusAssignFilter);
		BdeFilter.Expression taskTypeFilter = filter.createComparisonNotEqual("typeOfTask","delivery");
		BdeFilter.Expression devTasksFilter = filter.createLogicalAnd(activeTasksFilter, taskTypeFilter);
		BdeFilter.Expression userFilter = filter.createComparisonEqual("assigneeName",
				ProjectServer.getCurrentUser());
		// Resulting filter: (status created OR opened) AND type not delivery AND assignee is the
		// current user.
		BdeFilter.Expression resultFilter = filter.createLogicalAnd(devTasksFilter, userFilter);
		
		// add filter to the bde service
		showProject.addFilter(resultFilter);
		ResponseMessage rspMessage = showProject.execute();
		if (rspMessage.hasFault()) {
			IStatus status = new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui",
					Status.ERROR, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus()
							.getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Open Activity Wizard",
					"Failed to connect with Server.", status);
		}

		Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();
		
		// Get the Activity list
		devTasks = docProjects.getElementsByTagName("Task");

		// Display the filtered Tasks
		for (int j = 0; j < devTasks.getLength(); j++) {
			Element devElement = (Element) devTasks.item(j);
			// The task name is the text of the first taskName child. A task with an empty taskName
			// element has no text node here and is not listed.
			Node node = (devElement.getElementsByTagName("taskName")).item(0)
					.getFirstChild();
			if (node != null) {
				taskName.add(node.getNodeValue());
			}
		}
	}

	// Adds the Brief Task/Activity Description field to the wizard page
	private void addTaskDescription() {
		new Label(composite, SWT.NONE).setText("Description:");
		taskDesc = new Label(composite, SWT.SINGLE | SWT.BORDER);
		taskDesc.setToolTipText("Short description of the Activity.");
		gridData = new GridData();
		gridData.widthHint = 200;
		taskDesc.setLayoutData(gridData);
	}

	// Adds the Type Of the Task/Activity field to the wizard page
	private void addTypeOfTask() {
		new Label(composite, SWT.NONE).setText("Type:");
		typeOfTask = new Label(composite, SWT.SINGLE | SWT.BORDER);
		typeOfTask.setToolTipText("Identifies the type of Activity.");
		gridData = new GridData();
		gridData.widthHint = 200;
		typeOfTask.setLayoutData(gridData);
	}

	// Adds the Task/Activity Requirement ID field to the wizard page
	private void addTaskReqID() {
		new Label(composite, SWT.NONE).setText("Requirement ID:");
		taskReqID = new Label(composite, SWT.SINGLE | SWT.BORDER);
		taskReqID.setToolTipText("Specifies the low level requirement which is the base for "
				+ "this Activity.");
		gridData = new GridData();
		gridData.widthHint = 200;
		taskReqID.setLayoutData(gridData);
	}

	// Adds the Detailed Task/Activity Description field to the wizard page
	private void addDocumentation() {
		taskText = new Text(composite, SWT.MULTI | SWT.V_SCROLL
				| SWT.WRAP | SWT.READ_ONLY | SWT.BORDER);
		taskText.setToolTipText("Detailed description of the Activity.");
		GridData gridDocData = new GridData();
		// Spans both grid columns, so this field has no caption label.
		gridDocData.horizontalSpan = 2; // Occupies the full length of the wizard
		gridDocData.widthHint = 300;
		gridDocData.heightHint = 200;
		taskText.setLayoutData(gridDocData);
	}

	// Gets the name of the Task/Activity
	public String getTaskName() {
		return taskName.getText();
	}

	// Gets the Brief Description of the Task/Activity
	public String getTaskDesc() {
		return taskDesc.getText();
	}

	// Gets the Type of the Task/Activity
	public String getTypeOfTask() {
		SoftwareProjectTypes projectTypes = new SoftwareProjectTypes();
		// Converts the displayed type text back to its enum value. This reverses the
		// getTypeOfTaskString call in setReadOnlyObjectText.
		return projectTypes.getTypeOfTaskEnum(typeOfTask.getText());
	}

	// Gets the Requirement ID of the Task/Activity
	public String getTaskReqID() {
		return taskReqID.getText();
	}

	public String getTaskAssignedTo() {
		return taskAssignedTo;
	}
	
	public String getLabel() {
		return taskLabel;
	}

	// Gets the Detailed Description of the Task/Activity
	public String getTaskDocumentation() {
		return taskText.getText();
	}

	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}

	// Updates the state of the other fields for the selected Task/Activity
	private void setReadOnlyFieldsForTask(String selectedTask) {
		// Linear search by name. If two tasks share a name, the first one in devTasks is used.
		int k = 0;
		Node node = null;
		Element devElement = null;
		devElement = (Element) devTasks.item(k);
		node = (devElement.getElementsByTagName("taskName")).item(0)
				.getFirstChild();
		while ((node == null || !node.getNodeValue().equals(selectedTask))
				&& k < devTasks.getLength()) {
			k++;
			devElement = (Element) devTasks.item(k);
			node = (devElement.getElementsByTagName("taskName")).item(0)
					.getFirstChild();
		}
		setReadOnlyObjectText(taskDesc, devElement, "taskDescription");
		setReadOnlyObjectText(typeOfTask, devElement, "typeOfTask");
		setReadOnlyObjectText(taskReqID, devElement, "taskRequirementID");
		setReadOnlyObjectText(taskText, devElement, "taskDocumentation");
		
		// An empty element gives "" rather than null.
		taskAssignedTo = getProperty(devElement,"assignedTo");
		taskVersionID = getProperty(devElement,"taskVersionID");

		setLabel(devElement);
		setSolutionCode(devElement);
		setTaskStatus(devElement);
	}

	private void setLabel(Element devElement){
		// The label comes from labelUUID; an empty element gives "".
		taskLabel = getProperty(devElement, "labelUUID");
	}

	private String getProperty(Element devElement, String field) {
		Node node = null;
		node = (devElement.getElementsByTagName(field)).item(0)
		.getFirstChild();
		if ( node == null ) {
			return "";
		}
		return node.getNodeValue();
	}

	private void setReadOnlyObjectText(Text txtObject, Element devElement,
			String field) {
		Node node = null;
		node = (devElement.getElementsByTagName(field)).item(0)
				.getFirstChild();
		// An empty element clears the field, so no value from the previously selected task
		// remains.
		if (node == null)
			txtObject.setText("");
		else if (field.equals("typeOfTask")) {
			SoftwareProjectTypes projectTypes = new SoftwareProjectTypes();
			txtObject.setText(projectTypes.getTypeOfTaskString(node.getNodeValue()));
		} else {
			txtObject.setText(node.getNodeValue());
		}
	}

	/**
	 * Label counterpart of the Text overload above. Both must handle typeOfTask the same way.
	 */
	private void setReadOnlyObjectText(Label txtObject, Element devElement,
			String field) {
		Node node = null;
		node = (devElement.getElementsByTagName(field)).item(0)
				.getFirstChild();
		if (node == null)
			txtObject.setText("");
		else if (field.equals("typeOfTask")) {
			SoftwareProjectTypes projectTypes = new SoftwareProjectTypes();
			txtObject.setText(projectTypes.getTypeOfTaskString(node.getNodeValue()));
		} else {
			txtObject.setText(node.getNodeValue());
		}
	}

	/** Clears the value of all fields on this page. */
	public void clearAllValues() {
		// Reset all fields on this page
		taskName.setText("");
		// Only the visible fields are reset. The combo entries and the cached label, version,
		// status and solution code from the last selection are kept.
		taskDesc.setText("");
		typeOfTask.setText("");
		taskReqID.setText("");
		taskText.setText("");

		// Set the complete status of this page to marked as not complete
		setPageComplete(false);
	}

	public String getTaskVersionID() {
		return taskVersionID;
	}

	/**
	 * A value set here is overwritten by the next task selection.
	 */
	public void setTaskVersionID(String a_taskVersionID) {
		taskVersionID = a_taskVersionID;
	}

	public String getSolutionCode() {
		return taskSolutionCode;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	private void setSolutionCode(Element a_devElement) {
		Node wk_node = null;
		// The solution code is the task's taskUUID. An empty element gives "".
		wk_node = (a_devElement.getElementsByTagName("taskUUID")).item(0).getFirstChild();
		if ( wk_node == null ) {
			taskSolutionCode = "";
		} else {
			taskSolutionCode = wk_node.getNodeValue();
		}
	}

	private void setTaskStatus(Element a_devElement) {
		Node node = null;
		node = ( a_devElement.getElementsByTagName("taskStatus")).item(0).getFirstChild();
		taskStatus = node.getNodeValue();
	}

}
