/*
 * Describes a step whose only setting is an output variable. validate requires that variable to be
 * an Out-scope String, and writesVariable reports that name and no other.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class GetMessage extends TestAction
{
    public static final GetMessage PROTOTYPE = new GetMessage();

    @XmlAttribute(required = true)
    private String variable = "";

    public GetMessage()
    {
        super(true, false);
    }


    public String getVariable()
    {
        return variable;
    }


    public void setVariable(String variable)
    {
        this.variable = variable;
    }


    @Override
    public String getActionName()
    {
        return "Get Message";
    }


    @Override
    public String getActionDetailsText()
    {
        // An empty variable still yields the "variable: " prefix.
        return "variable: " + variable;
    }


    @Override
    public List<Problem> validate()
    {
        problems.clear();
        validateVariable(this, variable, Variable.Scope.Out, Variable.Type.String);
        return problems;
    }


    @Override
    public boolean writesVariable(String variableName)
    {
        // Exact, case-sensitive match; a null argument throws NullPointerException.
        return variableName.equals(variable);
    }
}
