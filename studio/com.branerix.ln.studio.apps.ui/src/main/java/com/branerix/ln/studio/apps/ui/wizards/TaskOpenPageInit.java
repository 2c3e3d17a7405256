package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareApplication;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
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
 * This class creates a WizardPage for opening a Task.
 * <P>
 * It lets the user select one of the projects assigned to him and shows the read only properties of the selected
 * project.
 * </p>
 * 
 */
public class TaskOpenPageInit extends WizardPage implements Listener {

	private Combo projectName;

	private Label projectDesc;

	private Label projectReqID;

	private String projectVersionID;

	private Label appServer;

	private Label devEnv;

	private String dvAddress;

	private String rtAddress;

	private Button chkPartialEndAllowed;

	private Button chkSharingActivitiesAllowed;

	private Button chkintegrationWithPMC;

	private Text projectText;

	private Composite composite;

	private String application;

	private GridData gridData;

	/**
	 * The list is filled as projects are validated and handed out as this same instance.
	 */
	private List<String> taskNames = new ArrayList<String>();

	/**
	 * This holds the last project query result. setReadOnlyFieldsForProject looks up the selected
	 * name here.
	 */
	NodeList devProjects;

	/**
	 * The wizard page constructor.
	 */
	protected TaskOpenPageInit() {
		super("selectProject");
		setTitle("Select Project");
		setDescription("Open an Activity [create project] in your local workspace.");
	}

	/**
	 * This method create a UI control, with its parent as a parameter.
	 * 
	 * @param a_parent
	 *            Parent of the control.
	 */
	@Override
	public void createControl(final Composite a_parent)
	{
		composite = new Composite(a_parent, SWT.NONE);
		final GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		final GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);

		// Add Controls
		addUserName();
		// The two-column grid fills row by row, so each label must be added right before its value
		// control. The checkboxes and the documentation span both columns.
		addProjectName();
		addProjectDesc();
		addProjectReqID();
		addDevelopmentEnvironment();
		addAppServer();
		addPartialEndAllowed();
		addSharingActivitiesAllowed();
		addIntegrationWithPMC();
		addDocumentation();

		// Validate Page
		setPageComplete(validatePage(false));

		// Set control and help
		setControl(composite);
		// The help context is attached to the parent only when one is given.
		if (a_parent != null)
		{
			final IWorkbench wb = PlatformUI.getWorkbench();
			final IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(a_parent, "com.branerix.ln.studio.apps.help.TaskOpenPageInit");
		}
	}

	/**
	 * This is used to validate the selected project.
	 * 
	 * @param checkConnConfig
	 *            False if the caller does not want to validate the connections.
	 * @return Boolean value for indicating the success of the validation.
	 */
	private boolean validatePage(boolean checkConnConfig)
	{
		final String selectedProject = projectName.getText();
		// Empty combo text means no project is chosen. The page stays incomplete and the project
		// fields are not touched.
		if (selectedProject.equals(""))
		{
			return false;
		}
		// The read-only fields are filled before the connection check, so they already show the
		// selected project if a later check fails.
		if (!setReadOnlyFieldsForProject(selectedProject))
		{

			return false;
		}

		// Only calls that pass true (selection and events) check the connection, using the trimmed
		// project name.
		if (checkConnConfig && !ActivityUtil.createConnectionIfMissing(projectName.getText().trim()))
		{
			return false;
		}

		// This is reached only after every check passes. getWizard() must be a TaskOpenNewWizard
		// or the cast inside fails.
		setTaskOpenPageTaskProperties();
		return true;

	}

	/**
	 * This is used to setup the user name label UI control. You can read more on WizardPage class from the Eclipse SDK
	 */
	private void addUserName()
	{
		final Label userNameLabel = new Label(composite, SWT.NONE);
		userNameLabel.setText("User:");
		final Label userName = new Label(composite, SWT.BORDER | SWT.SINGLE);
		userName.setText(ProjectServer.getCurrentUser());
		gridData = new GridData();
		gridData.widthHint = 200;
		userName.setLayoutData(gridData);
	}

	/**
	 * This is used to setup the project name combo UI control, filled with the active tasks of the current user. You
	 * can read more on WizardPage class from the Eclipse SDK
	 */
	private void addProjectName()
	{
		final Label projectNameLabel = new Label(composite, SWT.NONE);
		projectNameLabel.setText("&Project name:");

		projectName = new Combo(composite, SWT.BORDER | SWT.DROP_DOWN);

		final ListSoftwareProject list = new ListSoftwareProject();
		list.addSelection("Project.*");

		BdeFilter.Expression activeTasksFilter = null;
		BdeFilter.Expression userFilter = null;
		BdeFilter.Expression devTasksFilter = null;
		BdeFilter.Expression resultFilter = null;
		final BdeFilter filter = list.getBdeFilter();
		//task should be in created or opened state
		final BdeFilter.Expression taskStatusCreateFilter = filter.createComparisonEqual("taskStatus", "created");
		final BdeFilter.Expression taskStatusAssignFilter = filter.createComparisonEqual("taskStatus", "opened");
		activeTasksFilter = filter.createLogicalOr(taskStatusCreateFilter, taskStatusAssignFilter);
		//task type should not be delivery task.
		final BdeFilter.Expression taskTypeFilter = filter.createComparisonNotEqual("typeOfTask", "delivery");

		devTasksFilter = filter.createLogicalAnd(activeTasksFilter, taskTypeFilter);
		//task should be assigned to current user
		userFilter = filter.createComparisonEqual("assigneeName", ProjectServer.getCurrentUser());
		// The resulting filter is (taskStatus = created OR taskStatus = opened) AND typeOfTask !=
		// delivery AND assigneeName = current user.
		resultFilter = filter.createLogicalAnd(devTasksFilter, userFilter);
		if (resultFilter != null)
		{
			list.addFilter(resultFilter);
		}

		// Execute message
		final ResponseMessage rspMessage = list.execute();
		// Check errors
		if (rspMessage.hasFault())
		{
			final IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
				rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Open Task Wizard",
				"Failed to connect with Server.", status);
		}
		final Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();

		// devProjects keeps this result for later lookups by setReadOnlyFieldsForProject.
		devProjects = docProjects.getElementsByTagName("SoftwareProject");
		Node node = null;
		Element devElement = null;

		// Every SoftwareProject element needs a projectName child with a text node, or the
		// dereference below throws. Combo entries are added in the same order as devProjects.
		for (int i = 0; i < devProjects.getLength(); i++)
		{
			devElement = (Element) devProjects.item(i);

			node = devElement.getElementsByTagName("projectName").item(0).getFirstChild();
			projectName.add(node.getNodeValue());

		}
		projectName.setToolTipText("Select a Project.");
		// Starting with empty text keeps the page incomplete until a project is picked.
		projectName.setText("");
		projectName.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent a_e) {
				// Picking an entry revalidates with the connection check enabled.
				setPageComplete(validatePage(true));
			}
		});

		gridData = new GridData();
		gridData.widthHint = 200;
		projectName.setLayoutData(gridData);
	}

	/**
	 * This is used to setup the project description read only label. You can read more on WizardPage class from the
	 * Eclipse SDK
	 */
	private void addProjectDesc()
	{
		final Label projectDescLabel = new Label(composite, SWT.NONE);
		projectDescLabel.setText("Description:");
		projectDesc = new Label(composite, SWT.BORDER | SWT.SINGLE);
		projectDesc.setToolTipText("Short description of the Project.");
		gridData = new GridData();
		gridData.widthHint = 200;
		projectDesc.setLayoutData(gridData);
	}

	/**
	 * This is used to setup the project requirement ID read only label. You can read more on WizardPage class from the
	 * Eclipse SDK
	 */
	private void addProjectReqID()
	{
		final Label reqIDLabel = new Label(composite, SWT.NONE);
		reqIDLabel.setText("Requirement ID:");
		projectReqID = new Label(composite, SWT.BORDER | SWT.SINGLE);
		projectReqID
				.setToolTipText("Specifies the high level requirement which is the base for this Project.");
		gridData = new GridData();
		gridData.widthHint = 100;
		projectReqID.setLayoutData(gridData);
	}

	/**
	 * This is used to setup the application server read only label.
	 */
	private void addAppServer()
	{
		final Label appServerLabel = new Label(composite, SWT.NONE);
		appServerLabel.setText("Application Server:");
		appServer = new Label(composite, SWT.BORDER | SWT.SINGLE);
		appServer
				.setToolTipText("Reference to the Software Application for which this project has been started.");
		gridData = new GridData();
		gridData.widthHint = 100;
		appServer.setLayoutData(gridData);
	}

	/**
	 * This is used to setup the development environment read only label. You can read more on WizardPage class from the
	 * Eclipse SDK
	 */
	private void addDevelopmentEnvironment()
	{
		final Label devEnvLabel = new Label(composite, SWT.NONE);
		devEnvLabel.setText("Development Environment:");

		devEnv = new Label(composite, SWT.BORDER | SWT.SINGLE);
		devEnv.setToolTipText("Development Environment for this project.");
		gridData = new GridData();
		gridData.widthHint = 200;
		devEnv.setLayoutData(gridData);
	}

	private void addPartialEndAllowed()
	{
		// The box is disabled because it only mirrors the server value set in setReadOnlyCheckBox.
		chkPartialEndAllowed = new Button(composite, SWT.CHECK);
		chkPartialEndAllowed.setText("Partial End Allowed");
		chkPartialEndAllowed.setEnabled(false);
		final GridData gridBtnData = new GridData();
		gridBtnData.horizontalSpan = 2;
		chkPartialEndAllowed.setLayoutData(gridBtnData);
	}

	private void addSharingActivitiesAllowed()
	{
		chkSharingActivitiesAllowed = new Button(composite, SWT.CHECK);
		chkSharingActivitiesAllowed.setText("Sharing Activities Allowed");
		chkSharingActivitiesAllowed.setEnabled(false);
		final GridData gridBtnData = new GridData();
		gridBtnData.horizontalSpan = 2;
		chkSharingActivitiesAllowed.setLayoutData(gridBtnData);
	}

	private void addIntegrationWithPMC()
	{
		chkintegrationWithPMC = new Button(composite, SWT.CHECK);
		chkintegrationWithPMC.setText("Integration With PMC");
		chkintegrationWithPMC.setEnabled(false);
		final GridData gridBtnData = new GridData();
		gridBtnData.horizontalSpan = 2;
		chkintegrationWithPMC.setLayoutData(gridBtnData);
	}

	/**
	 * This is used to setup the project documentation multiline text UI control. You can read more on WizardPage class
	 * from the Eclipse SDK
	 */
	private void addDocumentation()
	{
		// The documentation text is read-only and filled only from the selected project. It wraps
		// and scrolls in both directions.
		projectText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.READ_ONLY | SWT.WRAP | SWT.H_SCROLL
				| SWT.V_SCROLL);
		projectText.setToolTipText("Detailed description of the project.");
		final GridData gridDocData = new GridData();
		gridDocData.widthHint = 300;
		gridDocData.heightHint = 200;
		gridDocData.horizontalSpan = 2;
		projectText.setLayoutData(gridDocData);
	}

	/**
	 * This method is used for getting the project name UI control field value.
	 * 
	 * @return Project Name of the Task.
	 */
	public String getProjectName()
	{
		return projectName.getText();
	}

	/**
	 * This method is used for getting the project description UI control field value.
	 * 
	 * @return Project Description.
	 */
	public String getProjectDescription()
	{
		return projectDesc.getText();
	}

	/**
	 * This method is used for getting the requirement ID of the project UI control field value.
	 * 
	 * @return Requirement ID of project.
	 */
	public String getProjectRequirementID()
	{
		return projectReqID.getText();
	}

	/**
	 * This method is used for getting the software application at the application server UI control field value.
	 * 
	 * @return Software application running on the application server.
	 */
	public String getSoftwareApplication()
	{
		return appServer.getText();
	}

	/**
	 * This method is used for getting the development environment UI control field value.
	 * 
	 * @return Name of the development environment.
	 */
	public String getDevelopmentEnvironment()
	{
		return devEnv.getText();
	}

	/**
	 * This method is used for getting the development repository address.
	 * 
	 * @return Address of the development repository.
	 */
	public String getDevelopmentRepositoryAddress()
	{
		return dvAddress;
	}

	/**
	 * This method is used for getting the run time repository address.
	 * 
	 * @return Address of the run time repository.
	 */
	public String getRuntimeRepositoryAddress()
	{
		return rtAddress;
	}

	public String getPartialEndAllowed()
	{
		// The selection is returned as "yes" or "no", the same words setReadOnlyCheckBox reads
		// from the server.
		return (chkPartialEndAllowed.getSelection()) ? "yes" : "no";
	}

	public String getSharingActivitiesAllowed()
	{
		return (chkSharingActivitiesAllowed.getSelection()) ? "yes" : "no";
	}

	public String getIntegrationWithPMC()
	{
		return (chkintegrationWithPMC.getSelection()) ? "yes" : "no";
	}

	/**
	 * This method is used for getting the project document UI control field value.
	 * 
	 * @return Documentation of the Project.
	 */
	public String getProjectDocumentation()
	{
		return projectText.getText();
	}

	public List<String> getTaskNames()
	{
		return this.taskNames;
	}

	/**
	 * This method implements Listener method which is invoked when an event of various types occurs.
	 * 
	 * @param a_event
	 *            Occurred event.
	 */
	@Override
	public void handleEvent(final Event a_event)
	{
		// Any event this listener is registered for revalidates the same way as a combo selection,
		// including the connection check.
		setPageComplete(validatePage(true));
	}

	/**
	 * This method is used to set the Read Only UI fields value of the project with the project attribute values
	 * retrieved from the server.
	 * 
	 * @param a_selectedProject
	 *            Selected project for task creation.
	 * @return False if the admin connection for the development environment is missing and could not be created.
	 */
	private boolean setReadOnlyFieldsForProject(final String a_selectedProject)
	{
		Node node = null;
		int i = 0;
		Element devElement = null;
		Element devItemElement = null;
		// The search starts at the first project. Callers reach this only with non-empty combo
		// text, after addProjectName has set devProjects.
		devElement = (Element) devProjects.item(i);
		node = devElement.getElementsByTagName("projectName").item(0).getFirstChild();

		// Combo entries came from devProjects, so a name picked from the list matches the
		// projectName of one of these elements.
		while (!node.getNodeValue().equals(a_selectedProject) && (i < devProjects.getLength()))
		{
			i++;
			devElement = (Element) devProjects.item(i);
			node = devElement.getElementsByTagName("projectName").item(0)
					.getFirstChild();
		}

		setReadOnlyObjectText(projectDesc, devElement, "projectDescription");
		setReadOnlyObjectText(projectReqID, devElement, "projectRequirementID");
		setReadOnlyObjectText(appServer, devElement, "applicationServer");
		setReadOnlyObjectText(devEnv, devElement, "developmentEnvironment");
		// Repository addresses are derived from the trimmed project name. For example, "P1 " gives
		// "P1_dev" and "P1_rt".
		dvAddress = projectName.getText().trim() + "_dev";
		rtAddress = projectName.getText().trim() + "_rt";
		setReadOnlyObjectText(projectText, devElement, "projectDocumentation");

		// devEnv is read back from the label set just above, so it must be filled before this
		// check. When the check returns false, the application, version ID, checkboxes and task
		// names are left as they were.
		if (!ActivityUtil.createAdminConnectionIfMissing(devEnv.getText().trim()))
		{
			return false;
		}
		setApplication(appServer.getText());
		// The SoftwareApplication result is not kept on this page.
		setBaseVRC(appServer.getText(), devEnv.getText());
		projectVersionID = getProperty(devElement, "projectVersionID");
		setReadOnlyCheckBox(chkPartialEndAllowed, devElement,
			"isPartialEndAllowed");
		setReadOnlyCheckBox(chkSharingActivitiesAllowed, devElement,
			"isSharingActivitiesAllowed");
		setReadOnlyCheckBox(chkintegrationWithPMC, devElement,
			"integrationWithPMC");

		// getElementsByTagName searches all descendants, so every taskName below the selected
		// project is collected. Each one needs a text child.
		NodeList devTasks = devElement.getElementsByTagName("taskName");
		taskNames.clear();
		for (int j = 0; j < devTasks.getLength(); j++)
		{
			devItemElement = (Element) devTasks.item(j);
			node = devItemElement.getFirstChild();
			// Names replace those of a project selected before, in the same list instance
			// that getTaskNames returns.
			taskNames.add(node.getNodeValue());
		}

		return true;
	}

	private String getProperty(final Element a_devElement, final String a_field)
	{
		Node node = null;
		node = a_devElement.getElementsByTagName(a_field).item(0).getFirstChild();
		if (node == null)
		{
			return "";
		}
		return node.getNodeValue();
	}

	private void setReadOnlyCheckBox(final Button a_btnObject, final Element a_devElement,
			final String a_field)
	{
		// Only "yes", in any letter case, ticks the box. An empty value or any other text clears
		// it.
		if (getProperty(a_devElement, a_field).equalsIgnoreCase("yes"))
		{
			a_btnObject.setSelection(true);

		}
		else
		{
			a_btnObject.setSelection(false);
		}
	}

	/**
	 * This method is used to set a read only label Text value from the XML element of the selected Project.
	 * 
	 * @param a_txtObject
	 *            Label whose value has to be set.
	 * @param a_devElement
	 *            XML Element of the selected project.
	 * @param a_field
	 *            Name of XML element.
	 */
	private void setReadOnlyObjectText(final Label a_txtObject, final Element a_devElement,
			final String a_field)
	{
		Node node = null;
		// The named element must exist under the project. An empty element clears the label
		// instead of leaving its old text.
		node = a_devElement.getElementsByTagName(a_field).item(0).getFirstChild();
		if (node == null)
		{
			a_txtObject.setText("");
		}
		else
		{
			a_txtObject.setText(node.getNodeValue());
		}
	}

	/**
	 * This method is used for setting the Read Only Multiline text UI control value with the XML element.
	 * 
	 * @param a_txtObject
	 *            UI control whose value has to be set.
	 * @param a_devElement
	 *            XML Element which gives its value.
	 * @param a_field
	 *            Name of XML element.
	 */
	private void setReadOnlyObjectText(final Text a_txtObject, final Element a_devElement,
			final String a_field)
	{
		Node node = null;
		// Same rule as the Label overload: the element must exist, and an empty one clears the
		// text.
		node = a_devElement.getElementsByTagName(a_field).item(0).getFirstChild();

		if (node == null)
		{
			a_txtObject.setText("");
		}
		else
		{
			a_txtObject.setText(node.getNodeValue());
		}
	}

	/**
	 * This will update the properties of the Task.
	 */
	private void setTaskOpenPageTaskProperties()
	{
		((TaskOpenNewWizard) getWizard()).setTaskPageProperties();
	}

	/**
	 * This method requests the software application for the given application and development environment.
	 * 
	 * @param a_anApplication
	 *            Application of the project.
	 * @param a_devEnv
	 *            Development environment of the project.
	 */
	private void setBaseVRC(final String a_anApplication, final String a_devEnv)
	{
		// A new SoftwareApplication is created on each call.
		final SoftwareApplication swApp = new SoftwareApplication();
		swApp.show(a_anApplication, a_devEnv);
	}

	/**
	 * Returns application which this project is based on.
	 * 
	 * @return Application
	 */
	public String getApplication()
	{
		return application;
	}

	/**
	 * Sets application which the project is based on.
	 * 
	 * @param a_application
	 *            Application which the project is based on.
	 */
	public void setApplication(final String a_application)
	{
		this.application = a_application;
	}

	/**
	 * Returns project version ID.
	 * 
	 * @return Project version ID.
	 */
	public String getProjectVersionID()
	{
		return projectVersionID;
	}

	/**
	 * Sets project version ID.
	 * 
	 * @param a_projectVersionID
	 *            Project version ID for this project.
	 */
	public void setProjectVersionID(final String a_projectVersionID)
	{
		this.projectVersionID = a_projectVersionID;
	}
}
