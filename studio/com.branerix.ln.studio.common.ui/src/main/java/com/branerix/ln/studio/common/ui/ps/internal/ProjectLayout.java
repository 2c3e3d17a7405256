package com.branerix.ln.studio.common.ui.ps.internal;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListDevelopmentEnvironments;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareApplication;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lays out the fields of a software project, shared by the project wizard, the project property
 * dialog and the pages that show a project. Every group has two columns: a caption and its field.
 * Each method adds the caption and returns the field, so the caller adds its listeners and values.
 */
public class ProjectLayout {

	/**
	 * Width of the entry fields.
	 */
	static final int FIELD_WIDTH = 250;

	/**
	 * @return the group holding the project fields
	 */
	public Group getProjectGroup(Composite parent) {
		return createGroup(parent, "Software Project");
	}

	/**
	 * @return the group holding the repository fields
	 */
	public Group getRepositoryGroup(Composite parent) {
		return createGroup(parent, "Repository");
	}

	/**
	 * @return the group holding the documentation text
	 */
	public Group getDocumentationGroup(Composite parent) {
		Group group = createGroup(parent, "Documentation");
		((GridLayout) group.getLayout()).numColumns = 1;
		return group;
	}

	/**
	 * @return the group holding the assignees grid and its Add button
	 */
	public Group getAssigneeGroup(Composite parent) {
		return createGroup(parent, "Assignees");
	}

	/**
	 * @return an entry field for the name of a new project
	 */
	public Text getProjectName(Group group) {
		Text text = createText(group, "&Project name:");
		text.setToolTipText("Specifies the name of the Software Project.");
		return text;
	}

	/**
	 * @return a label showing the name of an existing project
	 */
	public Label getProjectNameAsLabel(Group group) {
		return createLabel(group, "Project name:");
	}

	/**
	 * @return a read-only combo to pick an existing project; the caller adds the projects
	 */
	public Combo getProjectNameAsCombo(Group group) {
		caption(group, "&Project name:");
		Combo combo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		combo.setLayoutData(fieldData());
		combo.setToolTipText("Select an existing Project.");
		return combo;
	}

	/**
	 * @return an entry field for the project description
	 */
	public Text getProjectDescription(Group group) {
		Text text = createText(group, "&Description:");
		text.setToolTipText("Specifies the description of the Software Project.");
		return text;
	}

	/**
	 * @return an entry field for the requirement ID
	 */
	public Text getRequirementID(Group group) {
		Text text = createText(group, "&Requirement ID:");
		text.setToolTipText("Specifies the high level requirement which is the base for this Software Project.");
		return text;
	}

	/**
	 * @return a read-only combo with the project statuses
	 */
	public Combo getProjectStatus(Group group) {
		caption(group, "&Status:");
		Combo combo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		combo.setItems(new SoftwareProjectTypes().getProjectStatusString());
		combo.setLayoutData(fieldData());
		return combo;
	}

	/**
	 * @return a combo with the development environments of the Project Server
	 */
	public Combo getDevelopmentEnvironment(Group group) {
		caption(group, "Development &environment:");
		Combo combo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		combo.setLayoutData(fieldData());
		combo.setToolTipText("Specifies the development environment of the Software Project.");

		ListDevelopmentEnvironments list = new ListDevelopmentEnvironments();
		list.addSelection("developmentEnvironment"); //$NON-NLS-1$
		ResponseMessage rspMessage = list.execute();
		if (rspMessage.hasFault()) {
			showFault(rspMessage, "Failed to retrieve the development environments.");
		} else {
			for (String name : getValues(rspMessage.getResponseMessageDataAreaAsDocument(), "DevelopmentEnvironment", "developmentEnvironment")) { //$NON-NLS-1$ //$NON-NLS-2$
				combo.add(name);
			}
		}
		return combo;
	}

	/**
	 * @return a label showing the development environment of an existing project
	 */
	public Label getDevelopmentEnvironmentAsLabel(Group group) {
		return createLabel(group, "Development environment:");
	}

	/**
	 * @param devEnv the development environment whose applications are offered; none when empty
	 * @return a combo with the software applications of the development environment
	 */
	public Combo getSoftwareApplication(Group group, String devEnv) {
		caption(group, "Software &application:");
		Combo combo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		combo.setLayoutData(fieldData());
		combo.setToolTipText("Specifies the software application (package combination) of the Software Project.");

		if (devEnv != null && devEnv.trim().length() > 0) {
			ListSoftwareApplication list = new ListSoftwareApplication();
			list.addSelection("name"); //$NON-NLS-1$
			list.startDynamicConnection(devEnv.trim() + "_admin"); //$NON-NLS-1$
			ResponseMessage rspMessage = list.execute();
			if (rspMessage.hasFault()) {
				showFault(rspMessage, "Failed to connect with Server.");
			} else {
				for (String name : getValues(rspMessage.getResponseMessageDataAreaAsDocument(), "Application", "name")) { //$NON-NLS-1$ //$NON-NLS-2$
					combo.add(name);
				}
			}
		}
		return combo;
	}

	/**
	 * @return a label showing the software application of an existing project
	 */
	public Label getSoftwareApplicationAsLabel(Group group) {
		return createLabel(group, "Software application:");
	}

	/**
	 * @return the checkbox "Partial end allowed"
	 */
	public Button getPartialEndAllowed(Group group) {
		return createCheck(group, "Partial end of activities allowed");
	}

	/**
	 * @return the checkbox "Sharing activities allowed"
	 */
	public Button getSharingAllowed(Group group) {
		return createCheck(group, "Sharing of activities allowed");
	}

	/**
	 * @return the checkbox "Integration with PMC"
	 */
	public Button getIntegrationWithPMC(Group group) {
		return createCheck(group, "Integration with PMC");
	}

	/**
	 * @return a multi-line entry field for the documentation
	 */
	public Text getDocumentation(Group group) {
		Text text = new Text(group, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 80;
		data.widthHint = FIELD_WIDTH;
		text.setLayoutData(data);
		return text;
	}

	/**
	 * @return a field showing the name of the current user
	 */
	public Text getUserName(Group group) {
		Text text = createText(group, "&User name:");
		text.setText(UserObject.getUserInfo().getUserName());
		return text;
	}

	static Group createGroup(Composite parent, String title) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		return group;
	}

	static void caption(Composite group, String caption) {
		Label label = new Label(group, SWT.NONE);
		label.setText(caption);
	}

	static GridData fieldData() {
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = FIELD_WIDTH;
		return data;
	}

	static Text createText(Composite group, String caption) {
		caption(group, caption);
		Text text = new Text(group, SWT.SINGLE | SWT.BORDER);
		text.setLayoutData(fieldData());
		return text;
	}

	static Label createLabel(Composite group, String caption) {
		caption(group, caption);
		Label label = new Label(group, SWT.NONE);
		label.setLayoutData(fieldData());
		return label;
	}

	static Button createCheck(Composite group, String caption) {
		Button check = new Button(group, SWT.CHECK);
		check.setText(caption);
		check.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return check;
	}

	/**
	 * @return the text of the first child named field of each element named element
	 */
	static java.util.List<String> getValues(Document document, String element, String field) {
		java.util.List<String> values = new java.util.ArrayList<String>();
		NodeList nodes = document.getElementsByTagName(element);
		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList fields = ((Element) nodes.item(i)).getElementsByTagName(field);
			if (fields.getLength() > 0) {
				Node value = fields.item(0).getFirstChild();
				if (value != null) {
					values.add(value.getNodeValue());
				}
			}
		}
		return values;
	}

	static void showFault(ResponseMessage rspMessage, String message) {
		IStatus status = new Status(IStatus.ERROR, LNStudioCommonUIPlugin.PLUGIN_ID, IStatus.ERROR,
				rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
		LNStudioCommonUIPlugin.log(status);
		LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Project Layout", message, status);
	}
}
