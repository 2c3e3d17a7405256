/*
 * Imports business interface definitions from the repository. initModelForManager lists
 * definitions by name through the BDE connection and puts one node per result directly under the
 * root. On finish, the main page supplies an importer and the checked nodes. Each node is fetched
 * with a Show call, converted and handed to that importer, all inside a cancellable workspace
 * operation. Failures are logged and shown in an error dialog, and the wizard then stays open.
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
import com.branerix.ln.studio.intg.rrimporter.model.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
import com.branerix.ln.studio.intg.rrimporter.model.SubGroup;

import java.lang.reflect.InvocationTargetException;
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

public class BIDImportWizard extends RRImporterWizard {

    private WizardRuntimeRepositoryPage mainPage;
    private static final String BID_WIZARD_IMAGE = "bi_import_wiz.gif";
    /**
     * Serves as the business object name in the list and show calls, and as the tag of the request
     * element and of the expected result elements.
     */
    private final static String TDE_NAME = "BusinessInterfaceDefinition";

    public void init(final IWorkbench workbench, final IStructuredSelection selection) {
        super.init(workbench, selection);
        setDefaultPageImageDescriptor(RRImporterPlugin.getImageDescriptor(BID_WIZARD_IMAGE));
    }

	/**
	 * Only the name field is requested. Result elements with another tag are skipped, and each
	 * match becomes a child of the root.
	 */
	protected void initModelForManager(BdeManager bdeManager, String baseVRC, RelatedSoftwareProject relatedSoftwareProject) throws Exception {
        BdeSelection selection = bdeManager.createBdeSelection();
        selection.addSelection(BusinessInterfaceDefinition.NAME);
        BdeElementIterator iterator = bdeManager.executeList(TDE_NAME, "List", selection, null);
        showInformationForMethodCall("BIDImporter", bdeManager);
        while (iterator.hasNext()) {
            Element elem = iterator.nextElement();

            if (elem.getNodeName().equals(TDE_NAME)) {
                new BusinessInterfaceDefinition(getRoot(), elem);
            }

        }		
	}

    /**
     * Definitions are placed straight under the root, and this wizard does no per-subgroup
     * loading.
     */
    public void loadObjects(SubGroup subGroup) throws Exception {
    }

    public void addPages() {
        mainPage = addMainPage("BIDImporterPage", "BIDImporter", false);
    }

    /**
     * The importer and the checked list are read on the UI thread before run, because with fork
     * set to true the operation itself executes in another thread. Returning false keeps the
     * wizard open.
     */
    public boolean performFinish() {
        boolean result = true;
        try {
            final BiImporter biImporter = mainPage.createImporter();
            final List<Object> businessInterfaces = mainPage.getCheckedNodes();
            getContainer().run(true, true, new WorkspaceModifyOperation() {
                public void execute(final IProgressMonitor monitor) throws InvocationTargetException {
                    try {
                        String title = RRImporterPlugin.getString("BIDImporter.progressLabel");
                        // There is one work unit per checked definition, and each import gets a
                        // SubProgressMonitor worth one unit, so three definitions give a task of 3
                        // units.
                        monitor.beginTask(title, businessInterfaces.size());
                        for (Object object : businessInterfaces) {
                            BusinessInterfaceDefinition biNode = (BusinessInterfaceDefinition) object;
                            String biName = biNode.getName();
                            try {
                                monitor.subTask(biName);
                                importBusinessInterfaceDefinition(biImporter, new SubProgressMonitor(monitor, 1), biNode);
                            } catch (Exception e) {
                                // Wrapping lets the failure cross run so the catch below can
                                // unwrap it. The loop stops at the first failing definition.
                                throw new InvocationTargetException(e);
                            }
                            // Cancellation is checked only after a definition finishes.
                            // WorkspaceModifyOperation turns this exception into the
                            // InterruptedException handled below, which shows no dialog.
                            if (monitor.isCanceled()) throw new OperationCanceledException();
                        }
                    } finally {
                        monitor.done();
                    }
                }
            });
        } catch (InvocationTargetException te) {
            Throwable t = te.getTargetException();
            // Repository result errors carry their own status, which is logged and shown as it is.
            // Other causes get a generic status, with an empty message when the cause has none.
            if (t instanceof BdeResultException) {
                BdeResultException e = (BdeResultException) t;
                IStatus error = e.getStatusFromBdeException();
                RRImporterPlugin.getDefault().getLog().log(error);
                ErrorDialog.openError(
                        getShell(),
                        RRImporterPlugin.getString("BIDImporter.title"),
                        RRImporterPlugin.getString("BIDImporter.ErrorImporting"),
                        error);
            } else {
                Status error = new Status(IStatus.ERROR,
                        "com.branerix.ln.studio.intg.RRimporter",
                        0,
                        t.getMessage() != null ? t.getMessage() : "",
                        t);
                RRImporterPlugin.getDefault().getLog().log(error);
                ErrorDialog.openError(
                        getShell(),
                        RRImporterPlugin.getString("RRImporter.importWizardFailed"),
                        error.getMessage(),
                        error
                );
            }
            result = false;
        } catch (InterruptedException ie) {
            // Cancelled by the user, so there is no log entry and no dialog.
            result = false;
        } catch (Exception e) {
            // Failures outside the operation, such as creating the importer, are logged and shown
            // the same way.
            Status error = new Status(IStatus.ERROR,
                    "com.branerix.ln.studio.intg.RRimporter",
                    0,
                    e.getMessage(),
                    e);
            RRImporterPlugin.getDefault().getLog().log(error);
            ErrorDialog.openError(
                    getShell(),
                    RRImporterPlugin.getString("RRImporter.importWizardFailed"),
                    error.getMessage(),
                    error
            );
            result = false;
        }
        return result;
    }

    /**
     * Builds a BusinessInterfaceDefinition request element with a single name child holding the
     * node's name. It calls Show over the node's connection, converts the reply into a business
     * interface node and imports it under that name.
     */
    private void importBusinessInterfaceDefinition(BiImporter biImporter,
                                                   IProgressMonitor monitor,
                                                   BusinessInterfaceDefinition biNode) throws BdeException, ParserConfigurationException {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setIgnoringElementContentWhitespace(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.newDocument();
        Element inputElement = doc.createElement(TDE_NAME);

        Node biNameElement = inputElement.appendChild(doc.createElement(BusinessInterfaceDefinition.NAME));
        biNameElement.appendChild(doc.createTextNode(biNode.getName()));

        // true selects the runtime manager when the node has a related project. Without one, Group
        // falls back to the shared repository connection.
        BdeManager bdeManager = Group.getBdeManager(biNode, true);
        Element showElement = bdeManager.executeShow(inputElement, "Show", (BdeSelection) null, null);
        showInformationForMethodCall("BIDImporter", bdeManager);
        Node bi = convertToBusinessInterfaceNode(showElement);

        biImporter.importBI(bi, monitor, biNode.getName());
    }
}
