package com.branerix.ln.studio.intg.ui.bid.editpolicies;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.ui.bid.commands.AttributeDirectEditCommand;
import com.branerix.ln.studio.intg.ui.core.commands.DirectEditCommand;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.DirectEditRequest;

/**
 * Attribute direct edit policy; create command to edit attribute.
 */
public class AttributeDirectEditPolicy extends StudioDirectEditPolicy {

  /** {@inheritDoc} */
  @Override
  protected Command getDirectEditCommand(final DirectEditRequest request) {
    BaseEditPart attributeEP = (BaseEditPart) getHost();
    Attribute attribute = (Attribute) attributeEP.getModel();
    EObject model = null;
    // The text is read once and passed to whichever command is built.
    String text = (String) request.getCellEditor().getValue();
    // If it is not a child, edit the attribute directly; a child is edited through its parent
    // relationship, which is not supported when the parent is complex.
    if (!attribute.isChild()) {
      model = attribute;
    } else {
      model = attribute.getParentAttributeRelationship();
      // The relationship's container is cast to Attribute. A complex parent returns null, so no
      // edit takes place.
      if (((Attribute) model.eContainer()).isComplex()) {
        return null;
      }
    }
    // A plain direct edit gets the attribute-specific command, and the variant without refactoring
    // gets a generic DirectEditCommand. Any other request type gets null.
    if (request.getType() == RequestConstants.REQ_DIRECT_EDIT) {
      AttributeDirectEditCommand cmd = new AttributeDirectEditCommand();
      cmd.setModel(model);
      cmd.setText(text);
      return cmd;
    } else if (request.getType() == "direct edit without refactoring") {
      DirectEditCommand cmd = new DirectEditCommand();
      cmd.setModel(model);
      cmd.setText(text);
      return cmd;
    }
    return null;
  }
}
