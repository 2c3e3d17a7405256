package com.branerix.ln.studio.common.ui.grid;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Base of the cell editors of a {@link StudioGrid}. A static editor stays in its cell (e.g. a
 * checkbox); a non-static one is created when editing starts and disposed when it loses focus.
 * The editor value is what the control shows, the model value what the element holds; the grid
 * writes the editor value to the model whenever {@link #valueChanged()} reports a change.
 *
 * @param <E> the type of the edited value
 */
public abstract class StudioGridEditor<E> {

	/**
	 * The element of the grid row this (static) editor belongs to.
	 */
	private Object editableItem;

	/**
	 * Told by {@link #valueChanged()}; set by the grid.
	 */
	private Listener valueChangeListener;

	/**
	 * Creates the control of this editor in the given parent.
	 */
	protected abstract void init(Composite parent);

	/**
	 * @return the control of this editor, null before init
	 */
	public abstract Control getControl();

	/**
	 * @return true if the editor stays in its cell, false if it exists only while editing
	 */
	protected abstract boolean isStatic();

	/**
	 * @return the value the control shows
	 */
	public abstract E getEditorValue();

	/**
	 * Shows the value in the control.
	 */
	public abstract void setEditorValue(E value);

	/**
	 * @return the value held by the model element
	 */
	protected abstract E getModelValue();

	/**
	 * Writes the value to the model element.
	 */
	protected abstract void setModelValue(E value);

	/**
	 * @return true if the control of a static editor is shown
	 */
	public boolean isVisible() {
		return true;
	}

	/**
	 * Disposes the control.
	 */
	public void dispose() {
		Control control = getControl();
		if (control != null && !control.isDisposed()) {
			control.dispose();
		}
	}

	public Object getEditableItem() {
		return this.editableItem;
	}

	public void setEditableItem(Object editableItem) {
		this.editableItem = editableItem;
	}

	public void setValueChangeListener(Listener valueChangeListener) {
		this.valueChangeListener = valueChangeListener;
	}

	/**
	 * Reports that the editor value may have changed, so the grid writes it to the model.
	 */
	protected void valueChanged() {
		if (this.valueChangeListener != null) {
			Event event = new Event();
			event.widget = getControl();
			this.valueChangeListener.handleEvent(event);
		}
	}

	public int getHorizontalAlignment() {
		return SWT.LEFT;
	}

	public int getVerticalAlignment() {
		return SWT.CENTER;
	}

	public boolean isGrabHorizontal() {
		return true;
	}

	public boolean isGrabVertical() {
		// The control fills the cell's height; with no minimum height it would be 0 pixels high.
		return true;
	}

	public int getMinimumWidth() {
		return 0;
	}

	public int getMinimumHeight() {
		return 0;
	}
}
