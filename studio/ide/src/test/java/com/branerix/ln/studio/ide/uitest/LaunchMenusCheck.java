package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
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
import org.eclipse.debug.core.model.IExpression;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IWatchExpression;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugView;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.texteditor.ITextEditor;

import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugModelConstants;

/**
 * S-63: the session of {@link ActivityProjectCheck} right-clicked in the Task Explorer (Run As) and in the Project
 * Explorer (Debug As): each context menu's submenu lists 4GL Session, which launches the session on the stand-in to
 * its end (the Launch preference page's default mode first set to the BW client: the page shows the modes' texts).
 * I-85: Run Configurations... on an Integration Test configuration shows its tabs. Keys: menus.taskExplorer,
 * menus.projectExplorer (the submenus' items),
 * menus.run, menus.debug (the launches), menus.testTabs (the dialog's tabs and message), menus.launchModes (the
 * page's radio buttons), menus.dialogs. C-24, C-25: the debugged session stops at a line breakpoint; the editor shows
 * the frame's line, and again when the frame is selected in the Debug view (editors closed); Watch on the local
 * "line" in the Variables view (menus.sourceMarked, menus.sourceSelected, menus.watch). S-08: 4GL > Start Session
 * ttadv1140m000 with the activity selected in the Task Explorer (menus.startSession: the dialogs).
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
		ILaunch run = launch(DevelopCheck.TASK_EXPLORER, file, "Run As", items, dialogs);
		out.setProperty("menus.taskExplorer", String.join(", ", items));
		waitFor(run::isTerminated);
		out.setProperty("menus.run", describe(run));

		items.clear();
		// a line breakpoint on the script (as LaunchCheck sets one), the Debug view open as the debug perspective has it
		if (DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(IFourglDebugModelConstants.DEBUG_MODEL).length == 0) {
			DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(new FourglLineBreakpoint(file, 4, null));
		}
		IWorkbenchPage page = Ui.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage());
		IDebugView debugView = Ui.sync(() -> (IDebugView) page.showView(IDebugUIConstants.ID_DEBUG_VIEW));
		ILaunch debug = launch("org.eclipse.ui.navigator.ProjectExplorer", file, "Debug As", items, dialogs);
		out.setProperty("menus.projectExplorer", String.join(", ", items));
		waitFor(() -> debug.isTerminated() || debug.getDebugTarget() != null && debug.getDebugTarget().isSuspended()
				&& debug.getDebugTarget().getThreads()[0].getTopStackFrame() != null && debug.getDebugTarget().getThreads()[0].getTopStackFrame().getLineNumber() > 1);
		IDebugTarget target = debug.getDebugTarget();
		if (target != null && target.isSuspended()) {
			IStackFrame frame = target.getThreads()[0].getTopStackFrame();
			// C-24: the suspended frame's line marked in the editor that opened; the editors closed, the frame selected
			// in the Debug view opens its file again
			waitFor(() -> !marked(page).isEmpty());
			out.setProperty("menus.sourceMarked", marked(page));
			Ui.sync(() -> page.closeAllEditors(false));
			Ui.sync(() -> {
				debugView.getViewer().setSelection(new TreeSelection(new TreePath(new Object[] { debug, target, frame.getThread(), frame })));
				return null;
			});
			waitFor(() -> !marked(page).isEmpty());
			out.setProperty("menus.sourceSelected", marked(page));
			// C-25: Watch on the local variable "line" in the Variables view's context menu
			out.setProperty("menus.watch", watch(page, "line"));
		}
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
	 * 4GL Session item, as a user's right-click and clicks do.
	 *
	 * @return the launch it started
	 */
	private static ILaunch launch(String explorerId, IFile file, String submenu, List<String> items, List<String> dialogs) throws Exception {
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
						if (text.endsWith("4GL Session")) {
							chosen[0] = entry;
						}
					}
				}
			}
			return context;
		});
		try {
			if (chosen[0] == null) {
				throw new IllegalStateException("no " + submenu + " > 4GL Session in " + explorerId + ": " + items);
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
			throw new IllegalStateException(submenu + " > 4GL Session launched nothing; dialogs: " + dialogs);
		}
		return started[0];
	}

	/** @return "file: line N" of the active editor where its text shows the debugger's instruction pointer, else "" */
	private static String marked(IWorkbenchPage page) throws Exception {
		return Ui.sync(() -> {
			IEditorPart editor = page.getActiveEditor();
			ITextEditor text = editor == null ? null : editor.getAdapter(ITextEditor.class);
			if (text == null) {
				return "";
			}
			IAnnotationModel model = text.getDocumentProvider().getAnnotationModel(text.getEditorInput());
			IDocument document = text.getDocumentProvider().getDocument(text.getEditorInput());
			for (Iterator<Annotation> it = model == null ? Collections.emptyIterator() : model.getAnnotationIterator(); it.hasNext();) {
				Annotation annotation = it.next();
				if (annotation.getType().startsWith("org.eclipse.debug.ui.") && annotation.getType().endsWith("IP")) {
					return editor.getEditorInput().getName() + ": line " + (document.getLineOfOffset(model.getPosition(annotation).getOffset()) + 1);
				}
			}
			return "";
		});
	}

	/** Selects the variable in the Variables view and chooses Watch in its context menu; @return the watch's value or errors */
	private static String watch(IWorkbenchPage page, String variable) throws Exception {
		IDebugView view = Ui.sync(() -> (IDebugView) page.showView(IDebugUIConstants.ID_VARIABLE_VIEW));
		Tree tree = (Tree) Ui.sync(() -> view.getViewer().getControl());
		TreeItem[] found = new TreeItem[1];
		waitFor(() -> Ui.sync(() -> {
			for (TreeItem item : tree.getItems()) {
				if (item.getText().equals(variable)) {
					found[0] = item;
				}
			}
			return found[0] != null;
		}));
		if (found[0] == null) {
			return "no variable " + variable + " in the Variables view";
		}
		String chosen = Ui.sync(() -> {
			view.getViewer().setSelection(new TreeSelection(new TreePath(new Object[] { found[0].getData() })));
			Menu context = tree.getMenu();
			context.notifyListeners(SWT.Show, null);
			try {
				for (MenuItem item : context.getItems()) {
					if (item.getText().replace("&", "").equals("Watch")) {
						item.notifyListeners(SWT.Selection, null);
						return "";
					}
				}
				return "no Watch in the context menu";
			} finally {
				context.notifyListeners(SWT.Hide, null);
			}
		});
		if (!chosen.isEmpty()) {
			return chosen;
		}
		IWatchExpression[] watch = new IWatchExpression[1];
		waitFor(() -> {
			for (IExpression expression : DebugPlugin.getDefault().getExpressionManager().getExpressions()) {
				if (expression instanceof IWatchExpression && variable.equals(expression.getExpressionText()) && !((IWatchExpression) expression).isPending()
						&& (((IWatchExpression) expression).getValue() != null || ((IWatchExpression) expression).hasErrors())) {
					watch[0] = (IWatchExpression) expression;
				}
			}
			return watch[0] != null;
		});
		if (watch[0] == null) {
			return "no value";
		}
		return watch[0].hasErrors() ? "errors: " + String.join(", ", watch[0].getErrorMessages()) : variable + "=" + watch[0].getValue().getValueString();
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
