/*
 * Gives the inherited preference initializer the documentation plugin to work with; the class
 * itself sets no default values, so any defaults come from the superclass.
 */
package com.branerix.ln.studio.intg.generator.documentation.bid;

import com.branerix.ln.studio.intg.generator.documentation.DocumentationPlugin;
import com.branerix.ln.studio.intg.generator.ui.GeneratorPreferenceInitializer;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Class used to initialize default preference values.
 */
public class DocumentationPreferenceInitializer extends GeneratorPreferenceInitializer {

    /**
     * Looked up on every call, so the initializer keeps no plugin reference of its own.
     */
    public AbstractUIPlugin getExtensionPlugin() {
    
        return DocumentationPlugin.getDefault();
    }

}
