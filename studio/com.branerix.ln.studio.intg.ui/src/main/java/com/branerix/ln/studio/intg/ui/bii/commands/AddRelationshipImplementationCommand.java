/*
 * Adds a relationship implementation for a BID relationship to a business interface implementation
 * and shows it on the current diagram as an associated component implementation, with undo and
 * redo. execute finds or creates the implementation through BIIUtil and notes whether it was new.
 * It then saves and bumps the BII's BID version and adds one diagram wrapper that undo and redo
 * reuse.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.gef.commands.Command;

/**
 * @see BIIUtil
 */
public class AddRelationshipImplementationCommand extends Command
{
    private Relationship                   relation;
    private ComponentImplementation        parentCompImpl;

    private BusinessInterfaceImplementation bii;
    private RelationshipImplementation     relImpl;
    private Diagram                        diagram;
    private AssociatedComponentImplementation assocCompImpl;

    private String          oldVersionOfBid;
    private boolean         createdRelImpl;

    @Override
    public boolean canExecute()
    {
        if (this.relation == null)
        {
            return false;
        }

        return true;
    }

    /**
     * Create a relationship implementation to connect to the given implementation with the relation.
     */
    @Override
    public void execute()
    {
        diagram = BIIUtil.getDiagram();
        // Saved before the lookup and the bump so undo restores the exact earlier value.
        oldVersionOfBid = bii.getVersionOfBid();
        // Comparing the list size before and after the lookup tells whether BIIUtil created a new
        // implementation there. For example, 2 before and 3 after sets createdRelImpl, while 2 and
        // 2 means an existing one was reused and undo leaves it in place.
        int oldSize = parentCompImpl.getRelationshipImplementation().size();
        relImpl = (RelationshipImplementation) BIIUtil.findOrCreateMatchingImpl(bii, relation);
        createdRelImpl = parentCompImpl.getRelationshipImplementation().size() > oldSize;
        // One wrapper is made here and kept, so undo and redo remove and re-add the same diagram
        // object.
        assocCompImpl = new AssociatedComponentImplementation(relImpl);
        bii.updateVersionOfBID();
        diagram.add(assocCompImpl);
    }

    @Override
    public void undo()
    {
        diagram.remove(assocCompImpl);
        // relImpl is removed from parentCompImpl's list and re-added in redo, so parentCompImpl
        // must be set to the implementation that holds it. Only an implementation created by
        // this command is removed.
        if (createdRelImpl)
        {
            parentCompImpl.getRelationshipImplementation().remove(relImpl);
        }
        bii.setVersionOfBid(oldVersionOfBid);
    }

    @Override
    public void redo()
    {
        if (createdRelImpl)
        {
            parentCompImpl.getRelationshipImplementation().add(relImpl);
        }
        bii.updateVersionOfBID();
        diagram.add(assocCompImpl);
    }

    public void setBII(BusinessInterfaceImplementation bii)
    {
        this.bii = bii;
    }

    public void setRelation(Relationship relation)
    {
        this.relation = relation;
    }

    public void setParentCompImpl(ComponentImplementation compImpl)
    {
        this.parentCompImpl = compImpl;
    }

}
