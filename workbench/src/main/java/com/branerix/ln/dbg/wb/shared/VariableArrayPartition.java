/*
 * A slice of an array shown as its own node. It is named by its index range and backed by a
 * ValueArrayPartition, which is created during VariableArray's constructor.
 */
package com.branerix.ln.dbg.wb.shared;

public class VariableArrayPartition extends VariableArray
{

    public VariableArrayPartition(StackFrame stackFrame, String name, String type, String scope, int[] currentIndex,
            int[] arrayDimensions, int startOfPartition, int sizeOfPartition)
    {
        super(stackFrame, name, type, scope, currentIndex, arrayDimensions, startOfPartition, sizeOfPartition);
    }

    @Override
    protected void createValue()
    {
        ValueArrayPartition value = new ValueArrayPartition(getStackFrame(), getScope(), getArrayName(), getType(),
                getCurrentIndex(), getArrayDimensions(), getStartOfPartition(), getSizeOfPartition());

        setValue(value);
    }

    @Override
    public String getName()
    {
        // Start 1 and size 5 give last index 5 and the name [1...5].
        int endOfPartition = getStartOfPartition() + getSizeOfPartition() - 1; // Index of last element
        return "[" + getStartOfPartition() + "..." + endOfPartition + "]";
    }

}
