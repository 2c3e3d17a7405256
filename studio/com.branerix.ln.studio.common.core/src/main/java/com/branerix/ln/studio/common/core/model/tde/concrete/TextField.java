/*
 * Models one text field of a controller and works on the controller's whole TextField list.
 * Reading the list returns a new copy each time. Writing replaces the list's contents with the
 * given fields and renumbers their positions from 1.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextField extends TDEParentNode {

    public String name = null;
    public String description = null;
    public String descriptionReference = null;
    public String position = null;
    public String toTable = null;
    public String toColumn = null;
    public String writable = null;
    
    private DR_Controller parentController;
    private List<TextField> textFields = null;
    
    public TextField() { }
    
    public TextField(DR_Controller parent)
    {
    	setParentController(parent);
    }

    public List<TextField> getTextFields()
    {
    	// A new copy is built on every call when the controller has a list, unlike
    	// StandardCommand's cached copy. When the controller has no list, the previous result, or
    	// null, is returned.
    	if(getParentController().TextField != null)
    	{
    		textFields = new ArrayList<TextField>();
    		for (Iterator iterator = getParentController().TextField.listIterator(); iterator.hasNext(); ) 
        	{
        		TextField textField = (TextField) iterator.next();
        		textFields.add(textField);
    		}
    	}
    	return textFields;
    }

    public void setTextFields(List<TextField> lstTextFields)
    {
    	if(getParentController().TextField != null)
    	{
    		// Empties the controller's list in place, keeping the same list object.
    		getParentController().TextField.removeAll(getParentController().TextField);
    	}

    	// Positions are rewritten to follow the given order: three fields get "1", "2" and "3",
    	// whatever positions they held before. The controller's list must be non-null at this
    	// point, because add is called on it.
    	int i = 1;
    	for (Iterator iterator = lstTextFields.listIterator(); iterator.hasNext(); ) 
    	{
    		TextField textField = (TextField) iterator.next();
    		textField.position = String.valueOf(i);
    		getParentController().TextField.add(textField);
    		i++;
		} 
    }

	public DR_Controller getParentController() {
		return parentController;
	}

	public void setParentController(DR_Controller parentController) {
		this.parentController = parentController;
	}
	
	public String getDescriptionReference() {
		return descriptionReference;
	}

	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getToColumn() {
		return toColumn;
	}

	public void setToColumn(String toColumn) {
		this.toColumn = toColumn;
	}

	public String getToTable() {
		return toTable;
	}

	public void setToTable(String toTable) {
		this.toTable = toTable;
	}
	
	public String getWritable() {
		return writable;
	}

	public void setWritable(String writable) {
		this.writable = writable;
	}
	
	public void setWritable(boolean isWritable) 
	{
		// Stores the same "true"/"false" strings that the String setter takes, so both setters
		// produce values that read alike through getWritable.
		this.writable = isWritable ? "true" : "false";
	}
}
