/*
 * Loads the OpenID metadata and the key set from two fixed-name JSON files in a directory,
 * metadata first. A missing or unreadable file surfaces as IOException, and each stream is closed
 * after reading.
 */
package com.branerix.ln.workbench.server.auth;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileConfigProvider implements ConfigProvider {

  /**
   * Reused across calls, so a second build updates and returns the same Config.
   */
  private Config m_config = new Config();
  private final File m_configDir;

  public FileConfigProvider(File a_configDir) {
    m_configDir = a_configDir;
  }


  @Override
  public Config buildConfiguration() throws IOException {
    try (InputStream openIDConfig = new FileInputStream(new File(m_configDir, "infor-openid-config.json"))) {
      m_config.updateFromOpenIDConfig(openIDConfig);
    }
    try (InputStream jwks = new FileInputStream(new File(m_configDir, "infor-jwks.json"))) {
      m_config.updateFromJwks(jwks);
    }
    return m_config;
  }
}
