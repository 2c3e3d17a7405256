/*
 * Edits the free text of an Info test action in a single multi-line box that wraps and scrolls
 * vertically. The text is written back on focus loss when it differs from the model and
 * isAllowedToModifyTDE() agrees; a refused change is reverted by init().
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Info;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class InfoEditor extends TestActionEditor<Info> {
    
    private Text textText;
    
    public InfoEditor(final Composite parent, final Info info, final TDEProperties tde, final BFlowEditorActions bFlowEditorActions) {
        super(parent, info, tde, bFlowEditorActions);
    }
    
    @Override
    protected void createEditorContent(final Composite parent) {
        parent.setLayout(new GridLayout(2, false));
        
        this.formPage.createLabel(parent, "Text:");
        
        this.textText = this.formPage.createTextBox(parent, null, null, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
        this.textText.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                
                // Carriage returns are stripped, so the text is stored with bare \n breaks:
                // "a\r\nb" becomes "a\nb". Comparing the stripped text keeps platform line endings
                // from counting as an edit.
                String newText = InfoEditor.this.textText.getText().replaceAll("\\r", "");
                
                if (!newText.equals(StringUtils.defaultString(InfoEditor.this.testAction.getText()))) {
                    
                    if (InfoEditor.this.isAllowedToModifyTDE()) {
                        
                        InfoEditor.this.testAction.setText(newText);
                        
                        modified();
                    } else {
                        // A refused edit is undone by reloading the model's text.
                        init();
                    }
                    
                }
            }
        });
        // Width and height hints of 250 by 100 pixels size the box.
        this.textText.setLayoutData(new GridData(250, 100));
    }
    
    @Override
    public void init() {
        
        if (isDisposed())
            return;
        
        // A null text is shown as an empty box.
        this.textText.setText(StringUtils.defaultString(this.testAction.getText()));
    }
    
}
