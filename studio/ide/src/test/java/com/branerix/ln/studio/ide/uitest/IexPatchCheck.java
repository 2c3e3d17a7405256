package com.branerix.ln.studio.ide.uitest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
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

import com.branerix.ln.studio.apps.cm.ui.actions.CheckInAction;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

/**
 * Create IEX Patch... of the activity menu on the activity of {@link DevelopCheck} (which checked a component
 * in, and InitialComponentsCheck its session), in the Task Explorer, once its report (checked out by
 * InitialComponentsCheck) got a script by Create Script..., was built and checked in (iexPatch.report: the script made,
 * the dialogs of its Check In): iexPatch.enabled (the action's state for the activity), iexPatch.dialogs (the dialogs after the
 * patch dialog was given destination Other, connection Local, a folder and a file name, and OK), iexPatch.copied (the
 * files in that folder of the remote host, the patch's lines, and whether the patch staged in the activity's
 * folder is left), iexPatch.sources (the scripts' names in the patch's content without and with Include sources),
 * iexPatch.kept (the dialogs after destination Client was given that patch file as its folder, and whether the patch is
 * still on the development server).
 */
public class IexPatchCheck implements UiCheck {

	private static final String ACTION = "com.branerix.ln.studio.apps.cm.ui.actions.CreateIEXPatchAction";

	@Override
	public void run(Properties out) throws Exception {
		IProject activity = ResourcesPlugin.getWorkspace().getRoot().getProject(DevelopCheck.PROJECT);
		TaskExplorer explorer = ComponentWizardsCheck.taskExplorer();
		IFile report = activity.getFile("tc/report/com/tccom210001000.rpt");
		List<String> checkIn = new ArrayList<>();
		String scripted = ComponentWizardsCheck.script(report, "O&verview", ComponentWizardsCheck::createScript, "|* Report script");
		// Project > Build Project (the check's workspace doesn't build automatically): Check In takes a built component
		activity.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
		DevelopCheck.cm(new CheckInAction(), explorer, report, checkIn);
		out.setProperty("iexPatch.report", scripted + ", check in: " + checkIn);
		Action proxy = new Action() {
		};
		IObjectActionDelegate delegate = Ui.sync(() -> {
			for (IConfigurationElement contribution : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.popupMenus")) {
				for (IConfigurationElement action : contribution.getChildren("action")) {
					if (ACTION.equals(action.getAttribute("id"))) {
						IObjectActionDelegate made = (IObjectActionDelegate) action.createExecutableExtension("class");
						made.setActivePart(proxy, explorer);
						made.selectionChanged(proxy, new StructuredSelection(activity));
						return made;
					}
				}
			}
			throw new IllegalStateException("no popup action " + ACTION);
		});
		out.setProperty("iexPatch.enabled", String.valueOf(proxy.isEnabled()));
		if (!proxy.isEnabled()) {
			return;
		}

		File folder = new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getParentFile(), "remote/patches");
		List<String> seen = patch(delegate, proxy, folder, "uipatch.iex", false, "m_radioOther");
		File copied = new File(folder, "uipatch.iex");
		out.setProperty("iexPatch.copied", new TreeSet<>(List.of(folder.list() == null ? new String[0] : folder.list())) + " "
				+ (copied.exists() ? String.join(" | ", Files.readAllLines(copied.toPath())) : "") + "; staged in the activity: "
				+ new File(activity.getLocation().toFile(), "uipatch.iex").exists());
		File sources = new File(folder.getParentFile(), "sources");
		seen.addAll(patch(delegate, proxy, sources, "uipatch.iex", true, "m_radioOther"));
		out.setProperty("iexPatch.dialogs", String.join(" / ", seen));
		out.setProperty("iexPatch.sources", "without: " + scripts(new File(folder, "uipatch.iex.content")) + ", with: "
				+ scripts(new File(sources, "uipatch.iex.content")));

		// a folder that is a file: the patch can't be moved there, and stays on the server (at its path of no folder)
		List<String> failed = patch(delegate, proxy, copied, "failed.iex", false, "m_radioClient");
		String server = "/bse/tmp/patches/" + Files.readAllLines(copied.toPath()).get(0).split(" ")[4] + ".iex";
		File probe = File.createTempFile("uitest", ".iex");
		out.setProperty("iexPatch.kept", String.join(" / ", failed) + "; on the server: " + ConnectivityProxyPlugin.getDefault().transferFileToClient(
				ProjectProperties.instance(activity).getDevelopmentTimeRepositoryAddress(), server, probe.getPath(), false).isOK());
	}

	/**
	 * Runs the action and gives its dialog the destination (radio button; Other: connection Local), the folder, the file
	 * name and Include sources, OK; @return the dialogs seen then
	 */
	private static List<String> patch(IObjectActionDelegate delegate, Action proxy, File folder, String name, boolean sources, String destination) throws Exception {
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
		return Ui.drive(() -> {
			try {
				Object window = patch.getData();
				Ui.press((Button) Ui.get(window, destination));
				if (destination.equals("m_radioOther")) {
					Combo hosts = (Combo) ComponentEditorsCheck.call(Ui.get(window, "m_connectionCombo"), "getCombo");
					hosts.select(hosts.indexOf("Local"));
					hosts.notifyListeners(SWT.Selection, null);
				}
				((Text) Ui.get(window, "m_txtFolder")).setText(folder.getAbsolutePath());
				((Text) Ui.get(window, "m_txtFilename")).setText(name);
				Button include = (Button) Ui.get(window, "m_chkIncludeSources");
				if (include.getSelection() != sources) {
					Ui.press(include);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			Ui.press(patch, "OK");
		}, done::get);
	}

	/** @return the names of the scripts (Source) the patch's content file holds */
	private static Set<String> scripts(File content) throws Exception {
		Set<String> names = new TreeSet<>();
		Matcher source = Pattern.compile("<Source>(?:(?!</Source>).)*<sourceName>([^<]*)<", Pattern.DOTALL).matcher(content.exists() ? Files.readString(content.toPath()) : "");
		while (source.find()) {
			names.add(source.group(1));
		}
		return names;
	}
}
