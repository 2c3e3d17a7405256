/*
 * Holds the settings sent to the Workbench client at startup: session timeout, language, date and
 * time formats, number separators, session code, connection id and token. Each getter returns what
 * the matching setter last stored, with no checks or conversion. Until a setter is called, the
 * timeout is 0 and the text fields are null.
 */
package com.branerix.ln.workbench.server.web;

import com.branerix.ln.workbench.shared.IStartupParameters;

/**
 * A simple DTO for the startup parameters of the Workbench client.
 *
 */
public class StartupParameters implements IStartupParameters
{
  /**
   * Stored exactly as given; the unit is whatever the caller supplies.
   */
  private int m_sessionTimeout;
  private String m_language;
  private String m_dateFormat;
  private String m_timeMediumFormat;
  private String m_timeShortFormat;
  /**
   * Kept as text, so a separator may be longer than one character or empty.
   */
  private String m_decimalSeparator;
  private String m_groupingSeparator;
  /**
   * The session code, connection id and token are separate fields and are never derived from each
   * other here.
   */
  private String m_sessionCode;
  private String m_connectionId;
  /**
   * Stores the value given to setToken unchanged.
   */
  private String m_token;

  @Override
  public int getSessionTimeout()
  {
    return m_sessionTimeout;
  }

  @Override
  public void setSessionTimeout(int timeout)
  {
    m_sessionTimeout = timeout;
  }

  @Override
  public String getLanguage()
  {
    return m_language;
  }

  @Override
  public void setLanguage(String language)
  {
    m_language = language;
  }

  @Override
  public String getDateFormat()
  {
    return m_dateFormat;
  }

  @Override
  public void setDateFormat(String format)
  {
    m_dateFormat = format;
  }

  @Override
  public String getTimeMediumFormat()
  {
    return m_timeMediumFormat;
  }

  @Override
  public void setTimeMediumFormat(String format)
  {
    m_timeMediumFormat = format;
  }

  @Override
  public String getTimeShortFormat()
  {
    return m_timeShortFormat;
  }

  @Override
  public void setTimeShortFormat(String format)
  {
    m_timeShortFormat = format;
  }

  @Override
  public String getDecimalSeparator()
  {
    return m_decimalSeparator;
  }

  @Override
  public void setDecimalSeparator(String separator)
  {
    m_decimalSeparator = separator;
  }

  @Override
  public String getGroupingSeparator()
  {
    return m_groupingSeparator;
  }

  @Override
  public void setGroupingSeparator(String separator)
  {
    m_groupingSeparator = separator;
  }

  @Override
  public String getSessionCode()
  {
    return m_sessionCode;
  }

  @Override
  public void setSessionCode(String sessionCode)
  {
    m_sessionCode = sessionCode;
  }

  @Override
  public String getConnectionId()
  {
    return m_connectionId;
  }

  @Override
  public void setConnectionId(String connectionId)
  {
    m_connectionId = connectionId;
  }

  @Override
  public String getToken()
  {
    return m_token;
  }

  @Override
  public void setToken(String token)
  {
    m_token = token;
  }

}
