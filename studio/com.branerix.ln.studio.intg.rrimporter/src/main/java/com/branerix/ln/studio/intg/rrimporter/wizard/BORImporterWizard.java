/*
 * Lists business object definitions from a runtime repository into the import tree and imports the
 * business interface held in each checked object's structure. initModelForManager first runs the
 * CheckLicense Show method through checkValidLicense, then lists business objects without a filter
 * and adds a BusinessObject node under the root for each one. performFinish takes the importer and
 * checked nodes from the main page and, in a forked cancelable workspace operation, calls
 * importBusinessInterface once per node. That method runs Show with the object's name and three
 * version parts and passes any BusinessInterface node found under businessObjectStructure to the
 * importer, logging a warning when none is found.
 */
package com.branerix.ln.studio.intg.rrimporter.wizard;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.intg.biimporter.wizard.BiImporter;
import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.model.BusinessObject;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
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
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *         <p>
 *         Wizard implementation for importing the business interfaces of business objects
 */

public class BORImporterWizard extends RRImporterWizard
{
    /**
     * Set by addPages and read by performFinish for the importer and the checked business objects.
     */
    private WizardRuntimeRepositoryPage mainPage;

    private static final String BOR_WIZARD_IMAGE = "erp_ln_import_wiz.gif";

    /**
     * BDE name for the license check, the list query and the Show call, and the node name a list
     * element must carry to become a tree node.
     */
    private static final String TDE_NAME = "BusinessObjectDefinition";

    /**
     * Name of the Show result child whose first child must be a BusinessInterface node for an
     * import to happen.
     */
    private static final String STRUCTURE = "businessObjectStructure";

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
        // Adds this wizard's own page image after the base init has run.
        setDefaultPageImageDescriptor(RRImporterPlugin.getImageDescriptor(BOR_WIZARD_IMAGE));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.rrimporter.wizard.RRImporterWizard#initModelForManager
     */

    @Override
    protected void initModelForManager(final BdeManager aBdeManager, final String aVrc,
        final RelatedSoftwareProject rsp) throws Exception
    {
        // As in the base method, the licence is checked before any query.
        checkValidLicense(aBdeManager);
        // Each object is listed with its name, its major, minor and subordinate version, and a
        // description.
        final BdeSelection bdeSelection = aBdeManager.createBdeSelection();
        bdeSelection.addSelection("businessObjectName");
        bdeSelection.addSelection("majorVersion");
        bdeSelection.addSelection("minorVersion");
        bdeSelection.addSelection("subordinateVersion");
        bdeSelection.addSelection("description");

        // No filter is given, so the list is not limited to a group or subgroup, and results are
        // placed under the root.
        final BdeElementIterator elements = aBdeManager.executeList(TDE_NAME,
            "List", bdeSelection, null);
        showInformationForMethodCall("BORImporter", aBdeManager);

        while (elements.hasNext())
        {
            final Element nextElement = elements.nextElement();
            // Elements with any other node name in the result are skipped.
            if (nextElement.getNodeName().equals(TDE_NAME))
            {
                new BusinessObject(getRoot(), nextElement);
            }
        }
    }

    /*
     * This function executes the "CheckLicense" show method of the BusinessObjectDefinition
     * to check if the license is available
     * 
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.rrimporter.wizard.RRImporterWizard#checkValidLicense
     */

    @Override
    protected void checkValidLicense(final BdeManager aBdeManager) throws BdeException
    {
        final Element dataArea = createElement(TDE_NAME, "name", null);
        // The returned element is discarded; only success or a BdeException matters, and the
        // exception propagates so initModelForManager never reaches the list query.
        aBdeManager.executeShow(dataArea, "CheckLicense", (BdeSelection) null, null);
    }

    /**
     * Nothing is loaded per subgroup; objects are placed under the root by initModelForManager
     * instead.
     */
    @Override
    public void loadObjects(final SubGroup anSubGroup) throws Exception
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.IWizard#addPages()
     */
    public void addPages()
    {
        // Passes false where the business interface wizard passes true, and sets no library-link
        // flag.
        mainPage = addMainPage("BORImporterPage", "BORImporter", false);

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
            // Both are read on the UI thread before the forked operation starts running in another
            // thread.
            final BiImporter biImporter = mainPage.createImporter();
            final List<?> businessInterfaces = mainPage.getCheckedNodes();

            // Fork and cancel are enabled; a cancel raised inside is turned by
            // WorkspaceModifyOperation into the InterruptedException caught below.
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
                        final String title = RRImporterPlugin.getString("BORImporter.progressLabel");
                        // One work unit per checked object and a one-unit sub-monitor per import,
                        // so with 5 objects each finished import advances the bar by a fifth.
                        aMonitor.beginTask(title, businessInterfaces.size());
                        final Iterator<?> it = businessInterfaces.iterator();
                        // Each checked node is cast to BusinessObject, so every checked node must
                        // be one.
                        while (it.hasNext())
                        {
                            // execute the select bdes to retrieve the business interfaces
                            // including their structures from the runtime repository
                            final BusinessObject biNode = (BusinessObject)it.next();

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
                                // The first failure stops the loop and later objects are not
                                // attempted; an object without an interface only logs a warning
                                // and does not count as a failure.
                                throw new InvocationTargetException(e);
                            }
                            // Cancel is checked only after the current import has completed.
                            if (aMonitor.isCanceled())
                            {
                                throw new OperationCanceledException();
                            }
                        }
                    }
                    finally
                    {
                        aMonitor.done();
                    }
                }
            });
        }
        catch (final InvocationTargetException aE)
        {
            final Throwable t = aE.getTargetException();
            // BDE result errors show their own status under the BOR importer title; any other
            // cause gets a generic error status built from its message.
            if (t instanceof BdeResultException)
            {
                final BdeResultException e = (BdeResultException)t;

                final IStatus status = e.getStatusFromBdeException();
                RRImporterPlugin.getDefault().getLog().log(status);
                ErrorDialog.openError(getShell(), RRImporterPlugin.getString("BORImporter.title"),
                    RRImporterPlugin.getString("BORImporter.ErrorImporting"), status);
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
     * @param monitor
     *            the progress monitor.
     * @param bor
     *            the business object to be imported.
     * @throws BdeException
     *             if an error occurs while executing a bde.
     * @throws ParserConfigurationException
     *             if an error occurs while creating a new xml document.
     */
    private void importBusinessInterface(final BiImporter biImporter,
        final IProgressMonitor monitor, final BusinessObject bor) throws BdeException,
        ParserConfigurationException
    {

        // Becomes true once any BusinessInterface node has been handed to the importer; if it is
        // still false at the end, the warning below is logged.
        boolean importdone = false;
        final BdeManager bdeManager = Group.getBdeManager(bor, true);

        final BdeSelection bdeSelection = bdeManager.createBdeSelection();
        bdeSelection.addSelection("businessObjectName");
        bdeSelection.addSelection("majorVersion");
        bdeSelection.addSelection("minorVersion");
        bdeSelection.addSelection("subordinateVersion");
        bdeSelection.addSelection(STRUCTURE);

        // create a dom document
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setIgnoringElementContentWhitespace(true);
        final DocumentBuilder db = dbf.newDocumentBuilder();
        final Document doc = db.newDocument();

        // create input element
        final Element inputElement = doc.createElement(TDE_NAME);

        // create BO name element
        final Node boNameElement = inputElement.appendChild(doc
            .createElement("businessObjectName"));
        // The request carries the object's name and its three version parts, the same identifying
        // fields read by the list query.
        boNameElement.appendChild(doc.createTextNode(bor.getName()));

        // create major version element
        final Node boMajorVersionElement = inputElement.appendChild(doc
            .createElement("majorVersion"));
        boMajorVersionElement.appendChild(doc.createTextNode(bor.getMajorVersion()));

        // create minor version element
        final Node boMinorVersionElement = inputElement.appendChild(doc
            .createElement("minorVersion"));
        boMinorVersionElement.appendChild(doc.createTextNode(bor.getMinorVersion()));

        // create Subordinate version element
        final Node boSubordinateVersionElement = inputElement.appendChild(doc
            .createElement("subordinateVersion"));
        boSubordinateVersionElement.appendChild(doc.createTextNode(bor.getSubordinateVersion()));

        // call the show bde and retrieve the business interface structure contained in the
        // element
        final Element result = bdeManager.executeShow(inputElement, "Show", (BdeSelection) null,
            null);
        showInformationForMethodCall("BORImporter", bdeManager);

        // Only direct children of the Show result are searched, not deeper descendants.
        final NodeList childNodes = result.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++)
        {
            final Node childNode = childNodes.item(i);

            // Every child with this name is checked, so more than one structure child could each
            // trigger an import.
            if (childNode.getNodeName().equals(STRUCTURE))
            {
                // Only the first child counts: an empty structure, or one whose first child is not
                // named BusinessInterface, imports nothing.
                final Node biResultNode = childNode.getFirstChild();
                if (biResultNode != null)
                {
                    if (biResultNode.getNodeName().equals("BusinessInterface"))
                    {
                        // The business object's name, not an interface name, is passed as the
                        // import name.
                        biImporter.importBI(biResultNode, monitor, bor.getName());
                        importdone = true;
                    }
                }
            }
        }
        if (!importdone)
        {
            // Logged as a warning rather than thrown, so performFinish shows no dialog and goes on
            // with the next object.
            final Status warning = new Status(Status.WARNING, "com.branerix.ln.studio.intg.RRimporter", 0,
                RRImporterPlugin.getString("BORImporterWizard.NothingImported", bor.getName()),
                null);
            RRImporterPlugin.getDefault().getLog().log(warning);
        }
    }

}
