/*
 * Deletes a table from the diagram together with everything it aggregates, and detaches it from
 * the parent table that holds it through a relationship. execute first resolves the enclosing
 * relationship and parent, then collects the aggregation cascade into children, and then removes
 * the children, the table and the parent's link in that order. undo and redo replay the same steps
 * from the saved fields without looking anything up again.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * Delete command for Table.
 * 
 */
public class DeleteTableCommand extends Command {
    private Table table;
    private TableRelationship relation;
    private Table parentTable;
    private Diagram diagram;
    private List<EModelObject> children;

    /**
     * Creates a delete command for the Table.
     * 
     * @param table
     *            the table to delete.
     */
    public DeleteTableCommand(final Table table) {
        this.table = table;
        // The diagram is fetched once, when the command is built, and every later execute, undo
        // and redo uses it.
        this.diagram = Util.getDiagram();
    }

    /**
     * Expects the table's container to be a TableRelationship or null, since any other container
     * fails the cast. The relationship's own container becomes parentTable only when it is a
     * Table, so a relationship with no table parent is not removed by execute.
     */
    private void setTableRelation() {
        relation = (TableRelationship) table.eContainer();
        if (relation != null) {
            EObject eObject = relation.eContainer();
            if (eObject != null && eObject instanceof Table) {
                parentTable = (Table) eObject;
            }
        }
    }

    @Override
    public void execute() {
        setTableRelation();
        getChildren(table);
        diagram.getContents().removeAll(children);
        diagram.remove(table);
        if (parentTable != null) {
            parentTable.getTableRelationship().remove(relation);
        }

    }

    /**
     * Walks aggregation relationships depth first. It appends each relationship and then its
     * target table before descending into that table: for A aggregating B and B aggregating C the
     * list becomes A→B, B, B→C, C. Association relationships are not followed.
     */
    private void getChildren(final Table table) {
        if (children == null) {
            children = new ArrayList<EModelObject>();
        }
        Iterator<TableRelationship> it = table.getTableRelationship().iterator();
        while (it.hasNext()) {
            TableRelationship eobj = it.next();
            if (eobj.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
                children.add(eobj);
                children.add(eobj.getToTable().getIdref());
                getChildren(eobj.getToTable().getIdref());
            }
        }
    }

    @Override
    public void undo() {
        if (parentTable != null && relation != null) {
            parentTable.getTableRelationship().add(relation);
        }
        if (children != null) {
            diagram.getContents().addAll(children);
        }
        diagram.add(table);
    }

    @Override
    public void redo() {
        if (parentTable != null && relation != null) {
            parentTable.getTableRelationship().remove(relation);
        }
        if (children != null) {
            diagram.getContents().removeAll(children);
        }
        diagram.remove(table);
    }

    final Table getTable() {
        return table;
    }
}
