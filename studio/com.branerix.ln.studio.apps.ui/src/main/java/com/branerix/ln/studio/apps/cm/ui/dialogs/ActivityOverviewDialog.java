/*
 * Shows the components of an activity in a checkable tree table and records which ones the user
 * picks to check in when the activity ends. The constructor stores the input array and flags.
 * createCustomArea then builds the tree from a flat content provider under a hidden root, a label
 * provider and a sorter that both delegate to the per-column field helpers, and check rules
 * applied by setSelectedAll. A check-state listener re-enforces those rules after each click.
 * buttonPressed copies the checked rows on OK, and callers read the outcome through
 * getSelectedFiles and isSelectionChanged once the dialog closes.
 */
package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.text.Collator;
import java.util.HashMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.views.markers.internal.IField;


/**
 * Configuration UI for selecting which subset of the CMComponentProperties
 * should be checked in during the end activity task
 * 
 *
 */
public class ActivityOverviewDialog extends MessageDialog {
    /**
     * Labels for the two dialog buttons; the constructor's last argument 0 makes the first one,
     * OK, the default button.
     */
    private static String[] buttons = { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL };

    /**
     * Every component shown as a row; setSelectedAll walks this array to apply the check rules.
     */
    protected CMComponentProperties[] mUnsavedFiles = null;
    /**
     * Checked components: filled with the initial check set once the tree is built, replaced by
     * the current checked rows on OK, and set to null on any other button.
     */
    protected CMComponentProperties[] mSelectedFiles = null;

    protected CheckboxTreeViewer mViewer;
    protected Tree mTree;

    /**
     * Column helpers shared by the label provider and the sorter; each reads one property of a
     * CMComponentProperties for text, image and ordering.
     */
    protected FieldComponentType mColumnComponentType = new FieldComponentType();
    protected FieldComponentName mColumnComponentName = new FieldComponentName();
    protected FieldComponentUser mColumnComponentUser = new FieldComponentUser();
    protected FieldComponentPending mColumnComponentPending = new FieldComponentPending();
    
    /**
     * Constants used to determine header fields
     */
    private String SELECTED = "Selected"; //$NON-NLS-1$
    private String TYPE = "Type"; //$NON-NLS-1$
    private String NAME = "Name"; //$NON-NLS-1$
    private String USER = "User(s)"; //$NON-NLS-1$
    /**
     * Header of the extra column, created only when PMC integration is on.
     */
    private String PENDING = "Blocked by"; //$NON-NLS-1$

    /**
     * Property names given to the viewer; only the four base columns are listed.
     */
    private String[] m_childNames = new String[] {
            SELECTED,
            TYPE,
            NAME,
            USER
    };
    
    // Permissions should not change during this operation
    private HashMap<CMComponentProperties, Boolean> mComponentPermissions = new HashMap<CMComponentProperties, Boolean>();
    /**
     * When false, every row is forced checked and grayed, and the Select All and Deselect All
     * buttons are disabled.
     */
    protected boolean mPartialEndAllowed;
    /**
     * When true, the tree gets a fifth "Blocked by" column, the minimum width grows, and rows with
     * a non-empty pending value are blocked.
     */
    protected boolean mIntegrationWithPMC ;
    /**
     * Supplies the task assignee for the user rule and the project for permission lookups.
     */
    protected ProjectProperties mProperties;
    /**
     * Number of rows checked right after the first setSelectedAll; buttonPressed compares against
     * it.
     */
    protected int mCountInitialSelected;
    /**
     * Becomes true only on OK when the checked count differs from the initial count; unchecking
     * one row and checking another leaves the count, and so this flag, unchanged.
     */
    private boolean mSelectionChanged = false;

    /**
     * Column widths in pixels; the four base columns add up to 380.
     */
    private static final int WIDTHOFSELECTED = 60;
    private static final int WIDTHOFTYPE = 100;
    private static final int WIDTHOFNAME = 120;
    private static final int WIDTHOFUSER = 100;
    private static final int WIDTHOFPENDING = 160;
    /**
     * Minimum shell height in pixels.
     */
    private static final int DIALOGHEIGHT = 400;

    /**
     * Standard Constructor Takes care of creating and displaying the dialog
     * 
     * @param shell
     * @param sHeader
     *            String to append to header
     * @param sMessage
     * @param unsavedFiles
     */
    public ActivityOverviewDialog(Shell shell, String sHeader, String sMessage, CMComponentProperties[] unsavedFiles, boolean partialEndAllowed, boolean integrationWithPMC, ProjectProperties properties) {
        // The title is "Activity overview" with sHeader appended directly, with no separator
        // added.
        super(shell, "Activity overview" + sHeader, null, sMessage, MessageDialog.QUESTION, buttons, 0); //$NON-NLS-1$
        mUnsavedFiles = unsavedFiles;
        mPartialEndAllowed = partialEndAllowed;
        mIntegrationWithPMC = integrationWithPMC;
        mProperties = properties;
        // Adds SWT.RESIZE so the user can enlarge the table.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /**
     * Creates the checkbox selection tree used in the dialog
     */
    @Override
    protected Control createCustomArea(Composite parent) {
        // SWT.CHECK puts a checkbox in front of each row; FULL_SELECTION highlights the whole row
        // across all columns.
        mTree = new Tree(parent, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION);
        // The 380 base equals 60+100+120+100 for the four base columns; with PMC the pending
        // column adds 160, giving 540.
        getShell().setMinimumSize(380 + (mIntegrationWithPMC ? ActivityOverviewDialog.WIDTHOFPENDING : 0), DIALOGHEIGHT);
        // Two layout columns: the tree spans both, and the two push buttons share the row below
        // it.
        GridLayout layout = new GridLayout(2, false);
        parent.setLayout(layout);

        mViewer = new CheckboxTreeViewer(mTree);
        
        // The content provider compares by identity, so only this instance yields the component
        // rows.
        CMComponentProperties invisibleRoot = new CMComponentProperties("", ""); //$NON-NLS-1$ //$NON-NLS-2$
        mViewer.setContentProvider(new ComponentContentProvider(mUnsavedFiles, invisibleRoot));
        mViewer.setLabelProvider(new ComponentLabelprovider());
        
        ComponentSorter cs = new ComponentSorter();
        mViewer.setSorter(cs);

        // Clicks toggle the checkbox before this runs, so the listener undoes changes the rules
        // forbid.
        mViewer.addCheckStateListener(new ICheckStateListener() {

            public void checkStateChanged(CheckStateChangedEvent anEvent) {
                if (!mPartialEndAllowed) {
                    // Without partial end, any uncheck is reverted at once, so all rows stay
                    // checked.
                    mViewer.setChecked(anEvent.getElement(), true);
                } else {
                    boolean grayed = mViewer.getGrayed(anEvent.getElement());
                    // Grayed rows are blocked; a click on one is reset to unchecked so it can
                    // never be selected.
                    if (grayed) {
                        mViewer.setChecked(anEvent.getElement(), false);
                    }
                }
            }
        });

        TreeColumn mColumnSelected = new TreeColumn(mTree, SWT.LEFT);
        TreeColumn mColumnType = new TreeColumn(mTree, SWT.LEFT);
        TreeColumn mColumnName = new TreeColumn(mTree, SWT.LEFT);
        TreeColumn mColumnUser = new TreeColumn(mTree, SWT.LEFT);
        // The pending column exists only with PMC integration; every later use is guarded by the
        // same flag.
        TreeColumn mColumnPending = null;
        if (mIntegrationWithPMC) {
            
            mColumnPending = new TreeColumn(mTree, SWT.LEFT);
        }

        // Sorter index 0 orders by type; clicking the same header again flips the direction, and
        // refresh re-sorts the rows.
        mColumnType.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                ((ComponentSorter) mViewer.getSorter()).doSort(0);
                mViewer.refresh();
            }
        });

        mColumnName.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                ((ComponentSorter) mViewer.getSorter()).doSort(1);
                mViewer.refresh();
            }
        });
        // Sorts on the whole user string, including all comma-separated names, not just the first
        // one.
        mColumnUser.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                ((ComponentSorter) mViewer.getSorter()).doSort(2);
                mViewer.refresh();
            }
        });
        if (mIntegrationWithPMC) {
        
            // Sorter index 3 orders by the pending value; sorter indices are offset by one from
            // tree column indices because the checkbox column has no sort.
            mColumnPending.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent event) {
                    ((ComponentSorter) mViewer.getSorter()).doSort(3);
                    mViewer.refresh();
                }
            });
        }
        
        mColumnSelected.setText(SELECTED);
        mColumnType.setText(TYPE);
        mColumnName.setText(NAME);
        mColumnUser.setText(USER);
        if (mIntegrationWithPMC) {
        
            mColumnPending.setText(PENDING);
        }
        
        mColumnSelected.setWidth(WIDTHOFSELECTED);
        mColumnType.setWidth(WIDTHOFTYPE);
        mColumnName.setWidth(WIDTHOFNAME);
        mColumnUser.setWidth(WIDTHOFUSER);
        if (mIntegrationWithPMC) {
            mColumnPending.setWidth(WIDTHOFPENDING);
        }

        mTree.setHeaderVisible(true);

        Control control = mTree;
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        // About 15 text lines tall, independent of how many rows there are.
        data.heightHint = convertHeightInCharsToPixels(15);
        data.horizontalSpan = 2; // next widget to check-all is on next line
        control.setLayoutData(data);
        
        //attach column names to viewer
        mViewer.setColumnProperties(m_childNames);
        
        // set the initial input
        mViewer.setInput(invisibleRoot); 
        // Runs after setInput so the tree items exist when their check and gray states are set.
        setSelectedAll(true);
        // Baseline for isSelectionChanged; for example, 5 rows with 2 blocked gives 3.
        mCountInitialSelected = mViewer.getCheckedElements().length;
        // Holds the initial check set until buttonPressed replaces it; getCheckedElements returns
        // Object[], so its items are copied into a typed array.
        mSelectedFiles = new CMComponentProperties[mViewer.getCheckedElements().length];
        System.arraycopy(mViewer.getCheckedElements(), 0, mSelectedFiles, 0, mSelectedFiles.length);
        
        // Re-applies all rules with selection true; blocked rows stay grayed and unchecked.
        Button selectAll = new Button(parent, SWT.PUSH);
        selectAll.setText("&Select All"); //$NON-NLS-1$
        selectAll.setLayoutData(new GridData(SWT.BEGINNING));
        selectAll.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent anEvent) {
                setSelectedAll(true);
            }

        });

        // Re-applies the rules with selection false, so only allowed rows are unchecked and
        // blocked rows keep their state.
        Button deselectAll = new Button(parent, SWT.PUSH);
        deselectAll.setText("&Deselect All"); //$NON-NLS-1$
        deselectAll.setLayoutData(new GridData(SWT.FILL));
        deselectAll.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent anEvent) {
                setSelectedAll(false);
            }

        });
        // These buttons would have no effect, because every row is forced checked when partial end
        // is off.
        if (!mPartialEndAllowed) {
            selectAll.setEnabled(false);
            deselectAll.setEnabled(false);
        }
        
        IWorkbench wb = PlatformUI.getWorkbench();
        IWorkbenchHelpSystem hs = wb.getHelpSystem();
        // Attaches the context help id to the dialog area so help requests open that topic.
        hs.setHelp(parent , "com.branerix.ln.studio.apps.help.ActivityOverviewDialog"); //$NON-NLS-1$
        
        // The tree is returned as the custom area control.
        return control;
    }

    /**
     * Selects all the items in the dialog
     * 
     * @param selection
     */
    protected void setSelectedAll(boolean selection) {
        // For each component, the first matching rule decides its state: checked out, blocked by
        // pending, extension script, wrong user, no permission, or allowed. Because hasPermission
        // comes last, the server is asked only about rows that passed every earlier rule.
        for (int i = 0; i < mUnsavedFiles.length; i++) {
            if (!mPartialEndAllowed) {
                // setGrayChecked marks the row both grayed and checked; together with the
                // listener, this keeps every row selected.
                mViewer.setGrayChecked(mUnsavedFiles[i], true);
            } else // always gray out the checkedout files
            if (mUnsavedFiles[i].isCheckedOut()) {
                // A checked-out component is grayed and unchecked before any other rule is looked
                // at.
                mViewer.setGrayed(mUnsavedFiles[i], true);
                mViewer.setChecked(mUnsavedFiles[i], false);
            // files blocked by pending items
            } else if (mIntegrationWithPMC && !mUnsavedFiles[i].getPending().equalsIgnoreCase("")) { //$NON-NLS-1$
                // A non-empty pending value means another item blocks the component; this test
                // runs only with PMC integration.
                mViewer.setGrayed(mUnsavedFiles[i], true);
                mViewer.setChecked(mUnsavedFiles[i], false);
            } else if (mUnsavedFiles[i].isExtensionScript()) {
                // Do not allow check in of extension scripts
                mViewer.setGrayed(mUnsavedFiles[i], true);
                mViewer.setChecked(mUnsavedFiles[i], false);
            } else {
                // check the latest user in the change log
                String currentUser = UserObject.getUserInfo().getUserName();
                // Only the first name in the user list counts as the latest changer.
                String userLatestChange = getUserLatestChange(mUnsavedFiles[i].getUser());
                // don't allow the other users to check in the files
                if (!currentUser.equals(mProperties.getTaskAssignedTo()) && !currentUser.equals(userLatestChange)) {
                    // A row is blocked unless the current user is the task assignee or the latest
                    // changer; with users "u1, u2" and current user u2 who is not the assignee,
                    // the latest changer is u1, so the row is blocked.
                    mViewer.setGrayed(mUnsavedFiles[i], true);
                    mViewer.setChecked(mUnsavedFiles[i], false);
                } else if (!hasPermission(mUnsavedFiles[i])) {
                    // A row whose permission lookup fails or denies is blocked.
                    mViewer.setGrayed(mUnsavedFiles[i], true);
                    mViewer.setChecked(mUnsavedFiles[i], false);
                } else {
                    // Only rows that pass every rule take the requested state, so Select All and
                    // Deselect All touch these rows alone.
                    mViewer.setChecked(mUnsavedFiles[i], selection);
                }
            }
        }

    }
    
    protected boolean hasPermission(CMComponentProperties cmComponentProperties) {
        
            // A null result means this component has not been asked about yet; the map lookup
            // relies on CMComponentProperties equality, and each component is resolved at most
            // once per dialog.
            Boolean permitted = mComponentPermissions.get(cmComponentProperties);
            if (permitted == null) {
                try {
                    // A new runtime is created for each uncached lookup.
                    IAppsBseRuntime iAppsBseRuntime = AppsBseRuntimeFactory.createBseRuntime(mProperties.getProject());
                    String componentType = cmComponentProperties.getType();
                    // Table components are checked under the "library" component type.
                    if ("table".equals(componentType)) { //$NON-NLS-1$
                        componentType = "library"; //$NON-NLS-1$
                    }
                    permitted = iAppsBseRuntime.hasComponentPermission(cmComponentProperties.getName(), componentType);
                } catch (CoreException e) {
                    // No server connection; let it through
                    FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 0, "Failure creating bse runtime; probably no connection", e)); //$NON-NLS-1$ //$NON-NLS-2$
                    permitted = true;
                } catch (FglException e) {
                    // An FglException from the lookup counts as denied, and that denial is cached
                    // too.
                    permitted = false;
                }
                // Cache the result
                mComponentPermissions.put(cmComponentProperties, permitted);
            }
            return permitted;
    }

    /**
     * Gets the first user name from the field
     * 
     * @param users
     * @return
     */
    protected String getUserLatestChange(String users) {
        // Takes the text before the first comma, trimmed; "u1, u2" gives "u1". With no comma, or a
        // comma at position 0, the whole trimmed string is returned, so ",u2" stays ",u2".
        int posComma = users.indexOf(","); //$NON-NLS-1$
        return (posComma > 0 ? users.substring(0, posComma).trim() : users.trim());
    }

    /**
     * Update the selected files according to results
     */
    @Override
    protected void buttonPressed(int buttonId) {
        // OK snapshots the rows checked right now, replacing the initial set.
        if (buttonId == OK) {
            mSelectedFiles = new CMComponentProperties[mViewer.getCheckedElements().length];
            System.arraycopy(mViewer.getCheckedElements(), 0, mSelectedFiles, 0, mSelectedFiles.length);
            // Compares counts only, not which rows are checked.
            mSelectionChanged = (mSelectedFiles.length != mCountInitialSelected); 
        } else {
            // Null, not an empty array, tells the caller the dialog was cancelled rather than
            // confirmed with nothing checked.
            mSelectedFiles = null;
        }
        // The superclass sets the return code and closes the dialog.
        super.buttonPressed(buttonId);
    }

    /**
     * Used for getting the sort order of the columns
     * 
     *
     */
    protected class ComponentSorter extends ViewerSorter {
        private static final int ASCENDING = 0;

        private static final int DESCENDING = 1;

        /**
         * Starts at 0 with ASCENDING, so rows are first ordered by type, A to Z.
         */
        private int mColumn;

        private int mDirection;

        /**
         * The same column toggles the direction between 0 and 1 through 1 - mDirection; a new
         * column resets to ascending. Clicking Name twice gives name ascending, then descending.
         */
        public void doSort(int column) {
            if (mColumn == column) {
                mDirection = 1 - mDirection;
            } else {
                mColumn = column;
                mDirection = ASCENDING;
            }
        }

        @Override
        public int compare(Viewer viewer, Object e1, Object e2) {
            int rc = 0;
            // The switch follows the doSort index (type, name, user, pending), not the tree column
            // index.
            switch (mColumn) {
                case 0:
                    rc = mColumnComponentType.compare(e1, e2);
                    break;
                case 1:
                    rc = mColumnComponentName.compare(e1, e2);
                    break;
                case 2:
                    rc = mColumnComponentUser.compare(e1, e2);
                    break;
                case 3:
                    rc = mColumnComponentPending.compare(e1, e2);
                    break;
                // Unknown indices compare as equal, which leaves the viewer's order unchanged.
                default:
                    rc = 0;
            }
            // If descending order, flip the direction
            if (mDirection == DESCENDING) {
                // Negating reverses the order; for example, 3 becomes -3, so the larger element
                // sorts first.
                rc = -rc;
            }
            return rc;
        }
    }

    /**
     * For getting the image for a certain component type
     * 
     *
     */
    protected class ComponentLabelprovider extends LabelProvider implements ITableLabelProvider {

        /**
         * Only the type helper overrides getImage, so the name and user cases return the default
         * null and only the type column shows an icon.
         */
        public Image getColumnImage(Object element, int columnIndex) {
            switch (columnIndex) {
                case 1:
                    return mColumnComponentType.getImage(element);
                case 2:
                    return mColumnComponentName.getImage(element);
                case 3:
                    return mColumnComponentUser.getImage(element);
            }
            return null;
        }

        /**
         * Column 0 holds only the checkbox, so its text is empty; index 4 is used only when the
         * pending column exists.
         */
        public String getColumnText(Object element, int columnIndex) {

            switch (columnIndex) {
                case 0:
                    return ""; //$NON-NLS-1$
                case 1:
                    return mColumnComponentType.getValue(element);
                case 2:
                    return mColumnComponentName.getValue(element);
                case 3:
                    return mColumnComponentUser.getValue(element);
                case 4:
                    return mColumnComponentPending.getValue(element);
            }
            return null;
        }
    }

    /**
     * Defines the component types for the dialog
     * 
     *
     */
    protected class FieldComponentType extends FieldComponentSuper {

        protected FieldComponentType() {
            super();
        }

        /**
         * Orders by type string through the shared Collator comparison.
         */
        public int compare(Object e1, Object e2) {
            CMComponentProperties c1 = (CMComponentProperties) e1;
            CMComponentProperties c2 = (CMComponentProperties) e2;
            String n1 = c1.getType();
            String n2 = c2.getType();

            return super.compare(n1, n2);
        }

        public String getValue(Object anObject) {
            CMComponentProperties cmp = (CMComponentProperties) anObject;
            return cmp.getType();
        }

        /**
         * Maps the type string to a component file type and asks the UI plugin for an icon, which
         * also receives the component name.
         */
        public Image getImage(Object anObject) {
            String sComponent = null;
            FourglStudioFileExtensions.ComponentFileType compType = null;
            CMComponentProperties props = (CMComponentProperties) anObject;
            sComponent = getValue(anObject);

            compType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(sComponent);

            Image componentImage = FourglstudioUiPlugin.getDefault().getComponentImage(compType, props.getName());
            return componentImage;
        }
    }

    /**
     * Component names for the dialog
     * 
     *
     */
    protected class FieldComponentName extends FieldComponentSuper {

        protected FieldComponentName() {
            super();
        }

        /**
         * Orders by component name with the Collator.
         */
        public int compare(Object e1, Object e2) {
            CMComponentProperties c1 = (CMComponentProperties) e1;
            CMComponentProperties c2 = (CMComponentProperties) e2;
            String n1 = c1.getName();
            String n2 = c2.getName();
            // call super field compare with field n1/n2
            return super.compare(n1, n2);
        }

        public String getValue(Object anObject) {
            CMComponentProperties cmp = (CMComponentProperties) anObject;
            return cmp.getName();
        }
    }

    /**
     * Component users for the dialog
     * 
     *
     */
    protected class FieldComponentUser extends FieldComponentSuper {

        protected FieldComponentUser() {
            super();
        }

        /**
         * Orders by the raw user string, so "u1, u2" sorts as a whole.
         */
        public int compare(Object e1, Object e2) {
            CMComponentProperties c1 = (CMComponentProperties) e1;
            CMComponentProperties c2 = (CMComponentProperties) e2;
            String n1 = c1.getUser();
            String n2 = c2.getUser();
            // call super field compare with field n1/n2
            return super.compare(n1, n2);
        }

        public String getValue(Object anObject) {
            CMComponentProperties cmp = (CMComponentProperties) anObject;
            return cmp.getUser();
        }
    }

    /**
     * Components blocking the check in, for the dialog
     * 
     *
     */
    protected class FieldComponentPending extends FieldComponentSuper {

        protected FieldComponentPending() {
            super();
        }

        /**
         * Orders by the pending value, so rows with the same blocking item end up next to each
         * other.
         */
        public int compare(Object e1, Object e2) {
            CMComponentProperties c1 = (CMComponentProperties) e1;
            CMComponentProperties c2 = (CMComponentProperties) e2;
            String n1 = c1.getPending();
            String n2 = c2.getPending();
            // call super field compare with field n1/n2
            return super.compare(n1, n2);
        }

        public String getValue(Object anObject) {
            CMComponentProperties cmp = (CMComponentProperties) anObject;
            return cmp.getPending();
        }
    }

    /**
     * Used for the column sorter
     * 
     *
     */
    protected abstract class FieldComponentSuper implements IField {

        /**
         * Uses the default locale's Collator, so ordering follows locale rules rather than plain
         * character codes.
         */
        public int compare(String n1, String n2) {
            return Collator.getInstance().compare(n1, n2);
        }

        public Image getColumnHeaderImage() {
            // Headers have no images
            return null;
        }

        /**
         * The remaining IField methods return fixed values because createCustomArea sets headers,
         * widths and visibility itself.
         */
        public String getColumnHeaderText() {
            return null;
        }

        public String getDescription() {
            return null;
        }

        public Image getDescriptionImage() {
            return null;
        }

        public Image getImage(Object anObject) {
            // No image by default
            return null;
        }

        public abstract String getValue(Object anObject);

        public abstract int compare(Object e1, Object e2);

        /**
         * Direction is kept by ComponentSorter, not by these helpers.
         */
        public int getDefaultDirection() {
            return 0;
        }

        public int getPreferredWidth() {
            return 0;
        }

        public boolean isShowing() {
            return false;
        }

        public void setShowing(boolean showing) {

        }
    }

    /**
     * Used for the selection tree to populate the table
     * 
     *
     */
    private class ComponentContentProvider implements ITreeContentProvider {

        /**
         * Compared by identity to recognise the hidden top level.
         */
        private CMComponentProperties mInvisibleRoot;

        private CMComponentProperties[] mFiles;

        public ComponentContentProvider(CMComponentProperties[] files, CMComponentProperties invisibleRoot) {
            mInvisibleRoot = invisibleRoot;
            mFiles = files;
        }

        /**
         * The top-level rows are the children of the input object, which is the hidden root.
         */
        public Object[] getElements(Object parent) {
            return getChildren(parent);
        }

        public void dispose() {

        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

        }

        /**
         * A flat list: only the root has children, and the caller's array is returned as is.
         */
        public Object[] getChildren(Object parentElement) {
            if (parentElement == mInvisibleRoot) {
                return mFiles;
            }
            return null;
        }

        /**
         * Every row's parent is the hidden root, which lets the tree viewer locate items.
         */
        public Object getParent(Object element) {
            if (element == mInvisibleRoot) {
                return null;
            }
            return mInvisibleRoot;
        }

        /**
         * Only the root is expandable, so no row shows an expand arrow.
         */
        public boolean hasChildren(Object element) {
            if (element == mInvisibleRoot) {
                return true;
            }
            return false;
        }
    }
    
    /**
     * The selected checkin items
     * 
     * @return
     */
    public CMComponentProperties[] getSelectedFiles() {
        // Null after Cancel, the rows checked at OK after OK, otherwise the initial check set.
        return mSelectedFiles;
    }

    /**
     * Whether the selection was changed 
     * @return
     */
    public boolean isSelectionChanged() {
        // False until OK is pressed with a checked count different from the initial count.
        return mSelectionChanged;
    }
}
