package com.branerix.ln.studio.common.ui.grid;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A text cell editor. It exists only while the cell is edited; the text is written to the model
 * on Enter and when the editor loses focus.
 */
public abstract class StudioGridTextEditor extends StudioGridEditor<String> {

	/**
	 * The text control.
	 */
	private Text text;

	@Override
	protected void init(Composite parent) {
		this.text = new Text(parent, SWT.SINGLE);
		this.text.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				StudioGridTextEditor.this.valueChanged();
			}
		});
		// Added before the grid's own focus listener, so the value is written before the grid
		// disposes the editor.
		this.text.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				StudioGridTextEditor.this.valueChanged();
			}
		});
	}

	@Override
	public Control getControl() {
		return this.text;
	}

	@Override
	protected boolean isStatic() {
		return false;
	}

	@Override
	public String getEditorValue() {
		return this.text.getText();
	}

	@Override
	public void setEditorValue(String value) {
		this.text.setText(value == null ? "" : value);
		this.text.selectAll();
	}
}
