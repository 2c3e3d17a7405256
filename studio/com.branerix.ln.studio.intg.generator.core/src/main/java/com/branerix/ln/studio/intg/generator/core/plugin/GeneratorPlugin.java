package com.branerix.ln.studio.intg.generator.core.plugin;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class of the generator core. Template packages contribute to its extension
 * point "templatePackage".
 */
public class GeneratorPlugin extends Plugin {

	public static final String PLUGIN_ID = "com.branerix.ln.studio.intg.generator.core";

	public static final String TEMPLATE_PACKAGE_EXTENSION_POINT = PLUGIN_ID + ".templatePackage";

	// The shared instance.
	private static GeneratorPlugin plugin;

	public GeneratorPlugin() {
		super();
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static GeneratorPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the template package extension contributed by the package plugin's bundle, or null
	 * when that bundle contributes none.
	 */
	public IExtension getTemplatePackageExtension(Plugin packagePlugin) {
		String packagePluginId = packagePlugin.getBundle().getSymbolicName();
		IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint(TEMPLATE_PACKAGE_EXTENSION_POINT);
		if (point == null) {
			return null;
		}
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			if (packagePluginId.equals(extensions[i].getContributor().getName())) {
				return extensions[i];
			}
		}
		return null;
	}
}
