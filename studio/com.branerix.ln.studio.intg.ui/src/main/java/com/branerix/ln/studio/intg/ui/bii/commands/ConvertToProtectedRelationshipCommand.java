/*
 * Turns a relationship implementation into one described by its own attribute pairs instead of by
 * a reference to a relationship, as an undoable GEF command. execute builds one
 * RelationshipImplementationAttribute per attribute of the referred relationship, resolving the
 * from end among the attribute implementations of the owning component implementation and the to
 * end among those of the referred-to implementation, then calls redo to apply. redo clears the
 * relationship reference and adds the built pairs; undo puts back the reference saved by execute
 * and removes the same pair objects.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

public class ConvertToProtectedRelationshipCommand extends Command {

    /**
     * Relationship Implementation to update.
     */
    private RelationshipImplementation relImpl;

    /**
     * Relationship to restore on the Relationship Implementation when undoing.
     */
    private RelationshipRefDT relationshipRefDT;

    /**
     * RelationshipImplAttribute to be created.
     */
    private List relAttributeImpl;

    public void setRelationshipImplementation(RelationshipImplementation relImpl) {
        this.relImpl = relImpl;
    }

    @Override
    public boolean canExecute() {
        // Refuses a missing implementation or one that already reports itself protected.
        if (relImpl != null && !relImpl.isProtectedRelationship()) {
            return true;
        }
        return false;
    }

    public void execute() {
        relAttributeImpl = new ArrayList();

        // Saved before redo clears it, so undo can restore the exact reference object.
        relationshipRefDT = relImpl.getRelationship();
        List list = relImpl.getReferredRelationship().getRelationshipAttribute();
        // The from side is searched in the component implementation that contains relImpl; this
        // cast requires relImpl to be owned by a ComponentImplementation.
        List fromAttributeImplementations = ((ComponentImplementation) relImpl.eContainer()).getAttributeImplementation();
        List toAttributeImplementations;
        // The to side comes from the referred-to component implementation when one is set,
        // otherwise from the referred-to business interface implementation.
        if (relImpl.getReferredToComponentImplementation() != null) {
            toAttributeImplementations = relImpl.getReferredToComponentImplementation().getAttributeImplementation();
        } else {
            toAttributeImplementations = relImpl.getReferredToBusinessInterfaceImplementation().getAttributeImplementation();
        }
        RelationshipAttribute relAttr;
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            relAttr = (RelationshipAttribute) iter.next();
            // This local name shadows the list field, which is reached as this.relAttributeImpl
            // below.
            RelationshipImplementationAttribute relAttributeImpl = BusinessinterfaceimplementationFactory.eINSTANCE.createRelationshipImplementationAttribute();
            relAttributeImpl.setFrom(getAttributeImplementation(fromAttributeImplementations, relAttr.getReferredFrom()));
            relAttributeImpl.setTo(getAttributeImplementation(toAttributeImplementations, relAttr.getReferredTo()));
            this.relAttributeImpl.add(relAttributeImpl);
        }
        redo();
    }

    /**
     * Linear search that returns a new reference to the first attribute implementation whose
     * referred attribute equals the given one, with that implementation's name as display value;
     * returns null for a null attribute or when nothing matches, so either end of a pair can stay
     * unset.
     */
    private AttributeImplementationRefDT getAttributeImplementation(List attributeImplementations, Attribute attribute) {
        if (attribute != null) {
            AttributeImplementation attrImpl;
            for (Iterator iter = attributeImplementations.iterator(); iter.hasNext();) {
                attrImpl = (AttributeImplementation) iter.next();
                if (attribute.equals(attrImpl.getReferredAttribute())) {
                    AttributeImplementationRefDT attributeImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
                    attributeImplRefDT.setIdref(attrImpl);
                    attributeImplRefDT.setValue(attrImpl.getName());
                    return attributeImplRefDT;
                }
            }
        }
        return null;
    }

    public void redo() {
        // Clearing the reference and adding the pairs happen together; every redo reuses the pair
        // objects built once in execute.
        relImpl.setRelationship(null);
        relImpl.getRelationshipImplementationAttribute().addAll(relAttributeImpl);

    }

    public void undo() {
        relImpl.setRelationship(this.relationshipRefDT);
        // removeAll takes out exactly the objects that redo added.
        relImpl.getRelationshipImplementationAttribute().removeAll(relAttributeImpl);
    }
}
