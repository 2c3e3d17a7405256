/*
 * Edits the optional integer occurrence of an Open test action through a single text box and
 * writes it to the model when the box loses focus.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Open;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class OpenEditor extends TestActionEditor<Open> {

	private Text occText;
	
	public  OpenEditor(Composite parent, Open testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}
	
	@Override
	protected void createEditorContent(final Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		formPage.createLabel(parent, "Occ:");
		occText = formPage.createTextBox(parent, null, null);
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Null renders as empty text, so an untouched field, such as "3" against
				// occurrence 3, returns without marking the editor modified.
				if (occText.getText().equals(testAction.getOcc() == null ? "" : testAction.getOcc() + "")) {
					return;
				}
				
				if (isAllowedToModifyTDE()) {
					// Cleared text stores null rather than zero.
					if (occText.getText().isEmpty()) {
						testAction.setOcc(null);
					} else {
						try {
							testAction.setOcc(Integer.parseInt(occText.getText()));
						} catch (NumberFormatException ex) {
							// Text outside the int range cannot be stored; the field is reset from the model.
							init();
							return;
						}
					}
					modified();
				} else {
					// Editing is not permitted, so the text is reverted from the model.
					init();
				}
			}
		});
		occText.setLayoutData(new GridData(50, SWT.DEFAULT));
	}

	@Override
	public void init() {
		// Skips the update once the widgets are disposed, since occText can no longer be set.
		if (isDisposed()) { return; }
		occText.setText(testAction.getOcc() == null ? "" : testAction.getOcc() + "");
	}

}
