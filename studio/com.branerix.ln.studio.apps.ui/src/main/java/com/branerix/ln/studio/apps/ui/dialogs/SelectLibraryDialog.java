/*
 * Asks for a library code, looks up its description, and returns both through getLibraryName and
 * getLibraryDescription. The name field's verify listener filters each edit against the
 * LIBRARY_CODE domain, and its modify listener stores each accepted change. On focus loss, a
 * non-empty name is resolved to a description through a CM store for the selected file's project.
 * The Browse button opens a component browser seeded with the typed text and fills both fields
 * from the pick. OK is enabled only while both the stored name and the stored description are
 * non-empty, and setOkButton runs again after each change to either.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.Dialog;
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

public class SelectLibraryDialog extends Dialog {

	private Composite composite;
	public Text txtLibraryName;
	public Text txtLibraryDescription;
	private Button btnBrowseLibraries;
	private Label LibraryLabel;
	private String strLibraryName = "";
	private String strLibraryDescription = "";
	private VerifyListener vf;
	private GridData gridData;
	/**
	 * Updated only by readLibraryName after a successful lookup; a pick from the browse dialog
	 * leaves it unchanged.
	 */
	private DR_Module tdeLibrary = new DR_Module();
	private IFile selectedFile;


	public SelectLibraryDialog(Shell parentShell, IFile aFile) {
		super(parentShell);
		setSelectedFile(aFile);
	}

	@Override
	protected void configureShell(final Shell shell) {
		super.configureShell(shell);
		shell.setText("Select a Library.");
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

		addLibraryName(composite);
		addLibraryDescription(composite);
		addBrowseLibrariesButton(composite);

		// The help context is attached to the parent only when there is one.
		if(parent!=null){
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent,"com.branerix.ln.studio.apps.help.SelectReportDialog");
		}

		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// JFace creates the buttons after the dialog area, so OK can only be disabled here. From
		// this point, setOkButton relies on getButton(OK) being non-null.
		super.getButton(Dialog.OK).setEnabled(false);
	}

	// Adds Library code input field
	private void addLibraryName(Composite aComposite) {
		LibraryLabel = new Label(aComposite, SWT.NONE);
		LibraryLabel.setText("Library:");
		txtLibraryName = new Text(aComposite, SWT.SINGLE | SWT.BORDER);

		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		txtLibraryName.setLayoutData(gridData);

		txtLibraryName.setTextLimit(IFourglStudioDomain.LIBRARY_CODE.getLength());
		txtLibraryName.setFocus();

		txtLibraryName.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// An empty name skips the lookup, so any earlier description is kept; OK stays
				// disabled anyway because the modify listener has already stored the empty name.
				if (txtLibraryName.getText() != null
						&& !txtLibraryName.getText().isEmpty())
					readLibraryName();
			}
		});

		txtLibraryName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Each edit stores the new name but leaves strLibraryDescription as it was. The
				// description changes only on a lookup or browse.
				setLibraryName(txtLibraryName.getText());
				setOkButton();
			}
		});

		txtLibraryName.addVerifyListener(getVerifyListener(txtLibraryName, IFourglStudioDomain.LIBRARY_CODE));
	}

	// Adds Library description input field
	private void addLibraryDescription(Composite aComposite) {
		txtLibraryDescription = new Text(aComposite, SWT.SINGLE
				| SWT.READ_ONLY | SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 200;
		txtLibraryDescription.setLayoutData(gridData);
	}

	private void addBrowseLibrariesButton(Composite aComposite) {
		btnBrowseLibraries = new Button(aComposite, SWT.PUSH);
		btnBrowseLibraries.setText("Browse...");
		btnBrowseLibraries.addSelectionListener(getBrowseButtonSelectionListener());
		gridData = new GridData(SWT.FILL, SWT.FILL, false, false);
		btnBrowseLibraries.setLayoutData(gridData);
	}

	private SelectionListener getBrowseButtonSelectionListener() {

		SelectionListener sl = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				openBrowseLibrariesDialog();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};

		return sl;
	}

	// Based on the input domain create listener
	private VerifyListener getVerifyListener(final Text txtField, final Domain aDomain) {
		vf = new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				// Edits that insert empty text, such as deletions, always pass. Any other edit is
				// checked by VerifyText against the domain, using the field's current text and the
				// pending event.
				VerifyText vt = new VerifyText();
				// Setting doit to false rejects the edit before it reaches the field.
				e.doit = e.text.isEmpty() || vt.matchesDomain(txtField.getText(), e, aDomain);
			}
		};

		return vf;
	}

	private void readLibraryName() {
		// The field and the stored description are cleared first, so they stay empty, and OK
		// disabled, when the lookup finds nothing.
		txtLibraryDescription.setText("");
		setLibraryDescription("");
		setOkButton();
		// A new CM store is created for the selected file's project on each lookup.
		ICMStore cmStore = CMFactory.createCMStore(getSelectedFile().getProject());

		// The key is strLibraryName, which the modify listener keeps equal to the field text.
		String description = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Library, strLibraryName);
		// A null description leaves tdeLibrary unchanged.
		if (description != null) {
			tdeLibrary.name = strLibraryName;
			tdeLibrary.description = description;
			txtLibraryDescription.setText(description);
			setLibraryDescription(description);
			setOkButton();
		}
	}

	private void openBrowseLibrariesDialog() {
		BrowseComponentsDialog brwLibrariesDialog = new BrowseComponentsDialog(getSelectedFile(),FourglStudioFileExtensions.ComponentFileType.Library.getItemType());
		// The package filter is the first two characters of the selected file's name, so a file
		// named "abxyz" gives "ab"; a name shorter than two characters makes substring throw
		// StringIndexOutOfBoundsException.
		String strPackage = getSelectedFile().getName().substring(0,2);
		brwLibrariesDialog.setErpPackage(strPackage);
		brwLibrariesDialog.setSearchPattern(txtLibraryName.getText());
		if(brwLibrariesDialog.open()==Dialog.OK){
			List<String> selectedItem = brwLibrariesDialog.getReturnObject();
			if (selectedItem != null) {
				// Setting the text fires the modify listener, which stores the name and runs
				// setOkButton while the old description is still stored. The next two lines then
				// store the picked description and refresh OK again.
				txtLibraryName.setText(selectedItem.get(0).toString());
				txtLibraryDescription.setText(selectedItem.get(1).toString());
				setLibraryDescription(selectedItem.get(1).toString());
				setOkButton();
			}
		}
	}

	public String getLibraryName() {
		return strLibraryName;
	}

	/**
	 * Called by the modify listener on every edit, so the argument is the library code currently
	 * in the field.
	 */
	public void setLibraryName(String componentTypeText) {
		strLibraryName = componentTypeText;
	}

	public IFile getSelectedFile() {
		return selectedFile;
	}

	public void setSelectedFile(IFile selectedFile) {
		this.selectedFile = selectedFile;
	}

	public String getLibraryDescription() {
		return strLibraryDescription;
	}

	public void setLibraryDescription(String strLibraryDescription) {
		this.strLibraryDescription = strLibraryDescription;
	}

	private void setOkButton() {
		// Both values must be non-empty: for example, name "abc" with description "" disables OK.
		// A null value would throw NullPointerException here.
		if (getLibraryDescription().equalsIgnoreCase("")
				|| getLibraryName().equalsIgnoreCase("")) {
			super.getButton(Dialog.OK).setEnabled(false);
		} else {
			super.getButton(Dialog.OK).setEnabled(true);
		}
	}
}
