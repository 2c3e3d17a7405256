package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.dialogs.ModifyEventsDialog;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Opens the dialog for editing the events of a BID of type Business Object Document.
 */
public class ModifyEventsAction extends StudioSelectionAction
{
  /**
   * The id of this Action.
   */
  public static final String MODIFY_EVENTS = "com.branerix.ln.studio.intg.ui.bid.ModifyEvents";

  //the bid
  private BusinessInterfaceDefinition bid = null;


  public ModifyEventsAction(IWorkbenchPart part) 
  {
    super(part);
    setText(IStudioUIPlugin.getString("BIDAction.ModifyEvents")); //$NON-NLS-1$
    setId(MODIFY_EVENTS);
  }
  /**
   * Calculate if the action should be enabled (through {@link StudioSelectionAction#calculateEnabled()}).
   * The action is enabled if exactly one edit part is selected whose Business
   * Interface Definition is of type Business Object Document.
   *
   * @return true if a single edit part of a Business Object Document is selected,
   * otherwise false.
   */
  @Override
  protected boolean calculateEnabled()
  {
    if(super.calculateEnabled())
    {
      //obtain current selection from it's producer
      ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
      if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection)
      {
        IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
        // Exactly one selected element is required; multi-selection disables the action.
        if(selection.size() == 1)
        {
          Object selectedEditPart = selection.getFirstElement();
          if(selectedEditPart instanceof BaseEditPart)
          {
            EModelObject modelObject = (EModelObject)((BaseEditPart)selectedEditPart).getModel();
            // A DummyObject is a display placeholder, so the BID is looked up from its parent
            // model instead.
            if(modelObject instanceof DummyObject)
            {
              modelObject = (EModelObject) ((DummyObject)modelObject).getParent();
            }

            //get bid
            bid = BIDUtil.getBID(modelObject);

            //check bid type: must be of type Business Object Document
            if(bid != null && bid.getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL)
            {
              return true;
            }
          }
        }
      }
    }

    return false;
  }

  /**
   * Run the action. (Launches modify events dialog)
   */
  @Override
  public void run() {
    //obtain current selection from it's producer
    ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
    // These casts assume the selection checks in calculateEnabled() still hold: a structured
    // selection whose first element is a BaseEditPart.
    IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
    BaseEditPart selectedEditPart = (BaseEditPart)selection.getFirstElement();
    EModelObject modelObject = (EModelObject)selectedEditPart.getModel();
    if(modelObject instanceof DummyObject)
    {
      modelObject = (EModelObject) ((DummyObject)modelObject).getParent();
    }
    
    //get top level biddefinition corresponding to selected component
    bid = BIDUtil.getBID(modelObject);
    
    //open dialog with input bid
    Shell shell = getWorkbenchPart().getSite().getShell();
    ModifyEventsDialog dialog = new ModifyEventsDialog(shell, bid);
    dialog.open();
  }

}
