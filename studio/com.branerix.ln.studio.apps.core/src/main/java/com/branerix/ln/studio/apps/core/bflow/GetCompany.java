/*
 * A test action that stores the company into one output variable. validate requires that variable
 * to have the type given by getExpectedType, and writesVariable reports it as written.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Implementation of the test action {@code GetCompany}.
 * 
 * <pre>
 * &lt;GetCompany variable="<i>variable-name</i>"/&gt;
 * </pre>
 */
public class GetCompany extends TestAction {

  /**
   * Static prototype of {@code GetCompany}.
   */
  public static final GetCompany PROTOTYPE = new GetCompany();

  @XmlAttribute(required = true)
  private String variable = "";

  public String getVariable() {
    return variable;
  }

  public void setVariable(String variable) {
    this.variable = variable;
  }

  /**
   * Default constructor.
   */
  public GetCompany() {
    super(true, true);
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
    problems.clear();
    // The expected type comes from getExpectedType, so a subclass that overrides it changes this
    // check too.
    validateVariable(this, variable, Variable.Scope.Out, getExpectedType());
    return problems;
  }

  /**
   * The target variable must be of type Long.
   */
  public Variable.Type getExpectedType() {
    return Variable.Type.Long;
  }

  @Override
  public boolean writesVariable(String variableName) {
    // Matches only the configured variable. variableName must not be null, because equals is
    // called on it.
    return variableName.equals(variable);
  }
}
