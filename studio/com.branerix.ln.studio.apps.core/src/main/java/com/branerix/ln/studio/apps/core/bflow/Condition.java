/*
 * Holds a boolean condition as a tree: And and Or nodes combine operands, and the leaves are
 * comparisons between two operands, each a field, a variable or a literal value. Condition wraps
 * the root and passes text rendering, validation and variable lookups down the tree, each node
 * recursing into its children. Validation reports problems through the TestAction passed in
 * instead of keeping a list of its own, and clone copies every node of the tree.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class Condition implements Cloneable {
    
    /**
     * The element name decides whether the root is read back as a comparison, an And or an Or.
     */
    @XmlElements({
        @XmlElement(name = "Comparison", type = ComparisonExpression.class),
        @XmlElement(name = "And", type = And.class),
        @XmlElement(name = "Or", type = Or.class)
    })
    private ConditionExpression expression;
    
    public Condition() {
    }
    
    public Condition(final ConditionExpression expression) {
        this.expression = expression;
    }
    
    public ConditionExpression getExpression() {
        return expression;
    }
    
    public void setExpression(final ConditionExpression expression) {
        this.expression = expression;
    }
    
    public String getActionDetailsText() {
        if (expression != null) {
            return expression.getActionDetailsText();
        } else {
            return "";
        }
    }
    
    public void validate(final TestAction action) {
        // A missing root is reported against the action itself; otherwise the root reports its own
        // problems through the same action.
        if (expression == null) {
            action.createProblem(FourglstudioEnums.MessageType.error, "Condition must have an expression.", "Specify an expression.");
        } else {
            expression.validate(action);
        }
    }
    
    boolean readsVariable(final String variableName) {
        if (expression != null) {
            return expression.readsVariable(variableName);
        } else {
            return false;
        }
    }
    
    @Override
    public Object clone() {
        try {
            Condition clone = (Condition) super.clone();
            // A null root is simply left null by the field copy.
            if (expression != null) {
                clone.expression = (ConditionExpression) expression.clone();
            }
            return clone;
        } catch (final CloneNotSupportedException e) {
            return null;
        }
    }
    
    public static abstract class ConditionExpression implements Cloneable {
        
        public abstract String getConditionName();
        
        public abstract String getActionDetailsText();
        
        public abstract void validate(final TestAction action);
        
        public abstract boolean readsVariable(final String variableName);
        
        @Override
        public Object clone() {
            try {
                // Object.clone copies fields shallowly, so subclasses that hold objects replace
                // those references after calling this.
                return super.clone();
            } catch (final CloneNotSupportedException e) {
                return null;
            }
        }
        
    }
    
    public static abstract class LogicalExpression extends ConditionExpression {
        
        @XmlElements({
            @XmlElement(name = "Comparison", type = ComparisonExpression.class),
            @XmlElement(name = "And", type = And.class),
            @XmlElement(name = "Or", type = Or.class)
        })
        private List<ConditionExpression> operands = new ArrayList<>();
        
        public List<ConditionExpression> getOperands() {
            return operands;
        }
        
        public void addOperand(final ConditionExpression operand) {
            operands.add(operand);
        }
        
        public void addOperand(final int index, final ConditionExpression operand) {
            operands.add(index, operand);
        }
        
        public void removeOperand(final ConditionExpression operand) {
            operands.remove(operand);
        }
        
        @Override
        public void validate(final TestAction action) {
            // Fewer than two operands is an error, but the loop below still validates whatever
            // operands are present.
            if (operands.size() < 2) {
                action.createProblem(this, FourglstudioEnums.MessageType.error, "Logical expression must have at least two operands.", "Add more expressions.");
            }
            
            for (final ConditionExpression operand : operands) {
                operand.validate(action);
            }
        }
        
        @Override
        public boolean readsVariable(final String variableName) {
            // Returns true on the first operand that reads the name, so later operands are not
            // visited.
            for (final ConditionExpression operand : operands) {
                if (operand.readsVariable(variableName)) {
                    return true;
                }
            }
            return false;
        }
        
        @Override
        public Object clone() {
            LogicalExpression clone = (LogicalExpression) super.clone();
            // A new list is needed because the shallow copy would otherwise share the original's
            // operand list, and adding to one would change both.
            clone.operands = new ArrayList<>();
            for (final ConditionExpression operand : operands) {
                clone.operands.add((ConditionExpression) operand.clone());
            }
            return clone;
        }
        
    }
    
    public static class And extends LogicalExpression {
        
        @Override
        public String getConditionName() {
            return "And";
        }
        
        @Override
        public String getActionDetailsText() {
            String text = "";
            // Example: operands rendering a and b give (a) and (b); a single operand gives (a),
            // and no operands give an empty string.
            for (final ConditionExpression operand : getOperands()) {
                if (text.isEmpty()) {
                    text += "(" + operand.getActionDetailsText() + ")";
                } else {
                    text += " and (" + operand.getActionDetailsText() + ")";
                }
            }
            return text;
        }
        
    }
    
    public static class Or extends LogicalExpression {
        
        @Override
        public String getConditionName() {
            return "Or";
        }
        
        @Override
        public String getActionDetailsText() {
            String text = "";
            // Renders the same way as And, with or as the joiner.
            for (final ConditionExpression operand : getOperands()) {
                if (text.isEmpty()) {
                    text += "(" + operand.getActionDetailsText() + ")";
                } else {
                    text += " or (" + operand.getActionDetailsText() + ")";
                }
            }
            return text;
        }
        
    }
    
    public static class ComparisonExpression extends ConditionExpression {
        
        @XmlAttribute(required = true)
        private TestAction.Operator operator = TestAction.Operator.eq;
        
        @XmlElement(name = "LeftOperand")
        private ComparisonOperand leftOperand = new ComparisonOperand();
        
        @XmlElement(name = "RightOperand")
        private ComparisonOperand rightOperand = new ComparisonOperand();
        
        public TestAction.Operator getOperator() {
            return operator;
        }
        
        public void setOperator(final TestAction.Operator operator) {
            this.operator = operator;
        }
        
        public ComparisonOperand getLeftOperand() {
            return leftOperand;
        }
        
        public void setLeftOperand(final ComparisonOperand leftOperand) {
            this.leftOperand = leftOperand;
        }
        
        public ComparisonOperand getRightOperand() {
            return rightOperand;
        }
        
        public void setRightOperand(final ComparisonOperand rightOperand) {
            this.rightOperand = rightOperand;
        }
        
        @Override
        public String getConditionName() {
            return "Comparison";
        }
        
        @Override
        public String getActionDetailsText() {
            return leftOperand.getActionDetailsText() + TestAction.Operator.signOf(operator) + rightOperand.getActionDetailsText();
        }
        
        @Override
        public void validate(final TestAction action) {
            // Type and domain stay null unless the left operand is a field or a variable, so a
            // literal on the left leaves the right side checked without an expected type.
            Variable.Type expectedType = null;
            String expectedDomain = null;
            
            // A literal on the left is not validated by either branch.
            if (leftOperand.getFieldVariableValue() instanceof Getter.GetField) {
                final String name = ((Getter.GetField) leftOperand.getFieldVariableValue()).getName();
                action.validateField(this, name, null);
                // The left operand's type and domain become what the right operand must match.
                expectedType = action.getFormFieldType(name);
                expectedDomain = action.getFormFieldDomain(name);
            } else if (leftOperand.getFieldVariableValue() instanceof Getter.GetVariable) {
                final String name = ((Getter.GetVariable) leftOperand.getFieldVariableValue()).getName();
                action.validateVariable(this, name, Variable.Scope.In, null);
                expectedType = action.getVariableType(name);
                expectedDomain = action.getVariableDomain(name);
            }
            
            if (operator == null) {
                action.createProblem(this, FourglstudioEnums.MessageType.error, "Operator is invalid.", "Select one of the valid operators: eq, ne, gt, ge, lt or le.");
            }
            
            // Runs even when the operator is null, so one comparison can report several problems.
            action.validateFieldVariableValue(this, rightOperand.getFieldVariableValue(), Variable.Scope.In, expectedType, expectedDomain, true);
        }
        
        @Override
        public boolean readsVariable(final String variableName) {
            // Either side counts, so a variable on the left or the right makes the comparison read
            // it.
            if (leftOperand.readsVariable(variableName)) {
                return true;
            } else if (rightOperand.readsVariable(variableName)) {
                return true;
            } else {
                return false;
            }
        }
        
        @Override
        public Object clone() {
            ComparisonExpression clone = (ComparisonExpression) super.clone();
            // Both operands are cloned so the copy does not hold the original's operand objects.
            clone.leftOperand = (ComparisonOperand) leftOperand.clone();
            clone.rightOperand = (ComparisonOperand) rightOperand.clone();
            return clone;
        }
        
    }
    
    public static class ComparisonOperand implements Cloneable, IFieldVariableValue {
        
        @XmlElements({
            @XmlElement(name = "Field", type = Getter.GetField.class),
            @XmlElement(name = "Variable", type = Getter.GetVariable.class),
            @XmlElement(name = "Value", type = Getter.GetValue.class)
        })
        private Getter fieldVariableValue = new Getter.GetVariable();
        
        @Override
        public Getter getFieldVariableValue() {
            return fieldVariableValue;
        }
        
        @Override
        public void setFieldVariableValue(final Getter fieldVariableValue) {
            this.fieldVariableValue = fieldVariableValue;
        }
        
        public String getActionDetailsText() {
            return fieldVariableValue.getActionDetailsText();
        }
        
        public boolean readsVariable(final String variableName) {
            // Only a variable getter whose name matches counts; a field or a literal never reads a
            // variable by this test.
            if (fieldVariableValue instanceof Getter.GetVariable && variableName.equals(((Getter.GetVariable) fieldVariableValue).getName())) {
                return true;
            } else {
                return false;
            }
        }
        
        @Override
        public Variable.Type getExpectedType() {
            // The operand sets no expectation itself; ComparisonExpression.validate takes the
            // right side's expected type from the left operand.
            return null;
        }
        
        @Override
        public String getExpectedDomain() {
            return null;
        }
        
        @Override
        public Object clone() {
            try {
                ComparisonOperand clone = (ComparisonOperand) super.clone();
                // Replaces the copied getter reference with the result of the getter's own clone
                // method.
                clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
                return clone;
            } catch (final CloneNotSupportedException e) {
                return null;
            }
        }
        
    }
    
}
