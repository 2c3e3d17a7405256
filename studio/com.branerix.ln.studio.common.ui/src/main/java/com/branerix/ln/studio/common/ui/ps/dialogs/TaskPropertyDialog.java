/*
 * Loads one activity's properties from the project server, lets the user edit them in a dialog,
 * and sends the edits back as a "change" request. createDialogArea builds the project, task,
 * assignee and documentation groups, then setDefaultValues runs ShowSoftwareTask and fills each
 * control from the first matching tag of the response XML. Modify listeners on the fields rerun
 * validation on each edit, which enables or disables OK and shows the error in the top image and
 * message labels. Editing of the assignee tree records removed server-side names in
 * deleteAssigneeList. buttonPressed turns the controls and those lists into a MaintainSoftwareTask
 * request and closes only when the server reports no fault.
 */
package com.branerix.ln.studio.common.ui.ps.dialogs;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.ProjectValidate;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.core.ps.internal.TaskAssignee;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.internal.ComboAutocomplete;
import com.branerix.ln.studio.common.ui.ps.internal.ProjectLayout;
import com.branerix.ln.studio.common.ui.ps.internal.TaskLayout;
import com.branerix.ln.studio.common.ui.ps.wizards.TaskModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Property Dialog to change task properties<br>
 * <br>
 * 
 */

public class TaskPropertyDialog extends Dialog {

	/**
	 * Two-column dialog area; its first row holds the error image and the message label, and the
	 * groups follow below.
	 */
	private Composite composite;
	private Group projGroup;
	private Group taskGroup;
	/**
	 * Keys for both the ShowSoftwareTask query and the change request; the task name is shown as a
	 * label and cannot be edited here.
	 */
	private String projectName, taskName;
	/**
	 * Read from the taskVersionID and taskUUID tags when loading and sent back unchanged with the
	 * change request; each is "" when its tag has no text.
	 */
	private String m_taskVersionID, m_taskSolutionCode;
	private Label projDesc;
	private Button btnReOpen;
	private Label projName;
	private Label tskName;
	private Label messageLabel;
	private Label imageLabel;
	private Text taskDesc;
	private Combo assignedTo;
	private Text reqID, fullText;
	private Combo typeOfTask;
	private Text taskStatus;
	private Tree gridAssignees;
	private TreeColumn trColumn;
	/**
	 * Replaced each time addNewAssignee opens an inline editor, so it refers only to the most
	 * recent editor combo.
	 */
	private CCombo cmbAssignee;
	private Button btnAdd;

	private ProjectLayout projLayout = new ProjectLayout();
	private TaskLayout taskLayout = new TaskLayout();
	private ProjectValidate projectValid = new ProjectValidate();

	/**
	 * Set true by logAndViewErrorMessage after a failed save and false after a successful one; the
	 * OK press closes the dialog only while it is false.
	 */
	private boolean m_erroneous = false;
	/**
	 * True only when the isSharingActivitiesAllowed tag reads "yes" in any case; buttonPressed
	 * uses it to send grid rows either as createOrChange or as delete.
	 */
	private boolean m_isSharingAllowed = false;
	private Menu contextMenu;
	private MenuItem contextMenuItemRemove;
	/**
	 * Names of server-loaded assignees whose rows were removed or edited; they are sent with the
	 * "delete" action only when sharing is allowed.
	 */
	private HashSet<String> deleteAssigneeList = new HashSet<String>();
	/**
	 * Every assignee name loaded by setAssignees; deleteSelectedItem uses it to tell server rows
	 * from rows added in this dialog.
	 */
	private HashSet<String> existingAssignees = new HashSet<String>();

	/** Task Model object */
	public TaskModel tskModel = new TaskModel();

	/**
	 * Only stores the names; no controls exist and no server call is made until createDialogArea
	 * runs.
	 */
	public TaskPropertyDialog(final Shell parentShell, final String iProjectName, final String iTaskName) {

		super(parentShell);
		this.projectName = iProjectName;
		this.taskName = iTaskName;
	}

	@Override
	protected void configureShell(final Shell shell) {

		super.configureShell(shell);
		shell.setText("Activity properties");
	}

	@Override
	protected Control createDialogArea(final Composite parent) {

		// Groups must be built before setDefaultValues, because it writes into the controls they
		// create.
		this.composite = (Composite) super.createDialogArea(parent);
		final GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		this.composite.setLayout(compositeLayout);

		this.imageLabel = new Label(this.composite, SWT.NONE);
		GridData imageLabelGridData = new GridData();
		imageLabelGridData.widthHint = 15;
		this.imageLabel.setLayoutData(imageLabelGridData);

		this.messageLabel = new Label(this.composite, SWT.NONE);
		GridData messageLabelGridData = new GridData();
		messageLabelGridData.widthHint = 300;
		this.messageLabel.setLayoutData(messageLabelGridData);

		this.addProjectGroup();
		this.addTaskGroup();
		this.addAssigneeGroup();
		this.addDocumentationGroup();

		// Fetches from the server synchronously while the dialog is being built; the text it sets
		// fires the modify listeners and so triggers a first validation.
		this.setDefaultValues();

		// Add control help
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.common.core.TaskPropertyDialog");
		}

		return this.composite;
	}

	private void addProjectGroup() {

		this.projGroup = this.projLayout.getProjectGroup(this.composite);
		this.addProjectName();
		this.addProjectDescription();
	}

	private void addProjectName() {

		this.projName = this.projLayout.getProjectNameAsLabel(this.projGroup);
		this.projName.setText(this.projectName);
	}

	private void addProjectDescription() {

		// Left empty here; setDefaultValues fills it from the projectDescription tag.
		this.projDesc = this.taskLayout.getProjectDescription(this.projGroup);
	}

	private void addTaskGroup() {

		this.taskGroup = this.taskLayout.getTaskGroup(this.composite);
		// Three columns: the input controls below each span two of them, while the status row puts
		// a Reopen button in a cell of its own.
		final GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 3;
		compositeLayout.makeColumnsEqualWidth = false;
		this.taskGroup.setLayout(compositeLayout);

		this.addTaskName();
		this.addTaskDescription();
		this.addTypeOfTask();
		this.addTaskRequirementID();
		this.addStatus();
		this.addAssignedTo();
	}

	private void addTaskName() {

		this.tskName = this.taskLayout.getTaskNameAsLabel(this.taskGroup);
		this.tskName.setText(this.taskName);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		this.tskName.setLayoutData(gd);
	}

	private void addTaskDescription() {

		this.taskDesc = this.taskLayout.getTaskDescription(this.taskGroup);
		this.taskDesc.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent e) {

				// Runs on every keystroke, so the OK button follows the description's validity as
				// it is typed.
				TaskPropertyDialog.this.updatePageCompleteTaskDescription();
			}
		});
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		this.taskDesc.setLayoutData(gd);
	}

	private void addTypeOfTask() {

		this.typeOfTask = this.taskLayout.getTypeOfTask(this.taskGroup, true);
		this.typeOfTask.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent e) {

				TaskPropertyDialog.this.updatePageCompleteTypeOfTask();
			}
		});
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		this.typeOfTask.setLayoutData(gd);
	}

	private void addTaskRequirementID() {

		this.reqID = this.taskLayout.getTaskRequirementID(this.taskGroup);
		this.reqID.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent e) {

				TaskPropertyDialog.this.updatePageCompleteRequirementID();
			}
		});
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		this.reqID.setLayoutData(gd);
	}

	private void addStatus() {

		this.taskStatus = this.taskLayout.getTaskStatus(this.taskGroup);
		// The button only sets the status text to "Opened"; the text is mapped back to a status
		// value on OK. setReOpenButton enables it only for a loaded status of "Cancelled".
		this.btnReOpen = new Button(this.taskGroup, SWT.PUSH);
		this.btnReOpen.setText("Reopen");
		this.btnReOpen.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {

				TaskPropertyDialog.this.taskStatus.setText("Opened");
			}
		});

	}

	private void addAssignedTo() {

		this.assignedTo = this.taskLayout.getAssignedTo(this.taskGroup);
		this.assignedTo.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent e) {

				TaskPropertyDialog.this.updatePageCompleteAssignee();
			}
		});

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		this.assignedTo.setLayoutData(gd);

		// Autocompletion is attached after the modify listener, so each completed text is also
		// validated.
		ComboAutocomplete.autoCompleteCombo(this.assignedTo);

	}

	private void addAssigneeGroup() {

		Group assigneesGroup = this.projLayout.getAssigneeGroup(this.composite);
		// MULTI selection lets the Remove menu item delete several rows at once.
		this.gridAssignees = new Tree(assigneesGroup, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.HIDE_SELECTION
				| SWT.FULL_SELECTION);
		this.gridAssignees.setHeaderVisible(true);
		this.gridAssignees.setLinesVisible(true);
		// A double click opens an inline combo editor on the cell under the pointer.
		this.gridAssignees.addListener(SWT.MouseDoubleClick, this.getCellSelectionListner());
		this.gridAssignees.addSelectionListener(new SelectionListener() {

			// The Remove item is enabled unless a selected row matches the assigned-to owner
			// ignoring case. For example, with selection {"Ann", "OWNER"} and owner "owner", it is
			// disabled, so the owner's row cannot be removed from the menu.
			public void widgetSelected(final SelectionEvent e) {

				// Simply enable menu and check for Assigned To
				TaskPropertyDialog.this.contextMenuItemRemove.setEnabled(true);

				// Disable menu, when assigned To is selected.
				Tree tr = (Tree) e.getSource();
				for (int i = 0; i < tr.getSelection().length; i++) {
					String assignee = tr.getSelection()[i].getText();

					if (assignee.equalsIgnoreCase(TaskPropertyDialog.this.getAssignedTo())) {
						TaskPropertyDialog.this.contextMenuItemRemove.setEnabled(false);
						break;
					}
				}
			}

			public void widgetDefaultSelected(final SelectionEvent e) {

			}
		});

		// The tree has one column, so a row's getText() and getText(0) return the same name.
		this.trColumn = new TreeColumn(this.gridAssignees, SWT.LEFT);
		this.trColumn.setText("Assignee");
		this.trColumn.setWidth(200);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		gd.widthHint = 200;
		gd.heightHint = 100;
		this.gridAssignees.setLayoutData(gd);

		this.btnAdd = this.taskLayout.getAddButton(assigneesGroup);
		this.btnAdd.addSelectionListener(this.getAddItemSelectionListener());

		gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		this.btnAdd.setLayoutData(gd);

		// Adding context menu for tree
		this.contextMenu = new Menu(this.gridAssignees);
		this.gridAssignees.setMenu(this.contextMenu);
		this.addMenuItemRemove(this.contextMenu);
	}

	/**
	 * Listener for assignees grid
	 * 
	 * @return
	 */
	protected Listener getCellSelectionListner() {

		// Hit-tests the click point against each cell's bounds, row by row. The first cell that
		// contains the point and whose text is not the owner gets the editor, and controlAdded
		// then stops both loops. A double click on the owner's row opens nothing. For example, a
		// click inside row 2 whose text is "Bob" calls addNewAssignee(item, 2, 0).
		Listener cellListener = new Listener() {

			public void handleEvent(final Event e) {

				Point pt = new Point(e.x, e.y);
				boolean controlAdded = false;

				for (int gridRow = 0; gridRow < TaskPropertyDialog.this.gridAssignees.getItemCount() && !controlAdded; gridRow++) {

					for (int gridColumn = 0; gridColumn < TaskPropertyDialog.this.gridAssignees.getColumnCount() && !controlAdded; gridColumn++) {

						TreeItem item = TaskPropertyDialog.this.gridAssignees.getItem(gridRow);

						String assignee = item.getText(gridColumn);
						if (!assignee.equalsIgnoreCase(TaskPropertyDialog.this.getAssignedTo())) {

							Rectangle rect = item.getBounds(gridColumn);
							if (rect.contains(pt)) {
								TaskPropertyDialog.this.addNewAssignee(item, gridRow, gridColumn);
								controlAdded = true;
							}
						}
					}
				}
			}
		};
		return cellListener;
	}

	/**
	 * Get the selection listener for Add button
	 * 
	 * @return {@link SelectionListener}
	 */
	protected SelectionListener getAddItemSelectionListener() {

		SelectionListener sl = new SelectionListener() {

			public void widgetSelected(final SelectionEvent e) {

				// Appends an empty row and opens the editor on it at once; the row index passed is
				// 0 whatever the row's position, since only the item and column place the editor.
				TreeItem newEntryRow = new TreeItem(TaskPropertyDialog.this.gridAssignees, SWT.NONE);
				TaskPropertyDialog.this.addNewAssignee(newEntryRow, 0, 0);
			}

			public void widgetDefaultSelected(final SelectionEvent e) {

			}
		};
		return sl;
	}

	/**
	 * Puts a fresh TaskAssignee in the row's data, replacing any earlier one, and attaches a combo
	 * editor from taskLayout to the given cell. Each combo edit copies its text into the row. When
	 * that text differs from the name last stored in the TaskAssignee, the new name is stored and
	 * deleteSelectedItem(false) runs, which records selected rows that match loaded assignees
	 * without disposing them.
	 */
	private void addNewAssignee(final TreeItem entryRow, final int row, final int column) {

		TaskAssignee newEntry = new TaskAssignee();
		entryRow.setData(newEntry);

		final TreeEditor editor = new TreeEditor(this.gridAssignees);
		this.cmbAssignee = this.taskLayout.getAssignees(this.gridAssignees);
		this.cmbAssignee.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent me) {

				CCombo l_Combo = (CCombo) editor.getEditor();
				editor.getItem().setText(l_Combo.getText());

				TaskAssignee taskAssignee = (TaskAssignee) editor.getItem().getData();
				String newAssignee = editor.getItem().getText(0);

				if (!taskAssignee.getAssignee().equalsIgnoreCase(newAssignee)) {
					taskAssignee.setAssignee(newAssignee);
					TaskPropertyDialog.this.deleteSelectedItem(false);
				}
			}
		});

		// The focus listener tears the editor down when the combo loses focus, so focus must be
		// set for the editor to close later.
		this.cmbAssignee.addFocusListener(this.getFocusListener(editor, row, column));
		this.cmbAssignee.setFocus();

		// The row is selected before the editor is placed because deleteSelectedItem, called from
		// the modify listener, works on the tree's selection.
		TreeItem[] fcs = { entryRow };
		this.gridAssignees.setSelection(fcs);
		editor.setEditor(this.cmbAssignee, entryRow, column);
		editor.grabHorizontal = true;

		// A new, empty row starts with the combo's first entry, so getItem(0) needs the combo to
		// hold at least one item; an existing row keeps its current name.
		if (entryRow.getText(column).equals("")) {
			this.cmbAssignee.setText(this.cmbAssignee.getItem(0));
		} else {
			this.cmbAssignee.setText(entryRow.getText(column));
		}

		ComboAutocomplete.autoCompleteCombo(this.cmbAssignee);
	}

	/**
	 * On focus loss, a row whose text is blank after trimming, such as "  ", is disposed. The
	 * combo and the editor are then disposed, and the grid is revalidated, so each editor lives
	 * only until focus leaves it.
	 */
	private FocusListener getFocusListener(final TreeEditor editor, final int gridRow, final int gridColumn) {

		FocusListener fcl = new FocusListener() {

			public void focusGained(final FocusEvent e) {

			}

			public void focusLost(final FocusEvent e) {

				if (editor != null) {

					// remove the row if the assignee is empty
					if (editor.getItem().getText(gridColumn).trim().equalsIgnoreCase("")) {
						editor.getItem().dispose();
					}

					Control oldEditor = editor.getEditor();

					if (oldEditor != null) {
						oldEditor.dispose();
					}
					editor.dispose();

					TaskPropertyDialog.this.updatePageCompleteGridAssignees();
				}
			}
		};
		return fcl;
	}

	private void addDocumentationGroup() {

		// The documentation text has no check of its own; editing it only reruns the full
		// validation.
		Group docGroup = this.projLayout.getDocumentationGroup(this.composite);
		this.fullText = this.projLayout.getDocumentation(docGroup);
		this.fullText.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent e) {

				TaskPropertyDialog.this.updatePageCompleteDocumentation();
			}
		});
	}

	private String getTaskDescription() {

		return this.taskDesc.getText();
	}

	private String getTypeOfTask() {

		return this.typeOfTask.getText();
	}

	private String getTaskReqID() {

		return this.reqID.getText();
	}

	private String getAssignedTo() {

		return this.assignedTo.getText();
	}

	private String getTaskDocumentation() {

		return this.fullText.getText();
	}

	private String getTaskStatus() {

		return this.taskStatus.getText();
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, which disables OK. Each
	 * is...Valid check clears the message before it runs, so the message shown comes from the
	 * failing check. For example, a valid description with an invalid requirement ID leaves the
	 * requirement ID error and a disabled OK.
	 */
	private void updatePageComplete() {

		if (!this.isTaskDescriptionValid()) {
			this.setPageComplete(false);
		} else if (!this.isReqIDValid()) {
			this.setPageComplete(false);
		} else if (!this.isTypeOfTaskValid()) {
			this.setPageComplete(false);
		} else if (!this.isAssigneeValid()) {
			this.setPageComplete(false);
		} else if (this.assigneeHasDuplicates()) {
			this.setPageComplete(false);
		} else {
			this.setPageComplete(true);
		}
	}

	/**
	 * To validate if Assignee has any duplicates
	 * 
	 */
	private boolean assigneeHasDuplicates() {

		// Copies all row names, then counts, for each row, how many names match it ignoring case,
		// its own included. A count above 1 marks a duplicate. For example, rows "Ann", "ann",
		// "Bob" give a count of 2 for the first two rows; the message ends up naming "ann",
		// because a later duplicate overwrites the earlier message. An empty tree returns false.
		boolean duplAssignee = false;
		List<String> lstAssignees = new ArrayList<String>();
		String tskAssignee = "";
		for (int i = 0; i < this.gridAssignees.getItemCount(); i++) {
			tskAssignee = this.gridAssignees.getItem(i).getText();
			lstAssignees.add(tskAssignee);
		}

		int count = 0;
		for (int i = 0; i < this.gridAssignees.getItemCount(); i++) {
			String tblAssignee = this.gridAssignees.getItem(i).getText();
			for (int j = 0; j < lstAssignees.size(); j++) {
				String assignee = lstAssignees.get(j);
				if (tblAssignee.equalsIgnoreCase(assignee)) {
					count++;
					if (count > 1) {
						this.setErrorMessage("Duplicate assignee: " + tblAssignee);
						duplAssignee = true;
					}
				}
			}
			// Reset per row so each row's matches are counted on their own.
			count = 0;
		}
		return duplAssignee;
	}

	/**
	 * Checks the edited field first, so its own error shows even when a field earlier in
	 * updatePageComplete's order is also invalid; the full check follows only when this field
	 * passes.
	 */
	private void updatePageCompleteTypeOfTask() {

		if (!this.isTypeOfTaskValid()) {
			this.setPageComplete(false);
		} else {
			this.updatePageComplete();
		}
	}

	private void updatePageCompleteAssignee() {

		if (!this.isAssigneeValid()) {
			this.setPageComplete(false);
		} else {
			this.updatePageComplete();
		}
	}

	/**
	 * There is no documentation check, so only the full validation runs.
	 */
	private void updatePageCompleteDocumentation() {

		this.updatePageComplete();
	}

	private void updatePageCompleteTaskDescription() {

		if (!this.isTaskDescriptionValid()) {
			this.setPageComplete(false);
		} else {
			this.updatePageComplete();
		}
	}

	private void updatePageCompleteRequirementID() {

		if (!this.isReqIDValid()) {
			this.setPageComplete(false);
		} else {
			this.updatePageComplete();
		}
	}

	/**
	 * Duplicates are checked first; if there are none, the full check runs them again as its last
	 * step.
	 */
	private void updatePageCompleteGridAssignees() {

		if (this.assigneeHasDuplicates()) {
			this.setPageComplete(false);
		} else {
			this.updatePageComplete();
		}
	}

	/**
	 * Each check clears the message first and copies the validator's message on failure, so at
	 * most one error shows at a time.
	 */
	private boolean isTypeOfTaskValid() {

		// Reset the error message
		this.removeErrorMessage();

		if (!this.projectValid.isValidTypeOfTask(this.typeOfTask.getText())) {
			this.setErrorMessage(this.projectValid.getErrorMessage());
			return false;
		}

		return true;
	}

	private boolean isAssigneeValid() {

		// Reset the error message
		this.removeErrorMessage();

		// The owner must pass the validator against the full user list that taskLayout supplies.
		if (!this.projectValid.isValidAssignee(this.assignedTo.getText(), this.taskLayout.getAllUsers())) {
			this.setErrorMessage(this.projectValid.getErrorMessage());
			return false;
		}

		return true;
	}

	private boolean isTaskDescriptionValid() {

		// Reset the error message
		this.removeErrorMessage();

		if (!this.projectValid.isValidTaskDescription(this.taskDesc.getText())) {
			this.setErrorMessage(this.projectValid.getErrorMessage());
			return false;
		}

		return true;
	}

	private boolean isReqIDValid() {

		// Reset the error message
		this.removeErrorMessage();

		if (!this.projectValid.isValidRequirementID(this.reqID.getText())) {
			this.setErrorMessage(this.projectValid.getErrorMessage());
			return false;
		}

		return true;
	}

	/**
	 * On a fault, the error is logged and shown, and the controls keep their current contents,
	 * which are empty on first open. Otherwise each control is filled from the first element with
	 * its tag. Also called by logAndViewErrorMessage to reload after a failed save; the grid rows
	 * are rebuilt each time.
	 */
	private void setDefaultValues() {

		ShowSoftwareTask show = new ShowSoftwareTask();
		show.setProjectName(this.projectName);
		show.setTaskName(this.taskName);

		ResponseMessage rspMessage = show.execute();

		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR, rspMessage.getFaultStatus()
					.getMessage(), rspMessage.getFaultStatus().getException());
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Activity Property Dialog",
					"Failed to retrieve the Activity properties from the Project Server.\nRefer to the Eclipse log file for more information.",
					status);
		} else {

			Document docSelectedProject = rspMessage.getResponseMessageDataAreaAsDocument();

			// This has to be executed first, since other controls depending on this control
			this.setTypeOfTaskItems(docSelectedProject);

			this.setDefaultText(this.projDesc, docSelectedProject, "projectDescription");
			this.setDefaultText(this.taskDesc, docSelectedProject, "taskDescription");
			// The stored type value is turned into its display string by getTypeOfTaskString.
			this.setDefaultText(this.typeOfTask, docSelectedProject, "typeOfTask");
			this.setDefaultText(this.reqID, docSelectedProject, "taskRequirementID");
			this.setDefaultText(this.assignedTo, docSelectedProject, "assignedTo");
			this.setDefaultText(this.fullText, docSelectedProject, "taskDocumentation");
			// The stored status is turned into its display string, which setReOpenButton and the
			// Reopen button then work with.
			this.setDefaultText(this.taskStatus, docSelectedProject, "taskStatus");
			this.setTaskSolutionCode(docSelectedProject, "taskUUID");
			this.setTaskVersionID(docSelectedProject, "taskVersionID");
			this.setAssignees(docSelectedProject, "assigneeName");
			this.setReOpenButton();

			// Enable or Disable the Add button and grid assignees depending on the value of isSharingActivitiesAllowed.
			this.setEnabledButton(this.btnAdd, docSelectedProject, "isSharingActivitiesAllowed");
			// Both calls read the same tag, so m_isSharingAllowed ends with the same value that
			// set the button.
			this.setEnabledGrid(this.gridAssignees, docSelectedProject, "isSharingActivitiesAllowed");
		}
	}

	/**
	 * Logs the fault and marks the dialog erroneous, so buttonPressed keeps it open. Answering yes
	 * reloads every control from the server, overwriting the user's edits.
	 */
	private void logAndViewErrorMessage(final String aMessage, final Throwable anException) {

		IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR, aMessage, anException);
		LNStudioCommonUIPlugin.log(status);
		this.m_erroneous = true;
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();

		if (MessageDialog.openQuestion(window.getShell(), "Unable to write Activity.", aMessage + "." + "\n Do you want to refresh data with backend ?")) {
			this.setDefaultValues();
		}
	}

	private void setReOpenButton() {

		// Compares the display string, not the raw tag value, ignoring case.
		if (this.taskStatus.getText().equalsIgnoreCase("Cancelled")) {
			this.btnReOpen.setEnabled(true);
		} else {
			this.btnReOpen.setEnabled(false);
		}
	}

	/**
	 * Expects the tag in the response, since item(0) is null for a missing tag. A tag without text
	 * gives false, and only "yes" in any case gives true.
	 */
	private void setEnabledButton(final Button btn, final Document selProject, final String field) {

		Node node = null;
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();

		if (node == null) {
			this.m_isSharingAllowed = false;
		} else {
			this.m_isSharingAllowed = node.getNodeValue().equalsIgnoreCase("yes");
		}

		btn.setEnabled(this.m_isSharingAllowed);
	}

	private void setEnabledGrid(final Tree aTree, final Document selProject, final String field) {

		Node node = null;
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();

		if (node == null) {
			this.m_isSharingAllowed = false;
		} else {
			this.m_isSharingAllowed = node.getNodeValue().equalsIgnoreCase("yes");
		}

		aTree.setEnabled(this.m_isSharingAllowed);
	}

	/**
	 * Sets no state; it returns true only when the tag's text is "yes" in any case, and false for
	 * an empty tag.
	 */
	private boolean setIntegrationWithPMC(final Document devElement, final String field) {

		Node node = null;
		node = devElement.getElementsByTagName(field).item(0).getFirstChild();

		if (node != null) {
			return node.getNodeValue().equalsIgnoreCase("yes");
		} else {
			return false;
		}
	}

	/**
	 * Picks a set of task types from the raw tag values, compared with exact case. A status of
	 * "created" or "cancelled" gives 1; any other status gives 2 for type "delivery" and 3
	 * otherwise. For example, any other status with type "delivery" gives 2. Both tags must
	 * contain text.
	 */
	private void setTypeOfTaskItems(final Document selProject) {

		int showTypes = 1;
		boolean includeDelivery = false;

		Node statusNode = selProject.getElementsByTagName("taskStatus").item(0).getFirstChild();
		Node typeNode = selProject.getElementsByTagName("typeOfTask").item(0).getFirstChild();

		if (statusNode.getNodeValue().equals("created") || statusNode.getNodeValue().equals("cancelled")) {
			showTypes = 1;
		} else {

			if (typeNode.getNodeValue().equals("delivery")) {
				showTypes = 2;
			} else {
				showTypes = 3;
			}
		}

		includeDelivery = this.setIntegrationWithPMC(selProject, "integrationWithPMC");
		this.typeOfTask.setItems(new SoftwareProjectTypes().getTypesOfTaskString(showTypes, includeDelivery));
	}

	/**
	 * An empty tag gives an empty label.
	 */
	private void setDefaultText(final Label txtObject, final Document selProject, final String field) {

		Node node = null;
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();

		if (node == null) {
			txtObject.setText("");
		} else {
			txtObject.setText(node.getNodeValue());
		}
	}

	/**
	 * Only taskStatus is converted to a display string; other fields are shown raw, and an empty
	 * tag gives "".
	 */
	private void setDefaultText(final Text txtObject, final Document selProject, final String field) {

		Node node = null;
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();

		if (node == null) {
			txtObject.setText("");
		} else {
			if (field.equals("taskStatus")) {
				txtObject.setText(new SoftwareProjectTypes().getStatusString(node.getNodeValue()));
			} else {
				txtObject.setText(node.getNodeValue());
			}
		}
	}

	/**
	 * In the typeOfTask and taskStatus branches the tag must contain text; only other fields fall
	 * back to "" for an empty tag.
	 */
	private void setDefaultText(final Combo cmbObject, final Document selProject, final String field) {

		Node node = null;
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();

		if (field.equals("typeOfTask")) {
			cmbObject.setText(new SoftwareProjectTypes().getTypeOfTaskString(node.getNodeValue()));
		} else if (field.equals("taskStatus")) {
			cmbObject.setText(node.getNodeValue());
		} else {

			if (node == null) {
				cmbObject.setText("");
			} else {
				cmbObject.setText(node.getNodeValue());
			}
		}
	}

	private void setTaskVersionID(final Document selProject, final String field) {

		Node node = null;
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();

		if (node == null) {
			this.m_taskVersionID = "";
		} else {
			this.m_taskVersionID = node.getNodeValue();
		}
	}

	private void setTaskSolutionCode(final Document selProject, final String field) {

		Node node = null;
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();

		if (node == null) {
			this.m_taskSolutionCode = "";
		} else {
			this.m_taskSolutionCode = node.getNodeValue();
		}
	}

	/**
	 * Clears the tree, then adds one row per assigneeName element in document order. Each name is
	 * also recorded in existingAssignees. Each element must contain text.
	 */
	private void setAssignees(final Document selProject, final String field) {

		this.gridAssignees.removeAll();
		NodeList node = null;
		node = selProject.getElementsByTagName(field);

		if (node != null) {
			for (int i = 0; i < node.getLength(); i++) {
				TreeItem item = new TreeItem(this.gridAssignees, SWT.NONE);
				item.setText(node.item(i).getFirstChild().getNodeValue());
				this.existingAssignees.add(item.getText()); // To capture existing assignees
			}
		}
	}

	/**
	 * On OK, the model is filled first, then the change request is built from the controls and the
	 * stored IDs. Any other button goes straight to the superclass.
	 */
	@Override
	protected void buttonPressed(final int buttonId) {

		if (buttonId == IDialogConstants.OK_ID) {

			this.setTaskModelProperties();

			String assignedTo = this.getAssignedTo();

			// Invoke the maintain service to change the task
			MaintainSoftwareTask changeTask = new MaintainSoftwareTask("CreateSoftwareTask.xml");
			changeTask.setTaskActionType("change");
			changeTask.setProjectName(this.projectName);
			changeTask.setTaskName(this.taskName);
			changeTask.setTaskDescription(this.getTaskDescription());
			changeTask.setTypeOfTask(new SoftwareProjectTypes().getTypeOfTaskEnum(this.getTypeOfTask()));
			changeTask.setTaskRequirementID(this.getTaskReqID());
			changeTask.setAssignedTo(assignedTo);
			changeTask.setTaskDocumentation(this.getTaskDocumentation());
			changeTask.setTaskStatus(new SoftwareProjectTypes().getStatusEnum(this.getTaskStatus()));
			changeTask.setTaskVersionID(this.m_taskVersionID);
			changeTask.setTaskSolutionCode(this.m_taskSolutionCode);
			// The owner is sent as createOrChange before any grid row.
			changeTask.setAssignee(assignedTo, "createOrChange");

			// With sharing, the recorded server deletions go first, then every grid row as
			// createOrChange, the owner's row included if present. Without sharing, every grid row
			// except the owner is sent as delete.
			if (this.m_isSharingAllowed) {
				// Delete assignees
				for (Iterator<String> iterator = this.deleteAssigneeList.iterator(); iterator.hasNext();) {
					String assignee = iterator.next();
					changeTask.setAssignee(assignee, "delete");
				}

				// Create Grid assignees
				for (int i = 0; i < this.gridAssignees.getItemCount(); i++) {
					changeTask.setAssignee(this.gridAssignees.getItem(i).getText(0), "createOrChange");
				}
			} else {
				// delete disabled assignees
				for (int i = 0; i < this.gridAssignees.getItemCount(); i++) {
					String assignee = this.gridAssignees.getItem(i).getText(0);
					if (!assignedTo.equalsIgnoreCase(assignee)) {
						changeTask.setAssignee(assignee, "delete");
					}
				}
			}

			changeTask.setAssignee("", "");

			changeTask.setActivityRelation("", "", "", "");
			ResponseMessage rspMessage = changeTask.execute();

			// A fault keeps the dialog open and offers a reload; only a faultless save lets the
			// superclass close it.
			if (rspMessage.hasFault()) {
				this.logAndViewErrorMessage(rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			} else {
				this.m_erroneous = false;
			}

			if (!this.m_erroneous) {
				super.buttonPressed(buttonId);
			}
		} else {
			super.buttonPressed(buttonId);
		}

	}

	/**
	 * Shows the error icon and text but leaves the OK button's state to the caller.
	 */
	private void setErrorMessage(final String aMessage) {

		// The image from the plugin's "error.gif" is shared through the plug-in's image cache.
		this.imageLabel.setImage(LNStudioCommonUIPlugin.getImage(LNStudioCommonUIPlugin.getImageDescriptor("error.gif")));
		this.messageLabel.setText(aMessage);
	}

	private void removeErrorMessage() {

		this.imageLabel.setImage(null);
		this.messageLabel.setText("");
	}

	/**
	 * During createDialogArea the button bar does not exist yet, so getButton returns null and the
	 * exception from the modify listeners' early validation is swallowed here.
	 */
	private void setPageComplete(final boolean enabled) {

		try {
			this.getOkButtonId().setEnabled(enabled);
		} catch (Exception e) {
			// ignored
		}
	}

	private Button getOkButtonId() {

		return super.getButton(IDialogConstants.OK_ID);
	}

	/**
	 * Copies the current control values, with the assigned-to value as owner and the type and
	 * status converted back from display strings.
	 */
	private void setTaskModelProperties() {

		this.tskModel.setProjectName(this.projectName);
		this.tskModel.setTaskName(this.taskName);
		this.tskModel.setTaskDescription(this.getTaskDescription());
		this.tskModel.setTypeOfTask(new SoftwareProjectTypes().getTypeOfTaskEnum(this.getTypeOfTask()));
		this.tskModel.setTaskRequirementID(this.getTaskReqID());
		this.tskModel.setOwner(this.getAssignedTo());
		this.tskModel.setTaskDocumentation(this.getTaskDocumentation());
		this.tskModel.setTaskStatus(new SoftwareProjectTypes().getStatusEnum(this.getTaskStatus()));
		this.tskModel.setTaskVersionID(this.m_taskVersionID);
	}

	/**
	 * @return the {@link TaskModel} containing the updated Task properties details
	 */
	public TaskModel getTaskModel() {

		return this.tskModel;
	}

	/**
	 * @param tskModel , set the existing task model
	 */
	public void setTaskModel(final TaskModel tskModel) {

		this.tskModel = tskModel;
	}

	/**
	 * For each selected row, records its text in deleteAssigneeList when it matches a loaded
	 * assignee ignoring case. The row is disposed only when dispose is true, as for the menu's
	 * Remove; the editor's rename passes false. For example, with "Ann" loaded, removing a row
	 * reading "ANN" records "ANN", the row's own spelling.
	 */
	private void deleteSelectedItem(final boolean dispose) {

		TreeItem[] selectedItems = this.gridAssignees.getSelection();

		for (int i = 0; i < selectedItems.length; i++) {

			TreeItem tri = selectedItems[i];
			String assignee = tri.getText();

			if (this.assigneeExists(assignee)) {
				this.deleteAssigneeList.add(assignee);
			}

			if (dispose) {
				tri.dispose();
			}
		}
	}

	/**
	 * Scans with equalsIgnoreCase because HashSet.contains would match only the exact case.
	 */
	private boolean assigneeExists(final String assignee) {

		boolean exists = false;
		for (Iterator<String> iterator = this.existingAssignees.iterator(); iterator.hasNext();) {
			String existingAssignee = iterator.next();
			if (existingAssignee.equalsIgnoreCase(assignee)) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	/**
	 * Adds the Remove menu item to the specified menu.
	 * 
	 * @param aMenu
	 *            an SWT <code>Menu</code>
	 */
	protected void addMenuItemRemove(final Menu aMenu) {

		// Selecting the item removes every selected row, then revalidates the grid; the tree's
		// selection listener decides whether the item is enabled.
		this.contextMenuItemRemove = new MenuItem(aMenu, SWT.PUSH);
		this.contextMenuItemRemove.setText("Remove\tAlt+DEL");
		this.contextMenuItemRemove.setImage(LNStudioCommonUIPlugin.getImage(LNStudioCommonUIPlugin.getImageDescriptor("delete.gif")));
		this.contextMenuItemRemove.addListener(SWT.Selection, new Listener() {

			public void handleEvent(final Event event) {

				TaskPropertyDialog.this.deleteSelectedItem(true);
				TaskPropertyDialog.this.updatePageCompleteGridAssignees();
			}
		});
	}
}
