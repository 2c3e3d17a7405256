/*
 * Presents a single debug thread whose state and actions are all forwarded to its debug target.
 * Stack frames, the stepping flag and the exit value come from the target cast to
 * FourglDebugTarget, so a target of another class fails with a ClassCastException there. Resume,
 * suspend and terminate go to the target's own methods. Step requests first set the target's
 * shared stepping flag and then call the target's debug runtime; a CoreException from the runtime
 * clears the flag and is rethrown as a DebugException. The can-step checks read that same flag, so
 * a step in progress blocks further steps until the flag is cleared.
 */
package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.core.bseruntime.IDebugRuntime;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;

/**
 * Represents a Fourgl thread running in a 4GL program. A thread is resumable, suspendable, steppable and terminable
 */
public class FourglThread extends FourglDebugElement implements IFourglThread
{
	/**
	 * Constructs a thread as part of the given program
	 */
	public FourglThread(final IFourglDebugTarget target)
	{
		super(target);
		// Fired after the superclass constructor has stored the target, so listeners receiving the
		// creation event can already reach it through getDebugTarget.
		fireCreationEvent();
	}
	
	@Override
	public synchronized IStackFrame[] getStackFrames() throws DebugException
	{
		return ((FourglDebugTarget)getDebugTarget()).getStackFrames(this);
	}

	@Override
	public boolean hasStackFrames() throws DebugException
	{
		return ((FourglDebugTarget)getDebugTarget()).hasStackFrames();
	}

	@Override
	public int getPriority() throws DebugException
	{
		// Every thread reports the same priority of 0.
		return 0;
	}

	@Override
	public synchronized IStackFrame getTopStackFrame() throws DebugException
	{
		FourglDebugTarget debugTarget = (FourglDebugTarget)getDebugTarget();
		return debugTarget.getTopStackFrame();
	}

	@Override
	public String getName() throws DebugException
	{
		IFourglProcess process = (IFourglProcess)getDebugTarget().getProcess();
		return process.getProcessName();
	}

	@Override
	public IBreakpoint[] getBreakpoints()
	{
		try
		{
			// The top frame is fetched twice, each time from the target; any exception here,
			// including a failed cast to IFourglStackFrame, is swallowed and leads to the empty
			// array below.
			if(getTopStackFrame() != null)
			{
				IFourglStackFrame frame = (IFourglStackFrame)getTopStackFrame();
				IBreakpoint[] breakpoint = frame.getBreakpoint();
				if(breakpoint != null)
				{
					return breakpoint;
				}
			}
		}
		catch(Exception ex)
		{}
		return new IBreakpoint[0];
	}

	@Override
	public boolean canResume()
	{
		return getDebugTarget().canResume();
	}

	@Override
	public boolean canSuspend()
	{
		return getDebugTarget().canSuspend();
	}

	@Override
	public boolean isSuspended()
	{
		return getDebugTarget().isSuspended();
	}

	@Override
	public void resume() throws DebugException
	{
		// The resume event is fired before the target is asked to resume, so listeners see the
		// thread as resuming even if the target call then throws.
		fireResumeEvent(DebugEvent.UNSPECIFIED);
		getDebugTarget().resume();
	}

	@Override
	public void suspend() throws DebugException
	{
		getDebugTarget().suspend();
	}

	@Override
	public void suspended(int reason)
	{
		((IFourglDebugTarget)getDebugTarget()).suspended(reason);
	}

	@Override
	public boolean canStepInto()
	{
		boolean bSuspended = getDebugTarget().isSuspended();
		// Stepping is offered only when the target is alive, suspended and not already stepping;
		// the other two can-step checks below use the same three conditions.
		if(!isTerminated() && bSuspended && !this.isStepping())
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean canStepOver()
	{
		boolean bSuspended = getDebugTarget().isSuspended();
		if(!isTerminated() && bSuspended && !this.isStepping())
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean canStepReturn()
	{
		boolean bSuspended = getDebugTarget().isSuspended();
		if(!isTerminated() && bSuspended && !this.isStepping())
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean isStarting()
	{
		return ((IFourglDebugTarget)getDebugTarget()).isStarting();
	}

	@Override
	public boolean isStepping()
	{
		return ((FourglDebugTarget)getDebugTarget()).isStepping();
	}

	/**
	 * Requests made through this overload are marked as not external.
	 */
	@Override
	public void setStepping(boolean stepping)
	{
		((FourglDebugTarget)getDebugTarget()).setStepping(stepping, false);
	}

	@Override
	public void setStepping(boolean stepping, boolean external)
	{
		((FourglDebugTarget)getDebugTarget()).setStepping(stepping, external);
	}

	@Override
	public void stepInto() throws DebugException
	{
		// disable resume, resume
		setStepping(true);

		// The flag is set before the runtime call so that canStepInto, canStepOver and
		// canStepReturn report false while the step is pending.
		try
		{
			// use FourglStudio Controls to stop in Debugger
			IDebugRuntime dbgRuntime = ((IFourglDebugTarget)getDebugTarget()).getDebugRuntime();
			dbgRuntime.stepInto();
		}
		catch(CoreException coreEx)
		{
			// Clearing the flag lets the thread be resumed or stepped again. The CoreException is
			// rethrown as a DebugException, and other exceptions leave the flag set.
			setStepping(false);
			throw new DebugException(coreEx.getStatus());
		}
	}

	@Override
	public void stepOver() throws DebugException
	{
		// disable resume, resume
		setStepping(true);

		try
		{
			// use FourglStudio Controls to stop in Debugger
			IDebugRuntime dbgRuntime = ((IFourglDebugTarget)getDebugTarget()).getDebugRuntime();
			dbgRuntime.stepOver();
		}
		catch(CoreException coreEx)
		{
			setStepping(false);
			throw new DebugException(coreEx.getStatus());
		}
	}

	@Override
	public void stepReturn() throws DebugException
	{
		// disable resume, resume
		setStepping(true);

		try
		{
			// use FourglStudio Controls to stop in Debugger
			IDebugRuntime dbgRuntime = ((IFourglDebugTarget)getDebugTarget()).getDebugRuntime();
			// A step return is carried out by the runtime's stepOut.
			dbgRuntime.stepOut();
		}
		catch(CoreException coreEx)
		{
			setStepping(false);
			throw new DebugException(coreEx.getStatus());
		}
	}

	@Override
	public boolean canTerminate()
	{
		return getDebugTarget().canTerminate();
	}

	@Override
	public boolean isTerminated()
	{
		return getDebugTarget().isTerminated();
	}

	@Override
	public void terminate() throws DebugException
	{
		getDebugTarget().terminate();
	}

	@Override
	public void terminated()
	{
		// Only notifies listeners; ending the program itself is done through terminate, which goes
		// to the target.
		fireTerminateEvent();
	}

	@Override
	public boolean hasExitValue()
	{
		return ((FourglDebugTarget)getDebugTarget()).hasExitValue();
	}

	@Override
	public String getExitValue()
	{
		return ((FourglDebugTarget)getDebugTarget()).getExitValue();
	}
}
