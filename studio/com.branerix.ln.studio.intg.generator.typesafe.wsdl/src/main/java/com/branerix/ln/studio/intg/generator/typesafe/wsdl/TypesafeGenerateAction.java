/*
 * Ties the shared generate action to this plugin: its only method returns TypesafePlugin's default
 * instance.
 */
package com.branerix.ln.studio.intg.generator.typesafe.wsdl;

import com.branerix.ln.studio.intg.generator.ui.GenerateAction;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class TypesafeGenerateAction extends GenerateAction {
	
	
	public AbstractUIPlugin getExtensionPlugin() {
		return TypesafePlugin.getDefault();
	}
}
