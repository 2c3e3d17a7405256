/*
 * A test action that combines a left and a right operand with one of six operators and stores the
 * outcome in a result field or variable, mapped to and from XML through JAXB annotations. Each
 * operand and the result is wrapped in a small holder around a Getter, and the holder's element
 * name picks the Getter subclass. validate first checks each Getter's variable scope, then reports
 * every unsupported pairing of operand or result type with the current operator. readsVariable and
 * writesVariable pass the question on to the operand and result holders, and clone deep-copies all
 * three holders.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Implementation of the test action {@code Expression}.
 * 
 * <pre>
 * &lt;Expression operator="op-operator"&gt;
 *   &lt;LeftOperand &gt;
 *     &lt;!--  Field, Variable, or Value specification --!&gt;
 *   &lt;/LeftOperand&gt;
 *   &lt;RightOperand &gt;
 *     &lt;!--  Field, Variable, or Value specification --!&gt;
 *   &lt;/RightOperand&gt;
 *   &lt;Result &gt;
 *     &lt;!--  Field or Variable specification --!&gt;
 *   &lt;/Result&gt;
 * &lt;/Expression&gt;
 * </pre>
 */
@XmlType(propOrder = { "leftOperand", "rightOperand", "result" })
public class Expression extends TestAction {

  /**
   * Static prototype of {@code Expression}.
   */
  public static final Expression PROTOTYPE = new Expression();

  // Each constant's XmlEnumValue is the same string as the sign passed to its constructor, so the
  // text stored in the XML attribute matches the sign shown in getActionDetailsText and in the
  // problem messages, for example "and".
  @XmlEnum
  public enum ExpressionOperator {
    @XmlEnumValue("+") add("+"),
    @XmlEnumValue("-") subtract("-"),
    @XmlEnumValue("*") multiply("*"),
    @XmlEnumValue("/") divide("/"),
    @XmlEnumValue("and") and("and"),
    @XmlEnumValue("or") or("or");

    /**
     * The textual representation of the operator sign.
     */
    public final String sign;

    private ExpressionOperator(String sign) {
      this.sign = sign;
    }
  }

  // Required in the XML, but it starts as add, so a new Expression and PROTOTYPE show "+" and are
  // validated under the + rules until the operator is changed.
  @XmlAttribute(required = true)
  private ExpressionOperator operator = ExpressionOperator.add;

  public ExpressionOperator getOperator() {
    return operator;
  }

  public void setOperator(ExpressionOperator operator) {
    this.operator = operator;
  }

  /**
   * Operand of an expression: a field, a variable or a value.
   */
  public static class ExpressionOperand implements Cloneable, IFieldVariableValue {

    /**
     * The XML element name chooses which Getter subclass is built on unmarshal: Field, Variable or
     * Value. A new operand starts as a new GetVariable.
     */
    @XmlElements({ @XmlElement(name = "Field", type = Getter.GetField.class), @XmlElement(name = "Variable", type = Getter.GetVariable.class), @XmlElement(name = "Value", type = Getter.GetValue.class) })
    private Getter fieldVariableValue = new Getter.GetVariable();

    @Override
    public Getter getFieldVariableValue() {
      return fieldVariableValue;
    }

    @Override
    public void setFieldVariableValue(Getter fieldVariableValue) {
      this.fieldVariableValue = fieldVariableValue;
    }

    public String getActionDetailsText() {
      return fieldVariableValue.getActionDetailsText();
    }

    /**
     * Returns true only when the getter is a GetVariable whose name equals variableName, so fields
     * and literal values never count as reads. variableName must not be null, because equals is
     * called on it.
     */
    public boolean readsVariable(String variableName) {
      if (fieldVariableValue instanceof Getter.GetVariable && variableName.equals(((Getter.GetVariable) fieldVariableValue).getName())) {
        return true;
      }
      return false;
    }

    /**
     * Returns no expected type for operands; type rules are applied by Expression.validate based
     * on the operator instead.
     */
    @Override
    public Variable.Type getExpectedType() {
      return null;
    }

    @Override
    public String getExpectedDomain() {
      return null;
    }

    /**
     * super.clone copies the getter reference, so the getter is cloned as well; otherwise the copy
     * and the original would share and edit one Getter. The class implements Cloneable, so the
     * catch branch that returns null is not reached for this class.
     */
    @Override
    public Object clone() {
      try {
        ExpressionOperand clone = (ExpressionOperand) super.clone();
        clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
        return clone;
      } catch (CloneNotSupportedException e) {
        return null;
      }
    }
  }

  /**
   * XML element {@code LeftOperand}, wrapped in {@link ExpressionOperand}.
   */
  @XmlElement(name = "LeftOperand")
  private ExpressionOperand leftOperand = new ExpressionOperand();

  public ExpressionOperand getLeftOperand() {
    return leftOperand;
  }

  public void setLeftOperand(ExpressionOperand leftOperand) {
    this.leftOperand = leftOperand;
  }

  /**
   * XML element {@code RightOperand}, wrapped in {@link ExpressionOperand}.
   */
  @XmlElement(name = "RightOperand")
  private ExpressionOperand rightOperand = new ExpressionOperand();

  public ExpressionOperand getRightOperand() {
    return rightOperand;
  }

  public void setRightOperand(ExpressionOperand rightOperand) {
    this.rightOperand = rightOperand;
  }

  /**
   * XML element {@code Result}, wrapped in {@link ExpressionResult}.
   */
  public static class ExpressionResult implements Cloneable, IFieldVariableValue {

    /**
     * Unlike an operand, the result accepts only Field or Variable, with no Value element, so an
     * expression cannot store into a literal.
     */
    @XmlElements({ @XmlElement(name = "Field", type = Getter.GetField.class), @XmlElement(name = "Variable", type = Getter.GetVariable.class) })
    private Getter fieldVariableValue = new Getter.GetVariable();

    @Override
    public Getter getFieldVariableValue() {
      return fieldVariableValue;
    }

    @Override
    public void setFieldVariableValue(Getter fieldVariableValue) {
      this.fieldVariableValue = fieldVariableValue;
    }

    public String getActionDetailsText() {
      return fieldVariableValue.getActionDetailsText();
    }

    /**
     * Package-private; only Expression.writesVariable calls it here. It matches names the same way
     * as the operand's readsVariable.
     */
    boolean writesVariable(String variableName) {
      if (fieldVariableValue instanceof Getter.GetVariable && variableName.equals(((Getter.GetVariable) fieldVariableValue).getName())) {
        return true;
      }
      return false;
    }

    @Override
    public Variable.Type getExpectedType() {
      return null;
    }

    @Override
    public String getExpectedDomain() {
      return null;
    }

    @Override
    public Object clone() {
      try {
        ExpressionResult clone = (ExpressionResult) super.clone();
        clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
        return clone;
      } catch (CloneNotSupportedException e) {
        return null;
      }
    }
  }

  @XmlElement(name = "Result")
  private ExpressionResult result = new ExpressionResult();

  public ExpressionResult getResult() {
    return result;
  }

  public void setResult(ExpressionResult result) {
    this.result = result;
  }

  /**
   * Default constructor.
   */
  public Expression() {
    super(true, true);
  }

  @Override
  public String getActionName() {
    return "Expression";
  }

  @Override
  public String getActionDetailsText() {
    // The text is built with no spaces around the operator. If the three getters render as r, a
    // and b and the operator is subtract, the result is "r=a-b".
    return result.getActionDetailsText() + "=" + leftOperand.getActionDetailsText() + operator.sign + rightOperand.getActionDetailsText();
  }

  @Override
  public List<Problem> validate() {
    // The problems list is inherited and reused across calls, so it is cleared first; without
    // this, problems from earlier runs would pile up.
    problems.clear();
    // Operands are checked with scope In and the result with scope Out. All other arguments match
    // except the last one, which is true for operands and false for the result.
    validateFieldVariableValue(this, leftOperand.getFieldVariableValue(), Variable.Scope.In, null, null, true);
    validateFieldVariableValue(this, rightOperand.getFieldVariableValue(), Variable.Scope.In, null, null, true);
    validateFieldVariableValue(this, result.getFieldVariableValue(), Variable.Scope.Out, null, null, false);

    /*
     * Unsupported combinations:
     * 
     * - Enum in any position
     * 
     * - Boolean in left or right position for operator +
     * 
     * - Boolean, String in left or right position for operator -
     * 
     * - Boolean in the result position for operators +, -, *, /
     * 
     * - Boolean, String, Date, Time in left or right position for operators *, /
     * 
     * - Date, Time in the result position for operators *, /
     * 
     * - non-Boolean and non-null in left or right position for operators and, or
     * 
     * - non-Boolean, non-String and non-null in result position for operators
     * and, or
     */

    Variable.Type leftOperandType = getGetterType(leftOperand.getFieldVariableValue());
    // The type can be null, as the and/or checks show. A null type fails every equality test
    // below, so an operand of unknown type passes all +, -, * and / rules.
    Variable.Type rightOperandType = getGetterType(rightOperand.getFieldVariableValue());
    Variable.Type resultType = getGetterType(result.getFieldVariableValue());

    // Enum check for all positions
    if ((leftOperandType == Variable.Type.Enum) || (rightOperandType == Variable.Type.Enum) || (resultType == Variable.Type.Enum)) {
      createProblem(FourglstudioEnums.MessageType.error, "Type Enum is not supported in expressions.", "Change your expression.");
    }

    // operator +
    if (operator == ExpressionOperator.add) {
      // For + only Boolean is rejected, in every position, so String operands and results pass.
      if (leftOperandType == Variable.Type.Boolean) {
        createProblem(FourglstudioEnums.MessageType.error, "Left operand of type " + leftOperandType + " is not supported for operator " + operator.sign + ".", "Change the left operand or the operator.");
      }
      if (rightOperandType == Variable.Type.Boolean) {
        createProblem(FourglstudioEnums.MessageType.error, "Right operand of type " + rightOperandType + " is not supported for operator " + operator.sign + ".", "Change the right operand or the operator.");
      }
      if (resultType == Variable.Type.Boolean) {
        createProblem(FourglstudioEnums.MessageType.error, "Result of type " + resultType + " is not supported for operator " + operator.sign + ".", "Change the result or the operator.");
      }
    }

    // operator -
    if (operator == ExpressionOperator.subtract) {
      // Subtraction also rejects String operands, but a String result is still accepted.
      if (leftOperandType == Variable.Type.Boolean || leftOperandType == Variable.Type.String) {
        createProblem(FourglstudioEnums.MessageType.error, "Left operand of type " + leftOperandType + " is not supported for operator " + operator.sign + ".", "Change the left operand or the operator.");
      }
      if (rightOperandType == Variable.Type.Boolean || rightOperandType == Variable.Type.String) {
        createProblem(FourglstudioEnums.MessageType.error, "Right operand of type " + rightOperandType + " is not supported for operator " + operator.sign + ".", "Change the right operand or the operator.");
      }
      if (resultType == Variable.Type.Boolean) {
        createProblem(FourglstudioEnums.MessageType.error, "Result of type " + resultType + " is not supported for operator " + operator.sign + ".", "Change the result or the operator.");
      }
    }

    // operators * and /
    if (operator == ExpressionOperator.multiply || operator == ExpressionOperator.divide) {
      // * and / share one branch. The message uses operator.sign to tell them apart, as in "Left
      // operand of type Date is not supported for operator /.".
      if (leftOperandType == Variable.Type.Boolean || leftOperandType == Variable.Type.String || leftOperandType == Variable.Type.Date || leftOperandType == Variable.Type.Time) {
        createProblem(FourglstudioEnums.MessageType.error, "Left operand of type " + leftOperandType + " is not supported for operator " + operator.sign + ".", "Change the left operand or the operator.");
      }
      if (rightOperandType == Variable.Type.Boolean || rightOperandType == Variable.Type.String || rightOperandType == Variable.Type.Date || rightOperandType == Variable.Type.Time) {
        createProblem(FourglstudioEnums.MessageType.error, "Right operand of type " + rightOperandType + " is not supported for operator " + operator.sign + ".", "Change the right operand or the operator.");
      }
      // A String result passes here even though String operands are rejected above.
      if (resultType == Variable.Type.Boolean || resultType == Variable.Type.Date || resultType == Variable.Type.Time) {
        createProblem(FourglstudioEnums.MessageType.error, "Result of type " + resultType + " is not supported for operator " + operator.sign + ".", "Change the result or the operator.");
      }
    }

    // operators AND and OR
    if (operator == ExpressionOperator.and || operator == ExpressionOperator.or) {
      // For and/or the rule is reversed into an allow-list: operands must be Boolean or null, and
      // the result may be Boolean, String or null. A Long left operand with or gives "Left operand
      // of type Long is not supported for operator or.".
      if (leftOperandType != Variable.Type.Boolean && leftOperandType != null) {
        createProblem(FourglstudioEnums.MessageType.error, "Left operand of type " + leftOperandType + " is not supported for operator " + operator.sign + ".", "Change the left operand or the operator.");
      }
      if (rightOperandType != Variable.Type.Boolean && rightOperandType != null) {
        createProblem(FourglstudioEnums.MessageType.error, "Right operand of type " + rightOperandType + " is not supported for operator " + operator.sign + ".", "Change the right operand or the operator.");
      }
      if (resultType != Variable.Type.Boolean && resultType != Variable.Type.String && resultType != null) {
        createProblem(FourglstudioEnums.MessageType.error, "Result of type " + resultType + " is not supported for operator " + operator.sign + ".", "Change the result or the operator.");
      }
    }

    // Returns the same inherited list instance that the next validate call clears.
    return problems;
  }

  @Override
  public boolean readsVariable(String variableName) {
    // Only the operands are checked for reads; the result is covered by writesVariable.
    if (leftOperand.readsVariable(variableName) || rightOperand.readsVariable(variableName)) {
      return true;
    }
    return false;
  }

  @Override
  public boolean writesVariable(String variableName) {
    return result.writesVariable(variableName);
  }

  @Override
  public Object clone() {
    // After the inherited clone, the three holders are replaced with their own deep clones so that
    // editing the copy's operands or result does not change the original. The operator enum can be
    // shared as it is.
    Expression clone = (Expression) super.clone();
    clone.leftOperand = (ExpressionOperand) leftOperand.clone();
    clone.rightOperand = (ExpressionOperand) rightOperand.clone();
    clone.result = (ExpressionResult) result.clone();
    return clone;
  }
}
