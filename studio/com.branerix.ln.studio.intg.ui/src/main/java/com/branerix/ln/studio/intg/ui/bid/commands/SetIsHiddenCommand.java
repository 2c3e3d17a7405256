/*
 * Sets the hidden flag of a component or attribute and spreads the change through the model. A
 * component passes the change down to its attributes, their children and every component reached
 * through aggregation relationships, and an attribute passes it to its child attributes. When the
 * flag is cleared, referred parent attributes, anchor groups and the components of relationships
 * up the containment chain are shown too. Each extra change is a SetCommand gathered in one
 * CompoundCommand, which runs after the inherited step and is redone and undone together with it.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.commands.SetCommand;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.CompoundCommand;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

public class SetIsHiddenCommand extends SetValueCommand {
    /**
     * Holds all the follow-up changes; it is created once in the constructor and filled during
     * execute.
     */
    private CompoundCommand setCommands;
    private boolean newIsHidden;

    public SetIsHiddenCommand(String propLabel) {

        super(propLabel);
        this.setCommands = new CompoundCommand();
    }

    @Override
    public void execute() {
        super.execute();

        // The property value must be a non-null Boolean here, or the cast and unboxing fail.
        newIsHidden = (Boolean) propertyValue;

        if (targetObject instanceof Component) {
            Component component = (Component)targetObject;
            setHiddenValueComponentChildren(newIsHidden, component, setCommands);
        }
        else if (targetObject instanceof Attribute) {
            Attribute attribute = (Attribute)targetObject;
            setHiddenValueAttributeChildren(newIsHidden, attribute, setCommands);
        }

        // Called for both values; it only acts when the new value is false.
        unhideParents(newIsHidden, setCommands);

        // The SetCommands are only queued above, and nothing in the model changes until this
        // compound executes.
        setCommands.execute();
    }


    /**
     * When newIsHidden is set to false, we should also make sure
     * that all parents of the component, relation or attribute are
     * not hidden.
     *
     * @param newIsHidden
     * @param setCommands
     */
    protected void unhideParents(boolean newIsHidden, CompoundCommand setCommands) {
        // Hiding never touches parents, so a hidden child may sit under a visible parent.
        if (!newIsHidden) {
            EObject object = null;

            if (targetObject instanceof Attribute) {
                Attribute attribute = (Attribute)targetObject;
                unhideParentAttributes(attribute, newIsHidden, setCommands);
            }

            // Traverse up the containment structure of the BID component / relation / attribute.
            for (object = targetObject; object != null; object = object.eContainer()) {
                // Check relationship type
                if (object instanceof Relationship) {
                    // Only relationships on the containment chain matter, and other containers are
                    // passed over. For example, for a target inside relationship R whose anchor is
                    // group G, G is set visible, and so is R's component unless it is the BID
                    // itself.
                    Relationship aggRel = (Relationship)object;

                    // Now, is the aggregation relationship referring to an attribute or a group?
                    Attribute parentAttr = aggRel.getReferredAnchorAttribute();
                    // Falls back to the anchor group when no anchor attribute is referred; if both
                    // are null, only the component is handled, in the else branch.
                    if (parentAttr == null)
                        parentAttr = aggRel.getReferredAnchorGroup();

                    if (parentAttr != null) {
                        // If the parentAttr 'hiddenness' set to newIsHidden already, do nothing.
                        if (parentAttr.isIsHidden() != newIsHidden) {
                            // If the parent attribute is a group, make the group attribute visible as well.
                            if (parentAttr.getType().equals(AttributeTypeDT.GROUP_LITERAL)) {
                                // A plain anchor attribute is not set here, only a group anchor
                                // is, though the referred parents of either kind are still
                                // unhidden below.
                                SetCommand setCommand = new SetCommand(parentAttr, BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE__IS_HIDDEN, new Boolean(newIsHidden));
                                setCommands.add(setCommand);
                            }
                        }

                        unhideParentAttributes(parentAttr, newIsHidden, setCommands);

                        // Must set the relation parent component to visible as well.
                        Component parentComp = aggRel.getComponent();
                        if (parentComp.isIsHidden() != newIsHidden) {
                            // The root BusinessInterfaceDefinition is skipped, so its own flag is
                            // left as it is.
                            if(!(parentComp instanceof BusinessInterfaceDefinition)){
                                SetCommand setCommand = new SetCommand(parentComp, BusinessinterfacedefinitionPackage.Literals.COMPONENT__IS_HIDDEN, new Boolean(newIsHidden));
                                setCommands.add(setCommand);
                            }
                        }
                    }
                    else {
                        Component parentComp = aggRel.getComponent();
                        if (parentComp.isIsHidden() != newIsHidden) {
                            if(!(parentComp instanceof BusinessInterfaceDefinition)){
                                SetCommand setCommand = new SetCommand(parentComp, BusinessinterfacedefinitionPackage.Literals.COMPONENT__IS_HIDDEN, new Boolean(newIsHidden));
                                setCommands.add(setCommand);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the referred-parent chain upward and queues a change for each ancestor whose flag
     * differs. Ancestors already at the value are skipped, but the walk goes on past them, so a
     * visible parent does not stop the climb to a hidden grandparent.
     */
    private void unhideParentAttributes(Attribute attribute, boolean newIsHidden, CompoundCommand setCommands) {
        Attribute parentAttr = attribute.getReferredParentAttribute();

        while (parentAttr != null) {
            if (parentAttr.isIsHidden() != newIsHidden) {
                SetCommand setCommand = new SetCommand(parentAttr, BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE__IS_HIDDEN, new Boolean(newIsHidden));
                setCommands.add(setCommand);
            }

            parentAttr = parentAttr.getReferredParentAttribute();
        }
    }

    /**
     * Queues changes for a component's attributes and, recursively, for components under its
     * aggregation relationships. An attribute already at the new value is skipped along with its
     * whole subtree: hiding a component with visible attribute A and hidden attribute B queues A
     * and A's descendants, but nothing under B.
     */
    protected void setHiddenValueComponentChildren(boolean newIsHidden, Component component, CompoundCommand setCommands) {
        Iterator<Attribute> iter = component.getAttribute().iterator();
        while (iter.hasNext()) {
            Attribute attribute = iter.next();
            // If new value is same as old value, stop calculations, since all of this
            // component's child attributes will be the same
            if (attribute.isIsHidden() != newIsHidden) {
                SetCommand setCommand = new SetCommand(attribute, BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE__IS_HIDDEN, new Boolean(newIsHidden));
                setCommands.add(setCommand);
                setHiddenValueAttributeChildren(newIsHidden, attribute, setCommands);
            }
        }

        // Check recursively in aggregated relations
        Iterator<Relationship> relationIter = component.getRelationship().iterator();
        while (relationIter.hasNext()) {
            Relationship relation = relationIter.next();

            if (relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
                Component subComponent = relation.getComponent();
                // Unlike attributes, an aggregated sub-component is always queued, even when its
                // flag already matches, and is then visited recursively; relationships of other
                // types are not followed.
                SetCommand setCommand = new SetCommand(subComponent, BusinessinterfacedefinitionPackage.Literals.COMPONENT__IS_HIDDEN, new Boolean(newIsHidden));
                setCommands.add(setCommand);
                setHiddenValueComponentChildren(newIsHidden, subComponent, setCommands);
            }
        }
    }

    /**
     * Recurses through all child attributes. Unlike the component pass, the descent continues
     * below a child that already has the value, so deeper descendants that differ are still
     * changed.
     */
    protected void setHiddenValueAttributeChildren(boolean newIsHidden, Attribute attribute, CompoundCommand setCommands) {
        Iterator<Attribute> iter = attribute.getChildren().iterator();
        while (iter.hasNext()) {
            Attribute childAttr = iter.next();

            if (childAttr.isIsHidden() != newIsHidden) {
                SetCommand setCommand = new SetCommand(childAttr, BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE__IS_HIDDEN, new Boolean(newIsHidden));
                setCommands.add(setCommand);
            }

            setHiddenValueAttributeChildren(newIsHidden, childAttr, setCommands);
        }
    }

    @Override
    public void redo() {
        super.redo();
        // The compound is redone after the inherited redo, in the same order as execute.
        setCommands.redo();
    }

    @Override
    public void undo() {
        super.undo();
        // The inherited change is reverted first, then every queued change.
        setCommands.undo();
    }
}
