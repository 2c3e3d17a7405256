/*
 * Edits a Find action: which Long variable receives the result, and whether fields are cleared.
 * The two controls sit in a two-column grid, each writing back to the action after an
 * isAllowedToModifyTDE check. init repopulates them from the action.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Find;
import com.branerix.ln.studio.apps.core.bflow.Variable.Type;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class FindEditor extends TestActionEditor<Find> {
	private Combo resultCombo;
	private Button clearFieldsCheckbox;

	public FindEditor(Composite parent, Find find, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, find, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));

		Hyperlink resultLink = formPage.createHyperlink(parent, "Store result in:");
		resultLink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
			}
		});

		resultCombo = formPage.createComboBox(parent, SWT.BORDER);
		resultCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A missing result is compared as "", so an empty combo is not treated as a
				// change.
				final String oldVariable = StringUtils.defaultString(testAction.getResult());
				final String newVariable = resultCombo.getText();

				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						// A blank or whitespace-only name is stored as null. The rename is
						// reported as a Long variable with no domain.
						testAction.setResult(StringUtils.trimToNull(newVariable));
						variableNameChanged(oldVariable, newVariable, Type.Long, null);
						modified();
					} else {
						init();
					}
				}
			}
		});
		resultCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		formPage.createLabel(parent, "Clear fields:");
		clearFieldsCheckbox = formPage.createCheckBox(parent, "");
		clearFieldsCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A null clear-fields value counts as checked; only an explicit false unchecks the
				// box.
				if (clearFieldsCheckbox.getSelection() != (testAction.getClearFields() != Boolean.FALSE)) {
					if (isAllowedToModifyTDE()) {
						// Checked stores null rather than true, and unchecked stores false.
						// Autoboxed false is Boolean.FALSE, so the identity checks in this class
						// match it.
						testAction.setClearFields(clearFieldsCheckbox.getSelection() ? null : false);
						modified();
					} else {
						init();
					}
				}
			}
		});
	}

	@Override
	public void init() {
		// Skips work once the widgets are disposed, since setting items on them would fail.
		if (isDisposed())
			return;

		// Only variables of type Long are offered as result targets.
		resultCombo.setItems(getVariableNames(Type.Long));
		resultCombo.setText(StringUtils.defaultString(testAction.getResult()));
		clearFieldsCheckbox.setSelection(testAction.getClearFields() != Boolean.FALSE);
	}
}
