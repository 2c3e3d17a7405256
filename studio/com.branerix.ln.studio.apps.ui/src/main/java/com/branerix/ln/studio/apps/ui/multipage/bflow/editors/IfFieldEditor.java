/*
 * Edits one IfField test action through a three-column form with a field-name combo, an occurrence
 * box, a read-only operator combo and a FieldVariableValueEditor for the compared value. Each
 * control writes back to the model only on focus loss, only when its text differs from the model's
 * value, and only if isAllowedToModifyTDE() agrees, and a change is then reported with modified().
 * init() pulls every control back from the model, so it both shows the action and undoes edits
 * that are refused or cannot be parsed. The value editor is typed by the FieldInfo that the
 * current name resolves to.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.FieldInfo;
import com.branerix.ln.studio.apps.core.bflow.IfField;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class IfFieldEditor extends TestActionEditor<IfField> {
    
    /**
     * Editable combo: its items come from getFormFields(null), but free text is also accepted and
     * is cut to its first space-separated token.
     */
    private Combo nameCombo;
    private Text occText;
    private ComboViewer operatorComboViewer;
    /**
     * Shares this editor's test action and is re-initialised from init() with the type and domain
     * of the chosen field.
     */
    private FieldVariableValueEditor fvvEditor;
    
    public IfFieldEditor(final Composite parent, final IfField ifField, final TDEProperties tde, final BFlowEditorActions bFlowEditorActions) {
        super(parent, ifField, tde, bFlowEditorActions);
    }
    
    @Override
    protected void createEditorContent(final Composite parent) {
        
        // Three columns: every caption spans two cells and its control takes the third, so each
        // caption-control pair fills exactly one row.
        parent.setLayout(new GridLayout(3, false));
        
        Label nameLabel = this.formPage.createLabel(parent, "Name:");
        nameLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
        this.nameCombo = this.formPage.createComboBox(parent, SWT.BORDER);
        this.nameCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                
                // keep only the field name when a "name description" item was picked
                if (IfFieldEditor.this.nameCombo.getText().indexOf(' ') >= 0)
                    IfFieldEditor.this.nameCombo.setText(IfFieldEditor.this.nameCombo.getText().split(" ", -1)[0]);
                
                // A model name of null compares as the empty string, so an empty combo over an
                // unnamed action counts as unchanged. Example: picking "AMT Amount due" leaves
                // "AMT", which is then compared with the stored name.
                if (!IfFieldEditor.this.nameCombo.getText().equals(StringUtils.defaultString(IfFieldEditor.this.testAction.getName()))) {
                    
                    if (IfFieldEditor.this.isAllowedToModifyTDE()) {
                        
                        IfFieldEditor.this.testAction.setName(IfFieldEditor.this.nameCombo.getText());
                        
                        modified();
                    }
                    
                    // Runs whether or not the change was allowed: a refused edit is reverted, and
                    // an accepted one refreshes the value editor with the new field's type and
                    // domain.
                    init();
                }
            }
        });
        this.nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
        
        Label occLabel = this.formPage.createLabel(parent, "Occ:");
        occLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
        this.occText = this.formPage.createTextBox(parent, null, null);
        this.occText.addVerifyListener(new TestActionEditor.IntegerVerifier());
        this.occText.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                
                // The model's occurrence is rendered as its decimal text, or "" when null, so
                // clearing the box over a null occurrence is no change.
                if (!IfFieldEditor.this.occText.getText().equals(IfFieldEditor.this.testAction.getOcc() == null ? "" : "" + IfFieldEditor.this.testAction.getOcc())) {
                    
                    if (IfFieldEditor.this.isAllowedToModifyTDE()) {
                        
                        // An empty box stores null rather than zero.
                        if (IfFieldEditor.this.occText.getText().isEmpty())
                            IfFieldEditor.this.testAction.setOcc(null);
                        else {
                            try {
                                // Example: "12" stores 12, while "99999999999" exceeds the int
                                // range and throws.
                                IfFieldEditor.this.testAction.setOcc(Integer.parseInt(IfFieldEditor.this.occText.getText()));
                            } catch (NumberFormatException ex) {
                                // Text outside the int range cannot be stored; the field is reset from the model.
                                init();
                                // Returning here skips modified(), so no change is reported for an
                                // occurrence that was not stored.
                                return;
                            }
                        }
                        
                        modified();
                    } else {
                        // A refused edit is undone by reloading the box from the model.
                        init();
                    }
                }
                
            }
        });
        this.occText.setLayoutData(new GridData(50, SWT.DEFAULT));
        
        // Three empty labels fill a whole row, leaving a blank line between the occurrence row and
        // the operator row.
        this.formPage.createLabel(parent, "");
        this.formPage.createLabel(parent, "");
        this.formPage.createLabel(parent, "");
        
        Label operatorLabel = this.formPage.createLabel(parent, "Operator:");
        operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
        Combo operatorCombo = this.formPage.createComboBox(parent, SWT.BORDER | SWT.READ_ONLY);
        this.operatorComboViewer = new ComboViewer(operatorCombo);
        this.operatorComboViewer.setContentProvider(new ArrayContentProvider());
        this.operatorComboViewer.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(final Object element) {
                TestAction.Operator operator = (TestAction.Operator) element;
                // Each operator is listed as its sign followed by its enum constant name in
                // parentheses.
                return operator.sign + " (" + operator.name() + ")";
            }
        });
        
        this.operatorComboViewer.setInput(TestAction.Operator.values());
        operatorCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                TestAction.Operator selection = (TestAction.Operator) ((StructuredSelection) IfFieldEditor.this.operatorComboViewer.getSelection()).getFirstElement();
                // The chosen constant is compared with the model's operator, and a refused change
                // is reverted by init() rather than left on screen.
                if (!selection.equals(IfFieldEditor.this.testAction.getOperator())) {
                    
                    if (IfFieldEditor.this.isAllowedToModifyTDE()) {
                        
                        IfFieldEditor.this.testAction.setOperator(selection);
                        
                        modified();
                    } else {
                        init();
                    }
                    
                }
            }
        });
        operatorCombo.setLayoutData(new GridData(50, SWT.DEFAULT));
        
        this.formPage.createLabel(parent, "");
        this.formPage.createLabel(parent, "");
        this.formPage.createLabel(parent, "");
        
        // Built last, so its controls follow the blank row at the bottom of the grid; whether the
        // owning test is a TestScript is passed along as a flag.
        this.fvvEditor = new FieldVariableValueEditor(parent, this, this.test instanceof TestScript, true, true, this.formPage);
        
    }
    
    @Override
    public void init() {
        
        // Returns early once the editor is disposed, since SWT widgets cannot be updated after
        // disposal.
        if (isDisposed())
            return;
        
        // Items are replaced before the text is set, so the combo ends up showing the model's
        // name, or "" when it is null.
        this.nameCombo.setItems(this.testAction.getFormFields(null).toArray(new String[0]));
        this.nameCombo.setText(StringUtils.defaultString(this.testAction.getName()));
        this.occText.setText(this.testAction.getOcc() == null ? "" : "" + this.testAction.getOcc());
        this.operatorComboViewer.setSelection(new StructuredSelection(this.testAction.getOperator()));
        
        // When the name resolves to no FieldInfo, the value editor below is initialised with a
        // null type and a null domain.
        FieldInfo fieldInfo = this.testAction.getFormField(this.testAction.getName());
        
        if (fieldInfo != null)
            this.fvvEditor.init(this.testAction, this.testAction, fieldInfo.getFieldType(), fieldInfo.getFieldDomain());
        else
            this.fvvEditor.init(this.testAction, this.testAction, null, null);
        
    }
}
