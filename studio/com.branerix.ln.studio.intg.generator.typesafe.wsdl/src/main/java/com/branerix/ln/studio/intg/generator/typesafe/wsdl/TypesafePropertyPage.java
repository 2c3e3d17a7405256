/*
 * Binds the shared generator property page to this plugin by returning TypesafePlugin's default
 * instance from getExtensionPlugin.
 */
package com.branerix.ln.studio.intg.generator.typesafe.wsdl;

import com.branerix.ln.studio.intg.generator.ui.GeneratorPropertyPage;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class TypesafePropertyPage extends GeneratorPropertyPage {

	public AbstractUIPlugin getExtensionPlugin() {
		return TypesafePlugin.getDefault();
	}


}
