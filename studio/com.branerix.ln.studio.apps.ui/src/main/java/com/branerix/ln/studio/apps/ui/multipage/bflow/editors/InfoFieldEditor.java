/*
 * Edits the field name and occurrence of an InfoField test action in a two-column form of captions
 * and controls. Both controls commit on focus loss when their text differs from the model and
 * isAllowedToModifyTDE() agrees, and report the change with modified(). Refused or unparsable
 * input is undone by init(), which reloads both controls from the model.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.InfoField;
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
import org.eclipse.swt.widgets.Text;

public class InfoFieldEditor extends TestActionEditor<InfoField> {
    
    private Combo nameCombo;
    private Text occText;
    
    public InfoFieldEditor(final Composite parent, final InfoField infoField, final TDEProperties tde, final BFlowEditorActions bFlowEditorActions) {
        super(parent, infoField, tde, bFlowEditorActions);
    }
    
    @Override
    protected void createEditorContent(final Composite parent) {
        
        // Two columns: each caption sits beside its control, one pair per row.
        parent.setLayout(new GridLayout(2, false));
        
        this.formPage.createLabel(parent, "Name:");
        this.nameCombo = this.formPage.createComboBox(parent, SWT.BORDER);
        this.nameCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                // keep only the field name when a "name description" item was picked
                if (InfoFieldEditor.this.nameCombo.getText().indexOf(' ') >= 0)
                    InfoFieldEditor.this.nameCombo.setText(InfoFieldEditor.this.nameCombo.getText().split(" ", -1)[0]);
                
                // The cut-down name is compared with the model name, with null treated as "". An
                // accepted edit leaves the combo as typed without a reload; only a refused one
                // triggers init().
                if (!InfoFieldEditor.this.nameCombo.getText().equals(StringUtils.defaultString(InfoFieldEditor.this.testAction.getName()))) {
                    if (InfoFieldEditor.this.isAllowedToModifyTDE()) {
                        InfoFieldEditor.this.testAction.setName(InfoFieldEditor.this.nameCombo.getText());
                        modified();
                    } else
                        init();
                }
            }
        });
        this.nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
        
        this.formPage.createLabel(parent, "Occ:");
        this.occText = this.formPage.createTextBox(parent, null, null);
        // Keystrokes are screened by IntegerVerifier before the text changes, but the value is
        // still parsed on focus loss.
        this.occText.addVerifyListener(new TestActionEditor.IntegerVerifier());
        this.occText.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                
                // Compares against the occurrence's decimal text, or "" when null; for example, a
                // stored 2 matches "2" and nothing is written.
                if (!InfoFieldEditor.this.occText.getText().equals(InfoFieldEditor.this.testAction.getOcc() == null ? "" : "" + InfoFieldEditor.this.testAction.getOcc())) {
                    
                    if (InfoFieldEditor.this.isAllowedToModifyTDE()) {
                        
                        // Clearing the box stores a null occurrence, not zero.
                        if (InfoFieldEditor.this.occText.getText().isEmpty())
                            InfoFieldEditor.this.testAction.setOcc(null);
                        else {
                            try {
                                InfoFieldEditor.this.testAction.setOcc(Integer.parseInt(InfoFieldEditor.this.occText.getText()));
                            } catch (NumberFormatException ex) {
                                // Text outside the int range cannot be stored; the field is reset from the model.
                                init();
                                // Leaving here skips modified(), since nothing was stored.
                                return;
                            }
                        }
                        
                        modified();
                    } else {
                        // A refused edit is reverted from the model.
                        init();
                    }
                    
                }
            }
        });
        this.occText.setLayoutData(new GridData(50, SWT.DEFAULT));
    }
    
    @Override
    public void init() {
        if (isDisposed())
            return;
        
        // The name items come from the action's form fields, and the text is set after them so the
        // stored name, or "" for null, is what shows.
        this.nameCombo.setItems(this.testAction.getFormFields(null).toArray(new String[0]));
        this.nameCombo.setText(StringUtils.defaultString(this.testAction.getName()));
        // A null occurrence is shown as an empty box.
        this.occText.setText(this.testAction.getOcc() == null ? "" : "" + this.testAction.getOcc());
    }
}
