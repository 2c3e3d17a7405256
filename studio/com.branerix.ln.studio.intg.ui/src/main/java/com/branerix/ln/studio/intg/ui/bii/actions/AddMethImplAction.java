package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AddMethodImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethArgImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplListEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Action that adds method implementations to a component implementation. When the action is enabled, the method
 * implementation list is found from the selected object: it is either the list
 * itself or a method implementation or an argument contained in that list. The parent
 * component implementation is used to retrieve its
 * business interface definition, whose methods can be selected to add
 * a method implementation for each of them.
 */
public class AddMethImplAction extends StudioSelectionAction
{
	/**
	 * the ID of this action (no batch processing order)
	 */
	public static final String ADD_METH_IMPL = "com.branerix.ln.studio.intg.ui.bii.AddMethodImplementation"; //$NON-NLS-1$
  
  /**
   * the ID of this action (batch processing order)
   */
  public static final String ADD_METH_IMPL_BATCH = "com.branerix.ln.studio.intg.ui.bii.AddMethodImplementationBatch"; //$NON-NLS-1$
	
	/**
	 * parameter indicating the batch processing order
	 */
	public static final boolean BATCH = true;
	
	/**
	 * parameter indicating no batch processing order
	 */
	public static final boolean NO_BATCH = false;
	
  /**
   * true if this action will create methods with batch processing order
   */
  private boolean batchProcessingOrder = false;
	
  /**
   * Constructor. Instantiates the action.
   *
   * @param part
   *            the workbench part on which the action is used.
   */
  public AddMethImplAction(IWorkbenchPart part, boolean processingOrderIsBatch) {
    super(part);
    // The flag picks both the label and the ID, so the batch and non-batch variants can be
    // registered side by side.
    batchProcessingOrder = processingOrderIsBatch;
    if (batchProcessingOrder)
    {
      setText(IStudioUIPlugin.getString("AddMethImplAction.AddMethImplBatch")); //$NON-NLS-1$
      setId(ADD_METH_IMPL_BATCH);
    }
    else
    {
      setText(IStudioUIPlugin.getString("AddMethImplAction.AddMethImpl")); //$NON-NLS-1$
      setId(ADD_METH_IMPL);
    }
  }

  /**
   * Answers true if the action is enabled, the action is enabled if one method implementation list (or list element) is
   * selected and not all methods are implemented.
   *
   * @see org.eclipse.ui.actions.SelectionAction#calculateEnabled()
   */
  protected boolean calculateEnabled() {
    if (super.calculateEnabled()) {
      ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
      if (selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
        IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
        if (selection.size() == 1) {
          Object selectedEditPart = selection.getFirstElement();
          // An argument sits two levels below the list (argument, method implementation, list), a
          // method implementation one level, so either selection resolves to the enclosing list.
          if (selectedEditPart instanceof MethArgImplEditPart)
            selectedEditPart = ((EditPart) selectedEditPart).getParent().getParent();
          else if (selectedEditPart instanceof MethImplEditPart)
            selectedEditPart = ((EditPart) selectedEditPart).getParent();
          
          // now we have only the MethImplListEditPart left
          if (selectedEditPart instanceof MethImplListEditPart)
          {
            // The parent of a method implementation list is assumed to be a component
            // implementation edit part; any other parent fails this cast.
            CompImplEditPart compImplEditPart = (CompImplEditPart) ((EditPart) selectedEditPart).getParent();
            ComponentImplementation compImpl = (ComponentImplementation) compImplEditPart.getModel();
            // The batch variant is offered only for a BusinessInterfaceImplementation; the plain
            // variant works for any component implementation.
            if (!batchProcessingOrder ||
                compImpl instanceof BusinessInterfaceImplementation)
            {
              // Counts are compared, not identities: 5 methods in the definition and 3 public
              // implementations enable the action, 5 and 5 disable it. Only public implementations
              // are counted here.
              int nrMethImpls = compImpl.getPublicMethodImplementations().size();
              BusinessInterfaceDefinition bid = compImpl.getReferredBusinessInterfaceDefinition();
              if (bid != null)
              {
                int nrMeths = bid.getMethod().size();
                return nrMeths > nrMethImpls;
              }
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Runs the action: shows a dialog in which only the methods that are not implemented yet can be selected and adds a
   * method implementation for each selected method.
   *
   * @see org.eclipse.jface.action.Action#run()
   */
  public void run() {
    ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
    IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
    BaseEditPart  selectedEditPart = (BaseEditPart) selection.getFirstElement();

    // Resolution starts at the parent: an argument's parent is a method implementation (two more
    // levels up), a method implementation's parent is the list (one more level), and a list's
    // parent is already the component implementation.
    EditPart compImplEditPart = selectedEditPart.getParent();
    if (compImplEditPart instanceof MethImplEditPart)
      compImplEditPart = compImplEditPart.getParent().getParent();
    if (compImplEditPart instanceof MethImplListEditPart)
      compImplEditPart = compImplEditPart.getParent();
      
    // If the tree does not lead to a component implementation, or its definition reference does
    // not resolve, nothing is shown or changed.
    if (compImplEditPart instanceof CompImplEditPart) {
      final ComponentImplementation compImpl = (ComponentImplementation) compImplEditPart.getModel();
      BusinessInterfaceDefinitionRefDT bidRef = compImpl.getBusinessInterfaceDefinition();
      if (bidRef != null)
      {
        BusinessInterfaceDefinition bid = bidRef.getIdref();
        if (bid != null)
        {
          List methods = ModelTypeSelectionDialog.selectMultiMethod
          (
            getWorkbenchPart().getSite().getShell(),
            bid,
            null,
            new ISelectionFilter()
            {
              public boolean showObject(EModelObject object)
              {
                if (object instanceof Method)
                {
                  // Every method implementation is checked, not only the public ones counted for
                  // enablement, so any method already implemented is hidden.
                  for (Iterator it = compImpl.getMethodImplementation().iterator(); it.hasNext();)
                  {
                    MethodImplementation mi = (MethodImplementation) it.next();
                    MethodRefDT mRef = mi.getMethod();
                    // Implementations without a method reference are ignored; a match uses equals
                    // on the referenced method.
                    if (mRef != null && object.equals(mRef.getIdref()))
                      return false;
                  }
                  
                  return true;
                }
                else
                  return false;
              }
            }
          );
          
          CompoundCommand compoundCmd = new CompoundCommand();
          for (Iterator iter = methods.iterator(); iter.hasNext();)
          {
            Method meth = (Method) iter.next();
            AddMethodImplementationCommand cmd = new AddMethodImplementationCommand();
            cmd.setCompImpl(compImpl);
            cmd.setMethod(meth);
            cmd.setIncludeArguments(true);
            // these methods always get the batch processing order
            String name = meth.getName();
            // These names get the batch processing order even when the action was created with
            // NO_BATCH.
            boolean batchMethod =
              name.equals("OnEvent")  //$NON-NLS-1$
              || name.equals("SubscribeList")  //$NON-NLS-1$
              || name.equals("SubscribeEvent")  //$NON-NLS-1$
              || name.equals("PublishEvent")  //$NON-NLS-1$
              || name.equals("UnSubscribeEvent")  //$NON-NLS-1$
              || name.equals("SupportsProcessingScope")  //$NON-NLS-1$
              || name.equals("SupportsReferentialIntegrity");  //$NON-NLS-1$
            cmd.setBatchProcessingOrder(batchProcessingOrder || batchMethod);
            compoundCmd.add(cmd);
          }
          // One compound command, so one undo removes all method implementations added in this
          // run.
          execute(compoundCmd);
          
          // Called for its effect on the enabled state after the additions; the returned value is
          // ignored.
          isEnabled();
        }
      }
    }
  }
}
