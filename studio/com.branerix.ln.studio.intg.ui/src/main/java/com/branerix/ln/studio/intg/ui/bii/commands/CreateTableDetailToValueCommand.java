/*
 * Maps a table column to a free value as an undoable GEF command, drawing the value end as a
 * ValueIndicator on a diagram at the drop point. execute creates a table detail holding only the
 * source column reference, wraps it in a new indicator, adds the indicator to the diagram and the
 * detail to the table mapping, notifies the column, and finally writes the drop location into the
 * indicator's display object from the active editor's registry. undo and redo take out or put back
 * the same indicator and detail and notify the column again.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.ui.bii.model.ValueIndicator;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editor.IStudioGEFEditor;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.DisplayRegistry;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.PlatformUI;

public class CreateTableDetailToValueCommand extends Command {

    /**
     * The ComponentImplementationTableDetail that is created for the mapping.
     */
    private ComponentImplementationTableDetail detail;

    /**
     * The column that functions as the source for the mapping.
     */
    private Column column;

    /**
     * The table that owns the column.
     */
    private Table table;

    /**
     * The table mapping that receives the new detail.
     */
    private ComponentImplementationTable tableMapping;

    /**
     * The value indicator representing the target end of the mapping.
     */
    private ValueIndicator value;

    /**
     * The Diagram to add the ValueIndicator to.
     */
    private Diagram diagram;

    /**
     * The location of the drop.
     */
    private Point location;

    /**
     * Sets the column that functions as the source for the mapping.
     * 
     * @param column
     */
    public void setFromColumn(Column column) {
        this.column = column;
        // The owning table is derived from the column's container; canExecute tests table, which
        // stays null until a column with a container is given.
        if (column != null) {
            this.table = (Table) column.eContainer();
        }
    }

    /**
     * Sets the table mapping that receives the new detail.
     * 
     * @param compImplTable
     */
    public void setTableMapping(ComponentImplementationTable compImplTable) {
        this.tableMapping = compImplTable;
    }

    public void setDiagram(Diagram diagram) {
        this.diagram = diagram;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    @Override
    public boolean canExecute() {
        if (this.table != null && this.tableMapping != null && this.diagram != null
                && this.location != null) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        this.detail = BusinessinterfaceimplementationFactory.eINSTANCE
                .createComponentImplementationTableDetail();

        ColumnRefDT colRef = TableFactory.eINSTANCE.createColumnRefDT();
        colRef.setIdref(column);
        colRef.setValue(column.getName());
        detail.setColumn(colRef);

        // The indicator wraps this detail, and the same indicator and detail are reused by every
        // undo and redo.
        this.value = new ValueIndicator(detail);

        this.diagram.add(value);

        this.tableMapping.getComponentImplementationTableDetail().add(detail);

        column.eNotify(new ENotificationImpl((InternalEObject) this.detail, 10, -1,
                null, null));

        // Requires the active workbench editor to be an IStudioGEFEditor and its registry to
        // return a PositionInfo for the indicator just added to the diagram; otherwise a cast or
        // the setters below fail.
        IStudioGEFEditor editor = (IStudioGEFEditor) PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage().getActiveEditor();
        DisplayRegistry reg = editor.getDisplayRegistry();
        PositionInfo pos = (PositionInfo) reg.getDisplayObject(value);

        // Coordinates are set only here; redo adds back the same indicator without touching them.
        pos.setXPos(location.x);
        pos.setYPos(location.y);
    }

    @Override
    public void undo() {
        // Without a table mapping there is nothing to take out, so undo does nothing.
        if (this.tableMapping == null) {
            return;
        }

        // Removes in the same order execute adds, indicator first and then detail, and notifies
        // the column with event type 11 where adding uses 10.
        this.diagram.remove(value);
        this.tableMapping.getComponentImplementationTableDetail().remove(detail);
        column.eNotify(new ENotificationImpl((InternalEObject) this.detail, 11,
                -1, null, null));
    }

    @Override
    public void redo() {
        if (this.tableMapping == null) {
            return;
        }

        this.diagram.add(value);
        this.tableMapping.getComponentImplementationTableDetail().add(detail);

        column.eNotify(new ENotificationImpl((InternalEObject) this.detail, 10, -1,
                null, null));

    }

}
