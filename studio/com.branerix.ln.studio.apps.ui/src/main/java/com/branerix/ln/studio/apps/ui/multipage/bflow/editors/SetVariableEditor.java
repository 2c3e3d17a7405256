/*
 * Edits a SetVariable test action: the variable to set and, through a shared
 * FieldVariableValueEditor, the value assigned to it. A rename is reported to variableNameChanged
 * with the old name, the new name, and the type and domain of the assigned value. init refills the
 * name choices and gives the value editor the named variable's type and its related domain.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.SetVariable;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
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

public class SetVariableEditor extends TestActionEditor<SetVariable> {

	private Combo nameCombo;
	private FieldVariableValueEditor fvvEditor;

	public SetVariableEditor(Composite parent, SetVariable setVariable, TDEProperties tde,
			BFlowEditorActions bFlowEditorActions) {
		super(parent, setVariable, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(3, false));

		Hyperlink nameLink = formPage.createHyperlink(parent, "Name:");
		nameLink.setLayoutData(new GridData(-1, -1, false, false, 2, 1));
		nameLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(final HyperlinkEvent e) {
				// Following the link moves the flow editor to the variable named by the combo's
				// current text.
				bFlowEditorActions.getBFlowEditor().goToVariable(nameCombo.getText());
			}
		});
		nameCombo = formPage.createComboBox(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// The old name is read before setName, so both names can be passed to
				// variableNameChanged.
				String oldVariable = testAction.getName();
				String newVariable = nameCombo.getText();
				if (!newVariable.equals(StringUtils.defaultString(oldVariable))) {
					if (isAllowedToModifyTDE()) {
						testAction.setName(nameCombo.getText());
						variableNameChanged(oldVariable, newVariable,
								testAction.getGetterType(testAction.getFieldVariableValue()),
								testAction.getGetterDomain(testAction.getFieldVariableValue()));
						modified();
					}
					// init runs even when editing is refused, so the combo reverts to the stored
					// name.
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		fvvEditor = new FieldVariableValueEditor(parent, this, test instanceof TestScript, true, true, formPage);
	}

	@Override
	public void init() {
		if (isDisposed()) {
			return;
		}

		// The name choices come from getVariableNames, called with null.
		nameCombo.setItems(getVariableNames(null));
		nameCombo.setText(StringUtils.defaultString(testAction.getName()));

		Variable variable = test.getVariable(testAction.getName());
		if (variable != null) {
			// The variable's domain goes through getRelatedDomain before it reaches the value
			// editor, and a name with no matching variable gives a null type and domain.
			fvvEditor.init(testAction, testAction, variable.getType(), test.getRelatedDomain(variable.getDomain()));
		} else {
			fvvEditor.init(testAction, testAction, null, null);
		}
	}
}
