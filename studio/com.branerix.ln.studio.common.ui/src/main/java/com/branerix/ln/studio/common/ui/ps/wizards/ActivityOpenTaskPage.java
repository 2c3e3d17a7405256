/*
 * Second wizard page for opening a delivery activity. fillTaskField queries the Project Server for
 * the chosen project's activities, keeps those the current user is assigned to, and lists them in
 * the activity combo. Each change of that combo calls showActivity, which reads the activity into
 * the task field and fills the disabled fields. The public getters answer from task, so they
 * return empty strings until an activity is shown. fillTaskField needs createControl to have run
 * first, and the wizard must be a DeliveryActivityOpenWizard, since both fillTaskField and
 * showActivity cast getWizard() to it.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareTask;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.internal.ProjectLayout;
import com.branerix.ln.studio.common.ui.ps.internal.TaskLayout;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Second page of the Open Delivery Activity wizard: picks a delivery activity of the project chosen
 * on the first page (status created or opened, assigned to the current user) and shows its data
 * read-only.
 */
public class ActivityOpenTaskPage extends WizardPage {

	/**
	 * Created in createControl. Apart from activityName, all are disabled and only display the
	 * selected activity.
	 */
	private Combo activityName;
	private Text activityDesc;
	private Text typeOfActivity;
	private Text reqID;
	private Text assignedTo;
	private Text taskStatus;
	private Text fullText;

	private TaskLayout taskLayout = new TaskLayout();
	private ProjectLayout projLayout = new ProjectLayout();

	/**
	 * The activity selected, read from the Project Server; null while none is selected.
	 */
	private SoftwareTask task;

	/**
	 * The page starts incomplete; only showActivity marks it complete, once an activity has been
	 * read.
	 */
	public ActivityOpenTaskPage() {
		super("ActivityOpenTaskPage"); //$NON-NLS-1$
		setTitle("Delivery Activity");
		setDescription("Select the delivery activity to open.");
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Group taskGroup = taskLayout.getTaskGroup(composite);
		Label label = new Label(taskGroup, SWT.NONE);
		label.setText("&Activity name:");
		// Read-only, so the user can only pick names that fillTaskField added.
		activityName = new Combo(taskGroup, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.widthHint = 250;
		activityName.setLayoutData(gridData);
		// Fires on every text change, including when removeAll or select change the text. An empty
		// name only clears the fields.
		activityName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				showActivity(activityName.getText());
			}
		});

		activityDesc = taskLayout.getTaskDescription(taskGroup);
		activityDesc.setEnabled(false);
		label = new Label(taskGroup, SWT.NONE);
		label.setText("Type of activity:");
		typeOfActivity = new Text(taskGroup, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		typeOfActivity.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		typeOfActivity.setEnabled(false);
		reqID = taskLayout.getTaskRequirementID(taskGroup);
		// Replaces the tooltip set by TaskLayout.getTaskRequirementID.
		reqID.setToolTipText("Specifies the Solution Code for this Activity.");
		reqID.setEnabled(false);
		label = new Label(taskGroup, SWT.NONE);
		label.setText("Assigned to:");
		assignedTo = new Text(taskGroup, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		assignedTo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		assignedTo.setEnabled(false);
		taskStatus = taskLayout.getTaskStatus(taskGroup);
		taskStatus.setEnabled(false);

		Group docGroup = projLayout.getDocumentationGroup(composite);
		fullText = projLayout.getDocumentation(docGroup);
		fullText.setEnabled(false);

		setControl(composite);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.branerix.ln.studio.common.core.ActivityOpenTaskPage"); //$NON-NLS-1$
	}

	/**
	 * Fills the activity list with the delivery activities of the project selected on the first
	 * page that are created or opened and assigned to the current user.
	 */
	public void fillTaskField() {
		// A non-null combo means createControl has run, so every field that clearFields touches
		// exists.
		if (activityName == null) {
			return; // the page is not created yet; it is filled when the project is chosen again
		}
		activityName.removeAll();
		clearFields();
		// The project name comes from the wizard's first page, through the wizard.
		String projectName = ((DeliveryActivityOpenWizard) getWizard()).getProjectName();

		ShowSoftwareProject showProject = new ShowSoftwareProject();
		showProject.setProjectName(projectName);
		showProject.addSelection("Task.*"); //$NON-NLS-1$
		showProject.addSelection("Assignee.*"); //$NON-NLS-1$
		BdeFilter filter = showProject.getBdeFilter();
		// The server-side filter is (taskStatus = created OR taskStatus = opened) AND typeOfTask =
		// delivery. Assignment is not filtered on the server; it is checked below.
		BdeFilter.Expression statusFilter = filter.createLogicalOr(filter.createComparisonEqual("taskStatus", "created"), //$NON-NLS-1$ //$NON-NLS-2$
				filter.createComparisonEqual("taskStatus", "opened")); //$NON-NLS-1$ //$NON-NLS-2$
		showProject.addFilter(filter.createLogicalAnd(statusFilter, filter.createComparisonEqual("typeOfTask", "delivery"))); //$NON-NLS-1$ //$NON-NLS-2$
		ResponseMessage rspMessage = showProject.execute();
		// On a fault the combo stays empty and the page stays incomplete, because clearFields has
		// already run.
		if (rspMessage.hasFault()) {
			IStatus status = rspMessage.getFaultStatus();
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Open Activity Wizard", "Failed to retrieve the activities of project " + projectName + ".", status);
			return;
		}

		String currentUser = ProjectServer.getCurrentUser();
		Document docProject = rspMessage.getResponseMessageDataAreaAsDocument();
		NodeList tasks = docProject.getElementsByTagName("Task"); //$NON-NLS-1$
		for (int i = 0; i < tasks.getLength(); i++) {
			Element taskElement = (Element) tasks.item(i);
			String name = getText(taskElement, "taskName"); //$NON-NLS-1$
			// A task matches if its assignedTo equals the current user, ignoring case. Otherwise
			// it matches if any assigneeName does. The inner loop stops at the first match, so a
			// user in assignedTo as "USER1" and logged in as "user1" lists the task without
			// scanning the assignees.
			boolean assigned = currentUser.equalsIgnoreCase(getText(taskElement, "assignedTo")); //$NON-NLS-1$
			NodeList assignees = taskElement.getElementsByTagName("assigneeName"); //$NON-NLS-1$
			for (int k = 0; k < assignees.getLength() && !assigned; k++) {
				Node value = assignees.item(k).getFirstChild();
				assigned = value != null && currentUser.equalsIgnoreCase(value.getNodeValue());
			}
			// Tasks with no or empty taskName are skipped, because getText returns "" for them.
			if (assigned && name.length() > 0) {
				activityName.add(name);
			}
		}
		if (activityName.getItemCount() > 0) {
			// Selecting and showing the first match makes the page complete at once when at least
			// one activity qualifies.
			activityName.select(0);
			showActivity(activityName.getText());
		} else {
			// With no match the page stays incomplete and this message explains why.
			setErrorMessage("Project " + projectName + " has no open delivery activity assigned to you.");
		}
	}

	/**
	 * Reads the activity from the Project Server and shows its data.
	 */
	private void showActivity(String name) {
		clearFields();
		if (name.length() == 0) {
			return;
		}
		// The task is looked up by the project name from the wizard and the activity name. Its
		// values are then copied into the display fields.
		task = new SoftwareTask(((DeliveryActivityOpenWizard) getWizard()).getProjectName(), name);
		// SWT Text.setText rejects null, so every value passes through nonNull.
		activityDesc.setText(nonNull(task.getSoftwareTaskDescription()));
		typeOfActivity.setText(new SoftwareProjectTypes().getTypeOfTaskString(nonNull(task.getSoftwareTaskType())));
		reqID.setText(nonNull(task.getSoftwareTaskRequirementID()));
		assignedTo.setText(nonNull(task.getSoftwareTaskAssignee()));
		taskStatus.setText(nonNull(task.getStatus()));
		fullText.setText(nonNull(task.getSoftwareTaskDocumentation()));
		setErrorMessage(null);
		setPageComplete(true);
	}

	/**
	 * Resets task, so the getters return "" and the page is incomplete until showActivity succeeds
	 * again.
	 */
	private void clearFields() {
		task = null;
		activityDesc.setText(""); //$NON-NLS-1$
		typeOfActivity.setText(""); //$NON-NLS-1$
		reqID.setText(""); //$NON-NLS-1$
		assignedTo.setText(""); //$NON-NLS-1$
		taskStatus.setText(""); //$NON-NLS-1$
		fullText.setText(""); //$NON-NLS-1$
		setPageComplete(false);
	}

	/**
	 * Returns the text of the first descendant named field. It returns "" when no such element
	 * exists or when the element has no child node. Because getElementsByTagName searches all
	 * descendants, a nested element of the same name can be picked.
	 */
	private static String getText(Element element, String field) {
		NodeList nodes = element.getElementsByTagName(field);
		if (nodes.getLength() == 0 || nodes.item(0).getFirstChild() == null) {
			return ""; //$NON-NLS-1$
		}
		return nodes.item(0).getFirstChild().getNodeValue();
	}

	private static String nonNull(String value) {
		return value == null ? "" : value; //$NON-NLS-1$
	}

	/**
	 * Reads the combo rather than task, so it returns the selected name even when no task has been
	 * read.
	 */
	public String getActivityName() {
		return activityName.getText();
	}

	public String getActivityDescription() {
		return task == null ? "" : nonNull(task.getSoftwareTaskDescription()); //$NON-NLS-1$
	}

	public String getActivityDocumentation() {
		return task == null ? "" : nonNull(task.getSoftwareTaskDocumentation()); //$NON-NLS-1$
	}

	public String getActivityRequirementID() {
		return task == null ? "" : nonNull(task.getSoftwareTaskRequirementID()); //$NON-NLS-1$
	}

	public String getActivitySolutionCode() {
		return task == null ? "" : nonNull(task.getSolutionCode()); //$NON-NLS-1$
	}

	public String getActivityVersionID() {
		return task == null ? "" : nonNull(task.getSoftwareTaskVersionID()); //$NON-NLS-1$
	}

	public String getActivityAssignedTo() {
		return task == null ? "" : nonNull(task.getSoftwareTaskAssignee()); //$NON-NLS-1$
	}

	/**
	 * @return the label (UUID) of the activity
	 */
	public String getLabel() {
		// Like the other getters, this gives "" when no activity is selected and never null.
		return task == null ? "" : nonNull(task.getSoftwareTaskLabel()); //$NON-NLS-1$
	}

	public String getTaskStatus() {
		return task == null ? "" : nonNull(task.getStatus()); //$NON-NLS-1$
	}

	public String getTypeOfActivity() {
		return task == null ? "" : nonNull(task.getSoftwareTaskType()); //$NON-NLS-1$
	}
}
