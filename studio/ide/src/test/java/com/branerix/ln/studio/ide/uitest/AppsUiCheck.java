package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.ISuspendResume;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugView;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.debug.ui.actions.IRunToLineTarget;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.ISetSelectionTarget;

import com.branerix.ln.studio.apps.test.dialogs.SelectTestAndActivityDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.search.ApplicationSearchPage;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

/**
 * The apps UI as a user works it, on the session of {@link ActivityProjectCheck}:
 * <ul>
 * <li>The session run from the "4GL Session" launch shortcut (shortcut.run) and debugged from it (shortcut.debug: where
 * it stopped);</li>
 * <li>Double-clicks on the source page's ruler at line 4 add, remove and add again a line breakpoint
 * (breakpoint.ruler: the file's breakpoints after each);</li>
 * <li>In the Variables view (the debug target stopped at that breakpoint) the "Show Local Variables" toggle
 * hides the local variables (variables.showLocals: the view's rows before, with it off, with it on again);</li>
 * <li>The Variables view's "Execute Assignment..." with "hits:=7" sets the variable (assignment.assigned);</li>
 * <li>Run to Line on line 5 of the source page goes on to that line (debug.runToLine: where it stopped);</li>
 * <li>The 4GL Watchpoint wizard on the session creates a watchpoint (watchpoint.created);</li>
 * <li>The apps preference pages keep a changed check box (prefs.&lt;page&gt;: before -> after, reopened);
 * the line breakpoint and watchpoint property pages keep "Enabled" (props.&lt;page&gt;); what the CM
 * property page of the session shows (props.ResourcePropertyPage); the activity's Project Server page keeps a
 * related project chosen with the mouse (props.ProjectServerPropertyPage);</li>
 * <li>The Application Search page of the search dialog finds the session's script line (appSearch.search: what the
 * result page lists; appSearch.searchFromPlain: the same with a project without the LN Studio nature selected).</li>
 * <li>The regression test dialog's OK after a text typed into its combos (regressionTest.typed); a label of the activity
 * duplicated and a variant added to the copy (label.duplicated).</li>
 * </ul>
 * apps.dialogs: dialogs that opened meanwhile.
 */
public class AppsUiCheck implements UiCheck {

	private static final String UI = "com.branerix.ln.studio.apps.ui.";

	@Override
	public void run(Properties out) throws Exception {
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_perspective_on_suspend", "never");
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_to_perspective", "never");
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ActivityProjectCheck.PROJECT);
		IFile file = project.getFile(ActivityProjectCheck.SESSION_FILE);
		List<String> dialogs = new ArrayList<>();

		ILaunchShortcut shortcut = null;
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.debug.ui.launchShortcuts")) {
			if ((UI + "launchers.ErpLnApplicationLaunchShortcut").equals(element.getAttribute("id"))) {
				shortcut = (ILaunchShortcut) element.createExecutableExtension("class");
			}
		}
		ILaunch run = launch(shortcut, file, "run", dialogs);
		waitFor(() -> run.isTerminated(), 30);
		out.setProperty("shortcut.run", describe(run));

		// what the server and the open-activity wizard give (the activity of ActivityProjectCheck was made without): the
		// session's version state, the activity's development environment (its "dev_admin" point answers the editor)
		ProjectProperties.instance(project).setDevelopmentEnvironment("dev");
		ProjectProperties.instance(project).setTypeOfTask("enhancement");
		DR_Controller session = (DR_Controller) new TDEFactory().getTDEProperties(file);
		if (session.getVersion().isExpired == null) {
			session.getVersion().isExpired = "no";
			session.incrementEditorSaveBatchNr();
			session.save();
		}
		IWorkbenchPage page = Ui.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage());
		List<AbstractFourglEditor> editor = new ArrayList<>();
		dialogs.addAll(Ui.drive(() -> {
			try {
				editor.add((AbstractFourglEditor) IDE.openEditor(page, file, true));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, () -> true));
		ScriptEditor script = Ui.sync(() -> {
			editor.get(0).focusScriptPage(true);
			return editor.get(0).getScriptEditor();
		});
		// LaunchCheck's breakpoint gone: the ruler starts on a line without one
		DebugPlugin.getDefault().getBreakpointManager().removeBreakpoints(breakpointsOf(file), true);
		List<String> ruler = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			Ui.sync(() -> doubleClickRuler(script, 4));
			ruler.add(breakpoints(file));
		}
		out.setProperty("breakpoint.ruler", String.join(" | ", ruler));

		ILaunch debug = launch(shortcut, file, "debug", dialogs);
		waitFor(() -> debug.getDebugTarget() != null && (debug.getDebugTarget().isTerminated() || debug.getDebugTarget().isSuspended()
				&& debug.getDebugTarget().getThreads()[0].getTopStackFrame() != null
				&& debug.getDebugTarget().getThreads()[0].getTopStackFrame().getLineNumber() == 4), 30);
		out.setProperty("shortcut.debug", frame(debug));
		if (!debug.isTerminated()) {
			IThread thread = debug.getDebugTarget().getThreads()[0];
			IStackFrame top = thread.getTopStackFrame();
			IDebugView debugView = Ui.sync(() -> (IDebugView) page.showView("org.eclipse.debug.ui.DebugView"));
			// the user's click on the stopped frame in the Debug view
			Ui.sync(() -> {
				debugView.getViewer().setSelection(new TreeSelection(new TreePath(new Object[] { debug, debug.getDebugTarget(), thread,
						top })), true);
				return null;
			});
			waitFor(() -> top.equals(DebugUITools.getDebugContext()), 10);
			IDebugView variablesView = Ui.sync(() -> (IDebugView) page.showView("org.eclipse.debug.ui.VariableView"));
			List<String> variables = new ArrayList<>();
			waitFor(() -> !rows(variablesView).isEmpty(), 10);
			variables.add(rows(variablesView));
			IAction local = Ui.sync(() -> action(variablesView, UI + "debug.actions.ShowLocalVariablesAction"));
			for (int i = 0; i < 2; i++) {
				String before = rows(variablesView);
				Ui.sync(() -> {
					local.setChecked(!local.isChecked());
					local.runWithEvent(new Event());
					return null;
				});
				waitFor(() -> !rows(variablesView).equals(before), 5);
				variables.add(rows(variablesView));
			}
			out.setProperty("variables.showLocals", String.join(" | ", variables));

			IAction assignment = Ui.sync(() -> action(variablesView, UI + "debug.actions.ExecAssignmentExpressionAction"));
			AtomicBoolean assigned = new AtomicBoolean();
			Ui.async(() -> {
				try {
					assignment.runWithEvent(new Event());
				} finally {
					assigned.set(true);
				}
			});
			Shell shell = shell("Execute Assignment Expression");
			Ui.sync(() -> {
				Text expression = Ui.find(shell, Text.class, t -> (t.getStyle() & SWT.MULTI) != 0).get(0);
				expression.setText("hits:=7");
				Ui.press(shell, "OK");
				return null;
			});
			Ui.closed(shell);
			// the action goes on (executes the assignment) on the UI thread once its dialog closed: waited for until it
			// returned (a sync can run before, while the UI thread waits for a lock)
			waitFor(assigned::get, 10);
			List<String> values = new ArrayList<>();
			for (IVariable variable : top.getVariables()) {
				values.add(variable.getName() + "=" + variable.getValue().getValueString());
			}
			out.setProperty("assignment.assigned", String.join(", ", values));
			waitFor(() -> rows(variablesView).contains("hits=7"), 5);
			out.setProperty("assignment.view", rows(variablesView));
			// Run to Line on line 5 of the session's script, as the Run menu asks the editor for it
			String ranTo = Ui.sync(() -> {
				IDocument document = script.getDocumentProvider().getDocument(script.getEditorInput());
				script.selectAndReveal(document.getLineOffset(4), 0);
				IRunToLineTarget target = (IRunToLineTarget) editor.get(0).getAdapter(IRunToLineTarget.class);
				ISelection selection = editor.get(0).getSite().getSelectionProvider().getSelection();
				ISuspendResume context = (ISuspendResume) DebugUITools.getDebugContext();
				if (target == null || !target.canRunToLine(editor.get(0), selection, context)) {
					return "cannot run to line " + target + ", ";
				}
				target.runToLine(editor.get(0), selection, context);
				return "";
			});
			waitFor(() -> thread.getTopStackFrame() != null && thread.getTopStackFrame().getLineNumber() == 5, 10);
			out.setProperty("debug.runToLine", ranTo + frame(debug));
			if (thread.canResume()) {
				thread.resume();
			}
			waitFor(() -> debug.isTerminated(), 30);
		}

		WizardDialog wizard = Ui.sync(() -> {
			INewWizard newWizard = (INewWizard) PlatformUI.getWorkbench().getNewWizardRegistry()
					.findWizard(UI + "dialogs.NewWatchpointWizard").createWizard();
			newWizard.init(PlatformUI.getWorkbench(), new StructuredSelection(file));
			WizardDialog dialog = new WizardDialog(page.getWorkbenchWindow().getShell(), newWizard);
			dialog.setBlockOnOpen(false);
			dialog.open();
			return dialog;
		});
		Ui.sync(() -> {
			Composite control = (Composite) wizard.getCurrentPage().getControl();
			// the variable's and the value's field
			List<Text> fields = Ui.find(control, Text.class, t -> true);
			fields.get(0).setText("hits");
			Ui.press(Ui.button(control, "Variable Value"));
			fields.get(1).setText("7");
			return null;
		});
		dialogs.addAll(Ui.drive(() -> Ui.press(wizard.getShell(), "Finish"), () -> wizard.getShell() == null));
		List<String> watchpoints = new ArrayList<>();
		FourglWatchpoint watchpoint = null;
		for (IBreakpoint breakpoint : DebugPlugin.getDefault().getBreakpointManager().getBreakpoints()) {
			if (breakpoint instanceof FourglWatchpoint && file.equals(breakpoint.getMarker().getResource())) {
				watchpoint = (FourglWatchpoint) breakpoint;
				watchpoints.add(watchpoint.getVariableName() + " on " + watchpoint.getSuspendOnValue() + ", change "
						+ watchpoint.isSuspendOnChange());
			}
		}
		out.setProperty("watchpoint.created", String.join(" | ", watchpoints));

		for (String id : new String[] { "ui.preferences.LaunchPreferences", "ui.preferences.MultipagePreferences",
				"cm.ui.preferences.FourglcmPreferencesPage" }) {
			String pageId = "com.branerix.ln.studio.apps." + id;
			out.setProperty("prefs." + id.substring(id.lastIndexOf('.') + 1), keeps(() -> Ui.preferences(pageId), dialogs));
		}
		FourglLineBreakpoint line = null;
		for (IBreakpoint breakpoint : DebugPlugin.getDefault().getBreakpointManager().getBreakpoints()) {
			if (breakpoint.getClass() == FourglLineBreakpoint.class && file.equals(breakpoint.getMarker().getResource())) {
				line = (FourglLineBreakpoint) breakpoint;
			}
		}
		FourglLineBreakpoint lineBreakpoint = line;
		out.setProperty("props.LineBreakpointPropertyPage", keeps(() -> Ui.properties(lineBreakpoint,
				UI + "debug.properties.LineBreakpointPropertyPage"), dialogs));
		FourglWatchpoint watch = watchpoint;
		out.setProperty("props.WatchpointPropertyPage", keeps(() -> Ui.properties(watch, UI + "debug.properties.WatchpointPropertyPage"),
				dialogs));
		out.setProperty("props.ResourcePropertyPage", Ui.sync(() -> {
			PreferenceDialog dialog = Ui.properties(file, "com.branerix.ln.studio.apps.cm.ui.properties.ResourcePropertyPage");
			try {
				String shown = Ui.texts(Ui.page(dialog));
				for (Button check : Ui.find(Ui.page(dialog), Button.class, b -> (b.getStyle() & SWT.CHECK) != 0)) {
					shown += " | " + check.getSelection();
				}
				return shown;
			} finally {
				dialog.close();
			}
		}));

		out.setProperty("props.ProjectServerPropertyPage", related(project, dialogs));

		// from the session's editor (the dialog searches the activity of the active editor)
		Ui.sync(() -> {
			page.activate(editor.get(0));
			return null;
		});
		out.setProperty("appSearch.search", search(page, dialogs));
		// again with a project without the LN Studio nature selected in the Project Explorer
		IProject plain = ResourcesPlugin.getWorkspace().getRoot().getProject("plainSearch");
		plain.create(null);
		plain.open(null);
		Ui.sync(() -> {
			((ISetSelectionTarget) page.showView("org.eclipse.ui.navigator.ProjectExplorer")).selectReveal(new StructuredSelection(plain));
			return null;
		});
		out.setProperty("appSearch.searchFromPlain", search(page, dialogs));
		plain.delete(true, null);
		Ui.sync(() -> page.closeEditor(editor.get(0), false));
		DebugPlugin.getDefault().getBreakpointManager().removeBreakpoints(breakpointsOf(file), true);
		out.setProperty("regressionTest.typed", typedIntoRegressionTest());
		out.setProperty("label.duplicated", duplicatedLabel(project));
		out.setProperty("apps.dialogs", String.join(" | ", dialogs));
	}

	/**
	 * The regression test dialog (as Start regression test opens it) with a text typed into its activity and test
	 * combos, then OK; @return whether it closed, its return code and the tests it gives
	 */
	private static String typedIntoRegressionTest() throws Exception {
		SelectTestAndActivityDialog dialog = Ui.sync(() -> {
			SelectTestAndActivityDialog d = new SelectTestAndActivityDialog(null);
			d.setBlockOnOpen(false);
			d.open();
			return d;
		});
		try {
			return Ui.sync(() -> {
				for (Combo combo : Ui.find(dialog.getShell(), Combo.class, c -> true)) {
					Ui.type(combo, "typed");
				}
				Ui.press(dialog.getShell(), "OK");
				return "closed " + (dialog.getShell() == null) + ", code " + dialog.getReturnCode() + ", tests "
						+ (dialog.getSelectedTests() == null ? "none" : dialog.getSelectedTests()[0].getTestName());
			});
		} finally {
			Ui.sync(dialog::close);
		}
	}

	/**
	 * A label of the activity duplicated (as the Duplicate wizard does) and a variant added to the copy; @return the
	 * number of variants of the label and of the copy, and whether the copy's first variant has the copy as parent
	 */
	private static String duplicatedLabel(IProject project) throws Exception {
		IFile file = ComponentEditorsCheck.create(project, "<DR_Label><name>tdtst.label</name><type>label</type><description>Test label</description>"
				+ "<LabelVariant><language>2</language><context>1</context><length>10</length><height>1</height><description>Test label</description>"
				+ "<isActive>1</isActive></LabelVariant></DR_Label>");
		DR_Label label = (DR_Label) new TDEFactory().getTDEProperties(file);
		DR_Label copy = label.duplicate("tdtst.copy");
		copy.addVariant("2", "2", "Copy label");
		return label.getLabelVariants().size() + " / " + copy.getLabelVariants().size() + ", parent copy: "
				+ (copy.getLabelVariants().get(0).getParent() == copy);
	}

	/** Runs the shortcut on the file as "Run As"/"Debug As" does; @return the launch it started */
	static ILaunch launch(ILaunchShortcut shortcut, IFile file, String mode, List<String> dialogs) throws Exception {
		List<ILaunch> before = Arrays.asList(DebugPlugin.getDefault().getLaunchManager().getLaunches());
		dialogs.addAll(Ui.drive(() -> shortcut.launch(new StructuredSelection(file), mode), () -> true));
		ILaunch[] started = new ILaunch[1];
		waitFor(() -> {
			for (ILaunch launch : DebugPlugin.getDefault().getLaunchManager().getLaunches()) {
				if (!before.contains(launch)) {
					started[0] = launch;
				}
			}
			return started[0] != null;
		}, 30);
		if (started[0] == null) {
			throw new IllegalStateException("the shortcut launched nothing in mode " + mode);
		}
		return started[0];
	}

	/** Double-clicks the first ruler column at the (one-based) line, as a user does. */
	static Object doubleClickRuler(ScriptEditor editor, int line) {
		StyledText text = (StyledText) editor.getAdapter(Control.class);
		IVerticalRulerInfo ruler = (IVerticalRulerInfo) editor.getAdapter(IVerticalRulerInfo.class);
		Control column = ((Composite) ruler.getControl()).getChildren()[0];
		int y = text.getLinePixel(line - 1) + text.getLineHeight() / 2;
		for (int type : new int[] { SWT.MouseDown, SWT.MouseDoubleClick, SWT.MouseUp }) {
			Event event = new Event();
			event.button = 1;
			event.x = 2;
			event.y = y;
			event.count = type == SWT.MouseDown ? 1 : 2;
			column.notifyListeners(type, event);
		}
		return null;
	}

	static String breakpoints(IFile file) throws Exception {
		List<String> found = new ArrayList<>();
		for (IBreakpoint breakpoint : breakpointsOf(file)) {
			found.add(breakpoint.getClass().getSimpleName() + " line " + breakpoint.getMarker().getAttribute("lineNumber", -1));
		}
		return found.isEmpty() ? "none" : String.join(", ", found);
	}

	private static IBreakpoint[] breakpointsOf(IFile file) {
		List<IBreakpoint> found = new ArrayList<>();
		for (IBreakpoint breakpoint : DebugPlugin.getDefault().getBreakpointManager().getBreakpoints()) {
			if (file.equals(breakpoint.getMarker().getResource())) {
				found.add(breakpoint);
			}
		}
		return found.toArray(new IBreakpoint[0]);
	}

	/** @return the view's contributed action (menu or tool bar) */
	private static IAction action(IViewPart view, String id) {
		IContributionItem item = view.getViewSite().getActionBars().getMenuManager().find(id);
		if (item == null) {
			item = view.getViewSite().getActionBars().getToolBarManager().find(id);
		}
		return ((ActionContributionItem) item).getAction();
	}

	/** @return the rows of the debug view's tree, "name=value" */
	private static String rows(IDebugView view) throws Exception {
		return Ui.sync(() -> {
			List<String> rows = new ArrayList<>();
			Tree tree = (Tree) view.getViewer().getControl();
			for (TreeItem item : tree.getItems()) {
				rows.add(item.getText(0) + "=" + item.getText(1));
			}
			return String.join(", ", rows);
		});
	}

	/**
	 * Opens the page, changes its first check box, presses OK and opens the page again; then sets the value back the
	 * same way (the checks after this one see the settings as before).
	 *
	 * @return "before -> after, reopened: value"
	 */
	private static String keeps(Callable<PreferenceDialog> open, List<String> dialogs) throws Exception {
		PreferenceDialog dialog = Ui.sync(open);
		boolean before = Ui.sync(() -> {
			Button check = checkBox(Ui.page(dialog));
			boolean value = check.getSelection();
			Ui.press(check);
			return value;
		});
		dialogs.addAll(Ui.ok(dialog));
		String reopened = Ui.sync(() -> {
			PreferenceDialog again = open.call();
			try {
				return String.valueOf(checkBox(Ui.page(again)).getSelection());
			} finally {
				again.close();
			}
		});
		PreferenceDialog back = Ui.sync(open);
		Ui.sync(() -> {
			Ui.press(checkBox(Ui.page(back)));
			return null;
		});
		dialogs.addAll(Ui.ok(back));
		return before + " -> " + !before + ", reopened: " + reopened;
	}

	private static Button checkBox(Composite page) {
		return Ui.find(page, Button.class, b -> (b.getStyle() & SWT.CHECK) != 0 && b.isEnabled()).get(0);
	}

	/**
	 * Adds the project server's project of {@link ProjectServerCheck} as a related project on the activity's Project
	 * Server property page, presses OK and opens the page again.
	 *
	 * @return the related projects after Add / what opened on OK / reopened: the related projects
	 */
	private static String related(IProject project, List<String> dialogs) throws Exception {
		String pageId = UI + "properties.ProjectServerPropertyPage";
		PreferenceDialog dialog = Ui.sync(() -> Ui.properties(project, pageId));
		Ui.sync(() -> context(Ui.page(dialog)));
		List<String> seen = new ArrayList<>();
		dialogs.addAll(Ui.drive(() -> Ui.press(Ui.button(Ui.page(dialog), "Add")), () -> true));
		String chosen = CommonUiCheck.choose(Ui.sync(() -> Ui.page(dialog)), ProjectServerCheck.PROJECT);
		seen.add(chosen + Ui.sync(() -> relatedRows(Ui.page(dialog))));
		seen.add(String.join(", ", Ui.ok(dialog)));
		seen.add(Ui.sync(() -> {
			PreferenceDialog again = Ui.properties(project, pageId);
			try {
				context(Ui.page(again));
				return "reopened: " + relatedRows(Ui.page(again));
			} finally {
				again.close();
			}
		}));
		return String.join(" / ", seen);
	}

	/** Shows the page's "Context" tab (the related projects), as a click on it does. */
	private static Object context(Composite page) {
		for (CTabFolder folder : Ui.find(page, CTabFolder.class, f -> true)) {
			for (CTabItem item : folder.getItems()) {
				if (item.getText().equals("Context")) {
					folder.setSelection(item);
					Event event = new Event();
					event.item = item;
					folder.notifyListeners(SWT.Selection, event);
				}
			}
		}
		return null;
	}

	/** @return the first cells of the related projects grid (the page's last tree) */
	private static String relatedRows(Composite page) {
		List<Tree> trees = Ui.find(page, Tree.class, t -> true);
		List<String> rows = new ArrayList<>();
		for (TreeItem item : trees.get(trees.size() - 1).getItems()) {
			rows.add(item.getText(0));
		}
		return rows.toString();
	}

	/** Searches "main" in the session scripts of package td through the Application Search page. */
	private static String search(IWorkbenchPage page, List<String> dialogs) throws Exception {
		Ui.async(() -> NewSearchUI.openSearchDialog(page.getWorkbenchWindow(), UI + "dialogs.ApplicationSearchDialog"));
		Shell shell = shell("Search");
		Ui.sync(() -> {
			Ui.type(Ui.field(shell, "Expression"), "main");
			Ui.press(Ui.button(shell, "Search in Scripts"));
			for (Table table : Ui.find(shell, Table.class, t -> (t.getStyle() & SWT.CHECK) != 0)) {
				for (TableItem item : table.getItems()) {
					item.setChecked(item.getText().equals("td") || item.getText().equals("Sessions"));
				}
			}
			return null;
		});
		dialogs.addAll(Ui.drive(() -> Ui.press(shell, "Search"), () -> true));
		waitFor(() -> Ui.sync(shell::isDisposed), 30);
		if (!Ui.sync(shell::isDisposed)) {
			return "not searched: " + Ui.sync(() -> {
				String texts = Ui.texts(shell);
				shell.close();
				return texts;
			});
		}
		String[] found = new String[1];
		waitFor(() -> {
			found[0] = Ui.sync(() -> {
				ISearchResultViewPart view = NewSearchUI.getSearchResultView();
				if (view == null || !(view.getActivePage() instanceof ApplicationSearchPage)) {
					return null;
				}
				ApplicationSearchPage result = (ApplicationSearchPage) view.getActivePage();
				AbstractTextSearchResult input = result.getInput();
				if (input == null || input.getMatchCount() == 0 || NewSearchUI.isQueryRunning(input.getQuery())) {
					return null;
				}
				List<String> rows = new ArrayList<>();
				Control control = result.getViewer().getControl();
				if (control instanceof Table) {
					for (TableItem item : ((Table) control).getItems()) {
						rows.add(item.getText());
					}
				} else {
					for (TreeItem item : ((Tree) control).getItems()) {
						rows.add(item.getText());
					}
				}
				return rows.isEmpty() ? null : result.getClass().getSimpleName() + ": " + input.getLabel() + ": " + String.join(", ", rows);
			});
			return found[0] != null;
		}, 30);
		return String.valueOf(found[0]);
	}

	/** @return the visible shell with the title, waited for up to 30 s */
	private static Shell shell(String title) throws Exception {
		Shell[] found = new Shell[1];
		waitFor(() -> {
			found[0] = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!s.isDisposed() && s.isVisible() && title.equals(s.getText())) {
						return s;
					}
				}
				return null;
			});
			return found[0] != null;
		}, 30);
		if (found[0] == null) {
			throw new IllegalStateException("no shell " + title);
		}
		return found[0];
	}

	static String describe(ILaunch launch) throws Exception {
		List<String> processes = new ArrayList<>();
		for (IProcess process : launch.getProcesses()) {
			processes.add(process.getLabel() + (process.isTerminated() ? " exit " + process.getExitValue() : " running"));
		}
		return launch.getLaunchMode() + " " + launch.getLaunchConfiguration().getName() + ", terminated: " + launch.isTerminated()
				+ ", processes: " + processes;
	}

	static String frame(ILaunch launch) throws Exception {
		if (launch.getDebugTarget() == null || launch.getDebugTarget().isTerminated()) {
			return launch.getLaunchMode() + " terminated";
		}
		IStackFrame frame = launch.getDebugTarget().getThreads()[0].getTopStackFrame();
		return launch.getLaunchMode() + " " + launch.getLaunchConfiguration().getName() + ", suspended: "
				+ launch.getDebugTarget().isSuspended() + ", frame: " + (frame == null ? null : frame.getName() + " line "
				+ frame.getLineNumber());
	}

	static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		for (int i = 0; i < seconds * 10 && !condition.call(); i++) {
			Thread.sleep(100);
		}
	}
}
