/*
 * A tree node for one standard command. It is named after its SessionCommand item and links that
 * enum item to the model StandardCommand. Its own active flag is filled from the model's flags by
 * setStandardCommandsTree.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;

import java.util.ArrayList;

public class TreeStandardCommand extends ControllerTree {

    private ArrayList<ControllerTree> children;
	private FourglstudioEnums.SessionCommand sessionCommand;
	private boolean active;
	private StandardCommand standardCommand;

    public TreeStandardCommand(FourglstudioEnums.SessionCommand aSessionCommand) {
            // The enum item must be non-null, because its name becomes the node name before
            // anything else is set.
            super(aSessionCommand.getItemName());
            setSessionCommand(aSessionCommand);
            children = new ArrayList<ControllerTree>();
    }

    public void addChild(ControllerTree child) {
            children.add(child);
            child.setParent(this);
    }

    public void removeChild(ControllerTree child) {
            children.remove(child);
    }

    @Override
    public ControllerTree[] getChildren() {
            return children.toArray(new ControllerTree[children
                            .size()]);
    }

    public boolean hasChildren() {
            if (children.size() > 0) {
                    return true;
            }

            return false;
    }

	public FourglstudioEnums.SessionCommand getSessionCommand() {
		return sessionCommand;
	}

	public void setSessionCommand(FourglstudioEnums.SessionCommand sessionCommand) {
		this.sessionCommand = sessionCommand;
	}
	
	public boolean isActive() {
		return active;
	}

	/**
	 * Changes only this node's boolean; the model's active string is not written.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	public StandardCommand getStandardCommand() {
		return standardCommand;
	}

	public void setStandardCommand(StandardCommand standardCommand) {
		this.standardCommand = standardCommand;
	}
}
