/*
 * Models a menu component that holds an ordered list of menu choices, plus a description, a
 * description reference and attachments. Adding or removing a choice through this class renumbers
 * all positions, so position order follows list order. The name, description and reference getters
 * return "" in place of null.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.ITDELabeledComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DR_Menu extends TDEProperties implements ITDELabeledComponent {
	public String application = null;
	public String documentation = null;
	public String descriptionReference = null;
	public List<Attachment> Attachment = null;
	public List<MenuChoice> MenuChoice = null;

	@Override
	public boolean supportsModule() {
		return true;
	}


	public DR_Menu() {
		super();
	}


	public String getDescriptionReference() {
		return (this.descriptionReference == null) ? "" : this.descriptionReference;
	}

	public void setDescriptionReference(final String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}

	public List<MenuChoice> getMenuChoice() {
		return this.MenuChoice;
	}
	
	public void setMenuChoice(List<MenuChoice> menuChoice) {
		this.MenuChoice = menuChoice;
	}

	public String getMenuDescription() {
		return (this.description == null) ? "" : this.description;
	}

	public void setMenuDescription(final String description) {
		this.description = description;
	}
	
	public String getMenuName() {
		return (this.name == null) ? "" : this.name;
	}

	public void setMenuName(final String name) {
		this.name = name;
	}

	
	@Override
	public Source getSource() {
		return null;
	}

	@Override
	public boolean supportsSource() {
		return false;
	}

	@Override
	public void setCMSaveBatchNr(String newCMSaveBatchNr) {
	}

	public MenuChoice addMenuChoice() {
		if (MenuChoice == null) {
			MenuChoice = new ArrayList<MenuChoice>();
		}
		// Renumber the choice positions in steps of 10
		final MenuChoice newChoice = new MenuChoice();
		MenuChoice.add(newChoice);
		renumberPositions();
		return newChoice;
	}

	public void removeMenuChoice(final MenuChoice entryToRemove) {
		if ((this.MenuChoice != null) && (entryToRemove != null)) {
			this.MenuChoice.remove(entryToRemove);
			renumberPositions();
		}
	}
	
	
	/**
	 * Assigns positions "10", "20", "30" and so on in list order. For example, removing the second
	 * of three choices leaves "10" and "20". The choice list must already exist; removeMenuChoice
	 * checks this before calling.
	 */
	public void renumberPositions() {
		int maxPos = 10;
		Iterator<MenuChoice> iter = this.MenuChoice.iterator();
		while (iter.hasNext()) {
			MenuChoice choice = iter.next();
			choice.setPosition(new Integer(maxPos).toString());
			maxPos += 10;
		}
	}
}
