package com.branerix.ln.studio.intg.generator.erpln;

import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Composite;

public class ErplnVersionFieldEditor extends StringFieldEditor
{
    /**
     * Creates a string field editor that allows empty values.
     * @param prefName name of the preference
     * @param labelText the label text of the field editor
     * @param parent the parent of the field editor's control
     */
    public ErplnVersionFieldEditor(String prefName, String labelText, Composite parent)
    {
        super(prefName, labelText, parent);
        // Empty values are accepted here. A missing major or minor version is rejected later, when
        // generating.
        setEmptyStringAllowed(true);
    }

    @Override
    protected boolean doCheckState()
    {
        String prefName = getPreferenceName();
        if (prefName.equals("property.majorVersion") //$NON-NLS-1$
                || prefName.equals("property.minorVersion") //$NON-NLS-1$
                || prefName.equals("property.subordinateVersion")) //$NON-NLS-1$
        {
            String value = getStringValue();
            // "   " is rejected, while "" and " 10 " pass on to the inherited check.
            if (value.length() > 0 && value.trim().length() == 0)
            {
                setErrorMessage(ErplnPlugin.getString("ErplnGeneratorPreferences.notAllowedOnlySpaces")); //$NON-NLS-1$
                return false;
            }
        }
        return super.doCheckState();
    }
    
    
}
