/*
 * Core plug-in activator: it keeps a shared instance, looks up localised messages, registers an
 * adapter factory for workspace resources while the bundle runs, and relays problem-change
 * notifications to the listeners that have been added. The constructor records itself as the
 * shared instance, so getPlugin normally returns the platform-created object and builds its own
 * only when none exists yet.
 */
package com.branerix.ln.studio.intg.core.plugin;

import com.branerix.ln.studio.intg.core.adapter.IStudioAdapterFactory;
import com.branerix.ln.studio.intg.core.builder.IProblemChangedListener;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class IStudioCorePlugin extends Plugin {
	public static final String ID = "com.branerix.ln.studio.intg.core";

	private IStudioAdapterFactory mFactory;

	private static IStudioCorePlugin plugin;

	private ResourceBundle resourceBundle;

	/**
	 * A Vector makes add and remove synchronized; duplicates are kept, so a listener added twice
	 * is notified twice, and remove drops only one occurrence.
	 */
	private Vector<IProblemChangedListener> problemChangedListeners = new Vector<IProblemChangedListener>();

	public IStudioCorePlugin() {
		super();
		plugin = this;
		try {
			// A missing bundle is tolerated; getString then returns the keys themselves.
			resourceBundle = ResourceBundle.getBundle(ID + ".messages");
		} catch (MissingResourceException e) {
			resourceBundle = null;
		}
	}

	public static IStudioCorePlugin getPlugin() {
		if (plugin == null) {
			plugin = new IStudioCorePlugin();
		}
		return plugin;
	}

	/**
	 * When the key is not found, the key itself becomes the MessageFormat pattern; for example, a
	 * key "{0} failed" with the argument "x" gives "x failed".
	 */
	public static String getString(String key, java.lang.Object[] args) {
		return MessageFormat.format(getString(key), args);
	}

	public static String getString(String key, Object arg) {
		return MessageFormat.format(getString(key), arg);
	}

	public static String getString(String key) {
		IStudioCorePlugin plugin = IStudioCorePlugin.getPlugin();
		ResourceBundle bundle = plugin.getResourceBundle();
		try {
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public ResourceBundle getResourceBundle() {
		return this.resourceBundle;
	}

	public IStudioAdapterFactory getStudioAdapterFactory() {
		return mFactory;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		// Set before anything else starts, so EMF encodes characters such as spaces when it
		// creates platform resource URIs.
		System.getProperties()
				.setProperty(
						"org.eclipse.emf.common.util.URI.encodePlatformResourceURIs",
						"true");

		mFactory = new IStudioAdapterFactory();

		IAdapterManager mgr = Platform.getAdapterManager();
		// One factory serves both types, and stop removes it from both with a single call.
		mgr.registerAdapters(mFactory, IResource.class);
		mgr.registerAdapters(mFactory, IFile.class);

		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);

		Platform.getAdapterManager().unregisterAdapters(mFactory);
		// After stop, getStudioAdapterFactory returns null until start runs again.
		mFactory = null;
	}

	public void addProblemChangedListener(IProblemChangedListener listener) {
		problemChangedListeners.add(listener);
	}

	public void removeProblemChangedListener(IProblemChangedListener listener) {
		problemChangedListeners.remove(listener);
	}

	/**
	 * Listeners run one after another on the caller's thread, in the order they were added; an
	 * exception from one of them stops the rest from being notified.
	 */
	public void problemChanged(IResource resource) {
		Enumeration<IProblemChangedListener> elements = problemChangedListeners
				.elements();
		while (elements.hasMoreElements()) {
			IProblemChangedListener listener = elements.nextElement();
			listener.problemChanged(resource);
		}
	}
}
