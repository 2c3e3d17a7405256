/*
 * Holds connection settings in mutable fields behind IConnectionConfig. These are a base VRC, an
 * application, the WebTop server, environment and context, a launch-in-WebTop value kept as a
 * string, and an Eclipse preferences service. Each getter returns its field exactly as last set,
 * with no validation and no defaults beyond the initial values.
 */
package com.branerix.ln.studio.apps.proxy.preferences;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IPreferencesService;

public class ConnectionConfig
  implements IConnectionConfig
{
  /**
   * baseVRC and application start as null, while the WebTop fields below start as empty strings.
   * Callers reading an unset value therefore get null for these two and "" for the others.
   */
  private String baseVRC;
  private String application;
  private String webTopServer = "";
  private String webTopEnvironment = "";
  private String webTopContext = "";
  private String launchInWebTop = "";
  private IPreferencesService corePreferences;
  
  public ConnectionConfig()
  {
    // The platform-wide Eclipse preferences service is captured once at construction, and
    // setCorePreferences can replace it later.
    setCorePreferences(Platform.getPreferencesService());
  }
  
  public String getBaseVRC()
  {
    return this.baseVRC;
  }
  
  public void setBaseVRC(String baseVRC)
  {
    this.baseVRC = baseVRC;
  }
  
  public String getApplication()
  {
    return this.application;
  }
  
  public void setApplication(String application)
  {
    this.application = application;
  }
  
  public String getLaunchInWebTop()
  {
    return this.launchInWebTop;
  }
  
  public void setLaunchInWebTop(String launchWebTop)
  {
    this.launchInWebTop = launchWebTop;
  }
  
  public String getWebTopServer()
  {
    return this.webTopServer;
  }
  
  public void setWebTopServer(String webTopServer)
  {
    this.webTopServer = webTopServer;
  }
  
  public String getWebTopEnvironment()
  {
    return this.webTopEnvironment;
  }
  
  public void setWebTopEnvironment(String webTopEnvironment)
  {
    this.webTopEnvironment = webTopEnvironment;
  }
  
  public String getWebTopContext()
  {
    return this.webTopContext;
  }
  
  public void setWebTopContext(String webTopContext)
  {
    this.webTopContext = webTopContext;
  }
  
  public IPreferencesService getCorePreferences()
  {
    return this.corePreferences;
  }
  
  public void setCorePreferences(IPreferencesService corePreferences)
  {
    this.corePreferences = corePreferences;
  }
}
