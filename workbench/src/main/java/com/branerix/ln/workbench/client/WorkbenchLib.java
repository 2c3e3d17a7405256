package com.branerix.ln.workbench.client;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.RpcToken;
import com.google.gwt.user.client.rpc.XsrfToken;
import com.branerix.ln.workbench.shared.bde.Message;
import com.branerix.ln.workbench.shared.rpc.ServerRPCException;

/**
 * Client runtime of a workbench web app: reads the startup parameters that the start servlet wrote
 * into the host page (the JavaScript string variable {@code startupParams}, see GwtHtmlWriter) and
 * gives the workbench's connection id, the CSRF token for the RPC services, and the error display.
 */
public final class WorkbenchLib {

    private static WorkbenchLib sInstance;

    private final JSONObject mStartupParams;

    private WorkbenchLib(String startupParams) {
        JSONValue value = (startupParams == null) ? null : JSONParser.parseStrict(startupParams);
        mStartupParams = (value == null || value.isObject() == null) ? new JSONObject() : value.isObject();
    }

    /**
     * The runtime of this page; made from the host page's startup parameters on first use.
     */
    public static WorkbenchLib getInstance() {
        if (sInstance == null) {
            sInstance = new WorkbenchLib(getStartupParams());
        }
        return sInstance;
    }

    /**
     * The token every RPC call carries; BaseService compares it with the token of the HTTP session.
     */
    public RpcToken getToken() {
        return new XsrfToken(getString("token"));
    }

    /**
     * The id of this workbench on the server (the WorkbenchState of the connection).
     */
    public String getConnectionId() {
        return getString("connectionId");
    }

    /**
     * Shows an error to the user; for a server error with ERP messages, the messages.
     */
    public void showException(Throwable caught) {
        StringBuilder text = new StringBuilder();
        text.append(caught.getMessage() == null ? caught.toString() : caught.getMessage());
        if (caught instanceof ServerRPCException && ((ServerRPCException) caught).getMessages() != null) {
            for (Message message : ((ServerRPCException) caught).getMessages()) {
                text.append('\n').append(message.getText());
            }
        }
        Window.alert(text.toString());
    }

    private String getString(String key) {
        JSONValue value = mStartupParams.get(key);
        return (value == null || value.isString() == null) ? null : value.isString().stringValue();
    }

    private static native String getStartupParams() /*-{
        return $wnd.startupParams === undefined ? null : $wnd.startupParams;
    }-*/;
}
