package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Turns an attribute group into a new Component linked to the owning component by an aggregation
 * relationship. The group's children, the associations fed only by those children, and the
 * components anchored inside the group all move to the new component. Undo puts everything back at
 * the recorded positions.
 */
public class ConvertGroupToComponentCommand extends Command {

  private Diagram diagram;

  private Attribute groupAttribute;

  private Relationship relation;

  private Component component;

  private Component createdComponent;

  private List<MoveAttributeCommand> moveAttributeCommands;

  private List<Relationship> relationsToMove;

  private List<RelationshipAttribute> relationAttributesToCleanFrom;

  private HashMap<RelationshipAttribute, AttributeRefDT> relationAttributesMap;

  private AttributeRelationship parentRel;

  private Attribute parentAttribute;

  private int groupAttributePosition;

  private int parentRelPosition;

  private List<Relationship> aggRelsInGroupToMove;

  private List<Relationship> aggRelsOfGroupToBeReanchored;

  /**
   * -1 means no anchored relationship with an AFTER location was found, so the new aggregation is
   * appended rather than inserted.
   */
  private int posToInsert = -1;

  /**
   * Holds SUCCESSOR, PREDECESSOR, PARENT_GROUP or ATTRIBUTE_LIST. It is set once by
   * findComponentAnchor in execute and reused by redo and undo.
   */
  private int newAnchorPos;

  private static final int SUCCESSOR = 1;

  private static final int PREDECESSOR = 2;

  private static final int PARENT_GROUP = 3;

  private static final int ATTRIBUTE_LIST = 4;

  public ConvertGroupToComponentCommand(Attribute groupAttribute, Diagram diagram) {
    this.diagram = diagram;
    this.groupAttribute = groupAttribute;
    // Throws ClassCastException when the group's container is not a Component.
    this.component = (Component) groupAttribute.eContainer();
    // Null for a top-level group; parentAttribute then stays null and findComponentAnchor uses the
    // component's attribute list instead.
    this.parentRel = groupAttribute.getParentAttributeRelationship();
    if (parentRel != null) {
      this.parentAttribute = (Attribute) parentRel.eContainer();
    }
  }

  @Override
  public boolean canExecute() {
    if ((groupAttribute != null) && (component != null) && super.canExecute()) {
      return true;
    }
    return false;
  }

  @Override
  public void execute() {
    // create the Component
    moveAttributeCommands = new ArrayList<MoveAttributeCommand>();
    createdComponent = BusinessinterfacedefinitionFactory.eINSTANCE.createComponent();
    relation = BusinessinterfacedefinitionFactory.eINSTANCE.createRelationship();
    relation.setType(RelationshipTypeDT.AGGREGATION_LITERAL);
    relation.setComponent(createdComponent);
    // Must run while the group is still in its list, since the anchor is taken from the group's
    // neighbours there.
    newAnchorPos = findComponentAnchor(relation);
    if (parentRel != null) {
      // A nested group takes the name of the relationship that holds it; a top-level group gives
      // its own name.
      createdComponent.setName(parentRel.getName());
    }
    else {
      createdComponent.setName(groupAttribute.getName());
    }
    createdComponent.setDescription(groupAttribute.getDescription());
    createdComponent.setDocumentation(groupAttribute.getDocumentation());
    List<Attribute> groupAttributeChildren = groupAttribute.getChildren();
    // move the attributes
    Iterator<Attribute> iter = groupAttributeChildren.iterator();
    while (iter.hasNext()) {
      Attribute attribute = iter.next();
      // adding the attribute using MoveAttributeCommand
      moveAttributeCommands.add(new MoveAttributeCommand(attribute, null, null, createdComponent));
    }
    relationsToMove = new ArrayList<Relationship>();
    relationAttributesToCleanFrom = new ArrayList<RelationshipAttribute>();
    // loop through relationships
    Iterator<Relationship> iter1 = component.getRelationship().iterator();
    while (iter1.hasNext()) {
      Relationship rel = iter1.next();
      // check for association
      if (rel.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL) {
        boolean attributePartOfGroup = false;
        boolean attributeNotPartOfGroup = false;
        List<RelationshipAttribute> relAttrsPartOfGroup = new ArrayList<RelationshipAttribute>();
        // loop through relationship attributes
        Iterator<RelationshipAttribute> iterator = rel.getRelationshipAttribute().iterator();
        while (iterator.hasNext()) {
          // check if from attribute is part of the group
          RelationshipAttribute relAttr = iterator.next();
          Attribute fromAttribute = relAttr.getReferredFrom();
          if (groupAttributeChildren.contains(fromAttribute)) {
            attributePartOfGroup = true;
            relAttrsPartOfGroup.add(relAttr);
          }
          else {
            attributeNotPartOfGroup = true;
          }
        }
        // An association fed only by group children moves whole to the new component. A mixed one
        // stays and only loses the "from" side of its group-fed attributes. One with no
        // relationship attributes sets neither flag and is left alone.
        if (attributePartOfGroup && !attributeNotPartOfGroup) {
          relationsToMove.add(rel);
        }
        else if (attributePartOfGroup && attributeNotPartOfGroup) {
          relationAttributesToCleanFrom.addAll(relAttrsPartOfGroup);
        }
      }
    }
    aggRelsInGroupToMove = BIDUtil.getAnchoredComponentsInAttributeGroupIncludingChildren(
        groupAttribute);
    aggRelsOfGroupToBeReanchored = BIDUtil.getAnchoredComponentsToAttribute(groupAttribute);
    // add the new relationship to the list
    // if there is no anchored compondent after the group
    // we store here the position where we should insert
    for (int i = 0; i < aggRelsOfGroupToBeReanchored.size(); i++) {
      Relationship rel = aggRelsOfGroupToBeReanchored.get(i);
      if (rel.getAnchorLocation().equals(AnchorLocationDT.AFTER_LITERAL)) {
        posToInsert = i;
        break;
      }
    }
    // posToInsert is an index into the anchored list, reused here as the insertion index into the
    // component's relationship list.
    if (posToInsert == -1) {
      this.component.getRelationship().add(relation);
    }
    else {
      this.component.getRelationship().add(posToInsert, relation);
    }
    // fix the After / Before anchored relationship
    // depending on the new anchor position
    // the new component must become a successor of the attribute before it
    // if it exists
    // or a predecessor of the attribute after it
    // if it exists
    if (newAnchorPos == SUCCESSOR) {
      // the group had a successor so the anchored relationships must be
      // of type after the insert point
      if (posToInsert >= 0) {
        // With SUCCESSOR the new relation sits BEFORE the next sibling, so anchored relationships
        // from the first AFTER one onward switch to BEFORE. When posToInsert is -1, the
        // PREDECESSOR loop below does nothing.
        for (int i = posToInsert; i < aggRelsOfGroupToBeReanchored.size(); i++) {
          Relationship rel = aggRelsOfGroupToBeReanchored.get(i);
          rel.setAnchorLocation(AnchorLocationDT.BEFORE_LITERAL);
        }
      }
    }
    else if (newAnchorPos == PREDECESSOR) {
      // the group had a predecessor so we have to adjust the anchor
      // type of all anchored relationships before the insert point
      for (int i = 0; i < posToInsert; i++) {
        Relationship rel = aggRelsOfGroupToBeReanchored.get(i);
        rel.setAnchorLocation(AnchorLocationDT.AFTER_LITERAL);
      }
    }
    // move the attributes to the created component
    for (int i = 0; i < moveAttributeCommands.size(); i++) {
      Command command = moveAttributeCommands.get(i);
      // Run in list order; undo runs them in reverse.
      command.execute();
    }
    // Aggregations anchored inside the group leave the component together with the fully group-fed
    // associations.
    relationsToMove.addAll(aggRelsInGroupToMove);
    // update all relationships in the anchored group
    // with their new anchor name
    Iterator<Relationship> iter2 = aggRelsInGroupToMove.iterator();
    while (iter2.hasNext()) {
      Relationship aggRel = iter2.next();
      if (aggRel.getReferredAnchorAttribute() != null) {
        // The stored anchor value is rewritten from the referenced attribute's current name.
        aggRel.getAnchorAttribute().setValue(aggRel.getReferredAnchorAttribute().getName());
      }
      if (aggRel.getReferredAnchorGroup() != null) {
        aggRel.getAnchorGroup().setValue(aggRel.getReferredAnchorGroup().getName());
      }
    }
    Iterator<Relationship> iter3 = aggRelsOfGroupToBeReanchored.iterator();
    while (iter3.hasNext()) {
      Relationship aggRel = iter3.next();
      if (relation.getAnchorAttribute() != null) {
        // Each relationship gets its own AttributeRefDT instead of sharing the one on relation,
        // copying whichever anchor findComponentAnchor chose. If neither anchor is set, both are
        // cleared.
        AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
        attrRefDT.setIdref(relation.getReferredAnchorAttribute());
        attrRefDT.setValue(relation.getReferredAnchorAttribute().getName());
        aggRel.setAnchorAttribute(attrRefDT);
        aggRel.setAnchorGroup(null);
      }
      else {
        if (relation.getAnchorGroup() != null) {
          AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
          attrRefDT.setIdref(relation.getReferredAnchorGroup());
          attrRefDT.setValue(relation.getReferredAnchorGroup().getName());
          aggRel.setAnchorGroup(attrRefDT);
          aggRel.setAnchorAttribute(null);
        }
        else {
          // first element
          aggRel.setAnchorAttribute(null);
          aggRel.setAnchorGroup(null);
        }
      }
    }
    // add the created component to the diagram
    diagram.add(createdComponent);
    // Remove from the old owner first, then add to the new component.
    component.getRelationship().removeAll(relationsToMove);
    createdComponent.getRelationship().addAll(relationsToMove);
    relationAttributesMap = new HashMap<RelationshipAttribute, AttributeRefDT>();
    Iterator<RelationshipAttribute> iter4 = relationAttributesToCleanFrom.iterator();
    while (iter4.hasNext()) {
      RelationshipAttribute relAttr = iter4.next();
      // The original "from" refs are kept so undo can restore them.
      relationAttributesMap.put(relAttr, relAttr.getFrom());
      relAttr.setFrom(null);
    }
    // The index is recorded before removal so undo reinserts the group at the same place;
    // parentRel's index is recorded the same way below.
    groupAttributePosition = component.getAttribute().indexOf(groupAttribute);
    component.getAttribute().remove(groupAttribute);
    if (parentRel != null) {
      parentRelPosition = parentAttribute.getAttributeRelationship().indexOf(parentRel);
      parentAttribute.getAttributeRelationship().remove(parentRel);
    }
  }

  /**
   * Sets the anchor and location on aggRel from the group's neighbour among its non-qualifier
   * siblings, and returns which case applied. A predecessor wins if the group is not first, then a
   * successor. Otherwise the parent is used for a nested group, or no anchor at all for a
   * top-level one.
   */
  private int findComponentAnchor(Relationship aggRel) {
    int locationNewAnchor = 0;
    if (parentAttribute != null) {
      // in this case after removing this relationship we should find the
      // parent attribute in the parent attribute relationship list
      // depending on its position we set the anchor to
      // its successor if it has one
      // or its predecessor if it has one
      // or the anchor of the parent
      List<AttributeRelationship> childList = new ArrayList<AttributeRelationship>(
          parentAttribute.getAttributeRelationship().size());
      // childList holds the non-qualifier siblings up to and including the one right after the
      // group, so a successor is always its last entry. Example: [A, qualifier Q, G, B, C] gives
      // [A, G, B].
      boolean groupAttrFound = false;
      Iterator<AttributeRelationship> iter = parentAttribute.getAttributeRelationship().iterator();
      while (iter.hasNext()) {
        AttributeRelationship attrRel = iter.next();
        // Entries without a referred attribute are skipped.
        if (attrRel.getReferredAttribute() != null) {
          if (!attrRel.getReferredAttribute().getType().equals(AttributeTypeDT.QUALIFIER_LITERAL)) {
            childList.add(attrRel);
            // we stop as soon we get an element below
            // the attribute group
            if (groupAttrFound) {
              break;
            }
            if (attrRel.getReferredAttribute().equals(groupAttribute)) {
              groupAttrFound = true;
            }
          }
        }
      }
      // parentRel must be one of the collected entries, otherwise indexOf gives -1 and get(posRel
      // - 1) throws. Example: [A, G, B] gives posRel 1, so A becomes the anchor with AFTER and
      // PREDECESSOR is returned.
      int posRel = childList.indexOf(parentRel);
      // group was first element
      if (posRel == 0) {
        int nrAttrRels = childList.size();
        // the group has a successor
        if (posRel < nrAttrRels - 1) {
          AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
          attrRefDT.setIdref(childList.get(posRel + 1).getReferredAttribute());
          attrRefDT.setValue(childList.get(posRel + 1).getReferredAttribute().getName());
          aggRel.setAnchorAttribute(attrRefDT);
          aggRel.setAnchorGroup(null);
          aggRel.setAnchorLocation(AnchorLocationDT.BEFORE_LITERAL);
          locationNewAnchor = SUCCESSOR;
        }
        else {
          // the group is the only attribute
          // so its anchor must be the same as the parent
          AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
          // Anchoring to the parent uses the anchor group, not the anchor attribute.
          attrRefDT.setIdref(parentAttribute);
          attrRefDT.setValue(parentAttribute.getName());
          aggRel.setAnchorAttribute(null);
          aggRel.setAnchorGroup(attrRefDT);
          aggRel.setAnchorLocation(AnchorLocationDT.AFTER_LITERAL);
          locationNewAnchor = PARENT_GROUP;
        }
      }
      else {
        AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
        attrRefDT.setIdref(childList.get(posRel - 1).getReferredAttribute());
        attrRefDT.setValue(childList.get(posRel - 1).getReferredAttribute().getName());
        aggRel.setAnchorAttribute(attrRefDT);
        aggRel.setAnchorGroup(null);
        aggRel.setAnchorLocation(AnchorLocationDT.AFTER_LITERAL);
        locationNewAnchor = PREDECESSOR;
      }
    }
    else {
      // in this case after removing this relationship we should find the
      // attribute group in the component attribute list
      // depending on its position we set the anchor to
      // its successor if it has one
      // or its predecessor if it has one
      List<Attribute> childList = new ArrayList<Attribute>(component.getAttribute().size());
      boolean groupAttrFound = false;
      Iterator<Attribute> iter = component.getAttribute().iterator();
      while (iter.hasNext()) {
        Attribute attr = iter.next();
        // Only top-level attributes count; children of other groups are skipped.
        if (!attr.isChild()) {
          if (!attr.getType().equals(AttributeTypeDT.QUALIFIER_LITERAL)) {
            childList.add(attr);
            // we stop as soon we get an element below
            // the attribute group
            if (groupAttrFound) {
              break;
            }
            if (attr.equals(groupAttribute)) {
              groupAttrFound = true;
            }
          }
        }
      }
      // The group itself must be a top-level, non-qualifier attribute, otherwise indexOf gives -1
      // and get(posAttrGroup - 1) throws.
      int posAttrGroup = childList.indexOf(groupAttribute);
      // group was first element
      if (posAttrGroup == 0) {
        int nrAttrs = childList.size();
        // the group has a successor
        if (posAttrGroup < nrAttrs - 1) {
          AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
          attrRefDT.setIdref(childList.get(posAttrGroup + 1));
          attrRefDT.setValue(childList.get(posAttrGroup + 1).getName());
          aggRel.setAnchorAttribute(attrRefDT);
          aggRel.setAnchorGroup(null);
          aggRel.setAnchorLocation(AnchorLocationDT.BEFORE_LITERAL);
          locationNewAnchor = SUCCESSOR;
        }
        else {
          // the group is the only attribute in the list
          // so the new anchor should be null
          aggRel.setAnchorAttribute(null);
          aggRel.setAnchorGroup(null);
          aggRel.setAnchorLocation(AnchorLocationDT.AFTER_LITERAL);
          locationNewAnchor = ATTRIBUTE_LIST;
        }
      }
      else {
        AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
        attrRefDT.setIdref(childList.get(posAttrGroup - 1));
        attrRefDT.setValue(childList.get(posAttrGroup - 1).getName());
        aggRel.setAnchorAttribute(attrRefDT);
        aggRel.setAnchorGroup(null);
        aggRel.setAnchorLocation(AnchorLocationDT.AFTER_LITERAL);
        locationNewAnchor = PREDECESSOR;
      }
    }
    return locationNewAnchor;
  }

  @Override
  public void redo() {
    if (posToInsert == -1) {
      this.component.getRelationship().add(relation);
    }
    else {
      this.component.getRelationship().add(posToInsert, relation);
    }
    for (int i = 0; i < moveAttributeCommands.size(); i++) {
      Command command = moveAttributeCommands.get(i);
      command.redo();
    }
    Iterator<Relationship> iter2 = aggRelsInGroupToMove.iterator();
    while (iter2.hasNext()) {
      Relationship aggRel = iter2.next();
      if (aggRel.getReferredAnchorAttribute() != null) {
        aggRel.getAnchorAttribute().setValue(aggRel.getReferredAnchorAttribute().getName());
      }
      if (aggRel.getReferredAnchorGroup() != null) {
        aggRel.getAnchorGroup().setValue(aggRel.getReferredAnchorGroup().getName());
      }
    }
    Iterator<Relationship> iter3 = aggRelsOfGroupToBeReanchored.iterator();
    while (iter3.hasNext()) {
      Relationship aggRel = iter3.next();
      if (relation.getAnchorAttribute() != null) {
        AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
        attrRefDT.setIdref(relation.getReferredAnchorAttribute());
        attrRefDT.setValue(relation.getReferredAnchorAttribute().getName());
        aggRel.setAnchorAttribute(attrRefDT);
        aggRel.setAnchorGroup(null);
      }
      else {
        if (relation.getAnchorGroup() != null) {
          AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
          attrRefDT.setIdref(relation.getReferredAnchorGroup());
          attrRefDT.setValue(relation.getReferredAnchorGroup().getName());
          aggRel.setAnchorGroup(attrRefDT);
          aggRel.setAnchorAttribute(null);
        }
        else {
          // first element
          aggRel.setAnchorAttribute(null);
          aggRel.setAnchorGroup(null);
        }
      }
    }
    if (newAnchorPos == SUCCESSOR) {
      // the group had a successor so the anchored relationships must be
      // of type after the insert point
      if (posToInsert >= 0) {
        for (int i = posToInsert; i < aggRelsOfGroupToBeReanchored.size(); i++) {
          Relationship rel = aggRelsOfGroupToBeReanchored.get(i);
          rel.setAnchorLocation(AnchorLocationDT.BEFORE_LITERAL);
        }
      }
    }
    else if (newAnchorPos == PREDECESSOR) {
      // the group had a predecessor so we have to adjust the anchor
      // type of all anchored relationships before the insert point
      for (int i = 0; i < posToInsert; i++) {
        Relationship rel = aggRelsOfGroupToBeReanchored.get(i);
        rel.setAnchorLocation(AnchorLocationDT.AFTER_LITERAL);
      }
    }
    diagram.add(createdComponent);
    if (parentRel != null) {
      this.parentAttribute.getAttributeRelationship().remove(parentRel);
    }
    component.getRelationship().removeAll(relationsToMove);
    createdComponent.getRelationship().addAll(relationsToMove);
    Iterator<RelationshipAttribute> iter4 = relationAttributesToCleanFrom.iterator();
    while (iter4.hasNext()) {
      RelationshipAttribute relAttr = iter4.next();
      relAttr.setFrom(null);
    }
    component.getAttribute().remove(groupAttribute);
  }

  @Override
  public void undo() {
    // we have to add the group
    // remove the moved attributes from the created component
    // add the group back to the component
    // then move back the attributes
    if (parentRel != null) {
      // The parent relationship and the group go back at their recorded indices before the
      // attribute moves are undone.
      this.parentAttribute.getAttributeRelationship().add(parentRelPosition, parentRel);
    }
    component.getAttribute().add(groupAttributePosition, groupAttribute);
    // Reverse of the order used in execute.
    for (int i = moveAttributeCommands.size() - 1; i >= 0; i--) {
      Command command = moveAttributeCommands.get(i);
      command.undo();
    }
    // update all relationships in the anchored group
    // with their new anchor name
    Iterator<Relationship> iter2 = aggRelsInGroupToMove.iterator();
    while (iter2.hasNext()) {
      Relationship aggRel = iter2.next();
      if (aggRel.getReferredAnchorAttribute() != null) {
        aggRel.getAnchorAttribute().setValue(aggRel.getReferredAnchorAttribute().getName());
      }
      if (aggRel.getReferredAnchorGroup() != null) {
        aggRel.getAnchorGroup().setValue(aggRel.getReferredAnchorGroup().getName());
      }
    }
    Iterator<Relationship> iter3 = aggRelsOfGroupToBeReanchored.iterator();
    while (iter3.hasNext()) {
      Relationship aggRel = iter3.next();
      // the component was anchored to the attribute group
      aggRel.setAnchorGroup(null);
      // Each anchored relationship gets a fresh reference back to the group attribute.
      AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
      attrRefDT.setIdref(groupAttribute);
      attrRefDT.setValue(groupAttribute.getName());
      aggRel.setAnchorAttribute(attrRefDT);
    }
    if (newAnchorPos == SUCCESSOR) {
      // the group had a successor so the anchored relationships must be
      // of type after the insert point
      if (posToInsert >= 0) {
        // Reverses the locations set in execute over the same index range.
        for (int i = posToInsert; i < aggRelsOfGroupToBeReanchored.size(); i++) {
          Relationship rel = aggRelsOfGroupToBeReanchored.get(i);
          rel.setAnchorLocation(AnchorLocationDT.AFTER_LITERAL);
        }
      }
    }
    else if (newAnchorPos == PREDECESSOR) {
      // the group had a predecessor so we have to adjust the anchor
      // type of all anchored relationships before the insert point
      for (int i = 0; i < posToInsert; i++) {
        Relationship rel = aggRelsOfGroupToBeReanchored.get(i);
        rel.setAnchorLocation(AnchorLocationDT.BEFORE_LITERAL);
      }
    }
    component.getRelationship().addAll(relationsToMove);
    createdComponent.getRelationship().removeAll(relationsToMove);
    Iterator<RelationshipAttribute> iter4 = relationAttributesToCleanFrom.iterator();
    while (iter4.hasNext()) {
      RelationshipAttribute relAttr = iter4.next();
      relAttr.setFrom(relationAttributesMap.get(relAttr));
    }
    // The aggregation and the created component are removed last, after all relationships have
    // been moved back.
    component.getRelationship().remove(relation);
    diagram.remove(createdComponent);
  }
}
