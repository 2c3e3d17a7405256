/*
 * Provides the main tab of the BFlow launch configuration dialog, where the user picks an activity
 * project, a test script or test case in it, and the company the session starts in. initializeFrom
 * reads the stored attributes into fields and then pushes those fields into the widgets. Widget
 * listeners copy user edits back into the fields, mark the tab dirty and ask the dialog to
 * refresh, and performApply writes the attributes back. The activity name drives the rest: it
 * resolves by name to a workspace project, which supplies the test list, the browse dialog scope
 * and the component description used as the configuration name.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.launchers.LaunchUtil;

import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

public class BFlowTab extends AbstractLaunchConfigurationTab {

	private static final String TASK_EXPLORER_VIEWER = "com.branerix.ln.studio.apps.ui.views.TaskExplorer";

	/**
	 * Name of the selected project. When it is null, or matches no project, getActivity returns
	 * null.
	 */
	private String activityName;

	private Combo activityCombo;

	/**
	 * Committed test script name. It changes only on initialization or when the test combo loses
	 * focus, not on each keystroke.
	 */
	private String testName;

	private Combo testCombo;

	private Button browseButton;

	/**
	 * True when the session uses the company of the connection point, false when the typed company
	 * number applies.
	 */
	private boolean connectionCompany = true;

	private String userCompany;

	private Button connectionCompanyRadio;

	private Button userCompanyRadio;

	private Text userCompanyText;

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		setControl(composite);
		// Three columns per row: a label, a control, and then either the browse button or an empty
		// filler label.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, false, false));

		createActivitySelectionControl(composite);
		createTestSelectionControl(composite);
		createCompanyNumberSelectionControl(composite);
	}

	private void createActivitySelectionControl(Composite parent) {

		new Label(parent, SWT.NONE).setText("A&ctivity:"); //$NON-NLS-1$

		activityCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		activityCombo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Reacts only to a real change, so reselecting the same activity does not dirty
				// the tab.
				if (!activityCombo.getText().equals(activityName)) {

					activityName = activityCombo.getText();

					setDirty(true);
					updateLaunchConfigurationDialog();
					// The test list depends on the activity, so it is rebuilt from the newly
					// chosen project.
					refreshTestCombo();
					enableDisableBrowse();
				}
			}
		});
		activityCombo.setLayoutData(new GridData(200, SWT.DEFAULT));

		new Label(parent, SWT.NONE);
	}

	private void createTestSelectionControl(Composite parent) {

		new Label(parent, SWT.NONE).setText("Tes&t Script:"); //$NON-NLS-1$

		// This combo is editable, unlike the activity combo, so a test name can be typed as well
		// as picked.
		testCombo = new Combo(parent, SWT.DROP_DOWN | SWT.BORDER);
		testCombo.addListener(SWT.KeyDown, new BrowseKeyListener() {

			public void handleBrowse() {
				browse();
			}
		});

		testCombo.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				enableDisableBrowse();
			}
		});

		// The test name is committed on focus loss rather than on every modification, so the
		// component description lookup in updateLaunchConfigurationName runs once per edit.
		testCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!testCombo.getText().equals(testName)) {

					testName = testCombo.getText();

					updateLaunchConfigurationName();
					setDirty(true);
					updateLaunchConfigurationDialog();
				}
			}
		});

		testCombo.setLayoutData(new GridData(200, SWT.DEFAULT));

		browseButton = new Button(parent, SWT.PUSH);
		browseButton.setText("Browse..."); //$NON-NLS-1$
		browseButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				browse();
			}
		});
	}

	private void createCompanyNumberSelectionControl(Composite parent) {

		Group group = new Group(parent, SWT.NONE);
		group.setText("Company"); //$NON-NLS-1$
		group.setLayout(new GridLayout(2, false));

		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		group.setLayoutData(gd);

		connectionCompanyRadio = createRadioButton(group, "Start session in company of connection &point"); //$NON-NLS-1$
		connectionCompanyRadio.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				if (connectionCompanyRadio.getSelection()) {

					connectionCompany = true;
					setDirty(true);
					updateLaunchConfigurationDialog();

					// The number is cleared because performApply reads this widget, not the
					// userCompany field, so no company number is stored while the connection
					// company is used.
					userCompanyText.setText("");
					userCompanyText.setEnabled(false);
					updateLaunchConfigurationDialog();
				}
			}
		});

		new Label(group, SWT.NONE);

		userCompanyRadio = createRadioButton(group, "St&art session in company: "); //$NON-NLS-1$
		userCompanyRadio.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Only enables the field; a number must be typed again after switching from the
				// connection company, because that switch cleared the text.
				if (userCompanyRadio.getSelection()) {
					connectionCompany = false;
					userCompanyText.setEnabled(true);
					setDirty(true);
					updateLaunchConfigurationDialog();
				}
			}
		});

		userCompanyText = new Text(group, SWT.BORDER);
		userCompanyText.addVerifyListener(new VerifyListener() {

			// Rejects the whole insertion if any character is not an ASCII digit: typing 7 is
			// accepted, while pasting 12a is refused entirely. Deletions carry empty text, so the
			// loop does not run and they pass.
			public void verifyText(VerifyEvent e) {
				// check for number
				String string = e.text;
				char[] chars = new char[string.length()];
				string.getChars(0, chars.length, chars, 0);

				for (int i = 0; i < chars.length; i++) {
					if (!('0' <= chars[i] && chars[i] <= '9')) {
						e.doit = false;
						return;
					}
				}
			}
		});
		userCompanyText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				userCompany = userCompanyText.getText();
				setDirty(true);
				updateLaunchConfigurationDialog();
			}
		});

		gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.widthHint = 30;

		userCompanyText.setLayoutData(gd);
	}

	private void browse() {

		IProject activity = getActivity();

		if (activity != null) {

			final BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(activity,
					FourglStudioFileExtensions.ComponentFileType.Additional.getItemType());

			// The first two characters select the package for the dialog: text tdtest gives td,
			// and text shorter than two characters gives an empty package.
			String strPackage = "";
			if (testCombo.getText().length() >= 2) {
				strPackage = testCombo.getText().substring(0, 2);
			}

			brwTableDialog.setErpPackage(strPackage);

			String searchPattern = testCombo.getText();
			brwTableDialog.setSearchPattern(searchPattern);
			if (brwTableDialog.open() == Window.OK) {

				// Only the first returned entry is used, trimmed.
				testCombo.setText(brwTableDialog.getReturnObject().get(0).trim());
				// Focus goes back to the combo so that leaving it later fires the focus listener
				// that commits the chosen name; setText alone only triggers the modify listener.
				testCombo.forceFocus();
			}
		}

	}

	private void enableDisableBrowse() {

		// Browse needs a resolvable activity and at least two characters, which are the same two
		// characters browse uses as the package prefix.
		browseButton.setEnabled(getActivity() != null && testCombo.getText().length() >= 2);
	}

	private String[] getTests() {

		// Without an activity name, or when no project carries that name, the list is empty.
		if (activityName != null && !activityName.isEmpty()) {

			for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {

				if (project.getName().equals(activityName)) {

					return getTests(project).toArray(new String[0]);
				}
			}
		}

		return new String[0];
	}

	/**
	 * Collects the file names, not the paths, of BFlow test scripts and test cases anywhere below
	 * the container, recursing into folders. The sorted set drops duplicates, so equal names in
	 * two folders appear only once.
	 */
	private SortedSet<String> getTests(IContainer container) {

		SortedSet<String> tests = new TreeSet<String>();

		try {
			// If listing this container fails, it contributes an empty set; a failing subfolder
			// loses only its own entries, and its siblings are kept.
			for (IResource resource : container.members()) {

				if (resource instanceof IFile) {

					if (resource.getName()
							.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript.getItemExtension())
							|| resource.getName()
									.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase
											.getItemExtension())) {

						tests.add(resource.getName());
					}

				} else if (resource instanceof IFolder) {

					tests.addAll(getTests((IFolder) resource));
				}
			}

			return tests;

		} catch (CoreException ce) {

		}

		return tests;
	}

	/**
	 * Names the configuration after the test's component description, with invalid characters
	 * removed and the result trimmed. It falls back to the test name when there is no description,
	 * and does nothing when the activity does not resolve.
	 */
	private void updateLaunchConfigurationName() {

		IProject activity = getActivity();

		if (activity != null) {

			ICMStore cmStore = CMFactory.createCMStore(activity);
			String description = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Additional,
					testName);

			if (description == null || description.isEmpty()) {
				getLaunchConfigurationDialog().setName(testName);
			} else {
				description = LaunchUtil.replaceInvalidCharactersInLaunchConfigName(description, "");
				getLaunchConfigurationDialog().setName(description.trim());
			}
		}
	}

	private IProject getActivity() {

		// Matches any workspace project by exact name, whether it is open or not and regardless of
		// its nature.
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {

			if (project.getName().equals(activityName)) {
				return project;
			}
		}

		return null;
	}

	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		// no defaults
	}

	@Override
	public void initializeFrom(ILaunchConfiguration configuration) {

		// All fields are loaded before any widget is refreshed, because each refresh method reads
		// these fields.
		initActivity(configuration);
		initTest(configuration);
		initCompany(configuration);

		refreshActivityCombo();
		refreshTestCombo();
		refreshCompany();

		// The tab is marked clean last, after every widget shows the stored values.
		setDirty(false);
	}

	private void initActivity(ILaunchConfiguration configuration) {

		activityName = "";

		try {
			activityName = configuration.getAttribute("com.branerix.ln.studio.ATTR_TASK", "");
		} catch (CoreException ce) {
			FourglstudioUiPlugin
					.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}

		// With no stored activity, the first selected resource in the Task Explorer view supplies
		// one, but only if its project has the studio nature; otherwise the name stays empty.
		if (activityName.isEmpty()) {

			IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.findView(TASK_EXPLORER_VIEWER);

			if (viewPart instanceof TaskExplorer) {
				IStructuredSelection selection = (IStructuredSelection) ((TaskExplorer) viewPart).getCommonViewer()
						.getSelection();
				Object obj = selection.getFirstElement();
				if (obj instanceof IResource) {
					IProject project = ((IResource) obj).getProject();
					try {
						if (project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
							activityName = project.getName();
						}
					} catch (CoreException e) {

					}
				}
			}
		}
	}

	private void refreshActivityCombo() {

		// The items are the current candidate projects, and the stored activity is then set as the
		// text.
		activityCombo.setItems(getActivities());

		if (activityName != null) {
			activityCombo.setText(activityName);
		} else {
			activityCombo.setText("");
		}
	}

	private void initTest(ILaunchConfiguration configuration) {

		testName = "";

		try {
			// The default is null, so a configuration without a test script leaves testName null,
			// which refreshTestCombo shows as empty text; the empty string above remains only if
			// reading throws.
			testName = configuration.getAttribute("com.branerix.ln.studio.ATTR_TESTSCRIPT", (String) null);
		} catch (CoreException ce) {
			FourglstudioUiPlugin
					.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}
	}

	private void refreshTestCombo() {

		// Items are reloaded from the current activityName, then the committed test name is
		// restored as the text even if it is not in the list.
		testCombo.setItems(getTests());

		if (testName != null) {
			testCombo.setText(testName);
		} else {
			testCombo.setText("");
		}
	}

	private void initCompany(ILaunchConfiguration configuration) {

		try {

			// Missing attributes default to the connection company and an empty company number.
			connectionCompany = configuration.getAttribute("com.branerix.ln.studio.ATTR_COMPNR_AS_BUS", true);
			userCompany = configuration.getAttribute("com.branerix.ln.studio.ATTR_COMPNR", "");

		} catch (CoreException ce) {
			FourglstudioUiPlugin
					.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}
	}

	private void refreshCompany() {

		connectionCompanyRadio.setSelection(connectionCompany);
		userCompanyRadio.setSelection(!connectionCompany);
		userCompanyText.setEnabled(!connectionCompany);
		// The typed number is shown only when the user company is chosen.
		userCompanyText.setText(connectionCompany ? "" : userCompany);
	}

	private String[] getActivities() {

		SortedSet<String> activites = new TreeSet<String>();

		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {

			try {
				// Only open projects with the studio nature are offered, sorted by name; a project
				// whose nature check throws is left out.
				if (project.isOpen() && project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
					activites.add(project.getName());
				}
			} catch (CoreException e) {

			}
		}

		return activites.toArray(new String[0]);
	}

	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {

		// Activity and test come from the fields, while the company choice and the company number
		// are read straight from the widgets.
		configuration.setAttribute("com.branerix.ln.studio.ATTR_TASK", activityName);
		configuration.setAttribute("com.branerix.ln.studio.ATTR_TESTSCRIPT", testName);
		configuration.setAttribute("com.branerix.ln.studio.ATTR_COMPNR_AS_BUS", connectionCompanyRadio.getSelection());
		configuration.setAttribute("com.branerix.ln.studio.ATTR_COMPNR", userCompanyText.getText());
	}

	@Override
	public String getName() {
		return "BFlow"; //$NON-NLS-1$
	}

	@Override
	public Image getImage() {
		return FourglstudioUiPlugin.getImage("bflow.gif"); //$NON-NLS-1$
	}

}
