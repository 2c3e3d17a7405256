/*
 * Dialog that adds, for each form field, actions that write a value into that field: a SetField
 * that takes the variable named by the caller, an optional InfoField, and an optional IfVariable
 * that wraps both. It adds two checkboxes to the inherited options, one for the IfVariable
 * wrapping and one for InfoFields. Wrapping happens only while the inherited chkGenVar is also
 * ticked, and the listener enables or disables the If checkbox to match. Each field advances the
 * shared actionIndex once for every top-level action it inserts. Actions nested in an IfVariable
 * use their own indexes starting at 0.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.dialogs;

import com.branerix.ln.studio.apps.core.bflow.FieldInfo;
import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.IfVariable;
import com.branerix.ln.studio.apps.core.bflow.InfoField;
import com.branerix.ln.studio.apps.core.bflow.SetField;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.TestActionContainer;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.common.core.cache.FourglDomain;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class GenerateSetFieldsDlg extends BaseGenerateFieldsDlg
{
    /**
     * Enabled only while chkGenVar is selected, via the listener added in addOptions, and read
     * only together with chkGenVar.
     */
    private Button chkGenIFVar;
    private Button chkGenInfo;

    public GenerateSetFieldsDlg(Shell aShell, TestAction aAction)
    {
        super(aShell, aAction);
    }

    @Override
    protected Control createDialogArea(Composite aParent)
    {
        Composite composite = (Composite) super.createDialogArea(aParent);
        if (aParent != null)
        {
            IWorkbench   wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(aParent, "com.branerix.ln.studio.apps.help.GenerateSetFieldsDialog");
        }

        return composite;
    }

    @Override
    protected void addOptions(Composite parent)
    {
        // The base options are created first, so these checkboxes follow them in the same grid.
        super.addOptions(parent);

        chkGenIFVar = new Button(parent, SWT.CHECK);
        chkGenIFVar.setText("Generate If Variables");
        // The checkbox spans two grid cells, and the two empty labels after it fill the next two
        // cells before the next checkbox.
        chkGenIFVar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        chkGenIFVar.setSelection(true);

        // This keeps the If checkbox's enabled state in step with the variable checkbox each time
        // the variable checkbox is toggled.
        chkGenVar.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                chkGenIFVar.setEnabled(chkGenVar.getSelection());
            }
        });

        new Label(parent, SWT.NONE);
        new Label(parent, SWT.NONE);

        chkGenInfo = new Button(parent, SWT.CHECK);
        chkGenInfo.setText("Generate Info Fields");
        chkGenInfo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        chkGenInfo.setSelection(true);

        new Label(parent, SWT.NONE);
        new Label(parent, SWT.NONE);
    }

    @Override
    protected void configureShell(Shell aNewShell)
    {
        super.configureShell(aNewShell);
        aNewShell.setText("Add Set Fields actions");
    }

    @Override
    protected void addRealActions(FieldInfo fieldInfo, String variableName, TestActionContainer aActionAContainer)
    {
        Variable.Type type = fieldInfo.getFieldType();
        String domainName = null;
        if (type == Variable.Type.Enum)
        {
            FourglDomain domain = fieldInfo.getFieldDomain();
            if (domain != null)
            {
                domainName = domain.getName();
            }
        }
        if (chkGenVar.getSelection())
        {
            // Set-field variables are declared with In scope, while the get-fields dialog uses
            // Out.
            addOrUpdateVar(variableName
                         , fieldInfo.getFieldDesc()
                         , type
                         , domainName
                         , Variable.Scope.In);
        }
        // With both boxes ticked, a single IfVariable goes in at actionIndex and holds the
        // SetField at 0 and the optional InfoField at 1, so the index moves by 1. Otherwise, with
        // actionIndex 5, the SetField goes in at 5 and the InfoField at 6, leaving the index at 7.
        if (chkGenVar.getSelection() && chkGenIFVar.getSelection())
        {
            addIfVar(aActionAContainer, fieldInfo.getFieldName(), variableName, type, actionIndex);
            actionIndex++;
        }
        else
        {
            addField(aActionAContainer, fieldInfo.getFieldName(), variableName, actionIndex);
            actionIndex++;
            if (chkGenInfo.getSelection())
            {
                addInfo(aActionAContainer, fieldInfo.getFieldName(), actionIndex);
                actionIndex++;
            }
        }
    }

    @Override
    protected List<FieldInfo> getFormFieldsUnsorted()
    {
        // The second flag is false here, whereas the get-fields dialog passes true.
        return action.getFormFieldsUnsorted(true, false);
    }

    private void addIfVar(TestActionContainer aActionContainer, String aName, String aLabel, Variable.Type aType, int aIndex)
    {
        IfVariable iv = new IfVariable();
        iv.setName(aLabel);
        // The IfVariable is named after the variable and uses the ne operator with a null value;
        // it also acts as the container for the field actions.
        TestAction.Operator op = TestAction.Operator.ne;
        iv.setOperator(op);
        iv.setFieldVariableValue(null);
        // The IfVariable is added to the outer container first; the SetField and InfoField then go
        // inside it at fixed positions 0 and 1.
        aActionContainer.addAction(aIndex, iv);
        addField(iv, aName, aLabel, 0);
        if (chkGenInfo.getSelection())
        {
            addInfo(iv, aName, 1);
        }
    }

    private void addField(TestActionContainer aActionContainer, String aName, String aLabel, int aIndex)
    {
        SetField sf = new SetField();
        sf.setName(aName);
        // An empty variable name skips the lookup, so the SetField gets no value source.
        if (!aLabel.isEmpty())
        {
            // The test's variables are scanned linearly for an exact name match; the scan stops at
            // the first hit.
            List<Variable> variables = action.getTest().getVariables();
            boolean bfound = false;
            for (Variable variable : variables)
            {
                if (variable.getName().equals(aLabel))
                {
                    bfound = true;
                    break;
                }
            }
            // The variable getter is attached only when the variable exists in the test; otherwise
            // the SetField has no value source.
            if (bfound)
            {
                Getter fieldVariableValue = new Getter.GetVariable(aLabel);
                sf.setFieldVariableValue(fieldVariableValue);
            }
        }
        aActionContainer.addAction(aIndex, sf);
    }

    private void addInfo(TestActionContainer aActionContainer, String aName, int aIndex)
    {
        // The InfoField is named after the form field and inserted at the given position.
        InfoField inf = new InfoField();
        inf.setName(aName);
        aActionContainer.addAction(aIndex, inf);
    }
}
