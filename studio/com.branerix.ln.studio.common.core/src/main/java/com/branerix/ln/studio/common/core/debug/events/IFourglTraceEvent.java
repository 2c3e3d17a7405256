package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.breakpoints.FourglWatchpoint;

/**
 * Interface for a Debug Event.
 */
public interface IFourglTraceEvent extends IFourglDebugEvent {

    /**
     * @return FourglWatchpoint
     */
    FourglWatchpoint getWatchpoint();
}
