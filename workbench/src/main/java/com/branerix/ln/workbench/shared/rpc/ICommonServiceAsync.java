package com.branerix.ln.workbench.shared.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.branerix.ln.workbench.shared.AbstractSettings;
import com.branerix.ln.workbench.shared.Layout;
import com.branerix.ln.workbench.shared.resources.AbstractLNEnums;
import com.branerix.ln.workbench.shared.resources.AbstractLNLabels;
import com.branerix.ln.workbench.shared.resources.AbstractLNMessages;
import com.branerix.ln.workbench.shared.resources.LNResources;
import com.branerix.ln.workbench.shared.web.AuthState;

import java.util.logging.LogRecord;

/**
 * Interface ICommonServiceAsync.
 */
public interface ICommonServiceAsync {

    /**
     * Appends a message to the server log file.
     *
     * @param context The user context.
     * @param logLevel The log level.
     * @param logRecord The log record.
     * @param callback The result callback.
     */
    void logOnServer(String context, int logLevel, LogRecord logRecord, AsyncCallback<Void> callback);

    /**
     * Pings the server.
     *
     * @param context The user context.
     * @param isFirstPing The boolean flag identifying the first ping request.
     * @param callback The result callback.
     */
    void ping(String context, boolean isFirstPing, AsyncCallback<Boolean> callback);

    /**
     * Saves the provided layout.
     *
     * @param context The user context.
     * @param layout The layout to save.
     * @param callback The result callback.
     */
    void saveWorkbenchLayout(String context, Layout layout, AsyncCallback<Void> callback);

    /**
     * Gets the saved workbench layout.
     *
     * @param context The user context.
     * @param callback The result callback.
     */
    void loadWorkbenchLayout(String context, AsyncCallback<Layout> callback);

    /**
     * Removes the saved workbench layout.
     *
     * @param context The user context.
     * @param callback The result callback.
     */
    void clearWorkbenchLayout(String context, AsyncCallback<Void> callback);

    /**
     * Stores the provided workbench settings.
     *
     * @param context The user context.
     * @param settings The provided workbench settings.
     * @param callback The result callback.
     */
    <T extends AbstractSettings> void saveWorkbenchSettings(String context, T settings, AsyncCallback<Void> callback);

    /**
     * Gets the saved workbench settings.
     *
     * @param context The user context.
     * @param callback The result callback receiving the saved workbench settings.
     */
    <T extends AbstractSettings> void loadWorkbenchSettings(String context, T providedSettings, AsyncCallback<T> callback);

    /**
     * Removes the saved workbench settings.
     *
     * @param context The user context.
     * @param callback The result callback.
     */
    void clearWorkbenchSettings(String context, AsyncCallback<Void> callback);

    /**
     * Calls the underlying service to get all language resources.
     *
     * @param context The user context.
     * @param callback The result callback receiving labels, enums and messages.
     */
    <L extends AbstractLNLabels, E extends AbstractLNEnums, M extends AbstractLNMessages>
    void getResources(String context, AsyncCallback<LNResources<L, E, M>> callback);

    /**
     * Clears the log messages returned by the server.
     *
     * @param context The user context.
     * @param callback The result callback.
     */
    void clearLog(String context, AsyncCallback<Void> callback);

    /**
     * Makes an authentication login request.
     *
     * @param userName The user name.
     * @param password The password.
     * @param callback The result callback.
     */
    void authRequestLogin(String userName, String password, AsyncCallback<AuthState> callback);

    /**
     * Makes an authentication logout request.
     *
     * @param context The user context.
     * @param callback The result callback.
     */
    void authRequestLogout(String context, AsyncCallback<AuthState> callback);

    /**
     * Gets the authentication state of the user.
     *
     * @param context The user context.
     * @param callback The result callback.
     */
    void authGetState(String context, AsyncCallback<AuthState> callback);
}
