/*
 * Single wizard page where the user picks a certificate and names it with an alias for an SSL
 * trust store. With no server certificates given it runs in file mode and parses an X.509 file
 * chosen through a browse dialog; otherwise it offers the given certificates in a drop-down. Each
 * alias edit or file choice re-runs validatePage, which sets the error message and page
 * completion, and the caller reads getCertificate and getAlias afterwards. The trust store is only
 * read here, to reject aliases already in use.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.jca.connectivity.ssl.Certificate;
import com.branerix.erpln.jca.connectivity.ssl.TrustStore;

import java.io.File;
import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CertificateImportPage extends WizardPage {

	private static final String PAGE_ID = "CertificateImportPage";
	private static final String PAGE_TITLE = "Import Certificate";
	private static final String PAGE_DESCRIPTION1 = "Select a Certificate file to import into the SSL TrustStore";
	private static final String PAGE_DESCRIPTION2 = "Select a Server Certificate to import into the SSL TrustStore";
	private static final String EMPTY = "";

	private static final String LABEL_ALIAS = "Alias";
	private static final String LABEL_FILE = "File";
	private static final String LABEL_CERTIFICATES = "Server certificates";
	private static final String LABEL_CONTENT = "Contents";

	private static final String BUTTON_BROWSE = "&Browse";

	private static final String MESSAGE_EMPTY_ALIAS = "Please enter a valid alias";
	private static final String MESSAGE_DUPLICATE_ALIAS = "Alias '%s' already exists. Pleae specify a different name";
	private static final String MESSAGE_EMPTY_FILE = "Please select a valid certificate file";
	private static final String MESSAGE_NONEXISTING_FILE = "Certificate file does not exist";
	private static final String MESSAGE_WRONG_FILE_TYPE = "Specified file is not a Certificate file";
	private static final String CONTENT_NO_CERT = "(No valid certificate file selected)";
	private static final String CONTENT_CERT = "Subject: %s\n\nIssuer: %s\n\nValid from: %s\n\nValid to: %s";

	/**
	 * True when the constructor got null or an empty array; it is fixed for the page's lifetime
	 * and decides which controls are built and whether the file checks run.
	 */
	private final boolean fromFile;
	private TrustStore trustStore;
	/**
	 * Shown in the contents box and returned by getCertificate; null until a valid file is read,
	 * or preset to the last server certificate in drop-down mode.
	 */
	private Certificate selectedCertificate;
	private Certificate[] certificates;
	/**
	 * Mirrors the alias field, updated on each modification; null until the first edit, and
	 * validatePage treats null as empty.
	 */
	private String alias;
	/**
	 * Aliases already in the trust store, built on the first validation and reused afterwards, so
	 * later changes to the store are not seen.
	 */
	private List<String> usedAliases;

	/**
	 * Created only in file mode, while cmbServerCerts is created only in drop-down mode, so each
	 * stays null in the other mode.
	 */
	private Text txtCertFile;
	private Text txtAlias;
	private Button btnBrowse;
	private Combo cmbServerCerts;
	private Text txtContents;

	public CertificateImportPage(TrustStore trustStore, Certificate[] certificates) {
		super(PAGE_ID);
		this.fromFile = (certificates == null ) || (certificates.length == 0);
		setTitle(PAGE_TITLE);
		setDescription(this.fromFile?PAGE_DESCRIPTION1:PAGE_DESCRIPTION2);
		this.trustStore = trustStore;
		this.certificates = certificates;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(composite);
		GridLayoutFactory.swtDefaults().numColumns(3).applyTo(composite);
		addCertificateControls(composite);
		setControl(composite);
		// Needed once at creation so the contents box shows either the preselected server
		// certificate or the no-certificate text.
		updateContents();
		// With the alias still null this fails on the empty-alias check, so the page starts
		// incomplete and shows that message.
		setPageComplete(validatePage());
	}

	public Certificate getCertificate() {
		return this.selectedCertificate;
	}

	public String getAlias() {
		return this.alias;
	}

	private void addCertificateControls(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(LABEL_ALIAS);
		this.txtAlias = new Text(parent, SWT.BORDER);
		GridDataFactory.fillDefaults().hint(200, SWT.DEFAULT).grab(true, false).applyTo(this.txtAlias);
		// The empty label fills the third grid column so the next row starts in the first column.
		label = new Label(parent, SWT.NONE);
		label.setText(EMPTY);
		if (this.fromFile) {
			addFileSelectionControls(parent);
		} else {
			addCertificateSelectionControls(parent);
		}
		Group group = new Group(parent, SWT.NONE);
		group.setText(LABEL_CONTENT);
		GridDataFactory.fillDefaults().span(3, 1).grab(false, true).hint(SWT.DEFAULT, 200).applyTo(group);
		GridLayoutFactory.swtDefaults().applyTo(group);
		this.txtContents = new Text(group, SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(this.txtContents);
		// Added after all controls exist, because validatePage may read txtCertFile.
		this.txtAlias.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				CertificateImportPage.this.alias = CertificateImportPage.this.txtAlias.getText();
				setPageComplete(validatePage());
			}
		});
	}

	private void addCertificateSelectionControls(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(LABEL_CERTIFICATES);
		this.cmbServerCerts = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridDataFactory.fillDefaults().span(2, 1).grab(true, false).applyTo(this.cmbServerCerts);
		initCertificateList();
		this.cmbServerCerts.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int i = CertificateImportPage.this.cmbServerCerts.getSelectionIndex();
				// Guards against no selection (-1) and against an index beyond the array.
				if ((i >= 0) && (i < CertificateImportPage.this.certificates.length)) {
					CertificateImportPage.this.selectedCertificate = CertificateImportPage.this.certificates[i];
					updateContents();
				}
			}
		});
	}

	private void initCertificateList() {
		// Entries are added in array order, so a combo index equals the array index that the
		// selection listener uses.
		for (int i = 0; i < this.certificates.length; i++) {
			Certificate cert = this.certificates[i];
			String subject = cert.getSubject();
			this.cmbServerCerts.add(subject);
		}
		// Preselects the last certificate, index 2 when there are three; the array is non-empty
		// here because drop-down mode requires it.
		this.cmbServerCerts.select(this.certificates.length - 1);
		this.selectedCertificate = this.certificates[this.certificates.length-1];
	}

	private void addFileSelectionControls(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(LABEL_FILE);
		this.txtCertFile = new Text(parent, SWT.BORDER);
		// Disabled so the path is set only through the Browse dialog, which keeps the parsed
		// certificate in step with the shown path.
		this.txtCertFile.setEnabled(false);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(this.txtCertFile);
		this.btnBrowse = new Button(parent, SWT.PUSH);
		this.btnBrowse.setText(BUTTON_BROWSE);
		this.btnBrowse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The current path seeds the dialog's start folder; on cancel nothing changes.
				BrowseToFileDialog dialog = new BrowseToFileDialog(getShell(), CertificateImportPage.this.txtCertFile.getText());
				if (dialog.open()) {
					CertificateImportPage.this.txtCertFile.setText(dialog.getFilePath());
					// Reads before validating, since validatePage relies on selectedCertificate to
					// report a file that is not a certificate.
					readCertificateFromFile();
					setPageComplete(validatePage());
				}
			}
		});
	}

	protected void readCertificateFromFile() {
		// Clearing first means a failed read leaves no certificate from an earlier file.
		this.selectedCertificate = null;
		this.txtContents.setText(EMPTY);
		try {
			// The stream closes through try-with-resources; any failure, from a missing file to
			// unparsable content, is swallowed and leaves the selection null.
			try (FileInputStream inStream = new FileInputStream(this.txtCertFile.getText())) {
				CertificateFactory factory = CertificateFactory.getInstance("X.509");
				java.security.cert.Certificate cert = factory.generateCertificate(inStream);
				if (cert instanceof X509Certificate) {
					// The alias stored in the certificate is the field text at the moment the file
					// is read.
					this.selectedCertificate = new Certificate(this.txtAlias.getText(), (X509Certificate) cert);
				}
			}
		} catch (Exception e) {
			// ignore
		}
		updateContents();
	}

	private void updateContents() {
		if (this.selectedCertificate == null) {
			this.txtContents.setText(CONTENT_NO_CERT);
		} else {
			this.txtContents.setText(String.format(CONTENT_CERT, this.selectedCertificate.getSubject(),
					this.selectedCertificate.getIssuer(), this.selectedCertificate.getNotBeforeAsString(),
					this.selectedCertificate.getNotAfterAsString()));
		}
	}

	protected boolean validatePage() {
		// Clears any earlier message so only the first failing check below is shown.
		this.setErrorMessage(null);
		// Checks run in order: alias present, alias unused, then in file mode a non-empty path, an
		// existing file and a parsed certificate; the first failure sets its message and returns
		// false.
		if ((this.alias == null) || (this.alias.isEmpty())) {
			setErrorMessage(MESSAGE_EMPTY_ALIAS);
			return false;
		}
		// Exact, case-sensitive comparison: "Root" does not clash with an existing "root".
		if (getUsedAliases().contains(this.alias)) {
			setErrorMessage(String.format(MESSAGE_DUPLICATE_ALIAS, this.alias));
			return false;
		}
		if (this.fromFile) {
			String location = this.txtCertFile.getText();
			if (location.isEmpty()) {
				setErrorMessage(MESSAGE_EMPTY_FILE);
				return false;
			}
			File file = new File(location);
			if (!file.exists()) {
				setErrorMessage(MESSAGE_NONEXISTING_FILE);
				return false;
			}
			if (this.selectedCertificate == null) {
				setErrorMessage(MESSAGE_WRONG_FILE_TYPE);
				return false;
			}
		}
		return true;
	}

	private List<String> getUsedAliases() {
		if (this.usedAliases == null) {
			List<Certificate> trustedCertificates = trustStore.getCertificates();
			this.usedAliases = new ArrayList<>(trustedCertificates.size());
			for (Certificate cert : trustedCertificates) {
				this.usedAliases.add(cert.getAlias());
			}
		}
		return this.usedAliases;
	}

	/**
	 * Wraps an SWT open dialog filtered to common certificate extensions, and keeps the initial
	 * path when the user cancels.
	 */
	public static class BrowseToFileDialog {

		private static final String[] FILTER_EXTENSIONS = { "*.pem;*.cer;*.crt;*.der", "*.*" }; //$NON-NLS-2$
		private static final String[] FILTER_NAMES = { "Certificate files", "All files" };

		private FileDialog dialog;
		private String filePath;

		/**
		 * Constructs a new File Browse dialog for the specified shell and the
		 * initial file path.
		 *
		 * @param shell
		 *            the parent shell
		 * @param initialPath
		 *            the initial path (location) for the dialog
		 */
		public BrowseToFileDialog(Shell shell, String initialPath) {
			this.filePath = initialPath;
			createDialog(shell);
		}

		/**
		 * Opens this file browse this dialog. Returns true if the user selects
		 * a file, false otherwise.
		 *
		 * @return true if the user selects a file, false otherwise
		 */
		public boolean open() {
			String selectedPath = this.dialog.open();
			if (selectedPath != null) {
				this.filePath = selectedPath;
				return true;
			}
			return false;
		}

		/**
		 * Returns the selected file path. This method should only be called if
		 * open() returns true.
		 *
		 * @return the selected file path.
		 */
		public String getFilePath() {
			return this.filePath;
		}

		private void createDialog(Shell shell) {
			this.dialog = new FileDialog(shell, SWT.OPEN);
			this.dialog.setFilterExtensions(FILTER_EXTENSIONS);
			this.dialog.setFilterNames(FILTER_NAMES);
			// A directory path is used as the start folder, a file path gives its parent (a path
			// to certs/a.pem starts in certs); an empty path, or one without a parent, sets no
			// folder.
			if ((this.filePath != null) && !this.filePath.isEmpty()) {
				File file = new File(this.filePath);
				String folder = file.isDirectory() ? file.getPath() : file.getParent();
				if (folder != null) {
					this.dialog.setFilterPath(folder);
				}
			}
		}
	}
}
