/*
 * Builds and drives the Packages tab of the application dialog: an editable grid where each row
 * holds a package name, a description and an active checkbox, and keeps its ApplicationPackage as
 * row data. The grid reports edits through the listener callbacks inherited from
 * ApplicationSuperTab. These handlers keep each row's text and its ApplicationPackage in step, cut
 * package names to two characters, and recheck duplicates to update page completion on the parent
 * dialog. The Add All button appears only with the admin capability and replaces the grid with
 * every package fetched for the application's release, while removal is refused for packages the
 * server reports as having modified components. createPackagesTabContent must run before any
 * method that touches tblPackages, and setPackages fills the name list behind the inline combo.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationHasModifiedComponents;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationPackage;
import com.branerix.ln.studio.common.core.ps.internal.PackageListFromRelease;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

// This class provides content on the super-tab Packages.
public class ApplicationPackageTab extends ApplicationSuperTab {

    // Columns on the Package grid
    private static final int PACKAGE_NAME = 0;

    private static final int PACKAGE_DESCRIPTION = 1;

    /**
     * Index of the column that holds a checkbox control rather than text; addPackage and itemAdd
     * attach the active checkbox here.
     */
    private static final int PACKAGE_ISACTIVE = 2;

    /**
     * Origin id given to migPackages.setOrigin; every callback compares a_origin against it, so
     * events from any other origin fall through to the default branches.
     */
    private static final int GRID_PACKAGES = 1;

    private static final String ADD_ALL = "Add All";

    /**
     * Names offered in the inline package-name combo, appended to by setPackages and read by
     * setPackageNameComboBoxValues.
     */
    private List<String> lstPackages = new ArrayList<String>();

    /**
     * List taken from the parent dialog in the constructor; setPackages copies it into
     * lstPackages.
     */
    private List<String> packageListArray = new ArrayList<String>();

    // Package grid
    private Tree tblPackages;

    /**
     * Grid wrapper that creates the tree, its inline editors and checkbox controls; tblPackages is
     * its underlying Tree, fetched once the columns exist.
     */
    private MovableItemGrid migPackages = new MovableItemGrid(false);

    /**
     * Created only when the admin capability check in createPackagesTabContent passes, so it can
     * stay null.
     */
    private Button btnAddPackages;

    public ApplicationPackageTab(ApplicationDialog m_dialog) {
        super();
        // Set first because every helper inherited from ApplicationSuperTab delegates to
        // m_parentDialog.
        m_parentDialog = m_dialog;
        this.packageListArray = m_dialog.getPackageListArray();
    }

    /**
     * This method creates the Package tab's content
     * @param pageComposite the composite to contain the content
     */
    protected Composite createPackagesTabContent(Composite pageComposite) {
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        pageComposite.setLayout(layout);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
        pageComposite.setLayoutData(gd);

        // gridpackages...
        migPackages.addMovableGridItemListener(this);
        migPackages.setOrigin(GRID_PACKAGES);
        migPackages.createGrid(pageComposite, true, false);

        // The capability is looked up by the development environment name with an "_admin" suffix,
        // the same connection name packageHasModifiedComponents uses; without it the tab has no
        // Add All button.
        if (FourglStudioCapabilities.Capability.supportsApplicationAddPackages.hasCapability(m_parentDialog.m_devEnv
                + "_admin")) {
            // Add All Packages button ...
            btnAddPackages = new Button(pageComposite, SWT.PUSH);
            btnAddPackages.setText(ADD_ALL);
            btnAddPackages.setEnabled(true);
            btnAddPackages.addSelectionListener(getAddPackagesListener());
            gd = new GridData(SWT.FILL, SWT.NONE, false, false);
            btnAddPackages.setLayoutData(gd);
            migPackages.addButton(btnAddPackages);

        }

        // Grid Columns (Packages)...
        migPackages.addColumn("Package", 1, 70, 0, IFourglStudioDomain.TABLE_FIELD_CODE);
        // Column order matches PACKAGE_NAME, PACKAGE_DESCRIPTION and PACKAGE_ISACTIVE, which the
        // row-writing methods use as indexes.
        migPackages.addColumn("Description", 2, 100, 8, null);
        migPackages.addColumn("Active", 3, 50, SWT.NONE, null);
        // tblPackages is only valid after this line, and every other method of the tab
        // dereferences it.
        tblPackages = migPackages.getGridMovableItems();
        return pageComposite;
    }

    private SelectionListener getAddPackagesListener() {
        SelectionListener sl = new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // Fetches the packages for the application and release chosen in the parent
                // dialog; each entry is split on colons, so "AB:Sales" gives name AB with
                // description Sales and "AB" gives AB with an empty description.
                PackageListFromRelease packageList = new PackageListFromRelease(m_parentDialog.m_devEnv,m_parentDialog.getApplicationName(), m_parentDialog.getApplicationRelease());
                List<String> listOfPackages = packageList.getAllPackages();

                // An empty result leaves the current rows untouched; otherwise the checkbox
                // controls held by migPackages are disposed along with all rows, and every fetched
                // package is added as active.
                if(!listOfPackages.isEmpty()){
                    migPackages.disposeAllCheckboxes();
                    tblPackages.removeAll();

                    for(String onePackage: listOfPackages){
                        String[] packageValues = onePackage.split(":");
                        ApplicationPackage newPackage = new ApplicationPackage();
                        newPackage.setApplicationPackageName(packageValues[0]);
                        newPackage.setApplicationPackageDescription(packageValues.length > 1 ? packageValues[1] : "");
                        newPackage.setActive(true);
                        addPackage(newPackage);
                    }
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        };
        return sl;
    }

    /**
     * Duplicates force the page incomplete; only a grid without duplicates lets the parent dialog
     * decide completeness.
     */
    private void updatePageCompleteDuplicatePackage() {
        if (packageHasDuplicates())
            setPageComplete(false);
        else
            updatePageComplete();
    }

    /**
     * Compares each row's name with every row's name, case-insensitively and including itself, so
     * each row matches once and a second match marks a duplicate; for rows AB, ab, CD the first
     * row reaches count 2 and sets Duplicate Package:AB, and the message left is the one for the
     * last duplicate found.
     */
    protected boolean packageHasDuplicates() {
        boolean duplApp = false;
        List<ApplicationPackage> applicationPackage = new ArrayList<ApplicationPackage>();
        ApplicationPackage appPackage = null;
        // Get the Packages
        for (int i = 0; i < tblPackages.getItemCount(); i++) {
            appPackage = (ApplicationPackage) tblPackages.getItem(i).getData();
            applicationPackage.add(appPackage);
        }

        // Count the packages sharing each package name
        int count = 0;
        for (int i = 0; i < tblPackages.getItemCount(); i++) {
            ApplicationPackage tblPackage = (ApplicationPackage) tblPackages.getItem(i).getData();
            for (int j = 0; j < applicationPackage.size(); j++) {
                ApplicationPackage app = applicationPackage.get(j);
                if (tblPackage.getApplicationPackageName().equalsIgnoreCase(app.getApplicationPackageName())) {
                    count++;
                    if (count > 1) {
                        setErrorMessage("Duplicate Package:" + tblPackage.getApplicationPackageName());
                        duplApp = true;
                    }
                }
            }
            // Reset so the next row's matches are counted from zero.
            count = 0;
        }
        return duplApp;
    }

    /**
     * Asks the server over the admin connection whether this application's package has modified
     * components; a fault is logged and shown, then treated as false, and otherwise the result is
     * true only when the answer text equals yes in any case.
     */
    private boolean packageHasModifiedComponents(ApplicationPackage appPack) {
        boolean hasModifiedComponents = false;
        ApplicationHasModifiedComponents appHasMod = new ApplicationHasModifiedComponents();
        appHasMod.setName(m_parentDialog.getApplicationName());
        appHasMod.setApplicationPackageName(appPack.getApplicationPackageName());
        appHasMod.startDynamicConnection(m_parentDialog.m_devEnv + "_admin");
        ResponseMessage rspMessage = appHasMod.execute();

        if (rspMessage.hasFault())
        {
            IStatus status = new Status(IStatus.ERROR,
                    "com.branerix.ln.studio.apps.ui",
                    IStatus.ERROR,
                    rspMessage.getFaultStatus().getMessage(),
                    rspMessage.getFaultStatus().getException());
            FourglstudioUiPlugin.log(status);
            LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in SoftwareApplication",
                                                    "Failed to connect with Server.",
                                                    status);
        }
        else {
            Document docSwpApp =  rspMessage.getResponseMessageDataAreaAsDocument();
            // The first child of the first hasModifiedComponents element carries the answer; when
            // that element has no child, node is null and the result stays false.
            Node node = docSwpApp.getElementsByTagName("hasModifiedComponents").item(0).getFirstChild();
            if (node != null && node.getNodeValue().equalsIgnoreCase("yes"))
                hasModifiedComponents = true;
        }
        return hasModifiedComponents;
    }

    private void setPackageNameComboBoxValues(CCombo combo) {
        // setClosestMatch in ApplicationSuperTab binary-searches the combo items, so matching
        // relies on lstPackages already being in sorted order.
        Iterator<String> iterator = lstPackages.listIterator();
        while (iterator.hasNext()) {
            String tableField = iterator.next();
            combo.add(tableField);
        }
    }

    // Set Packages
    protected void setPackages() {
        // Appends rather than replaces, so each call adds the whole parent list again.
        Iterator<String> li = packageListArray.listIterator();
        while (li.hasNext()) {
            lstPackages.add(li.next());
        }
    }

    protected void addPackage(ApplicationPackage appPackage) {

        // Appends one row; the checkbox goes to the new last row index, and getStaticCheckBox is
        // read right after addStaticControl so it refers to the checkbox just added.
        TreeItem row = new TreeItem(tblPackages, SWT.NONE);
        // Data Row
        row.setText(PACKAGE_NAME, appPackage.getApplicationPackageName());
        row.setText(PACKAGE_DESCRIPTION, appPackage.getApplicationPackageDescription());
        // Add CheckBox for active flag
        migPackages.addStaticControl(row, tblPackages.getItemCount() - 1, PACKAGE_ISACTIVE);
        migPackages.getStaticCheckBox().setSelection(appPackage.isActive());
        // The row's data is the same ApplicationPackage object, so later cell edits change that
        // object directly.
        row.setData(appPackage);
    }

    protected void populatePackages(List<ApplicationPackage> appPackages) {
        // Checkbox controls are not disposed here, so itemRemove disposes them before calling
        // this.
        tblPackages.removeAll();
        ApplicationPackage appPackage;
        for (Iterator<ApplicationPackage> it = appPackages.iterator(); it.hasNext();) {
            appPackage = it.next();
            addPackage(appPackage);
        }
    }

    // Get the Packages
    protected List<ApplicationPackage> getApplicationPackages() {
        List<ApplicationPackage> applicationPackage = new ArrayList<ApplicationPackage>();
        ApplicationPackage appPackage = null;
        // Collects the rows' data objects in grid order; these are the objects the cell handlers
        // edit.
        for (int i = 0; i < tblPackages.getItemCount(); i++) {
            appPackage = (ApplicationPackage) tblPackages.getItem(i).getData();
            applicationPackage.add(appPackage);
        }
        return applicationPackage;
    }

    @Override
    public void itemEscaped(int a_origin, TreeItem a_item, int a_gridRow, int a_gridColumn) {
        switch (a_origin) {
        case GRID_PACKAGES:
            // Escape on a row whose name and description are both blank after trimming removes the
            // row and its checkboxes, so an abandoned new row leaves nothing behind.
            if (a_item.getText(PACKAGE_NAME).trim().equalsIgnoreCase("") && a_item.getText(PACKAGE_DESCRIPTION).trim().equalsIgnoreCase("")) {
                this.migPackages.disposeCheckboxes(a_item);
                a_item.dispose();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void afterInLineControlAdded(int a_origin, int a_gridRow, int a_gridColumn) {
        switch (a_origin) {
        case GRID_PACKAGES:
            switch (a_gridColumn) {
            case PACKAGE_NAME:
                // The combo for the name cell is given the known package names and autocompletion
                // each time it is created.
                CCombo combo = migPackages.getInLineComboBox();
                setPackageNameComboBoxValues(combo);
                autoCompleteCombo(combo);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void itemAdd(int a_origin) {
        switch (a_origin) {
        case GRID_PACKAGES:
            // A new row starts with empty texts and a blank, active ApplicationPackage as data,
            // then gets an inline editor in the name column and a checkbox in the active column.
            String[] packageRow = new String[] {}; // empty array of strings
            TreeItem packageItem = new TreeItem(tblPackages, SWT.NONE, tblPackages.getItemCount());
            packageItem.setText(packageRow);
            ApplicationPackage newPackage = new ApplicationPackage();
            newPackage.setApplicationPackageName("");
            newPackage.setApplicationPackageDescription("");
            newPackage.setActive(true);
            tblPackages.getItem(tblPackages.getItemCount() - 1).setData(newPackage);
            TreeItem trItem = tblPackages.getItem(tblPackages.getItemCount() - 1);
            migPackages.addInLineControl(trItem, tblPackages.getItemCount() - 1, PACKAGE_NAME);
            migPackages.addStaticControl(trItem, tblPackages.getItemCount() - 1, PACKAGE_ISACTIVE);
            migPackages.getStaticCheckBox().setSelection(newPackage.isActive());
            break;
        }
    }

    @Override
    public void itemCellChanged(int a_origin, TreeItem a_item, int a_gridRow, int a_gridColumn) {
        String fullText;
        ApplicationPackage appPackage;
        switch (a_origin) {
        case GRID_PACKAGES:
            appPackage = (ApplicationPackage) a_item.getData();
            switch (a_gridColumn) {
            case PACKAGE_NAME:
                // The name cell is read as a two-character name, one separator character, then a
                // description: "AB Sales" gives name AB and description Sales, "ABC" gives only
                // name AB, and "A" gives name A.
                fullText = a_item.getText(a_gridColumn);
                if(fullText.length() > 2){
                    // The open combo is cut back to the two-character name so the editor shows
                    // only the name.
                    migPackages.getInLineComboBox().setText(fullText.substring(0,2));
                }
                if(fullText.length()>3){
                    a_item.setText(PACKAGE_DESCRIPTION, fullText.substring(3));
                    appPackage.setApplicationPackageDescription(fullText.substring(3));
                }
                appPackage.setApplicationPackageName(fullText.substring(0, Math.min(2, fullText.length())));
                break;
            case PACKAGE_DESCRIPTION:
                appPackage.setApplicationPackageDescription(a_item.getText(a_gridColumn));
                break;
            case PACKAGE_ISACTIVE:
                // The value is read from the grid's current checkbox, not from the row.
                appPackage.setActive(migPackages.getCheckBoxValue());
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void itemFocusLost(int a_origin, TreeItem a_item, int a_gridRow, int a_gridColumn) {
        switch (a_origin) {
        case GRID_PACKAGES:
            String fullText;
            switch (a_gridColumn) {
            case PACKAGE_NAME:
                // Applies the same split as itemCellChanged to the row texts; a row with blank
                // name and description is removed instead.
                fullText = a_item.getText(a_gridColumn);
                if (fullText.trim().equalsIgnoreCase("") && a_item.getText(PACKAGE_DESCRIPTION).trim().equalsIgnoreCase("")) {
                    this.migPackages.disposeCheckboxes(a_item);
                    a_item.dispose();
                    // This break leaves only the inner switch, so the removed row skips the
                    // duplicate check.
                    break;
                }
                a_item.setText(0, fullText.substring(0, Math.min(2, fullText.length())));
                if(fullText.length()>3){
                    a_item.setText(1, fullText.substring(3));
                }
                this.updatePageCompleteDuplicatePackage();
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void itemRemove(int a_origin, TreeItem[] a_item) {
        // For an application that is not new, each selected package is first checked on the
        // server; one with modified components is kept and an error is shown, while the others are
        // disposed together with the open inline combo and their checkboxes.
        switch (a_origin) {
        case GRID_PACKAGES:
            for (int i = 0; i < a_item.length; i++) {
                ApplicationPackage appPackage = (ApplicationPackage) a_item[i].getData();
                if (!this.m_parentDialog.isNew() && this.packageHasModifiedComponents(appPackage)) {
                    IWorkbench workbench = PlatformUI.getWorkbench();
                    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
                    MessageDialog.openError(window.getShell(), "Not allowed to remove package.", "Package " + appPackage.getApplicationPackageName()
                            + " has modified software components for Application " + this.m_parentDialog.getApplicationName() + ".");
                    continue;
                }
                if (migPackages.getInLineComboBox() != null) {
                    migPackages.getInLineComboBox().dispose();
                }
                this.migPackages.disposeCheckboxes(a_item[i]);
                a_item[i].dispose();
            } // for
            // All remaining checkboxes are disposed and the rows are rebuilt from their data
            // objects, which recreates each checkbox at its new row index; getApplicationPackages
            // is evaluated before populatePackages clears the tree, so the surviving objects are
            // captured first.
            this.migPackages.disposeAllCheckboxes();
            this.populatePackages(this.getApplicationPackages());
            this.updatePageCompleteDuplicatePackage();
            break;
        default:
            break;
        }
    }
}
