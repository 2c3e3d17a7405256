/*
 * Fixes broken model references, marker codes 15 and 16, by writing a target object into the
 * referencing value's "idref" and "value" features. In manual mode the user picks the target in a
 * type selection dialog. In automatic mode code 15 asks the file's model object for the referenced
 * object, and code 16 reuses the object already stored under "idref". Afterwards the owning model
 * object is queued for saving, or the open editor is updated instead. The batch run applies every
 * marker, saves the queue, and shows one summary dialog if any fix failed; the multipleSelected
 * and fixingFailed fields carry that state between the batch and the per-marker runs.
 */
package com.branerix.ln.studio.intg.ui.helper;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editor.BaseFormEditor;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMarkerResolution2;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.markers.WorkbenchMarkerResolution;

public class EReferenceResolution extends WorkbenchMarkerResolution implements IMarkerResolution2 {

  /**
   * True for the manual, dialog-driven variant and false for the automatic one; it also decides
   * the label, the description and whether batch fixing is offered.
   */
  private boolean showSelectionUI;
  /**
   * Id of the marker this resolution was built for, so findOtherMarkers leaves that marker out.
   */
  private long id;
  /**
   * Marker code that findOtherMarkers looks for in other markers.
   */
  private int code;
  /**
   * Owning model objects changed while their file was not open in a GEF editor; each is added once
   * and saved by the batch run.
   */
  private List<EModelObject> objectsToBeSaved;
  /**
   * Set during a batch of more than one marker so that per-marker dialogs are suppressed in favour
   * of one summary dialog.
   */
  private boolean multipleSelected;
  /**
   * Set by any marker whose fix fails; reset at the start of each batch.
   */
  private boolean fixingFailed;

  /**
   * Leaves code and id at zero, so findOtherMarkers then matches markers whose code is zero.
   */
  public EReferenceResolution(boolean showSelectionUI) {
    this.showSelectionUI = showSelectionUI;
    // init list with items for which markers are required to be saved to get rid of syntax
    // errors
    this.objectsToBeSaved = new ArrayList<EModelObject>();
  }

  public EReferenceResolution(int code, long id, boolean showSelectionUI) {
    this.showSelectionUI = showSelectionUI;
    this.code = code;
    this.id = id;
    // init list with items for which markers are required to be saved to get rid of syntax
    // errors
    this.objectsToBeSaved = new ArrayList<EModelObject>();
  }

  /**
   * @see org.eclipse.ui.IMarkerResolution#getDescription()
   */
  @Override
  public String getDescription() {
    if (showSelectionUI) {
      return IStudioUIPlugin.getString("EReferenceResolution.manual.name");
    } else {
      return IStudioUIPlugin.getString("EReferenceResolution.automatic.name");
    }
  }

  /**
   * @see org.eclipse.ui.IMarkerResolution#getImage()
   */
  @Override
  public Image getImage() {
    return null;
  }

  /**
   * @see org.eclipse.ui.IMarkerResolution#getLabel()
   */
  @Override
  public String getLabel() {
    if (showSelectionUI) {
      return IStudioUIPlugin.getString("EReferenceResolution.manual.description");
    } else {
      return IStudioUIPlugin.getString("EReferenceResolution.automatic.description");
    }
  }

  @Override
  public void run(final IMarker[] markers, final IProgressMonitor monitor) {
    // Example: three markers with one failure give no per-marker dialog and one summary dialog at
    // the end, while a single failing marker shows its own dialog instead.
    this.fixingFailed = false;
    if (markers.length > 1) {
      this.multipleSelected = true;
    } else {
      this.multipleSelected = false;
    }

    // The superclass calls run(IMarker) for each marker, and that call reads and sets the fields
    // reset above.
    super.run(markers, monitor);
    Iterator<EModelObject> iter = objectsToBeSaved.iterator();
    while (iter.hasNext()) {
      EModelObject eObj = iter.next();
      try {
        eObj.save();
      } catch (Exception e) {
        IStatus error =
            new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
        IStudioUIPlugin.getDefault().getLog().log(error);
      }
    }
    // show a dialog if anything failed
    if (fixingFailed && multipleSelected) {
      IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
      Shell shell = null;
      if (window != null) {
        shell = window.getShell();
        if (shell != null) {
          MessageDialog.openInformation(shell, getLabel(),
              IStudioUIPlugin.getString("EReferenceResolution.multiplefixfailed"));
        }
      }
    }
    // Cleared so that a later direct run(IMarker) call shows its own dialogs again.
    multipleSelected = false;
  }

  /**
   * @see org.eclipse.ui.IMarkerResolution#run(org.eclipse.core.resources.IMarker)
   */
  @Override
  public void run(IMarker anMarker) {
    boolean editorOpen = false;
    IEditorReference editorRef = null;
    IEditorPart editor = null;
    // The window can be null, and then no dialog is shown and no open editor is looked for.
    IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    Shell shell = null;
    if (window != null) {
      shell = window.getShell();
    }
    EModelObject selectedObject = null;
    EStructuralFeature valueFeature;
    EObject eValue;
    try {
      if (anMarker.getType().equals("com.branerix.ln.studio.intg.core.modelMarker")
          || anMarker.getType().equals("com.branerix.ln.studio.intg.core.testModelMarker")) {

        Integer codeObject = (Integer) anMarker.getAttribute("code");
        // The && binds tighter than ||, so the method returns for a missing code or for any code
        // other than 15 and 16.
        if (codeObject == null || codeObject.intValue() != 15
            && codeObject.intValue() != 16) {
          return;
        }
        String uri = (String) anMarker.getAttribute("uri");
        String attribute = (String) anMarker.getAttribute("attribute");
        // eObject holds the broken reference, and the "attribute" attribute names its feature,
        // whose value is an object with "idref" and "value" features.
        EModelObject eObject =
            ModelManager.getModelManager().getEModelObject(anMarker.getResource().getProject(), uri,
                false);
        valueFeature = eObject.eClass().getEStructuralFeature(attribute);
        eValue = (EObject) eObject.eGet(valueFeature);
        if (showSelectionUI) {
          Class<?> instanceClass = eValue.eClass().getInstanceClass();
          // The dialog is limited to the value's instance class and given the referencing object
          // and feature; a null result counts as a failure below.
          selectedObject =
              ModelTypeSelectionDialog.select(shell, anMarker.getResource(), instanceClass, null,
                  null, eObject, (EReference) valueFeature);
        } else {
          if (codeObject.intValue() == 15) {
            ModelManager modelManager = ModelManager.getModelManager();
            // Code 15: the model object of the marker's file resolves the reference; if that file
            // has no model object, the fix fails.
            EModelObject obj = modelManager.getEModelObject(anMarker.getResource(), false);
            if (obj != null) {
              selectedObject = obj.getReferencedObject(eObject, valueFeature);
            }
          } else if (codeObject.intValue() == 16) {
            // Code 16: the target is read from the value's own "idref" feature, and the same
            // object is then written back.
            selectedObject =
                (EModelObject) eValue.eGet(EReferenceResolution
                    .getIdRefFeature(eValue.eClass()));
          }
        }
        // In manual mode a null choice sets the failure flag without a dialog; in automatic mode a
        // dialog appears only for a single marker.
        if (selectedObject == null) {
          this.fixingFailed = true;
          if (!showSelectionUI && shell != null) {
            // only display single dialog, no dialog for each marker in case of multiple selection
            if (!multipleSelected) {
              MessageDialog.openInformation(shell, getLabel(),
                  IStudioUIPlugin.getString("EReferenceResolution.automatic.fixfailed"));
            }
          }
        } else {
          // Both features are written, so the stored display name matches the new target.
          eValue.eSet(EReferenceResolution.getIdRefFeature(eValue.eClass()), selectedObject);
          eValue.eSet(EReferenceResolution.getValueFeature(eValue.eClass()),
              selectedObject.getDisplayName());

          // check whether the resource is open in an editor
          if (window != null) {
            // Only GEF and form editors whose file input equals the marker's resource count as
            // open. editor keeps the matching editor, which the branches below use.
            IEditorReference[] editors = window.getActivePage().getEditorReferences();
            for (int i = 0; i < editors.length; i++) {
              editorRef = editors[i];
              editor = editorRef.getEditor(false);
              if (editor instanceof BaseGEFEditorWithFlyoutPalette
                  || editor instanceof BaseFormEditor) {
                IFile editorFile = ((IFileEditorInput) editor.getEditorInput()).getFile();
                if (editorFile.equals(anMarker.getResource())) {
                  editorOpen = true;
                  break;
                }
              }
            }
          }

          // With no editor open, the model object of the whole file is queued once for the batch
          // save.
          if (!(editorOpen)) {
            // get object for unique URI of the syntax error marker to be deleted
            EModelObject mainObject =
                ModelManager.getModelManager().getEModelObject(eObject.getResource(), false);
            if (!(objectsToBeSaved.contains(mainObject))) {
              // main object is not in the list, so add it
              objectsToBeSaved.add(mainObject);
            }
          } else {
            // small trick to make sure GEFEditors make transition dirty mode state again
            if (editor instanceof BaseGEFEditorWithFlyoutPalette) {
              ((BaseGEFEditorWithFlyoutPalette) editor).setDirty(true);
            } else {
              // For a form editor the object is queued, and the same change is also applied to the
              // editor's own object tree.
              EModelObject mainObject =
                  ModelManager.getModelManager().getEModelObject(eObject.getResource(), false);
              if (!(objectsToBeSaved.contains(mainObject))) {
                // main object is not in the list, so add it
                objectsToBeSaved.add(mainObject);
              }
              // apply the same change to the model object shown in the form editor
              EModelObject editorModelObject =
                  (EModelObject) ((StructuredSelection) ((BaseFormEditor) editor).getSelection())
                      .getFirstElement();
              // eAllContents walks only the descendants of the first selected element, not the
              // element itself, and every descendant is cast to EModelObject.
              for (TreeIterator<EObject> iterator = editorModelObject.eAllContents(); iterator
                  .hasNext();) {
                EModelObject modelObject = (EModelObject) iterator.next();
                String id = modelObject.getId();
                // Elements are matched by id, ids that are null are skipped, and only the first
                // match is updated.
                if (id != null && id.equals(eObject.getId())) {
                  valueFeature = modelObject.eClass().getEStructuralFeature(attribute);
                  eValue = (EObject) modelObject.eGet(valueFeature);
                  eValue.eSet(EReferenceResolution.getIdRefFeature(eValue.eClass()),
                      selectedObject);
                  eValue.eSet(EReferenceResolution.getValueFeature(eValue.eClass()),
                      selectedObject.getDisplayName());
                  break;
                }
              }
            }
          }
          // delete the marker
          try {
            // A failed deletion is only logged and does not set fixingFailed, because the model
            // has already been changed.
            anMarker.delete();
          } catch (Exception e) {
            IStatus error =
                new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(),
                    e);
            IStudioUIPlugin.getDefault().getLog().log(error);
          }
        }
      }
    } catch (Exception e) {
      // Any exception, including a missing feature or a failed cast, marks the batch as failed;
      // the dialog appears only for a single marker.
      this.fixingFailed = true;
      IStatus error =
          new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
      IStudioUIPlugin.getDefault().getLog().log(error);
      if (!multipleSelected && shell != null) {
        // signal the user that the fixing failed
        MessageDialog.openInformation(shell, getLabel(),
            IStudioUIPlugin.getString("EReferenceResolution.fixfailed"));
      }
    }
  }

  /**
   * Returns null when the class has no "idref" feature; eSet then throws, and run reports that as
   * a failure.
   */
  private static EStructuralFeature getIdRefFeature(EClass refType) {
    return refType.getEStructuralFeature("idref");
  }

  private static EStructuralFeature getValueFeature(EClass type) {
    return type.getEStructuralFeature("value");
  }

  /**
   * Batch fixing is offered only in automatic mode, so manual fixes handle one marker at a time.
   * Markers with the same code are returned whatever their type, except the original one. Example:
   * with code 15 and three code-15 markers, two are returned. Markers whose code cannot be read
   * are skipped.
   */
  public IMarker[] findOtherMarkers(IMarker[] allMarkers) {
    List<IMarker> markers = new ArrayList<IMarker>();
    if (!showSelectionUI) {
      for (int i = 0; i < allMarkers.length; i++) {
        IMarker marker = allMarkers[i];
        try {
          Integer codeObject = (Integer) marker.getAttribute("code");
          if (codeObject != null && codeObject.intValue() == code && this.id != marker.getId()) {
            markers.add(marker);
          }
        } catch (CoreException e) {
          // ignore
        }
      }
    }
    return markers.toArray(new IMarker[markers.size()]);
  }
}
