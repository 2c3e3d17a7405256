/*
 * Wizard that links a delivery activity, given by its ProjectProperties, to a development activity
 * the user picks. Its one page, DevelopmentActivityPage, lists projects from a ProjectList and
 * then the activities that ProjectList returns for the chosen project, leaving out the delivery
 * activity itself. performFinish passes the delivery project and task, the chosen project and
 * activity, and the mandatory flag to ActivityUtil.addActivityRelation. Its result decides whether
 * the wizard closes.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.ProjectList;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Adds a development activity to a delivery activity: the delivery activity gets a relation to
 * an open development activity (of any software project) assigned to the current user.
 */
public class AddDevelopmentActivityWizard extends Wizard implements INewWizard {

	/**
	 * The properties of the delivery activity.
	 */
	private final ProjectProperties deliveryProperties;

	/**
	 * Created in addPages, so performFinish relies on addPages having run.
	 */
	private DevelopmentActivityPage page;

	/**
	 * @param deliveryProperties the properties of the delivery activity
	 */
	public AddDevelopmentActivityWizard(ProjectProperties deliveryProperties) {
		this.deliveryProperties = deliveryProperties;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("Add Development Activity");
		setDefaultPageImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("wizban/new_task.gif")); //$NON-NLS-1$
	}

	@Override
	public void addPages() {
		page = new DevelopmentActivityPage();
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// The mandatory flag is passed as the string "true" or "false".
		return ActivityUtil.addActivityRelation(deliveryProperties.getProjectName(), deliveryProperties.getTaskName(),
				page.getProjectName(), page.getActivityName(), String.valueOf(page.isMandatory()), deliveryProperties);
	}

	/**
	 * The page to pick the software project and its development activity.
	 */
	private class DevelopmentActivityPage extends WizardPage {

		/**
		 * Used for both the project list and the activity list of the page.
		 */
		private final ProjectList projectList = new ProjectList();
		private Combo projectName;
		private Combo activityName;
		private Button mandatory;

		DevelopmentActivityPage() {
			super("DevelopmentActivityPage"); //$NON-NLS-1$
			setTitle("Development Activity");
			setDescription("Select the development activity to add to delivery activity " + deliveryProperties.getTaskName() + ".");
			setPageComplete(false);
		}

		@Override
		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NULL);
			composite.setLayout(new GridLayout(2, false));

			new Label(composite, SWT.NONE).setText("&Project name:");
			projectName = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
			projectName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			new Label(composite, SWT.NONE).setText("&Activity name:");
			activityName = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
			activityName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			mandatory = new Button(composite, SWT.CHECK);
			mandatory.setText("&Mandatory relationship");
			mandatory.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

			// Starts empty, so if the lookup fails the dialog shows the exception message and the
			// project combo stays empty.
			List<String> projects = new ArrayList<String>();
			try {
				projects = projectList.getSubProjects();
			} catch (Exception e) {
				LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", e.getMessage(), null); //$NON-NLS-1$
			}
			for (String project : projects) {
				projectName.add(project);
			}
			// Registered after the items are added. Filling the combo therefore triggers nothing,
			// while the setText below does trigger fillActivities.
			projectName.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					fillActivities();
				}
			});
			// The page is complete exactly when an activity is chosen; fillActivities clears the
			// choice and resets this.
			activityName.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					setPageComplete(activityName.getText().length() > 0);
				}
			});
			// The delivery's own project is offered first.
			if (projects.contains(deliveryProperties.getProjectName())) {
				// On a read-only combo, setText only takes effect for a listed item, which the
				// contains check ensures.
				projectName.setText(deliveryProperties.getProjectName());
			}
			setControl(composite);
		}

		/**
		 * Lists the open development activities of the selected project, except the delivery
		 * activity itself.
		 */
		private void fillActivities() {
			// Clearing first keeps activities of a previously selected project out of the list.
			activityName.removeAll();
			setPageComplete(false);
			List<String> activities = new ArrayList<String>();
			try {
				activities = projectList.getOpenActivitiesCurrentUserofProject(projectName.getText());
			} catch (Exception e) {
				LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", e.getMessage(), null); //$NON-NLS-1$
			}
			for (String activity : activities) {
				// Only the delivery activity itself is excluded. For example, with delivery
				// project P and task T, choosing project P hides T, while an activity T in project
				// Q stays listed.
				if (!(projectName.getText().equals(deliveryProperties.getProjectName()) && activity.equals(deliveryProperties.getTaskName()))) {
					activityName.add(activity);
				}
			}
			// The message is cleared whenever at least one activity remains after the exclusion.
			setErrorMessage(activityName.getItemCount() == 0 ? "Project " + projectName.getText() + " has no open development activity." : null);
		}

		String getProjectName() {
			return projectName.getText();
		}

		String getActivityName() {
			return activityName.getText();
		}

		/**
		 * Read at finish time from the check box; it is unchecked by default.
		 */
		boolean isMandatory() {
			return mandatory.getSelection();
		}
	}
}
