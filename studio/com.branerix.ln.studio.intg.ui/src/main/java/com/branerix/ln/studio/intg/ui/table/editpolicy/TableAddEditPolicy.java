/*
 * Turns GEF requests on the parts of a table diagram into model commands. getCommand first matches
 * five request type strings (column, index, interaction point, aggregation, association). For each
 * it builds an add command on the table that owns the host part, which Util.getMyTableEditPart
 * finds. Any other request goes to the drop-zone layout superclass, which leaves adding and moving
 * to createAddCommand and createMoveChildCommand. Adding only accepts table or form columns
 * dropped on an index, where they become index columns. Moving reorders columns, interaction
 * points or index columns inside their container's list, unless the editor shows the data sorted
 * alphabetically.
 */
package com.branerix.ln.studio.intg.ui.table.editpolicy;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.core.commands.MoveCommand;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.DropZoneLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.command.AddColumnAsIndexColumnCommand;
import com.branerix.ln.studio.intg.ui.table.command.AddColumnCommand;
import com.branerix.ln.studio.intg.ui.table.command.AddIndexCommand;
import com.branerix.ln.studio.intg.ui.table.command.AddInteractionPointCommand;
import com.branerix.ln.studio.intg.ui.table.command.AddRelationshipCommand;
import com.branerix.ln.studio.intg.ui.table.command.MoveIndexColumnCommand;
import com.branerix.ln.studio.intg.ui.table.editparts.AbstractTableEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.FormColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.InteractionPointEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.TableColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

/**
 * <p>
 * This class defines an EditPolicy for adding and moving table elements.
 * </p>
 */
public class TableAddEditPolicy extends DropZoneLayoutEditPolicy {

	/**
	 * @see org.eclipse.gef.editpolicies.LayoutEditPolicy#getCommand(org.eclipse.gef.Request)
	 */
	@Override
	public Command getCommand(final Request request) {
		// The owning table part is looked up once, before the branches, and the first five
		// branches build on its model.
		BaseEditPart editPart = (BaseEditPart) getHost();
		AbstractTableEditPart tableEditPart = Util.getMyTableEditPart(editPart);

		// Request types are compared as plain strings with the literal first, so a null type
		// matches no branch and falls through to the superclass.
		if ("com.branerix.ln.studio.intg.ui.table.CreateColumn".equals(request.getType())) {
			return new AddColumnCommand((Table) tableEditPart.getModel());
		} else if ("com.branerix.ln.studio.intg.ui.table.CreateIndex".equals(request.getType())) {
			return new AddIndexCommand((Table) tableEditPart.getModel());
		} else if ("com.branerix.ln.studio.intg.ui.table.CreateInteractionPoint".equals(request.getType())) {
			return new AddInteractionPointCommand((Table) tableEditPart.getModel());
		} else if ("com.branerix.ln.studio.intg.ui.table.CreateAggregation".equals(request.getType())) {
			DiagramEditPart diagramEditPart = Util.getDiagramEditPart(editPart);
			// Relationship commands also need the diagram model, taken from the diagram part above
			// the host; the flag is true here for aggregation and false in the association branch
			// below.
			return new AddRelationshipCommand(((Table) tableEditPart.getModel()), true, (Diagram) diagramEditPart.getModel());
		} else if ("com.branerix.ln.studio.intg.ui.table.CreateAssociation".equals(request.getType())) {
			DiagramEditPart diagramEditPart = Util.getDiagramEditPart(editPart);
			return new AddRelationshipCommand(((Table) tableEditPart.getModel()), false, (Diagram) diagramEditPart.getModel());
		} else {
			// Every other request, including add and move requests, is resolved by the superclass.
			return super.getCommand(request);
		}
	}

	@Override
	protected Command createAddCommand(EditPart child, EditPart after) {
		// Only table or form column parts can be added; any other child reaches the final null,
		// and GEF then treats the drop as not allowed.
		if (child instanceof TableColumnEditPart || child instanceof FormColumnEditPart) {
			if (after == null && getHost() instanceof IndexEditPart) {
				// Dropped on the index part itself with no following part: the column is added to
				// that index's model.
				return new AddColumnAsIndexColumnCommand((Column) child.getModel(), (Index) getHost().getModel());
			} else if (after instanceof IndexColumnEditPart) {
				// Dropped relative to an existing index column: that index column is the command's
				// reference instead of the index.
				return new AddColumnAsIndexColumnCommand((Column) child.getModel(), (IndexColumn) after.getModel());
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		// This check runs before any type check, so a sorted view refuses every reorder, whatever
		// kind of child is moved.
		if (UICoreUtil.isEditorDataSortedAlphabetic(child)) {
			// model is sorted (alphabetically), so move is not supported
			return null;
		}

		if (child instanceof TableColumnEditPart || child instanceof FormColumnEditPart) {
			Column column = (Column) child.getModel();
			// The column's list is read from its direct container, which must be a Table for the
			// cast to hold.
			EList<Column> eList = ((Table) column.eContainer()).getColumn();
			// With no following part the move has no reference element. Otherwise the following
			// part must be a column part of the same table; for example, a column dropped before
			// an interaction point yields null.
			if (after == null) {
				return new MoveCommand(column, eList);
			} else if (shareSameTable(child, after)
					&& (after instanceof TableColumnEditPart || after instanceof FormColumnEditPart)) {
				return new MoveCommand(column, (EObject) after.getModel(), eList);
			}
		}

		// A child that passed no earlier branch falls through these checks and ends at null.
		if (child instanceof InteractionPointEditPart) {
			InteractionPoint point = (InteractionPoint) child.getModel();
			EList<InteractionPoint> eList = ((Table) point.eContainer()).getInteractionPoint();
			if (after == null) {
				return new MoveCommand(point, eList);
			} else if (shareSameTable(child, after) && after instanceof InteractionPointEditPart) {
				return new MoveCommand(point, (EObject) after.getModel(), eList);
			}
		}
		if (child instanceof IndexColumnEditPart) {
			IndexColumn indexColumn = (IndexColumn) child.getModel();
			// The list is always the child's own index's list, while shareSameTable compares only
			// the owning tables, not the indexes.
			EList<IndexColumn> eList = ((Index) indexColumn.eContainer()).getIndexColumn();
			if (after == null) {
				return new MoveIndexColumnCommand(indexColumn, eList);
			} else if (shareSameTable(child, after) && after instanceof IndexColumnEditPart) {
				return new MoveIndexColumnCommand(indexColumn, (EObject) after.getModel(), eList);
			}
		}
		return null;
	}

	private boolean shareSameTable(EditPart editpart1, EditPart editPart2) {
		// Both parts are resolved to their enclosing table part and compared with equals.
		return Util.getMyTableEditPart(editpart1).equals(Util.getMyTableEditPart(editPart2));
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		// Creation arrives only through the custom request types in getCommand, so a plain
		// CreateRequest produces no command.
		return null;
	}

	@Override
	protected Command getDeleteDependantCommand(Request request) {
		// No dependant-delete command is contributed.
		return null;
	}

}
