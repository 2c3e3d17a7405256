package com.branerix.ln.studio.common.core.debug.events;

/**
 * The debugTarget has been stopped at a watchpoint.
 */
public class FourglTraceHitEvent extends AbstractFourglTraceHitEvent {
	// Constructor ------------------------------------------------------------
	
	/**
	 * @param debugEvent DebugEvent.
	 */
	public FourglTraceHitEvent(final IDebugEvent debugEvent) {
		// Handling does nothing. As an AbstractFourglTraceHitEvent it can be passed to
		// FourglProcessBreakEvent, where it makes the stop count as a watchpoint suspend.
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
	    // Nothing to do
	}
}
