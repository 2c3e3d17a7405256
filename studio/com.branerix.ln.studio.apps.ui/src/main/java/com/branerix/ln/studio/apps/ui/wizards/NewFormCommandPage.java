/*
 * Builds the wizard page that collects a new form command for the session named by the controller:
 * an activation type, an activation name, a command type and, for Group or Field commands, a group
 * or field number. Picking an activation type relabels and refills the name combo, turns the
 * Browse button on or off and rebuilds the command-type list. Picking a command type fills the
 * group/field combo from the controller's physical form layout. When the name combo loses focus, a
 * Session or Menu name is looked up in the CM store, and the read/valid flags record the result.
 * Every relevant change ends in validatePage, which sets the text limit and error message and
 * drives setPageComplete.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditorFunctions;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandActivation;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandType;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The page also registers itself as an SWT Listener, and its handleEvent only reruns validatePage.
 */
public class NewFormCommandPage extends WizardPage implements Listener {

	// C'tor
	protected NewFormCommandPage(DR_Controller aController) {
		// "selectComponent" is the page name the wizard uses to identify this page; the visible
		// title is set separately.
		super("selectComponent");
		tdeController = aController;
		setTitle("Form Commands");
		setDescription("Create a new Form Command for the selected Session");
		// The controller's name becomes the parent session, shown read-only and used for the
		// two-character package prefix in the Browse dialogs.
		if (tdeController.name != null)
			setSelectedSession(tdeController.name);
	}

	// Controls
	public Combo cmbActivationType;
	public Combo cmbCommandType;
	/**
	 * Holds the activation name; its verify listener limits typed text to the domain of the chosen
	 * activation type.
	 */
	public Combo cmbActivationName;
	/**
	 * Filled with "id text" entries; after a selection only the part before the first space is
	 * kept.
	 */
	public Combo cmbGroupFieldNumber;

	// Data Members and Variables
	public String strActivationDescription = "";

	// UI Members
	private DR_Controller tdeController;
	private Group grpActivation;
	private Composite composite;
	private Text txtParentSessionName;
	private Label activationLabel;
	private Button btnBrowseComponent;
	/**
	 * Stays null when the controller has no name, and the session text then shows an empty string.
	 */
	private String selectedSession;
	/**
	 * Kept in a field so that the exact same instance can be removed and re-added;
	 * removeVerifyListener only detaches the object that was registered.
	 */
	private VerifyListener vf;
	/**
	 * Shared scratch layout data; each control gets a fresh instance before it is assigned, so
	 * controls never share one.
	 */
	private GridData gridData;

	// Fields used when controls change
	private boolean sessionRead = false;
	/**
	 * A valid flag is only consulted once its matching read flag is set, so an unchecked name
	 * never produces a "does not exist" error.
	 */
	private boolean validSession = false;
	private boolean menuRead = false;
	private boolean validMenu = false;
	/**
	 * Stays null when the wizard has no script editor or model, and choosing Function then leaves
	 * the name list empty.
	 */
	private String[] allFunctionsSorted;

	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		addActivationGroup();
		setControl(composite);

		// Get all available functions into array.
		ScriptEditor editor = ((NewFormCommandWizard) this.getWizard()).getScriptEditor();
		// Read after the controls exist, because the list is only used later when the user picks
		// the Function activation type; the cast means this page must live in a
		// NewFormCommandWizard.
		if (editor != null && editor.getModel() != null) {
			allFunctionsSorted = ScriptEditorFunctions.getAllExtFunctionsSorted(editor.getModel());
		}

		// HELP Integration (user assistance)
		if (composite != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// Links the page to its context help entry, so pressing F1 on the page opens the
			// matching help topic.
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.NewFormCommandPage"); //$NON-NLS-N$
		}
	}

	private void addActivationGroup() {
		grpActivation = new Group(composite, SWT.NONE);
		grpActivation.setText("Activation");
		GridLayout gl = new GridLayout();
		// Three columns give each row a label, a control and, for the activation-name row, the
		// Browse button; the other controls span two columns.
		gl.numColumns = 3;
		grpActivation.setLayout(gl);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 3;
		grpActivation.setLayoutData(gridData);

		// The order is needed: the activation-type listeners refer to activationLabel,
		// cmbActivationName and cmbCommandType, and the command-type listener refers to
		// cmbGroupFieldNumber, all created in the calls that follow.
		addSessionName(grpActivation);
		addActivationType(grpActivation);
		addActivationName(grpActivation);
		addCommandType(grpActivation);
		addGroupFieldNumber(grpActivation);

		// Do not allow finish until a valid selection has been made
		this.setPageComplete(false);
	}

	private void addSessionName(Composite aComposite) {
		// Session Field
		Label sessionLabel = new Label(aComposite, SWT.NONE);
		sessionLabel.setText("Session:");
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		gridData.widthHint = 100;
		sessionLabel.setLayoutData(gridData);

		// Session Control
		txtParentSessionName = new Text(aComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		// Read-only, so the session can only come from the controller and not from the user.
		txtParentSessionName.setText(getSelectedSession() != null ? getSelectedSession() : "");
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		txtParentSessionName.setLayoutData(gridData);
	}

	private void addActivationType(Composite aComposite) {
		// Activation Type Field
		Label activationTypeLabel = new Label(aComposite, SWT.NONE);
		activationTypeLabel.setText("&Activation Type:");

		// Activation Type Combo
		FourglstudioComboBox fcb = new FourglstudioComboBox(aComposite,
				FourglstudioEnums.ComboBoxType.FormCommandActivation, false, SWT.SINGLE | SWT.BORDER);
		// The combo is prefilled by FourglstudioComboBox, and its item order must match
		// FormCommandActivation.values(), because other methods index that enum by selection
		// index.
		cmbActivationType = (Combo) fcb.getFourglStudioCombo();
		cmbActivationType.setToolTipText("Select an Activation Type.");
		cmbActivationType.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The verify listener is detached while setActivationNameControl clears and
				// refills the name combo, so those programmatic changes are not filtered against
				// the domain; it is then reattached, and the label takes the chosen type's text.
				setActivationTypeControls();
				cmbActivationName.removeVerifyListener(getVerifyListener());	
				activationLabel.setText(cmbActivationType.getText());
				setActivationNameControl();
				cmbActivationName.addVerifyListener(getVerifyListener());	
				setPageComplete(validatePage());
			}
		});
		cmbActivationType.setFocus();
		// The command-type list is rebuilt only on a real selection, not on every text change, so
		// Print, Field and Standard are removed according to the newly chosen activation type.
		cmbActivationType.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setCommandTypeControls();
			}
		});
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		cmbActivationType.setLayoutData(gridData);
	}

	private void addActivationName(Composite aComposite) {
		// Activation Name Field
		activationLabel = new Label(aComposite, SWT.NONE);
		activationLabel.setText("Business Method:");

		// Activation Name Combo
		cmbActivationName = new Combo(aComposite, SWT.SINGLE | SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		cmbActivationName.setLayoutData(gridData);
		cmbActivationName.setVisibleItemCount(10);
		// Any edit throws away the last existence check, so an error found for an earlier name
		// disappears; a new lookup happens only when focus leaves the combo.
		cmbActivationName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setValidSession(false);
				setSessionRead(false);
				setValidMenu(false);
				setMenuRead(false);
				setPageComplete(validatePage());
			}
		});
		cmbActivationName.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				// The lookup runs before validation, so validatePage sees fresh read and valid
				// flags for the name just typed.
				checkActivationName();
				setPageComplete(validatePage());
			}
		});
		cmbActivationName.addVerifyListener(getVerifyListener());	

		// Browse Button
		btnBrowseComponent = new Button(aComposite, SWT.PUSH);
		btnBrowseComponent.addSelectionListener(getBrowseComponentListener());
		btnBrowseComponent.setText("Browse...");
		// Enabled only when the activation type is Menu or Session; see setActivationTypeControls.
		btnBrowseComponent.setEnabled(false);
	}

	// Browse Component listener
	private SelectionListener getBrowseComponentListener() {
		SelectionListener sl = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Maps the selection index straight onto the enum, so Function and Method
				// selections open no dialog.
				int i = cmbActivationType.getSelectionIndex();
				if (i > -1) {
					switch (FourglstudioEnums.FormCommandActivation.values()[i]) {
					case Function:
						break;
					case Menu:
						openBrowseMenusDialog();
						break;
					case Method:
						break;
					case Session:
						openBrowseSessionsDialog();
						break;
					}
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		return sl;
	}

	// Open the Browse Sessions Dialog
	private void openBrowseSessionsDialog() {
		BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(
				getTdeController().getTDEPropertiesFile().getProject());
		// The ERP package is the first two characters of the parent session: a session named
		// xy1234 searches package xy, with the current name text as the search pattern.
		String strPackage = getSelectedSession().substring(0, 2);
		brwSessionsDialog.setErpPackage(strPackage);
		brwSessionsDialog.setSearchPattern(cmbActivationName.getText());
		if (brwSessionsDialog.open() == IDialogConstants.OK_ID) {
			// The dialog returns the session code at index 0 and its description at index 1; the
			// description is kept for the new command.
			List<String>selectedItem = brwSessionsDialog.getReturnObject();
			if (selectedItem != null) {
				cmbActivationName.setText(selectedItem.get(0).toString());
				strActivationDescription = selectedItem.get(1).toString();
			}
		}
	}

	// Open the Browse Menu Dialog
	private void openBrowseMenusDialog() {
		BrowseComponentsDialog brwMenusDialog = new BrowseComponentsDialog(
				getTdeController().getTDEPropertiesFile().getProject(),
				ComponentFileType.Menu.getItemType());
		String strPackage = getSelectedSession().substring(0, 2);
		brwMenusDialog.setErpPackage(strPackage);
		brwMenusDialog.setSearchPattern(cmbActivationName.getText());
		if (brwMenusDialog.open() == IDialogConstants.OK_ID) {
			List<String>selectedItem = brwMenusDialog.getReturnObject();
			if (selectedItem != null) {
				// Only the menu code is taken; strActivationDescription is left as it was.
				cmbActivationName.setText(selectedItem.get(0).toString());
			}
		}
	}

	private void addCommandType(Composite aComposite) {
		// Command Type Field
		Label commandTypeLabel = new Label(aComposite, SWT.NONE);
		commandTypeLabel.setText("&Command Type:");

		// Command Type Combo
		FourglstudioComboBox fcb = new FourglstudioComboBox(aComposite,
				FourglstudioEnums.ComboBoxType.FormCommandType, false, SWT.SINGLE | SWT.BORDER);
		cmbCommandType = (Combo) fcb.getFourglStudioCombo();
		// Standard is removed right away, so it is never offered even before an activation type is
		// chosen.
		cmbCommandType.remove("Standard");
		cmbCommandType.setToolTipText("Select a Command Type.");
		cmbCommandType.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		cmbCommandType.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setGroupFieldControls();
				// When the new list has entries and nothing is chosen yet, the first entry is
				// selected and trimmed to its number, which satisfies the Group/Field check in
				// validatePage.
				if (cmbGroupFieldNumber.getItemCount() > 0) {
					if (cmbGroupFieldNumber.getText().trim().equalsIgnoreCase("")) {
						cmbGroupFieldNumber.select(0);
						updateGroupFieldNumber();
					}
				}
			}
		});
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		cmbCommandType.setLayoutData(gridData);
	}

	private void addGroupFieldNumber(Composite aComposite) {
		// Group/Field Number Field
		new Label(aComposite, SWT.NONE).setText("&Group/Field Number:"); //$NON-NLS-N$

		// Group/Field Number Combo
		FourglstudioComboBox fcb = new FourglstudioComboBox(aComposite, FourglstudioEnums.ComboBoxType.Dummy, false,
				SWT.SINGLE | SWT.BORDER);
		cmbGroupFieldNumber = (Combo) fcb.getFourglStudioCombo();
		// Disabled until Group or Field is chosen as the command type.
		cmbGroupFieldNumber.setEnabled(false);
		cmbGroupFieldNumber.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				updateGroupFieldNumber();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		cmbGroupFieldNumber.setLayoutData(gridData);
	}

	private VerifyListener getVerifyListener() {
		// Created once and reused for the lifetime of the page.
		if (vf == null) {
			vf = new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();				
					// Deletions pass. The index passed to getCodeDomain is ignored
					// there; the domain follows the activation type's displayed text.
					e.doit = e.text.isEmpty() || vt.matchesDomain(cmbActivationName.getText(), e, getCodeDomain(cmbActivationType.getSelectionIndex()));
				}
			};
		}
		return vf;
	}

	private void checkActivationName() {
		// The comparison ignores case, and for Function or Method no lookup is run, so their read
		// flags stay false.
		if (cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Session.getItemName())) {
			checkSessionExists();
		}
		if (cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Menu.getItemName())) {
			checkMenuExists();
		}
	}

	private void checkSessionExists() {
		// The read flag is set first, so even a blank name counts as checked, and validatePage
		// then reports it as missing.
		setSessionRead(true);
		if ((cmbActivationName.getText() != null) && (!cmbActivationName.getText().trim().equalsIgnoreCase(""))) {
			ICMStore cmStore = CMFactory.createCMStore(getTdeController().getTDEPropertiesFile().getProject());
			String componentDescription = cmStore.getComponentDescription(ComponentFileType.Session, cmbActivationName.getText());
			// A non-null description from the CM store is the sign that the session exists;
			// otherwise the description is cleared.
			if (componentDescription != null) {
				strActivationDescription = componentDescription;
				setValidSession(true);
			} else {
				strActivationDescription = "";
				setValidSession(false);
			}
		} else {
			setValidSession(false);
		}
	}

	private void checkMenuExists() {
		// Same logic as checkSessionExists, but for the Menu component type and the menu flags.
		setMenuRead(true);
		if ((cmbActivationName.getText() != null) && (!cmbActivationName.getText().trim().equalsIgnoreCase(""))) {
			ICMStore cmStore = CMFactory.createCMStore(getTdeController().getTDEPropertiesFile().getProject());
			String componentDescription = cmStore.getComponentDescription(ComponentFileType.Menu, cmbActivationName.getText());
			if (componentDescription != null) {
				strActivationDescription = componentDescription;
				setValidMenu(true);
			} else {
				strActivationDescription = "";
				setValidMenu(false);
			}
		} else {
			setValidMenu(false);
		}
	}

	private int getCodeTextLimit(int i) {
		int length = 0;
		// With no activation type selected the name is limited to one character.
		if (i < 0) {
			return 1;
		}
		// Function and Method share the form-command function length; Menu and Session share the
		// controller code length.
		switch (FourglstudioEnums.FormCommandActivation.values()[i]) {
		case Function:
			length = IFourglStudioDomain.FORM_COMMAND_FUNCTION.getLength();
			break;
		case Menu:
			length = IFourglStudioDomain.CONTROLLER_CODE.getLength();
			break;
		case Method:
			length = IFourglStudioDomain.FORM_COMMAND_FUNCTION.getLength();
			break;
		case Session:
			length = IFourglStudioDomain.CONTROLLER_CODE.getLength();
			break;
		}
		return length;
	}

	private Domain getCodeDomain(int i) {

		// Get the currently selected business component
		String selectedValue = cmbActivationType.getText().toLowerCase();

		// Business methods have no code domain
		if (selectedValue.trim().equalsIgnoreCase("business method")) {
			// The type text is lowercased first, so "Business Method" in any casing gives no
			// domain.
			return null;
		}
		
		// Ensure Code is for a component code
		ComponentFileType.getComponentTypeFromType(selectedValue);
		
		// The component type is matched from the lowercased activation-type text; Session, Report,
		// Table, Domain, Library and Function each map to their code domain, and any other type
		// falls through to null.
		switch (ComponentFileType.getComponentTypeFromType(selectedValue)) {

		case Session: {
			return IFourglStudioDomain.CONTROLLER_CODE;
		}
		case Report: {
			return IFourglStudioDomain.REPORT_CODE;
		}
		case Table: {
			return IFourglStudioDomain.TABLE_CODE;
		}
		case Domain: {
			return IFourglStudioDomain.DOMAIN_CODE;
		}
		case Library: {
			return IFourglStudioDomain.LIBRARY_CODE;
		}
		case Function: {
			return IFourglStudioDomain.FUNCTION_CODE;
		}		
		
		}// Switch

		return null;
	}
	
	public void handleEvent(Event event) {
		// Any event delivered to this listener only revalidates the page.
		setPageComplete(validatePage());
	}

	private String getSelectedSession() {
		return selectedSession;
	}

	private void setSelectedSession(String aSelectedSession) {
		this.selectedSession = aSelectedSession;
	}

	/**
	 * Runs the checks in order: text limit, session existence, menu existence, read-only package,
	 * and then required fields. The first failing check with a message sets it and returns false;
	 * the required-field checks return false without a message.
	 */
	private boolean validatePage() {

		// Get Component Name
		String compName = cmbActivationName.getText();

		// Reset Error Message
		setErrorMessage(null);
	
		// Update Text Limit
		cmbActivationName.setTextLimit(getCodeTextLimit(cmbActivationType.getSelectionIndex()));

		// Session exists?
		if (isSessionRead()) {
			// An error is only shown after checkSessionExists has run for the current text; typing
			// again resets the read flag.
			if (!isValidSession()) {
				setErrorMessage("Session " + compName + " does not exist");
				return false;
			}
		}

		// Menu exists?
		if (isMenuRead()) {
			if (!isValidMenu()) {
				setErrorMessage("Menu " + cmbActivationName.getText() + " does not exist");
				return false;
			}
		}
		
		// Session and Menus allowed?
		if ((cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Session.getItemName())) ||
			 (cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemName()))) {
			// Session and Menu names whose first two characters name a package that the project
			// marks read-only are refused; for example, "xy1234" fails if package "xy" is
			// read-only. Names shorter than two characters skip this check.
			ProjectProperties pp = ProjectProperties.instance(getTdeController().getTDEPropertiesFile().getProject());
			if (compName.length() > 1 && pp.isPackageReadonly(compName.substring(0, 2))) {
				setErrorMessage(String.format("Component %s is not allowed as it is a standard application component.", compName));
				return false;
			}
		}

		// Group or Field?
		boolean groupFieldValid = (!cmbCommandType.getText().equalsIgnoreCase("Group")
				|| !cmbGroupFieldNumber.getText().isEmpty())
				&& (!cmbCommandType.getText().equalsIgnoreCase("Field")
				|| !cmbGroupFieldNumber.getText().isEmpty());

		if (cmbActivationType.getText().isEmpty()) {
			groupFieldValid = false;
		}

		if (cmbCommandType.getText().isEmpty()) {
			groupFieldValid = false;
		}

		// An empty name is accepted only for the Menu activation type; all other types need a
		// name.
		if (cmbActivationName.getText().isEmpty()
				&& !cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Menu.getItemName())) {
			groupFieldValid = false;
		}

		return groupFieldValid;
	}

	private DR_Controller getTdeController() {
		// Fetched from the wizard on each call; the group and field lists, by contrast, read the
		// controller passed to the constructor.
		return ((NewFormCommandWizard) getWizard()).getTdeController();
	}

	private void setActivationTypeControls() {
		int i = cmbActivationType.getSelectionIndex();
		// A negative index means nothing is selected, and the Browse button then keeps its current
		// state.
		if (i > -1) {
			switch (FourglstudioEnums.FormCommandActivation.values()[i]) {
			case Function:
				btnBrowseComponent.setEnabled(false);
				break;
			case Menu:
				btnBrowseComponent.setEnabled(true);
				break;
			case Method:
				btnBrowseComponent.setEnabled(false);
				break;
			case Session:
				btnBrowseComponent.setEnabled(true);
				break;
			}
		}
	}

	private void setActivationNameControl() {
		int i = cmbActivationType.getSelectionIndex();
		if (i > -1) {

			// Clear the activation combo
			cmbActivationName.removeAll();

			// Repopulate the Activation name control
			switch (FourglstudioEnums.FormCommandActivation.values()[i]) {
			// Only function names of up to 25 characters are offered; longer names are skipped.
			case Function:	
				if (this.allFunctionsSorted != null) {
					for (int j=0; j<allFunctionsSorted.length; j++) {			
						String function = allFunctionsSorted[j];
						if (function.length() <= 25) {
							cmbActivationName.add(function);
						}
					}
				}
				break;
			case Menu:
			case Method:
			case Session:
			default:
				// Menu, Method and Session start with an empty name and no suggestions.
				cmbActivationName.setText("");
			}
		}
	}

	private void initializeActivationCommandTypeControl() {
		// Clear the combo
		cmbCommandType.removeAll();
		// Repopulate the Command Type combo
		for (FourglstudioEnums.FormCommandType sct : FourglstudioEnums.FormCommandType.values()) {
			// Adds every FormCommandType in enum order; callers then remove the entries that do
			// not apply.
			cmbCommandType.add(sct.getItemName());
		}
	}

	private void setComboBoxGroupNumbers() {
		// Each link of the form, layout and group-list chain is checked, so a missing form leaves
		// the combo empty instead of failing.
		if (tdeController.Form == null)
			return;
		if (tdeController.Form.getPhysicalFormLayout() == null)
			return;
		if (tdeController.Form.getPhysicalFormLayout().getFormGroup() == null)
			return;
		List<FormGroup> formGroups = tdeController.Form.getPhysicalFormLayout().getFormGroup();
		Iterator<FormGroup> it = formGroups.listIterator();
		while (it.hasNext()) {
			FormGroup frmGroup = it.next();
			// Groups with a negative level and virtual groups are left out.
			if (CommonFunctions.string2Int(frmGroup.getLevel()) < 0)
				continue;
			if (frmGroup.getVirtualGroup().trim().equalsIgnoreCase("true"))
				continue;
			// Entries have the form "groupID header"; updateGroupFieldNumber later keeps only the
			// ID.
			String formGroupData = frmGroup.getGroupID() + " " + frmGroup.getGroupHeader();
			cmbGroupFieldNumber.add(formGroupData);
		}
	}

	private void setComboBoxFieldNumbers() {
		if (tdeController.Form == null)
			return;
		if (tdeController.Form.getPhysicalFormLayout() == null)
			return;
		if (tdeController.Form.getPhysicalFormLayout().getFormField() == null)
			return;
		List<FormField> formGroups = tdeController.Form.getPhysicalFormLayout().getFormField();
		Iterator<FormField> it = formGroups.listIterator();
		while (it.hasNext()) {
			FormField frmField = it.next();
			// Label-only fields carry no sequence number that could be chosen, so they are
			// skipped.
			if (frmField.getFieldName().trim().equalsIgnoreCase("label.only"))
				continue;
			// Entries have the form "sequenceMode fieldName"; only the sequence mode is kept after
			// selection.
			String formFieldData = frmField.getSequenceMode() + " " + frmField.getFieldName();
			cmbGroupFieldNumber.add(formFieldData);
		}
	}

	private void setGroupFieldControls() {

		// Clear the group / field combo
		cmbGroupFieldNumber.removeAll();

		// Any command-type text other than Form, Group, Field or Print leaves the combo cleared
		// but does not change whether it is enabled.
		if (cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Form.getItemName())) {

			// Leave Combox blank for Form selections
			cmbGroupFieldNumber.setText("");
			cmbGroupFieldNumber.setEnabled(false);
		} else if (cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Group.getItemName())) {

			// Populate and enable the Group Number combo
			cmbGroupFieldNumber.setEnabled(true);
			setComboBoxGroupNumbers();

		} else if (cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Field.getItemName())) {

			// Populate and enable the Sequence Mode
			cmbGroupFieldNumber.setEnabled(true);
			setComboBoxFieldNumbers();

		} else if (cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Print.getItemName())) {

			// Leave Combox blank for Print
			cmbGroupFieldNumber.setText("");
			// Print, like Form, targets no group or field, so the combo stays blank and disabled.
			cmbGroupFieldNumber.setEnabled(false);

		}
	}

	private void setCommandTypeControls() {

		// Clear and rebuild the command type control
		initializeActivationCommandTypeControl();

		// Update command type to reflect activation type
		cmbCommandType.remove(FourglstudioEnums.FormCommandType.Standard.getItemName());

		// Function and Method drop Print, Menu drops Field and Print, and Session keeps every type
		// except Standard.
		if (cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Function.getItemName())) {
			cmbCommandType.remove(FourglstudioEnums.FormCommandType.Print.getItemName());
		} else if (cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Session.getItemName())) {
		} else if (cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Method.getItemName())) {
			cmbCommandType.remove(FourglstudioEnums.FormCommandType.Print.getItemName());
		} else if (cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemName())) {
			cmbCommandType.remove(FourglstudioEnums.FormCommandType.Field.getItemName());
			cmbCommandType.remove(FourglstudioEnums.FormCommandType.Print.getItemName());
		}
	}

	private void updateGroupFieldNumber() {
		String strGroup = cmbGroupFieldNumber.getText();
		int separatorPosition = cmbGroupFieldNumber.getText().indexOf(" ");
		// Keeps the text before the first space: "12 Header" becomes "12". Text with no space, or
		// with a space at position 0, is left unchanged.
		if (separatorPosition > 0) {
			strGroup = cmbGroupFieldNumber.getText().substring(0, separatorPosition);
		}
		cmbGroupFieldNumber.setText(strGroup);
	}

	private boolean isSessionRead() {
		return sessionRead;
	}

	private void setSessionRead(boolean sessionRead) {
		this.sessionRead = sessionRead;
	}

	private boolean isValidSession() {
		return validSession;
	}

	private void setValidSession(boolean validSession) {
		this.validSession = validSession;
	}

	private boolean isMenuRead() {
		return menuRead;
	}

	private void setMenuRead(boolean menuRead) {
		this.menuRead = menuRead;
	}

	private boolean isValidMenu() {
		return validMenu;
	}

	private void setValidMenu(boolean validMenu) {
		this.validMenu = validMenu;
	}
}
