/*
 * Marks every breakpoint on a line as invalidated in the debug target when the backend reports
 * that the line has no statement, and notifies the breakpoint manager for each one.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.core.debug.FourglSourceLocator;
import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.proxies.events.LineWithoutStatementEvent;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.ILineBreakpoint;

public class FourglLineWithoutStatementEvent extends AbstractFourglDebugEvent 
{	
	public FourglLineWithoutStatementEvent(IDebugEvent event)
	{
		super(event);
	}
	
	public void handleEvent()
	{
		final FourglSourceLocator sourceLocator = new FourglSourceLocator();
		// Unlike the line-break-set handler, the file name is always resolved as an absolute path.
		// A result that is not an IFile ends handling.
		final Object sourceElement = sourceLocator.getSourceElement(getDebugTarget(), getFileName(), true);
		
		if(!(sourceElement instanceof IFile))
		{		
			return ;
		}
		
		final IFile file = (IFile) sourceElement;
		
		final AbstractFourglLineBreakpoint lineBreakpoint = new AbstractFourglLineBreakpoint();

		final ILineBreakpoint foundBreakpoints[] = lineBreakpoint.getBreakpoints(file, Integer.valueOf(getLineNumber()));
		
		// No Line Breakpoints found.
		if(foundBreakpoints == null)
		{
			return ;
		}
		
		// An empty array passes the null check and simply skips this loop. Every breakpoint on the
		// line is changed, not only the first as in the line-break-set handler.
		for(ILineBreakpoint breakpoint : foundBreakpoints )
		{
			final AbstractFourglLineBreakpoint bp = (AbstractFourglLineBreakpoint) breakpoint;

			bp.setInvalidatedInTarget(getDebugTarget(), true);

			DebugPlugin.getDefault().getBreakpointManager().fireBreakpointChanged(bp);
		}
	}
	
	private String getFileName()
	{
		final LineWithoutStatementEvent event = (LineWithoutStatementEvent)getDebugEvent();
		
		if(event != null)
		{
			return (event.getFileName());
		}
		else
		{
			return null;
		}
	}	
	
	private String getLineNumber()
	{
		final LineWithoutStatementEvent event = (LineWithoutStatementEvent)getDebugEvent();
		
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
