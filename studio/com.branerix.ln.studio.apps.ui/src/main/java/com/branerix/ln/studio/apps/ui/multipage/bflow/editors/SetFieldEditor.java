/*
 * Edits a SetField test action: the form field to set, an optional occurrence number, and the
 * value, which a shared FieldVariableValueEditor handles. Focus-lost handlers write each edited
 * widget back to the model when the TDE may be changed and then call modified. init refills the
 * widgets from the model and passes the named field's type and domain to the value editor.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.FieldInfo;
import com.branerix.ln.studio.apps.core.bflow.SetField;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SetFieldEditor extends TestActionEditor<SetField> {

	private Combo nameCombo;
	private Text occText;
	private FieldVariableValueEditor fvvEditor;

	public SetFieldEditor(Composite parent, SetField setField, TDEProperties tde,
			BFlowEditorActions bFlowEditorActions) {
		super(parent, setField, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(3, false));

		Label nameLabel = formPage.createLabel(parent, "Name:");
		nameLabel.setLayoutData(new GridData(-1, -1, false, false, 2, 1));
		nameCombo = formPage.createComboBox(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Only the text before the first space is kept, so "amount Amount of order" is
				// stored as "amount".
				if (nameCombo.getText().indexOf(' ') >= 0) {
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				}
				if (!nameCombo.getText().equals(StringUtils.defaultString(testAction.getName()))) {
					if (isAllowedToModifyTDE()) {
						testAction.setName(nameCombo.getText());
						modified();
					}
					// When editing is refused, init restores the old name; after a stored change,
					// it refreshes the value editor for the new field's type and domain.
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		Label occLabel = formPage.createLabel(parent, "Occ:");
		occLabel.setLayoutData(new GridData(-1, -1, false, false, 2, 1));
		occText = formPage.createTextBox(parent, null, null);
		// IntegerVerifier checks the input, but the text can still name a number outside the int
		// range, which the parse below catches.
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// The model's number is compared as a string, and a null occurrence matches an
				// empty field.
				if (!occText.getText().equals(testAction.getOcc() == null ? "" : testAction.getOcc() + "")) {
					if (isAllowedToModifyTDE()) {
						// An empty field clears the occurrence instead of storing a number.
						if (occText.getText().isEmpty()) {
							testAction.setOcc(null);
						} else {
							try {
								testAction.setOcc(Integer.parseInt(occText.getText()));
							} catch (NumberFormatException ex) {
								// Text outside the int range cannot be stored; the field is reset from the model.
								init();
								return;
							}
						}
						modified();
					} else {
						init();
					}
				}
			}
		});
		occText.setLayoutData(new GridData(50, SWT.DEFAULT));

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

		// The name choices are the action's form fields, fetched with a null argument.
		nameCombo.setItems(testAction.getFormFields(null).toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(testAction.getName()));
		occText.setText(testAction.getOcc() == null ? "" : testAction.getOcc() + "");

		// A name that matches no form field leaves the value editor with a null type and domain.
		FieldInfo fieldInfo = testAction.getFormField(testAction.getName());
		if (fieldInfo != null) {
			fvvEditor.init(testAction, testAction, fieldInfo.getFieldType(), fieldInfo.getFieldDomain());
		} else {
			fvvEditor.init(testAction, testAction, null, null);
		}
	}
}
