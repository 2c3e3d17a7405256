package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

/**
 * Maps a column of one table mapping to a column of another by adding a detail to the source table
 * mapping.
 */
public class CreateTableDetailToColumnCommand extends Command {

    /**
     * The ComponentImplementationTableDetail which is created for the mapping.
     */
    private ComponentImplementationTableDetail detail;

    /**
     * The column that functions as the source of the mapping.
     */
    private Column column;

    /**
     * The column that functions as the target for the mapping.
     */
    private Column toColumn;

    /**
     * The ComponentImplementationTable representing the table that contains the target column.
     */
    private ComponentImplementationTable toCompImplTable;

    /**
     * The BusinessInterfaceImplementation that will contain the mapping.
     */
    private BusinessInterfaceImplementation bii;

    /**
     * The ComponentImplementationTable representing the table that contains the source column.
     */
    private ComponentImplementationTable compImplTable;

    /**
     * Sets the ComponentImplementationTable containing the source column.
     * 
     * @param compImplTable
     */
    public void setFromCompImplementationTable(ComponentImplementationTable compImplTable) {
        this.compImplTable = compImplTable;
    }

    /**
     * Sets the column that functions as the source of the mapping.
     * 
     * @param column
     */
    public void setFromColumn(Column column) {
        this.column = column;
    }

    /**
     * Sets the ComponentImplementationTable containing the target column.
     * 
     * @param compImplTable
     */
    public void setToCompImplementationTable(ComponentImplementationTable compImplTable) {
        toCompImplTable = compImplTable;
    }

    /**
     * Sets the column that functions as the target of the mapping.
     * 
     * @param column
     */
    public void setToColumn(Column column) {
        toColumn = column;
    }

    /**
     * Sets the BusinessInterfaceImplementation that will contain the mapping.
     * 
     * @param bii
     */
    public void setBII(BusinessInterfaceImplementation bii) {
        this.bii = bii;
    }

    @Override
    public boolean canExecute() {
        // Both table mappings and the business interface implementation must be set, and source
        // and target must be different objects. The columns are not checked here.
        if (this.compImplTable != null && this.toCompImplTable != null && this.bii != null
                && this.compImplTable != this.toCompImplTable) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        // A new detail is built on each execute; undo and redo then move this same instance in and
        // out.
        this.detail = BusinessinterfaceimplementationFactory.eINSTANCE
                .createComponentImplementationTableDetail();

        ColumnRefDT colRef = TableFactory.eINSTANCE.createColumnRefDT();
        colRef.setIdref(column);
        colRef.setValue(column.getName());

        ColumnRefDT toColRef = TableFactory.eINSTANCE.createColumnRefDT();
        toColRef.setIdref(toColumn);
        toColRef.setValue(toColumn.getName());

        // The target table mapping is referenced by name as well as by object, like the two
        // columns.
        ComponentImplementationTableRefDT toCompImplTableRef = BusinessinterfaceimplementationFactory.eINSTANCE
                .createComponentImplementationTableRefDT();
        toCompImplTableRef.setIdref(this.toCompImplTable);
        toCompImplTableRef.setValue(this.toCompImplTable.getName());

        detail.setColumn(colRef);
        detail.setToColumn(toColRef);
        detail.setToComponentImplementationTable(toCompImplTableRef);

        // Execute adds the detail itself instead of calling redo, so both paths must be kept
        // alike.
        this.compImplTable.getComponentImplementationTableDetail().add(detail);
        // Both columns are notified so observers on either end of the mapping hear of it. Removal
        // sends 11 instead of 10.
        column.eNotify(new ENotificationImpl((InternalEObject) this.detail, 10, -1,
                null, null));
        toColumn.eNotify(new ENotificationImpl((InternalEObject) this.detail, 10, -1,
                null, null));
    }

    @Override
    public void undo() {
        // Without a source table mapping there is nothing to remove the detail from.
        if (this.compImplTable == null) {
            return;
        }

        this.compImplTable.getComponentImplementationTableDetail().remove(detail);
        column.eNotify(new ENotificationImpl((InternalEObject) this.detail, 11,
                -1, null, null));
        toColumn.eNotify(new ENotificationImpl((InternalEObject) this.detail, 11,
                -1, null, null));
    }

    @Override
    public void redo() {
        if (this.compImplTable == null) {
            return;
        }

        this.compImplTable.getComponentImplementationTableDetail().add(detail);

        column.eNotify(new ENotificationImpl((InternalEObject) this.detail, 10, -1,
                null, null));
        toColumn.eNotify(new ENotificationImpl((InternalEObject) this.detail, 10, -1,
                null, null));
    }

}
