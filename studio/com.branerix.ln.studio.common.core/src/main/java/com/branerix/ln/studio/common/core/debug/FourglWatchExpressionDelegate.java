/*
 * Evaluates watch expressions in a suspended 4GL program by sending each expression to the debug
 * runtime, together with the object and function names of the current frame. evaluateExpression
 * first validates the context, and validation stores the chosen frame in a field that the
 * evaluation then reads. The listener receives null when the context is invalid or the runtime
 * call throws CoreException.
 */
package com.branerix.ln.studio.common.core.debug;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.debug.model.IFourglStackFrame;
import com.branerix.ln.studio.common.core.debug.model.IFourglThread;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IWatchExpressionDelegate;
import org.eclipse.debug.core.model.IWatchExpressionListener;

public class FourglWatchExpressionDelegate implements IWatchExpressionDelegate {
	/**
	 * Holds the frame from the last successful validation; a failed validation leaves the previous
	 * frame here, but evaluation then does not use it.
	 */
	private IFourglStackFrame stackFrame = null;

	@Override
	public void evaluateExpression(String expression, IDebugElement context,
			IWatchExpressionListener listener) {
		FourglWatchExpressionResult result = null;
		if (isValidContext(context)) {
			IFourglStackFrame sf = getStackFrame();
			IFourglDebugTarget dt = (IFourglDebugTarget)sf.getDebugTarget();
			try {
				ResponseMessage response = dt.getDebugRuntime().watchExpression(sf.getObjectName(), sf.getFunctionName(), expression);
			    result = new FourglWatchExpressionResult(getStackFrame(), expression, response);
			} catch (CoreException e) {}
		}
		listener.watchEvaluationFinished(result);
	}

	private boolean isValidContext(IDebugElement context) {
		boolean isValidContext = false;
		// A context is valid only when its target is suspended and its process is a 4GL process
		// with a non-empty ID. The frame is either the context itself or a thread's top frame, and
		// failures to get the top frame are ignored.
		if (context != null && context.getDebugTarget().isSuspended() && getProcessID(context) != null && !getProcessID(context).equals("")) {
			IFourglStackFrame frame = null;
			if (context instanceof IFourglStackFrame) {
				frame = (IFourglStackFrame)context;
			}
			if (context instanceof IFourglThread) {
				try {
					frame = (IFourglStackFrame)((IFourglThread)context).getTopStackFrame();
				} catch (Exception e) {}
			}
		    if (frame != null) {
		    	setStackFrame(frame);
		    	isValidContext = true;
		    }
		}
		return isValidContext;
	}
	
	private void setStackFrame(IFourglStackFrame stackFrame) {
		this.stackFrame = stackFrame;
	}
	
	private IFourglStackFrame getStackFrame() {
		return stackFrame;
	}

	/**
	 * Returns null for any process that is not an IFourglProcess, which makes the context invalid.
	 */
	private String getProcessID(IDebugElement context) {
		IProcess process = context.getDebugTarget().getProcess();
		if (process != null && process instanceof IFourglProcess) {
			IFourglProcess fourglProcess = (IFourglProcess)process;
			return fourglProcess.getProcessID();
		}
		return null;
	}
}
