/*
 * Stand-in for the component library's data grid (the library is not on Maven Central): a GWT
 * cell-view data grid over a list of rows, with named columns, header widgets, widths, visibility,
 * column order and per-column filters. Column indexes count from 1 (0 is the grid's row header).
 */
package com.branerix.component.client.widgets.grid;

import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.cellview.client.Header;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.SafeHtmlCell;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.ListDataProvider;
import com.branerix.component.client.widgets.menu.AsyncMenu;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataGrid<T> extends ResizeComposite {

    /** What the user may change of the grid's layout. */
    public enum Personalization {
        COLUMN_MOVE, COLUMN_RESIZE, COLUMN_HIDE, COLUMN_FREEZE
    }

    /** Told of layout changes the user made. */
    public interface PersonalizationCallback {
        void onColumnsShown(int index, int numCols);

        void onColumnsHidden(int index, int numCols);

        void onFrozenCountChanged(int newCount);

        void onColumnResize(int index, int width);

        void onColumnMove(int sourceIndex, int moveCount, int destIndex);
    }

    private final com.google.gwt.user.cellview.client.DataGrid<T> grid =
            new com.google.gwt.user.cellview.client.DataGrid<T>();
    private final ListDataProvider<T> provider = new ListDataProvider<T>();
    private final List<Column<T, ?>> columns = new ArrayList<Column<T, ?>>();
    private final Map<Column<T, ?>, Widget> headers = new HashMap<Column<T, ?>, Widget>();
    private final Map<Column<T, ?>, Integer> widths = new HashMap<Column<T, ?>, Integer>();
    private final Set<Column<T, ?>> hidden = new HashSet<Column<T, ?>>();
    private final Map<Column<T, ?>, FilterOperator> operators = new HashMap<Column<T, ?>, FilterOperator>();
    private final Map<Column<T, ?>, String> filters = new HashMap<Column<T, ?>, String>();
    private final EnumSet<Personalization> allowed = EnumSet.noneOf(Personalization.class);
    private List<T> rows = new ArrayList<T>();
    private DefaultSelectionManager<T> selectionManager;
    private PersonalizationCallback personalizationCallback;
    private AsyncMenu gridMenu;
    private boolean filterVisible;
    private boolean instantFiltering;

    public DataGrid() {
        initWidget(grid);
        provider.addDataDisplay(grid);
    }

    public void addColumn(Column<T, ?> column, Widget header, int width) {
        columns.add(column);
        headers.put(column, header);
        widths.put(column, width);
        rebuild();
    }

    /** The column at the (1-based) index, or null. */
    public Column<T, ?> getColumn(int index) {
        int i = index - 1;
        return (i >= 0 && i < columns.size()) ? columns.get(i) : null;
    }

    /** Moves the column to the (1-based) index. */
    public void setColumnIndex(Column<T, ?> column, int index) {
        if (columns.remove(column)) {
            columns.add(Math.max(0, Math.min(index - 1, columns.size())), column);
            rebuild();
        }
    }

    public void setColumnWidth(Column<T, ?> column, int width) {
        widths.put(column, width);
        rebuild();
    }

    public void setColumnVisible(Column<T, ?> column, boolean visible) {
        if (visible) {
            hidden.remove(column);
        } else {
            hidden.add(column);
        }
        rebuild();
    }

    /** Draws the column anew, e.g. after its read-only state changed. */
    public void resetColumn(Column<T, ?> column) {
        rebuild();
    }

    public void setColumnFilterOperator(Column<T, ?> column, FilterOperator operator) {
        setColumnFilterOperator(column, operator, true);
    }

    /**
     * @param apply whether to filter the rows again at once
     */
    public void setColumnFilterOperator(Column<T, ?> column, FilterOperator operator, boolean apply) {
        operators.put(column, operator);
        if (apply) {
            applyFilter();
        }
    }

    /** Sets the filter text of a column (empty: no filter). */
    public void setColumnFilter(Column<T, ?> column, String text) {
        filters.put(column, text);
        if (instantFiltering) {
            applyFilter();
        }
    }

    public void clearFilter() {
        filters.clear();
        applyFilter();
    }

    public void clear() {
        rows = new ArrayList<T>();
        applyFilter();
    }

    public void setDataRows(List<T> dataRows) {
        rows = new ArrayList<T>(dataRows);
        applyFilter();
    }

    public void refresh(T object) {
        int index = provider.getList().indexOf(object);
        if (index >= 0) {
            grid.redrawRow(index);
        }
    }

    public void makeObjectVisible(T object) {
        int index = provider.getList().indexOf(object);
        if (index >= 0) {
            grid.getRowElement(index).scrollIntoView();
        }
    }

    public DefaultSelectionManager<T> getSelectionManager() {
        return selectionManager;
    }

    public void setSelectionManager(DefaultSelectionManager<T> selectionManager) {
        this.selectionManager = selectionManager;
        // a click or key in a check box column is the box's own: selecting the row there would redraw
        // the row and lose the box's change
        grid.setSelectionModel(selectionManager.getSelectionModel(), DefaultSelectionEventManager.createCustomManager(
                new DefaultSelectionEventManager.BlacklistEventTranslator<T>() {
                    @Override
                    public boolean isColumnBlacklisted(int index) {
                        return grid.getColumn(index).getCell() instanceof CheckboxCell;
                    }
                }));
    }

    public void setGridMenu(AsyncMenu menu) {
        gridMenu = menu;
    }

    public AsyncMenu getGridMenu() {
        return gridMenu;
    }

    public void setFilterVisible(boolean visible) {
        filterVisible = visible;
    }

    public boolean isFilterVisible() {
        return filterVisible;
    }

    public void setInstantFiltering(boolean instant) {
        instantFiltering = instant;
    }

    public void setPersonalizationsAllowed(EnumSet<Personalization> personalizations, boolean allow) {
        if (allow) {
            allowed.addAll(personalizations);
        } else {
            allowed.removeAll(personalizations);
        }
    }

    public boolean isPersonalizationAllowed(Personalization personalization) {
        return allowed.contains(personalization);
    }

    public void setPersonalizationCallback(PersonalizationCallback callback) {
        personalizationCallback = callback;
    }

    public PersonalizationCallback getPersonalizationCallback() {
        return personalizationCallback;
    }

    private void applyFilter() {
        List<T> shown = provider.getList();
        shown.clear();
        for (T row : rows) {
            if (passes(row)) {
                shown.add(row);
            }
        }
    }

    private boolean passes(T row) {
        for (Map.Entry<Column<T, ?>, String> filter : filters.entrySet()) {
            String text = filter.getValue();
            if (text == null || text.isEmpty()) {
                continue;
            }
            Column<T, ?> column = filter.getKey();
            FilterOperator operator = operators.containsKey(column) ? operators.get(column)
                    : FilterOperatorLibrary.getInstance().OPERATOR_STARTS_WITH;
            Object value = column.getValue(row);
            if (!operator.matches(value == null ? "" : value.toString(), text, column.isFilterCaseSensitive())) {
                return false;
            }
        }
        return true;
    }

    private void rebuild() {
        while (grid.getColumnCount() > 0) {
            grid.removeColumn(0);
        }
        for (Column<T, ?> column : columns) {
            if (hidden.contains(column)) {
                continue;
            }
            com.google.gwt.user.cellview.client.Column<T, ?> cellColumn = column.toCellColumn();
            grid.addColumn(cellColumn, header(headers.get(column)));
            Integer width = widths.get(column);
            if (width != null) {
                grid.setColumnWidth(cellColumn, width, Unit.PX);
            }
        }
    }

    private static Header<SafeHtml> header(final Widget widget) {
        final SafeHtml html = SafeHtmlUtils.fromTrustedString(widget == null ? "" : widget.getElement().getString());
        return new Header<SafeHtml>(new SafeHtmlCell()) {
            @Override
            public SafeHtml getValue() {
                return html;
            }
        };
    }
}
