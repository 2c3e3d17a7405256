package com.branerix.ln.studio.common.ui.grid;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A combo editor that takes a group of values. Users can still type a
 * non-existing value in an editable combo editor.
 *
 * @param <E>	The type of the values in the combobox.
 */
public abstract class StudioGridComboEditor<E> extends StudioGridEditor<E> {

	/**
	 * The combobox.
	 */
	private CCombo combo;
	/**
	 * The valus to display in the combo box.
	 */
	private E[] values;

	/**
	 * Creates a new StudioCellComboEditor where getValues has to provide the
	 * values.
	 */
	public StudioGridComboEditor() {
	}

	/**
	 * Creates a new StudioCellComboEditor with the array of values. All values
	 * must be a subtype of E.
	 *
	 * @param values	The array of values.
	 */
	public StudioGridComboEditor(E[] values) {
		this.values = values;
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.common.ui.grid.StudioGridEditor#init(org.eclipse.
	 * swt.widgets.Composite)
	 */
	@Override
	protected void init(Composite parent) {
		// Values are read again through getValues so that subclasses can load them on demand. With
		// the no-arg constructor and no override, values is null and the loop below throws.
		this.values = getValues();
		// Only a runtime String[] gives an editable combo (style 0) that accepts free text. Any
		// other array type is read-only, so every selection maps back to an entry in values.
		this.combo = new CCombo(parent, this.values instanceof String[] ? 0 : SWT.READ_ONLY);
		for (E value : this.values) {
			// Labels are added in array order, so combo index i stands for values[i].
			// getEditorValue and setEditorValue rely on this.
			this.combo.add(getLabel(value));
		}
		this.combo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				StudioGridComboEditor.this.valueChanged();
			}
		});
		this.combo.addFocusListener(new FocusAdapter() {

			@SuppressWarnings("synthetic-access")
			@Override
			public void focusLost(FocusEvent e) {
				// Also reports on focus loss, so text typed into an editable combo counts even
				// when no item was selected.
				StudioGridComboEditor.this.valueChanged();
			}
		});
		this.combo.setVisibleItemCount(15);
	}

	/**
	 * Default implementation: return values.
	 * Override this method for example if you want to dynamically load the combo box.
	 */
	protected E[] getValues() {
		return this.values;
	}

	/**
	 * Return the label for particular value.
	 * Override this method if you want different labels.
	 */
	protected String getLabel(E value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.common.ui.grid.StudioGridEditor#getControl()
	 */
	@Override
	public Control getControl() {
		return this.combo;
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.common.ui.grid.StudioGridEditor#isStatic()
	 */
	@Override
	protected boolean isStatic() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.common.ui.grid.StudioGridEditor#getEditorValue()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public E getEditorValue() {
		if (this.values instanceof String[]) {
			// In the editable case the raw text is returned, which need not be one of the values.
			return (E) this.combo.getText();
		}

		int index = this.combo.getSelectionIndex();
		if (index != -1) {
			// -1 means no selection, and null is returned.
			return this.values[index];
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.branerix.ln.studio.common.ui.grid.StudioGridEditor#setEditorValue(java
	 * .lang.Object)
	 */
	@Override
	public void setEditorValue(E value) {
		if (!(this.values instanceof String[])) {
			for (int i = 0; i < this.values.length; i++) {
				// A null entry matches only a null value; other entries are matched with equals.
				// If nothing matches, the current selection is left as it was.
				if (this.values[i] == null) {
					if (value == null) {
						this.combo.select(i);
						return;
					}
				} else if (this.values[i].equals(value)) {
					this.combo.select(i);
					return;
				}
			}
		} else {
			// A null value shows as empty text.
			this.combo.setText(StringUtils.defaultString((String) value));
		}
	}
}
