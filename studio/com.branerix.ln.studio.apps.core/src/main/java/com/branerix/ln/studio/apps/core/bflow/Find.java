package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Implementation of the test action {@code Find}.
 * 
 * <pre>
 * &lt;Find result="variable-name" clearFields="<i>boolean</i>"&gt;
 *   &lt;SetField&gt;
 *     &lt;!--  SetField specification --!&gt;
 *   &lt;/SetField&gt;
 * &lt;/Find&gt;
 * </pre>
 * 
 * <p>
 * Only {@code SetField} actions are accepted as children of the {@code Find}
 * action.
 */
public class Find extends TestActionContainer {

  /**
   * Static prototype of {@code Find}.
   */
  public static final Find PROTOTYPE = new Find();

  static {
    // The prototype starts with one SetField child, the only kind of child that acceptsChild
    // allows.
    PROTOTYPE.addAction(new SetField());
  }

  @XmlAttribute
  private String result;

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }

  /**
   * A Boolean object rather than boolean, so a missing attribute stays null and JAXB leaves it out
   * of the XML.
   */
  @XmlAttribute
  private Boolean clearFields;

  public Boolean getClearFields() {
    return clearFields;
  }

  public void setClearFields(Boolean clearFields) {
    this.clearFields = clearFields;
  }

  /**
   * Default constructor.
   */
  public Find() {
    super(true, false);
  }

  @Override
  public String getActionName() {
    return "Find";
  }

  @Override
  public String getActionDetailsText() {
    String text = "";
    if (result != null) {
      text += "result: " + result;
    }
    return text;
  }

  @Override
  public List<Problem> validate() {
    problems.clear();
    // result is optional. Without it there is only a warning; with it, the variable must be an Out
    // variable of type Long.
    if (result == null) {
      createProblem(FourglstudioEnums.MessageType.warning, "Result value is ignored.", " ");
    } else {
      validateVariable(this, result, Variable.Scope.Out, Variable.Type.Long);
    }
    super.validate();
    return problems;
  }

  @Override
  public boolean writesVariable(String variableName) {
    // A null result never matches, since equals on the non-null variableName returns false for
    // null.
    return variableName.equals(result);
  }

  @Override
  public boolean acceptsChild(TestAction action) {
    return action instanceof SetField;
  }
}
