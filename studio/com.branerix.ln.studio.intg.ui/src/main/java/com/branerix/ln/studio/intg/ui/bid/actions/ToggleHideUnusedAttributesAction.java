/*
 * Toolbar toggle that shows and flips whether unused attributes are hidden in the active BID
 * editor's diagram. Reading and writing both go through the HideInfo display info of that editor's
 * diagram edit part, so the button state mirrors that shared object rather than a field of its
 * own. The active editor must be a BIDEditor whose display info is a HideInfo, or the casts fail.
 */
package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editor.BIDEditor;
import com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

public class ToggleHideUnusedAttributesAction extends ToolbarToggleAction {
	/**
	 * Returned by createId as the action's identifier.
	 */
	public static final String TOGGLE_HIDE_UNUSED_ATTRIBUTES = "toggleHideUnusedAttributes"; //$NON-NLS-1$
	
	
	public ToggleHideUnusedAttributesAction(IWorkbenchPage page) {
		super(page, BIDEditor.class);
	}
	
	@Override
	protected String getActiveTooltip() {
		// Tooltip for the "on" state uses the tooltip2 key, while the plain tooltip key serves the
		// "off" state.
		return IStudioUIPlugin.getString("ToggleHideUnusedAttributesAction.tooltip2"); //$NON-NLS-1$
	}

	@Override
	protected String getInactiveTooltip() {
		return IStudioUIPlugin.getString("ToggleHideUnusedAttributesAction.tooltip"); //$NON-NLS-1$
	}
	
	@Override
	protected String createText() {
		return IStudioUIPlugin.getString("ToggleHideUnusedAttributesAction.text"); //$NON-NLS-1$
	}


	@Override
	protected String createId() {
		return TOGGLE_HIDE_UNUSED_ATTRIBUTES;
	}

	@Override
	protected ImageDescriptor createImageDescriptor() { 
		return IStudioUIPlugin.getImageDescriptor("hide_unused_attributes.gif"); //$NON-NLS-1$
	}
	
	@Override
	protected boolean getToggleState() {
		BIDEditor editor = (BIDEditor) getPage().getActiveEditor();
        HideInfo hideInfo = (HideInfo) editor.getDiagramEditPart().getDisplayInfo();
		return hideInfo.isUnusedAttributes();		
	}
	
	@Override
	protected void setToggleState(boolean state) {
		BIDEditor editor = (BIDEditor) getPage().getActiveEditor();
        HideInfo hideInfo = (HideInfo) editor.getDiagramEditPart().getDisplayInfo();
        hideInfo.setUnusedAttributes(state);
	}
}
