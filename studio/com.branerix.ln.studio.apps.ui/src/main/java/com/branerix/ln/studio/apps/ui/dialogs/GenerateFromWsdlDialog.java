package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The dialog is opened if the user wants to generate a library from a wsdl
 * file. The user can enter a file name or URL and select, if a prefix shall be
 * added for all functions of this library.
 */

public class GenerateFromWsdlDialog extends TitleAreaDialog {
	/** Source of the WSDL definition is a file. */
	public static final int SOURCE_FILE = 1;

	/** Source of the WSDL definition is a URL. */
	public static final int SOURCE_URL = 2;

	/** Radio button with WSDL File selected. */
	private Button radioFile;

	/** File or URL. */
	private int m_source;

	/** Full name of the WDSL file definition. */
	private Text txtFileName;

	/** File name as String. */
	private String m_fileName;

	/** Open button to find the necessary File. */
	private Button btnOpenFileDialog;

	/** Radio button with WSDL URL selected. */
	private Button radioUrl;

	/** URL of the WSDL definition. */
	private Text txtUrl;

	/** URL as String. */
	private String m_url;

	/* Flag if a prefix shall be added or not. */
	private Button chkAddPrefix;

	private boolean m_addPrefix;

	/**
	 * Create the dialog.
	 *
	 * @param parentShell the parent shell for this dialog
	 */
	public GenerateFromWsdlDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// The OK button exists only from here on. The earlier call in createDialogArea runs before
		// the button bar is built, so only that call's error message takes effect.
		setPageComplete();
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		if (buttonId == IDialogConstants.OK_ID) {
			// The values are copied on OK only, because the widgets are disposed once the dialog
			// closes. After Cancel the getters return null, false, and a source of 0, which is
			// neither constant.
			m_source = radioFile.getSelection() ? SOURCE_FILE : SOURCE_URL;
			m_fileName = txtFileName.getText();
			m_url = txtUrl.getText();
			m_addPrefix = chkAddPrefix.getSelection();
		}

		super.buttonPressed(buttonId);
	}

	/**
	 * Create controls on dialog area.
	 *
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		composite.setLayout(compositeLayout);

		// Elements within a Group
		Composite grpFile = new Composite(composite, SWT.NONE);
		// The grid has three columns. The first row holds the file radio, the file text and
		// Browse. The second holds the URL radio, the URL text and a filler label. The third holds
		// the prefix check spanning two cells.
		GridLayout gl = new GridLayout(3, false);
		grpFile.setLayout(gl);
		GridData grpGridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		grpGridData.horizontalSpan = 1;
		grpFile.setLayoutData(grpGridData);

		radioFile = new Button(grpFile, SWT.RADIO);
		radioFile.setText("WSDL File:");
		radioFile.setSelection(true);
		radioFile.addSelectionListener(new SelectionAdapter() {
			// SWT sends a selection event to both the radio being selected and the one being
			// deselected, so either radio refreshes both rows.
			public void widgetSelected(SelectionEvent event) {
				enableDisableWidgets();
				setPageComplete();
			};
		});

		txtFileName = new Text(grpFile, SWT.SINGLE | SWT.BORDER);
		GridData fileGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		fileGridData.widthHint = 200;
		txtFileName.setLayoutData(fileGridData);
		txtFileName.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent aEvent) {
				setPageComplete();
			}
		});
		addOpenFileDialogButton(grpFile);

		radioUrl = new Button(grpFile, SWT.RADIO);
		radioUrl.setText("WSDL URL:");
		radioUrl.setSelection(false);
		radioUrl.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				enableDisableWidgets();
				setPageComplete();
			};
		});

		txtUrl = new Text(grpFile, SWT.SINGLE | SWT.BORDER);
		GridData urlGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		urlGridData.widthHint = 200;
		txtUrl.setLayoutData(urlGridData);
		txtUrl.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent aEvent) {
				setPageComplete();
			}
		});

		// This empty label fills the third cell of the URL row. Without it, the prefix check would
		// move up into that row.
		new Label(grpFile, SWT.NONE);
		chkAddPrefix = new Button(grpFile, SWT.CHECK);
		chkAddPrefix.setText("Add library code prefix to function names");
		GridData chkGridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		chkGridData.horizontalSpan = 2;
		chkAddPrefix.setLayoutData(chkGridData);

		// Text of the dialog
		getShell().setText("Generate Library from WSDL file");
		setShellStyle(getShellStyle() | SWT.RESIZE);
		setTitle("Select a WSDL file or URL, which will be used to generate the library");
		setTitleImage(FourglstudioUiPlugin.getImage("generate.gif"));

		setPageComplete();
		enableDisableWidgets();

		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchHelpSystem hs = wb.getHelpSystem();
		hs.setHelp(composite, "com.branerix.ln.studio.apps.help.GenerateFromWsdlDialog");

		return composite;
	}

	/**
	 * Add an open file button for all activities on the file/URL.
	 *
	 * @param composite - the parent composite.
	 */
	private void addOpenFileDialogButton(Composite composite) {
		btnOpenFileDialog = new Button(composite, SWT.PUSH);
		btnOpenFileDialog.setText("Browse..."); //$NON-NLS-1$
		btnOpenFileDialog.setEnabled(true);
		btnOpenFileDialog.addSelectionListener(getOpenFileDialogButtonListener());

	}

	/**
	 * Create the listener that opens a file dialog to select the WSDL file.
	 */
	private SelectionListener getOpenFileDialogButtonListener() {
		SelectionListener sl = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				String[] extensions = { "*.wsdl" };
				FileDialog fd = new FileDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						SWT.OPEN);

				fd.setFilterExtensions(extensions);

				// The start location is taken from whatever is in the file text, which may be a
				// full file name rather than a folder.
				fd.setFilterPath(txtFileName.getText());
				String selectedFile = fd.open();
				// The file dialog returns null on cancel, and the file text is then left
				// unchanged.
				if (selectedFile != null) {
					txtFileName.setText(selectedFile);
					setPageComplete();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		return sl;
	}


	/**
	 * Enable/Disable the widgets depending on the current section.
	 */
	private void enableDisableWidgets() {
		// Browse follows the file radio, so it cannot change the file name while the URL is
		// chosen.
		txtFileName.setEnabled(radioFile.getSelection());
		btnOpenFileDialog.setEnabled(radioFile.getSelection());
		txtUrl.setEnabled(radioUrl.getSelection());
	}

	/**
	 * Check if all necessary information has been set.
	 */
	private void setPageComplete() {
		// Only emptiness is checked. A whitespace-only entry or a malformed URL still counts as
		// complete.
		boolean pgComplete = (radioFile.getSelection() && !txtFileName.getText().isEmpty())
				|| (radioUrl.getSelection() && !txtUrl.getText().isEmpty());

		if (pgComplete) {
			setErrorMessage(null);
		} else {
			// The message is already shown when the dialog opens, since both fields start empty.
			setErrorMessage("Nothing selected");
		}
		setOkButton(pgComplete);
	}

	/**
	 * Set the enablement of the OK button.
	 *
	 * @param enabled True if OK shall be enabled.
	 */
	private void setOkButton(boolean enabled) {
		// Exceptions are swallowed, which covers calls made before the OK button exists and
		// getButton returns null.
		try {
			getButton(IDialogConstants.OK_ID).setEnabled(enabled);
		} catch (Exception e) {
		}
	}

	/**
	 * Get whether a WSDL file or URL has been completed.
	 *
	 * @return SOURCE_FILE or SOURCE_URL.
	 */
	public int getSource() {
		return m_source;
	}

	/**
	 * Return the file name selected.
	 *
	 * @return File name string.
	 */
	public String getFileName() {
		return m_fileName;
	}

	/**
	 * Return the URL selected.
	 *
	 * @return URL as string.
	 */
	public String getUrl() {
		return m_url;
	}

	/**
	 * Check during the generation process if a library prefix shall be added to
	 * each function.
	 *
	 * @return True if prefix shall be added.
	 */
	public boolean getAddPrefix() {
		return m_addPrefix;
	}
}
