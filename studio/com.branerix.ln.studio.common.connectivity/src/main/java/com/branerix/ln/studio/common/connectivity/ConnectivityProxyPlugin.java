/*
 * Hands out, caches and shuts down backend connections (BdeManager objects) for the Studio. OLE
 * connections are opened on the UI thread and checked against the required capabilities this
 * Studio knows. Only compatible ones are cached per connection point ID. Plain socket, dedicated,
 * project server and administrator managers sit in their own static fields and maps, and a shared
 * timestamp map blocks a failed connection point for two minutes before the connection methods try
 * it again. Capability lists from the backend are cached per connection point, and the class also
 * writes styled console lines and copies files through a DllManager. start registers the OAuth2
 * callback service and reads the trace flags; stop shuts down OLE connections before closing the
 * remaining managers.
 */
package com.branerix.ln.studio.common.connectivity;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.DllManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.erpln.jca.connectivity.service.IOAuth2CallbackService;
import com.branerix.ln.studio.common.connectivity.core.GetFglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.GetProjectCapabilities;
import com.branerix.ln.studio.common.connectivity.core.GetRequiredStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.connectivity.core.ServerOWConnection;
import com.branerix.ln.studio.common.connectivity.core.Shutdown;
import com.branerix.ln.studio.common.connectivity.oauth2.OAuth2CallbackProvider;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * One instance per bundle, but most state is static and shared by all callers. Console colors, the
 * OAuth2 provider and the preset test responses belong to the instance.
 */
public class ConnectivityProxyPlugin extends Plugin {
	/**
	 * Passed to JCAPlugin.setApplicationName in start, before the OAuth2 callback service is
	 * registered.
	 */
	private static final String APPLICATION_NAME = "LNStudio";
	private static final String BUNDLE_ID = "com.branerix.ln.studio.common.connectivity";

	/**
	 * Debug option keys, each the bundle ID plus a path such as "/debug/connection". They are read
	 * only in start, and only when the platform reports debugging for this plugin.
	 */
	private static final String TRACE_OPTION_CONNECTION = BUNDLE_ID + "/debug/connection";
	private static final String TRACE_OPTION_STACKTRACE = BUNDLE_ID + "/debug/stacktrace";
	private static final String TRACE_OPTION_MAX_STACKTRACE = BUNDLE_ID + "/debug/stacktraceMaxDepth";
	private static final String TRACE_OPTION_OAUTH2 = BUNDLE_ID + "/debug/oauth2";

	/**
	 * The flags stay false and the depth stays 0 unless start finds debugging on. Being static,
	 * every caller sees the values read by the last start.
	 */
	private static boolean traceConnections;
	private static boolean traceStacktraces;
	private static int traceMaxStacktrace;
	private static boolean traceOAuth2;

	/**
	 * SimpleDateFormat keeps mutable state while formatting, so traceMessage formats under a lock
	 * on this object when several threads trace at once.
	 */
	private static DateFormat traceTimeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

	// The shared instance
	private static ConnectivityProxyPlugin plugin;

	/**
	 * Set only through the public setters; closeBdeManagers closes both and resets them to null
	 * when the plugin stops.
	 */
	private static BdeManager bdeManagerProjectServer;
	private static BdeManager bdeManagerAdministrator;
	/**
	 * At most one OLE connection per connection point ID. Entries are added only after the
	 * backend's required capabilities pass the check, and stop shuts them all down and clears the
	 * map.
	 */
	private static Hashtable<String, OLEBackendConnection> oleConnections = new Hashtable<String, OLEBackendConnection>();

	/**
	 * Plain socket managers keyed by backend ID. createBdeManagerPlainSocket never replaces an
	 * existing entry, and getDebugRuntimeBdeManager looks here before opening an OLE connection.
	 */
	private static Hashtable<String, BdeManager> bdeManagersPlainSocket = new Hashtable<String, BdeManager>();

	/**
	 * Capability sets per connection point ID, filled on first request; this class adds entries
	 * but never removes them.
	 */
	private static Hashtable<String, Set<FourglStudioCapabilities.Capability>> capabilities = new Hashtable<String, Set<FourglStudioCapabilities.Capability>>();
	private static Hashtable<String, Set<RequiredStudioCapabilities.RequiredCapability>> requiredCapabilities = new Hashtable<String, Set<RequiredStudioCapabilities.RequiredCapability>>();
	/**
	 * Recorded client IP per connection point; a missing key reads as an empty string.
	 */
	private static Hashtable<String, String> clientIPAddress = new Hashtable<String, String>();

	/**
	 * Maps a connection point ID to the System.currentTimeMillis value when it failed. With
	 * RETRY_CONNECTION_INTERVAL at 120000 ms, a point marked at 1,000,000 stays blocked through
	 * 1,120,000 and is freed by the first check after that.
	 */
	private static Hashtable<String, Long> failedConnectionPoints = new Hashtable<String, Long>();
	public static final long RETRY_CONNECTION_INTERVAL = 120000L; // 2 minutes

	/**
	 * Preset responses used instead of a backend call when the connection point ID starts with
	 * "__JUnitConnectionPoint". They stay null until their setters are called.
	 */
	private ResponseMessage capabilitiesResultDocument = null;
	private ResponseMessage requiredCapabilitiesResultDocument = null;
	/**
	 * Static and only ever set to true here. So the version error is thrown only for the first
	 * incompatible backend; later ones return quietly and the public getOLEBdeManager yields null.
	 */
	private static boolean studioVersionProblems = false;

	/**
	 * Colors built from hex strings, cached so each distinct string allocates one Color, and
	 * disposed in stop. The black fallback is a system color kept outside the map, so it is never
	 * disposed here.
	 */
	private Map<String, Color> consoleColors = new HashMap<String, Color>();
	private Color black;

	/**
	 * The OAuth2 callback provider and its service registration are created together in start and
	 * released together in stop.
	 */
	private ServiceRegistration<IOAuth2CallbackService> serviceRegistration;
	private OAuth2CallbackProvider callbackProvider;

	/**
	 * The constructor
	 */
	public ConnectivityProxyPlugin() {
		// Keeps the instance for getDefault; log and createStatusAndLog write through this
		// instance's log.
		plugin = this;
	}

	/**
	 * Register the OAuth2 callback service and read the trace options.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		JCAPlugin.setApplicationName(APPLICATION_NAME);

		// Register OAuth2CallbackService for the JCAPlugin
		callbackProvider = new OAuth2CallbackProvider();
		// Registered with no service properties; the returned registration is kept so stop can
		// unregister it.
		serviceRegistration = context.registerService(IOAuth2CallbackService.class, callbackProvider, null);

		// Without platform debugging for this plugin, the trace flags keep their defaults of false
		// and 0.
		if (isDebugging()) {
			traceConnections = Boolean.parseBoolean(Platform.getDebugOption(TRACE_OPTION_CONNECTION));
			traceStacktraces = Boolean.parseBoolean(Platform.getDebugOption(TRACE_OPTION_STACKTRACE));
			traceOAuth2 = Boolean.parseBoolean(Platform.getDebugOption(TRACE_OPTION_OAUTH2));
			try {
				// Integer.parseInt throws NumberFormatException for a missing (null) or
				// non-numeric option. Both fall back to 0, which printStackTrace treats as no
				// depth limit.
				traceMaxStacktrace = Integer.parseInt(Platform.getDebugOption(TRACE_OPTION_MAX_STACKTRACE));
			} catch (NumberFormatException nfe) {
				traceMaxStacktrace = 0;
			}
		}
	}

	/**
	 * Stop all the connections.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// OLE connections get their shutdown request while their managers are still open.
		// closeBdeManagers then closes the project server, administrator, plain socket and
		// dedicated managers.
		stopServerBWConnections();
		closeBdeManagers();

		for (Color color : consoleColors.values()) {
			color.dispose();
		}

		// A failed unregister is ignored, so the rest of stop still releases the tokens and stops
		// the superclass.
		try {
			serviceRegistration.unregister();
		} catch (Exception ex) { // NOSONAR, there is not much we can do here
			// Do nothing
		}
		serviceRegistration = null;

		// Tokens are released before the provider reference is dropped. super.stop runs last,
		// after all connections are gone.
		callbackProvider.releaseTokens();
		callbackProvider = null;

		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static ConnectivityProxyPlugin getDefault() {
		return plugin;
	}

	/**
	 * Relies on the shared instance set by the constructor.
	 */
	public static void log(IStatus status) {
		plugin.getLog().log(status);
	}

	public static boolean isTracingConnections() {
		return traceConnections;
	}

	public static boolean isTracingStacktraces() {
		return traceStacktraces;
	}

	public static int getMaxStacktraceDepth() {
		return traceMaxStacktrace;
	}

	public static boolean isTracingOAuth2() {
		return traceOAuth2;
	}

	/**
	 * Builds the current call stack for appending to a trace message, one frame per line with an
	 * eight-space indent, skipping frame 0 (this method). With 10 frames and a max depth of 3, the
	 * check 3 < 9 sets end to 4, so frames 1 to 3 print; with max depth 0, all 9 print.
	 */
	public static String printStackTrace() {
		StringBuffer result = new StringBuffer();
		StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
		int start = 1;
		int end = stackTraceElements.length;
		if (traceMaxStacktrace > 0 && traceMaxStacktrace < (end - start)) {
			end = start + traceMaxStacktrace;
		}
		for (int i = start; i < end; i++) {
			result.append("\n        ").append(stackTraceElements[i].toString());
		}
		return result.toString();
	}

	/**
	 * Writes "HH:mm:ss.SSS [thread id, thread name] message" to standard error. Only the timestamp
	 * needs the lock; the rest goes into a local builder.
	 */
	public static void traceMessage(String message) {
		StringBuilder result = new StringBuilder();
		synchronized (traceTimeFormat) {
			result.append(traceTimeFormat.format(new Date())).append(" [");
		}
		Thread thread = Thread.currentThread();
		result.append(thread.getId()).append(", ").append(thread.getName()).append("] ");
		result.append(message);
		// Create logstatement
		System.err.println(result.toString());
	}

	/**
	 * Returns whether at least one OLE connection has been opened.
	 */
	public static boolean alreadyConnected() {
		// Counts only cached OLE connections; plain socket, dedicated and role managers are not
		// considered.
		if (oleConnections.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Unknown IDs are never invalid. An expired entry is removed as a side effect, so the first
	 * call after the retry interval returns false and lets the caller connect again.
	 */
	public static boolean isConnectionPointInvalid(String connectionPointID) {
		boolean result = false;
		if (failedConnectionPoints.containsKey(connectionPointID)) {
			if (System.currentTimeMillis() > failedConnectionPoints.get(connectionPointID) + RETRY_CONNECTION_INTERVAL) {
				failedConnectionPoints.remove(connectionPointID);
			} else {
				result = true;
			}
		}
		return result;
	}

	public static void setConnectionPointInvalid(String connectionPointID) {
		// Records the current time, restarting the two-minute block if the point was already
		// marked.
		failedConnectionPoints.put(connectionPointID, System.currentTimeMillis());
	}

	/**
	 * This private create method always runs in the UI thread.
	 * 
	 * @param connectionPointID Connection point needed to initialize new
	 *                          connection, in case no connection exists already for
	 *                          this connection point
	 * @param bdeManagers       Receives the new or existing BdeManager, or null
	 * @throws CoreException If the Studio version is too old for the backend
	 */
	private static void getOLEBdeManager(final String connectionPointID, List<BdeManager> bdeManagers)
			throws CoreException {

		// Runs on the UI thread through syncExec from the public getOLEBdeManager, so it hands its
		// result back by adding to the bdeManagers list. Every path adds one entry, possibly null,
		// except an incompatible backend: the first such case throws, and later ones return with
		// the list empty.
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking private_getOLEBdeManager(");
			message.append(connectionPointID).append(")");
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}

		// A point blocked within the last two minutes yields null without any connection attempt.
		if (isConnectionPointInvalid(connectionPointID)) {
			if (isTracingConnections()) {
				StringBuilder message = new StringBuilder("private_getOLEBdeManager(");
				message.append(connectionPointID).append(") returns null (Connection invalid)");
				ConnectivityProxyPlugin.traceMessage(message.toString());
			}
			bdeManagers.add(null);
			return;
		}

		BdeManager bdeManager = null;

		// Checked again because syncExec runs queued calls one after another on the UI thread. A
		// caller that missed the cache in the public method may find the connection the previous
		// call just added.
		OLEBackendConnection oleBConnection = oleConnections.get(connectionPointID);

		if (oleBConnection == null) {
			if (isTracingConnections()) {
				StringBuilder message = new StringBuilder("private_getOLEBdeManager(");
				message.append(connectionPointID).append(") will create new connection");
				ConnectivityProxyPlugin.traceMessage(message.toString());
			}
			ServerOWConnection serverOwConnection;
			try {
				serverOwConnection = new ServerOWConnection(connectionPointID);
				// Already running in the UI (SWT) thread
				serverOwConnection.run();
			} catch (Exception e) {
				// An exception while opening is logged and yields null but does not block the
				// point; only a null manager further down does that.
				createStatusAndLog(IStatus.ERROR, IStatus.ERROR,
						"Failed to open OW Connection for OLE; Connection point ='" + connectionPointID, e);
				bdeManagers.add(bdeManager);
				if (isTracingConnections()) {
					StringBuilder message = new StringBuilder("private_getOLEBdeManager(");
					message.append(connectionPointID).append(") failed to open connection");
					ConnectivityProxyPlugin.traceMessage(message.toString());
				}
				return;
			}
			bdeManager = serverOwConnection.getBdeManager();
			if (bdeManager != null) {
				if (isTracingConnections()) {
					StringBuilder message = new StringBuilder("private_getOLEBdeManager(");
					message.append(connectionPointID).append(") has created new connection");
					ConnectivityProxyPlugin.traceMessage(message.toString());
				}
				// The connection is cached only after the backend's required capabilities are all
				// known to this Studio. An incompatible connection is stopped at once and not cached,
				// so each later call opens and checks it again.
				if (hasAllRequiredCapabilities(bdeManager)) {
					oleBConnection = new OLEBackendConnection(bdeManager, connectionPointID);
					oleConnections.put(connectionPointID, oleBConnection);
				} else {
					// The temporary wrapper lets stopBWConnection send the shutdown request and
					// close the connection that was just opened.
					stopBWConnection(new OLEBackendConnection(bdeManager, connectionPointID));
					if (studioVersionProblems) {
						return;
					} else {
						studioVersionProblems = true;
					}
					Exception versionError = new Exception(
							"You are using an old version of LN Studio; You have to install a newer version");
					// The public getOLEBdeManager matches this message by prefix to decide whether
					// to show the old-version dialog, so the two strings must stay in step.
					throw new CoreException(createStatusAndLog(IStatus.ERROR, IStatus.ERROR,
							"You are using an old version of LN Studio; You have to install a newer version",
							versionError));
				}
			} else {
				if (isTracingConnections()) {
					StringBuilder message = new StringBuilder("private_getOLEBdeManager(");
					message.append(connectionPointID).append(") failed to create new connection");
					ConnectivityProxyPlugin.traceMessage(message.toString());
				}
				// A null manager blocks the point for RETRY_CONNECTION_INTERVAL, so calls in the
				// next two minutes return null at once.
				setConnectionPointInvalid(connectionPointID);
			}
			// Reached for a compatible new connection or a null manager; both are handed back,
			// null included.
			bdeManagers.add(bdeManager);
		} else {
			if (isTracingConnections()) {
				StringBuilder message = new StringBuilder("private_getOLEBdeManager(");
				message.append(connectionPointID).append(") returns existing BdeManager");
				ConnectivityProxyPlugin.traceMessage(message.toString());
			}
			// A cached connection is returned without another capability check.
			bdeManagers.add(oleBConnection.getBdeManager());
		}
	}

	/**
	 * Get a Bde OLE Manager for the given Connection Point ID.
	 * 
	 * @param connectionPointID The Connection Point ID
	 * @return A non-null BdeManager, or null if something failed with the
	 *         connection
	 */
	public static BdeManager getOLEBdeManager(final String connectionPointID) throws CoreException {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking public_getOLEBdeManager(");
			message.append(connectionPointID).append(")");
			if (isTracingStacktraces()) {
				message.append(ConnectivityProxyPlugin.printStackTrace());
			}
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		// A cached connection is returned straight away on the calling thread; only a missing one
		// is created on the UI thread.
		OLEBackendConnection oleBConnection = oleConnections.get(connectionPointID);
		if (oleBConnection != null) {
			if (isTracingConnections()) {
				StringBuilder message = new StringBuilder("public_getOLEBdeManager(");
				message.append(connectionPointID).append(") returns existing BdeManager");
				ConnectivityProxyPlugin.traceMessage(message.toString());
			}
			return oleBConnection.getBdeManager();
		}

		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("public_getOLEBdeManager(");
			message.append(connectionPointID).append(") schedules syncExec of private_getOLEBdeManager");
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}

		// Run in the UI (SWT) thread
		final List<BdeManager> bdeManager = new ArrayList<BdeManager>();
		// The final list carries the result out of the Runnable. syncExec blocks until the
		// Runnable has run, and runs it directly when called from the UI thread.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				try {
					ConnectivityProxyPlugin.getOLEBdeManager(connectionPointID, bdeManager);
				} catch (CoreException e) {
					// CoreException takes its message from its status, so this prefix identifies
					// the old-version error from the private method. Other core errors are only
					// logged.
					if (e.getMessage().startsWith("You are using an old version")) {
						MessageBox messageBox = new MessageBox(
								PlatformUI.getWorkbench().getDisplay().getActiveShell(),
								SWT.ICON_ERROR | SWT.OK);
						messageBox.setText("Old Studio version detected");
						messageBox.setMessage("You are using an old version of LN Studio;\nYou have to install a newer version.");
						messageBox.open();
					}
					createStatusAndLog(IStatus.ERROR, IStatus.ERROR,
							"Failed to open OW Connection for OLE; Connection point ='" + connectionPointID, e);
				}
			}
		});
		// Empty only when the backend was incompatible; every other outcome leaves one element,
		// which may itself be null.
		return bdeManager.isEmpty() ? null : bdeManager.get(0);
	}

	/**
	 * Get the Bde Manager for debugging a runtime of the given backend.
	 * 
	 * @param backendID                The backend ID of a plain socket connection
	 * @param runtimeRepositoryAddress The Connection Point ID used when no plain
	 *                                 socket connection exists
	 * @return A non-null BdeManager, or null if something failed with the
	 *         connection
	 */
	public static BdeManager getDebugRuntimeBdeManager(String backendID, String runtimeRepositoryAddress)
			throws CoreException {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking getDebugRuntimeBdeManager(");
			message.append(backendID).append(", ").append(runtimeRepositoryAddress).append(")");
			if (isTracingStacktraces()) {
				message.append(ConnectivityProxyPlugin.printStackTrace());
			}
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		// A plain socket manager registered for the backend wins. Otherwise the runtime repository
		// address is used as a connection point and opened over OLE, which may return null.
		BdeManager bdeManager = bdeManagersPlainSocket.get(backendID);
		if (bdeManager == null) {
			bdeManager = getOLEBdeManager(runtimeRepositoryAddress);
		} else {
			if (isTracingConnections()) {
				ConnectivityProxyPlugin.traceMessage("getDebugRuntimeBdeManager returns existing BdeManager");
			}
		}
		return bdeManager;
	}

	/**
	 * Checks if the Studio version is OK, based upon the listed required
	 * capabilities of the given BdeManager
	 * 
	 * @param bdeManager The BdeManager to check
	 * @return True if all required capabilities are supported, false if not
	 */
	private static boolean hasAllRequiredCapabilities(BdeManager bdeManager) {
		// True when every capability name the backend requires matches a RequiredCapability
		// constant of this Studio; extra constants the backend does not ask for do not matter. If
		// the backend lists A and B and the enum has only A, the result is false. A response
		// without a data document counts as no requirements and gives true.
		List<String> backendCapabilities = new ArrayList<String>();
		GetRequiredStudioCapabilities getRequiredCapabilities = new GetRequiredStudioCapabilities();
		getRequiredCapabilities.setBdeManager(bdeManager, null);
		ResponseMessage result = getRequiredCapabilities.execute();
		Document documentCapabilities = result.getResponseMessageDataAreaAsDocument();
		if (documentCapabilities != null) {
			NodeList nodeCapabilities = documentCapabilities.getElementsByTagName("RequiredCapability");
			for (int i = 0; i < nodeCapabilities.getLength(); i++) {
				// The name is the value of the first child of the element's first child, so the
				// response must nest the name text one element deep.
				String capability = nodeCapabilities.item(i).getFirstChild().getFirstChild().getNodeValue();
				backendCapabilities.add(capability);
			}
		}

		List<String> knownCapabilities = new ArrayList<String>();
		for (RequiredStudioCapabilities.RequiredCapability cap : RequiredStudioCapabilities.RequiredCapability.values()) {
			knownCapabilities.add(cap.name());
		}

		for (String capability : backendCapabilities) {
			if (!knownCapabilities.contains(capability)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Create a plain socket connection "socket_out" to the specified host/port.
	 */
	public static void createBdeManagerPlainSocket(String backendID, String hostName, String connectionPort) {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking createBdeManagerPlainSocket(");
			message.append(backendID).append(", ").append(hostName).append(connectionPort).append(")");
			if (isTracingStacktraces()) {
				message.append(ConnectivityProxyPlugin.printStackTrace());
			}
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		// An existing entry for the backend is kept even if host or port differ; the new arguments
		// are then ignored.
		BdeManager bdeManager = bdeManagersPlainSocket.get(backendID);
		if (bdeManager == null) {
			try {
				// A non-numeric port throws NumberFormatException, which the catch below logs; the
				// manager stays null and nothing is cached.
				int portNumber = Integer.parseInt(connectionPort);
				bdeManager = JCAPlugin.getDefault().getBdeManager("socket_out", hostName, portNumber, "", "", "", -1,
						"");
			} catch (Exception e) {
				createStatusAndLog(IStatus.ERROR, IStatus.ERROR,
						String.format("Failed to retrieve a BDE Manager for Plain Socket connection. %s",
								connectionPort),
						e);
			}
			if (isTracingConnections()) {
				ConnectivityProxyPlugin.traceMessage("createBdeManagerPlainSocket places new BdeManager in cache");
			}
			if (bdeManager != null) {
				bdeManagersPlainSocket.put(backendID, bdeManager);
			}
		} else {
			if (isTracingConnections()) {
				ConnectivityProxyPlugin.traceMessage(
						"createBdeManagerPlainSocket: no action - BdeManager already in cache");
			}
		}
	}

	/**
	 * Remove the "socket_out" Plain Socket connection of the given backend from
	 * the cache.
	 * 
	 * @param backendID
	 */
	public static void stopBdeManagerPlainSocket(String backendID) {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking stopBdeManagerPlainSocket(");
			message.append(backendID).append(")");
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		// Only the cache entry is dropped; this method does not close the manager's connection.
		BdeManager bdeManager = bdeManagersPlainSocket.get(backendID);
		if (bdeManager != null) {
			bdeManagersPlainSocket.remove(backendID);
		}
	}

	/**
	 * Send a shutdown request through the given BdeManager.
	 */
	private static void shutDown(BdeManager bdeManager) {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking shutdown(");
			if (bdeManager == null) {
				message.append("NULL");
			} else {
				message.append("BdeManager_").append(bdeManager.getConnectionPointName());
			}
			message.append(")");
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}

		// The shutdown request goes through the given manager. A fault in the response is logged
		// with its message and exception rather than thrown.
		Shutdown sd = new Shutdown();
		sd.setBdeManager(bdeManager, null);
		ResponseMessage rspMessage = sd.execute();
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, BUNDLE_ID, IStatus.ERROR, rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
			ConnectivityProxyPlugin.log(status);
		}
	}

	/**
	 * Stop all the BW Connections.
	 */
	private void stopServerBWConnections() {
		if (isTracingConnections()) {
			ConnectivityProxyPlugin.traceMessage("Invoking stopServerBWConnections()");
		}
		// The OLE connection map is emptied once its connections are stopped.
		for (Enumeration<String> keys = oleConnections.keys(); keys.hasMoreElements();) {
			String key = keys.nextElement();
			OLEBackendConnection oleBConnection = oleConnections.get(key);
			stopBWConnection(oleBConnection);
		}
		// Cleared only after the loop, so no entry is removed while the keys are being enumerated.
		oleConnections.clear();
	}

	private static void stopBWConnection(OLEBackendConnection oleBConnection) {
		String sConnectionID = oleBConnection.getConnectionPointID();
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking stopBWConnection(OLEBackendConnection_");
			message.append(sConnectionID).append(")");
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		// Shutdown is sent before the connection is closed. An exception from either step is
		// logged with code OK, and one thrown by shutDown skips the close.
		try {
			// Call the stop server service
			shutDown(oleBConnection.getBdeManager());
			// Close the connection
			oleBConnection.getBdeManager().closeConnection();
		} catch (Exception e) {
			createStatusAndLog(IStatus.ERROR, IStatus.OK,
					"Unable to stop (OLE) OW Connection " + sConnectionID + " on backend ", e);
		}
	}

	/**
	 * Close all static BdeManagers, the plain socket and the dedicated ones.
	 */
	private void closeBdeManagers() {
		if (isTracingConnections()) {
			ConnectivityProxyPlugin.traceMessage("Invoking closeBdeManagers()");
		}
		// Each role manager is closed and its field reset to null, so a later getter returns null.
		if (bdeManagerProjectServer != null) {
			closeBdeManager(bdeManagerProjectServer);
			bdeManagerProjectServer = null;
		}
		if (bdeManagerAdministrator != null) {
			closeBdeManager(bdeManagerAdministrator);
			bdeManagerAdministrator = null;
		}
		for (Enumeration<BdeManager> bdeManagers = bdeManagersPlainSocket.elements(); bdeManagers.hasMoreElements();) {
			BdeManager bdeManager = bdeManagers.nextElement();
			closeBdeManager(bdeManager);
		}
		bdeManagersPlainSocket.clear();

		// dedicatedServers is keyed by BdeManager, so its keys are the managers to close. Unlike
		// OLE connections, these get no shutdown request here.
		for (Enumeration<BdeManager> dedicatedBdeManagers = dedicatedServers.keys(); dedicatedBdeManagers
				.hasMoreElements();) {
			BdeManager bdeManager = dedicatedBdeManagers.nextElement();
			closeBdeManager(bdeManager);
		}
		dedicatedServers.clear();
	}

	/**
	 * Close a BdeManager.
	 */
	private void closeBdeManager(BdeManager aBdeManager) {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking closeBdeManager(");
			if (aBdeManager == null) {
				message.append("NULL");
			} else {
				message.append("BdeManager_").append(aBdeManager.getConnectionPointName());
			}
			message.append(")");
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		// A null manager is only traced. Close failures are logged with code OK and do not
		// interrupt the caller's loop.
		if (aBdeManager != null) {
			try {
				aBdeManager.closeConnection();
			} catch (Exception e) {
				createStatusAndLog(IStatus.ERROR, IStatus.OK,
						"Unable to close BdeManager " + aBdeManager.toString(), e);
			}
		}
	}

	/**
	 * Pairs a BdeManager with the connection point it was opened for, so stopping code can trace
	 * the ID; the constructor sets only these two fields.
	 */
	static class OLEBackendConnection {
		private BdeManager bdeManager;
		@SuppressWarnings("unused")
		private String erpBackend;
		private String connectionPointID;
		@SuppressWarnings("unused")
		private String connectionID;

		public OLEBackendConnection(BdeManager bdeManager, String connectionPointID) {
			this.bdeManager = bdeManager;
			this.connectionPointID = connectionPointID;
		}

		public String getERPBackend() {
			return this.erpBackend;
		}

		public BdeManager getBdeManager() {
			return this.bdeManager;
		}

		public String getConnectionPointID() {
			return this.connectionPointID;
		}

		public String getConnectionID() {
			return this.connectionID;
		}
	}

	/**
	 * Dedicated connections keyed by their manager, so stopDedicatedOleBackend can find the
	 * wrapper from the manager that startDedicatedOleBackend returned.
	 */
	private static Hashtable<BdeManager, OLEBackendConnection> dedicatedServers = new Hashtable<BdeManager, OLEBackendConnection>();

	/**
	 * Start a dedicated server, to be used for dedicated purposes only
	 */
	public static BdeManager startDedicatedOleBackend(String connectionPointID) throws CoreException {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking startDedicatedOleBackend(");
			message.append(connectionPointID).append(")");
			if (isTracingStacktraces()) {
				message.append(ConnectivityProxyPlugin.printStackTrace());
			}
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		try {
			// A blocked point returns null before any connection is attempted.
			if (isConnectionPointInvalid(connectionPointID)) {
				if (isTracingConnections()) {
					StringBuilder message = new StringBuilder("startDedicatedOleBackend(");
					message.append(connectionPointID).append(") returns null (Connection invalid)");
					ConnectivityProxyPlugin.traceMessage(message.toString());
				}
				return null;
			}

			BdeManager bdeManager = null;

			// Unlike getOLEBdeManager, each call opens a fresh connection on the UI thread, with
			// no capability check and no per-point cache, so one connection point may have several
			// dedicated managers.
			final ServerOWConnection serverConnection = new ServerOWConnection(connectionPointID);
			// Run in the UI (SWT) thread
			Display.getDefault().syncExec(serverConnection);

			bdeManager = serverConnection.getBdeManager();
			// A null manager is returned as is and, unlike the shared path, does not block the
			// connection point.
			if (bdeManager != null) {
				OLEBackendConnection newconnection = new OLEBackendConnection(bdeManager, connectionPointID);
				dedicatedServers.put(bdeManager, newconnection);
			}

			if (isTracingConnections()) {
				StringBuilder message = new StringBuilder("startDedicatedOleBackend(");
				message.append(connectionPointID).append(") returns ");
				message.append((bdeManager == null ? "null" : "non-null BdeManager"));
				ConnectivityProxyPlugin.traceMessage(message.toString());
			}

			return bdeManager;
		} catch (Exception e) {
			// Any exception, including one from syncExec, is logged, blocks the point for two
			// minutes and is rethrown as a CoreException carrying the same status.
			IStatus error = createStatusAndLog(IStatus.ERROR, IStatus.ERROR,
					"Failed to open OW Connection for OLE; Connection point ='" + connectionPointID, e);
			setConnectionPointInvalid(connectionPointID);
			throw new CoreException(error);
		}
	}

	/**
	 * Stop a dedicated server, connected via OLE
	 */
	public static void stopDedicatedOleBackend(BdeManager bdeManager) {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking stopDedicatedOleBackend(");
			if (bdeManager == null) {
				message.append("NULL");
			} else {
				message.append("BdeManager_").append(bdeManager.getConnectionPointName());
			}
			message.append(")");
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}

		// The entry is removed first; stopBWConnection then sends the shutdown request and closes
		// the connection, logging any failure.
		OLEBackendConnection oleConnection = dedicatedServers.get(bdeManager);

		dedicatedServers.remove(bdeManager);

		stopBWConnection(oleConnection);
	}

	public static Status createStatusAndLog(int severity, int code, String message, Exception e) {
		// Builds an IStatus under this bundle's ID, logs it and returns it, so callers can wrap it
		// in a CoreException as startDedicatedOleBackend does.
		Status logStatus = new Status(severity, BUNDLE_ID, code, message, e);
		ConnectivityProxyPlugin.log(logStatus);
		return logStatus;
	}

	public static void setBdeManagerProjectServer(BdeManager aBdeManager) {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking setBdeManagerProjectServer(");
			if (aBdeManager == null) {
				message.append("NULL");
			} else {
				message.append("BdeManager_").append(aBdeManager.getConnectionPointName());
			}
			message.append(")");
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		// Replaces the reference only; this setter does not close an earlier manager.
		bdeManagerProjectServer = aBdeManager;
	}

	/**
	 * @return the bdeManagerProjectServer
	 */
	public static BdeManager getBdeManagerProjectServer() {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking getBdeManagerProjectServer()");
			if (isTracingStacktraces()) {
				message.append(ConnectivityProxyPlugin.printStackTrace());
			}
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		return bdeManagerProjectServer;
	}

	/**
	 * @param aBdeManager the bdeManagerAdministrator to set
	 */
	public static void setBdeManagerAdministrator(BdeManager aBdeManager) {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking setBdeManagerAdministrator(");
			if (aBdeManager == null) {
				message.append("NULL");
			} else {
				message.append("BdeManager_").append(aBdeManager.getConnectionPointName());
			}
			message.append(")");
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		bdeManagerAdministrator = aBdeManager;
	}

	/**
	 * @return the bdeManagerAdministrator
	 */
	public static BdeManager getBdeManagerAdministrator() {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking getBdeManagerAdministrator()");
			if (isTracingStacktraces()) {
				message.append(ConnectivityProxyPlugin.printStackTrace());
			}
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		return bdeManagerAdministrator;
	}

	/**
	 * Creates the connection point only when none exists with this ID; an existing one keeps its
	 * settings. Failures are logged, not thrown. A failed lookup of the point recorded before
	 * (e.g. while it did not exist) is dropped, so the point the caller configures next is used at once.
	 */
	public static void createDynamicJcaConnection(String connectionPointID, String connectionDescription,
			String[] activationTypes, String fixedCompany) {
		if (isTracingConnections()) {
			StringBuilder message = new StringBuilder("Invoking createDynamicJcaConnection(");
			message.append(connectionPointID).append(", [");
			for (String type : activationTypes) {
				message.append(type).append(",");
			}
			message.append("], ").append(fixedCompany).append(")");
			if (isTracingStacktraces()) {
				message.append(ConnectivityProxyPlugin.printStackTrace());
			}
			ConnectivityProxyPlugin.traceMessage(message.toString());
		}
		failedConnectionPoints.remove(connectionPointID);
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		if (cpm.getConnectionPointProperties(connectionPointID) == null) {
			// Connection point does not exist, we will create one
			try {
				cpm.create(connectionPointID, connectionDescription, activationTypes, fixedCompany);
			} catch (Exception e) {
				ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, IStatus.ERROR,
						"Failed to create Dynamic Connection Point='" + connectionPointID, e);
			}
		}
	}

	public static ConnectionPointProperties getConnectionPointPreferences(String connectionPointID) {
		// A new preference manager is made per call. Null means the connection point does not
		// exist, which createDynamicJcaConnection relies on.
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		return cpm.getConnectionPointProperties(connectionPointID);
	}

	// Writes a line with the given style and color to the "Studio Console"
	public void createConsoleOutput(final String message, final boolean bold, final boolean italic, final String color,
			boolean activate) {
		// The console is found or created on the calling thread. The stream's style and color are
		// set and the line written inside syncExec, so decodeColor and its cache run on the UI
		// thread.
		MessageConsole compileView = findConsole("Studio Console");
		// A new stream per call carries this line's own font style and color.
		final MessageConsoleStream out = compileView.newMessageStream();
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				// Style flags are combined with bitwise or; with neither flag set the style stays
				// 0, which is SWT.NORMAL.
				int fontStyle = 0;
				if (bold) {
					fontStyle |= SWT.BOLD;
				}
				if (italic) {
					fontStyle |= SWT.ITALIC;
				}
				out.setFontStyle(fontStyle);
				out.setColor(decodeColor(color));
				out.println(message); // output the line
			}
		});
		if (activate) {
			compileView.activate();
		}
	}

	/**
	 * Reads the string as hex RGB by prefixing "#" for Integer.decode, then takes the red, green
	 * and blue bytes. "FF8000" gives 0xFF8000, so red 255, green 128, blue 0. A string that does
	 * not parse, null included, falls back to system black, which is not cached and so is decoded
	 * again on each call.
	 */
	private Color decodeColor(String hexColor) {
		Color color = consoleColors.get(hexColor);
		if (color == null) {
			try {
				int intColor = Integer.decode("#" + hexColor);
				color = new Color(Display.getDefault(), (intColor >> 16) & 0xFF, (intColor >> 8) & 0xFF, intColor & 0xFF);
				consoleColors.put(hexColor, color);
			} catch (NumberFormatException e) { // NOSONAR, we catch the exception to give back a general use color
				if (black == null) {
					black = Display.getDefault().getSystemColor(SWT.COLOR_BLACK);
				}
				color = black;
			}
		}
		return color;
	}

	/**
	 * Helper method to find a console with specified console name
	 */
	public static MessageConsole findConsole(String name) {
		// Returns the first registered console whose name matches, cast to MessageConsole. When
		// none matches, a new one without an image is created and registered.
		ConsolePlugin consolePlugin = ConsolePlugin.getDefault();
		IConsoleManager conMan = consolePlugin.getConsoleManager();
		IConsole[] existing = conMan.getConsoles();
		for (int i = 0; i < existing.length; i++)
			if (name.equals(existing[i].getName()))
				return (MessageConsole) existing[i];
		// no console found, so create a new one
		MessageConsole myConsole = new MessageConsole(name, null);
		conMan.addConsoles(new IConsole[] { myConsole });
		return myConsole;
	}

	public Set<FourglStudioCapabilities.Capability> getConnectionCapabilities(String connectionPointID)
			throws CoreException {
		// Filled once per connection point. If the fetch throws, nothing is stored and the next
		// call tries again.
		if (!capabilities.containsKey(connectionPointID)) {
			storeConnectionCapabilities(connectionPointID);
		}
		return capabilities.get(connectionPointID);
	}

	private void storeConnectionCapabilities(String connectionPointID) throws CoreException {
		List<String> backendCapabilities = new ArrayList<String>();

		ResponseMessage result;

		// Test connection points use the preset response from setCapabilitiesResultDocument
		// instead of asking a backend.
		if (connectionPointID.startsWith("__JUnitConnectionPoint")) {
			result = this.getCapabilitiesResultDocument();
		} else {
			result = this.getCapabilitiesResultDocument(connectionPointID);
		}

		Document documentCapabilities = result.getResponseMessageDataAreaAsDocument();
		if (documentCapabilities != null) {
			NodeList nodeCapabilities = documentCapabilities.getElementsByTagName("Capability");
			for (int i = 0; i < nodeCapabilities.getLength(); i++) {
				String capability = nodeCapabilities.item(i).getFirstChild().getFirstChild().getNodeValue();
				backendCapabilities.add(capability);
			}
		}

		Set<FourglStudioCapabilities.Capability> matchingCapabilities = new HashSet<FourglStudioCapabilities.Capability>();

		// Names without a matching Capability constant are dropped. A response listing X and Y
		// where only X is a constant stores {X}; a response without a data document stores an
		// empty set.
		for (String capability : backendCapabilities) {
			for (FourglStudioCapabilities.Capability cap : FourglStudioCapabilities.Capability.values()) {
				if (cap.name().equals(capability)) {
					matchingCapabilities.add(cap);
					break;
				}
			}
		}

		capabilities.put(connectionPointID, matchingCapabilities);
	}

	private ResponseMessage getCapabilitiesResultDocument(String connectionPointID) throws CoreException {
		ResponseMessage responseMessage = null;
		// "ProjectServer" is answered through the manager set by setBdeManagerProjectServer. Any
		// other ID goes through getOLEBdeManager, which may open and check a connection on the UI
		// thread.
		if (connectionPointID.equals("ProjectServer")) {
			GetProjectCapabilities swpCapablities = new GetProjectCapabilities();
			BdeManager bdeManager = getBdeManagerProjectServer();
			swpCapablities.setBdeManager(bdeManager, null);
			responseMessage = swpCapablities.execute();
		} else {
			GetFglStudioCapabilities fglCapabilities = new GetFglStudioCapabilities();
			BdeManager bdeManager = getOLEBdeManager(connectionPointID);
			fglCapabilities.setBdeManager(bdeManager, null);
			responseMessage = fglCapabilities.execute();
		}
		return responseMessage;
	}

	public void setCapabilitiesResultDocument(ResponseMessage capabilitiesResultDocument) {
		this.capabilitiesResultDocument = capabilitiesResultDocument;
	}

	private ResponseMessage getCapabilitiesResultDocument() {
		return this.capabilitiesResultDocument;
	}

	public Set<RequiredStudioCapabilities.RequiredCapability> getRequiredCapabilities(String connectionPointID)
			throws CoreException {
		// Same lazy caching as getConnectionCapabilities, in a separate map for RequiredCapability
		// constants.
		if (!requiredCapabilities.containsKey(connectionPointID)) {
			storeRequiredCapabilities(connectionPointID);
		}
		return requiredCapabilities.get(connectionPointID);
	}

	private void storeRequiredCapabilities(String connectionPointID) throws CoreException {
		List<String> backendCapabilities = new ArrayList<String>();

		ResponseMessage result;

		if (connectionPointID.startsWith("__JUnitConnectionPoint")) {
			result = this.getRequiredCapabilitiesResultDocument();
		} else {
			result = this.getRequiredCapabilitiesResultDocument(connectionPointID);
		}

		Document documentCapabilities = result.getResponseMessageDataAreaAsDocument();
		if (documentCapabilities != null) {
			NodeList nodeCapabilities = documentCapabilities.getElementsByTagName("RequiredCapability");
			for (int i = 0; i < nodeCapabilities.getLength(); i++) {
				String capability = nodeCapabilities.item(i).getFirstChild().getFirstChild().getNodeValue();
				backendCapabilities.add(capability);
			}
		}

		// Unlike hasAllRequiredCapabilities, unknown required names are dropped rather than
		// failing, so the set holds only names this Studio knows.
		Set<RequiredStudioCapabilities.RequiredCapability> matchingCapabilities = new HashSet<RequiredStudioCapabilities.RequiredCapability>();

		for (String capability : backendCapabilities) {
			for (RequiredStudioCapabilities.RequiredCapability cap : RequiredStudioCapabilities.RequiredCapability.values()) {
				if (cap.name().equals(capability)) {
					matchingCapabilities.add(cap);
					break;
				}
			}
		}

		requiredCapabilities.put(connectionPointID, matchingCapabilities);
	}

	private ResponseMessage getRequiredCapabilitiesResultDocument(String connectionPointID) throws CoreException {
		ResponseMessage responseMessage = null;

		GetRequiredStudioCapabilities reqCapabilities = new GetRequiredStudioCapabilities();
		// Uses the shared OLE connection, so this may first open it and run the
		// required-capability check.
		BdeManager bdeManager = getOLEBdeManager(connectionPointID);
		reqCapabilities.setBdeManager(bdeManager, null);
		responseMessage = reqCapabilities.execute();

		return responseMessage;
	}

	public void setRequiredCapabilitiesResultDocument(ResponseMessage capabilitiesResultDocument) {
		this.requiredCapabilitiesResultDocument = capabilitiesResultDocument;
	}

	private ResponseMessage getRequiredCapabilitiesResultDocument() {
		return this.requiredCapabilitiesResultDocument;
	}

	public String getClientIPAddress(String connectionPointID) {
		// Hashtable.get returns null for a missing key, so the key is tested first and callers get
		// an empty string instead.
		if (!clientIPAddress.containsKey(connectionPointID)) {
			return "";
		}
		return clientIPAddress.get(connectionPointID);
	}

	public void setClientIPAddress(String connectionPointID, String ipAddress) {
		// Hashtable rejects null keys and values, so a null ID or address throws
		// NullPointerException.
		clientIPAddress.put(connectionPointID, ipAddress);
	}

	public IStatus transferFileToClient(String connectionAddress, String serverFileName, String clientFileName,
			boolean textMode) {
		// Copies a server file to a local file. The local file is opened first, then a DllManager
		// for the address, then a read stream on the server file.
		InputStream inStream = null;
		OutputStream outStream = null;
		DllManager jcaManager = null;
		// The status stays OK_STATUS only on success; the finally block logs every other status
		// and closes whatever the failure left open.
		IStatus status = Status.OK_STATUS;
		try {
			outStream = new FileOutputStream(clientFileName);

			jcaManager = JCAPlugin.getDefault().getDllManager(connectionAddress);

			inStream = jcaManager.openForRead(serverFileName, textMode);

			byte[] buffer = new byte[1024];

			// read returns -1 at end of stream. Only the bytes actually read are written, so a
			// last chunk of 300 bytes writes 300, not 1024.
			for (int len = inStream.read(buffer); len != -1; len = inStream.read(buffer))
				outStream.write(buffer, 0, len);

			// On the normal path each resource is closed and its variable set to null, so
			// closeTransferResources in finally does not close it a second time.
			inStream.close();
			inStream = null;
			outStream.close();
			outStream = null;

			jcaManager.closeConnection();
			jcaManager = null;

			return status;
		} catch (CoreException e) {
			// A CoreException keeps its own status; any other exception becomes an ERROR status
			// with its message. The finally block logs either one.
			status = e.getStatus();
			return status;
		} catch (Exception e) {
			status = new Status(IStatus.ERROR, BUNDLE_ID, e.getMessage(), e);
			return status;
		} finally {
			// Compared by reference with OK_STATUS, so only the untouched success status skips the
			// log.
			if (status != null && status != Status.OK_STATUS) {
				ConnectivityProxyPlugin.log(status);
			}
			closeTransferResources(inStream, outStream, jcaManager);
		}
	}

	/**
	 * Mirror of transferFileToClient: reads the local file and writes it through the stream the
	 * DllManager opens for writing on the server. The status, logging and cleanup rules are the
	 * same.
	 */
	public IStatus transferFileToServer(String connectionAddress, String serverFileName, String clientFileName,
			boolean textMode) {
		FileInputStream inStream = null;
		OutputStream outStream = null;
		DllManager jcaManager = null;
		IStatus status = Status.OK_STATUS;
		try {
			inStream = new FileInputStream(clientFileName);

			jcaManager = JCAPlugin.getDefault().getDllManager(connectionAddress);

			outStream = jcaManager.openForWrite(serverFileName, textMode);

			byte[] buffer = new byte[1024];

			for (int len = inStream.read(buffer); len != -1; len = inStream.read(buffer))
				outStream.write(buffer, 0, len);

			inStream.close();
			inStream = null;
			outStream.close();
			outStream = null;

			jcaManager.closeConnection();
			jcaManager = null;

			return status;
		} catch (CoreException e) {
			status = e.getStatus();
			return status;
		} catch (Exception e) {
			status = new Status(IStatus.ERROR, BUNDLE_ID, e.getMessage(), e);
			return status;
		} finally {
			if (status != null && status != Status.OK_STATUS) {
				ConnectivityProxyPlugin.log(status);
			}
			closeTransferResources(inStream, outStream, jcaManager);
		}
	}

	/**
	 * Closes whatever a transfer left open; failures here are ignored.
	 */
	private static void closeTransferResources(Closeable inStream, Closeable outStream, DllManager jcaManager) {
		// Each close has its own try, so a failure on one resource does not leave the others open.
		try {
			if (inStream != null) {
				inStream.close();
			}
		} catch (Exception e) { // NOSONAR, there is not much we can do here
			// Do nothing
		}
		try {
			if (outStream != null) {
				outStream.close();
			}
		} catch (Exception e) { // NOSONAR, there is not much we can do here
			// Do nothing
		}
		try {
			if (jcaManager != null) {
				jcaManager.closeConnection();
			}
		} catch (Exception e) { // NOSONAR, there is not much we can do here
			// Do nothing
		}
	}
}
