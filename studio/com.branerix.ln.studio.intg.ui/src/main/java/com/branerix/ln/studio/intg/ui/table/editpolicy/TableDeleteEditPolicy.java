/*
 * Picks a delete command from the type of the host part. Parts that are BaseTableModelerEditPart
 * and allow deletion get a column, index, index column or interaction point delete command, each
 * given the owning container and the element. Association and aggregation parts are checked
 * afterwards, outside the deleteAllowed gate. Any other part gets null, so delete is not offered
 * for it.
 */
package com.branerix.ln.studio.intg.ui.table.editpolicy;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.table.command.DeleteColumnCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteIndexColumnCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteIndexCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteInteractionPointCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteTableRelationshipCommand;
import com.branerix.ln.studio.intg.ui.table.editparts.AbstractTableEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.BaseTableModelerEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.FormColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.InteractionPointEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.TableAggregationEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.TableAssociationEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.TableColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * EditPolicy to delete diagram elements.
 */
public class TableDeleteEditPolicy extends ComponentEditPolicy {

	@Override
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		EditPart editPart = getHost();
		// The deleteAllowed gate covers only this first group; a part that fails it still reaches
		// the relationship check below.
		if (editPart instanceof BaseTableModelerEditPart && ((BaseTableModelerEditPart) editPart).deleteAllowed()) {
			if (editPart instanceof TableColumnEditPart) {
				AbstractTableEditPart tableEditPart = Util.getMyTableEditPart(editPart);
				// Table column and form column parts both produce DeleteColumnCommand, with the
				// table found by walking up to the enclosing table part.
				return new DeleteColumnCommand((Table) tableEditPart.getModel(), (Column) editPart.getModel());
			} else if (editPart instanceof IndexEditPart) {
				// The table is read two levels up, from the index part's parent's parent, so this
				// relies on the index part sitting in a container directly under the table part;
				// any other nesting would cast the wrong model.
				Table table = (Table) editPart.getParent().getParent().getModel();
				Index index = (Index) getHost().getModel();
				return new DeleteIndexCommand(table, index);
			} else if (editPart instanceof IndexColumnEditPart) {
				// An index column part's direct parent holds the owning Index.
				Index index = (Index) editPart.getParent().getModel();
				IndexColumn indexColumn = (IndexColumn) getHost().getModel();
				return new DeleteIndexColumnCommand(index, indexColumn);
			} else if (editPart instanceof FormColumnEditPart) {
				AbstractTableEditPart tableEditPart = Util.getMyTableEditPart(editPart);
				return new DeleteColumnCommand((Table) tableEditPart.getModel(), (Column) editPart.getModel());
			} else if (editPart instanceof InteractionPointEditPart) {
				AbstractTableEditPart tableEditPart = Util.getMyTableEditPart(editPart);
				return new DeleteInteractionPointCommand((Table) tableEditPart.getModel(), (InteractionPoint) editPart.getModel());
			}
		}
		// Relationship parts are deleted whether or not deleteAllowed would permit it.
		if (editPart instanceof TableAssociationEditPart || editPart instanceof TableAggregationEditPart) {
			TableRelationship relation = (TableRelationship) getHost().getModel();
			return new DeleteTableRelationshipCommand(relation);
		}
		// Null means no delete command, and GEF then disables delete for the host.
		return null;
	}

}
