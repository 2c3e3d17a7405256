package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessLaunchedEvent;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;

/**
 * Debug event: start debugging.
 */
public class FourglProcessLaunchedEvent extends AbstractFourglDebugEvent {

	// ==========================================================================
	//
	// Constructor - Destructor
	//
	// ==========================================================================
	
	/**
	 * @param debugEvent debugEvent
	 */
	public FourglProcessLaunchedEvent(final IDebugEvent debugEvent) {
		super(debugEvent);
		
		// The lookup runs in the constructor so that handleEvent finds the target or the process
		// already set. The override matches on the session ID only and does not use these
		// arguments.
		determineDebugTarget(getBackendID(), getProcessID());
	}
	
	
	//==========================================================================
	//
	// IFourglDebugEvent Implementation
	//
	//==========================================================================
		
	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.common.core.debug.
					events.AbstractFourglDebugEvent#handleEvent()
	 */
	@Override
	public void handleEvent() {
		
		try {
			// If no process was set, this call throws and the empty catch silently ends handling.
			getProcess().setProcessID(this.getProcessID());
			getProcess().setBackendID(this.getBackendID());
			
			// started() is called here only for a process without a target; a target's start is
			// completed by its first break event.
			if (getDebugTarget() == null) {
				if (getProcess() != null && getProcess().isStarting()) {
					getProcess().started();
				}
			}
		} catch (Exception e) {
			// Swallow error
		}
	}


	//==========================================================================
	//
	// Implementation of AbstractFourglDebugEvent
	//
	//==========================================================================
	
	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.common.core.debug.
					events.AbstractFourglDebugEvent#
					determineDebugTarget(java.lang.String, java.lang.String)
	 */
	@Override
	protected void determineDebugTarget(final String backendID, final String processID) {
		
		// Debug targets are searched before plain processes. The first match by session ID wins,
		// and processes are checked only when no target matches.
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		
		// Search for a debugTarget
		for (IDebugTarget target : manager.getDebugTargets()) {
			
			if (target instanceof IFourglDebugTarget) {
				IProcess process = target.getProcess();
				
				if (process instanceof IFourglProcess) {
					IFourglProcess	fourglProcess = (IFourglProcess) process;
					// A process with a null session ID throws here; a null event session ID simply
					// matches nothing.
					if (fourglProcess.getSessionID().equals(getSessionID())) {
						// Assign the debugTarget to the parent class,
						// so the subsequent handleEvent() will do 
						// something usefull.
						setDebugTarget((IFourglDebugTarget) target);
						
						// A DebugTarget has been found, the processes
						// need not be checked anymore.
						return;
					}
				}
			}
		}
		
		// Search for a process
		for (IProcess process : manager.getProcesses()) {
			
			if (process instanceof IFourglProcess) {
				IFourglProcess	fourglProcess = (IFourglProcess) process;

				if (fourglProcess.getSessionID().equals(getSessionID())) {
					// Assign the Process to the parent class,
					// so the subsequent handleEvent() will do 
					// something usefull.
					setProcess(fourglProcess);
					
					// A process has been found, we can stop checking the other
					// processes
					return;
				}
			}
		}
	}


	//==========================================================================
	//
	// Inspectors
	//
	//==========================================================================

	/**
	 * @return String
	 */
	private String getSessionID() {
		ProcessLaunchedEvent pl  = (ProcessLaunchedEvent) getDebugEvent();
		if (pl != null) {
			return pl.getSessionID();
		}
		
		return null;
	}
	
}
