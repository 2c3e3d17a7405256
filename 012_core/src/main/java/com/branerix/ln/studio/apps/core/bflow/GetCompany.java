/*
 * Models a test step that stores its result in the variable named by its one required XML
 * attribute. Validation checks that name as an output variable of Long type, and the step reports
 * writing only that exact variable name.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class GetCompany extends TestAction {
	
	public final static GetCompany PROTOTYPE = new GetCompany();

	@XmlAttribute(required=true)
	private String variable = "";
	
	
	public GetCompany() {
		super(true, true);
	}
	
	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}
	
	@Override
	public String getActionName() {
		return "Get Company";
	}
	
	@Override
	public String getActionDetailsText() {
		return "result: " + variable;
	}
	
	@Override
	public List<Problem> validate() {
		// The list belongs to the superclass and is reused on every call, so it is emptied before
		// the checks below refill it.
		problems.clear();
		
		validateVariable(this, variable, Variable.Scope.Out, getExpectedType());
		
		return problems;
	}
	
	public Variable.Type getExpectedType() {
		return Variable.Type.Long;
	}
	
	@Override
	boolean writesVariable(String variableName) {
		return variableName.equals(variable);
	}
}
