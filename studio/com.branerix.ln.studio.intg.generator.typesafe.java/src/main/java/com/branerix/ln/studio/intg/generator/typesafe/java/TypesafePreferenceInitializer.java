/*
 * Binds the generic GeneratorPreferenceInitializer to the typesafe plugin by returning the
 * plugin's default instance from getExtensionPlugin; no other behaviour is added here.
 */
package com.branerix.ln.studio.intg.generator.typesafe.java;

import com.branerix.ln.studio.intg.generator.ui.GeneratorPreferenceInitializer;

import org.eclipse.ui.plugin.AbstractUIPlugin;

@SuppressWarnings("restriction")
public class TypesafePreferenceInitializer extends GeneratorPreferenceInitializer {

	@Override
	public AbstractUIPlugin getExtensionPlugin() {
		return TypesafePlugin.getDefault();
	}

}
