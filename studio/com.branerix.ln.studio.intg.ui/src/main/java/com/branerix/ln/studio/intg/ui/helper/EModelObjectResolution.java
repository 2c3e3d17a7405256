/*
 * Base for quick fixes of model markers; subclasses pick their fix by the marker code in id and
 * override solve, label and description. A batch run calls run(IMarker) once per marker. Each call
 * runs the fix through a QuickFixCommand on the command stack of an open GEF editor for the
 * marker's file, or calls solve directly and queues the file's model object in objectsToBeSaved.
 * After every marker is handled, the batch run saves each queued object. findOtherMarkers offers
 * the other model markers with the same code, so one resolution can fix several markers at once.
 */
package com.branerix.ln.studio.intg.ui.helper;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.commands.QuickFixCommand;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.markers.WorkbenchMarkerResolution;

public abstract class EModelObjectResolution extends WorkbenchMarkerResolution {

  /**
   * Marker code this resolution handles; subclasses switch on it, and findOtherMarkers compares it
   * with the "code" attribute of other markers.
   */
  protected int id;
  /**
   * Null means the generic plugin string is used when first needed; setFailureMessage lets fix
   * code supply a specific reason before the dialog appears.
   */
  private String failureMessage = null;
  /**
   * Marker the resolution was created for, left out of findOtherMarkers.
   */
  protected IMarker problemMarker;
  /**
   * Model objects changed while no editor was open. run(IMarker) fills the list and the batch run
   * saves it, so objects queued by a direct single-marker call are not saved here.
   */
  private List<EModelObject> objectsToBeSaved;

  public EModelObjectResolution(IMarker anMarker, int id) {
    super();
    this.problemMarker = anMarker;
    this.id = id;
    this.objectsToBeSaved = new ArrayList<EModelObject>();
  }

  @Override
  public String getDescription() {
    return null;
  }

  @Override
  public Image getImage() {
    return null;
  }

  @Override
  public String getLabel() {
    return null;
  }

  /**
   * getEditor(false) returns only editors that are already created, so editors that were never
   * restored are skipped. The first GEF editor whose file input equals the marker's resource wins,
   * and null means none is open.
   */
  protected static BaseGEFEditorWithFlyoutPalette getGEFEditor(IMarker anMarker) {
    // match IEditor which have the same IFile for the given IModelObject to
    // call the findCommandStack call on
    IEditorReference editorRef = null;
    IEditorPart editor = null;
    BaseGEFEditorWithFlyoutPalette gefEditor = null;
    IEditorReference[] editors =
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
            .getEditorReferences();
    for (int i = 0; i < editors.length; i++) {
      editorRef = editors[i];
      editor = editorRef.getEditor(false);
      if (editor instanceof BaseGEFEditorWithFlyoutPalette) {
        IFile editorFile = ((IFileEditorInput) editor.getEditorInput()).getFile();
        if (editorFile.equals(anMarker.getResource())) {
          gefEditor = (BaseGEFEditorWithFlyoutPalette) editor;
          break;
        }
      }
    }
    return gefEditor;
  }

  @Override
  public void run(final IMarker[] markers, final IProgressMonitor monitor) {
    // The superclass calls run(IMarker) for each marker in turn, so saving starts only after all
    // fixes are applied. A failed save is logged and the remaining objects are still saved.
    super.run(markers, monitor);
    // save all objects for which markers were solved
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

  }

  /**
   * Generic QuickFix generation
   */
  @Override
  public void run(IMarker anMarker) {
    BaseGEFEditorWithFlyoutPalette editor = null;
    Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    try {
      // A marker already deleted, for example by an earlier fix in the same batch, is skipped
      // without a dialog.
      if (!(anMarker.exists())) {
        return;
      }
      // Markers of any other type are ignored silently.
      if (anMarker.getType().equals("com.branerix.ln.studio.intg.core.modelMarker")
          || anMarker.getType().equals("com.branerix.ln.studio.intg.core.testModelMarker")) {
        editor = getGEFEditor(anMarker);

        if (editor != null) {
          // Going through the editor's command stack makes the fix undoable in that editor; the
          // marker is deleted only when the command reports success.
          CommandStack stack = editor.findCommandStack();
          // run the fix through the command stack of the open editor
          QuickFixCommand command = new QuickFixCommand(this, anMarker);
          stack.execute(command);
          if (command.isSucceeded()) {
            anMarker.delete();
          } else {
            // fix failed, show dialog
            MessageDialog.openInformation(shell, getDialogHeader(), getFailureMessage());
          }
        } else {
          // no open editor, solve directly and save the model afterwards
          if (solve(anMarker)) {
            // check if marker still exists
            if (anMarker.exists()) {
              // get object for unique URI of the syntax error marker to be deleted
              EModelObject mainObject =
                  ModelManager.getModelManager().getEModelObject(anMarker.getResource(), false);
              // The object for the whole file is queued, not the fixed element, and only once. Two
              // markers fixed in the same file therefore cause a single save.
              if (!(objectsToBeSaved.contains(mainObject))) {
                // main object is not in the list, so add it
                objectsToBeSaved.add(mainObject);
              }
              // remove syntax error marker
              anMarker.delete();
            }
          } else {
            // fix failed, show dialog
            MessageDialog.openInformation(shell, getDialogHeader(), getFailureMessage());
          }
        }
      }
    } catch (Exception e) {
      // Exceptions from lookup, solve or marker deletion end up here; they are logged to the
      // plugin log and reported with the same dialog as a fix that returned failure.
      IStatus error =
          new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
      IStudioUIPlugin.getDefault().getLog().log(error);
      // fix failed, show dialog
      MessageDialog.openInformation(shell, getDialogHeader(), getFailureMessage());
    }
  }

  public void setFailureMessage(String aFailureMessage) {
    failureMessage = aFailureMessage;
  }

  /**
   * The default text is looked up on the first failure and kept from then on.
   */
  private String getFailureMessage() {
    if (failureMessage == null) {
      failureMessage = IStudioUIPlugin.getString("EReferenceResolution.fixfailed");
    }
    return failureMessage;
  }

  protected String getDialogHeader() {
    return IStudioUIPlugin.getString("EReferenceResolution.dialog.header");
  }

  /**
   * Default answer for codes without a fix: nothing changes and the caller shows the failure
   * dialog.
   */
  public boolean solve(IMarker marker) throws CoreException {
    return false;
  }

  protected EModelObject getModelObjectOfMarker(IMarker anMarker) throws CoreException {
    // The "uri" attribute names the object that caused the marker, resolved within the project of
    // the marker's resource.
    String uri = (String) anMarker.getAttribute("uri");
    return ModelManager.getModelManager().getEModelObject(anMarker.getResource().getProject(), uri,
            false);
  }

  protected EModelObject getExtraInfoObjectOfMarker(IMarker anMarker) throws CoreException {
    EModelObject eObject = null;
    // This attribute is optional; without it the method returns null and the model manager is not
    // asked.
    String uri = (String) anMarker.getAttribute("extraInfoObjectUri");
    if (uri != null) {
      eObject =
          ModelManager.getModelManager().getEModelObject(anMarker.getResource().getProject(), uri,
              false);
    }
    return eObject;
  }

  /**
   * Only markers of the main model-marker type with the same code and a different identity are
   * returned, even though run also accepts test-model markers. Example: with id 1000 and three
   * code-1000 markers including problemMarker, two are returned. Markers whose attributes cannot
   * be read are skipped.
   */
  public IMarker[] findOtherMarkers(IMarker[] allMarkers) {
    List<IMarker> markers = new ArrayList<IMarker>();
    for (int i = 0; i < allMarkers.length; i++) {
      IMarker marker = allMarkers[i];
      try {
        if (marker.getType().equals("com.branerix.ln.studio.intg.core.modelMarker")) {
          Integer codeObject = (Integer) marker.getAttribute("code");
          if (codeObject != null && codeObject.intValue() == id && !marker.equals(problemMarker)) {
            markers.add(marker);
          }
        }
      } catch (CoreException e) {}
    }
    return markers.toArray(new IMarker[markers.size()]);
  }
}
