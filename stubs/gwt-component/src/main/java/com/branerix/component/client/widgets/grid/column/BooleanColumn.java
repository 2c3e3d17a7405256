/*
 * Stand-in for the component library's check box grid column (the library is not on Maven Central).
 */
package com.branerix.component.client.widgets.grid.column;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.branerix.component.client.widgets.grid.EditableValueColumn;

public abstract class BooleanColumn<T> extends EditableValueColumn<T, Boolean, Boolean, Boolean> {

    /** Called when the user ticked or cleared the box of a row. */
    protected abstract void onValueChanged(T object, boolean value);

    @Override
    protected Cell<Boolean> createCell() {
        return new CheckboxCell(false, false);
    }

    @Override
    protected void valueEdited(T object, Boolean value) {
        onValueChanged(object, Boolean.TRUE.equals(value));
    }
}
