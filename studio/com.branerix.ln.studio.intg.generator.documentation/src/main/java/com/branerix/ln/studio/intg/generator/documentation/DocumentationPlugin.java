package com.branerix.ln.studio.intg.generator.documentation;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class of the BID documentation template package.
 */
public class DocumentationPlugin extends AbstractUIPlugin {

	// The shared instance.
	private static DocumentationPlugin plugin;

	public DocumentationPlugin() {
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
	public static DocumentationPlugin getDefault() {
		return plugin;
	}
}
