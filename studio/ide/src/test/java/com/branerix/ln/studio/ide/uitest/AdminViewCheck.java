package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

import com.branerix.ln.studio.apps.ui.dialogs.ApplicationDialog;
import com.branerix.ln.studio.apps.ui.views.AdministratorView;

/**
 * The Administrator view against the stand-in: its development environment, the environment's Applications and
 * Localizations opened (listed through the "dev_admin" point), then New Application on the Applications node: the
 * dialog's release list, a new application typed and created with OK; then the view's Refresh and New Application on
 * the environment, whose Applications folder was not opened. Keys: admin.environments, admin.applications,
 * admin.localizations, admin.releases, admin.created (the Applications node after OK), admin.createdUnopened (the
 * Applications node opened after the second OK), admin.dialogs.
 */
public class AdminViewCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		AdministratorView view = Ui.sync(() -> (AdministratorView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView("com.branerix.ln.studio.apps.ui.views.AdministratorView"));
		TreeViewer viewer = view.getViewer();
		out.setProperty("admin.environments", Ui.sync(() -> labels(viewer.getTree().getItems())));
		// opened as a click on their expanders opens them (what the server's faults open is closed and kept)
		List<String> dialogs = new ArrayList<>(DevelopCheck.drive(() -> {
			out.setProperty("admin.applications", labels(open(viewer, "dev", "Applications").getItems()));
			out.setProperty("admin.localizations", labels(open(viewer, "dev", "Localizations").getItems()));
		}, () -> true));

		List<String> releases = new ArrayList<>();
		newApplication(view, viewer, "app2", releases, dialogs, "dev", "Applications");
		out.setProperty("admin.releases", String.join(", ", releases));
		out.setProperty("admin.created", Ui.sync(() -> labels(item(viewer, "dev", "Applications").getItems())));
		// the view's Refresh (its folders closed again), then New Application on the environment, its Applications
		// folder opened only after
		Ui.sync(() -> {
			((Action) Ui.get(view, "refreshAction")).run();
			return null;
		});
		newApplication(view, viewer, "app3", new ArrayList<>(), dialogs, "dev");
		out.setProperty("admin.createdUnopened", Ui.sync(() -> labels(open(viewer, "dev", "Applications").getItems())));
		out.setProperty("admin.dialogs", String.join(" | ", dialogs));
	}

	/** New Application on the node of the path: the dialog's releases read, the name typed, the first release chosen, OK */
	private static void newApplication(AdministratorView view, TreeViewer viewer, String name, List<String> releases, List<String> dialogs,
			String... path) throws Exception {
		Ui.sync(() -> {
			viewer.setSelection(new StructuredSelection(item(viewer, path).getData()), true);
			return null;
		});
		Action newApplication = (Action) Ui.get(view, "newApplicationAction");
		Ui.async(newApplication::run);
		Shell shell = dialog();
		dialogs.addAll(DevelopCheck.drive(() -> {
			try {
				ApplicationDialog dialog = (ApplicationDialog) shell.getData();
				Combo release = (Combo) Ui.get(dialog, "cmbRelease");
				releases.addAll(Arrays.asList(release.getItems()));
				((Text) Ui.get(dialog, "appName")).setText(name);
				((Text) Ui.get(dialog, "appDesc")).setText("Application " + name);
				if (release.getItemCount() > 0) {
					release.select(0);
					release.notifyListeners(SWT.Selection, null);
				}
				Ui.press(shell, "OK");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, () -> true));
		if (!Ui.sync(shell::isDisposed)) {
			dialogs.add("not closed: " + Ui.sync(() -> Ui.texts(shell)));
			Ui.sync(() -> {
				shell.close();
				return null;
			});
		}
	}

	/** @return the node, opened as a click on its expander opens it */
	private static TreeItem open(TreeViewer viewer, String... path) {
		TreeItem item = item(viewer, path);
		viewer.setExpandedState(item.getData(), true);
		return item;
	}

	static TreeItem item(TreeViewer viewer, String... path) {
		TreeItem[] items = viewer.getTree().getItems();
		TreeItem found = null;
		for (String name : path) {
			if (found != null) {
				viewer.setExpandedState(found.getData(), true);
				items = found.getItems();
			}
			found = null;
			for (TreeItem item : items) {
				if (item.getText().equals(name)) {
					found = item;
				}
			}
			if (found == null) {
				throw new IllegalStateException("no " + name + " in " + labels(items));
			}
		}
		return found;
	}

	static String labels(TreeItem[] items) {
		List<String> labels = new ArrayList<>();
		for (TreeItem item : items) {
			labels.add(item.getText());
		}
		return String.join(", ", labels);
	}

	/** @return the application dialog's shell, waited for up to 60 s */
	private static Shell dialog() throws Exception {
		for (int i = 0; i < 600; i++) {
			Shell shell = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!s.isDisposed() && s.isVisible() && s.getData() instanceof ApplicationDialog) {
						return s;
					}
				}
				return null;
			});
			if (shell != null) {
				return shell;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no application dialog opened");
	}
}
