/*
 * Builds an SWT form for editing a CheckVariable action, using the same
 * compare-then-write-or-restore pattern as the field check editor but without an occurrence box.
 * The "Name:" label is a hyperlink that asks the BFlow editor to go to the variable named in the
 * combo. Renaming the checked variable reports the old and new names through variableNameChanged
 * before modified() is called. init() fills the controls from the action. It looks up the variable
 * in the owning test and resolves its domain through the test before initializing the value
 * editor.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.CheckVariable;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class CheckVariableEditor extends TestActionEditor<CheckVariable> {

	private Combo nameCombo;

	private ComboViewer operatorComboViewer;

	private FieldVariableValueEditor fvvEditor;

	private Text successMessageText;

	private Text errorMessageText;

	private Button stopOnErrorCheckbox;

	public CheckVariableEditor(Composite parent, CheckVariable testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(final Composite parent) {
		// Two-column labels plus a one-column control per row, with three empty labels forming a
		// spacer row.
		parent.setLayout(new GridLayout(3, false));

		Hyperlink nameLink = formPage.createHyperlink(parent, "Name:");
		nameLink.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		nameLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// This navigates to whatever the combo currently shows, which may be a name that
				// has not yet been committed by focus loss.
				bFlowEditorActions.getBFlowEditor().goToVariable(nameCombo.getText());
			}
		});
		nameCombo = formPage.createComboBox(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// The old name is captured before setName so that both names can be passed to
				// variableNameChanged. Unlike the field check editor, the text is not cut to its
				// first word.
				String oldVariable = testAction.getName();
				String newVariable = nameCombo.getText();
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						testAction.setName(nameCombo.getText());
						// The type and domain passed are computed from the action's value after
						// the new name has been set.
						variableNameChanged(oldVariable, newVariable, testAction.getGetterType(testAction.getFieldVariableValue()), testAction.getGetterDomain(testAction.getFieldVariableValue()));
						modified();
					}
					// init() runs in both cases: it refreshes the list and value editor after a
					// rename, or restores the old name when the change was refused.
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		Label operatorLabel = formPage.createLabel(parent, "Operator:");
		operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		Combo operatorCombo = formPage.createComboBox(parent, SWT.BORDER | SWT.READ_ONLY);
		operatorComboViewer = new ComboViewer(operatorCombo);
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		operatorComboViewer.setLabelProvider(new LabelProvider() {

			@Override
			public String getText(Object element) {
				TestAction.Operator operator = (TestAction.Operator) element;
				// Entries read as the operator's sign followed by its constant name in
				// parentheses.
				return operator.sign + " (" + operator.name() + ")";
			}
		});
		operatorComboViewer.setInput(TestAction.Operator.values());

		operatorCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// The viewer returns the Operator object itself. The combo is READ_ONLY, so the
				// choice is always one of the listed constants.
				TestAction.Operator selection = (TestAction.Operator) ((StructuredSelection) operatorComboViewer.getSelection()).getFirstElement();
				if (!selection.equals(testAction.getOperator())) {
					if (isAllowedToModifyTDE()) {
						testAction.setOperator(selection);
						modified();
					} else
						init();
				}
			}
		});
		operatorCombo.setLayoutData(new GridData(50, SWT.DEFAULT));

		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		// The value editor places its controls in this grid; the first flag says whether the
		// owning test is a TestScript.
		fvvEditor = new FieldVariableValueEditor(parent, this, test instanceof TestScript, true, true, true, formPage);

		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		Label errorMessageLabel = formPage.createLabel(parent, "Error message:");
		errorMessageLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		errorMessageText = formPage.createTextBox(parent, null, null);
		errorMessageText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A null message counts as an empty box. A whitespace-only entry is saved as null
				// through trimToNull.
				if (!errorMessageText.getText().equals(StringUtils.defaultString(testAction.getErrorMessage()))) {
					if (isAllowedToModifyTDE()) {
						testAction.setErrorMessage(StringUtils.trimToNull(errorMessageText.getText()));
						modified();
					} else
						init();
				}
			}
		});
		errorMessageText.setLayoutData(new GridData(250, SWT.DEFAULT));

		Label successMessageLabel = formPage.createLabel(parent, "Success message:");
		successMessageLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		successMessageText = formPage.createTextBox(parent, null, null);
		successMessageText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (!successMessageText.getText().equals(StringUtils.defaultString(testAction.getSuccessMessage()))) {
					if (isAllowedToModifyTDE()) {
						testAction.setSuccessMessage(StringUtils.trimToNull(successMessageText.getText()));
						modified();
					} else
						init();
				}
			}
		});
		successMessageText.setLayoutData(new GridData(250, SWT.DEFAULT));

		Label stopOnErrorLabel = formPage.createLabel(parent, "Stop if check fails:");
		stopOnErrorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		stopOnErrorCheckbox = formPage.createCheckBox(parent, "");
		stopOnErrorCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (stopOnErrorCheckbox.getSelection() != (testAction.getStopOnError() == Boolean.TRUE)) {
					if (isAllowedToModifyTDE()) {
						// Unchecking stores null, not false; Boolean.TRUE is the only value
						// treated as checked.
						testAction.setStopOnError(stopOnErrorCheckbox.getSelection() ? true : null);
						modified();
					} else
						init();
				}
			}
		});
	}

	@Override
	public void init() {
		// Listeners may call init() after disposal, so it returns without touching the widgets.
		if (isDisposed())
			return;
		// The name choices come from getVariableNames; the text is applied after the items.
		nameCombo.setItems(getVariableNames(null));
		nameCombo.setText(StringUtils.defaultString(testAction.getName()));
		operatorComboViewer.setSelection(new StructuredSelection(testAction.getOperator()));
		// An unknown name gives null type and domain; otherwise the variable's domain is resolved
		// through the test before it reaches the value editor.
		Variable variable = test.getVariable(testAction.getName());
		if (variable != null)
			fvvEditor.init(testAction, testAction, variable.getType(), test.getRelatedDomain(variable.getDomain()));
		else
			fvvEditor.init(testAction, testAction, null, null);
		errorMessageText.setText(StringUtils.defaultString(testAction.getErrorMessage()));
		successMessageText.setText(StringUtils.defaultString(testAction.getSuccessMessage()));
		stopOnErrorCheckbox.setSelection(testAction.getStopOnError() == Boolean.TRUE);
	}
}
