/*
 * Terminates the debug target when the backend reports a process as invalid, or the process if
 * there is no target, unless the reason is one of the three step reasons.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.proxies.events.InvalidProcessEvent;

/**
 * Handles the debug event for an invalid process 
 */
public class FourglInvalidProcessEvent extends AbstractFourglDebugEvent 
{	
	public FourglInvalidProcessEvent(IDebugEvent event)
	{
		super(event);
	}
	
	@Override
	public void handleEvent()
	{
		// A null reason matches none of these three and so leads to termination.
		if("dbgStepIn".equalsIgnoreCase(getReason()) || "dbgStepOver".equalsIgnoreCase(getReason()) || "dbgStepOut".equalsIgnoreCase(getReason()))
		{			
			return;
		}
		
		if (getDebugTarget() != null)
		{
			getDebugTarget().terminated();
		}
		else if (getProcess() != null)
		{
			getProcess().terminated();
		}
	}
	
	private String getReason()
	{
		final InvalidProcessEvent event = (InvalidProcessEvent)getDebugEvent();
		
		if(event != null)
		{
			return (event.getReason());
		}
		else
		{
			return null;
		}
	}	
}
