/*
 * Registers a process that the backend reports as attached to a parent process. A root attach,
 * with no parent id or parent id "0", is ignored. Otherwise the debug target is looked up from the
 * backend and parent ids. The attach then becomes one of four things: a new debug target when the
 * process is broken or debugged and a target exists, a plain process under the current process's
 * launch, a new debug target under an HTMLUILaunch, or, when none of these apply, a rename of the
 * current process using the session code.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.model.FourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.FourglProcess;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessAttachedEvent;
import com.branerix.ln.studio.common.core.launchers.HTMLUILaunch;

/**
 * Handles the debug event for an attach process  
 */
public class FourglProcessAttachedEvent extends AbstractFourglDebugEvent 
{	
	public FourglProcessAttachedEvent(IDebugEvent event)
	{
		super(event);
	}
	
	@Override
	public void handleEvent()
	{
		if(getParentProcessID() == null || getParentProcessID().equals("0"))// This attach event is the root parent also.
		{			
			return ;
		}
		
		// Saved before determineDebugTarget runs, so the final branch renames the process found
		// before that lookup.
		final IFourglProcess savedProcess = getProcess();
		determineDebugTarget(getBackendID(), getParentProcessID());
		
		if((isBroken() || isDebugged()) && getDebugTarget() != null)
		{
			// The new process is named by assembleProcessName, takes its project from the debug
			// target, and is wrapped in its own debug target on the launch.
			IFourglProcess process = new FourglProcess(getProcess().getLaunch(),assembleProcessName(),"0",getDebugTarget().getProject());
			process.setProcessInfo(getBackendID(), getProcessID(), getParentProcessID());
			IFourglDebugTarget debugTarget = new FourglDebugTarget(process);
			getProcess().getLaunch().addDebugTarget(debugTarget);
		}
		else 
		{	
			if(getProcess() != null )
			{
				IFourglProcess process = new FourglProcess(getProcess().getLaunch(), getSessionCode(), "0", getProcess().getProject());
				process.setProcessInfo(getBackendID(), getProcessID(), getParentProcessID());
				getProcess().getLaunch().addProcess(process);
			}
			else if (getLaunch() instanceof HTMLUILaunch)
			{
				IFourglProcess process = new FourglProcess(getLaunch(), assembleProcessName(), "0", ((HTMLUILaunch) getLaunch()).getActivity());
				process.setProcessInfo(getBackendID(), getProcessID(), getParentProcessID());
				IFourglDebugTarget debugTarget = new FourglDebugTarget(process);
				getLaunch().addDebugTarget(debugTarget);
			}
			else 
			{				
				final String sessionName = getEvent().getSessionCode();
				// Only the first "undefined" in the old name is replaced by the session code.
				final String newProcessName = savedProcess.getProcessName().replaceFirst("undefined", sessionName);

				savedProcess.setProcessName(newProcessName);
			}
		}
	}

	/**
	 * Adds the group and server parts of the current process name to the session code. For
	 * example, process "P (group:G)(server:S) x" with session "S1" gives "S1 (group:G)(server:S)
	 * ". With no process, or when either marker is missing or at index 0, only the session code is
	 * returned.
	 */
	private String assembleProcessName()
	{
		if (getProcess() == null)
		{
			return getSessionCode();
		}
		
		String parentProcessName = getProcess().getProcessName();
		int posGroupStart = parentProcessName.indexOf("(group:");
		int posServerStart = parentProcessName.indexOf("(server:");

		if (posGroupStart <= 0 || posServerStart <= 0)
		{
			return getSessionCode();
		}

		// For "P (group:G)(server:S) x", posServerStart is 11 and the first ")" in the rest is 9
		// further on, so the end is 11+1+9=21 and the server part is "(server:S)". The group part
		// is everything from "(group:" up to "(server:".
		int posServerEnd = posServerStart + 1 + parentProcessName.substring(posServerStart).indexOf(")");

		String group = parentProcessName.substring(posGroupStart, posServerStart);
		String server = parentProcessName.substring(posServerStart, posServerEnd);
		return new StringBuilder(String.valueOf(getSessionCode())).append(" ").append(group).append(server).append(" ").toString();

	}	
	
	private String getSessionCode()
	{
		if(getEvent() != null)
		{
			return (getEvent().getSessionCode());
		}
		else
		{
			return null;
		}
	}	
	
	private String getParentProcessID()
	{
		if(getEvent() != null)
		{
			return (getEvent().getParentProcessID());
		}
		else
		{
			return null;
		}
	}	
	
	/**
	 * Returns false when there is no event, the same as isDebugged.
	 */
	private boolean isBroken()
	{
		if(getEvent() != null)
		{
			if(getEvent().isBroken())
			{
				return true;
			}
		}
		
		return false;
	}	
	
	private boolean isDebugged()
	{
		if(getEvent() != null)
		{
			if(getEvent().isDebugged())
			{
				return true;
			}
		}
		
		return false;
	}	
	
	private ProcessAttachedEvent getEvent()
	{
		return (ProcessAttachedEvent) getDebugEvent();
	}
}
