/*
 * Edits a get-command-state action: the command name, plus two variables that receive the
 * command's enabled state (String variables) and checked state (Boolean variables). Each combo
 * commits its value on focus loss, only when it differs from the model and modification is
 * allowed; otherwise init() restores the fields from the model. The two hyperlinks jump to the
 * variable named by the current text of their combo. init() fills the name list with standard and
 * form commands under section headers, and each variable list with names of the matching type.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.GetCommandState;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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

public class GetCommandStateEditor extends TestActionEditor<GetCommandState> {

	private Combo nameCombo;
	private Combo variableCombo;
	private Combo checkedCombo;

	public GetCommandStateEditor(Composite parent, GetCommandState getCommandState, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, getCommandState, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {

		parent.setLayout(new GridLayout(2, false));

		formPage.createLabel(parent, "Name:");
		nameCombo = formPage.createComboBox(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Keeps only the text before the first space, dropping any appended description; a
				// section header starts with a space, so picking one leaves an empty string.
				if (nameCombo.getText().indexOf(' ') >= 0) {
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				}
				if (!nameCombo.getText().equals(testAction.getName())) {
					if (isAllowedToModifyTDE()) {
						testAction.setName(nameCombo.getText());
						modified();
					}
					// Unlike the variable combos, the name combo is reloaded after every differing
					// commit, whether or not the change was stored.
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		Hyperlink variableLink = formPage.createHyperlink(parent, "Store enabled state in:");
		variableLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(variableCombo.getText());
			}
		});
		variableCombo = formPage.createComboBox(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A null stored variable is compared as empty, so leaving an unset field blank
				// commits nothing.
				String oldVariable = StringUtils.defaultString(testAction.getVariable());
				String newVariable = variableCombo.getText();
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						// Blank or whitespace-only text is stored as null, while
						// variableNameChanged still receives the untrimmed text.
						testAction.setVariable(StringUtils.trimToNull(newVariable));
						variableNameChanged(oldVariable, newVariable, Variable.Type.String, null);
						modified();
					} else {
						init();
					}
				}
			}
		});
		variableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		Hyperlink checkedLink = formPage.createHyperlink(parent, "Store checked state in:");
		checkedLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(checkedCombo.getText());
			}
		});
		checkedCombo = formPage.createComboBox(parent, SWT.BORDER);
		checkedCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				String oldChecked = StringUtils.defaultString(testAction.getChecked());
				String newChecked = checkedCombo.getText();
				if (!newChecked.equals(oldChecked)) {
					if (isAllowedToModifyTDE()) {
						testAction.setChecked(StringUtils.trimToNull(newChecked));
						// The checked state is registered as a Boolean variable, whereas the
						// enabled state above uses String.
						variableNameChanged(oldChecked, newChecked, Variable.Type.Boolean, null);
						modified();
					} else {
						init();
					}
				}
			}
		});
		checkedCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

	}

	@Override
	public void init() {
		if (isDisposed()) {
			return;
		}
		List<String> commands = new ArrayList<String>();
		Collection<String> standardCommands = testAction.getStandardCommandsWithDescription();
		// A header is added only when its group has entries; for example, with no standard
		// commands the list holds just the form commands header and its items.
		if (!standardCommands.isEmpty()) {
			commands.add(" --- Standard Commands ---");
			commands.addAll(standardCommands);
		}
		Collection<String> formCommands = testAction.getFormCommandsWithDescription();
		if (!formCommands.isEmpty()) {
			commands.add(" --- Form Commands ---");
			commands.addAll(formCommands);
		}
		nameCombo.setItems(commands.toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(testAction.getName()));

		// Each variable combo offers only variables of the type that its field writes.
		variableCombo.setItems(getVariableNames(Variable.Type.String));
		variableCombo.setText(StringUtils.defaultString(testAction.getVariable()));

		checkedCombo.setItems(getVariableNames(Variable.Type.Boolean));
		checkedCombo.setText(StringUtils.defaultString(testAction.getChecked()));
	}

}
