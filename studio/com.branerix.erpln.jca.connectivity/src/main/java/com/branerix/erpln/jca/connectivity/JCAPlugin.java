package com.branerix.erpln.jca.connectivity;

import com.branerix.erpln.connectivity.activation.ExternalActivationImpl;
import com.branerix.erpln.jca.ActivationSpecBDE;
import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.ConnectionSpecImpl;
import com.branerix.erpln.jca.OAuth2Callback;
import com.branerix.erpln.jca.bdeclient.BdeEventReceiver;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.JcaBdeManager;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.erpln.jca.connectivity.preferences.SSLPreferencePage;
import com.branerix.erpln.jca.connectivity.service.IOAuth2CallbackService;
import com.branerix.erpln.jca.connectivity.ssl.TrustStore;
import com.branerix.erpln.util.ConnectionPointsManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Scanner;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionSpec;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.xml.DOMConfigurator;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The main plugin class to be used in the desktop.
 */
public class JCAPlugin extends AbstractUIPlugin
{
	/** The plugin identifer */
	public static final String PLUGIN_ID = "com.branerix.erpln.jca.connectivity";
	
	/** The logger for this class */
	private static Logger LOG = Logger.getLogger(JCAPlugin.class);
	
	/** The trace option string */
	private static final String TRACEOPTION = "-trace";
	
	/** the single instance of this plugin */
	private static JCAPlugin sPlugin;
	
	/** keep track of all active connections */
	private Vector<Connection> mOpenConnections;
	
	/** the connection factory, the entry point of this plugin */
	private ConnectionFactoryImpl mConnectionFactory;
	
	/** The SSL trust store */
	private KeyStore mSslTrustStore;
	
	/** The JCA client name base value to be passed to ES for logging purposes */
	private static String applicationName;	
	
	private ServiceTracker<IOAuth2CallbackService, IOAuth2CallbackService> tracker;
	
	/**
	 * Constructor for JCAPlugin.
	 */
	public JCAPlugin()
	{
		// The static instance is set in the constructor, before start() runs, so getDefault()
		// returns this object even before activation; stop() clears it again.
		sPlugin = this;
		mOpenConnections = new Vector<Connection>();
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		
		Bundle bundle = context.getBundle();
		// log4j is configured from the bundle's log4j.xml before the first LOG call, so the
		// "start()" message already goes to the configured appenders.
		URL url = FileLocator.find(bundle, new org.eclipse.core.runtime.Path("log4j.xml"), null);
		DOMConfigurator.configure(url);
		addLog4jConsoleAppender();
		LOG.info("start()");

		// Here the factory is created before initSSLTrustStore(), which calls
		// mConnectionFactory.setTrustStore; in the other order that call would throw a
		// NullPointerException.
		mConnectionFactory = new ConnectionFactoryImpl(new ExternalActivationImpl());
		
		// Create the SSL trust store
		initSSLTrustStore();
		
		// Open a ServiceTracker to manage the connection to the OAuth2 Callback service
		tracker = new ServiceTracker<IOAuth2CallbackService, IOAuth2CallbackService>(context, IOAuth2CallbackService.class, null);
		tracker.open();		
	}

	/**
	 * The console is created once and then reused, so calling addLog4jConsoleAppender again does
	 * not build a second console object.
	 */
	private 	MessageConsole mConsole = null;
	
	public KeyStore getSSLTrustStore() { return mSslTrustStore; }
	
	/**
	 * Call this after the SSL preferences change; it reloads the store and passes the new location
	 * and password to the factory for later connections.
	 */
	public void updateSSLTrustStore() {
		initSSLTrustStore();
	}
	
	private void initSSLTrustStore() {
		String location = SSLPreferencePage.SSLPreferences.getInstance().getStoreLocation();
		String password = SSLPreferencePage.SSLPreferences.getInstance().getStorePassword();
		// The store is built from the current SSL preferences each time, replacing any store
		// loaded before.
		mSslTrustStore = new TrustStore(location, password).getKeyStore();
		// the ConnectionFactory needs them when it constructs the Connection that must have access to the truststore
		mConnectionFactory.setTrustStore(location, password);
	}
	
	public static String getApplicationName() {
		return applicationName;
	}

	public static void setApplicationName(String applicationName) {
		JCAPlugin.applicationName = applicationName;
	}
	
	/**
	 * Returns the callback implementation for an OAuth2 authorization code grant
	 * request, using the service that is registered on the OSGi service platform.
	 * @param cloudEnvironmentName	Name of the cloud enviornment that contains the
	 *                              settings required by the OAuth2 protocol. 
	 * @return						Callback implementation for the OAuth2 authorization
	 * 								code grant request. If the service is not registered,
	 * 								null is returned.
	 */
	public OAuth2Callback getCallback(String cloudEnvironmentName) {
		// This returns null when no IOAuth2CallbackService is registered, and that null then
		// becomes the callback set on the connection spec.
		IOAuth2CallbackService service = tracker.getService();
		if (service != null) {
			return service.getCallback(cloudEnvironmentName);
		}
		return null;
	}
	
    public void addLog4jConsoleAppender()
	{
		String console_logging = System.getProperty("CONSOLE_LOGGING");
		// The console appender is added only when the system property CONSOLE_LOGGING is "ON" in
		// any case; otherwise logging goes only where log4j.xml sends it.
		if(!"ON".equalsIgnoreCase(console_logging)) {
			return;
		}

		if (mConsole == null)
			mConsole = new MessageConsole("Infor LN JCA Connectivity log", null);
		
		mConsole.activate();
		// Each call adds the console to the console manager and attaches one more appender, so
		// repeated calls write every message more than once.
		ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] { mConsole });
		MessageConsoleStream stream = mConsole.newMessageStream();
		WriterAppender appender = null;
		try
		{
			PatternLayout layout = new PatternLayout();
			layout.setConversionPattern("%d{ABSOLUTE} %-5p [%c{1}] %m%n");
			appender = new WriterAppender(layout, stream);
		}
		catch (Exception e)
		{
			LOG.error("error occured during adding of WriterAppender, cause " + e.getMessage());
		}
		// The appender goes on the root logger, so every logger in the process writes to this
		// console.
		Logger logger = LogManager.getRootLogger();
		logger.addAppender(appender);
	}
    
	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception
	{
		LOG.info("stop()");
		
		// close all open connections
		for (int i = 0; i < mOpenConnections.size(); i++)
		{
			Connection connection = mOpenConnections.get(i);
			try
			{
				connection.close();
			}
			catch (ResourceException e)
			{
				// we are shutting down anyway
			}
		}

		sPlugin = null;
		// The tracker is closed before super.stop so the callback service is released while the
		// bundle is still active.
		tracker.close();
		super.stop(context);
	}

	/**
	 * Reinitialize the connection within the DllManager object. This is a special
	 * method in order to support a restart of the daemon process, using the same
	 * DllManager object (it must remain the same because it is referenced by attachment item)
	 */
	void reinitializeHandler(DllManager existingManager)
	{
		LOG.info("JCAPlugin, try to reinitialize the DllManager");
		try 
		{
			// The existing manager is kept and gets a new connection built from its own spec,
			// because other objects still refer to that manager. On failure it keeps its old
			// connection and the error is only logged.
			Connection connection = mConnectionFactory.getConnection(existingManager.getConnectionSpec());
			mOpenConnections.add(connection);			
			existingManager.setConnection(connection);
		}
		catch(Exception ex)
		{
			LOG.info("JCAPlugin, Error occured reinitializing DllManager; " + ex.getMessage());
		}
		
	}

	/**
	 * Reinitialize the connection within the BdeManager object. This is a special
	 * method in order to support a restart of the daemon process, using the same 
	 * BdeManager object (it must remain the same because it is referenced by attachment item)
	 */
	void reinitializeHandler(BdeManager existingManager)
	{
		LOG.info("JCAPlugin, try to reinitialize the BdeManager");
		try 
		{
			Connection connection = mConnectionFactory.getConnection(existingManager.getConnectionSpec());
			mOpenConnections.add(connection);
			// The BdeManager stays the same; only the JcaBdeManager inside it is replaced with one
			// on the new connection.
			JcaBdeManager newJcaBdeManager = new JcaBdeManager(connection);
			existingManager.setJcaBdeManager(newJcaBdeManager);
		}
		catch(Exception ex)
		{
			LOG.info("JCAPlugin, Error occured reinitializing BdeManager; " + ex.getMessage());
		}
	}

	/**
	 * Return a new BdeManager object.
	 * 
	 * @param iConnectionPointName The connection name
	 * @return a new BdeManager object
	 * @throws BdeException if no BdeManager can be created
	 */
	public BdeManager getBdeManager(String iConnectionPointName) throws BdeException
	{
		ConnectionSpecImpl connectionSpec = getConnectionSpec(iConnectionPointName);

		return getBdeManager(connectionSpec, iConnectionPointName);
	}	
		
	/**
	 * Return a new DllManager object.
	 * 
	 * @param iConnectionPointName The connection name
	 * @return a new DllManager object
	 * @throws Exception if no DllManager can be created
	 */
	public DllManager getDllManager(String iConnectionPointName) throws Exception
	{
		ConnectionSpecImpl connectionSpec = getConnectionSpec(iConnectionPointName);

		return getDllManager(connectionSpec, iConnectionPointName);
	}

	/**
	 * Return a new BdeManager object.
	 * 
	 * @param iActivationType The activation type (see constants in IJCAPluginConstants.java)
	 * @param iHostName The host name
	 * @param iConnectionPort The connection port
	 * @param iUser The user
	 * @param iPassword The password for the user
	 * @param iBse The BSE name
	 * @param iCompany The company number
	 * @param iBshell The bshell name
	 * @return a new BdeManager object
	 * @throws BdeException if no BdeManager can be created
	 */
	public BdeManager getBdeManager(String iActivationType, String iHostName, int iConnectionPort, String iUser, String iPassword, String iBse, int iCompany, String iBshell)
	      throws BdeException
	{
		return getBdeManager(iActivationType, iHostName, iConnectionPort, iUser, iPassword, iBse, iCompany, iBshell, null);
	}
	
	/**
	 * Return a new BdeManager object.
	 * 
	 * @param iActivationType The activation type (see constants in IJCAPluginConstants.java)
	 * @param iHostName The host name
	 * @param iConnectionPort The connection port
	 * @param iUser The user
	 * @param iPassword The password for the user
	 * @param iBse The BSE name
	 * @param iCompany The company number
	 * @param iBshell The bshell name
	 * @param iCloudEnvironment	Cloud environment where the connection should be
	 * 	                        created. Is null for on-premise connections.
	 * @return a new BdeManager object
	 * @throws BdeException if no BdeManager can be created
	 */
	public BdeManager getBdeManager(String iActivationType, String iHostName, int iConnectionPort, String iUser, String iPassword, String iBse, int iCompany, String iBshell, String iCloudEnvironment)
	      throws BdeException
	{
		ConnectionSpec spec = getConnectionSpec(iActivationType, iHostName, iConnectionPort, iUser, iPassword,
              iBse, iCompany, iBshell, iCloudEnvironment);

		// Managers built from explicit parameters get an empty connection point name.
		return getBdeManager(spec, "");
	}
	
	/**
	 * Return a new DllManager object.
	 * 
	 * @param iActivationType The activation type (see constants in IJCAPluginConstants.java)
	 * @param iHostName The host name
	 * @param iConnectionPort The connection port
	 * @param iUser The user
	 * @param iPassword The password for the user
	 * @param iBse The BSE name
	 * @param iCompany The company number
	 * @param iBshell The bshell name
	 * @return a new DllManager object
	 * @throws Exception if no DllManager can be created
	 */
	public DllManager getDllManager(String iActivationType, String iHostName, int iConnectionPort, String iUser, String iPassword, String iBse, int iCompany, String iBshell)
	      throws Exception
	{
		return getDllManager(iActivationType, iHostName, iConnectionPort, iUser, iPassword, iBse, iCompany, iBshell, null);
	}
	
	/**
	 * Return a new DllManager object.
	 * 
	 * @param iActivationType The activation type (see constants in IJCAPluginConstants.java)
	 * @param iHostName The host name
	 * @param iConnectionPort The connection port
	 * @param iUser The user
	 * @param iPassword The password for the user
	 * @param iBse The BSE name
	 * @param iCompany The company number
	 * @param iBshell The bshell name
	 * @param iCloudEnvironment	Cloud environment where the connection should be
	 * 	                        created. Is null for on-premise connections.
	 * @return a new DllManager object
	 * @throws Exception if no DllManager can be created
	 */
	public DllManager getDllManager(String iActivationType, String iHostName, int iConnectionPort, String iUser,
          String iPassword, String iBse, int iCompany, String iBshell, String iCloudEnvironment)
	      throws Exception
	{
		ConnectionSpec spec = getConnectionSpec(iActivationType, iHostName, iConnectionPort, iUser, iPassword,
              iBse, iCompany, iBshell, iCloudEnvironment);

		return getDllManager(spec, "");
	}
	
	private ConnectionSpec getConnectionSpec(String iActivationType, String iHostName, int iConnectionPort, String iUser,
			String iPassword, String iBse, int iCompany, String iBshell, String cloudEnvironment) {
		// The environment and daemon options are empty, so backend trace is never requested on
		// this path.
		ConnectionSpecImpl connectionSpec = new ConnectionSpecImpl(iHostName, iActivationType, iConnectionPort, iBse,
				iBshell, "" /* environment */, "" /* options */, iCompany);
		// Set User and Password
		connectionSpec.setUser(iUser);
		connectionSpec.setPassword(iPassword);		
		connectionSpec.setApplication(applicationName);
		connectionSpec.setClientLocationHost(getJcaClientHost());
		try
		{
			// The company given for the connection is also used as the BdeManager company.
			connectionSpec.setBdeManagerCompany(iCompany);
		}
		catch (NumberFormatException nfe)
		{
		}
		try
		{
			connectionSpec.setMaxConnections(Integer.parseInt(IJCAPluginConstants.MAX_CONNECTIONS_DEFAULT));
		}
		catch (NumberFormatException nfe)
		{
		}
		try
		{
			connectionSpec.setMaxReferences(Integer.parseInt(IJCAPluginConstants.MAX_REFERENCES_DEFAULT));
		}
		catch (NumberFormatException nfe)
		{
		}
		try
		{
			// For this path the timer delay is always 0; for named connection points it is read
			// from the preferences.
			connectionSpec.setTimerDelay(0);
		}
		catch (NumberFormatException nfe)
		{
		}
		// Here the activation type is the caller's string, and the OAuth2 callback is set only for
		// an exact, case-sensitive match with "http_oauth2".
		if ("http_oauth2".equals(iActivationType)) {
			connectionSpec.setOAuth2Callback(getCallback(cloudEnvironment));
		}
		return connectionSpec;
	}

	/**
	 * Get a new connection based on the given connection specification.
	 * 
	 * @param iSpec The connection specification
	 * @return the connection
	 * @throws BdeException when the connection creation fails
	 */
	private Connection getConnection(ConnectionSpec iSpec) throws BdeException
	{
		try
		{
			Connection connection = mConnectionFactory.getConnection(iSpec);
			// Every connection created is tracked so stop() can close it; the list only grows.
			mOpenConnections.add(connection);
			return connection;
		}
		catch (ResourceException e)
		{
			// ResourceException is wrapped as BdeException, so callers deal with a single
			// exception type.
			throw new BdeException("Connection creation failed", e, false);
		}
	}

	/**
	 * Return a BdeManager object for the given connection specification
	 * 
	 * @param iSpec The connection specification
	 * @param iConnectionPointName Then name of the connectionPoint as it was defined in the 'Infor LN' preference page
	 * @return a BdeManager object
	 * @throws BdeException when the BdeManager creation fails
	 */
	private BdeManager getBdeManager(ConnectionSpec iSpec, String iConnectionPointName) throws BdeException
	{
		Connection connection = getConnection(iSpec);		
		JcaBdeManager jcaBdeManager = new JcaBdeManager(connection);
		return new BdeManager(jcaBdeManager, iConnectionPointName, iSpec);
	}

	/**
	 * Return a DllManager object for the given connection specification
	 * 
	 * @param iSpec The connection specification
	 * @param iConnectionPointName Then name of the connectionPoint as it was defined in the 'Infor LN' preference page
	 * @return a DllManager object
	 * @throws Exception when the DllManager creation fails
	 */
	private DllManager getDllManager(ConnectionSpec iSpec, String iConnectionPointName) throws Exception
	{
		Connection connection = getConnection(iSpec);
		return new DllManager(connection, iConnectionPointName, iSpec);
	}

	/**
	 * Given a ConnectionPointProperties object, determine which activation type should be used.
	 */
	private String getActivationType(ConnectionPointProperties props)
	{
		String activationType = props.getActivationType();
		// A "BW" type, in any case, becomes "EA:" plus the connection point name, e.g.
		// "EA:MyPoint".
		if (activationType.equalsIgnoreCase(IJCAPluginConstants.ATTR_ACTIVATION_BW))
			return "EA:" + props.getName();
		else
			return activationType;
	}

	/**
	 * Given a ConnectionPointProperties object, determine the proper port number
	 */
	private int getPort(ConnectionPointProperties props)
	{
		try
		{
			// A port that is missing or not a number gives -1 and does not throw.
			return Integer.parseInt(props.getPort());
		}
		catch (NumberFormatException nfe)
		{
			return -1;
		}
	}

	/**
	 * Given a ConnectionPointProperties object, determine if special options must be given to daemon
	 */
	private String getDaemonOptions(ConnectionPointProperties props)
	{
		// Only the text "true", in any case, turns on backend tracing with the -trace option.
		if (props.getTraceBackend().equalsIgnoreCase("true"))
			return TRACEOPTION;
		else
			return "";
	}

	/**
	 * Given a ConnectionPointProperties object, determine the company number
	 */
	private int getCompany(ConnectionPointProperties props)
	{
		try
		{
			// A company that is missing or not a number gives -1.
			return Integer.parseInt(props.getCompany());
		}
		catch (NumberFormatException nfe)
		{
			return -1;
		}
	}

	/** 
	 * Returns the image for a particular image descriptor
	 */
	public static Image getImage(String string)
	{
	    // Every call creates a new Image, and that Image must be disposed by the caller.
	    return getImageDescriptor(string).createImage();
	} 
	
	/** 
	 * Returns the image descriptor for of a particular identifier
	 */
	public static ImageDescriptor getImageDescriptor(String name)
	{
	    String iconPath = "icons/";
	    try
	    {
	        // This uses sPlugin, so it throws a NullPointerException when called after stop().
	        URL installURL = sPlugin.getBundle().getEntry("/"); 
	        URL url = new URL(installURL, iconPath + name);
	        return ImageDescriptor.createFromURL(url);
	    }
	    catch (MalformedURLException e)
	    {
	        // A bad URL gives the standard missing-image descriptor, not an exception.
	        return ImageDescriptor.getMissingImageDescriptor();
	    }
	} 	
	
	/**
	 * Given the connectionPointName as defined in the preference page, retrieve the real connection
	 * point properties and create a ConnectionSpec object.
	 */
	private ConnectionSpecImpl getConnectionSpec(String iConnectionPointName)
	{
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		ConnectionPointProperties props = cpm.getConnectionPointProperties(iConnectionPointName);

		// The company is read before any switch to the shared point, so a point that shares
		// another's connection keeps its own company for the BdeManager.
		boolean isShared = props.hasSharedWith();
		String bdeManagerCompany = props.getCompany();
		if (isShared)
			props = cpm.getConnectionPointProperties(props.getSharedWith());

		String activationType = getActivationType(props);
		ConnectionSpecImpl connectionSpec = new ConnectionSpecImpl(props.getHostName(), activationType,
				getPort(props), props.getBse(), props.getBshell(), props.getEnvironment(), getDaemonOptions(props),
				getCompany(props));
		
		connectionSpec.setUser(props.getUser());
		connectionSpec.setPassword(props.getPassword());
		connectionSpec.setApplication(applicationName);
		connectionSpec.setClientLocationHost(getJcaClientHost());
		try
		{
			// An empty or non-numeric setting leaves the spec's default company. The same applies
			// to the three settings below.
			connectionSpec.setBdeManagerCompany(Integer.parseInt(bdeManagerCompany));
		}
		catch (NumberFormatException nfe)
		{
		}
		try
		{
			connectionSpec.setMaxConnections(Integer.parseInt(props.getMaxConnections()));
		}
		catch (NumberFormatException nfe)
		{
		}
		try
		{
			connectionSpec.setMaxReferences(Integer.parseInt(props.getMaxReferences()));
		}
		catch (NumberFormatException nfe)
		{
		}
		try
		{
			connectionSpec.setTimerDelay(Integer.parseInt(props.getTimerDelay()));
		}
		catch (NumberFormatException nfe)
		{
		}
		// The check uses the mapped activation type; a "BW" point becomes "EA:..." and never
		// matches.
		if ("http_oauth2".equals(activationType)) {
			connectionSpec.setOAuth2Callback(getCallback(props.getCloudEnvironment()));
		}
		return connectionSpec;
	}
	
	private static String jcaClientHost = null;
	/**
	 * The host name is worked out once and cached in a static field. It tries the COMPUTERNAME
	 * variable, then the first line printed by the hostname command, then InetAddress. If all fail
	 * it becomes "", and that empty value is cached too.
	 */
	private static String getJcaClientHost() {
		// get computer name using "COMPUTERNAME"
		if (jcaClientHost == null) {
			try {
				jcaClientHost = System.getenv("COMPUTERNAME");
			} catch (SecurityException throwAway) {
			}

			// get computer name using unix command 'hostname'
			if (jcaClientHost == null || jcaClientHost.isEmpty()) {
				try {
					Process p = Runtime.getRuntime().exec("hostname");
					try (Scanner s = new Scanner(p.getInputStream())) {
						// Splitting on CR or LF drops the line ending, so output such as
						// "myhost\r\n" gives "myhost".
						s.useDelimiter("\\r|\\n");
						if (s.hasNext()) {
							jcaClientHost = s.next();
						}
					}
				}
				catch (IOException throwAway) {
				}
			}

			// get computer name using InetAddress
			if (jcaClientHost == null || jcaClientHost.isEmpty()) {
				try {
					jcaClientHost = InetAddress.getLocalHost().getHostName();
				} catch (UnknownHostException throwAway) {
				}
			}

			// replace a missing value with an empty value
			if (jcaClientHost == null) {
				jcaClientHost = "";
			}
		}

		return jcaClientHost;
	}
	
	/**
	 * Return a new BdeEventReceiver object.
	 * 
	 * @param portNumber the portnumber where the BdeEventReceiver must be started on
	 * @return a BdeEventReceiver object
	 * @throws BdeException when the BdeEventReceiver creation fails
	 */
	public BdeEventReceiver getBdeEventReceiver(int portNumber) throws BdeException
	{

		ActivationSpecBDE activationSpec = new ActivationSpecBDE();
		activationSpec.setPort(portNumber);
		try
		{
			// The factory is given an activation spec for the port, not a connection spec. The
			// result is tracked like any other connection so stop() closes it.
			ConnectionImpl connection = (ConnectionImpl) (mConnectionFactory.getConnection(activationSpec));
			mOpenConnections.add(connection);
			return new BdeEventReceiver(connection);
		}
		catch (ResourceException e)
		{
			throw new BdeException("BdeEventReceiver creation failed", e, false);
		}
	}
	
	/**
	 * Returns the single instance of this plugin
	 */
	public static JCAPlugin getDefault()
	{
		return sPlugin;
	}
	
	public ConnectionPointsManager getConnectionPointsManager()
    {
	    return mConnectionFactory.getConnectionPointsManager();
    }
	
	public static String getAbsolutePath() {
		URL installURL = sPlugin.getBundle().getEntry("/"); 
		URL urllPlugin = null;
		try {
			urllPlugin = FileLocator.resolve(installURL);
		} catch (IOException e) {
			LOG.error(e);
			return null;
		}
		// If resolve failed, the error has been logged and null is returned above.
		String path = urllPlugin.getPath();
		IPath thePath = new org.eclipse.core.runtime.Path(path);
		IPath anPath = thePath.makeAbsolute();
		String absolutePath = anPath.toOSString();
		// The first character is removed; for a path such as "/C:/plugins/x" this gives
		// "C:\plugins\x" on Windows.
		absolutePath = absolutePath.substring(1); // remove leading slash
		
		return absolutePath;
	}
	
	
	/**
	 * Expose the ConnectionFactory for internal purposes
	 */
	public ConnectionFactoryImpl getConnectionFactory() { return mConnectionFactory; }	
}
