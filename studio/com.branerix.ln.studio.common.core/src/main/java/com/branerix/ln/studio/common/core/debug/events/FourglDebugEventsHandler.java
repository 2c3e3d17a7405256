/*
 * Turns each DOM element taken from the event queue into a typed debug event, runs the matching
 * handler object, and notifies registered listeners before and after. run loops forever in a fixed
 * order: determineDebugEvent stores the parsed event in debugEvent, listeners get
 * beforeHandleEvent, getEventHandler picks a handler by the event's runtime class, handleEvent
 * runs, and then listeners get afterHandleEvent. Trace hit and trace value events get no handler
 * of their own. A valid one is held in traceHitEvent across loop passes and handed to the next
 * line or XML break event.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.debug.proxies.events.BshellStartedEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.BshellStoppedEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ConnectToStudioEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ConsoleOutputEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.DebugEventFactory;
import com.branerix.ln.studio.common.core.debug.proxies.events.ExistingTraceEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.FunctionBreakCreateEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.InvalidProcessEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.InvalidTraceEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.LineBreakSetEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.LineWithoutStatementEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessAttachedEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessContinueEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessLaunchedEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessLineBreakEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessTerminateEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessXMLBreakEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.TraceCreateEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.TraceErrorEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.TraceExistEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.TraceHitEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.TraceResolveEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.TraceValueEvent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;

public class FourglDebugEventsHandler implements Runnable
{
	/**
	 * Pending trace hit or trace value, kept until the next line or XML break uses it; a later
	 * valid one replaces it.
	 */
	private AbstractFourglTraceHitEvent traceHitEvent = null;
	
	private EventQueue queue;
	/**
	 * Event of the current loop pass, overwritten, possibly with null, by every
	 * determineDebugEvent call.
	 */
	private IDebugEvent debugEvent = null;
	
	/**
	 * Synchronized so listeners can be added or removed from other threads while run works on a
	 * copy of the set.
	 */
	private Set<IFourglDebugEventsHandlerListener> listeners = Collections.synchronizedSet(new HashSet<IFourglDebugEventsHandlerListener>());
	
	public FourglDebugEventsHandler(EventQueue eventQueue)
	{
		this.queue = eventQueue;
	}

	/**
	 * A null element gives a null debugEvent. getEventHandler then returns null, so no handler
	 * runs, but listeners are still called with null.
	 */
	public void determineDebugEvent(Element element)
	{
		if(element != null)
		{
			DebugEventFactory debugEventFactory = new DebugEventFactory(element);
			setDebugEvent(debugEventFactory.getDebugEvent());
		}
		else
		{
			setDebugEvent(null);
		}
	}
	
	private void setDebugEvent(IDebugEvent event)
	{
		debugEvent = event;
	}

	/**
	 * Tests the event against each known type in order and returns a handler for the first match,
	 * or null when nothing matches, including a null event. Trace hit and value events pass every
	 * branch and are only stored.
	 */
	private IFourglDebugEvent getEventHandler()
	{
		if(debugEvent instanceof BshellStartedEvent)
		{
			return new FourglBshellStartedEvent(debugEvent);
		}		
		else if(debugEvent instanceof BshellStoppedEvent)
		{
			return new FourglBshellStoppedEvent(debugEvent);
		}		
		else if(debugEvent instanceof ProcessLaunchedEvent)
		{
			return new FourglProcessLaunchedEvent(debugEvent);
		}
		else if (debugEvent instanceof ProcessLineBreakEvent || debugEvent instanceof ProcessXMLBreakEvent)
		{ 
			// The stored trace hit goes with one break only and is then cleared, so a later break
			// without a new hit gets the plain form.
			if (traceHitEvent != null)
			{
				final FourglProcessBreakEvent event = new FourglProcessBreakEvent(debugEvent, traceHitEvent);
				traceHitEvent = null;
				
				return event;
			}
			else
			{
				return new FourglProcessBreakEvent(debugEvent);
			}
		}
		else if(debugEvent instanceof ProcessContinueEvent)
		{
			return new FourglProcessContinueEvent(debugEvent);
		}
		else if(debugEvent instanceof ProcessTerminateEvent)
		{
			return new FourglProcessTerminateEvent(debugEvent);
		}
		else if(debugEvent instanceof InvalidProcessEvent)
		{
			return new FourglInvalidProcessEvent(debugEvent);
		}
		else if(debugEvent instanceof LineBreakSetEvent)
		{
			return new FourglLineBreakSetEvent(debugEvent);
		}
		else if(debugEvent instanceof FunctionBreakCreateEvent)
		{
			return new FourglFunctionBreakCreateEvent(debugEvent);
		}
		else if(debugEvent instanceof LineWithoutStatementEvent)
		{
			return new FourglLineWithoutStatementEvent(debugEvent);
		}
		else if(debugEvent instanceof ProcessAttachedEvent)
		{
			return new FourglProcessAttachedEvent(debugEvent);
		}
		else if(debugEvent instanceof TraceCreateEvent || debugEvent instanceof TraceResolveEvent)
		{
			return new FourglTraceResolveEvent(debugEvent);
		}
		else if(debugEvent instanceof InvalidTraceEvent || debugEvent instanceof TraceErrorEvent || debugEvent instanceof ExistingTraceEvent || debugEvent instanceof TraceExistEvent)
		{
			return new FourglTraceErrorEvent(debugEvent);
		}
		else if(debugEvent instanceof ConsoleOutputEvent)
		{
			return new FourglConsoleOutputEvent(debugEvent);
		}

		else if (debugEvent instanceof ConnectToStudioEvent)
		{
			return new FourglConnectToStudioEvent(debugEvent);
		}

		// Reached only when no branch above returned. Both checks run, so an event that matches
		// both types leaves the value form stored.
		if (debugEvent instanceof TraceHitEvent)
		{
			setTraceHitEvent(new FourglTraceHitEvent(debugEvent));
		}
		if (debugEvent instanceof TraceValueEvent)
		{
			setTraceHitEvent(new FourglTraceValueEvent(debugEvent));
		}
		
		return null;
	}
	
	private void setTraceHitEvent(AbstractFourglTraceHitEvent event)
	{
		// An invalid event is dropped without clearing a trace hit that is already stored.
		if (isValidTraceHitEvent(event))
		{
			traceHitEvent = event;
		}
	}

	/**
	 * Valid means the watchpoint is installed and not invalidated.
	 */
	private boolean isValidTraceHitEvent(AbstractFourglTraceHitEvent traceHitEvent)
	{
		return !traceHitEvent.getWatchpoint().isInvalidated() && traceHitEvent.getWatchpoint().isInstalled();
	}

	@Override
	public void run()
	{
		while(true)
		{
			Element element = queue.get();
			determineDebugEvent(element);
			
			// Copied once per pass so both notification rounds reach the same listeners even if
			// the set changes during handling. toArray on the synchronized set locks it while
			// copying.
			IFourglDebugEventsHandlerListener[] listenerArray = listeners.toArray(new IFourglDebugEventsHandlerListener[0]);
			
			for(IFourglDebugEventsHandlerListener listener : listenerArray)
			{
				listener.beforeHandleEvent(debugEvent);
			}
			
			// Exceptions from building or running the handler are logged and not rethrown, so
			// after-listeners still run and the loop goes on. Exceptions thrown by listeners are
			// not caught and end the loop.
			try 
			{
				IFourglDebugEvent eventHandler = getEventHandler();
				if(eventHandler != null)
					eventHandler.handleEvent();
			}
			catch (Exception e)
			{
				LNStudioCommonCorePlugin.log(e);
			}
			for(IFourglDebugEventsHandlerListener listener : listenerArray)
			{
				listener.afterHandleEvent(debugEvent);
			}
		}
	}	
	
	/**
	 * Takes effect from the next loop pass, since the current pass uses its own copy of the
	 * listeners.
	 */
	public void addListener(IFourglDebugEventsHandlerListener listener)
	{
		listeners.add(listener);
	}
	
	public void removeListener(IFourglDebugEventsHandlerListener listener)
	{
		listeners.remove(listener);
	}
}
