package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;

/**
 * Interface of the FourglStackFrame.
 * 
 */
public interface IFourglStackFrame extends IFourglDebugElement, IStackFrame {
	/**
	 * Indication to the stackframe that the content of the stackframe is changed.
	 */
	void contentChanged();

	/**
	 * Return the reference to the current breakpoints inside this object.
	 */
	IBreakpoint[] getBreakpoint();

	/**
	 * Get the name of the function where the debugger is stopped.
	 */
	String getFunctionName();
	
	/**
	 * Get the name of the object of this stack frame.
	 */
	String getObjectName();

	/**
	 * Returns the arguments passed to the command. 
	 * 
	 * @return commandArguments
	 */
	String getArguments() ;
	
	/**
	 * Check if the 4gl source files are out of synchronization with the
	 * program that has been executed.
	 * 
	 * @return True if it is out of synchronization, false otherwise
	 */
	boolean isOutOfSync();

	/**
	 * Set the out of synchronization flag.
	 */
	void setOutOfSync();

	/**
	 * Returns whether the path as found in the last call stack is the absolute
	 * path.
	 */
	boolean isAbsolutePath();
	
	/**
	 * Refresh the variables in the variable view.
	 */
	void refreshVariables();
}
