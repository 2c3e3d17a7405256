/*
 * Registers default values in the extension plugin's preference store from the configuration
 * elements of its template-package extension. A Base element supplies the output-root default, and
 * each Property element becomes a default under "property." followed by its name.
 */
package com.branerix.ln.studio.intg.generator.ui;

import com.branerix.ln.studio.intg.generator.core.plugin.GeneratorPlugin;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public abstract class GeneratorPreferenceInitializer extends
		AbstractPreferenceInitializer {

	/**
	 * Get Plugin that extends the generator core extension point
	 * @return AbstractUIPlugin
	 */
	public abstract AbstractUIPlugin getExtensionPlugin();
	
	public void initializeDefaultPreferences() {
		IExtension extension = GeneratorPlugin.getDefault().getTemplatePackageExtension(getExtensionPlugin());
		IPreferenceStore store = getExtensionPlugin().getPreferenceStore();
		IConfigurationElement[] cfgElements = extension.getConfigurationElements();
		for (int i=0; i<cfgElements.length; i++) {
			IConfigurationElement cfg = cfgElements[i];
			 if ("Base".equals(cfg.getName())) {
				 store.setDefault(GeneratorPreferenceConstants.P_OUTPUT_ROOT, cfg.getAttribute("outputRoot"));
			 } else if ("Property".equals(cfg.getName())) {
				 String name = cfg.getAttribute("name");
				 String value = cfg.getAttribute("value");
				 // A Property without a value still gets a default: name "pkg" with no value gives
				 // the key "property.pkg" with the value "".
				 if (value==null) {
					 value = "";
				 }
				 store.setDefault(GeneratorPreferenceConstants.P_PROPERTY + name, value);
			 }
		}
	}

}
