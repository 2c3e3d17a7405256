package com.branerix.ln.studio.intg.generator.typesafe.wsdl;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class of the typesafe WSDL template package.
 */
public class TypesafePlugin extends AbstractUIPlugin {

	// The shared instance.
	private static TypesafePlugin plugin;

	public TypesafePlugin() {
		super();
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static TypesafePlugin getDefault() {
		return plugin;
	}
}
