/*
 * Toolbar toggle for hiding unused procedures in a BIIEditor diagram. Its overrides give
 * ToolbarToggleAction text and tooltips from the plugin strings, the toggleHideUnusedProcedures id
 * and the hide_procedures.gif icon. Reading and writing the toggle both go through the active
 * editor's diagram edit part to the unused-procedures-hidden flag of its HideInfo display info.
 * The state therefore lives in that display info rather than in the action.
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

public class ToggleHideUnusedProceduresAction extends ToolbarToggleAction {
	
	/** The id of the hide unused procedures toggle action. */
	public static final String TOGGLE_HIDE_UNUSED_PROCEDURES = "toggleHideUnusedProcedures";
	
	/**
	 * The default constructor
	 * @param page The page containing the action.
	 */
	public ToggleHideUnusedProceduresAction(IWorkbenchPage page) {
		super(page, BIIEditor.class);
	}
	
	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getActiveTooltip()
	 */
	@Override
	protected String getActiveTooltip() {
		// The tooltip2 key serves the active state, and the plain tooltip key serves the inactive
		// one.
		return IStudioUIPlugin.getString("ToggleHideUnusedProceduresAction.tooltip2");
	}
	
	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getInactiveTooltip()
	 */
	@Override
	protected String getInactiveTooltip() {
		return IStudioUIPlugin.getString("ToggleHideUnusedProceduresAction.tooltip");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createText()
	 */
	@Override
	protected String createText() {
		return IStudioUIPlugin.getString("ToggleHideUnusedProceduresAction.text");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createId()
	 */
	@Override
	protected String createId() {
		return TOGGLE_HIDE_UNUSED_PROCEDURES;
	}


	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#createImageDescriptor()
	 */
	@Override
	protected ImageDescriptor createImageDescriptor() {
		ImageDescriptor result = null;
		try {
			// A missing /icons/ entry leaves a null context. The resulting MalformedURLException
			// is swallowed, so null is returned.
			result = ImageDescriptor.createFromURL(new URL(IStudioUIPlugin.getDefault().getBundle().getEntry("/icons/"), "hide_procedures.gif"));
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
		// Both the editor cast and the HideInfo cast must hold, or a ClassCastException escapes
		// from this method.
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		return hideInfo.isUnusedProceduresHidden();
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#setToggleState(boolean)
	 */
	@Override
	protected void setToggleState(boolean state) {
		
		BIIEditor editor = (BIIEditor) getPage().getActiveEditor();
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		// Sets the same flag that getToggleState returns, so the two stay consistent for a given
		// editor.
		hideInfo.setUnusedProceduresHidden(state);
	}

}
