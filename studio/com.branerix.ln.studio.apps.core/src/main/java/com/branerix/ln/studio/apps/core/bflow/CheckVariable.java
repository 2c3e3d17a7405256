/*
 * Models a test step that compares a named variable against a field, another variable or a literal
 * value using an operator, mapped to XML through JAXB annotations. The editor shows it through
 * getActionDetailsText, validate collects problems into the inherited list, and readsVariable
 * reports whether this step uses a given variable. The expected type and domain of the right-hand
 * side come from the checked variable, so validate and the two getExpected methods depend on that
 * variable's declaration.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class CheckVariable extends TestAction implements IFieldVariableValue {
    
    public static final CheckVariable PROTOTYPE = new CheckVariable();
    
    static {
        // The prototype starts with a literal-value getter, whereas an instance built with the
        // plain constructor has no getter at all.
        PROTOTYPE.fieldVariableValue = new Getter.GetValue();
    }
    
    @XmlAttribute(required = true)
    private String name = "";
    
    @XmlAttribute(required = true)
    private Operator operator = Operator.eq;
    
    /**
     * Boxed so that an absent attribute stays null rather than becoming false.
     */
    @XmlAttribute
    private Boolean stopOnError;
    
    /**
     * The XML element name picks the Getter subclass that is created when reading: Field, Variable
     * or Value.
     */
    @XmlElements({
        @XmlElement(name = "Field", type = Getter.GetField.class),
        @XmlElement(name = "Variable", type = Getter.GetVariable.class),
        @XmlElement(name = "Value", type = Getter.GetValue.class)
    })
    private Getter fieldVariableValue;
    
    @XmlElement(name = "ErrorMessage")
    private String errorMessage;
    
    @XmlElement(name = "SuccessMessage")
    private String successMessage;
    
    public CheckVariable() {
        super(true, true);
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(final Operator operator) {
        this.operator = operator;
    }

    public Boolean getStopOnError() {
        return stopOnError;
    }

    public void setStopOnError(final Boolean stopOnError) {
        this.stopOnError = stopOnError;
    }

    @Override
    public Getter getFieldVariableValue() {
        return fieldVariableValue;
    }
    
    @Override
    public void setFieldVariableValue(final Getter fieldVariableValue) {
        this.fieldVariableValue = fieldVariableValue;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(final String successMessage) {
        this.successMessage = successMessage;
    }

    @Override
    public String getActionName() {
        return "Check Variable";
    }
    
    @Override
    public String getActionDetailsText() {
        if (fieldVariableValue != null) {
            // Example: name qty with no getter gives qty, then the operator's sign, then
            // unassigned.
            return name + Operator.signOf(operator) + fieldVariableValue.getActionDetailsText();
        } else {
            return name + Operator.signOf(operator) + "unassigned";
        }
    }

    @Override
    public List<Problem> validate() {
        // Clearing first stops problems from an earlier run piling up, since the same inherited
        // list is filled and returned each time.
        problems.clear();
        validateVariable(this, name, Variable.Scope.In, null);
        
        if (operator == null) {
            createProblem(FourglstudioEnums.MessageType.error, "Operator is invalid.", "Select one of the valid operators: eq, ne, gt, ge, lt or le.");
        }
        
        if (fieldVariableValue != null) {
            // The right-hand side is checked against the type and domain of the named variable,
            // found through getExpectedType and getExpectedDomain.
            validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), getExpectedDomain(), true);
        } else {
            // Without a getter, only equality tests are allowed; a null operator also fails this
            // test, so it yields a second Operator is invalid problem.
            if (operator != Operator.eq && operator != Operator.ne) {
                createProblem(FourglstudioEnums.MessageType.error, "Operator is invalid.", "Only operators eq and ne are allowed.");
            }
        }
        
        return problems;
    }
    
    @Override
    public Variable.Type getExpectedType() {
        return getVariableType(name);
    }
    
    @Override
    public String getExpectedDomain() {
        return getVariableDomain(name);
    }
    
    @Override
    public boolean readsVariable(final String variableName) {
        // Matches either the checked name itself or, when a getter is set, any variable that the
        // getter reports it reads.
        if (variableName.equals(name) || fieldVariableValue != null && fieldVariableValue.readsVariable(variableName)) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public Object clone() {
        CheckVariable clone = (CheckVariable) super.clone();
        if (fieldVariableValue != null) {
            // Replaces the copied getter reference with the result of the getter's own clone
            // method.
            clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
        } else {
            clone.fieldVariableValue = null;
        }
        return clone;
    }

}
