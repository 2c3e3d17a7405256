/*
 * Toolbar toggle that shows or hides descriptions in the module editor's diagram. Its state lives
 * in the HideInfo display info of the active ModuleEditor's diagram edit part: getToggleState
 * reads it from there and setToggleState writes it back, and the action holds no field of its own
 * for it. The two tooltips cover the active and inactive states, and
 * MODULE_TOGGLE_TABLE_DESCRIPTIONS is its id.
 */
package com.branerix.ln.studio.intg.ui.module.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.module.editor.ModuleEditor;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

public class ToggleDescriptionsAction extends ToolbarToggleAction {
    
    public static final String MODULE_TOGGLE_TABLE_DESCRIPTIONS = "module.toggleTableDescriptions"; //$NON-NLS-1$

    public ToggleDescriptionsAction(IWorkbenchPage page) {
        super(page, ModuleEditor.class);
    }

    protected String getActiveTooltip() {
        return IStudioUIPlugin.getString("ToggleTableDescription.tooltip2"); //$NON-NLS-1$
    }

    protected String getInactiveTooltip() {
        return IStudioUIPlugin.getString("ToggleTableDescription.tooltip"); //$NON-NLS-1$
    }

    protected String createText() {
        return IStudioUIPlugin.getString("ToggleTableDescription.text"); //$NON-NLS-1$
    }
    
    protected String createId() {
        return MODULE_TOGGLE_TABLE_DESCRIPTIONS;
    }
    
    protected ImageDescriptor createImageDescriptor() {
        ImageDescriptor result = null;
        try {
            // The icon URL is resolved against the plugin bundle's /icons/ entry; if it cannot be
            // formed, the method returns null and the action has no image descriptor.
            result = ImageDescriptor.createFromURL(new URL(IStudioUIPlugin.getDefault().getBundle().getEntry("/icons/"), "toggle_descr.gif")); //$NON-NLS-1$
        }
        catch(MalformedURLException ex) {/* ignore exception */}
        return result;
    }
    
    protected boolean getToggleState() {
        // Reads from whichever editor is active when asked, so the toggle reflects and changes
        // only that editor's diagram.
        ModuleEditor editor = (ModuleEditor) getPage().getActiveEditor();
        HideInfo hideInfo = (HideInfo)editor.getDiagramEditPart().getDisplayInfo();
        return hideInfo.isShowDescription();
    }

    protected void setToggleState(boolean state) {
        ModuleEditor editor = (ModuleEditor) getPage().getActiveEditor();
        HideInfo hideInfo = (HideInfo)editor.getDiagramEditPart().getDisplayInfo();
        hideInfo.setShowDescription(state);
    }
}
