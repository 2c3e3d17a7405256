/*
 * Adds an index by sending a create-index request up from the selection and executing the first
 * command returned.
 */
package com.branerix.ln.studio.intg.ui.table.action;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.gef.Request;
import org.eclipse.ui.IWorkbenchPart;

public class CreateIndexAction extends BaseAction {
	/**
	 * Used as both action id and request type, so edit parts must recognise this exact string.
	 */
	public static final String CREATE_INDEX = "com.branerix.ln.studio.intg.ui.table.CreateIndex"; //$NON-NLS-1$

	/**
	 * @param partId
	 *            The part being worked upon.
	 */
	public CreateIndexAction(final IWorkbenchPart partId) {
		super( partId );
		setId( CreateIndexAction.CREATE_INDEX );
		setText( IStudioUIPlugin.getString( "CreateIndexAction.AddIndex" ) ); //$NON-NLS-1$
	}

	@Override
	public void run() {
		execute( getRelatedCommand( new Request( CreateIndexAction.CREATE_INDEX ) ) );
	}

}
