package com.branerix.ln.studio.common.core.debug.proxies.events;

import com.branerix.ln.studio.common.core.debug.events.IDebugEvent;

/**
 * Common view of trace events; AbstractTraceEvent implements it and reports every path as
 * absolute.
 */
public interface ITraceEvent extends IDebugEvent {

	public String getVariableName();

	public abstract String getFileName();

	public boolean isAbsolutePath();

	/**
	 * Returns the trace's line number as <code>String</code>.
	 * @return trace event line number 
	 */
	public String getLineNumber();

}
