/*
 * Menu action that builds a create-column request, lets the selected edit part or its nearest
 * answering ancestor turn it into a command, and executes that command.
 */
package com.branerix.ln.studio.intg.ui.table.action;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.gef.Request;
import org.eclipse.ui.IWorkbenchPart;

public class CreateColumnAction extends BaseAction {
	/**
	 * Serves both as the action id and as the request type the edit parts match on.
	 */
	public static final String CREATE_COLUMN = "com.branerix.ln.studio.intg.ui.table.CreateColumn"; //$NON-NLS-1$

	public CreateColumnAction(final IWorkbenchPart part) {
		super( part );
		setId( CreateColumnAction.CREATE_COLUMN );
		setText( IStudioUIPlugin.getString( "CreateColumnAction.AddColumn" ) ); //$NON-NLS-1$
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled( enabled );
	}

	@Override
	public void run() {
		execute( getRelatedCommand( ( new Request( CreateColumnAction.CREATE_COLUMN ) ) ) );
	}

}
