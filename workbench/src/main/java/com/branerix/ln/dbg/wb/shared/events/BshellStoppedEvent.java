/*
 * Marks that a bshell stopped; it carries only backend and process IDs.
 */
package com.branerix.ln.dbg.wb.shared.events;

public class BshellStoppedEvent extends AbstractDebugEvent {

}
