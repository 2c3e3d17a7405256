/*
 * Provides an Eclipse preference page for choosing the SSL trust store file and password, listing
 * its certificates, viewing, adding and deleting them, and testing a URL against the store.
 * createContents builds three groups of controls, fills them from the SSLPreferences singleton and
 * validates the typed settings. validateTrustStoreSettings only probes the text fields with a
 * temporary TrustStore. Apply replaces the trustStore field, and that field backs the table and
 * receives all certificate edits. On OK, or on a confirmed Save at Cancel, the location and
 * password go to configuration-scope preferences, the plugin's global store is refreshed, and
 * pending edits to the loaded store are saved.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.ssl.Certificate;
import com.branerix.erpln.jca.connectivity.ssl.TrustStore;
import com.branerix.erpln.jca.connectivity.ssl.TrustStore.State;
import com.branerix.erpln.jca.connectivity.ssl.URLChecker;

import java.io.File;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Implement an SSL Trust Store editing UI
 */
public class SSLPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{
	private static final String CHECK_OK_TITLE                = "Check succeeded"; //$NON-NLS-1$
	private static final String CHECK_OK_MESSAGE              = "The connection is trusted"; //$NON-NLS-1$
	private static final String CHECK_FAILED_TITLE            = "Check failed"; //$NON-NLS-1$
	private static final String CHECK_FAILED_MESSAGE          = "A trusted connection could NOT be established"; //$NON-NLS-1$
	
	private static final String PAGE_DESC                     = "Configure Trusted Certificates for SSL connections"; //$NON-NLS-1$
	private static final String GROUP_LOCATION                = "SSL TrustStore"; //$NON-NLS-1$
	private static final String GROUP_CERTIFICATES			  = "Certificates"; //$NON-NLS-1$
	private static final String GROUP_CHECK                   = "Check trusted URL"; //$NON-NLS-1$
	private static final String LABEL_LOCATION                = "TrustStore location"; //$NON-NLS-1$
	private static final String LABEL_PASSWORD                = "TrustStore password"; //$NON-NLS-1$
	private static final String LABEL_URL                     = "URL to be checked"; //$NON-NLS-1$

	private static final String BUTTON_APPLY                  = "A&pply"; //$NON-NLS-1$
	private static final String BUTTON_BROWSE                 = "&Browse"; //$NON-NLS-1$
	private static final String BUTTON_CHECK                  = "&Check"; //$NON-NLS-1$
	private static final String BUTTON_ADD                    = "&Add"; //$NON-NLS-1$
	private static final String BUTTON_DELETE                 = "&Delete"; //$NON-NLS-1$
	private static final String BUTTON_VIEW                   = "&View"; //$NON-NLS-1$

	private static final String COLUMN_ALIAS                  = "Alias"; //$NON-NLS-1$
	private static final String COLUMN_SUBJECT                = "Subject"; //$NON-NLS-1$

	/**
	 * Used as a fallback when the password field is blank: validation retries with it, and the
	 * create dialog fills it in.
	 */
	private static final String DEFAULT_PASSWORD              = "changeit"; //$NON-NLS-1$
	
	private static final String CERT_INFO_TITLE               = "Certificate Information"; //$NON-NLS-1$
	private static final String CERT_INFO_TEXT                = "Subject: %s\n\nIssuer: %s\n\nValid from: %s\n\nValid to: %s"; //$NON-NLS-1$

	private static final String ERROR_LOADING_TITLE           = "Unable to load TrustStore"; //$NON-NLS-1$
	private static final String ERROR_LOADING_MESSAGE         = "TrustStore could not be loaded due to the following error:\n\n%s"; //$NON-NLS-1$
	private static final String ERROR_CREATE_TITLE            = "Unable to create TrustStore"; //$NON-NLS-1$
	private static final String ERROR_CREATE_MESSAGE          = "TrustStore could not be created in the specified location"; //$NON-NLS-1$
	private static final String ERROR_ADD_TITLE               = "Unable to add Certificate to TrustStore"; //$NON-NLS-1$
	private static final String ERROR_ADD_MESSAGE             = "The selected Certificate could not be added to the TrustStore"; //$NON-NLS-1$
	
	private static final String QUESTION_CREATE_TITLE         = "File not found"; //$NON-NLS-1$
	private static final String QUESTION_CREATE_MESSAGE       = "The specified file does not exist.\nDo you wish to create a new TrustStore in that location?"; //$NON-NLS-1$
	private static final String QUESTION_DELETE_TITLE         = "Confirm deletion"; //$NON-NLS-1$
	private static final String QUESTION_DELETE_MESSAGE       = "Are you sure you want to delete Certificate '%s'?"; //$NON-NLS-1$
	private static final String QUESTION_IMPORT_MESSAGE       = "The Certificate(s) presented by the server are not present in the TrustStore.\nDo you wish to import any of these Certificates?"; //$NON-NLS-1$
	private static final String QUESTION_UNSAVED_MESSAGE      = "Changes were made to the SSL TrustStore\nSave those changes now?"; //$NON-NLS-1$
	/**
	 * The button order matters: performCancel treats index 0 as Save and 1 as Don't save, and any
	 * other result keeps the page open.
	 */
	private static final String[] QUESTION_UNSAVED_OPTIONS    = new String[] { "Save", "Don't save", "Cancel" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private static final String WARNING_TRUSTSTORE_TITLE      = "TrustStore is not valid"; //$NON-NLS-1$
	private static final String WARNING_TRUSTSTORE_MESSAGE    = "The connection could not be checked. Please specify a valid TrustStore location and password"; //$NON-NLS-1$

	/**
	 * Disabled, so its text changes only through Browse or loadContent.
	 */
	private Text       txtLocation;
	private Text       txtPassword;
	private Button     btnBrowse;
	private Button     btnApply;
	private Tree       table;
	private Button     btnView;
	private Button     btnAdd;
	private Button     btnDelete;
	private Text       txtCheckUrl;
	private Button     btnCheck;

	/**
	 * The store shown in the table and edited by Add and Delete; it is replaced only by
	 * loadContent, so it can lag behind the text fields until Apply is pressed.
	 */
	private TrustStore trustStore;
	/**
	 * Shared by the table, View, Delete and reloadTableData; when null, View and Delete are
	 * disabled.
	 */
	private Certificate selectedCertificate;
	/**
	 * Set in init, which must run before createContents because loading reads the stored location
	 * and password.
	 */
	private SSLPreferences preferences;

	/**
	 * Create the Preference page
	 */
	public SSLPreferencePage() 
	{
		setDescription(PAGE_DESC);
		// Removes the dialog's standard Restore Defaults and Apply buttons, so the page's own
		// Apply button is what loads a store.
		noDefaultAndApplyButton();
	}

	@Override
	public void init(IWorkbench workbench) 
	{
		this.preferences = SSLPreferences.getInstance();
	}

	/**
	 * Preference page is closing with [OK] button
	 */
	@Override
	public boolean performOk() 
	{
		// Once the widgets are disposed their text can't be read, so nothing is saved.
		if (!txtLocation.isDisposed())
		{
			if (validateTrustStoreSettings() == State.VALID)
			{
				String newLocation = txtLocation.getText();
				String oldLocaton = preferences.getStoreLocation();
				
				// The location is compared ignoring case and the password exactly, so "/x/A.jks"
				// against "/x/a.jks" with the same password writes nothing.
				if (!newLocation.equalsIgnoreCase(oldLocaton) || !txtPassword.getText().equals(preferences.getStorePassword()))
				{
					preferences.setStoreLocation(newLocation);
					// The password is stored together with the location.
					preferences.setStorePassword(txtPassword.getText());
					preferences.save();

					// update global TrustStore
					JCAPlugin.getDefault().updateSSLTrustStore();
				}
				
				// Certificate edits are saved whether or not the location changed.
				if (trustStore.isDirty())
				{
					trustStore.save();
				}
			}
		}

		// The page always closes; invalid settings just skip saving.
		return true; // close page
	}

	/**
	 * Preference page is closing with [Cancel] button
	 */
	@Override
	public boolean performCancel()
	{
		// Null trustStore means the page contents were never built, so there is nothing to save.
		boolean contentChanged = (trustStore != null && trustStore.isDirty());
		boolean locationChanged = false;

		// check whether user changed TrustStore location
		if (txtLocation != null && !txtLocation.isDisposed())
		{
			if (validateTrustStoreSettings() == State.VALID)
			{
				String newLocation = txtLocation.getText();
				String oldLocaton = preferences.getStoreLocation();
				
				// Only the location is compared here; a changed password alone does not trigger
				// the save prompt.
				locationChanged = !newLocation.equalsIgnoreCase(oldLocaton);
			}
		}

		if (locationChanged || contentChanged)
		{
			// No title or image; index 0 (Save) is the default button.
			MessageDialog dialog = new MessageDialog(getShell(), null, null, QUESTION_UNSAVED_MESSAGE, MessageDialog.QUESTION_WITH_CANCEL, QUESTION_UNSAVED_OPTIONS, 0);
			switch (dialog.open())
			{
			case 0: // Save
				if (locationChanged)
				{
					preferences.setStoreLocation(txtLocation.getText());
					preferences.setStorePassword(txtPassword.getText());
					preferences.save();

					// update global TrustStore
					JCAPlugin.getDefault().updateSSLTrustStore();
				}
				if (contentChanged)
				{
					trustStore.save();
				}

				return true; // close page
			case 1: // Do not save
				return true; // close page
			default: // Cancel
				return false; // do not close page
			}
		}

		return true; // close page
	}

	/**
	 * Construct the {@link Control}s that populate the Preference Page
	 */
	@Override
	protected Control createContents(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);

		// Controls must exist before loading, which writes into the text fields and table.
		// Validation comes last because it reads those fields and enables btnAdd.
		GridLayoutFactory.swtDefaults().applyTo(composite);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(composite);

		addStoreControls(composite);
		addTableControls(composite);
		addCheckControls(composite);

		loadContentFromPreferences();
		validateTrustStoreSettings();

		return composite;
	}

	/**
	 * Create Group and Field Controls
	 */
	private void addStoreControls(Composite parent)
	{
		Group group = new Group(parent, SWT.NONE);
		group.setText(GROUP_LOCATION);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(group);
		GridLayoutFactory.swtDefaults().numColumns(3).applyTo(group);

		Label label = new Label(group, SWT.NONE);
		label.setText(LABEL_LOCATION);

		txtLocation = new Text(group, SWT.BORDER);
		// The user can only change the location through Browse.
		txtLocation.setEnabled(false);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(txtLocation);

		btnBrowse = new Button(group, SWT.PUSH);
		btnBrowse.setText(BUTTON_BROWSE);
		GridDataFactory.fillDefaults().applyTo(btnBrowse);

		label = new Label(group, SWT.NONE);
		label.setText(LABEL_PASSWORD);

		txtPassword = new Text(group, SWT.BORDER | SWT.PASSWORD);
		// Label plus the two-column password field fill the three-column row, so Apply starts the
		// next row.
		GridDataFactory.fillDefaults().hint(300, SWT.DEFAULT).span(2, 1).applyTo(txtPassword);

		btnApply = new Button(group, SWT.PUSH);
		btnApply.setText(BUTTON_APPLY);

		// interactions

		btnBrowse.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				BrowseToFileDialog dialog = new BrowseToFileDialog(getShell(), txtLocation.getText());
				if (dialog.open())
				{
					// Picking a file does not load it. The table is cleared and Add stays disabled
					// even when the file is valid, because trustStore still holds the previous
					// store until Apply.
					txtLocation.setText(dialog.getFilePath());
					validateTrustStoreSettings();
					clearTable();
					btnAdd.setEnabled(false);
				}
			}
		});

		// widgetDefaultSelected fires when Enter is pressed in the single-line field, so Enter
		// revalidates the password.
		txtPassword.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetDefaultSelected(SelectionEvent e) 
			{
				validateTrustStoreSettings();
			}
		});
		txtPassword.addTraverseListener(new TraverseListener()
		{
			@Override
			public void keyTraversed(TraverseEvent e) 
			{
				// Cancels the Return traversal so Enter does not press the dialog's default button
				// and close the preferences.
				if (e.detail == SWT.TRAVERSE_RETURN) 
				{
					e.doit = false;
					e.detail = SWT.TRAVERSE_NONE;
				}
			}
		});
		txtPassword.addFocusListener(new FocusAdapter() 
		{
			@Override
			public void focusLost(FocusEvent e) 
			{
				validateTrustStoreSettings();
			}
		});

		btnApply.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				// VALID loads the typed store, FILE_MISSING offers to create one, and any other
				// state shows its message as an error.
				State state = validateTrustStoreSettings();
				switch (state)
				{
				case VALID:
					loadContent(txtLocation.getText(), txtPassword.getText());
					break;
				case FILE_MISSING:
					showCreateTrustStoreDialog();
					break;
				default:
					String message = String.format(ERROR_LOADING_MESSAGE, state.getMessage());
					MessageDialog.openError(getShell(), ERROR_LOADING_TITLE, message);
				}
			}
		});
	}

	/**
	 * Show dialog to create new TrustStore at specified location
	 */
	protected void showCreateTrustStoreDialog()
	{
		if (MessageDialog.openQuestion(getShell(), QUESTION_CREATE_TITLE, QUESTION_CREATE_MESSAGE))
		{
			// Fills in the default password before creation so the new file and the field use the
			// same password.
			if (txtPassword.getText().isEmpty())
			{
				txtPassword.setText(DEFAULT_PASSWORD);
			}
			TrustStore newTrustStore = TrustStore.createNew(txtLocation.getText(), txtPassword.getText());
			// A null result means creation failed. On success the store is reloaded from disk and
			// revalidated, which clears the warning and enables Add.
			if (newTrustStore != null)
			{
				loadContent(txtLocation.getText(), txtPassword.getText());
				validateTrustStoreSettings();
			}
			else
			{
				MessageDialog.openError(getShell(), ERROR_CREATE_TITLE, ERROR_CREATE_MESSAGE);
			}
		}		
	}
	
	
	/**
	 * Create Group and table Controls
	 */
	private void addTableControls(Composite parent)
	{
		Group group = new Group(parent, SWT.NONE);
		group.setText(GROUP_CERTIFICATES);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(group);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(group);

		table = new Tree(group, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		// The tree spans four rows of the first column, and the three buttons stack in the second
		// column beside it.
		GridDataFactory.fillDefaults().grab(true, true).span(1, 4).hint(SWT.DEFAULT, 400).applyTo(table);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		addTableColumn(table, SWT.LEFT, 0, COLUMN_ALIAS, 200);
		addTableColumn(table, SWT.LEFT, 1, COLUMN_SUBJECT, 300);
		
		btnView = new Button(group, SWT.PUSH);
		btnView.setText(BUTTON_VIEW);
		GridDataFactory.fillDefaults().applyTo(btnView);
		// View and Delete wait for a selection; validateTrustStoreSettings controls whether Add is
		// enabled.
		btnView.setEnabled(false);

		btnAdd = new Button(group, SWT.PUSH);
		btnAdd.setText(BUTTON_ADD);
		GridDataFactory.fillDefaults().applyTo(btnAdd);

		btnDelete = new Button(group, SWT.PUSH);
		btnDelete.setText(BUTTON_DELETE);
		GridDataFactory.fillDefaults().applyTo(btnDelete);
		btnDelete.setEnabled(false);

		// interactions
		
		table.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				try
				{
					// If the item or its data is not a Certificate, the exception is swallowed and
					// the previous selection is kept.
					selectedCertificate = (Certificate) ((TreeItem) e.item).getData();
				}
				catch (Exception ignored) {}

				enableButtons();
			}
		});

		btnView.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				// selectedCertificate is non-null here because enableButtons enables View only
				// when a certificate is selected.
				String message = String.format(CERT_INFO_TEXT, 
						selectedCertificate.getSubject(),
						selectedCertificate.getIssuer(),
						selectedCertificate.getNotBeforeAsString(),
						selectedCertificate.getNotAfterAsString());
				
				MessageDialog.openInformation(getShell(), CERT_INFO_TITLE, message);
			}
		});

		btnAdd.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				// Passes no certificates, unlike doCheckURL, which passes the server's chain.
				doAddCertificate(null);
			}
		});

		btnDelete.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				confirmDelete();
			}
		});
	}
	
	private void addTableColumn(Tree tree, int align, int index, String title, int width) 
	{
		TreeColumn column = new TreeColumn(tree, align, index);
		column.setText(title);
		column.setWidth(width);
	}	

	protected void confirmDelete() 
	{
		// The alias is the key used both to remove the entry and in the prompt.
		String alias = selectedCertificate.getAlias();
		String message = String.format(QUESTION_DELETE_MESSAGE, alias);
		
		if (MessageDialog.openQuestion(getShell(), QUESTION_DELETE_TITLE, message))
		{
			trustStore.removeCertificate(alias);
			
			// Clears the selection before reloading so reloadTableData doesn't try to reselect the
			// removed alias.
			selectedCertificate = null;
			reloadTableData();
			enableButtons();
		}
	}

	protected void doAddCertificate(Certificate[] certificates) 
	{
		// The wizard receives the loaded store and any server certificates; on OK its alias and
		// certificate are read back.
		CertificateWizard wizard = new CertificateWizard(trustStore, certificates);
		WizardDialog dialog = new WizardDialog(getShell(), wizard);
		if (dialog.open() == WizardDialog.OK)
		{
			Certificate certificate = wizard.getCertificate();
			String alias = wizard.getAlias();

			// A false result means the store rejected the entry. On success the new alias is
			// reselected, so it is highlighted and View and Delete are enabled.
			if (trustStore.addCertificate(alias, certificate))
			{
				reloadTableData();
				selectCertificate(alias);
			}
			else
			{
				MessageDialog.openError(getShell(), ERROR_ADD_TITLE, ERROR_ADD_MESSAGE);
			}
		}
	}

	protected void enableButtons() 
	{
		boolean certificateSelected = (selectedCertificate != null);
		// View and Delete are created together, so checking one for disposal covers both.
		if (!btnView.isDisposed())
		{
			btnView.setEnabled(certificateSelected);
			btnDelete.setEnabled(certificateSelected);
		}
	}

	/**
	 * Create Group and Field Controls
	 */
	private void addCheckControls(Composite parent)
	{
		Group group = new Group(parent, SWT.NONE);
		group.setText(GROUP_CHECK);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(group);
		GridLayoutFactory.swtDefaults().numColumns(3).applyTo(group);

		Label label = new Label(group, SWT.NONE);
		label.setText(LABEL_URL);

		txtCheckUrl = new Text(group, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(txtCheckUrl);

		btnCheck = new Button(group, SWT.PUSH);
		btnCheck.setText(BUTTON_CHECK);
		GridDataFactory.fillDefaults().applyTo(btnCheck);

		// interactions
		
		txtCheckUrl.addSelectionListener(new SelectionAdapter()
		{
			// Enter in the URL field runs the check, and the traverse listener below keeps Enter
			// from closing the dialog.
			@Override
			public void widgetDefaultSelected(SelectionEvent e) 
			{
				doCheckURL();
			}
		});
		txtCheckUrl.addTraverseListener(new TraverseListener()
		{
			@Override
			public void keyTraversed(TraverseEvent e) 
			{
				if (e.detail == SWT.TRAVERSE_RETURN) 
				{
					e.doit = false;
					e.detail = SWT.TRAVERSE_NONE;
				}
			}
		});

		btnCheck.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				doCheckURL();
			}
		});
	}

	/**
	 * Check whether specified URL can be connected to securely
	 */
	protected void doCheckURL() 
	{
		String url = txtCheckUrl.getText();
		// An empty URL does nothing.
		if (!url.isEmpty())
		{
			// The check uses the loaded trustStore, not the settings typed in the fields.
			URLChecker checker = new URLChecker(url, trustStore);
			if (!trustStore.isValid())
			{
				MessageDialog.openWarning(getShell(), WARNING_TRUSTSTORE_TITLE, WARNING_TRUSTSTORE_MESSAGE);
			}
			else
			{
				if (checker.isTrusted())
				{
					MessageDialog.openInformation(getShell(), CHECK_OK_TITLE, CHECK_OK_MESSAGE);
				}
				else
				{
					Certificate[] certificates = checker.getCertificates();
					// A non-empty server chain can be imported through the wizard with those
					// certificates. With no certificates there is nothing to import, so only the
					// failure is shown.
					if (certificates.length > 0)
					{
						if (MessageDialog.openQuestion(getShell(), CHECK_FAILED_TITLE, QUESTION_IMPORT_MESSAGE))
						{
							doAddCertificate(certificates);
						}
					}
					else
					{
						MessageDialog.openWarning(getShell(), CHECK_FAILED_TITLE, CHECK_FAILED_MESSAGE);
					}
				}
			}
		}
	}

	/**
	 * Load content to populate Trust Store table
	 */
	private void loadContentFromPreferences() 
	{
		loadContent(preferences.getStoreLocation(), preferences.getStorePassword());
	}

	private void loadContent(String storeLocation, String storePassword) 
	{
		// Replaces the previous store object, so any unsaved edits it held are no longer reachable
		// from the page.
		trustStore = new TrustStore(storeLocation, storePassword);

		// Unset preferences come back as null and leave the corresponding field unchanged.
		if (storeLocation != null)
		{
			txtLocation.setText(storeLocation);
		}
		if (storePassword != null)
		{
			txtPassword.setText(storePassword);
		}
		
		reloadTableData();
	}

	/**
	 * Read fresh certificate data from KeyStore and populate {@link Tree} 
	 */
	private void reloadTableData() 
	{
		// Rebuilds from scratch. Each item keeps its Certificate as data, and the selection
		// listener and selectCertificate read it back.
		table.deselectAll();
		table.removeAll();

		for (Certificate cert : trustStore.getCertificates())
		{
			TreeItem item = new TreeItem(table, SWT.NONE);
			item.setData(cert);
			item.setText(new String[] {cert.getAlias(), cert.getSubject()});
		}
		
		// The old TreeItems are gone, so the selection is restored by alias; if the alias is no
		// longer present, the selection ends up null.
		if (selectedCertificate != null)
		{
			selectCertificate(selectedCertificate.getAlias());
		}
	}


	/**
	 * Used after Browse: resets the selection and disables View and Delete.
	 */
	private void clearTable() 
	{
		table.deselectAll();
		table.removeAll();

		selectedCertificate = null;
		enableButtons();
	}

	private void selectCertificate(String alias) 
	{
		// Clears first so that an alias with no match leaves nothing selected; the loop stops at
		// the first case-sensitive alias match.
		table.deselectAll();
		selectedCertificate = null;
		
		for (TreeItem item : table.getItems())
		{
			Object data = item.getData();
			if (data instanceof Certificate)
			{
				Certificate cert = (Certificate) data;
				
				if (cert.getAlias().equals(alias))
				{
					table.select(item);
					selectedCertificate = cert;
					break;
				}
			}
		}
		
		enableButtons();
	}

	/**
	 * Verify that both TS path and password are valid
	 * @return the state of the TrustStore settings
	 */
	private State validateTrustStoreSettings()
	{
		// Clears any earlier warning so only the current state is shown.
		setMessage(null);

		String location = txtLocation.getText();
		String password = txtPassword.getText();
		
		// A temporary store used only to read the state; it does not replace the trustStore field.
		TrustStore store = new TrustStore(location, password);
		State state = store.getState();
		
		// pass 'changeit' for blank TrustStore password
		if (state == State.WRONG_PASSWORD && password.isEmpty())
		{
			store = new TrustStore(location, DEFAULT_PASSWORD);
			state = store.getState();
			
			if (store.isValid())
			{
				txtPassword.setText(DEFAULT_PASSWORD);
			}
		}

		if (!store.isValid())
		{
			setMessage(state.getMessage(), WARNING);
		}

		// Add is enabled only when the typed location and password open a valid store.
		btnAdd.setEnabled(store.isValid());
		
		return state;
	}


	/**
	 * Class to store SSL Preferences
	 */
	public static class SSLPreferences
	{
		/**
		 * Node in the Eclipse configuration scope that holds both keys.
		 */
		private static final String	NODE_QUALIFIER		= "com.branerix.erpln.jca.connectivity.truststore"; //$NON-NLS-1$

		private static final String	KEY_LOCATION		= "StoreLocation"; //$NON-NLS-1$
		private static final String	KEY_PASSWORD		= "StorePass"; //$NON-NLS-1$

		/**
		 * Created eagerly at class load, so every caller shares one preference node.
		 */
		private static SSLPreferences singleton = new SSLPreferences();
		public static SSLPreferences getInstance() { return singleton; }

		private IEclipsePreferences preferences;

		private SSLPreferences() 
		{
			preferences = ConfigurationScope.INSTANCE.getNode(NODE_QUALIFIER);
		}

		public String getStoreLocation() 
		{
			// Returns null when the key has never been set.
			return preferences.get(KEY_LOCATION, null);
		}

		public void setStoreLocation(String location) 
		{
			// put changes only the in-memory node; save must be called to persist it.
			preferences.put(KEY_LOCATION, location);
		}

		public String getStorePassword()
		{
			return preferences.get(KEY_PASSWORD, null);
		}
		
		public void setStorePassword(String password)
		{
			preferences.put(KEY_PASSWORD, password);
		}

		/**
		 * Flushes the node to its backing store; returns false if that throws
		 * BackingStoreException.
		 */
		public boolean save() 
		{
			try
			{
				preferences.flush();
				return true;
			}
			catch (BackingStoreException e)
			{
				// fall through
			}
			return false;
		}
	}

	public static class BrowseToFileDialog 
	{
		/**
		 * Matched by index with FILTER_NAMES, so both arrays must keep the same length and order.
		 */
		private static final String[] FILTER_EXTENSIONS = new String[] { "*.jks", "*.*" }; //$NON-NLS-1$ //$NON-NLS-2$
		private static final String[] FILTER_NAMES      = new String[] { "Java Key Store files", "All files" }; //$NON-NLS-1$ //$NON-NLS-2$

		private FileDialog dialog;
		private String filePath;

		public BrowseToFileDialog(Shell shell, String initialPath)
		{
			// The initial path only chooses the folder the dialog opens in; it is also returned if
			// the user cancels.
			this.filePath = initialPath;
			createDialog(shell);
		}

		public boolean open() 
		{
			// FileDialog returns null on cancel, which keeps the previous path and returns false.
			String selectedPath = dialog.open();
			if (selectedPath != null)
			{
				filePath = selectedPath;
				return true;
			}

			return false;
		}

		public String getFilePath()
		{
			return filePath;
		}

		private void createDialog(Shell shell)
		{
			dialog = new FileDialog(shell, SWT.OPEN);
			dialog.setFilterExtensions(FILTER_EXTENSIONS);
			dialog.setFilterNames(FILTER_NAMES);

			if (filePath != null && !filePath.isEmpty()) 
			{
				File file = new File(filePath);
				// A directory is used as is, otherwise its parent: "/certs/store.jks" opens in
				// "/certs". A bare "store.jks" has no parent, so no filter path is set.
				String folder = file.isDirectory() ? file.getPath() : file.getParent();

				if (folder != null)
				{
					dialog.setFilterPath(folder);
				}
			}
		}
	}
}
