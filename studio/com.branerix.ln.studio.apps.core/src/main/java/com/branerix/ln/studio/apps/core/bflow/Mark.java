/*
 * Describes a step with an optional occurrence, given either as the literal occ or as a getter
 * bound from a Variable or Value element. The literal occ takes precedence in the details text.
 * When a getter is present, readsVariable takes its answer from the getter alone. clone copies the
 * getter.
 */
package com.branerix.ln.studio.apps.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class Mark extends TestAction
{
    public static final Mark PROTOTYPE = new Mark();

    @XmlAttribute
    private Integer occ;
    /**
     * Unlike the holders in GetFieldState, this getter starts null, so each use checks for null
     * first.
     */
    @XmlElements({
        @XmlElement(name = "Variable", type = Getter.GetVariable.class),
        @XmlElement(name = "Value", type = Getter.GetValue.class),
    })
    private Getter variableValue;

    public Mark()
    {
        super(true, false);
    }


    public Integer getOcc()
    {
        return occ;
    }


    public void setOcc(Integer occ)
    {
        this.occ = occ;
    }


    @Override
    public String getActionName()
    {
        return "Mark";
    }


    @Override
    public String getActionDetailsText()
    {
        // occ 4 gives "occ: 4" even when a getter is set; with occ null, the getter's text is
        // shown, and with neither, the text is empty.
        if (occ == null)
        {
            if (variableValue != null)
                return "occ: " + variableValue.getActionDetailsText();
            return "";
        }
        return "occ: " + occ;
    }


    public Getter getVariableValue()
    {
        return variableValue;
    }


    public void setVariableValue(Getter variableValue)
    {
        this.variableValue = variableValue;
    }


    @Override
    public boolean readsVariable(String variableName)
    {
        // A present getter fully replaces the inherited answer rather than adding to it.
        if (variableValue != null)
            return variableValue.readsVariable(variableName);
        return super.readsVariable(variableName);
    }


    @Override
    public Object clone()
    {
        // The copy gets its own getter, so editing it leaves this action's getter alone.
        Mark clone = (Mark) super.clone();
        if (variableValue != null)
            clone.variableValue = (Getter) variableValue.clone();
        return clone;
    }
}
