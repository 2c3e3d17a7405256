/*
 * Contract for a step that holds a Condition and says whether one is required.
 */
package com.branerix.ln.studio.apps.core.bflow;

public interface ICondition
{
    public Condition getCondition();


    public void setCondition(Condition condition);


    public boolean isConditionRequired();
}
