package com.branerix.ln.studio.ide.uitest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IObjectActionDelegate;

/**
 * S-70: Create IEX Patch... of the activity menu on the activity of {@link DevelopCheck} (which checked a component
 * in), in the Task Explorer: s70.enabled (the action's state for the activity), s70.dialogs (the dialogs after the
 * patch dialog was given destination Other, connection Local, a folder and a file name, and OK), s70.copied (the
 * files in that folder of the remote host, the patch's lines, and whether the patch staged in the activity's
 * folder is left).
 */
public class IexPatchCheck implements UiCheck {

	private static final String ACTION = "com.branerix.ln.studio.apps.cm.ui.actions.CreateIEXPatchAction";

	@Override
	public void run(Properties out) throws Exception {
		IProject activity = ResourcesPlugin.getWorkspace().getRoot().getProject(DevelopCheck.PROJECT);
		Action proxy = new Action() {
		};
		IObjectActionDelegate delegate = Ui.sync(() -> {
			for (IConfigurationElement contribution : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.popupMenus")) {
				for (IConfigurationElement action : contribution.getChildren("action")) {
					if (ACTION.equals(action.getAttribute("id"))) {
						IObjectActionDelegate made = (IObjectActionDelegate) action.createExecutableExtension("class");
						made.setActivePart(proxy, Intg.window().getActivePage().showView(DevelopCheck.TASK_EXPLORER));
						made.selectionChanged(proxy, new StructuredSelection(activity));
						return made;
					}
				}
			}
			throw new IllegalStateException("no popup action " + ACTION);
		});
		out.setProperty("s70.enabled", String.valueOf(proxy.isEnabled()));
		if (!proxy.isEnabled()) {
			return;
		}

		File folder = new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getParentFile(), "remote/patches");
		AtomicBoolean done = new AtomicBoolean();
		Ui.async(() -> {
			try {
				delegate.run(proxy);
			} finally {
				done.set(true);
			}
		});
		Shell dialog = null;
		for (int i = 0; i < 600 && dialog == null; i++) {
			Thread.sleep(100);
			dialog = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!s.isDisposed() && s.isVisible() && s.getText().equals("Create IEX Patch")) {
						return s;
					}
				}
				return null;
			});
		}
		Shell patch = dialog;
		List<String> seen = Ui.drive(() -> {
			try {
				Object window = patch.getData();
				Ui.press((Button) Ui.get(window, "m_radioOther"));
				Combo hosts = (Combo) ComponentEditorsCheck.call(Ui.get(window, "m_connectionCombo"), "getCombo");
				hosts.select(hosts.indexOf("Local"));
				hosts.notifyListeners(SWT.Selection, null);
				((Text) Ui.get(window, "m_txtFolder")).setText(folder.getAbsolutePath());
				((Text) Ui.get(window, "m_txtFilename")).setText("uipatch.iex");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			Ui.press(patch, "OK");
		}, done::get);
		out.setProperty("s70.dialogs", String.join(" / ", seen));
		File copied = new File(folder, "uipatch.iex");
		out.setProperty("s70.copied", new TreeSet<>(List.of(folder.list() == null ? new String[0] : folder.list())) + " "
				+ (copied.exists() ? String.join(" | ", Files.readAllLines(copied.toPath())) : "") + "; staged in the activity: "
				+ new File(activity.getLocation().toFile(), "uipatch.iex").exists());
	}
}
