/*
 * Builds a row-based editor that lets a test action take its input from a form field (with an
 * optional occurrence), a named variable, a literal value, or nothing ("Unassigned"). The
 * constructor lays out only the rows whose show flags are set. Each row's input writes back to the
 * action's getter when it loses focus, but only if the editor allows modification. init binds the
 * editor to an action, and must run with a non-null action before any edits. It selects the radio
 * for the current getter type, enables only that row, and fills the drop-down items. Radio clicks
 * replace the getter with a new empty instance of the chosen kind.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import static com.branerix.ln.studio.apps.core.bflow.Test.PRINTERNAME_DOMAIN;
import static com.branerix.ln.studio.apps.core.bflow.Test.PRINTERNAME_OPTIONS;

import com.branerix.erpln.util.encryption.BlockEncryption;
import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetField;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetValue;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetVariable;
import com.branerix.ln.studio.apps.core.bflow.IFieldVariableValue;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.Variable.Type;
import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage;
import com.branerix.ln.studio.common.core.cache.FourglDomain;

import java.util.ArrayList;
import java.util.List;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class FieldVariableValueEditor {
	/**
	 * Key passed to BlockEncryption.Encrypt when a password value is stored.
	 */
	public static final String SECRET_KEY = "REPLACE_WITH_SECRET_KEY";

	/**
	 * Model being edited; null until init supplies one, and every handler reads its getter through
	 * it.
	 */
	private IFieldVariableValue action;
	private TestActionEditor<?> editor;
	private boolean showField;
	private boolean showVariable;
	private boolean showValue;
	private boolean showNone;

	private Button fieldRadio;
	private Label fieldLabel;
	private Combo fieldCombo;
	private Label fieldOccLabel;
	private Text fieldOccText;

	private Button variableRadio;
	private Hyperlink variableLink;
	private Combo variableCombo;

	private Button valueRadio;
	private Label valueLabel;
	private Combo valueCombo;
	private Text valueText;

	private Button noneRadio;
	private Label noneLabel;
	/**
	 * When set, the value row uses a masked text box instead of a combo, and stored text is
	 * encrypted.
	 */
	private boolean isPassword;

	public FieldVariableValueEditor(Composite parent, TestActionEditor<?> editor, boolean showField, boolean showVariable, boolean showValue, AbstractStudioFormPage formPage) {
		this(parent, editor, showField, showVariable, showValue, false, formPage);
	}

	public FieldVariableValueEditor(Composite parent, TestActionEditor<?> editor, boolean showField, boolean showVariable, boolean showValue, boolean showNone, AbstractStudioFormPage formPage) {
		this(parent, editor, showField, showVariable, showValue, showNone, false, formPage);
	}

	public FieldVariableValueEditor(Composite parent, TestActionEditor<?> editor, boolean showField, boolean showVariable, boolean showValue, boolean showNone, boolean isPassword, AbstractStudioFormPage formPage) {
		this.editor = editor;
		this.showField = showField;
		this.showVariable = showVariable;
		this.showValue = showValue;
		this.showNone = showNone;
		this.isPassword = isPassword;

		// The parent must use a GridLayout, or this cast fails. Each row fills three cells (radio
		// or blank, label, input) and pads with blank labels up to numColumns. For example, with 4
		// columns each row gets one filler label.
		int columns = ((GridLayout) parent.getLayout()).numColumns;

		RadioSelectionListener getterRadioSelectionListener = new RadioSelectionListener();

		// A radio is created only when at least one other row is shown; otherwise a blank label
		// keeps the column and fieldRadio stays null, which init checks.
		if (showField) {
			if (!showVariable && !showValue && !showNone) {
				formPage.createLabel(parent, "");
			} else {
				fieldRadio = formPage.createRadioButton(parent, "");
				fieldRadio.addSelectionListener(getterRadioSelectionListener);
			}

			fieldLabel = formPage.createLabel(parent, "Field:");
			fieldCombo = formPage.createComboBox(parent, SWT.BORDER);
			fieldCombo.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// Prevent extra description from being included
					if (fieldCombo.getText().indexOf(' ') >= 0) {
						// Keeps only the text before the first space, so "name extra" becomes
						// "name".
						fieldCombo.setText(fieldCombo.getText().split(" ", -1)[0]);
					}

					// The cast to GetField holds because init enables this combo only while the
					// getter is a GetField. An absent name is compared as "".
					if (!fieldCombo.getText().equals(StringUtils.defaultString(((GetField) action.getFieldVariableValue()).getName()))) {
						if (editor.isAllowedToModifyTDE()) {
							((GetField) action.getFieldVariableValue()).setName(fieldCombo.getText());
							editor.modified();
						}

						// Runs even when modification is refused, so the combo reverts to the
						// model's value.
						editor.init();
					}
				}
			});
			fieldCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
			for (int i = 3; i < columns; i++)
				formPage.createLabel(parent, "");

			// The occurrence sits on its own row; the blank label fills the radio column.
			formPage.createLabel(parent, "");
			fieldOccLabel = formPage.createLabel(parent, "Occ:");
			fieldOccText = formPage.createTextBox(parent, null, null);
			fieldOccText.addVerifyListener(editor.new IntegerVerifier());
			fieldOccText.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// A null occurrence shows as "", so clearing an empty box is no change.
					if (!fieldOccText.getText().equals((((GetField) action.getFieldVariableValue()).getOcc() == null ? "" : "" + ((GetField) action.getFieldVariableValue()).getOcc()))) {
						if (editor.isAllowedToModifyTDE()) {
							// An empty box stores null rather than a number.
							if (fieldOccText.getText().isEmpty()) {
								((GetField) action.getFieldVariableValue()).setOcc(null);
							} else {
								// The verifier limits typing to integers, but a value like
								// "99999999999" still overflows int.
								try {
									((GetField) action.getFieldVariableValue()).setOcc(Integer.parseInt(fieldOccText.getText()));
								} catch (NumberFormatException ex) {
									// Text outside the int range cannot be stored; the field is reset from the model.
									editor.init();
									return;
								}
							}
							editor.modified();
						}
						editor.init();
					}
				}
			});
			fieldOccText.setLayoutData(new GridData(50, SWT.DEFAULT));
			for (int i = 3; i < columns; i++)
				formPage.createLabel(parent, "");
		}
		if (showVariable) {
			if (!showField && !showValue && !showNone) {
				formPage.createLabel(parent, "");
			} else {
				variableRadio = formPage.createRadioButton(parent, "");
				variableRadio.addSelectionListener(getterRadioSelectionListener);
			}

			variableLink = formPage.createHyperlink(parent, "Variable:");
			variableLink.addHyperlinkListener(new HyperlinkAdapter() {
				public void linkActivated(HyperlinkEvent e) {
					// Navigates to whatever name is typed, even if it does not match a known
					// variable.
					editor.bFlowEditorActions.getBFlowEditor().goToVariable(variableCombo.getText());
				}
			});
			variableCombo = formPage.createComboBox(parent, SWT.BORDER);
			variableCombo.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					final String oldVariable = StringUtils.defaultString(((GetVariable) action.getFieldVariableValue()).getName());
					final String newVariable = variableCombo.getText();

					// Also tells the editor about the rename, passing the expected type and
					// domain, so the old and new names can be reconciled.
					if (!newVariable.equals(oldVariable)) {
						if (editor.isAllowedToModifyTDE()) {
							((GetVariable) action.getFieldVariableValue()).setName(newVariable);
							editor.variableNameChanged(oldVariable, newVariable, action.getExpectedType(), action.getExpectedDomain());
							editor.modified();
						}

						editor.init();
					}
				}
			});
			variableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
			for (int i = 3; i < columns; i++) {
				formPage.createLabel(parent, "");
			}
		}
		if (showValue) {
			if (!showField && !showVariable && !showNone) {
				formPage.createLabel(parent, "");
			} else {
				valueRadio = formPage.createRadioButton(parent, "");
				valueRadio.addSelectionListener(getterRadioSelectionListener);
			}

			valueLabel = formPage.createLabel(parent, "Value:");
			if (!isPassword) {
				valueCombo = formPage.createComboBox(parent, SWT.BORDER);
				valueCombo.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						// Prevent extra description from being included
						if (valueCombo.getItemCount() > 0 && valueCombo.getText().indexOf(" - ") >= 0) {
							valueCombo.setText(valueCombo.getText().substring(0, valueCombo.getText().indexOf(" - ")));
						}
						if (!valueCombo.getText().equals(StringUtils.defaultString(((GetValue) action.getFieldVariableValue()).getText()))) {
							if (editor.isAllowedToModifyTDE()) {
								((GetValue) action.getFieldVariableValue()).setText(valueCombo.getText());
								editor.modified();
							}

							editor.init();
						}
					}
				});
				valueCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
			} else {
				valueText = formPage.createTextBox(parent, null, null, SWT.PASSWORD | SWT.BORDER);
				valueText.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						// The box shows the stored (encrypted) text, so leaving it untouched
						// compares equal and nothing is re-encrypted.
						if (!valueText.getText().equals(StringUtils.defaultString(((GetValue) action.getFieldVariableValue()).getText()))) {
							if (editor.isAllowedToModifyTDE()) {
								// Only the encrypted form is written to the model.
								String encodedValue = BlockEncryption.Encrypt(valueText.getText(), SECRET_KEY);
								((GetValue) action.getFieldVariableValue()).setText(encodedValue);
								editor.modified();
							}

							editor.init();
						}
					}
				});
				valueText.setLayoutData(new GridData(150, SWT.DEFAULT));
			}
			for (int i = 3; i < columns; i++) {
				formPage.createLabel(parent, "");
			}
		}
		if (showNone) {
			if (!showField && !showVariable && !showValue) {
				formPage.createLabel(parent, "");
			} else {
				noneRadio = formPage.createRadioButton(parent, "");
				noneRadio.addSelectionListener(getterRadioSelectionListener);
			}

			noneLabel = formPage.createLabel(parent, "Unassigned");

			// This row has just two cells (radio or blank, label), so padding starts at 2.
			for (int i = 2; i < columns; i++) {
				formPage.createLabel(parent, "");
			}
		}
	}

	public void init(IFieldVariableValue action, TestAction testAction, Type expectedType, FourglDomain domain) {
		init(action, testAction, expectedType, domain, true);
	}

	/**
	 * Runs in two passes. The first enables or disables every shown widget by whether action is
	 * null, and clears the inputs when it is null. The second, only for a non-null action, selects
	 * the radio for the getter's type and enables just that row's inputs. It also refills the
	 * items and shows the getter's text. showEmptyConstant decides whether the "empty" entry is
	 * offered.
	 */
	public void init(IFieldVariableValue action, TestAction testAction, Type expectedType, FourglDomain domain, boolean showEmptyConstant) {
		this.action = action;

		if (showField) {
			if (fieldRadio != null) {
				fieldRadio.setEnabled(action != null);
			}
			// The labels stay enabled for any non-null action; only the inputs follow the selected
			// getter type.
			fieldLabel.setEnabled(action != null);
			fieldCombo.setEnabled(action != null);
			if (action == null) {
				fieldCombo.setText("");
			}
			fieldOccLabel.setEnabled(action != null);
			fieldOccText.setEnabled(action != null);
			if (action == null) {
				fieldOccText.setText("");
			}
		}
		if (showVariable) {
			if (variableRadio != null) {
				variableRadio.setEnabled(action != null);
			}
			variableLink.setEnabled(action != null);
			variableCombo.setEnabled(action != null);
			if (action == null) {
				variableCombo.setText("");
			}
		}
		if (showValue) {
			if (valueRadio != null) {
				valueRadio.setEnabled(action != null);
			}
			valueLabel.setEnabled(action != null);
			if (!isPassword) {
				valueCombo.setEnabled(action != null);
				if (action == null) {
					valueCombo.setText("");
				}
			} else {
				valueText.setEnabled(action != null);
				if (action == null) {
					valueText.setText("");
				}
			}
		}
		if (showNone) {
			if (noneRadio != null) {
				noneRadio.setEnabled(action != null);
			}
			noneLabel.setEnabled(action != null);
		}

		if (action != null) {
			Getter getter = action.getFieldVariableValue();

			if (showField) {
				if (fieldRadio != null) {
					fieldRadio.setSelection(getter instanceof GetField);
				}
				// These enable flags override the ones set above, so only the active getter's
				// inputs are editable.
				fieldCombo.setEnabled(getter instanceof GetField);
				fieldOccText.setEnabled(getter instanceof GetField);
				// Items are refilled on every init from the form fields matching the expected
				// type.
				fieldCombo.setItems(testAction.getFormFields(expectedType).toArray(new String[0]));
				if (getter instanceof GetField) {
					fieldCombo.setText(StringUtils.defaultString(((GetField) getter).getName()));
					fieldOccText.setText((((GetField) getter).getOcc() == null ? "" : "" + ((GetField) getter).getOcc()));
				} else {
					fieldCombo.setText("");
					fieldOccText.setText("");
				}
			}
			if (showVariable) {
				if (variableRadio != null) {
					variableRadio.setSelection(getter instanceof GetVariable);
				}
				variableCombo.setEnabled(getter instanceof GetVariable);
				// When domain is known, only show variables that map to the
				// same domain.
				if (expectedType == Type.Enum && domain != null) {
					variableCombo.setItems(editor.getVariableNames(expectedType, domain.getName()));
				} else {
					variableCombo.setItems(editor.getVariableNames(expectedType));
				}
				if (getter instanceof GetVariable) {
					variableCombo.setText(StringUtils.defaultString(((GetVariable) getter).getName()));
				} else {
					variableCombo.setText("");
				}
			}
			if (showValue) {
				if (valueRadio != null) {
					valueRadio.setSelection(getter instanceof GetValue);
				}
				if (!isPassword) {
					valueCombo.setEnabled(getter instanceof GetValue);
					// Boolean types offer true/false; enum domains offer "domain.value -
					// description" entries.
					valueCombo.setItems(getEnumValues(expectedType, domain, showEmptyConstant));
					if (getter instanceof GetValue) {
						valueCombo.setText(StringUtils.defaultString(((GetValue) getter).getText()));
					} else {
						valueCombo.setText("");
					}
				} else {
					valueText.setEnabled(getter instanceof GetValue);
					if (getter instanceof GetValue) {
						valueText.setText(StringUtils.defaultString(((GetValue) getter).getText()));
					} else {
						valueText.setText("");
					}
				}
			}
			if (showNone) {
				if (noneRadio != null) {
					// A null getter means "Unassigned".
					noneRadio.setSelection(getter == null);
				}
			}
		}
	}

	/**
	 * Checks in order: Boolean first, then the printer-name domain (an identity check), then the
	 * domain's enumerations. No domain or no enumerations gives an empty array, so the combo is
	 * free text. For a domain "yesno" with value "yes" described "Yes", the entry is "yesno.yes -
	 * Yes".
	 */
	private String[] getEnumValues(Type type, FourglDomain domain, boolean showEmptyConstant) {
		if (type == Type.Boolean) {
			return new String[] { "true", "false" };
		}

		// Special case for printername.
		if (domain == PRINTERNAME_DOMAIN) {
			return PRINTERNAME_OPTIONS;
		}

		List<String> enumValues = new ArrayList<String>();
		if (domain != null && domain.getEnumerations() != null) {
			for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values()) {
				enumValues.add(domain.getName() + "." + enumValue.getName() + " - " + enumValue.getDescription());
			}
		}
		// "empty - Undefined" is added only after at least one enum entry, never to an otherwise
		// empty list.
		if (!enumValues.isEmpty() && showEmptyConstant) {
			enumValues.add("empty - Undefined");
		}
		return enumValues.toArray(new String[0]);
	}

	/**
	 * SWT sends a selection event to both the radio turning off and the one turning on. Each
	 * branch acts only for the newly selected radio whose getter type differs from the current
	 * one. When modification is refused, editor.init() is called to put the radios back in line
	 * with the model.
	 */
	private class RadioSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			if (action == null)
				return;

			Getter getter = action.getFieldVariableValue();

			if (e.getSource() == fieldRadio && fieldRadio.getSelection() && !(getter instanceof GetField)) {
				if (editor.isAllowedToModifyTDE()) {
					// The new getter starts empty. Re-initialising first enables the input for
					// this row, and only then is focus moved to it.
					action.setFieldVariableValue(new GetField());
					editor.init();
					fieldCombo.forceFocus();
					editor.modified();
				} else {
					editor.init();
				}
			} else if (e.getSource() == variableRadio && variableRadio.getSelection() && !(getter instanceof GetVariable)) {
				if (editor.isAllowedToModifyTDE()) {
					action.setFieldVariableValue(new GetVariable());
					editor.init();
					variableCombo.forceFocus();
					editor.modified();
				} else {
					editor.init();
				}
			} else if (e.getSource() == valueRadio && valueRadio.getSelection() && !(getter instanceof GetValue)) {
				if (editor.isAllowedToModifyTDE()) {
					action.setFieldVariableValue(new GetValue());
					editor.init();
					if (!isPassword) {
						valueCombo.forceFocus();
					} else {
						valueText.forceFocus();
					}
					editor.modified();
				} else {
					editor.init();
				}
			} else if (e.getSource() == noneRadio && noneRadio.getSelection() && getter != null) {
				if (editor.isAllowedToModifyTDE()) {
					// Clearing the getter is how "Unassigned" is stored.
					action.setFieldVariableValue(null);
					editor.init();
					editor.modified();
				} else {
					editor.init();
				}
			}
		};
	};
}
