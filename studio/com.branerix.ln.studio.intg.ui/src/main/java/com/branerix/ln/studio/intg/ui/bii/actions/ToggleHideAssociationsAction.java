/*
 * Toolbar toggle that hides or shows associations in a BIIEditor diagram. Its overrides supply
 * text and tooltips from plugin strings, the toggleHideAssociations id and the
 * hide_associations.gif icon. The toggle state is the associations-hidden flag of the HideInfo
 * display info, fetched through the active editor's diagram edit part on every get or set.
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
 * Subclass of ToolbarToggleAction whose state methods work only while a BIIEditor is the active
 * editor of the page.
 */
public class ToggleHideAssociationsAction extends ToolbarToggleAction {
	
	/** The id of the hide associations toggle action. */
	public static final String TOGGLE_HIDE_ASSOCIATIONS = "toggleHideAssociations";
	
	/**
	 * The default constructor
	 * @param page The page containing the action.
	 */
	public ToggleHideAssociationsAction(IWorkbenchPage page) {
		super(page, BIIEditor.class);
	}
	
	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getActiveTooltip()
	 */
	@Override
	protected String getActiveTooltip() {
		// The tooltip2 key is returned for the active state, and the plain tooltip key for the
		// inactive one.
		return IStudioUIPlugin.getString("ToggleHideAssociationsAction.tooltip2");
	}
	
	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getInactiveTooltip()
	 */
	@Override
	protected String getInactiveTooltip() {
		return IStudioUIPlugin.getString("ToggleHideAssociationsAction.tooltip");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createText()
	 */
	@Override
	protected String createText() {
		return IStudioUIPlugin.getString("ToggleHideAssociationsAction.text");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createId()
	 */
	@Override
	protected String createId() {
		return TOGGLE_HIDE_ASSOCIATIONS;
	}


	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#createImageDescriptor()
	 */
	@Override
	protected ImageDescriptor createImageDescriptor() {
		ImageDescriptor result = null;
		try {
			// A null /icons/ entry or a bad spec throws MalformedURLException. The exception is
			// caught, so the method returns null instead of failing.
			result = ImageDescriptor.createFromURL(new URL(IStudioUIPlugin.getDefault().getBundle().getEntry("/icons/"), "hide_associations.gif"));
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
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		// True means associations are hidden.
		return hideInfo.isAssociationsHidden();
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#setToggleState(boolean)
	 */
	@Override
	protected void setToggleState(boolean state) {
		
		BIIEditor editor = (BIIEditor) getPage().getActiveEditor();
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		// Writes into the same HideInfo that getToggleState reads, so the next read reflects this
		// state.
		hideInfo.setAssociationsHidden(state);
	}

}
