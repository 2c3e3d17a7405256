/*
 * Builds a three-cell row for editing where a test action gets one value: a read-only type combo
 * (Field, Variable, Value and an optional blank entry), an editable combo holding a name or
 * literal, and an occurrence box for fields. init loads the widgets from an IFieldVariableValue
 * and its Getter. Focus-lost handlers write edits back into that Getter, and the type listener
 * swaps in a new Getter subclass. Each change is gated by the owning TestActionEditor's
 * isAllowedToModifyTDE and followed by its modified and init, so the widgets are re-read from the
 * model after an accepted or refused edit.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.erpln.util.encryption.BlockEncryption;
import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.IFieldVariableValue;
import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.Variable;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SimpleFieldVariableValueEditor {
	/**
	 * Model being edited, set by init; the listeners cast and dereference it, so they rely on init
	 * having supplied it.
	 */
	private IFieldVariableValue action;
	/**
	 * Owning action editor: asked for permission, told of changes and told to re-init after edits.
	 */
	private TestActionEditor<?> editor;
	/**
	 * Inner composite made by the form page, not the composite passed to the constructor;
	 * getComposite returns this one.
	 */
	private Composite parent;
	private Combo typeCombo;
	private Combo fieldVariableValueCombo;
	private Text fieldOccText;
	/**
	 * True while init runs, so TypeSelectionListener ignores any selection event raised during
	 * that time.
	 */
	private boolean initializing;

	
	/**
	 * Same as the full constructor with no blank type entry and no password handling.
	 */
	public SimpleFieldVariableValueEditor(
			Composite parent,
			TestActionEditor<?> editor, 
			boolean showField, 
			boolean showVariable, 
			boolean showValue, 
			AbstractStudioFormPage formPage) {
		this(parent, editor, showField, showVariable, showValue, false, formPage);
	}

	/**
	 * Delegates with isPassword false.
	 */
	public SimpleFieldVariableValueEditor(Composite parent, TestActionEditor<?> editor, boolean showField, boolean showVariable, boolean showValue, boolean showNone,
			AbstractStudioFormPage formPage) {
		this(parent, editor, showField, showVariable, showValue, showNone, false, formPage);
	}

	/**
	 * Lays the three widgets out in a three-column grid with zero margins. The show flags decide
	 * which entries the type combo offers, always in the order blank, Field, Variable, Value, and
	 * isPassword turns on encryption of typed literal values.
	 */
	public SimpleFieldVariableValueEditor(Composite parentComposite, final TestActionEditor<?> editor, boolean showField, boolean showVariable, boolean showValue, boolean showNone,
			final boolean isPassword,
			final AbstractStudioFormPage formPage) {

		this.editor = editor;
		this.parent = formPage.createComposite(parentComposite);
		GridLayout gl = new GridLayout(3, false);
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		this.parent.setLayout(gl);

		typeCombo = formPage.createComboBox(parent, SWT.BORDER|SWT.READ_ONLY);
		typeCombo.addSelectionListener(new TypeSelectionListener());
		typeCombo.setLayoutData(new GridData());
		// When present, the blank entry sits at index 0; selecting it removes the Getter.
		if (showNone)
			typeCombo.add("");
		if (showField)
			typeCombo.add("Field");
		if (showVariable)
			typeCombo.add("Variable");
		if (showValue)
			typeCombo.add("Value");

		// Not read-only, so the user can pick a suggestion or type any name or literal.
		fieldVariableValueCombo = formPage.createComboBox(parent, SWT.BORDER);
		fieldVariableValueCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// For fields only the text before the first space is kept, so "abc def" becomes
				// "abc".
				if ("Field".equals(getSelectedType())) {
					if (fieldVariableValueCombo.getText().indexOf(' ') >= 0)
						fieldVariableValueCombo.setText(fieldVariableValueCombo.getText().split(" ", -1)[0]);
					// The stored name is compared with null treated as empty, so leaving an
					// unchanged box marks nothing modified.
					if (!fieldVariableValueCombo.getText().equals(StringUtils.defaultString(((Getter.GetField)action.getFieldVariableValue()).getName()))) {
						if (editor.isAllowedToModifyTDE()) {
							((Getter.GetField)action.getFieldVariableValue()).setName(fieldVariableValueCombo.getText());
							editor.modified();
						}
						// Runs even when modification is refused, which puts the stored name back
						// in the box.
						editor.init();
					}
				} else if ("Variable".equals(getSelectedType())) {
					String oldVariable = StringUtils.defaultString(((Getter.GetVariable)action.getFieldVariableValue()).getName());
					String newVariable = fieldVariableValueCombo.getText();
					if (!newVariable.equals(oldVariable)) {
						if (editor.isAllowedToModifyTDE()) {
							((Getter.GetVariable)action.getFieldVariableValue()).setName(newVariable);
							// Passes the old and new names plus the expected type and domain to
							// the owner before marking it modified.
							editor.variableNameChanged(oldVariable, 
							                           newVariable, 
							                           action.getExpectedType(), 
							                           action.getExpectedDomain());
							editor.modified();
						}
						editor.init();
					}
				} else if ("Value".equals(getSelectedType())) {
					// Enumeration suggestions read "domain.name - description", so the text before
					// the first " - " is kept: "dom.yes - Yes" becomes "dom.yes". This is skipped
					// for passwords and when there are no suggestions, so such literals may
					// contain " - ".
					if (!isPassword && fieldVariableValueCombo.getItemCount() > 0 && fieldVariableValueCombo.getText().indexOf(" - ") >= 0)
						fieldVariableValueCombo.setText(fieldVariableValueCombo.getText().substring(0, fieldVariableValueCombo.getText().indexOf(" - ")));
					if (!fieldVariableValueCombo.getText().equals(StringUtils.defaultString(((Getter.GetValue)action.getFieldVariableValue()).getText()))) {
						if (editor.isAllowedToModifyTDE()) {
							// Check if we need to encrypt this text
								if(isPassword)	
								{
									// The box is overwritten with the encrypted text first, so the
									// value stored next, and shown after init, is the encrypted
									// form rather than what was typed.
									fieldVariableValueCombo.setText(BlockEncryption.Encrypt(fieldVariableValueCombo.getText(), "ENCRYPTION_KEY_PLACEHOLDER"));
								}
								
							((Getter.GetValue)action.getFieldVariableValue()).setText(fieldVariableValueCombo.getText());
							editor.modified();
						}
						editor.init();
					}
				}
			}
		});
		fieldVariableValueCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		
		// Occurrence index for a field; the owner's IntegerVerifier filters what can be typed.
		fieldOccText = formPage.createTextBox(parent, null, null);
		fieldOccText.addVerifyListener(editor.new IntegerVerifier());
		fieldOccText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A null occurrence is shown as empty, so focus loss without a change does
				// nothing.
				if (!fieldOccText.getText().equals(((Getter.GetField)action.getFieldVariableValue()).getOcc() == null ? "" : "" + ((Getter.GetField)action.getFieldVariableValue()).getOcc())) {
					if (editor.isAllowedToModifyTDE()) {
						// An empty box clears the occurrence to null rather than storing 0.
						if (fieldOccText.getText().isEmpty())
							((Getter.GetField)action.getFieldVariableValue()).setOcc(null);
						else {
							try {
								((Getter.GetField)action.getFieldVariableValue()).setOcc(Integer.parseInt(fieldOccText.getText()));
							} catch (NumberFormatException ex) {
								// Text outside the int range cannot be stored; the field is reset from the model.
								editor.init();
								// Returns before modified, so the model keeps its previous
								// occurrence.
								return;
							}
						}
						editor.modified();
					}
					editor.init();
				}
			}
		});
		// Initial visibility only; init later shows the box just for field getters.
		fieldOccText.setVisible(showField);
		fieldOccText.setLayoutData(new GridData(25, SWT.DEFAULT));
	}

	public Composite getComposite() {
		return parent;
	}

	/**
	 * Loads the widgets from action. The Getter subclass picks the type entry, the suggestion list
	 * (form fields, variable names or enumeration values, each obtained for expectedType) and
	 * whether the occurrence box shows. A null action disables the type combo and blanks
	 * everything; testAction is used only for a field getter.
	 */
	public void init(IFieldVariableValue action, TestAction testAction, Variable.Type expectedType, FourglDomain domain) {
		this.action = action;
		initializing = true;
		if (action == null) {
			typeCombo.setEnabled(false);
			// If no blank entry was added, setSelectedType finds no match and the previous
			// selection stays.
			setSelectedType("");
			fieldVariableValueCombo.setVisible(false);
			fieldVariableValueCombo.setText("");
			fieldOccText.setVisible(false);
			fieldOccText.setText("");
		}
		else {
			typeCombo.setEnabled(true);
			Getter getter = action.getFieldVariableValue();
			if (getter instanceof Getter.GetField) {
				setSelectedType("Field");
				fieldVariableValueCombo.setVisible(true);
				fieldVariableValueCombo.setItems(testAction.getFormFields(expectedType).toArray(new String[0]));
				fieldVariableValueCombo.setText(StringUtils.defaultString(((Getter.GetField)getter).getName()));
				fieldOccText.setVisible(true);
				fieldOccText.setText(((Getter.GetField)getter).getOcc() == null ? "" : ((Getter.GetField)getter).getOcc() + "");
			}
			else if (getter instanceof Getter.GetVariable) {
				setSelectedType("Variable");
				fieldVariableValueCombo.setVisible(true);
				fieldVariableValueCombo.setItems(editor.getVariableNames(expectedType));
				fieldVariableValueCombo.setText(StringUtils.defaultString(((Getter.GetVariable)getter).getName()));
				fieldOccText.setVisible(false);
				fieldOccText.setText("");
			}
			else if (getter instanceof Getter.GetValue) {
				setSelectedType("Value");
				fieldVariableValueCombo.setVisible(true);
				fieldVariableValueCombo.setItems(getEnumValues(expectedType, domain));
				fieldVariableValueCombo.setText(StringUtils.defaultString(((Getter.GetValue)getter).getText()));
				fieldOccText.setVisible(false);
				fieldOccText.setText("");
			}
			else {
				setSelectedType("");
				fieldVariableValueCombo.setVisible(false);
				fieldVariableValueCombo.setText("");
				fieldOccText.setVisible(false);
				fieldOccText.setText("");
			}
		}
		initializing = false;
	}

	/**
	 * Suggestions for a literal: Boolean gives true and false, the printer-name domain gives its
	 * fixed options, and otherwise each enumeration becomes "domain.enum - description". An "empty
	 * - Undefined" entry is appended only when at least one enumeration exists, so no domain or no
	 * enumerations yields an empty array.
	 */
	private String[] getEnumValues(Variable.Type type, FourglDomain domain) {
		if (type == Variable.Type.Boolean)
			return new String[] {"true", "false"};
		// Identity comparison: only that exact domain instance matches.
		if (domain == Test.PRINTERNAME_DOMAIN)
			return Test.PRINTERNAME_OPTIONS;
		List<String> enumValues = new ArrayList<String>();
		if (domain != null && domain.getEnumerations() != null)
			for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values())
				enumValues.add(domain.getName() + "." + enumValue.getName() + " - " + enumValue.getDescription());
				
		if (!enumValues.isEmpty())
			enumValues.add("empty - Undefined");

		return enumValues.toArray(new String[0]);
	}
	
	/**
	 * Returns null when nothing is selected, so every string comparison in the listeners fails and
	 * no branch runs.
	 */
	private String getSelectedType() {
		if (typeCombo != null && typeCombo.getSelectionIndex() != -1)
			return typeCombo.getItem(typeCombo.getSelectionIndex());
		return null;
	}

	/**
	 * Selects the first entry equal to type; with no match the selection is left as it was.
	 */
	private void setSelectedType(String type) {
		if (typeCombo == null)
			return;
		for (int i = 0; i < typeCombo.getItems().length; i++) 
			if (typeCombo.getItem(i).equals(type)) {
				typeCombo.select(i);
				break;
			}
	}
	
	/**
	 * Acts only when the chosen kind differs from the current Getter. When allowed, it installs a
	 * fresh empty Getter of that kind, or null for the blank entry, re-inits, moves focus to the
	 * value combo except for blank, and marks modified. When refused, init alone restores the
	 * previous type.
	 */
	private class TypeSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			if (initializing)
				return;
			// init disables the type combo when action is null, so a selection reaches this point
			// only with an action set.
			Getter getter = action.getFieldVariableValue();
			if ("Field".equals(getSelectedType()) && !(getter instanceof Getter.GetField)) {
				if (editor.isAllowedToModifyTDE()) {
					action.setFieldVariableValue(new Getter.GetField());
					editor.init();					
					fieldVariableValueCombo.forceFocus();
					editor.modified();
				}
				else {
					editor.init();
				}
			}
			else if ("Variable".equals(getSelectedType()) && !(getter instanceof Getter.GetVariable)) {
				if (editor.isAllowedToModifyTDE()) {
					action.setFieldVariableValue(new Getter.GetVariable());
					editor.init();					
					fieldVariableValueCombo.forceFocus();
					editor.modified();
				}
				else {
					editor.init();
				}
			}
			else if ("Value".equals(getSelectedType()) && !(getter instanceof Getter.GetValue)) {
				if (editor.isAllowedToModifyTDE()) {
					action.setFieldVariableValue(new Getter.GetValue());
					editor.init();					
					fieldVariableValueCombo.forceFocus();		
					editor.modified();
				}
				else {
					editor.init();
				}
			}
			else if ("".equals(getSelectedType()) && getter != null){
				if (editor.isAllowedToModifyTDE()) {
					action.setFieldVariableValue(null);
					editor.init();					
					editor.modified();
				}
				else {
					editor.init();
				}
			}

		}
	}

}
