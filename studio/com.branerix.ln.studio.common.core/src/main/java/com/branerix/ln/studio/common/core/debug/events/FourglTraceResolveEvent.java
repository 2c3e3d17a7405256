/*
 * Marks the watchpoint of a trace resolve event as installed in this event's debug target, then
 * fires a breakpoint-changed notification through the platform breakpoint manager.
 */
package com.branerix.ln.studio.common.core.debug.events;

import org.eclipse.debug.core.DebugPlugin;

/**
 * The watchpoint has been resolved.
 */
public class FourglTraceResolveEvent extends AbstractFourglTraceEvent {
	// Constructor ------------------------------------------------------------

	/**
	 * @param debugEvent DebugEvent.
	 */
	public FourglTraceResolveEvent(final IDebugEvent debugEvent) {
		super(debugEvent);
	}
	
	
	//==========================================================================
	//
	// IFourglDebugEvent Implementation
	//
	//==========================================================================
		
	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.common.core.debug.events.AbstractFourglDebugEvent#handleEvent()
	 */
	@Override
	public void handleEvent() {
		
		// A null watchpoint leaves both the watchpoint and listeners untouched.
		if (getWatchpoint() != null) {
			// Set before firing so the listeners notified below read the installed state.
			getWatchpoint().setInstalledInTarget(getDebugTarget(), true);
			DebugPlugin.getDefault().getBreakpointManager().fireBreakpointChanged(getWatchpoint());
		}
	}
}
