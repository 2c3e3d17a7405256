package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.erpln.jca.connectivity.preferences.WindowsRegistry;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class ErplnPlugin extends AbstractUIPlugin
{	
    /**
	 * The plug-in ID.
	 */
	public static final String ID                         = "com.branerix.ln.studio.intg.generator.core.erpln";
	
    /**
     * Identifiers starting with this prefix select the BOD development environment path when
     * generating.
     */
    public static final String BO_PACKAGE_CODE            = "bo";                    //$NON-NLS-1$
    public static final String GENERATE_IN_EXPORT_VRC     = "Export VRC";            //$NON-NLS-1$
    public static final String GENERATE_IN_DEVELOPMENT_VRC = "Development VRC";      //$NON-NLS-1$
    
	// The shared instance.
	private static ErplnPlugin plugin;
	/**
	 * Filled on the first call and then kept for the rest of the session.
	 */
	private static List<String> devEnvs;

	private ResourceBundle resourceBundle;
	
	/**
	 * Passed to RelatedActivityActionDialog to pick its labels and validator.
	 */
	public final static int MODE_GENERATE = 2; 
    public final static int MODE_EXPIRE   = 1;
    public final static int MODE_DELETE   = 0; 
	
	
	
	/**
	 * The constructor.
	 */
	public ErplnPlugin()
	{
		super();
		// getDefault and getString depend on this static being set here.
		plugin = this;
		try
		{
			// When the bundle is missing it stays null, and getString then returns the key itself.
			resourceBundle = ResourceBundle.getBundle("com.branerix.ln.studio.intg.generator.erpln.messages");		
		}
		catch (MissingResourceException e)
		{			
			resourceBundle = null;
		}
	}

	/**
	 * This method is called upon plug-in activation.
	 */
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
	}

	/**
	 * This method is called when the plug-in is stopped.
	 */
	public void stop(BundleContext context) throws Exception
	{
		super.stop(context);
	}

	/**
     * Utility method to get a complex formatted string from the resource bundle.
     *
     * @param key  - The name of the property for which the string is required.
     * @param args - The objects to place in brackets {} in the complex string.
     *
     * @return String the complex formatted string from the resource bundle.
     *
     * @see #getString(java.lang.String)
     */
	public static String getString(String key, Object[] args)
	{
		// For example, a pattern "{0} of {1}" with arguments "a" and "b" gives "a of b".
		return (MessageFormat.format(getString(key), args));
	}

	/**
	 * Returns the string from the plug-in's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getString(String key)
	{
		ResourceBundle bundle = getDefault().getResourceBundle();
		try
		{
			return (bundle != null ? bundle.getString(key) : key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	/**
     * Utility method to get a complex formatted string from the resource bundle.
     *
     * @param key - The name of the property for which the string is required.
     * @param arg - The object to place in brackets {} in the complex string.
     *
     * @return String The complex formatted string from the resource bundle.
     */
    public static String getString(String key, Object arg)
    {
        return MessageFormat.format(getString(key), arg);
    }	
	
	/**
	 * Returns the shared instance.
	 * @return ErplnPlugin The shared instance.
	 */
	public static ErplnPlugin getDefault()
	{
		return plugin;
	}

	/**
	 * Returns the plug-in's resource bundle.
	 * @return ResourceBundle the resource bundle for the plugin
	 */
	public ResourceBundle getResourceBundle()
	{
		return resourceBundle;
	}
	
	
	 public static List<String> getBodDevelopmentEnvironments()
	 {
		 if (devEnvs == null)
		 {
		     // Reads BOD_DEV_ENVS through the shell. Output "BOD_DEV_ENVS=dev1,dev2\r\n" yields
		     // ["dev1", "dev2"]. Only the text before the first line break is used, and entries
		     // are not trimmed.
		     String envVar = WindowsRegistry.executeCommand("cmd /c set BOD_DEV_ENVS"); //$NON-NLS-1$
		     if (envVar != null && envVar.length() > 0)
		     {
		         String environments = envVar.substring(envVar.indexOf("=")+1, envVar.indexOf("\r\n")); //$NON-NLS-1$ //$NON-NLS-2$
		         String[] envArray = environments.split(","); //$NON-NLS-1$
		         devEnvs = Arrays.asList(envArray);
		     }
		     if (devEnvs == null)
		     {
		         // An unset or empty variable gives an empty list. That list is cached too, so the
		         // shell is not queried again.
		         devEnvs = Collections.emptyList();
		     }
		 }
		 return devEnvs;
    }
	
}
