/*
 * Supplies ESAPI with an authenticator whose only working feature is a current user kept per
 * thread. setCurrentUser, getCurrentUser and clearCurrent share one static ThreadLocal, so every
 * instance sees the same per-thread user and no state is kept between threads. The account,
 * password and login operations do nothing and return null or false; callers must not rely on them
 * for any check.
 */
package com.branerix.ln.workbench.server.web;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.owasp.esapi.Authenticator;
import org.owasp.esapi.User;
import org.owasp.esapi.errors.AuthenticationException;
import org.owasp.esapi.errors.EncryptionException;

/**
 * Minimal ESAPI authenticator. Most methods are not implemented.
 * <p/>
 * Only the current user handling works: getInstance always returns the same
 * instance (singleton), and setCurrentUser, getCurrentUser and clearCurrent
 * operate on the user associated with the current thread.
 */
public class SimpleAuthenticator implements Authenticator
{
  private static final Authenticator INSTANCE = new SimpleAuthenticator();
  /**
   * Static, so the current user is per thread and not per instance.
   */
  private static final ThreadLocal<User> s_currentUser = new ThreadLocal<>();

  @Override
  public void setCurrentUser(User user)
  {
    s_currentUser.set(user);
  }

  @Override
  public User getCurrentUser()
  {
    return s_currentUser.get();
  }

  @Override
  public void clearCurrent()
  {
    // remove() drops the thread's entry, so a pooled thread serving a later request starts with no
    // user.
    s_currentUser.remove();
  }

  /**
   * Returns the one shared instance created when the class loads.
   */
  public static final Authenticator getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void changePassword(User user, String currentPassword, String newPassword, String newPassword2) throws AuthenticationException
  {
    // not implemented
  }

  @Override
  public User createUser(String accountName, String password1, String password2) throws AuthenticationException
  {
    return null;
  }

  /**
   * Reports every account as absent.
   */
  @Override
  public boolean exists(String accountName)
  {
    return false;
  }

  @Override
  public String generateStrongPassword()
  {
    return null;
  }

  @Override
  public String generateStrongPassword(User user, String oldPassword)
  {
    return null;
  }

  @Override
  public User getUser(long accountId)
  {
    return null;
  }

  @Override
  public User getUser(String accountName)
  {
    return null;
  }

  @Override
  public Set<User> getUserNames()
  {
    return null;
  }

  @Override
  public String hashPassword(String password, String accountName) throws EncryptionException
  {
    return null;
  }

  @Override
  public User login() throws AuthenticationException
  {
    return null;
  }

  @Override
  public User login(HttpServletRequest request, HttpServletResponse response) throws AuthenticationException
  {
    return null;
  }

  @Override
  public void logout()
  {
  }

  @Override
  public void removeUser(String accountName) throws AuthenticationException
  {
  }

  @Override
  public void verifyAccountNameStrength(String accountName) throws AuthenticationException
  {
  }

  /**
   * Always rejects the password.
   */
  @Override
  public boolean verifyPassword(User user, String password)
  {
    return false;
  }

  @Override
  public void verifyPasswordStrength(String oldPassword, String newPassword, User user) throws AuthenticationException
  {
  }

}
