/*
 * Models a step that writes a value into a named form field, optionally at an occurrence number;
 * the value comes from a Getter that reads a field, a variable or a literal. The expected type and
 * domain are looked up from the form field by name and used in validating the value. Whether the
 * step reads a variable is left to the getter, and the details text has the form name=value.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class SetField extends TestAction
  implements IFieldVariableValue
{

  @XmlAttribute(required=true)
  private String name = "";

  @XmlAttribute
  private Integer occ;

  @XmlElements({@XmlElement(name="Field", type=Getter.GetField.class), @XmlElement(name="Variable", type=Getter.GetVariable.class), @XmlElement(name="Value", type=Getter.GetValue.class)})
  private Getter fieldVariableValue = new Getter.GetValue();
  public static final SetField PROTOTYPE;

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Integer getOcc()
  {
    return this.occ;
  }

  public void setOcc(Integer occ)
  {
    this.occ = occ;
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
    return "Set Field";
  }

  public String getActionDetailsText()
  {
    return this.name + "=" + this.fieldVariableValue.getActionDetailsText();
  }

  /**
   * Checks the field name first, then checks the value in In scope against the field's type and
   * domain, passing true as the final flag.
   */
  public List<Problem> validate()
  {
    this.problems.clear();

    validateField(this, this.name, null);
    validateFieldVariableValue(this, this.fieldVariableValue, Variable.Scope.In, getExpectedType(), getExpectedDomain(), true);

    return this.problems;
  }

  public Variable.Type getExpectedType()
  {
    return getFormFieldType(this.name);
  }

  public String getExpectedDomain()
  {
    return getFormFieldDomain(this.name);
  }

  public boolean readsVariable(String name)
  {
    return this.fieldVariableValue.readsVariable(name);
  }

  public SetField()
  {
    super(true, false);
  }

  /**
   * Gives the copy a clone of the getter instead of the original's getter reference.
   */
  public Object clone()
  {
    SetField clone = (SetField)super.clone();
    clone.fieldVariableValue = ((Getter)this.fieldVariableValue.clone());
    return clone;
  }

  static
  {
    PROTOTYPE = new SetField();
  }
}
