/*
 * Trace value event; the file, line and variable come from AbstractTraceEvent.
 */
package com.branerix.ln.dbg.wb.shared.events;

public class TraceValueEvent extends AbstractTraceEvent {

}
