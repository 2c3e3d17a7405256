/*
 * Forwards console output from the debugger to the plugin's console, passing the message with its
 * bold, italic and color settings; an event with a null message writes nothing.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.debug.proxies.events.ConsoleOutputEvent;

public class FourglConsoleOutputEvent extends AbstractFourglDebugEvent {
	
	public FourglConsoleOutputEvent(final IDebugEvent debugEvent) {
		super(debugEvent);
	}
	
	@Override
	public void handleEvent() {
		
		// The held event must be a ConsoleOutputEvent, or this cast fails.
		ConsoleOutputEvent consoleOutputEvent = (ConsoleOutputEvent)this.getDebugEvent();
	
		String message = consoleOutputEvent.getMessage();
		if (message != null) {
			LNStudioCommonCorePlugin.getDefault().createConsoleMessage(
					message,
					consoleOutputEvent.getBold(),
					consoleOutputEvent.getItalic(),
					consoleOutputEvent.getColor(),
					true
			);
		}
	}
	
}
