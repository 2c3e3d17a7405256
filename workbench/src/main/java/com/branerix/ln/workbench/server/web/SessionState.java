/*
 * Gives each HTTP session one SessionState object, stored under a fixed attribute key, which
 * tracks the session's open workbenches by connection id. getSessionState creates and binds that
 * object on first use. createWorkbenchState and getWorkbenchState also put the chosen workbench
 * into a thread-local for the current request thread. Removing the last workbench invalidates the
 * session, and when the container unbinds the attribute, each remaining workbench is destroyed. A
 * token is derived once from the session id and can be read from a request without creating a
 * session.
 */
package com.branerix.ln.workbench.server.web;

import com.branerix.ln.workbench.server.config.ConfigManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.resource.ResourceException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.owasp.esapi.codecs.Hex;

/**
 * Keeps the server state of a Session
 *
 */
public class SessionState implements HttpSessionBindingListener
{
  /**
   * Attribute key under which the state is bound; hasSessionState and getSessionState must use the
   * same key.
   */
  private static final String SESSION_STATE = "sessionState";

  private final HttpSession m_session;
  private final ConfigManager m_configManager;
  private final String m_token;
  /**
   * Keyed by connection id; guarded by this object's monitor in the synchronized methods.
   */
  private final Map<String, WorkbenchState> m_workbenches = new HashMap<>();

  private SessionState(HttpSession a_session, ConfigManager configManager)
  {
    m_session = a_session;
    m_configManager = configManager;
    // The token depends only on the session id, so the same session always yields the same token.
    m_token = createToken(a_session.getId());
  }

  public final String getId()
  {
    return m_session.getId();
  }

  public final HttpSession getSession()
  {
    return m_session;
  }

  /**
   * Static synchronized locks the class, so two concurrent first requests of a session cannot each
   * bind their own state.
   */
  public static synchronized SessionState getSessionState(HttpSession a_session)
  {
    SessionState state = (SessionState) a_session.getAttribute(SESSION_STATE);
    if (state == null)
    {
      ConfigManager configManager = ConfigManager.getConfigManager(a_session.getServletContext());
      state = new SessionState(a_session, configManager);
      a_session.setAttribute(SESSION_STATE, state);
    }
    return state;
  }

  public ConfigManager getConfigManager()
  {
    return m_configManager;
  }

  public synchronized WorkbenchState createWorkbenchState(WorkbenchStartParameters startParameters) throws IOException, ResourceException
  {
    WorkbenchState workbenchState = null;
    String ticket = startParameters.getTicket();
    // A ticket that matches an existing workbench returns that workbench instead of creating a
    // second one; a null ticket always creates a new one.
    if (ticket != null)
    {
      for (WorkbenchState state : m_workbenches.values())
      {
        if (ticket.equals(state.getTicket()))
        {
          workbenchState = state;
          break;
        }
      }
    }
    if (workbenchState == null)
    {
      workbenchState = new WorkbenchState(startParameters, this);
      // A new workbench whose connection id is already a key replaces the earlier entry.
      m_workbenches.put(workbenchState.getConId(), workbenchState);
    }
    WorkbenchState.setThreadLocalApplicationState(workbenchState);
    return workbenchState;
  }

  public synchronized WorkbenchState getWorkbenchState(String a_conId)
  {
    WorkbenchState state = m_workbenches.get(a_conId);
    // The thread-local is set even when the id is unknown and the lookup returns null.
    WorkbenchState.setThreadLocalApplicationState(state);
    return state;
  }

  public synchronized void removeWorkbenchState(String a_conId)
  {
    m_workbenches.remove(a_conId);
    if (m_workbenches.isEmpty())
    {
      // Invalidating unbinds this object, which calls valueUnbound; the map is already empty at
      // that point.
      m_session.invalidate();
    }
  }

  @Override
  public void valueBound(HttpSessionBindingEvent event)
  {
    // nothing to do
  }

  @Override
  public void valueUnbound(HttpSessionBindingEvent event)
  {
    Collection<WorkbenchState> workbenches = m_workbenches.values();
    for (WorkbenchState workbench : workbenches)
    {
      workbench.destroy();
    }
  }

  public static String getToken(HttpServletRequest request)
  {
    String token = "";
    // Passing false means no session is created; with no session or no bound state the token stays
    // empty.
    HttpSession httpSession = request.getSession(false);
    if (httpSession != null && hasSessionState(httpSession))
    {
      token = getSessionState(httpSession).getToken();
    }
    return token;
  }

  public String getToken()
  {
    return m_token;
  }

  private String createToken(String raw)
  {
    String token = "";
    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      md.update(raw.getBytes(StandardCharsets.UTF_8));
      // Hex text of the 32-byte SHA-256 digest of the session id.
      token = Hex.toHex(md.digest(), false);
    }
    catch (NoSuchAlgorithmException e)
    {
      // cannot happen if SHA-256 is supported
      // anyway ... we just don't have a token in that case
    }
    return token;
  }

  private static boolean hasSessionState(HttpSession httpSession)
  {
    return httpSession.getAttribute(SESSION_STATE) != null;
  }
}
