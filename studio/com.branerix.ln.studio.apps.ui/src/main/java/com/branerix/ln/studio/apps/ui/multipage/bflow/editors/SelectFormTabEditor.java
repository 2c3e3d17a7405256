/*
 * Edits the optional integer tab index of a SelectFormTab action in a text box with an
 * IntegerVerifier attached, committing the value when focus is lost.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.SelectFormTab;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SelectFormTabEditor extends TestActionEditor<SelectFormTab> {

	private Text indexText;

	public  SelectFormTabEditor(Composite parent, SelectFormTab testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}
	
	@Override
	protected void createEditorContent(final Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		formPage.createLabel(parent, "Index:");
		indexText = formPage.createTextBox(parent, null, null);
		indexText.addVerifyListener(new IntegerVerifier());
		indexText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// A null index renders as empty text, matching init, so unchanged text such as "2"
				// over index 2 records nothing.
				if (indexText.getText().equals(testAction.getIndex() == null ? "" : testAction.getIndex() + "")) {
					return;
				}
				
				if (isAllowedToModifyTDE()) {
					// Empty text clears the index to null rather than storing 0.
					if (indexText.getText().isEmpty()) {
						testAction.setIndex(null);
					} else {
						try {
							testAction.setIndex(Integer.parseInt(indexText.getText()));
						} catch (NumberFormatException ex) {
							// Text outside the int range cannot be stored; the field is reset from the model.
							init();
							return;
						}
					}
					modified();
				} else {
					// Without permission to modify the TDE, the typed text is discarded and the
					// model value is shown again.
					init();
				}
			}
		});
		indexText.setLayoutData(new GridData(50, SWT.DEFAULT));
	}

	@Override
	public void init() {
		// Returns early after disposal, since indexText can no longer be updated.
		if (isDisposed()) { return; }
		indexText.setText(testAction.getIndex() == null ? "" : testAction.getIndex() + "");
	}

}
