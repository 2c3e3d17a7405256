package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.apps.ui.dialogs.ApplicationDialog;
import com.branerix.ln.studio.apps.ui.views.AdministratorView;
import com.branerix.ln.studio.apps.ui.wizards.DevelopmentEnvironmentDialog;

/**
 * The administrator point of a development environment made through the studio's own offer works in the
 * same run, as on a fresh workspace. In the Administrator view: New Development Environment "dev2"; New Software
 * Project on dev2 (its applications are listed through "dev2_admin", which does not exist yet, so the lookup fails);
 * New Application on dev2, the question answered Yes, the point's wizard driven as README says (activation None,
 * Next, host and port, Finish), the application dialog's releases and a new application created with OK; then New
 * Software Project on dev2 again. Keys: adminsetup.before and adminsetup.project (New Software Project's applications
 * before and after), adminsetup.releases, adminsetup.created (dev2's Applications node), adminsetup.dialogs.
 * Runs last: it adds a development environment and a point.
 */
public class AdminSetupCheck implements UiCheck {

	private static final String ENV = "dev2";

	@Override
	public void run(Properties out) throws Exception {
		AdministratorView view = Ui.sync(() -> (AdministratorView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView("com.branerix.ln.studio.apps.ui.views.AdministratorView"));
		TreeViewer viewer = view.getViewer();
		List<String> dialogs = new ArrayList<>();
		List<String> releases = new ArrayList<>();
		String port = new ConnectionPreferenceManager().getConnectionPointProperties("standin").getPort();

		// the server's one release free again (after AdminViewCheck): its applications app2 and app3 deleted, Delete and Yes
		List<Object> made = Ui.sync(() -> Arrays.stream(AdminViewCheck.item(viewer, "dev", "Applications").getItems())
				.filter(i -> List.of("app2", "app3").contains(i.getText())).map(TreeItem::getData).collect(Collectors.toList()));
		for (Object application : made) {
			Ui.sync(() -> {
				viewer.setSelection(new StructuredSelection(application), true);
				return null;
			});
			run((Action) Ui.get(view, "deleteAction"), dialogs, releases, port);
		}
		run((Action) Ui.get(view, "newEnvironmentAction"), dialogs, releases, port);
		// New Software Project on the new environment before its point exists: its lookup fails
		out.setProperty("adminsetup.before", applications(dialogs));
		Ui.sync(() -> {
			viewer.setSelection(new StructuredSelection(AdminViewCheck.item(viewer, ENV).getData()), true);
			return null;
		});
		run((Action) Ui.get(view, "newApplicationAction"), dialogs, releases, port);
		out.setProperty("adminsetup.releases", String.join(", ", releases));
		out.setProperty("adminsetup.created", Ui.sync(() -> AdminViewCheck.labels(AdminViewCheck.item(viewer, ENV, "Applications").getItems())));

		out.setProperty("adminsetup.project", applications(dialogs));
		out.setProperty("adminsetup.dialogs", String.join(" | ", dialogs));
	}

	/** @return the applications New Software Project offers for the environment (its dialogs go to seen) */
	private static String applications(List<String> seen) throws Exception {
		WizardDialog project = Ui.sync(() -> ProjectServerCheck.wizard(PlatformUI.getWorkbench().getWorkbenchWindows()[0], "ProjectNewWizard"));
		seen.addAll(DevelopCheck.drive(() -> {
			try {
				ProjectServerCheck.type(project.getCurrentPage(), "cmbDevEnv", ENV);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, () -> true));
		return Ui.sync(() -> {
			String items = String.join(", ", ((Combo) Ui.get(project.getCurrentPage(), "swApplication")).getItems());
			project.close();
			return items;
		});
	}

	/**
	 * Runs the view's action and answers what opens as a user does: the environment and application dialogs filled
	 * and OK, Yes to the question, the point's wizard driven to Finish; other dialogs closed by their default button.
	 */
	private static void run(Action action, List<String> seen, List<String> releases, String port) throws Exception {
		List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
		AtomicBoolean finished = new AtomicBoolean();
		Ui.async(() -> {
			try {
				action.run();
			} finally {
				finished.set(true);
			}
		});
		for (int i = 0; i < 600 && !finished.get(); i++) {
			Ui.sync(() -> {
				Shell[] shells = Ui.display().getShells();
				for (int n = shells.length - 1; n >= 0; n--) {
					Shell s = shells[n];
					if (!before.contains(s) && !s.isDisposed() && s.isVisible() && s.getData() instanceof Window
							&& Arrays.stream(s.getShells()).noneMatch(c -> !c.isDisposed() && c.isVisible())) {
						answer(s, seen, releases, port);
						return null;
					}
				}
				return null;
			});
			Thread.sleep(100);
		}
	}

	private static void answer(Shell s, List<String> seen, List<String> releases, String port) throws Exception {
		Object data = s.getData();
		if (data instanceof DevelopmentEnvironmentDialog) {
			((Text) Ui.get(data, "devEnvName")).setText(ENV);
			((Text) Ui.get(data, "devEnvHostname")).setText("localhost");
			((Text) Ui.get(data, "devEnvBsePath")).setText("/bse");
			((Text) Ui.get(data, "devEnvBshell")).setText("bshell");
			Ui.async(() -> Ui.press(s, "OK"));
		} else if (data instanceof ApplicationDialog) {
			Combo release = (Combo) Ui.get(data, "cmbRelease");
			releases.addAll(Arrays.asList(release.getItems()));
			((Text) Ui.get(data, "appName")).setText("app3");
			((Text) Ui.get(data, "appDesc")).setText("Application of the set-up");
			if (release.getItemCount() > 0) {
				release.select(0);
				release.notifyListeners(SWT.Selection, null);
			}
			Ui.async(() -> Ui.press(s, Ui.button(s, "OK").isEnabled() ? "OK" : "Cancel"));
		} else if (data instanceof WizardDialog) {
			WizardDialog dialog = (WizardDialog) data;
			Composite control = (Composite) dialog.getCurrentPage().getControl();
			if (dialog.getCurrentPage().getName().equals("ErpLnPage")) {
				Ui.type(Ui.field(control, "Hostname:"), "localhost");
				Ui.type(Ui.field(control, "Connection port:"), port);
			} else {
				Combo activation = (Combo) Ui.field(control, "Activation Type:");
				activation.select(activation.indexOf("None"));
				activation.notifyListeners(SWT.Selection, null);
			}
			String next = Ui.button(s, "Next >").isEnabled() ? "Next >" : "Finish";
			seen.add(s.getText() + " " + dialog.getCurrentPage().getName() + ": " + next);
			Ui.async(() -> Ui.press(s, next));
		} else {
			seen.add(s.getText() + ": " + Ui.texts(s));
			Button yes = Ui.find(s, Button.class, b -> b.getText().replace("&", "").equals("Yes")).stream().findFirst().orElse(null);
			Button press = yes != null ? yes : s.getDefaultButton();
			if (press != null) {
				Ui.async(() -> Ui.press(press));
			} else {
				s.close();
			}
		}
	}
}
