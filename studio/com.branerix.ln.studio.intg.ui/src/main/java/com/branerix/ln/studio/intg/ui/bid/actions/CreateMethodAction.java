package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.MethodEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.MethodListEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

/**
 * An action to create Methods.
 */
public class CreateMethodAction extends StudioSelectionAction {
  /**
   * The id of this Action.
   */
  public static final String CREATE_METHOD = "com.branerix.ln.studio.intg.ui.bid.CreateMethod"; //$NON-NLS-1$

  /**
   * The Request to send to the selected EditPart(s).
   */
  private Request request = new Request(CREATE_METHOD);

  /**
   * Creates a new instance of this class.
   *
   * @param part the WorkbenchPart
   */
  public CreateMethodAction(IWorkbenchPart part) {
    super(part);
    setId(CREATE_METHOD);
    setText(IStudioUIPlugin.getString("BIDAction.addMethod")); //$NON-NLS-1$
  }

  /**
   *
   * @return true if a valid parent model object is currently selected;
   *         This means the BID itself, a MethodList, a Method or an Argument.
   */
  @Override
  protected boolean calculateEnabled() {
    if (super.calculateEnabled()) {
      EditPart part = getSelectedEditPart();
      // Enabled for the BID or anything in its method area; getCommand() always targets the BID.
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
   * Executes the command to create a Method.
   */
  @Override
  public void run() {
    execute(getCommand());
  }

  /**
   * Returns the command to execute.
   *
   * @return the create method command
   */
  private Command getCommand() {
    // Method creation is handled by the BID edit part, so the selection is walked up to it.
    EditPart part = getSelectedEditPart();
    // Getting the BIDEditPart is necessary!
    while (part != null &&
        !(part instanceof BIDEditPart)) {
      part = part.getParent();
      }
    if (part == null) {
      // Null reaches execute() only when the selection has no BIDEditPart ancestor.
      return null;
    }

    return part.getCommand(request);
  }

}
