/*
 * Models one satellite relationship of a controller: public string attributes, a version, a list
 * of field mappings created on first add, and a text flag for initial visibility. The list-reading
 * methods ignore this instance's own data. They walk the parent controller's
 * ControllerSatelliteRelationship list instead, so every sibling attached to that controller
 * returns the same result. A parent must be set, through the one-argument constructor or
 * setParentController, before those methods are called, or reading the parent throws a
 * NullPointerException.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ControllerSatelliteRelationship extends TDEParentNode {
    
    public String name = null;
    public String description = null;
    public String descriptionReference = null;
    public String position = null;
    public String documentation = null;
    public String versionID = null;
    public Version Version = null;
    public String toSession = null;
    public List<FieldMapping> FieldMapping = null;
    public String initialHidden = null;
     
    /**
     * Kept private, unlike the attributes; it stays null after the no-argument constructor until
     * setParentController is called.
     */
    private DR_Controller parentController;
    
    public ControllerSatelliteRelationship() {
    	
    }
    
    public ControllerSatelliteRelationship(DR_Controller parent) {
    	setParentController(parent);
    }
    
    /**
     * Collects the toSession value of every relationship in the parent's list, in list order. A
     * relationship with no target adds a null entry, and a parent with no list yields a fresh
     * empty list. For two siblings targeting sessions a and b the result is [a, b].
     */
    public List getSatelliteSessions()
    {
        List<String> satelliteSessions = new ArrayList<String>();

        if (getParentController().ControllerSatelliteRelationship!=null)
        {
            ControllerSatelliteRelationship controllerRel;
            Iterator iteratorControlRel = getParentController().ControllerSatelliteRelationship.listIterator();
            while (iteratorControlRel.hasNext())
            {
                controllerRel = (ControllerSatelliteRelationship) iteratorControlRel.next();
                satelliteSessions.add(controllerRel.toSession);
            }
            return satelliteSessions;
        }
        else
            return satelliteSessions;
    }
    
    /**
     * Hands back the parent's own list, not a copy, so adding or removing through the result
     * changes the controller. It returns null rather than an empty list when the parent has none.
     */
    public List<ControllerSatelliteRelationship> getControllerRelations() {
        if (getParentController().ControllerSatelliteRelationship!=null) {
            return getParentController().ControllerSatelliteRelationship;
        }
        else {
        	return null;
        }
        
    }

    /**
     * Copies the parent's relationships into a new list, so changing the returned list leaves the
     * parent's list alone while the element objects stay shared. The result is empty when the
     * parent has no list.
     */
    public List<ControllerSatelliteRelationship> getSatelliteRelations() {
        List<ControllerSatelliteRelationship> satelliteRelations = new ArrayList<ControllerSatelliteRelationship>();

        if (getParentController().ControllerSatelliteRelationship!=null)
        {
            Iterator iteratorControlRel = getParentController().ControllerSatelliteRelationship.listIterator();
            while (iteratorControlRel.hasNext())
            {
            	ControllerSatelliteRelationship ctrRel = (ControllerSatelliteRelationship) iteratorControlRel.next();
                satelliteRelations.add(ctrRel);
            }
            return satelliteRelations;
        }
        else
            return satelliteRelations;
    }

     /**
      * Builds the same list as getSatelliteSessions: the toSession of each of the parent's
      * relationships, in order, or an empty list.
      */
     public List getSatelliteFieldMapping()
    {
        List<String> satelliteSessions = new ArrayList<String>();

        if (getParentController().ControllerSatelliteRelationship!=null)
        {
            ControllerSatelliteRelationship controllerRel;
            Iterator iteratorControlRel = getParentController().ControllerSatelliteRelationship.listIterator();
            while (iteratorControlRel.hasNext())
            {
                controllerRel = (ControllerSatelliteRelationship) iteratorControlRel.next();
                satelliteSessions.add(controllerRel.toSession);
            }
            return satelliteSessions;
        }
        else
            return satelliteSessions;
    }
	  
    
	public DR_Controller getParentController() {
		return parentController;
	}
	public void setParentController(DR_Controller parentController) {
		this.parentController = parentController;
	}

	public List<FieldMapping> getFieldMapping() {
		return FieldMapping;
	}
	/**
	 * Creates the list on first use, so a node whose field is still null can be added to;
	 * duplicates are kept.
	 */
	public void addFieldMapping(FieldMapping fieldMapping) {
		if (FieldMapping==null){
			FieldMapping=new ArrayList<FieldMapping>();
		}
		FieldMapping.add(fieldMapping);
	}

	/**
	 * Stores the caller's list as is, so later addFieldMapping calls append to that same list;
	 * passing null makes the next add start a new one.
	 */
	public void setFieldMapping(List<FieldMapping> fieldMapping) {
		FieldMapping = fieldMapping;
	}
    

   
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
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

	public String getToSession() {
		return toSession;
	}

	public void setToSession(String toSession) {
		this.toSession = toSession;
	}

	public Version getVersion() {
		return Version;
	}

	public void setVersion(Version version) {
		Version = version;
	}

	public String getVersionID() {
		return versionID;
	}

	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}
    public String getDescriptionReference() {
		return descriptionReference;
	}

	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}

	/**
	 * Null-safe and ignoring case, as in MenuChoice: an unset value means the satellite is shown.
	 */
	public boolean isInitialHidden() {
		return "true".equalsIgnoreCase(initialHidden);
	}

	/**
	 * Afterwards the field holds exactly "true" or "false", which isInitialHidden parses.
	 */
	public void setInitialHidden(boolean hidden) {
		this.initialHidden = hidden ? "true" : "false";
	}
}
