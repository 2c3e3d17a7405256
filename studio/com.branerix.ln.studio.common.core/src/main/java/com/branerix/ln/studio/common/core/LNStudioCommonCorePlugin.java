package com.branerix.ln.studio.common.core;

import com.branerix.erpln.jca.connectivity.event.EventReceiver;
import com.branerix.erpln.jca.connectivity.event.IEventListener;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.IResourceStateListener;
import com.branerix.ln.studio.common.core.debug.IDebugStatusHandler;
import com.branerix.ln.studio.common.core.debug.events.EventQueue;
import com.branerix.ln.studio.common.core.debug.events.FourglDebugEventsHandler;
import com.branerix.ln.studio.common.core.debug.events.FourglDebugEventsListener;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.team.FileModificationValidator;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.osgi.framework.BundleContext;

public class LNStudioCommonCorePlugin extends Plugin {

	/**
	 * Listeners for changes in the resource states and making appropriate update calls on to the decorator
	 */
	private IResourceStateListener	resourceStateListener	= null;

	/**
	 * Handles file edit and save actions.
	 */
	private FileModificationValidator fileModificationValidator = null;

	/** The plug-in ID. */
	public static final String		PLUGIN_ID				= "com.branerix.ln.studio.common.core";
	/** The shared instance. */
	private static LNStudioCommonCorePlugin	plugin;

	private EventReceiver			debugEventsListener		= null;
	private Exception				debugEventsListenerError = null;

	private FourglDebugEventsHandler	debugEventsHandler;

	/** The Queue. */
	private EventQueue				queue					= new EventQueue();

	private static boolean			viewLocal				= true;
	private static boolean			viewGlobal				= true;

	// the status handler used for changing image of process and target
	private IDebugStatusHandler		debugStatusHandler;

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {

		stopDebugEventsListener();
		plugin = null;
		try {

			System.getProperties().remove(LNStudioCommonCoreConstants.DEBUGGER_ACTIVE); // note that debugger is
			// not active

			if (DebugPlugin.getDefault() != null) {
				final ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
				final IDebugTarget[] targets = manager.getDebugTargets();
				for (int i = 0; i < targets.length; i++) {
					if (targets[i] instanceof IFourglDebugTarget) {
						final IFourglDebugTarget target = (IFourglDebugTarget) targets[i];
						if (!target.isTerminated() && target.canTerminate()) {
							target.terminate();
							target.terminated();
						}
					}
				}
				final IProcess[] processes = manager.getProcesses();
				for (int i = 0; i < processes.length; i++) {
					if (processes[i] instanceof IFourglProcess) {
						final IFourglProcess fourglProcess = (IFourglProcess) processes[i];
						if (!fourglProcess.isTerminated() && fourglProcess.canTerminate()) {
							fourglProcess.terminate();
							fourglProcess.terminated();
						}
					}
				}
			}
		} finally {
			super.stop(context);

		}
	}

	public static LNStudioCommonCorePlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns a status object with status <code>IStatus.ERROR</code> for Infor LN Studio.
	 * 
	 * @param message
	 *            a human-readable message, localized to the current locale
	 * @param exception
	 *            a low-level exception, or <code>null</code> if not applicable
	 * @return the new status object
	 */
	public static IStatus newErrorStatus(String message, Throwable exception) {
		return new Status(IStatus.ERROR, PLUGIN_ID, LNStudioCommonCoreConstants.INTERNAL_ERROR, message, exception);
	}

	/**
	 * Log info in the plugins logger.
	 * 
	 * @param s
	 */
	public static void log(IStatus s) {
		plugin.getLog().log(s);
	}

	/**
	 * Log info in the plugins logger.
	 * 
	 * @param severity
	 * @param message
	 * @param t
	 */
	public static void log(int severity, String message, Throwable t) {
		log(new Status(severity, PLUGIN_ID, IStatus.OK, message, t));
	}

	/**
	 * Log unexpected error in the plugins logger.
	 * 
	 * @param t
	 */
	public static void log(Throwable t) {
		log(newErrorStatus("Error logged from Infor LN Studio: ", t));
	}

	/**
	 * Creates an error status and logs it out to the logger.
	 * 
	 * @param messageText
	 * @param classPath
	 * @param e
	 */
	public static void createMessage(String messageText, String classPath, Exception e) {
		final IStatus status = new Status(IStatus.ERROR, classPath, IStatus.ERROR, messageText, e);

		log(status);
	}

	public FileModificationValidator getFileModificationValidator() {
		return fileModificationValidator;
	}

	public void setFileModificationValidator(FileModificationValidator fileModificationValidator) {
		this.fileModificationValidator = fileModificationValidator;
	}

	/**
	 * Notify the decorator of a resource change
	 * 
	 * @param changedResource
	 */
	public void fireResourceChanged(IResource changedResource) {
		IResource resource = changedResource;
		if (changedResource == null) {
			if (resourceStateListener != null) {
				resourceStateListener.refreshAll();
			}
			return;
		}
		if (changedResource instanceof IFile) {
			resource = FourglStudioFileExtensions.getPropertiesFile((IFile) changedResource);
		}
		if (resourceStateListener != null) {
			resourceStateListener.stateChanged(resource, false, false);
		}
	}

	/**
	 * @param resourceStateListener
	 *            the resourceStateListener to set
	 */
	public void setDecoratorResourceStateListener(IResourceStateListener resourceStateListener) {
		this.resourceStateListener = resourceStateListener;
	}

	public ResponseMessage setActivityStatus(String softwareProjectName, String activityName, String taskVersionID,
			String newStatus) {
		ResponseMessage rspMessage = null;

		final MaintainSoftwareTask changeTask = new MaintainSoftwareTask("ChangeSoftwareTaskStatus.xml"); //$NON-NLS-1$

		changeTask.setTaskActionType("change"); //$NON-NLS-1$
		changeTask.setProjectName(softwareProjectName);
		changeTask.setTaskName(activityName);
		changeTask.setTaskStatus(newStatus);
		changeTask.setTaskVersionID(taskVersionID);

		rspMessage = changeTask.execute();
		if (rspMessage.hasFault()) {
			final IStatus status = new Status(IStatus.ERROR, this.toString(), 0,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			log(status);
			return rspMessage;
		}
		return rspMessage;
	}

	/**
	 * Stop the debugEventsListener Thread.
	 * 
	 */
	public void stopDebugEventsListener() {

		try {

			if (hasDebugEventsListener()) {
				getDebugEventsListener().stop();
				setDebugEventsListener(null);
			}

		} catch (Exception e) {
			log(new Status(IStatus.ERROR, PLUGIN_ID, Status.OK,
					Messages.getString("FourglstudioCorePlugin.FailureStoppingDebugListener"), e)); //$NON-NLS-1$
		}
		setDebugEventsListener(null);
	}

	private void setDebugEventsListenerError(Exception e) {
		debugEventsListenerError = e;
	}

	/**
	 * Get the Exception thrown when starting Debug Events Listener.
	 * 
	 * @return Exception or null.
	 */
	public Exception getDebugEventsListenerError() {
		return debugEventsListenerError;
	}

	private EventQueue getQueue() {
		return queue;
	}

	/**
	 * Starts the Debug Events Listener. The listener should be started by this plugin to provide the same instance
	 * based on the Java-VM of the workspace. (Only one listener per Java-VM may be started.)
	 * 
	 */
	public void startDebugEventsListener() {

		stopDebugEventsListener();
		setDebugEventsListenerError(null);

		// Fetch runner port (for debugging)
		final ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		final ConnectionPointProperties cpp = cpm.getConnectionPointProperties("Debug");

		if (cpp != null && !cpp.getLocalPort().equalsIgnoreCase("")) {
			try {
				final int portNumber = Integer.valueOf(cpp.getLocalPort());
				final IEventListener listener = new FourglDebugEventsListener(getQueue());
				setDebugEventsListener(new EventReceiver(portNumber, listener));
				getDebugEventsListener().start();

			} catch (Exception e) {
				stopDebugEventsListener();
				setDebugEventsListenerError(e);
				log(new Status(IStatus.ERROR, PLUGIN_ID, Status.OK,
						Messages.getString("FourglstudioCorePlugin.FailureStartingDebugListener"), e)); //$NON-NLS-1$
			}

			if (debugEventsHandler == null) {
				debugEventsHandler = new FourglDebugEventsHandler(getQueue());
				final Thread thread = new Thread(debugEventsHandler);
				thread.start();
			}

		} else {
			final Status error = new Status(IStatus.ERROR, PLUGIN_ID, Status.OK,
					Messages.getString("FourglstudioCorePlugin.UndefinedDebugListener"), null); //$NON-NLS-1$
			final Exception ex = new CoreException(error);
			setDebugEventsListenerError(ex);
			log(error);
		}
	}

	/**
	 * @param debugEventsListener
	 *            the debugEventsListener to set
	 */
	private void setDebugEventsListener(EventReceiver debugEventsListener) {
		this.debugEventsListener = debugEventsListener;
	}

	/**
	 * Returns the debugEventsListener.
	 * 
	 * @return
	 */
	private EventReceiver getDebugEventsListener() {
		return debugEventsListener;
	}

	/**
	 * Has a debugEventsListener already been set?
	 * 
	 * @return true, if it exists, else false
	 */
	public boolean hasDebugEventsListener() {
		if (getDebugEventsListener() != null) {
			return true;
		}
		return false;
	}

	public FourglDebugEventsHandler getDebugEventsHandler() {
		return debugEventsHandler;
	}

	/**
	 * Set the status handler that provides images for process and target
	 */
	public void setDebugStatusHandler(IDebugStatusHandler debugStatusHandler) {

		this.debugStatusHandler = debugStatusHandler;
	}

	/**
	 * Get the status handler that provides images for process and target
	 * 
	 * @return
	 */
	public IDebugStatusHandler getDebugStatusHandler() {
		return debugStatusHandler;
	}

	/**
	 * Preset Variable Local (possible values: true or false)
	 * 
	 * @param view
	 */
	public static void setViewLocal(boolean view) {
		viewLocal = view;
	}

	/**
	 * Variable Local ?
	 * 
	 * @return true or false
	 */
	private static boolean isViewLocal() {
		return viewLocal;
	}

	/**
	 * Preset Variable Global (possible values: true or false)
	 * 
	 * @param view
	 */
	public static void setViewGlobal(boolean view) {
		viewGlobal = view;
	}

	/**
	 * Variable Global ?
	 * 
	 * @return true or false
	 */
	private static boolean isViewGlobal() {
		return viewGlobal;
	}

	/**
	 * Get Filter for Variables: 1 for local, 2 for global, summed up.
	 * 
	 * @return
	 */
	public static int getVariableViewFilter() {
		int filterLocal = 0;
		int filterGlobal = 0;

		if (isViewLocal()) {
			filterLocal = 1;
		}

		if (isViewGlobal()) {
			filterGlobal = 2;
		}
		return filterLocal + filterGlobal;
	}

	/**
	 * Create output for the Console.
	 * 
	 * @param message
	 * @param bold
	 * @param italic
	 * @param color
	 * @param activate
	 */
	public void createConsoleMessage(String message, boolean bold, boolean italic, String color,
			boolean activate) {
		ConnectivityProxyPlugin.getDefault().createConsoleOutput(message, bold, italic, color,
				activate);
	}

}
