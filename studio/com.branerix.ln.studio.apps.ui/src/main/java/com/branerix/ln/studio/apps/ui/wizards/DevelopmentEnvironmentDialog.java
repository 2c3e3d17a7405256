package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.views.AdministratorView;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.ps.internal.MaintainDevelopmentEnvironment;
import com.branerix.ln.studio.common.core.ps.internal.ShowDevelopmentEnvironment;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DevelopmentEnvironmentDialog extends Dialog {

	private String developmentEnvironmentName;
	private String dialogLabel;
	private final static int newObj = 1;
	private int objStatus = 0;

	private Label messageLabel;
	private Label imageLabel;

	private Text devEnvName;
	private Text devEnvHostname;
	private Text devEnvBsePath;
	private Text devEnvBshell;
	private boolean m_fault;

	private DevelopmentEnvironmentValidate developmentEnvironmentValid = new DevelopmentEnvironmentValidate();

	/**
	 * Opens an existing environment for editing; objStatus stays 0, so isNew() is false.
	 */
	public DevelopmentEnvironmentDialog(final Shell parentShell,
			final String developmentEnvironment) {
		super(parentShell);
		developmentEnvironmentName = developmentEnvironment;
		setDialogLabel("Development Environment properties");
		setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
	}

	/**
	 * Opens the dialog to create a new environment; objStatus is set to newObj (1).
	 */
	public DevelopmentEnvironmentDialog(final Shell parentShell) {
		super(parentShell);
		setObjStatus(newObj);
		setDialogLabel("New Development Environment");
		setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
	}

	@Override
	protected void configureShell(final Shell shell) {
		shell.setText(getDialogLabel());
		super.configureShell(shell);

	}

	@Override
	protected Control createDialogArea(final Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;

		composite.setLayout(compositeLayout);

		// The image and message labels form the first row of the two-column grid; the group below
		// spans both columns.
		imageLabel = new Label(composite, SWT.NONE);
		GridData imageLabelGridData = new GridData();
		imageLabelGridData.widthHint = 15;
		imageLabel.setLayoutData(imageLabelGridData);

		messageLabel = new Label(composite, SWT.NONE);
		GridData messageLabelGridData = new GridData();

		messageLabelGridData.widthHint = 300;

		messageLabel.setLayoutData(messageLabelGridData);

		// Contents of the dialog
		addEnvironmentGroup(composite);

		// populate text fields

		if (!isNew()) {
			setDefaultValues();
		} else {
			updatePageComplete();
		}

		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent,
					"com.branerix.ln.studio.apps.help.DevelopmentEnvironmentDialog");
		}

		return composite;
	}

	/**
	 * The OK state is decided here rather than in createDialogArea, because only now does the OK
	 * button exist. A new environment starts disabled, since its name is empty; an existing one is
	 * revalidated from the values loaded from the server.
	 */
	@Override
	protected void createButtonsForButtonBar(final Composite parent) {

		super.createButtonsForButtonBar(parent);

		if (!isNew()) {
			updatePageComplete();
		} else {
			setPageComplete(false);
		}
	}

	/**
	 * Loads the existing environment's fields from the server. On a fault the error is logged and
	 * shown, and all fields stay empty. An element with no child text leaves its field unchanged.
	 */
	private void setDefaultValues() {

		ShowDevelopmentEnvironment devEnv = new ShowDevelopmentEnvironment();
		Node node;

		devEnv.setName(developmentEnvironmentName);
		ResponseMessage rspMessage = devEnv.execute();

		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui",
					IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus()
							.getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin
					.viewErrorMessageDialog(
							"Error in Development Environment Dialog",
							"Failed to connect with Server.", status);
			return;
		}

		Document docDevEnv = rspMessage.getResponseMessageDataAreaAsDocument();

		node = docDevEnv.getElementsByTagName("environment").item(0)
				.getFirstChild();
		if (node != null) {
			devEnvName.setText(node.getNodeValue());
		}

		node = docDevEnv.getElementsByTagName("hostname").item(0)
				.getFirstChild();
		if (node != null) {
			devEnvHostname.setText(node.getNodeValue());
		}

		node = docDevEnv.getElementsByTagName("bsePath").item(0).getFirstChild();
		if (node != null) {
			devEnvBsePath.setText(node.getNodeValue());
		}

		node = docDevEnv.getElementsByTagName("bshell").item(0).getFirstChild();
		if (node != null) {
			devEnvBshell.setText(node.getNodeValue());
		}

	}

	private void addEnvironmentGroup(final Composite parent) {
		Group envGroup = new Group(parent, SWT.NONE);
		envGroup.setText("Development Environment");
		GridLayout groupLayout = new GridLayout(2, false);
		envGroup.setLayout(groupLayout);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 2;
		gd.widthHint = 400;
		envGroup.setLayoutData(gd);

		addEnvironmentName(envGroup);
		addEnvironmentHostname(envGroup);
		addEnvironmentBsePath(envGroup);
		addEnvironmentBshell(envGroup);

	}

	private void addEnvironmentBshell(final Group aGroup) {
		// Bshell
		Label bshellLabel = new Label(aGroup, SWT.NONE);
		bshellLabel.setText("Bshell:");
		devEnvBshell = new Text(aGroup, SWT.SINGLE | SWT.BORDER);
		devEnvBshell.setToolTipText("Development Environment bshell");
		devEnvBshell.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true,
				false));
		devEnvBshell.setTextLimit(32);
		devEnvBshell.addModifyListener(new ModifyListener() {
			// An invalid value disables OK at once. A valid value revalidates every field, so an
			// error still present in another field is shown again and keeps OK disabled.
			public void modifyText(final ModifyEvent e) {

				// Check if the devEnvBshell is valid
				if (!isDevEnvBshellValid()) {
					setPageComplete(false);
				} else {
					updatePageComplete();
				}
			}
		});

	}

	private void addEnvironmentBsePath(final Group aGroup) {
		// BSE path
		Label bsePathLabel = new Label(aGroup, SWT.NONE);
		bsePathLabel.setText("BSE path:");
		devEnvBsePath = new Text(aGroup, SWT.SINGLE | SWT.BORDER);
		devEnvBsePath
				.setToolTipText("Development Environment BSE path");
		devEnvBsePath.setLayoutData(new GridData(SWT.FILL, SWT.NONE,
				true, false));
		devEnvBsePath.setTextLimit(256);
		devEnvBsePath.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {

				// Check if the devEnvBsePath is valid
				if (!isDevEnvBsePathValid()) {
					setPageComplete(false);
				} else {
					updatePageComplete();
				}
			}
		});

	}

	private void addEnvironmentHostname(final Group aGroup) {
		// Hostname
		Label hostnameLabel = new Label(aGroup, SWT.NONE);
		hostnameLabel.setText("Hostname:");
		devEnvHostname = new Text(aGroup, SWT.SINGLE | SWT.BORDER);
		devEnvHostname.setToolTipText("Development Environment hostname");
		devEnvHostname.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true,
				false));
		devEnvHostname.setTextLimit(32);
		devEnvHostname.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {

				// Check if the Hostname of Development Environment is valid
				if (!isDevEnvHostnameValid()) {
					setPageComplete(false);
				} else {
					updatePageComplete();
				}
			}
		});

	}

	/**
	 * The name can only be typed when creating an environment. When editing it is read-only, so
	 * the name sent to the server is the one loaded for it.
	 */
	private void addEnvironmentName(final Group aGroup) {
		Label nameLabel = new Label(aGroup, SWT.NONE);
		nameLabel.setText("Name:");

		if (getObjStatus() != newObj) {
			devEnvName = new Text(aGroup, SWT.SINGLE | SWT.BORDER
					| SWT.READ_ONLY);
		} else {
			devEnvName = new Text(aGroup, SWT.SINGLE | SWT.BORDER);
			devEnvName
					.setToolTipText("Development Environment Name uniquely "
							+ "identifies a development environment");
		}
		devEnvName.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		// The text limits are name 30, hostname 32, BSE path 256 and bshell 32 characters.
		devEnvName.setTextLimit(30);
		devEnvName.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {

				// Check if the Name of Development Environment is valid
				if (!isDevEnvNameValid()) {
					setPageComplete(false);
				} else {
					updatePageComplete();
				}
			}
		});

	}

	@Override
	protected void buttonPressed(final int buttonId) {
		// On a server fault m_fault stays true and super.buttonPressed is skipped, so the dialog
		// stays open with the user's input. m_fault starts false and is reset on each successful
		// request.
		if (buttonId == IDialogConstants.OK_ID) {
			if (isNew()) {
				createDevelopmentEnvironment();
			} else {
				changeDevelopmentEnvironment();
			}
			if (!m_fault) {
				super.buttonPressed(buttonId);
			}
		} else {
			super.buttonPressed(buttonId);
		}
	}

	/**
	 * changedevelopmentEnvironment. Maintain
	 * development environment when user wants onlyto change it's information.
	 */
	private void changeDevelopmentEnvironment() {
		MaintainDevelopmentEnvironment changeDevEnv = new MaintainDevelopmentEnvironment(
				"ChangeDevelopmentEnvironment.xml");

		changeDevEnv.setDevelopmentEnvironmentName(devEnvName.getText());
		// Only the change request sets the action type. The create request leaves it unset.
		changeDevEnv.setDevelopmentEnvironmentActionType("change");
		changeDevEnv.setDevelopmentEnvironmentHostname(devEnvHostname.getText());
		changeDevEnv.setDevelopmentEnvironmentBsePath(devEnvBsePath.getText());
		changeDevEnv.setDevelopmentEnvironmentBshell(devEnvBshell.getText());

		ResponseMessage rspMessage = changeDevEnv.execute("Change");

		if (rspMessage.hasFault()) {
			m_fault = true;
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui",
					IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus()
							.getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin
					.viewErrorMessageDialog(
							"Error in Development Environment Dialog",
							"Failed to connect with Server.", status);
			return;
		} else {
			m_fault = false;
		}
	}

	private void createDevelopmentEnvironment() {

		MaintainDevelopmentEnvironment createDevEnv = new MaintainDevelopmentEnvironment(
				"CreateDevelopmentEnvironment.xml");

		createDevEnv.setDevelopmentEnvironmentName(devEnvName.getText());
		createDevEnv.setDevelopmentEnvironmentHostname(devEnvHostname.getText());
		createDevEnv.setDevelopmentEnvironmentBsePath(devEnvBsePath.getText());
		createDevEnv.setDevelopmentEnvironmentBshell(devEnvBshell.getText());

		ResponseMessage rspMessage = createDevEnv.execute("Create");

		if (rspMessage.hasFault()) {
			m_fault = true;
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui",
					IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus()
							.getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin
					.viewErrorMessageDialog(
							"Error in Development Environment Dialog",
							"Failed to connect with Server.", status);
			return;
		} else {
			// Only a successful create adds a tree node. A change keeps the same name, so the tree
			// needs no update.
			m_fault = false;
			// Update the tree
			updateAdministratorView();
		}

	}

	/**
	 * Adds the node only if the administrator view is open in the active page; otherwise nothing
	 * is updated.
	 */
	private void updateAdministratorView() {
		IViewPart viewPart = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.findView("com.branerix.ln.studio.apps.ui.views.AdministratorView");
		if (viewPart != null && viewPart instanceof AdministratorView) {
			((AdministratorView) viewPart).addNewDevelopmentEnvironment(getDevEnvName());
		}
	}

	private boolean isDevEnvNameValid() {
		removeErrorMessage();

		if (!developmentEnvironmentValid.isValidDevEnvName(devEnvName
				.getText())) {
			setErrorMessage(developmentEnvironmentValid.getErrorMessage());
			return false;
		} else {
			return true;
		}
	}

	private boolean isDevEnvHostnameValid() {
		removeErrorMessage();

		if (!developmentEnvironmentValid.isValidDevEnvHostname(devEnvHostname
				.getText())) {
			setErrorMessage(developmentEnvironmentValid.getErrorMessage());
			return false;
		} else {
			return true;
		}
	}

	private boolean isDevEnvBsePathValid() {
		removeErrorMessage();

		if (!developmentEnvironmentValid.isValidDevEnvBsePath(devEnvBsePath
				.getText())) {
			setErrorMessage(developmentEnvironmentValid.getErrorMessage());
			return false;
		} else {
			return true;
		}
	}

	private boolean isDevEnvBshellValid() {
		removeErrorMessage();

		if (!developmentEnvironmentValid.isValidDevEnvBshell(devEnvBshell
				.getText())) {
			setErrorMessage(developmentEnvironmentValid.getErrorMessage());
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Only the first failing field's message is shown, since each check clears the shared message
	 * label first. The name is checked only for new environments, because in edit mode it is
	 * read-only and comes from the server.
	 */
	private void updatePageComplete() {

		// Check if the Development Environment name is valid
		if (isNew() && !isDevEnvNameValid()) {
			setPageComplete(false);
		}
		// Check if the Hostname to connect is valid
		else if (!isDevEnvHostnameValid()) {
			setPageComplete(false);
		}
		// Check if the BSE path of the Hostname is valid
		else if (!isDevEnvBsePathValid()) {
			setPageComplete(false);
		}
		// Check if the bshell of the Hostname is valid
		else if (!isDevEnvBshellValid()) {
			setPageComplete(false);
		} else {
			setPageComplete(true);
		}
	}

	/**
	 * setErrorMessage Shows error message.
	 * 
	 * @param aMessage
	 *            Error message to set
	 */
	private void setErrorMessage(final String aMessage) {
		imageLabel.setImage(FourglstudioUiPlugin
				.getImage("error.gif"));
		messageLabel.setText(aMessage);

	}

	/**
	 * removeErrorMessage Removes Error message.
	 */
	private void removeErrorMessage() {
		if (imageLabel != null) {
			imageLabel.setImage(null);
			messageLabel.setText("");
		}
	}

	/**
	 * Before createButtonsForButtonBar has run there is no OK button, so the exception is
	 * swallowed. This makes the early listener calls during setDefaultValues harmless; the real
	 * enabled state is set once the buttons exist.
	 */
	private void setPageComplete(final boolean enabled) {

		try {
			getOkButton().setEnabled(enabled);
		} catch (Exception e) {
			// Dialog not yet created. Ignore.
		}
	}

	/**
	 * getOkButton Gets the ok button of this dialog.
	 * 
	 * @return Ok button
	 */
	private Button getOkButton() {
		return super.getButton(IDialogConstants.OK_ID);
	}

	/**
	 * getDevEnvName Returns value from "name" text box for a new
	 * environment, otherwise the name the dialog was opened with.
	 * 
	 * @return devEnvName Development Environment name
	 */
	public String getDevEnvName() {
		if (isNew()) {
			return devEnvName.getText();
		} else {
			return developmentEnvironmentName;
		}

	}

	/**
	 * getDevEnvHostname Returns value from "hostname" text box.
	 * 
	 * @return devEnvHostname Development Environment Hostname
	 */
	public String getDevEnvHostname() {
		return devEnvHostname.getText();
	}

	/**
	 * getDevEnvBsePath Returns value from "bse path" text box.
	 * 
	 * @return devEnvBsePath Development Environment BSE path.
	 */
	public String getDevEnvBsePath() {
		return devEnvBsePath.getText();
	}

	/**
	 * getDevEnvBshell Returns value from "bshell" text box.
	 * 
	 * @return devEnvBshell Development Environment bshell.
	 */
	public String getDevEnvBshell() {
		return devEnvBshell.getText();
	}

	public int getObjStatus() {
		return objStatus;
	}

	public void setObjStatus(final int objStatus) {
		this.objStatus = objStatus;
	}

	public String getDialogLabel() {
		return dialogLabel;
	}

	public void setDialogLabel(final String dialogLabel) {
		this.dialogLabel = dialogLabel;
	}

	private class DevelopmentEnvironmentValidate {
		String errorMessage;
		CommonFunctions commonFunctions = new CommonFunctions();

		/**
		 * Checks if the given string representing the Development Environment
		 * name is in valid format. Sets error message if there is an error..
		 * 
		 * @param devEnvName
		 *            Development Environment Name
		 * @return true if the given string is valid, false otherwise.
		 */
		public boolean isValidDevEnvName(final String devEnvName) {
			if (devEnvName.equals("")) {
				setErrorMessage("Please specify a "
						+ "Development Environment name.");
				return false;
			} else if (commonFunctions.stringHasInvalidChars(devEnvName,
					"/\\&<>:*?|'\"@!#%^")) {
				setErrorMessage("Application name contains invalid characters.");
				return false;
			}
			return true;
		}

		/**
		 * Checks if the given string representing the Development
		 * Environment Hostname is in valid format. Sets error message if there
		 * is an error..
		 * 
		 * @param devEnvHostname
		 *            Hostname of Development Environment
		 * @return true if the string is valid, false otherwise.
		 */
		public boolean isValidDevEnvHostname(final String devEnvHostname) {
			if (commonFunctions.stringHasInvalidChars(devEnvHostname,
					"/\\&<>:*?|'\"@!#%^")) {
				setErrorMessage("Development Environment hostname "
						+ "contains invalid characters.");
				return false;
			}
			return true;

		}

		/**
		 * Checks if the given string representing the Development
		 * Environment BSE Path is in valid format. Sets error message if there
		 * is an error..
		 * 
		 * @param devEnvBsePath
		 *            BSE path of Development Environment
		 * @return true if the string is valid, false otherwise.
		 */
		public boolean isValidDevEnvBsePath(final String devEnvBsePath) {
			if (commonFunctions.stringHasInvalidChars(devEnvBsePath,
					"'\"&<>*?!|@!#%^")) {
				setErrorMessage("Development Environment BSE path "
						+ "contains invalid characters.");
				return false;
			}
			return true;

		}

		/**
		 * Checks if the given string representing the Development
		 * Environment bshell is in valid format. Sets error message if there is
		 * an error..
		 * 
		 * @param devEnvBshell
		 *            bshell of Development Environment
		 * @return true if the string is valid, false otherwise.
		 */
		public boolean isValidDevEnvBshell(final String devEnvBshell) {
			if (commonFunctions.stringHasInvalidChars(devEnvBshell,
					"/\\&<>:*?|'\"@!#%^")) {
				setErrorMessage("Development Environment bshell "
						+ "contains invalid characters.");
				return false;
			}
			return true;

		}

		public void setErrorMessage(final String errorMessage) {
			this.errorMessage = errorMessage;
		}

		public String getErrorMessage() {
			return errorMessage;
		}
	}

	private boolean isNew() {
		if (getObjStatus() == newObj) {
			return true;
		} else {
			return false;
		}
	}
}
