/*
 * Removes a relationship from its owning table and from the diagram. It first deletes each of the
 * relationship's column mappings through aggregation- or association-specific commands. When no
 * other relationship on the diagram points to the same target table, it removes that table too.
 * Relationship positions are 1-based and are renumbered to stay contiguous after each removal or
 * reinsertion. undo reverses each piece in turn: the mapping commands, the relationship's place in
 * the list, the target table and the diagram entry.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * Command for deleting a table relationship, which also deletes the entire
 * relationship column mappings.
 * 
 * 
 */
public class DeleteTableRelationshipCommand extends Command {

    private final TableRelationship relation;
    private Table table;
    private Diagram diagram;
    private List<DeleteColumnMappingCommand> commands = new ArrayList<DeleteColumnMappingCommand>();
    /**
     * The target table removed by the last execute, kept for undo. It is null when the table
     * stayed because another relationship still uses it.
     */
    private Table toTable;

    /**
     * @param relation
     *            the relationship to delete.
     */
    public DeleteTableRelationshipCommand(final TableRelationship relation) {
        super();
        this.relation = relation;
    }

    @Override
    public void execute() {
        table = (Table) relation.eContainer();
        diagram = Util.getDiagram();
        // Clearing the list makes every run build fresh mapping commands, so a run after undo does
        // not reuse the old ones.
        commands.clear();
        collectDeleteCommands();
        executeDeleteCommands();
        deleteToTable();

        EList<TableRelationship> list = table.getTableRelationship();
        list.remove(relation);
        // Renumbers the remaining relationships: removing position 2 of three turns positions 1, 3
        // into 1, 2. The removed relationship keeps its old position, which undo relies on.
        for (int i = 0; i < list.size(); i++) {
            TableRelationship rel = list.get(i);
            if (rel.getPosition() != i + 1) {
                rel.setPosition(i + 1);
            }
        }
        diagram.remove(relation);
    }

    private void deleteToTable() {

        // This local shadows the field. It is cleared when a relationship on the diagram other
        // than the one being deleted targets the same table. Only a surviving value is removed
        // from the diagram and stored in the field.
        Table toTable = relation.getToTable().getIdref();
        Iterator<EObject> iter = diagram.getContents().iterator();
        while (iter.hasNext() && this.toTable == null) {
            EObject modelObject = iter.next();
            if (modelObject != relation) {
                if (modelObject instanceof TableRelationship) {
                    if (((TableRelationship) modelObject).getToTable()
                            .getIdref() == toTable) {
                        toTable = null;
                    }
                }
            }
        }

        if (toTable != null) {
            this.toTable = toTable;
            diagram.remove(toTable);
        }

    }

    private void collectDeleteCommands() {
        Iterator<TableRelationshipColumn> iter = relation
                .getTableRelationshipColumn().iterator();
        while (iter.hasNext()) {
            TableRelationshipColumn tableRelationshipColumn = iter.next();
            // Mappings of any other relationship type get no command and are left untouched.
            if (relation.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL)) {
                commands.add(new DeleteAggregationColumnMappingCommand(
                        tableRelationshipColumn));
            } else if (relation.getType().equals(
                    RelationshipTypeDT.ASSOCIATION_LITERAL)) {
                commands.add(new DeleteAssociationColumnMappingCommand(
                        tableRelationshipColumn));
            }
        }
    }

    private void executeDeleteCommands() {
        Iterator<DeleteColumnMappingCommand> iter = commands.iterator();
        while (iter.hasNext()) {
            Command command = iter.next();
            command.execute();
        }
    }

    @Override
    public void undo() {
        Iterator<DeleteColumnMappingCommand> iter = commands.iterator();
        while (iter.hasNext()) {
            Command command = iter.next();
            command.undo();
        }

        EList<TableRelationship> list = table.getTableRelationship();
        // Reinserts at the saved 1-based position when the list is long enough. With positions 1,
        // 2 left after deleting the old 2, the check 2 >= 2 holds, so it goes back at index 1.
        // Deleting the old 3 leaves size 2, so it is appended, which is the same place.
        if (list.size() >= relation.getPosition()) {
            list.add(new Long(relation.getPosition()).intValue() - 1, relation);
            for (int i = 0; i < list.size(); i++) {
                TableRelationship rel = list.get(i);
                if (rel.getPosition() != i + 1) {
                    rel.setPosition(i + 1);
                }
            }
        } else {
            list.add(relation);
        }

        if (toTable != null) {
            diagram.add(toTable);
            toTable = null;
        }
        diagram.add(relation);
    }

}
