/*
 * Binds the shared generator preference page to this plugin, handing back TypesafePlugin's default
 * instance as its extension plugin.
 */
package com.branerix.ln.studio.intg.generator.typesafe.wsdl;

import com.branerix.ln.studio.intg.generator.ui.GeneratorPreferencePage;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class TypesafePreferencePage extends GeneratorPreferencePage {
	
	public AbstractUIPlugin getExtensionPlugin() {
		return TypesafePlugin.getDefault();
	}
}
