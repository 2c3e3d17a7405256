/*
 * Context-menu action that sends an open request to the editor's diagram edit part, whatever is
 * selected; the diagram edit part's performRequest decides what the request does.
 */
package com.branerix.ln.studio.intg.ui.core.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;

import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

public class StudioPropertiesAction extends SelectionAction {

	public final static String STUDIO_PROPERTIES_ID = "com.branerix.ln.studio.intg.ui.core.StudioProperties";
	/**
	 * One request object, typed once in the constructor and reused by every run.
	 */
	private SelectionRequest request = new SelectionRequest();

	public StudioPropertiesAction(IWorkbenchPart part) {
		super(part);
		request.setType(RequestConstants.REQ_OPEN);
		setText(IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.StudioPropertiesMenu"));
		setId(STUDIO_PROPERTIES_ID);
	}

	@Override
	protected boolean calculateEnabled() {
		// Enabled in any BaseGEFEditorWithFlyoutPalette, regardless of the selection.
		if (getWorkbenchPart() instanceof BaseGEFEditorWithFlyoutPalette) {
			return true;
		}
		return false;
	}

	/**
	 * The request goes to the diagram edit part, not to the selected element.
	 */
	@Override
	public void run() {
		((BaseGEFEditorWithFlyoutPalette) getWorkbenchPart()).getDiagramEditPart().performRequest(request);
	}

}
