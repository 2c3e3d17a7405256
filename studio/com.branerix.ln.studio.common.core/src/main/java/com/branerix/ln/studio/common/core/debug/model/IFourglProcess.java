package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.core.launchers.LaunchMode;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.ISuspendResume;

/**
 * This interface represents the Process for the CLIENT debug model. It
 * therefore implements the IProcess interface. It defines more specific methods
 * to get information on the process to debug.
 * 
 * - parentProcessID : PID of the parent process - backendID : the ID
 * identifying the backend of the process - processID : PID of the
 * process - processName : name of the process - sessionID : ID of the session
 * of the process.
 * 
 */
public interface IFourglProcess extends IProcess, ISuspendResume {
	/**
	 * Key for the session ID listed in the type comment. The string itself is the key, so changing
	 * it breaks any lookup under the old string.
	 */
	String ATTR_SESSION_ID = "sessionID";
	/**
	 * Key for the backend ID; the same rule applies.
	 */
	String ATTR_BACKEND_ID = "backendID";
	/**
	 * Key for the process ID; the same rule applies.
	 */
	String ATTR_PROCESS_ID = "processID";
	/**
	 * Key for the parent process ID; the same rule applies.
	 */
	String ATTR_PARENT_PROCESS_ID = "parentProcessID";

	/**
	 * The PID of the parent process
	 */
	String getParentProcessID();

	/**
	 * The ID of the backend
	 */
	String getBackendID();

	/**
	 * The PID of the process
	 */
	String getProcessID();

	/**
	 * The name of the process
	 */
	String getProcessName();

	/**
	 * The ID of the session
	 */
	String getSessionID();

	/**
	 * True if the session is starting, false otherwise
	 */
	boolean isStarting();

	/**
	 * Set the parent process ID of this process.
	 * 
	 * @param parentProcessID
	 */
	void setParentProcessID(String parentProcessID);

	/**
	 * Set the backend process ID of this process.
	 * 
	 * @param backendID
	 */
	void setBackendID(String backendID);

	/**
	 * Set the process name of this process.
	 * 
	 * @param processName
	 */
	void setProcessName(String processName);

	/**
	 * Set the process ID of the process.
	 * 
	 * @param processID
	 */
	void setProcessID(String processID);

	/**
	 * Set multiple process information elements of this process.
	 * 
	 * @param processID
	 * @param backendID
	 * @param processName
	 */
	void setProcessInfo(String processID, String backendID, String processName);

	/**
	 * Set the session ID of this process.
	 * 
	 * @param sessionID
	 */
	void setSessionID(String sessionID);

	/**
	 * Process a started event from the debug agent.
	 */
	void started();

	/**
	 * Process a terminated event from the debug agent.
	 */
	void terminated();

	/**
	 * Set the status of the process to starting. This is used to show the correct
	 * status of the process.
	 * 
	 * @param isStarting
	 *            true if the process is starting, false if it has started
	 */
	void setStarting(boolean isStarting);

	/**
	 * Return the project from the launch.
	 * 
	 * @return The project of the launch
	 */
	IProject getProject();

	/**
	 * Returns true if this process was closed in Studio. False otherwise.
	 * 
	 * @return true if the process was terminated in Studio
	 */
	boolean isTerminatedInStudio();

	/**
	 * Set the launch mode of this process.
	 * 
	 * @param mode
	 *          The LaunchMode that is used.
	 */
	void setLaunchMode(LaunchMode mode);

	/**
	 * Returns the current active launch mode of this process.
	 * 
	 * @return The active launch mode for this process.
	 * 
	 * @see LaunchMode
	 */
	LaunchMode getLaunchMode();

}
