/*
 * Dialog that adds, for each form field passed to addRealActions, a SetVariable action that reads
 * that field's value into a variable named by the caller. When the inherited chkGenVar checkbox is
 * ticked, it also declares or updates that variable with Out scope, carrying the field's
 * description, type and, for Enum fields, its domain name. Actions go in at the inherited
 * actionIndex, which this class advances once per field so that successive fields keep their
 * order.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.dialogs;

import com.branerix.ln.studio.apps.core.bflow.FieldInfo;
import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.SetVariable;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.TestActionContainer;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.common.core.cache.FourglDomain;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class GenerateGetFieldsDlg extends BaseGenerateFieldsDlg
{
    public GenerateGetFieldsDlg(Shell aShell, TestAction aAction)
    {
        super(aShell, aAction);
    }


    @Override
    protected Control createDialogArea(Composite aParent)
    {
        Composite composite = (Composite) super.createDialogArea(aParent);
        // The help context is attached only when a parent was supplied, but the base dialog area
        // is always created and returned.
        if (aParent != null)
        {
            IWorkbench   wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(aParent, "com.branerix.ln.studio.apps.help.GenerateGetFieldsDialog");
        }

        return composite;
    }

    @Override
    protected void configureShell(Shell aNewShell)
    {
        super.configureShell(aNewShell);
        aNewShell.setText("Add Get Fields actions");
   }

    @Override
    protected void addRealActions(FieldInfo fieldInfo, String variableName, TestActionContainer aActionAContainer)
    {
        Variable.Type type = fieldInfo.getFieldType();
        // domainName stays null unless the field is an Enum with a known domain.
        String domainName = null;
        if (type == Variable.Type.Enum)
        {
            FourglDomain domain = fieldInfo.getFieldDomain();
            if (domain != null)
            {
                domainName = domain.getName();
            }
        }
        // The variable is declared only when the checkbox is ticked; the SetVariable action below
        // is added either way.
        if (chkGenVar.getSelection())
        {
            addOrUpdateVar(variableName
                         , fieldInfo.getFieldDesc()
                         , type
                         , domainName
                         , Variable.Scope.Out);
        }
        setVar(aActionAContainer, variableName, fieldInfo.getFieldName());
        // Advancing after the insert keeps the fields in order: with actionIndex 3, this field
        // goes in at 3 and the next one at 4.
        actionIndex++;
    }

    @Override
    protected List<FieldInfo> getFormFieldsUnsorted()
    {
        // The second flag is true here, while the set-fields dialog passes false, so the two
        // dialogs can be offered different field lists.
        return action.getFormFieldsUnsorted(true, true);
    }

    private void setVar(TestActionContainer aActionContainer, String aLabel, String aName)
    {
        SetVariable sv = new SetVariable();
        sv.setName(aLabel);
        // An empty field name yields a SetVariable with no getter attached.
        if (!aName.isEmpty())
        {
            Getter fieldVariableValue = new Getter.GetField(aName);
            sv.setFieldVariableValue(fieldVariableValue);
        }
        // The action goes in at the current actionIndex; the caller advances the index.
        aActionContainer.addAction(actionIndex, sv);
    }
}
