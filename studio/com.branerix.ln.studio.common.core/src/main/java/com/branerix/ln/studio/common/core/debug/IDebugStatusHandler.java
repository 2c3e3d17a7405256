package com.branerix.ln.studio.common.core.debug;

/**
 * Callback to the user interface during 4GL launches.
 */
public interface IDebugStatusHandler {

	/**
	 * Asks for another port of the local WebUI client.
	 * 
	 * @return the new port, or a value below 1 when the user cancels
	 */
	int changePortNumber(int port);

	/** @return whether to launch although there are unsaved files */
	boolean continueLaunchWithDirtyFiles();
}
