/*
 * Edits a Suspend action's delay in milliseconds through a single integer text box. Typed text is
 * written to the model only when the box loses focus. init refills the box from the model and also
 * undoes rejected edits.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Suspend;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SuspendEditor extends TestActionEditor<Suspend> {
	private Text msecText;

	public SuspendEditor(Composite parent, Suspend suspend, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, suspend, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));

		formPage.createLabel(parent, "Milliseconds:");
		msecText = formPage.createTextBox(parent, null, null);
		msecText.addVerifyListener(new IntegerVerifier());
		msecText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Nothing happens if the text still matches the stored delay, which is shown as ""
				// when null.
				if (!msecText.getText().equals(testAction.getMsec() == null ? "" : "" + testAction.getMsec())) {
					if (isAllowedToModifyTDE()) {
						// Empty text stores 0 rather than null and shows "0", unlike init, which
						// shows "" for a null delay.
						if (msecText.getText().isEmpty()) {
							testAction.setMsec(0);
							msecText.setText("0");
						} else {
							try {
								testAction.setMsec(Integer.parseInt(msecText.getText()));
							} catch (NumberFormatException ex) {
								// Text outside the int range cannot be stored; the field is reset from the model.
								init();
								return;
							}
						}
						modified();
					} else {
						// Without permission to modify, the typed text is reverted to the model
						// value.
						init();
					}
				}
			}
		});
		msecText.setLayoutData(new GridData(50, SWT.DEFAULT));
	}

	@Override
	public void init() {
		if (isDisposed()) {
			return;
		}
		// A null delay shows as an empty box.
		msecText.setText(testAction.getMsec() == null ? "" : "" + testAction.getMsec());
	}
}
