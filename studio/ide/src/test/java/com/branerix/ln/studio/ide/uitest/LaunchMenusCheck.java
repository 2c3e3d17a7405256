package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.debug.ui.IDebugView;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;

import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.launchers.FourGLSessionTab;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.core.LNStudioCommonCoreConstants;
import com.branerix.ln.studio.common.core.launchers.HTMLUILaunch;

/**
 * The session of {@link ActivityProjectCheck} right-clicked in the Task Explorer (Run As) and in the Project
 * Explorer (Debug As): each context menu's submenu lists 4GL Session, which launches the session on the stand-in to
 * its end (the Launch preference page's default mode first set to the BW client: the page shows the modes' texts).
 * Run Configurations... on an Integration Test configuration shows its tabs. Keys: menus.taskExplorer,
 * menus.projectExplorer (the submenus' items),
 * menus.run, menus.debug (the launches), menus.testTabs (the dialog's tabs and message), menus.launchModes (the
 * page's radio buttons), menus.dialogs. 4GL > Start Session ttadv1140m000 with the activity selected in the
 * Task Explorer (menus.startSession: the dialogs). In the Debug perspective (no Task Explorer), Run > Run
 * Configurations... on the 4GL HTML UI Session type, its New configuration's tabs and their values set, and again
 * after Apply, Close and the dialog reopened (menus.htmlUi); Run > Debug Configurations... on a saved 4GL Session
 * configuration: its Sessions tab's message on company 999, the company, message and Debug button after Revert, its
 * message once Session is cleared, and the session its Browse... chose (menus.sessionsTab). Run As > 4GL HTML UI
 * in the Task Explorer on the activity and on {@link ComponentEditorsCheck}'s: the Debug view's item of each one's launch
 * and its backend (menus.htmlUiLaunch).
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

		// 4GL > Start Session ttadv1140m000 in the Develop perspective, the activity selected in the Task Explorer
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
		started.addAll(DevelopCheck.drive(() -> menuBar(window, "4GL", "Start Session ttadv1140m000"), () -> true));
		Ui.sync(() -> {
			window.getActivePage().closePerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(DevelopCheck.PERSPECTIVE), false, false);
			return null;
		});
		out.setProperty("menus.startSession", String.join(" | ", started));

		// Run > Run Configurations... in the Debug perspective lists the 4GL HTML UI Session type; its New
		// configuration shows its tabs, and a value set on each is there after Apply, Close and the dialog opened again
		Ui.sync(() -> PlatformUI.getWorkbench().showPerspective(IDebugUIConstants.ID_DEBUG_PERSPECTIVE, window));
		Shell runDialog = configurations(window, "Run Configurations...");
		boolean listed = Ui.sync(() -> {
			TreeItem type = item(runDialog, "4GL HTML UI Session", null);
			if (type != null) {
				Ui.select(type);
				for (ToolBar bar : Ui.find(runDialog, ToolBar.class, t -> true)) {
					for (ToolItem tool : bar.getItems()) {
						if (String.valueOf(tool.getToolTipText()).startsWith("New launch configuration")) {
							tool.notifyListeners(SWT.Selection, null);
						}
					}
				}
			}
			return type != null;
		});
		waitFor(() -> Ui.sync(() -> tabs(runDialog) != null && tabs(runDialog)[0].getName().equals("LN UI Connection")));
		String set = !listed ? "no 4GL HTML UI Session" : Ui.sync(() -> {
			ILaunchConfigurationTab[] tabs = tabs(runDialog);
			Combo activity = (Combo) Ui.get(tabs[0], "activityCombo");
			activity.select(activity.indexOf(ActivityProjectCheck.PROJECT));
			activity.notifyListeners(SWT.Selection, null);
			List<String> names = new ArrayList<>();
			for (CTabItem tab : Ui.find(runDialog, CTabFolder.class, f -> f.isVisible()).get(0).getItems()) {
				names.add(tab.getText());
				tab.getParent().setSelection(tab);
				Event event = new Event();
				event.item = tab;
				tab.getParent().notifyListeners(SWT.Selection, event);
			}
			Ui.press(button(tabs[1], "Replace native environment"));
			Ui.press(button(tabs[2], "Launch in background"));
			Ui.press(runDialog, "Apply");
			return String.join(", ", names) + ": " + values(tabs);
		});
		dialogs.addAll(Ui.drive(() -> Ui.press(runDialog, "Close"), runDialog::isDisposed));
		Shell reopened = configurations(window, "Run Configurations...");
		boolean found = Ui.sync(() -> {
			TreeItem created = item(reopened, "4GL HTML UI Session", ActivityProjectCheck.PROJECT);
			if (created != null) {
				Ui.select(created);
			}
			return created != null;
		});
		waitFor(() -> Ui.sync(() -> tabs(reopened) != null && tabs(reopened)[0].getName().equals("LN UI Connection")));
		out.setProperty("menus.htmlUi", set + " | reopened: " + (found ? Ui.sync(() -> values(tabs(reopened))) : "no configuration " + ActivityProjectCheck.PROJECT));
		dialogs.addAll(Ui.drive(() -> Ui.press(reopened, "Close"), reopened::isDisposed));

		// The Sessions tab of a saved 4GL Session configuration there (no Task Explorer in the Debug perspective):
		// company 999 gives its message, a cleared Session the tab's message, and Browse... opens the session
		// browser (the session chosen, OK)
		ILaunchConfigurationWorkingCopy saved = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType(LNStudioCommonCoreConstants.LAUNCH_CONFIG_ID).newInstance(null, "sessions tab");
		saved.setAttribute(FourGLSessionTab.ATTR_TASK, ActivityProjectCheck.PROJECT);
		saved.setAttribute(FourGLSessionTab.ATTR_SESSION, "tdtst");
		saved.setAttribute(FourGLSessionTab.ATTR_COMPNR_AS_CON_POINT, false);
		saved.setAttribute(FourGLSessionTab.ATTR_COMPNR, "0");
		saved.doSave();
		Shell debugging = configurations(window, "Debug Configurations...");
		Ui.sync(() -> {
			Ui.select(item(debugging, "4GL Session", "sessions tab"));
			return null;
		});
		// the tabs show the selected configuration (its saved session)
		waitFor(() -> Ui.sync(() -> tabs(debugging) != null && ((Combo) Ui.get(tabs(debugging)[0], "cmbSession")).getText().equals("tdtst")));
		ILaunchConfigurationTab sessions = Ui.sync(() -> tabs(debugging)[0]);
		// Start session in company 999, the field left (as Tab does), as a user's input through the event loop:
		// the stand-in's runtime holds company 0 only; then Revert brings the saved company 0 back, not yet checked
		Text company = (Text) Ui.get(sessions, "txtCompany");
		Ui.async(() -> {
			Ui.press(button(sessions, "Start session in company:"));
			company.notifyListeners(SWT.FocusIn, null);
			Ui.type(company, "999");
			company.notifyListeners(SWT.FocusOut, null);
		});
		String notFound = message(debugging, "Company");
		String reverted = Ui.sync(() -> {
			Ui.press(debugging, "Revert");
			return company.getText() + ": " + ((TitleAreaDialog) debugging.getData()).getErrorMessage() + ", Debug enabled: "
					+ Ui.find(debugging, Button.class, b -> (b.getStyle() & SWT.PUSH) != 0 && b.getText().replace("&", "").equals("Debug")).get(0).isEnabled();
		});
		Combo session = (Combo) Ui.get(sessions, "cmbSession");
		Ui.sync(() -> {
			session.notifyListeners(SWT.FocusIn, null);
			session.setText("");
			session.notifyListeners(SWT.FocusOut, null);
			return null;
		});
		String cleared = message(debugging, "Select");
		String browsed = WizardAnswersCheck.browse((Button) Ui.get(sessions, "fSelectButton"), BrowseSessionsDialog.class, browser -> {
			Table table = Ui.find(browser, Table.class, t -> true).get(0);
			for (TableItem row : table.getItems()) {
				if (row.getText(0).equals(ActivityProjectCheck.SESSION)) {
					table.setSelection(row);
					Event click = new Event();
					click.item = row;
					table.notifyListeners(SWT.Selection, click);
				}
			}
			return "";
		}) + Ui.sync(session::getText);
		// closed: the question that may come is answered by its default button
		Ui.drive(() -> Ui.press(debugging, "Close"), debugging::isDisposed);
		out.setProperty("menus.sessionsTab", "company: " + notFound + ", reverted: " + reverted + ", cleared: " + cleared + ", browsed: " + browsed);
		Ui.sync(() -> {
			window.getActivePage().closePerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(IDebugUIConstants.ID_DEBUG_PERSPECTIVE), false, false);
			return null;
		});

		// Run As > 4GL HTML UI on the activity in the Task Explorer, and on a second one: the Debug view shows each
		// activity's HTML UI launch, which the stand-in's ConnectToStudio event made
		out.setProperty("menus.htmlUiLaunch", htmlUi(file.getProject(), dialogs) + " | " + htmlUi(ComponentEditorsCheck.project(), dialogs));

		out.setProperty("menus.dialogs", String.join(" | ", dialogs));
	}

	/**
	 * Chooses Run As > 4GL HTML UI on the activity in the Task Explorer; @return the Debug view's item of the activity's
	 * launch (waited for) and the launch's backend, the launch then removed and the view closed
	 */
	private static String htmlUi(IProject activity, List<String> dialogs) throws Exception {
		context(DevelopCheck.TASK_EXPLORER, activity, "Run As", "4GL HTML UI", new ArrayList<>(), dialogs);
		IDebugView view = Ui.sync(() -> (IDebugView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(IDebugUIConstants.ID_DEBUG_VIEW));
		Tree tree = (Tree) Ui.sync(() -> view.getViewer().getControl());
		String[] seen = { "no launch of " + activity.getName() };
		HTMLUILaunch[] launch = new HTMLUILaunch[1];
		// the view scrolled to its last launch, the newest, as a user does to see it (its items are filled when shown:
		// the data first, the label later)
		waitFor(() -> Ui.sync(() -> {
			if (tree.getItemCount() > 0) {
				tree.showItem(tree.getItem(tree.getItemCount() - 1));
			}
			for (TreeItem item : tree.getItems()) {
				if (item.getData() instanceof HTMLUILaunch && ((HTMLUILaunch) item.getData()).getActivity().equals(activity)) {
					launch[0] = (HTMLUILaunch) item.getData();
					seen[0] = item.getText() + " " + launch[0].getBackendID();
				}
			}
			return launch[0] != null && !seen[0].startsWith(" ");
		}));
		if (launch[0] != null) {
			DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch[0]);
		}
		Ui.sync(() -> {
			view.getSite().getPage().hideView(view);
			return null;
		});
		return seen[0];
	}

	/** Chooses the item (Run Configurations..., Debug Configurations...) of the Run menu; @return the dialog it opens */
	private static Shell configurations(IWorkbenchWindow window, String text) throws Exception {
		Ui.async(() -> menuBar(window, "Run", text));
		Shell[] shell = new Shell[1];
		waitFor(() -> (shell[0] = Ui.sync(() -> Arrays.stream(Ui.display().getShells())
				.filter(s -> s.isVisible() && s.getData() instanceof ILaunchConfigurationDialog).findFirst().orElse(null))) != null);
		if (shell[0] == null) {
			throw new IllegalStateException("no dialog on Run > " + text);
		}
		return shell[0];
	}

	/** @return the dialog's error message, once it starts with the prefix (waited for) */
	private static String message(Shell dialog, String prefix) throws Exception {
		waitFor(() -> Ui.sync(() -> String.valueOf(((TitleAreaDialog) dialog.getData()).getErrorMessage()).startsWith(prefix)));
		return Ui.sync(() -> ((TitleAreaDialog) dialog.getData()).getErrorMessage());
	}

	/** @return the dialog's tree item of the configuration type, or of its configuration of the name */
	private static TreeItem item(Shell dialog, String type, String name) {
		for (Tree tree : Ui.find(dialog, Tree.class, t -> t.isVisible())) {
			for (TreeItem item : tree.getItems()) {
				if (item.getText().equals(type) && name != null) {
					Event expand = new Event();
					expand.item = item;
					tree.notifyListeners(SWT.Expand, expand);
					item.setExpanded(true);
					for (TreeItem child : item.getItems()) {
						if (child.getText().equals(name)) {
							return child;
						}
					}
				} else if (item.getText().equals(type)) {
					return item;
				}
			}
		}
		return null;
	}

	private static ILaunchConfigurationTab[] tabs(Shell dialog) {
		return ((ILaunchConfigurationDialog) dialog.getData()).getTabs();
	}

	/** @return the values of the HTML UI configuration's tabs: its activity, environment and background launch */
	private static String values(ILaunchConfigurationTab[] tabs) throws Exception {
		return "activity " + ((Combo) Ui.get(tabs[0], "activityCombo")).getText() + ", replace environment "
				+ button(tabs[1], "Replace native environment").getSelection() + ", in background " + button(tabs[2], "Launch in background").getSelection();
	}

	private static Button button(ILaunchConfigurationTab tab, String text) {
		return Ui.find((Composite) tab.getControl(), Button.class, b -> b.getText().replace("&", "").startsWith(text)).get(0);
	}

	/** Chooses the item of the window's menu bar menu, as a user's clicks on them do (on the UI thread). */
	static void menuBar(IWorkbenchWindow window, String menu, String item) {
		Menu opened = menuItem(window.getShell().getMenuBar(), menu).getMenu();
		opened.notifyListeners(SWT.Show, null);
		menuItem(opened, item).notifyListeners(SWT.Selection, null);
		opened.notifyListeners(SWT.Hide, null);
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
		context(explorerId, file, submenu, label, items, dialogs);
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

	/**
	 * Selects the file in the explorer, opens its context menu and there the submenu, and chooses the submenu's
	 * item of the label, as a user's right-click and clicks do; the dialogs that open meanwhile are read into dialogs
	 * and closed by their default button, the submenu's items into items.
	 */
	static void context(String explorerId, IResource file, String submenu, String label, List<String> items, List<String> dialogs) throws Exception {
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
