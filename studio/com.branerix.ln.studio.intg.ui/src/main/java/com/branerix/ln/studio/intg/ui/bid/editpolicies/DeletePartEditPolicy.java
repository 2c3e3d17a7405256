/*
 * Builds the delete command for a selected diagram element by testing the host edit part's type in
 * a fixed order, where the first match wins. Each case passes the model together with the
 * containers its command needs, taken from the edit part tree or from the model's eContainer.
 * Arguments, methods, attributes, attribute groups, argument components, components and
 * associations each map to their own delete command. Any other host gets null, so the delete
 * request is not executable.
 */
package com.branerix.ln.studio.intg.ui.bid.editpolicies;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteArgumentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteArgumentComponentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAssociationCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAttributeCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAttributeGroupCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteComponentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteMethodCommand;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AssociationEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeGroupEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeListEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.MethodEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Edit policy to delete elements.
 */
public class DeletePartEditPolicy extends ComponentEditPolicy {

  /** {@inheritDoc} */
  protected Command createDeleteCommand(final GroupRequest deleteRequest) {
    if (getHost() instanceof ArgumentEditPart) {
      Method method = null;

      // An argument sits either directly under a method edit part or under an argument component
      // edit part, which then supplies the method.
      if (getHost().getParent() instanceof MethodEditPart) {
        method = (Method) getHost().getParent().getModel();
      } else {
        method = ((ArgumentComponentEditPart) getHost().getParent()).getMethod();
      }

      MethodArgument argument = (MethodArgument) getHost().getModel();
      return new DeleteArgumentCommand(method, argument);
    }

    if (getHost() instanceof MethodEditPart) {
      // The BID is read from the grandparent edit part, so a method edit part must sit two levels
      // below the BID's edit part, or the cast fails.
      BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) getHost().getParent().getParent().getModel();
      Method method = (Method) getHost().getModel();
      return new DeleteMethodCommand(bid, method);
    }

    if (getHost() instanceof AttributeEditPart) {
      Attribute group = null;
      Attribute attribute = (Attribute) getHost().getModel();
      // The owning component comes from the model's container, not from the edit part tree.
      Component component = (Component) attribute.eContainer();

      // The structure component list -> qualifier group -> attribute/qualifier group
      // If the list is the parent, we delete the attribute from the component; else
      // the attribute is in a group which is inside the component
      if (!(getHost().getParent() instanceof AttributeListEditPart)) {
        // The parent edit part's model is taken as the enclosing group; it stays null when the
        // attribute hangs directly under the list.
        group = (Attribute) getHost().getParent().getModel();
      }

      // Delete the whole group if the reference is removed; if it's a reference a qualifier
      // simply remove the qualifier.
      if (attribute.isQualifier()) {
        return new DeleteAttributeCommand(component, attribute, group);
      }
      // A non-qualifier attribute is removed with DeleteAttributeGroupCommand, the same command
      // used for group edit parts below.
      return new DeleteAttributeGroupCommand(component, attribute, group);
    }

    if (getHost() instanceof AttributeGroupEditPart) {
      Attribute parentGroup = null;
      Attribute group = (Attribute) getHost().getModel();
      // As for attributes, the group's owning component is its model container.
      Component component = (Component) group.eContainer();

      if (getHost().getParent() instanceof AttributeGroupEditPart) {
        // If the parent group was known delete the group from it
        parentGroup = (Attribute) getHost().getParent().getModel();
      }

      // If it is a group that we simply delete the group.
      return new DeleteAttributeGroupCommand(component, group, parentGroup);
    }

    if (getHost() instanceof ArgumentComponentEditPart) {
      // The host's model is a MethodArgumentComponent wrapper; the command gets the component it
      // refers to, together with the method from the edit part.
      Component component = ((MethodArgumentComponent) getHost().getModel()).getReferredComponent();
      Method method = ((ArgumentComponentEditPart) getHost()).getMethod();
      return new DeleteArgumentComponentCommand(method, component);
    }

    if (getHost() instanceof ComponentEditPart) {
      Component component = (Component) getHost().getModel();
      // The parent edit part's model is cast to Diagram, so a component edit part must be a direct
      // child of the diagram's edit part.
      Diagram diagram = (Diagram) getHost().getParent().getModel();
      return new DeleteComponentCommand(component, diagram);
    }

    if (getHost() instanceof AssociationEditPart) {
      Relationship relation = (Relationship) getHost().getModel();
      // The association's owning component is its model container, and the diagram is again the
      // parent edit part's model.
      Component component = (Component) relation.eContainer();
      Diagram diagram = (Diagram) getHost().getParent().getModel();
      return new DeleteAssociationCommand(relation, component, diagram);
    }
    // Any host type not matched above gets no delete command.
    return null;
  }
}
