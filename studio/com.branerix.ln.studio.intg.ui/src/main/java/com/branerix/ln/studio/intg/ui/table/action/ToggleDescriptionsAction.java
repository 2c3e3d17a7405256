/*
 * Toolbar toggle for the table model editor that shows or hides descriptions. The overridden hooks
 * supply the localised texts, the id and an icon, while getToggleState and setToggleState read and
 * write the show-description flag held in the display info of the active editor's diagram edit
 * part, so the state lives with the diagram rather than with this action.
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

public class ToggleDescriptionsAction extends ToolbarToggleAction {

	public static final String TABLE_TOGGLE_TABLE_DESCRIPTIONS = "table.toggleTableDescriptions"; //$NON-NLS-1$

	public ToggleDescriptionsAction(final IWorkbenchPage workbenchPage) {
		super( workbenchPage, TableModelEditor.class );
	}

	@Override
	protected String getActiveTooltip() {
		return IStudioUIPlugin.getString( "ToggleTableDescription.tooltip2" ); //$NON-NLS-1$
	}

	@Override
	protected String getInactiveTooltip() {
		return IStudioUIPlugin.getString( "ToggleTableDescription.tooltip" ); //$NON-NLS-1$
	}

	@Override
	protected String createText() {
		return IStudioUIPlugin.getString( "ToggleTableDescription.text" ); //$NON-NLS-1$
	}

	@Override
	protected String createId() {
		return ToggleDescriptionsAction.TABLE_TOGGLE_TABLE_DESCRIPTIONS;
	}

	@Override
	protected ImageDescriptor createImageDescriptor() {
		ImageDescriptor result = null;
		try {
			// The icon URL is resolved against the plugin bundle's icons folder; a malformed URL
			// leaves the descriptor null.
			result = ImageDescriptor.createFromURL( new URL( IStudioUIPlugin.getDefault()
					.getBundle().getEntry( "/icons/" ), "toggle_descr.gif" ) );
		}
		catch ( final MalformedURLException e ) {
			// no icon then
		}
		return result;
	}

	@Override
	protected boolean getToggleState() {
		// The active editor must be a TableModelEditor and its display info a HideInfo, or the
		// casts throw.
		final TableModelEditor diagramViewer = ( TableModelEditor )getPage().getActiveEditor();
		final HideInfo hideInfo = ( HideInfo )diagramViewer.getDiagramEditPart().getDisplayInfo();
		// True means descriptions are shown.
		return hideInfo.isShowDescription();
	}

	@Override
	protected void setToggleState(final boolean state) {
		final TableModelEditor diagramViewer = ( TableModelEditor )getPage().getActiveEditor();
		final HideInfo hideInfo = ( HideInfo )diagramViewer.getDiagramEditPart().getDisplayInfo();
		hideInfo.setShowDescription( state );
	}
}
