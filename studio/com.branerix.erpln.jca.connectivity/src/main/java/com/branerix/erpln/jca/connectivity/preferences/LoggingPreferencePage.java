/*
 * Builds an Eclipse preference page that reads the plug-in's log4j XML file through a
 * Log4jConfigurationManager, shows its log file location, root level and rolling policy in SWT
 * widgets, and writes the edited values back. init loads the current values into string fields
 * before createContents builds the widgets, and setValues then copies those strings into the
 * controls. Text modify listeners keep the size and count strings in step with their boxes, while
 * focus, selection and property listeners rerun isValid so the page's error message and valid flag
 * follow the input. performOk validates again, pushes the choices into the manager, saves the file
 * and reconfigures log4j from it.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.log.Log4jConfigurationManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. It edits the log4j configuration of the plug-in:
 * log file location, root log level and file rolling settings.
 */

public class LoggingPreferencePage
	extends PreferencePage
	implements IWorkbenchPreferencePage, SelectionListener {

	/**
	 * Defaults put into the size and count boxes when "On size" is ticked while they are empty;
	 * the size is in megabytes per the field label.
	 */
	private static final String DEFAULT_SIZE = "10"; //$NON-NLS-1$
	private static final String DEFAULT_COUNT = "10"; //$NON-NLS-1$

	/**
	 * Matches digits only, but the star also accepts an empty string, so isNumber("") is true;
	 * isValidMaxFileSize rejects an empty size separately, and only when On size is ticked.
	 */
	private static Pattern p = Pattern.compile("[0-9]*"); //$NON-NLS-1$

	static Logger LOG = Logger.getLogger(JCAPreferencePage.class);

	private DirectoryFieldEditor mLogFileLocationField;
	private Button mLoglevelError;
	private Button mLoglevelInfo;
	private Button mLoglevelDebug;
	private Button mLogTimeDaily;
	private Button mLogTimeHalfDaily;
	private Button mLogTimeHourly;
	private Button mSelectLogfile;
	private Button mSelectOnSize;
	private Button mSelectOnTime;
	private Group mLogFileLocationGroup;
	private Group mLogLevelGroup;
	private Group mFileSizeGroup;
	private Text txtSize;
	private Text txtCount;
	/**
	 * Stays null when init fails to build it; performOk refuses to save while it is null.
	 */
	private Log4jConfigurationManager mLogManager;
	/**
	 * Cached file system path of the bundle's log4j.xml, resolved once by getLogConfigurationPath
	 * and reused by init and by the reload in performOk.
	 */
	private String mAbsolutePathLogConfigLocation = null;


	/**
	 * Working copies of the configuration: init fills them, the size and count modify listeners
	 * update two of them, and validation and performOk read them. They start empty, and after
	 * loading only the location is guarded against null.
	 */
	private String mLogFileLocation = ""; //$NON-NLS-1$
	private String mRootLogLevel = ""; //$NON-NLS-1$
	private String mMaxFileSize = ""; //$NON-NLS-1$
	private String mMaxBackupIndex = ""; //$NON-NLS-1$
	private String mDatePattern = ""; //$NON-NLS-1$

	/**
	 * Set logging configuration preference page
	 */
	public LoggingPreferencePage() {
		super();
		setPreferenceStore(JCAPlugin.getDefault().getPreferenceStore());
		setDescription("Configure the log configuration for the Infor LN JCA Connectivity plug-in"); //$NON-NLS-1$
		// Removes Restore Defaults and Apply, so edits take effect only through performOk.
		noDefaultAndApplyButton();

		LOG.info("LoggingPreferencePage() : Constructor"); //$NON-NLS-1$
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */

	public void init(IWorkbench iWorkbench) {
		LOG.info("init()"); //$NON-NLS-1$

		// Failures are logged instead of thrown so the page still opens; a failing constructor
		// leaves mLogManager null, and a failing getter leaves the remaining fields at their
		// earlier values.
		try {
			// retrieve current log configuration
			mLogManager = new Log4jConfigurationManager("JcaPlugin", getLogConfigurationPath()); //$NON-NLS-1$

			mLogFileLocation = mLogManager.getLogFileLocation();
			// A null location becomes "", which setValues reads as logging switched off.
			if (mLogFileLocation == null) {
				mLogFileLocation = ""; //$NON-NLS-1$
			}
			mRootLogLevel = mLogManager.getRootLogLevel();
			mMaxFileSize = mLogManager.getMaxFileSize();
			mMaxBackupIndex = mLogManager.getFileBackups();
			mDatePattern = mLogManager.getDatePattern();
		} catch (Exception e) {
			LOG.error("Exception occured during loading of the log4j configuration, " + e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Resolves the bundle entry log4j.xml with FileLocator.resolve and keeps its path; on
	 * IOException the cache stays null, so the next call tries again and callers may receive null.
	 */
	private String getLogConfigurationPath() {
		if (mAbsolutePathLogConfigLocation == null) {
			Bundle bundle = JCAPlugin.getDefault().getBundle();
			URL url = bundle.getEntry("log4j.xml"); //$NON-NLS-1$
			try {
				mAbsolutePathLogConfigLocation = FileLocator.resolve(url).getPath();
			} catch (IOException e) {
				LOG.error("Exception occured during loading of the log4j configuration, " + e.getMessage()); //$NON-NLS-1$
			}
		}
		return mAbsolutePathLogConfigLocation;
	}

	/**
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite iParent) {

		// Three columns: the check box spans all of them, then the DirectoryFieldEditor places its
		// label, text box and Browse button in one row each.
		mLogFileLocationGroup = createGroup(iParent, "Log file location", 3); //$NON-NLS-1$
		mSelectLogfile = new Button(mLogFileLocationGroup, SWT.CHECK);
		mSelectLogfile.setText("Enable logging"); //$NON-NLS-1$
		mSelectLogfile.addSelectionListener(this);
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		gd.horizontalSpan = 3;
		mSelectLogfile.setLayoutData(gd);

		mLogFileLocationField = new DirectoryFieldEditor("pathPreference", "&Location:", mLogFileLocationGroup); //$NON-NLS-1$ //$NON-NLS-2$
		mLogFileLocationField.setValidateStrategy(StringFieldEditor.VALIDATE_ON_FOCUS_LOST);
		// Reruns isValid whenever the editor reports a property change, so the page message
		// follows edits to the path.
		mLogFileLocationField.setPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				isValid();
			}
		});

		mLogLevelGroup = createGroup(iParent, "Application log level", 1); //$NON-NLS-1$
		Label loglevel = new Label(mLogLevelGroup, SWT.NONE);
		loglevel.setText("(supported log levels)"); //$NON-NLS-1$
		mLoglevelError = new Button(mLogLevelGroup, SWT.RADIO);
		mLoglevelError.setText("&Error"); //$NON-NLS-1$
		mLoglevelInfo = new Button(mLogLevelGroup, SWT.RADIO);
		mLoglevelInfo.setText("&Info"); //$NON-NLS-1$
		mLoglevelDebug = new Button(mLogLevelGroup, SWT.RADIO);
		mLoglevelDebug.setText("&Debug"); //$NON-NLS-1$

		// Two columns: each check box is followed by a filler label, then label and text pairs,
		// then one radio per row.
		mFileSizeGroup = createGroup(iParent, "Limit file size", 2); //$NON-NLS-1$
		addSelectOnSizeFields(mFileSizeGroup);
		addSelectOnTimeFields(mFileSizeGroup);

		PlatformUI
			.getWorkbench()
			.getHelpSystem()
			.setHelp(getControl(), "com.branerix.erpln.jca.connectivity.help.LoggingPreferencePage"); //$NON-NLS-1$

		// Must run after every widget exists, since it writes into all of them and then sets their
		// enablement.
		setValues();
		return new Composite(iParent, SWT.NONE);
	}

	/**
	 * Adds the "on size" check box with the maximum size and count fields
	 */
	private void addSelectOnSizeFields(Composite composite) {
		mSelectOnSize = new Button(composite, SWT.CHECK);
		mSelectOnSize.setText("On size"); //$NON-NLS-1$
		mSelectOnSize.addSelectionListener(this);
		// Empty label fills the second column so the size label starts a new row.
		new Label(composite, SWT.NONE);

		Label label = new Label(composite, SWT.NONE);
		label.setText("Maximum size log file (in Mb):"); //$NON-NLS-1$

		txtSize = new Text(composite, SWT.SINGLE | SWT.BORDER);
		// With the digits-only check, the size string can be at most 99999 and the count (limit 3
		// below) at most 999.
		txtSize.setTextLimit(5);
		txtSize.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Also fires for setText calls from setValues and widgetSelected, so defaults and
				// loaded values reach mMaxFileSize too.
				mMaxFileSize = txtSize.getText();
			}
		});
		txtSize.addFocusListener(new FocusAdapter() {
			// Revalidates when the user leaves the box rather than on each keystroke.
			public void focusLost(FocusEvent e) {
				isValid();
			}
		});

		GridData gd = new GridData(SWT.BEGINNING, SWT.FILL, true, false);
		txtSize.setLayoutData(gd);

		Label label1 = new Label(composite, SWT.NONE);
		label1.setText("Maximum number of log files:"); //$NON-NLS-1$

		txtCount = new Text(composite, SWT.SINGLE | SWT.BORDER);
		txtCount.setTextLimit(3);
		txtCount.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Keeps mMaxBackupIndex equal to the count box, including text set by code.
				mMaxBackupIndex = txtCount.getText();
			}
		});
		txtCount.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				isValid();
			}
		});
		gd = new GridData(SWT.BEGINNING, SWT.FILL, true, false);
		txtCount.setLayoutData(gd);
	}

	/**
	 * Adds the "on time" check box with the rolling interval radio buttons
	 */
	private void addSelectOnTimeFields(Composite composite) {
		mSelectOnTime = new Button(composite, SWT.CHECK);
		mSelectOnTime.setText("On time"); //$NON-NLS-1$
		mSelectOnTime.addSelectionListener(this);
		// Filler for the second column, as in the size section.
		new Label(composite, SWT.NONE);

		mLogTimeDaily = new Button(composite, SWT.RADIO);
		mLogTimeDaily.setText("Daily"); //$NON-NLS-1$

		mLogTimeHalfDaily = new Button(composite, SWT.RADIO);
		mLogTimeHalfDaily.setText("Half-daily"); //$NON-NLS-1$

		mLogTimeHourly = new Button(composite, SWT.RADIO);
		mLogTimeHourly.setText("Hourly"); //$NON-NLS-1$

		// Each of the three buttons gets its own layout data (applyTo creates one per control), each
		// spanning both columns so they sit on separate rows.
		GridDataFactory radioData = GridDataFactory.fillDefaults().grab(true, false).span(2, 1);
		radioData.applyTo(mLogTimeDaily);
		radioData.applyTo(mLogTimeHalfDaily);
		radioData.applyTo(mLogTimeHourly);
	}

	/**
	 * Creates a titled group with a grid layout of the given number of columns
	 */
	private Group createGroup(Composite iParent, String iName, int iNumColumns) {
		// The group fills and grabs horizontal space; the caller picks how many grid columns its
		// children use.
		Group group = new Group(iParent, SWT.NONE);
		group.setText(iName);
		GridLayout layout = new GridLayout();
		layout.numColumns = iNumColumns;
		group.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		group.setLayoutData(data);

		return group;
	}

	/**
	 * Get all Log4j attributes from domain model and set in the GUI
	 */
	private void setValues() {
		// An empty location leaves the check box cleared and the editor disabled; otherwise the
		// box is ticked and the path shown.
		if (mLogFileLocation.equals("")) { //$NON-NLS-1$
			mLogFileLocationField.setEnabled(false, mLogFileLocationGroup);
		} else {
			mLogFileLocationField.setEnabled(true, mLogFileLocationGroup);
			mLogFileLocationField.setStringValue(mLogFileLocation);
			mSelectLogfile.setSelection(true);
		}

		// Case-insensitive match; anything other than info or debug, including an empty level,
		// selects Error.
		if (mRootLogLevel.equalsIgnoreCase("info")) { //$NON-NLS-1$
			mLoglevelInfo.setSelection(true);
		} else {
			if (mRootLogLevel.equalsIgnoreCase("debug")) { //$NON-NLS-1$
				mLoglevelDebug.setSelection(true);
			} else {
				mLoglevelError.setSelection(true);
			}
		}

		// Size rolling takes precedence: with size "10" and pattern "DAILY" the page shows On
		// size. Otherwise a non-empty pattern ticks On time and picks HOURLY or HALFDAILY, any
		// other value falling back to Daily; with neither, no rolling box is ticked.
		if (mMaxFileSize.length() > 0) {
			mSelectOnSize.setSelection(true);
			mSelectOnTime.setSelection(false);
			txtSize.setText(mMaxFileSize);
			txtCount.setText(mMaxBackupIndex);
		} else {
			if (mDatePattern.length() > 0) {
				mSelectOnTime.setSelection(true);
				mSelectOnSize.setSelection(false);
				if (mDatePattern.equals("HOURLY")) { //$NON-NLS-1$
					mLogTimeHourly.setSelection(true);
				} else {
					if (mDatePattern.equals("HALFDAILY")) { //$NON-NLS-1$
						mLogTimeHalfDaily.setSelection(true);
					} else {
						mLogTimeDaily.setSelection(true);
					}
				}
			}
		}
		// Brings text boxes and interval radios in line with the check boxes just set.
		enableSizeFields();
	}

	/** 
	 * @see org.eclipse.jface.preference.PreferencePage#isValid()
	 * Overridden to set a specific error message
	 */
	public boolean isValid() {
		// Cleared first so that only the message of the check that fails now remains.
		setErrorMessage(null);

		// With logging off nothing else is checked and the page is valid.
		if (!mSelectLogfile.getSelection()) {
			setValid(true);
			return true;
		}

		// Short-circuits in order location, size, count, so only the first failing check sets its
		// message.
		if (!isValidFileLocation() || !isValidMaxFileSize() || !isValidMaxBackupIndex()) {
			setValid(false);
			return false;
		}

		setValid(true);
		return true;
	}

	/**
	 * @return Boolean, return <code>true</code> when valid, <code>false</code> otherwise
	 */
	private boolean isValidMaxBackupIndex() {
		if (!isNumber(mMaxBackupIndex)) {
			setErrorMessage("Maximum number of log files must be a numeric value."); //$NON-NLS-1$
			return false;
		}
		return true;
	}

	/**
	 * @return Boolean return <code>true</code> when valid, <code>false</code> otherwise
	 */
	private boolean isValidMaxFileSize() {
		// "12a" fails the pattern; "" fails only while On size is ticked.
		if (!isNumber(mMaxFileSize) || (mSelectOnSize.getSelection() && mMaxFileSize.length() == 0)) {
			setErrorMessage("Maximum size log file must be a numeric value."); //$NON-NLS-1$
			return false;
		}
		return true;
	}

	/**
	 * @return Boolean Checks if file location exists.
	 * In case it does not exists creation of log file is tested. 
	 */
	private boolean isValidFileLocation() {

		String fileLocation = mLogFileLocationField.getStringValue();
		if (fileLocation.equals("")) { //$NON-NLS-1$
			setErrorMessage("Log file location required"); //$NON-NLS-1$
			return false;
		}
		// For example "C:/logs/jca.log" passes this check while "C:/logs" is rejected.
		if (!fileLocation.endsWith(".log")) { //$NON-NLS-1$
			setErrorMessage("Given 'Log file location' must end with the '.log' extension"); //$NON-NLS-1$
			return false;
		}
		File file = new File(fileLocation);

		// An existing file must be both readable and writable.
		if (file.exists()) {
			if (!file.canRead()) {
				setErrorMessage("Given 'Log file location' can not be read"); //$NON-NLS-1$
				return false;
			}
			if (!file.canWrite()) {
				setErrorMessage("Given 'Log file location' is readOnly"); //$NON-NLS-1$
				return false;
			}
		} else {
			// A missing file is only tried when its path is absolute.
			if (!file.isAbsolute()) {
				setErrorMessage("Absolute path is necessary for 'log file location'"); //$NON-NLS-1$
				return false;
			}
			// path does not yet-exists, test creation of it
			try {
				// A trial creation shows the folder is writable, and the probe is deleted so no
				// empty log stays behind; if createNewFile returns false the path is accepted
				// untouched, while an IOException, such as a missing parent folder, fails.
				if (file.createNewFile()) {
					file.delete(); // ... and delete it when successfull creation
				}
			} catch (IOException e) {
				setErrorMessage("Cannot write file at given location"); //$NON-NLS-1$
				return false;
			}
		}
		return true;
	}

	/**
	 * @param sNumber
	 * @return Boolean 
	 * Check Input is number or not
	 */
	private boolean isNumber(String sNumber) {
		// matches() tests the whole string, so "1 2" or "-1" is rejected.
		Matcher m = p.matcher(sNumber);
		return m.matches();
	}

	/**
	 * Method declared on IPreferencePage.
	 * <p>
	 * <code>true</code> is returned when valid input
	 * </p>
	 * Process of updating log4j settings in xml and configure log4j
	 */
	public boolean performOk() {

		// Validates once more so OK cannot save input whose fields never lost focus.
		if (!isValid()) {
			return false;
		}

		// Without a loaded manager there is nothing to write to.
		if (mLogManager == null) {
			setErrorMessage("The log4j configuration could not be loaded."); //$NON-NLS-1$
			return false;
		}

		if (mSelectLogfile.getSelection()) {

			// save the location in / notation
			String originalFile = mLogFileLocationField.getStringValue();
			// Backslashes become forward slashes, so C:\logs\jca.log is stored as C:/logs/jca.log.
			originalFile = originalFile.replace("\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$

			mLogManager.setLogFileLocation(originalFile);

			// The count is written whichever rolling mode is chosen.
			mLogManager.setFileBackups(mMaxBackupIndex);

			// The two modes exclude each other: each branch clears the other's setting, and with
			// neither ticked both the size and the date pattern end up empty.
			if (mSelectOnSize.getSelection()) {
				mLogManager.setMaxFileSize(mMaxFileSize);
				mLogManager.setDatePattern(""); //$NON-NLS-1$
			} else {
				mLogManager.setMaxFileSize(""); //$NON-NLS-1$
			}

			if (mSelectOnTime.getSelection()) {
				mLogManager.setMaxFileSize(""); //$NON-NLS-1$
				// HALFDAILY and HOURLY come from their radios; anything else, including no radio
				// selected, is saved as DAILY.
				if (mLogTimeHalfDaily.getSelection()) {
					mLogManager.setDatePattern("HALFDAILY"); //$NON-NLS-1$
				} else {
					if (mLogTimeHourly.getSelection()) {
						mLogManager.setDatePattern("HOURLY"); //$NON-NLS-1$
					} else {
						mLogManager.setDatePattern("DAILY"); //$NON-NLS-1$
					}
				}
			} else {
				mLogManager.setDatePattern(""); //$NON-NLS-1$
			}
		} else {
			// Turning logging off only clears the location; the rolling settings stay as they were
			// and the level below is still saved.
			mLogManager.setLogFileLocation(""); //$NON-NLS-1$
		}

		// If no level radio is selected, the root level keeps its loaded value.
		if (mLoglevelError.getSelection()) {
			mLogManager.setRootLogLevel("ERROR"); //$NON-NLS-1$
		} else {
			if (mLoglevelInfo.getSelection()) {
				mLogManager.setRootLogLevel("INFO"); //$NON-NLS-1$
			} else {
				if (mLoglevelDebug.getSelection()) {
					mLogManager.setRootLogLevel("DEBUG"); //$NON-NLS-1$
				}
			}
		}

		try {
			// A save failure shows the exception message and keeps the dialog open, and log4j is
			// then not reconfigured.
			mLogManager.saveLog4jConfiguration();
		} catch (Exception e) {
			setErrorMessage(e.getMessage());
			return false;
		}

		// force a reload of the complete log4j with new configuration file
		DOMConfigurator.configure(getLogConfigurationPath());

		// Runs after the reload so the plug-in's console appender is set up again on top of the
		// configuration just read.
		JCAPlugin.getDefault().addLog4jConsoleAppender(); // re-added

		return true;
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent iEvent) {
		// The logging check box switches all controls together and revalidates.
		if (iEvent.widget == mSelectLogfile) {
			enableAllFields(mSelectLogfile.getSelection());
			isValid();
		} else {
			// Ticking On size fills empty boxes with the defaults, which the modify listeners copy
			// into the fields, and unticks On time, so the two check boxes behave like radios;
			// unticking either leaves the other alone.
			if ((iEvent.widget == mSelectOnSize) && mSelectOnSize.getSelection()) {
				if (txtSize.getText().equals("")) { //$NON-NLS-1$
					txtSize.setText(DEFAULT_SIZE);
				}
				if (txtCount.getText().equals("")) { //$NON-NLS-1$
					txtCount.setText(DEFAULT_COUNT);
				}

				mSelectOnTime.setSelection(false);
			}
			if ((iEvent.widget == mSelectOnTime) && mSelectOnTime.getSelection()) {
				// Ticking On time also unticks On size.
				if (!mLogTimeDaily.getSelection()
					&& !mLogTimeHalfDaily.getSelection()
					&& !mLogTimeHourly.getSelection()) {
					// avoid selection impossible state
					mLogTimeDaily.setSelection(true);
				}
				mSelectOnSize.setSelection(false);
			}
			// Refreshes enablement after either rolling check box changes.
			enableSizeFields();
		}
	}

	/**
	 * @param enable Boolean
	 * Enable or disable all fields
	 */
	private void enableAllFields(boolean enable) {
		mLogFileLocationField.setEnabled(enable, mLogFileLocationGroup);
		mLoglevelError.setEnabled(enable);
		mLoglevelInfo.setEnabled(enable);
		mLoglevelDebug.setEnabled(enable);
		mSelectOnSize.setEnabled(enable);
		mSelectOnTime.setEnabled(enable);
		// When enabling, the rolling sub-fields follow their own check boxes instead of all
		// turning on.
		if (enable) {
			enableSizeFields();
		} else {
			txtSize.setEnabled(enable);
			txtCount.setEnabled(enable);
			mLogTimeDaily.setEnabled(enable);
			mLogTimeHalfDaily.setEnabled(enable);
			mLogTimeHourly.setEnabled(enable);
		}
	}

	/**
	 * Enable or disable size fields
	 */
	private void enableSizeFields() {
		// Size and count follow On size; the three interval radios follow On time.
		txtSize.setEnabled(mSelectOnSize.getSelection());
		txtCount.setEnabled(mSelectOnSize.getSelection());
		mLogTimeDaily.setEnabled(mSelectOnTime.getSelection());
		mLogTimeHalfDaily.setEnabled(mSelectOnTime.getSelection());
		mLogTimeHourly.setEnabled(mSelectOnTime.getSelection());
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

}
