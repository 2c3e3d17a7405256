package com.branerix.ln.wb.common.client.presenter;

import com.google.web.bindery.event.shared.HandlerRegistration;
import com.branerix.ln.wb.common.client.events.TableSelectionChangeEvent;
import com.branerix.ln.wb.common.shared.model.LNReference;
import com.branerix.ln.wb.common.shared.model.LNTable;

import java.util.List;

/**
 * Interface component in charge of displaying the table trees of a LNfile.
 *
 */
public interface ITableTreeView {

	/**
	 * Sets the presenter object holding TableTree mode.
	 *
	 * @param presenter Data holder object for this View object.
	 */
	public void setPresenter(ITableTreePresenter presenter);

	/**
	 * Empty the table tree from all its contents.
	 */
	public void clear();

	/**
	 * Adds the first (contents are not caused by a reference node) LNTable to display in the tree.
	 *
	 * @param table Table to add.
	 */
	public void addMainTable(LNTable table);

	/**
	 * Refreshs a reference node with the tables that are referenced by the table in the data cell.
	 *
	 * @param dataNode Reference path of the node to refresh.
	 * @param allowCycles if false, any referene table that will cause a cycle won't be showed.
	 * @param tables referenced tables
	 */
	public void addTables(LNReference.ReferencePath dataNode, boolean allowCycles, List<LNReference> tables);

	/**
	 * Same as addMainTable, but filtering will be applied.
	 *
	 * @param table Table to add.
	 */
	public void addMainTableForFilter(LNTable table);

	/**
	 * Same as addTables, but filtering will be applied.
	 *
	 * @param dataNode Reference path of the parent node.
	 * @param reference Reference to the table added in the tree.
	 */
	public void addTableForFilter(LNReference.ReferencePath dataNode, LNReference reference);

	/**
	 * When filtering grids, some operator options must be available depending if filter is enabled
	 * or not. This method will notify the newly selected filter status to the widget grid.
	 *
	 * @param filterEnabled whether the filter is enabled.
	 * @param filterApplied whether the filter is applied.
	 */
	public void changeFilterStatus(boolean filterEnabled, boolean filterApplied);


	/**
	 * Set newly selected (active) table to the tree.
	 *
	 * @param table Table to select.
	 * @param tablePath Reference path containing the 'table' as its last element.
	 */
	public void selectTable(LNTable table, LNReference.ReferencePath tablePath);

	/**
	 * Adds a handler to receive Events when a table diffrent from current gets selected.
	 *
	 * @param handler listener called for the ValueChange Events.
	 *
	 * @return Handler registration to track/remove the listener.
	 */
	public HandlerRegistration addSelectionChangeHandler(TableSelectionChangeEvent.Handler handler);

}
