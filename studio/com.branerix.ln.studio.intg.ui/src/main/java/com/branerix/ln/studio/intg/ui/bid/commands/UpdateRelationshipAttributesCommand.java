/*
 * The target is resolved once in the constructor. Execute snapshots the current list, empties it,
 * regenerates entries through BIDUtil and then matches old entries to new ones by identity of
 * their 'to' target. Undo swaps the snapshot back in.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * Rebuilds the relationship attributes of a relationship from the referred component
 * and its containers, keeping the previously set 'from' references.
 */
public class UpdateRelationshipAttributesCommand extends Command {
    private Relationship relation;
    /**
     * Holds the component or business interface the relation points to, taken from whichever of
     * the two references is set, with the component checked first. It stays null when both are
     * null, and then execute only empties the list.
     */
    private EObject component;

    private List<RelationshipAttribute> oldRelationshipAttrs;

    public UpdateRelationshipAttributesCommand(Relationship relation) {
        this.relation = relation;

        if (this.relation.getToComponent() != null) {
            this.component = this.relation.getToComponent().getIdref();
        } else if (this.relation.getToBusinessInterface() != null) {
            this.component = this.relation.getToBusinessInterface().getIdref();
        }
    }

    @Override
    public void execute() {

        EObject container = null;
        EObject currentObject = component;

        // Copied into a separate list before clearing, because the relation's own list is emptied
        // next and the old entries are still needed for matching and for undo.
        oldRelationshipAttrs = new ArrayList<RelationshipAttribute>();
        Iterator<RelationshipAttribute> iter = relation.getRelationshipAttribute().iterator();
        while (iter.hasNext()) {
            RelationshipAttribute relAttr = iter.next();
            oldRelationshipAttrs.add(relAttr);
        }

        relation.getRelationshipAttribute().removeAll(relation.getRelationshipAttribute());

        // Climbs the containment chain from the target to the top, so entries are generated for
        // the target first and then for each enclosing Component; other containers are skipped.
        while (currentObject != null) {

            if (currentObject instanceof Component) {
                BIDUtil.createRelationAttributesofComponent(relation, (Component) currentObject);
            }
            // Next
            container = currentObject.eContainer();
            currentObject = container;
        }

        Iterator<RelationshipAttribute> newAttrIter = relation.getRelationshipAttribute().iterator();

        while (newAttrIter.hasNext()) {

            RelationshipAttribute relAttr = newAttrIter.next();
            Iterator<RelationshipAttribute> oldAttrIter = oldRelationshipAttrs.iterator();

            while (oldAttrIter.hasNext()) {
                RelationshipAttribute oldAttr = oldAttrIter.next();

                // Compares with ==, so only the identical target object counts as a match, and the
                // first match ends the inner search. A new AttributeRefDT copying idref and value
                // is built rather than reusing the old one, which leaves the old attributes
                // untouched for undo.
                if (oldAttr.getTo().getIdref() == relAttr.getTo().getIdref()) {
                    if(oldAttr.getFrom() != null){
                        AttributeRefDT restoreAttrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
                        restoreAttrRefDT.setIdref(oldAttr.getFrom().getIdref());
                        restoreAttrRefDT.setValue(oldAttr.getFrom().getValue());

                        relAttr.setFrom(restoreAttrRefDT);
                    }
                    break;
                }

            }
        }
    }

    @Override
    public void undo() {
        // Restores the snapshot taken by the last execute, in its original order.
        relation.getRelationshipAttribute().removeAll(relation.getRelationshipAttribute());
        relation.getRelationshipAttribute().addAll(oldRelationshipAttrs);
    }

}
