package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.model.IThread;

/**
 * This interface represents one CLIENT thread in the CLIENT debug model. It
 * therefore implements the IThread interface. In addition, it defines some more
 * specific methods for the CLIENT debug model.
 * 
 */
public interface IFourglThread extends IFourglDebugElement, IThread {

	/**
	 * Check if the backend has already started.
	 */
	boolean isStarting();

	/**
	 * Set the stepping state.
	 * 
	 * @param isStepping
	 *          True if the debugger is stepping, false if we have done the step.
	 */
	void setStepping(boolean isStepping);

	/**
	 * Set the stepping state and determine if the stepping resulted in a
	 * priority.
	 * 
	 * @param isStepping
	 *          True if the debugger is stepping, false if we are done stepping
	 * @param priority
	 *          Is set to true if the priority flag needs to be set, false
	 *          otherwise.
	 */
	void setStepping(boolean isStepping, boolean priority);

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
	 * Return whether the thread has an exit value.
	 * 
	 * @return <code>true</code> if we have an exit value, <code>false</code> if
	 *         there is no exit value
	 */
	boolean hasExitValue();

	/**
	 * Return the exit value of the last session that ran.
	 * 
	 * @return A String.
	 */
	String getExitValue();
}
