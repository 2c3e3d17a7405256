package com.branerix.ln.studio.common.core.debug.events;

/**
 * A required implementation of this interface can be used to retrieve
 * information (mainly for Unit Testing) before/after a 4GL debug-event
 * has been handled.
 */
public interface IFourglDebugEventsHandlerListener {
	/**
	 * This method is called just before the handleEvent()-method of 
	 * the 4GL event is called.
	 * 
	 * @param debugEvent The 4GL DebugEvent
	 */
	void beforeHandleEvent(IDebugEvent debugEvent);
	
	/**
	 * This method is called just after the handleEvent()-method of 
	 * the 4GL event has been called.
	 * 
	 * @param debugEvent The 4GL DebugEvent
	 */
	void afterHandleEvent(IDebugEvent debugEvent);
}
