/*
 * A trace error variant that declares no fields of its own.
 */
package com.branerix.ln.dbg.wb.shared.events;

public class TraceExistEvent extends TraceErrorEvent {

}
