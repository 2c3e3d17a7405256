package com.branerix.ln.studio.common.core.debug.events;

/**
 * Interface for a Debug Event.
 */
public interface IFourglDebugEvent {
	
	/**
	 * Handles the event.
	 */
	void handleEvent();
}
