/*
 * Builds an association relationship from a source component to a target chosen after
 * construction, then registers it both in the source's relationship list and in the diagram. The
 * target is supplied through setToComponent before execute runs. Execute fills in references to
 * the target component and its enclosing business interface definition. Undo and redo only detach
 * and reattach that same relationship object.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class CreateAssociationCommand extends Command {

  private Component fromComponent;

  /**
   * Stays null until setToComponent is called; with null, execute adds no target references and no
   * relation attributes.
   */
  private EModelObject toComponent;

  private Relationship relation;

  private Diagram diagram;

  public CreateAssociationCommand(Component component, Diagram diagram) {
    this.fromComponent = component;
    this.diagram = diagram;
  }

  public void setToComponent(EModelObject component) {
    this.toComponent = component;
  }

  @Override
  public void execute() {
    this.relation = BusinessinterfacedefinitionFactory.eINSTANCE.createRelationship();
    this.relation.setType(RelationshipTypeDT.ASSOCIATION_LITERAL);
    // The name is derived from "Association" and the source's existing relationships, so it is
    // computed before the new relation is added to that list.
    String newName = NameUtil.getNewName("Association",
        fromComponent.getRelationship());
    this.relation.setName(newName);
    // A business interface definition gets no component reference here; the loop below gives it
    // its own reference instead.
    if ((toComponent instanceof Component) && !(toComponent instanceof BusinessInterfaceDefinition)) {
      // add component ref
      ComponentRefDT compRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createComponentRefDT();
      compRefDT.setIdref((Component) toComponent);
      compRefDT.setValue(((Component) toComponent).getName());
      relation.setToComponent(compRefDT);
    }
    EObject currentObject = (EObject) toComponent;
    // Walks from the target up its containers; each business interface definition met overwrites
    // the reference, so the outermost one wins, and each component adds relation attributes.
    while (currentObject != null) {
      if (currentObject instanceof BusinessInterfaceDefinition) {
        BusinessInterfaceDefinitionRefDT bidRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createBusinessInterfaceDefinitionRefDT();
        bidRefDT.setIdref((BusinessInterfaceDefinition) currentObject);
        bidRefDT.setValue(((BusinessInterfaceDefinition) currentObject).getName());
        relation.setToBusinessInterface(bidRefDT);
      }
      if (currentObject instanceof Component) {
        BIDUtil.createRelationAttributesofComponent(this.relation,
            (Component) currentObject);
      }
      currentObject = currentObject.eContainer();
    }
    fromComponent.getRelationship().add(this.relation);
    // add the relationship to the diagram
    diagram.add(this.relation);
  }

  @Override
  public void undo() {
    this.fromComponent.getRelationship().remove(this.relation);
    diagram.remove(this.relation);
  }

  @Override
  public void redo() {
    // Reattaches the relation built by execute, so its references and attributes are kept rather
    // than rebuilt.
    this.fromComponent.getRelationship().add(relation);
    diagram.add(this.relation);
  }

}
