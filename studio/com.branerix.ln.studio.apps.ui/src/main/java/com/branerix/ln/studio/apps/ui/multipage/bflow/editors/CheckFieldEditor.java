/*
 * Builds an SWT form for editing a CheckField action and keeps the form and the action in step.
 * createEditorContent lays out the controls, and each control's listener compares the control with
 * the action's current value and acts only when they differ: it writes the new value and calls
 * modified() when isAllowedToModifyTDE() permits, and otherwise calls init() to restore the
 * control from the model. init() fills every control from the action, so it needs
 * createEditorContent to have run first, and it does nothing once the editor is disposed. The
 * value being checked is edited by a FieldVariableValueEditor, which is given the type and domain
 * of the named form field when one is found.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.CheckField;
import com.branerix.ln.studio.apps.core.bflow.FieldInfo;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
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

public class CheckFieldEditor extends TestActionEditor<CheckField> {

	private Combo nameCombo;

	private Text occText;

	private Label operatorLabel;

	private ComboViewer operatorComboViewer;

	private FieldVariableValueEditor fvvEditor;

	private Text successMessageText;

	private Text errorMessageText;

	private Button stopOnErrorCheckbox;

	public CheckFieldEditor(Composite parent, CheckField testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(final Composite parent) {
		// Each label spans two columns and its control takes the third, so every row is a label
		// plus one control, and three empty labels make a blank spacer row.
		parent.setLayout(new GridLayout(3, false));

		Label nameLabel = formPage.createLabel(parent, "Name:");
		nameLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		nameCombo = formPage.createComboBox(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Only the first word is used as field name
				if (nameCombo.getText().indexOf(' ') >= 0)
					nameCombo.setText(StringUtils.substringBefore(nameCombo.getText(), " "));
				if (!nameCombo.getText().equals(testAction.getName())) {
					if (isAllowedToModifyTDE()) {
						testAction.setName(nameCombo.getText());
						modified();
					}
					// init() runs whether or not the write was allowed. After a write it refreshes
					// the value editor for the new field's type and domain. After a refused write
					// it puts the old name back.
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		Label occLabel = formPage.createLabel(parent, "Occ:");
		occLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		occText = formPage.createTextBox(parent, null, null);
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A null occ is compared as the empty string, and a stored 3 as "3", so focusing
				// and leaving the box unchanged writes nothing.
				if (!occText.getText().equals(testAction.getOcc() == null ? "" : testAction.getOcc() + "")) {
					if (isAllowedToModifyTDE()) {
						// Clearing the box stores null rather than 0, so init() shows it empty
						// again.
						if (occText.getText().isEmpty())
							testAction.setOcc(null);
						else {
							try {
								testAction.setOcc(Integer.parseInt(occText.getText()));
							} catch (NumberFormatException ex) {
								// Text outside the int range cannot be stored; the field is reset from the model.
								init();
								return;
							}
						}
						modified();
					} else
						init();
				}
			}
		});
		occText.setLayoutData(new GridData(50, SWT.DEFAULT));

		// Spacer row: one empty label for each of the three columns.
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		operatorLabel = formPage.createLabel(parent, "Operator:");
		operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		Combo operatorCombo = formPage.createComboBox(parent, SWT.BORDER | SWT.READ_ONLY);
		operatorComboViewer = new ComboViewer(operatorCombo);
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		operatorComboViewer.setLabelProvider(new LabelProvider() {

			@Override
			public String getText(Object element) {
				TestAction.Operator operator = (TestAction.Operator) element;
				// Each entry shows the operator's sign, followed by its constant name in
				// parentheses.
				return operator.sign + " (" + operator.name() + ")";
			}
		});
		// The input is every Operator constant, and the combo is READ_ONLY, so only these values
		// can be chosen.
		operatorComboViewer.setInput(TestAction.Operator.values());

		operatorCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// The selection is read through the viewer, so it yields the Operator itself
				// rather than its display text.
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

		// The value editor adds its own controls to this same three-column grid, between the
		// spacer rows. The first flag tells it whether the owning test is a TestScript.
		fvvEditor = new FieldVariableValueEditor(parent, this, test instanceof TestScript, true, true, formPage);

		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		Label errorMessageLabel = formPage.createLabel(parent, "Error message:");
		errorMessageLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		errorMessageText = formPage.createTextBox(parent, null, null);
		errorMessageText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// defaultString makes a null message match an empty box. trimToNull then stores a
				// blank or whitespace-only entry as null.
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
						// An unchecked box stores null rather than false, so this editor leaves
						// only true or null in the model; the comparison above treats null as
						// unchecked.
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
		// Listeners call init(), and they can fire after the widgets are gone, hence the disposal
		// guard.
		if (isDisposed())
			return;
		// The name choices are the action's form fields; the text is set after the items.
		nameCombo.setItems(testAction.getFormFields(null).toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(testAction.getName()));
		occText.setText(testAction.getOcc() == null ? "" : testAction.getOcc() + "");
		operatorComboViewer.setSelection(new StructuredSelection(testAction.getOperator()));
		// If no form field has the current name, the value editor gets a null type and a null
		// domain.
		FieldInfo fieldInfo = testAction.getFormField(testAction.getName());
		if (fieldInfo != null)
			fvvEditor.init(testAction, testAction, fieldInfo.getFieldType(), fieldInfo.getFieldDomain());
		else
			fvvEditor.init(testAction, testAction, null, null);
		errorMessageText.setText(StringUtils.defaultString(testAction.getErrorMessage()));
		successMessageText.setText(StringUtils.defaultString(testAction.getSuccessMessage()));
		stopOnErrorCheckbox.setSelection(testAction.getStopOnError() == Boolean.TRUE);
	}
}
