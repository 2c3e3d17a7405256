/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui.action.UndoAction (EMF's UI bundles are not on Maven
 * Central): undoes the most recent command of an editing domain's command stack; update() sets its
 * enablement and label from that command.
 */
package org.eclipse.emf.edit.ui.action;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.Action;

public class UndoAction extends Action {
	protected EditingDomain domain;

	public UndoAction(EditingDomain domain) {
		super("&Undo");
		this.domain = domain;
		update();
	}

	public UndoAction() {
		super("&Undo");
	}

	@Override
	public void run() {
		if (domain != null) {
			domain.getCommandStack().undo();
			update();
		}
	}

	/** Enabled when the stack can undo; the label names the command to undo. */
	public void update() {
		boolean canUndo = domain != null && domain.getCommandStack().canUndo();
		setEnabled(canUndo);
		Command command = canUndo ? domain.getCommandStack().getUndoCommand() : null;
		if (command != null && command.getLabel() != null) {
			setText("&Undo " + command.getLabel());
		} else {
			setText("&Undo");
		}
		if (command != null && command.getDescription() != null) {
			setDescription("Undo " + command.getDescription());
		} else {
			setDescription("Undo");
		}
	}

	public EditingDomain getEditingDomain() {
		return domain;
	}

	public void setEditingDomain(EditingDomain domain) {
		this.domain = domain;
	}
}
