/*
 * Describes a container step that compares a field, named by name, against a getter value using an
 * operator, and holds child actions. The getter defaults to a literal value but may also read a
 * field or a variable. getFormFieldType and getFormFieldDomain look up the field's type and
 * domain, which become the expected type and domain that the getter is validated against. validate
 * checks this step first and then the container.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes the getter element before the actions, which is why ignoreNonActionTags skips
 * exactly one tag.
 */
@XmlType(propOrder = {
    "fieldVariableValue",
    "actions"
})
public class IfField extends TestActionContainer implements IFieldVariableValue
{
    public static final IfField PROTOTYPE = new IfField();

    @XmlAttribute(required = true)
    private String name = "";
    @XmlAttribute
    private Integer occ;
    // Defaults to eq; it becomes null only through setOperator or deserialisation, and validate
    // reports that case.
    @XmlAttribute(required = true)
    private Operator operator = Operator.eq;
    // The element name picks the getter class: Field, Variable or Value.
    @XmlElements({
        @XmlElement(name = IFieldVariableValue.TYPE_FIELD, type = Getter.GetField.class),
        @XmlElement(name = IFieldVariableValue.TYPE_VARIABLE, type = Getter.GetVariable.class),
        @XmlElement(name = IFieldVariableValue.TYPE_VALUE, type = Getter.GetValue.class),
    })
    private Getter fieldVariableValue = new Getter.GetValue();

    public IfField()
    {
        super(true, false);
    }


    public String getName()
    {
        return name;
    }


    public void setName(String name)
    {
        this.name = name;
    }


    public Integer getOcc()
    {
        return occ;
    }


    public void setOcc(Integer occ)
    {
        this.occ = occ;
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
        return "If Field";
    }


    @Override
    public String getActionDetailsText()
    {
        // Joins the field name, the operator's sign and the getter's own text with no separators
        // added here.
        return name + Operator.signOf(operator) + fieldVariableValue.getActionDetailsText();
    }


    @Override
    public List<Problem> validate()
    {
        problems.clear();
        validateField(this, name, null);
        if (operator == null)
            createProblem(FourglstudioEnums.MessageType.error, "Operator is invalid.", "Select one of the valid operators: eq, ne, gt, ge, lt or le.");
        // The getter is validated as an input whose type and domain must fit those of the named
        // field.
        validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), getExpectedDomain(), true);
        // The container's checks run after problems was cleared above, so their results are not
        // wiped; the returned list is this step's problems.
        super.validate();
        return problems;
    }


    @Override
    public Variable.Type getExpectedType()
    {
        return getFormFieldType(name);
    }


    @Override
    public String getExpectedDomain()
    {
        return getFormFieldDomain(name);
    }


    @Override
    public boolean readsVariable(String variableName)
    {
        return fieldVariableValue.readsVariable(variableName);
    }


    @Override
    public int ignoreNonActionTags()
    {
        // ignore the first tag (FieldVariableValue)
        return 1;
    }


    @Override
    public Object clone()
    {
        IfField clone = (IfField) super.clone();
        // The getter is copied so that the clone and the original do not share it; the field
        // starts as a GetValue, so the code does not test for null here.
        clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
        return clone;
    }
}
