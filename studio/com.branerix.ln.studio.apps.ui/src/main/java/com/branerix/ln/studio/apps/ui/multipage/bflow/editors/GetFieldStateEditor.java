/*
 * Edits a GetFieldState test action in three rows: the field name, its occurrence, and the String
 * variable that receives the result. The name and occurrence rows each have a read-only
 * Variable/Value switch. With no FieldNameOcc set, the text lives in the action's own name or occ.
 * Otherwise it lives in the getter that the FieldNameOcc holds. Focus-lost handlers write edited
 * text back, and the selection listeners swap the FieldNameOcc in or out; after either, init()
 * redraws the widgets from the model.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.GetFieldState;
import com.branerix.ln.studio.apps.core.bflow.GetFieldState.FieldNameOcc;
import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetValue;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetVariable;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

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
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class GetFieldStateEditor extends TestActionEditor<GetFieldState> {
	private Combo nameTypeCombo;
	private Combo nameCombo;
	private Combo occTypeCombo;
	private Combo occCombo;
	private Combo variableCombo;
	/**
	 * True only while init() refills the widgets. The type-selection listeners return at once
	 * while it is set, so filling the combos is not taken as a user's choice.
	 */
	private boolean initializing;
	
	public GetFieldStateEditor(Composite parent, GetFieldState getFieldState,
			TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, getFieldState, tde, bFlowEditorActions);
	}
	
	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(3, false));
		
		// Name
		formPage.createLabel(parent, "Name:");
		// Items are matched by their text in setSelectedType and the listeners, so the labels
		// "Variable" and "Value" must stay as written.
		this.nameTypeCombo = formPage.createComboBox(parent, SWT.BORDER | SWT.READ_ONLY);
		nameTypeCombo.addSelectionListener(new NameTypeSelectionListener());
		nameTypeCombo.setLayoutData(new GridData());
		nameTypeCombo.add("Variable");
		nameTypeCombo.add("Value");
		this.nameCombo = formPage.createComboBox(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
			    // For example "CUSTNO Customer number" becomes "CUSTNO"; text that starts with a
			    // space leaves an empty name.
			    if (nameCombo.getText().indexOf(' ') >= 0) {      // Selected From form fields list which includes description
			    	nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
			    } 
				
				String oldName = null;
				Getter getter = null;
				// Reads the current name from where the model keeps it: the FieldNameOcc's getter
				// if one is set, else the action's own name. Null reads as empty, so it compares
				// equal to a blank combo.
				if (testAction.getFieldNameVariableValue() != null) {
					getter = testAction.getFieldNameVariableValue().getFieldVariableValue();
					if (getter instanceof GetVariable) {
						oldName = StringUtils.defaultString(((GetVariable)getter).getName());
					}
					else if (getter instanceof GetValue) {
						oldName = StringUtils.defaultString(((GetValue)getter).getText());
					}
				}
				else {
					oldName = StringUtils.defaultString(testAction.getName());
				}				
				if (!nameCombo.getText().equals(oldName)) {
					// When editing is not allowed nothing is written, and the init() below puts
					// the model's name back into the combo, undoing the typed text.
					if (isAllowedToModifyTDE()) {
						// The getter from the FieldNameOcc takes the text. With no FieldNameOcc
						// the getter is null, so the text goes to the action's name.
						if (getter instanceof GetVariable) {
							((GetVariable)getter).setName(nameCombo.getText());
						}
						else if (getter instanceof GetValue) {
							((GetValue)getter).setText(nameCombo.getText());
						}
						else {
							testAction.setName(nameCombo.getText());
						}
						modified();
					}
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		
		// Occ
		formPage.createLabel(parent, "Occ:");
		this.occTypeCombo = formPage.createComboBox(parent, SWT.BORDER | SWT.READ_ONLY);
		occTypeCombo.addSelectionListener(new OccTypeSelectionListener());
		occTypeCombo.setLayoutData(new GridData());
		occTypeCombo.add("Variable");
		occTypeCombo.add("Value");
		this.occCombo = formPage.createComboBox(parent, SWT.BORDER);
		occCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String oldOcc = null;
				Getter getter = null;
				if (testAction.getOccVariableValue() != null) {
					getter = testAction.getOccVariableValue().getFieldVariableValue();
					if (getter instanceof GetVariable) {
						oldOcc = StringUtils.defaultString(((GetVariable)getter).getName());
					}
					else if (getter instanceof GetValue) {
						oldOcc = StringUtils.defaultString(((GetValue)getter).getText());
					}
				}
				else {
					// A null occ reads as empty; 3 reads as "3".
					oldOcc = testAction.getOcc() == null ? "" : testAction.getOcc() + "";
				}
				if (!occCombo.getText().equals(oldOcc)) {
					if (isAllowedToModifyTDE()) {
						if (getter instanceof GetVariable) {
							((GetVariable)getter).setName(occCombo.getText());
						}
						else if (getter instanceof GetValue) {
							((GetValue)getter).setText(occCombo.getText());
						}
						else {
							// In literal mode occ must be an integer: "2" stores 2. An entry of
							// "", "abc" or a number beyond int range makes parseInt throw, and occ
							// is cleared to null.
							try {
								testAction.setOcc(Integer.parseInt(occCombo.getText()));
							}
							catch (Exception ex) {
								testAction.setOcc(null);
							}
						}
						modified();
					}
					init();
				}
			}
		});
		occCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		
		// Variable
		Hyperlink variableLink = formPage.createHyperlink(parent, "Variable:");
		variableLink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				// Uses the combo's current text, not the model's value.
				bFlowEditorActions.getBFlowEditor().goToVariable(variableCombo.getText());
			}
		});		
		this.variableCombo = formPage.createComboBox(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Unlike the name and occ rows, the text is compared untrimmed but stored trimmed
				// to null. So "x " counts as a change from "x", and the model stores "x".
				String oldVariable = StringUtils.defaultString(testAction.getVariable());
				String newVariable = variableCombo.getText();
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						testAction.setVariable(StringUtils.trimToNull(newVariable));
						// Reports the rename with type String; oldVariable is "" when no variable
						// was set before.
						variableNameChanged(oldVariable, newVariable, Variable.Type.String, null);
						modified();
					}
					else {
						// Only the refused case calls init() here, which restores the model's
						// variable in the combo.
						init();
					}
				}
			}
		});
		GridData gd = new GridData(150, SWT.DEFAULT);
		// The label takes one of the three grid columns, so spanning two keeps this row as wide as
		// the type-plus-text rows above.
		gd.horizontalSpan = 2;
		variableCombo.setLayoutData(gd);
	}
	
	/**
	 * Does nothing once the editor is disposed; otherwise every combo is reset from the model.
	 */
	public void init() {
		if (isDisposed())
			return;
		
		initializing = true;
		
		// Name
		if (testAction.getFieldNameVariableValue() != null) {
			Getter getter = testAction.getFieldNameVariableValue().getFieldVariableValue();
			if (getter instanceof GetVariable) {
				setSelectedType(nameTypeCombo, "Variable");
				// In Variable mode the name combo suggests String variables; in Value mode it
				// suggests the form's field names.
				nameCombo.setItems(getVariableNames(Variable.Type.String));
				nameCombo.setText(StringUtils.defaultString(((GetVariable)getter).getName()));
			}
			else if (getter instanceof GetValue) {
				setSelectedType(nameTypeCombo, "Value");
				nameCombo.setItems( testAction.getFormFields(null).toArray(new String[0]) );
				nameCombo.setText(StringUtils.defaultString(((GetValue)getter).getText()));
			}
		}
		else {
			// Without a FieldNameOcc the row is in literal Value mode and shows the action's own
			// name.
			setSelectedType(nameTypeCombo, "Value");
			// Field names
			nameCombo.setItems( testAction.getFormFields(null).toArray(new String[0]) );
			nameCombo.setText(StringUtils.defaultString(testAction.getName()));
		}
		
		// occ
		if (testAction.getOccVariableValue() != null) {
			Getter getter = testAction.getOccVariableValue().getFieldVariableValue();
			if (getter instanceof GetVariable) {
				setSelectedType(occTypeCombo, "Variable");
				// An occurrence taken from a variable is offered only Long variables, while a
				// literal occ gets no suggestions.
				occCombo.setItems(getVariableNames(Variable.Type.Long));
				occCombo.setText(StringUtils.defaultString(((GetVariable)getter).getName()));
			}
			else if (getter instanceof GetValue) {
				setSelectedType(occTypeCombo, "Value");
				occCombo.setItems(new String[0]);
				occCombo.setText(StringUtils.defaultString(((GetValue)getter).getText()));
			}
		}
		else {
			setSelectedType(occTypeCombo, "Value");
			occCombo.setItems(new String[0]);
			occCombo.setText(testAction.getOcc() == null ? "" : testAction.getOcc() + "");
		}
		
		// Variable
		variableCombo.setItems(getVariableNames(Variable.Type.String));
		variableCombo.setText(StringUtils.defaultString(testAction.getVariable()));
		
		
		initializing = false;
	}

	/**
	 * Returns the selected item's text, or null when the combo is null or nothing is selected.
	 */
	private String getSelectedType(Combo typeCombo) {
		if (typeCombo == null || typeCombo.getSelectionIndex() == -1) return null;
		return typeCombo.getItem(typeCombo.getSelectionIndex());
	}

	/**
	 * Selects the first item whose text equals type; if none matches, the current selection stays
	 * as it is.
	 */
	private void setSelectedType(Combo typeCombo, String type) {
		if (typeCombo == null) return;
		for (int i = 0; i < typeCombo.getItems().length; i++) {			
			if (typeCombo.getItem(i).equals(type)) {
				typeCombo.select(i);
				break;
			}
		}
	}
	
	/**
	 * Switches the name between literal and variable form. A missing FieldNameOcc counts as a
	 * GetValue, so choosing Value in that state changes nothing.
	 */
	private class NameTypeSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			if (initializing) return;
			
			Getter getter = null;
			if (testAction.getFieldNameVariableValue() != null) {
				getter = testAction.getFieldNameVariableValue().getFieldVariableValue();
			}
			else {
				getter = new Getter.GetValue();
			}
			// Choosing Variable installs a fresh FieldNameOcc with an empty GetVariable. The
			// action's own name is not cleared, but it is no longer shown.
			if ("Variable".equals(getSelectedType(nameTypeCombo)) && !(getter instanceof GetVariable)) {
				if (isAllowedToModifyTDE()) {
					FieldNameOcc fieldNameOcc = new FieldNameOcc();
					fieldNameOcc.setFieldVariableValue(new GetVariable());
					testAction.setFieldNameVariableValue(fieldNameOcc);
					// init() refills the combo for the new mode before focus moves to it for
					// typing.
					init();
					nameCombo.forceFocus();
					modified();
				}
				else {
					// The change is refused: init() sets the type combo back to the mode the model
					// still has.
					init();
				}
			}			
			else if ("Value".equals(getSelectedType(nameTypeCombo)) && !(getter instanceof GetValue)) {
				if (isAllowedToModifyTDE()) {
					// Dropping the FieldNameOcc returns the row to literal mode, where the
					// action's own name is shown again.
					testAction.setFieldNameVariableValue(null);
					init();
					nameCombo.forceFocus();
					modified();
				}
				else {
					init();
				}
			}
		}
	}	
	
	/**
	 * Applies the same switching as the name listener, but to the occurrence and its FieldNameOcc.
	 */
	private class OccTypeSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			if (initializing) return;
			
			Getter getter = null;
			if (testAction.getOccVariableValue() != null) {
				getter = testAction.getOccVariableValue().getFieldVariableValue();
			}
			else {
				getter = new Getter.GetValue();
			}
			// The action's own occ number stays in the model, but it is hidden behind the new
			// empty GetVariable.
			if ("Variable".equals(getSelectedType(occTypeCombo)) && !(getter instanceof GetVariable)) {
				if (isAllowedToModifyTDE()) {
					FieldNameOcc fieldNameOcc = new FieldNameOcc();
					fieldNameOcc.setFieldVariableValue(new GetVariable());
					testAction.setOccVariableValue(fieldNameOcc);
					init();
					occCombo.forceFocus();
					modified();
				}
				else {
					init();
				}
			}
			else if ("Value".equals(getSelectedType(occTypeCombo)) && !(getter instanceof GetValue)) {
				if (isAllowedToModifyTDE()) {
					// With the FieldNameOcc cleared, init() shows the action's stored occ number
					// again.
					testAction.setOccVariableValue(null);
					init();
					occCombo.forceFocus();
					modified();
				}
				else {
					init();
				}
			}
		}
	}

}
