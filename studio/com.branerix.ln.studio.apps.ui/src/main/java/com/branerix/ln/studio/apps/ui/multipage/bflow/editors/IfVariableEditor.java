/*
 * Edits one IfVariable test action with a variable-name combo under a hyperlink caption, a
 * read-only operator combo and a FieldVariableValueEditor for the compared value, laid out in
 * three columns. Edits are written on focus loss only when the text differs from the model and
 * isAllowedToModifyTDE() agrees, followed by modified(). init() reloads every control and types
 * the value editor from the variable that the name resolves to in the owning test.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.IfVariable;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class IfVariableEditor extends TestActionEditor<IfVariable> {
    
    private Combo nameCombo;
    private ComboViewer operatorComboViewer;
    private FieldVariableValueEditor fvvEditor;
    
    public IfVariableEditor(final Composite parent, final IfVariable ifVariable, final TDEProperties tde, final BFlowEditorActions bFlowEditorActions) {
        super(parent, ifVariable, tde, bFlowEditorActions);
    }
    
    @Override
    protected void createEditorContent(final Composite parent) {
        parent.setLayout(new GridLayout(3, false));
        
        // Clicking the caption navigates to the variable named by the combo's current text, even
        // before that text is committed to the model.
        Hyperlink nameLink = formPage.createHyperlink(parent, "Name:");
        nameLink.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
        nameLink.addHyperlinkListener(new HyperlinkAdapter() {
            @Override
            public void linkActivated(final HyperlinkEvent e) {
                bFlowEditorActions.getBFlowEditor().goToVariable(nameCombo.getText());
            }
        });
        
        nameCombo = formPage.createComboBox(parent, SWT.BORDER);
        nameCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                // The old name is captured before setName overwrites it, because
                // variableNameChanged needs both the old and the new name.
                String oldVariable = testAction.getName();
                String newVariable = nameCombo.getText();
                if (!newVariable.equals(StringUtils.defaultString(oldVariable))) {
                    if (isAllowedToModifyTDE()) {
                        testAction.setName(nameCombo.getText());
                        // Called after setName, so the getter type and domain are taken from the
                        // action's value as it stands after the rename.
                        variableNameChanged(oldVariable, newVariable, testAction.getGetterType(testAction.getFieldVariableValue()),
                                testAction.getGetterDomain(testAction.getFieldVariableValue()));
                        modified();
                    }
                    // Runs even when the change was refused, which restores the stored name;
                    // otherwise it re-types the value editor for the new variable.
                    init();
                }
            }
        });
        nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
        
        // Three empty labels form a blank row between the name row and the operator row.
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
            public String getText(final Object element) {
                TestAction.Operator operator = (TestAction.Operator) element;
                // Each operator is shown as its sign followed by its enum constant name in
                // parentheses.
                return operator.sign + " (" + operator.name() + ")";
            }
        });
        operatorComboViewer.setInput(TestAction.Operator.values());
        operatorCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                TestAction.Operator selection = (TestAction.Operator) ((StructuredSelection) operatorComboViewer.getSelection()).getFirstElement();
                // A refused operator change is undone by reloading the selection from the model.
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
        
        // Receives one more true flag than the field-based condition editor passes; the TestScript
        // check is passed the same way.
        fvvEditor = new FieldVariableValueEditor(parent, this, test instanceof TestScript, true, true, true, formPage);
        
    }
    
    @Override
    public void init() {
        if (isDisposed())
            return;
        
        // Offers the names from getVariableNames(null); the stored name is then set as text, so it
        // shows even if it is not among the items.
        nameCombo.setItems(getVariableNames(null));
        nameCombo.setText(StringUtils.defaultString(testAction.getName()));
        
        operatorComboViewer.setSelection(new StructuredSelection(testAction.getOperator()));
        
        // The variable is looked up by name in the owning test, and its domain is mapped through
        // getRelatedDomain before it reaches the value editor; an unknown name gives a null type
        // and a null domain.
        Variable variable = test.getVariable(testAction.getName());
        
        if (variable != null)
            fvvEditor.init(testAction, testAction, variable.getType(), test.getRelatedDomain(variable.getDomain()));
        else
            fvvEditor.init(testAction, testAction, null, null);
        
    }
}
