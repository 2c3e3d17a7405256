/*
 * Holds one message header's name, namespace, namespace prefix, parameter list and flags for
 * single-element, input use and output use. Every value is set by the constructor, and afterwards
 * only the two usage flags can change.
 */
package com.branerix.ln.studio.apps.ui.wsdl;

import java.util.List;

/**
 * The representation of a message header.
 */
public class MessageHeader {

	private String name;
	private String namespace;
	private String namespacePrefix;
	private boolean usedForInput;
	private boolean usedForOutput;
	private boolean singleElement;
	private List<Parameter> parameters;

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getNamespacePrefix() {
		return namespacePrefix;
	}
	
	public List<Parameter> getParameters() {
		return parameters;
	}

	public boolean isUsedForInput() {
		return usedForInput;
	}

	public boolean isUsedForOutput() {
		return usedForOutput;
	}

	/**
	 * The flag can only be switched on; no method clears it, so a header once marked for input
	 * stays marked.
	 */
	public void enableUsedForInput() {
		usedForInput = true;
	}

	public void enableUsedForOutput() {
		usedForOutput = true;
	}

	public boolean isSingleElement() {
		return singleElement;
	}

	public MessageHeader(String name, String namespace, String namespacePrefix,
			boolean isSingleElement, boolean isUsedForInput,
			boolean isUsedForOutput, List<Parameter> parameters) {
		this.name = name;
		this.namespace = namespace;
		this.namespacePrefix = namespacePrefix;
		this.singleElement = isSingleElement;
		this.usedForInput = isUsedForInput;
		this.usedForOutput = isUsedForOutput;
		// The list reference is kept as given, so later changes to the caller's list show through
		// getParameters.
		this.parameters = parameters;
	}

}
