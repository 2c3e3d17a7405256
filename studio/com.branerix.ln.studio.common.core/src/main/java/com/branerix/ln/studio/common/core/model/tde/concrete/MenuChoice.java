/*
 * Menu choice node of a labeled component that stores every property as text and its flags as
 * "true" or "false". The menu field type is kept as an enum index code. It can be set directly or
 * from a display description, and setting it by description resets dependent fields when the code
 * actually changes.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.ITDELabeledComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class MenuChoice extends TDEParentNode implements ITDELabeledComponent {

	public String position = null;
	public String description = null;
	public String descriptionIsLinked = null;
	public String descriptionReference = null;
	public String menuFieldType = null;
	public String menuFieldName = null;
	public String processInfo = null;
	public String isActive = null;
	public String filterLibrary = null;
	public String filterFunction = null;
	public String initialHidden = null;
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isDescriptionLinked() {
		// An unset flag reads as false. Only an exact lowercase "true" counts as linked.
		return "true".equals(descriptionIsLinked);
	}

	public void setIsDescriptionLinked(boolean isLinked) {
		this.descriptionIsLinked = isLinked ? "true" : "false";
	}

	public String getDescriptionReference() {
		return descriptionReference;
	}

	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}

	public String getMenuFieldName() {
		return menuFieldName;
	}

	public void setMenuFieldName(String menuFieldName) {
		this.menuFieldName = menuFieldName;
	}

	public String getMenuFieldType() {
		return menuFieldType;
	}

	/**
	 * Returns the item description, not its name, of the MenuFieldType whose index equals the
	 * stored code. An unset code gives an empty string, and if several items matched the last
	 * would win.
	 */
	public String getMenuFieldTypeName() {
		String typeText = "";
		if (this.menuFieldType == null) {
			return "";
		}
		for (FourglstudioEnums.MenuFieldType type : FourglstudioEnums.MenuFieldType.values()) {
			if (type.getItemIndex().equalsIgnoreCase(menuFieldType)) {
				typeText = type.getItemDescription();
			}
		}
		return typeText;
	}
	public void setMenuFieldType(String menuFieldType) {
		this.menuFieldType = menuFieldType;
	}

	/**
	 * Matches the given text case-insensitively against item descriptions, which is the same text
	 * getMenuFieldTypeName returns. No match leaves the code unchanged and so triggers nothing,
	 * and a null argument does nothing at all.
	 */
	public void setMenuFieldTypeBasedOnName(String menuFieldTypeName) {
		if(menuFieldTypeName != null){
			String oldType = this.menuFieldType;
			for(FourglstudioEnums.MenuFieldType type : FourglstudioEnums.MenuFieldType.values()) {
				if(type.getItemDescription().equalsIgnoreCase(menuFieldTypeName)) {
					this.menuFieldType = type.getItemIndex();
				}
			}
			if (!oldType.equals(this.menuFieldType)) {
				handleMenuFieldTypeChange();
			}
			return;
		}
		
	}

	/**
	 * Always clears the menu field name, then adjusts by type. Shell_Program unlinks the
	 * description and Session links it. Menu and Query link it and clear the process info. Any
	 * other type changes only the name.
	 */
	public void handleMenuFieldTypeChange() {
		setMenuFieldName("");
		if (this.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Shell_Program.getItemIndex())) {
			setIsDescriptionLinked(false);
		} else if (this.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
			setIsDescriptionLinked(true);
		} else if (this.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
			setIsDescriptionLinked(true);
			setProcessInfo("");
		} else if (this.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Query.getItemIndex())) {
			setIsDescriptionLinked(true);			
			setProcessInfo("");
		}
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(String processInfo) {
		this.processInfo = processInfo;
	}

	/**
	 * Only an exact lowercase "true" counts as active, whereas isInitialHidden accepts "true" in
	 * any case.
	 */
	public boolean isActive() {
		return "true".equals(isActive);
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive ? "true" : "false";
	}
	
	/**
	 * Filter library and filter function read as an empty string when unset, unlike the other
	 * plain getters here, which can return null.
	 */
	public String getFilterLibrary() {
		return (filterLibrary == null)?"":filterLibrary;
	}
	
	public void setFilterLibrary(String filterLibrary) {
		this.filterLibrary = filterLibrary;
	}
	
	public String getFilterFunction() {
		return (filterFunction == null)?"":filterFunction;
	}
	
	public void setFilterFunction(String filterFunction) {
		this.filterFunction = filterFunction;
	}
	
	public boolean isInitialHidden() {
		return "true".equalsIgnoreCase(initialHidden);
	}
	
	public void setInitialHidden(boolean hidden) {
		this.initialHidden = hidden ? "true" : "false"; 
	}
}
