package com.branerix.ln.studio.common.core.debug.events;

/**
 * Interface for a Debug Event.
 */
public interface IFourglTraceHitEvent extends IFourglTraceEvent {

}
