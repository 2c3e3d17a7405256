/*
 * Drives one connection through an OpenID Connect login and logout, tracking progress in an
 * AuthState. doLoginRequest moves an idle context to LOGIN_BUSY and fills the authorization
 * request parameters, including a fresh nonce. handleLoginResponse then either records the
 * server's error or validates the returned ID token and its nonce, ending in AUTHENTICATED or an
 * error state. doLogoutRequest and handleLogoutResponse return the context to IDLE and drop the
 * granted roles that isAuthorizedFor checks.
 */
package com.branerix.ln.workbench.server.auth;

import com.branerix.ln.workbench.shared.web.AuthState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.MalformedClaimException;
import org.jose4j.jwt.NumericDate;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.jose4j.jwt.consumer.JwtConsumer;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.EncoderConstants;
import org.owasp.esapi.Logger;

/**
 * Handles authentication (login/logout) interactions for a user against an OpenID Connect authorization server. A
 * single instance of this object holds the authentication state of one connection.
 */
public class Context {

  private static final String RESPONSE_ERROR = "response_error";
  private static final String RESPONSE_ERROR_DESC = "An error occurred while handling the response from the Azure authorization server";

  private static final String CONFIG_ERROR = "configuration_error";
  private static final String CONFIG_ERROR_DESC = "OpenID Connect metadata document not found";

  private static final Logger LOG = ESAPI.getLogger(Context.class);

  /**
   * Sent as the state parameter and inside the post-logout redirect, tying server responses back
   * to this connection.
   */
  private final String m_conId;
  private final Config m_metadata;
  /**
   * Zero means tokens are checked at the current time with the configured keys; a positive value
   * fixes the evaluation time in seconds since the epoch.
   */
  private final long m_secondsFromEpoch;
  private final NonceBuilder m_nonceBuilder;

  private String m_clientID;
  private String m_redirectURI = "";
  private String m_nonce; // validates presence in tokens
  private AuthState m_currentState = AuthState.getInstance(AuthState.ID.IDLE);
  private List<String> m_authorizations;


  public static Context getInstance(String conId, Config metadata) {
    return new Context(conId, metadata);
  }


  /**
   * Only an idle context starts a login. A login already in progress is returned unchanged, and
   * from any other state the endpoint is blanked to abort. clientURI must be non-null when a login
   * starts.
   */
  public AuthState doLoginRequest(String clientID, String clientURI) {
    if (StringUtils.isEmpty(clientID))
      throw new IllegalStateException("Application (client) ID not set");
    if (m_currentState.isIdle()) {
      if (m_metadata == null) {
        m_currentState = AuthState.getErrorInstance(CONFIG_ERROR, CONFIG_ERROR_DESC);
        return m_currentState;
      }
      m_currentState = AuthState.getInstance(AuthState.ID.LOGIN_BUSY);
      m_clientID = clientID;
      // strip off query string from clientURI
      final int queryStart = clientURI.indexOf('?');
      if (queryStart > 0)
        m_redirectURI = clientURI.substring(0, queryStart);
      else
        m_redirectURI = clientURI;
      // Stored so that validateClaims can require the same value in the returned token; a new
      // nonce is drawn for every login.
      m_nonce = m_nonceBuilder.getNonce();
      m_currentState.setEndpoint(m_metadata.getAuthorizationURI());
      final Map<String, String> parameters = m_currentState.getParameters();
      parameters.put("client_id", m_clientID);
      parameters.put("response_type", "id_token");
      parameters.put("redirect_uri", m_redirectURI);
      parameters.put("scope", "openid");
      parameters.put("nonce", m_nonce);
      parameters.put("response_mode", "form_post");
      parameters.put("state", m_conId);
    }
    else if (!m_currentState.isLoginBusy())
      // abort login request
      m_currentState.setEndpoint("");
    // redundant logins are ignored
    LOG.info(Logger.EVENT_SUCCESS, "doLoginRequest: state=" + m_currentState);
    return m_currentState;
  }


  /**
   * Responses that arrive outside LOGIN_BUSY are only logged; a non-empty error wins over any
   * token sent alongside it.
   */
  public void handleLoginResponse(String idToken, String error, String errorDescription) {
    if (m_currentState.isLoginBusy()) {
      if (StringUtils.isNotEmpty(error))
        handleError(error, errorDescription);
      else
        processToken(idToken);
    }
    // redundant logins are ignored
    LOG.info(Logger.EVENT_SUCCESS, "handleLoginResponse: state=" + m_currentState);
  }


  /**
   * An empty role or an unauthenticated context is refused. "*" accepts any authenticated user;
   * otherwise the role must appear in the token's roles claim.
   */
  public boolean isAuthorizedFor(String role) {
    if (StringUtils.isEmpty(role) || !m_currentState.isAuthenticated())
      return false;
    return "*".equals(role) || m_authorizations != null && m_authorizations.contains(role);
  }


  /**
   * Any state other than AUTHENTICATED is first reset to idle. When metadata exists, the
   * end-session endpoint gets a URL-encoded redirect back to the client URI carrying conId and
   * doSignout=true. Without a known client URI the parameters are cleared.
   */
  public AuthState doLogoutRequest() {
    if (!m_currentState.isAuthenticated())
      setIdleState();

    if (m_metadata != null) {
      m_currentState.setEndpoint(m_metadata.getEndSessionURI());
      try {
        final Map<String, String> parameters = m_currentState.getParameters();
        if (!m_redirectURI.isEmpty())
          parameters.put("post_logout_redirect_uri",
                  URLEncoder.encode(m_redirectURI + '?' + "conId" + '=' + m_conId + "&doSignout=true", "UTF-8"));
        else
          parameters.clear();
      }
      catch (UnsupportedEncodingException e) {
        throw new IllegalStateException(e);
      }
    }
    LOG.info(Logger.EVENT_SUCCESS, "doLogoutRequest: state=" + m_currentState);
    return m_currentState;
  }


  public void handleLogoutResponse() {
    setIdleState();
    LOG.info(Logger.EVENT_SUCCESS, "handleLogoutResponse: state=" + m_currentState);
  }


  public AuthState getState() {
    return m_currentState;
  }


  private void handleError(String error, String errorDescription) {
    LOG.info(Logger.EVENT_FAILURE, "Authentication failed with Azure error: " + error + " / " + errorDescription);
    setErrorState(error, errorDescription);

  }


  /**
   * This is where the JWT is dealt with and roles are extracted
   *
   * @param idToken the token string
   */
  private void processToken(String idToken) {
    try {
      // Requires an exp claim, allows 30 seconds of clock skew, and demands the metadata's issuer
      // and this client ID as audience.
      JwtConsumerBuilder builder = new JwtConsumerBuilder()
              .setRequireExpirationTime()
              .setAllowedClockSkewInSeconds(30)
              .setExpectedIssuer(m_metadata.getIssuer())
              .setExpectedAudience(m_clientID);
      // a fixed evaluation time skips signature verification
      if (m_secondsFromEpoch > 0)
        builder.setEvaluationTime(NumericDate.fromSeconds(m_secondsFromEpoch)).setSkipSignatureVerification();
      else
        builder.setVerificationKeyResolver(m_metadata.getVerificationKeyResolver());

      JwtConsumer jwtConsumer = builder.build();

      JwtClaims idTokenClaims = jwtConsumer.processToClaims(idToken);
      if (validateClaims(idTokenClaims)) {
        //noinspection unchecked
        m_authorizations = idTokenClaims.getClaimValue("roles", List.class);
        if (LOG.isDebugEnabled())
          for (String claimName : idTokenClaims.getClaimNames())
            LOG.debug(Logger.EVENT_SUCCESS, "Claim \"" + claimName + "\": " + idTokenClaims.getClaimValue(claimName));
        m_currentState = AuthState.getInstance(AuthState.ID.AUTHENTICATED);
      }
      else
        setErrorState(RESPONSE_ERROR, RESPONSE_ERROR_DESC);
    }
    catch (InvalidJwtException | MalformedClaimException x) {
      // A rejected or malformed token becomes the generic response error; the details go only to
      // the log.
      setErrorState(RESPONSE_ERROR, RESPONSE_ERROR_DESC);
      LOG.error(Logger.EVENT_FAILURE, "Exception processing JWT", x);
    }
  }


  private boolean validateClaims(JwtClaims claims) throws MalformedClaimException {
    // m_nonce is non-null here because LOGIN_BUSY is only set by doLoginRequest, which draws the
    // nonce; a missing nonce claim yields null and fails the check.
    if (!m_nonce.equals(claims.getClaimValue("nonce", String.class))) {
      LOG.error(Logger.EVENT_FAILURE, "Unexpected value of claim 'nonce'");
      return false;
    }
    return true;
  }


  private Context(String conId, Config metadata) {
    // This is the path used by getInstance: real-time evaluation with key verification and a
    // random 20-character alphanumeric nonce.
    this(conId, metadata, 0, new NonceBuilder() {
      public String getNonce() {
        return ESAPI.randomizer().getRandomString(20, EncoderConstants.CHAR_ALPHANUMERICS);
      }
    });
  }


  Context(String conId, Config metadata, long secondsFromEpoch, NonceBuilder nonceBuilder) {
    m_conId = conId;
    m_metadata = metadata;
    m_secondsFromEpoch = secondsFromEpoch;
    m_nonceBuilder = nonceBuilder;
    // m_currentState is already IDLE from its field initializer, so this call only clears the
    // roles.
    setIdleState();
  }


  private void setIdleState() {
    if (!m_currentState.isIdle())
      m_currentState = AuthState.getInstance(AuthState.ID.IDLE);
    m_authorizations = null;
  }


  private void setErrorState(String error, String description) {
    m_currentState = AuthState.getErrorInstance(error, description);
  }


  interface NonceBuilder {
    String getNonce();
  }
}
