/*
 * Models one 4GL process inside a debug launch. Its session, backend, process and parent IDs sit
 * in fields reached through string-keyed attributes, and lifecycle changes are broadcast as debug
 * events through DebugPlugin. The process begins in the starting state; started() fires one
 * creation event and leaves that state, and only then can canTerminate() answer true. Terminate
 * and resume requests go to a debug runtime that BseRuntimeFactory builds anew from the project on
 * each call. The terminated() callback marks the process as ended and fires a terminate event and
 * then a state change event, after which the label no longer shows the IDs.
 */
package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.bseruntime.IDebugRuntime;
import com.branerix.ln.studio.common.core.launchers.LaunchMode;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IStreamsProxy;

/**
 * Represents a 4GL process of a debug launch.
 */

public class FourglProcess implements IFourglProcess {

	private ILaunch launch;
	private String sessionID;
	private String backendID;
	private String processID;
	private IProject project;
	private String parentProcessID;
	private String processName;
	/**
	 * Stays true until started() runs; while true, canTerminate() returns false and terminate()
	 * ends the process by its session ID instead of through the normal runtime call.
	 */
	private boolean isStarting = true;
	private boolean isTerminated;
	/**
	 * Set by terminate() before the runtime is contacted, so it stays true even when building the
	 * runtime or the termination call throws; isTerminated changes only through terminated().
	 */
	private boolean isTerminatedInStudio;
	/**
	 * Stays BW unless setLaunchMode replaces it.
	 */
	private LaunchMode launchMode = LaunchMode.BW;

	public FourglProcess(ILaunch launch, String processName, String sessionID, IProject project) {
		setLaunch(launch);
		setProcessName(processName);
		setSessionID(sessionID);
		setProject(project);
	}

	/**
	 * @see org.eclipse.debug.core.model.IProcess#getStreamsProxy()
	 */

	public IStreamsProxy getStreamsProxy() {
		return null;
	}

	/**
	 * @see org.eclipse.debug.core.model.IProcess#getExitValue()
	 */

	public int getExitValue() throws DebugException {
		return 0;
	}

	/**
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(Class)
	 */

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * @see org.eclipse.debug.core.model.IDebugElement#getModelIdentifier()
	 */

	public String getModelIdentifier() {
		return "com.branerix.ln.studio.common.core.debug.4gl";
	}

	@Override
	public ILaunch getLaunch() {
		return launch;
	}

	private void setLaunch(ILaunch launch) {
		this.launch = launch;
	}

	/**
	 * @see org.eclipse.debug.core.model.ITerminate#canTerminate()
	 */

	public boolean canTerminate() {
		// True only when both starting and terminated are false; a process that never received
		// started() can never report that it can terminate.
		if (!isStarting() && !isTerminated())
			return true;
		return false;
	}

	/**
	 * @see org.eclipse.debug.core.model.ITerminate#isTerminated()
	 */

	public boolean isTerminated() {
		return isTerminated;
	}

	/**
	 * @see org.eclipse.debug.core.model.ITerminate#terminate()
	 */

	public void terminate() throws DebugException {
		// Set first so the flag is recorded even when one of the calls below fails.
		setIsTerminatedInStudio(true);
		IDebugRuntime debugRuntime = null;
		try {
			// Each CoreException below is wrapped in a DebugException that carries the same
			// status, so the caller sees the original error.
			IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(getProject());
			debugRuntime = runtime.createDebugRuntime(this);
		} catch (CoreException ce) {
			throw new DebugException(ce.getStatus());
		}

		// A started process is ended through the runtime's normal terminate call.
		if (!isStarting()) {
			try {
				debugRuntime.terminate();
			} catch (CoreException ce) {
				throw new DebugException(ce.getStatus());
			}
		}

		// Process not launched correctly.
		else {
			try {
				// A process still in the starting state is ended by looking it up with its session
				// ID.
				debugRuntime.terminateProcessByGUID(getSessionID());
			} catch (CoreException ce) {
				throw new DebugException(ce.getStatus());
			}
		}
	}

	@Override
	public void terminated() {
		// The flag is set before any event fires, so listeners that query isTerminated() or
		// getLabel() while handling the events already see the ended state.
		isTerminated = true;
		fireTerminateEvent();
		fireStateChangeEvent();
	}

	/**
	 * @see org.eclipse.debug.core.model.ISuspendResume#canResume()
	 */

	public boolean canResume() {
		return false;
	}

	/**
	 * @see org.eclipse.debug.core.model.ISuspendResume#canSuspend()
	 */

	public boolean canSuspend() {
		return false;
	}

	/**
	 * @see org.eclipse.debug.core.model.ISuspendResume#isSuspended()
	 */

	public boolean isSuspended() {
		return false;
	}

	/**
	 * @see org.eclipse.debug.core.model.ISuspendResume#resume()
	 */

	public void resume() throws DebugException {
		try {
			IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(getProject());
			IDebugRuntime debugRuntime = runtime.createDebugRuntime(this);
			// A new runtime is created for this call, and it is not kept afterwards.
			debugRuntime.resume();
		} catch (CoreException ce) {
			throw new DebugException(ce.getStatus());
		}
	}

	/**
	 * Does nothing; a process cannot be suspended.
	 * 
	 * @see org.eclipse.debug.core.model.ISuspendResume#suspend()
	 */

	public void suspend() throws DebugException {
	}

	/**
	 * Fires a creation event.
	 */

	private void fireCreationEvent() {
		fireEvent(new DebugEvent(this, DebugEvent.CREATE));
	}

	/**
	 * Fires an event indicating this element has terminated.
	 */

	private void fireTerminateEvent() {
		fireEvent(new DebugEvent(this, DebugEvent.TERMINATE));
	}

	/**
	 * Fires an event indicating the state of this element has changed.
	 */

	private void fireStateChangeEvent() {
		fireChangeEvent(DebugEvent.STATE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.debug.core.model.IProcess#setAttribute(java.lang.String,
	 * java.lang.String)
	 */
	public void setAttribute(String key, String value) {
		// Keys are matched exactly and case-sensitively; an unknown key changes nothing, and a
		// null key throws NullPointerException.
		if (key.equals("sessionID"))
			sessionID = value;
		if (key.equals("backendID"))
			backendID = value;
		if (key.equals("processID"))
			processID = value;
		if (key.equals("parentProcessID"))
			parentProcessID = value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.debug.core.model.IProcess#getAttribute(java.lang.String)
	 */
	public String getAttribute(String key) {
		if (key.equals("sessionID"))
			return sessionID;
		if (key.equals("backendID"))
			return backendID;
		if (key.equals("processID"))
			return processID;
		if (key.equals("parentProcessID"))
			return parentProcessID;
		// An unknown key and a known key that was never set both give null.
		return null;
	}

	@Override
	public void setSessionID(String sessionID) {
		setAttribute("sessionID", sessionID);
	}

	@Override
	public String getSessionID() {
		return getAttribute("sessionID");
	}

	@Override
	public void setBackendID(String backendID) {

		setAttribute("backendID", backendID);
	}

	@Override
	public String getBackendID() {
		return getAttribute("backendID");
	}

	/**
	 * The fireChange flag lets setProcessInfo store several IDs and send a single state change
	 * event at the end.
	 */
	private void setProcessID(String processID, boolean fireChange) {
		setAttribute("processID", processID);
		if (fireChange)
			fireStateChangeEvent();
	}

	@Override
	public void setProcessID(String processID) {
		setProcessID(processID, true);
	}

	@Override
	public String getProcessID() {
		return getAttribute("processID");
	}

	private void setParentProcessID(String parentProcessID, boolean fireChange) {
		setAttribute("parentProcessID", parentProcessID);
		if (fireChange)
			fireStateChangeEvent();
	}

	@Override
	public void setParentProcessID(String parentProcessID) {
		// Behaves like the private overload called with fireChange set to true.
		setAttribute("parentProcessID", parentProcessID);
		fireStateChangeEvent();
	}

	@Override
	public String getParentProcessID() {

		return getAttribute("parentProcessID");
	}

	private void setProject(IProject project) {
		this.project = project;
	}

	@Override
	public IProject getProject() {

		return project;
	}

	@Override
	public void setProcessName(String processName) {
		this.processName = processName;
	}

	@Override
	public String getProcessName() {

		return processName;
	}

	/**
	 * The process ID text is appended after a space. For example, name "p", pid "12" and
	 * parent "3" give "p pid: 12 (parent pid: 3)". Once terminated, only the name is shown.
	 */
	public String getLabel() {
		// The parent ID is appended even when the process ID is null; for example, name "p" with
		// pid null and parent "3" gives "p (parent pid: 3)".
		String processInfo = "";
		if (!isTerminated()) {
			if (getProcessID() != null)
				processInfo = " pid: " + getProcessID();
			if (getParentProcessID() != null)
				processInfo += " (parent pid: " + getParentProcessID() + ")";
		}
		return getProcessName() + processInfo;
	}

	@Override
	public void setStarting(boolean isStarting) {

		this.isStarting = isStarting;
	}

	@Override
	public boolean isStarting() {

		return isStarting;
	}

	@Override
	public void started() {
		// The guard means that repeated calls fire only one creation event, because the first call
		// clears the starting state.
		if (isStarting()) {
			fireCreationEvent();
			setStarting(false);
		}
	}

	@Override
	public void setProcessInfo(String backendID, String processID, String parentProcessID) {

		// Only the last setter fires an event, so updating all three IDs produces exactly one
		// state change event.
		setBackendID(backendID);
		setProcessID(processID, false);
		setParentProcessID(parentProcessID, true);
	}

	/**
	 * This method sends an event to the registered debug event listeners
	 * 
	 * @param event
	 * 
	 */
	private void fireEvent(DebugEvent event) {
		// fireDebugEventSet takes an array, so the single event is wrapped in a one-element set.
		DebugEvent[] events = new DebugEvent[1];
		events[0] = event;
		DebugPlugin.getDefault().fireDebugEventSet(events);

	}

	/**
	 * Notification that this element has changed.
	 * 
	 * @param detail
	 *            change detail (object state or contents) see
	 *            {@link DebugEvent#STATE}
	 *            <li>{@link org.eclipse.debug.core.DebugEvent#CONTENT}
	 */
	private void fireChangeEvent(int detail) {
		fireEvent(new DebugEvent(this, DebugEvent.CHANGE, detail));
	}

	@Override
	public boolean isTerminatedInStudio() {
		return isTerminatedInStudio;
	}

	public void setIsTerminatedInStudio(boolean isTerminatedInStudio) {
		this.isTerminatedInStudio = isTerminatedInStudio;
	}

	@Override
	public LaunchMode getLaunchMode() {
		return launchMode;
	}

	@Override
	public void setLaunchMode(LaunchMode mode) {
		launchMode = mode;

	}

}
