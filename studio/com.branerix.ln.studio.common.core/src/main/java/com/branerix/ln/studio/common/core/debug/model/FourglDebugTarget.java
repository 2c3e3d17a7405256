/*
 * Connects one 4GL process to the Eclipse debug framework as its debug target. Lifecycle calls go
 * to the wrapped IFourglProcess. Breakpoint manager events become add and remove requests on an
 * IDebugRuntime, which is built fresh on each call. The constructor registers the breakpoint
 * listener. started() then fires the create event, registers the manager listener and installs
 * existing breakpoints, while terminated() unregisters both listeners. Suspension state, the
 * triggering watchpoint and the stack frames fetched at each suspension are kept here, and the
 * thread and stack frame objects read them back.
 */
package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.bseruntime.IDebugRuntime;
import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglFunctionBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetStackFrameResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetStackFrameResponseFrame;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.source.SourceLocation;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;

/**
 * Exposes a single FourglThread, created in the constructor, as the only thread of the target.
 */
public class FourglDebugTarget extends FourglDebugElement
		implements IFourglDebugTarget {
	/**
	 * The wrapped process; getDebugRuntime also uses it as its lock object.
	 */
	private IFourglProcess fglProcess;
	/**
	 * Starts as true and is set to false by resume and resumed and back to true by suspended(int);
	 * canResume still refuses while the process reports it is starting.
	 */
	private boolean isSuspended = true;
	/**
	 * Set after a suspend request reaches the runtime and on each suspension; cleared only by
	 * resume.
	 */
	private boolean suspendInProgress;
	private IFourglThread processThread;
	private IThread[] threads;
	/**
	 * The watchpoint behind the latest suspension, or null; resumed clears it.
	 */
	private FourglWatchpoint watchpoint;
	private boolean isStepping;
	/**
	 * Frames cached by retreiveStackFrames at each suspension and returned as is by
	 * getStackFrames; null until the first suspension.
	 */
	private IStackFrame[] stackFrames;
	/**
	 * Holds at most one entry per source name, because setSourceLocation drops any entry with the
	 * same name before adding.
	 */
	private List<SourceLocation> sourceLocations = new ArrayList<SourceLocation>();
	/**
	 * Object names passed to setObjectOutDated; duplicates are kept, and the list is only read
	 * when stack frames are built.
	 */
	private Vector<String> outdatedObjects = new Vector<String>();
	/**
	 * Milliseconds since the epoch at construction.
	 */
	private long launchTime;
	/**
	 * Stays null until setExitValue; hasExitValue only tests for null.
	 */
	private String exitValue;
	private ProjectProperties projProperties;

	/**
	 * The parent element is null because getDebugTarget returns this object itself.
	 */
	public FourglDebugTarget(IFourglProcess process) {
		super(null);
		this.fglProcess = process;
		this.projProperties = ProjectProperties.instance(this.fglProcess.getProject());
		this.launchTime = Calendar.getInstance().getTime().getTime();

		// Automatically create the program thread, so that we do not need to
		// look for it.
		this.processThread = new FourglThread(this);
		this.threads = new IThread[] { this.processThread };

		// Registering here means breakpoint events arrive before started(); breakpointAdded still
		// ignores them once the process has terminated. terminated() removes this listener.
		DebugPlugin.getDefault().getBreakpointManager().addBreakpointListener(this);
	}

	/**
	 * Builds a new runtime for the project and a debug runtime for the process on every call, so
	 * each breakpoint or suspend request creates its own. Locking on the process makes concurrent
	 * callers create them one at a time.
	 */
	public IDebugRuntime getDebugRuntime() throws CoreException {
		synchronized (fglProcess) {
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(getProject());
			return bseRuntime.createDebugRuntime(this.fglProcess);
		}
	}

	@Override
	public IDebugTarget getDebugTarget() {
		return this;
	}

	@Override
	public boolean isStarting() {
		// The cast needs the process to be a FourglProcess, or a ClassCastException is thrown.
		return ((FourglProcess) fglProcess).isStarting();
	}

	private void setStarting(boolean isStarting) {
		((FourglProcess) fglProcess).setStarting(isStarting);
	}

	/**
	 * Runs only while the breakpoint manager is enabled. Each candidate goes through
	 * breakpointAdded, which skips disabled and non-4GL breakpoints. The order is this target's
	 * own project first, then, for each related software project, the project of its most relevant
	 * activity.
	 */
	private void installBreakpoints() {
		IBreakpointManager breakpointManager = DebugPlugin.getDefault().getBreakpointManager();
		if (breakpointManager.isEnabled()) {
			// Add all 4GL breakpoints that are located in the same project as
			// the process
			final AbstractFourglLineBreakpoint breakpoint = new AbstractFourglLineBreakpoint();
			// The new instance only serves to look up breakpoints; it is not installed anywhere.
			List<ILineBreakpoint> breakpoints = breakpoint.getBreakpoints(getProject());
			for (int i = 0; i < breakpoints.size(); i++) {
				breakpointAdded(breakpoints.get(i));
			}

			ProjectProperties projectProperties = ProjectProperties
					.instance(getProject());
			List<RelatedSoftwareProject> relatedSoftwareProjects = projectProperties
					.getRelatedSoftwareProjectsIncludingReferences();
			// A null list means there are no related projects, so only the own project's
			// breakpoints are installed.
			if (relatedSoftwareProjects != null) {

				// Only add the breakpoints of the most relevant activity of
				// each related software project.

				for (RelatedSoftwareProject relatedSoftwareProject : relatedSoftwareProjects) {
					RelatedSoftwareProjectActivity relatedActivity = relatedSoftwareProject
							.getMostRelevantActivity();

					if (relatedActivity != null) {
						// Find source project for most relevant activity.

						IProject project = ResourcesPlugin.getWorkspace()
								.getRoot()
								.getProject(
										relatedActivity.getActivityName()
												+ " ["
												+ relatedSoftwareProject
														.getProjectName()
												+ "]");

						// Closed or missing projects fail isAccessible and are skipped without
						// error.
						if (project.isAccessible()) {
							// Add all breakpoints of that project.
							breakpoints = breakpoint
									.getBreakpoints(project);
							for (int i = 0; i < breakpoints.size(); i++) {
								breakpointAdded(breakpoints.get(i));
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void started() {
		// The guard and the later setStarting(false) make this body run at most once per start.
		// The creation event is fired before any breakpoint is sent to the runtime.
		if (isStarting()) {
			/* Fire a CREATE event if the target process has started */
			fireCreationEvent();

			/* Register a breakpoint manager listener */
			DebugPlugin.getDefault().getBreakpointManager().addBreakpointManagerListener(this);
			installBreakpoints();

			/* Indicate that the target is no longer starting */
			setStarting(false);

			// Paired with terminated(), which resets the flag only when the process has no parent
			// process ID.
			setDebuggerActive(true);
		}
	}

	/**
	 * Writes a JVM-wide system property, so every target in the same JVM shares one value.
	 */
	private void setDebuggerActive(boolean isActive) {
		String active = String.valueOf(isActive);
		System.setProperty("com.branerix.ln.studio.common.core.debuggerActive", active);
	}

	@Override
	public IProject getProject() {
		return ((FourglProcess) fglProcess).getProject();
	}

	@Override
	public IProcess getProcess() {
		return fglProcess;
	}

	@Override
	public ILaunch getLaunch() {
		return fglProcess.getLaunch();
	}

	@Override
	public IThread[] getThreads() throws DebugException {
		return threads;
	}

	/**
	 * Returns whether this target has a thread and is not terminated.
	 */
	@Override
	public boolean hasThreads() throws DebugException {
		if (!isTerminated() && (processThread != null)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the name of this target
	 */
	@Override
	public String getName() throws DebugException {
		return Messages.getString("FourglDebugTarget.Session"); //$NON-NLS-1$
	}

	/**
	 * Supports breakpoints of the 4GL debug model
	 */
	@Override
	public boolean supportsBreakpoint(IBreakpoint breakpoint) {
		// The model ID is compared case-insensitively, and every other model is rejected.
		if (breakpoint.getModelIdentifier().equalsIgnoreCase(
				"com.branerix.ln.studio.common.core.debug.4gl")) { //$NON-NLS-1$
			return true;
		}

		return false;
	}

	@Override
	public boolean canTerminate() {
		return fglProcess.canTerminate();
	}

	@Override
	public boolean isTerminated() {
		return fglProcess.isTerminated();
	}

	@Override
	public void terminate() throws DebugException {
		fglProcess.terminate();
	}

	/**
	 * Resets this target's installed and invalidated flags on each breakpoint first, so
	 * breakpointRemoved is not blocked by its invalidated check. With true it also asks the
	 * runtime to remove each one. Each breakpoint returned is cast to
	 * AbstractFourglLineBreakpoint.
	 */
	private void removeAllBreakpoints(boolean removeBreakpointsFromBackend) {
		final AbstractFourglLineBreakpoint abstractFourglLineBreakpoint = new AbstractFourglLineBreakpoint();
		List<ILineBreakpoint> breakpoints = abstractFourglLineBreakpoint
				.getBreakpoints();
		for (int i = 0; i < breakpoints.size(); i++) {
			AbstractFourglLineBreakpoint lineBp = (AbstractFourglLineBreakpoint) breakpoints
					.get(i);
			lineBp.setInstalledInTarget(this, false);
			lineBp.setInvalidatedInTarget(this, false);

			if (removeBreakpointsFromBackend)
				breakpointRemoved(lineBp, null);
		}
	}

	/**
	 * Listeners are removed first so no breakpoint events reach the runtime after termination. A
	 * parent process (null parent ID) clears the debugger flag and resets breakpoint flags without
	 * runtime calls. A still-suspended target fires a resume event before the terminate event.
	 */
	@Override
	public void terminated() {
		DebugPlugin.getDefault().getBreakpointManager()
				.removeBreakpointListener(this);
		DebugPlugin.getDefault().getBreakpointManager()
				.removeBreakpointManagerListener(this);
		/*
		 * If this is the parent process, remove all remaining breakpoints and
		 * clean up any other lose ends.
		 */
		if (fglProcess.getParentProcessID() == null) {
			setDebuggerActive(false);
			removeAllBreakpoints(false);
		}

		if (isSuspended()) {
			resumed();
		}

		/*
		 * Notify the process and fire a TERMINATE event
		 */
		fglProcess.terminated();
		fireTerminateEvent();
	}

	@Override
	public boolean canResume() {
		// Resume is allowed only when the target is suspended and neither starting, disconnected
		// nor terminated.
		if (false == isStarting() && false == isDisconnected()
				&& false == isTerminated() && true == isSuspended()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean canSuspend() {
		// The same checks as canResume, except that the target must not be suspended.
		if (false == isStarting() && false == isDisconnected()
				&& false == isTerminated() && false == isSuspended()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSuspended() {
		return isSuspended;
	}

	/**
	 * Both flags are cleared before the process is asked to resume. No resume event is fired here;
	 * resumed() fires it.
	 */
	@Override
	public void resume() throws DebugException {
		try {
			isSuspended = false;
			suspendInProgress = false;
			fglProcess.resume();
		} catch (DebugException e) {
			throw e;
		}
	}

	/**
	 * Fires a resume event with detail 0 after the watchpoint is cleared, so getWatchpoint returns
	 * null while running.
	 */
	@Override
	public void resumed() {
		setWatchpoint(null);
		isSuspended = false;
		fireResumeEvent(0);
	}

	/**
	 * suspendInProgress is set only if the runtime request did not throw. isSuspended stays false
	 * until suspended(int) is called.
	 */
	@Override
	public void suspend() throws DebugException {
		try {
			IDebugRuntime debugRuntime = getDebugRuntime();
			debugRuntime.suspend();
		} catch (CoreException ce) {
			throw new DebugException(ce.getStatus());
		}

		suspendInProgress = true;
	}

	@Override
	public synchronized void suspended(int reason) {
		suspendInProgress = true;
		isSuspended = true;
		suspendInProgress = true;
		retreiveStackFrames();
		fireThreadEvent(reason);
	}

	/**
	 * The watchpoint is stored before suspended runs, so getWatchpoint already returns it when the
	 * suspend event fires.
	 */
	public void suspended(int reason, FourglWatchpoint fglWatchpoint) {
		/* Set the reason why the program is suspended */
		setWatchpoint(fglWatchpoint);
		suspended(reason);
	}


	public FourglWatchpoint getWatchpoint() {
		return watchpoint;
	}

	@Deprecated
	private void setWatchpoint(FourglWatchpoint watchpoint) {
		this.watchpoint = watchpoint;
	}
	
	
	/**
	 * The runtime identifies function breakpoints only by function name; CoreException reaches
	 * breakpointAdded, which logs it.
	 */
	private void functionBreakpointAdded(FourglFunctionBreakpoint breakpoint)
			throws CoreException {
		IDebugRuntime debugRuntime = getDebugRuntime();
		debugRuntime.addFunctionBreakpoint(breakpoint.getFunctionName());
	}

	/**
	 * Document management files are named by resource name and others by TDE source name. For
	 * reports the last character is dropped, so "abc1" is sent as "abc". CoreException is logged
	 * here, and other exceptions reach breakpointAdded.
	 */
	private void watchpointAdded(FourglWatchpoint breakpoint) {
		try {
			String fileName;
			IResource resource = breakpoint.getMarker().getResource();
			if (isDocumentManagementFile(resource)) {
				fileName = resource.getName();
			} else {
				TDEFactory tdeFactory = new TDEFactory();
				TDEProperties tdeProperties = tdeFactory.getTDEProperties((IFile) resource);
				fileName = tdeProperties.convertToBaanSourceName();
			}
			if (resource.getFileExtension().equals(
					FourglStudioFileExtensions.ComponentFileType.Report
							.getItemExtension())) {
				getDebugRuntime().addWachpoint(
						fileName.substring(0, fileName.length() - 1),
						breakpoint.getLineNumber(),
						breakpoint.getVariableName(),
						breakpoint.isSuspendOnChange(),
						breakpoint.getSuspendOnValue());

			} else {
				getDebugRuntime().addWachpoint(fileName,
						breakpoint.getLineNumber(),
						breakpoint.getVariableName(),
						breakpoint.isSuspendOnChange(),
						breakpoint.getSuspendOnValue());

			}
		} catch (CoreException e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", IStatus.OK,
					Messages.getString("FourglDebugTarget.InvalidBreakpoint"), //$NON-NLS-1$
					e));
		}
	}

	/**
	 * The file name known to the runtime: document management and BFlow files by their resource
	 * name, other non-script files by the TDE source name, a report debug script by its compiler
	 * generated script object; where that gives none in a report process, the object name read
	 * from the script (the second word on its second line).
	 */
	private String runtimeFileName(IResource resource) throws CoreException, IOException {
		// Starts empty, so a resource that matches no branch reaches the fallback below.
		String fileName = "";
		if (isDocumentManagementFile(resource) || isBflowFile(resource)) {
			fileName = resource.getName();
		} else if (!FourglStudioFileExtensions.ScriptFileType
				.isSupportedFile((IFile) resource)) {
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties((IFile) resource);
			fileName = tdeProperties.convertToBaanSourceName();
		} else if (FourglStudioFileExtensions.ScriptFileType.ReportDebugScript
				.equals(FourglStudioFileExtensions.ScriptFileType
						.getScriptFileTypeFromExtension(resource
								.getFileExtension()))) {
			// For a file "foo.ext" the length is 7 and the extension 3, so substring(0, 3) gives
			// "foo" and the name becomes "rfoo0".
			fileName = "r"
					+ resource.getName().substring(
							0,
							resource.getName().length()
									- resource.getFileExtension().length()
									- 1) + "0";
		}
		// Runs only for process names starting with "r". It takes the second space-separated word
		// of the second line, so "a b c" gives "b". A missing line or word throws, and the callers
		// catch and log that.
		if ((fileName == null || fileName.length() == 0) && fglProcess.getProcessName().startsWith("r")) {
			IPath location = resource.getLocation();
			if (location != null) {
				// try-with-resources closes the reader even when parsing throws.
				try (BufferedReader input = new BufferedReader(new FileReader(location.toFile()))) {
					input.readLine();
					fileName = input.readLine().split(" ")[1];
				}
			}
		}
		return fileName;
	}

	/**
	 * Fetching the runtime sits outside the try, so its CoreException reaches breakpointAdded.
	 * Report names lose their last character. BFlow files use the XML path and the name plus
	 * ".xml", and other files a plain line breakpoint.
	 */
	private void lineBreakpointAdded(final FourglLineBreakpoint breakpoint)
			throws CoreException {
		int lineNr = breakpoint.getLineNumber();
		IDebugRuntime debugRuntime = getDebugRuntime();

		try {
			IResource resource = breakpoint.getMarker().getResource();

			String fileName = runtimeFileName(resource);

			if (resource.getFileExtension().equals(
					FourglStudioFileExtensions.ComponentFileType.Report
							.getItemExtension())) {
				debugRuntime.addLineBreakpoint(lineNr,
						fileName.substring(0, fileName.length() - 1));
			} else if (isBflowFile(resource)) {
				debugRuntime.addXmlBreakpoint(breakpoint.getXmlPath(), fileName+"."+"xml");
			} else {
				debugRuntime.addLineBreakpoint(lineNr, fileName);
			}

		} catch (Exception e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", IStatus.OK,
					Messages.getString("FourglDebugTarget.InvalidBreakpoint"), //$NON-NLS-1$
					e));
		}
	}

	/**
	 * Nothing is sent while the manager is disabled, after termination or for null. Only enabled
	 * AbstractFourglLineBreakpoint objects pass. The type checks are independent, so an object of
	 * several of these types goes to each matching handler.
	 */
	@Override
	public void breakpointAdded(IBreakpoint breakpoint) {

		if (!DebugPlugin.getDefault().getBreakpointManager().isEnabled()) {
			return;

		} else if (!fglProcess.isTerminated() && breakpoint != null) {
			try {
				/* Only add enabled breakpoints */
				if (breakpoint.isEnabled()
						&& breakpoint instanceof AbstractFourglLineBreakpoint) {
					if (breakpoint instanceof FourglWatchpoint) {
						watchpointAdded((FourglWatchpoint) breakpoint);
					}

					if (breakpoint instanceof FourglFunctionBreakpoint) {
						functionBreakpointAdded((FourglFunctionBreakpoint) breakpoint);
					}

					if (breakpoint instanceof FourglLineBreakpoint) {
						lineBreakpointAdded((FourglLineBreakpoint) breakpoint);
					}
				}
			} catch (Exception e) {
				LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.core", IStatus.OK,
						Messages.getString("FourglDebugTarget.InvalidBreakpoint"), //$NON-NLS-1$
						e));
			}
		}
	}

	/**
	 * Takes the line from the marker's "lineNumber" attribute, 0 if absent, and the file name from
	 * runtimeFileName, so the runtime gets the same key that lineBreakpointAdded sent.
	 */
	private void lineBreakpointRemoved(FourglLineBreakpoint breakpoint) {
		try {
			IResource resource = breakpoint.getMarker().getResource();
			int lineNumber = breakpoint.getMarker().getAttribute(
					"lineNumber", 0);

			String fileName = runtimeFileName(resource);
			if (resource.getFileExtension().equals(
					FourglStudioFileExtensions.ComponentFileType.Report
							.getItemExtension())) {
				getDebugRuntime().removeLineBreakpoint(lineNumber,
						fileName.substring(0, fileName.length() - 1));
			} else if (isBflowFile(resource)) {
				getDebugRuntime().removeXmlBreakpoint(breakpoint.getXmlPath(),
						fileName
								+ "."
								+ "xml");
			} else {
				getDebugRuntime().removeLineBreakpoint(lineNumber, fileName);
			}

		} catch (Exception e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", IStatus.OK,
					Messages.getString("FourglDebugTarget.InvalidBreakpoint"), //$NON-NLS-1$
					e));
		}
	}

	private void functionBreakpointRemoved(FourglFunctionBreakpoint breakpoint)
			throws CoreException {
		getDebugRuntime().removeFunctionBreakpoint(breakpoint.getFunctionName());
	}

	/**
	 * Derives the name exactly as watchpointAdded does, including dropping the report suffix, so
	 * the runtime can match the watchpoint it stored.
	 */
	private void watchpointRemoved(FourglWatchpoint fglWatchpoint) {
		try {
			IResource resource = fglWatchpoint.getMarker().getResource();
			String fileName;
			if (isDocumentManagementFile(resource)) {
				fileName = resource.getName();
			} else {
				TDEFactory tdeFactory = new TDEFactory();
				TDEProperties tdeProperties = tdeFactory.getTDEProperties((IFile) resource);
				fileName = tdeProperties.convertToBaanSourceName();
			}
			if (resource.getFileExtension().equals(
					FourglStudioFileExtensions.ComponentFileType.Report
							.getItemExtension())) {
				getDebugRuntime().removeWatchPoint(
						fileName.substring(0, fileName.length() - 1),
						fglWatchpoint.getLineNumber(),
						fglWatchpoint.getVariableName());
			} else {
				getDebugRuntime().removeWatchPoint(fileName,
						fglWatchpoint.getLineNumber(),
						fglWatchpoint.getVariableName());
			}
		} catch (Exception e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", IStatus.OK,
					Messages.getString("FourglDebugTarget.InvalidBreakpoint"), //$NON-NLS-1$
					e));
		}
	}

	/**
	 * Breakpoints flagged as invalidated for this target are skipped. Each handler logs its own
	 * failures, except that a CoreException from functionBreakpointRemoved is caught here.
	 */
	@Override
	public void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta) {
		if (!fglProcess.isTerminated() && breakpoint != null) {
			try {

				if ((breakpoint instanceof AbstractFourglLineBreakpoint)
						&& !((AbstractFourglLineBreakpoint) breakpoint)
								.isInvalidatedInTarget(this)) {

					if (breakpoint instanceof FourglFunctionBreakpoint) {
						functionBreakpointRemoved((FourglFunctionBreakpoint) breakpoint);
					}
					if (breakpoint instanceof FourglLineBreakpoint) {
						lineBreakpointRemoved((FourglLineBreakpoint) breakpoint);
					}

					if (breakpoint instanceof FourglWatchpoint) {
						watchpointRemoved((FourglWatchpoint) breakpoint);
					}
				}

			} catch (Exception e) {
				LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.core", IStatus.OK,
						Messages.getString("FourglDebugTarget.InvalidBreakpoint"), //$NON-NLS-1$
						e));
			}
		}
	}

	/**
	 * An IMarkerDelta carries attribute values from before the change. An old enabled value that
	 * differs from the current one means the breakpoint was toggled, so it is added or removed.
	 */
	@Override
	public void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta) {
		FourglWatchpoint fglWatchpoint = null;
		boolean suspendOnChange = false;
		String suspendOnValueText = null;

		try {
			if (delta == null
					|| delta.getKind() != IResourceDelta.CHANGED) {
				return;
			}

			/*
			 * If the breakpoint enabled state has changed notification events
			 * must be sent to the runtime
			 */
			boolean isEnabled = delta.getAttribute(IBreakpoint.ENABLED, false);
			if (breakpoint.isEnabled() != isEnabled) {

				/* If the breakpoint is enabled add it */
				if (breakpoint.isEnabled()) {
					breakpointAdded(breakpoint);
				} else {
					breakpointRemoved(breakpoint, null);
				}
			}

			// Happens only when the old suspend value is non-null. If suspendOnChange or the value
			// differs, for example old "5" and now "7", the watchpoint is removed and added again
			// so the runtime gets the new settings.
			if (breakpoint instanceof FourglWatchpoint) {
				/*
				 * Compare the breakpoint attributes with the values from the
				 * incoming delta
				 */
				fglWatchpoint = (FourglWatchpoint) breakpoint;
				suspendOnChange = delta.getAttribute(
						"com.branerix.ln.studio.apps.core.suspendOnChange", false);
				suspendOnValueText = delta
						.getAttribute(
								"com.branerix.ln.studio.apps.core.suspendOnValue",
								null);

				/* If the values have changed remove and add it again */
				if ((suspendOnValueText != null)
						&& ((fglWatchpoint.isSuspendOnChange() != suspendOnChange) || !suspendOnValueText
								.equals(fglWatchpoint.getSuspendOnValue()))) {

					breakpointRemoved(breakpoint, null);
					breakpointAdded(breakpoint);
				}
			}
		} catch (Exception e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", IStatus.OK,
					Messages.getString("FourglDebugTarget.InvalidBreakpoint"), //$NON-NLS-1$
					e));
		}
	}

	@Override
	public boolean isSuspendInProgress() {
		return suspendInProgress;
	}

	@Override
	public boolean isStepping() {
		return isStepping;
	}

	@Override
	public void setStepping(boolean stepping) {
		setStepping(stepping, false);
	}

	/**
	 * A non-external call only records the flag. An external start fires a STEP_OVER resume event,
	 * and an external end goes through suspended(STEP_END), which also refetches the frames.
	 */
	@Override
	public void setStepping(boolean stepping, boolean external) {
		isStepping = stepping;
		if (external) {
			if (stepping) {
				fireResumeEvent(DebugEvent.STEP_OVER);
			} else {
				suspended(DebugEvent.STEP_END);
			}
		}
	}

	/**
	 * If the runtime call fails, the cached frames are cleared to an empty array.
	 */
	public void retreiveStackFrames() {
		// The response is parsed by GetStackFrameResponse and turned into frames by
		// determineStackFrames. The result replaces the whole cache.
		try {
			ResponseMessage response = getDebugRuntime().getStackFrame();
			GetStackFrameResponse stackFrameResponse = new GetStackFrameResponse(response);
			stackFrames = determineStackFrames(stackFrameResponse);
		} catch(CoreException ce){
			stackFrames = new IStackFrame[0];
			LNStudioCommonCorePlugin.log(ce.getStatus());
		}
	}

	/**
	 * Returns null unless the target is suspended and neither starting nor terminated, or when no
	 * frames are cached. Element 0 is the top frame.
	 */
	public IStackFrame getTopStackFrame() throws DebugException {
		if (!isTerminated() && !isStarting() && isSuspended()) {
			IStackFrame[] stackFrameArray = getStackFrames(processThread);
			if (stackFrameArray != null && stackFrameArray.length > 0) {
				return stackFrameArray[0];
			}
		}
		return null;
	}

	@Override
	public IStackFrame[] getStackFrames(IFourglThread thread)
			throws DebugException {
		/* Return the stack frames retrieved at the last suspend */
		return stackFrames;
	}

	/**
	 * The cast matches the FourglThread made in the constructor; any exception while firing is
	 * dropped without logging.
	 */
	private void fireThreadEvent(int reason) {
		try {
			if (processThread != null) {
				FourglThread thread = (FourglThread) processThread;
				thread.fireSuspendEvent(reason);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds one FourglStackFrame per response frame and passes its index i as the frame position.
	 * A frame without source uses its object name as source and "0" as line. A null or empty
	 * response gives an empty array.
	 */
	private IStackFrame[] determineStackFrames(
			GetStackFrameResponse stackFrameResponse) {
		GetStackFrameResponseFrame[] frames = stackFrameResponse.getFrames();
		if (frames != null && frames.length > 0) {
			IStackFrame[] stackFrameArray = new IStackFrame[frames.length];
			int i = 0;
			int numberOfFrames = 0;
			while (i < frames.length) {
				GetStackFrameResponseFrame frame = frames[i];
				IFourglStackFrame fourglFrame;
				if (frame.getSource() != null) {
					fourglFrame = new FourglStackFrame(processThread,
							frame.getSource(), frame.getObjectName(),
							removeXmlPath(frame.getFunctionName()),
							frame.getLine(), frame.getArguments(),
							frame.isAbsolutePath(),
							isOutDatedObject(frame.getObjectName()), i);
					stackFrameArray[i] = fourglFrame;
					numberOfFrames++;
				} else {
					fourglFrame = new FourglStackFrame(processThread,
							frame.getObjectName(), frame.getObjectName(),
							removeXmlPath(frame.getFunctionName()), "0",
							frame.getArguments(), frame.isAbsolutePath(),
							isOutDatedObject(frame.getObjectName()), i);
					stackFrameArray[i] = fourglFrame;
					numberOfFrames++;
				}
				i++;
			}

			if (numberOfFrames != frames.length) {
				IStackFrame[] stackFramesArray = new IStackFrame[numberOfFrames];
				int j = 0;
				for (i = 0; i < frames.length; i++) {
					if (stackFrameArray[i] != null && j <= numberOfFrames) {
						stackFramesArray[j] = stackFrameArray[i];
						j++;
					}
				}
				return stackFramesArray;
			} else {
				return stackFrameArray;
			}
		}
		return new IStackFrame[0];
	}

	/**
	 * "<func xmlPath=/a>" loses "xmlPath=/a>" and then the first "<", and is trimmed to "func".
	 * Without xmlPath all angle brackets are removed, so "<main>" becomes "main".
	 */
	private String removeXmlPath(String name) {
		String newName = name;
		if (name.contains("xmlPath")) {
			newName = name.replaceAll("xmlPath.*", "").replaceFirst("<", "")
					.trim();
		} else {
			newName = name.replaceAll("<", "").replaceAll(">", "");
		}
		return newName;
	}

	@Override
	public boolean hasStackFrames() throws DebugException {
		if ((!isTerminated()) && (!isStarting()) && (isSuspended())) {
			return true;
		}
		return false;
	}

	/**
	 * Replacing the entry with the same name keeps one entry per name, and the newest entry ends
	 * up last.
	 */
	@Override
	public void setSourceLocation(String sourceName, IStorage resource) {
		SourceLocation location = getLocation(sourceName);

		if (location != null) {
			sourceLocations.remove(location);
		}

		location = new SourceLocation(sourceName, resource);
		sourceLocations.add(location);
	}

	/**
	 * Finds the entry by a linear scan with an exact, case-sensitive equals match.
	 */
	private SourceLocation getLocation(String sourceName) {
		if (sourceLocations != null && sourceLocations.size() > 0) {
			for (SourceLocation sourceLocation : sourceLocations) {
				if (sourceLocation.getSourceName().equals(sourceName)) {
					return sourceLocation;
				}
			}
		}
		return null;
	}

	@Override
	public IStorage getSourceLocation(String sourceName) {
		SourceLocation location = getLocation(sourceName);
		if (location != null) {
			return location.getResource();
		}

		return null;
	}

	/**
	 * Notification that the breakpoint manager enablement has changed.
	 * <p>
	 * If the breakpoint manager is enabled, this target installs the
	 * breakpoints again. If the breakpoint manager is disabled, this target
	 * removes all breakpoints from the runtime.
	 */
	@Override
	public void breakpointManagerEnablementChanged(boolean enabled) {

		// Disabling passes true, so the runtime is told to remove each breakpoint; terminated
		// passes false and only resets local flags.
		if (enabled) {
			installBreakpoints();

		} else {
			// Remove all breakpoints from the runtime
			removeAllBreakpoints(true);
		}
	}

	@Override
	public boolean hasExitValue() {
		if (this.exitValue != null) {
			return true;
		}
		return false;
	}

	@Override
	public String getExitValue() {
		return exitValue;
	}

	@Override
	public void setExitValue(String exitValue) {
		this.exitValue = exitValue;
	}

	@Override
	public long getLaunchTime() {
		return this.launchTime;
	}

	/**
	 * Only frames built after this call show the object as outdated; frames already cached are not
	 * updated.
	 */
	@Override
	public void setObjectOutDated(String objectName) {
		outdatedObjects.add(objectName);
	}

	private boolean isOutDatedObject(String objectName) {
		return outdatedObjects.contains(objectName);
	}

	/**
	 * Matches exactly the extensions "doctsrc" and "rulesrc", case-sensitively.
	 */
	private boolean isDocumentManagementFile(IResource resource) {
		if (resource.getFileExtension().equals("doctsrc")
				|| resource.getFileExtension().equals("rulesrc")) {
			return true;
		}
		return false;
	}

	/**
	 * Matches the BFlow test script and test case extensions; these files get XML breakpoints
	 * instead of line breakpoints.
	 */
	private boolean isBflowFile(IResource resource) {
		if (resource.getFileExtension().equals(
				FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript.getItemExtension())
				|| resource.getFileExtension().equals(
						FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase.getItemExtension())) {
			return true;
		}
		return false;
	}
}
