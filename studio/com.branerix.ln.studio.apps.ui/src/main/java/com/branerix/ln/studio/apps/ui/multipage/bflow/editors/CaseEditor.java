/*
 * Editor for a Choice.Case with a single two-column row: a "Value:" label and a text box. The text
 * is written back to the case when the box loses focus, but only if isAllowedToModifyTDE()
 * permits; a refused edit is undone by init(), which reloads the text from the case.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Choice;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The Class CaseEditor.
 */
public class CaseEditor extends TestActionEditor<Choice.Case>
{
    
    /** The value text. */
    private Text valueText;

    /**
     * Instantiates a new case editor.
     *
     * @param parent the parent
     * @param choiceCase the choice case
     * @param tde the tde
     * @param bFlowEditorActions the b flow editor actions
     */
    public CaseEditor(Composite parent, Choice.Case choiceCase, TDEProperties tde, BFlowEditorActions bFlowEditorActions)
    {
        super(parent, choiceCase, tde, bFlowEditorActions);
    }


    @Override
    protected void    createEditorContent(Composite parent)
    {
        parent.setLayout(new GridLayout(2, false));

        formPage.createLabel(parent, "Value:");

        valueText = formPage.createTextBox(parent, null, null);
        valueText.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                // The text is compared with the raw stored value, so a null value always counts as
                // changed.
                if (!valueText.getText().equals(testAction.getValue()))
                {
                    if (isAllowedToModifyTDE())
                    {
                        // The text is stored unchanged, with no trimming and no conversion of
                        // empty text to null.
                        testAction.setValue(valueText.getText());

                        modified();
                    }
                    else
                    {
                        init();
                    }
                }
            }
        });
        // A width of 150 pixels with -1, SWT's default, for the height.
        valueText.setLayoutData(new GridData(150, -1));
    }


    @Override
    public void    init()
    {
        // A disposed editor is skipped so that its text box is not touched.
        if (isDisposed())
        {
            return;
        }

        valueText.setText(testAction.getValue());
    }
}
