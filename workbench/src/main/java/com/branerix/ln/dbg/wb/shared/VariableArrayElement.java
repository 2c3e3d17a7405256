/*
 * One element of an array variable. It stores its index path in currentIndex, shows only the last
 * index as its name, and keeps the stored name reachable through getArrayName.
 */
package com.branerix.ln.dbg.wb.shared;

public class VariableArrayElement extends Variable
{

    private int[]  currentIndex;
    private String parentVariableName;

    public VariableArrayElement(StackFrame stackFrame, String name, String type, String scope, boolean array, boolean fixed,
            boolean based, int[] currentIndex)
    {
        super(stackFrame, name, type, scope, array, fixed, based);
        this.currentIndex = currentIndex;
    }

    public VariableArrayElement(StackFrame stackFrame, Symbol symbol, String scope, int[] currentIndex)
    {
        super(stackFrame, scope, symbol);
        this.currentIndex = currentIndex;
    }

    @Override
    protected boolean variableIsValid(String scope, String variable)
    {
        return true;
    }

    @Override
    public boolean supportsValueModification()
    {
        // Unlike the base rule, neither the array flag nor the scope is checked; a simple type
        // with non-null text is enough.
        return hasValue() && isSimpleType();
    }

    public int[] getCurrentIndex()
    {
        return currentIndex;
    }

    public String getParentVariableName()
    {
        return parentVariableName;
    }

    public void setParentVariableName(String parentVarName)
    {
        parentVariableName = parentVarName;
    }

    /**
     * Name of array variable - without dimensions information
     * 
     * @return array name
     */
    protected String getArrayName()
    {
        // super.getName is needed here because getName is overridden to return the index.
        return super.getName();
    }

    @Override
    public String getName()
    {
        // currentIndex {2, 4} shows as [4]; an empty index array makes this throw
        // ArrayIndexOutOfBoundsException.
        return "[" + currentIndex[currentIndex.length - 1] + "]"; // display just one dimensional index for this element
    }
}
