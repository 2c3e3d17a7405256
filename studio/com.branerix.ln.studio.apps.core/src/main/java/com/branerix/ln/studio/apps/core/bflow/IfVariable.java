/*
 * Describes a container step that compares a variable, named by name, with an optional getter
 * value using an operator, and holds child actions. Without a getter, only eq and ne are accepted,
 * and the details text shows "unassigned" in place of the value. When a getter is present, it is
 * validated against the variable's type and domain and is treated as the first XML tag before the
 * actions. readsVariable counts both the compared variable and anything the getter reads.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {
    "fieldVariableValue",
    "actions"
})
public class IfVariable extends TestActionContainer implements IFieldVariableValue
{
    public static final IfVariable PROTOTYPE = new IfVariable();
    // Only the shared prototype starts with a GetValue getter; an instance from the constructor
    // leaves the getter null until one is set.
    static
    {
        PROTOTYPE.fieldVariableValue = new Getter.GetValue();
    }

    @XmlAttribute(required = true)
    private String name = "";
    @XmlAttribute(required = true)
    private Operator operator = Operator.eq;
    @XmlElements({
        @XmlElement(name = IFieldVariableValue.TYPE_FIELD, type = Getter.GetField.class),
        @XmlElement(name = IFieldVariableValue.TYPE_VARIABLE, type = Getter.GetVariable.class),
        @XmlElement(name = IFieldVariableValue.TYPE_VALUE, type = Getter.GetValue.class),
    })
    private Getter fieldVariableValue;

    public IfVariable()
    {
        super(true, true);
    }


    public String getName()
    {
        return name;
    }


    public void setName(String name)
    {
        this.name = name;
    }


    public Operator getOperator()
    {
        return operator;
    }


    public void setOperator(Operator operator)
    {
        this.operator = operator;
    }


    @Override
    public Getter getFieldVariableValue()
    {
        return fieldVariableValue;
    }


    @Override
    public void setFieldVariableValue(Getter fieldVariableValue)
    {
        this.fieldVariableValue = fieldVariableValue;
    }


    @Override
    public String getActionName()
    {
        return "If Variable";
    }


    @Override
    public String getActionDetailsText()
    {
        if (fieldVariableValue != null)
            return name + Operator.signOf(operator) + fieldVariableValue.getActionDetailsText();
        return name + Operator.signOf(operator) + "unassigned";
    }


    @Override
    public List<Problem> validate()
    {
        problems.clear();
        // The compared variable must be readable (In scope); no particular type is required.
        validateVariable(this, name, Variable.Scope.In, null);
        if (operator == null)
            createProblem(FourglstudioEnums.MessageType.error, "Operator is invalid.", "Select one of the valid operators: eq, ne, gt, ge, lt or le.");
        // With no getter, only eq and ne are valid; a null operator fails both tests, so it yields
        // two "Operator is invalid." problems.
        if (fieldVariableValue != null)
            validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), getExpectedDomain(), true);
        else if (operator != Operator.eq && operator != Operator.ne)
            createProblem(FourglstudioEnums.MessageType.error, "Operator is invalid.", "Only operators eq and ne are allowed.");
        super.validate();
        return problems;
    }


    @Override
    public Variable.Type getExpectedType()
    {
        return getVariableType(name);
    }


    @Override
    public String getExpectedDomain()
    {
        return getVariableDomain(name);
    }


    @Override
    public boolean readsVariable(String variableName)
    {
        // A null argument throws NullPointerException before the getter is consulted.
        return variableName.equals(name) || fieldVariableValue != null && fieldVariableValue.readsVariable(variableName);
    }


    @Override
    public int ignoreNonActionTags()
    {
        // the first tag is the FieldVariableValue, when present
        if (fieldVariableValue != null)
            return 1;
        return 0;
    }


    @Override
    public Object clone()
    {
        IfVariable clone = (IfVariable) super.clone();
        // The getter is deep-copied when present; the explicit null keeps a getterless step
        // getterless in its copy.
        if (fieldVariableValue != null)
            clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
        else
            clone.fieldVariableValue = null;
        return clone;
    }
}
