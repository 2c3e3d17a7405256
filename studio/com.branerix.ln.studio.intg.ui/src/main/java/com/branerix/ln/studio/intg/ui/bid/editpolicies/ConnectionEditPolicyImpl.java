/*
 * Turns a delete request on a connection into a command that removes an attribute mapping; every
 * other connection gets no delete command.
 */
package com.branerix.ln.studio.intg.ui.bid.editpolicies;

import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAttributeMappingCommand;
import com.branerix.ln.studio.intg.ui.bid.editparts.AssociationRelEditPart;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Connection edit policy - the elements are DummyObject objects for connections; currently only handles delete command.
 */
public class ConnectionEditPolicyImpl extends ConnectionEditPolicy {

  /** {@inheritDoc} */
  protected Command getDeleteCommand(final GroupRequest request) {

    // Only an AssociationRelEditPart that is not between components counts as a mapping arrow.
    // Arrows between components, and any other host, return null, so the delete is not executable.
    if (getHost() instanceof AssociationRelEditPart
      && !((AssociationRelEditPart) getHost()).isBetweenComponents()) {
      // The connection's model is a DummyObject, and its parent is taken as the relationship
      // attribute whose mapping is deleted.
      RelationshipAttribute relAttribute = (RelationshipAttribute) ((DummyObject) getHost().getModel()).getParent();
      return new DeleteAttributeMappingCommand(relAttribute);
    }
    return null;
  }
}
