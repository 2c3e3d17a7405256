/*
 * Handles a child shell start reported by the debugger. On construction it finds the debug target
 * of the parent process by the parent backend and process IDs, and attaches a new process and
 * debug target for the child to the parent's launch. When handled, it opens a plain-socket BDE
 * manager for the child's backend with the host name and port carried by the event, or logs an
 * error when any of the three is missing.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.debug.model.FourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.FourglProcess;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.debug.proxies.events.BshellStartedEvent;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;

public class FourglBshellStartedEvent extends AbstractFourglDebugEvent {

	public FourglBshellStartedEvent(final IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		
		String backendID = getBackendID();
		String hostName = getHostName();
		String connectionPort = getConnectionPort();

		// getBackendID returns "0" when no event is held, so it is null here only when the event
		// itself reports null.
		if (backendID == null || hostName == null || connectionPort == null) {
			ConnectivityProxyPlugin.createStatusAndLog(
					IStatus.ERROR, 4,
					"Unable to retrieve a BDE Manager for Plain Socket connection. " +
					"Missing Backend ID, Host Name and/or Connection Port number.", null);
			return;
		}

		ConnectivityProxyPlugin.createBdeManagerPlainSocket(backendID, hostName, connectionPort);

	}
	
	/**
	 * Replaces the base lookup: there is no launch search and no check for an empty process ID. If
	 * no target matches the parent IDs, the launch, process and target stay null.
	 */
	@Override
	protected void determineDebugTarget(final String backendID, final String processID) {
		final String parentProcessID = getParentProcessId();

		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		for (IDebugTarget debugTarget : manager.getDebugTargets()) {
			if (debugTarget instanceof IFourglDebugTarget) {
				IProcess process = debugTarget.getProcess();
				if (process instanceof IFourglProcess) {
					IFourglProcess fourglProcess = (IFourglProcess) process;
					if (fourglProcess.getBackendID() != null && fourglProcess.getProcessID() != null
							&& fourglProcess.getBackendID().equals(getParentBackendId()) && fourglProcess.getProcessID().equals(parentProcessID)) {
						// Found the parent process
						// Create new debug process
						final String processLabel = String.format("undefined (group:%s) (server:%s) ",
								getGroup(),
								getServer());

						IFourglProcess newProcess = new FourglProcess(
								fourglProcess.getLaunch(),
								processLabel,
								"0",
								fourglProcess.getProject());
						// The new process takes the child's backend and process IDs and records
						// the parent's process ID.
						newProcess.setProcessInfo(backendID, processID, parentProcessID);

						// Create new debug target
						IFourglDebugTarget newTarget = new FourglDebugTarget(newProcess);

						fourglProcess.getLaunch().addDebugTarget(newTarget);

						// Populate debug target so the events can be handled properly
						setDebugTarget(newTarget);
						return;
					}
				}
			}
		}

	}

	/**
	 * Each accessor below casts the held event to BshellStartedEvent, so this class must be built
	 * only from such events, and returns null when no event is held.
	 */
	private String getParentBackendId() {
        BshellStartedEvent processEvent = (BshellStartedEvent) this.getDebugEvent();
        if (processEvent != null) {
        	return processEvent.getParentBackendId();
        }
        return null;
	}

	private String getParentProcessId() {
        BshellStartedEvent processEvent = (BshellStartedEvent) this.getDebugEvent();
        if (processEvent != null) {
        	return processEvent.getParentProcessId();
        }
        return null;
	}

	private String getHostName() {
        BshellStartedEvent processEvent = (BshellStartedEvent) this.getDebugEvent();
        if (processEvent != null) {
        	return processEvent.getHostName();
        }
        return null;
	}

	private String getConnectionPort() {
        BshellStartedEvent processEvent = (BshellStartedEvent) this.getDebugEvent();
        if (processEvent != null) {
        	return processEvent.getPortNumber();
        }
        return null;
	}

	private String getGroup() {
        BshellStartedEvent processEvent = (BshellStartedEvent) this.getDebugEvent();
        if (processEvent != null) {
        	return processEvent.getGroup();
        }
        return null;
	}

	private String getServer() {
        BshellStartedEvent processEvent = (BshellStartedEvent) this.getDebugEvent();
        if (processEvent != null) {
        	return processEvent.getServer();
        }
        return null;
	}
}
