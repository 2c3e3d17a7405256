/*
 * Stand-in for the component library's text grid column (the library is not on Maven Central).
 */
package com.branerix.component.client.widgets.grid.column;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.EditTextCell;
import com.google.gwt.cell.client.TextCell;
import com.branerix.component.client.widgets.grid.EditableValueColumn;

public abstract class TextColumn<T> extends EditableValueColumn<T, String, String, String> {

    /** Called when the user changed the text of a row. */
    protected abstract void onValueChanged(T object, String value);

    @Override
    protected Cell<String> createCell() {
        return isReadOnly() ? new TextCell() : new EditTextCell();
    }

    @Override
    protected void valueEdited(T object, String value) {
        onValueChanged(object, value);
    }
}
