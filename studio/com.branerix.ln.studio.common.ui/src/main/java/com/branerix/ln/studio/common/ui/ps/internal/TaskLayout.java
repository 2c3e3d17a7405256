package com.branerix.ln.studio.common.ui.ps.internal;

import com.branerix.ln.studio.common.core.ps.internal.ListUsers;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * Lays out the fields of an activity (task), shared by the activity wizard and the activity
 * property dialog. Like {@link ProjectLayout}, every method adds a caption and returns the field.
 * The users of the Project Server are read once per layout, on first use.
 */
public class TaskLayout {

	/**
	 * The users of the Project Server; null until read.
	 */
	private ListUsers.UserStruct[] allUsers;

	/**
	 * @return the group holding the activity fields
	 */
	public Group getTaskGroup(Composite parent) {
		return ProjectLayout.createGroup(parent, "Activity");
	}

	/**
	 * @return a label showing the description of the activity's project
	 */
	public Label getProjectDescription(Group group) {
		return ProjectLayout.createLabel(group, "Description:");
	}

	/**
	 * @return an entry field for the name of a new activity
	 */
	public Text getTaskName(Group group) {
		Text text = ProjectLayout.createText(group, "&Activity name:");
		text.setToolTipText("Specifies the name of the Activity.");
		return text;
	}

	/**
	 * @return a label showing the name of an existing activity
	 */
	public Label getTaskNameAsLabel(Group group) {
		return ProjectLayout.createLabel(group, "Activity name:");
	}

	/**
	 * @return an entry field for the activity description
	 */
	public Text getTaskDescription(Group group) {
		Text text = ProjectLayout.createText(group, "&Description:");
		text.setToolTipText("Specifies the description of the Activity.");
		return text;
	}

	/**
	 * @param includeDelivery true to offer the type Delivery too
	 * @return a read-only combo with the types of activity
	 */
	public Combo getTypeOfTask(Group group, boolean includeDelivery) {
		ProjectLayout.caption(group, "&Type of activity:");
		Combo combo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		combo.setItems(new SoftwareProjectTypes().getTypesOfTaskString(SoftwareProjectTypes.RETURN_TYPE_ALL, includeDelivery));
		combo.setLayoutData(ProjectLayout.fieldData());
		return combo;
	}

	/**
	 * @return an entry field for the requirement ID
	 */
	public Text getTaskRequirementID(Group group) {
		Text text = ProjectLayout.createText(group, "&Requirement ID:");
		text.setToolTipText("Specifies the low level requirement which is the base for this Activity.");
		return text;
	}

	/**
	 * @return a read-only field showing the activity status
	 */
	public Text getTaskStatus(Group group) {
		ProjectLayout.caption(group, "Status:");
		Text text = new Text(group, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		text.setLayoutData(ProjectLayout.fieldData());
		return text;
	}

	/**
	 * @return an editable combo with the users, for the main assignee
	 */
	public Combo getAssignedTo(Group group) {
		ProjectLayout.caption(group, "A&ssigned to:");
		Combo combo = new Combo(group, SWT.DROP_DOWN | SWT.BORDER);
		for (ListUsers.UserStruct user : getAllUsers()) {
			combo.add(user.name);
		}
		combo.setLayoutData(ProjectLayout.fieldData());
		combo.setToolTipText("Specifies the user the Activity is assigned to.");
		return combo;
	}

	/**
	 * @return the button that adds a row to the assignees grid
	 */
	public Button getAddButton(Group group) {
		Button button = new Button(group, SWT.PUSH);
		button.setText("&Add");
		return button;
	}

	/**
	 * @return an editable combo with the users, as cell editor of the assignees grid
	 */
	public CCombo getAssignees(Tree tree) {
		CCombo combo = new CCombo(tree, SWT.NONE);
		for (ListUsers.UserStruct user : getAllUsers()) {
			combo.add(user.name);
		}
		combo.setVisibleItemCount(10);
		return combo;
	}

	/**
	 * @return the users of the Project Server; empty (and reported) if they cannot be read
	 */
	public ListUsers.UserStruct[] getAllUsers() {
		if (allUsers == null) {
			try {
				allUsers = new ListUsers().execute();
			} catch (CoreException e) {
				LNStudioCommonUIPlugin.log(e.getStatus());
				LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Activity Layout", "Failed to retrieve the users from the Project Server.", e.getStatus());
				allUsers = new ListUsers.UserStruct[0];
			}
		}
		return allUsers;
	}
}
