package com.branerix.ln.studio.common.connectivity.oauth2;

import com.branerix.erpln.jca.OAuth2Callback;
import com.branerix.erpln.jca.connectivity.preferences.CloudEnvironmentPreferenceManager;
import com.branerix.erpln.jca.connectivity.preferences.CloudEnvironmentProperties;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.json.simple.parser.JSONParser;

/**
 * Provides the concrete means for the LN Studio Connectivity to obtain
 * the OAuth 2.0 bearer accessToken using authorization code and refresh token.
 * 
 * @see com.branerix.erpln.jca.OAuth2Callback
 */
public class OAuth2CallbackImpl implements OAuth2Callback
{
    // The "oob" redirect URI points to localhost.
    private static final String LNSTUDIO_REDIRECT_URI = "oob://localhost/lnstudio";

    private static final String PARAM_ACCESS_TOKEN = "access_token";
    private static final String PARAM_CLIENT_ID = "client_id";
    private static final String PARAM_CLIENT_SECRET = "client_secret";
    private static final String PARAM_CODE = "code";
    private static final String PARAM_ERROR = "error";
    private static final String PARAM_ERROR_DESC = "error_description";
    private static final String PARAM_EXPIRES_IN = "expires_in";
    private static final String PARAM_GRANT_TYPE = "grant_type";
    private static final String PARAM_REDIRECT_URI = "redirect_uri";
    private static final String PARAM_REFRESH_TOKEN = "refresh_token";
    private static final String PARAM_RESPONSE_TYPE = "response_type";
    private static final String PARAM_STATE = "state";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_TOKEN_TYPE_HINT = "token_type_hint";

    private static final String CONTENTTYPE_JSON = "application/json";
    private static final String GRANTTYPE_AUTHORIZATION_CODE = "authorization_code";
    private static final String GRANTTYPE_REFRESH_TOKEN = "refresh_token";
    private static final String RESPONSETYPE_CODE = "code";
    private static final String SCHEME_HTTPS = "https";
    private static final String TYPE_REFRESH_TOKEN = "refresh_token";

    // Allow 10 seconds ahead of the time indicated in the expires_in parameter
    private static final long MARGIN = 10l * 1000l;

    /**
     * REVOKE differs from the other two request types: it posts to the revoke URL, and its
     * response body is discarded instead of being parsed for tokens.
     */
    private enum RequestType { NEW, REFRESH, REVOKE };

    /**
     * All token state below belongs to one cloud environment; OAuth2CallbackProvider keeps one
     * instance per environment name.
     */
    private String environmentName;

    private String accessToken;
    /**
     * Kept across access token expiries so renewal can skip the login dialog; cleared when a
     * refresh fails or the tokens are released.
     */
    private String refreshToken;

    // time when the most recent access token was obtained
    private long tokenRequestTime;

    // expiration interval for the most recent access token, in seconds
    private long expiryTime;

    /**
     * No request is made here; the first getBearerToken call triggers authentication.
     */
    public OAuth2CallbackImpl(String cloudEnvironmentName)
    {
        environmentName = cloudEnvironmentName;
    }

    /**
     * Returns the cached token while isTokenValid holds; otherwise refreshes or opens the login
     * dialog. Returns null when neither yields a token, and blocks the calling thread while the
     * dialog is open.
     */
    @Override
    public String getBearerToken()
    {
        if (isTokenValid())
        {
            if (ConnectivityProxyPlugin.isTracingOAuth2())
            {
                ConnectivityProxyPlugin.traceMessage("getBearerToken() returns cached accessToken");
            }
            return accessToken;
        }
        
        if (ConnectivityProxyPlugin.isTracingOAuth2())
        {
            ConnectivityProxyPlugin.traceMessage("getBearerToken() does not have a valid accessToken");
        }

        // Cleared before the request because parseResponse only assigns accessToken when the
        // response holds one. A failed request therefore leaves null instead of the expired token,
        // and the null checks below and in refreshAccessToken rely on that.
        accessToken = null;

        obtainAccessToken();

        if (ConnectivityProxyPlugin.isTracingOAuth2())
        {
            if (accessToken != null)
            {
                ConnectivityProxyPlugin.traceMessage("getBearerToken() returns new accessToken");
            }
            else
            {
                ConnectivityProxyPlugin.traceMessage("getBearerToken() could not obtain accessToken");
            }
        }

        return accessToken;
    }

    public void releaseTokens()
    {
        if (ConnectivityProxyPlugin.isTracingOAuth2())
        {
            ConnectivityProxyPlugin.traceMessage("releaseTokens()");
        }

        // Only the refresh token is revoked at the server; the access token is just dropped
        // locally.
        if (refreshToken != null)
        {
            postTokenRequest(null, RequestType.REVOKE);
            // Cleared even when the revoke request fails, since postTokenRequest logs failures
            // instead of throwing.
            refreshToken = null;
        }
        accessToken = null;
    }

    /**
     * Obtains an access token, using the currently stored refresh token if any.
     */
    private void obtainAccessToken()
    {
        // Using the refresh token avoids showing the login dialog to the user.
        if (refreshToken != null)
        {
            refreshAccessToken();
        }
        else
        {
            newAccessToken();
        }
    }

    /**
     * Obtains a new access token with a new authorization code.
     * 
     * @pre refreshToken==null
     */
    private void newAccessToken()
    {
        if (ConnectivityProxyPlugin.isTracingOAuth2())
        {
            ConnectivityProxyPlugin.traceMessage("newAccessToken()");
        }

        // getAuthCode returns null when the dialog was cancelled or returned no code.
        String authCode = getAuthCode();
        postTokenRequest(authCode, RequestType.NEW);
    }

    /**
     * Refreshes the access token.
     * If no access token could be obtained, the refresh token is discarded.
     * @pre refreshToken!=null
     */
    private void refreshAccessToken()
    {
        if (ConnectivityProxyPlugin.isTracingOAuth2())
        {
            ConnectivityProxyPlugin.traceMessage("refreshAccessToken()");
        }

        postTokenRequest(null, RequestType.REFRESH);

        // Dropping the refresh token makes the next getBearerToken call fall through to
        // newAccessToken and the login dialog instead of retrying the same refresh.
        if (accessToken == null)
        {
            // refresh-token must not have worked
            refreshToken = null;
        }
    }

    /**
     * Sends a request to the authorization server.
     * The authentication parameters as well as parameters related to the request type are set.
     * <p>
     * If requestType==NEW, parameter authorizationCode must contain the authorization code
     * that was obtained from the browser dialog. It is not used for other request types.
     * <p>
     * If requestType!=REVOKE, the resulting tokens are handled.
     * 
     * @param authorizationCode value to use for parameter "code"
     * @param requestType specifies the type of request to send (new access token, refresh access token or revoke tokens)
     */
    private void postTokenRequest(String authorizationCode, RequestType requestType)
    {
        // Properties are looked up by environment name on every request, so changed preferences
        // apply to the next request.
        CloudEnvironmentProperties envProps = getEnvironmentProperties();

        String authServerURL = envProps.getRequestTokenURL();

        List<NameValuePair> parameterList = new ArrayList<NameValuePair>();

        // The client credentials go in the form body here and are also registered as HTTP
        // credentials for the target host by configureAuthentication below.
        parameterList.add(new BasicNameValuePair(PARAM_CLIENT_ID, envProps.getClientID()));
        parameterList.add(new BasicNameValuePair(PARAM_CLIENT_SECRET, envProps.getClientSecret()));

        switch(requestType)
        {
            case NEW:
                parameterList.add(new BasicNameValuePair(PARAM_GRANT_TYPE, GRANTTYPE_AUTHORIZATION_CODE));
                parameterList.add(new BasicNameValuePair(PARAM_CODE, authorizationCode));
                // In OAuth 2.0 this must equal the redirect_uri sent with the authorization
                // request built in getAuthCode.
                parameterList.add(new BasicNameValuePair(PARAM_REDIRECT_URI, LNSTUDIO_REDIRECT_URI));
                break;
            case REFRESH:
                parameterList.add(new BasicNameValuePair(PARAM_GRANT_TYPE, GRANTTYPE_REFRESH_TOKEN));
                parameterList.add(new BasicNameValuePair(PARAM_REFRESH_TOKEN, refreshToken));
                break;
            case REVOKE:
                // Per OAuth 2.0 token revocation, the hint marks the posted token as a refresh
                // token.
                authServerURL = envProps.getRevokeTokenURL();
                parameterList.add(new BasicNameValuePair(PARAM_TOKEN, refreshToken));
                parameterList.add(new BasicNameValuePair(PARAM_TOKEN_TYPE_HINT, TYPE_REFRESH_TOKEN));
                break;
        }

        HttpPost postMethod = new HttpPost(authServerURL);
        UrlEncodedFormEntity entity = null;
        // A fresh client is created for every request; its connection manager is shut down in the
        // finally block, so no connection outlives the call.
        DefaultHttpClient client = getHttpClient();

        try
        {
            // Parameters are sent as application/x-www-form-urlencoded in UTF-8.
            entity = new UrlEncodedFormEntity(parameterList, "UTF-8");
            postMethod.setEntity(entity);

            HttpHost target = createHostFromURL(authServerURL);
            configureAuthentication(client, target);

            // Taken before the request is sent, so network delay shortens rather than lengthens
            // the validity assumed by isTokenValid.
            long now = System.currentTimeMillis();

            if (ConnectivityProxyPlugin.isTracingOAuth2())
            {
                StringBuilder message = new StringBuilder();
                message.append("postTokenRequest() sends request to ");
                message.append(authServerURL);
                ConnectivityProxyPlugin.traceMessage(message.toString());
            }

            HttpResponse response = client.execute(target, postMethod);
            HttpEntity responseEntity = response.getEntity();

            if (requestType == RequestType.REVOKE)
            {
                // The body is consumed so the connection is released; only the status code matters
                // for a revoke.
                EntityUtils.consume(responseEntity);

                // make sure that the server returned the right status code
                StatusLine statusLine = response.getStatusLine();
                // A missing status line is treated as success.
                if (statusLine != null && statusLine.getStatusCode() != HttpStatus.SC_OK)
                {
                    StringBuilder message = new StringBuilder();
                    message.append("HTTP request to release the tokens failed, status = ");
                    message.append(statusLine.getStatusCode());

                    if (statusLine.getReasonPhrase() != null)
                    {
                        message.append(" (").append(statusLine.getReasonPhrase()).append(")");
                    }

                    IStatus status = new Status(IStatus.WARNING, "com.branerix.ln.studio.common.connectivity", message.toString());
                    ConnectivityProxyPlugin.log(status);

                    if (ConnectivityProxyPlugin.isTracingOAuth2())
                    {
                        ConnectivityProxyPlugin.traceMessage(message.toString());
                    }
                }
                else
                {
                    if (ConnectivityProxyPlugin.isTracingOAuth2())
                    {
                        ConnectivityProxyPlugin.traceMessage("HTTP request to release the tokens succeeded");
                    }
                }
            }
            else
            {
                // parseResponse may set accessToken, refreshToken and expiryTime; accessToken
                // stays null on any failure.
                parseResponse(responseEntity);

                // The request time is stamped only when a token arrived, so a failed request keeps
                // the previous timestamp.
                if (accessToken != null)
                {
                    tokenRequestTime = now;
                }
            }

        }
        catch (Exception e)
        {
            // Every failure, such as a malformed URL or an I/O error, is logged and swallowed
            // here; callers detect it only through accessToken remaining null.
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.connectivity", "HTTP request to obtain a token failed", e);
            ConnectivityProxyPlugin.log(status);
        }
        finally
        {
            // Runs on success and failure alike, closing the connection of this one-off client.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Parses the response of an authorization request.
     * If the response is valid, stores the obtained access token (and refresh token if any),
     * and the token expiration time.
     * <p>
     * If the response was not successful, the method simply does nothing. The caller must
     * check the state of the accessToken variable to verify if a token was obtained.
     */
    private void parseResponse(HttpEntity entity)
    {
        // A missing Content-Type is assumed to be JSON; contains() also accepts values with
        // parameters such as "application/json;charset=UTF-8".
        Header contentType = entity.getContentType();
        if (contentType == null || contentType.getValue().contains(CONTENTTYPE_JSON))
        {
            try (Reader reader = new InputStreamReader(entity.getContent(), StandardCharsets.UTF_8))
            {
                JSONParser parser = new JSONParser();

                // A top-level JSON value that is not an object fails this cast and ends in the
                // catch block below.
                @SuppressWarnings("unchecked")
                Map<String, Object> parameters = (Map<String, Object>) parser.parse(reader);

                // Each field is assigned only when present with the expected type. An absent
                // refresh_token keeps the previous one, and an absent expires_in keeps the
                // previous expiryTime.
                Object value = parameters.get(PARAM_ACCESS_TOKEN);
                if (value instanceof String)
                {
                    accessToken = (String) value;
                }

                // expires_in is accepted as a JSON number (3600) or a numeric string ("3600"); a
                // non-numeric string throws and is logged by the catch below.
                value = parameters.get(PARAM_EXPIRES_IN);
                if (value instanceof Number)
                {
                    expiryTime = ((Number) value).longValue();
                }
                else if (value instanceof String)
                {
                    expiryTime = Long.parseLong((String) value);
                }

                value = parameters.get(PARAM_REFRESH_TOKEN);
                if (value instanceof String)
                {
                    refreshToken = (String) value;
                }

                if (ConnectivityProxyPlugin.isTracingOAuth2())
                {
                    StringBuilder message = new StringBuilder();
                    message.append("Response from auth server ");

                    if (accessToken == null)
                    {
                        message.append("does not contain access_token");

                        if (!parameters.isEmpty())
                        {
                            message.append(" -- Returned values:");
                        }

                        Set<Entry<String, Object>> entries = parameters.entrySet();
                        for (Entry<String, Object> param : entries)
                        {
                            message.append("\n    ").append(param.getKey()).append(" = ").append(param.getValue().toString());
                        }
                    }
                    else
                    {
                        message.append("contains valid access_token; expires_in ").append(expiryTime);
                    }

                    ConnectivityProxyPlugin.traceMessage(message.toString());
                }
            }
            catch (Exception e)
            {
                IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.connectivity", "The response from authorization server could not be parsed correctly");
                ConnectivityProxyPlugin.log(status);
            }
        }
        else
        {
            // contentType is non-null here; %s prints the whole Header.
            String message = String.format("The response from authorization server contains an unsupported content type (%s)",
                    contentType);
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.connectivity", message);
            ConnectivityProxyPlugin.log(status);
        }
    }

    /**
     * Determines the host name, portNumber and schemeName information from the provided URL.
     * <p>
     * If the port number is not explicitly specified, the default port is determined
     * based on the scheme:
     * <ul>
     * <li>port 80 if scheme is http://</li>
     * <li>port 443 if scheme is 'https://</li>
     * </ul>
     * 
     * @param targetURL the URL that will be utilized to issue the request
     * @return HttpHost object representing data from the provided URL
     * @throws URISyntaxException if the provided URL could not be parsed
     */
    private HttpHost createHostFromURL(String targetURL)
            throws URISyntaxException
    {
        // Throws URISyntaxException for a malformed URL, which postTokenRequest logs.
        URI uri = new URI(targetURL);

        String scheme = uri.getScheme();
        String host = uri.getHost();
        int port = uri.getPort();

        if (port == -1)
        {
            if (SCHEME_HTTPS.equalsIgnoreCase(scheme))
            {
                port = 443;
            }
            else
            {
                port = 80;
            }
        }

        return new HttpHost(host, port, scheme);
    }

    /**
     * Configures method authentication in the provided HttpClient instance, based on
     * the client credentials of the cloud environment.
     */
    private void configureAuthentication(DefaultHttpClient client, HttpHost target)
    {
        CloudEnvironmentProperties envProps = getEnvironmentProperties();
        Credentials creds = new UsernamePasswordCredentials(envProps.getClientID(), envProps.getClientSecret());
        // The credentials are scoped to this host and port only.
        AuthScope scope = new AuthScope(target.getHostName(), target.getPort());

        client.getCredentialsProvider().setCredentials(scope, creds);
    }

    /**
     * Issues a request to open an internal Browser Window, to allow the
     * user to authenticate to the authorization server.
     * <p>
     * This method obtains the authorization code that must be used for
     * the initial request for an access token.
     * 
     * @return authorization code, returned by the authorization server. Returns null if the request failed.
     */
    private String getAuthCode()
    {
        // A one-element array lets the anonymous Runnable hand its result back; syncExec below makes
        // the write visible to this thread before it is read.
        final String[] resultHolder = new String[1];
        // A new random state value is created for every authorization attempt and passed both in
        // the URL and to AuthCodeDialog.
        final String state = UUID.randomUUID().toString();

        CloudEnvironmentProperties envProps = getEnvironmentProperties();
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(envProps.getAuthorizationCodeURL());

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair(PARAM_CLIENT_ID, envProps.getClientID()));
        parameters.add(new BasicNameValuePair(PARAM_RESPONSE_TYPE, RESPONSETYPE_CODE));
        parameters.add(new BasicNameValuePair(PARAM_REDIRECT_URI, LNSTUDIO_REDIRECT_URI));
        parameters.add(new BasicNameValuePair(PARAM_STATE, state));

        // '?' is appended unconditionally, so the authorization code URL must carry no query
        // string of its own.
        urlBuilder.append('?');
        urlBuilder.append(URLEncodedUtils.format(parameters, "UTF-8"));

        Runnable loginRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // The dialog sits on the window that is active on the UI thread (GTK's SWT has one
                // Display per process: a Display of a login thread of its own cannot be made).
                Shell loginShell = Display.getCurrent().getActiveShell();

                AuthCodeDialog dialog = new AuthCodeDialog(loginShell, urlBuilder.toString(), LNSTUDIO_REDIRECT_URI, state);

                if (ConnectivityProxyPlugin.isTracingOAuth2())
                {
                    ConnectivityProxyPlugin.traceMessage(new StringBuilder().append("Opening browser dialog, URL = ").append(
                            urlBuilder.toString()).toString());
                }

                // The open() method shows the dialog and waits for the user to either provide
                // an authorization code (on successful authentication) or to abort the process
                // (on unsuccessful authentication)
                if (dialog.open())
                {
                    // Only a code delivered through a successful dialog is returned; every other
                    // outcome leaves the result null.
                    resultHolder[0] = dialog.getParameters().get(PARAM_CODE);

                    if (resultHolder[0] == null)
                    {
                        StringBuilder message = new StringBuilder("No authorization code was sent by the server");
                        String errorCode = dialog.getParameters().get(PARAM_ERROR);
                        String errorDesc = dialog.getParameters().get(PARAM_ERROR_DESC);

                        if (errorCode != null)
                        {
                            message.append(", Error: \"").append(errorCode).append("\"");
                        }
                        if (errorDesc != null)
                        {
                            message.append(", Description: \"").append(errorDesc).append("\"");
                        }
                        IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.connectivity", message.toString());
                        ConnectivityProxyPlugin.log(status);

                        if (ConnectivityProxyPlugin.isTracingOAuth2())
                        {
                            ConnectivityProxyPlugin.traceMessage(message.toString());
                        }
                    }
                    else
                    {
                        if (ConnectivityProxyPlugin.isTracingOAuth2())
                        {
                            ConnectivityProxyPlugin.traceMessage("Authorization code was obtained from authorization server");
                        }
                    }
                }
                else
                {
                    StringBuilder message = new StringBuilder("No authorization code could be obtained");

                    String errorCode = dialog.getParameters().get(PARAM_ERROR);
                    String errorDesc = dialog.getParameters().get(PARAM_ERROR_DESC);

                    if (errorCode != null)
                    {
                        message.append(", Error: \"").append(errorCode).append("\"");
                    }
                    if (errorDesc != null)
                    {
                        message.append(", Description: \"").append(errorDesc).append("\"");
                    }
                    IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.connectivity", message.toString());
                    ConnectivityProxyPlugin.log(status);

                    if (ConnectivityProxyPlugin.isTracingOAuth2())
                    {
                        ConnectivityProxyPlugin.traceMessage(message.toString());
                    }
                }
            }
        };

        // The dialog runs on the UI thread: directly when called there (e.g. by a Ping), else the
        // calling thread waits in syncExec until the dialog closes, so getAuthCode is synchronous
        // for its caller.
        Display display = Display.getDefault();

        if (ConnectivityProxyPlugin.isTracingOAuth2())
        {
            ConnectivityProxyPlugin.traceMessage("getAuthCode() is opening the authorization dialog on the UI thread");
        }

        if (display.getThread() == Thread.currentThread())
        {
            loginRunnable.run();
        }
        else
        {
            display.syncExec(loginRunnable);
        }

        return resultHolder[0];
    }

    /**
     * Returns the cloud environment instance for which this callback object
     * was instantiated.
     */
    private CloudEnvironmentProperties getEnvironmentProperties()
    {
        return (CloudEnvironmentPreferenceManager.getInstance().getEnvironmentProperties(environmentName));
    }

    /**
     * Returns a flag indicating whether the access token that is currently cached
     * is valid for use.
     * <p>
     * The token is considered invalid if its validity does not cover a minimum interval
     * of MARGIN msec. after the moment of the call. It is possible that
     * the token will be invalid shortly after it is used, but this will just
     * require an extra request to the authorization server.
     * 
     * @return true if the current access token can be used
     */
    private boolean isTokenValid()
    {
        long now = System.currentTimeMillis();

        // expiryTime is in seconds, while the times are in milliseconds. Example: a token obtained
        // at 1,000,000 ms with expires_in 3600 expires at 4,600,000 ms, and counts as valid while
        // now is below 4,590,000 ms.
        if (accessToken != null && now + MARGIN < tokenRequestTime + (expiryTime * 1000l))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private DefaultHttpClient getHttpClient()
    {
        try
        {
            // certificates and host names are verified against the default trust store
            SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();

            // Only the https scheme on port 443 is registered with this client.
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("https", 443, factory));
            ClientConnectionManager manager = new SingleClientConnManager(registry);

            return new DefaultHttpClient(manager);
        }
        catch (Exception ex)
        {
            // fall back to default
            return new DefaultHttpClient();
        }
    }

}
