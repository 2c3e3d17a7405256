/*
 * Trace value event whose handleEvent does nothing; it only carries the data inherited from
 * AbstractFourglTraceHitEvent.
 */
package com.branerix.ln.studio.common.core.debug.events;

/**
 * As a trace hit event, an instance fits FourglProcessBreakEvent's two-argument constructor, where
 * it marks the stop as a watchpoint hit.
 */
public class FourglTraceValueEvent extends AbstractFourglTraceHitEvent {
	// Constructor ------------------------------------------------------------

	/**
	 * @param debugEvent DebugEvent.
	 */
	public FourglTraceValueEvent(final IDebugEvent debugEvent) {
		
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
