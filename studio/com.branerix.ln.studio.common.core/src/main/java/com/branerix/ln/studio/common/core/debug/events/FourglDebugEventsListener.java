package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.erpln.jca.connectivity.event.IEventListener;

import org.w3c.dom.Element;

/**
 * Listener gets called by the JCA connectivity
 * while FourGL events occur.
 *
 */
public class FourglDebugEventsListener implements IEventListener
{

	private EventQueue queue;

	public FourglDebugEventsListener(EventQueue queue)
	{
		setEventQueue(queue);
	}

	private EventQueue getEventQueue() 
	{
		return queue;
	}

	private void setEventQueue(EventQueue queue)
	{
		this.queue = queue;
	}

	/**
	 * Method onEvent is called whenever an event is received by the client.
	 * 
	 * @param element
	 */
	@Override
	public void onEvent(Element element) 
	{
		// This only enqueues the element. The work is done later on the FourglDebugEventsHandler
		// thread.
		getEventQueue().put(element);
	}	
}
