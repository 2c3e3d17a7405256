/*
 * Contract for a step whose value comes from a Getter, together with the type and domain that
 * value is expected to have. The TYPE constants serve as XML element names that select the Getter
 * subclass to bind.
 */
package com.branerix.ln.studio.apps.core.bflow;

public interface IFieldVariableValue
{
    public static final String TYPE_FIELD = "Field";
    public static final String TYPE_VARIABLE = "Variable";
    public static final String TYPE_VALUE = "Value";
    public static final String TYPE_NONE = "";

    public Getter getFieldVariableValue();


    public void setFieldVariableValue(Getter fieldVariableValue);


    public Variable.Type getExpectedType();


    public String getExpectedDomain();
}
