/*
 * Adds an attribute implementation to the un-related attribute list of a component implementation.
 * The action is enabled for a single selected attribute implementation, or for an attribute
 * implementation list whose parent is a component implementation. On run it climbs from the
 * selection to the CompImplEditPart and executes one AddAttributeImplementationCommand with
 * related set to false. The command runs only if the implementation references a component that
 * resolves.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AddAttributeImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Action that adds an attribute implementation to the un-related attributes implementation list.
 */
public class AddNotRelatedAttrImplAction extends StudioSelectionAction {
  
  /**
   * The ID of this action.
   */
  public static final String ADD_NOT_REL_ATTR_IMPL = 
    "com.branerix.ln.studio.intg.ui.bii.AddNotRelatedRelatedAttributeImplementation"; //$NON-NLS-1$

  /**
   * Constructor. Instantiates this action.
   *
   * @param part the workbench part on which the action is used.
   */
  public AddNotRelatedAttrImplAction(IWorkbenchPart part) {
    super(part);
    // The label comes from the plugin's string resources under the AddAttrImplAction key.
    setText(IStudioUIPlugin.getString("AddAttrImplAction.AddNotRelatedAttrImpl")); //$NON-NLS-1$
    setId(ADD_NOT_REL_ATTR_IMPL);
  }

  /**
   * @see org.eclipse.ui.actions.SelectionAction#calculateEnabled()
   */
  protected boolean calculateEnabled() {
    if (super.calculateEnabled()) {
      ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
      
      if (selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
        IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
        
        if (selection.size() == 1) {
          // Enabled for exactly one selected element that is either an attribute implementation or
          // an attribute implementation list directly under a component implementation; an
          // attribute list under any other parent leaves the action disabled.
          Object selectedEditPart = selection.getFirstElement();
          if  (selectedEditPart instanceof AttrImplEditPart || 
              (selectedEditPart instanceof AttrImplListEditPart 
                && ((EditPart) selectedEditPart).getParent() instanceof CompImplEditPart)) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Runs this action and adds an attribute implementation .
   *
   * @see org.eclipse.jface.action.Action#run()
   */
  public void run() {
    ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
    IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
    // The casts assume the selection that calculateEnabled accepted, so no type check happens
    // here.
    BaseEditPart selectedEditPart = (BaseEditPart) selection.getFirstElement();

    // For a selected attribute implementation the parent is its list, and one more step up reaches
    // the component implementation. For a selected list, the parent already is the component
    // implementation.
    EditPart compImplEditPart = selectedEditPart.getParent();
    if (compImplEditPart instanceof AttrImplListEditPart) {
      compImplEditPart = compImplEditPart.getParent();
    }

    // If the climb ends anywhere other than a component implementation edit part, nothing is
    // added.
    if (compImplEditPart instanceof CompImplEditPart) {
      ComponentImplementation compImpl = (ComponentImplementation) ((CompImplEditPart)
        compImplEditPart).getModel();

      ComponentRefDT compRef = compImpl.getComponent();
      
      if (compRef != null) {
        Component comp = compRef.getIdref();
      
        // The resolved component is only checked for null and is not passed to the command; an
        // unresolved reference adds nothing.
        if (comp != null)
        {
          AddAttributeImplementationCommand cmd = new AddAttributeImplementationCommand();
          // False selects the un-related attribute list; the command takes only this flag and the
          // implementation, with no attribute chosen here.
          cmd.setRelated(false);
          cmd.setCompImpl(compImpl);
          execute(cmd);
        }
      }
    }
  }
}
