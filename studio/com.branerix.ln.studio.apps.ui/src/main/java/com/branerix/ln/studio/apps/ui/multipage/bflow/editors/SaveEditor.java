/*
 * Edits the name of the Long variable in which a Save action stores its result. It uses an
 * editable combo listing existing Long variables and a hyperlink that jumps to the variable named
 * in the combo. Changes are written to the model when the combo loses focus.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Save;
import com.branerix.ln.studio.apps.core.bflow.Variable;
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

public class SaveEditor extends TestActionEditor<Save> {

	private Combo resultCombo;
	
	public  SaveEditor(Composite parent, Save testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}
	
	@Override
	protected void createEditorContent(final Composite parent) {
		parent.setLayout(new GridLayout(2, false));

		Hyperlink resultLink = formPage.createHyperlink(parent, "Store result in:");
		resultLink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
			}
		});

		resultCombo = formPage.createComboBox(parent, SWT.BORDER);
		resultCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// defaultString maps a null result to "", so an empty combo over an unset result
				// counts as unchanged.
				String oldVariable = StringUtils.defaultString(testAction.getResult());
				String newVariable = resultCombo.getText();
				
				if (newVariable.equals(oldVariable)) {
					return;
				}
				
				if (isAllowedToModifyTDE()) {
					// Blank or whitespace-only text, such as "  ", stores null.
					// variableNameChanged still receives the untrimmed names, with the old name ""
					// when none was set.
					testAction.setResult(StringUtils.trimToNull(newVariable));
					variableNameChanged(oldVariable, newVariable, Variable.Type.Long, null);
					modified();
				} else {
					init();
				}
			}
		});
		resultCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
	}

	@Override
	public void init() {
		if (isDisposed()) { return; }
		// The item list is re-read on every init so that Long variables added elsewhere appear.
		resultCombo.setItems(getVariableNames(Variable.Type.Long));
		resultCombo.setText(StringUtils.defaultString(testAction.getResult()));
	}

}
