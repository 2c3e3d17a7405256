/*
 * Collects company, package and table ranges for one table definition, then starts a server-side
 * table creation run and follows it under a cancelable progress dialog. On OK, buttonPressed
 * copies the widget texts into plain string fields, and executeCreate, called after the dialog
 * returns, sends them through startCreateTables. That call stores the returned execID in
 * execProcessNumber, which retrieveData and cancelProcess reuse. readResults loops over
 * retrieveData, which refreshes the shared fields progress, progressInfo, execFinished and
 * giveMessage. After the run, any collected giveMessage is shown to the user.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteSpecificMethod;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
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

public class CreateTableDialog extends Dialog {

	private static final String DESCRIPTION = "Create Table Fields.\n";

	/**
	 * Option keys under which the six range bounds are sent to the server in startCreateTables.
	 */
	private static final String OPT_VALUE_COMPANY_FROM = "COMPANY_FROM";
	private static final String OPT_VALUE_COMPANY_TO = "COMPANY_TO";
	private static final String OPT_VALUE_PACKAGE_FROM = "PACKAGE_FROM";
	private static final String OPT_VALUE_PACKAGE_TO = "PACKAGE_TO";
	private static final String OPT_VALUE_TABLE_FROM = "TABLE_FROM";
	private static final String OPT_VALUE_TABLE_TO = "TABLE_TO";

	private Text mCompanyFrom;
	private Text mCompanyTo;
	private Combo mPackageFrom;
	private Combo mPackageTo;
	private Combo mTableFrom;
	private Combo mTableTo;

	/**
	 * Copies of the widget texts, taken on OK so they remain readable after the dialog closes and
	 * its widgets are gone.
	 */
	private String mCompanyFromString;
	private String mCompanyToString;
	private String mPackageFromString;
	private String mPackageToString;
	private String mTableFromString;
	private String mTableToString;

	private IProject mSelectedProject;
	private IProjectProperties mProjProps;
	private TDEProperties mtdeProp;
	private 	boolean isToolsPackage;

	/**
	 * State shared between the polling loop and the server calls; execProcessNumber identifies the
	 * run for the retrieve and cancel requests.
	 */
	private String execProcessNumber;
	private String progress;
	private String progressInfo;
	private String execFinished;
	private String infoMessage;
	private String giveMessage;

	/**
	 * Resolves the project properties once here; every later server call takes its repository
	 * address and activity from mProjProps.
	 */
	public CreateTableDialog(Shell parentShell, IProject aProject, TDEProperties tdeProperties, boolean aIsToolsPackage) {
		super(parentShell);
		mSelectedProject = aProject;
		mtdeProp = tdeProperties;
		mProjProps = ProjectProperties.instance(mSelectedProject);
		isToolsPackage = aIsToolsPackage;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Create Tables [" + mSelectedProject.getName() + "]");
	}

	/**
	 * Only the OK button captures the field values; with any other button the string fields stay
	 * null.
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == OK) {
			mCompanyFromString = mCompanyFrom.getText();
			mCompanyToString = mCompanyTo.getText();
			mPackageFromString = mPackageFrom.getText();
			mPackageToString = mPackageTo.getText();
			mTableFromString = mTableFrom.getText();
			mTableToString = mTableTo.getText();
		}
		super.buttonPressed(buttonId);
	}

	/**
	 * Builds a header and a four-column range group in which each "from" field fills its "to"
	 * field with the widest matching upper bound as the user types.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setImage(FourglstudioUiPlugin.imageCompLaunch);
		Composite composite = (Composite) super.createDialogArea(parent);

		Composite header = new Composite(composite, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		header.setLayout(compositeLayout);

		Label mMessageLabel = new Label(header, SWT.NONE);
		GridData mMessageLabelGridData = new GridData();
		mMessageLabelGridData.widthHint = 300;
		mMessageLabel.setLayoutData(mMessageLabelGridData);
		mMessageLabel.setText(DESCRIPTION);

		Label selectedTable = new Label(header, SWT.NONE);
		selectedTable.setToolTipText("Specify the ranges for the table to be created.");
		selectedTable.setText("Selected Table: " + mtdeProp.getName());
		selectedTable.setLayoutData(getGridData(240));

		Group selectionRangeGroup = new Group(composite, SWT.NONE);
		selectionRangeGroup.setText("Selection Range");
		selectionRangeGroup.setLayout(new GridLayout(4, false)); // 4 columns with different column width
		GridData gd = new GridData(GridData.FILL_BOTH);
		selectionRangeGroup.setLayoutData(gd);

		// The table name is split into a two-character package and the rest as the table, e.g.
		// "tdabc123" gives "td" and "abc123"; a name shorter than two characters throws here.
		String defPackage = mtdeProp.getName().substring(0, 2);
		String defTable = mtdeProp.getName().substring(2);
		// The default upper company is "0" for a tools package and "9999" otherwise.
		final String defCompany = isToolsPackage ? "0" : "9999";

		// company from
		new Label(selectionRangeGroup, SWT.NONE).setText("Company");
		mCompanyFrom = new Text(selectionRangeGroup, SWT.BORDER | SWT.LEFT | SWT.FLAT);
		mCompanyFrom.setTextLimit(4);
		// The initial text is set before the modify listener is attached, because mCompanyTo does
		// not exist yet and the listener would dereference it.
		mCompanyFrom.setText("0");
		mCompanyFrom.setLayoutData(ConvertToRuntimeDialog.getFieldGridData());
		mCompanyFrom.addVerifyListener(new VerifyListener() {

			// Any inserted text that does not parse as an integer is replaced by nothing; a
			// deletion carries empty text, fails the parse and is still applied as a deletion.
			public void verifyText(VerifyEvent anEvent) {
				try {
					Integer.parseInt(anEvent.text);
				} catch (Exception e) {
					anEvent.text = "";
				}
			}
		});
		mCompanyFrom.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// "0" resets the upper bound to the default; a tools package copies the value,
				// otherwise it is padded with nines, e.g. "12" gives "1299" and an empty field
				// gives "9999".
				if (mCompanyFrom.getText().equals("0")) {
					mCompanyTo.setText(defCompany);
				} else {
					if (isToolsPackage) {
						mCompanyTo.setText(mCompanyFrom.getText());
					} else {
						// expand with '9' only for other (non tools) packages
						String newValue = mCompanyFrom.getText();
						String maxValue = "9999";
						mCompanyTo.setText(newValue + maxValue.substring(newValue.length()));
					}
				}
			}
		});

		// company to
		new Label(selectionRangeGroup, SWT.NONE).setText("-");
		mCompanyTo = new Text(selectionRangeGroup, SWT.BORDER | SWT.LEFT | SWT.FLAT);
		mCompanyTo.setTextLimit(4);
		mCompanyTo.setText(defCompany);
		mCompanyTo.setLayoutData(ConvertToRuntimeDialog.getFieldGridData());
		mCompanyTo.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent anEvent) {
				try {
					Integer.parseInt(anEvent.text);
				} catch (Exception e) {
					anEvent.text = "";
				}
			}
		});

		// package from
		new Label(selectionRangeGroup, SWT.NONE).setText("Package");
		mPackageFrom = new Combo(selectionRangeGroup, SWT.BORDER | SWT.LEFT | SWT.FLAT);
		// The text limit of 2 keeps the substring call in the package modify listener within
		// range.
		mPackageFrom.setTextLimit(2);
		mPackageFrom.setText(defPackage);
		mPackageFrom.setLayoutData(ConvertToRuntimeDialog.getFieldGridData());

		// retrieve packages list
		ConvertToRuntimeDialog.setPackages(mProjProps, mPackageFrom);
		// Inserted text is cut to two characters and kept only if it is spaces and lowercase
		// letters, otherwise dropped entirely.
		mPackageFrom.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent anEvent) {
				try {
					if (anEvent.text.length() > 2) {
						anEvent.text = anEvent.text.substring(0, 2);
					}
					if (anEvent.text.matches("[ a-z]*") == false) {
						anEvent.text = "";
					}
				} catch (Exception e) {
					anEvent.text = "";
				}
			}
		});

		mPackageFrom.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// The upper package is padded with 'z', e.g. "t" gives "tz" and "td" stays "td";
				// an empty lower bound gives "zz".
				if (mPackageFrom.getText().equals("")) {
					mPackageTo.setText("zz");
				} else {
					String newValue = mPackageFrom.getText();
					String maxValue = "zz";
					mPackageTo.setText(newValue + maxValue.substring(newValue.length()));
				}
			}
		});
		mPackageFrom.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// Leaving the lower package field reloads the lower table list for that package;
				// when both packages are equal, the upper table combo gets the same items and its
				// typed text is put back afterwards.
				ConvertToRuntimeDialog.retrieveTableList(mSelectedProject, mTableFrom, mPackageFrom.getText());
				if (mPackageTo.getText().equals(mPackageFrom.getText())) {
					String svValue = mTableTo.getText();
					mTableTo.setItems(mTableFrom.getItems());
					mTableTo.setText(svValue);
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});

		// package to
		new Label(selectionRangeGroup, SWT.NONE).setText("-");
		mPackageTo = new Combo(selectionRangeGroup, SWT.BORDER | SWT.LEFT | SWT.FLAT);
		mPackageTo.setTextLimit(2);
		mPackageTo.setText(defPackage);
		mPackageTo.setLayoutData(ConvertToRuntimeDialog.getFieldGridData());
		ConvertToRuntimeDialog.setPackages(mProjProps, mPackageTo);

		mPackageTo.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent anEvent) {
				try {
					if (anEvent.text.length() > 2) {
						anEvent.text = anEvent.text.substring(0, 2);
					}
					if (anEvent.text.matches("[ a-z]*") == false) {
						anEvent.text = "";
					}
				} catch (Exception e) {
					anEvent.text = "";
				}
			}
		});
		mPackageTo.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// Reloads the upper table list for the package now in the upper field.
				ConvertToRuntimeDialog.retrieveTableList(mSelectedProject, mTableTo, mPackageTo.getText());
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});

		// table from
		new Label(selectionRangeGroup, SWT.NONE).setText("Table");
		mTableFrom = new Combo(selectionRangeGroup, SWT.BORDER | SWT.LEFT | SWT.FLAT);
		// Six characters match the "zzz999" upper bound that the table modify listener pads
		// against.
		mTableFrom.setTextLimit(6);
		mTableFrom.setText(defTable);
		mTableFrom.setLayoutData(ConvertToRuntimeDialog.getFieldGridData());
		// The table lists are filled after both package combos exist, so each list uses its
		// package combo's default text.
		ConvertToRuntimeDialog.retrieveTableList(mSelectedProject, mTableFrom, mPackageFrom.getText());

		mTableFrom.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent anEvent) {
				try {
					String newValue = "";
					String part1 = "";
					String part2 = "";
					// Builds the text as it would read after this edit, then checks the first
					// three characters against spaces, digits and lowercase letters and the
					// remainder against digits only. For example "abc12" passes and "abcd" is
					// rejected. Below four characters the digit part is a dummy "9", so only the
					// prefix check applies.
					newValue = (anEvent.start == 0 ? "" : mTableFrom.getText().substring(0, anEvent.start)) + anEvent.text
							+ mTableFrom.getText().substring(anEvent.end);
					if (newValue.length() < 4) {
						part1 = newValue;
						part2 = "9";
					} else {
						part1 = newValue.substring(0, 3);
						part2 = newValue.substring(3);
					}
					if (!part1.matches("[ 0-9a-z]*") || !part2.matches("[0-9]*")) {
						// block it
						anEvent.doit = false;
					}

				} catch (Exception e) {
					// If the range arithmetic throws, the insertion is emptied rather than
					// applied.
					anEvent.text = "";
				}
			}
		});

		mTableFrom.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// The upper table is padded from "zzz999", e.g. "ab" gives "abz999" and "abc1"
				// gives "abc199"; an empty lower bound gives "zzz999".
				if (mTableFrom.getText().equals("")) {
					mTableTo.setText("zzz999");
				} else {
					String newValue = mTableFrom.getText();
					String maxValue = "zzz999";
					mTableTo.setText(newValue + maxValue.substring(newValue.length()));
				}
			}
		});

		// table to
		new Label(selectionRangeGroup, SWT.NONE).setText("-");
		mTableTo = new Combo(selectionRangeGroup, SWT.BORDER | SWT.LEFT | SWT.FLAT);
		mTableTo.setTextLimit(6);
		mTableTo.setText(defTable);
		mTableTo.setLayoutData(ConvertToRuntimeDialog.getFieldGridData());
		// The upper table list is loaded for the upper package, which may differ from the lower
		// one.
		ConvertToRuntimeDialog.retrieveTableList(mSelectedProject, mTableTo, mPackageTo.getText());

		// Same edit check as the lower table field; this field has no modify listener, so it
		// drives no other field.
		mTableTo.addVerifyListener(new VerifyListener() {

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
					if (!part1.matches("[ 0-9a-z]*") || !part2.matches("[0-9]*")) {
						// block it
						anEvent.doit = false;
					}

				} catch (Exception e) {
					anEvent.text = "";
				}
			}
		});

		// Attaches the dialog's help context to the parent composite.
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.CreateTableDialog");
		}
		return composite;
	}

	/**
	 * Fixed-width layout data with only a width hint, used for the header label.
	 */
	private GridData getGridData(int aSize) {
		GridData gridData = new GridData();
		gridData.widthHint = aSize;
		return gridData;
	}

	/**
	 * Must run after the dialog closed with OK, because startCreateTables reads the captured
	 * string fields.
	 */
	public void executeCreate() {
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		try {
			// Runs forked and cancelable; a RuntimeException from startCreateTables reaches the
			// catch below wrapped in InvocationTargetException, so polling never starts in that
			// case.
			progressService.run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor.beginTask("Create Tables", 3);
					monitor.setTaskName("Create Tables");
					execProcessNumber = startCreateTables();
					// readResults returns true when the loop ended without the user canceling, and
					// the ExecCancel request is then sent here; a canceled loop has already sent
					// it itself.
					if (readResults(monitor)) {
						cancelProcess();
					}
				}
			});
		} catch (InvocationTargetException e) {
			Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle()
					.getSymbolicName(), 0, "Creating Table Fields failed.", e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		} catch (InterruptedException e) {
			Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle()
					.getSymbolicName(), 0, "Creating Table Fields  failed.", e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		}
		 // giveMessage holds the last non-empty "showInfoMessage" returned while polling and is
		 // shown once after the progress dialog ends.
		 if(giveMessage!=null && !giveMessage.isEmpty()){
			 MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				        "Create Tables...", giveMessage);
		 }
	}

	/**
	 * Returns the server execID that later calls use. An "errMsg" element is logged and thrown as
	 * RuntimeException. A CoreException is logged and a RuntimeException thrown, so no polling
	 * starts.
	 */
	private String startCreateTables() {

		ExecuteSpecificMethod execCreate = new ExecuteSpecificMethod();
		String bcAddress = mProjProps.getDevelopmentTimeRepositoryAddress();
		ResponseMessage rspMessage = null;
		try {
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
			Element cmContext = mProjProps.getActivityID();
			execCreate.setBdeManager(bdeManager, cmContext);
			execCreate.setName(mtdeProp.getName());
			execCreate.setType(mtdeProp.getType());
			execCreate.setIsCheckedOut(false);

			// The six range bounds travel as named options of the "execCreateTables" method call.
			execCreate.setMethod("execCreateTables");
			execCreate.addOption(OPT_VALUE_COMPANY_FROM, mCompanyFromString);
			execCreate.addOption(OPT_VALUE_COMPANY_TO, mCompanyToString);
			execCreate.addOption(OPT_VALUE_PACKAGE_FROM, mPackageFromString);
			execCreate.addOption(OPT_VALUE_PACKAGE_TO, mPackageToString);
			execCreate.addOption(OPT_VALUE_TABLE_FROM, mTableFromString);
			execCreate.addOption(OPT_VALUE_TABLE_TO, mTableToString);
			rspMessage = execCreate.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();

			Node node = null;
			node = doc.getElementsByTagName("errMsg").item(0);
			if (node != null) {
				String error = node.getFirstChild().getNodeValue();
				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, error, null);
				LNStudioCommonUIPlugin.log(status);
				throw new RuntimeException(error);
			}
			// The response must contain an "execID" element with text; otherwise this line throws
			// a NullPointerException.
			String prNumber = doc.getElementsByTagName("execID").item(0).getFirstChild().getNodeValue();

			return prNumber;

		} catch (CoreException e) {
			FourglstudioUiPlugin.log(e);
			throw new RuntimeException("Global process connection failed.");
		}

	}

	/**
	 * Returns the text of the first child of the first element with that tag name, or "" when the
	 * element or its child is missing.
	 */
	private String getNodeValue(Document doc, String nodeName) {
		Node n1 = doc.getElementsByTagName(nodeName).item(0);
		if (n1 != null) {
			n1 = n1.getFirstChild();
			if (n1 != null) {
				return n1.getNodeValue();
			}
		}
		return "";
	}

	/**
	 * Like getNodeValue but returns the first child node itself, or null; retrieveData uses it
	 * only as a presence test.
	 */
	private Node getNode(Document doc, String nodeName) {
		Node n1 = doc.getElementsByTagName(nodeName).item(0);
		if (n1 != null) {
			n1 = n1.getFirstChild();
			if (n1 != null) {
				return n1;
			}
		}
		return null;
	}

	/**
	 * Fetches one status snapshot for execProcessNumber and stores it in the shared fields that
	 * readResults reads.
	 */
	private void retrieveData() {
		try {
			ExecuteSpecificMethod execresults = new ExecuteSpecificMethod();
			execresults.setGetDataTemplate();
			execresults.setMethod("ExecRetrieveResults");
			execresults.setexecID(execProcessNumber);

			String bcAddress = mProjProps.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
			Element cmContext = mProjProps.getActivityID();
			execresults.setBdeManager(bdeManager, cmContext);
			ResponseMessage rspMessage = execresults.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
			Node node = null;
			node = doc.getElementsByTagName("errMsg").item(0);
			// An error element is logged and thrown, but the catch at the end of this method logs
			// it again and swallows it.
			if (node != null) {
				String error = node.getFirstChild().getNodeValue();
				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, error, null);
				LNStudioCommonUIPlugin.log(status);
				throw new RuntimeException(error);
			}
			progress = getNodeValue(doc, "progress");
			progressInfo = getNodeValue(doc, "progressInfo");
			execFinished = getNodeValue(doc, "executeFinished");
			// giveMessage is only overwritten by a non-empty value, so an earlier message survives
			// later polls that carry none.
			if (!getNodeValue(doc, "showInfoMessage").isEmpty()) {
				giveMessage = getNodeValue(doc, "showInfoMessage");
			}
			// Every "infoMessage" element with non-empty text is written to the log at INFO level.
			if (getNode(doc, "infoMessage") != null) {
				for (int i = 0; i < doc.getElementsByTagName("infoMessage").getLength(); i++) {
					Node n1 = doc.getElementsByTagName("infoMessage").item(i);
					if (n1 != null) {
						n1 = n1.getFirstChild();
						if (n1 != null) {
							infoMessage = n1.getNodeValue();
							if (!infoMessage.isEmpty()) {
								LNStudioCommonUIPlugin.log(new Status(IStatus.INFO, "com.branerix.ln.studio.common.ui",
										0, infoMessage, null));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures are logged only; the shared fields keep their earlier values, so
			// execFinished stays "no" and polling continues.
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0,
					"Global process connection failed. ", e));
		}
	}

	/**
	 * Polls until execFinished differs from "no" or the monitor is canceled. A missing "executeFinished" element also ends
	 * the loop, because getNodeValue then returns "".
	 */
	private boolean readResults(IProgressMonitor monitor) {
		boolean cancelNotSendYet = true;
		// The 100 units assume the server reports cumulative progress on that scale; each poll
		// reports only the difference from the last value.
		monitor.beginTask("Processing...", 100);
		int lstProgr = 0;
		monitor.worked(lstProgr);
		// Reset so that the loop body runs at least once.
		execFinished = "no";

		// The sleep starts at 100 ms and grows by 100 ms per poll up to 2000 ms; any change in
		// progress drops it back to 200 ms, e.g. 100, 200, 300, then 200 after a change.
		int sleepTime = 100;

		while (execFinished.equals("no")) {
			retrieveData();

			// progress must parse as an integer. A missing or empty value keeps the last progress.
			int progr = (progress == null || progress.isEmpty()) ? lstProgr : Integer.valueOf(progress);
			if (progr != lstProgr) {
				sleepTime = 200;
			}

			monitor.worked(progr - lstProgr);
			monitor.setTaskName(progressInfo);
			lstProgr = progr;
			if (monitor.isCanceled()) {
				// On cancel the cancel request is sent once, and polling stops.
				cancelProcess();
				cancelNotSendYet = false;
				break;
			}

			try {
				Thread.sleep(sleepTime);
				if (sleepTime < 2000) {
					sleepTime += 100;
				}
			} catch (InterruptedException e) {
			}
		}

		// True means the cancel request has not been sent yet.
		return cancelNotSendYet;

	}

	/**
	 * Sends ExecCancel for execProcessNumber; a response without a data document marks the run
	 * finished.
	 */
	private void cancelProcess() {
		try {
			ExecuteSpecificMethod execresults = new ExecuteSpecificMethod();
			execresults.setGetDataTemplate();
			execresults.setMethod("ExecCancel");
			execresults.setexecID(execProcessNumber);

			String bcAddress = mProjProps.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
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
			// An error from the cancel call is logged but not thrown, so callers carry on.
			if (node != null) {
				String error = node.getFirstChild().getNodeValue();
				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, error, null);
				LNStudioCommonUIPlugin.log(status);
			}
		} catch (Exception e) {
			// Connection or parsing failures are logged and not passed on.
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0,
					"Global process connection failed. ", e));
		}

	}

}
