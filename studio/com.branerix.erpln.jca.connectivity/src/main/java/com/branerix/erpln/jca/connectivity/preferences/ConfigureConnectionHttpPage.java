/*
 * Edits a connection point for HTTP activation. The page builds three groups of fields, fills them
 * from the wizard's shared ConnectionPointProperties, and writes every edit straight back into
 * that object. Each field's modify listener stores its value and then reruns validatePage, which
 * reports at most one error and sets page completeness. The activation type decides which fields
 * show: HTTP Basic shows user and password and hides the cloud group, and any other type does the
 * reverse. createControl has to run before setVisible or isPageComplete, since both read
 * connectionPointProperties and the widgets it creates.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.jca.connectivity.IJCAPluginConstants;
import com.branerix.erpln.util.StringUtils;

import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ConfigureConnectionHttpPage extends AbstractConnectionPage {

	private static final String PAGE_TITLE = "Configure Connection point";
	private static final String PAGE_DESCRIPTION = "Configure the Connection point properties for HTTP activation";

	private static final String GROUP_CLOUD_ENV = "Cloud Environment";
	private static final String GROUP_LNUI_CONNECTION = "LN UI Connection";
	private static final String GROUP_LN_SETTINGS = "LN Settings";

	private static final String LABEL_CLOUD_ENV = "Cloud Environment";
	private static final String LABEL_SERVICE_URL = "Service Endpoint URL";
	private static final String LABEL_LNUI_ENVIRONMENT = "LN UI Environment";
	private static final String LABEL_COMPANY = "Company";
	private static final String LABEL_COMMAND = "Command";
	private static final String LABEL_USER = "User";
	private static final String LABEL_PASSWORD = "Password";

	private static final String MESSAGE_INVALID = "Please enter a valid %s";
	private static final String MESSAGE_URL_START = "Service Endpoint URL should start with \"http://\" or \"https://\"";
	private static final String MESSAGE_URL_END = "Service Endpoint URL should end with \"/webservice\"";

	private static final Pattern PATTERN_URL_START = Pattern.compile("^https?://"); //$NON-NLS-1$
	private static final Pattern PATTERN_URL_END = Pattern.compile("/webservice/?$"); //$NON-NLS-1$

	private static final String TEMPLATE_SERVICE_URL = "%s/%s/LN/webservice";

	private static final String WARNING_TITLE = "No Cloud Environments available";
	private static final String WARNING_MESSAGE = "No Cloud Environments are available for selection. Please cancel the \"Configure Connection point\" dialog and open the \"Cloud Environments\" preferences to add some environments.";

	private Group groupCloudEnv;
	private Combo cmbCloudEnv;

	private Text txtServiceUrl;
	private Text txtLnuiEnvironment;
	private Text txtCompany;
	private Text txtCmdline;
	private Label lblUser;
	private Text txtUser;
	private Label lblPassword;
	private Text txtPassword;

	/**
	 * Owned by the wizard and shared with its other pages. It stays null until createControl runs.
	 */
	private ConnectionPointProperties connectionPointProperties;
	/**
	 * Supplies the combo's environment names and, by name, each environment's gateway and tenant.
	 */
	private CloudEnvironmentPreferenceManager cloudEnvManager = CloudEnvironmentPreferenceManager.getInstance();

	public ConfigureConnectionHttpPage() {
		super("HttpPage"); //$NON-NLS-1$
		setTitle(PAGE_TITLE);
		setDescription(PAGE_DESCRIPTION);
	}

	@Override
	public boolean isPageComplete() {
		// Visibility is refreshed before completeness is reported, because validatePage reads the
		// visibility of the user and password fields.
		setWidgedEnabling();
		// Returns the flag last stored through setPageComplete.
		return super.isPageComplete();
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayoutFactory.swtDefaults().applyTo(composite);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(composite);

		addCloudEnvironmentGroup(composite);
		addLnuiConnectionGroup(composite);
		addParametersGroup(composite);

		// The wizard's properties are read only after every widget exists, because
		// setValuesFromProperties fills those widgets.
		connectionPointProperties = ((ConfigureConnectionWizard) getWizard()).getConnectionPointProperties();
		// Setting the text fires the modify listeners, which write the same values straight back
		// into connectionPointProperties and run validatePage.
		setValuesFromProperties();

		// Registers the composite as the page's top control; setWidgedEnabling later gets it back
		// through getControl to relayout it.
		setControl(composite);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Visibility is recomputed each time the page is shown, because the activation type
			// may have changed on another page.
			setWidgedEnabling();
			// Validation is rerun after the visibility change, so the user and password checks
			// match the fields now shown.
			setPageComplete(validatePage());
		}
	}

	private void addCloudEnvironmentGroup(Composite composite) {
		groupCloudEnv = new Group(composite, SWT.NONE);
		groupCloudEnv.setText(GROUP_CLOUD_ENV);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(groupCloudEnv);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(groupCloudEnv);
		addCloudEnvironmentControls(groupCloudEnv);
	}

	private void addLnuiConnectionGroup(Composite composite) {
		Group group = new Group(composite, SWT.NONE);
		group.setText(GROUP_LNUI_CONNECTION);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(group);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(group);
		addServiceUrlControls(group);
		addLnuiEnvironmentControls(group);
	}

	private void addParametersGroup(Composite composite) {
		Group group = new Group(composite, SWT.NONE);
		group.setText(GROUP_LN_SETTINGS);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(group);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(group);

		addCompanyControls(group);
		addCommandlineControls(group);
		addUserControls(group);
		addPasswordControls(group);
	}

	private void addCloudEnvironmentControls(Group parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(LABEL_CLOUD_ENV);

		// Being read-only, the combo takes only listed names, and getText returns the selected
		// name.
		cmbCloudEnv = new Combo(parent, SWT.READ_ONLY);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(cmbCloudEnv);

		cmbCloudEnv.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The chosen environment is stored first, then the service URL is rebuilt from
				// that environment's gateway and tenant.
				connectionPointProperties.setCloudEnvironment(cmbCloudEnv.getText());
				updateServiceUrlForCloud();
			}
		});

		// A read-only combo with no items opens no list, so a click shows the warning that
		// environments must first be added in preferences.
		cmbCloudEnv.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// The warning appears only when the combo is empty; with items, a click just opens
				// the list.
				if (cmbCloudEnv.getItemCount() == 0) {
					showWarningDialog();
				}
			}
		});
	}

	protected void showWarningDialog() {
		// The dialog opens asynchronously, so it appears after the mouse event has been handled
		// and not in the middle of it.
		Display.getCurrent().asyncExec(new Runnable() {
			@Override
			public void run() {
				// The warning is parented to the page's shell, so it stays on top of the wizard.
				MessageDialog.openWarning(getShell(), WARNING_TITLE, WARNING_MESSAGE);
			}
		});
	}

	protected void updateServiceUrlForCloud() {
		// Does nothing once the combo has been disposed.
		if (!cmbCloudEnv.isDisposed()) {
			String cloudEnvironment = cmbCloudEnv.getText();
			// An unknown name, or an empty gateway or tenant, leaves the URL field unchanged.
			// Otherwise setText fires the URL field's listener, which stores the new URL and
			// revalidates.
			if (cloudEnvManager.environmentExists(cloudEnvironment)) {
				CloudEnvironmentProperties envProps = cloudEnvManager.getEnvironmentProperties(cloudEnvironment);
				String url = envProps.getGatewayURL();
				String tenant = envProps.getTenantID();
				if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(tenant)) {
					txtServiceUrl.setText(String.format(TEMPLATE_SERVICE_URL, url, tenant));
				}
			}
		}
	}

	private void addServiceUrlControls(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(LABEL_SERVICE_URL);

		// The full endpoint URL is stored through setHostName by the listener below.
		txtServiceUrl = new Text(parent, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(txtServiceUrl);
		txtServiceUrl.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				connectionPointProperties.setHostName(txtServiceUrl.getText());
				setPageComplete(validatePage());
			}
		});
	}

	private void addLnuiEnvironmentControls(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(LABEL_LNUI_ENVIRONMENT);

		txtLnuiEnvironment = new Text(parent, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(txtLnuiEnvironment);
		txtLnuiEnvironment.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				connectionPointProperties.setBse(txtLnuiEnvironment.getText());
				setPageComplete(validatePage());
			}
		});
	}

	private void addCompanyControls(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(LABEL_COMPANY);

		txtCompany = new Text(parent, SWT.BORDER);
		// Limits typed input to four characters, matching the company check in validatePage.
		txtCompany.setTextLimit(4);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(txtCompany);
		txtCompany.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				connectionPointProperties.setCompany(txtCompany.getText());
				setPageComplete(validatePage());
			}
		});
	}

	private void addCommandlineControls(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(LABEL_COMMAND);

		txtCmdline = new Text(parent, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(txtCmdline);
		txtCmdline.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				connectionPointProperties.setEnvironment(txtCmdline.getText());
				setPageComplete(validatePage());
			}
		});
	}

	private void addUserControls(Composite parent) {
		lblUser = new Label(parent, SWT.NONE);
		lblUser.setText(LABEL_USER);
		// An explicit GridData gives setControlHidden a GridData to set exclude on. Without it the
		// hidden label would still take up a grid cell.
		GridDataFactory.swtDefaults().applyTo(lblUser);

		txtUser = new Text(parent, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(txtUser);
		txtUser.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				connectionPointProperties.setUser(txtUser.getText());
				setPageComplete(validatePage());
			}
		});
	}

	private void addPasswordControls(Composite parent) {
		lblPassword = new Label(parent, SWT.NONE);
		lblPassword.setText(LABEL_PASSWORD);
		GridDataFactory.swtDefaults().applyTo(lblPassword);

		// SWT.PASSWORD masks the typed characters.
		txtPassword = new Text(parent, SWT.BORDER | SWT.PASSWORD);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(txtPassword);
		txtPassword.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// The second argument false is passed together with the plain text the user typed.
				connectionPointProperties.setPassword(txtPassword.getText(), false);
				setPageComplete(validatePage());
			}
		});
	}

	private void setWidgedEnabling() {
		// The activation type is lower-cased before the compare, so "HTTP_BASIC" and "http_basic"
		// are treated alike.
		String activationTypeName = connectionPointProperties.getActivationType().toLowerCase();
		if (IJCAPluginConstants.ACTIVATION_TYPE_HTTP_BASIC.equals(activationTypeName)) {
			// HTTP Basic activation
			setCloudEnvHidden(true);
			// Showing the credentials while hiding the cloud group makes user and password
			// required in validatePage.
			setUserCredentialsHidden(false);
		} else {
			setCloudEnvHidden(false);
			// Hidden credentials are skipped by validatePage, so they are not required for the
			// other activation types.
			setUserCredentialsHidden(true);
		}
		((Composite) getControl()).layout(false);
	}

	/**
	 * Hiding a control also sets GridData.exclude, so the grid leaves no empty gap for it.
	 * Disposed controls are left untouched.
	 */
	private void setControlHidden(Control control, boolean hidden) {
		if (!control.isDisposed()) {
			// Hiding alone would still leave the control's space in the grid; the exclude flag
			// below removes that space.
			control.setVisible(!hidden);
			Object layoutData = control.getLayoutData();
			if (layoutData instanceof GridData) {
				((GridData) layoutData).exclude = hidden;
			}
		}
	}

	private void setUserCredentialsHidden(boolean hidden) {
		// Label and field are hidden together, so no caption is left without its field.
		setControlHidden(lblUser, hidden);
		setControlHidden(txtUser, hidden);
		setControlHidden(lblPassword, hidden);
		setControlHidden(txtPassword, hidden);
	}

	private void setCloudEnvHidden(boolean hidden) {
		// Hiding the group also hides the combo and label inside it.
		setControlHidden(groupCloudEnv, hidden);
	}

	private void setValuesFromProperties() {
		// The service URL field is stored through setHostName, so it holds the whole endpoint URL,
		// not just a host.
		txtServiceUrl.setText(connectionPointProperties.getHostName());
		// Each setText fires that field's listener, so validatePage runs once per field while the
		// page is filled.
		txtLnuiEnvironment.setText(connectionPointProperties.getBse());
		txtCompany.setText(connectionPointProperties.getCompany());
		txtCmdline.setText(connectionPointProperties.getEnvironment());

		// User and password are only loaded for HTTP Basic; for other types the fields stay empty
		// and are hidden later by setWidgedEnabling.
		String activationTypeName = connectionPointProperties.getActivationType().toLowerCase();
		if (IJCAPluginConstants.ACTIVATION_TYPE_HTTP_BASIC.equals(activationTypeName)) {
			// HTTP Basic activation
			txtUser.setText(connectionPointProperties.getUser());
			txtPassword.setText(connectionPointProperties.getPassword());
		}

		// Names are copied in list order. An empty list leaves the combo empty, and clicking it
		// then shows the warning.
		List<CloudEnvironmentProperties> list = cloudEnvManager.getPropertiesList();
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); ++i) {
			items[i] = list.get(i).getEnvironmentName();
		}
		cmbCloudEnv.setItems(items);

		String currentEnvironment = connectionPointProperties.getCloudEnvironment();
		// A null environment leaves the combo with no selection.
		if (currentEnvironment != null) {
			// A name missing from the list gives indexOf -1, and select(-1) is ignored, so the
			// combo stays blank.
			cmbCloudEnv.select(cmbCloudEnv.indexOf(currentEnvironment));
		}
	}

	private boolean validatePage() {
		boolean result;

		// Clears the previous error first, so fixing a field does not leave a stale message.
		setErrorMessage(null);

		// Marking every page complete on each check keeps an earlier failure from blocking Finish;
		// the checks below then decide this page alone.
		if (isCurrentPage()) {
			setAllPagesComplete(this);
		}

		String url = txtServiceUrl.getText();
		// The empty check comes first, so an empty URL gets the generic message rather than the
		// start-pattern message.
		if (url.isEmpty()) {
			setErrorMessage(String.format(MESSAGE_INVALID, LABEL_SERVICE_URL));
			result = false;
		} else if (!PATTERN_URL_START.matcher(url).find()) {
			setErrorMessage(MESSAGE_URL_START);
			result = false;
		} else if (!PATTERN_URL_END.matcher(url).find()) {
			setErrorMessage(MESSAGE_URL_END);
			result = false;
		} else if (txtLnuiEnvironment.getText().isEmpty()) {
			setErrorMessage(String.format(MESSAGE_INVALID, LABEL_LNUI_ENVIRONMENT));
			result = false;
		} else {
			String company = txtCompany.getText();
			// An empty company is accepted. Any other value must pass isNumber, and
			// setTextLimit(4) caps it at four characters.
			if (!company.isEmpty() && !isNumber(company)) {
				setErrorMessage(String.format(MESSAGE_INVALID, LABEL_COMPANY));
				result = false;
			} else if (txtUser.isVisible() && txtUser.getText().isEmpty()) {
				setErrorMessage(String.format(MESSAGE_INVALID, LABEL_USER));
				result = false;
			} else if (txtPassword.isVisible() && txtPassword.getText().isEmpty()) {
				setErrorMessage(String.format(MESSAGE_INVALID, LABEL_PASSWORD));
				result = false;
			} else {
				// Reached only when every check above has passed.
				result = true;
			}
		}

		return result;
	}
}
