package com.branerix.ln.wb.common.client.presenter;

import com.google.web.bindery.event.shared.HandlerRegistration;
import com.branerix.ln.wb.common.client.events.TableFieldSelectionChangeEvent;
import com.branerix.ln.wb.common.shared.model.LNTable;

import java.util.List;
import java.util.Set;

/**
 * Interface component in charge of displaying fields of a LNTable.
 *
 */
public interface ITableFieldView {

	/**
	 * Sets whether the view will be editable (readonly=false) or readonly (readonly=true).
	 *
	 * @param readonly true if the view has to be readonly.
	 */
	public void setReadonly(boolean readonly);

	/**
	 * Sets the Fields to display and selects which one are already in the translation.
	 *
	 * @param fields All fields defined in a LNTable.
	 * @param selectedFields Sub-set of the 'fields' that are already in the translation.
	 */
	public void setData(List<LNTable.Field> fields, Set<LNTable.Field> selectedFields);


	/**
	 * Selects the field's row in the view from outside, without the user action, and makes it visible.
	 *
	 * @param field Field to select.
	 */
	public void selectField(LNTable.Field field);


	/**
	 * Set a field as selected or unselected.
	 *
	 * @param field field to (de)select
	 * @param selected {@code true} to select it, {@code false} otherwise
	 */
	public void setFieldSelected(LNTable.Field field, boolean selected);


	/**
	 * Adds a handler to receive Events when a field 'is selected'/'is not selected' action.
	 *
	 * @param handler listener called for the ValueChange Events.
	 *
	 * @return Handler registration to track/remove the listener.
	 */
	public HandlerRegistration addFieldSelectionChangeHandler(TableFieldSelectionChangeEvent.Handler handler);

}
