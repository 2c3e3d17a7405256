/*
 * Toolbar toggle that switches sorting of the mappings in a BIIEditor diagram. Its overrides give
 * ToolbarToggleAction a label and tooltips from plugin strings, a fixed id and a bundle icon. The
 * toggle state is the sort flag of the HideInfo display info held by the active editor's diagram
 * edit part. getToggleState reads that flag and setToggleState writes it.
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
 * An action to toggle the sorting of the mappings.
 */
public class SortMappingsAction extends ToolbarToggleAction {
	
	/** The id of the sort mappings toggle action. */
	public static final String TOGGLE_SORT_MAPPINGS = "sortMapping";
	
	/**
	 * The default constructor
	 * @param page The page containing the action.
	 */
	public SortMappingsAction(IWorkbenchPage page) {
		super(page, BIIEditor.class);
	}
	

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getActiveTooltip()
	 */
	@Override
	protected String getActiveTooltip() {
		// The tooltip2 key serves the active state, and getInactiveTooltip uses the plain tooltip
		// key.
		return IStudioUIPlugin.getString("SortMappingsAction.tooltip2");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getInactiveTooltip()
	 */
	@Override
	protected String getInactiveTooltip() {
		return IStudioUIPlugin.getString("SortMappingsAction.tooltip");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createText()
	 */
	@Override
	protected String createText() {
		return IStudioUIPlugin.getString("SortMappingsAction.text");
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ModelAction#createId()
	 */
	@Override
	protected String createId() {
		return TOGGLE_SORT_MAPPINGS;
	}


	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#createImageDescriptor()
	 */
	@Override
	protected ImageDescriptor createImageDescriptor() {
		ImageDescriptor result = null;
		try {
			// The file name resolves relative to the bundle's /icons/ entry. If that entry is
			// missing, the context is null, and a name with no protocol then makes the URL
			// constructor throw MalformedURLException.
			result = ImageDescriptor.createFromURL(new URL(IStudioUIPlugin.getDefault().getBundle().getEntry("/icons/"), "sort_mappings.gif"));
		}
		catch (MalformedURLException e) {
		}
		// Null when the URL could not be built, because the exception is swallowed.
		return result;
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#getToggleState()
	 */
	@Override
	protected boolean getToggleState() {
		// Requires a BIIEditor as the page's active editor. Any other editor type fails this cast,
		// and a page with no active editor fails on the next line.
		BIIEditor editor = (BIIEditor) getPage().getActiveEditor();
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		return hideInfo.isSortMapping();

	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction#setToggleState(boolean)
	 */
	@Override
	protected void setToggleState(boolean state) {
		
		BIIEditor editor = (BIIEditor) getPage().getActiveEditor();
		HideInfo hideInfo = (HideInfo)(editor.getDiagramEditPart()).getDisplayInfo();
		
		hideInfo.setSortMapping(state);
	}

}
