/*
 * Stand-in for the component library's grid column (the library is not on Maven Central): a named
 * column that draws its values with a GWT cell.
 */
package com.branerix.component.client.widgets.grid;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.user.client.ui.HasHorizontalAlignment.HorizontalAlignmentConstant;

public abstract class Column<T, V> {

    private String name;
    private boolean readOnly;
    private boolean filterCaseSensitive = true;
    private HorizontalAlignmentConstant horizontalAlignment;

    /** The value the column shows for a row. */
    public abstract V getValue(T object);

    /** The cell that draws (and, when editable, edits) the value. */
    protected abstract Cell<V> createCell();

    /** Called when the user changed the value in a row. */
    protected void valueEdited(T object, V value) {
    }

    /** A GWT cell-view column drawing this column now (read-only state included). */
    com.google.gwt.user.cellview.client.Column<T, V> toCellColumn() {
        com.google.gwt.user.cellview.client.Column<T, V> column =
                new com.google.gwt.user.cellview.client.Column<T, V>(createCell()) {
                    @Override
                    public V getValue(T object) {
                        return Column.this.getValue(object);
                    }
                };
        column.setFieldUpdater((index, object, value) -> {
            if (!readOnly) {
                valueEdited(object, value);
            }
        });
        if (horizontalAlignment != null) {
            column.setHorizontalAlignment(horizontalAlignment);
        }
        return column;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isFilterCaseSensitive() {
        return filterCaseSensitive;
    }

    public void setFilterCaseSensitive(boolean filterCaseSensitive) {
        this.filterCaseSensitive = filterCaseSensitive;
    }

    public void setHorizontalAlignment(HorizontalAlignmentConstant horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }
}
