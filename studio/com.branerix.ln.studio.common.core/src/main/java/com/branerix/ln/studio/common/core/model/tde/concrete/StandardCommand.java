/*
 * Models one standard command of a DR_Controller and works on the controller's whole
 * StandardCommand list. Each command's position code is matched against the
 * FourglstudioEnums.SessionCommand item indexes to get its display name and command group. Start
 * and default commands are chosen by display name: the name is turned into an index, then set as
 * exclusive "true"/"false" flags across the list. The full list and the active list are copied
 * from the controller once and cached. setStandardCommandsTree uses the full copy to build a tree
 * of TreeStandardCommand nodes grouped by command group.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StandardCommand extends TDEParentNode {

	/**
	 * The flag fields active, startcommand and defaultcommand hold the strings "true" or "false"
	 * and are compared ignoring case. position holds the code that is matched against each
	 * SessionCommand item index.
	 */
	public String name = null;
    public String description = null;
    public String position = null;
    public String startcommand = null;
	public String defaultcommand = null;
    public String active = null;
    
    /**
     * Null after the no-argument constructor, so it must be set before calling any method that
     * reads the controller's lists.
     */
    private DR_Controller parentController;
    /**
     * These are built once, on first use, and kept until a setter replaces them. Later changes to
     * the controller's list or flags do not change which commands they hold.
     */
    private List<StandardCommand> activeStandardCommands = null;
    private List<StandardCommand> standardCommands = null;
    
    public StandardCommand() { }
    public StandardCommand(DR_Controller parent)
    {
    	setParentController(parent);
    }

    /**
     * Turns the start command's position code into its SessionCommand item name, or an empty
     * string when no enum item has that index.
     */
    public String getStartCommand()
    {
    	return getStandardCommandName(getStartCommandCode());
    }
    
    public List<StandardCommand> getActiveStandardCommands()
    {
    	// The cache is built only while it is still null, so the first call fixes its members. A
    	// command counts as active when either its active or its startcommand string is "true", so
    	// a start command is listed even if it is inactive. Both strings must be non-null on every
    	// command.
    	if(getParentController().StandardCommand != null && activeStandardCommands == null)
    	{
    		activeStandardCommands = new ArrayList<StandardCommand>();
    		for (Iterator iterator = getParentController().StandardCommand.listIterator(); iterator.hasNext(); ) 
    		{
    			StandardCommand command = (StandardCommand) iterator.next();
    			if(command.active.equalsIgnoreCase("true") || command.startcommand.equalsIgnoreCase("true")) 
    			{
    				activeStandardCommands.add(command);
    			}
    		}
    	}
    	return activeStandardCommands;
    }
       
    private String getStandardCommandName(String aStartCommandCode)
    {
    	String startCommandText = "";
    
    	if(aStartCommandCode != null)
    	{
	    	for (FourglstudioEnums.SessionCommand sessionCommand : FourglstudioEnums.SessionCommand.values()) 
	    	{
				if(sessionCommand.getItemIndex().equalsIgnoreCase(aStartCommandCode))
				{
					startCommandText = sessionCommand.getItemName();
					break;
				}
			} 
	    }	
    
    	return startCommandText;
    }
    
    public void setStartCommand(String startCommand)
    {
    	// An unknown name gives an empty code, and then nothing changes. Otherwise only the
    	// commands whose position equals the code become "true" and all others "false". For
    	// example, a name whose index is "5" flags the command at position "5" and clears the
    	// rest.
    	String commandCode = getStartCommandIndex(startCommand);
    	
    	if(getParentController().StandardCommand != null && !commandCode.equalsIgnoreCase(""))
    	{
    		for (Iterator iterator = getParentController().StandardCommand.listIterator(); iterator.hasNext(); ) 
    		{
    			StandardCommand command = (StandardCommand) iterator.next();
    			if(command.position.equalsIgnoreCase(commandCode))
    			{
    				command.startcommand = "true";
    			}
    			else
    			{
    				command.startcommand = "false";
    			}
    		}  		
    	}
    }
    
    public void setDefaultCommand(boolean cleanAll, String defaultCommand)
    {
    	String commandCode = "";
    	// With cleanAll the name is not looked up, so the code stays empty.
    	if(!cleanAll)
    	{
    		commandCode = getStartCommandIndex(defaultCommand);
    	}
    	
    	// cleanAll resets the default flag on every command
    	if(getParentController().StandardCommand != null && (cleanAll || !commandCode.equalsIgnoreCase("")))
    	{
    		for (Iterator iterator = getParentController().StandardCommand.listIterator(); iterator.hasNext(); ) 
    		{
    			StandardCommand command = (StandardCommand) iterator.next();
    			// The !cleanAll test stops a command whose position equals the empty code from
    			// being flagged during a full reset.
    			if(command.position.equalsIgnoreCase(commandCode) && !cleanAll)
    			{
    				command.defaultcommand = "true";
    			}
    			else
    			{
    				command.defaultcommand = "false";
    			}
    		}
    	}
    }
    
    /**
     * Finds the first SessionCommand whose item name equals the text, ignoring case, and returns
     * its index. It returns an empty string when nothing matches, including for null text.
     */
    public String getStartCommandIndex(String startCommandText)
    {
    	String startCommantTypeEnum = "";
    	
    	for (FourglstudioEnums.SessionCommand sessionCommand : FourglstudioEnums.SessionCommand.values()) 
    	{
			if(sessionCommand.getItemName().equalsIgnoreCase(startCommandText))
			{
				startCommantTypeEnum = sessionCommand.getItemIndex();
				break;
			}
		}
    	
    	return startCommantTypeEnum;
    }
    
    private String getStartCommandCode()
    {
    	// "0" is both the not-found result and the loop's keep-searching marker. The loop
    	// therefore stops at the first start-flagged command whose position is not "0".
    	String startCommandCode = "0";
    	
    	// When the controller-level defaultStartCommand is "true", it wins over any per-command
    	// start flag.
    	if(getParentController().defaultStartCommand != null && getParentController().defaultStartCommand.equalsIgnoreCase("true"))
    	{
    		startCommandCode  = FourglstudioEnums.SessionCommand.Default.getItemIndex();
    	}
    	else if(getParentController().StandardCommand != null)
    	{
    		for (Iterator iterator = getParentController().StandardCommand.listIterator(); iterator.hasNext() && startCommandCode.equalsIgnoreCase("0"); ) 
    		{
    			StandardCommand command = (StandardCommand) iterator.next();
    			if(command.startcommand.equalsIgnoreCase("true"))
    			{
    				startCommandCode = command.position;
    			}
    		}
    	}
    	
    	return startCommandCode;
    }
   
    public void setStandardCommandsTree(StandardCommandGroup rootNode)
    {
    	
    	// This works on the cached copy, so commands added to the controller after its first use
    	// are left out of the tree.
    	List<StandardCommand> stdCommands = getStandardCommands();
    	if(stdCommands != null)
    	{
    		for (Iterator iterator = stdCommands.listIterator(); iterator.hasNext(); ) 
    		{
    			StandardCommand command = (StandardCommand) iterator.next();
    			FourglstudioEnums.SessionCommandGroup sessCommandGroup = getStandardCommandGroup(command.position);
    			// A command whose position matches no SessionCommand gets no tree node.
    			if(sessCommandGroup != null)
    			{
        			StandardCommandGroup commandGroup = getCommandGroup(rootNode, sessCommandGroup.getItemName());
        			// The node is named after the enum item. Its active flag is a copy of the
        			// model flags taken at this moment.
        			TreeStandardCommand treeCommand = new TreeStandardCommand(getStandardCommand(command.position));
        			commandGroup.addChild(treeCommand);
        			if (command.active.equalsIgnoreCase("true") || command.startcommand.equalsIgnoreCase("true")) 
    				{
        				treeCommand.setActive(true);
    	    		}
        			else
        			{
        				treeCommand.setActive(false);
        			}
        			
        			treeCommand.setStandardCommand(command);	
    			}
			}    		
    	}   	
    }

    private FourglstudioEnums.SessionCommandGroup getStandardCommandGroup(String aStandardCommandCode)
    {
    	FourglstudioEnums.SessionCommandGroup sessCommandGroup = null;
    	if(aStandardCommandCode != null)
    	{
    		for (FourglstudioEnums.SessionCommand sessionCommand : FourglstudioEnums.SessionCommand.values()) 
    		{
    			if(sessionCommand.getItemIndex().equalsIgnoreCase(aStandardCommandCode))
    			{
    				sessCommandGroup = sessionCommand.getStandardCommandGroup();
    				break;
    			}
    		} 
    	}	
        
    	return sessCommandGroup;
    }
    
    /**
     * A shallow copy: the list object is new, but it holds the same command objects, so flag
     * changes made through it show in the controller.
     */
    private List<StandardCommand> getStandardCommands()
    {
    	if(standardCommands == null && getParentController().StandardCommand != null)
    	{
    		standardCommands = new ArrayList<StandardCommand>();
    		for (Iterator iterator = getParentController().StandardCommand.listIterator(); iterator.hasNext(); ) 
    		{
    			StandardCommand command = (StandardCommand) iterator.next();
    			standardCommands.add(command);
    		}
    	}
    	return standardCommands;
    }
    
    /**
     * Returns null when the controller has no Form or no command list. The loop does not stop at a
     * match, so the last command flagged as default is returned, or null if none is flagged.
     */
    public StandardCommand getDefaultStandardCommand()
    {
    	StandardCommand stdCommand = null;
    	
    	if(getParentController().Form == null || getParentController().StandardCommand == null)
    	{
    		return stdCommand;
    	}
    	else
    	{
    		for (Iterator iterator = getParentController().StandardCommand.listIterator(); iterator.hasNext(); ) 
    		{
    			StandardCommand command = (StandardCommand) iterator.next();
    			if(command.defaultcommand.equalsIgnoreCase("true"))
    			{
    				stdCommand = command;
    			}
    		}
    	}
    	
    	
    	return stdCommand;
    }
    
    private StandardCommandGroup getCommandGroup(StandardCommandGroup rootNode, String commandGroupName)
    {
        StandardCommandGroup commandGroup = null;
        // Groups are matched by name, ignoring case, among the root's direct children only. When
        // none matches, a new group is appended, so two commands of the same group share one group
        // node.
        Object[] commandGroups = rootNode.getChildren();
        for (int j = 0; j < commandGroups.length; j++) 
        {
			if(commandGroups[j] instanceof StandardCommandGroup)
			{
				StandardCommandGroup group = (StandardCommandGroup) commandGroups[j];
				String groupName = group.getName();
				if(groupName.equalsIgnoreCase(commandGroupName))
				{
					commandGroup = group;
					break;
				}
			}
		}
        
        if(commandGroup == null)
        {
        	commandGroup = new StandardCommandGroup(commandGroupName);
        	rootNode.addChild(commandGroup);
        }
        
        return commandGroup;
    }

    /**
     * This loop has no break, so if several enum items share an index, the last one is returned.
     * Returns null for a null or unmatched code.
     */
    public FourglstudioEnums.SessionCommand getStandardCommand(String aStartCommandCode)
    {
    	FourglstudioEnums.SessionCommand aSessionCommand = null;
    	if(aStartCommandCode != null)
    	{
    		for (FourglstudioEnums.SessionCommand sessionCommand : FourglstudioEnums.SessionCommand.values()) 
    		{
    			if(sessionCommand.getItemIndex().equalsIgnoreCase(aStartCommandCode))
    			{
    				aSessionCommand = sessionCommand;
    			}
    		} 
    	}	
        
    	return aSessionCommand;
    }
    
    
	public DR_Controller getParentController() {
		return parentController;
	}
	public void setParentController(DR_Controller parentController) {
		this.parentController = parentController;
	}

	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getStartcommand() {
		return startcommand;
	}
	public void setStartcommand(String startcommand) {
		this.startcommand = startcommand;
	}

	public void setActiveStandardCommands(List<StandardCommand> activeStandardCommands) {
		this.activeStandardCommands = activeStandardCommands;
	}
	
	public void setStandardCommands(List<StandardCommand> standardCommands) {
		this.standardCommands = standardCommands;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String p_position) {
		position = p_position;
	}
	public String getDefaultcommand() {
		return defaultcommand;
	}
	public void setDefaultcommand(String p_defaultcommand) {
		defaultcommand = p_defaultcommand;
	}
}
