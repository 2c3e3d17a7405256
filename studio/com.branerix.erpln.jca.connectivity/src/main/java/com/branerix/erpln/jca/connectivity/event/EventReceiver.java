/*
 * Wraps a port-bound receiver obtained from the plug-in and forwards its lifecycle calls to it;
 * start hands over the stored listener, and onEvent passes elements straight to that same
 * listener.
 */
package com.branerix.erpln.jca.connectivity.event;

import com.branerix.erpln.jca.bdeclient.BdeEventReceiver;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.connectivity.JCAPlugin;

import org.w3c.dom.Element;

public class EventReceiver {

	private IEventListener 	m_listener;
	private BdeEventReceiver 	m_impl;
	
	public EventReceiver(int portNumber, IEventListener listener) throws BdeException {
		// The receiver for the port is fetched once; any BdeException from the plug-in leaves the
		// constructor.
		m_impl = JCAPlugin.getDefault().getBdeEventReceiver(portNumber);
		m_listener = listener;
	}
	
	public void start() throws BdeException {
		m_impl.startListener(m_listener);
	}
	
	public void stop() throws BdeException {
		m_impl.stopListener();
	}
	
	public boolean isRunning() {
		return m_impl.isRunning();
	}
	
	public boolean isStopped() {
		return !m_impl.isRunning();
	}
	
	public void onEvent(Element element) {
		m_listener.onEvent(element);
	}
	

}
