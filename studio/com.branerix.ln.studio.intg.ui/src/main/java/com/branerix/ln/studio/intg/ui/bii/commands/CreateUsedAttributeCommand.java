/*
 * Inserts a used-attribute relationship into a parent attribute implementation at a chosen 1-based
 * sort position, as an undoable GEF command. The references to the used attribute implementation
 * and its component implementation are built when the referenced attribute is set; execute creates
 * the relationship, settles its position and calls redo. redo shifts later positions up and
 * appends the relationship, and undo removes it and shifts them back, so the numbering closes
 * around the insertion point.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

public class CreateUsedAttributeCommand extends Command {

    /**
     * The AttributeImplementationRelationship that is being created.
     */
    private AttributeImplementationRelationship usedAttr;

    /**
     * The parent AttributeImplementation to encapsulate the AttributeImplementationRelationship.
     */
    private AttributeImplementation parentAttrImpl;

    /**
     * The AttributeImplementation that is referenced by the new AttributeImplementationRelationship.
     */
    private AttributeImplementation referencedAttrImpl;

    /**
     * The ComponentImplementation containing the referencedAttrImpl.
     */
    private ComponentImplementation compImpl;

    /**
     * A reference to the used AttributeImplementation.
     */
    private AttributeImplementationRefDT attrRef;

    /**
     * A reference to the ComponentImplementation containing the used attribute.
     */
    private ComponentImplementationRefDT compRef;

    /**
     * The position that will represent the sorting position of the new used attribute.
     */
    private long position = 0;

    public void setParentAttrImpl(AttributeImplementation parentAttrImpl) {
        this.parentAttrImpl = parentAttrImpl;
    }

    public void setReferencedAttrImpl(AttributeImplementation referencedAttrImpl) {
        this.referencedAttrImpl = referencedAttrImpl;

        if (referencedAttrImpl != null) {
            // The used attribute's component implementation is its container; both references
            // carry display names as their values.
            this.compImpl = (ComponentImplementation) referencedAttrImpl.eContainer();

            this.attrRef = BusinessinterfaceimplementationFactory.eINSTANCE
                    .createAttributeImplementationRefDT();
            this.attrRef.setIdref(referencedAttrImpl);
            this.attrRef.setValue(referencedAttrImpl.getDisplayName());

            this.compRef = BusinessinterfaceimplementationFactory.eINSTANCE
                    .createComponentImplementationRefDT();
            this.compRef.setIdref(this.compImpl);
            this.compRef.setValue(this.compImpl.getDisplayName());
        }
    }

    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    public boolean canExecute() {
        if (this.parentAttrImpl != null && this.referencedAttrImpl != null) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        this.usedAttr = BusinessinterfaceimplementationFactory.eINSTANCE
                .createAttributeImplementationRelationship();

        if (this.attrRef != null) {
            usedAttr.setAttributeImplementation(attrRef);
            usedAttr.setComponentImplementation(compRef);
        }

        int nrAttrRels = this.parentAttrImpl.getAttributeImplementationRelationship().size();
        // An out-of-range position means append: with three relationships, a position of 0 (the
        // default) or 5 becomes 4, while 2 or 3 is kept as given.
        if (this.position < 1 || this.position > nrAttrRels) {
            this.position = nrAttrRels + 1;
        }

        // The settled position stays in the field, so later redo and undo calls shift around the
        // same value.
        this.usedAttr.setPosition(position);

        redo();
    }

    @Override
    public void redo() {
        EList attrImplRels = this.parentAttrImpl.getAttributeImplementationRelationship();

        // Every relationship at or after the insertion point moves up by one: positions 1, 2, 3
        // with an insert at 2 become 1, 3, 4, and the new one takes 2.
        Iterator it = attrImplRels.iterator();
        while (it.hasNext()) {
            AttributeImplementationRelationship rel = (AttributeImplementationRelationship) it
                    .next();
            long pos = rel.getPosition();
            if (pos >= this.position) {
                rel.setPosition(pos + 1);
            }
        }

        // The relationship is appended to the end of the list; its order comes from its position
        // value, not from its list index.
        attrImplRels.add(this.usedAttr);
    }

    @Override
    public void undo() {
        EList attrImplRels = this.parentAttrImpl.getAttributeImplementationRelationship();

        attrImplRels.remove(this.usedAttr);

        // Shifting runs after removal so the removed relationship is not renumbered; positions
        // above the insertion point move down, turning 1, 3, 4 back into 1, 2, 3.
        Iterator it = attrImplRels.iterator();
        while (it.hasNext()) {
            AttributeImplementationRelationship rel = (AttributeImplementationRelationship) it
                    .next();
            long pos = rel.getPosition();
            if (pos > this.position) {
                rel.setPosition(pos - 1);
            }
        }
    }

}
