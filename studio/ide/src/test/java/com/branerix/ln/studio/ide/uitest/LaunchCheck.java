package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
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
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;

import com.branerix.ln.studio.common.core.LNStudioCommonCoreConstants;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;

/**
 * Launches in the activity project of {@link ActivityProjectCheck}, with its session. S-04: a 4GL session launch configuration runs the session on the
 * stand-in to its end; in debug mode (C-22/C-23) a line breakpoint on the session, installed at the entry break, stops it,
 * the debug target shows its thread and stack frame with variables, and resuming runs it to termination; S-06: a
 * BFlow test launch runs its script on the stand-in. Keys: s04.run, c23.hit, c22.variables,
 * c22.terminated, s06.run; launch.dialogs = dialogs that opened while launching.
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
		out.setProperty("s04.run", describe(run));

		FourglLineBreakpoint breakpoint = new FourglLineBreakpoint(file, 4, null);
		DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(breakpoint);
		ILaunch debug = launch(LNStudioCommonCoreConstants.LAUNCH_CONFIG_ID, "debug", ATTR + "ATTR_SESSION",
				ActivityProjectCheck.SESSION, dialogs);
		// the entry break only installs the breakpoints; the target goes on to the breakpoint
		waitFor(() -> debug.getDebugTarget() != null && (debug.getDebugTarget().isTerminated() || debug.getDebugTarget()
				.isSuspended() && debug.getDebugTarget().getThreads()[0].getTopStackFrame() != null), 30);
		IDebugTarget target = debug.getDebugTarget();
		IThread thread = target.getThreads()[0];
		out.setProperty("c23.hit", frame(target) + ", breakpoint installed: " + breakpoint.isInstalled());
		List<String> variables = new ArrayList<>();
		if (target.isSuspended()) {
			for (IVariable variable : thread.getTopStackFrame().getVariables()) {
				variables.add(variable.getName() + "=" + variable.getValue().getValueString());
			}
		}
		out.setProperty("c22.variables", String.join(", ", variables));
		if (target.canResume()) {
			thread.resume();
		}
		waitFor(() -> debug.isTerminated(), 30);
		out.setProperty("c22.terminated", describe(debug));

		ILaunch bflow = launch(LNStudioCommonCoreConstants.LAUNCH_BFLOW_CONFIG_ID, "run", ATTR + "ATTR_TESTSCRIPT", "tdtstflow1",
				dialogs);
		waitFor(() -> bflow.isTerminated(), 30);
		out.setProperty("s06.run", describe(bflow));
		out.setProperty("launch.dialogs", String.join(" | ", dialogs));
	}

	/** Launches a new configuration of the type in the project, as the launch dialog's Run/Debug does. */
	private static ILaunch launch(String type, String mode, String attribute, String value, List<String> dialogs) throws Exception {
		ILaunchConfigurationWorkingCopy config = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType(type)
				.newInstance(null, mode + " " + value);
		config.setAttribute(ATTR + "ATTR_TASK", ActivityProjectCheck.PROJECT);
		config.setAttribute(attribute, value);
		config.setAttribute(ATTR + "ATTR_COMPNR_AS_BUS", false);
		config.setAttribute(ATTR + "ATTR_COMPNR", "0");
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

	private static String describe(ILaunch launch) throws Exception {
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

	private static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		for (int i = 0; i < seconds * 10 && !condition.call(); i++) {
			Thread.sleep(100);
		}
	}
}
