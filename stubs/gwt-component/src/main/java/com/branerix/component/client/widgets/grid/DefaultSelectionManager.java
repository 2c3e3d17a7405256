/*
 * Stand-in for the component library's grid selection manager (the library is not on Maven
 * Central): selects rows through a GWT selection model.
 */
package com.branerix.component.client.widgets.grid;

import com.google.gwt.view.client.SelectionModel;

public class DefaultSelectionManager<T> {

    private final DataGrid<T> grid;
    private final SelectionModel<T> selectionModel;

    public DefaultSelectionManager(DataGrid<T> grid, SelectionModel<T> selectionModel) {
        this.grid = grid;
        this.selectionModel = selectionModel;
    }

    public void setSelected(T object, boolean selected) {
        selectionModel.setSelected(object, selected);
    }

    public boolean isSelected(T object) {
        return selectionModel.isSelected(object);
    }

    public SelectionModel<T> getSelectionModel() {
        return selectionModel;
    }

    public DataGrid<T> getGrid() {
        return grid;
    }
}
