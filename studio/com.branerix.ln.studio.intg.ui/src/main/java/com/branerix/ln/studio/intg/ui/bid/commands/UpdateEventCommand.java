/*
 * Adds an event of a given name to a business interface definition or, if one with that name
 * exists, changes its publish and receive flags. The lookup and the snapshot of the old flags
 * happen in the constructor, so they reflect the model when the command is built. Execute creates
 * the event only when none was found and then delegates to redo, which either adds the event or
 * applies the new flags; undo removes the event or restores the old flags.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventNameDT;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;

public class UpdateEventCommand extends Command {

    private BusinessInterfaceDefinition parent;
    private Event event;
    private EventNameDT eventname;
    /**
     * True only when execute created the event; it selects between the add/remove branch and the
     * flag-setting branch in redo and undo.
     */
    private boolean eventCreated;

    private boolean canPublish;
    private boolean canReceive;

    private boolean oldCanPublish;
    private boolean oldCanReceive;


    // evt to add, can publish, can receive
    public UpdateEventCommand(BusinessInterfaceDefinition parent, EventNameDT eventName, boolean canPublish, boolean canReceive) {
        this.parent = parent;

        // does the event already exist?
        eventname = eventName;
        Iterator<Event> iter = this.parent.getEvent().iterator();
        while (iter.hasNext()) {
            Event event = iter.next();
            // The first event whose name equals the given one is used, and any later duplicates
            // are ignored.
            if (event.getName().equals(eventname)){
                this.event=event;
                oldCanPublish=event.isCanBePublished();
                oldCanReceive=event.isCanBeReceived();
                break;
            }
        }

        this.canPublish = canPublish;
        this.canReceive = canReceive;
    }

    public boolean canExecute() {
        return true;
    }

    public void execute() {
        if (event == null) {
            // set values (can publish / can receive) before adding to the parent.
            event = BusinessinterfacedefinitionFactory.eINSTANCE.createEvent();
            event.setCanBePublished(canPublish);
            event.setCanBeReceived(canReceive);
            event.setName(eventname);
            eventCreated = true;
        }
        this.redo();
    }

    public void undo() {
        if (eventCreated)
            parent.getEvent().remove(event);
        else {
            event.setCanBePublished(oldCanPublish);
            event.setCanBeReceived(oldCanReceive);
        }
    }

    public void redo() {
        if (eventCreated)
            parent.getEvent().add(event);
        else {
            event.setCanBePublished(canPublish);
            event.setCanBeReceived(canReceive);
        }
    }
}
