/*
 * Builds a form that edits an expression, shown as four stacked sections on a three-column grid:
 * result, left operand, operator and right operand. The result and both operands each get a
 * field/variable value editor, and the operator gets a read-only combo. createEditorContent must
 * run before init, because init fills these widgets from the model. Operator edits are written
 * back to the model when the combo loses focus. The other edits are handled inside the child
 * editors, each of which gets this editor and the expression.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Expression;
import com.branerix.ln.studio.apps.core.bflow.Expression.ExpressionOperator;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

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

public class ExpressionEditor extends
		TestActionEditor<Expression>
{
	/**
	 * Child editors and the operator viewer are set in createEditorContent and read in init.
	 */
	private FieldVariableValueEditor	leftOperandEditor;
	private ComboViewer						operatorComboViewer;
	private FieldVariableValueEditor	rightOperandEditor;
	private FieldVariableValueEditor	resultEditor;
	
	public ExpressionEditor(Composite parent, Expression expression, TDEProperties tde, BFlowEditorActions bFlowEditorActions)
	{
		super(parent, expression, tde, bFlowEditorActions);
	}
	
	@Override
	protected void createEditorContent(Composite parent)
	{
		parent.setLayout(new GridLayout(3, false));
		
		Label resultLabel = formPage.createLabel(parent, "Result:");
		// Spanning all three columns puts each section caption on its own row.
		resultLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 3, 1));
		
		// Each value editor is told whether the test being edited is a TestScript.
		resultEditor = new FieldVariableValueEditor(parent, this, test instanceof TestScript, true, false, formPage);
		
		formPage.createLabel(parent, "");
		
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		
		Label leftOperandLabel = formPage.createLabel(parent, "Left operand:");
		leftOperandLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 3, 1));
		
		leftOperandEditor = new FieldVariableValueEditor(parent, this, test instanceof TestScript, true, true, formPage);
		
	
		formPage.createLabel(parent, "");
		
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		
		Label operatorLabel = formPage.createLabel(parent, "Operator:");
		// The label takes two columns and the combo the third, so together they fill exactly one
		// row.
		operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));

		Combo operatorCombo = formPage.createComboBox(parent, SWT.BORDER | SWT.READ_ONLY);
		
		operatorComboViewer = new ComboViewer(operatorCombo);
		
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		// Each operator is shown by its sign rather than its enum name.
		operatorComboViewer.setLabelProvider(new LabelProvider(){
			public String getText(Object element) {
				ExpressionOperator operator = (ExpressionOperator) element;
				return operator.sign;
			}
		});
		// Every constant of ExpressionOperator is offered, in declaration order.
		operatorComboViewer.setInput(ExpressionOperator.values());
		
		operatorCombo.addFocusListener(new FocusAdapter(){
			@Override
			public void focusLost(FocusEvent e) {
				// The new operator is committed only on focus loss, not on each selection change.
				ExpressionOperator selection = (ExpressionOperator) ((StructuredSelection) operatorComboViewer.getSelection()).getFirstElement();
				// If the choice equals the stored operator, the model is not touched and
				// modified() is not called.
				if(!selection.equals(testAction.getOperator())){
					if (isAllowedToModifyTDE()){
						testAction.setOperator(selection);
						modified();
					} else {
						// TDE can not be modified. Reload the value.
						init();
					}
				}		
			}
		});
		
		operatorCombo.setLayoutData(new GridData(50, SWT.DEFAULT));
		
		// Three blank cells fill one whole empty row, spacing the operator row from the right
		// operand caption.
		formPage.createLabel(parent, "");
		
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		
		Label rightOperandLabel = formPage.createLabel(parent, "Right operand:");
		rightOperandLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 3, 1));
		
		rightOperandEditor = new FieldVariableValueEditor(parent, this, test instanceof TestScript, true, true, formPage);
	}
	
	@Override
	public void init()
	{
		// Once the widget is disposed its children may be gone, so loading stops here.
		if (isDisposed()) return;

		leftOperandEditor.init(testAction.getLeftOperand(), testAction, null, null);
		// The combo selection is set from the model, so a later focus loss only writes if the user
		// picked a different operator.
		operatorComboViewer.setSelection(new StructuredSelection(testAction.getOperator()));
		rightOperandEditor.init(testAction.getRightOperand(), testAction, null, null);
		
		resultEditor.init(testAction.getResult(), testAction, null, null);
	}
}
