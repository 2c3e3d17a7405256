/*
 * Moves a column within an index, then reorders the mappings of every aggregation relationship on
 * the diagram to follow the index's new column order. The follow-up commands are gathered into a
 * compound command only after the base move has run, so each one's canExecute sees the updated
 * index. undo and redo apply the base move first and the compound second.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.commands.MoveCommand;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

/**
 * The Move command for IndexColumn.
 * 
 * 
 */
public class MoveIndexColumnCommand extends MoveCommand {
    private final IndexColumn indexColumn;
    private CompoundCommand compoundCommand;

    public MoveIndexColumnCommand(final IndexColumn source,
            final EObject target, final EList<?> container) {
        super(source, target, container);
        indexColumn = source;
    }

    public MoveIndexColumnCommand(final IndexColumn source,
            final EList<?> container) {
        super(source, container);
        indexColumn = source;
    }

    @Override
    public boolean canExecute() {
        return super.canExecute();
    }

    @Override
    public void execute() {
        super.execute();
        compoundCommand = new CompoundCommand();

        Iterator<EObject> iter = Util.getDiagram().getContents().iterator();
        while (iter.hasNext()) {
            EObject eobject = iter.next();
            if (eobject instanceof TableRelationship) {
                if (((TableRelationship) eobject).getType().equals(
                        RelationshipTypeDT.AGGREGATION_LITERAL)) {
                    Command command = new MoveTableAggregationColumnCommand(
                            (TableRelationship) eobject,
                            ((Index) indexColumn.eContainer()));
                    // Only relationships whose mappings cover exactly the index's columns in a
                    // different order are added; all others are left alone.
                    if (command.canExecute()) {
                        compoundCommand.add(command);
                    }
                }
            }
        }
        compoundCommand.execute();
    }

    @Override
    public void undo() {
        super.undo();
        compoundCommand.undo();
    }

    @Override
    public void redo() {
        super.redo();
        compoundCommand.redo();
    }

}
