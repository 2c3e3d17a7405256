package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

/**
 * The CreateTableAggregationCommand allows to add an Aggregation relation to a {@link Table}.
 */
public class CreateTableAggregationCommand extends Command {

    /** The from table. */
    private Table fromTable;

    /** The to table. */
    private EModelObject toTable;

    /** The relation. */
    private TableRelationship relation;

    /** The diagram. */
    private Diagram diagram;

    /**
     * Instantiates a new create table aggregation command.
     * 
     * @param table the table
     * @param diagram the diagram
     */
    public CreateTableAggregationCommand(Table table, Diagram diagram) {
        super();
        // init variables.
        this.fromTable = table;
        this.diagram = diagram;
    }

    /**
     * Sets the to table.
     * 
     * @param table the new to table
     */
    public void setToTable(EModelObject table) {
        // Must be a Table, because execute casts it; call this before execute.
        this.toTable = table;
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#execute()
     */
    @Override
    public void execute() {
        relation = TableFactory.eINSTANCE.createTableRelationship();
        relation.setType(RelationshipTypeDT.AGGREGATION_LITERAL);
        final String newName = IStudioUIPlugin.getString("AddRelationshipCommand.aggregationName");//$NON-NLS-1$
        // NameUtil derives the new name from the localized base name and the diagram's contents.
        relation.setName(NameUtil.getNewName(newName, Util.getDiagram().getContents()));
        final TableRefDT tableRefDT = TableFactory.eINSTANCE.createTableRefDT();
        tableRefDT.setIdref((Table) toTable);
        tableRefDT.setValue(((Table) toTable).getName());
        relation.setToTable(tableRefDT);

        relation.setTable(fromTable);

        // iterate through all table fields and add all that are primary keys
        // to the new relationship.
        final EList<Column> fromTableColumns = fromTable.getColumn();
        // Only primary key columns become from columns; a table without any gets a relation with
        // no columns here.
        for (int i = fromTableColumns.size() - 1; i >= 0; i--) {
            final Column column = fromTableColumns.get(i);
            if (column.isIsPrimaryKey()) {
                Util.addColumnAsFromColumnToRelation(column, relation);
            }
        }

        fromTable.getTableRelationship().add(relation);

        // Unlike AddRelationshipCommand, only the relation goes into the diagram, not the target
        // table.
        diagram.add(relation);
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#undo()
     */
    @Override
    public void undo() {
        // Undo removes the relation from the table and the diagram; redo re-adds the same object
        // with its columns.
        fromTable.getTableRelationship().remove(relation);
        diagram.remove(relation);
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#redo()
     */
    @Override
    public void redo() {
        fromTable.getTableRelationship().add(relation);
        diagram.add(relation);
    }
}
