/*
 * Supplies the shared enablement rule and command lookup for the table diagram's selection
 * actions, so subclasses only build a request, ask for its command and hand that command to
 * execute.
 */
package com.branerix.ln.studio.intg.ui.table.action;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.table.editparts.BaseTableModelerEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

public abstract class BaseAction extends StudioSelectionAction {

	public BaseAction(final IWorkbenchPart part) {
		super( part );
	}

	@Override
	protected boolean calculateEnabled() {
		// Enabled only when the inherited check passes and the selection is a table-modeler edit
		// part that accepts this particular action; anything else yields false.
		if ( super.calculateEnabled() ) {
			final EditPart part = getSelectedEditPart();
			if ( part instanceof BaseTableModelerEditPart ) {
				return ( ( BaseTableModelerEditPart )part ).actionAllowed( this );
			}
		}

		return false;
	}

	/**
	 * Walks up from the selected edit part until one of them yields a command for the request.
	 */
	final Command getRelatedCommand(final Request request) {
		EditPart editPart = ( EditPart )getSelectedObjects().get( 0 );
		Command command = editPart.getCommand( request );

		// The nearest part that answers wins, so a command from the selection hides any from its
		// ancestors; reaching the root with none throws.
		while ( command == null && editPart.getParent() != null ) {
			editPart = editPart.getParent();
			command = editPart.getCommand( request );
		}

		if ( command == null ) {
			throw new NullPointerException( IStudioUIPlugin.getString( "BaseAction.CannotDetermineCommand" ) );
		}

		return command;
	}
}
