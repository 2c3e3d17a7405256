/*
 * Creates column mappings in two steps while a connection is drawn. On the source, a plain table
 * column starts an association mapping, and a relationship column in an aggregation starts an
 * aggregation mapping. That command is stored as the request's start command. On the target,
 * getConnectionCompleteCommand reads it back and fills in the missing end: a relationship column
 * for an association, or a column of the relationship's to-table for an aggregation. Reconnection
 * is not supported.
 */
package com.branerix.ln.studio.intg.ui.table.editpolicy;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.ui.table.command.CreateColumnAggregationMappingCommand;
import com.branerix.ln.studio.intg.ui.table.command.CreateColumnAssociationMappingCommand;
import com.branerix.ln.studio.intg.ui.table.editparts.LinkedColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.RelationshipColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.TableColumnEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * The EditPolicy, which implements create connection commands
 */
public class TableNodeEditPolicy extends GraphicalNodeEditPolicy {
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		EditPart source = getHost();
		// Linked column parts are excluded even when they are also table column parts, so no
		// mapping can start from them.
		if (source instanceof TableColumnEditPart && !(source instanceof LinkedColumnEditPart)) {
			CreateColumnAssociationMappingCommand command = new CreateColumnAssociationMappingCommand((Column) source.getModel());
			// Storing the command on the request lets the complete step reach the same instance;
			// without it the complete step sees no start command and returns null.
			request.setStartCommand(command);
			return command;
		} else if (source instanceof RelationshipColumnEditPart && ((RelationshipColumnEditPart) source).isPartOfAggregation()) {
			CreateColumnAggregationMappingCommand command = new CreateColumnAggregationMappingCommand((TableRelationshipColumn) source.getModel());
			request.setStartCommand(command);
			return command;
		}
		return null;
	}

	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		EditPart source = request.getSourceEditPart();
		EditPart target = getHost();

		// The start command is completed and returned as is, so one command object carries both
		// ends of the mapping.
		Command command = request.getStartCommand();
		if (command instanceof CreateColumnAssociationMappingCommand && source instanceof TableColumnEditPart
				&& target instanceof RelationshipColumnEditPart) {
			CreateColumnAssociationMappingCommand cmd = (CreateColumnAssociationMappingCommand) command;
			TableRelationshipColumn tableRelationshipColumn = (TableRelationshipColumn) target.getModel();
			cmd.setRelationshipColumn(tableRelationshipColumn);
			return cmd;
		} else if (command instanceof CreateColumnAggregationMappingCommand && source instanceof RelationshipColumnEditPart
				&& target instanceof TableColumnEditPart) {
			// Example: if the relationship's to-table is T2, dropping on a column of T1 fails the
			// identity check below and returns null, while a column of T2 is set on the command.
			Table toTable = getToTableOf(source);
			Column column = (Column) target.getModel();
			Table table = (Table) column.eContainer();
			// only columns of the relationship's target table can be mapped
			if (toTable == table) {
				CreateColumnAggregationMappingCommand cmd = (CreateColumnAggregationMappingCommand) command;
				cmd.setColumn(column);
				return cmd;
			}
		}

		return null;
	}

	/**
	 * Follows the relationship column to its container relationship, then resolves the to-table
	 * reference through getIdref; any other part yields null.
	 */
	private Table getToTableOf(EditPart source) {
		if (source instanceof RelationshipColumnEditPart) {
			TableRelationshipColumn relColumn = (TableRelationshipColumn) source.getModel();
			TableRelationship tableRelationship = (TableRelationship) relColumn.eContainer();
			return tableRelationship.getToTable().getIdref();
		}
		return null;
	}

	/**
	 * Both reconnect hooks return null, so the ends of an existing mapping cannot be moved.
	 */
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		return null;
	}

	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return null;
	}

}
