/*
 * Marks a line breakpoint as installed in the debug target once the backend confirms it was set.
 * The event's file name is resolved to a workspace file, the breakpoint at the event's line is
 * looked up, and the breakpoint manager is told it changed.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.FourglSourceLocator;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.proxies.events.LineBreakSetEvent;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.ILineBreakpoint;

public class FourglLineBreakSetEvent extends AbstractFourglDebugEvent 
{	
	public FourglLineBreakSetEvent(IDebugEvent event)
	{
		super(event);
	}
	
	public void handleEvent()
	{
		final FourglSourceLocator sourceLocator = new FourglSourceLocator();
		// The event says whether the file name is absolute. A result other than an IFile,
		// including null, ends handling.
		final Object sourceElement = sourceLocator.getSourceElement(getDebugTarget(), getFileName(), isAbsolutePath());
		
		if(!(sourceElement instanceof IFile))
		{		
			return ;
		}
		
		final IFile file = (IFile) sourceElement;
		
		final FourglLineBreakpoint lineBreakpoint = new FourglLineBreakpoint();
		final ILineBreakpoint foundBreakpoint[] = lineBreakpoint.getBreakpoints(file, Integer.valueOf(getLineNumber()));
		
		// No Line Breakpoints found.
		if(foundBreakpoint == null || foundBreakpoint.length == 0)
		{			
			return ;
		}
		
		// Only the first breakpoint found on the line is marked installed; any others on that line
		// stay unchanged.
		final FourglLineBreakpoint bp = (FourglLineBreakpoint) foundBreakpoint[0];
		
		bp.setInstalledInTarget(getDebugTarget(), true);
		
		DebugPlugin.getDefault().getBreakpointManager().fireBreakpointChanged(bp);
	}
	
	private String getFileName()
	{
		final LineBreakSetEvent event = (LineBreakSetEvent)getDebugEvent();
		
		if(event != null)
		{
			return (event.getFileName());
		}
		else
		{
			return null;
		}
	}	
	
	private boolean isAbsolutePath()
	{
		final LineBreakSetEvent event = (LineBreakSetEvent)getDebugEvent();
		
		if(event != null)
		{
			return (event.isAbsolutePath());
		}
		else
		{
			return false;
		}
	}	
	
	private String getLineNumber()
	{
		final LineBreakSetEvent event = (LineBreakSetEvent)getDebugEvent();
		
		if(event != null)
		{
			return (event.getLineNumber());
		}
		else
		{
			return null;
		}
	}	
}
