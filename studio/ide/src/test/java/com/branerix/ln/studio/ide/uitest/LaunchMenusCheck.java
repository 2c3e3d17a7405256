package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;

import com.branerix.ln.studio.apps.ui.views.TaskExplorer;

/**
 * S-63: the session of {@link ActivityProjectCheck} right-clicked in the Task Explorer (Run As) and in the Project
 * Explorer (Debug As): each context menu's submenu lists 4GL Session, which launches the session on the stand-in to
 * its end (the Launch preference page's default mode first set to the BW client: the page shows the modes' texts).
 * I-85: Run Configurations... on an Integration Test configuration shows its tabs. Keys: menus.taskExplorer,
 * menus.projectExplorer (the submenus' items),
 * menus.run, menus.debug (the launches), menus.testTabs (the dialog's tabs and message), menus.launchModes (the
 * page's radio buttons), menus.dialogs. S-08: 4GL > Start Session ttadv1140m000 with the activity selected in the
 * Task Explorer (menus.startSession: the dialogs).
 */
public class LaunchMenusCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_perspective_on_suspend", "never");
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_to_perspective", "never");
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getProject(ActivityProjectCheck.PROJECT).getFile(ActivityProjectCheck.SESSION_FILE);
		List<String> dialogs = new ArrayList<>();

		// the Launch preference page's modes; the BW client chosen, as the stand-in runs sessions so (Attach, the
		// page's default, waits for a WebUI client)
		PreferenceDialog preferences = Ui.sync(() -> Ui.preferences("com.branerix.ln.studio.apps.ui.preferences.LaunchPreferences"));
		out.setProperty("menus.launchModes", Ui.sync(() -> {
			List<String> labels = new ArrayList<>();
			for (Button button : Ui.find(Ui.page(preferences), Button.class, b -> (b.getStyle() & SWT.RADIO) != 0)) {
				labels.add(button.getText());
			}
			Ui.press(Ui.button(Ui.page(preferences), "Start the BW client"));
			return String.join(", ", labels);
		}));
		dialogs.addAll(Ui.ok(preferences));

		List<String> items = new ArrayList<>();
		ILaunch run = launch(DevelopCheck.TASK_EXPLORER, file, "Run As", "4GL Session", items, dialogs);
		out.setProperty("menus.taskExplorer", String.join(", ", items));
		waitFor(run::isTerminated);
		out.setProperty("menus.run", describe(run));

		items.clear();
		ILaunch debug = launch("org.eclipse.ui.navigator.ProjectExplorer", file, "Debug As", "4GL Session", items, dialogs);
		out.setProperty("menus.projectExplorer", String.join(", ", items));
		waitFor(() -> debug.isTerminated() || debug.getDebugTarget() != null && debug.getDebugTarget().isSuspended());
		IDebugTarget target = debug.getDebugTarget();
		if (target != null && target.canResume()) {
			target.resume();
		}
		waitFor(debug::isTerminated);
		out.setProperty("menus.debug", describe(debug));

		ILaunchConfigurationWorkingCopy config = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.branerix.ln.studio.intg.core.launch.test").newInstance(null, "intg test");
		StructuredSelection selection = new StructuredSelection(config.doSave());
		Ui.async(() -> DebugUITools.openLaunchConfigurationDialogOnGroup(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				selection, IDebugUIConstants.ID_RUN_LAUNCH_GROUP));
		Shell shell = null;
		for (int i = 0; i < 300 && shell == null; i++) {
			Thread.sleep(100);
			shell = Ui.sync(() -> Arrays.stream(Ui.display().getShells())
					.filter(s -> s.isVisible() && s.getData() instanceof org.eclipse.jface.dialogs.Dialog && s.getText().contains("Configurations"))
					.findFirst().orElse(null));
		}
		Shell configurations = shell;
		out.setProperty("menus.testTabs", configurations == null ? "no dialog" : Ui.sync(() -> {
			List<String> tabs = new ArrayList<>();
			for (CTabFolder folder : Ui.find(configurations, CTabFolder.class, f -> f.isVisible())) {
				for (CTabItem tab : folder.getItems()) {
					tabs.add(tab.getText());
				}
			}
			String texts = Ui.texts(configurations);
			configurations.close();
			return String.join(", ", tabs) + (texts.contains("No tab group") ? " | No tab group" : "");
		}));

		// S-08: 4GL > Start Session ttadv1140m000 in the Develop perspective, the activity selected in the Task Explorer
		IWorkbenchWindow window = Ui.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		List<String> started = new ArrayList<>(DevelopCheck.drive(() -> {
			try {
				PlatformUI.getWorkbench().showPerspective(DevelopCheck.PERSPECTIVE, window);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, () -> true));
		TaskExplorer explorer = ComponentWizardsCheck.taskExplorer();
		Ui.sync(() -> {
			explorer.selectReveal(new StructuredSelection(file.getProject()));
			return null;
		});
		started.addAll(DevelopCheck.drive(() -> {
			Menu fourgl = menuItem(window.getShell().getMenuBar(), "4GL").getMenu();
			fourgl.notifyListeners(SWT.Show, null);
			menuItem(fourgl, "Start Session ttadv1140m000").notifyListeners(SWT.Selection, null);
			fourgl.notifyListeners(SWT.Hide, null);
		}, () -> true));
		Ui.sync(() -> {
			window.getActivePage().closePerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(DevelopCheck.PERSPECTIVE), false, false);
			return null;
		});
		out.setProperty("menus.startSession", String.join(" | ", started));

		out.setProperty("menus.dialogs", String.join(" | ", dialogs));
	}

	private static MenuItem menuItem(Menu menu, String text) {
		for (MenuItem item : menu.getItems()) {
			if (item.getText().replace("&", "").startsWith(text)) {
				return item;
			}
		}
		throw new IllegalStateException("no menu item " + text);
	}

	/**
	 * Selects the file in the explorer, opens its context menu and there the submenu, and chooses the submenu's
	 * item of the label (e.g. 4GL Session), as a user's right-click and clicks do.
	 *
	 * @return the launch it started
	 */
	static ILaunch launch(String explorerId, IFile file, String submenu, String label, List<String> items, List<String> dialogs) throws Exception {
		List<ILaunch> before = Arrays.asList(DebugPlugin.getDefault().getLaunchManager().getLaunches());
		if (explorerId.equals(DevelopCheck.TASK_EXPLORER)) {
			ComponentWizardsCheck.taskExplorer();
		}
		MenuItem[] chosen = new MenuItem[1];
		Menu menu = Ui.sync(() -> {
			CommonNavigator explorer = (CommonNavigator) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(explorerId);
			explorer.getCommonViewer().refresh();
			explorer.selectReveal(new StructuredSelection(file));
			Tree tree = explorer.getCommonViewer().getTree();
			Menu context = tree.getMenu();
			context.notifyListeners(SWT.Show, null);
			for (MenuItem item : context.getItems()) {
				if (item.getText().replace("&", "").equals(submenu) && item.getMenu() != null) {
					item.getMenu().notifyListeners(SWT.Show, null);
					for (MenuItem entry : item.getMenu().getItems()) {
						String text = entry.getText().replace("&", "");
						items.add(text);
						if (text.endsWith(label)) {
							chosen[0] = entry;
						}
					}
				}
			}
			return context;
		});
		try {
			if (chosen[0] == null) {
				throw new IllegalStateException("no " + submenu + " > " + label + " in " + explorerId + ": " + items);
			}
			dialogs.addAll(DevelopCheck.drive(() -> chosen[0].notifyListeners(SWT.Selection, null), () -> true));
		} finally {
			Ui.sync(() -> {
				menu.notifyListeners(SWT.Hide, null);
				return null;
			});
		}
		ILaunch[] started = new ILaunch[1];
		waitFor(() -> {
			for (ILaunch launch : DebugPlugin.getDefault().getLaunchManager().getLaunches()) {
				if (!before.contains(launch)) {
					started[0] = launch;
				}
			}
			return started[0] != null;
		});
		if (started[0] == null) {
			throw new IllegalStateException(submenu + " > " + label + " launched nothing; dialogs: " + dialogs);
		}
		return started[0];
	}

	private static String describe(ILaunch launch) throws Exception {
		List<String> processes = new ArrayList<>();
		for (IProcess process : launch.getProcesses()) {
			processes.add(process.getLabel() + (process.isTerminated() ? " exit " + process.getExitValue() : " running"));
		}
		List<String> targets = new ArrayList<>();
		for (IDebugTarget target : launch.getDebugTargets()) {
			targets.add(target.getName());
		}
		return launch.getLaunchMode() + " terminated: " + launch.isTerminated() + ", processes: " + processes + ", targets: " + targets;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(100);
		}
	}
}
