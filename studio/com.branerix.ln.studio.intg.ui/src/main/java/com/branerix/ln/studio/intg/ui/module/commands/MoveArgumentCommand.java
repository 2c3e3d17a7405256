/*
 * A GEF command that moves one procedure argument to the slot of another and then renumbers all
 * arguments 1..n in list order. The zero-based indices are taken from the arguments' stored
 * positions when the command is built, so those positions must match list order at that time.
 */
package com.branerix.ln.studio.intg.ui.module.commands;

import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Command that can move a procedure argument.
 * 
 * 
 */
public class MoveArgumentCommand extends Command {

	private Procedure procedure;
	private int oldPosition;
	private int newPosition;

	/**
	 * Constructor.
	 * 
	 */
	public MoveArgumentCommand(Procedure procedure, ProcedureArgument sourceArgument,
			ProcedureArgument targetArgument) {
		this.procedure = procedure;
		// Positions are one-based longs: moving the argument at position 4 onto position 2 gives
		// oldPosition 3 and newPosition 1.
		oldPosition = (int) (sourceArgument.getPosition() - 1);
		newPosition = (int) (targetArgument.getPosition() - 1);
	}

	@Override
	public void execute() {
		// EList.move takes the target index first. With indices 1 and 3, the element at index 3
		// goes to index 1, and the elements at 1 and 2 shift to 2 and 3.
		procedure.getProcedureArgument().move(newPosition, oldPosition);
		reorganizePositionNumbers(procedure.getProcedureArgument());
	}

	/**
	 * Overwrites every position with its one-based list index, whatever value it held before.
	 */
	private void reorganizePositionNumbers(List<ProcedureArgument> arguments) {
		int curPos = 1;
		ProcedureArgument argument;
		for (Iterator<ProcedureArgument> iter = arguments.iterator(); iter.hasNext();) {
			argument = iter.next();
			argument.setPosition(curPos);
			curPos++;
		}
	}

	@Override
	public void undo() {
		// Undo swaps the indices, moving the element now at newPosition back to oldPosition before
		// renumbering.
		procedure.getProcedureArgument().move(oldPosition, newPosition);
		reorganizePositionNumbers(procedure.getProcedureArgument());
	}

}
