/*
 * Builds the delete command for a relationship connection. When the connection is an association
 * or aggregation part that is not between components, it reads the TableRelationshipColumn that is
 * the parent of the connection's DummyObject model. It then returns the matching column-mapping
 * delete command. Any other connection gets null.
 */
package com.branerix.ln.studio.intg.ui.table.editpolicy;

import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.table.command.DeleteAggregationColumnMappingCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteAssociationColumnMappingCommand;
import com.branerix.ln.studio.intg.ui.table.editparts.TableAggregationRelEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.TableAssociationRelEditPart;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * This class implements the EditPolicy for a connection.
 */
public class TableConnectionEditPolicyImpl extends ConnectionEditPolicy {

	@Override
	protected Command getDeleteCommand(GroupRequest request) {
		// Connections between components skip both branches and get null, so they cannot be
		// deleted through this policy.
		if ((getHost() instanceof TableAssociationRelEditPart) && !((TableAssociationRelEditPart) getHost()).isBetweenComponents()) {
			// The connection's model must be a DummyObject whose parent is a relationship column;
			// otherwise the casts fail.
			TableRelationshipColumn column = (TableRelationshipColumn) ((DummyObject) getHost().getModel()).getParent();
			return new DeleteAssociationColumnMappingCommand(column);
		} else if ((getHost() instanceof TableAggregationRelEditPart) && !((TableAggregationRelEditPart) getHost()).isBetweenComponents()) {
			TableRelationshipColumn column = (TableRelationshipColumn) ((DummyObject) getHost().getModel()).getParent();
			return new DeleteAggregationColumnMappingCommand(column);
		}
		return null;
	}
}
