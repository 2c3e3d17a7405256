package com.branerix.ln.studio.apps.ui.wsdl;

import java.util.Iterator;
import java.util.List;

/**
 * The representation of an operation in the XML configuration file
 */
public class OperationXmlStructure {

	private String name;
	private String type;
	private List<Parameter> members;
	private boolean isElement;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public List<Parameter> getMembers() {
		return members;
	}

	public boolean isElement() {
		return isElement;
	}
	
	/**
	 * Returns the attributes of the first member with an empty type, or null if there is none. The
	 * member list and each member's type must be non-null.
	 */
	public List<Parameter> getOperationAttributes() {
		List<Parameter> attributes = null;
		
		Iterator<Parameter> it = members.iterator();
		while(it.hasNext()) {
			Parameter param = it.next();
			// look for the parameter with empty type, since it contains the attributes
			if(param.getType().equals("")) {
				attributes = param.getAttributes();
				break;
			}
		}
		return attributes;
	}

	public OperationXmlStructure(String name, String type,
			List<Parameter> members, boolean isElement) {
		// Colons become underscores, for example "ns:op" becomes "ns_op". The name and type must
		// be non-null.
		this.name = name.replace(':', '_');
		this.type = type.replace(':', '_');
		this.members = members;
		this.isElement = isElement;
	}
}
