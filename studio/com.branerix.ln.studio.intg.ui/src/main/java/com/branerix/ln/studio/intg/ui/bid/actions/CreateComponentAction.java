package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

/**
 * An action to create a empty Component.
 */
public class CreateComponentAction extends StudioSelectionAction {
  /**
   * The id of this Action.
   */
  public static final String CREATE_COMP = "com.branerix.ln.studio.intg.ui.bid.CreateComponent"; //$NON-NLS-1$

  /**
   * The Request to send to the selected EditPart(s).
   */
  private Request request = new Request(CREATE_COMP);

  /**
   * Creates a new instance of this class.
   *
   * @param part the WorkbenchPart
   */
  public CreateComponentAction(IWorkbenchPart part) {
    // Registers under CREATE_COMP, the same string used as the request type, so the id and the
    // request sent to the edit part stay in step.
    super(part);
    setId(CREATE_COMP);
    setText(IStudioUIPlugin.getString("BIDAction.addComponent")); //$NON-NLS-1$
  }

  /**
   *
   * @return true if a valid parent model object is currently selected;
   *         This means the BID itself or a non-hidden Component.
   */
  protected boolean calculateEnabled() {
    // Enabled only for a single BID or component selection; hidden components cannot receive new
    // child components.
    if (super.calculateEnabled()) {
      EditPart part = getSelectedEditPart();
      if ((part != null) &&
          ((part instanceof BIDEditPart) ||
           (part instanceof ComponentEditPart))) {
        // Both BID and component edit parts are cast to Component here, so the BID model must be a
        // Component as well.
        Component comp = (Component) part.getModel();
        return !comp.isIsHidden();
      }
    }
    return false;
  }

  /**
   * Executes the command to create a Component.
   */
  public void run() {
    execute(getCommand());
  }

  /**
   * Returns the command to execute.
   *
   * @return the create component command
   */
  private Command getCommand() {
    // Takes the first selected object rather than getSelectedEditPart(), and relies on
    // calculateEnabled() having confirmed it is a BID or component part.
    EditPart part = (EditPart)getSelectedObjects().get(0);
    return part.getCommand(request);
  }
}
