/*
 * Handles a child shell stop by closing the plain-socket BDE manager for the event's backend ID.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

public class FourglBshellStoppedEvent extends AbstractFourglDebugEvent {

	public FourglBshellStoppedEvent(final IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		ConnectivityProxyPlugin.stopBdeManagerPlainSocket(getBackendID());
	}
}
