/*
 * Launch configuration tab with two editable combos, test project and test or scenario name,
 * stored under ATTR_TEST_PROJECT and ATTR_TEST_NAME. The project combo lists open workspace
 * projects with the test nature; editing it refills the name combo from that project's TEST or
 * TEST_SCENARIO model objects and asks the dialog to revalidate. initializeFrom sets the project,
 * refills the names, then shows the stored name; performApply writes both texts trimmed; isValid
 * needs a resolvable test project and a non-blank name.
 */
package com.branerix.ln.studio.intg.test.launchers;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.builder.StudioTestNature;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Launch configuration tab naming the test (or, for a scenario launch, the test scenario) to run:
 * its test project and its name, stored in the attributes the launch delegates and shortcuts read.
 */
public class IntegrationTestTab extends AbstractLaunchConfigurationTab {

	public static final String ATTR_TEST_PROJECT = "com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT";
	public static final String ATTR_TEST_NAME = "com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME";

	/**
	 * Fixed at construction; chooses the model type listed, the label, the error text and the tab
	 * name.
	 */
	private final boolean scenario;
	private Combo projectCombo;
	private Combo nameCombo;

	/**
	 * @param scenario true for a test scenario launch, false for a single test
	 */
	public IntegrationTestTab(boolean scenario) {
		this.scenario = scenario;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		setControl(composite);

		new Label(composite, SWT.NONE).setText("Test project:");
		projectCombo = new Combo(composite, SWT.DROP_DOWN);
		projectCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The project list is read only here, so a project opened later appears only when the
		// control is created again.
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			if (isTestProject(project)) {
				projectCombo.add(project.getName());
			}
		}

		new Label(composite, SWT.NONE).setText(scenario ? "Test scenario:" : "Test:");
		nameCombo = new Combo(composite, SWT.DROP_DOWN);
		nameCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Listeners are added after both combos exist, since the project listener calls fillNames,
		// which uses nameCombo.
		projectCombo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				fillNames();
				updateLaunchConfigurationDialog();
			}
		});
		nameCombo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateLaunchConfigurationDialog();
			}
		});
	}

	private static boolean isTestProject(IProject project) {
		try {
			// isOpen is checked first, and a CoreException from hasNature counts as not a test
			// project.
			return project.isOpen() && project.hasNature(StudioTestNature.NATURE_ID);
		} catch (CoreException e) {
			return false;
		}
	}

	/** Offers the names of the tests (or scenarios) of the chosen project. */
	private void fillNames() {
		// The typed name is saved before removeAll and restored after, so switching projects keeps
		// the entry even when the new project has no such test.
		String name = nameCombo.getText();
		nameCombo.removeAll();
		IProject project = getProject();
		if (project != null) {
			ModelType type = scenario ? ModelType.TEST_SCENARIO : ModelType.TEST;
			for (EModelObject modelObject : type.getEModelObjects(project)) {
				nameCombo.add(scenario ? ((TestScenario) modelObject).getName() : ((Test) modelObject).getName());
			}
		}
		nameCombo.setText(name);
	}

	private IProject getProject() {
		// Blank text gives null, as does a name that resolves to a missing, closed or non-test
		// project, which makes isValid reject it.
		String name = projectCombo.getText().trim();
		if (name.length() == 0) {
			return null;
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		return isTestProject(project) ? project : null;
	}

	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute(ATTR_TEST_PROJECT, "");
		configuration.setAttribute(ATTR_TEST_NAME, "");
	}

	public void initializeFrom(ILaunchConfiguration configuration) {
		try {
			// The project is set before fillNames so the name list belongs to the stored project
			// before the stored name is shown.
			projectCombo.setText(configuration.getAttribute(ATTR_TEST_PROJECT, ""));
			fillNames();
			nameCombo.setText(configuration.getAttribute(ATTR_TEST_NAME, ""));
		} catch (CoreException e) {
			setErrorMessage(e.getMessage());
		}
	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		// Both values are trimmed, matching the trimmed texts that isValid and getProject check.
		configuration.setAttribute(ATTR_TEST_PROJECT, projectCombo.getText().trim());
		configuration.setAttribute(ATTR_TEST_NAME, nameCombo.getText().trim());
	}

	@Override
	public boolean isValid(ILaunchConfiguration launchConfig) {
		// Clears any earlier message first; the project is checked before the name, so only the
		// first problem is shown.
		setErrorMessage(null);
		if (getProject() == null) {
			setErrorMessage("Choose an open test project");
			return false;
		}
		if (nameCombo.getText().trim().length() == 0) {
			setErrorMessage(scenario ? "Choose a test scenario" : "Choose a test");
			return false;
		}
		return true;
	}

	public String getName() {
		return scenario ? "Test Scenario" : "Test";
	}
}
