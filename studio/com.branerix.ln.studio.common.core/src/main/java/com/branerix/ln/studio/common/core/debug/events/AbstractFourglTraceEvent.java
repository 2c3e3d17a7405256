/*
 * Extends the debug-event resolution for trace events by also locating the watchpoint involved. It
 * maps the event's file name to a workspace file through the source locator, using the debug
 * target resolved by the super constructor, fetches the watchpoints on the event's line and keeps
 * the one whose variable name matches.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.FourglSourceLocator;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.ln.studio.common.core.debug.proxies.events.ITraceEvent;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.model.ILineBreakpoint;

public abstract class AbstractFourglTraceEvent extends AbstractFourglDebugEvent implements IFourglTraceEvent {

	private FourglWatchpoint watchpoint = null;

	public AbstractFourglTraceEvent(final IDebugEvent debugEvent) {
		super(debugEvent);
		// Runs after the super constructor so the debug target is already set for the source
		// lookup; the event passed in must implement ITraceEvent or this cast fails.
		this.determineWatchpoint((ITraceEvent) debugEvent);

	}

	private void determineWatchpoint(final ITraceEvent traceEvent) {

		// An empty file name or "unknown" has no source file, so the watchpoint stays null.
		if (traceEvent.getFileName().isEmpty() || traceEvent.getFileName().equals("unknown")) {
			return;
		}

		FourglSourceLocator locator = new FourglSourceLocator();
		Object element = locator.getSourceElement(
				this.getDebugTarget(),
				traceEvent.getFileName(),
				traceEvent.isAbsolutePath());

		if (element instanceof IFile) {

			IFile file = (IFile) element;
			ILineBreakpoint[] watchpoints = new FourglWatchpoint().getBreakpoints(file, Integer.valueOf(traceEvent.getLineNumber()));

			if (watchpoints != null) {

				// The loop does not stop at a hit, so when several watchpoints match ignoring case
				// the last one wins.
				for (ILineBreakpoint breakpoint : watchpoints) {

					FourglWatchpoint wp = (FourglWatchpoint) breakpoint;

					if (wp.getVariableName().equalsIgnoreCase(traceEvent.getVariableName())) {
						this.setWatchpoint(wp);
					}
				}
			}

		}
	}

	@Override
	public FourglWatchpoint getWatchpoint() {
		return watchpoint;
	}

	private void setWatchpoint(final FourglWatchpoint watchpoint) {
		this.watchpoint = watchpoint;
	}

}
