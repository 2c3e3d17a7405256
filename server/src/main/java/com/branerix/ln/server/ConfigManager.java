/*
 * Resolves the configuration directory and the log4j2 configuration location once per servlet
 * context and caches them as a context attribute. getConfigManager builds the instance on first
 * use. The constructor finds or creates the directory and makes sure log4j2.xml exists there by
 * copying a bundled template. If that copy fails, it falls back to the template's own URI, and it
 * then reads the MultiTenant flag.
 */
package com.branerix.ln.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;

import javax.servlet.ServletContext;

public class ConfigManager {
    private static final String CONFIG_MANAGER = "configManager";
    private static final String LOG4JFILE = "log4j2.xml";
    private final ServletContext m_context;
    private final File m_configDir;
    private final URI m_log4jFile;
    private final boolean m_isMultiTenant;

    public static ConfigManager getConfigManager(ServletContext context) {
        Object configManager = context.getAttribute(CONFIG_MANAGER);
        // Any value under this attribute that is not a ConfigManager, including null, is replaced
        // by a new instance.
        if (!(configManager instanceof ConfigManager)) {
            configManager = new ConfigManager(context);
            context.setAttribute(CONFIG_MANAGER, configManager);
        }
        return (ConfigManager)configManager;
    }

    public File getConfigDir() {
        return m_configDir;
    }

    public boolean isMultiTenant() {
        return m_isMultiTenant;
    }

    URI getLog4jFile() {
        return m_log4jFile;
    }

    private ConfigManager(ServletContext context) {
        m_context = context;
        // The directory must be resolved first, because the log4j file is placed inside it.
        m_configDir = findConfigDir();
        // For this package the template resource is the absolute classpath name
        // /com/branerix/ln/server/log4j2.xml.
        m_log4jFile = createFile(new File(m_configDir, LOG4JFILE), "/" + getClass().getPackage().getName().replace('.', '/')
                + '/' + LOG4JFILE);
        m_isMultiTenant = checkIsMultiTenant();
    }

    private File findConfigDir() {
        File configPath = null;

        // Try and get the config path from the init parameter
        String path = m_context.getInitParameter("ConfigPath");
        // An empty ConfigPath counts as unset and falls back to a config folder under the web
        // app's real path.
        if (path != null && !path.isEmpty()) {
            configPath = new File(path);
        }

        // Use the default path
        if (configPath == null) {
            configPath = new File(getWebAppDir(), "config");
        }

        if (!configPath.exists()) {
            // If the directory cannot be created, the copy in createFile fails and the bundled
            // template's URI is used instead.
            configPath.mkdirs();
        }

        return configPath;
    }

    private File getWebAppDir() {
        String webappDir = m_context.getRealPath("/");
        return new File(webappDir);
    }

    /**
     * Returns the target file's URI when the file already exists or the copy succeeds. An existing
     * file is never overwritten, so edits to it persist across restarts.
     */
    private URI createFile(File targetFile, String resourceName) {
        URI result = targetFile.toURI();
        if (!targetFile.exists()) {
            // Create the file from the template
            try (InputStream input = getClass().getResourceAsStream(resourceName);) {
                Files.copy(input, targetFile.toPath());
            } catch (IOException e) {
                // On I/O failure, Log4j is pointed at the template inside the classpath instead of
                // the config directory.
                result = getResourceURI(resourceName);
            }
        }
        return result;
    }

    private URI getResourceURI(String resourceName) {
        try {
            return getClass().getResource(resourceName).toURI();
        } catch (URISyntaxException e) {
            // As a fallback, the bare resource name is used as a relative URI.
            return URI.create(resourceName);
        }
    }

    private boolean checkIsMultiTenant() {
        // Only the value true, in any letter case, enables multi-tenant mode. A missing or any
        // other value gives false.
        return Boolean.parseBoolean(m_context.getInitParameter("MultiTenant"));
    }
}
