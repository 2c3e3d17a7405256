/*
 * Reuses the inherited preference page unchanged, overriding only getExtensionPlugin so the page
 * works against the documentation plugin.
 */
package com.branerix.ln.studio.intg.generator.documentation.bid;

import com.branerix.ln.studio.intg.generator.documentation.DocumentationPlugin;
import com.branerix.ln.studio.intg.generator.ui.GeneratorPreferencePage;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class DocumentationPreferencePage extends GeneratorPreferencePage {

    public DocumentationPreferencePage() {

        // Adds no setup beyond the superclass's no-argument constructor.
        super();

    }

    /**
     * Makes the same DocumentationPlugin.getDefault() call as the other classes in this package.
     */
    public AbstractUIPlugin getExtensionPlugin() {

        return DocumentationPlugin.getDefault();
    }

}
