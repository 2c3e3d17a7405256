package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.preferences.ConfigureConnectionWizard;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.core.util.XMLUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Dialog to displays the infor ln development environments for possible
 * generation of Business Interface Implementations on related entities.
 */
public class BodDevEnvSelectionDialog extends Dialog {

    // Id of the action button
    private static final int ACTION_BUTTON_ID = 0;

    // Infor LN TDEs and fields that need to be retrieved
    private static final String BASE_VERSION_SELECTION = "BaseVrcs.baseVersion"; //$NON-NLS-1$
    /**
     * These qualified "TDE.field" names select output fields and serve as filter fields. The
     * unqualified names below are the child element tags read back from each result.
     */
    private static final String BASE_RELEASE_SELECTION = "BaseVrcs.baseRelease"; //$NON-NLS-1$
    private static final String BASE_CUSTOMER_SELECTION = "BaseVrcs.baseCustomer"; //$NON-NLS-1$
    private static final String EXPORT_VERSION_SELECTION = "BaseVrcs.exportVersion"; //$NON-NLS-1$
    private static final String EXPORT_RELEASE_SELECTION = "BaseVrcs.exportRelease"; //$NON-NLS-1$
    private static final String EXPORT_CUSTOMER_SELECTION = "BaseVrcs.exportCustomer"; //$NON-NLS-1$
    private static final String DEV_VERSION_SELECTION = "BaseVrcs.developmVersion"; //$NON-NLS-1$
    private static final String DEV_RELEASE_SELECTION = "BaseVrcs.developmRelease"; //$NON-NLS-1$
    private static final String DEV_CUSTOMER_SELECTION = "BaseVrcs.developmCustomer"; //$NON-NLS-1$
    private static final String BASE_VERSION = "baseVersion"; //$NON-NLS-1$
    private static final String BASE_RELEASE = "baseRelease"; //$NON-NLS-1$
    private static final String BASE_CUSTOMER = "baseCustomer"; //$NON-NLS-1$
    private static final String EXPORT_VERSION = "exportVersion"; //$NON-NLS-1$
    private static final String EXPORT_RELEASE = "exportRelease"; //$NON-NLS-1$
    private static final String EXPORT_CUSTOMER = "exportCustomer"; //$NON-NLS-1$
    private static final String DEV_VERSION = "developmVersion"; //$NON-NLS-1$
    private static final String DEV_RELEASE = "developmRelease"; //$NON-NLS-1$
    private static final String DEV_CUSTOMER = "developmCustomer"; //$NON-NLS-1$
    private static final String BASE_VRC_TDE = "BaseVrcs"; //$NON-NLS-1$
    private static final String LIST_TDE_METHOD = "List"; //$NON-NLS-1$
    private static final String SHOW_TDE_METHOD = "Show"; //$NON-NLS-1$
    private static final String LOOKUP_TDE = "BusinessInterfaceImplementationLookup"; //$NON-NLS-1$
    /**
     * These follow the same pattern for the lookup TDE: the qualified names go into the query, and
     * BASE_VRC and SCHEMA_VERSION match the returned child tags.
     */
    private static final String LOOKUP_NAME_SELECTION = LOOKUP_TDE + ".businessInterfaceDefinition"; //$NON-NLS-1$
    private static final String LOOKUP_BASE_VRC_SELECTION = LOOKUP_TDE + ".baseVRC"; //$NON-NLS-1$
    private static final String LOOKUP_SCHEMA_VERSION_SELECTION = LOOKUP_TDE + ".schemaVersion"; //$NON-NLS-1$
    private static final String BASE_VRC = "baseVRC"; //$NON-NLS-1$
    private static final String SCHEMA_VERSION = "schemaVersion"; //$NON-NLS-1$
    private static final String BACKEND_VERSION_TDE = "InforEnterpriseServerParameters"; //$NON-NLS-1$
    private static final String BACKEND_VERSION_SELECTION = BACKEND_VERSION_TDE + ".packageVrcOfTools"; //$NON-NLS-1$
    private static final String BACKEND_VERSION = "packageVrcOfTools"; //$NON-NLS-1$
    /**
     * These are raw packageVrcOfTools values that getBackendVersion maps to older backend
     * releases; any other value counts as ERPLN.
     */
    private static final String BACKEND_VERSION_B40 = "B40"; //$NON-NLS-1$
    private static final String BACKEND_VERSION_BAANVC = "7.1"; //$NON-NLS-1$
    
    /**
     * These are both display text in the current version column and markers tested with equals to
     * decide which rows can be checked.
     */
    private static final String UNKNOWN = "Unknown"; //$NON-NLS-1$
    private static final String NOT_PRESENT = "Not present"; //$NON-NLS-1$

    // Properties of the columns of the viewer
    private static final String ENV_PROPERTY_ID = "environment"; //$NON-NLS-1$
    /**
     * These property IDs must stay in column order in columnProperties. canModify and modify
     * compare against EXECUTE_ACTION_IN_PROPERTY_ID.
     */
    private static final String BASEVRC_PROPERTY_ID = "baseVRC"; //$NON-NLS-1$
    private static final String EXPORTVRC_PROPERTY_ID = "exportVRC"; //$NON-NLS-1$
    private static final String DEVVRC_PROPERTY_ID = "developmentVRC"; //$NON-NLS-1$
    private static final String EXECUTE_ACTION_IN_PROPERTY_ID = "executeIn"; //$NON-NLS-1$
    private static final String CURRENTVERSION_PROPERTY_ID = "currentVersion"; //$NON-NLS-1$
    private static final String MESSAGE_PROPERTY_ID = "message"; //$NON-NLS-1$

    private List<String> bodDevEnvs;
    private String actionLabel;
    private String actionColumnText;
    /**
     * Holds the rows of all environments in load order; the content provider returns this list
     * directly.
     */
    private List<BODVersion> bodEntries = new ArrayList<BODVersion>();
    private BusinessInterfaceImplementation bii;
    private CheckboxTableViewer viewer;
    /**
     * Filled only by the table's dispose listener, so it stays empty until the dialog closes.
     */
    private List<BODVersion> selected = new ArrayList<BODVersion>();
    private int actionMode;

    /**
     * Constructor
     * 
     * @param parentShell
     *            the parent shell, or <code>null</code> to create a top-level
     *            shell
     * @param bodDevEnvs
     *            the development environments for BOD retrieval
     * @param actionMode
     *            the action mode of the action that is involved
     * @param bii
     *            the business interface for which the action must be executed
     */
    protected BodDevEnvSelectionDialog(final Shell parentShell, final List<String> bodDevEnvs,
            final int actionMode, final BusinessInterfaceImplementation bii) {
        super(parentShell);
        // Allow maximizing and resizing
        setShellStyle(getShellStyle() | SWT.MAX | SWT.RESIZE);
        // Entries are trimmed before they are used as connection point IDs.
        this.bodDevEnvs = bodDevEnvs;
        // Determine mode of action button (2 = generate, 0 = delete, 1 = expire)
        if (actionMode == 2) {
            actionLabel = ErplnPlugin.getString("ErplnGenerateAction.generate"); //$NON-NLS-1$
            actionColumnText = ErplnPlugin.getString("BodDevEnvSelectionDialog.generateIn"); //$NON-NLS-1$
        } else if (actionMode == 0) {
            actionLabel = ErplnPlugin.getString("ErplnDeleteAction.delete"); //$NON-NLS-1$
            actionColumnText = ErplnPlugin.getString("BodDevEnvSelectionDialog.deleteIn"); //$NON-NLS-1$
        } else if (actionMode == 1) {
            actionLabel = ErplnPlugin.getString("ErplnExpireAction.expire"); //$NON-NLS-1$
            actionColumnText = ErplnPlugin.getString("BodDevEnvSelectionDialog.expireIn"); //$NON-NLS-1$
        }
        // Any other mode leaves actionLabel and actionColumnText null, so no title is set and the
        // action button and column have no text.
        this.actionMode = actionMode;
        this.bii = bii;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
     * .Composite)
     */
    @Override
    protected Control createDialogArea(final Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        // Specify title
        if (actionLabel != null) {
            getShell().setText(new StringBuilder(actionLabel).append(" ").append(bii.getName()).toString()); //$NON-NLS-1$
        }
        // Specify table
        final Table table = new Table(container, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI | SWT.CHECK);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;
        // These hints give the initial 800 × 300 size; the shell style lets the user resize beyond
        // it.
        gd.heightHint = 300;
        gd.widthHint = 800;
        table.setLayoutData(gd);
        // Specify columns of table
        TableColumn col1 = new TableColumn(table, SWT.NONE);
        col1.setText(ErplnPlugin.getString("BodDevEnvSelectionDialog.environment")); //$NON-NLS-1$
        TableColumn col2 = new TableColumn(table, SWT.NONE);
        col2.setText(ErplnPlugin.getString("BodDevEnvSelectionDialog.baseVRC")); //$NON-NLS-1$
        TableColumn col3 = new TableColumn(table, SWT.NONE);
        col3.setText(ErplnPlugin.getString("BodDevEnvSelectionDialog.exportVRC")); //$NON-NLS-1$
        TableColumn col4 = new TableColumn(table, SWT.NONE);
        col4.setText(ErplnPlugin.getString("BodDevEnvSelectionDialog.developmentVRC")); //$NON-NLS-1$
        TableColumn col5 = new TableColumn(table, SWT.NONE);
        col5.setText(actionColumnText);
        TableColumn col6 = new TableColumn(table, SWT.NONE);
        col6.setText(ErplnPlugin.getString("BodDevEnvSelectionDialog.currentVersion")); //$NON-NLS-1$
        TableColumn col7 = new TableColumn(table, SWT.NONE);
        col7.setText(ErplnPlugin.getString("BodDevEnvSelectionDialog.message")); //$NON-NLS-1$
        // Size table columns
        TableLayout layout = new TableLayout();
        // The weights add up to 100 (15 + 4 × 13 + 15 + 18), so each one is a percentage share of
        // the table width. The seven entries must follow the seven columns in order.
        layout.addColumnData(new ColumnWeightData(15));
        layout.addColumnData(new ColumnWeightData(13));
        layout.addColumnData(new ColumnWeightData(13));
        layout.addColumnData(new ColumnWeightData(13));
        layout.addColumnData(new ColumnWeightData(13));
        layout.addColumnData(new ColumnWeightData(15));
        layout.addColumnData(new ColumnWeightData(18));
        table.setLayout(layout);
        // Set viewer properties
        String columnProperties[] = new String[] { ENV_PROPERTY_ID, BASEVRC_PROPERTY_ID,
                EXPORTVRC_PROPERTY_ID, DEVVRC_PROPERTY_ID, EXECUTE_ACTION_IN_PROPERTY_ID,
                CURRENTVERSION_PROPERTY_ID, MESSAGE_PROPERTY_ID };
        // There is one editor slot per column property, seven in all.
        CellEditor cellEditors[] = new CellEditor[7];
        List<String> vrcItems = new ArrayList<String>();
        // The order of these two items fixes the combo indexes used by getValue and modify. Both
        // strings are also stored verbatim in executeActionInVRC and compared with equals
        // elsewhere.
        vrcItems.add("Export VRC"); //$NON-NLS-1$
        vrcItems.add("Development VRC"); //$NON-NLS-1$
        // Read-only combo box for choosing the VRC to execute the action in
        int readonlystyle = SWT.READ_ONLY;
        // Index 4 lines up with EXECUTE_ACTION_IN_PROPERTY_ID in columnProperties. The other slots
        // stay null, so only that column has an editor.
        cellEditors[4] = new ComboBoxCellEditor(table, vrcItems.toArray(new String[2]), readonlystyle);
        viewer = new CheckboxTableViewer(table);
        viewer.setCellEditors(cellEditors);
        viewer.setColumnProperties(columnProperties);
        viewer.setCellModifier(new BodDevEnvCellModifier());
        viewer.setContentProvider(new BodDevEnvContentProvider());
        // getViewerData runs while the dialog area is being created. All backend queries and any
        // connection wizard finish before the dialog is first shown, and the table is empty if
        // every environment fails.
        viewer.setLabelProvider(new BodDevEnvLabelProvider());
        // Get information
        getViewerData();
        // Specify input for viewer
        viewer.setInput(bodEntries);
        // Save selected BOD versions when table is disposed
        table.addDisposeListener(new DisposeListener() {
            // Checked state lives in the table widget, so it is copied into selected while the
            // table is being disposed. getSelectedBODVersions is meant to be read after the dialog
            // has closed; before that it returns an empty list.
            public void widgetDisposed(final DisposeEvent e) {
                List<Object> checkedElements = Arrays.asList(viewer.getCheckedElements());
                for (Object element : checkedElements) {
                    if (element instanceof BODVersion) {
                        selected.add((BODVersion) element);
                    }
                }
            }
        });
        // Add listener that alters the behavior when checkbox is changed
        viewer.addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(final CheckStateChangedEvent event) {
                boolean checked = event.getChecked();
                boolean allowedToSelect = true;
                final BODVersion bodVersion = (BODVersion) event.getElement();
                if (viewer.getGrayed(bodVersion)) {
                    allowedToSelect = false;
                }
                // For delete and expire, the Business Object Definition must
                // exist
                if (actionMode != 2 && bodVersion.getCurrentSchemaVersion() != null
                        && bodVersion.getCurrentSchemaVersion().equals(NOT_PRESENT)) {
                    allowedToSelect = false;
                }
                // A row that is grayed, or that has no Business Object Definition in delete or
                // expire mode, is forced back to unchecked and grayed. Grayed is never cleared
                // again, so such a row can never stay checked.
                if (!allowedToSelect) {
                    viewer.setChecked(bodVersion, false);
                    viewer.setGrayed(bodVersion, true);
                } else {
                    viewer.setChecked(bodVersion, checked);
                }
                // Every change to a check mark re-evaluates the action button.
                updateActionButton();
            }
        });
        // Grey out and disable items that can not be chosen and check items
        // that are present that have no other message
        String biiSchemaVersion = bii.getReferredBusinessInterfaceDefinition().getBidSchemaVersion();
        int counter = 0;
        for (BODVersion bodVersion : bodEntries) {
            // Generate mode grays rows with ERROR severity. Delete and expire modes gray rows
            // whose definition is not present.
            if (actionMode == 2) {
                if (bodVersion.getMessage() != null
                        && (bodVersion.getMessageSeverity() == IStatus.ERROR) ) {
                    viewer.setGrayed(bodVersion, true);
                    // Specify correct display
                    final Color color = parent.getDisplay().getSystemColor(SWT.COLOR_GRAY);
                    // counter is used as a table item index. This holds only because the content
                    // provider returns bodEntries in list order and no sorter or filter is set on
                    // the viewer.
                    viewer.getTable().getItem(counter).setForeground(color);
                } else {
                    // In generate mode, rows are pre-checked when the Business Object Definition
                    // is absent or already has the schema version of the referred definition.
                    // getViewerData always sets currentSchemaVersion, so this equals call has a
                    // value to work on.
                    if (bodVersion.getCurrentSchemaVersion().equals(NOT_PRESENT)
                            || (biiSchemaVersion != null && biiSchemaVersion.equals(bodVersion.getCurrentSchemaVersion()))) {
                        viewer.setChecked(bodVersion, true);
                    }
                }
            } else {
                if (bodVersion.getCurrentSchemaVersion() != null
                        && bodVersion.getCurrentSchemaVersion().equals(NOT_PRESENT)) {
                    viewer.setGrayed(bodVersion, true);
                    // Specify correct display
                    final Color color = parent.getDisplay().getSystemColor(SWT.COLOR_GRAY);
                    viewer.getTable().getItem(counter).setForeground(color);
                }
            }
            counter++;
        }
        return container;
    }

    /**
     * Update the action button
     */
    private void updateActionButton() {
        boolean enabled = true;
        // The button is enabled only when at least one row is checked and no checked row carries
        // an ERROR severity. A checked row without a message has severity 0, which is IStatus.OK.
        if (viewer.getCheckedElements().length != 0) {
            for (int i = 0; i < viewer.getCheckedElements().length; i++) {
                final BODVersion entry = (BODVersion) viewer.getCheckedElements()[i];
                if (entry.getMessageSeverity() == IStatus.ERROR) {
                    enabled = false;
                    break;
                }
            }
        } else {
            enabled = false;
        }
        // ACTION_BUTTON_ID is 0, the same value as IDialogConstants.OK_ID, so Dialog's default
        // button handling treats the action button as OK and closes the dialog with that return
        // code.
        getButton(ACTION_BUTTON_ID).setEnabled(enabled);
    }

    /**
     * Retrieve the selected BOD versions
     * 
     * @return the selected BOD versions
     */
    public List<BODVersion> getSelectedBODVersions() {
        return selected;
    }

    /**
     * Retrieves the viewer data (BOD entries for each of the development
     * environments)
     */
    private void getViewerData() {
        BdeManager bdeManager = null;
        for (String environment : bodDevEnvs) {
            String lEnvironment = environment.trim();
            // The connection point is checked, and if needed created and configured through a
            // modal wizard, before its manager is requested.
            checkAndCreateDynamicJcaConnection(lEnvironment);
            try {
                bdeManager = IStudioUIPlugin.getBdeManager(lEnvironment);
                // A null manager skips the environment without adding rows or writing a log entry.
                if (bdeManager != null) {
                    List<BODVersion> entries = getBoBaseVRCs(bdeManager);
                    Hashtable<String, String> bodVersions = getBodVersions(bdeManager);
                    BackendReleaseDT backendVersion = getBackendVersion(bdeManager);
                    for (BODVersion entry : entries) {
                        entry.setDevEnvironment(lEnvironment);
                        entry.setBackendVersion(backendVersion);
                        // Check present BODs
                        if (bodVersions.containsKey(entry.getBaseVRC())) {
                            final String schemaVersion = bodVersions.get(entry.getBaseVRC());
                            // An empty schema version means the definition exists but its version
                            // is unknown. A missing key means it does not exist.
                            if (schemaVersion.length() == 0) {
                                entry.setCurrentSchemaVersion(UNKNOWN);
                            } else {
                                entry.setCurrentSchemaVersion(schemaVersion);
                            }
                        } else {
                            entry.setCurrentSchemaVersion(NOT_PRESENT);
                        }
                        // By default the development VRC is used when available
                        if (entry.getDevelopmentVRC() == null || entry.getDevelopmentVRC().isEmpty()) {
                            // Export VRC is the default whenever there is no development VRC,
                            // including an empty one.
                            entry.setExecuteActionInVRC("Export VRC"); //$NON-NLS-1$
                        } else {
                            entry.setExecuteActionInVRC("Development VRC"); //$NON-NLS-1$
                        }
                        if (actionMode == 2) {
                            // Without a known backend version the row gets an ERROR, which later
                            // grays it and keeps it from being checked.
                            if (backendVersion == null) {
                                entry.setMessage(ErplnPlugin
                                        .getString("BodDevEnvSelectionDialog.unknownBackendVersion")); //$NON-NLS-1$
                                entry.setMessageSeverity(IStatus.ERROR);
                            } else if (!backendVersion.equals(bii.getReferredApplication().getBackendRelease())) {
                                entry.setMessage(ErplnPlugin
                                        .getString("BodDevEnvSelectionDialog.noApplicationMatch", new Object[] {
                                                backendVersion.getName(),
                                                bii.getReferredApplication().getBackendRelease().getName() }));
                                entry.setMessageSeverity(IStatus.ERROR);
                            } else {
                                // Check whether the Business Object Definition
                                // exists
                                IStatus status = ErplnGenerateAction.validateBusinessObject(bdeManager, bii,
                                        entry.getDevelopmentVRC());
                                // The development VRC is validated first, even when it is empty. A
                                // null status leaves the message null and the severity at its
                                // default 0, which is IStatus.OK.
                                if (status != null) {
                                    if (status.getSeverity() == IStatus.ERROR) {
                                        // Fall back to the export VRC
                                        entry.setExecuteActionInVRC("Export VRC"); //$NON-NLS-1$
                                        // On an ERROR the row switches to "Export VRC" and is
                                        // revalidated against the base VRC, the same VRC that
                                        // modify uses for that choice. A null result here leaves
                                        // no message and OK severity, so the earlier error is not
                                        // kept.
                                        status = ErplnGenerateAction.validateBusinessObject(bdeManager, bii,
                                                entry.getBaseVRC());
                                        if (status != null) {
                                            entry.setMessage(status.getMessage());
                                            entry.setMessageSeverity(status.getSeverity());
                                        }
                                    } else {
                                        entry.setMessage(status.getMessage());
                                        entry.setMessageSeverity(status.getSeverity());
                                    }
                                }
                            }
                        }
                    }
                    // Rows are added only after every entry of the environment is filled in. A
                    // BdeException thrown inside this block therefore leaves out all rows of that
                    // environment, while later environments are still processed.
                    bodEntries.addAll(entries);
                }
            } catch (BdeException e) {
                // The failure is logged without the exception attached, and no message is shown to
                // the user.
                Status logStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", IStatus.ERROR, //$NON-NLS-1$
                        ErplnPlugin.getString("BodDevEnvSelectionDialog.failedToGetViewerData", lEnvironment), null); //$NON-NLS-1$
                ErplnPlugin.getDefault().getLog().log(logStatus);
            }
        }
    }

    /**
     * Retrieves all the Business Object Definitions for the business interface
     * and the environment related with the bde manager
     *
     * @param bdeManager
     *            a connected <code>BdeManager</code>
     * 
     * @return a <code>Hashtable</code> with the key being the base VRC and the
     *         value the schema version of the Business Object Definition, value
     *         is empty when no version is known
     */
    private Hashtable<String, String> getBodVersions(final BdeManager bdeManager) {
        Hashtable<String, String> bodVersions = new Hashtable<String, String>();
        try {
            BdeSelection selection = bdeManager.createBdeSelection();
            // Specify output fields
            selection.addSelection(LOOKUP_BASE_VRC_SELECTION);
            selection.addSelection(LOOKUP_SCHEMA_VERSION_SELECTION);
            BdeFilter filter = bdeManager.createBdeFilter();
            // Specify filter to ensure overview is restricted
            BdeFilter.Expression bodNameFilter = filter.createComparisonEqual(LOOKUP_NAME_SELECTION, bii.getName());
            // Only lookups for the definition with the same name as bii are returned.
            filter.setExpression(bodNameFilter);
            // Execute List
            BdeElementIterator iterator = bdeManager.executeList(LOOKUP_TDE, LIST_TDE_METHOD, selection, filter);
            while (iterator.hasNext()) {
                Element elem = iterator.nextElement();
                // Only when corresponding element is found retrieve details
                if (elem.getNodeName().equals(LOOKUP_TDE)) {
                    String vrc = ""; //$NON-NLS-1$
                    String schemaVersion = ""; //$NON-NLS-1$
                    for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
                        String tag = child.getNodeName();
                        if (tag.equals(BASE_VRC)) {
                            vrc = XMLUtil.getText(child);
                        } else if (tag.equals(SCHEMA_VERSION)) {
                            schemaVersion = XMLUtil.getText(child);
                        }
                    }
                    // A later result with the same base VRC overwrites an earlier one. A result
                    // without a baseVRC child is stored under the empty string.
                    bodVersions.put(vrc, schemaVersion);
                }
            }
            return bodVersions;
        } catch (BdeException e) {
            Status logStatus = new Status(IStatus.ERROR,
                    "com.branerix.ln.studio.intg.generator.core.erpln", //$NON-NLS-1$
                    IStatus.ERROR,
                    new StringBuilder("Failed to get the current BOD versions for BOD ").append(bii.getName()) //$NON-NLS-1$
                            .append(" for connection point ").append(bdeManager.getConnectionPointName()).toString(), //$NON-NLS-1$
                    e);
            ErplnPlugin.getDefault().getLog().log(logStatus);
        }
        // On a BdeException, whatever was collected before the failure is returned, so callers get
        // a partial or empty map instead of an exception.
        return bodVersions;
    }

    /**
     * Retrieves the Backend Version of a connected bde manager
     * 
     * @param bdeManager
     *            a connected <code>BdeManager</code>
     * 
     * @return a <code>BackendReleaseDT</code> representing the Backend version,
     *         <code>null</code> if value could not be determined
     */
    private BackendReleaseDT getBackendVersion(final BdeManager bdeManager) {
        BackendReleaseDT backendVersion = null;
        try {
            BdeSelection selection = bdeManager.createBdeSelection();
            // Specify output fields
            selection.addSelection(BACKEND_VERSION_SELECTION);
            // Execute Show
            Element dataArea = createElement(BACKEND_VERSION_TDE, "dummy", "0"); //$NON-NLS-1$ //$NON-NLS-2$
            // The Show request is an element named after the parameters TDE with one child field
            // holding "0".
            Element showElement = bdeManager.executeShow(dataArea, SHOW_TDE_METHOD, selection, null);
            // Only when corresponding element is found retrieve details
            if (showElement.getNodeName().equals(BACKEND_VERSION_TDE)) {
                String vrc = ""; //$NON-NLS-1$
                for (Node child = showElement.getFirstChild(); child != null; child = child.getNextSibling()) {
                    String tag = child.getNodeName();
                    if (tag.equals(BACKEND_VERSION)) {
                        vrc = XMLUtil.getText(child);
                    }
                }
                // "B40" gives BAAN_IV_LITERAL and "7.1" gives BAAN_ERP50_LITERAL. Any other value,
                // including an empty or missing field, gives ERPLN_LITERAL.
                if (vrc.equals(BACKEND_VERSION_B40)) {
                    backendVersion = BackendReleaseDT.BAAN_IV_LITERAL;
                } else if (vrc.equals(BACKEND_VERSION_BAANVC)) {
                    backendVersion = BackendReleaseDT.BAAN_ERP50_LITERAL;
                } else {
                    backendVersion = BackendReleaseDT.ERPLN_LITERAL;
                }
            }
        } catch (BdeException e) {
            Status logStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", IStatus.ERROR, //$NON-NLS-1$
                    new StringBuilder("Failed to get the Backend Version for connection point ").append( //$NON-NLS-1$
                            bdeManager.getConnectionPointName()).toString(), e);
            ErplnPlugin.getDefault().getLog().log(logStatus);
        }
        // null is returned only after a BdeException or when the reply element has another name.
        // In generate mode getViewerData turns that into an ERROR row.
        return backendVersion;
    }

    /**
     * Retrieves the base VRCs for the package bo and the environment related
     * with the bde manager
     *
     * @param bdeManager
     *            a connected <code>BdeManager</code>
     * 
     * @return a <code>List</code> of {@link BODVersion}, <code>empty</code> if
     *         cannot be determined the base VRCs
     */
    private List<BODVersion> getBoBaseVRCs(final BdeManager bdeManager) {
        List<BODVersion> entries = new ArrayList<BODVersion>();
        try {
            BdeSelection selection = bdeManager.createBdeSelection();
            // Specify output fields
            selection.addSelection(BASE_VERSION_SELECTION);
            selection.addSelection(BASE_RELEASE_SELECTION);
            selection.addSelection(BASE_CUSTOMER_SELECTION);
            selection.addSelection(EXPORT_VERSION_SELECTION);
            selection.addSelection(EXPORT_RELEASE_SELECTION);
            selection.addSelection(EXPORT_CUSTOMER_SELECTION);
            selection.addSelection(DEV_VERSION_SELECTION);
            selection.addSelection(DEV_RELEASE_SELECTION);
            selection.addSelection(DEV_CUSTOMER_SELECTION);
            BdeFilter filter = bdeManager.createBdeFilter();
            // Specify filter to ensure overview is restricted
            BdeFilter.Expression boPackageFilter = filter.createComparisonEqual(BASE_CUSTOMER_SELECTION, "bo"); //$NON-NLS-1$
            // Only base VRCs whose base customer is "bo" are listed.
            filter.setExpression(boPackageFilter);
            // Execute List
            BdeElementIterator iterator = bdeManager.executeList(BASE_VRC_TDE, LIST_TDE_METHOD, selection, filter);
            while (iterator.hasNext()) {
                Element elem = iterator.nextElement();
                // Only when corresponding element is found retrieve details
                if (elem.getNodeName().equals(BASE_VRC_TDE)) {
                    BODVersion entry = new BODVersion();
                    entry.setBaseVRC(getVRC(elem, BASE_VERSION, BASE_RELEASE, BASE_CUSTOMER));
                    entry.setExportVRC(getVRC(elem, EXPORT_VERSION, EXPORT_RELEASE, EXPORT_CUSTOMER));
                    entry.setDevelopmentVRC(getVRC(elem, DEV_VERSION, DEV_RELEASE, DEV_CUSTOMER));
                    entries.add(entry);
                }
            }
            return entries;
        } catch (BdeException e) {
            Status logStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", IStatus.ERROR, //$NON-NLS-1$
                    new StringBuilder("Failed to get the Base VRCs for package bo for connection point ").append( //$NON-NLS-1$
                            bdeManager.getConnectionPointName()).toString(), e);
            ErplnPlugin.getDefault().getLog().log(logStatus);
        }
        // On a BdeException, the entries read before the failure are returned.
        return entries;
    }

    /**
     * Collects the nodes to get the full corresponding VRC
     * 
     * @param baseVRCElement
     *            the {@link org.w3c.dom.Element} to process
     * @param version
     *            the name of the version node
     * @param release
     *            the name of the release node
     * @param customer
     *            the name of the customer node
     * 
     * @return the VRC
     */
    private String getVRC(final Element baseVRCElement, final String version, final String release,
            final String customer) {
        // Joins the first matching descendant of each tag with underscores, skipping an empty
        // release or customer part. For example, version 10, release 6 and customer bo give
        // "10_6_bo"; with an empty release the result is "10_bo". The version itself is not
        // checked for emptiness, so release 6 alone gives "_6". With no matching tags the result
        // is empty.
        String vrcName = ""; //$NON-NLS-1$
        // Get node
        NodeList versions = baseVRCElement.getElementsByTagName(version);
        if (versions.getLength() > 0) {
            vrcName = XMLUtil.getText(versions.item(0));
        }
        // Get base release
        NodeList releases = baseVRCElement.getElementsByTagName(release);
        if (releases.getLength() > 0) {
            if (XMLUtil.getText(releases.item(0)).length() > 0) {
                vrcName = new StringBuilder(String.valueOf(vrcName)).append("_").append(XMLUtil.getText(releases.item(0))).toString(); //$NON-NLS-1$ 
            }
        }
        // Get base customer
        NodeList customers = baseVRCElement.getElementsByTagName(customer);
        if (customers.getLength() > 0) {
            if (XMLUtil.getText(customers.item(0)).length() > 0) {
                vrcName = new StringBuilder(String.valueOf(vrcName)).append("_").append(XMLUtil.getText(customers.item(0))).toString(); //$NON-NLS-1$ 
            }
        }
        return vrcName;
    }

    /**
     * Creates the dynamic JCA connection before continuing
     * 
     * @param connectionPointID
     *            the connection point id
     */
    private void checkAndCreateDynamicJcaConnection(final String connectionPointID) {
        final String activationTypes[] = { "bw", "rexec", "none", "baanlogin", "http_basic", "http_oauth2" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
        ConnectionPointProperties conProps = cpm.getConnectionPointProperties(connectionPointID);
        // A connection point that is missing, or whose state is not "valid", is set up before use.
        // A valid one is used as is.
        if ( (conProps == null) || !conProps.getState().equals("valid")) { //$NON-NLS-1$
            try {
                if (conProps == null) {
                    // The connection point ID is passed for both of the first two arguments. The
                    // lookup below then goes through a new manager instance created after the
                    // create call.
                    cpm.create(connectionPointID, connectionPointID, activationTypes, "0"); //$NON-NLS-1$
                    cpm = new ConnectionPreferenceManager();
                }

                ConfigureConnectionWizard cpw = new ConfigureConnectionWizard(cpm,
                        cpm.getConnectionPointProperties(connectionPointID));

                cpw.init(PlatformUI.getWorkbench(), null);

                WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                        cpw);
                // The wizard's return code is not examined, so getViewerData continues even if the
                // user cancels.
                dialog.open();
            } catch (final Exception e) {
                Status logStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", IStatus.ERROR, //$NON-NLS-1$
                        ErplnPlugin.getString("BodDevEnvSelectionDialog.failedToCreateDCP", connectionPointID), e); //$NON-NLS-1$
                ErplnPlugin.getDefault().getLog().log(logStatus);
                // Failures are both logged and reported in an error dialog, which is parented to
                // this dialog's shell.
                MessageDialog
                        .openError(getShell(), ErplnPlugin.getString("ErplnGenerator.Header"), ErplnPlugin.getString("BodDevEnvSelectionDialog.failedToCreateDCP", connectionPointID)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse
     * .swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        // create action and Cancel buttons
        createButton(parent, ACTION_BUTTON_ID, actionLabel, true);
        // Ensure correct activation status
        updateActionButton();
        // updateActionButton has to run after the action button is created, because getButton
        // returns null before then. It also sets the initial state: checks set from code in
        // createDialogArea do not fire the check-state listener, and Dialog builds the button bar
        // after the dialog area.
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Creates an element for invoking the Show method
     * 
     * @param elementName
     *            the name of the element
     * @param fieldName
     *            the name of the field to add
     * @param fieldValue
     *            the corresponding value for the field
     */
    private Element createElement(String elementName, final String fieldName, final String fieldValue) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        dbf.setNamespaceAware(true);
        dbf.setIgnoringElementContentWhitespace(true);

        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            // On a parser configuration failure null is returned, and getBackendVersion passes
            // that on to executeShow unchanged.
            return null;
        }

        Document doc = db.newDocument();

        Element returnElement = null;

        // A null element name gives null; a null field name gives a bare element; a null field
        // value gives an empty field element.
        if (elementName != null) {
            returnElement = doc.createElement(elementName);

            if (fieldName != null) {
                Element field = doc.createElement(fieldName);
                returnElement.appendChild(field);

                if (fieldValue != null) {
                    Text fieldValueNode = doc.createTextNode(fieldValue);
                    field.appendChild(fieldValueNode);
                }
            }
        }

        return returnElement;
    }

    /**
     * Provider that provides the content of the viewer
     */
    private class BodDevEnvContentProvider implements IStructuredContentProvider {

        /*
         * (non-Javadoc)
         * 
         * @see
         * org.eclipse.jface.viewers.IStructuredContentProvider#getElements(
         * java.lang.Object)
         */
        public Object[] getElements(final Object inputElement) {
            // The input argument is ignored and the live bodEntries list is returned.
            // createDialogArea relies on this order matching the table item indexes.
            return bodEntries.toArray();
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.IContentProvider#dispose()
         */
        public void dispose() {
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse
         * .jface.viewers.Viewer, java.lang.Object, java.lang.Object)
         */
        public void inputChanged(final Viewer unputViewer, final Object oldInput, final Object newInput) {
        }

    }

    /**
     * Provider that provides the label of the viewer
     */
    private class BodDevEnvLabelProvider extends LabelProvider implements ITableLabelProvider {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage
         * (java.lang.Object, int)
         */
        public Image getColumnImage(final Object element, final int columnIndex) {
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(
         * java.lang.Object, int)
         */
        public String getColumnText(final Object element, final int columnIndex) {
            // Column indexes 0 to 6 follow the column order created in createDialogArea. Any other
            // index gives no text.
            BODVersion entry = (BODVersion) element;
            switch (columnIndex) {
            case 0:
                return entry.getDevEnvironment();
            case 1:
                return entry.getBaseVRC();
            case 2:
                return entry.getExportVRC();
            case 3:
                return entry.getDevelopmentVRC();
            case 4:
                return entry.getExecuteActionInVRC();
            case 5:
                return entry.getCurrentSchemaVersion();
            case 6:
                return entry.getMessage();
            default:
                return null;
            }
        }

    }

    /**
     * Modifier to handle edits of the viewer
     */
    private class BodDevEnvCellModifier implements ICellModifier {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.
         * Object, java.lang.String)
         */
        public boolean canModify(final Object element, final String property) {
            // Only the execute-in column is editable, and only for checked rows.
            if (property.equals(EXECUTE_ACTION_IN_PROPERTY_ID) && viewer.getChecked(element)) {
                return true;
            } else {
                return false;
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object
         * , java.lang.String)
         */
        public Object getValue(final Object element, final String property) {
            if (property.equals(EXECUTE_ACTION_IN_PROPERTY_ID)) {
                BODVersion entry = (BODVersion) element;
                if (entry.getExecuteActionInVRC().equals("Export VRC")) { //$NON-NLS-1$
                    // Combo index 0 is "Export VRC" and index 1 is "Development VRC". These
                    // indexes must stay in the order the items were added to vrcItems, and modify
                    // maps them back the same way.
                    return new Integer(0);
                } else {
                    return new Integer(1);
                }
            }
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object,
         * java.lang.String, java.lang.Object)
         */
        public void modify(final Object element, final String property, final Object value) {
            if (property.equals(EXECUTE_ACTION_IN_PROPERTY_ID)) {
                // Unlike canModify and getValue, JFace passes modify the TableItem rather than the
                // row object, so the BODVersion is taken from the item's data.
                BODVersion entry = (BODVersion) ( (TableItem) element).getData();
                if ( ((Integer) value).intValue() == 0) {
                    entry.setExecuteActionInVRC("Export VRC"); //$NON-NLS-1$
                } else {
                    entry.setExecuteActionInVRC("Development VRC"); //$NON-NLS-1$
                }
                // When generating a BOD, check whether the BOD is available for
                // given VRC
                if (actionMode == 2) {
                    // Message and severity are reset before revalidation, so an earlier ERROR is
                    // cleared when the newly chosen VRC validates without a status.
                    entry.setMessage(null);
                    entry.setMessageSeverity(IStatus.OK);
                    try {
                        BdeManager bdeManager = IStudioUIPlugin.getBdeManager(entry.getDevEnvironment());
                        // Check whether the Business Object Definition exists
                        String baseVRC;
                        // "Export VRC" is validated against the base VRC, matching the fallback in
                        // getViewerData.
                        if (entry.getExecuteActionInVRC().equals("Development VRC")) { //$NON-NLS-1$
                            baseVRC = entry.getDevelopmentVRC();
                        } else {
                            baseVRC = entry.getBaseVRC();
                        }
                        IStatus status = ErplnGenerateAction.validateBusinessObject(bdeManager, bii, baseVRC);
                        if (status != null) {
                            entry.setMessage(status.getMessage());
                            entry.setMessageSeverity(status.getSeverity());
                        }
                    } catch (BdeException e) {
                        // A lookup failure shows in the row as an ERROR, which disables the action
                        // button while the row is checked.
                        entry.setMessage(e.getMessage());
                        entry.setMessageSeverity(IStatus.ERROR);
                    }
                }
                updateActionButton();
                // Refresh redraws the changed execute-in and message columns.
                viewer.refresh();
            }
        }
    }

    /**
     * A representation of the BOD version of an environment
     */
    protected class BODVersion {

        /**
         * Each instance is one table row: a base VRC of one environment, with its VRCs, schema
         * state and validation result. messageSeverity starts at 0, which is IStatus.OK.
         */
        private String devEnvironment;
        private String baseVRC;
        private String exportVRC;
        private String developmentVRC;
        /**
         * Holds exactly "Export VRC" or "Development VRC", the two combo strings.
         */
        private String executeActionInVRC;
        private String currentSchemaVersion;
        private String message;
        private int messageSeverity;
        private BackendReleaseDT backendVersion;

        /**
         * @return the baseVRC
         */
        public String getBaseVRC() {
            return baseVRC;
        }

        /**
         * @param baseVRC
         *            the baseVRC to set
         */
        public void setBaseVRC(final String baseVRC) {
            this.baseVRC = baseVRC;
        }

        /**
         * @return the exportVRC
         */
        public String getExportVRC() {
            return exportVRC;
        }

        /**
         * @param exportVRC
         *            the exportVRC to set
         */
        public void setExportVRC(final String exportVRC) {
            this.exportVRC = exportVRC;
        }

        /**
         * @return the developmentVRC
         */
        public String getDevelopmentVRC() {
            return developmentVRC;
        }

        /**
         * @param developmentVRC
         *            the developmentVRC to set
         */
        public void setDevelopmentVRC(final String developmentVRC) {
            this.developmentVRC = developmentVRC;
        }

        /**
         * @return the currentSchemaVersion
         */
        public String getCurrentSchemaVersion() {
            return currentSchemaVersion;
        }

        /**
         * @param currentSchemaVersion
         *            the currentSchemaVersion to set
         */
        public void setCurrentSchemaVersion(final String currentSchemaVersion) {
            this.currentSchemaVersion = currentSchemaVersion;
        }

        /**
         * @return the devEnvironment
         */
        public String getDevEnvironment() {
            return devEnvironment;
        }

        /**
         * @param devEnvironment
         *            the devEnvironment to set
         */
        public void setDevEnvironment(final String devEnvironment) {
            this.devEnvironment = devEnvironment;
        }

        /**
         * @return the message
         */
        public String getMessage() {
            return message;
        }

        /**
         * @param message
         *            the message to set
         */
        public void setMessage(final String message) {
            this.message = message;
        }

        /**
         * @return the messageSeverity
         */
        public int getMessageSeverity() {
            return messageSeverity;
        }

        /**
         * @param messageSeverity
         *            the messageSeverity to set
         */
        public void setMessageSeverity(final int messageSeverity) {
            this.messageSeverity = messageSeverity;
        }

        /**
         * @return the backendVersion
         */
        public BackendReleaseDT getBackendVersion() {
            return backendVersion;
        }

        /**
         * @param backendVersion
         *            the backendVersion to set
         */
        public void setBackendVersion(final BackendReleaseDT backendVersion) {
            this.backendVersion = backendVersion;
        }

        /**
         * @return the VRC in which the action is executed
         */
        public String getExecuteActionInVRC() {
            return executeActionInVRC;
        }

        /**
         * @param generateBaseVRC
         *            the VRC in which the action is executed
         */
        public void setExecuteActionInVRC(final String generateBaseVRC) {
            this.executeActionInVRC = generateBaseVRC;
        }
    }

}
