/*
 * Function breakpoint deleted; it carries the same function name and break ID.
 */
package com.branerix.ln.dbg.wb.shared.events;

public class FunctionBreakDeleteEvent extends AbstractFunctionBreakEvent {

}
