/*
 * Ties the generic GeneratorPropertyPage to the typesafe plugin by returning the plugin's default
 * instance from getExtensionPlugin, and adds nothing else.
 */
package com.branerix.ln.studio.intg.generator.typesafe.java;

import com.branerix.ln.studio.intg.generator.ui.GeneratorPropertyPage;

import org.eclipse.ui.plugin.AbstractUIPlugin;

@SuppressWarnings("restriction")
public class TypesafePropertyPage extends GeneratorPropertyPage {

	@Override
	public AbstractUIPlugin getExtensionPlugin() {
		return TypesafePlugin.getDefault();
	}

}
