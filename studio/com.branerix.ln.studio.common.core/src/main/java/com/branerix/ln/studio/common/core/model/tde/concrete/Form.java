package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of a session: its physical layout and its form commands. Public fields are the XML
 * elements; custProhibited holds "true" or "false".
 */
public class Form extends TDEParentNode {

	public String name = null;
	public String description = null;
	public String custProhibited = null;
	public PhysicalFormLayout PhysicalFormLayout = null;
	public List<FormCommand> FormCommand = null;

	public Form() {
	}

	public String getName() {
		return name;
	}

	public PhysicalFormLayout getPhysicalFormLayout() {
		return PhysicalFormLayout;
	}

	public void setPhysicalFormLayout(PhysicalFormLayout physicalFormLayout) {
		PhysicalFormLayout = physicalFormLayout;
	}

	public List<FormCommand> getFormCommand() {
		return FormCommand;
	}

	public boolean getCustProhibited() {
		return "true".equalsIgnoreCase(custProhibited);
	}

	public void setCustProhibited(boolean prohibited) {
		custProhibited = Boolean.toString(prohibited);
	}

	/**
	 * Takes the order and nesting of the form commands from the command tree: the commands are
	 * listed in tree order, a top-level command gets parent menu "0", a nested one the position of
	 * its menu, and each gets its place under its parent as sequence.
	 */
	public void updateTde(DR_Controller controller, ControllerTree[] parentCommands) {
		List<FormCommand> commands = new ArrayList<FormCommand>();
		addCommands(commands, parentCommands, "0");
		FormCommand = commands;
	}

	private void addCommands(List<FormCommand> commands, ControllerTree[] nodes, String parentMenu) {
		if (nodes == null) {
			return;
		}
		int sequence = 1;
		for (ControllerTree node : nodes) {
			if (!(node instanceof TreeFormCommand)) {
				continue;
			}
			TreeFormCommand treeCommand = (TreeFormCommand) node;
			FormCommand command = treeCommand.getControllerCommand();
			if (command == null) {
				continue;
			}
			command.setParentMenu(parentMenu);
			command.setSequence(Integer.toString(sequence++));
			commands.add(command);
			addCommands(commands, treeCommand.getChildren(), command.getPosition());
		}
	}
}
