package com.branerix.ln.wb.common.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.web.bindery.event.shared.Event;
import com.branerix.ln.wb.common.shared.model.LNReference;
import com.branerix.ln.wb.common.shared.model.LNTable;

/**
 * Gwt event that represents an user action on table selection event.
 *
 */
public class TableSelectionChangeEvent extends Event<TableSelectionChangeEvent.Handler> {

	/**
	 * This is one shared key for every instance; handlers registered under it receive only this
	 * event class.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	private final LNTable mTable;
	private final LNReference.ReferencePath mTablePath;


	/**
	 * Creates table selection change event.
	 * 
	 * @param table Table current selected.
	 * @param tablePath Reference path of select element.
	 */
	public TableSelectionChangeEvent(LNTable table, LNReference.ReferencePath tablePath) {
		mTable = table;
		mTablePath = tablePath;
	}


	@Override
	public Type<TableSelectionChangeEvent.Handler> getAssociatedType() {
		return TYPE;
	}


	@Override
	protected void dispatch(TableSelectionChangeEvent.Handler handler) {
		// The same table and path references go to every handler; the constructor stores them
		// without copying.
		handler.onTableSelectionChanged(mTable, mTablePath);
	}

	/**
	 * Interface for objects that can handle table selection change event.
	 * 
	 *
	 */
	public interface Handler extends EventHandler {

		/**
		 * Triggered when a table was selected.
		 * 
		 * @param table Table selected.
		 * @param tablePath Reference path of select element.
		 */
		public void onTableSelectionChanged(LNTable table, LNReference.ReferencePath tablePath);
	}

}
