package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IExpression;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.core.model.IWatchExpression;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.debug.ui.IDebugView;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

import com.branerix.ln.studio.common.core.LNStudioCommonCoreConstants;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;

/**
 * Launches in the activity project of {@link ActivityProjectCheck}, with its session. A 4GL session launch configuration runs the session on the
 * stand-in to its end; in debug mode a line breakpoint on the session, installed at the entry break, stops it,
 * the debug target shows its thread and stack frame with variables, and resuming runs it to termination; a
 * BFlow test launch runs its script on the stand-in. Keys: sessionLaunch.run, launchDebug.hit, launchDebug.variables,
 * launchDebug.terminated, bflowLaunch.run; launch.dialogs = dialogs that opened while launching. At the breakpoint the editor
 * that opens marks the frame's line, and again when the frame is selected in the Debug view (editors closed) (frame.marked,
 * frame.selected); Watch on the local "line" in the Variables view's context menu (watch.local). A run in company 999, which
 * the stand-in doesn't hold, asks whether to continue (the Launch preference's Prompt); Yes runs the session, No doesn't
 * (company.continue, company.cancel: the question and the launch); the launches in company 0 ask nothing (launch.dialogs).
 */
public class LaunchCheck implements UiCheck {

	private static final String ATTR = "com.branerix.ln.studio.";

	@Override
	public void run(Properties out) throws Exception {
		// no perspective switch prompts when a launch starts or a target suspends
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_perspective_on_suspend", "never");
		InstanceScope.INSTANCE.getNode("org.eclipse.debug.ui").put("org.eclipse.debug.ui.switch_to_perspective", "never");
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ActivityProjectCheck.PROJECT);
		IFile file = project.getFile(ActivityProjectCheck.SESSION_FILE);
		List<String> dialogs = new ArrayList<>();

		ILaunch run = launch(LNStudioCommonCoreConstants.LAUNCH_CONFIG_ID, "run", ATTR + "ATTR_SESSION",
				ActivityProjectCheck.SESSION, dialogs);
		waitFor(() -> run.isTerminated(), 30);
		out.setProperty("sessionLaunch.run", describe(run));
		// In company 999, which the stand-in doesn't hold, the launch asks whether to go on
		out.setProperty("company.continue", answer("Yes"));
		out.setProperty("company.cancel", answer("No"));

		FourglLineBreakpoint breakpoint = new FourglLineBreakpoint(file, 4, null);
		DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(breakpoint);
		// the Debug view open, as the debug perspective has it
		IWorkbenchPage page = Ui.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage());
		IDebugView debugView = Ui.sync(() -> (IDebugView) page.showView(IDebugUIConstants.ID_DEBUG_VIEW));
		ILaunch debug = launch(LNStudioCommonCoreConstants.LAUNCH_CONFIG_ID, "debug", ATTR + "ATTR_SESSION",
				ActivityProjectCheck.SESSION, dialogs);
		// the entry break only installs the breakpoints; the target goes on to the breakpoint
		waitFor(() -> debug.getDebugTarget() != null && (debug.getDebugTarget().isTerminated() || debug.getDebugTarget()
				.isSuspended() && debug.getDebugTarget().getThreads()[0].getTopStackFrame() != null), 30);
		IDebugTarget target = debug.getDebugTarget();
		IThread thread = target.getThreads()[0];
		out.setProperty("launchDebug.hit", frame(target) + ", breakpoint installed: " + breakpoint.isInstalled());
		List<String> variables = new ArrayList<>();
		if (target.isSuspended()) {
			for (IVariable variable : thread.getTopStackFrame().getVariables()) {
				variables.add(variable.getName() + "=" + variable.getValue().getValueString());
			}
		}
		out.setProperty("launchDebug.variables", String.join(", ", variables));
		if (target.isSuspended()) {
			IStackFrame frame = thread.getTopStackFrame();
			// The suspended frame's line marked in the editor that opened; the editors closed, the frame selected
			// in the Debug view opens its file again
			waitFor(() -> !marked(page).isEmpty());
			out.setProperty("frame.marked", marked(page));
			Ui.sync(() -> page.closeAllEditors(false));
			Ui.sync(() -> {
				debugView.getViewer().setSelection(new TreeSelection(new TreePath(new Object[] { debug, target, thread, frame })));
				return null;
			});
			waitFor(() -> !marked(page).isEmpty());
			out.setProperty("frame.selected", marked(page));
			Ui.sync(() -> page.closeAllEditors(false));
			// Watch on the local variable "line" in the Variables view's context menu
			out.setProperty("watch.local", watch(page, "line"));
		}
		// the views closed again, as the checks after this one expect the workbench
		Ui.sync(() -> {
			for (String view : new String[] { IDebugUIConstants.ID_VARIABLE_VIEW, IDebugUIConstants.ID_DEBUG_VIEW }) {
				if (page.findViewReference(view) != null) {
					page.hideView(page.findViewReference(view));
				}
			}
			return null;
		});
		if (target.canResume()) {
			thread.resume();
		}
		waitFor(() -> debug.isTerminated(), 30);
		out.setProperty("launchDebug.terminated", describe(debug));

		ILaunch bflow = launch(LNStudioCommonCoreConstants.LAUNCH_BFLOW_CONFIG_ID, "run", ATTR + "ATTR_TESTSCRIPT", "tdtstflow1",
				dialogs);
		waitFor(() -> bflow.isTerminated(), 30);
		out.setProperty("bflowLaunch.run", describe(bflow));
		out.setProperty("launch.dialogs", String.join(" | ", dialogs));
	}

	/** Launches a new configuration of the type in the project, in company 0, as the launch dialog's Run/Debug does. */
	private static ILaunch launch(String type, String mode, String attribute, String value, List<String> dialogs) throws Exception {
		ILaunchConfigurationWorkingCopy config = configuration(type, mode, attribute, value, "0");
		AtomicReference<ILaunch> launch = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		dialogs.addAll(Ui.drive(() -> {
			try {
				launch.set(config.launch(mode, null, false));
			} catch (Exception e) {
				failure.set(e);
			}
		}, () -> true));
		if (failure.get() != null) {
			throw failure.get();
		}
		return launch.get();
	}

	private static ILaunchConfigurationWorkingCopy configuration(String type, String mode, String attribute, String value, String company)
			throws Exception {
		ILaunchConfigurationWorkingCopy config = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType(type)
				.newInstance(null, mode + " " + value);
		config.setAttribute(ATTR + "ATTR_TASK", ActivityProjectCheck.PROJECT);
		config.setAttribute(attribute, value);
		config.setAttribute(ATTR + "ATTR_COMPNR_AS_BUS", false);
		config.setAttribute(ATTR + "ATTR_COMPNR", company);
		return config;
	}

	/**
	 * Runs the session in company 999 and presses the button of the question that opens.
	 *
	 * @return the question's title and text, and the launch
	 */
	private static String answer(String button) throws Exception {
		ILaunchConfigurationWorkingCopy config = configuration(LNStudioCommonCoreConstants.LAUNCH_CONFIG_ID, "run", ATTR + "ATTR_SESSION",
				ActivityProjectCheck.SESSION, "999");
		AtomicReference<Object> launch = new AtomicReference<>();
		Ui.async(() -> {
			try {
				launch.set(config.launch("run", null, false));
			} catch (Exception e) {
				launch.set(e);
			}
		});
		Shell[] question = new Shell[1];
		waitFor(() -> launch.get() != null || (question[0] = Ui.sync(() -> Arrays.stream(Ui.display().getShells())
				.filter(s -> s.isVisible() && s.getText().equals("Inconsistent Launch Environment")).findFirst().orElse(null))) != null);
		String asked = question[0] == null ? "no question" : Ui.sync(() -> question[0].getText() + ": " + Ui.texts(question[0]));
		if (question[0] != null) {
			Ui.async(() -> Ui.press(question[0], button));
		}
		waitFor(() -> launch.get() != null);
		if (!(launch.get() instanceof ILaunch)) {
			return asked + " | " + launch.get();
		}
		ILaunch run = (ILaunch) launch.get();
		// the session starts in a job; after No nothing may start (a launch without processes never terminates)
		waitFor(run::isTerminated, button.equals("Yes") ? 30 : 5);
		return asked + " | " + describe(run);
	}

	static String describe(ILaunch launch) throws Exception {
		List<String> processes = new ArrayList<>();
		for (IProcess process : launch.getProcesses()) {
			processes.add(process.getLabel() + (process.isTerminated() ? " exit " + process.getExitValue() : " running"));
		}
		return "terminated: " + launch.isTerminated() + ", processes: " + processes;
	}

	private static String frame(IDebugTarget target) throws Exception {
		if (target.isTerminated()) {
			return "terminated";
		}
		IThread thread = target.getThreads()[0];
		IStackFrame frame = thread.getTopStackFrame();
		return "suspended: " + target.isSuspended() + ", thread: " + thread.getName() + ", frame: "
				+ (frame == null ? null : frame.getName() + " line " + frame.getLineNumber());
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

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 30);
	}

	private static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		for (int i = 0; i < seconds * 10 && !condition.call(); i++) {
			Thread.sleep(100);
		}
	}
}
