package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.ln.studio.intg.generator.ui.GeneratorPreferencePage;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Preference page for this generator. The version preferences get a
 * field editor that rejects values consisting only of spaces.
 */

public class ErplnPreferencePage extends GeneratorPreferencePage
{	
	/**
	 * Returns the plugin for this generator.
	 * @return	AbstractUIPlugin	the plugin
	 */
	public AbstractUIPlugin getExtensionPlugin()
	{		
		return ErplnPlugin.getDefault();		
	}
    
    
    /**
     * The three version preferences get an editor that allows empty values but rejects values made
     * only of spaces. These names must match those checked in ErplnVersionFieldEditor.
     */
    @Override
    public FieldEditor createFieldEditor(String prefName, String labelText, Composite parent)
    {
        if (prefName.equals("property.majorVersion") //$NON-NLS-1$
                || prefName.equals("property.minorVersion") //$NON-NLS-1$
                || prefName.equals("property.subordinateVersion")) //$NON-NLS-1$
        {
            return new ErplnVersionFieldEditor(prefName, labelText, parent);
        }
        else
        {
            return super.createFieldEditor(prefName, labelText, parent);
        }
    }
}
