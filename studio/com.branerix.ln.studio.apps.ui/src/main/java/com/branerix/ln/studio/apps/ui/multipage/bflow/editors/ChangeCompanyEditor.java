package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.ChangeCompany;
import com.branerix.ln.studio.apps.core.bflow.IFieldVariableValue;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The Class ChangeCompanyEditor.
 */
public class ChangeCompanyEditor extends TestActionEditor<ChangeCompany>
{
    
    /** The FVV editor. */
    private FieldVariableValueEditor fvvEditor;

    /**
     * Instantiates a new change company editor.
     *
     * @param parent the parent
     * @param changeCompany the change company
     * @param tde the tde
     * @param bFlowEditorActions the b flow editor actions
     */
    public ChangeCompanyEditor(Composite parent, ChangeCompany changeCompany, TDEProperties tde, BFlowEditorActions bFlowEditorActions)
    {
        super(parent, changeCompany, tde, bFlowEditorActions);
    }


    @Override
    protected void    createEditorContent(Composite parent)
    {
        parent.setLayout(new GridLayout(3, false));

        // The third argument is true only for a TestScript test. The cast to Object lets the
        // instanceof test compile whatever the declared type of test is.
        fvvEditor = new FieldVariableValueEditor(parent, this, (Object)test instanceof TestScript, true, true, formPage);
    }


    @Override
    public void    init()
    {
        if (isDisposed())
        {
            return;
        }

        // The value is edited as the action's expected type, with no domain.
        fvvEditor.init((IFieldVariableValue) this.testAction, testAction, testAction.getExpectedType(), null);
    }
}
