/*
 * Declares getter and setter pairs for connection settings, so callers can read and change them
 * without depending on ConnectionConfig. Each string setting has one pair, and the Eclipse
 * IPreferencesService is exposed the same way.
 */
package com.branerix.ln.studio.apps.proxy.preferences;

import org.eclipse.core.runtime.preferences.IPreferencesService;

public abstract interface IConnectionConfig
{
  public abstract String getBaseVRC();
  
  public abstract void setBaseVRC(String baseVRC);
  
  public abstract String getApplication();
  
  public abstract void setApplication(String application);
  
  public abstract String getLaunchInWebTop();
  
  public abstract void setLaunchInWebTop(String launchInWebTop);
  
  public abstract String getWebTopServer();
  
  public abstract void setWebTopServer(String webTopServer);
  
  public abstract String getWebTopEnvironment();
  
  public abstract void setWebTopEnvironment(String webTopEnvironment);
  
  public abstract String getWebTopContext();
  
  public abstract void setWebTopContext(String webTopContext);
  
  public abstract IPreferencesService getCorePreferences();
  
  public abstract void setCorePreferences(IPreferencesService corePreferences);
}
