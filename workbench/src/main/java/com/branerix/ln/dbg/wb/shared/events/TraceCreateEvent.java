/*
 * Trace created; the file, line and variable come from AbstractTraceEvent.
 */
package com.branerix.ln.dbg.wb.shared.events;

public class TraceCreateEvent extends AbstractTraceEvent {

}
