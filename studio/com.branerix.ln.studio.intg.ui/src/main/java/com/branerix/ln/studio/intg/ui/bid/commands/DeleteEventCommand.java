/*
 * Removes an event from a business interface definition and adds it back on undo.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Event;

import org.eclipse.gef.commands.Command;

public class DeleteEventCommand extends Command {

	private BusinessInterfaceDefinition bid;
	private Event event;

	public DeleteEventCommand(BusinessInterfaceDefinition bid, Event event) {
		this.bid = bid;
		this.event = event;
	}

	@Override
	public boolean canExecute() {
		if (bid == null || event == null)
			return false;
		else
			return true;
	}

	@Override
	public void execute() {
		bid.getEvent().remove(event);
	}

	@Override
	public void undo() {
		// add appends, so after undo the event is last in the list rather than at its former
		// index.
		bid.getEvent().add(event);
	}
}
