/*
 * Binds the inherited generate action to the documentation plugin; overriding getExtensionPlugin
 * is all this subclass adds.
 */
package com.branerix.ln.studio.intg.generator.documentation.bid;

import com.branerix.ln.studio.intg.generator.documentation.DocumentationPlugin;
import com.branerix.ln.studio.intg.generator.ui.GenerateAction;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class DocumentationGenerateAction extends GenerateAction{

    /**
     * Nothing is cached here; DocumentationPlugin.getDefault() is called again on each call.
     */
    public AbstractUIPlugin getExtensionPlugin() {
    
        return DocumentationPlugin.getDefault();
    }

}
