/*
 * Lists business interface implementations from a runtime repository into the import tree and
 * imports the checked ones into the workspace. loadObjects queries the list method of the
 * BusinessInterfaceImplementationLookup BDE, either for one subgroup or with no filter from the
 * root. It hangs a BusinessInterface node on the tree for each returned element, then refreshes
 * the main page on the UI thread. performFinish takes the importer and checked nodes from that
 * page and, in a forked cancelable workspace operation, calls importBusinessInterface once per
 * node; that method runs Show to fetch the interface structure and hands it to the importer.
 * addPages must run before performFinish or the refresh in loadObjects, since both dereference the
 * mainPage field it sets.
 */
package com.branerix.ln.studio.intg.rrimporter.wizard;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.ln.studio.intg.biimporter.wizard.BiImporter;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.model.BusinessInterface;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
import com.branerix.ln.studio.intg.rrimporter.model.ImporterNode;
import com.branerix.ln.studio.intg.rrimporter.model.SubGroup;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *         <p>
 *         Wizard implementation for importing business interfaces
 */

public class BIImportWizard extends RRImporterWizard
{
    /**
     * Set by addPages; supplies the importer and the checked nodes in performFinish and is
     * refreshed after each load.
     */
    private WizardRuntimeRepositoryPage mainPage;

    private static final String BID_WIZARD_IMAGE = "bi_import_wiz.gif";

    /**
     * Name of the BDE used for both the list query and the Show call, and the node name a returned
     * list element must carry to become a tree node.
     */
    private static final String TDE_NAME = "BusinessInterfaceImplementationLookup";

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
     * org.eclipse.jface.viewers.IStructuredSelection)
     */
    @Override
    public void init(final IWorkbench aWorkbench, final IStructuredSelection aSelection)
    {
        super.init(aWorkbench, aSelection);
        // Adds the business interface page image after the base init has run.
        setDefaultPageImageDescriptor(RRImporterPlugin.getImageDescriptor(BID_WIZARD_IMAGE));
    }

    @Override
    public void loadObjects(final SubGroup subGroup) throws Exception
    {

        try
        {
            final BdeManager bdeManager = Group.getBdeManager(subGroup, true);
            // Both stay null in the root case, so the list call below runs with neither a field
            // selection nor a filter.
            BdeFilter bdeFilter = null;
            BdeSelection bdeSelection = null;
            ImporterNode parent = null;

            if (subGroup == null)
            {
                // Import BI can be called from root tree node (because RRTree is
                // not hidden)
                parent = getRoot();
            }
            else
            {
                parent = subGroup;
                // Precondition: a subgroup's parent is a Group, else this cast throws
                // ClassCastException.
                final Group group = (Group)subGroup.getParent();

                final String groupName = group.getName();
                final String subGroupName = subGroup.getName();

                // The businessInterfaceDefinition and baseVRC fields requested here are the same
                // two that importBusinessInterface later sends as the Show input.
                bdeSelection = bdeManager.createBdeSelection();
                bdeSelection.addSelection("implementationIdentifier");
                bdeSelection.addSelection("businessInterfaceDefinition");
                bdeSelection.addSelection("baseVRC");

                bdeFilter = bdeManager.createBdeFilter();

                // Identifiers are matched by prefix: group "tc" and subgroup "mcs" give the
                // pattern "tcmcs%", so any implementation identifier starting with tcmcs matches.
                final BdeFilter.Expression groupExpression = bdeFilter.createComparisonLike(
                    "implementationIdentifier", groupName + subGroupName + "%");
                final BdeFilter.Expression typeExpression = bdeFilter.createComparisonEqual(
                    "interfaceType",
                    BusinessInterfaceDefinitionTypeDT.BDE_LITERAL.getLiteral());

                // Both conditions must hold, so only interfaces of the BDE type whose identifier
                // has the subgroup's prefix are listed.
                bdeFilter.setExpression(bdeFilter.createLogicalAnd(typeExpression, groupExpression));
            }

            /**
             * Calling BDE
             */

            try
            {
                final BdeElementIterator elements = bdeManager.executeList(TDE_NAME,
                    "list", bdeSelection, bdeFilter);
                // Reports on the list call just made, before its results are walked.
                showInformationForMethodCall("BIImporter", bdeManager);

                while (elements.hasNext())
                {
                    final Element nextElement = elements.nextElement();
                    // Elements with any other node name in the result are skipped.
                    if (nextElement.getNodeName().equals(TDE_NAME))
                    {
                        // The node is built with parent as its parent; the new object is not kept
                        // here.
                        new BusinessInterface(parent, nextElement);
                    }
                }

                // Bde results are returned in the form of Elements
            }
            catch (final BdeResultException exception)
            {
                // A list failure is reported but not rethrown, so the view refresh below still
                // runs with whatever nodes were added before the failure.
                showErrorGettingListException(exception, "BIImporter");
            }
        }
        catch (final Exception e)
        {
            // Any other failure, including one from fetching the manager or building the filter,
            // is logged and rethrown, which skips the refresh below.
            final Status status = new Status(Status.ERROR, "com.branerix.ln.studio.intg.RRimporter", 0,
                e.getMessage(), e);
            RRImporterPlugin.getDefault().getLog().log(status);
            throw e;
        }
        /**
         * View update
         * 
         */
        Display.getDefault().asyncExec(new Runnable()
        {
            @Override
            public void run()
            {
                // asyncExec queues the refresh for the UI thread and returns at once; subGroup is
                // passed as is and is null in the root case.
                mainPage.refresh(subGroup);
            }
        });

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.IWizard#addPages()
     */
    public void addPages()
    {
        // Must run before loadObjects or performFinish use mainPage; only this page is marked to
        // link business interfaces as a library.
        mainPage = addMainPage("BIImporterPage", "BIImporter", true);
        mainPage.setLinkBIAsLibrary(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.IWizard#performFinish()
     */
    public boolean performFinish()
    {
        boolean result = true;
        try
        {
            // The importer and checked nodes are read here on the UI thread, before the forked
            // operation starts running in another thread.
            final BiImporter biImporter = mainPage.createImporter();
            final List<Object> businessInterfaces = mainPage.getCheckedNodes();

            // fork=true runs execute outside the UI thread and cancelable=true enables Cancel;
            // WorkspaceModifyOperation turns OperationCanceledException into the
            // InterruptedException caught below.
            getContainer().run(true, true, new WorkspaceModifyOperation()
            {
                /*
                 * (non-Javadoc)
                 * 
                 * @seeorg.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.
                 * runtime.IProgressMonitor)
                 */
                public void execute(final IProgressMonitor aMonitor)
                    throws InvocationTargetException
                {
                    try
                    {
                        final String title = RRImporterPlugin.getString("BIImporter.progressLabel");
                        // One work unit per checked node, and each import gets a one-unit
                        // SubProgressMonitor, so with 4 nodes each finished import advances the
                        // bar by a quarter.
                        aMonitor.beginTask(title, businessInterfaces.size());
                        final Iterator<Object> it = businessInterfaces.iterator();
                        // Each checked node is cast to BusinessInterface, so every checked node
                        // must be one.
                        while (it.hasNext())
                        {
                            // execute the select bdes to retrieve the business interfaces
                            // including their structures from the runtime repository
                            final BusinessInterface biNode = (BusinessInterface)it.next();

                            // Call the BDE import function; any errors we
                            // can handle.

                            final String biName = biNode.getName();

                            try
                            {
                                aMonitor.subTask(biName);

                                importBusinessInterface(biImporter, new SubProgressMonitor(
                                    aMonitor, 1), biNode);
                            }
                            catch (final Exception e)
                            {
                                // The first failing import aborts the loop, so the remaining nodes
                                // are not attempted, and performFinish reports the wrapped cause.
                                throw new InvocationTargetException(e);
                            }
                            // Cancel is only honoured between imports, after the current one has
                            // completed.
                            if (aMonitor.isCanceled())
                            {
                                throw new OperationCanceledException();
                            }
                        }
                    }
                    finally
                    {
                        // done runs on success, failure and cancel alike.
                        aMonitor.done();
                    }
                }
            });
        }
        catch (final InvocationTargetException aE)
        {
            final Throwable t = aE.getTargetException();
            // BDE result errors carry their own status and are shown under the importer's title;
            // any other cause gets a generic error status built from its message.
            if (t instanceof BdeResultException)
            {
                final BdeResultException e = (BdeResultException)t;

                final IStatus status = e.getStatusFromBdeException();
                RRImporterPlugin.getDefault().getLog().log(status);
                ErrorDialog.openError(getShell(), RRImporterPlugin.getString("BIImporter.title"),
                    RRImporterPlugin.getString("BIImporter.ErrorImporting"), status);
            }
            else
            {
                final Status status = new Status(Status.ERROR, "com.branerix.ln.studio.intg.RRimporter", 0,
                    t.getMessage(), t);
                RRImporterPlugin.getDefault().getLog().log(status);
                ErrorDialog.openError(getShell(),
                    RRImporterPlugin.getString("RRImporter.importWizardFailed"),
                    status.getMessage(), status);
            }
            // Returning false keeps the wizard open.
            result = false;
        }
        catch (final InterruptedException aE)
        {
            // operation cancelled
            result = false;
        }
        catch (final Exception aE)
        {
            // Covers failures outside the operation, such as creating the importer or reading the
            // checked nodes from the page.
            final Status status = new Status(Status.ERROR, "com.branerix.ln.studio.intg.RRimporter", 0, aE
                .getMessage(), aE);
            RRImporterPlugin.getDefault().getLog().log(status);
            ErrorDialog.openError(getShell(),
                RRImporterPlugin.getString("RRImporter.importWizardFailed"), status.getMessage(),
                status);
            result = false;
        }

        return result;
    }

    /**
     * Imports a single business interface into the project.
     * 
     * @param biImporter
     *            the importer.
     * @param aMonitor
     *            the progress monitor.
     * @param aBI
     *            the business interface to be imported.
     * @throws BdeException
     *             if an error occurs while executing a bde.
     * @throws ParserConfigurationException
     *             if an error occurs while creating a new xml document.
     */
    private void importBusinessInterface(final BiImporter biImporter,
        final IProgressMonitor aMonitor, final BusinessInterface aBI) throws BdeException,
        ParserConfigurationException
    {
        // create a dom document
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is set on the factory before newDocumentBuilder, which takes the
        // factory settings at that point.
        dbf.setNamespaceAware(true);
        dbf.setIgnoringElementContentWhitespace(true);
        final DocumentBuilder db = dbf.newDocumentBuilder();
        final Document doc = db.newDocument();

        // create input element
        final Element inputElement = doc.createElement(TDE_NAME);

        // create BI description element
        final Node biNameElement = inputElement.appendChild(doc
            .createElement("businessInterfaceDefinition"));
        // The node's description goes into businessInterfaceDefinition and its base VRC into
        // baseVRC; together they pick the interface that Show returns.
        biNameElement.appendChild(doc.createTextNode(aBI.getDescription()));

        // create Base VRC element
        final Node biBaseVRCElement = inputElement.appendChild(doc.createElement("baseVRC"));
        biBaseVRCElement.appendChild(doc.createTextNode(aBI.getBaseVRC()));

        // The manager is resolved from the node itself for each import rather than shared across
        // the loop.
        final BdeManager bdeManager = Group.getBdeManager(aBI, true);

        final Element showElement = bdeManager.executeShow(inputElement, "Show",
            (BdeSelection) null, null);
        // getElementsByTagName searches all descendants, so the first businessInterfaceStructure
        // anywhere in the Show result is taken, and its first child node goes to the importer
        // under the node's name.
        showInformationForMethodCall("BIImporter", bdeManager);

        // from the show element we need a businessInterfaceStructure element
        final Element bi = (Element)showElement.getElementsByTagName(
            "businessInterfaceStructure").item(0);

        // now we can call import
        // we need to route the text element containined in the businessInterfaceStructure
        biImporter.importBI(bi.getFirstChild(), aMonitor, aBI.getName());
    }
}
