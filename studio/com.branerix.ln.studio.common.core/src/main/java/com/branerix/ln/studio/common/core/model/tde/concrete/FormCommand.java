/*
 * Holds one form command's settings as public string properties and, through its parent
 * controller, works on the full list of commands in that controller's Form. getFormCommands copies
 * that list, setDefaultCommand(boolean, String) rewrites the default flag on each command in it,
 * and getDefaultFormCommand reads the flag back. setFormCommandTree first hangs every command as a
 * flat child of a TreeFormCommand root, then moves each one under the command whose position
 * equals its parent menu value. getLastFormCommandPosition scans the same list to suggest the next
 * free number. These helpers read the controller, so it must be set by constructor or setter
 * before any of them is called.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNodeLabeledComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class contains the elements of the controller class.
 */

public class FormCommand extends TDEParentNodeLabeledComponent {

	/**
	 * Matched case-insensitively by setDefaultCommand, which calls equalsIgnoreCase on it, so
	 * every command in the Form's list needs a non-null name there.
	 */
	public String name = null;
	public String shortDescription =  null;
	public String type = null;
	public String position = null;
	public String sequence = null;
	/**
	 * Holds the text "true" or "false" written by setDefaultCommand(boolean, String) and read back
	 * by getDefaultFormCommand; any other value counts as not default.
	 */
	public String defaultcommand = null;
	public String activationType = null;
	public String activationName = null;
	/**
	 * Holds the position of the menu command this one is nested under. Null, empty or "0" keeps
	 * the command at the tree root in setCommandHierarchy.
	 */
	public String parent = null;
	public String groupFieldNr = null;
	public String addEllipsesToLabel = null;
	public String shortcut = null;
	public String separator = null;
	public String showAsButton = null;
	public String showOnMenu = null;
	public String initialHidden = null;
	/**
	 * Exposed through get/setInitialHiddenInToolbar and kept apart from initialHidden.
	 */
	public String initiallyHidden = null;
	public String authorizationGroup = null;
	public String commandAvailability = null;

	public question question = null;
	public String questionAnswer = null;
	public String multipleExecution = null;
	public String saveBeforeExecution = null;
	public String refreshParent = null;
	// properties regarding actions
	public String startModeSession = null;
	public String kindOfSession = null;
	public String category = null;
	/**
	 * Read and written by getDefaultCommand and setDefaultCommand(String). It is separate from the
	 * defaultcommand flag that the two-argument setDefaultCommand maintains.
	 */
	public String defaultSpecialCommand = null;
	public String suppressDialogAllowed = null;
	
	//helper
	private DR_Controller parentController;
	/**
	 * Replaced with a new list on every getFormCommands call, so a list returned earlier is not
	 * refreshed later.
	 */
	private List<FormCommand> formCommands = null;
	
	public FormCommand(){		
	}
	
	public FormCommand(DR_Controller parent){
		setParentController(parent);
	}
	
	
	/**
	 * Builds a new list holding the same command objects as the Form's list, in the same order.
	 * Adding to or removing from the result leaves the Form's list unchanged, though edits to the
	 * commands themselves are shared. Returns an empty list when the Form or its list is null.
	 */
	public List<FormCommand> getFormCommands()
	{
		formCommands = new ArrayList<FormCommand>();
		if (getParentController().Form != null)
		{
			if (getParentController().Form.getFormCommand() != null)
			{
				// The raw iterator is cast per element, so every element in the Form's list must
				// be a FormCommand.
				Iterator iterator = getParentController().Form.getFormCommand().listIterator();
				while (iterator.hasNext()){
					FormCommand cfc = (FormCommand) iterator.next();
					formCommands.add(cfc);
				}				
			}
		}
		return formCommands;
	}

	
	/**
	 * Walks the Form's list and writes the flag on every command. When cleanAll is false, any
	 * command whose name matches defaultCommand ignoring case gets "true", and all others get
	 * "false". Example: names "save" and "Print" with defaultCommand "print" mark Print true and
	 * save false; with cleanAll true, both become false. If duplicate names match, all of them are
	 * marked. The Form itself must be non-null here.
	 */
	public void setDefaultCommand(boolean cleanAll, String defaultCommand)
	{
		if (getParentController().Form.FormCommand == null)
		{
			return;
		}
		Iterator iterator = getParentController().Form.FormCommand.listIterator();
		while (iterator.hasNext())
		{
			FormCommand cfc = (FormCommand) iterator.next();
			if (cfc.name.equalsIgnoreCase(defaultCommand) && cleanAll == false)
			{
				cfc.defaultcommand = "true";
			}
			else 
			{
				cfc.defaultcommand = "false";
			}
		}
	}
	
	/**
	 * If several commands are flagged, the last one in list order wins. Returns null when none is
	 * flagged or the Form or its list is null.
	 */
	public FormCommand getDefaultFormCommand()
	{
		FormCommand formCommand = null;
		if (getParentController().Form != null && (getParentController().Form.getFormCommand() != null))
		{
			Iterator iterator = getParentController().Form.getFormCommand().listIterator();
			while (iterator.hasNext()){
				FormCommand cfc = (FormCommand) iterator.next();
				if ((cfc.defaultcommand != null) && (cfc.defaultcommand.equalsIgnoreCase("true")))
				{
					formCommand = cfc;
				}
			}
			return formCommand;
		}
		return formCommand;
	}
	
	/**
	 * Labels each tree node with the command's description if non-empty, otherwise its name,
	 * otherwise "(empty)". The node keeps a link back to its command so the hierarchy pass can
	 * read its parent menu and position.
	 */
	public void setFormCommandTree(TreeFormCommand rootNode)
	{
		List<FormCommand> commands = getFormCommands();
		if (commands != null)
		{
			Iterator iterator = commands.listIterator();
			while (iterator.hasNext()){
				FormCommand controllerCommand = (FormCommand) iterator.next();
				TreeFormCommand formCommand;
				if ((controllerCommand.description != null) && (!controllerCommand.description.equalsIgnoreCase("")))
				{
					formCommand = new TreeFormCommand(controllerCommand.description);
				}
				else if ((controllerCommand.name != null) && (!controllerCommand.name.equalsIgnoreCase("")))
				{
					formCommand = new TreeFormCommand(controllerCommand.name);
				}
				else 
				{
					formCommand = new TreeFormCommand("(empty)");
				}
				formCommand.setControllerCommand(controllerCommand);
				rootNode.addChild(formCommand);
			}
		}
		// Runs only after every command is attached to the root, because parent lookup searches
		// the root's children.
		setCommandHierarchy(rootNode);
	}
	
	private void setCommandHierarchy(TreeFormCommand rootNode)
	{
		Object[] frmCommands = rootNode.getChildren();
		for (int j = 0; j < frmCommands.length; j++) {
			if (frmCommands[j] instanceof TreeFormCommand)
			{
				TreeFormCommand formCommand = (TreeFormCommand) frmCommands[j];
				String parentMenuID = formCommand.getControllerCommand().getParentMenu();
				// Commands without a real parent menu value are left directly under the root.
				if ((parentMenuID != null) && !parentMenuID.equalsIgnoreCase("") && !parentMenuID.equals("0"))
				{
					// The parent is searched among the root's current children only, so a command
					// already moved under another one earlier in this loop can no longer serve as
					// a parent, and its children stay at the root.
					TreeFormCommand parentFormCommand = getParentFormCommand(rootNode, parentMenuID);
					if (parentFormCommand != null)
					{
						// Detaches the node from its current parent before attaching it to the new
						// one, so it never appears under two parents.
						TreeFormCommand parentFc = (TreeFormCommand)formCommand.getParent();
						parentFc.removeChild(formCommand);
						parentFormCommand.addChild(formCommand);
					}
				} 
			}
		}
	}
	
	/**
	 * Compares each root child's position to parentID ignoring case. The last match wins, and null
	 * is returned when nothing matches. A command with no position is compared as "0".
	 */
	private TreeFormCommand getParentFormCommand(TreeFormCommand rootNode, String parentID)
	{
		TreeFormCommand parentFormCommand = null;
		Object[] frmCommands = rootNode.getChildren();
		for (int j = 0; j < frmCommands.length; j++) {
			if (frmCommands[j] instanceof TreeFormCommand)
			{
				TreeFormCommand formCmd = (TreeFormCommand)frmCommands[j];
				String commandPosition = formCmd.getControllerCommand().getPosition();
				if (commandPosition.equalsIgnoreCase(parentID))
				{
					parentFormCommand = formCmd;
				}
			}
		}
		return parentFormCommand;
	}
	
	/**
	 * Returns one more than the largest position or sequence among non-Standard commands. Example:
	 * positions 3 and 5 with sequences 2 and 7 give "8". With no Form, no list or only Standard
	 * commands, it returns "1". Each counted command needs a non-null type, and its sequence and
	 * position must parse as integers, or the call throws.
	 */
	public String getLastFormCommandPosition()
	{
		int lastPos = 0;
		if (getParentController().Form != null && (getParentController().Form.getFormCommand() != null))
		{
			Iterator iterator = getParentController().Form.getFormCommand().listIterator();
			while (iterator.hasNext()){
				FormCommand cfc = (FormCommand) iterator.next();
				if (!cfc.type.equalsIgnoreCase(FourglstudioEnums.FormCommandType.Standard.getItemIndex()))
				{
					int position = Integer.valueOf(cfc.getPosition());
					if (position > lastPos)
					{
						lastPos = position;
					}
					int sequence = Integer.valueOf(cfc.getSequence());
					if (sequence > lastPos)
					{
						lastPos = sequence;
					}
				}				
			}
		}
		return String.valueOf(Integer.toString((lastPos + 1)));
	}
	
	/******************************************************************************/
	/* getters / setters */
	/******************************************************************************/	
	public String getActivationName() {
		return activationName;
	}
	public void setActivationName(String activationName) {
		this.activationName = activationName;
	}
	public String getActivationType() {
		return activationType;
	}
	public void setActivationType(String activationType) {
		this.activationType = activationType;
	}
	public String getAuthorizationGroup() {
		return authorizationGroup;
	}
	public void setAuthorizationGroup(String authorizationGroup) {
		this.authorizationGroup = authorizationGroup;
	}
	public String getCommandAvailability() {
		return commandAvailability;
	}
	public void setCommandAvailability(String commandAvailability) {
		this.commandAvailability = commandAvailability;
	}
	
	/**
	 * Reads the inherited description field, which setFormCommandTree prefers over name as the
	 * tree label.
	 */
	@Override
	public String getDescription() {
		return description;
	}
	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getShortDescription() {
		return shortDescription;
	}
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}	
	
	/**
	 * An unset position is reported as "0", so getLastFormCommandPosition treats it as zero and
	 * parent lookup compares it as "0".
	 */
	public String getPosition() {
		return position != null ? position : "0";
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getGroupFieldNr() {
		return groupFieldNr;
	}
	public void setGroupFieldNr(String groupFieldNr) {
		this.groupFieldNr = groupFieldNr;
	}
	public String getInitialHidden() {
		return initialHidden;
	}
	public void setInitialHidden(String initialHidden) {
		this.initialHidden = initialHidden;
	}
	/**
	 * This toolbar accessor maps to the initiallyHidden field, not to initialHidden.
	 */
	public String getInitialHiddenInToolbar() {
		return initiallyHidden;
	}
	public void setInitialHiddenInToolbar(String initialHiddenInToolbar) {
		this.initiallyHidden = initialHiddenInToolbar;
	}
	public String getKindOfSession() {
		return kindOfSession;
	}
	public void setKindOfSession(String kindOfSession) {
		this.kindOfSession = kindOfSession;
	}
	public String getMultipleExecution() {
		return multipleExecution;
	}
	public void setMultipleExecution(String multipleExecution) {
		this.multipleExecution = multipleExecution;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Returns the parent field, which setCommandHierarchy compares against other commands'
	 * positions.
	 */
	public String getParentMenu() {
		return parent;
	}
	public void setParentMenu(String parent) {
		this.parent = parent;
	}
	public question getQuestion() {
		return question;
	}
	public void setQuestion(question question) {
		this.question = question;
	}
	public String getQuestionAnswer() {
		return questionAnswer;
	}
	public void setQuestionAnswer(String questionAnswer) {
		this.questionAnswer = questionAnswer;
	}
	public String getRefreshParent() {
		return refreshParent;
	}
	public void setRefreshParent(String refreshParent) {
		this.refreshParent = refreshParent;
	}
	public String getSaveBeforeExecution() {
		return saveBeforeExecution;
	}
	public void setSaveBeforeExecution(String saveBeforeExecution) {
		this.saveBeforeExecution = saveBeforeExecution;
	}
	public String getSeparator() {
		return separator;
	}
	public void setSeparator(String separator) {
		this.separator = separator;
	}
	public String getShortcut() {
		return shortcut;
	}
	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}
	public String getShowAsButton() {
		return showAsButton;
	}
	public void setShowAsButton(String showAsButton) {
		this.showAsButton = showAsButton;
	}
	

	
	/**
	 * Returns defaultSpecialCommand, not the defaultcommand flag used to pick the default form
	 * command.
	 */
	public String getDefaultCommand() {
		return defaultSpecialCommand;
	}
	/**
	 * This overload only stores the value; unlike setDefaultCommand(boolean, String), it does not
	 * touch any other command.
	 */
	public void setDefaultCommand(String defaultCommand) {
		this.defaultSpecialCommand = defaultCommand;
	}
	public String getSuppressDialogAllowed() {
		return suppressDialogAllowed;
	}
	public void setSuppressDialogAllowed(String suppressDialogAllowed) {
		this.suppressDialogAllowed = suppressDialogAllowed;
	}
	public String getShowOnMenu() {
		return showOnMenu;
	}
	public void setShowOnMenu(String showOnMenu) {
		this.showOnMenu = showOnMenu;
	}

	public String getStartModeSession() {
		return startModeSession;
	}

	public void setStartModeSession(String startModeSession) {
		this.startModeSession = startModeSession;
	}

	@Override
	public String getDescriptionReference() {
		return descriptionReference;
	}

	@Override
	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}

	public String getAddEllipsesToLabel() {
		return addEllipsesToLabel;
	}

	public void setAddEllipsesToLabel(String addEllipsesToLabel) {
		this.addEllipsesToLabel = addEllipsesToLabel;
	}
	/**
	 * Returns null if the no-argument constructor was used and setParentController was never
	 * called.
	 */
	public DR_Controller getParentController() {
		return parentController;
	}
	public void setParentController(DR_Controller parentController) {
		this.parentController = parentController;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	/**
	 * Parsed as an integer by getLastFormCommandPosition for non-Standard commands, where it
	 * competes with position for the highest number.
	 */
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	/**
	 * Compared ignoring case against the Standard command type's item index to decide whether
	 * getLastFormCommandPosition counts this command.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
