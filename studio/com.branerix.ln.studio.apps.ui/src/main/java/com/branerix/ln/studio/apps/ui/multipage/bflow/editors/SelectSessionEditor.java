/*
 * Edits a SelectSession test action, which selects a session in one of three modes: by code, by
 * ID, or by parent ID with an optional code and an ID to assign. init() works out the mode from
 * the model alone. It is parent-ID mode when parentId is non-null, ID mode when only id is
 * non-null, and code mode otherwise. init() then enables the matching widgets and blanks the
 * others. Focus-lost handlers write changed text to the model when isAllowedToModifyTDE() allows
 * it. The radio listener resets code, id and parentId so that init() lands in the chosen mode.
 * Parent-ID mode reuses the same code and id fields that the other two modes edit.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.SelectSession;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class SelectSessionEditor extends TestActionEditor<SelectSession> {
  
  // -----------------
  // -- General
  private Button codeRadio;
  private Combo codeCombo;
  private Button idRadio;
  private Combo idCombo;
  private Button parentIdRadio;
  private Combo parentIdCombo;
  /**
   * These two widgets belong to parent-ID mode but edit the model's code and id, the same fields
   * that codeCombo and idCombo edit.
   */
  private Combo parentIdCodeCombo;
  private Text parentIdIdText;
  
  public SelectSessionEditor(Composite parent, SelectSession selectSession, TDEProperties tde,
      BFlowEditorActions bFlowEditorActions) {
    super(parent, selectSession, tde, bFlowEditorActions);
  }
  
  @Override
  protected void createEditorContent(Composite parent) {
    // Three columns per row: radio button, label or link, input field; the parent-ID mode's extra
    // rows start with a blank label in place of a radio.
    parent.setLayout(new GridLayout(3, false));
    
    final RadioSelectionListener radioSelectionListener = new RadioSelectionListener();
    
    // -----------------
    // -- Select by
    Label selectLabel = formPage.createLabel(parent, "Select session by:");
    selectLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
    
    // -----------------
    // -- Code
    codeRadio = formPage.createRadioButton(parent, "");
    codeRadio.addSelectionListener(radioSelectionListener);
    Hyperlink codeLink = formPage.createHyperlink(parent, "Code:");
    codeLink.addHyperlinkListener(new HyperlinkAdapter() {
      public void linkActivated(HyperlinkEvent e) {
        openEditor(FourglStudioFileExtensions.ComponentFileType.Session, codeCombo.getText());
      }
    });
    codeCombo = formPage.createComboBox(parent, SWT.BORDER);
    codeCombo.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        // If selected with autocomplete
        if (codeCombo.getItemCount() > 0 && codeCombo.getText().indexOf(" - ") >= 0) {
          codeCombo.setText(codeCombo.getText().substring(0, codeCombo.getText().indexOf(" - ")));
        }
        
        // Update model
        if (!codeCombo.getText().equals(StringUtils.defaultString(testAction.getCode()))) {
          if (isAllowedToModifyTDE()) {
            testAction.setCode(codeCombo.getText());
            modified();
          }
          // Called in both outcomes: it undoes a refused edit and reloads the item list after an
          // accepted one.
          init();
        }
      }
    });
    codeCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
    
    // -----------------
    // -- ID
    idRadio = formPage.createRadioButton(parent, "");
    idRadio.addSelectionListener(radioSelectionListener);
    formPage.createLabel(parent, "ID:");
    idCombo = formPage.createComboBox(parent, SWT.BORDER);
    idCombo.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!idCombo.getText().equals(StringUtils.defaultString(testAction.getId()))) {
          if (isAllowedToModifyTDE()) {
            // The raw text is stored, so clearing the field stores "" rather than null; init()
            // still sees a non-null id and stays in ID mode.
            testAction.setId(idCombo.getText());
            modified();
          } else {
            init();
          }
        }
      }
    });
    idCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
    
    // -----------------
    // -- Parent ID
    parentIdRadio = formPage.createRadioButton(parent, "");
    parentIdRadio.addSelectionListener(radioSelectionListener);
    formPage.createLabel(parent, "Parent ID:");
    parentIdCombo = formPage.createComboBox(parent, SWT.BORDER);
    parentIdCombo.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!parentIdCombo.getText().equals(StringUtils.defaultString(testAction.getParentId()))) {
          if (isAllowedToModifyTDE()) {
            // As with the ID combo, an empty entry is stored as "", which keeps parentId non-null
            // and the editor in parent-ID mode.
            testAction.setParentId(parentIdCombo.getText());
            modified();
          } else {
            init();
          }
        }
      }
    });
    parentIdCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
    
    // A blank first cell indents this Code row under the parent-ID row, since it has no radio of
    // its own.
    formPage.createLabel(parent, "");
    Hyperlink parentIdCodeLink = formPage.createHyperlink(parent, "Code:");
    parentIdCodeLink.addHyperlinkListener(new HyperlinkAdapter() {
      public void linkActivated(HyperlinkEvent e) {
        openEditor(FourglStudioFileExtensions.ComponentFileType.Session, parentIdCodeCombo.getText());
      }
    });
    parentIdCodeCombo = formPage.createComboBox(parent, SWT.BORDER);
    parentIdCodeCombo.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        // If selected with autocomplete
        if (parentIdCodeCombo.getItemCount() > 0 && parentIdCodeCombo.getText().indexOf(" - ") >= 0) {
          parentIdCodeCombo.setText(parentIdCodeCombo.getText().substring(0, parentIdCodeCombo.getText().indexOf(" - ")));
        }
        
        // Update model
        if (!parentIdCodeCombo.getText().equals(StringUtils.defaultString(testAction.getCode()))) {
          if (isAllowedToModifyTDE()) {
            testAction.setCode(parentIdCodeCombo.getText());
            modified();
          }
          init();
        }
      }
    });
    parentIdCodeCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
    
    formPage.createLabel(parent, "");
    formPage.createLabel(parent, "Assign ID:");
    parentIdIdText = formPage.createTextBox(parent, null, null);
    parentIdIdText.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        // Both sides are trimmed or defaulted to "", so adding only surrounding spaces, as in "ab
        // " against "ab", writes nothing.
        if (!StringUtils.trimToEmpty(parentIdIdText.getText()).equals(StringUtils.defaultString(testAction.getId()))) {
          if (isAllowedToModifyTDE()) {
            // A blank entry stores a null id; this does not leave parent-ID mode, because init()
            // checks parentId first.
            testAction.setId(StringUtils.trimToNull(parentIdIdText.getText()));
            modified();
          } else {
            init();
          }
        }
      }
    });
    parentIdIdText.setLayoutData(new GridData(150, SWT.DEFAULT));
  }
  
  @Override
  public void init() {
    if (isDisposed()) {
      return;
    }
    
    // Select by code
    if (testAction.getParentId() == null && testAction.getId() == null) {
      codeRadio.setSelection(true);
      codeCombo.setEnabled(true);
      // Each mode loads the item lists of its own combos only when it becomes active; disabled
      // combos are just emptied of text.
      codeCombo.setItems(getSessionCodes(testAction));
      codeCombo.setText(StringUtils.defaultString(testAction.getCode()));
      
      idRadio.setSelection(false);
      idCombo.setEnabled(false);
      idCombo.setText("");
      
      parentIdRadio.setSelection(false);
      parentIdCombo.setEnabled(false);
      parentIdCombo.setText("");
      parentIdCodeCombo.setEnabled(false);
      parentIdCodeCombo.setText("");
      parentIdIdText.setEnabled(false);
      parentIdIdText.setText("");
      
      // Select by ID
    } else if (testAction.getParentId() == null && testAction.getId() != null) {
      codeRadio.setSelection(false);
      codeCombo.setEnabled(false);
      codeCombo.setText("");
      
      idRadio.setSelection(true);
      idCombo.setEnabled(true);
      idCombo.setItems(getSessionIds(testAction));
      idCombo.setText(StringUtils.defaultString(testAction.getId()));
      
      parentIdRadio.setSelection(false);
      parentIdCombo.setEnabled(false);
      parentIdCombo.setText("");
      parentIdCodeCombo.setEnabled(false);
      parentIdCodeCombo.setText("");
      parentIdIdText.setEnabled(false);
      parentIdIdText.setText("");
      
      // Select by parent ID
    } else {
      codeRadio.setSelection(false);
      codeCombo.setEnabled(false);
      codeCombo.setText("");
      
      idRadio.setSelection(false);
      idCombo.setEnabled(false);
      idCombo.setText("");
      
      parentIdRadio.setSelection(true);
      parentIdCombo.setEnabled(true);
      parentIdCombo.setItems(getSessionIds(testAction));
      parentIdCombo.setText(StringUtils.defaultString(testAction.getParentId()));
      parentIdCodeCombo.setEnabled(true);
      parentIdCodeCombo.setItems(getSessionCodes(testAction));
      parentIdCodeCombo.setText(StringUtils.defaultString(testAction.getCode()));
      parentIdIdText.setEnabled(true);
      parentIdIdText.setText(StringUtils.defaultString(testAction.getId()));
    }
  }
  
  /**
   * Selection listener for the radio buttons
   */
  private class RadioSelectionListener extends SelectionAdapter {
    public void widgetSelected(SelectionEvent e) {
      // The extra conditions make this fire only when the model is not already in code mode; SWT
      // also signals the radio being deselected, which getSelection() filters out.
      if (e.getSource() == codeRadio && codeRadio.getSelection() && (testAction.getCode() == null || testAction.getId() != null || testAction.getParentId() != null)) {
        if (isAllowedToModifyTDE()) {
          // The code is set to "" rather than null, so a repeat click fails the getCode() == null
          // test; id and parentId are cleared so init() selects code mode.
          testAction.setCode("");
          testAction.setId(null);
          testAction.setParentId(null);
          init();
          codeCombo.forceFocus();
          modified();
        } else {
          init();
        }
      } else if (e.getSource() == idRadio && idRadio.getSelection() && (testAction.getCode() != null || testAction.getId() == null || testAction.getParentId() != null)) {
        if (isAllowedToModifyTDE()) {
          testAction.setCode(null);
          // The id is set to "", not null, because init() picks ID mode from a non-null id; null
          // here would fall back to code mode.
          testAction.setId("");
          testAction.setParentId(null);
          init();
          idCombo.forceFocus();
          modified();
        } else {
          init();
        }
      } else if (e.getSource() == parentIdRadio && parentIdRadio.getSelection() && testAction.getParentId() == null) {
        if (isAllowedToModifyTDE()) {
          testAction.setCode(null);
          testAction.setId(null);
          // An empty, non-null parentId is enough for init() to choose parent-ID mode, with no
          // code and no assigned ID yet.
          testAction.setParentId("");
          // init() enables parentIdCombo before forceFocus() is called on it; focusing a disabled
          // combo would fail.
          init();
          parentIdCombo.forceFocus();
          modified();
        } else {
          init();
        }
      }
    }
  }
}
