/*
 * Decides why a debugged process stopped and reports that stop to the debug target, or resumes or
 * terminates instead. handleEvent checks the cause in a fixed priority (stepping, watchpoint hit,
 * line or XML breakpoint, pending user suspend, otherwise unspecified) and calls the matching
 * handler, which passes a DebugEvent detail code to the target. The private getters read the file
 * name, path kind, line number and XML path from the raw event. Any exception during handling
 * terminates the target, or the bare process when no target exists.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.FourglSourceLocator;
import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.model.FourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglThread;
import com.branerix.ln.studio.common.core.debug.proxies.events.AbstractProcessBreakEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessLineBreakEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessXMLBreakEvent;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.model.ILineBreakpoint;

/**
 * Debug event: stopped in debugger.
 */
public class FourglProcessBreakEvent extends AbstractFourglDebugEvent {
	
	/**
	 * Non-null only when the two-argument constructor is used; its presence alone makes
	 * handleEvent treat the stop as a watchpoint hit.
	 */
	private AbstractFourglTraceHitEvent traceHitEvent = null;
	
	
	// ==========================================================================
	//
	// Constructor - Destructor
	//
	// ==========================================================================
	
	/**
	 * @param debugEvent debugEvent
	 */
	public FourglProcessBreakEvent(final IDebugEvent debugEvent) {
		super(debugEvent);
	}
	
	
	// ==========================================================================
	//
	// public Methods
	//
	// ==========================================================================
	
	/**
	 * Creates the process break event.
	 * @param debugEvent debugEvent
	 * @param traceHitEvent traceHitEvent
	 */
	public FourglProcessBreakEvent(final IDebugEvent debugEvent, final AbstractFourglTraceHitEvent traceHitEvent) {
		super(debugEvent);
		this.traceHitEvent = traceHitEvent;
	}
	

	// ==========================================================================
	//
	// private Methods
	//
	// ==========================================================================
	
	/**
	 * @return boolean
	 */
	private boolean suspendCausedByStepping() {
		// getThread already yields null when the target has no usable thread, so this guard keeps
		// isStepping off a null reference.
		if (getThread() != null) {
			if (getThread().isStepping()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 */
	private void handleSuspendCausedByStepping() {
		// Runs only after suspendCausedByStepping returned true, so getThread is non-null here.
		getThread().setStepping(false, true);		
	}	
		
	/**
	 * @return boolean
	 */
	private boolean suspendCausedByBreakpoint() {
		// Maps the reported file to a workspace resource; a source that is not an IFile, null
		// included, means no breakpoint can match.
		FourglSourceLocator locator = new FourglSourceLocator();
		Object source = locator.getSourceElement(getDebugTarget(), getFileName(), isAbsolutePath());
		if (source instanceof IFile) {
			IFile file = (IFile) source;
			AbstractFourglLineBreakpoint flb = new AbstractFourglLineBreakpoint();
			ILineBreakpoint[] breakpoints;
			if (getDebugEvent() instanceof ProcessXMLBreakEvent) {
				breakpoints = flb.getXmlBreakpoints(file, getXmlPath());

			} else {
				breakpoints = flb.getBreakpoints(file, Integer.valueOf(getLineNumber()));

			}
			// Any breakpoint at the location counts; a null or empty array means another cause.
			return (breakpoints != null && breakpoints.length > 0);
		}
		return false;
	}
	
	/**
	 */
	private void handleSuspendCausedByBreakpoint() {
		getDebugTarget().suspended(DebugEvent.BREAKPOINT);
	}
	
	/**
	 * @return boolean
	 */
	private boolean suspendCausedByUser() {
		if (getDebugTarget().isSuspendInProgress()) {
			return true;
		}
		return false;
	}
	
	/**
	 */
	private void handleSuspendCausedByUser() {
		getDebugTarget().suspended(DebugEvent.CLIENT_REQUEST);
	}
	
	/**
	 */
	private void handleSuspendCauseByUnknownEvent() {
		getDebugTarget().suspended(DebugEvent.UNSPECIFIED);
	}
	
	/**
	 * @return boolean
	 */
	private boolean suspendCausedByWatchpoint() {
		if (traceHitEvent != null) {
			return true;
		}
		return false;
	}
	/**
	 */
	private void handleSuspendCausedByWatchpoint() {	
		((FourglDebugTarget) getDebugTarget()).suspended(DebugEvent.BREAKPOINT, traceHitEvent.getWatchpoint());
	}
	
	
	//==========================================================================
	//
	// IFourglDebugEvent Implementation
	//
	//==========================================================================
		
	@Override
	public void handleEvent() {
			
		try {
			// Without a debug target only a bare process is known, so it is simply resumed.
			if (getDebugTarget() == null) {
				if (getProcess() != null) {
					getProcess().resume();
				}
				return;
			}
			
			// The target is marked started first; the initial stop is kept only when a breakpoint
			// exists at the reported location, otherwise execution resumes.
			if (getDebugTarget().isStarting()) {
				getDebugTarget().started();
				
				// If we are still starting (that's what the call above does),
				// a break should occur, otherwise we do not want to stop the target
				// (for example: it can break on an entrypoint)
				if (suspendCausedByBreakpoint()) {
					handleSuspendCausedByBreakpoint();
				} else {
					getDebugTarget().resume();
				}
				return;
			}
			
			// The first matching cause wins, so a step ending on a breakpoint line is handled as a
			// step, and a watchpoint hit wins over a breakpoint.
			if (suspendCausedByStepping()) {
				handleSuspendCausedByStepping();
				return;
			}
			
			if (suspendCausedByWatchpoint()) {
				handleSuspendCausedByWatchpoint();
				return;
			}
			
			if (suspendCausedByBreakpoint()) {
				handleSuspendCausedByBreakpoint();
				return;
			}

			// A stop with no other cause and no pending suspend request gets the UNSPECIFIED
			// detail.
			if (!suspendCausedByUser()) {
				handleSuspendCauseByUnknownEvent();
				return;

			}
			handleSuspendCausedByUser();
			
		} catch (Exception e) {
			// Swallow the exception
			try {
				// Any failure ends the session; a failure while terminating is ignored.
				if (getDebugTarget() == null) {
					if (getProcess() != null) {
						getProcess().terminate();
					}
					return;
				}
				getDebugTarget().terminate();
			} catch (Exception e1) {
				// Swallow the exception
			}
		}
	}
	
	
	// ==========================================================================
	//
	// get/set Methods
	//
	// ==========================================================================

	/**
	 * @return IFourglThread
	 */
	private IFourglThread getThread() {
		try {
			// An empty thread array, a null target or a thread of another type throws here and is
			// turned into null.
			return (IFourglThread) getDebugTarget().getThreads()[0];
		} catch (Exception e) {
			return null;
	}
		
	}
	
	/**
	 * @return String
	 */
	private String getFileName() {
		AbstractProcessBreakEvent fg = (AbstractProcessBreakEvent) getDebugEvent();
		if (fg != null) {
			return fg.getFileName();
		}
		return null;
	}
	
	/**
	 * @return boolean
	 */
	private boolean isAbsolutePath() {
		AbstractProcessBreakEvent fg = (AbstractProcessBreakEvent) getDebugEvent();
		if (fg != null) {
			return fg.isAbsolutePath();
		}
		return false;
	}

	/**
	 * @return String
	 */
	private String getLineNumber() {
		// A raw event of another type throws ClassCastException, which handleEvent answers by
		// terminating.
		ProcessLineBreakEvent flb = (ProcessLineBreakEvent) getDebugEvent();
		if (flb != null) {
			return flb.getLineNumber();
		}
		return null;
	}
	
	/**
	 * @return String
	 */
	private String getXmlPath() {
		ProcessXMLBreakEvent fxb = (ProcessXMLBreakEvent) getDebugEvent();
		if (fxb != null) {
			return fxb.getXmlPath();
		} 
		return null;
	}
	
}
