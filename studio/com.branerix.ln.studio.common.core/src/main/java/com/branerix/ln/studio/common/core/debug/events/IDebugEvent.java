package com.branerix.ln.studio.common.core.debug.events;

import org.w3c.dom.NodeList;

/**
 * The IDebugEvent Interface.
 */
public interface IDebugEvent {

	/**
	 * @return The backnnd ID.
	 */
	String getBackendID();
	
	/**
	 * @return The ProcessID.
	 */
	String getProcessID();
	
	/**
	 * @return The Event Properties.
	 */
	NodeList getEventProperties();
}
