/*
 * Edits a GetMessage test action in one row: a hyperlink that jumps to the named variable, and a
 * combo that picks the String variable receiving the message. On focus loss, a changed name is
 * written to the model. When editing is not allowed, init() is called instead to put the model's
 * value back.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.GetMessage;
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

public class GetMessageEditor extends TestActionEditor<GetMessage> {
	private Combo variableCombo;
	
	public GetMessageEditor(Composite parent, GetMessage getMessage,
			TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, getMessage, tde, bFlowEditorActions);
	}
	
	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		
		// variable
		Hyperlink variableLink = formPage.createHyperlink(parent, "Variable:");
		variableLink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(variableCombo.getText());
			}
		});		
		this.variableCombo = formPage.createComboBox(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String oldVariable = StringUtils.defaultString(testAction.getVariable());
				// The text is trimmed before comparing, so "msg " against a stored "msg" is no
				// change and nothing is written. An all-blank entry becomes "", and if that
				// differs from the old name, the model stores null.
				String newVariable = StringUtils.trimToEmpty(variableCombo.getText());
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						testAction.setVariable(StringUtils.trimToNull(newVariable));
						// oldVariable is "" when no variable was set, and the new name is already
						// trimmed.
						variableNameChanged(oldVariable, newVariable, Variable.Type.String, null);
						modified();
					}
					else {
						init();
					}
				}
			}
		});
		variableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		
	}
	
	/**
	 * Refills the suggestions with String variable names and shows the model's variable, with null
	 * shown as empty; skipped once disposed.
	 */
	public void init() {
		if (isDisposed())
			return;
		
		variableCombo.setItems(getVariableNames(Variable.Type.String));
		variableCombo.setText(StringUtils.defaultString(testAction.getVariable()));		
	}
	
}
