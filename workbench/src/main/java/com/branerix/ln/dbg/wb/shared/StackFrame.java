/*
 * Models one call stack frame from the debugger. JAXB fills the function, object, source file,
 * line and argument attributes. Variables and their cached display values are kept alongside but
 * are not mapped to XML, so code must set them after unmarshalling. findVariable depends on
 * setVariables having been called first. The value cache is keyed by variable name and serves as
 * the store that the array formatter writes into.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

public class StackFrame implements Serializable {

	@XmlAttribute(name = "name")
	private String functionName;

	@XmlAttribute(name = "object")
	private String objectName;

	@XmlAttribute(name = "sourcefile")
	private String source = "";

	@XmlAttribute(name = "line")
	private int lineNumber;

	@XmlElement(name = "argument")
	private List<Argument> arguments = new ArrayList<>();

	/**
	 * Not mapped to XML; stays null until setVariables is called.
	 */
	@XmlTransient
	private List<Variable> variables;
	
	/**
	 * Display values cached per variable name; not mapped to XML.
	 */
	@XmlTransient
	private Map<String, VariableValue> variableValues = new HashMap<>();
	
	
	public StackFrame() {

	}

	public String getFunctionName() {
		return functionName;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getSource() {
		return source;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public List<Variable> getVariables() {
		return variables;
	}

	public void setVariables(List<Variable> variables) {
		this.variables = variables;
	}
	
	public VariableValue getVariableValue(String variableName) {
		return variableValues.get(variableName);
	}

	/**
	 * Uses replace, so only a name already present is updated; an unknown name leaves the map
	 * unchanged.
	 */
	public void setVariableValue(String variableName, VariableValue variableValue) {
		variableValues.replace(variableName, variableValue);
	}
	
	public void addVariableValue(String variableName, VariableValue variableValue) {
		variableValues.put(variableName, variableValue);
	}
	
	/**
	 * Renders an array variable as text and caches it under the name as an "array" value. For
	 * elements x and y the text begins "[1] [x]\n[2] [y]\n". Each element's ml string members add
	 * an indented line such as language : "text". Each element value is cast to ValueComposed. A
	 * non-array value caches an empty string.
	 */
	public void addVariableValueForArray(String variableName, Variable variable) {
		StringBuilder sb = new StringBuilder();
		if (variable.getValue() instanceof ValueArray) {
			List<Variable> elements = ((ValueArray)variable.getValue()).getVariables();
			for (int ielem = 0; ielem < elements.size(); ielem++) {
				Variable elem = elements.get(ielem);
				sb.append('[');
				sb.append(ielem + 1);
				sb.append("] [");
				sb.append(elem.getValue().getValue());
				sb.append("]\n");
				for (Variable vle : ((ValueComposed)elem.getValue()).getVariables()) {
					if (vle.getType().equals("ml string")) {
						sb.append("    " + vle.getLanguage() + " : \"" + vle.getValue().getValue() + "\"\n");
					}
				}
			}
		}
		VariableValue varVal = new VariableValue("array", sb.toString());
		addVariableValue(variableName, varVal);
	}
	
	/**
	 * Joins the arguments with commas and writes name=value, leaving out a null part. For example,
	 * (a,1) and (null,2) give "a=1,2".
	 */
	public String getArgumentsAsString() {
		StringBuilder s = new StringBuilder();
		for (Argument argument : arguments) {
			if (s.length() != 0)
				s.append(",");
			if (argument.name != null)
				s.append(argument.name).append("=");
			if (argument.value != null)
				s.append(argument.value);
		}
		return s.toString();
	}

	/**
	 * Returns the first variable whose name matches exactly. If none matches, it tries the name
	 * prefixed with the function name, so for function f and name x it checks "x" and then "f.x".
	 * It returns null if neither matches.
	 */
	public Variable findVariable(String variableName) {
		String varName = variableName;
		// Second pass looks for the name qualified with the function name
		for (int iloop = 0; iloop < 2; iloop++) {
			for (Variable var : getVariables()) {
				if (varName.equals(var.getName())) {
					return var;
				}
			}
			varName = getFunctionName() + "." + variableName;
		}

		return null;
	}

	/**
	 * Fields are filled only by JAXB from the argument attributes and read directly by
	 * getArgumentsAsString.
	 */
	public static class Argument implements Serializable {

		@XmlAttribute(name = "name")
		private String name;

		@XmlAttribute(name = "number")
		private String number;

		@XmlAttribute(name = "type")
		private String type;

		@XmlAttribute(name = "value")
		private String value;

	}
}
