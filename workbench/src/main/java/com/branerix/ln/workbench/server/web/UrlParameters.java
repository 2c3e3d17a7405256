/*
 * Reads the Workbench start options from the query or form parameters of one servlet request. Each
 * getter reads its parameter when it is called, with no caching, so it returns null when the
 * parameter is absent. The three boolean options turn text into a flag with different defaults.
 */
package com.branerix.ln.workbench.server.web;

import com.branerix.ln.workbench.shared.AbstractUrlParameters;

import javax.servlet.http.HttpServletRequest;

public class UrlParameters extends AbstractUrlParameters
{
  /**
   * Used only for parameter lookups; getParameter returns the first value when a name appears more
   * than once.
   */
  private final HttpServletRequest m_request;

  public UrlParameters(HttpServletRequest request)
  {
    m_request = request;
  }

  @Override
  public String getUser()
  {
    return m_request.getParameter("user");
  }

  @Override
  public String getPassword()
  {
    return m_request.getParameter("password");
  }

  @Override
  public String getConnectionId()
  {
    return m_request.getParameter("conId");
  }

  @Override
  public String getBackend()
  {
    return m_request.getParameter("backend");
  }

  @Override
  public String getTicket()
  {
    return m_request.getParameter("ticket");
  }

  @Override
  public String getCompany()
  {
    return m_request.getParameter("company");
  }

  @Override
  public String getInforCurrentLanguage()
  {
    return m_request.getParameter("inforCurrentLanguage");
  }

  @Override
  public String getInforCurrentLocale()
  {
    return m_request.getParameter("inforCurrentLocale");
  }

  @Override
  public String getInforStyle()
  {
    return m_request.getParameter("inforStyle");
  }

  @Override
  public String getSkin()
  {
    return m_request.getParameter("skin");
  }

  @Override
  public String getLogging()
  {
    return m_request.getParameter("logging");
  }

  @Override
  public String getModuleName()
  {
    return m_request.getParameter("moduleName");
  }

  @Override
  public boolean isCloudEnabled()
  {
    // True only for exactly "true"; "TRUE", "1" or a missing parameter give false.
    return "true".equals(m_request.getParameter("cloudEnabled"));
  }

  @Override
  public boolean isStartedByMingle()
  {
    // Defaults to true: only exactly "false" gives false, so a missing parameter counts as started
    // from Mingle.
    return !"false".equals(m_request.getParameter("fromMingle"));
  }

  @Override
  public boolean isQuickSelection()
  {
    return "true".equals(m_request.getParameter("quickSelection"));
  }

  @Override
  public String getDisplayDensity()
  {
    // Read from the parameter named "display".
    return m_request.getParameter("display");
  }

  @Override
  public String getFont()
  {
    return m_request.getParameter("font");
  }

  @Override
  public String getIcons()
  {
    return m_request.getParameter("icons");
  }

  @Override
  public String getCustomSkin()
  {
    return m_request.getParameter("customSkin");
  }
}
