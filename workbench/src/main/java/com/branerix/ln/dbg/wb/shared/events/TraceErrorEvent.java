/*
 * Base for the trace error events; it adds nothing to AbstractTraceEvent.
 */
package com.branerix.ln.dbg.wb.shared.events;

public class TraceErrorEvent extends AbstractTraceEvent {

}
