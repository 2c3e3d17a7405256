package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;

import org.eclipse.gef.commands.Command;

public class DeleteArgumentCommand extends Command {

	private Method method;
	private MethodArgument argument;
	private int argumentPosition;

	public DeleteArgumentCommand(Method method, 
			MethodArgument argument) {
		this.method = method;
		this.argument = argument;
	}

	@Override
	public void execute() {
		// The position is taken at execute, so undo reinserts the argument at the index it had
		// when it was removed.
		argumentPosition = method.getMethodArgument().indexOf(argument);
		method.getMethodArgument().remove(argument);
	}

	@Override
	public void undo() {
		method.getMethodArgument().add(argumentPosition, argument);
	}
}
