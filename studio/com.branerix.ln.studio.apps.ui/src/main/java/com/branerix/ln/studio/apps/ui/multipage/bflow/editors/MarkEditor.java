/*
 * Edits the occurrence ("Occ") of a Mark test action using one of two editing strategies, chosen
 * the first time the content or init is needed. If the project's development-time repository
 * supports the mark-by-variable capability, the occurrence is edited with a checkbox plus a
 * variable/value editor that stores a Getter on the action. Otherwise a plain integer text box
 * stores the number directly. The outer editor just passes createEditorContent, init and modified
 * on to the chosen strategy.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.IFieldVariableValue;
import com.branerix.ln.studio.apps.core.bflow.Mark;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class MarkEditor extends TestActionEditor<Mark> {

	public  MarkEditor(Composite parent, Mark testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}
	
	@Override
	protected void createEditorContent(final Composite parent) {
		getMarkEditor().createEditorContent(parent);
	}

	@Override
	public void init() {
		getMarkEditor().init();
	}

	/* Initially decide to use value or variable version, then keep it*/
	private IMarkEditor markEditor; 
	private IMarkEditor getMarkEditor() {
		if (markEditor == null){
			// The capability is checked against the repository address of the project held by
			// bFlowEditorActions. The result is cached in markEditor, so an open editor keeps its
			// strategy even if the capability later changes.
			if (FourglStudioCapabilities.Capability.supportsBflowMarkByVariable.hasCapability(ProjectProperties.instance(bFlowEditorActions.getProject()).getDevelopmentTimeRepositoryAddress())){
				markEditor = new MarkEditorValueVariable();
			} else {
				markEditor = new MarkEditorValueOnly();
			}
		}
		return markEditor;
	}
	
	@Override
	protected void modified(){
		super.modified();
		// Reads the field directly rather than through getMarkEditor, so it relies on
		// createEditorContent or init having created the strategy first.
		markEditor.modified();
	}
	
	interface IMarkEditor {
		void init();
		void createEditorContent(final Composite parent);
		void modified();
	}
	
	private class MarkEditorValueOnly implements IMarkEditor {

		private Text occText;
		
		public void createEditorContent(final Composite parent) {
			parent.setLayout(new GridLayout(2, false));
			formPage.createLabel(parent, "Occ:");
			occText = formPage.createTextBox(parent, null, null);
			occText.addVerifyListener(new IntegerVerifier());
			occText.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// The model is rendered here exactly as init renders it. Leaving the field
					// untouched therefore records nothing: for example, text "7" with occurrence
					// 7, or empty text with a null occurrence.
					if (occText.getText().equals(testAction.getOcc() == null ? "" : testAction.getOcc() + "")) {
						return;
					}
					
					// When the TDE may not be modified, the typed text is dropped and init
					// restores it from the model.
					if (isAllowedToModifyTDE()) {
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
						MarkEditor.this.modified();
					} else {
						init();
					}
				}
			});
			occText.setLayoutData(new GridData(50, SWT.DEFAULT));
		}

		public void init() {
			if (isDisposed()) { return; }
			occText.setText(testAction.getOcc() == null ? "" : testAction.getOcc() + "");
		}
		
		// Nothing to be done
		public void modified() {} 
	}
	
	private class MarkEditorValueVariable implements IMarkEditor {

		/**
		 * Built when this strategy is constructed, so it captures the action's Getter, or converts
		 * a numeric occurrence, once at that point.
		 */
		private OccurrenceFieldVariableValue occurrenceFieldVariableValue = new OccurrenceFieldVariableValue(); 
		private Button occCheckbox;
		private SimpleFieldVariableValueEditor occEditor;

		public void createEditorContent(final Composite parent) {
			parent.setLayout(new GridLayout(5, false));

			formPage.createLabel(parent, "Occ:");
			occCheckbox = formPage.createCheckBox(parent, "");
			occCheckbox.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (isAllowedToModifyTDE()) {
						if (occCheckbox.getSelection()){
							// Checking the box seeds an empty literal value and unchecking removes
							// the Getter. Both go through setFieldVariableValue, which also clears
							// the numeric occurrence. init then refreshes the checkbox and
							// occEditor before the change is reported.
							occurrenceFieldVariableValue.setFieldVariableValue(new Getter.GetValue());
						} else {
							occurrenceFieldVariableValue.setFieldVariableValue(null);
						}
						init();
						MarkEditor.this.modified();
					} else {
						init();
					}
				}
			});
			occCheckbox.setLayoutData(new GridData());

			occEditor = new SimpleFieldVariableValueEditor(parent, MarkEditor.this, false, true,
					true, false, formPage);
			GridData gd = new GridData();
			gd.horizontalSpan = 3;
			occEditor.getComposite().setLayoutData(gd);

		}
		
		public void init() {
			if (isDisposed()) { return; }

			if (occurrenceFieldVariableValue.getFieldVariableValue() == null){
				occCheckbox.setSelection(false);
				occEditor.init(null, testAction, Variable.Type.Long, null);
			} else {
				occCheckbox.setSelection(true);
				occEditor.init(occurrenceFieldVariableValue, testAction, Variable.Type.Long, null);
			}
		}
		
		public void modified() {
			// Writes the current Getter back, which re-applies it to the action and clears occ.
			// After any change, the action therefore holds only the variable value.
			occurrenceFieldVariableValue.setFieldVariableValue(occurrenceFieldVariableValue.getFieldVariableValue());
		}

		private class OccurrenceFieldVariableValue implements IFieldVariableValue {
			private Getter getter;
			OccurrenceFieldVariableValue(){
				getter = testAction.getVariableValue();
				// Converts a numeric occurrence: with occurrence 5 and no Getter, a GetValue with
				// text "5" is created. The action itself is untouched until setFieldVariableValue
				// runs.
				if (getter == null && testAction.getOcc() != null){
					Getter.GetValue getValue = new Getter.GetValue();
					getValue.setText(testAction.getOcc() +"");
					this.getter = getValue;
				}
			}
			
			public Getter getFieldVariableValue() { return getter; }
			public void setFieldVariableValue(Getter fieldVariableValue) {
				getter = fieldVariableValue;
				// Occurrence and variable value are kept mutually exclusive: setting any Getter,
				// even null, clears occ.
				testAction.setOcc(null);
				testAction.setVariableValue(fieldVariableValue);
			}
			public Variable.Type getExpectedType() { return Variable.Type.Long; }
			public String getExpectedDomain() { return null; }
		}
	}
}
