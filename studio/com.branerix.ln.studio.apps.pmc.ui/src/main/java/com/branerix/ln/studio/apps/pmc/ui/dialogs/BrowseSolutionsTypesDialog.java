package com.branerix.ln.studio.apps.pmc.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * A dialog to set the maximum number of solutions to be retrieved by the solution search.
 */
public class BrowseSolutionsTypesDialog extends Dialog {
  private Text                    textMaxComponents;

  private BrowseSolutionsDialog m_parentDialog;

  /**
   * Constructs a new BrowseSolutionsTypesDialog
   * @param a_parentShell the parent shell
   * @param parentDialog the dialog whose search options are edited
   */
  public BrowseSolutionsTypesDialog(Shell a_parentShell, BrowseSolutionsDialog parentDialog) {
    super(a_parentShell);
    m_parentDialog = parentDialog;
    // This replaces Dialog's default shell style, so the shell carries only the tool style and no
    // modality flag.
    this.setShellStyle(SWT.TOOL);
  }

  @Override
  protected void configureShell(Shell shell) {

    shell.setText("Extra option(s)");

    // Computed from the primary monitor alone. On a 1920x1080 monitor the top-left corner is
    // placed at (960, 540).
    Rectangle primaryDisplay = shell.getDisplay().getPrimaryMonitor().getBounds();
    int iY = (primaryDisplay.height) / 2;
    int iX = (primaryDisplay.width) / 2;
    shell.setLocation(iX, iY);

    super.configureShell(shell);
  }

  @Override
  protected Control createDialogArea(Composite parent) {

    Composite compositeMain = (Composite) super.createDialogArea(parent);

    // Nesting a second dialog area inside the first places the reset button, added to
    // compositeMain, below the field grid.
    Composite composite = (Composite) super.createDialogArea(compositeMain);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    layout.marginHeight = 10;
    layout.horizontalSpacing = 40;
    composite.setLayout(layout);
    
    // Two empty labels fill the first grid row as a spacer.
    new Label(composite, SWT.NONE);
    new Label(composite, SWT.NONE);
    
    Label label = new Label(composite, SWT.NONE);
    label.setText("Max number of solutions:");

    textMaxComponents = new Text(composite, SWT.FLAT | SWT.BORDER | SWT.LEFT);
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    textMaxComponents.setLayoutData(gridData);
    // Setting the width hint after setLayoutData still takes effect, because the control keeps
    // this same GridData object.
    gridData.widthHint = 70;

    textMaxComponents.addVerifyListener(new VerifyListener() {

      public void verifyText(VerifyEvent a_e) {
        try {
          // Only edits whose resulting field text Integer.parseInt accepts pass, e.g. "7" or a
          // pasted "-5". An edit that empties the field still goes through.
          String sOld = textMaxComponents.getText();
          String sNew = sOld.substring(0, a_e.start) + a_e.text + sOld.substring(a_e.end);
          if (sNew.length() > 0) {
            Integer.parseInt(sNew);
          }
        } catch (Exception e) {
          // ignore this event
          a_e.doit = false;
        }
      }
    });

    textMaxComponents.addModifyListener(new ModifyListener() {

      // any modification in the field will adjust the parent's max component
      // values

      public void modifyText(ModifyEvent e) {
        String sNameText = textMaxComponents.getText();
        // An empty field becomes "0". That setText fires this listener again, which then passes 0
        // to the parent.
        if (sNameText.length() == 0) {
          textMaxComponents.setText("0");
          return;
        }

        int iNew = Integer.parseInt(textMaxComponents.getText());
        // Each edit is written to the parent at once. Closing the dialog with Cancel does not undo
        // it.
        m_parentDialog.setMaxComponentsInSearch(iNew);
      }
    });

    // initialize the data
    initialize();
 
    // resets the parent to its default data
    Button resetButton = new Button(compositeMain, SWT.PUSH);
    resetButton.setText("Reset Defaults");
    resetButton.setToolTipText("Resets the default value used for the search (Ctrl+Space)");
    resetButton.addSelectionListener(new SelectionListener() {

      public void widgetDefaultSelected(SelectionEvent a_e) {
      }

      public void widgetSelected(SelectionEvent a_e) {
        m_parentDialog.resetToDefaults();
        // Reloads the field after the reset. The setText triggers the modify listener, which
        // writes the same value back to the parent.
        initialize();
      }
    });

    // add the help context
    if (parent != null) {
      PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.branerix.ln.studio.common.core.BrowseSolutionsTypesDialog");
    }

    // Returns the inner grid composite, not compositeMain.
    return composite;
  }


  /**
   * Initializes the values of the fields.
   */
  private void initialize() {
    // setText fires the modify listener, so the parent receives the value it already holds.
    textMaxComponents.setText("" + m_parentDialog.getMaxComponentsInSearch());
  }
}
