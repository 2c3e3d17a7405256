package com.branerix.ln.workbench.shared.rpc;

import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.google.gwt.user.client.rpc.XsrfProtectedService;
import com.branerix.ln.workbench.shared.AbstractSettings;
import com.branerix.ln.workbench.shared.Layout;
import com.branerix.ln.workbench.shared.resources.AbstractLNEnums;
import com.branerix.ln.workbench.shared.resources.AbstractLNLabels;
import com.branerix.ln.workbench.shared.resources.AbstractLNMessages;
import com.branerix.ln.workbench.shared.resources.LNResources;
import com.branerix.ln.workbench.shared.web.AuthState;

import java.util.logging.LogRecord;

/**
 * Interface ICommonService.
 *
 * The common service can be used by specific services to extend their functionality with common RPC methods like
 * setting or getting settings etc.
 */
@RemoteServiceRelativePath("commonservice")
public interface ICommonService extends XsrfProtectedService {

    /**
     * Appends a message to the server log file.
     *
     * @param context The user context.
     * @param logLevel The log level.
     * @param logRecord The log record.
     */
    void logOnServer(String context, int logLevel, LogRecord logRecord) throws ServerRPCException;

    /**
     * Pings the server.
     *
     * @param context The user context.
     * @param isFirstPing The boolean flag identifying the first ping request.
     * @return <code>true</code> if successful, <code>false</code> otherwise.
     */
    boolean ping(String context, boolean isFirstPing) throws ServerRPCException;

    /**
     * Saves the provided layout.
     *
     * @param context The user context.
     * @param layout The layout to save.
     */
    void saveWorkbenchLayout(String context, Layout layout) throws ServerRPCException;

    /**
     * Gets the saved workbench layout.
     *
     * @param context The user context.
     * @return the saved workbench layout.
     */
    Layout loadWorkbenchLayout(String context) throws ServerRPCException;

    /**
     * Removes the saved workbench layout.
     *
     * @param context The user context.
     */
    void clearWorkbenchLayout(String context) throws ServerRPCException;

    /**
     * Stores the provided workbench settings.
     *
     * @param context The user context.
     * @param settings The provided workbench settings.
     */
    <T extends AbstractSettings> void saveWorkbenchSettings(String context, T settings) throws ServerRPCException;

    /**
     * Gets the saved workbench settings.
     *
     * @param context The user context.
     *
     * @return Returns the saved workbench settings.
     */
    <T extends AbstractSettings> T loadWorkbenchSettings(String context, T providedSettings) throws ServerRPCException;

    /**
     * Removes the saved workbench settings.
     *
     * @param context The user context.
     */
    void clearWorkbenchSettings(String context) throws ServerRPCException;

    /**
     * Calls the underlying service to get all language resources.
     *
     * @param context The user context.
     *
     * @return the result object containing labels, enums and messages.
     */
    <L extends AbstractLNLabels, E extends AbstractLNEnums, M extends AbstractLNMessages>
    LNResources<L, E, M> getResources(String context) throws ServerRPCException;

    /**
     * Clears the log messages returned by the server.
     *
     * @param context The user context.
     */
    void clearLog(String context) throws ServerRPCException;

    /**
     * Makes an authentication login request.
     *
     * @param userName The user name.
     * @param password The password.
     * @return The authentication state.
     */
    AuthState authRequestLogin(String userName, String password) throws ServerRPCException;

    /**
     * Makes an authentication logout request.
     *
     * @param context The user context.
     * @return The authentication state.
     */
    AuthState authRequestLogout(String context) throws ServerRPCException;

    /**
     * Gets the authentication state of the user.
     *
     * @param context The user context.
     * @return The authentication state.
     */
    AuthState authGetState(String context) throws ServerRPCException;
}
