/*
 * Explorer action that duplicates a top-level model object under a new name. updateSelection
 * enables the action by adapting the first selected element to a model object and mapping its
 * class to a model type. run asks for a name, which isValid checks against models with the same
 * extension in the project, then copies the object in a workspace operation under a progress
 * dialog. The copy gets the new name, its own references renamed and all ids cleared. It is saved
 * to the model folder and validated, and unresolved-reference warnings are resolved marker by
 * marker before the new file opens. The steps share their state through instance fields set by
 * earlier calls.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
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
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class CopyAction extends SelectionListenerAction implements IInputValidator {

   /**
    * Set by setSourceObject on every selection change; null keeps the action disabled.
    */
   private EModelObject   sourceObject;
   /**
    * Derived from the class of sourceObject; its extension decides both the sibling lookup and the
    * new file's extension.
    */
   private ModelType      sourceModelType;

   /**
    * Filled by run just before the name dialog opens; isValid reads it, so the validator works
    * only inside run.
    */
   private EModelObject[] modelObjectsOfSameType;

   /**
    * Assigned inside the workspace operation and read on the UI thread after the progress dialog
    * returns.
    */
   private IFile          newFile;

   /**
    * Parent shell for the warning, input, progress and error dialogs.
    */
   private Shell          shell;

   public CopyAction(Shell shell) {
      super(IStudioUIPlugin.getString("CopyAction.text"));
      this.shell = shell;

      ISharedImages images = PlatformUI.getWorkbench().getSharedImages();

      setDisabledImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_COPY_DISABLED));
      setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_COPY));
   }

   @Override
   public void run() {
      // Copying is refused while an integration studio editor on the source resource has unsaved
      // changes; the user is warned and nothing is copied.
      if (UICoreUtil.workbenchHasDirtyIntegrationStudioEditor(sourceObject.getResource())) {
         MessageDialog.openWarning(shell, IStudioUIPlugin.getString("CopyAction.title"),
               IStudioUIPlugin.getString("CopyAction.dirtyEditorMessage", sourceObject.getDisplayName()));
         return;
      }
      IResource resource = sourceObject.getResource();

      final IProject project = resource.getProject();

      final String extension = sourceModelType.getExtension();

      // Get a list of the models with the same extension, to check if the name of the copy already exists.
      modelObjectsOfSameType = ModelManager.getModelManager().getEModelObjects(project, extension);

      // The action itself is the validator, so the dialog disables OK until isValid returns null
      // for the typed name; the initial value is empty.
      InputDialog inputDialog = new InputDialog(shell,
            IStudioUIPlugin.getString("CopyAction.title", sourceObject.getDisplayName()),
            IStudioUIPlugin.getString("StudioExplorerAction.name"), "", this);

      if (inputDialog.open() == Window.OK) {
         final String newName = inputDialog.getValue();

         // Runs as a workspace modify operation, so the resource changes made while saving and
         // adding markers are batched together.
         WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
            protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException,
                  InterruptedException {
               String oldName = null;
               monitor
                     .beginTask(IStudioUIPlugin.getString("CopyAction.title", sourceObject.getDisplayName()), 100);
               // Every later edit is made on this copy, so the source object is not changed.
               EModelObject modelObject = EModelUtil.copyEModelObject(sourceObject);

               // The old name is read before the new one is set, because postRename needs both. A
               // failure in postRename is swallowed, and the copy is saved with whatever
               // references were renamed.
               EStructuralFeature nameFeature = modelObject.eClass().getEStructuralFeature("name");
               if (nameFeature != null) {
                  oldName = (String) modelObject.eGet(nameFeature);
                  modelObject.eSet(nameFeature, newName);
                  RefactorRenameCommand refactorCmd = new RefactorRenameCommand(newName);
                  refactorCmd.setSelectedModelObject(sourceObject);
                  try {
                     refactorCmd.postRename(modelObject, newName, oldName); // rename all references within the copy itself
                  } catch(Exception e1) {
                     // no rename! So continue.
                  }
               }

               // The root is cleared here because eAllContents below visits only its descendants.
               EStructuralFeature idFeature = modelObject.eClass().getEStructuralFeature("id");
               if (idFeature != null) {
                  modelObject.eSet(idFeature, null);
               }

               // Example: with an application reference named "tc" and new name "orders", the file
               // name becomes "tc_orders"; without an application feature it stays "orders".
               String fileName = newName;
               EStructuralFeature appFeature = modelObject.eClass().getEStructuralFeature("application");
               if (appFeature != null) {
                  ApplicationRefDT appRef = (ApplicationRefDT) modelObject.eGet(appFeature);
                  fileName = appRef.getIdref().getName() + "_" + fileName;
               }

               // Progress ticks are 10, 20, 10, 50 and 10 against a total of 100; without markers
               // only 40 are reported before done.
               monitor.worked(10);

               // remove the id from all elements
               TreeIterator<EObject> iter = modelObject.eAllContents();
               while (iter.hasNext()) {
                  Object element = iter.next();
                  if (element instanceof EModelObject) {
                     EModelObject elementobj = (EModelObject) element;
                     idFeature = elementobj.eClass().getEStructuralFeature("id");
                     if (idFeature != null) {
                        elementobj.eSet(idFeature, null);
                     }
                  }
               }
               monitor.worked(20);

               IPath destinationPath;
               IFolder modelFolder = StudioProjectSettings.getModelFolder(project);

               // Without a configured model folder the copy is saved at the project root.
               if (modelFolder == null) {
                  destinationPath = project.getFullPath();
               } else {
                  destinationPath = modelFolder.getFullPath();
               }
               // Save to destination
               IPath newFilePath = destinationPath.append(fileName).addFileExtension(extension);
               try {
                  newFile = ResourcesPlugin.getWorkspace().getRoot().getFile(newFilePath);
                  modelObject.saveAs(newFile);
                  Diagnostic diagnostic = modelObject.validate(false);
                  // Markers are read back only when createMarkers reports that it added at least
                  // one; the query covers all model markers on the new file.
                  if (createMarkers(newFile, diagnostic)) {
                     IMarker[] markers = newFile.findMarkers(
                           "com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE);

                     monitor.worked(10);

                     // The sub-monitor takes 50 of the parent's ticks and spreads them at one per
                     // marker.
                     SubProgressMonitor subProgressMonitor = new SubProgressMonitor(monitor, 50);
                     subProgressMonitor.beginTask(IStudioUIPlugin.getString("SpecializeAction.title",
                           sourceObject.getDisplayName()), markers.length);
                     for (int i = 0; i < markers.length; i++) {
                        solveReferences(markers[i]);
                        subProgressMonitor.worked(1);
                     }
                  }
                  monitor.worked(10);
               } catch (Exception e1) {
                  // saving or resolving failed; report it to the caller
                  throw new InvocationTargetException(e1);
               }
               monitor.done();
            }
         };

         try {
            // Runs the operation on a separate thread with cancel enabled; a cancel arrives as
            // InterruptedException.
            new ProgressMonitorDialog(shell).run(true, true, op);

            // newFile is assigned just before the save; a failed save ends in the catch below, so
            // only a written copy is opened.
            if (newFile != null) {
               UICoreUtil.openEditor(newFile);
            }
         } catch (InvocationTargetException e) {
            e.printStackTrace();
            // The dialog shows the string form of the underlying exception, not of the wrapper.
            MessageDialog.openError(shell, IStudioUIPlugin.getString("CopyAction.title", sourceObject.getDisplayName()),
                  String.valueOf(e.getTargetException()));
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   protected boolean updateSelection(IStructuredSelection selection) {
      if (selection instanceof StructuredSelection) {
         setSourceObject((StructuredSelection) selection);

         if (!super.updateSelection(selection) || !canCopy()) {
            return false;
         }
      } else {
         return false;
      }

      return true;
   }

   /**
    * Returns null for a valid name, otherwise the message to show. Duplicates are checked first
    * with exact, case-sensitive equality on each sibling's name. The name must then start with a
    * letter, followed by word characters or dots: "Orders.v2" passes, "1orders" and null fail.
    */
   public String isValid(String newText) {
      for (int i = 0; i < modelObjectsOfSameType.length; i++) {
         EModelObject modelObject = modelObjectsOfSameType[i];
         EStructuralFeature nameFeature = modelObject.eClass().getEStructuralFeature("name");
         if (nameFeature != null && newText != null && newText.equals(modelObject.eGet(nameFeature))) {
            return IStudioUIPlugin.getString("StudioExplorerAction.duplicateName", newText);
         }
      }

      boolean nameIsValid = false;
      if (newText != null) {
         nameIsValid = newText.matches("[a-zA-Z][\\w_\\.]*");
      }
      if (!nameIsValid) {
         return IStudioUIPlugin.getString("StudioNewResourceWizard.InvalidName");
      }

      return null;
   }

   /**
    * Both must be set; sourceModelType stays null for model classes with no matching model type.
    */
   private boolean canCopy() {
      if (sourceObject != null && sourceModelType != null) {
         return true;
      }

      return false;
   }

   /**
    * Only the first selected element is used. For an element that is not adaptable, only the
    * object is cleared, but canCopy still fails on it.
    */
   private void setSourceObject(StructuredSelection selection) {
      Object selectedObject = selection.getFirstElement();
      sourceObject = null;

      if (selectedObject instanceof IAdaptable) {
         IAdaptable adaptableObject = (IAdaptable) selectedObject;

         sourceObject = adaptableObject.getAdapter(EModelObject.class);

         /*
          * Source object is valid if it checkes if the source object is nor contained by any other object except the
          * Business interface.
          */
         if (sourceObject != null && sourceObject.eContainer() != null
               && ((sourceObject.eContainer() instanceof BusinessInterface) ? false : true)) {
            sourceObject = null;
         } else {
            setSourceModelType();
         }
      }
   }

   /**
    * The first matching class in this chain wins. Tables are split by their type, so form-type
    * tables map to FORM and all others to TABLE.
    */
   private ModelType setSourceModelType() {

      sourceModelType = null;

      if (sourceObject instanceof BusinessInterfaceDefinition) {
         sourceModelType = ModelType.BID;
      } else if (sourceObject instanceof BusinessInterfaceImplementation) {
         sourceModelType = ModelType.BII;
      } else if (sourceObject instanceof Datatype) {
         sourceModelType = ModelType.DATATYPE;
      } else if (sourceObject instanceof Application) {
         sourceModelType = ModelType.APPLICATION;
      } else if (sourceObject instanceof Module) {
         sourceModelType = ModelType.MODULE;
      } else if (sourceObject instanceof Table) {
         if (((Table) sourceObject).getType().equals(TableTypeDT.FORM_LITERAL)) {
            sourceModelType = ModelType.FORM;
         } else {
            sourceModelType = ModelType.TABLE;
         }
      } else if (sourceObject instanceof Test) {
         sourceModelType = ModelType.TEST;
      } else if (sourceObject instanceof TestScenario) {
         sourceModelType = ModelType.TEST_SCENARIO;
      }

      return sourceModelType;
   }

   /**
    * Walks the diagnostic tree depth-first. A marker is created only for a leaf diagnostic whose
    * data holds a structural feature at index 1; a model object at index 0 supplies location and
    * uri. Returns true when this node or any descendant created a marker; for example, a root with
    * two such leaves creates two markers and returns true.
    */
   private boolean createMarkers(IResource file, Diagnostic diagnostic) throws Exception {
      EModelObject eObject = null;
      EStructuralFeature attribute = null;

      boolean markersChanged = false;
      IResourceRuleFactory ruleFactory = file.getWorkspace().getRuleFactory();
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
                  // Marker creation is wrapped in the file's marker scheduling rule, which is
                  // released after the attributes are set.
                  Job.getJobManager().beginRule(ruleFactory.markerRule(file), null);
                  IMarker marker = file.createMarker("com.branerix.ln.studio.intg.core.modelMarker");
                  markersChanged = true;
                  if (eObject != null) {
                     marker.setAttribute("location", EcoreUtil.getURI(eObject).fragment());
                     marker.setAttribute("uri", EcoreUtil.getURI(eObject)
                           .toString());
                  }
                  // Always a warning, whatever the severity of the diagnostic.
                  marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
                  if (attribute != null) {
                     marker.setAttribute("attribute", attribute.getName());
                  }
                  // A code is stored only when positive; solveReferences reads this attribute.
                  if (diagnostic.getCode() > 0) {
                     marker.setAttribute("code", new Integer(diagnostic.getCode()));
                  }

                  Job.getJobManager().endRule(ruleFactory.markerRule(file));
               }
            }
         }
      }
      if (!diagnostic.getChildren().isEmpty()) {
         Iterator<Diagnostic> i = diagnostic.getChildren().iterator();
         while (i.hasNext()) {
            Diagnostic childDiagnostic = i.next();
            if (createMarkers(file, childDiagnostic)) {
               markersChanged = true;
            }
         }
      }

      return markersChanged;
   }

   private void solveReferences(IMarker marker) throws Exception {
      // calculate the markers source code
      Integer codeObject = (Integer) marker.getAttribute("code");
      // code 16 marks an unresolved reference
      if (codeObject != null && codeObject.intValue() == 16) {
         // Markers with any other code, or with no code, are left unresolved.
         EReferenceResolution resolution = new EReferenceResolution(false);
         resolution.run(marker); // invoke the refactor-tab on the given marker.
      }
   }
}
