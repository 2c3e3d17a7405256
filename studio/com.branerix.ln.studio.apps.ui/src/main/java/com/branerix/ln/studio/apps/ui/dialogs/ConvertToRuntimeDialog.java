/*
 * Collects the choices for a Convert To Runtime run on a table component, then starts that run on
 * the server and follows it until it ends. createDialogArea builds checkboxes for domains, tables
 * and table reconfiguration, plus linked from/to range fields for package combination, package and
 * table. Listeners keep each To field derived from its From field and reload table name lists from
 * the configuration management store. Pressing OK copies widget values into plain fields;
 * executeConvert relies on those fields, so it must run after OK, and sends them as options, polls
 * for progress with growing pauses, then sends a cancel request. The execution ID, progress
 * values, finish flag and message flags are fields shared between the polling worker and the code
 * that shows messages afterward. In cloud development mode the package combination fields and the
 * Runtime Directories option are not created.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteSpecificMethod;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.progress.IProgressService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConvertToRuntimeDialog  extends Dialog {

	private static final String DESCRIPTION = "Convert To Runtime.\n";

	/**
	 * Option keys sent with the server request in startConvertToRuntime, each paired with a
	 * checkbox state or a range value captured on OK.
	 */
	private static final String OPT_VALUE_DOMAINS = "DOMAINS";
	private static final String OPT_VALUE_TABLES = "TABLES";
	private static final String OPT_VALUE_RECONFIG_TABLES = "RECONFIG_TABLES";
	private static final String OPT_VALUE_PACK_COMB_FROM = "PACK_COMB_FROM";
	private static final String OPT_VALUE_PACK_COMB_TO = "PACK_COMB_TO";
	private static final String OPT_VALUE_PACKAGE_FROM = "PACKAGE_FROM";
	private static final String OPT_VALUE_PACKAGE_TO = "PACKAGE_TO";
	private static final String OPT_VALUE_TABLE_FROM = "TABLE_FROM";
	private static final String OPT_VALUE_TABLE_TO = "TABLE_TO";
	private static final String OPT_VALUE_RUNTIME_DIRS = "RUNTIME_DIRS";

	/**
	 * Range widgets and, below them, the text each held when OK was pressed; the server call reads
	 * only the String copies.
	 */
	private Text mPackageCombinationFrom;
	private Text mPackageCombinationTo;
	private Combo mPackageFrom;
	private Combo mPackageTo;
	private Combo mTableFrom;
	private Combo mTableTo;
	private String mPackageCombinationFromString;
	private String mPackageCombinationToString;
	private String mPackageFromString;
	private String mPackageToString;
	private String mTableFromString;
	private String mTableToString;

	private Button mCheckBoxDomains;
	private Button mCheckBoxTables;
	private Button mCheckBoxReconfigTables;
	private Button mCheckBoxRuntimeDirs;

	/**
	 * Checkbox states, updated by each box's listener and overwritten from the widgets again on
	 * OK.
	 */
	private boolean mDomainsFromButton;
	private boolean mTablesFromButton;
	private boolean mReconfigTablesFromButton;
	private boolean mRuntimeDirsFromButton;

	/**
	 * When true, the Tables and Reconfigure Tables boxes start checked, the table range fields
	 * start enabled, and both range ends default to the selected table's own code.
	 */
	private boolean fromTableEditor;

	private IProject mSelectedProject;
	private IProjectProperties mProjProps;
	private TDEProperties mtdeProp;

	/**
	 * A non-empty value fixes both package combination fields to it and disables them; an empty
	 * value leaves the range open up to "zzzzzzzz".
	 */
	private String currentToolsPackageCombination;

	/**
	 * Execution ID returned when the conversion starts; retrieveData and cancelProcess send it to
	 * address that run.
	 */
	private String execProcessNumber;
	/**
	 * Written by retrieveData on each poll and read by readResults; execFinished keeps the loop
	 * going only while it equals "no".
	 */
	private String progress;
	private String progressInfo;
	private String execFinished;
	private String infoMessage;
	/**
	 * Last non-empty showInfoMessage from the server, shown in a dialog after the progress run
	 * returns.
	 */
	private String giveMessage;

	/**
	 * Read once from the project properties; when true the package combination fields and Runtime
	 * Directories box are never created, and their values go to the server as "" and false.
	 */
	boolean reconfigInCloud = false;
	/**
	 * Set when any poll returns an infoMessage, so executeConvert can point the user to the Error
	 * Log.
	 */
	boolean showWarning = false;



	/**
	 * Only stores its arguments here; widgets are built later in createDialogArea, and the cloud
	 * flag is fixed for the life of the dialog.
	 */
	public ConvertToRuntimeDialog(Shell parentShell, IProject aProject, TDEProperties tdeProperties, String aTLSPacc,
			boolean aFromTableEditor) {
		super(parentShell);

		mSelectedProject = aProject;
		mtdeProp = tdeProperties;
		mProjProps = ProjectProperties.instance(mSelectedProject);
		currentToolsPackageCombination = aTLSPacc;
		fromTableEditor=aFromTableEditor;
		reconfigInCloud = mProjProps.isCloudDevelopment();

	}


	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Convert To Runtime [" + mSelectedProject.getName() + "]");
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// Values are copied before the dialog closes so executeConvert can read them afterward. In
		// cloud mode the package combination Text fields and the Runtime Directories box were
		// never created and are null, so fixed values are used instead of reading them.
		if (buttonId == IDialogConstants.OK_ID) {
			if (reconfigInCloud) {
				mPackageCombinationFromString = "";
				mPackageCombinationToString = "";
			}else {
				mPackageCombinationFromString = mPackageCombinationFrom.getText();
				mPackageCombinationToString = mPackageCombinationTo.getText();
			}
			mPackageFromString = mPackageFrom.getText();
			mPackageToString = mPackageTo.getText();
			mTableFromString = mTableFrom.getText();
			mTableToString = mTableTo.getText();

			mDomainsFromButton = mCheckBoxDomains.getSelection();
			mTablesFromButton = mCheckBoxTables.getSelection();
			mReconfigTablesFromButton = mCheckBoxReconfigTables.getSelection();
			if (reconfigInCloud) {
				mRuntimeDirsFromButton = false;
			}else {
				mRuntimeDirsFromButton = mCheckBoxRuntimeDirs.getSelection();
			}
		}
		// Called after the copy, because for OK the base class goes on to close the dialog.
		super.buttonPressed(buttonId);
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		getShell().setImage(FourglstudioUiPlugin.imageCompLaunch);

		Composite composite = (Composite) super.createDialogArea(parent);

		Composite header = new Composite(composite, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		header.setLayout(compositeLayout);

		Label messageLabel = new Label(header, SWT.NONE);
		GridData messageLabelGridData = new GridData();
		messageLabelGridData.widthHint = 300;
		messageLabel.setLayoutData(messageLabelGridData);
		messageLabel.setText(DESCRIPTION);

		Label selectedTable = new Label(header, SWT.NONE);
		selectedTable.setToolTipText("Specify the ranges for the tables.");
		// The table name must have at least two characters, since the package code is cut from it
		// below.
		selectedTable.setText("Selected Table: " + mtdeProp.getName());
		selectedTable.setLayoutData(getGridData(240));

		Group selectionRangeGroup = new Group(composite, SWT.NONE);
		selectionRangeGroup.setText("Selection Range");

		selectionRangeGroup.setLayout(new GridLayout(1, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		selectionRangeGroup.setLayoutData(gd);

		// The table name starts with the two-letter package code
		String defPackage = mtdeProp.getName().substring(0, 2);
		// From the table editor both table range ends become the name after its package code, e.g.
		// "xyabc001" gives package "xy" and table range "abc001" to "abc001"; otherwise the range
		// runs from "" to "zzz999".
		String defTableFrom = fromTableEditor? mtdeProp.getName().substring(2):"";
		String defTableTo = fromTableEditor? mtdeProp.getName().substring(2):"zzz999";
		// Domains is preselected in every case; the other two boxes depend on where the dialog was
		// opened from.
		mCheckBoxDomains = new Button(selectionRangeGroup, SWT.CHECK);
		mCheckBoxDomains.setSelection(true);
		mCheckBoxDomains.setText("Domains");

		mCheckBoxDomains.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				mDomainsFromButton = mCheckBoxDomains.getSelection();
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				mDomainsFromButton = mCheckBoxDomains.getSelection();
			}
		});
		
		

		mCheckBoxTables = new Button(selectionRangeGroup, SWT.CHECK);
		mCheckBoxTables.setSelection(fromTableEditor);
		mCheckBoxTables.setText("Tables");
		mCheckBoxTables.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				mTablesFromButton = mCheckBoxTables.getSelection();
				// The table range fields follow the Tables box, so they can be edited only while
				// tables are included.
				mTableFrom.setEnabled(mTablesFromButton);
				mTableTo.setEnabled(mTablesFromButton);
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				mTablesFromButton = mCheckBoxTables.getSelection();
				mTableFrom.setEnabled(mTablesFromButton);
				mTableTo.setEnabled(mTablesFromButton);
			}
		});

		mCheckBoxReconfigTables = new Button(selectionRangeGroup, SWT.CHECK);
		mCheckBoxReconfigTables.setSelection(fromTableEditor);
		mCheckBoxReconfigTables.setText("Reconfigure Tables");
		mCheckBoxReconfigTables.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				mReconfigTablesFromButton = mCheckBoxReconfigTables.getSelection();
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				mReconfigTablesFromButton = mCheckBoxReconfigTables.getSelection();
			}
		});

		Composite selectionRangeGroup2 = new Composite(selectionRangeGroup, SWT.NONE);
		// Four columns per row: label, From field, "-" separator, To field.
		selectionRangeGroup2.setLayout(new GridLayout(4, false));

		if (!reconfigInCloud) {
			new Label(selectionRangeGroup2, SWT.NONE).setText("Package Combination");

			mPackageCombinationFrom = new Text(selectionRangeGroup2, SWT.FLAT | SWT.LEFT | SWT.BORDER);
			mPackageCombinationFrom.setTextLimit(8);
			// The From text is set before its modify listener is attached; the To field does not
			// exist yet, and the listener writes to it.
			mPackageCombinationFrom.setText(currentToolsPackageCombination);
			mPackageCombinationFrom.setLayoutData(getFieldGridData());

			// Mirrors From into To so a single combination is selected; clearing From resets To to
			// "zzzzzzzz" for an open range.
			mPackageCombinationFrom.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					if (ConvertToRuntimeDialog.this.mPackageCombinationFrom.getText().equals("")) {
						mPackageCombinationTo.setText("zzzzzzzz");
					} else {
						mPackageCombinationTo.setText(ConvertToRuntimeDialog.this.mPackageCombinationFrom.getText());
					}
				}
			});
			
			new Label(selectionRangeGroup2, SWT.NONE).setText("-");

			mPackageCombinationTo = new Text(selectionRangeGroup2, SWT.FLAT | SWT.LEFT | SWT.BORDER);
			mPackageCombinationTo.setTextLimit(8);
			
			// With a tools package combination given, both ends hold it and are locked; without
			// one, To starts at "zzzzzzzz".
			if (currentToolsPackageCombination.isEmpty()) {
				mPackageCombinationTo.setText("zzzzzzzz");
			} else {
				mPackageCombinationTo.setText(currentToolsPackageCombination);
				mPackageCombinationFrom.setEnabled(false);
				mPackageCombinationTo.setEnabled(false);
			}

			mPackageCombinationTo.setLayoutData(getFieldGridData());
		}
		new Label(selectionRangeGroup2, SWT.NONE).setText("Package");

		mPackageFrom = new Combo(selectionRangeGroup2, SWT.FLAT | SWT.LEFT | SWT.BORDER);
		mPackageFrom.setTextLimit(2);
		// Defaults to the selected table's package code, set before any listener is attached.
		mPackageFrom.setText(defPackage);
		mPackageFrom.setLayoutData(getFieldGridData());

		// Adds "name description" entries, so choosing one inserts more than two characters into
		// the field.
		setPackages(mProjProps, mPackageFrom);

		// Checks only the inserted fragment, not the whole text: it is cut to two characters, then
		// dropped entirely unless every character is a space or lowercase letter. Pasting "ab xyz"
		// keeps "ab"; typing "A" inserts nothing.
		mPackageFrom.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent anEvent) {
				try {
					if (anEvent.text.length() > 2) {
						anEvent.text = anEvent.text.substring(0, 2);
					}
					if (!anEvent.text.matches("[ a-z]*")) {
						anEvent.text = "";
					}
					return;
				} catch (Exception e) {
					anEvent.text = "";
					return;
				}
			}
		});

		// Pads From with "z" up to two characters to form To: "a" gives "az", "ab" stays "ab", and
		// an empty From gives "zz". Only the non-empty case reloads the To table list for the new
		// To package.
		mPackageFrom.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				if (ConvertToRuntimeDialog.this.mPackageFrom.getText().equals("")) {
					mPackageTo.setText("zz");
				} else {
					String newValue = ConvertToRuntimeDialog.this.mPackageFrom.getText();
					String maxValue = "zz";
					mPackageTo.setText(newValue.length() > 2 ? newValue.substring(0, 2) : newValue + maxValue.substring(newValue.length()));
					retrieveTableList(ConvertToRuntimeDialog.this.mSelectedProject, mTableTo, mPackageTo.getText());
				}
			}
		});

		// On leaving the field the From table list is reloaded; if both packages are equal, To
		// gets the same items while its typed text is saved and put back around setItems.
		mPackageFrom.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
			 	retrieveTableList(ConvertToRuntimeDialog.this.mSelectedProject, mTableFrom,  mPackageFrom.getText());
			 	if (mPackageTo.getText().equals(mPackageFrom.getText()) ) {
			 		String svValue = mTableTo.getText();
			 		mTableTo .setItems (mTableFrom .getItems ());
			 		mTableTo.setText(svValue);
			 	}
				
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				
			}
		});

		
		new Label(selectionRangeGroup2, SWT.NONE).setText("-");

		mPackageTo = new Combo(selectionRangeGroup2, SWT.FLAT | SWT.LEFT | SWT.BORDER);
		mPackageTo.setTextLimit(2);
		mPackageTo.setText(defPackage);
		mPackageTo.setLayoutData(getFieldGridData());

		setPackages(mProjProps, mPackageTo);

		mPackageTo.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent anEvent) {
				try {
					if (anEvent.text.length() > 2) {
						anEvent.text = anEvent.text.substring(0, 2);
					}
					if (!anEvent.text.matches("[ a-z]*")) {
						anEvent.text = "";
					}
					return;
				} catch (Exception e) {
					anEvent.text = "";
					return;
				}
			}
		});
		// Reloads the To table list whenever the To package field loses focus.
		mPackageTo.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
			 	retrieveTableList(ConvertToRuntimeDialog.this.mSelectedProject, mTableTo, mPackageTo.getText());
			}

			@Override
			public void focusGained(FocusEvent e) {
				

			}
		});

		new Label(selectionRangeGroup2, SWT.NONE).setText("Table");

		mTableFrom = new Combo(selectionRangeGroup2, SWT.FLAT | SWT.LEFT | SWT.BORDER);
		mTableFrom.setTextLimit(6);
		mTableFrom.setText(defTableFrom);

		mTableFrom.setLayoutData(getFieldGridData());
		
		// First load of table names for the default package, done after the package field has its
		// text.
		retrieveTableList(mSelectedProject, mTableFrom, mPackageFrom.getText());	

		// Builds the text the field would hold after the edit, from the old text before start, the
		// inserted text and the old text from end. The first three characters may be spaces,
		// digits or lowercase letters, and any rest must be digits; below four characters only the
		// first check matters, since "9" passes the digit pattern. "abc" plus "1" gives "abc1" and
		// is accepted; "abcx" fails and doit is cleared.
		mTableFrom.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent anEvent) {
				try {

					String newValue = "";
					String part1 = "";
					String part2 = "";

					newValue = (anEvent.start == 0 ? "" : mTableFrom.getText().substring(0, anEvent.start)) + anEvent.text
							+ mTableFrom.getText().substring(anEvent.end);

					// Table code: three letters/digits followed by digits only
					if (newValue.length() < 4) {
						part1 = newValue;
						part2 = "9";
					} else {
						part1 = newValue.substring(0, 3);
						part2 = newValue.substring(3);
					}
					if (part1.matches("[ 0-9a-z]*") && part2.matches("[0-9]*")) {

					} else {
						anEvent.doit = false;
					}
					anEvent.data = newValue;
					return;
				} catch (Exception e) {
					// An exception here, such as a substring index outside the current text,
					// blanks the inserted text instead of rejecting the event.
					anEvent.text = "";
					return;
				}
			}
		});

		// Completes From with the tail of "zzz999" to form To: "ab" gives "abz999", "abc0" gives
		// "abc099", a full six characters are copied as is, and an empty From gives "zzz999".
		mTableFrom.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				if (mTableFrom.getText().equals("")) {
					mTableTo.setText("zzz999");
				} else {
					String newValue = ConvertToRuntimeDialog.this.mTableFrom.getText();
					String maxValue = "zzz999";
					mTableTo.setText(newValue + maxValue.substring(newValue.length()));
				}
			}
		});

		new Label(selectionRangeGroup2, SWT.NONE).setText("-");

		mTableTo = new Combo(selectionRangeGroup2, SWT.FLAT | SWT.LEFT | SWT.BORDER);
		mTableTo.setTextLimit(6);
		mTableTo.setText(defTableTo);

		mTableTo.setLayoutData(getFieldGridData());

		// First load of table names for the To package.
		retrieveTableList(mSelectedProject, mTableTo, mPackageTo.getText());	

		// Same check as the From field, except that the resulting text is not stored in the event
		// data.
		mTableTo.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent anEvent) {
				try {

					String newValue = "";
					String part1 = "";
					String part2 = "";

					newValue = (anEvent.start == 0 ? "" : mTableTo.getText().substring(0, anEvent.start)) + anEvent.text
							+ mTableTo.getText().substring(anEvent.end);

					if (newValue.length() < 4) {
						part1 = newValue;
						part2 = "9";
					} else {
						part1 = newValue.substring(0, 3);
						part2 = newValue.substring(3);
					}
					if (part1.matches("[ 0-9a-z]*") && part2.matches("[0-9]*")) {

					} else {
						anEvent.doit = false;
					}
					return;
				} catch (Exception e) {
					anEvent.text = "";
					return;
				}
			}
		});
		

		// Enabled only from the table editor at first; the Tables box toggles them afterward.
		mTableFrom.setEnabled(fromTableEditor);
		mTableTo.setEnabled(fromTableEditor);

		if (!reconfigInCloud) {
			Group optionGroup = new Group(composite, 1024);
			optionGroup.setText("Options");
			optionGroup.setLayout(new GridLayout(1, false));
			optionGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

			mCheckBoxRuntimeDirs = new Button(optionGroup, SWT.CHECK);
			// Runtime Directories starts unchecked and exists only outside cloud mode.
			mCheckBoxRuntimeDirs.setSelection(false);
			mCheckBoxRuntimeDirs.setText("Runtime Directories");
			mCheckBoxRuntimeDirs.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetDefaultSelected(SelectionEvent event) {
					mRuntimeDirsFromButton = mCheckBoxRuntimeDirs.getSelection();
				}

				@Override
				public void widgetSelected(SelectionEvent event) {
					mRuntimeDirsFromButton = mCheckBoxRuntimeDirs.getSelection();
				}
			});
		}

		// Links the dialog to its help context when there is a parent composite.
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.ConvertToRuntimeDialog");
		}

		return composite;
	}

	/** Layout data of a range field, a new object for each control; also used by CreateTableDialog. */
	static GridData getFieldGridData() {
		GridData gridData = new GridData(SWT.LEFT, SWT.FILL, true, false);
		gridData.widthHint = 40;
		return gridData;
	}

	/**
	 * Layout data with only a width hint, used for the selected table label.
	 */
	private GridData getGridData(int size) {
		GridData gridData = new GridData();
		gridData.widthHint = size;
		return gridData;
	}
	
	/**
	 * Appends each project package as "name description" without clearing the combo first, so a
	 * second call would duplicate the entries.
	 */
	public static void setPackages(IProjectProperties iProjProps, Combo  packageField) {

		for (Iterator<ERPPackage> li = iProjProps.getPackages().iterator(); li.hasNext();) {
			ERPPackage epackage = li.next();
			packageField.add(epackage.getPackageName() + " " + epackage.getPackageDescription());
		}
	}
	
	/**
	 * Replaces the combo's items with the table names of one package. The server is queried only
	 * when iPackage equals a project package name exactly; otherwise the list is left empty. Any
	 * failure during the browse ends the method quietly, keeping whatever names were added so far.
	 */
	public static void retrieveTableList(IProject iSelectedProject , Combo iCombo, String iPackage) {
		
		String prevValue = iCombo.getText();
		iCombo.removeAll ();
		
		// removeAll also clears the combo's text field, so the value the user typed is put back.
		iCombo.setText(prevValue); 
		boolean packageFound = false;

		IProjectProperties iProjProps = ProjectProperties.instance(iSelectedProject);

		for (Iterator<ERPPackage> li = iProjProps.getPackages().iterator(); li.hasNext();) {
			ERPPackage epackage = li.next();
			if (iPackage.equals(epackage.getPackageName())) {
				packageFound = true;
			}
		}
		
		if (!packageFound) {
			return;
		}
		
		ICMStore cmStore = CMFactory.createCMStore(iSelectedProject);

		try {
			// Browses table components whose package range runs from iPackage to iPackage, capped
			// at 1000 objects.
			CmBrowseComponents browseCustom = cmStore.browseComponents(
			        FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), iPackage, iPackage, 5);

			browseCustom.setMaxNumberOfObjects(1000);
			Document browseResponse = browseCustom.execute().getResponseMessageDataAreaAsDocument();

			NodeList rows = browseResponse.getElementsByTagName("name");

			// Strip the package code from each table name
			for (int i = 0; i < rows.getLength(); i++) {
				// Each name element's text has its first two characters, the package code, removed
				// before it is added.
				iCombo.add (rows.item(i).getFirstChild().getNodeValue().substring(2));
			}
		} catch (Exception e) {
			return;
		}
		
	}

	/**
	 * Must run after OK, since it sends the values captured in buttonPressed. The work runs forked
	 * and cancelable under the progress service: it starts the conversion, then polls until it
	 * ends. After normal completion readResults returns true and a cancel request is sent; after a
	 * user cancel the request was already sent inside the loop, so one cancel goes out either way.
	 * A RuntimeException from startConvertToRuntime reaches the InvocationTargetException branch
	 * and is only logged.
	 */
	public void executeConvert() {

		final IProgressService progressService = PlatformUI.getWorkbench().getProgressService();

		// Reset so messages from an earlier run are not shown again.
		giveMessage = null;
		showWarning = false;

		try {
			progressService.run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {
					monitor.beginTask("Convert To Runtime", 3);

					monitor.setTaskName("Convert To Runtime");
					execProcessNumber =  startConvertToRuntime();
					if (readResults(monitor)) {
						cancelProcess();
					} 
				}
			});
		} catch (InvocationTargetException e) {
			Status logStatus = new Status(IStatus.ERROR,
					FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0, "Creating Table Fields failed.", e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		} catch (InterruptedException e) {
			Status logStatus = new Status(IStatus.ERROR,
					FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0, "Creating Table Fields  failed.", e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		}
		
		// Runs after the progress service returns, so the dialogs open from the calling thread
		// once polling has stopped.
		if (giveMessage != null && !giveMessage.isEmpty()) {
			MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"Converting...", giveMessage);
		}	
		
		if (showWarning) {
			MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"Converting...", "See Error Log for warnings/errors during Convert To Runtime...");
		}	
	}

	/**
	 * Starts the conversion on the server with the values captured on OK and returns its execution
	 * ID. On a CoreException it logs and throws. If the response carries errMsg it logs and
	 * throws.
	 */
	private String startConvertToRuntime() {

		ExecuteSpecificMethod execConvert = new ExecuteSpecificMethod();
		// The repository address and activity ID are used the same way in retrieveData and
		// cancelProcess to reach the server.
		String bcAddress = mProjProps.getDevelopmentTimeRepositoryAddress();
		try {
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager ( bcAddress);
			Element cmContext = mProjProps.getActivityID();
			execConvert.setBdeManager(bdeManager, cmContext);

			execConvert.setName(mtdeProp.getName());
			execConvert.setIsCheckedOut(false);
			execConvert.setMethod("execConvertToRuntime");
			execConvert.setType(mtdeProp.getType());
			// In cloud mode the package combination options are sent as "" and Runtime Directories
			// as false, as set in buttonPressed.
			execConvert.addBooleanOption(OPT_VALUE_DOMAINS, mDomainsFromButton);
			execConvert.addBooleanOption(OPT_VALUE_TABLES, mTablesFromButton);
			execConvert.addBooleanOption(OPT_VALUE_RECONFIG_TABLES, mReconfigTablesFromButton);
			execConvert.addOption(OPT_VALUE_PACK_COMB_FROM, mPackageCombinationFromString);
			execConvert.addOption(OPT_VALUE_PACK_COMB_TO, mPackageCombinationToString);
			execConvert.addOption(OPT_VALUE_PACKAGE_FROM, mPackageFromString);
			execConvert.addOption(OPT_VALUE_PACKAGE_TO, mPackageToString);
			execConvert.addOption(OPT_VALUE_TABLE_FROM, mTableFromString);
			execConvert.addOption(OPT_VALUE_TABLE_TO, mTableToString);
			execConvert.addBooleanOption(OPT_VALUE_RUNTIME_DIRS, mRuntimeDirsFromButton);

			ResponseMessage rspMessage = execConvert.execute();

			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
			
			Node node = null;
			node = doc.getElementsByTagName("errMsg").item(0);
			if (node !=null) {
				String error = node.getFirstChild().getNodeValue();

				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui",0,error, null);
				LNStudioCommonUIPlugin.log(status);
				throw new RuntimeException(error);
			}
			
			// If the response has no execID element, item(0) is null and the NullPointerException
			// propagates to the progress run in executeConvert.
			String prNumber = doc.getElementsByTagName("execID").item(0).getFirstChild().getNodeValue();

			return prNumber;
		} catch (CoreException e) {

			FourglstudioUiPlugin.log(e);

		}
		
		// Reached only after a CoreException has been logged; an error message returned by the
		// server was already thrown above.
		throw new RuntimeException("Global process connection failed.");

	}

	/**
	 * Returns the text of the first child of the first element with that tag, or "" when the
	 * element is absent or has no child, e.g. a missing "progress" tag gives "".
	 */
	private String getNodeValue(Document doc, String nodeName) {

		Node n1 = doc.getElementsByTagName(nodeName).item(0);
		if (n1!=null) {
			n1 = n1.getFirstChild();
			if (n1!=null) {
				return n1.getNodeValue();
			}
		}	
		return "";
	}

	/**
	 * One poll: asks the server for the results of the run named by execProcessNumber and updates
	 * the shared progress fields. A null document, an error message or any exception sets
	 * execFinished to "yes", which ends the loop in readResults.
	 */
	private void retrieveData() {

		try {

			ExecuteSpecificMethod execresults = new ExecuteSpecificMethod();
			execresults.setGetDataTemplate();
			execresults.setMethod("ExecRetrieveResults");
			execresults.setexecID(execProcessNumber);

			String bcAddress = mProjProps.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager ( bcAddress);
			Element cmContext = mProjProps.getActivityID();
			execresults.setBdeManager(bdeManager, cmContext);

			ResponseMessage rspMessage = execresults.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();

			if (doc == null) {
				execFinished = "yes";
				return;
			}

			Node node = null;
			node = doc.getElementsByTagName("errMsg").item(0);
			// The RuntimeException thrown here is caught by this method's own catch block. The
			// error is logged a second time and polling stops.
			if (node !=null) {
				String error = node.getFirstChild().getNodeValue();

				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui",0,error, null);
				LNStudioCommonUIPlugin.log(status);
				throw new RuntimeException(error);
			}
			progress = getNodeValue(doc, "progress");
			progressInfo = getNodeValue(doc, "progressInfo");
			// Any value other than "no", including "" from a missing tag, ends polling.
			execFinished = getNodeValue(doc, "executeFinished");
			// giveMessage is overwritten only by a non-empty value, so the last message sent
			// survives later polls that carry none.
			if (!getNodeValue(doc, "showInfoMessage").isEmpty()) {
				giveMessage = getNodeValue(doc, "showInfoMessage");
			}
			infoMessage = getNodeValue(doc, "infoMessage");
			// Each poll that returns an infoMessage logs it at INFO level and sets showWarning.
			if (!infoMessage.isEmpty()) {
				LNStudioCommonUIPlugin.log(new Status (Status.INFO, "com.branerix.ln.studio.common.ui",0,infoMessage, null));
				showWarning = true;
			}

		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.common.ui", 0,
					"Global process connection failed. ", e));
			execFinished = "yes";
		}

	}

	// Polls the server until the conversion reports it has finished
	private boolean readResults(IProgressMonitor monitor) {

		// Stays true unless the user cancels, in which case the cancel request has already been
		// sent here.
		boolean cancelNotSendYet = true;
		// Progress is counted out of 100, and the monitor receives the difference from the last
		// value: "30" after 0 reports 30 units, and "30" again reports 0.
		monitor.beginTask("Processing...", 100);

		int lstProgr = 0;
		monitor.worked(lstProgr);
		// Set to "no" so the loop runs at least once.
		execFinished = "no";

		int sleepTime = 100;
		
		while (execFinished.equals("no")) {
			retrieveData();

			// An empty or missing progress keeps the previous value; text that is not a number
			// makes Integer.valueOf throw, which ends the progress run.
			int progr = (progress == null || progress.isEmpty()) ? lstProgr : Integer.valueOf(progress);
			if (progr != lstProgr) {
				// The pause drops back to 200 ms whenever progress moves, so active runs are
				// polled more often.
				sleepTime = 200;
			}
			monitor.worked(progr - lstProgr);
			monitor.setTaskName(progressInfo);
			lstProgr = progr;

			// On cancel the cancel request is sent once, and polling stops.
			if (monitor.isCanceled()) {
				cancelProcess();
				cancelNotSendYet = false;
				break;
			}

			try {
				// Without a change the pause grows by 100 ms after each sleep: 100, 200, and so on
				// up to 2000, where it stays. An interrupted sleep is ignored and polling goes on.
				Thread.sleep(sleepTime);
				if (sleepTime < 2000) {
					sleepTime = sleepTime + 100;
				}	
			} catch (InterruptedException e) {
			}
		}
		// True when polling ended because the run finished or a poll failed; executeConvert then
		// sends the cancel request itself.
		return cancelNotSendYet;
	}

	/**
	 * Sends ExecCancel for the current execution ID. A server error message is logged but not
	 * thrown, and a connection failure is logged as well, so the caller never sees an exception
	 * from here.
	 */
	private void cancelProcess() {
		try {
			ExecuteSpecificMethod execresults = new ExecuteSpecificMethod();
			execresults.setGetDataTemplate();
			execresults.setMethod("ExecCancel");
			execresults.setexecID(execProcessNumber);
			String bcAddress = mProjProps.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager ( bcAddress);
			Element cmContext = mProjProps.getActivityID();
			execresults.setBdeManager(bdeManager, cmContext);

			ResponseMessage rspMessage = execresults.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
			Node node = null;
			node = doc.getElementsByTagName("errMsg").item(0);
			if (node !=null) {
				String error = node.getFirstChild().getNodeValue();

				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui",0,error, null);
				LNStudioCommonUIPlugin.log(status);
			}

		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.common.ui", 0,
					"Global process connection failed. ", e));
		}
	}
}
