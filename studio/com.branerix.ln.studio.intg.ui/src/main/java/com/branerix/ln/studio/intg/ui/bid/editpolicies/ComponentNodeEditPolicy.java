/*
 * Lets the user move a component under another parent by dragging the source end of a relationship
 * connection onto a component or BID node. Creating connections and moving the target end are
 * refused by returning null. The source reconnect step takes the relationship's component as the
 * one to move and the drop target's model as its new parent. It builds a MoveComponentCommand
 * unless that parent lies inside the moved component.
 */
package com.branerix.ln.studio.intg.ui.bid.editpolicies;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.bid.commands.MoveComponentCommand;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * Component node edit policy.
 */
public class ComponentNodeEditPolicy extends GraphicalNodeEditPolicy {

  /** {@inheritDoc} */
  protected Command getConnectionCompleteCommand(final CreateConnectionRequest request) {
    return null;
  }

  /** {@inheritDoc} */
  protected Command getConnectionCreateCommand(final CreateConnectionRequest request) {
    return null;
  }

  /** {@inheritDoc} */
  protected Command getReconnectTargetCommand(final ReconnectRequest request) {
    return null;
  }

  /** {@inheritDoc} */
  protected Command getReconnectSourceCommand(final ReconnectRequest request) {
    EditPart hostEditPart = getHost();
    // Both the host and the drop target must be component or BID edit parts; for any other pair
    // the reconnect gets no command.
    if ((hostEditPart instanceof ComponentEditPart || hostEditPart instanceof BIDEditPart)
      && ((request.getTarget() instanceof ComponentEditPart) || request.getTarget() instanceof BIDEditPart)) {
      ConnectionEditPart connEditPart = request.getConnectionEditPart();
      Object connection = connEditPart.getModel();
      Relationship relation = (Relationship) connection;
      Component compToMove = relation.getComponent();
      // The drop target's model is cast to Component even when the target is a BID edit part.
      Component newParent = (Component) request.getTarget().getModel();
      // A component cannot be moved below itself or one of its descendants
      for (EObject comp = newParent; comp != null; comp = comp.eContainer()) {
        // The walk goes up the eContainer chain from the new parent. For example, if A contains B
        // and B contains C, then dropping A on C visits C, B and then A, which matches and is
        // refused.
        if (compToMove.equals(comp)) {
          return null;
        }
      }
      return new MoveComponentCommand(compToMove, newParent);
    }
    return null;
  }
}
