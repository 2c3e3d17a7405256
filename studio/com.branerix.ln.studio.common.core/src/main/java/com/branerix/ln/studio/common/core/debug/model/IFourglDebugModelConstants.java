package com.branerix.ln.studio.common.core.debug.model;

/**
 * Extension point constants for debug models.
 * 
 */
public interface IFourglDebugModelConstants {
	/**
	 * Debug model identifier for the debug model relevant to CLIENT
	 */
	public static final String DEBUG_MODEL = "com.branerix.ln.studio.common.core.debug.4gl"; //$NON-NLS-1$

	/**
	 * Breakpoint identifier for the CLIENT LINE BREAKPOINT
	 */
	public static final String LINE_BREAKPOINT = "com.branerix.ln.studio.common.core.4gllinebreakpoint"; //$NON-NLS-1$
	
	/**
	 * Breakpoint marker identifier for the CLIENT LINE BREAKPOINT
	 */
	public static final String LINE_BREAKPOINT_MARKER = "com.branerix.ln.studio.common.core.4gllinebreakpointmarker"; //$NON-NLS-1$
	
	/**
	 * Breakpoint identifier for the CLIENT FUNCTION BREAKPOINT
	 */
	public static final String FUNCTION_BREAKPOINT = "com.branerix.ln.studio.common.core.4glfunctionbreakpoint"; //$NON-NLS-1$
	
	/**
	 * Breakpoint marker identifier for the CLIENT FUNCTION BREAKPOINT
	 */
	public static final String FUNCTION_BREAKPOINT_MARKER = "com.branerix.ln.studio.common.core.4glfunctionbreakpointmarker"; //$NON-NLS-1$
	
	/**
	 * Breakpoint identifier for the CLIENT WATCHPOINT
	 */
	public static final String WATCHPOINT = "com.branerix.ln.studio.common.core.4glwatchpoint"; //$NON-NLS-1$
	
	/**
	 * Breakpoint marker identifier for the CLIENT WATCHPOINT
	 */
	public static final String WATCHPOINT_MARKER = "com.branerix.ln.studio.common.core.4glwatchpointmarker"; //$NON-NLS-1$
}
