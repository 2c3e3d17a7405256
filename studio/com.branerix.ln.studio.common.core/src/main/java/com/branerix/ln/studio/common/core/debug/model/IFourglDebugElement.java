package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.model.IDebugElement;

/**
 * Base interface for the model elements of the debug model. It adds the
 * getProject() method to debug elements of the model.
 */
public interface IFourglDebugElement extends IFourglUnsupportedActions,
		IDebugElement {
	/** Session is running. */
	public static final String RUNNING = Messages.getString("IFourglDebugElement.Running"); //$NON-NLS-1$

	/** Session has been suspended for debugging. */
	public static final String SUSPENDED = Messages.getString("IFourglDebugElement.Suspended"); //$NON-NLS-1$

	/** Session is starting. */
	public static final String STARTING = Messages.getString("IFourglDebugElement.Starting"); //$NON-NLS-1$

	/** Session has been terminated. */
	public static final String TERMINATED = Messages.getString("IFourglDebugElement.Terminated"); //$NON-NLS-1$

	/** Session has been terminated with an exit value. */
	public static final String EXITVALUE = Messages.getString("IFourglDebugElement.ExitValue"); //$NON-NLS-1$

	/**
	 * Return the project to which this element belongs
	 * 
	 * @return The project
	 */
	IProject getProject();
}
