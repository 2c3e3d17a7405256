/*
 * Toolbar toggle for the table model editor that hides or shows associations. The hooks supply
 * localised texts, the id and an icon, while getToggleState and setToggleState read and write the
 * associations-hidden flag in the display info of the active editor's diagram edit part, so the
 * state belongs to the diagram being shown rather than to this action.
 */
package com.branerix.ln.studio.intg.ui.table.action;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.table.editor.TableModelEditor;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

public class ToggleHideAssociationsAction extends ToolbarToggleAction {

	public static final String TOGGLE_HIDE_TABLE_ASSOCIATIONS = "toggleHideTableAssociations"; //$NON-NLS-1$

	public ToggleHideAssociationsAction(final IWorkbenchPage workbenchPage) {
		super( workbenchPage, TableModelEditor.class );
	}

	@Override
	protected String getActiveTooltip() {
		return IStudioUIPlugin.getString( "ToggleHideAssociationsAction.tooltip2" ); //$NON-NLS-1$
	}

	@Override
	protected String getInactiveTooltip() {
		return IStudioUIPlugin.getString( "ToggleHideAssociationsAction.tooltip" ); //$NON-NLS-1$
	}

	@Override
	protected String createText() {
		return IStudioUIPlugin.getString( "ToggleHideAssociationsAction.text" ); //$NON-NLS-1$
	}

	@Override
	protected String createId() {
		return ToggleHideAssociationsAction.TOGGLE_HIDE_TABLE_ASSOCIATIONS;
	}

	@Override
	protected ImageDescriptor createImageDescriptor() {
		ImageDescriptor result = null;
		try {
			// The icon is looked up in the plugin bundle's icons folder; on a malformed URL the
			// action simply has no icon.
			result = ImageDescriptor.createFromURL( new URL( IStudioUIPlugin.getDefault()
					.getBundle().getEntry( "/icons/" ), "hide_associations.gif" ) );
		}
		catch ( final MalformedURLException e ) {
			// no icon then
		}
		return result;
	}

	@Override
	protected boolean getToggleState() {
		// Requires the active editor to be a TableModelEditor with a HideInfo display info;
		// otherwise a cast throws.
		final TableModelEditor diagramViewer = ( TableModelEditor )getPage().getActiveEditor();
		final HideInfo hideInfo = ( HideInfo )diagramViewer.getDiagramEditPart().getDisplayInfo();
		// Here true means hidden, the reverse sense of the description toggle, where true means
		// shown.
		return hideInfo.isAssociationsHidden();
	}

	@Override
	protected void setToggleState(final boolean state) {
		final TableModelEditor diagramViewer = ( TableModelEditor )getPage().getActiveEditor();
		final HideInfo hideInfo = ( HideInfo )diagramViewer.getDiagramEditPart().getDisplayInfo();
		hideInfo.setAssociationsHidden( state );
	}
}
