/*
 * A JFace dialog that picks a text field for the controller's session in add mode, or edits the
 * entry at a given index in edit mode. In add mode the name is typed or chosen in a browse dialog.
 * When a typed name loses focus, it is split into a table part and a field part and the table's
 * column is looked up. OK is enabled only for an existing column of the text type that is not
 * already among the controller's text fields. JFace builds the dialog area before the button bar,
 * so every widget exists by the time createButtonsForButtonBar presets edit-mode values. The
 * chosen name, description and writable flag stay in string fields that callers read through
 * getters after the dialog closes.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.TextField;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Dialog used for selecting a text field
 */
@Deprecated
public class SelectTextFieldDialog extends Dialog {
	private Composite composite;
	public Text txtSessionName;
	public Text txtSessionDescription;
	public Text txtTextFieldName;
	public Text txtTextFieldDescription;
	private Button chkWritable;
	private Button btnBrowseTextFields;
	private Label textFieldLabel;
	/**
	 * These hold the results. strWritable stays empty until setWritable runs, which happens in
	 * addWritable in add mode and in setDefaultValues in edit mode.
	 */
	private String strTextFieldName = "";
	private String strTextFieldDescription = "";
	private String strWritable = "";

	/**
	 * Built once by the first getVerifyListener call and then reused, so later calls get the
	 * listener bound to the first field and domain.
	 */
	private VerifyListener vf;
	private GridData gridData;
	private DR_Controller tdeController;
	private IFile selectedFile;

	private boolean addMode = false;
	/**
	 * Index into tdeController.TextField; it is read only in edit mode.
	 */
	private int selectedTextField = 0;
	/**
	 * Constructor for SelectTextFieldDialog.
	 * 
	 * @param parentShell
	 */
	public SelectTextFieldDialog(Shell parentShell, IFile aFile, DR_Controller tdeController, boolean isAddMode,
			int selectedField) {
		super(parentShell);
		setSelectedFile(aFile);
		setTdeController(tdeController);
		setAddMode(isAddMode);
		setSelectedTextField(selectedField);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (isAddMode()) {
			shell.setText("Select a TextField.");
		} else {
			shell.setText("Modify TextField.");
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		composite = (Composite) super.createDialogArea(parent);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 4;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		addSessionName(composite);
		addSessionDescription(composite);
		addTextFieldName(composite);
		addTextFieldDescription(composite);
		addBrowseTextFieldsButton(composite);
		addWritable(composite);
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.SelectTextFieldDialog");
		}

		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// This must run after super so that the OK button exists. In edit mode OK is re-enabled
		// only after setDefaultValues, because its setText fires the modify listener, which
		// disables OK.
		setOkButton(false);
		if (!isAddMode()) {
			setDefaultValues();
			setOkButton(true);
		}
	}

	private void addSessionName(Composite aComposite) {
		Label programLabel = new Label(aComposite, SWT.NONE);
		programLabel.setText("Session:");
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);

		programLabel.setLayoutData(gridData);

		// The session name and description are display-only, both read-only and disabled.
		txtSessionName = new Text(aComposite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		txtSessionName.setText(tdeController.getSessionName());
		txtSessionName.setEnabled(false);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 110;
		txtSessionName.setLayoutData(gridData);
	}

	private void addSessionDescription(Composite aComposite) {
		txtSessionDescription = new Text(aComposite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		txtSessionDescription.setText(tdeController.getSessionDescription());
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		txtSessionDescription.setEnabled(false);
		gridData.widthHint = 200;
		// The description spans two columns, so label, name and description fill the four-column
		// row.
		gridData.horizontalSpan = 2;
		txtSessionDescription.setLayoutData(gridData);

	}

	private void addTextFieldName(Composite aComposite) {

		textFieldLabel = new Label(aComposite, SWT.NONE);
		textFieldLabel.setText("Text Field:");

		if (isAddMode()) {
			txtTextFieldName = new Text(aComposite, SWT.SINGLE | SWT.BORDER);
			txtTextFieldName.setFocus();
		} else {
			txtTextFieldName = new Text(aComposite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		}

		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		txtTextFieldName.setLayoutData(gridData);

		// The name length is capped at the length of the REPORT_RELATION domain.
		txtTextFieldName.setTextLimit(IFourglStudioDomain.REPORT_RELATION.getLength());
		txtTextFieldName.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				setTextFieldName(txtTextFieldName.getText());
				// The raw text is stored on every edit and OK is disabled until the name is
				// checked again, either on focus loss or by a browse pick.
				setOkButton(false);
			}

		});

		txtTextFieldName.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {

				// The first test is not trimmed, so a name of only spaces still goes to the
				// lookup. Only an empty box takes the branch that just disables OK.
				if ((txtTextFieldName.getText() != null) && (!txtTextFieldName.getText().isEmpty())) {
					readTextFieldDescription();
				} else if (txtTextFieldName.getText().trim().equalsIgnoreCase("")) {

					setOkButton(false);
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				// Not needed

			}
		});
		txtTextFieldName.addVerifyListener(getVerifyListener(txtTextFieldName, IFourglStudioDomain.REPORT_RELATION));
	}

	private void addTextFieldDescription(Composite aComposite) {

		txtTextFieldDescription = new Text(aComposite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		txtTextFieldDescription.setEnabled(false);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 200;
		txtTextFieldDescription.setLayoutData(gridData);

	}

	private void addWritable(Composite aComposite) {
		chkWritable = new Button(aComposite, SWT.CHECK);
		chkWritable.setText("Write Protection");
		// In add mode the box starts unchecked and the writable value is stored as "true".
		if (!isAddMode()) {
			chkWritable.setFocus();
		} else {
			setWritable(false);
		}

		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		chkWritable.setLayoutData(gridData);
		chkWritable.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				setWritable(chkWritable.getSelection());
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// Not needed
			}

		});
	}

	private void addBrowseTextFieldsButton(Composite aComposite) {

		btnBrowseTextFields = new Button(aComposite, SWT.PUSH);
		btnBrowseTextFields.setText("Browse...");
		btnBrowseTextFields.addSelectionListener(getBrowseButtonSelectionListener());
		if (!isAddMode()) {
			// In edit mode the field cannot be changed, so browsing is disabled along with the
			// read-only name.
			btnBrowseTextFields.setEnabled(false);
		}
		gridData = new GridData(SWT.FILL, SWT.FILL, false, false);
		btnBrowseTextFields.setLayoutData(gridData);
	}

	private SelectionListener getBrowseButtonSelectionListener() {
		SelectionListener sl = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				openBrowseTextFieldsDialog();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// Not needed
			}
		};
		return sl;
	}

	private VerifyListener getVerifyListener(final Text txtField, final Domain aDomain) {

		if (vf == null) {
			vf = new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					// Deletions, where e.text is empty, always pass. Insertions are checked
					// against the domain together with the field's current text.
					VerifyText vt = new VerifyText();
					// A false result vetoes the keystroke or paste.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtField.getText(), e, aDomain);
				}
			};
		}
		return vf;
	}

	private void openBrowseTextFieldsDialog() {
		BrowseTextFieldsDialog brwTextFieldsDialog = new BrowseTextFieldsDialog(getSelectedFile());

		// Limit the browse scope to the package of the selected file
		String strPackage = getSelectedFile().getName().substring(0, 2);
		// The first two characters of the file name become the package, for example "ab" from
		// "ab1234"; a file name shorter than two characters throws here.
		brwTextFieldsDialog.setErpPackage(strPackage);
		if (brwTextFieldsDialog.open() == Dialog.OK) {
			// The return object is a list holding the name at index 0 and the description at index
			// 1. Setting the name fires the modify listener, which stores it and disables OK; the
			// duplicate check below then decides whether OK is enabled again.
			List selectedItem = (List) brwTextFieldsDialog.getReturnObject();
			if (selectedItem != null) {
				txtTextFieldName.setText(selectedItem.get(0).toString());
				txtTextFieldDescription.setText(selectedItem.get(1).toString());
				setTextFieldDescription(selectedItem.get(1).toString());
				if (!isDuplicateTextField()) {
					setOkButton(true);
				} else {
					setOkButton(false);
				}
			}
		}
	}

	private boolean isDuplicateTextField() {
		boolean isDuplicate = false;
		// Only add mode checks for duplicates, so edit mode always returns false. Names are
		// compared trimmed and case-insensitively, and the loop stops at the first match after
		// showing an error.
		if (isAddMode() && tdeController.getTextFields() != null) {
			Iterator it = tdeController.getTextFields().listIterator();

			while (it.hasNext() && !isDuplicate) {
				TextField tf = (TextField) it.next();
				/** Compare field names **/
				if (tf.getName().trim().equalsIgnoreCase(txtTextFieldName.getText().trim())) {
					isDuplicate = true;

					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							"Duplicate Text Field",
							"Text Field " + txtTextFieldName.getText() + " has alredy been selected for this session.");
				}
			}
		}
		return isDuplicate;
	}

	private void readTextFieldDescription() {

		Column column = null;
		String tableName = "";
		String tableFieldName = "";
		txtTextFieldDescription.setText("");
		boolean validTextField = false;

		// A name of eight or more characters gives its first eight characters as the table and its
		// last four as the column. For example, "ABCDEFGHIJ" gives table "ABCDEFGH" and field
		// "GHIJ". Shorter names leave both parts empty, and the lookup still runs with "".
		final int length = txtTextFieldName.getText().length();

		if (length > 7) {
			tableName = txtTextFieldName.getText().substring(0, 8);
			tableFieldName = txtTextFieldName.getText().substring(length - 4, length);
		}

		DR_Table tableTDE = getTable(tableName);
		if (tableTDE != null) {
			column = tableTDE.getColumn(tableFieldName);

			if (column != null) {
				// The column is accepted only if its native type matches the Text enum's item
				// index, ignoring case.
				if (column.getDataType().getNativeType()
						.equalsIgnoreCase(FourglstudioEnums.DataType.Text.getItemIndex())) {
					validTextField = true;
				}
			}

		}

		// The box was cleared on entry, so a rejected name leaves the description box empty.
		if (validTextField) {
			if (column != null) {
				if (column.getName() != null) {
					txtTextFieldDescription.setText(column.getDescription());
					setTextFieldDescription(column.getDescription());
				}
			}
		}

		// A rejected name shows the type error, while an accepted name can still be turned down by
		// the duplicate check, which shows its own error. OK ends up enabled only for a valid,
		// non-duplicate field.
		if (!validTextField) {

			showWrongTextFieldDialog();
		} else {
			if (isDuplicateTextField()) {
				validTextField = false;
			}
		}

		setOkButton(validTextField);
	}

	/**
	 * Gets the DR_Table TDE object for the specified table name.
	 * 
	 * @param tableName
	 * @return The DR_Table TDE
	 */
	private DR_Table getTable(String tableName) {
		// find the TDE content for the selected table
		DR_Table tableTDE = (DR_Table) new GetComponentData(FourglStudioFileExtensions.ComponentFileType.Table.getItemType(),
				tableName, getSelectedFile()).getComponentTDE();
		// The caller treats a null result as a missing table.
		return tableTDE;
	}

	private void showWrongTextFieldDialog() {
		MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Invalid Table Field",
				"Field does not exist or is not of type text.");
	}

	public String getTextFieldName() {
		return strTextFieldName;
	}

	/**
	 * The text is stored as typed, without trimming.
	 */
	public void setTextFieldName(String componentTypeText) {
		strTextFieldName = componentTypeText;
	}

	public DR_Controller getTdeController() {
		return tdeController;
	}

	public void setTdeController(DR_Controller tdeController) {
		this.tdeController = tdeController;
	}

	public IFile getSelectedFile() {
		return selectedFile;
	}

	public void setSelectedFile(IFile selectedFile) {
		this.selectedFile = selectedFile;
	}

	public String getWritable() {
		return strWritable;
	}

	/**
	 * @param isWritable
	 *            The state of the write protection check box; the stored
	 *            writable value is its inverse ("false" when checked).
	 */
	public void setWritable(boolean isWritable) {
		this.strWritable = isWritable ? "false" : "true";
	}

	public String getTextFieldDescription() {
		return strTextFieldDescription;
	}

	public void setTextFieldDescription(String strTextFieldDescription) {
		this.strTextFieldDescription = strTextFieldDescription;
	}

	/**
	 * Set the enablement of the OK button.
	 * 
	 * @param enabled
	 */
	private void setOkButton(boolean enabled) {
		// The button bar must already exist, so the first call is made in
		// createButtonsForButtonBar after super has created the buttons.
		this.getButton(IDialogConstants.OK_ID).setEnabled(enabled);
	}

	/**
	 * Preset initial values.
	 */
	private void setDefaultValues() {
		// The selected index must be within the controller's TextField list, or get throws.
		TextField txtField = tdeController.TextField.get(getSelectedTextField());
		// This fires the modify listener, which is how the name also reaches strTextFieldName in
		// edit mode.
		txtTextFieldName.setText(txtField.name);
		txtTextFieldDescription.setText(txtField.description);
		setTextFieldDescription(txtField.description);
		// The box is checked when the stored value is anything other than "true". Setting the
		// selection in code fires no selection event, so the stored writable value is set here
		// from the box.
		chkWritable.setSelection(!txtField.writable.equalsIgnoreCase("true"));
		setWritable(chkWritable.getSelection());
	}

	/**
	 * Gets the current mode add/edit.
	 * 
	 * @return true - add mode; false - edit mode
	 */
	public boolean isAddMode() {
		return addMode;
	}

	public void setAddMode(boolean addMode) {
		this.addMode = addMode;
	}

	public int getSelectedTextField() {
		return selectedTextField;
	}

	public void setSelectedTextField(int selectedTextField) {
		this.selectedTextField = selectedTextField;
	}

}
