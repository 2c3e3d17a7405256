/*
 * Tells the debug target that the backend resumed execution; when resumed() throws, the target is
 * terminated and any further failure is ignored.
 */
package com.branerix.ln.studio.common.core.debug.events;

/**
 * Debug event: The Process continues execution.
 */
public class FourglProcessContinueEvent extends AbstractFourglDebugEvent {

	// ==========================================================================
	//
	// Constructor - Destructor
	//
	// ==========================================================================
	
	/**
	 * @param debugEvent debugEvent
	 */
	public FourglProcessContinueEvent(final IDebugEvent debugEvent) {
		super(debugEvent);
	}

	
	//==========================================================================
	//
	// IFourglDebugEvent Implementation
	//
	//==========================================================================
		
	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.common.core.debug.events
					.AbstractFourglDebugEvent#handleEvent()
	 */
	@Override
	public void handleEvent() {
		
		try {
			// Without a debug target the event has no effect; unlike the break event, there is no
			// fallback to the bare process.
			if (getDebugTarget() != null) {
				getDebugTarget().resumed();
			}
		} catch (Exception e) {
			try {
				if (getDebugTarget() != null) {
					getDebugTarget().terminate();
				}
			} catch (Exception e1) {
				// swallow first errors
			}
		}
	}
}
