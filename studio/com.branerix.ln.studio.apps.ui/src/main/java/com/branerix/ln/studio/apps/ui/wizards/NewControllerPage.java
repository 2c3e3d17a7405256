/*
 * Collects the properties of a new session for a component wizard: its name and description,
 * standard script, script type, UI script, session and window type, standard command set,
 * main-session flag and main table. createControl builds four groups of widgets. Their modify,
 * focus and selection listeners mirror values between fields and run lookups in the CM store. The
 * lookups record their outcome in pairs of "read" and "valid" flags. Every listener ends by
 * calling validatePage, which turns the widgets and flags into one error message and the
 * page-complete state. The public getters let the wizard read the final values.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.internal.ui.OptionSet;
import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.apps.ui.IFourglstudioComboBox;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseModulesDialog;
import com.branerix.ln.studio.apps.ui.dialogs.ListOptionsDialog;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ScriptType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.StandardScript;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommand;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.Dialog;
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
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Implements Listener so that any widget registered with this page revalidates it through
 * handleEvent.
 */
public class NewControllerPage extends AbstractNewComponentPage implements
		Listener {

	private Group grpSession;
	private Group grpProgram;
	private Group grpSessionBehavior;
	private Group grpMainTable;
	private Combo cmbScriptType;
	private Combo cmbStandardScript;
	private Combo cmbSessionType;
	private Combo cmbWindowType;

	private Button btnBrowseTable;
	private Button btnBrowseScript;

    private Button chkSessionIsMain;
    private Button brwStandardCommands; 
	/**
	 * Holds the kind of component ("Session.", "Table." or "Library.") found by the most recent
	 * duplicate lookup. validatePage appends it to the "already exists as" error.
	 */
	private String m_messageDuplicate = "";
	/**
	 * Its text also marks whether a command set was chosen: validatePage rejects the page while it
	 * is blank.
	 */
	private Label m_lblCommandSet;
	private Text txtSessionCode;
	private Text txtSessionDesc;
	private Text txtProgramScriptName;
	private Text txtProgramScriptDescription;
	private Text txtMainTableName;
	private Text txtMainTableDescription;

	private Composite composite;

	/**
	 * Shared scratch layout data. Each add method assigns a new GridData before calling
	 * setLayoutData, so no two widgets share one instance.
	 */
	private GridData gd;
	/**
	 * Built once by getVerifyListener and reused.
	 */
	private VerifyListener vf;
	/**
	 * Each focus-listener factory overwrites this field, so it only keeps the listener built last.
	 */
	private FocusListener fc;

	/**
	 * validSession is meaningful only once sessionRead is true. validatePage reports a duplicate
	 * name only when both say a lookup ran and found one.
	 */
	private boolean validSession = false;
	private boolean sessionRead = false;

	/**
	 * Same read/valid pairing for the UI script looked up in checkUIScriptExists.
	 */
	private boolean validUIScript = false;
	private boolean uiScriptRead = false;

	/**
	 * Same read/valid pairing for the main table looked up in checkTableExists.
	 */
	private boolean validTable = false;
	private boolean tableRead = false;

	/**
	 * Commands of the option set picked in the command-set dialog; null until one is picked.
	 */
	private ArrayList<StandardCommand> m_lstStandardCommands;

	/**
	 * Registers the page under the Session component type name, with its title and description,
	 * for the given project.
	 */
	protected NewControllerPage(IProject aProject) {
		super(FourglStudioFileExtensions.ComponentFileType.Session.name(),
				"Session Properties", "Create a new Session.", aProject);
	}

	/**
	 * The groups must all exist before validatePage runs, because it reads the session code,
	 * script type, main table and command-set label. Because the command-set label starts blank,
	 * the page begins incomplete.
	 */
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);

		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 3;
		composite.setLayout(compositeLayout);

		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);

		this.addSessionGroup();
		this.addProgramGroup();
		this.addSessionBehaviourGroup();
		this.addMainTableSectionGroup();

		// Computes the initial completion state from the prefilled session name and the default
		// combo values.
		setPageComplete(validatePage());
		setControl(composite);

		if (composite != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// Attaches the context help id to the page's root composite.
			hs.setHelp(composite,
					"com.branerix.ln.studio.apps.help.NewControllerPage");
		}
	}

	/*
	 * This method will be executed when the "Session" page become visible.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// Re-applies the license rule each time the page is shown. Without a development license
		// the "No" choice is removed and the combo falls back to the main-table type. With a
		// license "No" is restored at index 0 and selected.
		if (visible) {
			if (!hasDevelopmentLicense()) {
				try {
					// Combo.remove(String) throws IllegalArgumentException when the item is
					// absent, which happens once "No" has already been removed on an earlier
					// showing.
					cmbStandardScript.remove("No");
				} catch (IllegalArgumentException e) {

				}
				cmbStandardScript.setText("Type 1/2/3 (With Main Table)");
			} else {
				// Two items means "No" was removed earlier, so it is put back in front to restore
				// the full list.
				if (cmbStandardScript.getItems().length == 2) {
					cmbStandardScript.add("No", 0);
				}
				cmbStandardScript.setText("No");
			}
			cmbStandardScript.update();
			// Syncs the script-type combo's enabled state with the standard-script choice just
			// set.
			setStandardScriptControls();

			// set focus on default widget and put the caret on the end.
			txtSessionCode.setFocus();
			// Places the caret after the prefilled text so typing continues the name instead of
			// replacing it.
			txtSessionCode.setSelection(txtSessionCode.getText().length());
		}
	}

	/**************************************************************************************
	 * 
	 * The following methods create the controls and add listeners
	 * 
	 *************************************************************************************/
	private void addSessionGroup() {
		grpSession = new Group(composite, SWT.NONE);
		grpSession.setText("Session");

		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grpSession.setLayout(gl);

		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 3;
		grpSession.setLayoutData(gd);

		this.addComponentCode(grpSession);
		this.addComponentDescription(grpSession);
	}

	private void addComponentCode(Composite composite) {
		new Label(composite, SWT.NONE).setText("&Name:");

		txtSessionCode = new Text(composite, SWT.BORDER
				| SWT.SINGLE);
		txtSessionCode
				.setTextLimit(IFourglStudioDomain.CONTROLLER_CODE
						.getLength());
		// Prefills the name before the modify listener is attached, so this initial value triggers
		// no mirroring or flag reset.
		txtSessionCode.setText(detectCurrentPackageAndModule());
		txtSessionCode.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Unless the script type is NoEngine, the UI script name follows the session name.
				// For NoEngine the user types it separately.
				if (!cmbScriptType
						.getText()
						.equalsIgnoreCase(
								FourglstudioEnums.ScriptType.NoEngine
										.getItemName()))
					txtProgramScriptName.setText(txtSessionCode
							.getText());

				// A changed name has not been looked up yet, so the duplicate flags are cleared.
				// The focus listener runs the lookup again when the field loses focus.
				setValidSession(false);
				setSessionRead(false);
				setPageComplete(validatePage());
				if (!hasDevelopmentLicense()) {
					// The length guard keeps charAt(6) from throwing on short text. For example,
					// "abcdef4" has '4' as its seventh character and selects Type 4, while
					// "abcdef" selects Type 1/2/3.
					if (txtSessionCode.getText().length() >= 7 && txtSessionCode.getText().charAt(6) == '4')
						cmbStandardScript.setText("Type 4 (Without Main Table)");
					else
						cmbStandardScript.setText("Type 1/2/3 (With Main Table)");
					cmbStandardScript.update();
					setStandardScriptControls();
				}
			}
		});

		// Lookups run when the field loses focus rather than on every keystroke.
		txtSessionCode.addFocusListener(getSessionFocusListener());
		txtSessionCode.addVerifyListener(getVerifyListener());
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		txtSessionCode.setLayoutData(gd);
	}

	private void addComponentDescription(Composite composite) {
		new Label(composite, SWT.NONE).setText("&Description:");

		txtSessionDesc = new Text(composite, SWT.BORDER
				| SWT.SINGLE);
		txtSessionDesc
				.setTextLimit(IFourglStudioDomain.CONTROLLER_DESCRIPTION
						.getLength());
		txtSessionDesc.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Mirrors the description into the UI script description under the same NoEngine
				// rule as the name.
				if (!cmbScriptType
						.getText()
						.equalsIgnoreCase(
								FourglstudioEnums.ScriptType.NoEngine
										.getItemName()))
					txtProgramScriptDescription.setText(txtSessionDesc
							.getText());

				setPageComplete(validatePage());
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		txtSessionDesc.setLayoutData(gd);
	}

	private FocusListener getSessionFocusListener() {
		fc = new FocusListener() {
			public void focusGained(FocusEvent e) {}

			// Runs the permission check first, then looks for an existing session, table and
			// library with the same name. Each later lookup forces validSession back to true
			// before it runs, so it is guarded to run only while the earlier ones passed. This way
			// the first duplicate found wins, together with its m_messageDuplicate text.
			public void focusLost(FocusEvent e) {
				validateComponentPermission(txtSessionCode.getText(), FourglStudioFileExtensions.ComponentFileType.Session.getItemType());
				checkSessionExists();

				if (isValidSession()) {
					checkSessionExistsAsTable();
				}

				if (isValidSession()) {
					checkSessionExistsAsLibrary();
				}

				setPageComplete(validatePage());
			}
		};
		return fc;
	}

	private FocusListener getProgramScriptFocusListener() {
		fc = new FocusListener() {
			public void focusGained(FocusEvent e) {}

			public void focusLost(FocusEvent e) {
				// Re-reads the UI script from the CM store on every focus loss, then revalidates
				// with the new flags.
				checkUIScriptExists();
				setPageComplete(validatePage());
			}
		};
		return fc;
	}

	private VerifyListener getVerifyListener() {
		// Created lazily, so repeated calls return the same instance.
		if (vf == null) {
			vf = new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();
					// Setting doit to false rejects the keystroke when the text after it breaks the
					// controller code domain; deletions pass.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtSessionCode.getText(), e,
							IFourglStudioDomain.CONTROLLER_CODE);
				}
			};
		}
		return vf;
	}

	/**
	 * Uses four columns so the UI script row fits a label, name, description and browse button.
	 * The two combos above it span the three columns after their labels.
	 */
	private void addProgramGroup() {
		grpProgram = new Group(composite, SWT.NONE);
		grpProgram.setText("Prog&ram");

		GridLayout gl = new GridLayout();
		gl.numColumns = 4;
		grpProgram.setLayout(gl);

		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 4;
		grpProgram.setLayoutData(gd);

		// The add order fixes the grid placement: the standard script row first, then the script
		// type, then the UI script row.
		this.addStandardScript(grpProgram);
		this.addScriptType(grpProgram);
		this.addProgramScriptName(grpProgram);
		this.addProgramScriptDescription(grpProgram);
	}

	private void addSessionBehaviourGroup() {
		grpSessionBehavior = new Group(composite, SWT.NONE);
		grpSessionBehavior.setText("Session &behaviour");

		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grpSessionBehavior.setLayout(gl);

		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 3;
		grpSessionBehavior.setLayoutData(gd);

        // Each row takes three columns: session type and window type rows, then the command-set
        // button with its label, then the main-session checkbox spanning all three.
        this.addSessionType(grpSessionBehavior);
        this.addWindowType(grpSessionBehavior);
        this.addStandardCommandGroup(grpSessionBehavior);
        this.addMainSession(grpSessionBehavior);
	}

	private void addMainTableSectionGroup() {
		grpMainTable = new Group(composite, SWT.NONE);
		grpMainTable.setText("Main &table");

		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		
		grpMainTable.setLayout(gl);

		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 3;
		grpMainTable.setLayoutData(gd);

		// The main-table row has no label: name field, read-only description and browse button
		// fill the three columns.
		this.addMainTable(grpMainTable);
	}
	
	private void addStandardScript(Composite composite) {
		new Label(composite, SWT.NONE).setText("Stan&dard");

		IFourglstudioComboBox fglCombo = new FourglstudioComboBox(composite,
				ComboBoxType.StandardScript, false, SWT.BORDER | SWT.SINGLE);
		// The combo's items come from FourglstudioComboBox for the StandardScript type; this page
		// only removes or restores the "No" entry.
		cmbStandardScript = (Combo) fglCombo.getFourglStudioCombo();
		// Same license rule as setVisible: without a license the "No" choice is unavailable and
		// the main-table type is preselected.
		if (!hasDevelopmentLicense()) {
			cmbStandardScript.remove("No");
			cmbStandardScript.setText("Type 1/2/3 (With Main Table)");
		} else {
			cmbStandardScript.setText("No");
		}
		cmbStandardScript.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setStandardScriptControls();
			}
		});
		// Each time the combo gains focus, its text is reset to the license default (main-table
		// type, or "No"), with the same remove and restore handling as setVisible.
		cmbStandardScript.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {}
				
			public void focusGained(FocusEvent e) {
				if (!hasDevelopmentLicense()) {
					try {
						cmbStandardScript.remove("No");
					} catch (IllegalArgumentException ex) {
						// "No" was already removed
					}
					cmbStandardScript.setText("Type 1/2/3 (With Main Table)");
				} else
				{
					if (cmbStandardScript.getItems().length == 2) {
						cmbStandardScript.add("No", 0);
					}
					cmbStandardScript.setText("No");
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 3;
		cmbStandardScript.setLayoutData(gd);
	}
	
	private void addProgramScriptName(Composite composite) {
		new Label(composite, SWT.NONE).setText("&UI Script");

		txtProgramScriptName = new Text(composite, SWT.BORDER
				| SWT.SINGLE);
		// Starts empty and disabled. setScriptTypeControls enables it only when the script type is
		// NoEngine.
		txtProgramScriptName.setText("");
		txtProgramScriptName.setEnabled(false);
		txtProgramScriptName.addFocusListener(getProgramScriptFocusListener());
		txtProgramScriptName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				// Only a NoEngine script name is entered by hand and looked up. In the other types
				// this field mirrors the session code, so its flags are left alone.
				if (cmbScriptType
						.getText()
						.equalsIgnoreCase(
								FourglstudioEnums.ScriptType.NoEngine
										.getItemName())) {
					setValidUIScript(false);
					setUIScriptRead(false);
					setPageComplete(validatePage());
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtProgramScriptName.setLayoutData(gd);
	}

	private void addProgramScriptDescription(Composite composite) {
		// Filled by the browse dialog, by checkUIScriptExists or by mirroring the session
		// description. The user never edits it.
		txtProgramScriptDescription = new Text(composite, SWT.READ_ONLY
					| SWT.BORDER);
		txtProgramScriptDescription.setText("");
		txtProgramScriptDescription.setEnabled(false);

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtProgramScriptDescription.setLayoutData(gd);

		btnBrowseScript = new Button(composite, SWT.PUSH);
		btnBrowseScript.setText("Browse...");
		btnBrowseScript.addSelectionListener(getBrowseScriptListener());
		// Enabled together with the UI script name by setScriptTypeControls.
		btnBrowseScript.setEnabled(false);
	}

	private void addScriptType(Composite composite) {
		new Label(composite, SWT.NONE).setText("Script T&ype");

		IFourglstudioComboBox fglCombo = new FourglstudioComboBox(composite,
				ComboBoxType.ScriptType, false, SWT.BORDER | SWT.SINGLE);
		cmbScriptType = (Combo) fglCombo.getFourglStudioCombo();
		// Default script type. It decides whether the UI script fields are mirrored or entered by
		// hand.
		cmbScriptType.setText(FourglstudioEnums.ScriptType.UI_Database
				.getItemName());
		cmbScriptType.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Switches the enabled state and mirroring of the UI script fields before
				// revalidating.
				setScriptTypeControls();
				setPageComplete(validatePage());
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 3;
		cmbScriptType.setLayoutData(gd);
	}

	private void addMainTable(Composite composite) {
		txtMainTableName = new Text(composite, SWT.BORDER
				| SWT.SINGLE);
		txtMainTableName.setText("");
		// Leaving the table field triggers checkTableExists, which also fills the description.
		txtMainTableName.addFocusListener(getMainTableFocusListener());

		txtMainTableDescription = new Text(composite, SWT.READ_ONLY
				| SWT.SINGLE | SWT.BORDER);
		txtMainTableDescription.setText("");

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtMainTableDescription.setLayoutData(gd);
		txtMainTableDescription.setEnabled(false);

		btnBrowseTable = new Button(composite, SWT.PUSH);
		btnBrowseTable.setText("Browse...");
		btnBrowseTable.addSelectionListener(getBrowseTableListener());
	}

	private FocusListener getMainTableFocusListener() {
		fc = new FocusListener() {
			public void focusGained(FocusEvent e) {}

			public void focusLost(FocusEvent e) {
				checkTableExists();
				setPageComplete(validatePage());
			}
		};
		return fc;
	}

	private SelectionListener getBrowseTableListener() {
		SelectionListener sl = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				openBrowseTableDialog();
				setPageComplete(validatePage());
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		};

		return sl;
	}

	private SelectionListener getBrowseScriptListener() {
		SelectionListener sl = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				openBrowseScriptDialog();
				setPageComplete(validatePage());
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		};

		return sl;
	}

	/**
	 * The package comes from searchPackage using the table and script names, and the current table
	 * text becomes the search pattern. On OK, item 0 of the returned list is the name and item 1
	 * the description. The table is then marked valid without changing tableRead.
	 */
	private void openBrowseTableDialog() {
		BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(
				getWizardPage().getProject(),
				FourglStudioFileExtensions.ComponentFileType.Table
						.getItemType());
		String strPackage = searchPackage(txtMainTableName, txtProgramScriptName);
		brwTableDialog.setErpPackage(strPackage);
		brwTableDialog.setSearchPattern(txtMainTableName.getText());
		if (brwTableDialog.open() == Dialog.OK) {
			List<String> selectedItem = brwTableDialog
					.getReturnObject();

			if (selectedItem != null) {
				txtMainTableName.setText(selectedItem.get(0).toString());
				txtMainTableDescription.setText(selectedItem.get(1).toString());
				setValidTable(true);
			}

		}

	}

	private void openBrowseScriptDialog() {
		BrowseModulesDialog brwScriptsDialog = new BrowseModulesDialog(
				getWizardPage().getProject());
		String strPackage = "";

		// The package filter is the first two characters of the script name, for example "ab" for
		// "ab123". A name shorter than two characters leaves the filter empty.
		if (txtProgramScriptName.getText().length() > 1)
			strPackage = txtProgramScriptName.getText().substring(0, 2);
		brwScriptsDialog.setErpPackage(strPackage);
		brwScriptsDialog.setSearchPattern(txtProgramScriptName.getText());

		// Limits the dialog to modules of source type "5" only.
		String[] allowedSourceTypeList = { "5" };
		brwScriptsDialog.setAllowedSourceTypeList(allowedSourceTypeList);

		if (brwScriptsDialog.open() == Dialog.OK) {
			List<String> selectedItem = brwScriptsDialog
					.getReturnObject();

			if (selectedItem != null) {
				txtProgramScriptName.setText(selectedItem.get(0).toString());
				txtProgramScriptDescription.setText(selectedItem.get(1)
						.toString());
				setValidUIScript(true);
			}
		}
	}

	private void addSessionType(Composite composite) {
		new Label(composite, SWT.NONE).setText("Sess&ion Type");

		IFourglstudioComboBox fglCombo = new FourglstudioComboBox(composite,
				ComboBoxType.SessionType, false, SWT.BORDER | SWT.SINGLE);
		cmbSessionType = (Combo) fglCombo.getFourglStudioCombo();
		// Defaults the session type to Display.
		cmbSessionType.setText(FourglstudioEnums.SessionType.Display
				.getItemName());

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		cmbSessionType.setLayoutData(gd);

	}

	private void addWindowType(Composite composite) {
		new Label(composite, SWT.NONE).setText("&Window Type");

		IFourglstudioComboBox fglComb = new FourglstudioComboBox(composite,
				ComboBoxType.WindowType, false, SWT.BORDER | SWT.SINGLE);
		cmbWindowType = (Combo) fglComb.getFourglStudioCombo();
		// Defaults the window type to "Dialog". setScriptTypeControls overrides it for NoEngine
		// scripts.
		cmbWindowType.setText("Dialog");

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		cmbWindowType.setLayoutData(gd);
	}

    private void addStandardCommandGroup(Composite composite) {
        brwStandardCommands = new Button(composite, SWT.PUSH);
        brwStandardCommands.setText("St. Command set");
        brwStandardCommands.addSelectionListener(getBrowseStandardCommandsListener());

        // Starts blank, which keeps the page incomplete until a command set is chosen.
        m_lblCommandSet = new Label(composite, SWT.NONE);
        m_lblCommandSet.setText("");

        gd = new GridData(SWT.FILL, SWT.CENTER, true, true);
        gd.horizontalSpan = 2;
        m_lblCommandSet.setLayoutData(gd);
    }
    
    private SelectionListener getBrowseStandardCommandsListener() {
        SelectionListener sl = new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
            	openBrowseStandardCommandsDialog();
                setPageComplete(validatePage());
            }

            public void widgetDefaultSelected(SelectionEvent e) {

            }
        };

        return sl;
    }

    /**
     * On OK with a selection, stores the set's standard commands and shows its description in the
     * label. validatePage then checks that label, so a set with a blank description still leaves
     * the page incomplete.
     */
    private void openBrowseStandardCommandsDialog() {
    	ListOptionsDialog brwOptionSets = new ListOptionsDialog(getWizardPage().getProject(), "Standard Command sets");

		if (brwOptionSets.open() == Dialog.OK) {
			OptionSet selectedItem = brwOptionSets.getReturnObject();

			if (selectedItem != null) {
				setLstStandardCommands(selectedItem.getStandardCommands());
		        m_lblCommandSet.setText(selectedItem.getDescription());
			}
		}
    }
    
	private void addMainSession(Composite composite) {

        this.chkSessionIsMain = new Button(composite, SWT.CHECK);
        this.chkSessionIsMain.setText("&Main Session");
        // Checked by default; getSessionIsMain turns the state into the strings "true" or "false".
        this.chkSessionIsMain.setSelection(true);

        gd = new GridData();
        gd.horizontalSpan = 3;
        this.chkSessionIsMain.setLayoutData(gd);
    }
	
	private void setStandardScriptControls()
	{
		// The selection index is read positionally as an ordinal of StandardScript, so the combo's
		// item order is matched against the enum's order. An index of -1 (no item selected) leaves
		// the script-type combo's enablement unchanged.
		int i = cmbStandardScript.getSelectionIndex();
		
		if (i > -1)
		{
			switch (StandardScript.values()[i]) {
			case No:
				cmbScriptType.setEnabled(true);
				break;
			case WithMain:
				cmbScriptType.setEnabled(false);
				break;
			case WithoutMain:
				cmbScriptType.setEnabled(false);
				break;
			}
		}
	}
	
	
	/**
	 * Pushes the current name and description to the wizard on every call, then stops at the first
	 * failing check. Some failing checks return false without setting a message here. The checks
	 * run in this order: the name's form, package and module; the length; permission; the
	 * duplicate lookup; the NoEngine UI script; the main table; the description; and last the
	 * command set.
	 */
	private boolean validatePage() {
		//		 clean up the message
		setErrorMessage(null);

		getWizardPage().setComponentName(txtSessionCode.getText());
		getWizardPage().setComponentDescription(txtSessionDesc.getText());

		if (!isValidComponentName(txtSessionCode.getText()))
		{
			return false;
		}

		if (!isValidPackage(txtSessionCode.getText()))
		{
			return false;
		}

		if (!isValidModule(txtSessionCode.getText()))
		{
			return false;
		}

		// Names of five characters or fewer never pass: "abcde" fails here, while "abcdef"
		// continues. checkSessionExists uses the same threshold before looking anything up.
		if (txtSessionCode.getText().length() <= 5)
			return false;
		
		if (!m_hasPermission)
		{
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}

		// A duplicate is reported only after a lookup has run, so a freshly typed name is not
		// flagged before the field loses focus.
		if(isSessionRead())
		{
			if(!isValidSession())
			{
				setErrorMessage("Component " + txtSessionCode.getText() + " already exists as " + m_messageDuplicate);
				return false;
			}
		}

		// A hand-entered NoEngine UI script must pass the lookup (once read) and the same name,
		// package and module checks as the session.
		if (cmbScriptType.getText().equalsIgnoreCase(
				FourglstudioEnums.ScriptType.NoEngine.getItemName())) {

			if(isUIScriptRead()){
				if (!isValidUIScript()) {
					setErrorMessage("Program Script does not exist or is not of type 3GL.");
					return false;
				}
			}
			
			if (!isValidComponentName(txtProgramScriptName.getText())) {
				return false;
			}
			// validate the package
			if (!isValidPackage(txtProgramScriptName.getText())) {
				return false;
			}

			if (!isValidModule(txtProgramScriptName.getText())) {
				return false;
			}
		}

		// The first entry of the script-type combo requires a main table; blank or whitespace-only
		// text fails.
		if (cmbScriptType.getSelectionIndex() == 0) {
			if (txtMainTableName.getText().trim()
					.equalsIgnoreCase(""))
			{
				setErrorMessage("Main Table is mandatory for this Script Type.");
				return false;
			}
		}

		// An empty table name never sets tableRead, so it cannot trigger this error.
		if (isTableRead() && !isValidTable())
		{
			setErrorMessage("Table " + txtMainTableName.getText() + " does not exist");
			return false;
		}
		
		if (!isValidComponentDescription(txtSessionDesc.getText(), false))
		{
			return false;
		}
		
        if (m_lblCommandSet.getText().trim().equalsIgnoreCase(""))
        {
            setErrorMessage("Selecting a command set is mandatory.");
            return false;
        }

		return true;
	}

	/**
	 * Casting to NewSwComponentWizard means the page works only when added to that wizard; any
	 * other wizard would cause a ClassCastException.
	 */
	private NewSwComponentWizard getWizardPage() {
		return (NewSwComponentWizard) this.getWizard();
	}

	/** Revalidates the page whenever a registered widget event arrives. */
	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}


	/************************************************************************************/

	// getters and setters

	/**
	 * @return the cmbScriptType
	 */
	public Combo getCmbScriptType() {
		return cmbScriptType;
	}

	public String getSessionIsMain() {
		// Returns the checkbox state as the string "true" or "false" rather than a boolean.
		return chkSessionIsMain.getSelection() ? "true" : "false";
	}
	
    public String getWindowType() {
        return cmbWindowType.getText();
    }

	public String getSessionType() {
		return cmbSessionType.getText();
	}

	public String getScriptType() {
		return cmbScriptType.getText();
	}

	public String getStandardScript() {
		return cmbStandardScript.getText();
	}

	public String getMainTableName() {
		return txtMainTableName.getText();
	}
	
	public String getMainTableDescription(){
		return txtMainTableDescription.getText();
	}

	public void setScriptName(String name) {
		// Text.setText fires the modify listener, so under NoEngine this also clears the UI script
		// flags.
		this.txtProgramScriptName.setText(name);
	}

	public String getScriptName() {
		return txtProgramScriptName.getText();
	}
	
	public String getScriptDescription() {
		return txtProgramScriptDescription.getText();
	}
	
	public void setScriptDescription(String desc) {
		this.txtProgramScriptDescription.setText(desc);
	}

	/**
	 * @param aCmbScriptType
	 *            the cmbScriptType to set
	 */
	public void setCmbScriptType(Combo aCmbScriptType) {
		// Swaps only the field reference. Every method and listener that reads cmbScriptType
		// afterwards uses the given combo.
		this.cmbScriptType = aCmbScriptType;
	}

	/* check session exists */
	private void checkSessionExists() {
		// Names of five characters or fewer are not looked up: the session is marked invalid and
		// sessionRead is left as it was (the modify listener has already cleared it).
		if (txtSessionCode.getText() != null
				&& txtSessionCode.getText().length() > 5) {

			ICMStore cmStore = CMFactory.createCMStore(getProject());
			if (!cmStore.exists(
					FourglStudioFileExtensions.ComponentFileType.Session,
					txtSessionCode.getText(), true)) {
				setValidSession(true);
			} else {
				m_messageDuplicate = "Session.";
				setValidSession(false);
			}

			setSessionRead(true);
		} else {
			setValidSession(false);
		}
	}
	
	/* check if a table with the same name as the session exists*/
	private void checkSessionExistsAsTable() {
		// Resets both flags so that only this table lookup decides the outcome. The focus listener
		// runs it only after the session lookup passed.
		setValidSession(true);
		setSessionRead(true);

		ICMStore cmStore = CMFactory.createCMStore(getProject());
		if (!cmStore.exists(
				FourglStudioFileExtensions.ComponentFileType.Table,
				txtSessionCode.getText(), true)) {
			setValidSession(true);
		} else {
			m_messageDuplicate = "Table.";
			setValidSession(false);
		}

	}
	
	/* check if a library with the same name as the session exists*/
	private void checkSessionExistsAsLibrary() {
		// Resets both flags so that only this library lookup decides the outcome. The focus
		// listener runs it only after the table lookup passed.
		setValidSession(true);
		setSessionRead(true);

		ICMStore cmStore = CMFactory.createCMStore(getProject());
		if (!cmStore.exists(
				FourglStudioFileExtensions.ComponentFileType.Library,
				txtSessionCode.getText(), true)) {
			setValidSession(true);
		} else {
			m_messageDuplicate = "Library.";
			setValidSession(false);
		}

	}
	
	/* check table exists */
	private void checkTableExists() {
		// Starts from valid with a blank description, so an empty name leaves the table valid and
		// unread. The mandatory-table check in validatePage covers that case instead.
		setValidTable(true);
		txtMainTableDescription.setText("");
		
		if(!txtMainTableName.getText().equalsIgnoreCase("")) {
			setTableRead(true);
			
			DR_Controller dc = new DR_Controller();
			dc.ControllerTableRelationship = new ArrayList<ControllerTableRelationship>();
			ControllerTableRelationship ctr = new ControllerTableRelationship();
			ctr.name = txtMainTableName.getText();
			dc.ControllerTableRelationship.add(ctr);
			
			ICMStore cmStore = CMFactory.createCMStore(getWizardPage().getProject());
			String tableDesc = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Table, txtMainTableName.getText());
			// A null description from the CM store means the table was not found, which
			// validatePage reports as "does not exist".
			if(tableDesc == null)
				setValidTable(false);
			else
				txtMainTableDescription.setText(tableDesc);
		}
	}
	
	/* check if 3gl script exist */
	private void checkUIScriptExists() {
		// The flags start as valid and read, so the outcome depends only on the branch at the end
		// of this method.
		setValidUIScript(true);
		setUIScriptRead(true);
		String scriptName = "";
		String enteredName = txtProgramScriptName.getText().trim();
		String sourceType = "";
		
		ICMStore cmStore = CMFactory.createCMStore(getProject());

		try {
			// Browses library components in the package derived from the entered name, using the
			// name as the search pattern.
			CmBrowseComponents browseCustom = cmStore
					.browseComponents(
							ComponentFileType.Library.getItemType(),
							CommonFunctions.getErpPackage(enteredName),
							enteredName, 5);
			/* Adding the filter to return records that only match the allowed 
			 * source types. 
			 */
			 // return only the following properties
			 browseCustom.setDefaultSelectionAndFilter();
            browseCustom.addSelection("sourceType");
			BdeFilter filter =  browseCustom.getFilter();
			BdeFilter.Expression allowedDataTypeListFilterExpression = null;

			String[] allowedSourceTypeList = { "1", "4","5" };
			// Chains equality tests on sourceType into nested ORs. After the loop the expression
			// is OR("5", OR("4", "1")), so any of the three source types matches.
			for (int i = 0; i < allowedSourceTypeList.length; i++) {
				if (i == 0) {
					allowedDataTypeListFilterExpression = filter
							.createComparisonEqual("DR_Module.sourceType",
									allowedSourceTypeList[i].toString());
				} else {
					allowedDataTypeListFilterExpression = filter.createLogicalOr(
							filter.createComparisonEqual("DR_Module.sourceType",
									allowedSourceTypeList[i].toString()),
							allowedDataTypeListFilterExpression);
				}
			}

			// ANDs the source-type condition onto the browse's existing result filter rather than
			// replacing it.
			browseCustom.setResultFilterExpression(
							browseCustom.getFilter().createLogicalAnd(
									browseCustom
											.getResultFilterExpression(),
									allowedDataTypeListFilterExpression));			
			Document responseMessage = browseCustom
					.execute().getResponseMessageDataAreaAsDocument();
			if (responseMessage != null) {
				// Only the first matching record is used. Its description is shown even when its
				// name differs from the entered one.
				scriptName = getValueFromResponse(responseMessage, "name");
				txtProgramScriptDescription.setText(getValueFromResponse(responseMessage,"description"));
				sourceType = getValueFromResponse(responseMessage,"sourceType");
			}
		} catch (Exception e) {
			// On failure the error is reported and scriptName stays "", so the branch below treats
			// the script as valid.
			this.createMessage(e.getMessage(), e);
		}
		// No match counts as valid. A match is valid only when its name equals the entered name
		// (ignoring case) and its sourceType equals NoEngine's item index. For example, entering
		// "abc" and getting back "abcd" marks the script invalid.
		if(scriptName.trim().equalsIgnoreCase(""))
			setValidUIScript(true);
		else if(scriptName.trim().equalsIgnoreCase(enteredName) && sourceType.equalsIgnoreCase(FourglstudioEnums.ScriptType.NoEngine.getItemIndex()))
			setValidUIScript(true);		
		else{
			setValidUIScript(false);
		}
	}

	/**
	 * Returns the value of the first child of the first element with the given tag, or "" when the
	 * tag is absent or the element has no children.
	 */
	private String getValueFromResponse(Document responseMessage, String strTagName){
		String tagValue = "";
		
		Node node = responseMessage.getElementsByTagName(strTagName).item(0);
		if(node != null) {
			node = node.getFirstChild();
			if(node != null) {
				tagValue = node.getNodeValue();
			}
		}
		
		return tagValue;
	}
	
	private void setScriptTypeControls() {
		// NoEngine unlocks the UI script name and browse button, and forces the window type to
		// NoWindow, locked. Any other type locks the script fields and copies the session code and
		// description into them. It unlocks the window type but leaves its current text.
		if (cmbScriptType.getText().equalsIgnoreCase(
				ScriptType.NoEngine.getItemName())) {
			btnBrowseScript.setEnabled(true);
			txtProgramScriptName.setEnabled(true);
			cmbWindowType.setText(FourglstudioEnums.WindowType.NoWindow.getItemName());
			cmbWindowType.setEnabled(false);
		} else {
			btnBrowseScript.setEnabled(false);
			txtProgramScriptName.setEnabled(false);
			txtProgramScriptName.setText(txtSessionCode.getText());
			txtProgramScriptDescription.setText(txtSessionDesc.getText());
			cmbWindowType.setEnabled(true);
		}
	}

	public boolean isValidSession() {
		return validSession;
	}

	public void setValidSession(boolean validSession) {
		this.validSession = validSession;
	}

	public boolean isSessionRead() {
		return sessionRead;
	}

	public void setSessionRead(boolean sessionRead) {
		this.sessionRead = sessionRead;
	}

	public boolean isValidUIScript() {
		return validUIScript;
	}

	public void setValidUIScript(boolean validScript) {
		this.validUIScript = validScript;
	}

	public boolean isUIScriptRead() {
		return uiScriptRead;
	}

	public void setUIScriptRead(boolean scriptRead) {
		this.uiScriptRead = scriptRead;
	}

	public boolean isTableRead() {
		return tableRead;
	}

	public void setTableRead(boolean a_tableRead) {
		this.tableRead = a_tableRead;
	}

	public boolean isValidTable() {
		return validTable;
	}

	public void setValidTable(boolean a_validTable) {
		this.validTable = a_validTable;
	}

    /**
     * Null until a command set has been chosen in the dialog.
     */
    public ArrayList<StandardCommand> getLstStandardCommands() {
        return m_lstStandardCommands;
    }

    public void setLstStandardCommands(ArrayList<StandardCommand> a_lstStandardCommands) {
        this.m_lstStandardCommands = a_lstStandardCommands;
    }

	
}
