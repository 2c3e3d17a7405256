/*
 * Wraps a raw debugger event and, at construction, resolves which launch, 4GL process and debug
 * target in the Eclipse debug session it belongs to by matching backend and process IDs. The links
 * are set through a chain in which setting a target derives its process and setting a process
 * derives its launch, so a later setter overwrites what earlier ones stored. Subclasses read the
 * IDs and event properties through accessors that fall back to "0" or null when no event is held,
 * and may override the resolution step.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.launchers.HTMLUILaunch;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.w3c.dom.NodeList;

public abstract class AbstractFourglDebugEvent implements IFourglDebugEvent {

	private ILaunch launch = null;
	private IFourglProcess process = null;
	private IFourglDebugTarget debugTarget = null;
	private IDebugEvent debugEvent = null;

	protected AbstractFourglDebugEvent(final IDebugEvent debugEvent) {
		this.setDebugEvent(debugEvent);
		// Resolution runs inside the constructor, so an overriding determineDebugTarget executes
		// before any subclass constructor body.
		determineDebugTarget(this.getBackendID(), this.getProcessID());
	}

	private void setDebugEvent(final IDebugEvent debugEvent) {
		this.debugEvent = debugEvent;
	}

	protected IDebugEvent getDebugEvent() {
		return debugEvent;
	}

	/**
	 * Clears all three links, then looks for the HTMLUILaunch with the same backend ID, then a
	 * debug target whose process matches both IDs, then a bare process matching both; the first
	 * target or process hit ends the search. Such a hit replaces the launch from the first loop
	 * with the process's own launch, so the HTMLUILaunch remains only when neither a target nor a
	 * process matches.
	 */
	protected void determineDebugTarget(final String backendID, final String processID) {

		this.setDebugTarget(null);
		this.setProcess(null);
		this.setLaunch(null);

		// A null, empty or "0" process ID, which is also the fallback when no event is held,
		// leaves all three links null.
		if (this.getProcessID() == null || this.getProcessID().equals("") || this.getProcessID().equals("0")) {
			return;
		}

		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// A process without its IDs (still starting, or one no debugger event is for) matches no
		// event and is passed over.

		// find launch
		for (ILaunch launch : manager.getLaunches()) {
			if (launch instanceof HTMLUILaunch) {
				HTMLUILaunch htmlUILaunch = (HTMLUILaunch) launch;
				if (htmlUILaunch.getBackendID().equals(backendID)) {
					this.setLaunch(launch);
					break;
				}
			}
		}

		// find debug target
		for (IDebugTarget debugTarget : manager.getDebugTargets()) {
			if (debugTarget instanceof IFourglDebugTarget) {
				IProcess process = debugTarget.getProcess();
				if (process instanceof IFourglProcess) {
					IFourglProcess fourglProcess = (IFourglProcess) process;
					if (fourglProcess.getBackendID() != null && fourglProcess.getProcessID() != null
							&& fourglProcess.getBackendID().equals(backendID) && fourglProcess.getProcessID().equals(processID)) {
						this.setDebugTarget((IFourglDebugTarget) debugTarget);
						return;
					}
				}
			}
		}


		// find process
		for (IProcess process : manager.getProcesses()) {
			if (process instanceof IFourglProcess) {
				IFourglProcess fourglProcess = (IFourglProcess) process;
				if (fourglProcess.getBackendID() != null && fourglProcess.getProcessID() != null
						&& fourglProcess.getBackendID().equals(backendID) && fourglProcess.getProcessID().equals(processID)) {
					this.setProcess(fourglProcess);
					return;
				}
			}
		}

	}




	/**
	 * Setting a target resets the process and launch and then takes both from the target's
	 * process, which must be an IFourglProcess when not null.
	 */
	protected void setDebugTarget(final IFourglDebugTarget debugTarget) {
		this.debugTarget = debugTarget;
		this.setProcess(null);
		this.setLaunch(null);

		if (debugTarget != null) {
			this.setProcess((IFourglProcess) debugTarget.getProcess());
		}
	}

	protected IFourglDebugTarget getDebugTarget() {
		return this.debugTarget;
	}

	/**
	 * Setting a process takes the launch from it, discarding any launch stored before.
	 */
	protected void setProcess(final IFourglProcess process) {
		this.process = process;
		this.setLaunch(null);

		if (process != null) {
			this.setLaunch(process.getLaunch());
		}

	}

	protected IFourglProcess getProcess() {
		return this.process;
	}

	protected void setLaunch(final ILaunch launch) {
		this.launch = launch;
	}

	protected ILaunch getLaunch() {
		return this.launch;
	}

	/**
	 * Both ID accessors return "0" when no event is held.
	 */
	protected String getBackendID() {

		if (this.getDebugEvent() != null) {
			return this.getDebugEvent().getBackendID();
		}
		return "0";
	}

	protected String getProcessID() {

		if (this.getDebugEvent() != null) {
			return this.getDebugEvent().getProcessID();
		}
		return "0";
	}

	protected NodeList getEventProperties() {

		if (this.getDebugEvent() != null) {
			return this.getDebugEvent().getEventProperties();
		}
		return null;
	}

}
