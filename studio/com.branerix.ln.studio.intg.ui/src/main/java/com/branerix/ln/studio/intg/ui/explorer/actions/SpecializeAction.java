/*
 * Creates a specialized copy of a selected model object. updateSelection adapts the first explorer
 * element to an EModelObject and enables the action only when that object's class has a "base"
 * feature. run then asks for a new name, which isValid checks against every object of the same
 * model type in the project. It copies the source, renames the copy, clears all its ids, points
 * "base" at the source and saves the copy as a new file. The save, validation and marker repair
 * run in one workspace operation under a progress dialog, and the new file then opens in an
 * editor. The source object, its model type and the list of same-type objects are fields, so
 * updateSelection must run before run, and run must fill the list before isValid is called.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorRenameCommand;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.helper.EReferenceResolution;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * 
 * Action to specialize sources.
 *
 */
public class SpecializeAction extends SelectionListenerAction 
                              implements IInputValidator {

    /**
     * Parent shell for every dialog that run opens: the dirty-editor warning, the name input, the
     * progress dialog and the error dialog.
     */
    private Shell shell;

    /** The source object for specialization. */
    private EModelObject sourceObject;

    /** All model obejcts of the same type. */
    private EModelObject[] modelObjectsOfSameType;

    /** The model type of the source object. */
    private ModelType sourceModelType;

    /** The newly created file. */
    private IFile newFile;

    /**
     * Constructor.
     * 
     * @param shell Shell.
     */
    public SpecializeAction(Shell shell) {
        super(IStudioUIPlugin.getString("SpecializeAction.text"));
        this.shell = shell;
        setImageDescriptor(IStudioUIPlugin.getImageDescriptor("specialize.gif"));
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.action.Action#run()
     */
    public void run() {
        // Stops before any dialog when an Integration Studio editor on the source resource has
        // unsaved changes; the user only gets a warning and nothing is copied.
        if (UICoreUtil.workbenchHasDirtyIntegrationStudioEditor(sourceObject.getResource())) {
            MessageDialog.openWarning(shell, IStudioUIPlugin
                    .getString("SpecializeAction.title"), IStudioUIPlugin
                    .getString("SpecializeAction.dirtyEditorMessage", sourceObject
                            .getDisplayName()));

            return;
        }
        IResource resource = sourceObject.getResource();
        final IProject project = resource.getProject();
        final String extension = sourceModelType.getExtension();

        // Filled before the dialog opens because isValid, which the dialog calls as the user
        // edits, compares the typed name with the name of each of these objects.
        modelObjectsOfSameType = ModelManager.getModelManager().getEModelObjects(
            project, extension);
        // The dialog takes this action as its validator, so isValid decides when OK is enabled;
        // the initial text is the source's display name.
        InputDialog inputDialog = new InputDialog(shell, IStudioUIPlugin.getString(
            "SpecializeAction.title", sourceObject.getDisplayName()), IStudioUIPlugin.getString("StudioExplorerAction.name"), //$NON-NLS-1$
            sourceObject.getDisplayName(), this);
        if (inputDialog.open() == Window.OK) {
            final String dialogName = inputDialog.getValue();

            // The model edits, the save and the marker work all run inside this one workspace
            // operation, which the ProgressMonitorDialog below runs forked and cancelable.
            WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
                protected void execute(IProgressMonitor monitor)
                        throws CoreException, InvocationTargetException,
                               InterruptedException {
                    // The 100 units are spent as 10 once the copy is prepared, 20 after the id
                    // sweep, 10 once markers exist, 50 spread over the markers through a
                    // sub-monitor, and a final 10; without markers only 40 are reported before
                    // done.
                    monitor.beginTask(IStudioUIPlugin.getString("SpecializeAction.title",
                        sourceObject.getDisplayName()), 100);
                    String newName = dialogName;

                    // Edits below touch only the copy; sourceObject is still needed as the
                    // refactor command's selected object and as the target of the new base
                    // reference.
                    EModelObject modelObject = EModelUtil.copyEModelObject(sourceObject);

                    // Set a new name
                    EStructuralFeature nameFeature = EModelUtil
                            .getNameFeature(modelObject);
                    if (nameFeature != null) {
                        // Get old name
                        String oldName = (String) modelObject.eGet(nameFeature);
                        // The model keeps the plain dialog name; an application prefix added
                        // further down changes only the file name.
                        modelObject.eSet(nameFeature, newName);

                        // Run the rename post-processing on the copy
                        RefactorRenameCommand refactorCmd = new RefactorRenameCommand(newName);
                        refactorCmd.setSelectedModelObject(sourceObject);
                        // Rename post-processing is best effort: any exception is dropped and the
                        // copy is still saved.
                        try {
                            refactorCmd.postRename(modelObject, newName, oldName);
                        } catch (Exception e) {
                          // Ignore
                        }
                    }

                    // Reset id
                    EStructuralFeature idFeature = modelObject.eClass()
                            .getEStructuralFeature("id"); //$NON-NLS-1$
                    // The root's id is cleared so the copy does not carry the source's identifier;
                    // nested ids are cleared in the loop below.
                    if (idFeature != null) {
                        modelObject.eSet(idFeature, null);
                    }

                    // Set base
                    EReference baseFeature = (EReference) modelObject.eClass()
                            .getEStructuralFeature("base"); //$NON-NLS-1$
                    // If an application is referenced, the file name is prefixed with
                    // the application name.
                    EStructuralFeature appFeature = modelObject.eClass().getEStructuralFeature("application");
                    if (appFeature != null) {
                      ApplicationRefDT applicationRefDT = (ApplicationRefDT)modelObject.eGet(appFeature);
                      // Example: an application reference whose target is named Sales and the
                      // dialog name Order give the file name Sales_Order plus the extension; with
                      // no application feature, no reference or no idref the file is just Order.
                      if (applicationRefDT != null 
                          && applicationRefDT.getIdref() != null) {
                        newName = applicationRefDT.getIdref().getName() + "_" + newName;
                      }
                    }
                    
                    // Needs a base feature on the copy; canSpecialize enables the action only when
                    // the source's class defines one.
                    EObject ref = EMFManager.createRefDTForReference(baseFeature,
                        sourceObject);
                    modelObject.eSet(baseFeature, ref);

                    monitor.worked(10);

                    // Remove all ids from the object tree
                    TreeIterator<EObject> iter = modelObject.eAllContents();
                    // eAllContents visits every nested object of the copy but not the root, whose
                    // id was already cleared; only EModelObject elements with an id feature are
                    // changed.
                    while (iter.hasNext()) {
                        Object element = iter.next();
                        if (element instanceof EModelObject) {
                            EModelObject elementobj = (EModelObject) element;
                            idFeature = elementobj.eClass().getEStructuralFeature("id"); //$NON-NLS-1$
                            if (idFeature != null) {
                                elementobj.eSet(idFeature, null);
                            }
                        }
                    }
                    monitor.worked(20);
                    IPath destinationPath;
                    // Example: with a model folder /P/models the new file is /P/models/Order.ext;
                    // without a model folder it goes to the project root as /P/Order.ext.
                    IFolder modelFolder = StudioProjectSettings.getModelFolder(project);
                    if (modelFolder == null) {
                        destinationPath = project.getFullPath();
                    } else {
                        destinationPath = modelFolder.getFullPath();
                    }
                    IPath newFilePath = destinationPath.append(newName)
                            .addFileExtension(extension);

                    // A failure while saving is passed on to run, while any failure while
                    // validating or resolving markers is swallowed.
                    newFile = ResourcesPlugin.getWorkspace().getRoot()
                            .getFile(newFilePath);
                    try {
                        // Wrapping the failure in InvocationTargetException ends the operation,
                        // and run shows the wrapped exception's message in an error dialog.
                        modelObject.saveAs(newFile);
                    } catch (Exception e) {
                        throw new InvocationTargetException(e);
                    }
                    try {
                        // Validate
                        Diagnostic diagnostic = modelObject.validate(false);
                        // Markers are searched for and repaired only when createMarkers reports
                        // that it created at least one from this diagnostic tree.
                        if (createMarkers(newFile, diagnostic)) {
                            // Try to solve all created markers
                            IMarker[] markers = newFile.findMarkers(
                                "com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE);
                            monitor.worked(10);

                            SubProgressMonitor subProgressMonitor = new SubProgressMonitor(
                                monitor, 50);
                            subProgressMonitor
                                    .beginTask(IStudioUIPlugin.getString("SpecializeAction.title", sourceObject //$NON-NLS-1$
                                            .getDisplayName()), markers.length);
                            // Each marker goes to solveReferences, which acts only on markers that
                            // carry the dangling-reference code.
                            for (int i = 0; i < markers.length; i++) {
                                solveReferences(markers[i]);
                                subProgressMonitor.worked(1);
                            }
                        }
                        monitor.worked(10);
                    } catch (Exception e) {
                       // Ignore
                    }
                    monitor.done();
                }
            };
            try {
                // A save failure arrives here as InvocationTargetException; a cancel arrives as
                // InterruptedException and is only printed.
                new ProgressMonitorDialog(shell).run(true, true, op);
                if (newFile != null) {
                    UICoreUtil.openEditor(newFile);
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                // String.valueOf turns a null localized message into the text null instead of
                // failing.
                MessageDialog.openError(shell, IStudioUIPlugin.getString("SpecializeAction.title",
                    sourceObject.getDisplayName()), String.valueOf(e.getTargetException().getLocalizedMessage()));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(org.eclipse.jface.viewers.IStructuredSelection)
     */
    protected boolean updateSelection(IStructuredSelection selection) {
        // The source object is resolved first so that canSpecialize sees the current selection;
        // the action is enabled only when the superclass check and canSpecialize both pass.
        if (selection instanceof StructuredSelection) {
            setSourceObject((StructuredSelection) selection);
            return super.updateSelection(selection) && canSpecialize();
        } else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.dialogs.IInputValidator#isValid(java.lang.String)
     */
    public String isValid(String newText) {
        // Example: if an existing object is named Order, typing Order returns the duplicate-name
        // message. This check runs before the pattern check, so its message wins when both would
        // fail.
        for (int i = 0; i < modelObjectsOfSameType.length; i++) {
            EModelObject modelObject = modelObjectsOfSameType[i];
            EStructuralFeature nameFeature = modelObject.eClass()
                    .getEStructuralFeature("name"); //$NON-NLS-1$
            if (nameFeature != null && newText != null && newText.equals(modelObject.eGet(nameFeature))) {
                return IStudioUIPlugin.getString("StudioExplorerAction.duplicateName",
                    newText);
            }
        }
        boolean nameIsValid = false;
        if (newText != null) {
            // A name must start with an ASCII letter and continue with letters, digits,
            // underscores or dots: Order.v2 and a_1 pass, while 2Order, Order-1 and the empty
            // string fail.
            nameIsValid = newText.matches("[a-zA-Z][\\w_\\.]*");
        }

        if (!nameIsValid) {
            return IStudioUIPlugin.getString("StudioNewResourceWizard.InvalidName");
        }
        // Returning null tells the InputDialog that the text is valid, which enables OK.
        return null;
    }

    /**
     * Checks if the action can be executed on the current selection.
     * 
     * @return Flag that indicates whether the specialization can be applied.
     */
    private boolean canSpecialize() {
        // setSourceObject leaves sourceObject null for a non-adaptable selection and for an
        // embedded object, and either case disables the action.
        if (sourceObject != null && sourceModelType != null && hasBaseFeature()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Checks if the source object has base feature or not.
     * 
     * @return true if feature exists, else false.
     */
    private boolean hasBaseFeature() {
        // Looks the feature up by name on the source's class; run uses the same lookup on the copy
        // and treats the result as an EReference.
        if (sourceObject.eClass().getEStructuralFeature("base") != null) { //$NON-NLS-1$
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the source object.
     * 
     * @param selection the selected object.
     */
    private void setSourceObject(StructuredSelection selection) {
        // Only the first element of a multi-selection is used.
        Object selectedObject = selection.getFirstElement();
        sourceObject = null;

        if (selectedObject instanceof IAdaptable) {
            IAdaptable adaptableObject = (IAdaptable) selectedObject;
            sourceObject = adaptableObject
                    .getAdapter(EModelObject.class);
            // Top-level objects and objects held directly by a BusinessInterface stay selectable;
            // an object held by any other container is cleared, so the action is disabled.
            if (sourceObject != null && sourceObject.eContainer() != null && !(sourceObject.eContainer() instanceof BusinessInterface)) { 
                sourceObject = null; // Do not specialize the embedded Interfaces
            } else if (sourceObject != null) {
                // The model type supplies the extension that run uses both to list same-type
                // objects and to name the new file.
                sourceModelType = sourceObject.getObjectBasedModelType();
            }
        }
    }

    /**
     * Creates markers for the newly created source.
     * 
     * @param file the source file.
     * @param diagnostic the diagnostic.
     * 
     * @return <code>true</code> if a marker has been created, <code>false</code>
     *             otherwise.
     * @throws Exception in case a problem of marker creation.
     */
    private boolean createMarkers(IResource file, Diagnostic diagnostic)
            throws Exception {
        EModelObject eObject = null;
        EStructuralFeature attribute = null;
        boolean markersChanged = false;

        IResourceRuleFactory ruleFactory = file.getWorkspace().getRuleFactory();

        // A diagnostic yields a marker only when its data starts with the offending object, has a
        // structural feature second, and the diagnostic has no children; any other diagnostic just
        // passes the call on to its children.
        List<?> data = diagnostic.getData();
        if (!data.isEmpty()) {
            Object target = data.get(0);
            if (target instanceof EModelObject) {
                eObject = (EModelObject) target;
            }
            if (data.size() > 1) {
                target = data.get(1);
                if (target instanceof EStructuralFeature) {
                    attribute = (EStructuralFeature) target;
                    if (diagnostic.getChildren().isEmpty()) {
                        // The marker rule is held only while this one marker is created and
                        // filled, and is released afterwards.
                        Job.getJobManager().beginRule(ruleFactory.markerRule(file),
                            null);
                        IMarker marker = file.createMarker("com.branerix.ln.studio.intg.core.modelMarker");
                        markersChanged = true;
                        if (eObject != null) {
                            // LOCATION holds only the object's URI fragment, while the uri
                            // attribute keeps the full URI.
                            marker.setAttribute(IMarker.LOCATION, EcoreUtil.getURI(
                                eObject).fragment());
                            marker.setAttribute("uri", EcoreUtil
                                    .getURI(eObject).toString());
                        }
                        marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
                        if (attribute != null) {
                            marker.setAttribute("attribute",
                                attribute.getName());
                        }
                        // The code is stored only when it is positive, so solveReferences reads
                        // null for a diagnostic without one.
                        if (diagnostic.getCode() > 0) {
                            marker.setAttribute("code", new Integer(
                                diagnostic.getCode()));
                        }
                        Job.getJobManager().endRule(ruleFactory.markerRule(file));
                    }
                }
            }
        }
        // Recurse into the child diagnostics.
        if (!diagnostic.getChildren().isEmpty()) {
            // markersChanged ends true when this diagnostic or any descendant created a marker.
            // Example: a root with two children, one a qualifying leaf and one not, creates one
            // marker and returns true.
            Iterator<Diagnostic> i = diagnostic.getChildren().iterator();
            while (i.hasNext()) {
                Diagnostic childDiagnostic = i.next();
                if (createMarkers(file, childDiagnostic)) {
                    markersChanged = true;
                }
            }
            return markersChanged;
        } else {
            return markersChanged;
        }

    }

    /**
     * Tries to solve the references with the specified marker.
     * 
     * @param marker the marker.
     * @throws Exception if a problem occurs. 
     */
    private void solveReferences(IMarker marker) throws Exception {
        // Reads the Integer that createMarkers stored; markers with no code or any other code are
        // left untouched.
        Integer codeObject = (Integer) marker.getAttribute("code");

        // Code 16 marks a dangling reference
        if (codeObject != null && codeObject.intValue() == 16) {
            EReferenceResolution resolution = new EReferenceResolution(false);
            resolution.run(marker);
        }

    }

}
