package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.ln.studio.intg.generator.ui.GeneratorPropertyPage;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Property page for this generator.
 */

public class ErplnPropertyPage extends GeneratorPropertyPage 
{
	/**
	 * Returns the plugin for this generator.
	 * return	AbstractUIPlugin	the plugin
	 */
	public AbstractUIPlugin getExtensionPlugin()
	{		
		// Gives the inherited property page this generator's plugin for its settings.
		return ErplnPlugin.getDefault();		
	}
}
