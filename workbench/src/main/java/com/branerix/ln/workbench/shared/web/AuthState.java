package com.branerix.ln.workbench.shared.web;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** State of the auth manager */
public class AuthState implements Serializable {
  /** State IDs */
  public enum ID {
    IDLE,
    LOGIN_BUSY,
    AUTHENTICATED,
    ERROR
  }

  @Override
  public String toString() {
    // Yields the enum constant name, such as "LOGIN_BUSY".
    return m_state.toString();
  }

  /** Check if the state is IDLE */
  public boolean isIdle() {
    return m_state == ID.IDLE;
  }

  /** Check if the state is LOGIN_BUSY */
  public boolean isLoginBusy() {
    return m_state == ID.LOGIN_BUSY;
  }

  /** Check if the state is AUTHENTICATED */
  public boolean isAuthenticated() {
    return m_state == ID.AUTHENTICATED;
  }

  /** Check if the state is ERROR */
  public boolean isError() {
    return m_state == ID.ERROR;
  }

  /** Get the error code */
  public String getError() {
    return m_error;
  }

  /** Get the detailed description of the error */
  public String getErrorDescription() {
    return m_description;
  }

  public String getEndpoint() {
    return m_endpoint;
  }

  public void setEndpoint(String uri) {
    m_endpoint = uri;
  }

  public Map<String, String> getParameters() {
    return m_parameters;
  }

  public void setParameters(Map<String, String> parameters) {
    // Stores the given map itself, not a copy, so later changes by the caller show through here.
    m_parameters = parameters;
  }

  /** Get instance for specified ID */
  public static AuthState getInstance(ID stateID) {
    // Despite the name, every call builds a new object; no instance is shared.
    return new AuthState(stateID);
  }

  /** Get ERROR instance */
  public static AuthState getErrorInstance(String errorCode, String errorDescription) {
    AuthState errorState = getInstance(ID.ERROR);
    // Null code or description becomes an empty string, so error getters never return null for an
    // instance made here.
    errorState.m_error = (errorCode == null) ? "" : errorCode;
    errorState.m_description = (errorDescription == null) ? "" : errorDescription;
    return errorState;
  }

  /** Reference for the state */
  private ID m_state = ID.IDLE;

  private String m_error = "";
  private String m_description = "";
  private String m_endpoint = "";
  private Map<String, String> m_parameters = new HashMap<>();

  private AuthState(ID state) {
    m_state = state;
  }

  /**
   * Leaves the IDLE default with empty strings and an empty parameter map.
   */
  protected AuthState() {
  }
}
