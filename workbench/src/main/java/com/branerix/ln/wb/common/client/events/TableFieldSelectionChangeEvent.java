package com.branerix.ln.wb.common.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.web.bindery.event.shared.Event;

/**
 * Gwt event that represents an user action on table fields grid event.
 *
 */
public class TableFieldSelectionChangeEvent extends Event<TableFieldSelectionChangeEvent.Handler> {

	/**
	 * This is one shared key for every instance; handlers registered under it receive only this
	 * event class.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	private final String mFieldName;
	private final int mElement;
	private final boolean mSelected;


	/**
	 * Creates table field selection event.
	 *
	 * @param fieldName Name of table field.
	 * @param element Element index of table field.
	 * @param selected Flag indicating that field is selected
	 */
	public TableFieldSelectionChangeEvent(String fieldName, int element, boolean selected) {
		mFieldName = fieldName;
		mElement = element;
		mSelected = selected;
	}


	@Override
	public Type<TableFieldSelectionChangeEvent.Handler> getAssociatedType() {
		return TYPE;
	}


	@Override
	protected void dispatch(TableFieldSelectionChangeEvent.Handler handler) {
		// Every handler gets the same name, element and flag, fixed when the event was built.
		handler.onFieldSelectionChanged(mFieldName, mElement, mSelected);
	}

	/**
	 * Interface for objects that can handle table field selection change event.
	 *
	 */
	public interface Handler extends EventHandler {

		/**
		 * Triggered when a table field was selected/unselected.
		 *
		 * @param fieldName Name of table field.
		 * @param element Element index of table field.
		 * @param selected Flag indicating that field is selected
		 */
		public void onFieldSelectionChanged(String fieldName, int element, boolean selected);

	}

}
