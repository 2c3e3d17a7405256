/*
 * Toolbar toggle that shows or hides table descriptions in a BIIEditor diagram. Text and tooltips
 * come from plugin string keys, the id from a constant, and the icon from toggle_descr.gif in the
 * bundle's icons folder. The on and off states map to the show-description flag of the HideInfo
 * that the active editor's diagram edit part returns as its display info.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.editor.BIIEditor;
import com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

/**
 * An action to toggle the hiding/showing of table descriptions.
 */
public class ToggleDescriptionsAction extends ToolbarToggleAction {
	
	/** The id of the toggle table descriptions action. */
	public static final String BII_TOGGLE_TABLE_DESCRIPTIONS = "bii.toggleTableDescriptions";
	
	/**
	 * The default constructor
	 * @param page The page containing the action.
	 */
	public ToggleDescriptionsAction(IWorkbenchPage page) {
		// getPage() later supplies the active editor, which the state methods cast to the
		// BIIEditor type given here.
		super(page, BIIEditor.class);
	}
	
	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getActiveTooltip()
	 */
	@Override
	protected String getActiveTooltip() {
		return IStudioUIPlugin.getString("ToggleTableDescription.tooltip2");
	}
	
	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getInactiveTooltip()
	 */
	@Override
	protected String getInactiveTooltip() {
		return IStudioUIPlugin.getString("ToggleTableDescription.tooltip");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createText()
	 */
	@Override
	protected String createText() {
		return IStudioUIPlugin.getString("ToggleTableDescription.text");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createId()
	 */
	@Override
	protected String createId() {
		return BII_TOGGLE_TABLE_DESCRIPTIONS;
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#createImageDescriptor()
	 */
	@Override
	protected ImageDescriptor createImageDescriptor() {
		ImageDescriptor result = null;
		try {
			// Resolves toggle_descr.gif against the /icons/ entry URL. Any MalformedURLException
			// leaves the descriptor null.
			result = ImageDescriptor.createFromURL(new URL(IStudioUIPlugin.getDefault().getBundle().getEntry("/icons/"), "toggle_descr.gif"));
		}
		catch (MalformedURLException e) {
		}
		return result;
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getToggleState()
	 */
	@Override
	protected boolean getToggleState() {
		BIIEditor editor = (BIIEditor) getPage().getActiveEditor();
		// The display info is cast to HideInfo, so the diagram edit part must carry that type for
		// the toggle to work.
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		// True here means descriptions are shown. In the hide toggles, true means the items are
		// hidden.
		return hideInfo.isShowDescription();
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#setToggleState(boolean)
	 */
	@Override
	protected void setToggleState(boolean state) {
		
		BIIEditor editor = (BIIEditor) getPage().getActiveEditor();
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		// Each call resolves the active editor again, so the flag is set on whichever BIIEditor is
		// active now.
		hideInfo.setShowDescription(state);
	}
	
}
