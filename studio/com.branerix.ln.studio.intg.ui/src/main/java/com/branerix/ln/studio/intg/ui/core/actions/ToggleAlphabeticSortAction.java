/*
 * Toolbar toggle that reads and writes the alphabetic-sort flag stored in the HideInfo display
 * info of the active editor's diagram edit part. The getters and setters shown here supply texts,
 * id, icon and state to ToolbarToggleAction.
 */
package com.branerix.ln.studio.intg.ui.core.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

public class ToggleAlphabeticSortAction extends ToolbarToggleAction {

	public static final String TOGGLE_ALPHABETIC_SORT = "toggleAlphabeticSort";

	public ToggleAlphabeticSortAction(IWorkbenchPage page) {
		super(page, BaseGEFEditorWithFlyoutPalette.class);
	}

	@Override
	protected String getActiveTooltip() {
		// Active and inactive states use different tooltip keys, tooltip2 and tooltip.
		return IStudioUIPlugin.getString("ToggleAlphabeticSortAction.tooltip2");
	}

	@Override
	protected String getInactiveTooltip() {
		return IStudioUIPlugin.getString("ToggleAlphabeticSortAction.tooltip");
	}

	@Override
	protected String createText() {
		return IStudioUIPlugin.getString("ToggleAlphabeticSortAction.text");
	}

	@Override
	protected String createId() {
		return TOGGLE_ALPHABETIC_SORT;
	}

	@Override
	protected ImageDescriptor createImageDescriptor() {
		ImageDescriptor result = null;
		try {
			// The icon is resolved relative to the bundle's /icons/ entry; a MalformedURLException
			// is swallowed, leaving the action without an image.
			result = ImageDescriptor.createFromURL(new URL(IStudioUIPlugin.getDefault().getBundle().getEntry("/icons/"),
					"alphabetic_sort.gif"));
		} catch (MalformedURLException e) { }
		return result;
	}

	@Override
	protected boolean getToggleState() {
		// Precondition: the active editor is a BaseGEFEditorWithFlyoutPalette whose diagram
		// display info is a HideInfo; otherwise a cast throws.
		BaseGEFEditorWithFlyoutPalette editor = (BaseGEFEditorWithFlyoutPalette)getPage().getActiveEditor();
		HideInfo hideInfo = (HideInfo) editor.getDiagramEditPart().getDisplayInfo();
		return hideInfo.isAlphabeticSort();
	}

	@Override
	protected void setToggleState(boolean state) {
		BaseGEFEditorWithFlyoutPalette editor = (BaseGEFEditorWithFlyoutPalette)getPage().getActiveEditor();
		HideInfo hideInfo = (HideInfo) editor.getDiagramEditPart().getDisplayInfo();
		// The flag is written directly into the display info with no command, so this step cannot
		// be undone through the command stack.
		hideInfo.setAlphabeticSort(state);
	}

}
