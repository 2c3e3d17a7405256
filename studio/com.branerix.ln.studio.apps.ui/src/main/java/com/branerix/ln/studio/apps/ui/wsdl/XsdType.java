/*
 * Pairs one top-level schema component, as a raw model object, with the element and attribute form
 * defaults and the target namespace of the schema that declares it. Every value is set in the
 * constructor, and there are no setters.
 */
package com.branerix.ln.studio.apps.ui.wsdl;

public class XsdType {
	private Object xsdType;
	private boolean elementQualified;
	private boolean attributeQualified;
	private String namespace;
	
	public Object getType() {
		return xsdType;
	}
	
	public boolean isElementQualified() {
		return elementQualified;
	}
	
	public boolean isAttributeQualified() {
		return attributeQualified;
	}
	
	public String getNamespace() {
		return namespace;
	}
	
	public XsdType(Object xsdType, boolean elementQualified, boolean attributeQualified, String namespace) {
		this.xsdType = xsdType;
		this.elementQualified = elementQualified;
		this.attributeQualified = attributeQualified;
		this.namespace = namespace;
	}
}
