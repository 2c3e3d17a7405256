package com.branerix.ln.studio.apps.proxy;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 * 
 */
public class FourglstudioProxyPlugin extends Plugin
{
     /**
	 * the main Plug-in Id: com.branerix.ln.studio.apps.proxy
	 */
	public static final String PLUGIN_ID = "com.branerix.ln.studio.apps.proxy"; 

	/**
	 * the shared instance
	 */
	private static FourglstudioProxyPlugin plugin;
    
	/**
	 * The constructor
	 */
	public FourglstudioProxyPlugin()
	{
	    // Sets the shared instance returned by getDefault(). Until the platform constructs the
	    // plug-in, getDefault() returns null.
	    plugin = this;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception
	{
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return FourglstudioProxyPlugin the plugin.
	 */
	public static FourglstudioProxyPlugin getDefault()
	{
		return plugin;
	}

    /**
     * Convenience method to retrieve add message to error log.  
     * 
     * @param messageText language dependent message text
     * @param classPath classpath
     * @param e exception
     * 
     */
    public static void createMessage(String messageText, String classPath, Exception e)
    {
        // classPath is passed where Status expects the plug-in id. IStatus.ERROR is used both as
        // severity and as status code.
        IStatus status = new Status(IStatus.ERROR, classPath, IStatus.ERROR, messageText, e);

        FourglstudioProxyPlugin.log(status);
    }

    /**
     * Logs the given status to the plug-in log.
     * 
     * @param status the IStatus object to be logged
     * 
     */
    public static void log(IStatus status)
    {
        // Needs the plug-in to have been constructed; while the shared instance is null this call
        // cannot log.
        plugin.getLog().log(status);
    }
}
