package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.ln.studio.intg.generator.ui.GeneratorPreferenceInitializer;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Initializes GeneratorPreferences for this generator.
 */
public class ErplnPreferenceInitializer extends GeneratorPreferenceInitializer
{
	/**
	 * Get the plugin for this generator.
	 * return ErplnPlugin the extension plugin.
	 */
	public AbstractUIPlugin getExtensionPlugin() 
	{
		// Ties the inherited preference defaults to this plugin, so the plugin must already be
		// constructed.
		return ErplnPlugin.getDefault();
	}
}
