/*
 * Builds the first page of the solution-creation wizard: read-only project labels filled from the
 * owning CreateSolutionWizard, editable delivery activity and solution fields, an exclude-sources
 * checkbox and an edit-or-release choice. createControl lays out the groups, fetches the project's
 * existing task names from the server, then proposes an activity name and a solution code, each
 * made unique by truncation and a numeric suffix. Any edit of the four text fields reruns
 * validatePage. It checks for empty fields, for duplicates against the task list and against a
 * server solution query, and for invalid characters, then sets the page error and completion. The
 * wizard reads the final values through the public getters.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.ps.internal.ListSolution;
import com.branerix.ln.studio.common.core.ps.internal.ProjectValidate;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateSolutionPageInit extends WizardPage implements Listener {
	private Label projectName;
	private Label projectDesc;
	private Text deliveryActivityName;
	private Text deliveryActivityDesc;
	private Text solutionCode;
	private Text solutionDesc;
	
	private Button rdbEditSolution;
	private Button rdbExportSolution;
	private Button chkObjectsOnly;
	/**
	 * Task names of the current project, loaded once in createControl and used both to generate a
	 * unique activity name and to reject duplicates in validatePage.
	 */
	private List<String> allTasks; 
	
	private Composite composite;
	/**
	 * Scratch layout data reassigned by each add method for the widget it is laying out, so it
	 * holds only the last widget's settings.
	 */
	private GridData gridData;
	CommonFunctions commonFunctions = new CommonFunctions();
	
	/**
	 * These limits are applied both as text field limits and as the maximum length of generated
	 * names; generated names keep four characters for an underscore and a three-digit suffix.
	 */
	private final int MAXLENGTH_ACTIVITY_NAME = 20;
	private final int MAXLENGTH_SOLUTION_CODE = 14;
	private final int MAXLENGTH_ACTIVITY_DESC = 50;
	private final int MAXLENGTH_SOLUTION_DESC = 60;
	
	/**
	 * When true, only a solution is created: the activity fields and release radio buttons are
	 * disabled and activity names are not checked for duplicates.
	 */
	private boolean m_onlyCreateSol;
	/**
	 * Activity name given by the caller; when non-empty it is used as is instead of a generated
	 * name.
	 */
	private String m_deliveryActivityName;
	/**
	 * Set by isValidSolutionName when the server query faults and cleared at the start of each
	 * query; setNewSolutionName stops searching once it is set, so a failing server cannot keep
	 * the loop running.
	 */
	private boolean m_solutionLookupFailed;

	protected CreateSolutionPageInit(boolean a_onlyCreateSol, String a_activityName) {
		super("enterSolutionCode");
		setTitle("New Solution");
		setDescription("Create a new Solution to deliver the modified components");
		m_onlyCreateSol = a_onlyCreateSol;
		m_deliveryActivityName = a_activityName;
	}

	@Override
	public void handleEvent (Event a_event) {
		// Recomputes completion so the wizard's Next and Finish state follows the current field
		// values.
		setPageComplete(validatePage());
	}
	
	private boolean validatePage() {
		// Cleared first so a message from an earlier failing check does not remain once the input
		// is valid; each check below returns at its first failure, so only one message shows at a
		// time.
		setErrorMessage(null);
		
		if (deliveryActivityName.getText().equalsIgnoreCase("")) {
			setErrorMessage("Please enter a delivery activity name");
			return false;
		}

		if (solutionCode.getText().equalsIgnoreCase("")) { 
			setErrorMessage("Please enter a Solution code");
			return false;
		}
	
		// Compared in lower case because the field is lowercased when it loses focus.
		if (!isValidActivityName(deliveryActivityName.getText().toLowerCase(), allTasks)) {
			setErrorMessage("Activity " + deliveryActivityName.getText().toLowerCase() + " already exists");
			return false;
		}
	
		// Queries the server on every call, so each keystroke in a listened field issues a
		// solution lookup; a failed lookup also returns false here and shows an error dialog.
		if (!isValidSolutionName(solutionCode.getText())) {
			setErrorMessage("Solution " + solutionCode.getText() + " already exists");
			return false;
		}
		// Rejects the listed characters, including space, anywhere in the solution code.
		if (commonFunctions.stringHasInvalidChars(solutionCode.getText(),
				"&$@\\#%^<>'\"/:*?!| ")) {
			setErrorMessage("Activity name contains invalid characters.");
			return false;
		} 
		if (solutionDesc.getText().equalsIgnoreCase("")) {
			setErrorMessage("Please enter a Solution description");
			return false;
		}

		return true;
	}

	@Override
	public void createControl(Composite parent) {
		// Two columns, with each group below spanning both, so the groups stack vertically at full
		// width.
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		
		addProjectGroup();
		addActivityGroup();
		addSolutionGroup();
		addEditOptions();
		
		// Must run before populateActivityList, which takes the project name from the label this
		// fills.
		setReadOnlyFields();
		// Loaded before the activity name is generated, since generation needs the list to avoid
		// existing task names.
		allTasks = populateActivityList(projectName.getText());
		if (m_deliveryActivityName != null && !m_deliveryActivityName.equals("")) {
			deliveryActivityName.setText(m_deliveryActivityName);
		} else {
			deliveryActivityName.setText(setNewActivityName(((CreateSolutionWizard) getWizard()).getActivityName(), MAXLENGTH_ACTIVITY_NAME, allTasks));
		}

		deliveryActivityDesc.setText(((CreateSolutionWizard) getWizard()).getActivityDesc());
		// The solution code is derived from the wizard's activity name rather than from the field
		// above, and is limited to 14 characters.
		solutionCode.setText(setNewSolutionName(((CreateSolutionWizard) getWizard()).getActivityName(), MAXLENGTH_SOLUTION_CODE));
		solutionDesc.setText(((CreateSolutionWizard) getWizard()).getActivityDesc());
		// Validated once after every field is filled; the modify events raised by the setText
		// calls above ran while later fields were still empty.
		setPageComplete(validatePage());
		setControl(composite);		

	}

	// Truncates the task name and appends a sequence number until the name is unique
	private String setNewActivityName(String a_taskName, int maxlength, List<String> allActivityNames) {
		// For a 22-character task name and maxlength 20 that is already taken, the name is first
		// cut to 20 characters, then to 16, and then tried as name_001, name_002 and so on, each
		// exactly 20 characters long. A name of 16 characters or fewer is not cut again and gets
		// the suffix directly, as in task1_001.
		String newName = null;
		String nameCorrectLength = null;
		// Pads the sequence to at least three digits, so 1 becomes 001; from 1000 on the suffix
		// grows to four digits.
		NumberFormat formatter = new DecimalFormat("000");
		boolean isValidName = false; 
		long sequence = 0;
		
		nameCorrectLength = (a_taskName.length() > maxlength) ? a_taskName.substring(0, maxlength) : a_taskName;
		if (allActivityNames == null) {
			isValidName = true;
		} else {
			newName = nameCorrectLength;
			isValidName = isValidActivityName(newName, allActivityNames);
		}
		// Shortening by four leaves room for the underscore and the three-digit suffix within
		// maxlength.
		if  (isValidName == false && a_taskName.length() > maxlength - 4) {
			nameCorrectLength = a_taskName.substring(0, maxlength - 4);
			newName = nameCorrectLength;
			isValidName = isValidActivityName(newName, allActivityNames);
		}
		while  (isValidName == false) {
			sequence = sequence + 1;
			
			newName = nameCorrectLength + "_" + formatter.format(sequence);
			if (allActivityNames == null) {
				isValidName = true;
				continue;
			}
			isValidName = isValidActivityName(newName, allActivityNames);
		}

		return newName;
	}

	/**
	 * Uses the same scheme as setNewActivityName but checks each candidate with a server query;
	 * when a query fails, the search stops and the current candidate is returned unchecked.
	 */
	private String setNewSolutionName(String a_taskName, int maxlength) {
		String newName = null;
		String nameCorrectLength = null;
		NumberFormat formatter = new DecimalFormat("000");
		boolean isValidName = false; 
		long sequence = 0;
		
		nameCorrectLength = (a_taskName.length() > maxlength) ? a_taskName.substring(0, maxlength) : a_taskName;
			newName = nameCorrectLength;
			isValidName = isValidSolutionName(newName);
		if  (isValidName == false && !m_solutionLookupFailed && a_taskName.length() > maxlength - 4) {
			nameCorrectLength = a_taskName.substring(0, maxlength - 4);
			newName = nameCorrectLength;
			isValidName = isValidSolutionName(newName);
		}
		while  (isValidName == false && !m_solutionLookupFailed) {
			sequence = sequence + 1;
			
			newName = nameCorrectLength + "_" + formatter.format(sequence);
			isValidName = isValidSolutionName(newName);
		}

		return newName;
	}
	
	/**
	 * Delegates to ProjectValidate against the given list; in solution-only mode every name passes
	 * because no activity is created.
	 */
	private boolean isValidActivityName(String activityName, List<String> activities) {
		if (m_onlyCreateSol == false) {
			ProjectValidate projectValid = new ProjectValidate();
			return projectValid. isValidTaskName(activityName, activities);
		}
		return true;
	}

	/**
	 * Returns true only when the filtered query succeeds and its data area is absent or has no
	 * child nodes; an existing match or a server fault returns false.
	 */
	private boolean isValidSolutionName(String solutionName) {
		m_solutionLookupFailed = false;
		ListSolution listSolution = new ListSolution();
		// Each call opens a new ListSolution on the wizard's admin connection.
		listSolution.startDynamicConnection(((CreateSolutionWizard) getWizard()).getAdminConnection());
		BdeFilter filter = listSolution.getBdeFilter();
		if (filter != null) {
			// Filters on the exact solution code, so any returned content means the code is taken.
			BdeFilter.Expression fe = filter.createComparisonEqual("DR_Solution.solutionCode", solutionName);
			listSolution.addFilter(fe);
		}

		ResponseMessage rspMessage = listSolution.execute();
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in getting solutions",
					"Failed to connect with Server.", status);
			// Read by setNewSolutionName to end its search.
			m_solutionLookupFailed = true;
		} else {
			Document docSelectedSolution = rspMessage.getDataAreaContentsAsDocument();
			if (docSelectedSolution == null || !docSelectedSolution.hasChildNodes()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Asks the server for the project's tasks and collects, in document order, the text of the
	 * first taskName child of each Task element; a fault is logged and shown in a dialog.
	 */
	private List<String> populateActivityList(String projName) {
		List<String> taskNames = new ArrayList<String>();
		ShowSoftwareProject showProject = new ShowSoftwareProject();
		showProject.setProjectName(projName);
		// Selects all Task fields so that taskName is included in the response.
		showProject.addSelection("Task.*");
		ResponseMessage rspMessage = showProject.execute();
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Open Activity Wizard",
					"Failed to connect with Server.", status);
		}
		Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();
		NodeList devTasks = docProjects.getElementsByTagName("Task");
		for (int j = 0; j < devTasks.getLength(); j++) {
			Element devElement = (Element) devTasks.item(j);
			Node node = devElement.getElementsByTagName("taskName").item(0).getFirstChild();
			taskNames.add(node.getNodeValue());
		}

		return taskNames;
	}

	private void addProjectGroup() {		
		Group projGroup = new Group(composite, SWT.NONE);
		projGroup.setText("Project");
		GridLayout groupProjLayout = new GridLayout();
		groupProjLayout.numColumns = 2;
		projGroup.setLayout(groupProjLayout);	
		
		GridData groupProjData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		groupProjData.horizontalSpan = 2;
		projGroup.setLayoutData(groupProjData);
		
		addProjectName(projGroup);
		addProjectDesc(projGroup);
	}

	private void addProjectName(Group aGroup) {
		new Label(aGroup, SWT.NONE).setText("Name:");
		// A bordered label, so the project name is shown but cannot be edited; its text comes from
		// setReadOnlyFields.
		projectName = new Label(aGroup, SWT.BORDER | SWT.SINGLE);
		projectName.setToolTipText("The Name of the Project.");
		gridData = new GridData();
		gridData.widthHint = 200;
		projectName.setLayoutData(gridData);
	}

	private void addProjectDesc(Group aGroup) {
		new Label(aGroup, SWT.NONE).setText("Description:");
		projectDesc = new Label(aGroup, SWT.BORDER | SWT.SINGLE);
		projectDesc.setToolTipText("Short description of the Project.");
		gridData = new GridData();
		gridData.widthHint = 200;
		projectDesc.setLayoutData(gridData);
	}
	
	private void addSolutionGroup() {		
		Group solGroup = new Group(composite, SWT.NONE);
		solGroup.setText("Solution");
		GridLayout groupProjLayout = new GridLayout();
		groupProjLayout.numColumns = 2;
		solGroup.setLayout(groupProjLayout);	
		
		GridData groupSolData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		groupSolData.horizontalSpan = 2;
		solGroup.setLayoutData(groupSolData);
		
		addSolutionCode(solGroup);
		addSolutionDesc(solGroup);
		addObjectsOnly(solGroup);		
	}

	private void addSolutionCode(Group aGroup) {
		new Label(aGroup, SWT.NONE).setText("Code:");
		solutionCode = new Text(aGroup, SWT.BORDER | SWT.SINGLE);
		solutionCode.setToolTipText("Enter the solution code to be created.");
		gridData = new GridData();
		gridData.widthHint = 200;
		solutionCode.setLayoutData(gridData);
		// The limit matches the longest code setNewSolutionName produces.
		solutionCode.setTextLimit(MAXLENGTH_SOLUTION_CODE);
		solutionCode.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		// The widget is still empty here, so the listener's captured prefix is empty and only the
		// inserted text is matched.
		solutionCode.addVerifyListener(getVerifyListener(solutionCode.getText()));
		solutionCode.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent a_e) {				
			}

			@Override
			public void focusLost(FocusEvent a_e) {
				String name = solutionCode.getText();
					solutionCode.setText(name);
			}
		});		
	}
	
	/**
	 * Builds a listener that vetoes an insertion when the captured prefix plus the inserted text
	 * contains anything other than letters, digits and _ + = { } [ ] ( ) -. The pattern accepts
	 * the empty string, so deletions, whose inserted text is empty, pass.
	 */
	private VerifyListener getVerifyListener(String aText) {
		final String text = aText;
		VerifyListener vf = null;
		if (vf == null) {
			vf = new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();
					e.doit = vt.matchesExpression(text + e.text, "[A-Za-z0-9_+=\\{\\}\\[\\]\\(\\)-]*");
				}
			};
		}
		return vf;
	}

	private void addSolutionDesc(Group aGroup) {
		new Label(aGroup, SWT.NONE).setText("Description:");
		solutionDesc = new Text(aGroup, SWT.BORDER | SWT.SINGLE);
		solutionDesc.setToolTipText("Enter the solution description to be created.");
		gridData = new GridData();
		gridData.widthHint = 200;
		solutionDesc.setLayoutData(gridData);
		solutionDesc.setTextLimit(MAXLENGTH_SOLUTION_DESC);
		solutionDesc.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});		
	}

	private void addObjectsOnly(Group aGroup) {
		chkObjectsOnly = new Button(aGroup, SWT.CHECK);
		chkObjectsOnly.setText("Exclude Sources from Solution");
		chkObjectsOnly.setSelection(false);
		gridData = new GridData();
		gridData.horizontalSpan = 2; 
		chkObjectsOnly.setLayoutData(gridData);
	}

	private void addActivityGroup() {		
		Group actGroup = new Group(composite, SWT.NONE);
		actGroup.setText("Delivery Activity");
		GridLayout groupProjLayout = new GridLayout();
		groupProjLayout.numColumns = 2;
		actGroup.setLayout(groupProjLayout);	
		
		GridData groupActData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		groupActData.horizontalSpan = 2;
		actGroup.setLayoutData(groupActData);
		
		addActivityName(actGroup);
		addActivityDesc(actGroup);
	}

	private void addActivityName(Group aGroup) {
		new Label(aGroup, SWT.NONE).setText("Name:");
		deliveryActivityName = new Text(aGroup, SWT.BORDER | SWT.SINGLE);
		deliveryActivityName.setToolTipText("Enter the delivery activity name to be created.");
		gridData = new GridData();
		gridData.widthHint = 200;
		deliveryActivityName.setLayoutData(gridData);
		deliveryActivityName.setTextLimit(MAXLENGTH_ACTIVITY_NAME);
		// Disabled in solution-only mode because no activity is created then.
		deliveryActivityName.setEnabled(!m_onlyCreateSol);
		deliveryActivityName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		deliveryActivityName.addVerifyListener(getVerifyListener(deliveryActivityName.getText()));
		deliveryActivityName.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent a_e) {				
			}

			@Override
			public void focusLost(FocusEvent a_e) {
				// Lowercased on leaving the field; setText raises the modify listener, so the page
				// is revalidated with the new text.
				String name = deliveryActivityName.getText().toLowerCase();
					deliveryActivityName.setText(name);
			}
		});		
	}

	private void addActivityDesc(Group aGroup) {
		new Label(aGroup, SWT.NONE).setText("Description:");
		deliveryActivityDesc = new Text(aGroup, SWT.BORDER | SWT.SINGLE);
		deliveryActivityDesc.setToolTipText("Enter the delivery activity description to be created.");
		gridData = new GridData();
		gridData.widthHint = 200;
		deliveryActivityDesc.setLayoutData(gridData);
		deliveryActivityDesc.setTextLimit(MAXLENGTH_ACTIVITY_DESC);
		deliveryActivityDesc.setEnabled(!m_onlyCreateSol);
		deliveryActivityDesc.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});		
	}

	private void addEditOptions() {		
		Group editGroup = new Group(composite, SWT.NONE);
		editGroup.setText("Edit or Release Solution");
		GridLayout editLayout = new GridLayout();
		editLayout.numColumns = 1;
		editGroup.setLayout(editLayout);	
		
		GridData groupEditData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		groupEditData.horizontalSpan = 2;
		editGroup.setLayoutData(groupEditData);
		
		addRadioEditSolution(editGroup);
		addRadioExportSolution(editGroup);
	}	

	private void addRadioEditSolution(Group aGroup) {
		// Both radio buttons share editGroup, so SWT keeps only one of them selected; edit is the
		// default.
		rdbEditSolution = new Button(aGroup, SWT.RADIO);
		rdbEditSolution.setText("Edit solution before export and release");
		rdbEditSolution.setSelection(true);
		rdbEditSolution.setEnabled(!m_onlyCreateSol);
		gridData = new GridData();
		gridData.widthHint = 250;
		rdbEditSolution.setLayoutData(gridData);
	}

	private void addRadioExportSolution(Group aGroup) {
		rdbExportSolution = new Button(aGroup, SWT.RADIO);
		rdbExportSolution.setText("Export and release solution without editing");
		rdbExportSolution.setSelection(false);
		rdbExportSolution.setEnabled(!m_onlyCreateSol);
		gridData = new GridData();
		gridData.widthHint = 250;
		rdbExportSolution.setLayoutData(gridData);
	}

	private void setReadOnlyFields() {
		// Requires the page's wizard to be a CreateSolutionWizard, as do the other casts of
		// getWizard in this class.
		String currProject = ((CreateSolutionWizard) getWizard()).getProjectName();
		projectName.setText(currProject);

		String currProjectDesc = ((CreateSolutionWizard) getWizard()).getProjectDesc();
		projectDesc.setText(currProjectDesc);		
	}
	
	/**
	 * The getters read the live widgets, so they work only after createControl has built them.
	 */
	public String getSolutionCode() {
		return solutionCode.getText();
	}

	public String getSolutionDesc() {
		return solutionDesc.getText();
	}

	public String getDeliveryActivityName() {
		return deliveryActivityName.getText();
	}
	
	public String getDeliveryActivityDesc() {
		return deliveryActivityDesc.getText();
	}
	
	/**
	 * True when the user chose to edit the solution before export and release.
	 */
	public boolean editSolution() {
		return rdbEditSolution.getSelection();
	}
	
	/**
	 * True when sources are to be excluded from the solution.
	 */
	public boolean objectsOnly() {
		return chkObjectsOnly.getSelection();
	}
}
