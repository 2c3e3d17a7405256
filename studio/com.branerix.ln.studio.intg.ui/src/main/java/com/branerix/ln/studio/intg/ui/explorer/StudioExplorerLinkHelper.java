/*
 * Links explorer elements and open editors in both directions. For an editor input it resolves the
 * workspace file and, when the file has a known model type, loads its model object through the
 * model manager and returns it as a one-element selection; otherwise the selection is empty. For a
 * selection it maps the first element's model object back to its file and brings an already open
 * editor for that file to the front, without opening a new editor.
 */
package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.ResourceUtil;
import org.eclipse.ui.navigator.ILinkHelper;
import org.eclipse.ui.part.FileEditorInput;

public class StudioExplorerLinkHelper implements ILinkHelper {

   public IStructuredSelection findSelection(IEditorInput anInput) {
      IFile file = ResourceUtil.getFile(anInput);
      if (file != null && ModelType.getModelType(file) != null) {
         // A null model object, for example when the file cannot be loaded, falls through to the
         // empty selection below.
         EModelObject modelObject = ModelManager.getModelManager().getEModelObject(file, true);
         if (modelObject != null) {
            return new StructuredSelection(modelObject);
         }
      }
      return StructuredSelection.EMPTY;
   }

   public void activateEditor(IWorkbenchPage aPage, IStructuredSelection aSelection) {
      if (aSelection == null || aSelection.isEmpty()) {
         return;
      } else {
         // Only the first element is considered, and only when it is a model object; anything else
         // leaves the page unchanged.
         if (aSelection.getFirstElement() instanceof EModelObject) {
            EModelObject modelObject = (EModelObject) aSelection.getFirstElement();
            IResource resource = modelObject.getResource();
            if (resource instanceof IFile) {
               IEditorInput fileInput = new FileEditorInput((IFile) resource);
               // The lookup matches an existing editor by its input; when none is open for the
               // file, nothing happens.
               IEditorPart editor = aPage.findEditor(fileInput);
               if (editor != null) {
                  aPage.bringToTop(editor);
               }
            }
         }
      }
   }

}
