/*
 * Describes a step that names one input variable; it reports reading exactly that name and
 * validates it as an In variable of any type.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class InfoVariable extends TestAction
{
    public static final InfoVariable PROTOTYPE = new InfoVariable();

    @XmlAttribute(required = true)
    private String name = "";

    public InfoVariable()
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


    @Override
    public String getActionName()
    {
        return "Info Variable";
    }


    @Override
    public String getActionDetailsText()
    {
        return name;
    }


    @Override
    public boolean readsVariable(String variableName)
    {
        // Exact, case-sensitive match; a null argument throws NullPointerException.
        return variableName.equals(name);
    }


    @Override
    public List<Problem> validate()
    {
        problems.clear();
        validateVariable(this, name, Variable.Scope.In, null);
        return problems;
    }
}
