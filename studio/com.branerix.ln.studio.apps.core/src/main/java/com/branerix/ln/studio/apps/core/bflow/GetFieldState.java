/*
 * Describes a step that names a field and an occurrence and writes a result into an output string
 * variable. The field comes from the literal name attribute or, when that is empty, from a getter
 * under FieldName. The occurrence comes from occ or from a Long getter under Occ, and each getter
 * sits in a FieldNameOcc holder. validate clears and refills the inherited problems list, and
 * clone copies both holders so that a copy can be edited on its own.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class GetFieldState extends TestAction
{
    public static final GetFieldState PROTOTYPE = new GetFieldState();

    @XmlAttribute(required = true)
    private String name = "";
    @XmlAttribute
    private Integer occ;
    @XmlAttribute(required = true)
    private String variable = "";
    /**
     * Optional holder that names the field through a getter; it is validated whenever it is
     * present, but it replaces name in the details text only when name is null or empty.
     */
    @XmlElement(name = "FieldName")
    private FieldNameOcc fieldNameVariableValue;
    /**
     * Optional holder that gives the occurrence through a getter; the details text shows it only
     * when occ is null.
     */
    @XmlElement(name = "Occ")
    private FieldNameOcc occVariableValue;

    public GetFieldState()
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


    public String getVariable()
    {
        return variable;
    }


    public void setVariable(String variable)
    {
        this.variable = variable;
    }


    public FieldNameOcc getFieldNameVariableValue()
    {
        return fieldNameVariableValue;
    }


    public void setFieldNameVariableValue(FieldNameOcc fieldNameVariableValue)
    {
        this.fieldNameVariableValue = fieldNameVariableValue;
    }


    public FieldNameOcc getOccVariableValue()
    {
        return occVariableValue;
    }


    public void setOccVariableValue(FieldNameOcc occVariableValue)
    {
        this.occVariableValue = occVariableValue;
    }


    @Override
    public String getActionName()
    {
        return "Get Field State";
    }


    @Override
    public String getActionDetailsText()
    {
        // The literal name wins, and the FieldName getter is shown only when name is null or empty.
        // Example: name "qty", occ 3, variable "v" gives "qty, 3, variable: v".
        String text = "";
        // With an empty name and no FieldName getter, text stays empty, so name "", occ null and
        // variable "v" give ", variable: v".
        if (name != null && !name.isEmpty())
            text = name;
        else if (fieldNameVariableValue != null && fieldNameVariableValue.getFieldVariableValue() != null)
            text = fieldNameVariableValue.getFieldVariableValue().getActionDetailsText();
        if (occ != null)
            text += ", " + occ;
        else if (occVariableValue != null && occVariableValue.getFieldVariableValue() != null)
            text += ", " + occVariableValue.getFieldVariableValue().getActionDetailsText();
        // The variable part is always appended; a null variable prints as "null" through string
        // concatenation.
        return text += ", variable: " + variable;
    }


    @Override
    public List<Problem> validate()
    {
        problems.clear();
        // The literal name is checked when it is filled in, or when it is empty and no FieldName
        // holder stands in for it; an empty name next to a holder, or a null name, is not checked
        // here.
        if (name != null && (!name.isEmpty() || fieldNameVariableValue == null))
            validateField(this, name, null);
        validateVariable(this, variable, Variable.Scope.Out, Variable.Type.String);
        if (fieldNameVariableValue != null)
            validateFieldVariableValue(this, fieldNameVariableValue.getFieldVariableValue(), Variable.Scope.In, null, null, false);
        // The occurrence getter is checked as an In value of type Long, while the field-name
        // getter above has no expected type.
        if (occVariableValue != null)
            validateFieldVariableValue(this, occVariableValue.getFieldVariableValue(), Variable.Scope.In, Variable.Type.Long, null, true);
        return problems;
    }


    @Override
    public boolean readsVariable(String variableName)
    {
        // The field name and the occurrence are read through their getters when these give a variable.
        return fieldNameVariableValue != null && fieldNameVariableValue.getFieldVariableValue() != null
                && fieldNameVariableValue.getFieldVariableValue().readsVariable(variableName)
            || occVariableValue != null && occVariableValue.getFieldVariableValue() != null
                && occVariableValue.getFieldVariableValue().readsVariable(variableName);
    }


    @Override
    public boolean writesVariable(String variableName)
    {
        // Only an exact, case-sensitive match with variable counts; a null argument throws
        // NullPointerException.
        return variableName.equals(variable);
    }


    @Override
    public Object clone()
    {
        // The copy gets its own holders, so editing its getters leaves this step's alone.
        GetFieldState clone = (GetFieldState) super.clone();
        if (fieldNameVariableValue != null)
            clone.fieldNameVariableValue = (FieldNameOcc) fieldNameVariableValue.clone();
        if (occVariableValue != null)
            clone.occVariableValue = (FieldNameOcc) occVariableValue.clone();
        return clone;
    }


    /**
     * Wraps one getter so that the field name and the occurrence can each appear as a nested XML
     * element; a new holder starts with a GetValue getter.
     */
    public static class FieldNameOcc implements Cloneable
    {
        /**
         * The child element name picks the getter class: Variable gives GetVariable and Value
         * gives GetValue, and there is no Field choice here, unlike IfField.
         */
        @XmlElements({
            @XmlElement(name = IFieldVariableValue.TYPE_VARIABLE, type = Getter.GetVariable.class),
            @XmlElement(name = IFieldVariableValue.TYPE_VALUE, type = Getter.GetValue.class),
        })
        private Getter fieldVariableValue = new Getter.GetValue();

        public Getter getFieldVariableValue()
        {
            return fieldVariableValue;
        }


        public void setFieldVariableValue(Getter fieldVariableValue)
        {
            this.fieldVariableValue = fieldVariableValue;
        }


        @Override
        public Object clone()
        {
            try
            {
                FieldNameOcc clone = (FieldNameOcc) super.clone();
                clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
                return clone;
            }
            catch (CloneNotSupportedException e)
            {
                // FieldNameOcc implements Cloneable, so Object.clone does not throw here; the
                // catch exists only to satisfy the checked exception.
                return null;
            }
        }
    }
}
