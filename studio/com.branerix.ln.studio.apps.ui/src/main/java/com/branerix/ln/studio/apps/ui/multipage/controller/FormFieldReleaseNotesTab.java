/*
 * Configures the inherited documentation tab with the title Release Notes and attachment type
 * "relnotes", and overrides handleEnabling so that it changes no control's enabled state.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import org.eclipse.swt.custom.CTabFolder;

public class FormFieldReleaseNotesTab extends FormFieldDocumentationTab
{
    public FormFieldReleaseNotesTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder)
    {
        super(formDef, tabFolder, "Release Notes"); //$NON-NLS-1$
    }

    @Override
    protected String getAttachmentType()
    {
        return "relnotes"; //$NON-NLS-1$
    }

    @Override
    public void handleEnabling()
    {
        // do nothing
    }
}
