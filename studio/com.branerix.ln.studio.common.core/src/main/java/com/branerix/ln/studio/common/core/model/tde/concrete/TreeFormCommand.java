/*
 * A tree node for a form command. It holds ordered children, a group name and the FormCommand it
 * shows. It can also find a node's position among the top-level nodes and their direct children.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import java.util.ArrayList;

public class TreeFormCommand extends ControllerTree {

    private ArrayList<ControllerTree> children;
	private String group;
	private FormCommand controllerCommand;

    public TreeFormCommand(String name) {
            super(name);
            children = new ArrayList<ControllerTree>();
    }

    public void addChild(ControllerTree child) {
            children.add(child);
            child.setParent(this);
    }

    public void addChild(int i, ControllerTree child) {
        children.add(i, child);
        child.setParent(this);
    }
    
    public void removeChild(ControllerTree child) {
            children.remove(child);
    }

    public void removeChild(int i) {
        children.remove(i);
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

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	
	}
	/**
	 * Searches by identity and checks each top-level node's children before the node itself. With
	 * ctree [A, B] and B's children [c0, c1], selecting c1 gives 1 (its index under B), and
	 * selecting B also gives 1. When nothing is found it returns 0, the same value as the first
	 * position. Children are cast to TreeFormCommand, so every child must be one. Deeper levels
	 * are not searched.
	 */
	public int getFormCommandPosition(ControllerTree[] ctree, TreeFormCommand selectedFormCommand) 
	{
		int index = 0;
		boolean found = false;
		
		for (int j = 0; j < ctree.length && !found; j++) 
		{
			if (ctree[j] instanceof TreeFormCommand) 
			{
				TreeFormCommand formCommand = (TreeFormCommand) ctree[j];
				if (formCommand.hasChildren()) 
				{
					Object[] menuItems = formCommand.getChildren();
						for (int i = 0; i < menuItems.length && !found; i++) 
						{
							TreeFormCommand menuFormCommand = (TreeFormCommand) menuItems[i];
							if (selectedFormCommand == menuFormCommand) 
							{
								index = i;
								found = true;
							}
						}
				}
				if (selectedFormCommand == formCommand)
				{
					index = j;
					found = true;
				}
			}
		}
		return index;
	}	

	public FormCommand getControllerCommand() {
		return controllerCommand;
	}

	public void setControllerCommand(FormCommand command) {
		this.controllerCommand = command;
	}
}
