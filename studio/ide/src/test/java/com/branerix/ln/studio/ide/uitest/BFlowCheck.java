package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.views.markers.WorkbenchMarkerResolution;

import com.branerix.ln.studio.apps.cm.ui.dialogs.RevisionTextDialog;
import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.InstructionPointerAnnotation;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.model.FourglStackFrame;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridMarkerAnnotationModel;

/**
 * The BFlow test editor, on the test script ComponentEditorsCheck made: its XML page edited (an unused
 * variable and a Start Session of the check's session typed in), the Actions page shown, saved; then an action
 * copied from the BFlow palette (Ctrl+C on its Close Session) and pasted before it on the Actions page (Ctrl+V),
 * saved; then the quick fix of the unused variable's problem marker run, saved. Keys: bflow.xml (the Actions page's
 * rows after the XML edit), bflow.xmlSaved (the test XML the file holds has the typed action, variable), bflow.actions (the
 * rows after the paste), bflow.saved (the file's test XML has the pasted action), bflow.quickFix (the marker's
 * message -> the fix's label), bflow.fixSaved (the file's test XML no longer has the variable), bflow.errors.
 * Then the Variables page: a variable added with its Add button and named in the grid's cell editor, its description
 * typed into the cell a double click opens, saved. Keys: bflow.variables (the grid's rows: name, description),
 * bflow.variablesSaved (the file's test XML has the variable with its description). Then the script run and debugged
 * from the screens ({@link #runs}), the project's verification on; then 4GL CM > Check In... on the report the build
 * refused (bflow.reportCheckIn) and on the script (bflow.checkIn) ({@link #checkIn}).
 */
public class BFlowCheck implements UiCheck {

	/** the text of the Info action added, as a user typed it */
	private static final String INFO = "D info from bflow";
	private static final String STARTED = "BFlow test tdedtflow.bflow started";
	private static final String ENDED = "BFlow test tdedtflow.bflow ended";

	private static final String PALETTE = "com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowPalette";
	private static final String PROBLEM = "com.branerix.ln.studio.apps.core.bflowproblemmarker";

	@Override
	public void run(Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.project().getFile("td/bflow/edt/tdedtflow.bflow");
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object xml = page(part, "XML");
			Ui.sync(() -> {
				IDocument document = ((ITextEditor) xml).getDocumentProvider().getDocument(((ITextEditor) xml).getEditorInput());
				int at = document.get().indexOf("<Actions/>");
				document.replace(at, "<Actions/>".length(), "<Variables>\n        <Variable name=\"unusedvar\" type=\"String\" scope=\"Internal\"/>\n    </Variables>\n"
						+ "    <Actions>\n        <StartSession code=\"tdedt1100m000\"/>\n    </Actions>");
				return null;
			});
			Object actions = page(part, "Actions");
			Object actionsGrid = Ui.get(actions, "grid");
			out.setProperty("bflow.xml", Ui.sync(() -> rows(tree(actionsGrid))));
			String typed = saved(part, file);
			out.setProperty("bflow.xmlSaved", typed.contains("<StartSession code=\"tdedt1100m000\"/>") + ", " + typed.contains("unusedvar"));
			Ui.sync(() -> {
				IViewPart palette = ComponentEditorsCheck.workbenchPage().showView(PALETTE);
				ComponentEditorsCheck.workbenchPage().activate(part);
				Object paletteGrid = Ui.get(palette, "grid");
				((StudioGrid<?>) paletteGrid).setSelection(find(tree(paletteGrid).getItems(), "Close Session"));
				key((Composite) ComponentEditorsCheck.call(paletteGrid, "getComposite"), 'c');
				((StudioGrid<?>) actionsGrid).setSelection(tree(actionsGrid).getItem(0));
				key((Composite) ComponentEditorsCheck.call(actionsGrid, "getComposite"), 'v');
				return null;
			});
			out.setProperty("bflow.actions", Ui.sync(() -> rows(tree(actionsGrid))));
			out.setProperty("bflow.saved", String.valueOf(saved(part, file).contains("<CloseSession")));
			out.setProperty("bflow.quickFix", Ui.sync(() -> {
				for (IMarker marker : file.findMarkers(PROBLEM, false, IResource.DEPTH_ZERO)) {
					if ("unusedVariable".equals(marker.getAttribute("subType", ""))) {
						String message = marker.getAttribute(IMarker.MESSAGE, "");
						IMarkerResolution fix = IDE.getMarkerHelpRegistry().getResolutions(marker)[0];
						((WorkbenchMarkerResolution) fix).run(new IMarker[] { marker }, new NullProgressMonitor());
						return message + " -> " + fix.getLabel();
					}
				}
				return "no unused-variable marker";
			}));
			out.setProperty("bflow.fixSaved", String.valueOf(!saved(part, file).contains("unusedvar")));
			Object variables = page(part, "Variables");
			Object variablesGrid = Ui.get(variables, "variablesGrid");
			Composite table = Ui.sync(() -> (Composite) ComponentEditorsCheck.call(variablesGrid, "getComposite"));
			Ui.sync(() -> {
				Ui.press(Ui.button((Composite) ComponentEditorsCheck.call(variables, "getPartControl"), "Add"));
				// the new row's Name cell is being edited
				cell(table, "checkvar");
				TableItem row = ((Table) table).getItem(0);
				Rectangle bounds = row.getBounds(6);
				Event click = new Event();
				click.x = bounds.x + bounds.width / 2;
				click.y = bounds.y + bounds.height / 2;
				click.button = 1;
				table.notifyListeners(SWT.MouseDoubleClick, click);
				cell(table, "described by the check");
				return null;
			});
			out.setProperty("bflow.variables", Ui.sync(() -> {
				TableItem row = ((Table) table).getItem(0);
				return ((Table) table).getItemCount() + ": " + row.getText(0) + ", " + row.getText(6);
			}));
			String held = saved(part, file);
			out.setProperty("bflow.variablesSaved", String.valueOf(held.contains("name=\"checkvar\"") && held.contains("description=\"described by the check\"")));
		} catch (Throwable e) {
			out.setProperty("bflow.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
		converted(out);
		List<String> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> {
			// not the build's refusals of the project's other components (the stand-in's validation answers)
			if (Ui.error(status) && !(status.getMessage().startsWith("Failure building file ") && !status.getMessage().contains(file.getName()))) {
				synchronized (logged) {
					logged.add(ComponentEditorsCheck.firstLines(status));
				}
			}
		};
		Platform.addLogListener(listener);
		// the project's verification on, as opening an activity takes it from the server (the stand-in's is on)
		ProjectProperties.instance(file).setIsVSCEnabled(true);
		try {
			runs(file, out);
			out.setProperty("bflow.reportCheckIn", checkIn(ComponentEditorsCheck.project().getFile("rt/report/ded/rtdedt110001000.rpt")));
			out.setProperty("bflow.checkIn", checkIn(file));
		} catch (Throwable e) {
			synchronized (logged) {
				logged.add(ComponentEditorsCheck.firstLines(e));
			}
		} finally {
			ProjectProperties.instance(file).setIsVSCEnabled(false);
			Platform.removeLogListener(listener);
			synchronized (logged) {
				out.setProperty("bflow.runLogged", String.join(" || ", logged));
			}
		}
	}

	/**
	 * As a user tried it: the test script opened, on its Actions page Close
	 * Session deleted (context menu Delete) and an Info added (New child > Info, its text typed), saved
	 * (bflow.twoActions: the rows; whether the file holds the text), the project built while the editor is open (the
	 * script goes to the activity at the server; the build writes the file on its own thread; bflow.built: dirty, the
	 * rows); opened again, a breakpoint toggled on the Info by a double click on the Actions page's ruler
	 * (bflow.breakpoint: its XML path and line). Run As > BFlow Test from the Project Explorer's context menu runs it to
	 * its end (bflow.run: the launch; bflow.runConsole: the Studio Console's lines of the run);
	 * Debug As > BFlow Test stops at the breakpoint (bflow.debugSuspended: the frame, its XML path, the row the Actions
	 * page marks; bflow.debugConsole: the console so far), Resume runs it to its end (bflow.debugEnded: the launch, the
	 * console, the row marked then). bflow.runDialogs: the dialogs seen; bflow.runLogged: what was logged meanwhile.
	 */
	private static void runs(IFile file, Properties out) throws Exception {
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_perspective_on_suspend", "never");
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_to_perspective", "never");
		List<String> dialogs = new ArrayList<>();
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object actions = page(part, "Actions");
			Object grid = Ui.get(actions, "grid");
			Tree tree = Ui.sync(() -> tree(grid));
			dialogs.addAll(Ui.drive(() -> {
				((StudioGrid<?>) grid).setSelection(find(tree.getItems(), "Close Session"));
				menu(tree, "Delete");
			}, () -> true));
			dialogs.addAll(Ui.drive(() -> {
				((StudioGrid<?>) grid).setSelection(new ArrayList<>());
				// the right-click in the grid's empty space, below its rows
				Ui.display().setCursorLocation(tree.toDisplay(5, tree.getClientArea().height - 5));
				menu(tree, "New child", "Info");
			}, () -> true));
			Ui.sync(() -> {
				Text text = (Text) Ui.field((Composite) Ui.get(actions, "detailsSection"), "Text");
				Event stroke = new Event();
				stroke.keyCode = 'D';
				stroke.character = 'D';
				stroke.text = INFO;
				text.notifyListeners(SWT.Verify, stroke);
				text.setText(INFO);
				text.notifyListeners(SWT.FocusOut, new Event());
				return null;
			});
			out.setProperty("bflow.twoActions", Ui.sync(() -> rows(tree)) + "; file holds it: " + saved(part, file).contains(">" + INFO + "<"));
			// Project > Build Project (the workspace does not build itself here): the script goes to the activity at the
			// server, and the build writes the file the editor shows on its thread
			file.getProject().build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
			// as a user waits for the editor to show the built script
			Thread.sleep(500);
			out.setProperty("bflow.built", Ui.sync(() -> "dirty: " + part.isDirty() + ", rows: " + rows(tree(Ui.get(actions, "grid")))));
		} finally {
			ComponentEditorsCheck.close(part);
		}
		IEditorPart reopened = ComponentEditorsCheck.open(file);
		IBreakpoint[] breakpoint = new IBreakpoint[1];
		try {
			Object grid = Ui.get(page(reopened, "Actions"), "grid");
			// as a user waits for the page to show its rows
			AppsUiCheck.waitFor(() -> Ui.sync(() -> {
				TreeItem[] rows = tree(grid).getItems();
				return rows.length == 2 && rows[1].getBounds().height > 0 && rows[1].getBounds().y > rows[0].getBounds().y;
			}), 30);
			out.setProperty("bflow.breakpoint", Ui.sync(() -> {
				TreeItem info = find(tree(grid).getItems(), "Info");
				Rectangle bounds = ((StudioGrid<?>) grid).getItemBounds(info);
				Canvas ruler = (Canvas) Ui.get(grid, "verticalRulerCanvas");
				for (int type : new int[] { SWT.MouseDown, SWT.MouseDoubleClick, SWT.MouseUp }) {
					Event click = new Event();
					click.button = 1;
					click.x = 5;
					click.y = bounds.y + bounds.height / 2;
					click.count = type == SWT.MouseDown ? 1 : 2;
					ruler.notifyListeners(type, click);
				}
				List<String> found = new ArrayList<>();
				for (IBreakpoint b : DebugPlugin.getDefault().getBreakpointManager().getBreakpoints()) {
					if (file.equals(b.getMarker().getResource())) {
						breakpoint[0] = b;
						found.add(((FourglLineBreakpoint) b).getXmlPath() + " line " + b.getMarker().getAttribute("lineNumber", -1));
					}
				}
				return String.join(", ", found);
			}));
			List<String> items = new ArrayList<>();
			ILaunch run = LaunchMenusCheck.launch("org.eclipse.ui.navigator.ProjectExplorer", file, "Run As", "BFlow Test", items, dialogs);
			AppsUiCheck.waitFor(() -> run.isTerminated() && console().contains(ENDED), 60);
			out.setProperty("bflow.run", describe(run));
			out.setProperty("bflow.runConsole", console());

			ILaunch debug = LaunchMenusCheck.launch("org.eclipse.ui.navigator.ProjectExplorer", file, "Debug As", "BFlow Test", items, dialogs);
			AppsUiCheck.waitFor(() -> debug.isTerminated() || debug.getDebugTarget() != null && debug.getDebugTarget().isSuspended()
					&& debug.getDebugTarget().getThreads()[0].getTopStackFrame() != null, 60);
			IDebugTarget target = debug.getDebugTarget();
			IThread thread = target.getThreads()[0];
			if (target.isSuspended()) {
				FourglStackFrame frame = (FourglStackFrame) thread.getTopStackFrame();
				AppsUiCheck.waitFor(() -> !marked(file).isEmpty(), 30);
				out.setProperty("bflow.debugSuspended", frame.getName() + " line " + frame.getLineNumber() + " (" + frame.getXmlPath()
						+ "), marked: " + marked(file));
				out.setProperty("bflow.debugConsole", console());
				thread.resume();
			}
			AppsUiCheck.waitFor(() -> debug.isTerminated() && console().contains(ENDED), 60);
			// as a user looks at the editor once the run ended
			Thread.sleep(500);
			out.setProperty("bflow.debugEnded", describe(debug) + "; " + console() + "; marked: " + marked(file));
		} finally {
			if (breakpoint[0] != null) {
				breakpoint[0].delete();
			}
			ComponentEditorsCheck.close(reopened);
			Ui.sync(() -> {
				for (String view : new String[] { IDebugUIConstants.ID_VARIABLE_VIEW, IDebugUIConstants.ID_DEBUG_VIEW }) {
					if (ComponentEditorsCheck.workbenchPage().findViewReference(view) != null) {
						ComponentEditorsCheck.workbenchPage().hideView(ComponentEditorsCheck.workbenchPage().findViewReference(view));
					}
				}
				return null;
			});
			out.setProperty("bflow.runDialogs", String.join(" | ", dialogs));
		}
	}

	/**
	 * 4GL CM > Check In... on the file in the Project Explorer once the build's verification ended, each
	 * dialog closed by its default button (VSC Warning's OK; the Check In dialog's OK, its comment typed first).
	 *
	 * @return the dialogs seen; whether the file is still checked out
	 */
	private static String checkIn(IFile file) throws Exception {
		AppsUiCheck.waitFor(() -> Arrays.stream(Job.getJobManager().find(null)).noneMatch(job -> job.getName().startsWith("Verifying:")), 60);
		List<String> dialogs = new ArrayList<>();
		Listener comment = shown -> {
			if (shown.widget instanceof Shell && ((Shell) shown.widget).getData() instanceof RevisionTextDialog) {
				Ui.type(Ui.find((Shell) shown.widget, Text.class, t -> true).get(0), "checked in by the check");
			}
		};
		Ui.display().asyncExec(() -> Ui.display().addFilter(SWT.Show, comment));
		try {
			LaunchMenusCheck.context("org.eclipse.ui.navigator.ProjectExplorer", file, "4GL CM", "Check In...", new ArrayList<>(), dialogs);
		} finally {
			Ui.display().asyncExec(() -> Ui.display().removeFilter(SWT.Show, comment));
		}
		return String.join(" | ", dialogs) + "; checked out: " + CMFactory.createCMLocalRegistry(file).isCheckedout(file);
	}

	/** @return the launch's mode, whether it ended, its processes (their exit values) */
	private static String describe(ILaunch launch) throws Exception {
		return launch.getLaunchMode() + " " + LaunchCheck.describe(launch);
	}

	/** Shows the grid's context menu and chooses the item at the path of texts (a submenu's, then its item's). */
	private static void menu(Tree tree, String... path) {
		Menu menu = tree.getMenu();
		List<Menu> shown = new ArrayList<>();
		try {
			for (int i = 0; i < path.length; i++) {
				menu.notifyListeners(SWT.Show, null);
				shown.add(menu);
				MenuItem chosen = null;
				for (MenuItem item : menu.getItems()) {
					if (item.getText().replace("&", "").split("\t")[0].equals(path[i])) {
						chosen = item;
					}
				}
				if (chosen == null) {
					throw new IllegalStateException("no menu item " + path[i]);
				}
				if (i == path.length - 1) {
					chosen.notifyListeners(SWT.Selection, null);
				} else {
					menu = chosen.getMenu();
				}
			}
		} finally {
			for (Menu m : shown) {
				m.notifyListeners(SWT.Hide, null);
			}
		}
	}

	/** @return the Studio Console's lines of the last BFlow test run, joined by " | " */
	private static String console() throws Exception {
		return Ui.sync(() -> {
			String text = ConnectivityProxyPlugin.findConsole("Studio Console").getDocument().get();
			int start = text.lastIndexOf(STARTED);
			return start < 0 ? "" : String.join(" | ", text.substring(start).trim().split("\\R"));
		});
	}

	/** @return the action of the row the reopened editor's Actions page marks with the debugger's instruction pointer, else "" */
	private static String marked(IFile file) throws Exception {
		return Ui.sync(() -> {
			IEditorPart part = ComponentEditorsCheck.workbenchPage().findEditor(new FileEditorInput(file));
			if (!(part instanceof BFlowEditor)) {
				return "";
			}
			Object grid = Ui.get(((BFlowEditor) part).getActionsPage(), "grid");
			for (Annotation annotation : ((StudioGridMarkerAnnotationModel) Ui.get(grid, "annotationModel")).getAnnotations()) {
				if (annotation instanceof InstructionPointerAnnotation) {
					for (TreeItem item : tree(grid).getItems()) {
						if (((InstructionPointerAnnotation) annotation).getXmlPath().equals(BFlowEditor.calculateXMLPath(item))) {
							return item.getText(0) + " " + item.getText(1);
						}
					}
				}
			}
			return "";
		});
	}

	/** Types the value into the grid's open cell editor and presses Enter, then leaves the cell (call on the UI thread). */
	static void cell(Composite table, String value) {
		Text text = Ui.find(table, Text.class, t -> !t.isDisposed()).get(0);
		Event stroke = new Event();
		stroke.keyCode = value.charAt(0);
		stroke.character = value.charAt(0);
		stroke.text = value;
		stroke.end = text.getText().length();
		text.notifyListeners(SWT.Verify, stroke);
		text.setText(value);
		text.notifyListeners(SWT.DefaultSelection, new Event());
		text.notifyListeners(SWT.FocusOut, new Event());
	}

	/** Presses Ctrl and the key on the grid, as its short keys take it. */
	private static void key(Composite grid, char key) {
		Event event = new Event();
		event.stateMask = SWT.MOD1;
		event.character = key;
		event.keyCode = key;
		grid.notifyListeners(SWT.KeyDown, event);
	}

	private static Tree tree(Object grid) throws Exception {
		return Ui.find((Composite) Ui.get(grid, "gridComposite"), Tree.class, t -> true).get(0);
	}

	/** @return the item of the text, at any depth */
	private static TreeItem find(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text)) {
				return item;
			}
			TreeItem found = find(item.getItems(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** @return the tree's rows (depth first), comma-separated */
	private static String rows(Tree tree) {
		List<String> rows = new ArrayList<>();
		rows(tree.getItems(), rows);
		return String.join(", ", rows);
	}

	private static void rows(TreeItem[] items, List<String> rows) {
		for (TreeItem item : items) {
			rows.add(item.getText());
			rows(item.getItems(), rows);
		}
	}

	/** @return the editor's page of the title, made active */
	static Object page(IEditorPart part, String title) throws Exception {
		return Ui.sync(() -> {
			for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
				if (title.equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
					ComponentEditorsCheck.call(part, "setActivePage", i);
				}
			}
			Object page = ComponentEditorsCheck.call(part, "getActivePageInstance");
			return page != null ? page : ComponentEditorsCheck.call(part, "getActiveEditor");
		});
	}

	/** @return the test XML the file holds after the editor's save */
	private static String saved(IEditorPart part, IFile file) throws Exception {
		Ui.sync(() -> {
			part.doSave(new NullProgressMonitor());
			return null;
		});
		return Test.getTestXml((DR_AdditionalFile) new TDEFactory().getTDEProperties(file));
	}

	/**
	 * A test script of the previous version opened, the Conversion question answered Yes and its results
	 * closed. Key: bflow.converted (whether the editor holds the converted script and its model, whether it is dirty).
	 */
	private static void converted(Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.create(ComponentEditorsCheck.project(), "<DR_AdditionalFile><name>tdedtold.bflow</name>"
				+ "<type>additional</type><description>Old BFlow script</description><isEditable>true</isEditable><includeContent>true</includeContent></DR_AdditionalFile>");
		DR_AdditionalFile tde = (DR_AdditionalFile) new TDEFactory().getTDEProperties(file);
		Test.setTestXml(tde, "<doc><info>old info</info></doc>");
		tde.save();
		IEditorPart part = EditorAnswersCheck.open(file);
		try {
			out.setProperty("bflow.converted", Ui.sync(() -> {
				BFlowEditor editor = (BFlowEditor) part;
				return "converted: " + editor.getTestXml().contains("version=\"" + TestScript.getVersion() + "\"") + ", model: "
						+ (editor.getTest() != null) + ", dirty: " + editor.isDirty();
			}));
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}
}
