/*
 * Trace event for a hit; adds nothing beyond the inherited watchpoint resolution.
 */
package com.branerix.ln.studio.common.core.debug.events;

public abstract class AbstractFourglTraceHitEvent extends AbstractFourglTraceEvent implements IFourglTraceHitEvent {

	public AbstractFourglTraceHitEvent(final IDebugEvent debugEvent) {
		super(debugEvent);
	}

}
