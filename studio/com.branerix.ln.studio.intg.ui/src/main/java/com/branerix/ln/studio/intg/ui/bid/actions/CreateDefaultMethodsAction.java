package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.MethodEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.MethodListEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.dialogs.ListSelectionDialog;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * An action to create the default methods of the selected BID.
 */
public class CreateDefaultMethodsAction extends StudioSelectionAction {

  /**
   * The id of this Action.
   */
  public static final String CREATE_DEF_METHODS = "com.branerix.ln.studio.intg.ui.bid.CreateDefaultMethods"; //$NON-NLS-1$

  /**
   * The Request to send to the selected EditPart(s).
   */
  private Request request = new Request(CREATE_DEF_METHODS);

  /**
   * A ListSelectionDialog that accepts Method instances and displays them by
   * their name.
   */
  private static class MethodListSelectionDialog extends ListSelectionDialog {

    /**
     * Creates a new instance of this class.
     *
     * @param shell parent shell
     * @param methodList list of methods
     * @param title title of the dialog
     * @param message message of the dialog
     */
    public MethodListSelectionDialog(Shell shell, final List <Method> methodList,
        String title, String message)
    {
      // The dialog input is an adaptable whose IWorkbenchAdapter lists the methods.
      // BaseWorkbenchContentProvider takes the children from it and WorkbenchLabelProvider shows
      // each method's name.
      super(shell, new IAdaptable() {
        public Object getAdapter(Class adapter) {
          if (adapter.equals(IWorkbenchAdapter.class)) {
            return new MethodListAdapter(methodList);
          }
          return null;
        }
      }, new BaseWorkbenchContentProvider(), new WorkbenchLabelProvider(), message);

      setTitle(title);
    }

    /**
     * Opens the dialog and returns the chosen Methods, if any
     *
     * @param shell the shell of the dialog
     * @param methodList list of methods to choose from
     * @param title title of the dialoag
     * @param message message of the dialog
     * @return List of chosen Methods or an empty list
     */
    public static List <Method> getSelectedMethods(Shell shell,
        List <Method> methodList, String title, String message)
    {
      MethodListSelectionDialog dialog = new MethodListSelectionDialog(shell,
          methodList, title, message);
      dialog.open();
      // The result is null when the dialog is cancelled. It is an empty array when OK is pressed
      // with nothing checked.
      Object [] result = dialog.getResult();
      if (result != null) {
        // A fresh ArrayList is returned even when it is empty, so callers can tell "OK with no
        // choice" apart from the shared empty list returned on cancel.
        List <Method> methods = new ArrayList <Method> ();
        for (int i = 0; i < result.length; i++) {
          Method method = (Method) result[i];
          methods.add(method);
        }
        return methods;
      }
      // Callers detect cancel by identity against Collections.EMPTY_LIST, so this return must stay
      // the shared emptyList() instance.
      return Collections.emptyList();
    }
  }

  /**
   * IWorkbenchAdapter to be used with the ListSElectionDialog.
   */
  private static class MethodListAdapter implements IWorkbenchAdapter {
    private final List <Method> methodList;

    /**
     * Creates a new <code>MethodListAdapter</code>.
     *
     * @param methodList the list
     */
    public MethodListAdapter(List <Method> methodList) {
      this.methodList = methodList;
    }

    /**
     * The argument is ignored: every element reports the whole method list as its children. This
     * works only because the list is flat.
     */
    public Object [] getChildren(Object object) {
      return methodList.toArray(new Object[methodList.size()]);
    }

    public ImageDescriptor getImageDescriptor(Object object) {
      return null;
    }

    public String getLabel(Object object) {
      if (object instanceof Method) {
        return ((Method)object).getName();
      }
      return null;
    }

    public Object getParent(Object object) {
      return null;
    }
  }


  /**
   * Creates a new instance of this class.
   *
   * @param part the WorkbenchPart
   */
  public CreateDefaultMethodsAction(IWorkbenchPart part) {
    super(part);
    setId(CREATE_DEF_METHODS);
    setText(IStudioUIPlugin.getString("BIDAction.addDefaultMethods")); //$NON-NLS-1$
  }

  /**
   *
   * @return true if a valid parent model object is currently selected
   *         This means the BID itself, a MethodList, a Method or an Argument.
   */
  @Override
  protected boolean calculateEnabled() {
    // Enabled for any element inside the BID's method area; run() then climbs to the BID edit
    // part.
    if (super.calculateEnabled()) {
      EditPart part = getSelectedEditPart();
      if (part != null &&
          (part instanceof BIDEditPart ||
           part instanceof MethodListEditPart ||
           part instanceof MethodEditPart ||
           part instanceof ArgumentEditPart ||
           part instanceof ArgumentComponentEditPart)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Executes the command(s) to create the Methods.
   */
  @Override
  public void run() {
    Shell shell = getWorkbenchPart().getSite().getShell();

    // The command is requested from the BID edit part whatever was selected. If no BIDEditPart
    // ancestor exists, nothing happens.
    EditPart part = getSelectedEditPart();
    // Getting the BIDEditPart is necessary!
    while (part != null &&
        !(part instanceof BIDEditPart)) {
      part = part.getParent();
      }
    if (part == null) {
      return;
    }
    BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) part.getModel();
    // All default methods
    List <Method> methods = MethodListSelectionDialog.getSelectedMethods(shell,
        BIDUtil.createDefaultMethods(bid), IStudioUIPlugin.getString("BIDAction.addDefaultMethods"), //$NON-NLS-1$
        IStudioUIPlugin.getString("BIDAction.addDefaultMethodsMessage")); //$NON-NLS-1$
    // The chosen default methods already exist
    List <Method> duplicatedMethods = union(methods, BIDUtil.getDefaultMethods(bid));
    // Warn them
    if (!duplicatedMethods.isEmpty()) {
      // The user ticks which already-existing methods to replace; unticked ones are skipped.
      List <Method> selectedDuplicates = MethodListSelectionDialog.getSelectedMethods(shell,
          duplicatedMethods, IStudioUIPlugin.getString("BIDAction.duplicateDefaultMethod"), //$NON-NLS-1$
          IStudioUIPlugin.getString("BIDAction.duplicateDefaultMethodMessage")); //$NON-NLS-1$
      // Identity check: only a cancelled dialog returns this instance. Pressing OK with nothing
      // ticked continues and adds only the non-duplicate methods.
      if (selectedDuplicates == Collections.EMPTY_LIST) {
        // Cancel operation!
        return;
      }
      // Remove all duplicates that the user does NOT choose to remove as well!
      duplicatedMethods.removeAll(selectedDuplicates);
      // Removes from the new methods those whose name matches a duplicate the user left unticked.
      methods.removeAll(union(duplicatedMethods, methods));
    }
    // Setting extended data
    Map <String, List <Method>> extendedData = new HashMap <String, List <Method>> (1);
    // The receiving edit part reads the chosen methods under the key "methods". The single request
    // object is reused, and its extended data is replaced on every run.
    extendedData.put("methods", methods); //$NON-NLS-1$
    this.request.setExtendedData(extendedData);

    // Execute Command
    execute(part.getCommand(request));
  }

  /**
   * Returns the Methods of list1 whose name also occurs in list0.
   *
   * @param list0 List 0
   * @param list1 List 1
   * @return The Methods of list1 with a name found in list0.
   */
  private List <Method> union(List <Method> list0, List <Method> list1) {
    // Returns an immutable empty list on null input or when nothing matches. A mutable ArrayList
    // exists only after the first match, which run() relies on before calling removeAll.
    List <Method> union = Collections.emptyList();
    if (list0 == null || list1 == null) return union;
    List <String> methodNames0 = BIDUtil.getNames(list0);
    Iterator<Method> iter = list1.iterator();
    while (iter.hasNext()) {
      Method method = iter.next();
      // Matching is by name only. The returned objects come from list1, for example the methods
      // already in the BID.
      if (methodNames0.contains(method.getName())) {
        if (union.isEmpty()) union = new ArrayList <Method> ();
        union.add(method);
      }
    }
    return union;
  }
}
