/*
 * Points the shared generator preference initializer at this plugin by overriding
 * getExtensionPlugin to return TypesafePlugin's default instance.
 */
package com.branerix.ln.studio.intg.generator.typesafe.wsdl;

import com.branerix.ln.studio.intg.generator.ui.GeneratorPreferenceInitializer;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class TypesafePreferenceInitializer extends GeneratorPreferenceInitializer {

	@Override
	public AbstractUIPlugin getExtensionPlugin() {
		return TypesafePlugin.getDefault();
	}
}
