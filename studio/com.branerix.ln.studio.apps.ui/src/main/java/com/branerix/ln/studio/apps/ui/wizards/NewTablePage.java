/*
 * Shows the table step of the component wizard, with a Table group holding a name field and a
 * description field whose lengths are limited to the table-code and table-description domain
 * sizes. The name field starts out filled with the detected package and module. On each validation
 * the page copies both texts into the owning NewSwComponentWizard, then checks the development
 * license, the component name and the table code in turn before deferring to the superclass
 * checks.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.NodeList;

/**
 * Wizard page for creating a new table, asking for its code and description.
 */
public class NewTablePage extends AbstractNewTablePage {

    private Composite composite;
    private GridData gridData;
    NodeList devTasks;
    String taskProjectName;
    String taskLabel;
    private Group grpTable;
    private Text txtTableCode;
    private Text txtTableDesc;

    protected NewTablePage(IProject aProject) {
        // The page name is the Table item name; the wizard finds this page by that name when
        // navigating.
        super(ComponentFileType.Table.getItemName(), "Table Properties", "Create a new Table.", aProject);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.ui.dialogs.WizardPage#createControl(org.eclipse.swt.widgets.Composite)
     */

    public void createControl(Composite parent) {
        // create top level composite
        composite = new Composite(parent, SWT.NONE);

        // Add grid layout to composite
        GridLayout compositeLayout = new GridLayout();
        // Two columns of unequal width for the top-level composite.
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);
        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        // The table group must exist before the completeness check below, because validatePage
        // reads both text fields.
        composite.setLayoutData(compGridData);

        // Add group for table properties (i.e table code, table description)
        addTableGroup();

        // Set initial page completeness from validation
        setPageComplete(validatePage());

        // set local page control and set help context
        setControl(composite);
        if (composite != null) {
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            // Help is bound to the composite under this page's context id.
            hs.setHelp(composite, "com.branerix.ln.studio.apps.help.NewTablePage");
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        if (visible) {
            // When the page appears, the caret is placed at the end of the prefilled name, so
            // typing continues after the detected prefix.
            txtTableCode.setFocus();
            txtTableCode.setSelection(txtTableCode.getText().length());
        }
    }

    private void addTableGroup() {

        grpTable = new Group(composite, SWT.NONE);
        grpTable.setText("Table");
        GridLayout gl = new GridLayout();
        // Three columns: each label takes one and its text field spans the other two.
        gl.numColumns = 3;
        grpTable.setLayout(gl);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        gridData.horizontalSpan = 3;
        grpTable.setLayoutData(gridData);

        // Add required data to the table group
        addComponentCode(grpTable);
        addComponentDescription(grpTable);
    }

    private void addComponentCode(Composite aComposite) {
        new Label(aComposite, SWT.NONE).setText("&Name:");
        txtTableCode = new Text(aComposite, SWT.BORDER | SWT.SINGLE);
        // Input is capped at the table-code domain length.
        txtTableCode.setTextLimit(IFourglStudioDomain.TABLE_CODE.getLength());
        // Prefilled with the result of detectCurrentPackageAndModule.
        txtTableCode.setText(detectCurrentPackageAndModule());
        // Listeners inherited from the superclass handle modification, verification and focus of
        // the name.
        txtTableCode.addModifyListener(modifyListener);
        txtTableCode.addVerifyListener(compNameVerifyListener);
        txtTableCode.addFocusListener(compNameFocusListener);

        gridData = new GridData();
        gridData.horizontalSpan = 2;
        gridData.widthHint = 200;
        txtTableCode.setLayoutData(gridData);
    }

    private void addComponentDescription(Composite aComposite) {
        new Label(aComposite, SWT.NONE).setText("&Description:");
        txtTableDesc = new Text(aComposite, SWT.BORDER | SWT.SINGLE);
        txtTableDesc.setTextLimit(IFourglStudioDomain.TABLE_DESCRIPTION.getLength());
        txtTableDesc.addModifyListener(this.modifyListener);
        gridData = new GridData();
        gridData.widthHint = 200;
        gridData.horizontalSpan = 2;
        txtTableDesc.setLayoutData(gridData);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.branerix.ln.studio.apps.ui.wizards.AbstractNewComponentPage#validatePage()
     */

    @Override
    public boolean validatePage() {

        // Clears any earlier error so a message from a failed check does not remain once the input
        // becomes valid.
        setErrorMessage(null);

        // Without a development license, no other check runs and the wizard's name and description
        // are not updated.
        if (!hasDevelopmentLicense()) {
            return false;
        }

        // Verify the Component Name ,i.e Table Code
        getWizardPage().setComponentName(txtTableCode.getText());
        // Both texts are pushed to the wizard before any name check, so the wizard always holds
        // the latest input even when it is invalid; browse-dialog finish reads these values.
        getWizardPage().setComponentDescription(txtTableDesc.getText());

        // The raw field text is checked, with no trimming.
        if (!isValidComponentName(getNewComponentName())) {
            return false;
        }

        // Verify the Table Code
        if (!isValidTableCode(getNewComponentName())) {
            return false;
        }

        // Each failing check above returns false at once; only input that passes them all reaches
        // the superclass checks.
        return super.validatePage();
    }

    private NewSwComponentWizard getWizardPage() {
        // The cast requires this page to be hosted by a NewSwComponentWizard; any other wizard
        // causes a ClassCastException.
        return (NewSwComponentWizard) getWizard();
    }

    @Override
    public String getNewComponentName() {
        return txtTableCode.getText();
    }

    @Override
    public String getNewComponentDesc() {
        return txtTableDesc.getText();
    }

}
