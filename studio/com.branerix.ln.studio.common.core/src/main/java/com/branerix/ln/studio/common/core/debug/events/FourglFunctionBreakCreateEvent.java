/*
 * Reacts to the backend reporting a function breakpoint as created. Every function breakpoint of
 * the debug target's project whose function name matches the event's, ignoring case, is marked
 * installed in this target and reported to the breakpoint manager as changed.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.breakpoints.FourglFunctionBreakpoint;
import com.branerix.ln.studio.common.core.debug.proxies.events.FunctionBreakCreateEvent;

import java.util.List;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.ILineBreakpoint;

public class FourglFunctionBreakCreateEvent extends AbstractFourglDebugEvent 
{	
	public FourglFunctionBreakCreateEvent(IDebugEvent event)
	{
		super(event);
	}
	
	public void handleEvent()
	{
		final FourglFunctionBreakpoint functionBreakpoint = new FourglFunctionBreakpoint();
		final List<ILineBreakpoint> breakpoints = functionBreakpoint.getBreakpoints(getDebugTarget().getProject());
		
		if(breakpoints == null || breakpoints.size() <= 0)// No Function Breakpoints found.
		{			
			return ;
		}
		
		for (ILineBreakpoint lineBreakpoint : breakpoints)
		{
			// The cast requires getBreakpoints to return only function breakpoints. A null
			// function name from the event matches nothing, because equalsIgnoreCase(null) is
			// false, and several breakpoints with the same name are all marked.
			final FourglFunctionBreakpoint breakpoint = (FourglFunctionBreakpoint) lineBreakpoint;
			if(breakpoint.getFunctionName().equalsIgnoreCase(getFunctionName()))
			{			
				breakpoint.setInstalledInTarget(getDebugTarget(), true);
				
				// Notify the breakpoint manager that this breakpoint has changed.
				DebugPlugin.getDefault().getBreakpointManager().fireBreakpointChanged(breakpoint);
			}
		}
	}
	
	private String getFunctionName()
	{
		final FunctionBreakCreateEvent event = (FunctionBreakCreateEvent)getDebugEvent();
		
		if(event != null)
		{
			return (event.getFunctionName());
		}
		else
		{
			return null;
		}
	}	
}
