/*
 * A trace error variant with no fields beyond those of TraceErrorEvent.
 */
package com.branerix.ln.dbg.wb.shared.events;

public class ExistingTraceEvent extends TraceErrorEvent {

}
