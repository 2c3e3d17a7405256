/*
 * Edits where a get-company action stores its result: one combo names the variable, and a
 * hyperlink jumps to the variable currently typed there. The variable type is not fixed but taken
 * from the action's expected type, which both filters the offered names in init() and is passed to
 * variableNameChanged on commit. A change is committed on focus loss only if it differs from the
 * stored name and modification is allowed; otherwise init() puts the stored value back.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.GetCompany;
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
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class GetCompanyEditor extends TestActionEditor<GetCompany> {

	private Combo resultCombo;

	public GetCompanyEditor(Composite parent, GetCompany getCompany, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, getCompany, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {

		parent.setLayout(new GridLayout(2, false));

		Hyperlink resultLink = formPage.createHyperlink(parent, "Store result in:");
		resultLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
			}
		});
		resultCombo = formPage.createComboBox(parent, SWT.BORDER);
		resultCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A null stored variable counts as empty, so leaving an unset field blank commits
				// nothing.
				String oldVariable = StringUtils.defaultString(testAction.getVariable());
				String newVariable = resultCombo.getText();
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						// Whitespace-only text clears the variable to null; the raw text still
						// goes to variableNameChanged.
						testAction.setVariable(StringUtils.trimToNull(newVariable));
						variableNameChanged(oldVariable, newVariable, testAction.getExpectedType(), null);
						modified();
					} else {
						init();
					}
				}
			}
		});
		resultCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

	}

	@Override
	public void init() {
		// Returns before any combo is touched once the editor is disposed.
		if (isDisposed()) {
			return;
		}
		resultCombo.setItems(getVariableNames(testAction.getExpectedType()));
		resultCombo.setText(StringUtils.defaultString(testAction.getVariable()));
	}

}
