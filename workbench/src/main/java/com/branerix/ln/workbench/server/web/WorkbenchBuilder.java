/*
 * Serves a workbench's browser start page and the requests that follow it, with a subclass
 * supplying the module settings through getWorkbenchConfiguration. A GET first passes the request
 * validator and is then routed by its parameters: it downloads or stores the log, opens the log
 * viewer, finishes a sign-out, or by default starts a workbench. Starting builds a backend
 * connection spec from the URL, registers a WorkbenchState in the HTTP session, calls the backend
 * init and writes the startup HTML. A POST without a method renders the token page; with one it
 * closes a workbench or passes it a login response. Each state is looked up by connection id in
 * the session's SessionState.
 */
package com.branerix.ln.workbench.server.web;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.ConnectionSpecImpl;
import com.branerix.erpln.jca.dllclient.BaanDLLCallException;
import com.branerix.ln.workbench.server.config.ConfigManager;
import com.branerix.ln.workbench.server.config.HasTokenHandler;
import com.branerix.ln.workbench.server.dll.DLLTools;
import com.branerix.ln.workbench.server.dll.InitInput;
import com.branerix.ln.workbench.server.dll.InitOutput;
import com.branerix.ln.workbench.shared.IBackendParameters;
import com.branerix.ln.workbench.shared.resources.LNResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.EnumSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.resource.ResourceException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

public abstract class WorkbenchBuilder extends HttpServlet {

    /**
     * One ESAPI logger shared by every instance; request values are masked or encoded before they
     * reach it where they could carry credentials.
     */
    private static final Logger LOG = ESAPI.getLogger(WorkbenchBuilder.class);
    /**
     * Created once per servlet instance, so every request this instance serves goes through the
     * same validator.
     */
    private final RequestValidator m_validator = new RequestValidator();

    /**
     * Settings a subclass hands to startWorkbench. Module name and session code are only checked
     * by assertions, so with assertions disabled null or empty values get through; the include
     * script defaults to an empty string.
     */
    public static class WorkbenchConfiguration {

        private final String m_moduleName;
        private final String m_includeScript;
        private LNResources<?, ?, ?> m_resources;
        private final String m_sessionCode;
        /**
         * Starts empty and only grows: setMapType adds to it, and startWorkbench adds the
         * backend's default map when m_useDefaultMap is set. getMapTypes returns this set itself,
         * so a configuration returned again on later requests keeps those additions.
         */
        private EnumSet<IBackendParameters.MapType> m_maptypes = EnumSet.noneOf(IBackendParameters.MapType.class);
        private boolean m_useDefaultMap = false;
        private String m_azureAppID;

        public WorkbenchConfiguration(String moduleName, String sessionCode) {
            // Delegates with an empty include script.
            this(moduleName, sessionCode, "");
        }

        public WorkbenchConfiguration(String moduleName, String sessionCode, String includeScript) {
            m_moduleName = moduleName;
            assert StringUtils.isNotEmpty(m_moduleName);
            m_sessionCode = sessionCode;
            assert StringUtils.isNotEmpty(m_sessionCode);
            m_includeScript = includeScript;
        }

        /** @return module name */
        public String getModuleName() {
            return m_moduleName;
        }

        /** @return optional script to be loaded as part of the load process, can be additional css, js, html dom snippets. */
        public String getIncludeScript() {
            return m_includeScript;
        }

        public void setResources(LNResources<?, ?, ?> resources) {
            m_resources = resources;
        }

        /** @return return resources to be loaded asynchronously. */
        public LNResources<?, ?, ?> getResources() {
            return m_resources;
        }

        public String getSessionCode() {
            return m_sessionCode;
        }

        /**
         * Adds to the set rather than replacing it; adding a type twice leaves one entry, as
         * EnumSet holds no duplicates.
         */
        public void setMapType(IBackendParameters.MapType maptype) {
            m_maptypes.add(maptype);
        }

        public EnumSet<IBackendParameters.MapType> getMapTypes() {
            return m_maptypes;
        }

        public boolean isUseDefaultMap() {
            return m_useDefaultMap;
        }

        public void setUseDefaultMap(boolean useDefaultMap) {
            m_useDefaultMap = useDefaultMap;
        }

        public void setAzureAppID(String appID) {
            m_azureAppID = appID;
        }

        public String getAzureAppID() {
            // An unset ID is returned as an empty string, so callers never get null.
            return m_azureAppID == null ? "" : m_azureAppID;
        }
    }

    /**
     * Implement this method to provide the configuraton for the workbench to start.
     * 
     * @return workbench configuration
     */
    public abstract WorkbenchConfiguration getWorkbenchConfiguration();

    /**
     * Only the first parameter present is acted on, in the order download, store, startLogviewer,
     * doSignout. For example, a request with both download and store only downloads. A request
     * that fails validation returns without any further output from this method.
     */
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (!m_validator.isValid(request, response)) {
            return;
        }
        // Checked first so the masked URL and cookie strings are built only when they will be
        // logged.
        if (LOG.isInfoEnabled()) {
            logRequest(request);
        }
        try {
            if (request.getParameter("download") != null) {
                LOG.info(Logger.EVENT_UNSPECIFIED, "Downloading log file");
                // getCurrentState sets status 400 when no state is found, and no body is written
                // in that case.
                WorkbenchState state = getCurrentState(request, response);
                if (state != null) {
                    downloadLog(response, state);
                }
            }
            else if (request.getParameter("store") != null) {
                LOG.info(Logger.EVENT_UNSPECIFIED, "Storing log file");
                WorkbenchState state = getCurrentState(request, response);
                if (state != null) {
                    storeLog(response, state);
                }
            }
            else if (request.getParameter("startLogviewer") != null) {
                LOG.info(Logger.EVENT_UNSPECIFIED, "Starting log viewer");
                WorkbenchState state = getCurrentState(request, response);
                if (state != null) {
                    String moduleName = state.getModuleName();
                    // Logging is switched on for the state before the viewer page is written.
                    state.enableLogging();
                    startLogViewer(request, response, moduleName, state.isCloudEnabled(), state.getSessionState().getConfigManager().getParentList(), state.getToken());
                }
            }
            else if (request.getParameter("doSignout") != null) {
                // Uses the variant that sets no error status, so the logout page is written even
                // when the session or state is already gone.
                WorkbenchState state = getCurrentStateOrIgnore(request);
                if (state != null) {
                    state.handleLogoutResponse();
                    LOG.info(Logger.EVENT_SUCCESS, "Azure sign-out completed");
                }
                confirmLogoutDone(response);
            }
            else {
                // Any GET without one of the action parameters starts a new workbench.
                WorkbenchConfiguration workbenchConfiguration = getWorkbenchConfiguration();
                // Trigger application start-up in frontend
                WorkbenchState workbenchState = startWorkbench(workbenchConfiguration, request, response);
                // Trigger asynchronous resource load
                if (workbenchConfiguration.getResources() != null) {
                    // Runs after the startup page has been written, so the resources load while
                    // the frontend starts.
                    workbenchState.getResourcesAsync(workbenchConfiguration.getResources());
                }
            }
        }
        finally {
            // cleanup!!!
            WorkbenchState.setThreadLocalApplicationState(null);
        }
    }

    /**
     * Replaces every ##name## placeholder in body with the request parameter of that name,
     * HTML-attribute encoded; a missing parameter becomes an empty string. For example, state=abc
     * turns ##state## into abc.
     */
    private String replace(String body, HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        if (value == null) {
            value = "";
        }
        // The id_token value is masked in the debug log; the other values are logged as received.
        LOG.debug(Logger.EVENT_UNSPECIFIED, "parameter[" + name + "] = " + ("id_token".equals(name) ? "***" : value));
        // request values are encoded before being placed into the HTML page
        return body.replace("##" + name + "##", ESAPI.encoder().encodeForHTMLAttribute(value));
    }

    /**
     * A blank or missing method parameter means the request is the form post handled by the token
     * page branch; any other method needs an existing HTTP session, and without one nothing is
     * written here.
     */
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String method = request.getParameter("method");
        if (StringUtils.isBlank(method)) {
            response.setContentType("text/html; charset=utf-8");
            Utils.setCacheHeaders(response);
            String body;
            // The page template is read from the classpath on every request.
            try (InputStream in = getClass().getResourceAsStream("/com/branerix/ln/workbench/server/web/post-token.html")) {
                body = IOUtils.toString(in, StandardCharsets.UTF_8);
            }
            // Fills the five placeholders of the token page from the posted parameters.
            body = replace(body, request, "id_token");
            body = replace(body, request, "state");
            body = replace(body, request, "session_state");
            body = replace(body, request, "error");
            body = replace(body, request, "error_description");
            IOUtils.write(body, response.getWriter());
        }
        else {
            UrlParameters parameters = new UrlParameters(request);
            // getSession(false) means a POST never creates a session.
            HttpSession session = request.getSession(false);
            if (session != null) {
                SessionState sessionState = SessionState.getSessionState(session);
                try {
                    // close destroys the state when it exists, then removes the connection id from
                    // the session whether or not it was found.
                    if ("close".equals(method)) {
                        String conId = parameters.getConnectionId();
                        LOG.info(Logger.EVENT_UNSPECIFIED, String.format("HTTP POST: method=close, conId=%s", conId));
                        WorkbenchState workbenchState = sessionState.getWorkbenchState(conId);
                        if (workbenchState != null) {
                            workbenchState.destroy();
                        }
                        sessionState.removeWorkbenchState(conId);
                    }
                    else if ("login".equals(method)) {
                        // The OAuth state parameter is used as the connection id to find the
                        // workbench state that receives the login response.
                        String authConnectionID = request.getParameter("state");
                        LOG.info(Logger.EVENT_UNSPECIFIED, String.format("HTTP POST from OAuth2.0 redirect, conId=%s", authConnectionID));
                        WorkbenchState workbenchState = sessionState.getWorkbenchState(authConnectionID);
                        workbenchState.handleLoginResponse(request);
                    }
                    else {
                        // Any other non-blank method is answered with status 500.
                        response.sendError(500, "Unsupported method");
                    }
                }
                finally {
                    WorkbenchState.setThreadLocalApplicationState(null);
                }
            }
        }
    }

    /**
     * Get current workbench state based on conId parameter.
     * @param request current HTTP request
     * @return workbench state of null if conId session code was not found.
     */
    private WorkbenchState getCurrentState(HttpServletRequest request, HttpServletResponse response) {
        // Same lookup as getCurrentStateOrIgnore, but also sets status 400 on the response when no
        // state is found.
        WorkbenchState workbenchState = getCurrentStateOrIgnore(request);
        if (workbenchState == null) {
            response.setStatus(400);
        }
        return workbenchState;
    }

    /**
     * Get current workbench state based on conId parameter.
     * @param request current HTTP request
     * @return workbench state of null if conId session code was not found.
     */
    private WorkbenchState getCurrentStateOrIgnore(HttpServletRequest request) {
        // Returns null when there is no HTTP session or when the conId parameter matches no state
        // in it, logging an error in both cases. It never creates a session.
        WorkbenchState workbenchState = null;
        HttpSession currentSession = request.getSession(false);
        if (currentSession != null) {
            SessionState sessionState = SessionState.getSessionState(currentSession);
            String connectionID = request.getParameter("conId");
            workbenchState = sessionState.getWorkbenchState(connectionID);
            if (workbenchState == null) {
                LOG.error(Logger.EVENT_FAILURE, "Workbench state not found for connectionID=" + connectionID);
            }
        }
        else {
            LOG.error(Logger.EVENT_FAILURE, "HTTP session not found");
        }
        return workbenchState;
    }

    /**
     * Sends the log as a log.txt attachment. writeLog closes the response output stream when it is
     * done.
     */
    private void downloadLog(HttpServletResponse response, WorkbenchState state) throws IOException {
        response.setContentType("text/plain; charset=utf-8");
        response.setHeader("Content-Disposition", "attachment; filename=log.txt");
        Utils.setCacheHeaders(response);

        writeLog(response.getOutputStream(), state);
    }

    /**
     * Writes the log to a new file in the configured log directory and answers with the file's
     * name only, as plain text.
     */
    private void storeLog(HttpServletResponse response, WorkbenchState state) throws IOException {

        File logDir = state.getSessionState().getConfigManager().getLogDirectory();
        File logFile = FileUtil.createUniqueFile("log-", "log", logDir);
        // writeLog closes this file stream through its writer, so the file is complete before its
        // name is sent.
        writeLog(new FileOutputStream(logFile), state);

        response.setContentType("text/plain; charset=utf-8");
        Utils.setCacheHeaders(response);
        try (OutputStream os = response.getOutputStream()) {
            os.write(logFile.getName().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Writes one line per entry: an ISO-8601 UTC instant, the level left-aligned in five
     * characters, logger name, message and stack trace, ended by the platform line separator. For
     * example, a timestamp of 0 gives 1970-01-01T00:00:00Z. A null stack trace prints as null.
     * Closing the writer also closes the stream that was passed in.
     */
    private static void writeLog(OutputStream os, WorkbenchState state) throws IOException {
        try (Writer out = new OutputStreamWriter(os, StandardCharsets.UTF_8)) {
            for (LogEntry entry : state.getLogEntries()) {
                String timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(entry.getTimestamp()));
                out.write(String.format("%s %-5s %s %s %s%n", timestamp, entry.getLevel(), entry.getLoggerName(), entry.getMessage(),
                        entry.getStacktrace()));
            }
        }
    }

    /**
     * Answers with the static logout page from the classpath and no-cache headers.
     */
    private void confirmLogoutDone(HttpServletResponse response) throws IOException {
        Utils.setCacheHeaders(response);
        response.setContentType("text/html; charset=utf-8");
        try (Writer htmlOut = response.getWriter();
             InputStream in = getClass().getResourceAsStream("/com/branerix/ln/workbench/server/auth/logout.html")) {
            IOUtils.copy(in, htmlOut, StandardCharsets.UTF_8);
        }
    }

    /**
     * Writes the bootstrap page for the log viewer window, in the language taken from the URL
     * parameters.
     */
    private void startLogViewer(HttpServletRequest a_request, HttpServletResponse a_response, String a_moduleName, boolean a_cloudEnabled, String a_parentURLs, String a_token)
            throws IOException {
        LOG.info(Logger.EVENT_SUCCESS, "Creating GwtHtml bootstrap for LogViewer window");
        UrlParameters parameters = new UrlParameters(a_request);
        GwtHtmlWriter.writeLogHtmlDocument(a_response, parameters.getInforCurrentLanguage(), a_moduleName, a_cloudEnabled, a_parentURLs, a_token);
    }

    /**
     * Creates the HTTP session if needed, builds the connection spec, registers the state, runs
     * the backend init and writes the startup page, in that order. If anything fails, including a
     * missing permission, the finally block invalidates the whole HTTP session, which also drops
     * every other workbench state stored in it.
     */
    private WorkbenchState startWorkbench(WorkbenchConfiguration config, HttpServletRequest request, HttpServletResponse response) throws IOException {
        boolean success = false;
        HttpSession httpSession = request.getSession(); // create new session if necessary
        SessionState sessionState = SessionState.getSessionState(httpSession);
        try {
            LOG.info(Logger.EVENT_UNSPECIFIED, "Starting workbench, module=" + config.getModuleName());
            UrlParameters parameters = new UrlParameters(request);
            ConnectionSpecImpl spec = getConnectionSpec(parameters, sessionState.getConfigManager().getTokenService());
            String workbenchPid = parameters.getConnectionId();
            // The timestamp suffix gives each start its own id even for the same workbench pid.
            // For example, pid 1234 at 12345 ms gives 1234-12345.
            String conId = workbenchPid + "-" + System.currentTimeMillis();
            // Any value of the logging parameter turns logging on, including an empty one.
            boolean loggingEnabled = parameters.getLogging() != null;
            boolean cloudEnabled = parameters.isCloudEnabled();
            boolean startedByMingle = parameters.isStartedByMingle();

            WorkbenchStartParameters startParameters = new WorkbenchStartParameters();
            startParameters.setConId(conId);
            startParameters.setWorkbenchPid(workbenchPid);
            startParameters.setConfig(config);
            startParameters.setFactory(getFactory(sessionState.getConfigManager()));
            startParameters.setSpec(spec);
            // Development mode is set exactly when getConnectionSpec chose the new-bshell path
            // with user and password.
            startParameters.setDevelopmentMode(StringUtils.isEmpty(parameters.getBackend()));
            startParameters.setStartLogging(loggingEnabled);
            startParameters.setCloudEnabled(cloudEnabled);
            startParameters.setTicket(parameters.getTicket());
            // The state is registered before the init call because DLLTools is built from it.
            WorkbenchState workbenchState = sessionState.createWorkbenchState(startParameters);

            InitOutput initOutput = initWorkbench(workbenchState, config.getSessionCode(), workbenchPid); // Start workbench

            // Refusing a session with no permission throws inside the try, so the session is
            // invalidated as well.
            if (IBackendParameters.Permission.NONE == initOutput.getPermission()) {
                throw new IOException("No permission to run session:" + config.getSessionCode());
            }
            // if the default map is to be used, set the default map type
            if (config.isUseDefaultMap()) {
                // Adds the backend's default map to the configuration's map set, which the startup
                // page writer receives below.
                config.setMapType(initOutput.getDefaultMap());
            }

            // Set current session timeout and store object configuration
            int sessionTimeout = httpSession.getMaxInactiveInterval();
            // The backend timeout can only shorten the container timeout, and only when it is
            // positive. For example, a container value of 1800 and a backend value of 600 give
            // 600; a null or 0 backend value keeps 1800 and leaves the state's timeout flag unset.
            if (initOutput.getSessionTimeout() != null && initOutput.getSessionTimeout().intValue() > 0) {
                sessionTimeout = Math.min(sessionTimeout, initOutput.getSessionTimeout().intValue());
                workbenchState.setSessionTimeout(true);
            }
            // The generated conId, not the workbench pid, is passed on as the frontend's
            // connection id.
            StartupParameters startupParameters = getStartupParameters(Utils.getLanguageString(request), Utils.getLocaleLocale(request), sessionTimeout, config.getSessionCode(),
                    conId, sessionState.getToken());

            // Write Startup Script
            GwtHtmlWriter.writeStartupHtmlDocument(config.getModuleName(), initOutput, startupParameters, config.getIncludeScript(), config.getMapTypes(), sessionState.getConfigManager()
                    .getParentList(), startedByMingle, response);
            // Set only after the page is written, so a failure while writing still invalidates the
            // session.
            success = true;
            return workbenchState;
        }
        catch (ResourceException e) {
            // Backend failures are wrapped in IOException so doGet can keep its declared
            // exception.
            final String errorMessage = "Backend Connection failure";
            LOG.error(Logger.EVENT_FAILURE, errorMessage, e);
            throw new IOException(errorMessage, e);
        }
        catch (BaanDLLCallException e) {
            // Same wrapping for a failed backend call.
            final String errorMessage = "Backend DLL call failed";
            LOG.error(Logger.EVENT_FAILURE, errorMessage, e);
            throw new IOException(errorMessage, e);
        }
        finally {
            // cleanup!!!
            WorkbenchState.setThreadLocalApplicationState(null);
            // Runs after the thread-local state has been cleared.
            if (!success) {
                httpSession.invalidate();
            }
        }
    }

    /**
     * Perform the initialization of the session.
     *
     * @return init session output or an possible error for failure.
     * @throws BaanDLLCallException
     */
    protected InitOutput initWorkbench(WorkbenchState workbenchState, String sessionCode, String workbenchPid) throws BaanDLLCallException {
        // Protected so a subclass can replace the init call. Sends the session code and workbench
        // pid through DLLTools bound to this state and returns the parsed InitOutput, into which
        // the empty typeObject is passed.
        DLLTools dllTools = new DLLTools(workbenchState);
        InitInput initInput = new InitInput();
        initInput.setTiv(1);
        initInput.setSessionCode(sessionCode);
        initInput.setSessionPid(workbenchPid);
        InitOutput typeObject = new InitOutput();
        return dllTools.executeXmlMethod2("ottstpxdesk", "init.workbench", initInput, typeObject);
    }

    /**
     * @param parameters URL parameters of the request
     * @param tokenService When running in single-sign-on (SSO) scenario, this
     *            service will find the host and port when given a token
     * @return <code>ConnectionSpecImpl</code>
     */
    private ConnectionSpecImpl getConnectionSpec(UrlParameters parameters, HasTokenHandler tokenService) throws IOException {
        // A non-empty backend parameter attaches to a running bshell with a ticket; otherwise a
        // new bshell is started with user and password.
        boolean hasBackend = StringUtils.isNotEmpty(parameters.getBackend());
        if (hasBackend) {
            return getConnectionSpecForRunningBshell(parameters, tokenService);
        }
        return getConnectionSpecForNewBshell(parameters);
    }

    private static final Pattern BACKEND_HOST_AND_PORT = Pattern.compile("tcp://([\\p{Alnum}.\\-]+):(\\p{Digit}+)");
    /**
     * tok: followed by one or more visible, non-space characters, all of which form the token.
     */
    private static final Pattern BACKEND_TOKEN = Pattern.compile("tok:(\\p{Graph}+)");

    ConnectionSpecImpl getConnectionSpecForRunningBshell(UrlParameters parameters, HasTokenHandler tokenService) throws IOException {
        String backend = parameters.getBackend();
        String hostname = "";
        int portNr = -1;
        if (tokenService.isValid()) {
            // Get host and port from LN (Single Sign On)
            Matcher tokenMatcher = BACKEND_TOKEN.matcher(backend);
            if (!tokenMatcher.matches()) {
                final String text = "Backend token expected: " + backend;
                LOG.error(Logger.EVENT_FAILURE, text);
                throw new IOException(text);
            }
            HasTokenHandler.TokenResult result = tokenService.handle(tokenMatcher.group(1));
            if (!result.isOk()) {
                throw new IOException(result.getError());
            }
            hostname = result.getHostname();
            portNr = result.getPort();
        }
        else {
            // Get host and port from url
            Matcher uriMatcher = BACKEND_HOST_AND_PORT.matcher(backend);
            if (!uriMatcher.matches()) {
                final String text = "Backend host and port expected: " + backend;
                LOG.error(Logger.EVENT_FAILURE, text);
                throw new IOException(text);
            }
            hostname = uriMatcher.group(1);
            portNr = parseInt(uriMatcher.group(2));
        }
        if (portNr <= 0) {
            final String text = "Wrong port number";
            LOG.error(Logger.EVENT_FAILURE, text);
            throw new IOException(text);
        }
        String ticket = parameters.getTicket();
        assertParameterPresent(ticket, "Missing ticket parameter");
        String companyStr = parameters.getCompany();
        assertParameterPresent(companyStr, "Missing company parameter");
        // A non-numeric company parses to -1 and is rejected below; company 0 is accepted.
        int company = parseInt(companyStr);
        if (company < 0) {
            final String text = "Wrong company number: " + company;
            LOG.error(Logger.EVENT_FAILURE, text);
            throw new IOException(text);
        }
        // The ticket goes in as the password, and the spec is limited to one connection.
        ConnectionSpecImpl spec = new ConnectionSpecImpl();
        spec.setActivationType("socket_ticket");
        spec.setBackend(hostname);
        spec.setPort(portNr);
        spec.setPassword(ticket);
        spec.setCompany(company);
        spec.setMaxConnections(1);
        spec.setMaxReferences(-1);
        return spec;
    }

    /**
     * Returns -1 for anything Integer.parseInt rejects, including null, overflow and non-digits,
     * so callers treat -1 as invalid.
     */
    private int parseInt(String value) {
        final int result;
        try {
            result = Integer.parseInt(value);
        }
        catch (NumberFormatException e) {
            return -1;
        }
        return result;
    }

    /**
     * A null or empty value is logged and thrown as IOException with the given message.
     */
    private void assertParameterPresent(String value, String errorMessage) throws IOException {
        if (StringUtils.isEmpty(value)) {
            LOG.error(Logger.EVENT_FAILURE, errorMessage);
            throw new IOException(errorMessage);
        }
    }

    /**
     * Gather connection spec for creating a new Bshell.
     * 
     * @param parameters
     * @return
     */
    private ConnectionSpecImpl getConnectionSpecForNewBshell(UrlParameters parameters) throws IOException {
        // Both user and password must be non-empty; the first one missing stops the start.
        ConnectionSpecImpl spec = new ConnectionSpecImpl("default");
        String user = parameters.getUser();
        assertParameterPresent(user, "Missing user parameter");
        spec.setUser(user);
        String password = parameters.getPassword();
        assertParameterPresent(password, "Missing password parameter");
        spec.setPassword(password);
        return spec;
    }

    /**
     * A new factory is built for each start, pointed at the absolute path of the connection points
     * file that the config manager prepares.
     */
    private static ConnectionFactoryImpl getFactory(ConfigManager configManager) {
        ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
        File connectionPoints = configManager.initConnectionPoints();
        factory.setLocation(connectionPoints.getAbsolutePath());
        return factory;
    }

    /**
     * Takes the date, time and number formats from the request locale. With a null locale every
     * format and separator stays an empty string, and the separators stay empty as well when the
     * locale's NumberFormat is not a DecimalFormat. For example, Locale.GERMANY gives a comma as
     * decimal and a dot as grouping separator.
     */
    private StartupParameters getStartupParameters(String a_language, Locale a_locale, int sessionTimeout, String a_sessionCode, String a_sessionPID, String a_token) {
        // Ensure Date & Time parameters are provided to frontend, use language specific default if not (browser language). parameters in this startup section have the data locale
        String dateFormat = "";
        String timeMediumFormat = "";
        String timeShortFormat = "";
        String decimalSeparator = "";
        String groupingSeparator = "";
        if (a_locale != null) {
            dateFormat = DateUtil.getLocaleDateFormat(a_locale);
            timeMediumFormat = DateUtil.getLocaleTimeFormat(a_locale, 2);
            timeShortFormat = DateUtil.getLocaleTimeFormat(a_locale, 3);
            if (NumberFormat.getInstance(a_locale) instanceof DecimalFormat) {
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(a_locale);
                decimalSeparator = Character.toString(formatter.getDecimalFormatSymbols().getDecimalSeparator());
                groupingSeparator = Character.toString(formatter.getDecimalFormatSymbols().getGroupingSeparator());
            }

        }

        StartupParameters parameters = new StartupParameters();
        parameters.setLanguage(a_language);
        parameters.setSessionTimeout(sessionTimeout);
        parameters.setDateFormat(dateFormat);
        parameters.setTimeMediumFormat(timeMediumFormat);
        parameters.setTimeShortFormat(timeShortFormat);
        parameters.setDecimalSeparator(decimalSeparator);
        parameters.setGroupingSeparator(groupingSeparator);
        parameters.setSessionCode(a_sessionCode);
        parameters.setConnectionId(a_sessionPID);
        parameters.setToken(a_token);
        return parameters;
    }

    /**
     * For example, a query of a=1&b=2 is logged as a=***&b=***. A request without a query string
     * logs ?null, because String.valueOf turns the missing query into the text null.
     */
    private void logRequest(HttpServletRequest request) {
        // Query parameter values, cookie values and the Authorization header are masked, so only
        // parameter names, cookie names and the header's presence are logged.
        StringBuffer url = request.getRequestURL();
        url.append("?").append(String.valueOf(request.getQueryString()).replaceAll("=[^&]*", "=***"));
        LOG.info(Logger.EVENT_UNSPECIFIED, "GET: " + url);
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            StringBuffer cookiesBuf = new StringBuffer();
            for (Cookie cookie : cookies) {
                cookiesBuf.append(cookie.getName()).append("=").append("***").append("; ");
            }
            LOG.info(Logger.EVENT_UNSPECIFIED, "Cookies:" + cookiesBuf);
        }
        String authHeader = request.getHeader("Authorization");
        if (authHeader != null) {
            LOG.info(Logger.EVENT_UNSPECIFIED, "Authorization: ***");
        }
    }
}
