/*
 * Points the generic GeneratorPreferencePage at the typesafe plugin by returning the plugin's
 * default instance from getExtensionPlugin; the page adds nothing else.
 */
package com.branerix.ln.studio.intg.generator.typesafe.java;

import com.branerix.ln.studio.intg.generator.ui.GeneratorPreferencePage;

import org.eclipse.ui.plugin.AbstractUIPlugin;

@SuppressWarnings("restriction")
public class TypesafePreferencePage extends GeneratorPreferencePage {

	@Override
	public AbstractUIPlugin getExtensionPlugin() {
		return TypesafePlugin.getDefault();
	}

}
