package com.branerix.ln.studio.apps.core;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * Plug-in activator. The constructor publishes the instance that getDefault returns, and every
 * static helper below depends on it.
 */
public class FourglstudioCorePlugin extends Plugin implements
		IFourglstudioCoreConstants {						


	public static final String CM_MARKER_ID = "com.branerix.ln.studio.apps.core.containmentproblem";

	/** The single instance of this plugin class. */
	private static FourglstudioCorePlugin plugin;

	/** The resource bundle associated with this plugin. */
	private ResourceBundle resourceBundle;

	private List<IProblemsChangedListener> problemsChangedListeners;

	/**
	 * Constructor: set up the single instance and initialize the resource
	 * bundle.
	 * 
	 */
	public FourglstudioCorePlugin() {

		problemsChangedListeners = new ArrayList<IProblemsChangedListener>(1);

		// Set before the bundle lookup, so getDefault returns this instance even when the resource
		// bundle cannot be found.
		plugin = this;
		try {
			resourceBundle = ResourceBundle
					.getBundle("com.branerix.ln.studio.apps.core.CorePluginResources");
		} catch (MissingResourceException e) {
			// leave resource bundle null since not found
			resourceBundle = null;
		}
	}

	/**
	 * @see Plugin#start(BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * @see Plugin#stop(BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * Return the single instance of this class.
	 * 
	 * @return returns the single instance of this class.
	 */
	public static FourglstudioCorePlugin getDefault() {
		return plugin;
	}

	/**
	 * Retrieve a resource string given a key.
	 * 
	 * @param key
	 *            is the key
	 * @return String
	 */
	public static String getResourceString(String key) {
		ResourceBundle bundle = getDefault().getResourceBundle();
		try {
			// With no bundle, or no entry for the key, the key itself is returned instead of an
			// exception being thrown.
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Retrieve a resource string given a key and formats it with the argument.
	 * 
	 * @param key
	 *            is the key
	 * @param arg
	 *            object to fill into the message
	 * @return String
	 */
	public static String getResourceString(String key, Object arg) {
		// The looked-up text is a MessageFormat pattern; "Project {0} missing" with arg "p1" gives
		// "Project p1 missing". A missing key is used as the pattern itself.
		return MessageFormat.format(getResourceString(key), arg);
	}

	/**
	 * Returns the resource bundle of this plugin.
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	/**
	 * The <code>log</code> method logs the given status to the plug-in log
	 * file.
	 * 
	 * @param status
	 *            an <code>IStatus</code> value
	 */
	public static void log(IStatus status) {
		// Needs the activator to have been constructed first, because getDefault is null until
		// then.
		getDefault().getLog().log(status);
	}

	/**
	 * Adds a listener for problem changes, if it is not registered already.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addProblemsChangedListener(IProblemsChangedListener listener) {
		// A listener that is already registered (by equals) is not added again, so it is notified
		// once per fire.
		if (problemsChangedListeners.contains(listener))
			return;
		problemsChangedListeners.add(listener);
	}

	/**
	 * Removes the given listener for problem changes.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void removeProblemsChangedListener(IProblemsChangedListener listener) {
		problemsChangedListeners.remove(listener);
	}

	/**
	 * Notifies all registered listeners that the problems of the given
	 * resource changed.
	 * 
	 * @param resource
	 *            the resource that was changed
	 */
	public void fireProblemsChanged(IResource resource,
			boolean includingParent, boolean includingChildren) {
		// Listeners run in registration order on the caller's thread, and an exception from one
		// stops delivery to the rest.
		Iterator<IProblemsChangedListener> iterator = problemsChangedListeners
				.iterator();
		while (iterator.hasNext()) {
			IProblemsChangedListener listener = iterator.next();
			listener.problemsChanged(resource, includingParent,
					includingChildren);
		}
	}

	/**
	 * Method getAbsolutePath.
	 * 
	 * @return Plug-In's absolute path.
	 */
	public static String getAbsolutePath() {
		// Resolves the bundle root entry to a local URL, then turns its path into an OS path.
		URL installUrl = FourglstudioCorePlugin.getDefault().getBundle()
				.getEntry("/");

		URL pluginUrl = null;

		try {
			pluginUrl = FileLocator.resolve(installUrl);
		} catch (IOException e) {
			FourglstudioCorePlugin.log(e);
			return null;
		}

		String path = pluginUrl.getPath();
		IPath thePath = new Path(path);
		IPath absolutePath = thePath.makeAbsolute();
		return absolutePath.toOSString();
	}

	/**
	 * New error status.
	 * 
	 * @param message
	 *            the message
	 * @param exception
	 *            the exception
	 * 
	 * @return the error status
	 */
	public static IStatus newErrorStatus(String message, Throwable exception) {
		// Uses status code 120, while FourglStudioNature logs its statuses with code 0.
		return new Status(IStatus.ERROR, FourglstudioCorePlugin.PLUGIN_ID, 120,
				message, exception);
	}

	/**
	 * Utility method to log an exception in the error log file of the plugin.
	 * 
	 * @param t
	 *            the exception to log
	 */
	public static void log(Throwable t) {
		// The message prefix is fixed; the throwable carries the detail.
		FourglstudioCorePlugin.log(FourglstudioCorePlugin.newErrorStatus(
				"Error logged from Infor LN Studio UI: ", t));
	}
}
