/*
 * Adds an association or aggregation between tables, with one class serving both, chosen by the
 * request type given at construction. Running it finds the enclosing table part, opens a wizard
 * seeded with the diagram's first content object, and only on OK fills that part's command with
 * the wizard's target table, name and column lists before executing it.
 */
package com.branerix.ln.studio.intg.ui.table.action;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.table.command.AddRelationshipCommand;
import com.branerix.ln.studio.intg.ui.table.editparts.TableEditPart;
import com.branerix.ln.studio.intg.ui.table.wizard.CreateTableRelationshipWizard;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;

public class CreateTableRelationAction extends BaseAction {
	public static final String CREATE_ASSO = "com.branerix.ln.studio.intg.ui.table.CreateAssociation"; //$NON-NLS-1$
	public static final String CREATE_AGGR = "com.branerix.ln.studio.intg.ui.table.CreateAggregation"; //$NON-NLS-1$
	/**
	 * Built once in the constructor from the request type and reused on every run.
	 */
	private Request request;
	/**
	 * @param partId
	 *            The part being worked upon.
	 * @param reqType
	 *            The type of request
	 */
	public CreateTableRelationAction(final IWorkbenchPart partId, final String reqType) {
		super( partId );
		request = new Request( reqType );
		setId( reqType );
		// Any type other than the association id is labelled as an aggregation.
		if ( CreateTableRelationAction.CREATE_ASSO.equals( reqType ) ) {
			setText( IStudioUIPlugin.getString( "CreateTableRelationAction.addAssociation" ) ); //$NON-NLS-1$
		}
		else {
			setText( IStudioUIPlugin.getString( "CreateTableRelationAction.addAggregation" ) ); //$NON-NLS-1$
		}
	}

	@Override
	public void run() {
		EditPart editPart = ( EditPart )getSelectedObjects().get( 0 );
		// Climbs from the selection to the first enclosing table edit part, so selecting a child
		// of a table still acts on that table.
		while ( editPart != null && !( editPart instanceof TableEditPart ) ) {
			editPart = editPart.getParent();
		}

		final Diagram diag = ( Diagram )editPart.getParent().getModel();
		final EModelObject tableInstance = ( EModelObject )diag.getContents().get( 0 );

		// The flag tells the wizard whether an association rather than an aggregation is built,
		// read back from the id set in the constructor.
		final CreateTableRelationshipWizard wizard = new CreateTableRelationshipWizard( ( Table )tableInstance, CreateTableRelationAction.CREATE_ASSO
				.equals( getId() ) );
		final WizardDialog wizardDialog = new WizardDialog( getWorkbenchPart().getSite().getShell(), wizard );
		final int result = wizardDialog.open();
		if ( result == Dialog.OK ) {
			final AddRelationshipCommand command = ( AddRelationshipCommand )editPart.getCommand( request );

			command.setToTable( wizard.getAssociatedTable() );
			command.setRelationshipName( wizard.getRelationshipName() );
			command.setToColumnList( wizard.getToColumnList() );
			command.setFromColumnList( wizard.getFromColumnList() );

			execute( command );
		}
	}
}
