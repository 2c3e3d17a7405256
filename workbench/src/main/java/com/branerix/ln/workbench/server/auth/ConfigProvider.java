/*
 * Source of a Config; loading failures surface as IOException.
 */
package com.branerix.ln.workbench.server.auth;

import java.io.IOException;

public interface ConfigProvider {
  Config buildConfiguration() throws IOException;
}
