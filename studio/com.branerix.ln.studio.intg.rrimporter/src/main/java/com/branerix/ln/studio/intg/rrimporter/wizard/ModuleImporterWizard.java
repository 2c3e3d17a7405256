/*
 * Imports modules into business interfaces through a wizard that works in two modes chosen by
 * getIsRuntime. In runtime mode a module is fetched with a BDE show call and the returned element
 * is converted to a business-interface node. In the other mode a BusinessInterface model is built
 * from the functions of the module's library script in the related software project, saved to
 * bytes and handed to the importer as a stream. loadObjects fills a subgroup with Module nodes and
 * then refreshes the main page, and performFinish imports every checked module with one unit of
 * progress each. The primitiveTypes cache and mainPage are shared by all these calls, so addPages
 * must run before performFinish or loadObjects.
 */
package com.branerix.ln.studio.intg.rrimporter.wizard;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.proxies.CmGetBrowseList;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.intg.biimporter.wizard.BiImporter;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bi.BiFactory;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.types.FacetTypeDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
import com.branerix.ln.studio.intg.rrimporter.model.ImporterNode;
import com.branerix.ln.studio.intg.rrimporter.model.Module;
import com.branerix.ln.studio.intg.rrimporter.model.SubGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

public class ModuleImporterWizard extends RRImporterWizard {

    private static final String MODULE_WIZARD_IMAGE = "module_import_wiz.gif";
    /**
     * Cache keyed by the prefixed name, such as "primitive_long"; each Datatype is created once
     * per wizard instance and returned again on later requests, across modules too.
     */
    Map<String, Datatype> primitiveTypes = new HashMap<String, Datatype>();
    private WizardRuntimeRepositoryPage mainPage;
    /**
     * Prefix that marks entries in the collected datatype names as primitive types rather than
     * domains; getPrimitiveDatatype strips it to get the datatype's own name.
     */
    private static final String PRIMITIVE_TYPE = "primitive_";

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        super.init(workbench, selection);
        setDefaultPageImageDescriptor(RRImporterPlugin.getImageDescriptor(MODULE_WIZARD_IMAGE));
    }

    @Override
    protected void checkValidLicense(BdeManager bdeManager) throws BdeException {
        // The license check is a show call on the Module BDE with the "CheckLicense" method and a
        // Module element whose name is null; any failure propagates as BdeException.
        Element dataArea = createElement("Module", "name", null);
        bdeManager.executeShow(dataArea, "CheckLicense", (BdeSelection) null, null);
    }

    public void addPages() {
        mainPage = addMainPage("ModuleImporterPage", "ModuleImporter", true);
    }

    @Override
    public boolean performFinish() {
        boolean result = true;
        try {
            // Importer and checked nodes are read here on the UI thread, before the forked
            // operation starts, and the anonymous operation uses them as final locals.
            final BiImporter biImporter = mainPage.createImporter();
            final List<Object> modules = mainPage.getCheckedNodes();
            getContainer().run(true, true, new WorkspaceModifyOperation() {
                public void execute(IProgressMonitor monitor) throws InvocationTargetException {
                    try {
                        String title = RRImporterPlugin.getString("ModuleImporter.progressLabel");
                        // Total work equals the number of checked modules; each module gets a
                        // SubProgressMonitor worth one unit.
                        monitor.beginTask(title, modules.size());
                        for (Iterator<Object> i = modules.iterator(); i.hasNext();) {
                            // The cast assumes every checked node is a Module.
                            Module module = (Module) i.next();
                            try {
                                monitor.subTask(module.getName());
                                importModule(biImporter, new SubProgressMonitor(monitor, 1), module);
                            } catch (OperationCanceledException e) {
                                // Cancellation is rethrown unwrapped so the container reports it
                                // as InterruptedException, which is handled below by returning
                                // false without a dialog.
                                throw e;
                            } catch (Exception e) {
                                // Any other failure is wrapped and ends the loop, so the modules
                                // after the failing one are not imported.
                                throw new InvocationTargetException(e);
                            }
                            // Cancellation is also checked between modules, including a cancel set
                            // inside importModule when a project is not capable of import.
                            if (monitor.isCanceled())
                                throw new OperationCanceledException();
                        }
                    } finally {
                        monitor.done();
                    }
                }
            });
        } catch (InvocationTargetException te) {
            // The wrapped cause picks the dialog: BDE result errors supply their own status,
            // anything else is wrapped in a new ERROR status using the cause's message.
            Throwable t = te.getTargetException();
            if (t instanceof BdeResultException) {
                BdeResultException e = (BdeResultException) t;
                IStatus error = e.getStatusFromBdeException();
                RRImporterPlugin.getDefault().getLog().log(error);
                ErrorDialog.openError(getShell(), RRImporterPlugin.getString("ModuleImporter.title"), RRImporterPlugin.getString("ModuleImporter.ErrorImporting"), error);
            } else {
                Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter", 0, t.getMessage(), t);
                RRImporterPlugin.getDefault().getLog().log(error);
                ErrorDialog.openError(getShell(), RRImporterPlugin.getString("RRImporter.importWizardFailed"), error.getMessage(), error);
            }
            result = false;
        } catch (InterruptedException e) {
            // Returning false keeps the wizard open after a cancel.
            result = false;
        } catch (Exception e) {
            Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter", 0, e.getMessage(), e);
            RRImporterPlugin.getDefault().getLog().log(error);
            ErrorDialog.openError(getShell(), RRImporterPlugin.getString("RRImporter.importWizardFailed"), error.getMessage(), error);
            result = false;
        }
        return result;
    }

    private void importModule(BiImporter biImporter, IProgressMonitor monitor, Module module) throws Exception {
        // Runtime mode: the module is read with a BDE show call by name, and the resulting element
        // is converted to a business-interface node before import.
        if (getIsRuntime()) {
            BdeManager manager = Group.getBdeManager(module, false);
            Element dataArea = createElement("Module", "name", module.getName());
            Element bdeElement = manager.executeShow(dataArea, "show", (BdeSelection) null, null);
            showInformationForMethodCall("ModuleImporter", manager);
            Node bi = convertToBusinessInterfaceNode(bdeElement);
            if (monitor.isCanceled())
                throw new OperationCanceledException();
            biImporter.importBI(bi, monitor, module.getName());
        } else {
            BusinessInterface bi = BiFactory.eINSTANCE.createBusinessInterface();
            RelatedSoftwareProject rsp = Group.getRelatedSoftwareProject(module);
            // When the project cannot import, cancelling the sub monitor reaches the parent
            // monitor, so performFinish's loop stops with OperationCanceledException after this
            // return.
            if (!isRelatedSoftwareProjectCapableForImport(rsp)) {
                monitor.setCanceled(true);
                return;
            }
            createModule(rsp, module.getName(), module.getDescription(), bi);
            if (monitor.isCanceled())
                throw new OperationCanceledException();
            // The built model is saved to memory and its bytes fed to the importer;
            // try-with-resources closes the output stream.
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                bi.save(out, null);
                biImporter.importBI(new ByteArrayInputStream(out.toByteArray()), monitor, module.getName());
            }
        }

    }

    /**
     * Builds one module element, adds its procedures while collecting datatype names, then adds
     * one datatype per collected name and finally the application and a reference to it by name.
     */
    private void createModule(RelatedSoftwareProject rsp, String moduleName, String description, BusinessInterface bi) throws Exception {
        // A set, so a datatype used by several arguments or procedures is added to the interface
        // only once.
        Set<String> dataTypeNames = new HashSet<String>();

        com.branerix.ln.studio.intg.core.model.module.Module module = ModuleFactory.eINSTANCE.createModule();
        module.setName(moduleName);
        module.setDescription(description);
        module.setType("4GL Object");
        bi.getModule().add(module);

        createProcedures(rsp, moduleName, module, dataTypeNames);

        Datatype datatype;
        for (String name : dataTypeNames) {
            // Prefixed names become primitive datatypes; any other name is treated as a domain
            // resolved through getDataType, and a null result is skipped.
            if (name.startsWith(PRIMITIVE_TYPE)) {
                datatype = getPrimitiveDatatype(name);
            } else {
                datatype = getDataType(rsp, name);
            }
            if (datatype != null) {
                bi.getDatatype().add(datatype);
            }
        }

        Application application = getApplication(rsp);
        bi.getApplication().add(application);
        ApplicationRefDT applRefDT = ApplicationFactory.eINSTANCE.createApplicationRefDT();
        applRefDT.setValue(application.getName());
        module.setApplication(applRefDT);
    }

    /**
     * Example: "primitive_string_32768" yields a datatype named "string_32768" of type STRING with
     * a max-length facet of "32768"; "primitive_long" yields "long" of type LONG; any name not
     * listed gets STRING without a facet.
     */
    private Datatype getPrimitiveDatatype(String name) {
        if (!primitiveTypes.containsKey(name)) {
            Datatype datatype = DatatypeFactory.eINSTANCE.createDatatype();
            datatype.setName(name.substring(PRIMITIVE_TYPE.length()));
            // The switch uses the full prefixed name, while the datatype name set above has the
            // prefix removed.
            switch (name) {
            case "primitive_double":
                datatype.setPrimitiveDatatype(PrimitiveDatatypeDT.DOUBLE_LITERAL);
                break;
            case "primitive_boolean":
                datatype.setPrimitiveDatatype(PrimitiveDatatypeDT.BOOLEAN_LITERAL);
                break;
            case "primitive_long":
                datatype.setPrimitiveDatatype(PrimitiveDatatypeDT.LONG_LITERAL);
                break;
            case "primitive_string_32768":
                datatype.setPrimitiveDatatype(PrimitiveDatatypeDT.STRING_LITERAL);
                Facet facet = DatatypeFactory.eINSTANCE.createFacet();
                facet.setType(FacetTypeDT.MAX_LENGTH_LITERAL);
                facet.setValue("32768");
                datatype.getFacet().add(facet);
                break;
            default:
                datatype.setPrimitiveDatatype(PrimitiveDatatypeDT.STRING_LITERAL);
                break;
            }
            primitiveTypes.put(name, datatype);
        }
        return primitiveTypes.get(name);
    }

    /**
     * Looks up the library script named after the module in a related-components view holding only
     * the given project; when no script is found the module keeps no procedures.
     */
    private void createProcedures(RelatedSoftwareProject rsp, String moduleName, com.branerix.ln.studio.intg.core.model.module.Module module, Set<String> dataTypeNames) {
        ArrayList<RelatedSoftwareProject> relatedProjects;
        RelatedComponents relatedComponents;
        FourglScript script;
        relatedProjects = new ArrayList<RelatedSoftwareProject>();
        relatedProjects.add(rsp);
        relatedComponents = new RelatedComponents(relatedProjects);

        script = relatedComponents.getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library, moduleName);
        if (script == null) {
            return;
        }
        // The map is a LinkedHashMap, so procedures are created in the script's function order.
        LinkedHashMap<String, FunctionInfo> functions = script.getScriptFunctions();
        Collection<FunctionInfo> functionInfos = functions.values();

        FunctionInfo functionInfo;
        for (Iterator<FunctionInfo> iterator = functionInfos.iterator(); iterator.hasNext();) {
            functionInfo = iterator.next();
            Procedure procedure = ModuleFactory.eINSTANCE.createProcedure();
            procedure.setName(functionInfo.getName());
            procedure.setDocumentation(functionInfo.getDescription());
            // Every procedure is made public regardless of the function's own declaration.
            procedure.setVisibility(VisibilityDT.PUBLIC_LITERAL);
            // Argument positions are 1-based through the pre-increment; the return argument uses
            // position 0.
            int argPos = 0;
            for (FunctionInfo.Argument argument : functionInfo.getArgumentList()) {
                // Reference arguments become INOUT, all others IN.
                createProcedureArgument(procedure, argument.getName(), argument.isReference() ? ScopeDT.INOUT_LITERAL : ScopeDT.IN_LITERAL, argument.getDomain(), argument.getType(),
                        argument.isMandatory(), ++argPos, dataTypeNames);
            }
            // A return argument is added when the return has a domain or a type other than "void";
            // for example, no domain and type "long" adds a mandatory "return" argument referring
            // to "long", while no domain and "void" adds none.
            if (functionInfo.getReturnType().getDomain() != null || !functionInfo.getReturnType().getType().equals("void")) {
                createProcedureArgument(procedure, "return", ScopeDT.RETURN_LITERAL, functionInfo.getReturnType().getDomain(), functionInfo.getReturnType().getType(), true, 0, dataTypeNames);
            }
            module.getProcedure().add(procedure);
        }
    }

    /**
     * Domain wins over type: a domain name is recorded unprefixed so createModule resolves it as a
     * domain, while a type is recorded with the "primitive_" prefix. With both null the reference
     * value stays null and no name is recorded.
     */
    private void createProcedureArgument(Procedure procedure, String name, ScopeDT scope, String domain, String type, boolean isMandatory, int argPos, Set<String> dataTypeNames) {
        ProcedureArgument procedureArgument = ModuleFactory.eINSTANCE.createProcedureArgument();
        procedureArgument.setPosition(argPos);
        procedureArgument.setName(name);
        procedureArgument.setScope(scope);
        procedureArgument.setIsMandatory(isMandatory);
        DatatypeRefDT datatypeRefDT = DatatypeFactory.eINSTANCE.createDatatypeRefDT();

        String datatypeName = null;
        if (domain != null) {
            datatypeName = domain;
            dataTypeNames.add(datatypeName);
        } else if (type != null) {
            switch (type) {
            // Example: type "string" gives the reference "string_32768" and records
            // "primitive_string_32768", which getPrimitiveDatatype maps to STRING with a 32768
            // max-length facet.
            case "string":
                datatypeName = "string_32768";
                dataTypeNames.add("primitive_" + datatypeName);
                // plain strings are mapped to a fixed maximum length of 32768
                datatypeRefDT.setValue(datatypeName);
                procedureArgument.setDatatype(datatypeRefDT);
                procedure.getProcedureArgument().add(procedureArgument);
                // Returns early after doing the same wiring as the shared tail below.
                return;
            default:
                // Example: type "double" gives the reference "double" and records
                // "primitive_double".
                datatypeName = type;
                dataTypeNames.add("primitive_" + datatypeName);
                break;
            }
        }
        datatypeRefDT.setValue(datatypeName);
        procedureArgument.setDatatype(datatypeRefDT);
        procedure.getProcedureArgument().add(procedureArgument);
    }

    @Override
    protected EStructuralFeature getFeatureForField(EObject eObject, String name) {
        String fieldName = name;
        switch (fieldName) {
        }
        return super.getFeatureForField(eObject, name);
    }

    /**
     * Adds a Module node under the subgroup for each module whose name starts with the group name
     * followed by the subgroup name, then refreshes the page.
     */
    public void loadObjects(final SubGroup subGroup) throws Exception {
        try {
            // Assumes the subgroup's parent is a Group; its name and the subgroup's name together
            // form the module-name prefix.
            Group group = (Group) subGroup.getParent();
            String groupName = group.getName();
            String subGroupName = subGroup.getName();

            if (getIsRuntime()) {
                BdeManager bdeManager = Group.getBdeManager(subGroup, false);
                BdeSelection selection = bdeManager.createBdeSelection();
                selection.addSelection("Module.name");
                selection.addSelection("Module.description");
                BdeFilter filter = null;
                ImporterNode parent = subGroup;
                filter = bdeManager.createBdeFilter();
                // Example: group "tc" and subgroup "ibd" give the name pattern "tcibd*"; the char
                // is appended to the string, not added numerically.
                BdeFilter.Expression existsNodeExpression = filter.createComparisonEqual("name", groupName + subGroupName + '*');
                filter.setExpression(existsNodeExpression);
                BdeElementIterator iterator;
                try {
                    iterator = bdeManager.executeList("Module", "list", selection, filter);
                    showInformationForMethodCall("ModuleImporter", bdeManager);
                    while (iterator.hasNext()) {
                        Element elem = iterator.nextElement();
                        // Only elements named "Module" become nodes; other elements from the
                        // iterator are ignored.
                        if (elem.getNodeName().equals("Module")) {
                            new Module(parent, elem);
                        }
                    }
                } catch (BdeResultException e) {
                    // List errors are reported through the helper and not rethrown, so the page
                    // refresh below still runs.
                    showErrorGettingListException(e, "ModuleImporter");
                }
            } else {
                RelatedSoftwareProject rsp = Group.getRelatedSoftwareProject(subGroup);
                IBseRuntime runtime = rsp.getBseRuntime();
                // Development mode: modules are listed as library components through the
                // component-management browse list of the project's runtime.
                String componentName = groupName + subGroupName;

                CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(FourglStudioFileExtensions.ComponentFileType.Library.getItemType());
                cmGetBrowseList.setBdeManager(runtime.getBdeManager(), runtime.getActivityContext());
                // The package is the first two characters of the component name, such as "tc" for
                // "tcibd"; a shorter name throws, and the outer catch logs and rethrows it.
                cmGetBrowseList.setErpPackage(componentName.substring(0, 2));
                cmGetBrowseList.addNamefilter(componentName, null, true);

                // if the development time repository supports studioComponentGet, use the StudioComponent BDE
                if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(runtime.getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
                    // Otherwise the browse list keeps whatever BDE name it has by default.
                    cmGetBrowseList.setBdeName("StudioComponent");
                }
                cmGetBrowseList.addSelection("name");
                cmGetBrowseList.addSelection("description");
                BdeFilter filter = cmGetBrowseList.getBdeFilter();
                BdeFilter.Expression currentFilter = cmGetBrowseList.getNameFilterExpression();

                // One equality comparison per accepted module source type: library, integration,
                // DAL, DAL_SE and BOL.
                BdeFilter.Expression library = filter.createComparisonEqual("DR_Module.sourceType", FourglstudioEnums.ModuleType.Library.getItemIndex());
                BdeFilter.Expression integration = filter.createComparisonEqual("DR_Module.sourceType", FourglstudioEnums.ModuleType.Integration.getItemIndex());
                BdeFilter.Expression dal = filter.createComparisonEqual("DR_Module.sourceType", FourglstudioEnums.ModuleType.Dal.getItemIndex());
                BdeFilter.Expression dal_se = filter.createComparisonEqual("DR_Module.sourceType", FourglstudioEnums.ModuleType.Dal_SE.getItemIndex());
                BdeFilter.Expression bol = filter.createComparisonEqual("DR_Module.sourceType", FourglstudioEnums.ModuleType.Bol.getItemIndex());

                // Combined filter: the name filter AND a nested OR that matches any of the five
                // source types.
                BdeFilter.Expression logicalOr = filter.createLogicalOr(library, filter.createLogicalOr(integration, filter.createLogicalOr(dal, filter.createLogicalOr(dal_se, bol))));
                logicalOr = filter.createLogicalAnd(currentFilter, logicalOr);
                cmGetBrowseList.addFilter(logicalOr);

                ResponseMessage response = cmGetBrowseList.execute(0, false);
                // A null or faulted response adds no nodes and raises no error.
                if ((response != null) && !response.hasFault()) {
                    Document responseDoc = response.getResponseMessageDataAreaAsDocument();
                    if (responseDoc != null) {
                        // Each DR_Module element anywhere in the response becomes a Module node
                        // under the subgroup.
                        NodeList nodeList = responseDoc.getElementsByTagName("DR_Module");
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Node node = nodeList.item(i);
                            if (node instanceof Element) {
                                new Module(subGroup, (Element) node);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and rethrown, so the refresh below is skipped when loading
            // fails.
            Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter", 0, e.getMessage(), e);
            RRImporterPlugin.getDefault().getLog().log(error);
            throw e;
        }
        // The refresh is queued to run later on the display thread, whichever thread called
        // loadObjects.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                mainPage.refresh(subGroup);
            }
        });
    }
}
