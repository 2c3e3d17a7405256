package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * The AddRelationshipCommand allows to add a Association or Aggregation relation to a {@link Table}.
 */
public class AddRelationshipCommand extends Command {

    /** The from table. */
    private Table fromTable;

    /** The to table. */
    private Table toTable;

    /** The relation. */
    private TableRelationship relation;

    /** The is aggregation. */
    private boolean isAggregation;

    /** The diagram. */
    private Diagram diagram;

    /** The object list. */
    private List<EObject> objectList;

    /** The name. */
    private String name;

    /** The column to list. */
    private List<Column> toColumnList;

    /** The column from list. */
    private List<Column> fromColumnList;

    /**
     * Instantiates a new adds the relationship command.
     * 
     * @param table the table
     * @param isAggregation the is aggregation
     * @param diagram the diagram
     */
    public AddRelationshipCommand(Table table, boolean isAggregation, Diagram diagram) {
        super();
        objectList = new ArrayList<EObject>();
        // init variables.
        this.fromTable = table;
        this.diagram = diagram;
        this.isAggregation = isAggregation;
    }

    /**
     * Sets the to table.
     * 
     * @param table the new to table
     */
    public void setToTable(Table table) {
        this.toTable = table;
    }

    /**
     * Sets the name.
     * 
     * @param name the new relationship name
     */
    public void setRelationshipName(String name) {
        this.name = name;
    }

    /**
     * Sets the to column list.
     * 
     * @param toColList the new to column list
     */
    public void setToColumnList(List<Column> toColList) {
        this.toColumnList = toColList;
    }

    /**
     * Sets the from column list.
     * 
     * @param fromColList the new from column list
     */
    public void setFromColumnList(List<Column> fromColList) {
        this.fromColumnList = fromColList;
    }

    /*
     * @see org.eclipse.gef.commands.Command#canExecute()
     */
    @Override
    public boolean canExecute() {
        // Requires both tables, a name and at least one column on each side, and the other side's
        // list at least as long as the side that creates the relationship columns, as execute
        // expects.
        if (fromTable != null && toTable != null && name != null) {
            if (fromColumnList != null) {
                if (fromColumnList.size() > 0) {
                    if (toColumnList != null) {
                        if (toColumnList.size() > 0 && (isAggregation ? toColumnList.size() >= fromColumnList.size()
                                : fromColumnList.size() >= toColumnList.size())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /*
     * @see org.eclipse.gef.commands.Command#execute()
     */
    @Override
    public void execute() {
        relation = TableFactory.eINSTANCE.createTableRelationship();
        if (isAggregation) {
            relation.setName(name);
            relation.setType(RelationshipTypeDT.AGGREGATION_LITERAL);

        } else {
            relation.setName(name);
            relation.setType(RelationshipTypeDT.ASSOCIATION_LITERAL);
        }

        final TableRefDT tableRefDT = TableFactory.eINSTANCE.createTableRefDT();
        tableRefDT.setIdref(toTable);
        tableRefDT.setValue(toTable.getName());
        relation.setToTable(tableRefDT);

        // Position is 1-based, e.g. 3 when the table already has two relationships.
        relation.setPosition(fromTable.getTableRelationship().size() + 1);

        // add the selected columns to the new relationship;
        // remember tables and relation for undo/redo
        if (isAggregation) {
            // Aggregations build the relationship columns from the from columns and associations
            // from the to columns; the other side is filled in below.
            for (int i = fromColumnList.size() - 1; i >= 0; i--) {
                final Column column = fromColumnList.get(i);
                Util.addColumnAsFromColumnToRelation(column, relation);
            }
        } else {
            for (int i = toColumnList.size() - 1; i >= 0; i--) {
                final Column column = toColumnList.get(i);
                Util.addColumnAsToColumnToRelation(column, relation);
            }
        }
        // For an aggregation the target table also goes into the diagram, and undo removes it
        // again.
        objectList.add(relation);
        if (isAggregation) {
            objectList.add(toTable);
        }

        fromTable.getTableRelationship().add(relation);
        diagram.addAll(objectList);

        final EList<TableRelationshipColumn> relationshipColumns = relation.getTableRelationshipColumn();
        // The i-th relationship column pairs with the i-th column of the other list, so both lists
        // must line up by position.
        for (int i = 0; i < relationshipColumns.size(); i++) {
            final TableRelationshipColumn relColumn = relationshipColumns.get(i);

            Column column = null;
            if (isAggregation) {
                column = toColumnList.get(i);
            } else {
                column = fromColumnList.get(i);
            }

            final ColumnRefDT columnRefDT = TableFactory.eINSTANCE.createColumnRefDT();
            columnRefDT.setIdref(column);
            columnRefDT.setValue(column.getName());

            if (isAggregation) {
                relColumn.setTo(columnRefDT);
            }
            else {
                relColumn.setFrom(columnRefDT);
            }

        }
    }

    /*
     * @see org.eclipse.gef.commands.Command#undo()
     */
    @Override
    public void undo() {
        // Undo reverses both additions; redo re-adds the same relation object with its columns.
        fromTable.getTableRelationship().remove(relation);
        diagram.removeAll(objectList);
    }

    /*
     * @see org.eclipse.gef.commands.Command#redo()
     */
    @Override
    public void redo() {
        fromTable.getTableRelationship().add(relation);
        diagram.addAll(objectList);
    }
}
