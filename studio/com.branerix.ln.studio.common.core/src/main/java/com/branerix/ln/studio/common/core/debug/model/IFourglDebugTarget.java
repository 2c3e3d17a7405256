package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.core.bseruntime.IDebugRuntime;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.IBreakpointManagerListener;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IStackFrame;

/**
 * This interface represents the CLIENT debug model and the debug target. It
 * extends from the IDebugElement interface to enable the debug elements inside
 * the debug model to gather information from their parent objects.
 */
public interface IFourglDebugTarget extends IFourglDebugElement,
		IDebugTarget, IBreakpointManagerListener {

	/**
	 * Get the debug runtime implementing the low level debugging.
	 * 
	 * @return the debug runtime
	 * @throws CoreException
	 */
	IDebugRuntime getDebugRuntime() throws CoreException;
	
	/**
	 * Check if the backend has already started.
	 */
	boolean isStarting();

	/**
	 * Check if the session is suspending for debugging
	 * @return true if the session is suspending, false otherwise
	 */
	boolean isSuspendInProgress();
	
	/**
	 * Process a resume event from the debug agent.
	 */
	void resumed();

	/**
	 * Process a started event from the debug agent.
	 */
	void started();

	/**
	 * Process a suspended event from the debug agent.
	 * 
	 * @param detail
	 *          The reason of the suspend.
	 */
	void suspended(int detail);

	/**
	 * Process a terminated event from the debug agent.
	 */
	void terminated();

	/**
	 * Return the stack frames for a specific thread.
	 * 
	 * @throws DebugException
	 */
	IStackFrame[] getStackFrames(IFourglThread thread) throws DebugException;

	/**
	 * Return whether the debug target has stack frames.
	 * 
	 * @return <code>true</code> if there are stack frames, <code>false</code> if
	 *         there are no stack frames
	 */
	boolean hasStackFrames() throws DebugException;

	/**
	 * Check if the debugger is executing STEP INTO, STEP OUT or STEP OVER
	 * 
	 * @return True if the debugger is executing one of the previous STEP actions
	 *         execution, false otherwise
	 */
	boolean isStepping();
	
	/**
	 * Set the stepping state.
	 * 
	 * @param isStepping
	 *            true or false
	 */
	void setStepping(boolean isStepping);

	/**
	 * Set the stepping state and update the priority.
	 * 
	 * @param isStepping
	 *            true or false
	 * @param setPriority
	 *            if true, update the priority parameter
	 */
	void setStepping(boolean isStepping, boolean setPriority);
	

	/**
	 * Sets the source location for a specific debug runtime path. The returned
	 * IStorage is displayed in the eclipse source view.
	 * 
	 * @param location
	 * @param source
	 */
	void setSourceLocation(String location, IStorage source);

	/**
	 * Returns a source object which will be used to find source to associate with
	 * stack frames.
	 * 
	 * @param location
	 * @return the source for the location
	 */
	IStorage getSourceLocation(String location);

	/**
	 * Return the exit value of the last session that ran.
	 * 
	 * @return A String.
	 */
	String getExitValue();

	/**
	 * Check if there is an exit value.
	 * 
	 * @return True if we have an exit value, false otherwise
	 */
	boolean hasExitValue();

	/**
	 * Set the exit value.
	 * 
	 * @param exitValue
	 */
	void setExitValue(String exitValue);

	/**
	 * Request the launch time.
	 */
	long getLaunchTime();
	
	/**
	 * Set an object to be refreshed.
	 */
	void setObjectOutDated(String objectName);
}
