/*
 * Edits the name of a form command action through one editable combo box, whose drop-down list is
 * filled from the action's form commands with descriptions. A change is committed when the combo
 * loses focus, but only if modification is allowed; otherwise init() reloads the combo from the
 * model.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.FormCommand;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class FormCommandEditor extends TestActionEditor<FormCommand> {

	private Combo nameCombo;

	public FormCommandEditor(Composite parent, FormCommand formCommand, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, formCommand, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {

		parent.setLayout(new GridLayout(2, false));

		formPage.createLabel(parent, "Name:");
		nameCombo = formPage.createComboBox(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Keeps only the text before the first space, so "Save Save the record" becomes
				// "Save"; a list entry with text after a space is reduced to its leading word.
				if (nameCombo.getText().indexOf(' ') >= 0) {
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				}
				if (!nameCombo.getText().equals(testAction.getName())) {
					if (isAllowedToModifyTDE()) {
						testAction.setName(nameCombo.getText());
						modified();
					} else {
						// Modification is refused, so the combo is reset to the stored name.
						init();
					}
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

	}

	@Override
	public void init() {
		// Returns early once disposed, before any combo is touched.
		if (isDisposed()) {
			return;
		}
		nameCombo.setItems(testAction.getFormCommandsWithDescription().toArray(new String[0]));
		// A null name is shown as an empty field.
		nameCombo.setText(StringUtils.defaultString(testAction.getName()));
	}

}
