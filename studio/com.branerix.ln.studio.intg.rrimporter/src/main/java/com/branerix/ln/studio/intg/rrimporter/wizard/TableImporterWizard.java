/*
 * Imports tables as business interfaces, from either a runtime repository reached over a BDE
 * connection or a related software project, and hands each one to a BiImporter. loadObjects fills
 * a subgroup with Table nodes whose names start with the group name plus the subgroup name.
 * performFinish runs importTable for each checked node inside one workspace operation, with one
 * progress unit per table. On the project path, convertDRTable builds a business interface model,
 * and finalizeConversion splits combined fields into their part columns inside indexes and marks
 * primary key columns. mainPage is assigned in addPages and read by performFinish and loadObjects,
 * so addPages must run before either.
 */
package com.branerix.ln.studio.intg.rrimporter.wizard;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.ColumnRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.intg.biimporter.wizard.BiImporter;
import com.branerix.ln.studio.intg.core.model.bi.BiFactory;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
import com.branerix.ln.studio.intg.rrimporter.model.ImporterNode;
import com.branerix.ln.studio.intg.rrimporter.model.SubGroup;
import com.branerix.ln.studio.intg.rrimporter.model.Table;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wizard used to import tables. The wizard is seeded from the RRImporterWizard base class.
 */
@SuppressWarnings("restriction")
public class TableImporterWizard extends RRImporterWizard
{
    /**
     * Stays null until addPages runs; performFinish and loadObjects dereference it without a
     * check.
     */
    private WizardRuntimeRepositoryPage mainPage = null;

    private static final String TABLE_WIZARD_IMAGE = "table_import_wiz.gif"; //$NON-NLS-1$

    @Override
    public void init(IWorkbench workbench,
                     IStructuredSelection selection)
    {
        super.init(workbench,
                   selection);
        // JFace shows the default page image on every page that does not set its own, so all pages
        // of this wizard carry the table import image.
        setDefaultPageImageDescriptor(RRImporterPlugin.getImageDescriptor(TABLE_WIZARD_IMAGE));
    }

    /**
     * Checks to see the the user has a valid license.
     * 
     * @param bdeManager
     *            the connection used
     * @throws BdeException
     */
    @Override
    protected void checkValidLicense(BdeManager bdeManager) throws BdeException
    {
        // The Table element has no name value because the CheckLicense show call only validates
        // the licence; its returned element is ignored, and a failed check surfaces as the thrown
        // BdeException.
        Element dataArea = createElement("Table", "name", null); //$NON-NLS-1$ //$NON-NLS-2$
        bdeManager.executeShow(dataArea,
                               "CheckLicense", //$NON-NLS-1$
                               (BdeSelection) null,
                               null);
    }

    @Override
    public void addPages()
    {
        // Keeps the single page so performFinish can read its importer and checked nodes, and
        // loadObjects can refresh it.
        mainPage = addMainPage("TableImporterPage", "TableImporter", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * @see org.eclipse.jface.wizard.IWizard#performFinish()
     */
    @Override
    public boolean performFinish()
    {
        boolean result = true;
        try
        {
            // The importer and the checked nodes are read here on the UI thread, before the
            // operation below is forked to another thread.
            final BiImporter biImporter = mainPage.createImporter();
            // Every checked node is cast to Table further down, so this list is expected to hold
            // only Table nodes.
            final List<Object> tables = mainPage.getCheckedNodes();
            // fork and cancelable are both true, so the import runs off the UI thread and the
            // dialog's cancel button sets the monitor's cancel flag.
            this.getContainer().run(true, true, new WorkspaceModifyOperation()
            {
                @Override
                protected void execute(IProgressMonitor monitor) throws InvocationTargetException
                {
                    try
                    {
                        String title = RRImporterPlugin.getString("TableImporter.progressLabel"); //$NON-NLS-1$
                        // Total work equals the number of tables, and each table gets a one-unit
                        // SubProgressMonitor; with 4 tables, each finished table advances the bar
                        // by 25%.
                        monitor.beginTask(title, tables.size());
                        for (Iterator<Object> iterator = tables.iterator(); iterator.hasNext();)
                        {
                            Table table = (Table)iterator.next();
                            try
                            {
                                monitor.subTask(table.getName());
                                importTable(biImporter, new SubProgressMonitor(monitor, 1), table);
                            }
                            catch (OperationCanceledException e)
                            {
                                // Cancellation is rethrown unwrapped so the container reports it
                                // as an InterruptedException, which performFinish treats as a
                                // quiet cancel rather than an error.
                                throw e;
                            }
                            catch (Exception e)
                            {
                                // Any other failure is wrapped and ends the loop, so the tables
                                // after the failing one are not imported.
                                throw new InvocationTargetException(e);
                            }
                            // Checked after each table so that a cancel request, or a monitor that
                            // importTable marked as canceled, stops the remaining tables.
                            if (monitor.isCanceled())
                            {
                                throw new OperationCanceledException();
                            }
                        }
                    }
                    finally
                    {
                        // Runs in finally so the monitor is closed even when an import fails or is
                        // canceled.
                        monitor.done();
                    }
                }
            });
        }
        catch (InvocationTargetException te)
        {
            // Unwraps the exception thrown inside execute so it can be reported by type.
            Throwable t = te.getTargetException();
            if (t instanceof BdeResultException)
            {

                // BDE result errors supply their own status, which is logged and shown instead of
                // a generic one.
                BdeResultException e = (BdeResultException)t;

                // Display BDE exception info
                IStatus error = e.getStatusFromBdeException();
                RRImporterPlugin.getDefault().getLog().log(error);
                ErrorDialog.openError(getShell(), RRImporterPlugin.getString("TableImporter.title"), RRImporterPlugin.getString("TableImporter.ErrorImporting"), //$NON-NLS-1$ //$NON-NLS-2$
                    error);
            }
            else
            {
                // Any other failure is wrapped in an ERROR status carrying the plug-in id and the
                // exception's message.
                IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter", IStatus.OK, t.getMessage(), t); //$NON-NLS-1$
                RRImporterPlugin.getDefault().getLog().log(error);
                ErrorDialog.openError(getShell(), RRImporterPlugin.getString("RRImporter.importWizardFailed"), error.getMessage(), error); //$NON-NLS-1$
            }
            // Returning false keeps the wizard open after an error.
            result = false;
        }
        catch (InterruptedException e)
        {
            // A cancel shows no dialog and also leaves the wizard open.
            result = false;
        }
        catch (Exception e1)
        {
            // Covers failures outside the forked operation, such as creating the importer or
            // reading the checked nodes.
            Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter", IStatus.OK, e1.getMessage(), e1); //$NON-NLS-1$
            RRImporterPlugin.getDefault().getLog().log(error);
            ErrorDialog.openError(getShell(), RRImporterPlugin.getString("RRImporter.importWizardFailed"), error.getMessage(), error); //$NON-NLS-1$
            result = false;
        }
        return result;
    }

    /**
     * Imports a table and converts the resulting BO to a BI which is then imported
     * 
     * @param biImporter
     *            the importer being used
     * @param monitor
     *            progress monitor
     * @param table
     *            table being imported
     * @throws Exception
     */
    private void importTable(BiImporter biImporter, IProgressMonitor monitor, Table table) throws Exception
    {

        // Runtime mode reads the table definition over the BDE connection; otherwise it is read
        // from the related software project.
        if (getIsRuntime())
        {

            BdeManager manager = Group.getBdeManager(table, false);
            Element dataArea = createElement("Table", "name", table.getName()); //$NON-NLS-1$ //$NON-NLS-2$
            // The show call, selected by table name, returns the table definition, which is
            // converted to a business interface node for the importer.
            Element showElement = manager.executeShow(dataArea, "show", (BdeSelection) null, null); //$NON-NLS-1$
            showInformationForMethodCall("TableImporter", manager);
            Node bi = convertToBusinessInterfaceNode(showElement);

            // A cancel is checked before the import, so a cancel during the show call skips this
            // table's import.
            if (monitor.isCanceled())
            {
                throw new OperationCanceledException();
            }
            biImporter.importBI(bi, monitor, table.getName());
        }
        else
        {

            RelatedSoftwareProject relatedSoftwareProject = Group.getRelatedSoftwareProject(table);
            // When the project cannot be used for import, the monitor is marked canceled and the
            // method returns; performFinish then sees the flag and throws
            // OperationCanceledException, stopping all remaining tables.
            if (!isRelatedSoftwareProjectCapableForImport(relatedSoftwareProject))
            {
                monitor.setCanceled(true);
                return;
            }

            ResponseMessage response = getComponent(FourglStudioFileExtensions.ComponentFileType.Table, table.getName(), relatedSoftwareProject, true, true);
            // A null response skips this table without an error, and performFinish goes on to the
            // next one.
            if (response == null)
            {
                return;
            }
            BusinessInterface bi = BiFactory.eINSTANCE.createBusinessInterface();
            TDEFactory tdeFactory = new TDEFactory();
            // The cast goes through Object so the compiler accepts it; it succeeds at run time
            // only if the properties built from the response are a DR_Table.
            DR_Table drTable = (DR_Table)(Object)tdeFactory.getTDEProperties(response);
            convertDRTable(relatedSoftwareProject, drTable, bi);
            if (monitor.isCanceled())
            {
                throw new OperationCanceledException();
            }
            // The built model is saved to bytes and handed to the importer as a stream;
            // try-with-resources closes the stream after the import.
            try (ByteArrayOutputStream out = new ByteArrayOutputStream())
            {
                bi.save(out,
                        null);
                biImporter.importBI(new ByteArrayInputStream(out.toByteArray()),
                                    monitor,
                                    table.getName());
            }
        }
    }

    private void convertDRTable(RelatedSoftwareProject relatedSoftwareProject,
                                DR_Table drTable,
                                BusinessInterface bi) throws Exception
    {
        // A set, so a datatype used by several columns is looked up and added to the interface
        // once.
        Set<String> dataTypeNames = new HashSet<String>();
        com.branerix.ln.studio.intg.core.model.table.Table table = TableFactory.eINSTANCE.createTable();
        // The table is attached to the interface before it is filled.
        bi.getTable().add(table);
        convertDRObjectToEObject(drTable, table, dataTypeNames);
        // Must follow the generic conversion, because it edits the columns and indexes that
        // conversion created.
        finalizeConversion(drTable, table);
        // Add related Datatype
        for (String name : dataTypeNames)
        {
            Datatype dataType = getDataType(relatedSoftwareProject, name);
            if (dataType != null)
            {
                bi.getDatatype().add(dataType);
            }
        }
        // Add Related application
        bi.getApplication().add(getApplication(relatedSoftwareProject));
    }

    private void finalizeConversion(DR_Table drTable, com.branerix.ln.studio.intg.core.model.table.Table table)
    {
        // Remove all the columns that don't have a valid datatype the index columns will be copied below.
        List<String> combinedFields = new ArrayList<String>();
        // A column whose datatype value is null is a combined field; it is removed, and its name
        // is kept so indexes that use it can be rewritten below.
        ListIterator<Column> iter = table.getColumn().listIterator();
        while (iter.hasNext())
        {
            Column column = iter.next();
            if (column.getDatatype().getValue() == null)
            {
                combinedFields.add(column.getName());
                iter.remove();
            }
        }

        for (String combinedFieldName : combinedFields)
        {
            // The relationships list the combined field's part columns in order; the first part
            // replaces the combined field in place, and the rest are inserted after it.
            List<ColumnRelationship> drCombinedFieldColumns = drTable.getColumn(combinedFieldName).getColumnRelationship();
            for (Index index : table.getIndex())
            {
                boolean combinedFieldInIndex = false;
                // currPos holds the position last assigned in this index, so the columns that
                // follow can be renumbered.
                long currPos = 0;
                ListIterator<IndexColumn> iter1 = index.getIndexColumn().listIterator();
                while (iter1.hasNext())
                {
                    IndexColumn indexColumn = iter1.next();
                    // Example: index A(1), C(2), B(3) where C combines X, Y and Z gives X(2), then
                    // Y(3) and Z(4) inserted through the iterator, then B renumbered from 3 to 5.
                    if (indexColumn.getColumn().getValue().equals(combinedFieldName))
                    {
                        combinedFieldInIndex = true;
                        indexColumn.getColumn().setValue(drCombinedFieldColumns.get(0).getColumn());
                        currPos = indexColumn.getPosition();
                        for (int i = 1; i < drCombinedFieldColumns.size(); i++)
                        {
                            ColumnRelationship columnRel = drCombinedFieldColumns.get(i);
                            IndexColumn newIndexColumn = TableFactory.eINSTANCE.createIndexColumn();
                            ColumnRefDT columnRef = TableFactory.eINSTANCE.createColumnRefDT();
                            columnRef.setValue(columnRel.getColumn());
                            newIndexColumn.setColumn(columnRef);
                            newIndexColumn.setPosition(++currPos);
                            // ListIterator.add inserts before the cursor, so the new columns are
                            // not visited again and the next call to next returns the column that
                            // originally followed.
                            iter1.add(newIndexColumn);
                        }
                    }
                    else
                    {
                        // Only the columns after a combined field are shifted; the positions
                        // before it stay as they were.
                        if (combinedFieldInIndex)
                        {
                            indexColumn.setPosition(++currPos);
                        }
                    }
                }
            }
        }

        // Make sure indexes that start with a number get a prefix and set primary key
        Index primaryIndex = null;
        for (Index index : table.getIndex())
        {
            // A name that starts with a digit gets a prefix, so "1" becomes "index1".
            if (Character.isDigit(index.getName().charAt(0)))
            {
                index.setName("index" + index.getName()); //$NON-NLS-1$
            }
            if (index.isIsPrimaryKey())
            {
                // If several indexes are flagged as primary key, the last one in the list is used.
                primaryIndex = index;
            }
        }
        if (primaryIndex != null)
        {
            for (IndexColumn indexColumn : primaryIndex.getIndexColumn())
            {
                // The name from the index column is trimmed before the lookup; each column of the
                // primary index is marked as both primary key and mandatory.
                Column column = (Column)table.getColumn(indexColumn.getColumn().getValue().trim());
                column.setIsPrimaryKey(true);
                column.setIsMandatory(true);

            }
        }
    }

    /**
     * Determines the EMF features associated with a field in an object
     * 
     * @param eObject
     *            the EMF object
     * @param fieldName
     *            the name of the field
     * @return returns the EMF feature
     */
    @Override
    protected EStructuralFeature getFeatureForField(EObject eObject, String fieldName)
    {
        String convertedFieldName = fieldName;
        // Maps these capitalised element names to lower-case feature names, so "Column" becomes
        // "column"; any other name is passed to the superclass unchanged.
        switch (fieldName)
        {
            case "Facet":
                convertedFieldName = "facet";
                break;
            case "Column":
                convertedFieldName = "column";
                break;
            case "Index":
                convertedFieldName = "index";
                break;
            case "IndexColumn":
                convertedFieldName = "indexColumn";
                break;
        }
        return super.getFeatureForField(eObject, convertedFieldName);
    }

    /**
     * Loads the tables
     */
    @Override
    public void loadObjects(final SubGroup subGroup) throws Exception
    {
        try
        {
            // The subgroup's parent is cast to Group; table names are formed from the group name
            // followed by the subgroup name.
            Group group = (Group)subGroup.getParent();
            String groupName = group.getName();
            String subGroupName = subGroup.getName();
            if (getIsRuntime())
            {
                BdeManager bdeManager = Group.getBdeManager(subGroup, false);
                BdeFilter filter = null;
                ImporterNode parent = null;
                // Only the name and description are requested, which is all a list node needs; the
                // full definition is read later by importTable.
                BdeSelection selection = bdeManager.createBdeSelection();
                selection.addSelection("Table.name"); //$NON-NLS-1$
                selection.addSelection("Table.description"); //$NON-NLS-1$
                parent = subGroup;
                filter = bdeManager.createBdeFilter();
                // Matches every table whose name starts with both names, so group "ab" and
                // subgroup "cd" give the pattern "ab" "cd" "*", that is "abcd*".
                filter.setExpression(filter.createComparisonEqual("Table.name", groupName + subGroupName + "*")); //$NON-NLS-1$//$NON-NLS-2$
                try
                {
                    Element elem;
                    BdeElementIterator iterator = bdeManager.executeList("Table", "list", selection, filter); //$NON-NLS-1$ //$NON-NLS-2$
                    showInformationForMethodCall("TableImporter", bdeManager);
                    while (iterator.hasNext())
                    {
                        elem = iterator.nextElement();
                        // Only elements named Table become nodes; anything else in the result is
                        // skipped.
                        if (elem.getNodeName().equals("Table")) //$NON-NLS-1$
                        {
                            new Table(parent, elem);
                        }
                    }
                }
                catch (BdeResultException e)
                {
                    // A BDE list failure is reported to the user instead of being thrown, so the
                    // page refresh below still runs.
                    showErrorGettingListException(e, "TableImporter"); //$NON-NLS-1$
                }
            }
            else
            {
                RelatedSoftwareProject softwareProject = Group.getRelatedSoftwareProject(subGroup);
                // In project mode the combined name is passed without a wildcard, and the
                // component request is made with both flags false.
                ResponseMessage response = getComponent(FourglStudioFileExtensions.ComponentFileType.Table, groupName + subGroupName, softwareProject, false, false);
                if (response != null)
                {
                    Document responseDoc = response.getResponseMessageDataAreaAsDocument();
                    if (responseDoc != null)
                    {
                        // getElementsByTagName searches the whole document, so every DR_Table
                        // element becomes a node, at any depth.
                        NodeList nodeList = responseDoc.getElementsByTagName("DR_Table"); //$NON-NLS-1$
                        for (int i = 0; i < nodeList.getLength(); i++)
                        {
                            Node node = nodeList.item(i);
                            if (node instanceof Element)
                            {
                                new Table(subGroup, (Element)node);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // The failure is logged and then rethrown, which skips the refresh below.
            Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter", IStatus.OK, e.getMessage(), e); //$NON-NLS-1$
            RRImporterPlugin.getDefault().getLog().log(error);
            throw e;
        }

        // asyncExec queues the refresh on the UI thread and does not wait for it, whichever thread
        // is loading.
        Display.getDefault().asyncExec(new Runnable()
        {
            @Override
            public void run()
            {
                mainPage.refresh(subGroup);
            }
        });
    }
}
