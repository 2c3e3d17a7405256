package com.branerix.ln.workbench.server.auth;

import java.io.File;
import java.io.IOException;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

public class ConfigBuilder {

  private static final Logger LOG = ESAPI.getLogger(ConfigBuilder.class);
  private static final String MS_ONLINE_BASE = "https://login.microsoftonline.com/";
  private static final String INFOR_TENANT = "<tenant-id>";
  /** The online metadata location when the workbench's configuration names none. */
  public static final String DEFAULT_OPENID_CONFIGURATION = MS_ONLINE_BASE + INFOR_TENANT + "/v2.0/.well-known/openid-configuration";

  private Config m_config;
  private final File m_configDir;
  private final String m_openIDConfigURI;


  public ConfigBuilder(File configDir, String openIDConfigURI) {
    m_configDir = configDir;
    m_openIDConfigURI = openIDConfigURI;
  }


  /**
   * Tries the metadata location first and falls back to files in m_configDir. Failures are logged,
   * not thrown, so the configuration is null when both sources fail.
   */
  public ConfigBuilder build() {
    m_config = null;
    ConfigProvider provider;
    provider = new HttpConfigProvider(m_openIDConfigURI);
    try {
      m_config = provider.buildConfiguration();
    }
    catch (IOException | IllegalArgumentException e) {
      // an unusable location (IllegalArgumentException from the URI) falls back as a failed fetch does
      LOG.error(Logger.EVENT_FAILURE,
              "Exception getting OpenID config and/or JSON Web Key Set from " + m_openIDConfigURI, e);
    }
    try {
      // fall back to local configuration files
      if (m_config == null) {
        provider = new FileConfigProvider(m_configDir);
        m_config = provider.buildConfiguration();
      }
    }
    catch (IOException e) {
      LOG.error(Logger.EVENT_FAILURE,
              "Exception getting OpenID config and/or JSON Web Key Set from " + m_configDir, e);

    }
    return this;
  }


  /**
   * Returns null before build() and after both sources have failed.
   */
  public Config getConfiguration() {
    return m_config;
  }
}
