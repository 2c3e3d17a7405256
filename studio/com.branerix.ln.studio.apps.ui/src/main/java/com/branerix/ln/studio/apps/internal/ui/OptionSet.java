package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommand;

import java.util.ArrayList;

/**
 * This class contains details of Option Set which are retrieved from the server.
 */
public class OptionSet {
	
	/**
	 * All fields stay null until their setters are called.
	 */
	private String name;
	private String description;
	private ArrayList<StandardCommand> std;
	
	/**
	 * @return name - The name of the option set
	 */
	public String getName() {
		return this.name;
	}
	
	/**Sets the name of the option set
	 * @param a_name - The name of the option set
	 */
	public void setName(String a_name) {
		this.name = a_name;
	}
	/**
	 * @return description - The description for the option set
	 */
	public String getDescription() {
		return this.description;
	}
	
	/**Sets the description of the option set
	 * @param a_description - The description for the option set
	 */
	public void setDescription(String a_description) {
		this.description = a_description;
	}
	
	/**
	 * @return std - standard command table record
	 */
	public ArrayList<StandardCommand> getStandardCommands(){
		// Returns the stored list itself, not a copy, so changes by the caller affect this object.
		return this.std;
	}
	
	/**Sets the standard command table record
	 * @param a_std - standard command table record
	 */
	public void setStandardCommands(ArrayList<StandardCommand> a_std){
		// Keeps the reference it is given. Later changes to a_std show up through
		// getStandardCommands.
		this.std = a_std;
	}
}
