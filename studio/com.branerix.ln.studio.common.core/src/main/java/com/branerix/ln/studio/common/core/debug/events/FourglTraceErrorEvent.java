/*
 * Marks the watchpoint named by a trace error as invalid in this event's debug target and notifies
 * breakpoint listeners; an event without a watchpoint does nothing.
 */
package com.branerix.ln.studio.common.core.debug.events;

import org.eclipse.debug.core.DebugPlugin;

public class FourglTraceErrorEvent extends AbstractFourglTraceEvent {

	//----------------------------------------------------------------------------------------------------------
	/**
	 * Constructor.
	 * @param debugEvent the debug event
	 */
	public FourglTraceErrorEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}
	//----------------------------------------------------------------------------------------------------------
	
	/**
	 * Handles the event.
	 */
	@Override
	public void handleEvent() {
		
		if (getWatchpoint() != null) {
			getWatchpoint().setInvalidatedInTarget(getDebugTarget(), true);
			// Fired after the flag is set so listeners read the invalid state.
			DebugPlugin.getDefault().getBreakpointManager().fireBreakpointChanged(getWatchpoint());
		}
	}
}
