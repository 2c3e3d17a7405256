/*
 * Trace error for an invalid trace; it adds no fields of its own.
 */
package com.branerix.ln.dbg.wb.shared.events;

public class InvalidTraceEvent extends TraceErrorEvent {

}
