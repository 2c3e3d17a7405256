package com.branerix.ln.studio.ide.uitest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.common.ui.ps.dialogs.ProjectPropertyDialog;
import com.branerix.ln.studio.common.ui.ps.views.ProjectServerView;
import com.branerix.ln.studio.common.ui.ps.wizards.ActivityOpenTaskPage;
import com.branerix.ln.studio.common.ui.ps.views.SwpTreeObject;

/**
 * The Project Server of the common UI against the stand-in:
 * <ul>
 * <li>perspective (the active perspective after showing "Project Server"), perspective.dialogs.</li>
 * <li>project.devEnvs, project.applications (the wizard's choices), project.dialogs (what opened on Finish).</li>
 * <li>activity.emptyName (the page's message for an empty activity name), activity.dialogs.</li>
 * <li>explorer.tree (the Software Project Explorer's projects with their activities, reloaded),
 * explorer.dialogs (what opened while the projects were expanded).</li>
 * <li>properties.project, properties.activity (what the property dialogs of both show, closed by OK),
 * properties.applications (the applications the project's property dialog offers).</li>
 * <li>activity.opened (the workspace project ActivityUtil.open makes of the activity, as "Finish and Open" does:
 * name, natures, task of its properties).</li>
 * <li>explorer.delete (the explorer's Delete on the opened activity: the dialogs, and whether it is still listed).</li>
 * <li>delivery.created (a delivery activity made by the new-activity wizard), delivery.projects (the projects
 * the open-delivery-activity wizard offers), delivery.activities (the page after the project was chosen and Next, and
 * its message), delivery.dialogs (what opened on Finish), delivery.opened (the natures of the workspace project made).</li>
 * </ul>
 */
public class ProjectServerCheck implements UiCheck {

	static final String PROJECT = "uiproj";
	static final String ACTIVITY = "uiact";
	private static final String DELIVERY = "uidel";
	private static final String PERSPECTIVE = "com.branerix.ln.studio.common.ui.ps.default";
	private static final String WIZARDS = "com.branerix.ln.studio.common.ui.ps.wizards.";

	@Override
	public void run(Properties out) throws Exception {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		out.setProperty("perspective.dialogs", String.join(" / ", Ui.drive(() -> {
			try {
				PlatformUI.getWorkbench().showPerspective(PERSPECTIVE, window);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, () -> true)));
		out.setProperty("perspective", Ui.sync(() -> window.getActivePage().getPerspective().getId()));

		WizardDialog project = Ui.sync(() -> wizard(window, "ProjectNewWizard"));
		Ui.sync(() -> {
			IWizardPage page = project.getCurrentPage();
			type(page, "projName", PROJECT);
			type(page, "projDesc", "Project of the UI check");
			type(page, "reqID", "REQ-1");
			// with PMC integration, so that its activities may be deliveries
			Ui.press((Button) Ui.get(page, "chkIntegrationWithPMC"));
			Combo environments = (Combo) Ui.get(page, "cmbDevEnv");
			out.setProperty("project.devEnvs", Arrays.toString(environments.getItems()));
			type(page, "cmbDevEnv", "dev");
			Combo applications = (Combo) Ui.get(page, "swApplication");
			out.setProperty("project.applications", Arrays.toString(applications.getItems()));
			type(page, "swApplication", applications.getItemCount() > 0 ? applications.getItem(0) : "");
			out.setProperty("project.page", page.isPageComplete() + " " + page.getErrorMessage());
			return null;
		});
		out.setProperty("project.dialogs", finish(project));

		WizardDialog activity = Ui.sync(() -> wizard(window, "TaskNewWizard"));
		Ui.sync(() -> {
			IWizardPage page = activity.getCurrentPage();
			type(page, "taskName", "");
			out.setProperty("activity.emptyName", String.valueOf(page.getErrorMessage()));
			fillActivity(page, ACTIVITY, null);
			out.setProperty("activity.page", page.isPageComplete() + " " + page.getErrorMessage());
			return null;
		});
		out.setProperty("activity.dialogs", finish(activity));
		WizardDialog delivery = Ui.sync(() -> wizard(window, "TaskNewWizard"));
		Ui.sync(() -> {
			fillActivity(delivery.getCurrentPage(), DELIVERY, "Delivery");
			return null;
		});
		out.setProperty("delivery.created", finish(delivery));

		ProjectServerView view = Ui.sync(() -> (ProjectServerView) window.getActivePage().findView(
				"com.branerix.ln.studio.common.ui.ps.views.ProjectServerView"));
		Ui.drive(view::refreshContent, () -> true);
		out.setProperty("explorer.dialogs", String.join(" / ", Ui.drive(() -> view.getViewer().expandToLevel(2), () -> true)));
		out.setProperty("explorer.tree", Ui.sync(() -> tree(view.getViewer().getTree().getItems())));
		out.setProperty("properties.project", properties(view, PROJECT));
		out.setProperty("properties.applications", applications(window));
		out.setProperty("properties.activity", properties(view, ACTIVITY));

		IProject opened = ActivityUtil.open(PROJECT, ACTIVITY);
		out.setProperty("activity.opened", opened.getName() + " " + String.join(",", opened.getDescription().getNatureIds()) + " "
				+ ProjectProperties.instance(opened).getTaskName());
		out.setProperty("explorer.delete", delete(view, ACTIVITY));

		// the project's development and runtime connection points, as the user configures them when asked
		configured(PROJECT + "_dev");
		configured(PROJECT + "_rt");
		WizardDialog open = Ui.sync(() -> wizard(window, "DeliveryActivityOpenWizard"));
		out.setProperty("delivery.projects", Ui.sync(() -> Arrays.toString(((Combo) Ui.get(open.getCurrentPage(), "projectName")).getItems())));
		out.setProperty("delivery.activities", String.join(" / ", Ui.drive(() -> {
			try {
				type(open.getCurrentPage(), "projectName", PROJECT);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			if (Ui.button(open.getShell(), "Next >").isEnabled()) {
				Ui.press(open.getShell(), "Next >");
			}
		}, () -> true)) + Ui.sync(() -> open.getCurrentPage().getName() + ": " + (open.getCurrentPage() instanceof ActivityOpenTaskPage
				? Arrays.toString(((Combo) Ui.get(open.getCurrentPage(), "activityName")).getItems()) + " " : "") + open.getCurrentPage().getErrorMessage()));
		if (Ui.sync(() -> Ui.button(open.getShell(), "Finish").isEnabled())) {
			out.setProperty("delivery.dialogs", finish(open));
		} else {
			Ui.sync(open::close);
		}
		IProject deliveryProject = ResourcesPlugin.getWorkspace().getRoot().getProject(DELIVERY + " [" + PROJECT + "]");
		out.setProperty("delivery.opened", deliveryProject.isOpen() ? String.join(",", deliveryProject.getDescription().getNatureIds()) : "not open");
	}

	/** Makes the connection point as the configuration wizard leaves it: at the stand-in server, valid. */
	static void configured(String name) throws Exception {
		Intg.point(name, "1");
		ConnectionPreferenceManager points = new ConnectionPreferenceManager();
		ConnectionPointProperties point = points.getConnectionPointProperties(name);
		point.setState("valid");
		point.storeAsPreference(points.getList().indexOf(point));
	}

	/** @return the dialogs the explorer's Delete action opened on the node (each answered by its default button), and whether the node is still listed after a reload */
	private static String delete(ProjectServerView view, String name) throws Exception {
		Object node = Ui.sync(() -> find(view.getViewer().getTree().getItems(), name));
		Method delete = ProjectServerView.class.getDeclaredMethod("deleteSelectedItem");
		delete.setAccessible(true);
		List<String> seen = Ui.drive(() -> {
			view.getViewer().setSelection(new StructuredSelection(node));
			try {
				delete.invoke(view);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}, () -> true);
		Ui.drive(view::refreshContent, () -> true);
		Ui.drive(() -> view.getViewer().expandToLevel(2), () -> true);
		return String.join(" / ", seen) + "; listed: " + Ui.sync(() -> find(view.getViewer().getTree().getItems(), name) != null);
	}

	/** Types a new activity of the type (the first the page offers when null) of project {@link #PROJECT} into the page. */
	private static void fillActivity(IWizardPage page, String name, String typeOfTask) throws Exception {
		Combo projects = (Combo) Ui.get(page, "projectName");
		projects.setText(PROJECT);
		projects.notifyListeners(SWT.Selection, null);
		type(page, "taskName", name);
		type(page, "taskDesc", "Activity of the UI check");
		type(page, "typeOfTask", typeOfTask != null ? typeOfTask : ((Combo) Ui.get(page, "typeOfTask")).getItem(0));
		type(page, "taskReqID", "REQ-1");
		type(page, "assignedTo", ((Combo) Ui.get(page, "assignedTo")).getText());
	}

	static WizardDialog wizard(IWorkbenchWindow window, String id) throws Exception {
		INewWizard wizard = (INewWizard) PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(WIZARDS + id).createWizard();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/** Types into the page's field and leaves it, as a user does (modify and focus-lost listeners run). */
	static void type(IWizardPage page, String field, String text) throws Exception {
		Control control = (Control) Ui.get(page, field);
		if (control instanceof Combo && ((Combo) control).indexOf(text) >= 0) {
			// a modify event follows, as for a choice of the user
			((Combo) control).select(((Combo) control).indexOf(text));
		} else if (control instanceof Combo) {
			((Combo) control).setText(text);
		} else {
			((Text) control).setText(text);
		}
		control.notifyListeners(SWT.FocusOut, null);
	}

	/** @return the dialogs that opened on Finish, or the page's message when the wizard stays open */
	static String finish(WizardDialog dialog) throws Exception {
		Shell shell = dialog.getShell();
		List<String> seen = Ui.drive(() -> Ui.press(shell, "Finish"), () -> true);
		if (!Ui.sync(shell::isDisposed)) {
			seen.add("not finished: " + Ui.sync(() -> dialog.getCurrentPage().getErrorMessage()));
			Ui.sync(dialog::close);
		}
		return String.join(" / ", seen);
	}

	private static String tree(TreeItem[] items) {
		List<String> nodes = new ArrayList<>();
		for (TreeItem item : items) {
			nodes.add(item.getText() + (item.getItemCount() > 0 ? tree(item.getItems()) : ""));
		}
		return nodes.toString();
	}

	/** @return the items of the application combo of the project's property dialog (then closed) */
	private static String applications(IWorkbenchWindow window) throws Exception {
		AtomicReference<String> items = new AtomicReference<>("no dialog opened");
		Ui.drive(() -> {
			ProjectPropertyDialog dialog = new ProjectPropertyDialog(window.getShell(), PROJECT, null);
			dialog.setBlockOnOpen(false);
			dialog.open();
			try {
				items.set(Arrays.toString(((Combo) Ui.get(dialog, "swApplication")).getItems()));
			} catch (Exception e) {
				items.set(e.toString());
			} finally {
				dialog.close();
			}
		}, () -> true);
		return items.get();
	}

	/** @return what the property dialog of the explorer's node shows (closed by OK) */
	private static String properties(ProjectServerView view, String name) throws Exception {
		Object node = Ui.sync(() -> find(view.getViewer().getTree().getItems(), name));
		if (node == null) {
			return "not in the explorer";
		}
		Method open = ProjectServerView.class.getDeclaredMethod("openPropertiesDialog");
		open.setAccessible(true);
		List<String> seen = Ui.drive(() -> {
			view.getViewer().setSelection(new StructuredSelection(node));
			try {
				open.invoke(view);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}, () -> true);
		return seen.isEmpty() ? "no dialog opened (see the IDE's log)" : String.join(" / ", seen);
	}

	private static Object find(TreeItem[] items, String name) {
		for (TreeItem item : items) {
			if (item.getData() instanceof SwpTreeObject && ((SwpTreeObject) item.getData()).getName().equals(name)) {
				return item.getData();
			}
			Object inside = find(item.getItems(), name);
			if (inside != null) {
				return inside;
			}
		}
		return null;
	}
}
