/*
 * Adds nothing to MoveCommand: both constructors pass the source object, the optional target and
 * the container list through unchanged.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.ui.core.commands.MoveCommand;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class MoveArgumentCommand extends MoveCommand {

	public MoveArgumentCommand(EObject source, EList<?> container) {
		super(source, container);
	}

	public MoveArgumentCommand(EObject source, EObject target,
			EList<?> container) {
		super(source, target, container);
	}
}
