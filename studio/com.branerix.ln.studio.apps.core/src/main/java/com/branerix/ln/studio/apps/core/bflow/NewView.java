/*
 * Describes a container step whose children can only be SetField steps. The shared prototype comes
 * preloaded with one SetField, and validate defers entirely to the container's checks.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

public class NewView extends TestActionContainer
{
    public static final NewView PROTOTYPE = new NewView();
    /**
     * Only the prototype gets this child; the constructor creates an empty container.
     */
    static
    {
        PROTOTYPE.addAction(new SetField());
    }


    public NewView()
    {
        super(true, false);
    }


    @Override
    public String getActionName()
    {
        return "New View";
    }


    @Override
    public String getActionDetailsText()
    {
        return "";
    }


    @Override
    public List<Problem> validate()
    {
        problems.clear();
        // Clearing first gives the container's checks a fresh list to fill.
        super.validate();
        return problems;
    }


    @Override
    public boolean acceptsChild(TestAction action)
    {
        return action instanceof SetField;
    }
}
