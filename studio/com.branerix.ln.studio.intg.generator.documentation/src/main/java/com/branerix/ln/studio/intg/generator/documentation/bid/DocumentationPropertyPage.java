/*
 * Reuses the inherited property page unchanged, overriding only getExtensionPlugin so it works
 * against the documentation plugin.
 */
package com.branerix.ln.studio.intg.generator.documentation.bid;

import com.branerix.ln.studio.intg.generator.documentation.DocumentationPlugin;
import com.branerix.ln.studio.intg.generator.ui.GeneratorPropertyPage;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class DocumentationPropertyPage extends GeneratorPropertyPage {

    public DocumentationPropertyPage() {

        // The constructor adds nothing; all construction is left to the superclass.
        super(); 
    }

    /**
     * Same plugin lookup as the preference page and initializer.
     */
    public AbstractUIPlugin getExtensionPlugin() {

        return DocumentationPlugin.getDefault();
    }

}
