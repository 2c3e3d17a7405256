/*
 * A marker type shared by debug events that declares no methods.
 */
package com.branerix.ln.dbg.wb.shared.events;

public interface IDebugEvent {

}
