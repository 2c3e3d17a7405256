/*
 * Shows a dialog where the user picks a report for the controller's session and enters a report
 * group. The report can be typed or chosen with Browse. Each keystroke is checked against a
 * domain. A typed name is looked up in the component store when its field loses focus, while a
 * browse choice fills in the name and description together. After every change validatePage shows
 * at most one error in the top message row. It enables OK only when a report name, its found
 * description, a writable package and a group are all present. Callers read the result through the
 * public getters, which return String fields rather than widget text.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * This dialog allows the user to select a report and a report group for a session.
 */

public class SelectReportDialog extends Dialog {

	/**
	 * Top two-column area holding only the error icon and message row; the input group is added to
	 * the parent, not to this composite.
	 */
	private Composite composite;

	private Text txtSessionName, txtSessionDescription;
	private Text txtReportName, txtReportDescription, txtReportGroup;
	private Button btnBrowseReports;
	private Label reportLabel, reportGroupLabel;

	/**
	 * Kept in fields so the getters still answer after the dialog closes and its widgets are
	 * disposed; an empty string means not yet given or not found.
	 */
	private String strReportName = "";
	private String strReportDescription = "";
	private String strReportGroup = "";

	/**
	 * Holds only the most recently built verify listener; each field gets its own instance and
	 * this field is overwritten on every call.
	 */
	private VerifyListener vf;

	/**
	 * Scratch reference shared by the add methods; each assignment creates a new GridData, so no
	 * two controls share layout data.
	 */
	private GridData gridData;

	private DR_Controller tdeController;
	private DR_Report tdeReport = new DR_Report();
	private Label messageLabel, imageLabel;
	
	/**
	 * Settings of the controller's project, used by validatePage to refuse reports whose package
	 * is read-only.
	 */
	ProjectProperties pp;
	

	public SelectReportDialog(Shell parentShell, DR_Controller tdeController) {
		super(parentShell);

		setTdeController(tdeController);
		// The same project is used later to create the component store and the browse dialog.
		IProject p = getTdeController().getTDEPropertiesFile().getProject();
		pp = ProjectProperties.instance(p);
	}
	
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Select a Report.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// create composite
		composite = (Composite) super.createDialogArea(parent);

		// create the composite's layout
		GridLayout compositeLayout = new GridLayout();
		// Column one is the 15-pixel error icon cell, column two the 300-pixel message text.
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		// define composite layout data
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);

		imageLabel = new Label(composite, SWT.NONE);
		GridData imageLabelGridData = new GridData();
		imageLabelGridData.widthHint = 15;
		imageLabel.setLayoutData(imageLabelGridData);

		messageLabel = new Label(composite, SWT.NONE);

		GridData messageLabelGridData = new GridData();
		messageLabelGridData.widthHint = 300;
		messageLabel.setLayoutData(messageLabelGridData);

		// Created on parent rather than composite, so it is laid out after the message area
		// instead of inside its two columns.
		Group repGroup = new Group(parent, SWT.NONE);

		// Four columns per row: Session label, name, description spanning two; Report label, name,
		// description, Browse; then Report Group label and field.
		GridLayout groupLayout = new GridLayout(4, false);
		repGroup.setLayout(groupLayout);

		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		repGroup.setLayoutData(gd);

		// Call order fixes grid positions: Browse must follow the report description to close the
		// report row, so the group label starts a new row.
		addSessionName(repGroup);

		addSessionDescription(repGroup);

		addReportName(repGroup);

		addReportDescription(repGroup);

		addBrowseReportsButton(repGroup);

		addReportGroup(repGroup);

		// add the help context
		if (parent != null) {
			// Links the dialog to its help topic so the workbench help key opens it.
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent,
					"com.branerix.ln.studio.apps.help.SelectReportDialog");
		}

		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// disable OK button until the input is valid
		super.getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	private void addSessionName(Composite aComposite) {
		Label programLabel = new Label(aComposite, SWT.NONE);
		programLabel.setText("Session:");

		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		programLabel.setLayoutData(gridData);

		txtSessionName = new Text(aComposite, SWT.BORDER | SWT.READ_ONLY
				| SWT.SINGLE);

		// Session name and description are shown read-only; they come from the controller and are
		// never edited here.
		txtSessionName.setText(tdeController.getSessionName());

		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 110;
		txtSessionName.setLayoutData(gridData);
	}

	private void addSessionDescription(Composite aComposite) {
		// Session Description
		txtSessionDescription = new Text(aComposite, SWT.BORDER | SWT.READ_ONLY
				| SWT.SINGLE);
		txtSessionDescription.setText(tdeController.getSessionDescription());
		
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 200;
		gridData.horizontalSpan = 2;
		txtSessionDescription.setLayoutData(gridData);
	}

	private void addReportName(Composite aComposite) {
		reportLabel = new Label(aComposite, SWT.NONE);
		reportLabel.setText("Report:");

		txtReportName = new Text(aComposite, SWT.BORDER | SWT.SINGLE);

		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		txtReportName.setLayoutData(gridData);
		// The field cannot hold more characters than the report domain length.
		txtReportName.setTextLimit(IFourglStudioDomain.REPORT_RELATION
				.getLength());

		txtReportName.setFocus();

		txtReportName.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			// Only a non-empty name is looked up; leaving an empty field keeps the error already
			// set by the modify listener.
			@Override
			public void focusLost(FocusEvent e) {
				// Look up the description of the report
				if (txtReportName.getText() == null
						|| txtReportName.getText().isEmpty())
					return;
				readReportName();
				validatePage();
			}
		});

		txtReportName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Every edit stores the new name at once, so getReportName always reflects the
				// field.
				setReportName(txtReportName.getText());
				// The description belongs to the previous name until the next lookup or browse.
				txtReportDescription.setText("");
				setReportDescription("");
				// This validation always fails with the invalid-report message because the
				// description was just cleared; OK returns only after a successful lookup or
				// browse.
				validatePage();
			}
		});

		txtReportName.addVerifyListener(getVerifyListener(txtReportName,
				IFourglStudioDomain.REPORT_RELATION));
	}

	private void addReportDescription(Composite aComposite) {
		txtReportDescription = new Text(aComposite, SWT.BORDER | SWT.READ_ONLY
				| SWT.SINGLE);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 200;
		txtReportDescription.setLayoutData(gridData);
	}

	private void addReportGroup(Composite aComposite) {
		reportGroupLabel = new Label(aComposite, SWT.NONE);
		reportGroupLabel.setText("Report Group:");

		txtReportGroup = new Text(aComposite, SWT.BORDER | SWT.SINGLE);

		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		txtReportGroup.setLayoutData(gridData);
		// The field cannot hold more characters than the group number domain length.
		txtReportGroup.setTextLimit(IFourglStudioDomain.GROUP_NUMBER
				.getLength());

		txtReportGroup.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// The group is stored on each edit and checked last in validatePage.
				setReportGroup(txtReportGroup.getText());
				validatePage();
			}
		});

		txtReportGroup.addVerifyListener(getVerifyListener(txtReportGroup,
				IFourglStudioDomain.GROUP_NUMBER));
	}

	private void addBrowseReportsButton(Composite aComposite) {
		btnBrowseReports = new Button(aComposite, SWT.PUSH | SWT.READ_ONLY);
		btnBrowseReports.setText("Browse...");

		btnBrowseReports.addSelectionListener(getBrowseButtonSelectionListener());

		gridData = new GridData(SWT.FILL, SWT.FILL, false, false);
		btnBrowseReports.setLayoutData(gridData);
	}

	private SelectionListener getBrowseButtonSelectionListener() {

		SelectionListener sl = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Opening the browse dialog is the only work done on a press; default selection
				// does nothing.
				openBrowseReportsDialog();
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};

		return sl;
	}

	/**
	 * Builds a listener that vets each edit to txtField against aDomain before SWT applies it.
	 */
	private VerifyListener getVerifyListener(final Text txtField,
			final Domain aDomain) {

		vf = new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent e) {
				// matchesDomain gets the field text as it was before the edit and the event
				// carrying the inserted text and its range.
				VerifyText vt = new VerifyText();
				// Setting doit to false rejects the whole edit. Deletions pass.
				e.doit = e.text.isEmpty() || vt.matchesDomain(txtField.getText(), e, aDomain);
			}
		};
		return vf;
	}

	/**
	 * Looks up strReportName as a Report in the project's component store; a non-null description
	 * is what marks the report as existing.
	 */
	private void readReportName() {

		txtReportDescription.setText("");

		// A new store is created for every lookup.
		ICMStore cmStore = CMFactory.createCMStore(getTdeController().getTDEPropertiesFile()
				.getProject());

		String description = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Report, strReportName);

		// On success the description is shown and stored, and validation runs; focusLost validates
		// again right after.
		if (description != null) {
			tdeReport.name = strReportName;
			tdeReport.description = description;

			txtReportDescription.setText(description);
			setReportDescription(description);
			validatePage();
		} else {
			// The description is reset because it is used to validate the page
			strReportDescription = "";
		}
	}

	/**
	 * Lets the user pick a report from a list filtered by the session's package and the text typed
	 * so far.
	 */
	private void openBrowseReportsDialog() {
		BrowseComponentsDialog brwReportsDialog = new BrowseComponentsDialog(getTdeController()
				.getTDEPropertiesFile().getProject(),
				FourglStudioFileExtensions.ComponentFileType.Report.getItemType());

		// The package is the first two characters of the controller name; for example a controller
		// named "abc1" browses package "ab".
		String strPackage = getTdeController().getName().substring(0, 2);

		brwReportsDialog.setErpPackage(strPackage);
		brwReportsDialog.setSearchPattern(txtReportName.getText());

		if (brwReportsDialog.open() == Window.OK) {

			List<String> selectedItem = brwReportsDialog
					.getReturnObject();

			if (selectedItem != null) {
				// Element 0 is the name and element 1 the description. setText fires the modify
				// listener, which clears the description. So the description must be set after
				// this line, not before.
				txtReportName.setText(selectedItem.get(0).toString());

				txtReportDescription.setText(selectedItem.get(1).toString());
				setReportDescription(selectedItem.get(1).toString());

				validatePage();
			}
		}
	}

	/**
	 * @return the strReportName
	 */
	public String getReportName() {
		return strReportName;
	}

	/**
	 * @param componentTypeText
	 *            the strReportName to set
	 */
	private void setReportName(String componentTypeText) {
		this.strReportName = componentTypeText;
	}

	/**
	 * @return the tdeController
	 */
	private DR_Controller getTdeController() {
		return tdeController;
	}

	/**
	 * @param tdeController
	 *            the tdeController to set
	 */
	private void setTdeController(DR_Controller tdeController) {
		this.tdeController = tdeController;
	}

	/**
	 * @return the strReportGroup
	 */
	public String getReportGroup() {
		return strReportGroup;
	}

	/**
	 * @param strReportGroup
	 *            the strReportGroup to set
	 */
	private void setReportGroup(String strReportGroup) {
		this.strReportGroup = strReportGroup;
	}

	/**
	 * @return the strReportDescription
	 */
	public String getReportDescription() {
		return strReportDescription;
	}

	/**
	 * @param strReportDescription
	 *            the strReportDescription to set
	 */
	private void setReportDescription(String strReportDescription) {
		this.strReportDescription = strReportDescription;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one message shows. The
	 * order is missing report or description, then read-only package, then missing group. Example:
	 * name "ab100", description found, package "ab" writable, group empty gives "Please enter a
	 * Report Group." and OK disabled.
	 */
	private void validatePage() {
		removeErrorMessage();

		boolean isValid = true;

		if (getReportName().equalsIgnoreCase("")|| getReportDescription().equalsIgnoreCase("")) {
			setErrorMessage("Please enter a valid Report.");
			isValid = false;
		} else { // valid Report and found in repository
			// The package checked is the first two characters of the report name.
			if (pp.isPackageReadonly(getReportName().substring(0, 2))) {
				setErrorMessage("Standard application reports are not allowed.");
				isValid = false;
			} else {
				if (getReportGroup().equalsIgnoreCase("")) {
					setErrorMessage("Please enter a Report Group.");
					isValid = false;
				}
			}
		}

		// OK is enabled exactly when every check above passed.
		setPageComplete(isValid);
	}

	private void setErrorMessage(String aMessage) {
		// Replaces any previous message; the icon and text stay until removeErrorMessage runs at
		// the next validation.
		imageLabel.setImage(FourglstudioUiPlugin.getImage("error.gif"));
		messageLabel.setText(aMessage);
	}

	private void removeErrorMessage() {
		// The labels are null until createDialogArea runs; the guard skips clearing before they
		// exist.
		if (imageLabel != null) {
			imageLabel.setImage(null);
			messageLabel.setText("");
		}
	}

	private void setPageComplete(boolean enabled) {
		// Uses the OK button made in createButtonsForButtonBar, so this works only once the button
		// bar exists.
		super.getButton(IDialogConstants.OK_ID).setEnabled(enabled);
	}
}
