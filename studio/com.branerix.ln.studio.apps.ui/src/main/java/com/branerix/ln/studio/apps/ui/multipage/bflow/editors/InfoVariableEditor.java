/*
 * Edits the variable name of an InfoVariable test action with one editable combo beside a
 * hyperlink caption in a two-column form. The name is committed on focus loss when it differs from
 * the model and isAllowedToModifyTDE() agrees, and a refused change is reverted by init().
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.InfoVariable;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class InfoVariableEditor extends TestActionEditor<InfoVariable> {
    private Combo nameCombo;
    
    public InfoVariableEditor(final Composite parent, final InfoVariable infoVariable, final TDEProperties tde, final BFlowEditorActions bFlowEditorActions) {
        super(parent, infoVariable, tde, bFlowEditorActions);
    }
    
    @Override
    protected void createEditorContent(final Composite parent) {
        
        parent.setLayout(new GridLayout(2, false));
        
        Hyperlink nameLink = this.formPage.createHyperlink(parent, "Name:");
        // Activating the caption jumps to the variable named by the combo's current text, whether
        // or not that text has been committed.
        nameLink.addHyperlinkListener(new HyperlinkAdapter() {
            @Override
            public void linkActivated(final HyperlinkEvent e) {
                InfoVariableEditor.this.bFlowEditorActions.getBFlowEditor().goToVariable(InfoVariableEditor.this.nameCombo.getText());
            }
        });
        this.nameCombo = this.formPage.createComboBox(parent, SWT.BORDER);
        this.nameCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                // Any text that differs from the stored name is written exactly as typed; unlike
                // field names, no token splitting is applied here.
                if (!InfoVariableEditor.this.nameCombo.getText().equals(InfoVariableEditor.this.testAction.getName())) {
                    if (InfoVariableEditor.this.isAllowedToModifyTDE()) {
                        InfoVariableEditor.this.testAction.setName(InfoVariableEditor.this.nameCombo.getText());
                        modified();
                    } else
                        init();
                }
            }
        });
        this.nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
        
    }
    
    @Override
    public void init() {
        
        if (isDisposed())
            return;
        
        // Items are the names from getVariableNames(null); setting the text afterwards shows the
        // stored name, or "" when it is null.
        this.nameCombo.setItems(getVariableNames(null));
        this.nameCombo.setText(StringUtils.defaultString(this.testAction.getName()));
    }
    
}
