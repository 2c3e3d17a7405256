/*
 * Holds the server-side state of one workbench connection inside a web session. It opens a JCA
 * connection from the start parameters' factory and spec, and that connection backs the BDE
 * managers, DLL calls, file streams and XML method calls made through DLLTools for layouts,
 * settings and label resources. Alongside it the class keeps extra shared connections, an optional
 * event log, a future for an async resource load, free-form attributes and a lazily created auth
 * context. A static thread-local lets code on the current thread find its state. Construction
 * opens the connection and registers a client log queue, and destroy releases both.
 */
package com.branerix.ln.workbench.server.web;

import static org.owasp.esapi.Logger.EVENT_FAILURE;
import static org.owasp.esapi.Logger.EVENT_SUCCESS;
import static org.owasp.esapi.Logger.EVENT_UNSPECIFIED;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.ConnectionSpecImpl;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.JcaBdeManager;
import com.branerix.erpln.jca.dllclient.BaanDLLCall;
import com.branerix.erpln.jca.dllclient.BaanDLLCallException;
import com.branerix.ln.workbench.server.auth.Context;
import com.branerix.ln.workbench.server.dll.DLLTools;
import com.branerix.ln.workbench.server.dll.WorkbenchLayout;
import com.branerix.ln.workbench.server.dll.WorkbenchSettings;
import com.branerix.ln.workbench.shared.AbstractSettings;
import com.branerix.ln.workbench.shared.Layout;
import com.branerix.ln.workbench.shared.resources.AbstractLNEnums;
import com.branerix.ln.workbench.shared.resources.AbstractLNLabels;
import com.branerix.ln.workbench.shared.resources.AbstractLNMessages;
import com.branerix.ln.workbench.shared.resources.LNResources;
import com.branerix.ln.workbench.shared.web.AuthState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.resource.ResourceException;
import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.core.LogEvent;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

public class WorkbenchState {

    private final static Logger LOG = ESAPI.getLogger(WorkbenchState.class);

    private final String m_conId;
    private final String m_workbenchPid;
    private final String m_moduleName;
    private final String m_sessionCode;
    private final SessionState m_sessionState;
    private final ConnectionImpl m_jcaConnection;
    /**
     * Filled only by createSharedConnection and never pruned, so destroy can close every
     * connection handed out.
     */
    private final List<ConnectionImpl> m_sharedConnections = new ArrayList<ConnectionImpl>();
    private final String m_lnUser;
    /**
     * Plain per-instance map; keys and values are whatever callers store, and a missing key reads
     * back as null.
     */
    private final Map<String, Object> m_attributes = new HashMap<String, Object>();
    /**
     * Set by the first getResourcesAsync call; while it is null, getResources returns null.
     */
    private Future<?> m_resourcesFuture;
    private final boolean m_developmentMode;
    private final ConnectionFactoryImpl m_factory;
    private final ConnectionSpecImpl m_spec;
    private final String m_ticket;

    /**
     * Static, so each thread has one slot shared across all instances, set and cleared through
     * setThreadLocalApplicationState.
     */
    private final static ThreadLocal<WorkbenchState> s_perThreadApplication = new ThreadLocal<>();
    /**
     * A null value means logging is off; enableLogging and stopLogging switch it under the
     * instance lock, while readers check it without the lock.
     */
    private EventLog m_eventLog;
    private final boolean m_cloudEnabled;
    /**
     * Read by ping to decide whether a recent access should also reach the bshell.
     */
    private boolean m_sessionTimeout;
    private final String m_azureAppID;
    /**
     * Created on the first requestLogin or requestLogout, dropped again by handleLogoutResponse.
     */
    private Context m_authContext;

    public WorkbenchState(final WorkbenchStartParameters startParameters, final SessionState a_sessionState)
            throws IOException, ResourceException {
        m_conId = startParameters.getConId();
        m_workbenchPid = startParameters.getWorkbenchPid();
        m_moduleName = startParameters.getConfig().getModuleName();
        m_sessionCode = startParameters.getConfig().getSessionCode();
        m_sessionState = a_sessionState;
        m_developmentMode = startParameters.isDevelopmentMode();
        m_cloudEnabled = startParameters.isCloudEnabled();
        m_spec = startParameters.getSpec();
        m_ticket = startParameters.getTicket();
        m_factory = startParameters.getFactory();
        // The connection is opened before anything else, so if getConnection throws, no logging
        // has started and nothing needs releasing.
        m_jcaConnection = (ConnectionImpl) m_factory.getConnection(m_spec);
        m_azureAppID = startParameters.getConfig().getAzureAppID();

        // Logging may start before the user-name lookup, which is why the failure path below has
        // to stop it again.
        if (startParameters.isStartLogging()) {
            enableLogging();
        }

        LOG.info(Logger.EVENT_SUCCESS, "WorkbenchState created, conId: " + m_conId);

        // If the user-name lookup fails, logging is stopped and the connection closed before the
        // ResourceException is rethrown as an IOException, so no half-built state is left open.
        String errorText = "Creation of BdeManager failed";
        try {
            m_lnUser = m_jcaConnection.getMetaData().getUserName();
        } catch (ResourceException e) {
            LOG.error(EVENT_FAILURE, errorText, e);
            stopLogging();
            closeQuietly(m_jcaConnection);
            throw new IOException(errorText, e);
        }
        // The log queue is keyed by getUniqueId, which needs the session state; without a session
        // no queue is registered, and destroy skips the removal for the same reason.
        if (m_sessionState != null) {
            ClientLogger sync = ClientLogger.getClientLogger(m_sessionState.getSession().getServletContext(), true);
            if (sync != null) {
                sync.createLogQueue(this.getUniqueId(), this);
            }
        }
    }

    /**
     * Each call opens a new connection with the same factory and spec as the main one and records
     * it so destroy closes it later.
     */
    public ConnectionImpl createSharedConnection() throws ResourceException {
        ConnectionImpl connection = (ConnectionImpl) m_factory.getConnection(m_spec);
        m_sharedConnections.add(connection);
        return connection;
    }

    public String getConId() {
        return m_conId;
    }

    public String getWorkbenchPid() {
        return m_workbenchPid;
    }

    protected String getAzureAppID() {
        return m_azureAppID;
    }

    public SessionState getSessionState() {
        return m_sessionState;
    }

    public JcaBdeManager createBdeManager() throws BdeException {
        return createBdeManager(m_jcaConnection);
    }

    /**
     * Static so a caller can build a manager on a shared connection as well as the main one.
     */
    public static JcaBdeManager createBdeManager(final ConnectionImpl jcaConnection) throws BdeException {
        return new JcaBdeManager(jcaConnection, true);
    }

    public String getLnUser() {
        return m_lnUser;
    }

    /**
     * Teardown order: stop logging, drop the client log queue, close the shared connections, then
     * close the main connection last.
     */
    public void destroy() {
        LOG.info(EVENT_UNSPECIFIED, "Destroying WorkbenchState, conId: " + m_conId);
        stopLogging();
        if (m_sessionState != null) {
            ClientLogger sync = ClientLogger.getClientLogger(m_sessionState.getSession().getServletContext(), false);
            if (sync != null) {
                sync.removeLogQueue(this.getUniqueId());
            }
        }
        for (ConnectionImpl connection : m_sharedConnections) {
            closeQuietly(connection);
        }
        closeQuietly(m_jcaConnection);
    }

    /**
     * Close failures are swallowed so that one failing connection does not stop destroy from
     * closing the rest.
     */
    private static void closeQuietly(final ConnectionImpl connection) {
        try {
            connection.close();
        } catch (ResourceException e) {
            // closing errors are ignored
        }
    }

    /**
     * A null argument removes the slot instead of storing null, so a reused thread keeps no
     * reference to an old state.
     */
    public static void setThreadLocalApplicationState(final WorkbenchState state) {
        if (state == null) {
            s_perThreadApplication.remove();
        } else {
            s_perThreadApplication.set(state);
        }
    }

    public static WorkbenchState getThreadLocalApplicationState() {
        return s_perThreadApplication.get();
    }

    /**
     * Calling this twice is harmless because the second call sees the existing log. If EventLog
     * creation throws IOException, the field stays null and isLogging keeps reporting false.
     */
    public synchronized void enableLogging() {
        if (m_eventLog == null) {
            try {
                m_eventLog = new EventLog();
                if (m_sessionState != null) {
                    m_sessionState.getConfigManager().elevateLogLevel();
                }
                LOG.info(EVENT_SUCCESS, "Logging enabled, conId: " + getConId());
            } catch (IOException e) {
                LOG.error(Logger.EVENT_FAILURE, "Exception instantiating EventLog, conId: " + getConId(), e);
            }
        }
    }

    /**
     * Reverting the level only when a log exists pairs it with the elevation done in
     * enableLogging.
     */
    public synchronized void stopLogging() {
        if (m_eventLog != null) {
            if (m_sessionState != null) {
                m_sessionState.getConfigManager().revertLogLevel();
            }
            m_eventLog.destroy();
            m_eventLog = null;
            LOG.info(EVENT_SUCCESS, "Stopped logging, conId: " + getConId());
        }
    }

    public boolean isLogging() {
        return m_eventLog != null;
    }

    public void appendLog(final LogEvent event) {
        // The field is copied to a local first so a concurrent stopLogging that nulls it between
        // the check and the append cannot cause a NullPointerException.
        EventLog eventLog = m_eventLog;
        if (eventLog != null) {
            eventLog.append(event);
        }
    }

    public List<LogEntry> getLogEntries() {
        // When logging is off this returns a fresh empty list, never null.
        return m_eventLog != null ? m_eventLog.getEntries() : new ArrayList<LogEntry>();
    }

    public void clearLog() {
        if (m_eventLog != null) {
            m_eventLog.clear();
        }
    }

    public BaanDLLCall createBaanDllCall() {
        return createBaanDllCall(m_jcaConnection);
    }

    /**
     * The call is only attached to the connection; the caller still sets DLL, function and return
     * type before execute, as pingBshell shows.
     */
    public static BaanDLLCall createBaanDllCall(final ConnectionImpl jcaConnection) {
        BaanDLLCall call = new BaanDLLCall();
        call.attachConnection(jcaConnection);
        return call;
    }

    /**
     * The layout travels inside a wrapper that also carries this workbench's session code to the
     * DLL method.
     */
    public void saveWorkbenchLayout(final Layout layout) throws BaanDLLCallException {
        LOG.info(EVENT_UNSPECIFIED, "saveWorkbenchLayout, conId: " + m_conId);

        WorkbenchLayout wbLayout = new WorkbenchLayout();
        wbLayout.setLayout(layout);
        wbLayout.setSession(m_sessionCode);

        DLLTools dllTools = new DLLTools(this);

        dllTools.executeXmlMethod1("ottstpxdesk", "save.workbench.layout", wbLayout);
    }

    /**
     * Only the session code is sent; the wrapper returned by the call replaces the request object
     * and supplies the layout.
     */
    public Layout loadWorkbenchLayout() throws BaanDLLCallException {
        LOG.info(EVENT_UNSPECIFIED, "loadWorkbenchLayout, conId: " + m_conId);

        WorkbenchLayout wbLayout = new WorkbenchLayout();
        wbLayout.setSession(m_sessionCode);

        DLLTools dllTools = new DLLTools(this);

        wbLayout = dllTools.executeXmlMethod1("ottstpxdesk", "load.workbench.layout", wbLayout);

        return wbLayout.getLayout();
    }

    public void clearWorkbenchLayout() throws BaanDLLCallException {
        LOG.info(EVENT_UNSPECIFIED, "clearWorkbenchLayout, conId: " + m_conId);

        WorkbenchLayout wbLayout = new WorkbenchLayout();
        wbLayout.setSession(m_sessionCode);

        DLLTools dllTools = new DLLTools(this);

        dllTools.executeXmlMethod1("ottstpxdesk", "clear.workbench.layout", wbLayout);
    }

    /**
     * The concrete runtime class of the settings is passed so DLLTools works with the actual
     * subclass rather than AbstractSettings.
     */
    public <T extends AbstractSettings> void saveWorkbenchSettings(final T settings) throws BaanDLLCallException {
        LOG.info(EVENT_UNSPECIFIED, "saveWorkbenchSettings, conId: " + m_conId);

        WorkbenchSettings<T> wbSettings = new WorkbenchSettings<T>();
        wbSettings.setSettings(settings);
        wbSettings.setSession(m_sessionCode);

        Class<T> settingsType = (Class<T>) settings.getClass();

        DLLTools dllTools = new DLLTools(this);

        dllTools.executeXmlMethod1("ottstpxdesk", "save.workbench.settings", wbSettings, settingsType);
    }

    /**
     * The argument only supplies its class; its values are not sent, and the instance built from
     * the DLL result is returned.
     */
    public <T extends AbstractSettings> T loadWorkbenchSettings(final T settings) throws BaanDLLCallException {
        LOG.info(EVENT_UNSPECIFIED, "loadWorkbenchSettings, conId: " + m_conId);

        WorkbenchSettings<T> wbSettings = new WorkbenchSettings<T>();
        wbSettings.setSession(m_sessionCode);

        Class<T> settingsType = (Class<T>) settings.getClass();

        DLLTools dllTools = new DLLTools(this);

        wbSettings = dllTools.executeXmlMethod1("ottstpxdesk", "load.workbench.settings", wbSettings, settingsType);

        return wbSettings.getSettings();
    }

    public void clearWorkbenchSettings() throws BaanDLLCallException {
        LOG.info(EVENT_UNSPECIFIED, "clearWorkbenchSettings, conId: " + m_conId);

        WorkbenchSettings<AbstractSettings> wbSettings = new WorkbenchSettings<AbstractSettings>();
        wbSettings.setSession(m_sessionCode);

        DLLTools dllTools = new DLLTools(this);

        // No concrete settings object is involved in clearing, so the base type AbstractSettings
        // serves as the type argument.
        dllTools.executeXmlMethod1("ottstpxdesk", "clear.workbench.settings", wbSettings, AbstractSettings.class);
    }

    /**
     * Only the first call starts a load; later calls, even with a different resources object, are
     * no-ops. Each start makes a single-thread executor, and shutdown right after submit lets that
     * thread finish the one task and then end.
     */
    public <L extends AbstractLNLabels, E extends AbstractLNEnums, M extends AbstractLNMessages> void getResourcesAsync(
            final LNResources<L, E, M> resources) {
        LOG.info(EVENT_UNSPECIFIED, "getResourcesAsync, conId: " + m_conId);
        if (m_resourcesFuture == null) {
            ExecutorService service = Executors.newSingleThreadExecutor();

            m_resourcesFuture = service.submit(new Callable<LNResources<L, E, M>>() {
                @Override
                public LNResources<L, E, M> call() throws Exception {
                    try {
                        // The worker thread has no thread-local state of its own, so it is set
                        // here for DLLTools and removed in the finally block even when the call
                        // throws.
                        WorkbenchState.setThreadLocalApplicationState(WorkbenchState.this);

                        DLLTools dllTools = new DLLTools(WorkbenchState.this);

                        // The instances held by the passed resources object provide the runtime
                        // classes for labels, enums and messages.
                        L labels = resources.getLabels();
                        Class<L> labelsType = (Class<L>) labels.getClass();

                        E enums = resources.getEnums();
                        Class<E> enumsType = (Class<E>) enums.getClass();

                        M messages = resources.getMessages();
                        Class<M> messagesType = (Class<M>) messages.getClass();

                        return dllTools.executeXmlMethod1("ottdllwb.label", "get.labels", resources, labelsType,
                                enumsType, messagesType);
                    } finally {
                        WorkbenchState.setThreadLocalApplicationState(null); // remove
                    }
                }
            });
            service.shutdown();
        }
    }

    /**
     * Blocks until the async load finishes, and any exception thrown inside it surfaces as
     * ExecutionException. The unchecked cast means the caller's type parameters must match those
     * of the earlier getResourcesAsync call.
     */
    @SuppressWarnings("unchecked")
    public <L extends AbstractLNLabels, E extends AbstractLNEnums, M extends AbstractLNMessages> LNResources<L, E, M> getResources()
            throws ExecutionException, InterruptedException {
        LOG.info(EVENT_UNSPECIFIED, "getResources, conId: " + m_conId);

        if (m_resourcesFuture != null) {
            return (LNResources<L, E, M>) m_resourcesFuture.get();
        } else {
            return null;
        }
    }

    /**
     * Reads convert ResourceException into IOException, whereas openForWrite lets it pass through
     * unchanged.
     */
    public InputStream openForRead(String path, boolean mode) throws IOException {
        try {
            return m_jcaConnection.openForRead(path, mode);
        } catch (ResourceException e) {
            throw new IOException("Resource error", e);
        }
    }

    public OutputStream openForWrite(String path, boolean mode) throws IOException, ResourceException {
        return m_jcaConnection.openForWrite(path, mode);
    }

    public void setAttribute(String a_name, Object a_value) {
        m_attributes.put(a_name, a_value);
    }

    public Object getAttribute(String a_name) {
        return m_attributes.get(a_name);
    }

    public Object removeAttribute(String a_name) {
        return m_attributes.remove(a_name);
    }

    public String getModuleName() {
        return m_moduleName;
    }

    public boolean isDevelopmentMode() {
        return m_developmentMode;
    }

    /**
     * Joins the session id and conId with a colon, for example session "abc" with conId "7" gives
     * "abc:7". It needs a non-null session state.
     */
    public final String getUniqueId() {
        return m_sessionState.getId() + ":" + m_conId;
    }

    public boolean isCloudEnabled() {
        return m_cloudEnabled;
    }

    /**
     * Returns whether the main connection is running. The bshell is pinged only when all three
     * hold: running, recent access and the session-timeout flag. For example, a running connection
     * with recentAccess false returns true with no DLL call, while a failing bshell ping throws
     * instead of returning false.
     */
    public boolean ping(boolean recentAccess) throws BaanDLLCallException {
        boolean running = m_jcaConnection != null && m_jcaConnection.isRunning();
        if (running && recentAccess && hasSessionTimeout()) {
            // recently accessed with session timeout enabled: also ping the bshell
            pingBshell();
        }
        return running;
    }

    /**
     * A bare ping call on the main connection; void return type, no arguments.
     */
    private void pingBshell() throws BaanDLLCallException {
        BaanDLLCall call = createBaanDllCall();
        call.setDLL("ottstpxdesk");
        call.setFunction("ping");
        call.setReturnType("void");
        call.execute();
    }

    public boolean hasSessionTimeout() {
        return m_sessionTimeout;
    }

    public void setSessionTimeout(boolean sessionTimeout) {
        m_sessionTimeout = sessionTimeout;
    }

    public String getTicket() {
        return m_ticket;
    }

    /**
     * The auth context is created once and then reused by later login and logout requests until a
     * logout response clears it.
     */
    public AuthState requestLogin(String clientURI) {

        if (m_authContext == null) {
            m_authContext = Context.getInstance(getConId(), getSessionState().getConfigManager().getAuthMetadata());
        }
        return m_authContext.doLoginRequest(getAzureAppID(), clientURI);
    }

    public AuthState requestLogout() {
        if (m_authContext == null) {
            m_authContext = Context.getInstance(getConId(), getSessionState().getConfigManager().getAuthMetadata());
        }
        return m_authContext.doLogoutRequest();
    }

    /**
     * Ignored when no login or logout request created a context. Otherwise the id_token, error and
     * error_description parameters are read from the request and passed on.
     */
    public void handleLoginResponse(HttpServletRequest request) {
        if (m_authContext != null) {
            m_authContext.handleLoginResponse(request.getParameter("id_token"), request.getParameter("error"),
                    request.getParameter("error_description"));
        }
    }

    /**
     * Dropping the context afterwards makes getAuthState report IDLE and isAuthorizedFor return
     * false until the next login request.
     */
    public void handleLogoutResponse() {
        if (m_authContext != null) {
            m_authContext.handleLogoutResponse();
            m_authContext = null;
        }
    }

    /**
     * Without a context the state is IDLE; otherwise the context's current state is returned.
     */
    public AuthState getAuthState() {
        AuthState status;
        if (m_authContext == null) {
            status = AuthState.getInstance(AuthState.ID.IDLE);
        } else {
            status = m_authContext.getState();
        }
        return status;
    }

    /**
     * Any role is denied while no auth context exists.
     */
    public boolean isAuthorizedFor(String role) {
        boolean authorized;
        if (m_authContext == null) {
            authorized = false;
        } else {
            authorized = m_authContext.isAuthorizedFor(role);
        }
        return authorized;
    }

    public String getToken() {
        return m_sessionState.getToken();
    }

}
