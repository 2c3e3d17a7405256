/*
 * Models a step that assigns a value to a named variable; the value comes from a Getter that reads
 * a field, another variable or a literal. readsVariable asks the getter, while writesVariable
 * matches the target name, so each step can report both sides of the assignment.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class SetVariable extends TestAction
  implements IFieldVariableValue
{

  @XmlAttribute(required=true)
  private String name = "";

  @XmlElements({@XmlElement(name="Field", type=Getter.GetField.class), @XmlElement(name="Variable", type=Getter.GetVariable.class), @XmlElement(name="Value", type=Getter.GetValue.class)})
  private Getter fieldVariableValue = new Getter.GetValue();
  public static final SetVariable PROTOTYPE;

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Getter getFieldVariableValue()
  {
    return this.fieldVariableValue;
  }

  public void setFieldVariableValue(Getter fieldVariableValue)
  {
    this.fieldVariableValue = fieldVariableValue;
  }

  public String getActionName()
  {
    return "Set Variable";
  }

  public String getActionDetailsText() {
    return this.name + "=" + this.fieldVariableValue.getActionDetailsText();
  }

  public List<Problem> validate()
  {
    this.problems.clear();

    // The target is checked in Out scope with null for the type, while the value below is checked
    // against the target variable's own type and domain taken from getExpectedType and
    // getExpectedDomain.
    validateVariable(this, this.name, Variable.Scope.Out, null);
    validateFieldVariableValue(this, this.fieldVariableValue, Variable.Scope.In, getExpectedType(), getExpectedDomain(), true);

    return this.problems;
  }

  public Variable.Type getExpectedType()
  {
    return getVariableType(this.name);
  }

  public String getExpectedDomain()
  {
    return getVariableDomain(this.name);
  }

  public boolean readsVariable(String name)
  {
    return this.fieldVariableValue.readsVariable(name);
  }

  /**
   * Exact, case-sensitive match against the target name.
   */
  public boolean writesVariable(String name)
  {
    return name.equals(this.name);
  }

  public SetVariable()
  {
    super(true, true);
  }

  public Object clone()
  {
    // Gives the copy a clone of the getter rather than the original's getter reference.
    SetVariable clone = (SetVariable)super.clone();
    clone.fieldVariableValue = ((Getter)this.fieldVariableValue.clone());
    return clone;
  }

  static
  {
    PROTOTYPE = new SetVariable();
  }
}
