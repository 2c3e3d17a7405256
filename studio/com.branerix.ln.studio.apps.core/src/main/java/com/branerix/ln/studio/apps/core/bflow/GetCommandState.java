/*
 * A test action that reads a named command's state into variables: the enabled state goes into a
 * required variable and the checked state into an optional one. validate checks each target as an
 * output variable of the matching type, and writesVariable reports both targets.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Implementation of the test action {@code GetCommandState}.
 * 
 * <pre>
 * &lt;GetCommandState name="<i>command-name</i>" variable="<i>variable-name</i>" checked="<i>checked-variable</i>"/&gt;
 * </pre>
 * 
 * <p>
 * The {@code checked} attribute can be omitted if the check state is not of
 * interest.
 */
public class GetCommandState extends TestAction {

  /**
   * Static prototype of {@code GetCommandState}.
   */
  public static final GetCommandState PROTOTYPE = new GetCommandState();

  @XmlAttribute(required = true)
  private String name = "";

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @XmlAttribute(required = true)
  private String variable = "";

  public String getVariable() {
    return variable;
  }

  public void setVariable(String variable) {
    this.variable = variable;
  }

  /**
   * Optional. When it is null, the checked state is neither validated nor written.
   */
  @XmlAttribute
  private String checked;

  public String getChecked() {
    return checked;
  }

  public void setChecked(String checked) {
    this.checked = checked;
  }

  /**
   * Default constructor.
   */
  public GetCommandState() {
    super(true, false);
  }

  @Override
  public String getActionName() {
    return "Get Command State";
  }

  @Override
  public String getActionDetailsText() {
    // For name Save, variable en and checked chk, the text is "Save, enabled state: en, checked
    // state: chk". Without checked it stops after "en".
    String text = name + ", enabled state: " + variable;
    if (checked != null) {
      text += ", checked state: " + checked;
    }
    return text;
  }

  @Override
  public List<Problem> validate() {
    problems.clear();
    // The enabled-state target must be an Out variable of type String, and the checked target must
    // be a Boolean.
    validateVariable(this, variable, Variable.Scope.Out, Variable.Type.String);
    if (checked != null) {
      validateVariable(this, checked, Variable.Scope.Out, Variable.Type.Boolean);
    }
    return problems;
  }

  @Override
  public boolean writesVariable(String variableName) {
    // When checked is null, variableName.equals(checked) is false, so no separate null check is
    // needed. variableName itself must not be null.
    if (variableName.equals(variable) || variableName.equals(checked)) {
      return true;
    }
    return false;
  }
}
