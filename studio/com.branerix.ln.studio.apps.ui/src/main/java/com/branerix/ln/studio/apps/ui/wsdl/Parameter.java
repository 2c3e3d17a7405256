/*
 * Describes one parameter: its name, types, occurrence bounds, qualification, namespace and nested
 * attribute parameters, all set once in the constructor. Colons in the name become underscores, so
 * "ns:id" is stored as "ns_id", while the type keeps its colons.
 */
package com.branerix.ln.studio.apps.ui.wsdl;

import java.util.List;

/**
 * The representation of a parameter.
 */
public class Parameter {

	private String name;
	private String type;
	private String basicType;
	private int minOccurs;
	private String maxOccurs;
	private boolean qualified;
	private String namespace;
	private String namespacePrefix;
	private List<Parameter> attributes;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
	
	public String getBasicType() {
		return basicType;
	}
	
	public int getMinOccurs() {
		return minOccurs;
	}
	
	public String getMaxOccurs() {
		return maxOccurs;
	}
	
	public boolean isQualified() {
		return qualified;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getNamespacePrefix() {
		return namespacePrefix;
	}
	
	public List<Parameter> getAttributes() {
		return attributes;
	}
	
	/**
	 * @return true if the parameter is mandatory
	 */
	public boolean isMandatory() {
		// Only a minimum of exactly 1 counts, so minOccurs 2 returns false.
		if (minOccurs == 1) {
			return true;
		}
		return false;
	}

	/**
	 * @return true if the parameter is optional
	 */
	public boolean isOptional() {
		// Both bounds must match: minOccurs 0 with maxOccurs "5" gives false here and counts as
		// repeatable instead; maxOccurs must not be null.
		if (minOccurs == 0 && maxOccurs.equals("1")) {
			return true;
		}
		return false;
	}

	/**
	 * @return true if the parameter is repeatable
	 */
	public boolean isRepeatable() {
		// Any maximum other than the exact string "1" counts as repeatable.
		return !maxOccurs.equals("1");
	}

	public Parameter(String name, String type, String basicType, int minOccurs, String maxOccurs,
			boolean isQualified, String namespace, String namespacePrefix,
			List<Parameter> attributes) {
		this.name = name.replace(':', '_');
		this.type = type;
		this.basicType = basicType;
		this.minOccurs = minOccurs;
		this.maxOccurs = maxOccurs;
		this.qualified = isQualified;
		this.namespace = namespace;
		this.namespacePrefix = namespacePrefix;
		this.attributes = attributes;
	}
}
