/*
 * Lets the debugger run a suspended Fourgl program up to a chosen editor line. canRunToLine
 * accepts a thread that is suspended, not terminated and not stepping, or a stack frame in that
 * state only when it is the top frame of its thread. runToLine stores the frame and the one-based
 * line in the fields, marks the thread as stepping and asks the target's debug runtime to go to
 * that line in the frame.
 */
package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglStackFrame;
import com.branerix.ln.studio.common.core.debug.model.IFourglThread;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.ISuspendResume;
import org.eclipse.debug.ui.actions.IRunToLineTarget;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;

public class GoToLineAdapter implements IRunToLineTarget
{
    /**
     * Frame of the latest run-to-line request, replaced on each call.
     */
    IFourglStackFrame frame;
    /**
     * One-based line number, as text, that is passed to gotoLine.
     */
    String lineNumber;

    public void runToLine(IWorkbenchPart part, ISelection selection, ISuspendResume target) throws CoreException
    {
        // Only a stack frame target starts a run. A thread target runs from its top stack frame.
        if (target instanceof IFourglThread)
        {
            target = ((IFourglThread) target).getTopStackFrame();
        }
        if (target instanceof IFourglStackFrame)
        {
            // save the stack frame
            setFrame((IFourglStackFrame)target);
            
            // enable stepping
            IFourglThread thread = (IFourglThread) getFrame().getThread();
            // Nothing happens unless the frame is its thread's top frame, so a request on a lower
            // frame returns without stepping or any runtime call.
            if (thread.getTopStackFrame().equals(getFrame()))
            {
                // Stepping is set before the runtime call and is cleared again only if that call
                // fails.
                thread.setStepping(true, true);
                // save the line number
                ITextSelection textSelection = (ITextSelection)selection;
                setLineNumber(String.valueOf(textSelection.getStartLine() + 1));

                IFourglDebugTarget dt = (IFourglDebugTarget)getFrame().getDebugTarget();
                try
                {
                    dt.getDebugRuntime().gotoLine(getFrame().getName(), lineNumber);
                } catch (CoreException e)
                {
                    // Stepping is reset and the exception is passed on to the caller.
                    thread.setStepping(false, true);
                    throw e;
                }
            }
        }
    }

    public boolean canRunToLine(IWorkbenchPart part, ISelection selection, ISuspendResume target)
    {
        if (target instanceof IFourglStackFrame)
        {
            try
            {
                IFourglStackFrame frame = (IFourglStackFrame) target;
                if (frame.isTerminated())
                {
                    return false;
                }
                if (!frame.isSuspended())
                {
                    return false;
                }
                if (frame.isStepping())
                {
                    return false;
                }
                // A frame that passes the state checks is accepted only as the top frame;
                // otherwise control falls through to the final false.
                if (frame.getThread().getTopStackFrame().equals(frame))
                {
                    return true;
                }
            } catch (Exception exception)
            {
                // Any exception from the state queries counts as not runnable.
                return false;
            }            
        }
        else if(target instanceof IFourglThread)
        {
            try
            {
                IFourglThread thread = (IFourglThread) target;
                if (thread.isTerminated())
                {
                    return false;
                }
                if (!thread.isSuspended())
                {
                    return false;
                }
                if (thread.isStepping())
                {
                    return false;
                }
                // No top-frame check is needed here, because runToLine itself moves from a thread
                // to its top frame.
                return true;
            } catch (Exception exception)
            {
                return false;
            }
        }
        return false;
    }

    private IFourglStackFrame getFrame()
    {
        return frame;
    }

    private void setFrame(IFourglStackFrame frame)
    {
        this.frame = frame;
    }

    private void setLineNumber(String lineNumber)
    {
        this.lineNumber = lineNumber;
    }
}
