package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.gef.commands.Command;

/**
 * The Class AddIndexCommand.
 */
public class AddIndexCommand extends Command {

    /** The parent. */
    private final Table parent;

    /** The index. */
    private Index index;

    /**
     * Instantiates a new adds the index command.
     * 
     * @param parent the parent
     */
    public AddIndexCommand(Table parent) {
        this.parent = parent;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#canExecute()
     */
    @Override
    public boolean canExecute() {
        // Only a missing table blocks the command.
        if (parent != null) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#execute()
     */
    @Override
    public void execute() {
        index = TableFactory.eINSTANCE.createIndex();
        final String newName = IStudioUIPlugin.getString("AddIndexCommand.Index");//$NON-NLS-1$
        // NameUtil derives the new name from the localized base name and the table's existing
        // indexes.
        index.setName(NameUtil.getNewName(newName, parent.getIndex()));
        // Unlike new columns, an index gets no position.
        parent.getIndex().add(index);
        // set focus to the index text box
        StudioDirectEditManager.requestDirectEdit(index);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        // Redo appends the same index at the end again and requests no direct edit.
        parent.getIndex().remove(index);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#redo()
     */
    @Override
    public void redo() {
        parent.getIndex().add(index);

    }

}
