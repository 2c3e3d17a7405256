/*
 * Configures the inherited documentation tab with the title Technical Documentation and attachment
 * type "techdoc", and overrides handleEnabling so that it changes no control's enabled state.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import org.eclipse.swt.custom.CTabFolder;

public class FormFieldTechDocumentationTab extends FormFieldDocumentationTab
{

    public FormFieldTechDocumentationTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder)
    {
        super(formDef, tabFolder, "Technical Documentation"); //$NON-NLS-1$
    }

    @Override
    protected String getAttachmentType()
    {
        return "techdoc"; //$NON-NLS-1$
    }

    @Override
    public void handleEnabling()
    {
        // do nothing
    }

}
