package com.branerix.ln.workbench.server.config;

import com.branerix.ln.workbench.server.auth.Config;
import com.branerix.ln.workbench.server.auth.ConfigBuilder;
import com.branerix.ln.workbench.server.web.ClientLogger;
import com.branerix.ln.workbench.server.web.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.spi.LoggerContext;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Handles the location and validation of the config directory.
 */
public final class ConfigManager{
    /** The name used to store the config manager as an attribute on the servlet context. */
	private static final String CONFIG_MANAGER = "configManager";
	/** The name used to get the parent list from the init parameters. */
    private static final String INIT_PARENT_LIST = "ParentList";
	/** The name used to get the token service from the init parameters. */
	private static final String INIT_TOKEN_SERVICE = "TokenService";
	/** The name used to get the OpenID Connect metadata location from the init parameters. */
	private static final String INIT_OPENID_CONFIGURATION = "OpenIDConfiguration";
	private static final Logger LOG = ESAPI.getLogger(ConfigManager.class);
	private static final String CONNECTIONPOINTS = "connectionpoints.xml";
	private static final String LOG4J2_CONFIG_DEFAULT_XML = "log4j2-config-default.xml";
	
    /** The servlet context. */
    private final ServletContext m_context;
    /** The config directory. */
    private final File m_configDir;
    /** The parent list. */
    private final String m_parentList;
    /** The token service. */
    private final HasTokenHandler m_tokenService;
    /** The location of the OpenID Connect metadata document. */
    private final String m_openIDConfiguration;
	/** True if tomcat is used */
	private final boolean m_tomcat;
	/** The log directory */
	private final File m_logDirectory;
    /** The metadata used to authenticate incoming requests. */
	private Config m_authMetadata;
	private int m_LogElevateCount = 0;
	private URI m_logConfigFile;
	private LoggerContext m_loggerContext;
	
	/**
	 * Gets the config manager to use for the specified servlet context.
	 * @param a_context a servlet context.
	 * @return a ConfigManager instance.
	 */
	public static ConfigManager getConfigManager(final ServletContext a_context){
		return getConfigManager(a_context, System.getProperties());
	}
	
    /**
     * Gets the config manager to use for the specified servlet context.
     * @param a_context a servlet context.
     * @param a_properties the system properties of java
     * @return a ConfigManager instance.
     */
    static ConfigManager getConfigManager(
            final ServletContext a_context,
            final Properties a_properties){
        // Only a ConfigManager stored under the attribute is reused. A missing or foreign value is
        // replaced, and the new instance is stored so later calls share it.
        Object result = a_context.getAttribute(CONFIG_MANAGER);
        if(!(result instanceof ConfigManager)){
            result = new ConfigManager(a_context, a_properties);
            a_context.setAttribute(CONFIG_MANAGER, result);
        }
        return (ConfigManager)result;
    }
    
	/**
	 * Logging is shut down before the attribute is removed, so the next getConfigManager call on
	 * this context builds a fresh instance.
	 */
	public static void destroy(final ServletContext a_context) {
		Object result = a_context.getAttribute(CONFIG_MANAGER);
		if (result instanceof ConfigManager) {
			((ConfigManager) result).shutdown();
			a_context.removeAttribute(CONFIG_MANAGER);
		}
	}
    
	/**
	 * Gets the path to the files to initialize the client connections.
	 * 
	 * @return a path.
	 */
	public File initConnectionPoints(){
		return createFile(m_configDir, CONNECTIONPOINTS);
	}
	
	/**
	 * Constructor.
	 * @param a_context the servlet context.
	 * @param sysProperties the system properties
	 */
	private ConfigManager(final ServletContext a_context, final Properties sysProperties){
		// Order matters: findConfigDir reads m_context, and initLogConfigFile needs m_configDir
		// and m_tomcat to be set already.
		m_context = a_context;
		m_configDir = findConfigDir(sysProperties);
		// Tomcat is assumed whenever catalina.base is non-blank. Logs then go to its logs
		// directory, otherwise to java.io.tmpdir.
		m_tomcat = StringUtils.isNotBlank(sysProperties.getProperty("catalina.base"));
		if (m_tomcat) {
			m_logDirectory = new File(sysProperties.getProperty("catalina.base"), "logs");
		} else {
			m_logDirectory = new File(sysProperties.getProperty("java.io.tmpdir"));
		}
		String workbench = getWorkbenchName(a_context);
		// If the URI cannot be built, the log config file and the logger context stay null, and
		// shutdown then skips the logger context.
		try {
			m_logConfigFile = initLogConfigFile(workbench);
			m_loggerContext = Configurator.initialize(workbench, null, m_logConfigFile);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		m_parentList = m_context.getInitParameter(INIT_PARENT_LIST);
		m_tokenService = createTokenService(m_context.getInitParameter(INIT_TOKEN_SERVICE));
		// Precedence as for the config dir: the init parameter, then the system property
		// workbench.openid.configuration, then the online default.
		String openIDConfiguration = m_context.getInitParameter(INIT_OPENID_CONFIGURATION);
		if (StringUtils.isEmpty(openIDConfiguration)) {
			openIDConfiguration = sysProperties.getProperty("workbench.openid.configuration");
		}
		m_openIDConfiguration = StringUtils.isNotBlank(openIDConfiguration) ? openIDConfiguration
				: ConfigBuilder.DEFAULT_OPENID_CONFIGURATION;
	}
	
	/**
	 * Gets the config directory.
	 * @return a directory.
	 */
	public File getConfigDir(){
		return m_configDir;
	}
	
	File getLogConfigFile() {
		return new File(m_logConfigFile);
	}
	
	void shutdown() {
		ClientLogger clientLogger = ClientLogger.getClientLogger(m_context, false);
		if (clientLogger != null) {
			clientLogger.destroy();
		}
		if (m_loggerContext != null) {
			LogManager.shutdown(m_loggerContext);
		}
	}
	
	/**
	 * Gets the log directory
	 */
	public File getLogDirectory() {
		return m_logDirectory;
	}
	
	/**
	 * Fallback order: an existing log4j2-config.xml in the config dir is used unchanged, so edits
	 * to it survive restarts. Otherwise a generated copy is written there, then to a temp file. As
	 * a last resort the bundled default is used without the path substitution.
	 */
	private URI initLogConfigFile(final String workbench) throws URISyntaxException {
		File logConfigFile = new File(m_configDir, "log4j2-config.xml");
		URI result;
		if (logConfigFile.exists() && logConfigFile.isFile()) {
			result = logConfigFile.toURI();
		} else {
			try {
				String contents = getLogConfig(workbench);
				try {
					FileUtils.write(logConfigFile, contents, StandardCharsets.UTF_8);
					result = logConfigFile.toURI();
				} catch (IOException | IllegalArgumentException e) {
					logConfigFile = FileUtil.createTempFile("log4j2-config-", "xml"); 
					FileUtils.write(logConfigFile, contents, StandardCharsets.UTF_8);
					result = logConfigFile.toURI();
				}
			} catch (IOException e) {
				result = getClass().getResource(LOG4J2_CONFIG_DEFAULT_XML).toURI();
		   	}
		}
		return result;
	}
	
	private String getLogConfig(final String workbench) throws IOException {
		String contents;
		try (InputStream in = getClass().getResourceAsStream(LOG4J2_CONFIG_DEFAULT_XML)) {
			contents = IOUtils.toString(in, StandardCharsets.UTF_8);
		}
		// The default's log path is rewritten per context. For context path "/wb" on Tomcat it
		// becomes "${sys:catalina.base}/logs/wb". Only that exact placeholder text is replaced.
		if (m_tomcat) {
			// replace temp dir logging with tomcat logging dir
			contents = contents.replace("${sys:java.io.tmpdir}/workbench", "${sys:catalina.base}/logs/" + workbench);
		} else {
			// Default
			contents = contents.replace("${sys:java.io.tmpdir}/workbench", "${sys:java.io.tmpdir}/" + workbench);
		}
		return contents;
	}
	
	/**
	 * Gets the parent list.
	 * @return the parent list as configured in the parent list init param.
	 */
	public String getParentList(){
		return m_parentList;
	}	
	
	/**
	 * Return the Token Service
	 * @return the token service
	 */
	public HasTokenHandler getTokenService(){
	    return m_tokenService;
	}
		
	/**
	 * Finds the config directory.
	 * 
	 * @param a_sysProperties the system properties
	 * 
	 * @return the config directory.
	 */
	private File findConfigDir(final Properties a_sysProperties){
		// Precedence: the ConfigPath init parameter, then the workbench.configuration system
		// property, then ConfigPath in the webapp's configuration.properties, then "config" under
		// the webapp dir. A whitespace-only init parameter is still taken, but a whitespace-only
		// property is not.
		File result = null;
    	String path = m_context.getInitParameter("ConfigPath");
    	if(StringUtils.isNotEmpty(path)){
    		result = new File(path);
    	}
        
    	if (result == null) {
    		path = a_sysProperties.getProperty("workbench.configuration");
    		if (StringUtils.isNotBlank(path)) {
    			result = new File(path);
    		}
    	}
    	
    	if (result == null) {
    		result = readConfigProperties(getWebAppDir());
    		
    	}
    	
    	if(result == null){
    		result = new File(getWebAppDir(), "config");
    	}
    	
        // A directory that cannot be created is only logged, and the path is returned anyway.
        if(!result.exists()){
            boolean success = result.mkdirs();
            if(!success){
            	LOG.error(Logger.EVENT_UNSPECIFIED, "Failure to create directories: " + result);
            }
        }
    
        return result;
	}
    
	/**
	 * Returns null when the file is absent or unreadable or has no ConfigPath, so the caller falls
	 * back.
	 */
	private File readConfigProperties(final File a_webappDir) {
		File result = null;
		FileInputStream in = null;
		try {
			File configProperties = new File(a_webappDir, "configuration.properties");
			if (configProperties.exists()) {
				in = new FileInputStream(configProperties);
				Properties properties = new Properties();
				properties.load(in);

				final String path = properties.getProperty("ConfigPath");
				if (StringUtils.isNotEmpty(path)) {
					result = new File(path);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					;
				}
			}
		}
		return result;
	}
	    
	/**
	 * Gets the web application directory.
	 * @return the web application directory.
	 */
	private File getWebAppDir(){
	    final String webappDir = m_context.getRealPath("/");
	    return new File(webappDir);		
	}
    
	/**
	 * Creates a file from the resource of the same name, unless it already exists.
	 * @param a_destinationDirectory the destination directory.
	 * @param a_resourceName the name of the file to create.
	 * @return the file.
	 */
	private File createFile(final File a_destinationDirectory, final String a_resourceName){
		// An existing file is never overwritten. If copying the bundled resource fails, the error
		// is logged and the path is still returned.
		File result = new File(a_destinationDirectory, a_resourceName);
		if(!result.exists()){
			try{
				FileUtils.copyInputStreamToFile(getClass().getResourceAsStream(a_resourceName), result);
			}catch(final IOException e){
				LOG.error(Logger.EVENT_FAILURE, "Exception creating file " + result, e);
			}
		}
		return result;		
	}

	/**
	 * Sets the log level to INFO (and records this fact)
	 */
	public synchronized void elevateLogLevel() {
		// Calls are counted so nested elevations share one INFO period, and only the first call
		// raises the level.
		m_LogElevateCount++;
		if (m_LogElevateCount == 1) {
			ESAPI.getLogger("").setLevel(400); // INFO
		}
	}

	/**
	 * Sets the log level back to ERROR once every elevation has been reverted
	 */
	public synchronized void revertLogLevel() {
		// Extra reverts are ignored, so the count never goes below zero. ERROR is restored only
		// when the count returns to zero.
		if (m_LogElevateCount > 0) {
			m_LogElevateCount--;
			if (m_LogElevateCount == 0) {
				LOG.info(Logger.EVENT_UNSPECIFIED, "Reverting log level to ERROR");
				ESAPI.getLogger("").setLevel(800); // ERROR
			}
		}
	}

	/**
	 * Creates a Token Service class
	 */
	private HasTokenHandler createTokenService(final String tokenService) {
		final HasTokenHandler service;
		if (StringUtils.isNotEmpty(tokenService)) {
			service = new HttpTokenService(tokenService);
		} else {
			LOG.info(Logger.EVENT_UNSPECIFIED, "ES Token Service configuration not found");

			// With no token service configured, a stub is returned so callers never get null. It
			// reports invalid and answers every token with an error.
			service = new HasTokenHandler() {
				@Override
				public TokenResult handle(final String token) {
					return TokenResult.createError("ES Token Service configuration missing");
				}

				@Override
				public boolean isValid() {
					return false;
				}
			};
		}
		return service;
	}

	/**
	 * Returns the authentication metadata, building it on first use
	 */
	public synchronized Config getAuthMetadata() {
		// Built once, under this object's lock, from the metadata location or else the config dir.
		// Later changes to those files are not reread.
		if (m_authMetadata == null) {
			m_authMetadata = new ConfigBuilder(getConfigDir(), m_openIDConfiguration).build().getConfiguration();
		}
		return m_authMetadata;
	}
	
	private String getWorkbenchName(final ServletContext context) {
		// All leading slashes are stripped, so "/wb" becomes "wb". The root context's empty path
		// falls back to "workbench".
		String name = context.getContextPath();
		if (StringUtils.isNotBlank(name)) {
			while (name.startsWith("/")) {
				name = name.substring(1);
			}
		} else {
			name = "workbench";
		}
		return name;
	}
 }
