/*
 * Edits a Boolean grid cell with an SWT check button. init creates the checkbox, and the other
 * overrides read it, so they need init to have run first. Each toggle calls valueChanged so the
 * base editor learns of the edit. The editor reports itself as static and as not grabbing extra
 * space.
 */
package com.branerix.ln.studio.common.ui.grid;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A cell editor that manages a static checkbox.
 */
public abstract class StudioGridCheckboxEditor extends StudioGridEditor<Boolean> {
	/**
	 * The checkbox control.
	 */
	private Button checkbox;

	/*
	 * (non-Javadoc)
	 * @see
	 * com.branerix.ln.studio.common.ui.grid.StudioGridEditor#init(org.eclipse.
	 * swt.widgets.Composite)
	 */
	@Override
	protected void init(Composite parent) {
		this.checkbox = new Button(parent, SWT.CHECK);
		this.checkbox.addSelectionListener(new SelectionListener() {

			// Default selection is ignored, so only a toggle reports a change.
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The qualified this reaches the editor rather than the anonymous listener.
				StudioGridCheckboxEditor.this.valueChanged();
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.common.ui.grid.StudioGridEditor#getControl()
	 */
	@Override
	public Control getControl() {
		return this.checkbox;
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.common.ui.grid.StudioGridEditor#isStatic()
	 */
	@Override
	protected boolean isStatic() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.common.ui.grid.StudioGridEditor#getEditorValue()
	 */
	@Override
	public Boolean getEditorValue() {
		// The primitive boolean is autoboxed, so this never returns null.
		return this.checkbox.getSelection();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.branerix.ln.studio.common.ui.grid.StudioGridEditor#setEditorValue(java
	 * .lang.Object)
	 */
	@Override
	public void setEditorValue(Boolean value) {
		// Both null and FALSE clear the box, so a null cell shows unchecked.
		this.checkbox.setSelection(Boolean.TRUE.equals(value));
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.common.ui.grid.StudioGridEditor#isGrabHorizontal
	 * ( )
	 */
	@Override
	public boolean isGrabHorizontal() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.ln.studio.common.ui.grid.StudioGridEditor#isGrabVertical()
	 */
	@Override
	public boolean isGrabVertical() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.branerix.ln.studio.common.ui.grid.StudioGridEditor#getMinimumWidth()
	 */
	@Override
	public int getMinimumWidth() {
		// -1 equals SWT.DEFAULT, so this is the checkbox's preferred width with no hint.
		return this.checkbox.computeSize(-1, -1).x;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.branerix.ln.studio.common.ui.grid.StudioGridEditor#getMinimumHeight()
	 */
	@Override
	public int getMinimumHeight() {
		return this.checkbox.computeSize(-1, -1).y;
	}
}
