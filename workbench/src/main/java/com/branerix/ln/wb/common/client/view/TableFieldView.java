/*
 * Shows the fields of one LNTable in a grid with read-only name, element and description columns
 * and a checkbox column whose state is read from a local selection set. Editing a checkbox fires a
 * TableFieldSelectionChangeEvent on a private event bus but does not touch that set, which changes
 * only through setData or setFieldSelected. Column moves and resizes are recorded in a JSON object
 * keyed by column name, which setPersonalization can replace and reapply and getPersonalization
 * returns as text.
 */
package com.branerix.ln.wb.common.client.view;

import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.view.client.SingleSelectionModel;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.google.web.bindery.event.shared.SimpleEventBus;
import com.branerix.component.client.widgets.Label;
import com.branerix.component.client.widgets.grid.Column;
import com.branerix.component.client.widgets.grid.DataGrid;
import com.branerix.component.client.widgets.grid.DefaultSelectionManager;
import com.branerix.component.client.widgets.grid.EditableValueColumn;
import com.branerix.component.client.widgets.grid.FilterOperatorLibrary;
import com.branerix.component.client.widgets.grid.column.BooleanColumn;
import com.branerix.component.client.widgets.grid.column.TextColumn;
import com.branerix.component.client.widgets.menu.AsyncMenu;
import com.branerix.component.shared.Pair;
import com.branerix.ln.wb.common.client.WbCommon;
import com.branerix.ln.wb.common.client.events.TableFieldSelectionChangeEvent;
import com.branerix.ln.wb.common.client.presenter.ITableFieldView;
import com.branerix.ln.wb.common.shared.model.LNTable;
import com.branerix.ln.wb.common.shared.resources.CommonLNLabels;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Component in charge of displaying fields of a LNTable.
 *
 */
public class TableFieldView extends ResizeComposite implements ITableFieldView {

	/**
	 * Read once when the class is initialized, so WbCommon resources must already be loaded before
	 * this class is first used, or this holds null and building the column headers fails.
	 */
	private static final CommonLNLabels LABELS = WbCommon.labels();
	/**
	 * Column names also serve as the top-level keys of the personalization JSON.
	 */
	private static final String COLNAME_NAME = "name";
	private static final String COLNAME_ELEM = "elem";
	private static final String COLNAME_DESC = "desc";
	private static final String COLNAME_SEL = "sel";
	/**
	 * Property keys inside each column's personalization entry.
	 */
	private static final String COLPERS_INDEX = "index";
	private static final String COLPERS_SIZE = "size";
	/**
	 * Default widths in pixels, used both when the grid is built and by applyDefaultColumnSetup.
	 */
	private static final int COLWIDTH_NAME = 204;
	private static final int COLWIDTH_ELEM = 100;
	private static final int COLWIDTH_DESC = 420;
	private static final int COLWIDTH_SEL = 100;

	/**
	 * Private bus, so handlers added through addFieldSelectionChangeHandler receive only the
	 * events fired by this view's checkbox column.
	 */
	private EventBus mEventBus = new SimpleEventBus();
	private DataGrid<LNTable.Field> mGrid;
	private TextColumn<LNTable.Field> mNameColumn;
	private TextColumn<LNTable.Field> mElementColumn;
	private TextColumn<LNTable.Field> mDescColumn;
	private BooleanColumn<LNTable.Field> mSelColumn;

	/**
	 * When false, the element column is hidden and setData drops every field whose element is
	 * above 1.
	 */
	private boolean mShowElements = true;
	/**
	 * Fields whose checkbox shows as checked; being a HashSet, membership depends on the equals
	 * and hashCode of LNTable.Field.
	 */
	private Set<LNTable.Field> mFieldSelection = new HashSet<LNTable.Field>();
	/**
	 * Starts empty and is replaced as a whole by setPersonalization; the callbacks below write
	 * into whichever object is current.
	 */
	private JSONObject mGridPersData = new JSONObject();
	/**
	 * Only resize and move are recorded; the other callbacks do nothing because setupGrid allows
	 * only those two personalizations.
	 */
	private DataGrid.PersonalizationCallback mPersonalizationCallback = new DataGrid.PersonalizationCallback() {
		@Override
		public void onColumnsShown(int index, int numCols) {}
		@Override
		public void onColumnsHidden(int index, int numCols) {}
		@Override
		public void onFrozenCountChanged(int newCount) {}
		@Override
		public void onColumnResize(int index, int width) {
			// Creates the column's entry when it is missing or not an object, then overwrites its
			// size, e.g. resizing "desc" to 500 gives {"desc":{"size":500}}.
			String col = mGrid.getColumn(index).getName();
			JSONObject coldata = mGridPersData.containsKey(col) ? mGridPersData.get(col).isObject() : null;
			if (null == coldata) {
				coldata = new JSONObject();
				mGridPersData.put(col, coldata);
			}
			coldata.put(COLPERS_SIZE, new JSONNumber(width));
		}
		@Override
		public void onColumnMove(int sourceIndex, int moveCount, int destIndex) {
			// Records destIndex for the column now found there; only that column's entry is
			// written, and columns shifted by the move keep whatever index was stored before.
			String col = mGrid.getColumn(destIndex).getName();
			JSONObject coldata = mGridPersData.containsKey(col) ? mGridPersData.get(col).isObject() : null;
			if (null == coldata) {
				coldata = new JSONObject();
				mGridPersData.put(col, coldata);
			}
			coldata.put(COLPERS_INDEX, new JSONNumber(destIndex));
		}
	};


	/**
	 * Builds the view representing a LNTable.
	 */
	public TableFieldView() {
		this(true);
	}

	/**
	 * Builds the view representing a LNTable.
	 *
	 * @param showElements Indicates if grid should include elements column.
	 */
	public TableFieldView(boolean showElements) {

		// Must be set before setupGrid, which uses it to decide whether the element column is
		// visible.
		mShowElements = showElements;

		mGrid = new DataGrid<LNTable.Field>();

		initWidget(mGrid);

		setupGrid();
	}


	@Override
	public void setReadonly(boolean readonly) {
		// The column is then reset in the grid so the changed read-only flag takes effect on the
		// checkboxes.
		mSelColumn.setReadOnly(readonly);
		mGrid.resetColumn(mSelColumn);
	}


	@Override
	public void setData(List<LNTable.Field> fields, Set<LNTable.Field> selectedFields) {
		// Copies selectedFields into this view's own set, so later setFieldSelected calls never
		// alter the caller's set; a null set makes addAll throw.
		mFieldSelection.clear();
		mFieldSelection.addAll(selectedFields);
		mGrid.clear();
		// Each load clears any filter text, then sets the description column back to the contains
		// operator.
		mGrid.clearFilter();
		mGrid.setColumnFilterOperator(mDescColumn, FilterOperatorLibrary.getInstance().OPERATOR_CONTAINS);

		List<LNTable.Field> filteredFields = fields;
		// Works on a copy so the caller's list is untouched; e.g. elements 0, 1, 2 and 3 of one
		// field keep only 0 and 1.
		if (!mShowElements) {
			// keep only fields without element or with the first element
			filteredFields = new ArrayList<LNTable.Field>(fields);
			Iterator<LNTable.Field> iter = filteredFields.listIterator();
			while (iter.hasNext()) {
				LNTable.Field e = iter.next();
				if (e.getElement() > 1) {
					iter.remove();
				}
			}
		}

		mGrid.setDataRows(filteredFields);
	}


	@Override
	public void selectField(LNTable.Field field) {
		// Uses the grid's single-selection row highlight, which is separate from the checkbox set.
		mGrid.getSelectionManager().setSelected(field, true);
		mGrid.makeObjectVisible(field);
	}


	@Override
	public void setFieldSelected(LNTable.Field field, boolean selected) {
		// Adding a field already present or removing one that is absent leaves the set as it was;
		// the refresh redraws the row so its checkbox matches.
		if (selected) {
			mFieldSelection.add(field);
		} else {
			mFieldSelection.remove(field);
		}
		mGrid.refresh(field);
	}


	@Override
	public HandlerRegistration addFieldSelectionChangeHandler(TableFieldSelectionChangeEvent.Handler handler) {
		return mEventBus.addHandler(TableFieldSelectionChangeEvent.TYPE, handler);
	}


	/**
	 * Sets initial personalization data for the grid. Personalization data should be a serialization of JSON object.
	 * <br>Data object maps column names (name, elem, desc, sel) to objects with optional properties as below:
	 * <ul>
	 * <li>index - column index (optional)</li>
	 * <li>size - column size in px (optional)</li>
	 * </ul>
	 *
	 * @param persdata Optional personalization data for the grid, stringified JSON object (can be null).
	 */
	public void setPersonalization(String persdata) {
		// parseStrict throws on malformed text; null input or JSON that is not an object leaves
		// the current data and columns unchanged.
		JSONObject pers = (null == persdata) ? null : JSONParser.parseStrict(persdata).isObject();
		if (null != pers) {
			// Later moves and resizes write into this parsed object, so getPersonalization
			// reflects both the loaded and the new values.
			mGridPersData = pers;
			Pair<String, EditableValueColumn<?, ?, ?, ?>>[] columns = new Pair[]{
					new Pair<String, EditableValueColumn<?, ?, ?, ?>>(COLNAME_NAME, mNameColumn),
					new Pair<String, EditableValueColumn<?, ?, ?, ?>>(COLNAME_ELEM, mElementColumn),
					new Pair<String, EditableValueColumn<?, ?, ?, ?>>(COLNAME_DESC, mDescColumn),
					new Pair<String, EditableValueColumn<?, ?, ?, ?>>(COLNAME_SEL, mSelColumn)
			};
			for (Pair<String, EditableValueColumn<?, ?, ?, ?>> col : columns) {
				// A missing or non-object entry is skipped, and index and size are each optional;
				// numbers are truncated by the int cast, e.g. 204.7 becomes 204.
				JSONObject colpers = pers.containsKey(col.getLeft()) ? pers.get(col.getLeft()).isObject() : null;
				if (null != colpers) {
					if (colpers.containsKey(COLPERS_INDEX)) {
						mGrid.setColumnIndex((Column) col.getRight(), (int) colpers.get(COLPERS_INDEX).isNumber().doubleValue());
					}
					if (colpers.containsKey(COLPERS_SIZE)) {
						mGrid.setColumnWidth((Column) col.getRight(), (int) colpers.get(COLPERS_SIZE).isNumber().doubleValue());
					}
				}
			}
		}
	}

	/**
	 * Return string representation of personalization data that represents current properties
	 * of the grid.
	 *
	 * @return Stringified JSON object with personalization data (can't be null, empty is possible).
	 */
	public String getPersonalization() {
		// With nothing recorded or loaded this yields "{}".
		return mGridPersData.toString();
	}


	/**
	 * Restores the default order and widths of the grid columns.
	 */
	public void applyDefaultColumnSetup() {
		// Sets indexes 1 to 4 and the default widths but does not change mGridPersData, so
		// getPersonalization still returns the earlier recorded values.
		mGrid.setColumnIndex(mNameColumn, 1);
		mGrid.setColumnIndex(mElementColumn, 2);
		mGrid.setColumnIndex(mDescColumn, 3);
		mGrid.setColumnIndex(mSelColumn, 4);
		mGrid.setColumnWidth(mNameColumn, COLWIDTH_NAME);
		mGrid.setColumnWidth(mElementColumn, COLWIDTH_ELEM);
		mGrid.setColumnWidth(mDescColumn, COLWIDTH_DESC);
		mGrid.setColumnWidth(mSelColumn, COLWIDTH_SEL);
	}


	private void setupGrid() {

		// enable/disable grid features
		mGrid.setSize("100%", "100%");
		// No grid menu; the filter row is shown and filters as the user types.
		mGrid.setGridMenu((AsyncMenu) null);
		mGrid.setFilterVisible(true);
		mGrid.setInstantFiltering(true);
		// Disables every personalization first, then enables only column move and resize, matching
		// what the callback records.
		mGrid.setPersonalizationsAllowed(EnumSet.allOf(DataGrid.Personalization.class), false);
		mGrid.setPersonalizationsAllowed(EnumSet.of(
				DataGrid.Personalization.COLUMN_MOVE,
				DataGrid.Personalization.COLUMN_RESIZE), true);
		mGrid.setPersonalizationCallback(mPersonalizationCallback);

		// Single selection drives the row highlight used by selectField.
		SingleSelectionModel<LNTable.Field> selectionModel = new SingleSelectionModel<LNTable.Field>();
		mGrid.setSelectionManager(new DefaultSelectionManager<LNTable.Field>(mGrid, selectionModel));

		// field name column
		mNameColumn = new TextColumn<LNTable.Field>() {
			@Override
			public String getValue(LNTable.Field field) {
				return field.getCode();
			}
			@Override
			protected void onValueChanged(LNTable.Field object, String value) {
				// The column is read-only, so this edit callback is not expected to run.
				assert (false);
			}
		};
		mNameColumn.setReadOnly(true);
		mNameColumn.setFilterCaseSensitive(false);
		mNameColumn.setName(COLNAME_NAME);
		mGrid.addColumn(mNameColumn, new Label(LABELS.getField().getLabel()), COLWIDTH_NAME);

		// field element column
		mElementColumn = new TextColumn<LNTable.Field>() {
			@Override
			public String getValue(LNTable.Field field) {
				// Element 0 shows as an empty cell; any other value shows as its number, e.g. 3
				// shows "3".
				return (field.getElement() == 0) ? "" : Integer.toString(field.getElement());
			}
			@Override
			protected void onValueChanged(LNTable.Field object, String value) {
				assert (false);
			}
		};
		mElementColumn.setReadOnly(true);
		mElementColumn.setName(COLNAME_ELEM);
		mGrid.addColumn(mElementColumn, new Label(LABELS.getElement().getLabel()), COLWIDTH_ELEM);
		// Added even when hidden, so personalization and applyDefaultColumnSetup can still address
		// it.
		mGrid.setColumnVisible(mElementColumn, mShowElements);

		// field description column
		mDescColumn = new TextColumn<LNTable.Field>() {
			@Override
			public String getValue(LNTable.Field field) {
				return field.getDescription();
			}
			@Override
			protected void onValueChanged(LNTable.Field object, String value) {
				assert (false);
			}
		};
		mDescColumn.setReadOnly(true);
		mDescColumn.setFilterCaseSensitive(false);
		mDescColumn.setName(COLNAME_DESC);
		mGrid.addColumn(mDescColumn, new Label(LABELS.getDescription().getLabel()), COLWIDTH_DESC);
		// setData later sets the same operator again after clearing the filter.
		mGrid.setColumnFilterOperator(mDescColumn, FilterOperatorLibrary.getInstance().OPERATOR_CONTAINS, false);

		// checked column
		mSelColumn = new BooleanColumn<LNTable.Field>() {

			@Override
			public Boolean getValue(LNTable.Field field) {
				// Checkbox state is read from the selection set on each render rather than kept in
				// the grid.
				return mFieldSelection.contains(field);
			}

			@Override
			protected void onValueChanged(LNTable.Field field, boolean value) {
				// The event carries the field's code and element rather than the Field object; the
				// selection set is left for listeners to update via setFieldSelected.
				mEventBus.fireEvent(new TableFieldSelectionChangeEvent(field.getCode(), field.getElement(), value));
			}
		};
		mSelColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		mSelColumn.setName(COLNAME_SEL);
		// Unlike the other headers, getSelected is used directly without getLabel.
		mGrid.addColumn(mSelColumn, new Label(LABELS.getSelected()), COLWIDTH_SEL);
	}

}
