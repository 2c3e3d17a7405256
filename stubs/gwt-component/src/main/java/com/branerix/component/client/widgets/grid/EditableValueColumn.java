/*
 * Stand-in for the component library's editable grid column (the library is not on Maven Central).
 * Type parameters: row, value, the cell's edit value, the filter value.
 */
package com.branerix.component.client.widgets.grid;

public abstract class EditableValueColumn<T, V, E, F> extends Column<T, V> {
}
