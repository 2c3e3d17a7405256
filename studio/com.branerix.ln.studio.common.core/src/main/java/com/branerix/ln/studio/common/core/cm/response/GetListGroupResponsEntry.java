/*
 * Reads one group node by walking its direct children once. The text of name and description
 * elements fills the plain fields, and each SubGroup child adds its subGroupName mapped to its
 * subGroupDescription. Every value is the first child node of its element, so an element with no
 * children leaves the field as it was.
 */
package com.branerix.ln.studio.common.core.cm.response;

import java.util.LinkedHashMap;

import org.w3c.dom.Node;

public class GetListGroupResponsEntry {
	
	private static final String NAME_TAG = "name";
	private static final String DESCRIPTION_TAG = "description";
	private static final String SUBGROUP_TAG = "SubGroup";
	private static final String SUBGROUP_NAME_TAG = "subGroupName";
	private static final String SUBGROUP_DESCRIPTION_TAG = "subGroupDescription";
	private String name;
	private String description;
	private LinkedHashMap<String, String> subGroups;
	
	
	public GetListGroupResponsEntry(Node entry) {
		name = null;
		description = null;
		subGroups = new LinkedHashMap<String, String>();
		
		Node groupChild = entry.getFirstChild();
		Node subGroupChild = null;
		
		String subGroupName = null;
		String subGroupDesc = "";
		 
		// Children with other names are skipped; if name or description appears twice, the later
		// value wins.
		while (groupChild != null) {
	        if (groupChild.getNodeName().equals(NAME_TAG) && groupChild.getFirstChild() != null) {
	        	setName(groupChild.getFirstChild().getNodeValue());
	        }
	        if (groupChild.getNodeName().equals(DESCRIPTION_TAG) && groupChild.getFirstChild() != null) {
	        	setDescription(groupChild.getFirstChild().getNodeValue());
	        }
	        if (groupChild.getNodeName().equals(SUBGROUP_TAG)) {	        	
	        	subGroupChild = groupChild.getFirstChild();
	        	// Reset for each SubGroup so values from a previous subgroup never carry over; the
	        	// description defaults to an empty string.
	        	subGroupName = null;
	        	subGroupDesc = "";
	        	while (subGroupChild != null) {   		
	        		if (subGroupChild.getNodeName().equals(SUBGROUP_NAME_TAG) && subGroupChild.getFirstChild() != null) {
	        			subGroupName = subGroupChild.getFirstChild().getNodeValue();
		        	}
	        		if (subGroupChild.getNodeName().equals(SUBGROUP_DESCRIPTION_TAG) && subGroupChild.getFirstChild() != null) {
	        			subGroupDesc = subGroupChild.getFirstChild().getNodeValue();
		        	}
	        		subGroupChild = subGroupChild.getNextSibling();
	        	}
	        	// A SubGroup without a subGroupName is dropped. For example,
	        	// <SubGroup><subGroupName>A</subGroupName></SubGroup> stores A mapped to an empty
	        	// string. A repeated name replaces the description but keeps its first position in
	        	// the LinkedHashMap.
	        	if (subGroupName != null) {
	        		subGroups.put(subGroupName, subGroupDesc);
	        	}
	        }
	        groupChild = groupChild.getNextSibling();
		}
	}
	
	public String getDescription() {
		return description;		
	}
	private void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	private void setName(String name) {
		this.name = name;
	}


	/**
	 * Returns the map held by this entry, so changes made by a caller show up here.
	 */
	public LinkedHashMap<String, String> getSubGroups() {
		return subGroups;
	}

}
