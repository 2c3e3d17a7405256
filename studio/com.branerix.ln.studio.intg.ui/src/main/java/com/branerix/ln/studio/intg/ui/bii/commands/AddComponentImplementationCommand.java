/*
 * Adds a component implementation for a BID component to a business interface implementation and
 * shows it on the current diagram, with GEF undo and redo. execute finds or creates the
 * implementation through BIIUtil and takes the relationship implementation that contains it. It
 * saves the BII's BID version before bumping it, then places both objects on the diagram. undo
 * reverses these steps, and redo replays them without a new lookup.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.gef.commands.Command;

/**
 * @see BIIUtil
 */
public class AddComponentImplementationCommand extends Command
{
    /**
     * Must be the component implementation whose relationship list holds relImpl, because undo
     * removes relImpl from that list and redo adds it back.
     */
    private ComponentImplementation        parentCompImpl;
    private ComponentImplementation        compImpl;
    private Component                      component;

    private BusinessInterfaceImplementation bii;
    private RelationshipImplementation     relImpl;
    private Diagram                        diagram;
    private String          oldVersionOfBid;

    @Override
    public boolean canExecute()
    {
        if(component == null)
        {
            return false;
        }
       
        return true;
    }

    /**
     * Find or create the component implementation for the component and show it with its relationship implementation in the diagram.
     */
    @Override
    public void execute()
    {
        diagram = BIIUtil.getDiagram();
        compImpl = (ComponentImplementation) BIIUtil.findOrCreateMatchingImpl(bii, component);
        // The cast requires the found or created implementation to sit inside a relationship
        // implementation; that container is what undo detaches from parentCompImpl.
        relImpl = (RelationshipImplementation) compImpl.eContainer();
        // The version is read before the bump so undo can restore exactly this value.
        oldVersionOfBid = bii.getVersionOfBid();
        bii.updateVersionOfBID();
        
        diagram.getContents().add(relImpl);
        diagram.add(compImpl);
    }

    @Override
    public void undo()
    {
        diagram.getContents().remove(compImpl);
        diagram.remove(relImpl);
        bii.setVersionOfBid(oldVersionOfBid);
        parentCompImpl.getRelationshipImplementation().remove(relImpl);
    }

    @Override
    public void redo()
    {
        parentCompImpl.getRelationshipImplementation().add(relImpl);
        bii.updateVersionOfBID();
        diagram.getContents().add(relImpl);
        diagram.add(compImpl);
    }

    public void setBII(BusinessInterfaceImplementation bii)
    {
        this.bii = bii;
    }

    public void setComponent(Component component)
    {
        this.component = component;
    }

    public void setParentCompImpl(ComponentImplementation compImpl)
    {
        this.parentCompImpl = compImpl;
    }

}
