package com.branerix.ln.wb.common.client.presenter;

import com.google.web.bindery.event.shared.HandlerRegistration;
import com.branerix.ln.wb.common.client.events.TableSelectionChangeEvent;
import com.branerix.ln.wb.common.shared.model.LNReference;
import com.branerix.ln.wb.common.shared.model.LNTable;

/**
 * Interface component in charge of displaying the path to a field in a LNTable.
 *
 */
public interface ITablePathView {

	/**
	 * Sets the maintable name to display.
	 *
	 * @param table the Table that will be displayed in this component.
	 */
	public void setMainTable(LNTable table);

	/**
	 * Sets a table as active.
	 *
	 * @param table Table to set as active.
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
