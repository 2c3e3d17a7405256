package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeGroupEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeListEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

/**
 * An action to create an attribute qualifier.
 */
public class CreateQualifierAction extends StudioSelectionAction {
  /**
   * The id of this Action.
   */
  public static final String CREATE_QUAL = "com.branerix.ln.studio.intg.ui.bid.CreateQualifier"; //$NON-NLS-1$

  /**
   * The Request to send to the selected EditPart(s).
   */
  private Request request = new Request(CREATE_QUAL);

  /**
   * Creates a new instance of this class.
   *
   * @param part the WorkbenchPart
   */
  public CreateQualifierAction(IWorkbenchPart part) {
    super(part);
    setId(CREATE_QUAL);
    setText(IStudioUIPlugin.getString("BIDAction.addAttributeQualifier")); //$NON-NLS-1$
  }

  /**
   *
   * @return true if a valid parent model object is currently selected;
   *         This means the BID itself, a Component, an AttributeList, an Attribute or a group Attribute.
   */
  @Override
  protected boolean calculateEnabled() {
    // A hidden BID, component or attribute never accepts a new qualifier.
    if (super.calculateEnabled()) {
      EditPart part = getSelectedEditPart();
      if (part != null) {
        // If selected editpart is an AttributeList get its parent, which is a component
        if (part instanceof AttributeListEditPart) {
          // An attribute list stands for its owning component in both the enablement check and the
          // command target.
          part = part.getParent();
        }
        if ((part instanceof BIDEditPart) ||
            (part instanceof ComponentEditPart)) {
          Component comp = (Component) part.getModel();
          return !comp.isIsHidden();
        }
        else if (part instanceof AttributeEditPart) {
          Attribute attr = (Attribute) part.getModel();
          // A child of a complex attribute cannot take a qualifier. This assumes such a child's
          // parent edit part holds an Attribute model.
          if (attr.isChild() && ((Attribute)part.getParent().getModel()).isComplex()) {
            return false;
          }
          else if (attr.isTiedToDatatype()) {
            return false;
          }
          return !attr.isIsHidden();
        }
        else if (part instanceof AttributeGroupEditPart) {
          Attribute attr = (Attribute) part.getModel();
          return !attr.isIsHidden();
        }
      }
    }
    return false;
  }

  /**
   * Executes the command to create a qualifier.
   */
  @Override
  public void run() {
    execute(getCommand());
  }

  /**
   * Returns the command to execute.
   *
   * @return the create qualifier command
   */
  private Command getCommand() {
    EditPart part = getSelectedEditPart();
    // getCommand() repeats no enablement checks and relies on calculateEnabled() having passed. A
    // selected qualifier redirects to its owning attribute, so the new qualifier becomes a
    // sibling.
    if (part instanceof AttributeEditPart &&
        ((Attribute)part.getModel()).isQualifier()) {
      // Selected part is a qualifier, get parent to add a qualifier to
      part = part.getParent();
    }
    // If selected editpart is an AttributeList get its parent, which is a component
    if (part instanceof AttributeListEditPart) {
      part = part.getParent();
    }
    return part.getCommand(request);
  }
}
