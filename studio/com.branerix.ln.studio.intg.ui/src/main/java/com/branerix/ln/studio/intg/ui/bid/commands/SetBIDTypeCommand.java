/*
 * Changes the type of a business interface definition and then empties the list the new type does
 * not use: events when the type becomes BDE, methods when it becomes BOD. Copies of both lists are
 * taken before the change, so undo can put the dropped entries back, while redo clears them again.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;

import java.util.Collection;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class SetBIDTypeCommand extends SetValueCommand {

    private Collection<Event> events;
    private Collection<Method> methods;

    /**
     * Constructor
     *
     * @param propLabel
     */
    public SetBIDTypeCommand(String propLabel) {
        super(propLabel);
    }

    @Override
    public void execute() {
        BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) targetObject;
        // The snapshots are taken before the inherited execute runs, so they hold the entries as
        // they were under the old type; the null checks in the clearing and restoring code rely on
        // them being set here.
        events = EcoreUtil.copyAll(bid.getEvent());
        methods = EcoreUtil.copyAll(bid.getMethod());
        super.execute();
        clearEventOrMethodList( bid );
    }

    @Override
    public void redo() {
        BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) targetObject;
        super.redo();
        clearEventOrMethodList( bid );
    }

    private void clearEventOrMethodList(BusinessInterfaceDefinition bid){

        // Reads the type after the inherited step, so it sees the new value; for any other type
        // nothing is removed.
        if (bid.getType().equals(BusinessInterfaceDefinitionTypeDT.BDE_LITERAL) && events != null){
            bid.getEvent().removeAll(bid.getEvent());
        }else if(bid.getType().equals(BusinessInterfaceDefinitionTypeDT.BOD_LITERAL) && methods != null){
            bid.getMethod().removeAll(bid.getMethod());
        }

    }

    @Override
    public void undo() {
        super.undo();
        BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) targetObject;

        // After the inherited undo the type holds the old value again, so a BID going back to BOD
        // gets its events back and one going back to BDE its methods.
        if (bid.getType().equals(BusinessInterfaceDefinitionTypeDT.BOD_LITERAL) && events != null){
            bid.getEvent().addAll(events);
        }else if(bid.getType().equals(BusinessInterfaceDefinitionTypeDT.BDE_LITERAL) && methods != null){
            bid.getMethod().addAll(methods);
        }


    }
}
