/*
 * Adds a column to an index; unlike the sibling actions it does not walk the parent chain but
 * resolves the owning index edit part from a selected index-column part and asks only that part
 * for a command.
 */
package com.branerix.ln.studio.intg.ui.table.action;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexEditPart;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

public class CreateIndexColumnAction extends BaseAction {
	public static final String CREATE_INDEXCOLUMN = "CreateIndexColumn"; //$NON-NLS-1$

	/**
	 * @param partId
	 *            The part being worked upon.
	 */
	public CreateIndexColumnAction(final IWorkbenchPart partId) {
		super( partId );
		setId( CreateIndexColumnAction.CREATE_INDEXCOLUMN );
		setText( IStudioUIPlugin.getString( "CreateIndexColumnAction.AddIndexColumn" ) ); //$NON-NLS-1$
	}

	@Override
	public void run() {
		execute( getCommand() );
	}

	private Command getCommand() {
		Command command = null;
		// Only the first selected object is considered, cast to EditPart.
		final EditPart editPart = ( EditPart )getSelectedObjects().get( 0 );

		// Any selection other than an index column skips the lookup and returns null.
		if ( editPart instanceof IndexColumnEditPart ) {
			final IndexEditPart indexEP = Util.getMyIndexEditPart( ( IndexColumnEditPart )editPart );
			if ( indexEP != null ) {
				final Request request = new Request( CreateIndexColumnAction.CREATE_INDEXCOLUMN );
				command = indexEP.getCommand( request );
			}
			// Reached when no owning index part is found or that part declines the request; both
			// cases throw with a message looked up by key.
			if ( command == null ) {
				throw new NullPointerException( IStudioUIPlugin
						.getString( "CreateIndexColumnAction.CannotDeterminCommand" ) ); //$NON-NLS-1$
			}
		}
		return command;
	}
}
