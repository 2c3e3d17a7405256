/*
 * Toolbar toggle for hiding unused columns in a BIIEditor diagram. Label and tooltips come from
 * ToggleHideUnusedColumnsAction keys in the plugin strings, the id from TOGGLE_HIDE_UNUSED_COLUMNS
 * and the icon from hide_columns.gif. getToggleState and setToggleState share the
 * unused-columns-hidden flag of the HideInfo held as display info by the active editor's diagram
 * edit part.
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

public class ToggleHideUnusedColumnsAction extends ToolbarToggleAction {
	
	/** The id of the hide unused columns toggle action. */
	public static final String TOGGLE_HIDE_UNUSED_COLUMNS = "toggleHideUnusedColumns";
	
	/**
	 * The default constructor
	 * @param page The page containing the action.
	 */
	public ToggleHideUnusedColumnsAction(IWorkbenchPage page) {
		// Through getPage(), the page given here supplies the active editor, which the state
		// methods cast to this BIIEditor type.
		super(page, BIIEditor.class);
	}
	
	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getActiveTooltip()
	 */
	@Override
	protected String getActiveTooltip() {
		return IStudioUIPlugin.getString("ToggleHideUnusedColumnsAction.tooltip2");
	}
	
	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getInactiveTooltip()
	 */
	@Override
	protected String getInactiveTooltip() {
		return IStudioUIPlugin.getString("ToggleHideUnusedColumnsAction.tooltip");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createText()
	 */
	@Override
	protected String createText() {
		return IStudioUIPlugin.getString("ToggleHideUnusedColumnsAction.text");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createId()
	 */
	@Override
	protected String createId() {
		return TOGGLE_HIDE_UNUSED_COLUMNS;
	}


	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#createImageDescriptor()
	 */
	@Override
	protected ImageDescriptor createImageDescriptor() {
		ImageDescriptor result = null;
		try {
			// Resolved relative to the bundle's /icons/ entry. A MalformedURLException, including
			// one caused by a missing entry, yields a null descriptor.
			result = ImageDescriptor.createFromURL(new URL(IStudioUIPlugin.getDefault().getBundle().getEntry("/icons/"), "hide_columns.gif"));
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
		// Throws ClassCastException if another editor type is active, so the action assumes a
		// BIIEditor is active.
		BIIEditor editor = (BIIEditor) getPage().getActiveEditor();
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		// True means unused columns are hidden.
		return hideInfo.isUnusedColumnsHidden();
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#setToggleState(boolean)
	 */
	@Override
	protected void setToggleState(boolean state) {
		
		BIIEditor editor = (BIIEditor) getPage().getActiveEditor();
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		// The active editor is looked up anew, so the flag lands on whichever BIIEditor is active
		// at call time.
		hideInfo.setUnusedColumnsHidden(state);
	}

}
