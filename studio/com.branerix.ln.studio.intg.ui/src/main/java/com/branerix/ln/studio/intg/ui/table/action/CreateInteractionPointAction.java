/*
 * Adds an interaction point: a request carrying this action's id is resolved to a command by the
 * selected edit part or the first ancestor that answers, then executed.
 */
package com.branerix.ln.studio.intg.ui.table.action;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

public class CreateInteractionPointAction extends BaseAction {
	public static final String CREATE_INTERACTIONPOINT = "com.branerix.ln.studio.intg.ui.table.CreateInteractionPoint"; //$NON-NLS-1$

	/**
	 * @param partId
	 *            The part being worked upon.
	 */
	public CreateInteractionPointAction(final IWorkbenchPart partId) {
		super( partId );
		setId( CreateInteractionPointAction.CREATE_INTERACTIONPOINT );
		setText( IStudioUIPlugin.getString( "CreateInteractionPointAction.AddInteractionPoint" ) ); //$NON-NLS-1$
	}

	@Override
	public void run() {
		// getRelatedCommand throws rather than return null, so execute never receives null from
		// here.
		final Command command = getRelatedCommand( ( new Request( CreateInteractionPointAction.CREATE_INTERACTIONPOINT )
				) );

		execute( command );
	}
}
