package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import com.branerix.ln.studio.apps.cm.ui.actions.CheckInAction;
import com.branerix.ln.studio.apps.cm.ui.actions.CheckOutAction;
import com.branerix.ln.studio.apps.cm.ui.actions.GetComponentAction;
import com.branerix.ln.studio.apps.cm.ui.views.CMViewer;
import com.branerix.ln.studio.apps.ui.multipage.InContextModelControl;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;

/**
 * The stand-in's initial components of its application "erp", in the activity DevelopCheck opened
 * (project {@link DevelopCheck#PROJECT}), as a new user meets them. Keys: initial.types (the CM view's types of
 * package tc), initial.cm (its sessions of module com); initial.get (the session's file after the CM view's Get),
 * initial.checkout, initial.checkin (CM state after the Task Explorer's Check Out / Check In); initial.markers (the
 * problem markers after the script got a syntax error, was saved and the project built), initial.mended (the markers
 * after it was mended the same way); initial.run (the session run), initial.ruler (its breakpoints after a
 * double-click on the script page's ruler), initial.debug (where the debug launch stopped), initial.variables (the
 * stopped frame's variables), initial.debugEnd; initial.icm (the session's in-context model file the InContext Model
 * link creates); per other component c got and checked out the same way: initial.editor.c.* as ComponentEditorsCheck's
 * editor.x.* keys, initial.editor.c.kept (the typed text shown after the editor was opened again);
 * initial.dialogs, initial.errors.
 */
public class InitialComponentsCheck implements UiCheck {

	static final String SESSION = "tccom2100m000";
	private static final String PROBLEM = "com.branerix.ln.studio.common.core.problem";
	/** the session's script with an if never closed (line 6) */
	private static final String BROKEN = "function main()\n{\n\tline = 3\n\tline = 4\n\tline = 5\n\tif line > 1 then\n\t\tline = 1\n}\n";
	private static final String MENDED = "function main()\n{\n\tline = 3\n\tline = 4\n\tline = 5\n}\n";
	/** code, its type in the CM view, of the other components whose editors open */
	static final String[][] OTHERS = { { "tccom001", "Tables" }, { "tccom.yesno", "Domains" }, { "tccomdll0001", "Libraries" },
			{ "tccomdll0002", "Libraries" }, { "tccomf0001", "Functions" }, { "tccom210001000", "Reports" },
			{ "tccom0001", "Questions" }, { "tccombus", "Business" } };

	@Override
	public void run(Properties out) throws Exception {
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_perspective_on_suspend", "never");
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_to_perspective", "never");
		IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(DevelopCheck.PROJECT);
		List<String> dialogs = new ArrayList<>();
		List<String> errors = new ArrayList<>();
		TaskExplorer explorer = Ui.sync(() -> (TaskExplorer) window.getActivePage().showView(DevelopCheck.TASK_EXPLORER));
		CMViewer viewer = Ui.sync(() -> (CMViewer) window.getActivePage().showView(DevelopCheck.CM_VIEW));
		Ui.sync(() -> {
			explorer.doSelectResource(project);
			viewer.setActiveProject(project, true);
			return null;
		});
		try {
			Object erp = null;
			for (int i = 0; i < 100 && erp == null; i++) {
				Thread.sleep(100);
				erp = Ui.sync(() -> DevelopCheck.node(viewer, null, "erp"));
			}
			Object tc = open(viewer, erp, "tc");
			out.setProperty("initial.types", DevelopCheck.opened(viewer, tc));
			Object com = open(viewer, open(viewer, tc, "Sessions"), "com");
			out.setProperty("initial.cm", DevelopCheck.opened(viewer, com));

			IFile session = get(project, viewer, find(viewer, com, SESSION), SESSION, dialogs);
			out.setProperty("initial.get", session.getProjectRelativePath() + " exists: " + session.exists());
			out.setProperty("initial.checkout", DevelopCheck.cm(new CheckOutAction(), explorer, session, dialogs));

			AbstractFourglEditor editor = (AbstractFourglEditor) ComponentEditorsCheck.open(session);
			ScriptEditor script = Ui.sync(() -> {
				editor.focusScriptPage(true);
				return editor.getScriptEditor();
			});
			out.setProperty("initial.markers", build(project, session, editor, script, BROKEN));
			out.setProperty("initial.mended", build(project, session, editor, script, MENDED));
			out.setProperty("initial.checkin", DevelopCheck.cm(new CheckInAction(), explorer, session, dialogs));

			debug(session, script, out, dialogs);
			ComponentEditorsCheck.close(editor);

			IFile model = new InContextModelControl(project, SESSION + ".sessicim").createInContextModel();
			out.setProperty("initial.icm", model == null ? "none" : model.getProjectRelativePath() + " exists: " + model.exists());

			for (String[] other : OTHERS) {
				String key = "initial.editor." + other[0];
				try {
					Object type = open(viewer, tc, other[1]);
					IFile file = get(project, viewer, find(viewer, type, other[0]), other[0], dialogs);
					out.setProperty(key + ".checkout", DevelopCheck.cm(new CheckOutAction(), explorer, file, dialogs));
					Ui.sync(() -> ComponentEditorsCheck.workbenchPage().closeAllEditors(false));
					// edited where ComponentEditorsCheck edits a component of the type
					String[] edited = Arrays.stream(ComponentEditorsCheck.COMPONENTS).filter(c -> c[0].equals(file.getFileExtension())).findFirst().get();
					ComponentEditorsCheck.edit(file, edited, key, out);
					// as a user waits for the build the save started, which puts the component and writes its file again
					Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
					IEditorPart reopened = ComponentEditorsCheck.open(file);
					out.setProperty(key + ".kept", String.valueOf(Ui.sync(() -> {
						for (int i = 0; edited.length > 2 && i < (Integer) ComponentEditorsCheck.call(reopened, "getPageCount"); i++) {
							if (edited[2].equals(ComponentEditorsCheck.call(reopened, "getPageText", i))) {
								ComponentEditorsCheck.call(reopened, "setActivePage", i);
							}
						}
						String typed = edited.length > 4 ? edited[4] : ComponentEditorsCheck.TYPED;
						return !Ui.find(ComponentEditorsCheck.activePage(reopened), Text.class, t -> t.getText().equals(typed)).isEmpty();
					})));
					ComponentEditorsCheck.close(reopened);
				} catch (Throwable e) {
					errors.add(other[0] + ": " + ComponentEditorsCheck.firstLines(e));
				}
			}
		} catch (Throwable e) {
			errors.add(ComponentEditorsCheck.firstLines(e));
		} finally {
			Ui.sync(() -> ComponentEditorsCheck.workbenchPage().closeAllEditors(false));
		}
		out.setProperty("initial.dialogs", String.join(" / ", dialogs));
		out.setProperty("initial.errors", String.join(" || ", errors));
	}

	/** @return the CM view's node under the parent whose label starts with the text, opened and loaded */
	private static Object open(CMViewer viewer, Object parent, String text) throws Exception {
		Object node = Ui.sync(() -> DevelopCheck.node(viewer, parent, text));
		if (node == null) {
			throw new IllegalStateException("no " + text + " in " + Ui.sync(() -> DevelopCheck.labels(viewer, parent)));
		}
		DevelopCheck.opened(viewer, node);
		return node;
	}

	/** @return the component's node under the type node, or under one of its modules or subgroups */
	private static Object find(CMViewer viewer, Object type, String code) throws Exception {
		Object node = Ui.sync(() -> DevelopCheck.node(viewer, type, code));
		if (node != null) {
			return node;
		}
		for (Object group : Ui.sync(() -> ((ITreeContentProvider) viewer.getViewer().getContentProvider()).getChildren(type))) {
			DevelopCheck.opened(viewer, group);
			node = Ui.sync(() -> DevelopCheck.node(viewer, group, code));
			if (node != null) {
				return node;
			}
		}
		throw new IllegalStateException("no " + code + " in " + Ui.sync(() -> DevelopCheck.labels(viewer, type)));
	}

	/** Selects the node and runs the CM view's Get on it, as its context menu does; @return the file it got */
	private static IFile get(IProject project, CMViewer viewer, Object node, String code, List<String> dialogs) throws Exception {
		dialogs.addAll(DevelopCheck.drive(() -> {
			viewer.getViewer().setSelection(new StructuredSelection(node), true);
			new GetComponentAction(viewer.getViewer()).run();
		}, () -> true));
		List<IFile> files = new ArrayList<>();
		// as a user waits for the Get to end: until its file is there and holds the component
		for (int i = 0; i < 300 && (files.isEmpty() || files.get(0).getLocation().toFile().length() == 0); i++) {
			if (i > 0) {
				Thread.sleep(100);
			}
			files.clear();
			project.accept(r -> {
				if (r instanceof IFile && r.getName().startsWith(code + ".")) {
					files.add((IFile) r);
				}
				return true;
			});
		}
		if (files.isEmpty()) {
			throw new IllegalStateException("Get gave no file of " + code);
		}
		return files.get(0);
	}

	/** Sets the script page's text, saves the editor and builds the project; @return the problem markers then */
	private static String build(IProject project, IFile file, IEditorPart editor, ScriptEditor script, String text) throws Exception {
		Ui.sync(() -> {
			script.getDocumentProvider().getDocument(script.getEditorInput()).set(text);
			editor.doSave(new NullProgressMonitor());
			return null;
		});
		project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
		List<String> problems = new ArrayList<>();
		for (IMarker marker : project.findMarkers(PROBLEM, true, IResource.DEPTH_INFINITE)) {
			problems.add(marker.getResource().getName() + ":" + marker.getAttribute(IMarker.LINE_NUMBER, -1) + ": "
					+ marker.getAttribute(IMarker.MESSAGE, ""));
		}
		return problems.size() + (problems.isEmpty() ? "" : " " + String.join(" | ", problems)) + ", saved: "
				+ new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8).contains(text.contains("if line") ? "line = 1" : "line = 5\n}");
	}

	/** Runs the session, then debugs it to a breakpoint set on the ruler, as AppsUiCheck does with its session. */
	private static void debug(IFile session, ScriptEditor script, Properties out, List<String> dialogs) throws Exception {
		ILaunchShortcut shortcut = null;
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.debug.ui.launchShortcuts")) {
			if ("com.branerix.ln.studio.apps.ui.launchers.ErpLnApplicationLaunchShortcut".equals(element.getAttribute("id"))) {
				shortcut = (ILaunchShortcut) element.createExecutableExtension("class");
			}
		}
		ILaunch run = AppsUiCheck.launch(shortcut, session, "run", dialogs);
		AppsUiCheck.waitFor(run::isTerminated, 30);
		out.setProperty("initial.run", AppsUiCheck.describe(run));
		Ui.sync(() -> AppsUiCheck.doubleClickRuler(script, 4));
		out.setProperty("initial.ruler", AppsUiCheck.breakpoints(session));
		ILaunch debug = AppsUiCheck.launch(shortcut, session, "debug", dialogs);
		AppsUiCheck.waitFor(() -> debug.getDebugTarget() != null && (debug.getDebugTarget().isTerminated() || debug.getDebugTarget().isSuspended()
				&& debug.getDebugTarget().getThreads()[0].getTopStackFrame() != null
				&& debug.getDebugTarget().getThreads()[0].getTopStackFrame().getLineNumber() == 4), 30);
		out.setProperty("initial.debug", AppsUiCheck.frame(debug));
		if (!debug.isTerminated()) {
			IThread thread = debug.getDebugTarget().getThreads()[0];
			List<String> variables = new ArrayList<>();
			for (IVariable variable : thread.getTopStackFrame().getVariables()) {
				variables.add(variable.getName() + "=" + variable.getValue().getValueString());
			}
			out.setProperty("initial.variables", String.join(", ", variables));
			if (thread.canResume()) {
				thread.resume();
			}
			AppsUiCheck.waitFor(debug::isTerminated, 30);
		}
		out.setProperty("initial.debugEnd", AppsUiCheck.describe(debug));
		DebugPlugin.getDefault().getBreakpointManager().removeBreakpoints(DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(), true);
	}
}
