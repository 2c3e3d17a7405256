/*
 * Adds a new table mapping for a given table to a component implementation, as an undoable GEF
 * command. execute builds the mapping with a reference to the table, a 1-based position after the
 * existing mappings and a name derived from both, then calls redo. redo and undo add or remove
 * that one mapping object and notify the table's adapters.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

public class CreateComponentMappingCommand extends Command {

    /**
     * The ComponentMapping that is being created.
     */
    private ComponentImplementationTable mapping;

    /**
     * The ComponentImplementation to which the ComponentMapping is added.
     */
    private ComponentImplementation compImpl;

    /**
     * The Table to create a ComponentMapping for.
     */
    private Table table;

    public void setCompImpl(ComponentImplementation compImpl) {
        this.compImpl = compImpl;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public boolean canExecute() {
        if (this.compImpl != null && table != null) {
            return true;
        }
        return false;
    }

    public void execute() {
        // The position is one more than the current mapping count: for a table named TABLE with
        // two mappings present, the new one gets position 3 and the name TABLE_3; only the first
        // mapping, position 1, becomes the root table.
        int position = compImpl.getComponentImplementationTable().size() + 1;
        mapping = BusinessinterfaceimplementationFactory.eINSTANCE.createComponentImplementationTable();

        TableRefDT tableRef = TableFactory.eINSTANCE.createTableRefDT();
        tableRef.setIdref(table);
        tableRef.setValue(table.getName());

        mapping.setName(table.getName() + "_" + position);
        mapping.setTable(tableRef);
        mapping.setPosition(position);
        mapping.setIsRootTable(position == 1);

        redo();
    }

    public void undo() {
        compImpl.getComponentImplementationTable().remove(mapping);
        // The event goes to the table's adapters with the mapping as notifier, so listeners on the
        // table learn of the change; undo sends event type 11 where redo sends 10.
        table.eNotify(new ENotificationImpl((InternalEObject) this.mapping, 11, -1,
                null, null));
    }

    public void redo() {
        compImpl.getComponentImplementationTable().add(mapping);
        table.eNotify(new ENotificationImpl((InternalEObject) mapping, 10, -1, null,
                null));
    }
}
