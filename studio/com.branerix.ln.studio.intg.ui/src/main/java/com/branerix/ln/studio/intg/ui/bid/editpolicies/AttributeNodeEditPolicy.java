/*
 * Lets the user draw a mapping from an attribute to a relationship attribute in two GEF steps.
 * When the drag starts, the source node's policy builds a CreateAttributeMappingCommand for a
 * simple, non-hidden attribute and stores it in the request as the start command. When the drag
 * ends, the target node's policy takes that same command back and fills in the relationship
 * attribute. Moving either end of an existing connection is refused.
 */
package com.branerix.ln.studio.intg.ui.bid.editpolicies;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.ui.bid.commands.CreateAttributeMappingCommand;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeEditPart;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * Handles creation of a mapping between a simple, visible attribute and a RelationshipAttribute.
 */
public class AttributeNodeEditPolicy extends GraphicalNodeEditPolicy {

  /**
   * Completes the mapping if the source is an attribute and the target is a RelationshipAttribute
   * without a from attribute.
   * {@inheritDoc}
   */
  protected Command getConnectionCompleteCommand(final CreateConnectionRequest request) {
    // The start command was put on the request by getConnectionCreateCommand on the source's
    // policy, so null or any other type means the drag did not begin on a mappable attribute.
    Command command = request.getStartCommand();
    if (command instanceof CreateAttributeMappingCommand) {
      Object target = getHost().getModel();
      // Only a relationship attribute whose from is still unset can take a mapping, so dropping on
      // one that is already mapped yields no command.
      if (request.getSourceEditPart() instanceof AttributeEditPart && target instanceof RelationshipAttribute
        && ((RelationshipAttribute) target).getFrom() == null) {
        ((CreateAttributeMappingCommand) command).setRelationshipAttribute((RelationshipAttribute) target);
        return (CreateAttributeMappingCommand) command;
      }
    }
    return null;
  }

  /** {@inheritDoc} */
  protected Command getConnectionCreateCommand(final CreateConnectionRequest request) {
    Object source = getHost().getModel();
    if (source instanceof Attribute) {
      Attribute attribute = (Attribute) source;
      // Complex or hidden attributes return null, so no connection can be started from them.
      if (attribute.isSimple() && !attribute.isIsHidden()) {
        CreateAttributeMappingCommand command = new CreateAttributeMappingCommand(attribute);
        request.setStartCommand(command);
        return command;
      }
    }
    return null;
  }

  /** {@inheritDoc} */
  protected Command getReconnectTargetCommand(final ReconnectRequest request) {
    // Returning null for both reconnect steps means an existing mapping arrow cannot be moved to
    // another end.
    return null;
  }

  /** {@inheritDoc} */
  protected Command getReconnectSourceCommand(final ReconnectRequest request) {
    return null;
  }

}
