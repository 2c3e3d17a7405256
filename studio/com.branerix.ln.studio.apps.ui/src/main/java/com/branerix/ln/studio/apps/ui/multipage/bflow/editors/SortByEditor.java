/*
 * Edits the index of a SortBy test action with a single integer text box in a two-column grid. On
 * focus loss the typed number, or null for an empty box, is written into the model when permitted,
 * and init copies the model's index back into the box.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.SortBy;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SortByEditor extends TestActionEditor<SortBy> {
	private Text indexText;

	public SortByEditor(Composite parent, SortBy sortBy, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, sortBy, tde, bFlowEditorActions);
	}

	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		formPage.createLabel(parent, "Index:");
		indexText = formPage.createTextBox(parent, null, null);
		indexText.addVerifyListener(new IntegerVerifier());
		indexText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// A null index is shown as empty, so an unchanged box does nothing on focus loss.
				if (!indexText.getText().equals(testAction.getIndex() == null ? "" : "" + testAction.getIndex())) {
					if (isAllowedToModifyTDE()) {
						if (indexText.getText().isEmpty())
							testAction.setIndex(null);
						else {
							try {
								testAction.setIndex(Integer.parseInt(indexText.getText()));
							} catch (NumberFormatException ex) {
								// Text outside the int range cannot be stored; the field is reset from the model.
								init();
								// Skips modified, leaving the model's index as it was.
								return;
							}
						}
						modified();
					}
					else {
						// A refused edit reloads the stored index into the box.
						init();
					}
				}
			}
		});
		// -1 is SWT.DEFAULT, leaving the height to the layout.
		indexText.setLayoutData(new GridData(50, -1));
	}

	/**
	 * Does nothing once the editor is disposed; otherwise shows null as empty text.
	 */
	public void init() {
		if (isDisposed())
			return;
		indexText.setText(testAction.getIndex() == null ? "" : "" + testAction.getIndex());
	}

}
