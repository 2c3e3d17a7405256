/*
 * Handles a debugger report that a process is invalid. If the reason names a step-in, step-over or
 * step-out action, nothing happens. Otherwise it marks the debug target terminated, or the process
 * when there is no target.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.proxies.events.InvalidProcessEvent;

public class FourglInvalidProcessEvent extends AbstractFourglDebugEvent {
	public FourglInvalidProcessEvent(IDebugEvent debugEvent) {
        super(debugEvent);
    }

    public void handleEvent() {
        String EVENT_REASON_dbgStepIn = "dbgStepIn";
        String EVENT_REASON_dbgStepOver = "dbgStepOver";
        String EVENT_REASON_dbgStepOut = "dbgStepOut";   
        if (EVENT_REASON_dbgStepIn.equalsIgnoreCase(getReason()) || EVENT_REASON_dbgStepOver.equalsIgnoreCase(getReason()) || EVENT_REASON_dbgStepOut.equalsIgnoreCase(getReason())){
            // Stepping events do not terminate anything
        } else if(getDebugTarget() != null){
            getDebugTarget().terminated();
        } else if(getProcess() != null){
            getProcess().terminated();
        }
    }
    
    /**
     * Casts the wrapped event to InvalidProcessEvent and returns null when none is set.
     * equalsIgnoreCase(null) is false, so a missing reason leads to termination.
     */
    private String getReason() {
        InvalidProcessEvent processEvent = (InvalidProcessEvent) getDebugEvent();
        if (processEvent != null)
            return processEvent.getReason();
        return null;
    }
}
