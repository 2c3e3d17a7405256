/*
 * Edits a SelectSatellite test action, which picks a satellite of the active session either by a
 * numeric index or by a code chosen from a combo, and can also assign an ID. The model itself
 * decides the mode: a non-null index means index mode, a null index means code mode. init() copies
 * the model into the widgets. Focus-lost handlers write edits back only when the text differs from
 * the model and isAllowedToModifyTDE() is true. Refused edits are rolled back by calling init().
 * The radio listener switches modes by resetting the index and the code, then calls init().
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.SelectSatellite;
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

public class SelectSatelliteEditor extends TestActionEditor<SelectSatellite> {
  private Button indexRadio;
  private Text indexText;
  private Button codeRadio;
  private Combo codeCombo;
  private Text idText;
  
  public SelectSatelliteEditor(Composite parent, SelectSatellite selectSatellite, TDEProperties tde,
      BFlowEditorActions bFlowEditorActions) {
    super(parent, selectSatellite, tde, bFlowEditorActions);
  }
  
  @Override
  protected void createEditorContent(Composite parent) {
    // Three columns per row: radio button, label or link, then the input field; blank labels fill
    // cells that have no widget.
    parent.setLayout(new GridLayout(3, false));
    
    final RadioSelectionListener radioSelectionListener = new RadioSelectionListener();
    
    // -----------------
    // -- Select by
    Label selectLabel = formPage.createLabel(parent, "Select satellite of the active session by:");
    selectLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
    
    // -----------------
    // -- Index
    indexRadio = formPage.createRadioButton(parent, "");
    indexRadio.addSelectionListener(radioSelectionListener);
    formPage.createLabel(parent, "Index:");
    indexText = formPage.createTextBox(parent, null, null);
    // The verifier filters what can be typed, but parseInt below can still reject input, so both
    // checks are needed.
    indexText.addVerifyListener(new IntegerVerifier());
    indexText.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        // The model's index is rendered the same way init() renders it (null becomes ""), so
        // losing focus without an edit writes nothing.
        if (!indexText.getText().equals(testAction.getIndex() == null ? "" : String.valueOf(testAction.getIndex()))) {
          if (isAllowedToModifyTDE()) {
            if (indexText.getText().isEmpty()) {
              // An emptied field stores a null index, and since init() treats a null index as code
              // mode, the next refresh shows the code radio selected.
              testAction.setIndex(null);
            } else {
              try {
                testAction.setIndex(Integer.parseInt(indexText.getText()));
              } catch (NumberFormatException ex) {
                // Text outside the int range cannot be stored; the field is reset from the model.
                init();
                return;
              }
            }
            modified();
          } else {
            // Editing is not allowed, so init() rewrites the field from the model and the typed
            // text is discarded.
            init();
          }
        }
      }
    });
    indexText.setLayoutData(new GridData(50, SWT.DEFAULT));
    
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
          // Runs whether or not the model was written: it restores the old code when editing is
          // refused and refreshes the item list.
          init();
        }
      }
    });
    codeCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
    
    // These two blanks and the one below form an empty spacer row of three cells; the ID label
    // then spans two columns so its text box lines up under the other fields.
    formPage.createLabel(parent, "");
    formPage.createLabel(parent, "");
    
    // -----------------
    // -- ID
    formPage.createLabel(parent, "");
    Label idLabel = formPage.createLabel(parent, "Assign ID:");
    idLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
    idText = formPage.createTextBox(parent, null, null);
    idText.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        // The raw text is compared, so " a " against a stored "a" counts as a change and is
        // rewritten as "a".
        if (!idText.getText().equals(StringUtils.defaultString(testAction.getId()))) {
          if (isAllowedToModifyTDE()) {
            // trimToNull stores a blank or whitespace-only entry as null rather than "".
            testAction.setId(StringUtils.trimToNull(idText.getText()));
            modified();
          } else {
            init();
          }
        }
      }
    });
    idText.setLayoutData(new GridData(150, SWT.DEFAULT));
  }
  
  @Override
  public void init() {
    // Focus and selection callbacks may still call init() after the widgets are gone; this guard
    // stops them touching disposed controls.
    if (isDisposed()) {
      return;
    }
    
    indexRadio.setSelection(testAction.getIndex() != null);
    indexText.setText(testAction.getIndex() == null ? "" : String.valueOf(testAction.getIndex()));
    indexText.setEnabled(testAction.getIndex() != null);
    codeRadio.setSelection(testAction.getIndex() == null);
    if (testAction.getIndex() == null) {
      // The satellite list is only reloaded while code mode is active; in index mode the combo
      // keeps its old items but is disabled.
      codeCombo.setItems(testAction.getSatellitesWithDescription().toArray(new String[0]));
    }
    codeCombo.setText(StringUtils.defaultString(testAction.getCode()));
    codeCombo.setEnabled(testAction.getIndex() == null);
    idText.setText(StringUtils.defaultString(testAction.getId()));
  }
  
  /**
   * Selection listener for the radio buttons
   */
  private class RadioSelectionListener extends SelectionAdapter {
    public void widgetSelected(SelectionEvent e) {
      // SWT sends selection events to both the radio being turned off and the one turned on, so
      // getSelection() filters out the former; the null-index test skips clicks on the mode
      // already active.
      if (e.getSource() == indexRadio && indexRadio.getSelection() && testAction.getIndex() == null) {
        if (isAllowedToModifyTDE()) {
          // Entering index mode starts at index 1 and drops the code, so the model holds exactly
          // one selector.
          testAction.setIndex(1);
          testAction.setCode(null);
          // init() must run first so the text box is enabled before forceFocus() tries to focus
          // it.
          init();
          indexText.forceFocus();
          modified();
        } else {
          init();
        }
      } else if (e.getSource() == codeRadio && codeRadio.getSelection() && testAction.getCode() == null) {
        if (isAllowedToModifyTDE()) {
          testAction.setIndex(null);
          // The code is set to "" rather than null, so a second click on the code radio fails the
          // getCode() == null test and does nothing.
          testAction.setCode("");
          init();
          codeCombo.forceFocus();
          modified();
        } else {
          init();
        }
      }
    }
  }
}
