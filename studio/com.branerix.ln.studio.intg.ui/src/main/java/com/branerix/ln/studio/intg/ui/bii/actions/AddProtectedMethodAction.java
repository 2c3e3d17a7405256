package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AddMethodImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethArgImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplListEditPart;
import com.branerix.ln.studio.intg.ui.bii.wizard.AddProtectedMethodWizard;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.dialogs.ListSelectionDialog;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Action that adds method implementations for protected methods to a component implementation. For a BOD interface
 * the methods are chosen in a wizard; otherwise a single protected method implementation is added.
 */
public class AddProtectedMethodAction extends StudioSelectionAction {
  
  /**
   * The ID of this action.
   */
  public static final String ADD_PROTECTED_METH = "com.branerix.ln.studio.intg.ui.bii.AddProtectedMethod"; //$NON-NLS-1$

  /**
   * Constructor. Instantiates this action.
   *
   * @param part the workbench part on which the action is used.
   */
  public AddProtectedMethodAction(IWorkbenchPart part) {
    super(part);
    setText(IStudioUIPlugin.getString("AddProtectedMethodAction.AddProtectedMethod")); //$NON-NLS-1$
    setId(ADD_PROTECTED_METH);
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
          Object selectedEditPart = selection.getFirstElement();
          if (selectedEditPart instanceof MethArgImplEditPart) {
            selectedEditPart = ((EditPart) selectedEditPart).getParent().getParent();
          } else if (selectedEditPart instanceof MethImplEditPart) {
            selectedEditPart = ((EditPart) selectedEditPart).getParent();
          }
          
          // Any element of a method implementation list enables the action; the interface type is
          // only checked when it runs.
          if (selectedEditPart instanceof MethImplListEditPart) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * @see org.eclipse.jface.action.Action#run()
   */
  public void run() {
    ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
    IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
    BaseEditPart selectedEditPart = (BaseEditPart) selection.getFirstElement();

    // Same upward walk as in the other method actions: argument, method implementation or list all
    // lead to the component implementation.
    EditPart compImplEditPart = selectedEditPart.getParent();
    if (compImplEditPart instanceof MethImplEditPart) {
      compImplEditPart = compImplEditPart.getParent().getParent();
    }
    if (compImplEditPart instanceof MethImplListEditPart) {
      compImplEditPart = compImplEditPart.getParent();
    }
    
    if (compImplEditPart instanceof CompImplEditPart) {
      final ComponentImplementation compImpl = (ComponentImplementation) compImplEditPart.getModel();
      
      BusinessInterfaceImplementation mainBII = BIIUtil.findMainBII(compImplEditPart);
      // The type of the main BII's definition decides between the wizard and a single default
      // addition; the main BII and its definition are assumed to be present here.
      if (mainBII.getReferredBusinessInterfaceDefinition().getType().equals(
          BusinessInterfaceDefinitionTypeDT.BOD_LITERAL)) {
        AddProtectedMethodWizard addWizard = new AddProtectedMethodWizard(compImpl);
        Shell shell = ((BaseEditPart) compImplEditPart).getStudioGEFEditor().getSite().getShell();
        WizardDialog dialog = new WizardDialog(shell, addWizard);
        if (dialog.open() == Window.OK) {
          // The wizard result is treated as MethodImplementation objects in the casts below.
          Object[] selectedMethods = addWizard.getResult();
          
          // Prevent the user from accidentally overwriting any default protected methods.
          List duplicatedMethods =
              union(Arrays.asList(selectedMethods), BIIUtil.getDefaultProtectedMethods(compImpl));
          if (!duplicatedMethods.isEmpty()) {
            // The user ticks the duplicates that may be overwritten; unticked duplicates are
            // dropped from the selection.
            List selectedDuplicates =
              MethodListSelectionDialog.getSelectedMethods(shell, duplicatedMethods, IStudioUIPlugin.getString(
                  "AddProtectedMethodAction.duplicateDefaultProtectedMethod"), //$NON-NLS-1$
                  IStudioUIPlugin.getString("AddProtectedMethodAction.duplicateDefaultProtectedMethodMessage")); //$NON-NLS-1$
            // EMPTY_LIST is returned only when the dialog gives no result, so this identity check
            // aborts the whole action; OK with nothing ticked returns a new empty list and keeps
            // every duplicate out.
            if (selectedDuplicates == Collections.EMPTY_LIST) {
              return;
            }
            
            // Keep only the duplicates the user did not choose to overwrite.
            duplicatedMethods.removeAll(selectedDuplicates);
            
            // Remove the remaining duplicates from the selected methods, so they are not overwritten.
            ArrayList selectedMethodsList = new ArrayList(Arrays.asList(selectedMethods));

            for (Iterator iter = duplicatedMethods.iterator(); iter.hasNext();) {
              MethodImplementation duplMeth = (MethodImplementation) iter.next();

              // Remove the meth from the selections list.
              MethodImplementation methImpl = null;
              // Only the first selection with a matching name is removed. Example: selected A, B,
              // C, defaults B, C, user ticks C, so B remains a duplicate and the selection becomes
              // A, C.
              for (int i = 0; i < selectedMethods.length; i++) {
                methImpl = (MethodImplementation) selectedMethods[i];
                if (duplMeth.getName().equals(methImpl.getName())) {
                  selectedMethodsList.remove(methImpl);
                  break;
                }
              }
            }
            
            // Update the selections list.
            selectedMethods = selectedMethodsList.toArray();
          }

          // If every selection was removed as a duplicate, no command is executed.
          if (selectedMethods.length > 0) {
            CompoundCommand compoundCmd = new CompoundCommand();
            for (Object methodImpl : selectedMethods) {
              AddMethodImplementationCommand cmd = new AddMethodImplementationCommand();
              cmd.setMethodImpl((MethodImplementation) methodImpl);
              cmd.setCompImpl(compImpl);
              // The prepared implementation is used instead of a method, and overwrite is set on
              // every command; the only defaults left in the selection are the ones the user
              // agreed to overwrite.
              cmd.setMethod(null);
              cmd.setIncludeArguments(false);
              cmd.setBatchProcessingOrder(false);
              cmd.setOverwrite(true);
              compoundCmd.add(cmd);
            }
            execute(compoundCmd);
          }
        }
      } else {
        // Outside BOD interfaces one protected implementation without a method and with arguments
        // is added, with no dialog.
        AddMethodImplementationCommand cmd = new AddMethodImplementationCommand();
        cmd.setCompImpl(compImpl);
        cmd.setMethod(null);
        cmd.setIncludeArguments(true);
        cmd.setBatchProcessingOrder(false);
        execute(cmd);
      }
    }
  }
  
  /**
   * Returns a list with method implementations.
   *
   * @param sourceMethods the source method list
   * @param defaultMethods the default method list
   * @return the method implementations of the default list whose names also occur in the source list
   */
  private List union(List sourceMethods, List defaultMethods) {
    List union = new ArrayList();
    // A null list yields no duplicates, so no overwrite prompt is shown.
    if (sourceMethods == null || defaultMethods == null) {
      return union;
    }
    
    // Matching is by name, not by object identity, since the wizard result and the default list
    // hold different objects.
    List methodNames0 = BIDUtil.getNames(sourceMethods);
    for (Iterator iter = defaultMethods.iterator(); iter.hasNext();) {
      MethodImplementation methodImpl = (MethodImplementation) iter.next();
      
      if (methodNames0.contains(methodImpl.getName())) {
        union.add(methodImpl);
      }
    }
    
    return union;
  }
  
  /**
   * Subclass of the standard {@link org.eclipse.ui.dialogs.ListSelectionDialog} that adapts this to IWorkbenchAdapter.
   */
  private static class MethodListSelectionDialog extends ListSelectionDialog {
    
    /**
     * Constructor. Instantiates this dialog and puts the given method list in it.
     *
     * @param shell the shell of this dialog
     * @param methodList the method list to get the methods from
     * @param title the title of the dialog
     * @param message the dialog message
     */
    public MethodListSelectionDialog(Shell shell, final List methodList, String title, String message) {
      // The dialog input answers only IWorkbenchAdapter, which the content provider uses to obtain
      // the method list as the dialog's elements.
      super(shell, new IAdaptable() {
        public Object getAdapter(Class adapter) {
          if (adapter.equals(IWorkbenchAdapter.class)) {
            return new MethodListAdapter(methodList);
          } else {
            return null;
          }
        }
      }, new BaseWorkbenchContentProvider(), new WorkbenchLabelProvider(), message);
      setTitle(title);
    }
    
    /**
     * Shows a selection dialog to select methods from the given list.
     *
     * @param shell the shell of the dialog
     * @param methodList the method list to get the methods from
     * @param title the title of the dialog
     * @param message the dialog message
     * @return the selected methods (empty list if no selection has been made)
     */
    public static List getSelectedMethods(Shell shell, List methodList, String title, String message)
    {
      MethodListSelectionDialog dialog = new MethodListSelectionDialog(shell, methodList, title, message);
      // The return code of open() is not checked; a cancel is recognised by the null result below.
      dialog.open();
      Object[] result = dialog.getResult();
      if (result != null)
      {
        return new ArrayList(Arrays.asList(result));
      }
      return Collections.EMPTY_LIST;
    }
  }
  
  /**
   * Adaptor for a method list, used in a Method Selection Dialog.
   */
  private static class MethodListAdapter implements IWorkbenchAdapter {
    /**
     * The method list to handle.
     */
    private final List methodList;
    
    /**
     * Constructor. Instantiates this adapter and gets it a method list.
     *
     * @param methodList the method list to get the methods from
     */
    public MethodListAdapter(List methodList) {
      this.methodList = methodList;
    }
    
    /**
     * @see org.eclipse.ui.model.IWorkbenchAdapter#getChildren(java.lang.Object)
     */
    public Object[] getChildren(Object object) {
      // The same children are returned whatever object is passed, as a new array each call.
      return methodList.toArray(new Object[methodList.size()]);
    }

    /**
     * @see org.eclipse.ui.model.IWorkbenchAdapter#getImageDescriptor(java.lang.Object)
     */
    public ImageDescriptor getImageDescriptor(Object object) {
      return null;
    }

    /**
     * @see org.eclipse.ui.model.IWorkbenchAdapter#getLabel(java.lang.Object)
     */
    public String getLabel(Object object) {
      // Only Method objects get a label; anything else gets null.
      if ((object instanceof Method)) {
        return ((Method) object).getName();
      }
      return null;
    }

    /**
     * @see org.eclipse.ui.model.IWorkbenchAdapter#getParent(java.lang.Object)
     */
    public Object getParent(Object object) {
      return null;
    }
  }
}
