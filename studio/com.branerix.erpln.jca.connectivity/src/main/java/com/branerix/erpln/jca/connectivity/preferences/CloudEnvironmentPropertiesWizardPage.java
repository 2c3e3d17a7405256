/*
 * Builds one wizard page whose text fields edit the CloudEnvironmentProperties object held by the
 * enclosing CloudEnvironmentWizard, and can fill those fields from a JSON settings file or URL.
 * createControl lays out four groups of controls, then initValues fetches the shared properties
 * object and copies its values into the fields. Each field's modify listener writes its text
 * straight back into that object and recomputes page completion through validatePage, keeping the
 * object in step with the fields. An import parses the JSON into IonApiSettings and sets the
 * fields, which updates the properties through those same listeners.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.jca.connectivity.JCAPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.json.simple.parser.JSONParser;

/**
 * A wizard page to configure the properties of an Cloud Environment.
 */
public class CloudEnvironmentPropertiesWizardPage extends WizardPage {
    
    private static final String PAGE_ID = "CloudEnvPropertiesPage"; //$NON-NLS-1$
    private static final String PAGE_TITLE = "Configure Cloud Environment"; //$NON-NLS-1$
    private static final String PAGE_DESCRIPTION = "Configure the Cloud Environment settings"; //$NON-NLS-1$
    
    private static final String GROUP_IMPORT = "Import Settings"; //$NON-NLS-1$
    private static final String GROUP_CLIENT_ID = "Client ID"; //$NON-NLS-1$
    private static final String GROUP_URLS = "URLs"; //$NON-NLS-1$
    private static final String GROUP_ENVIRONMENT = "Environment"; //$NON-NLS-1$
    
    private static final String BUTTON_DO_IMPORT = "Import"; //$NON-NLS-1$
    private static final String BUTTON_IMPORT_FILE = "Import from file"; //$NON-NLS-1$
    private static final String BUTTON_IMPORT_URL = "Import from URL"; //$NON-NLS-1$
    private static final String BUTTON_BROWSE = "Browse"; //$NON-NLS-1$
    
    private static final String LABEL_CLIENT_ID = "Client ID"; //$NON-NLS-1$
    private static final String LABEL_CLIENT_SECRET = "Client Secret"; //$NON-NLS-1$
    private static final String LABEL_REVOKE_TOKEN_URL = "Revoke Token URL"; //$NON-NLS-1$
    private static final String LABEL_REQUEST_TOKEN_URL = "Request Token URL"; //$NON-NLS-1$
    private static final String LABEL_AUTH_CODE_URL = "Authorization Code URL"; //$NON-NLS-1$
    private static final String LABEL_GATEWAY_URL = "Gateway URL"; //$NON-NLS-1$
    private static final String LABEL_TENANT_ID = "Tenant ID"; //$NON-NLS-1$
    private static final String LABEL_ENVIRONMENT_NAME = "Environment Name"; //$NON-NLS-1$

    private static final String MESSAGE_INVALID = "Please enter a valid %s"; //$NON-NLS-1$
    private static final String MESSAGE_ENVIRONMENT_EXISTS = "Environment '%s' already exists. Specify a different name."; //$NON-NLS-1$
    private static final String WARNING_FILE_NOT_EXIST = "File does not exist"; //$NON-NLS-1$
    
    /**
     * Null until initValues assigns it; the modify listeners dereference it, so no field text may
     * change before that assignment.
     */
    private CloudEnvironmentProperties properties;
    /**
     * True when creating an environment: enables the name field, lets an import set the name and
     * turns on the name checks in validatePage.
     */
    private boolean isNew;

    private Text txtName;
    private Text txtTenant;
    private Text txtGatewayURL;
    private Text txtAuthCodeURL;
    private Text txtRequestTokenURL;
    private Text txtRevokeTokenURL;
    private Text txtClientID;
    private Text txtClientSecret;
    /**
     * Import source fields; they are not backed by properties and only feed doImport and
     * validateImportFile.
     */
    private Text txtImportFile;
    private Text txtImportURL;

    /**
     * isNew is fixed here, before any controls exist, because addNameControls reads it to enable
     * or disable the name field.
     */
    public CloudEnvironmentPropertiesWizardPage(boolean isNew) {
        super(PAGE_ID);
        setTitle(PAGE_TITLE);
        setDescription(PAGE_DESCRIPTION);
        this.isNew = isNew;
    }

    @Override
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayoutFactory.swtDefaults().applyTo(composite);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(composite);

        // The order of these calls is the top-to-bottom order of the groups on the page.
        addImportControls(composite);
        
        addIDControls(composite);
        addURLControls(composite);
        addClientCredentialsControls(composite);

        // Must run after every add*Controls call, since it writes into each text field those calls
        // create.
        initValues();
        
        setControl(composite);
    }

    private void addImportControls(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(GROUP_IMPORT);
        // Three columns: radio, text field, button. The URL field spans the last two columns of
        // the second row, which pushes the Import button onto a third row of its own.
        GridLayoutFactory.swtDefaults().numColumns(3).applyTo(group);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(group);

        final Button radioFile = new Button(group, SWT.RADIO);
        radioFile.setText(BUTTON_IMPORT_FILE);
        // File import is the default, which is why the URL field starts disabled below.
        radioFile.setSelection(true);
        
        txtImportFile = new Text(group, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(txtImportFile);
        
        Button btnBrowse = new Button(group, SWT.PUSH);
        btnBrowse.setText(BUTTON_BROWSE);
        
        Button radioURL = new Button(group, SWT.RADIO);
        radioURL.setText(BUTTON_IMPORT_URL);
        radioURL.setSelection(false);
        
        txtImportURL = new Text(group, SWT.BORDER);
        GridDataFactory.fillDefaults().span(2, 1).applyTo(txtImportURL);
        txtImportURL.setEnabled(false);
        
        Button btnImport = new Button(group, SWT.PUSH);
        btnImport.setText(BUTTON_DO_IMPORT);
        
        btnImport.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The source is chosen from the file radio alone; with two radios in one group,
                // not-file means URL.
                boolean isFilePath = radioFile.getSelection();
                String settingsUrl = isFilePath ? txtImportFile.getText(): txtImportURL.getText();
                doImport(settingsUrl, isFilePath);
            }
        });
        
        // Only the file radio needs a listener: SWT also sends a selection event to a radio button
        // when it is deselected, so clicking the URL radio reaches this handler with getSelection
        // false and the else branch swaps the enabled fields.
        radioFile.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (radioFile.getSelection()) {
                    txtImportFile.setEnabled(true);
                    txtImportURL.setEnabled(false);
                } else {
                    txtImportFile.setEnabled(false);
                    txtImportURL.setEnabled(true);
                }
                // Rechecks the path because validateImportFile only warns while the file field is
                // enabled, so switching to URL clears any file warning.
                validateImportFile();
            }
        });
        
        btnBrowse.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                BrowseToFileDialog dialog = new BrowseToFileDialog(getShell(), txtImportFile.getText());
                // Only a confirmed choice replaces the path; setting the text then fires the
                // modify listener and its file check.
                if (dialog.open()) {
                    txtImportFile.setText(dialog.getFilePath());
                }
            }
        });
        
        txtImportFile.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validateImportFile();
            }
        });
    }
    
    /**
     * Reads settings from a file path or URL and copies each non-null value into its field; fields
     * whose key is absent keep their current text. Each setText fires that field's modify
     * listener, so the shared properties and page completion update as a side effect. A read or
     * parse failure is only logged inside IonApiSettings and leaves an empty map, so then no field
     * changes.
     */
    protected void doImport(String fileLocation, boolean isFilePath) {
        IonApiSettings settings = null;
        
		if (isFilePath) {
			// A file import always yields a settings object, even for an empty or missing path,
			// because the constructor only logs read errors.
			settings = new IonApiSettings(new File(fileLocation));
		} else {
			try {
				settings = new IonApiSettings(new URL(fileLocation));
			} catch (MalformedURLException e) {
				// A malformed URL is logged and the import stops before any field is touched.
				IStatus status = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", "Invalid URL for import file", e);
		        JCAPlugin.getDefault().getLog().log(status);				
				return;
			}
		}
        
        String tenantId = settings.getTenantId();
        String authServerUrl = settings.getAuthServerURL();
        String gatewayUrl = settings.getGatewayURL();
        String authEndpoint = settings.getAuthEndpoint();
        String tokenEndpoint = settings.getTokenEndpoint();
        String revokeEndpoint = settings.getRevokeEndpoint();
        String clientID = settings.getClientID();
        String clientSecret = settings.getClientSecret();
        String name = settings.getName();
        
        if (tenantId != null) {
            txtTenant.setText(tenantId);
        }
        
        // The three endpoint URLs are built by appending each endpoint to the auth server URL, so
        // none is set when that URL is missing, even if the endpoints are present.
        if (authServerUrl != null) {
            // Guarantees a separator: base "base" and endpoint "ep" give "base/ep", while a base
            // already ending in "/" is used as it is.
            if (!authServerUrl.endsWith("/")) { //$NON-NLS-1$
                authServerUrl += "/"; //$NON-NLS-1$
            }
            
            if (authEndpoint != null) {
                txtAuthCodeURL.setText(authServerUrl + authEndpoint);
            }
            
            if (tokenEndpoint != null) {
                txtRequestTokenURL.setText(authServerUrl + tokenEndpoint);
            }
            
            if (revokeEndpoint != null) {
                txtRevokeTokenURL.setText(authServerUrl + revokeEndpoint);    
            }
        }

        if (gatewayUrl != null) {
            txtGatewayURL.setText(gatewayUrl);
        }
        
        if (clientID != null) {
            txtClientID.setText(clientID);
        }
        
        if (clientSecret != null) {            
            txtClientSecret.setText(clientSecret);
        }
        
        // The name is only imported while the field is enabled, which is only for a new
        // environment, so importing into an existing environment never renames it.
        if (name != null && txtName.isEnabled()) {
            txtName.setText(name);
        }
    }

    /**
     * Like the other two groups of fields, this one uses two columns so each label sits to the
     * left of its text field.
     */
    private void addIDControls(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(GROUP_ENVIRONMENT);
        GridLayoutFactory.swtDefaults().numColumns(2).applyTo(group);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(group);

        addNameControls(group);
        addTenantControls(group);
    }

    private void addURLControls(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(GROUP_URLS);
        GridLayoutFactory.swtDefaults().numColumns(2).applyTo(group);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(group);

        addGatewayURLControls(group);
        addAuthCodeURLControls(group);
        addRequestTokenURLControls(group);
        addRevokeTokenURLControls(group);
    }

    private void addClientCredentialsControls(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(GROUP_CLIENT_ID);
        GridLayoutFactory.swtDefaults().numColumns(2).applyTo(group);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(group);

        addClientIDControls(group);
        addClientSecretControls(group);
    }
    
    /**
     * For an existing environment the field is disabled, so only initValues ever sets its text;
     * the listener still copies it into properties.
     */
    private void addNameControls(Composite parent) {
        // Label
        Label label = new Label(parent, SWT.NONE);
        label.setText(LABEL_ENVIRONMENT_NAME);
        
        txtName = new Text(parent, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(txtName);
        txtName.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                properties.setEnvironmentName(txtName.getText());
                setPageComplete(validatePage());
            }
        });
        txtName.setEnabled(isNew);
    }

    private void addTenantControls(Composite parent) {
        // Label
        Label label = new Label(parent, SWT.NONE);
        label.setText(LABEL_TENANT_ID);

        txtTenant = new Text(parent, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(txtTenant);
        txtTenant.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                properties.setTenantID(txtTenant.getText());
                setPageComplete(validatePage());
            }
        });
    }

    private void addGatewayURLControls(Composite parent) {
        // Label
        Label label = new Label(parent, SWT.NONE);
        label.setText(LABEL_GATEWAY_URL);

        txtGatewayURL = new Text(parent, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(txtGatewayURL);
        txtGatewayURL.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                properties.setGatewayURL(txtGatewayURL.getText());
                setPageComplete(validatePage());
            }
        });
    }

    private void addAuthCodeURLControls(Composite parent) {
        // Label
        Label label = new Label(parent, SWT.NONE);
        label.setText(LABEL_AUTH_CODE_URL);

        txtAuthCodeURL = new Text(parent, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(txtAuthCodeURL);
        txtAuthCodeURL.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                properties.setAuthorizationCodeURL(txtAuthCodeURL.getText());
                setPageComplete(validatePage());
            }
        });
    }

    private void addRequestTokenURLControls(Composite parent) {
        // Label
        Label label = new Label(parent, SWT.NONE);
        label.setText(LABEL_REQUEST_TOKEN_URL);

        txtRequestTokenURL = new Text(parent, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(txtRequestTokenURL);
        txtRequestTokenURL.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                properties.setRequestTokenURL(txtRequestTokenURL.getText());
                setPageComplete(validatePage());
            }
        });
    }

    private void addRevokeTokenURLControls(Composite parent) {
        // Label
        Label label = new Label(parent, SWT.NONE);
        label.setText(LABEL_REVOKE_TOKEN_URL);

        txtRevokeTokenURL = new Text(parent, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(txtRevokeTokenURL);
        txtRevokeTokenURL.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                properties.setRevokeTokenURL(txtRevokeTokenURL.getText());
                setPageComplete(validatePage());
            }
        });
    }

    private void addClientIDControls(Composite parent) {
        // Label
        Label label = new Label(parent, SWT.NONE);
        label.setText(LABEL_CLIENT_ID);

        txtClientID = new Text(parent, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(txtClientID);
        txtClientID.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                properties.setClientID(txtClientID.getText());
                setPageComplete(validatePage());
            }
        });
    }

    private void addClientSecretControls(Composite parent) {
        // Label
        Label label = new Label(parent, SWT.NONE);
        label.setText(LABEL_CLIENT_SECRET);

        // SWT.PASSWORD masks the secret on screen; the listener still copies the plain text into
        // properties.
        txtClientSecret = new Text(parent, SWT.PASSWORD | SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(txtClientSecret);
        txtClientSecret.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                properties.setClientSecret(txtClientSecret.getText());
                setPageComplete(validatePage());
            }
        });
    }

    /**
     * Takes the properties object from the wizard, so this page must belong to a
     * CloudEnvironmentWizard or the cast fails. Each getter must return a non-null string, since
     * SWT Text.setText rejects null.
     */
    private void initValues() {
        // Assigned before any setText call because each call below fires a listener that writes
        // into this object.
        properties = ((CloudEnvironmentWizard) getWizard()).getProperties();

        // Each call fires the modify listener added earlier, which writes the value back and
        // reruns validatePage, so the page's completion state is also set here.
        txtName.setText(properties.getEnvironmentName());
        txtTenant.setText(properties.getTenantID());
        txtGatewayURL.setText(properties.getGatewayURL());
        txtAuthCodeURL.setText(properties.getAuthorizationCodeURL());
        txtRequestTokenURL.setText(properties.getRequestTokenURL());
        txtRevokeTokenURL.setText(properties.getRevokeTokenURL());
        txtClientID.setText(properties.getClientID());
        txtClientSecret.setText(properties.getClientSecret());
    }

    /**
     * Validate the page. For a new environment the name must be non-empty
     * and must not already exist.
     * 
     * @return True when all values are valid; otherwise, false.
     */
    private boolean validatePage() {
        // Clears any earlier error first so that a value which has become valid removes its
        // message.
        setErrorMessage(null);

        // Validate the name
        if (isNew) {
            String envName = txtName.getText();
            if (envName.isEmpty()) {
                setErrorMessage(String.format(MESSAGE_INVALID, LABEL_ENVIRONMENT_NAME));
                return false;
            } else if (CloudEnvironmentPreferenceManager.getInstance().environmentExists(envName)) {
                setErrorMessage(String.format(MESSAGE_ENVIRONMENT_EXISTS, envName));
                return false;
            }
        }
        return true;
    }
    
    /**
     * Sets a warning rather than an error and returns nothing, so it never changes page
     * completion; an empty path or a disabled file field shows no message.
     */
    private void validateImportFile() {
        setMessage(null);
        if (txtImportFile.isEnabled()) {
	        String path = txtImportFile.getText();
	        if (!path.isEmpty()) {
	            File file = new File(path);
	            // A directory path fails isFile and so gets the same warning as a path that does
	            // not exist.
	            if (!file.exists() || !file.isFile()) {
	                setMessage(WARNING_FILE_NOT_EXIST, IMessageProvider.WARNING);
	            }
	        }
        }
    }

    /**
     * Wraps an SWT open-file dialog that starts in the folder of a given path and remembers the
     * last confirmed selection.
     */
    public static class BrowseToFileDialog {
        /**
         * Pairs by index with FILTER_NAMES: the first entry lists only .ionapi files, the second
         * lists all files.
         */
        private static final String[] FILTER_EXTENSIONS = new String[] { "*.ionapi", "*.*" }; //$NON-NLS-1$ //$NON-NLS-2$
        private static final String[] FILTER_NAMES = new String[] { "ION API settings", "All files" }; //$NON-NLS-1$ //$NON-NLS-2$
        
        private FileDialog dialog;
        private String filePath;
        
        public BrowseToFileDialog(Shell shell, String initialPath) {
            this.filePath = initialPath;
            createDialog(shell);
        }
        
        /**
         * Blocks until the dialog closes; returns false on cancel and keeps the earlier path.
         */
        public boolean open() {
            String selectedPath = dialog.open();
            if (selectedPath != null) {
                this.filePath = selectedPath;
                return true;
            } else {
                return false;
            }
        }
        
        public String getFilePath() {
            return filePath;
        }
        
        private void createDialog(Shell shell) {
            dialog = new FileDialog(shell, SWT.OPEN);
            dialog.setFilterExtensions(FILTER_EXTENSIONS);
            dialog.setFilterNames(FILTER_NAMES);
            // Starts in the path itself when it is a directory, otherwise in its parent. A bare
            // file name has no parent, so no filter path is set and the dialog opens in its own
            // default folder.
            if (filePath != null && !filePath.isEmpty()) {
                File file = new File(filePath);
                String folder = file.isDirectory() ? file.getPath(): file.getParent();
                if (folder != null) {
                    dialog.setFilterPath(folder);
                }             
            }
        }
    }
    
    /**
     * Holds the key/value pairs of one JSON settings object, read once at construction; each
     * getter returns the value under a fixed key, or null when that key is absent.
     */
    public static class IonApiSettings {
        /**
         * Starts as an empty map so the getters return null instead of failing when reading or
         * parsing does not succeed.
         */
        private Map<String, String> settings = Collections.emptyMap();
        private static final String VERSION = "0.1"; //$NON-NLS-1$

        /**
         * Errors opening or reading the file are logged and leave the settings empty; nothing is
         * thrown to the caller.
         */
        public IonApiSettings(File ionApiFile) {
			try (InputStream in = new FileInputStream(ionApiFile)) {
				parse(in);
			} catch (IOException e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", "Failed to read ION-API settings from file", e);
		        JCAPlugin.getDefault().getLog().log(status);
			}
        }

		/**
		 * Works like the file constructor but reads from the URL's stream; errors are logged, not
		 * thrown.
		 */
		public IonApiSettings(URL ionApiUrl) {
			try (InputStream in = ionApiUrl.openStream()) {
				parse(in);
			} catch (IOException e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", "Failed to read ION-API settings from URL", e);
		        JCAPlugin.getDefault().getLog().log(status);
			}
		}
		
		/**
		 * The top level of the JSON must be an object: any other content fails the cast, and that
		 * or a parse error is logged, leaving the settings empty.
		 */
		private void parse(InputStream input) {
			try (Reader reader = new InputStreamReader(input)) {
				settings = (Map<String, String>) (new JSONParser()).parse(reader);
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", "ION-API settings could not be parsed", e);
		        JCAPlugin.getDefault().getLog().log(status);
			}
		}

        public String getSetting(String name) {
            return settings.get(name);
        }

        /**
         * Returns the class's fixed constant, not a value read from the settings.
         */
        public String getSettingsVersion() {
            return VERSION;
        }
        
        public String getAuthEndpoint() {
            return settings.get("oa"); //$NON-NLS-1$
        }

        /**
         * doImport uses this as the base for the three endpoint URLs.
         */
        public String getAuthServerURL() {
            return settings.get("pu"); //$NON-NLS-1$
        }
        
        public String getClientID() {
            return settings.get("ci"); //$NON-NLS-1$
        }
        
        public String getClientSecret() {
            return settings.get("cs"); //$NON-NLS-1$
        }
        
        public String getGatewayURL() {
            return settings.get("iu"); //$NON-NLS-1$
        }

        public String getName() {
            return settings.get("cn"); //$NON-NLS-1$
        }
        
        public String getRevokeEndpoint() {
            return settings.get("or"); //$NON-NLS-1$
        }
        
        public String getServiceAccountKey() {
            return settings.get("saak"); //$NON-NLS-1$
        }
        
        public String getServiceAccountSecret() {
            return settings.get("sask"); //$NON-NLS-1$
        }
        
        public String getTenantId() {
            return settings.get("ti"); //$NON-NLS-1$
        }
        
        public String getTokenEndpoint() {
            return settings.get("ot"); //$NON-NLS-1$
        }
    }
}
