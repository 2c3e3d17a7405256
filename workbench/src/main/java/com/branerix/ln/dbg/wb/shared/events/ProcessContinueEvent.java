/*
 * Signals that a process continued; it carries only backend and process IDs.
 */
package com.branerix.ln.dbg.wb.shared.events;

public class ProcessContinueEvent extends AbstractDebugEvent {

}
