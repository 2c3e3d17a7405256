/*
 * Models the B-Flow Sum action, which adds one or more operands into a result target and is bound
 * to XML as Operand and Result elements. Each operand and the result wrap a Getter. An operand may
 * be a field, a variable or a literal value, while the result may only be a field or a variable.
 * validate checks the operands as input uses and the result as an output use, and readsVariable
 * and writesVariable report which variable names the action touches. clone copies the operand
 * list, each operand and the result, so a copy can be edited apart from the original.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * B-Flow Sum action (Add value to variable).
 */
@XmlType(propOrder = {"operands", "result"})
public class Sum extends TestAction {

    /** Prototype for empty Sum data. */
    public static final Sum PROTOTYPE;
    static {
        // The prototype starts with two operands, each defaulting to a Getter.GetVariable.
        PROTOTYPE = new Sum();
        PROTOTYPE.addOperand(new SumOperand());
        PROTOTYPE.addOperand(new SumOperand());
    }

    /**
     * Variable or temporary field that will receive the summation.
     */
    public static class SumResult implements Cloneable, IFieldVariableValue {
        /**
         * The element name picks the Getter subclass on unmarshalling; Value is not offered here,
         * so a result cannot be a literal.
         */
        @XmlElements({
            @XmlElement(name = "Field", type = Getter.GetField.class),
            @XmlElement(name = "Variable", type = Getter.GetVariable.class)
        })
        private Getter fieldVariableValue = new Getter.GetVariable();

        public Getter getFieldVariableValue() {
            return fieldVariableValue;
        }
        public void setFieldVariableValue(Getter getter) {
            this.fieldVariableValue = getter;
        }
        public String getActionDetailsText() {
            return fieldVariableValue.getActionDetailsText();
        }
		@Override public Variable.Type getExpectedType() { return null; }
		@Override public String getExpectedDomain() { return null; }

        /**
         * Only a variable getter with an equal name counts, so a field target never matches;
         * variableName must not be null.
         */
        boolean writesVariable(String variableName) {
            if (fieldVariableValue instanceof Getter.GetVariable
                    && variableName.equals(((Getter.GetVariable) fieldVariableValue).getName())) {
                return true;
            }
            return false;
        }

        /**
         * Implementation of Cloneable.clone.
         */
        @Override
        public Object clone() {
            try {
                SumResult clone = (SumResult) super.clone();
                // The getter is cloned too, so changing the copy's target leaves the original's
                // untouched.
                clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
                return clone;
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }
    }

    /**
     * A field, value or variable that will be added to the result.
     */
    public static class SumOperand implements Cloneable, IFieldVariableValue {
        /** Field, value or variable added. */
        @XmlElements({
            @XmlElement(name = "Field", type = Getter.GetField.class),
            @XmlElement(name = "Variable", type = Getter.GetVariable.class),
            @XmlElement(name = "Value", type = Getter.GetValue.class)
        })
        private Getter fieldVariableValue = new Getter.GetVariable();

        public Getter getFieldVariableValue() {
            return fieldVariableValue;
        }
        public void setFieldVariableValue(Getter getter) {
            this.fieldVariableValue = getter;
        }
        public String getActionDetailsText() {
            return fieldVariableValue.getActionDetailsText();
        }
		@Override public Variable.Type getExpectedType() { return null; }
		@Override public String getExpectedDomain() { return null; }

        /**
         * Matches the same way as SumResult.writesVariable; a literal value or a field never
         * matches.
         */
        public boolean readsVariable(String variableName) {
            if (fieldVariableValue instanceof Getter.GetVariable
                    && variableName.equals(((Getter.GetVariable) fieldVariableValue).getName())) {
                return true;
            }
            return false;
        }

        /**
         * Implementation of Cloneable.clone.
         */
        @Override
        public Object clone() {
            try {
                SumOperand clone = (SumOperand) super.clone();
                clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
                return clone;
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }
    }

    @XmlElement(name = "Operand")
    private List<SumOperand> operands = new ArrayList<SumOperand>();

    @XmlElement(name = "Result")
    private SumResult result = new SumResult();

    public Sum() {
        super(true, true);
    }

    public List<SumOperand> getOperands() {
        return operands;
    }
    public void addOperand(SumOperand op) {
        operands.add(op);
    }
    public void addOperand(int i, SumOperand op) {
        operands.add(i, op);
    }
    public void removeOperand(SumOperand op) {
        operands.remove(op);
    }
    public void clearOperands() {
        operands.clear();
    }
    public SumResult getResult() {
        return result;
    }
    public void setResult(SumResult result) {
        this.result = result;
    }
    public String getActionName() {
        return "Sum";
    }
    public String getActionDetailsText() {
        // Builds result=op1+op2+ and then drops the last character, so result R with operands A
        // and B gives R=A+B; with no operands the = itself is dropped and only R remains.
        String s = result.getActionDetailsText() + "=";
        for (SumOperand op : operands) {
            s += op.getActionDetailsText() + "+";
        }
        return s.substring(0, s.length() - 1);
    }

    /**
     * Implementation of TestAction.validate.
     */
    @Override
    public List<Problem> validate() {
        // problems comes from TestAction and is cleared so each call reports afresh.
        problems.clear();

        for (Sum.SumOperand op : operands) {
            // Operands are checked as In uses and the result as an Out use, matching readsVariable
            // and writesVariable.
            validateFieldVariableValue(this, op.getFieldVariableValue(), Variable.Scope.In, null, true);
        }
        validateFieldVariableValue(this, result.getFieldVariableValue(), Variable.Scope.Out, null, false);

        return problems;
    }

    public boolean readsVariable(String variableName) {
        for (SumOperand op : operands) {
            if (op.readsVariable(variableName)) {
                return true;
            }
        }
        return false;
    }

    public boolean writesVariable(String variableName) {
        // Only the result can write; operands are never targets.
        if (result.writesVariable(variableName)) {
            return true;
        }
        return false;
    }

    /**
     * Implementation of Cloneable.clone.
     */
    @Override
    public Object clone() {
        Sum c = (Sum) super.clone();
        // Replacing the list and cloning each operand and the result keeps edits to the copy away
        // from the original.
        c.operands = new ArrayList<SumOperand>();
        for (SumOperand o : operands) {
            c.operands.add((SumOperand) o.clone());
        }
        c.result = (SumResult) result.clone();
        return c;
    }

}
