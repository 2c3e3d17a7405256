/*
 * Selection action that is enabled only when the selection holds exactly one AttrImplEditPart,
 * CompImplEditPart or qualifying MethImplEditPart. Running it asks the active BIIEditor to refresh
 * its hook editor viewer.
 */
package com.branerix.ln.studio.intg.ui.hook;

import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.editor.BIIEditor;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class LinkHookAction extends StudioSelectionAction {

  /**
   * Action id, set in the constructor.
   */
  public static final String LINK_HOOK = "com.branerix.ln.studio.intg.ui.hook.LinkHook";

  /**
   * Class constructor.
   * 
   * @param part
   *          the workbench part used
   */
  public LinkHookAction(IWorkbenchPart part) {
    super(part);
    setId(LINK_HOOK);
    setText(IStudioUIPlugin.getString("LinkHookAction.LinkHook"));
  }

  @Override
  protected boolean calculateEnabled() {
    // Builds on the base class check, then needs a structured selection of exactly one element. A
    // MethImplEditPart only qualifies while its MethodImplementation model has no alternative
    // business interface implementation.
    if (super.calculateEnabled()) {
      ISelectionProvider provider = getWorkbenchPart().getSite().getSelectionProvider();
      if (provider != null && provider.getSelection() instanceof IStructuredSelection) {
        IStructuredSelection sel = (IStructuredSelection) provider.getSelection();
        if (sel.size() == 1) {
          Object selectedEditPart = sel.getFirstElement();
          if (selectedEditPart instanceof AttrImplEditPart
              || selectedEditPart instanceof CompImplEditPart
              || (selectedEditPart instanceof MethImplEditPart
                  && ((MethodImplementation) ((MethImplEditPart) selectedEditPart).getModel())
                      .getAlternativeBusinessInterfaceImplementation() == null)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public void run() {
    // Finds the editor through the active window and page, not through the part given to the
    // constructor. If the active editor is not a BIIEditor, nothing happens.
    IEditorPart editor =
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
    if (editor instanceof BIIEditor) {
      // Refresh the hook editor viewer of the active BII editor.
      ((BIIEditor) editor).updateHookEditorViewer(null);
    }
  }
}
