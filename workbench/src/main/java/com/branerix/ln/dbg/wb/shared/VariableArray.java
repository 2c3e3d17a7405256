/*
 * An array variable whose value is built at construction from its dimensions and a partition given
 * by start and size. It always reports itself as an array and never allows direct edits.
 */
package com.branerix.ln.dbg.wb.shared;

public class VariableArray extends VariableArrayElement
{

    private int[] arrayDimensions = null;
    private int   startOfPartition    = 0;
    private int   sizeOfPartition     = 0;

    public VariableArray(StackFrame stackFrame, String name, String type, String scope, int[] currentIndex, int[] arrayDimensions,
            int startOfPartition, int sizeOfPartition)
    {
        // Passes array false to the base class, but isArray is overridden to return true, so
        // callers see true.
        super(stackFrame, name, type, scope, false, false, false, currentIndex);
        setArrayDimensions(arrayDimensions);
        setStartOfPartition(startOfPartition);
        setSizeOfPartition(sizeOfPartition);

        // Must come after the three setters because createValue reads those fields. A subclass
        // override runs before the subclass constructor body, so it may read only state set here.
        createValue();
    }

    protected void createValue()
    {
        ValueComposed value = new ValueArray(getStackFrame(), getScope(), getArrayName(), getType(), getCurrentIndex(),
                getArrayDimensions(), getStartOfPartition(), getSizeOfPartition());
        setValue(value);
    }

    private void setArrayDimensions(int[] arrayDimensions)
    {
        this.arrayDimensions = arrayDimensions;
    }

    protected int[] getArrayDimensions()
    {
        return arrayDimensions;
    }

    @Override
    public boolean supportsValueModification()
    {
        return false;
    }

    @Override
    public boolean isArray()
    {
        return true;
    }

    protected int getSizeOfPartition()
    {
        return sizeOfPartition;
    }

    private void setSizeOfPartition(int sizeOfPartition)
    {
        this.sizeOfPartition = sizeOfPartition;
    }

    protected int getStartOfPartition()
    {
        return startOfPartition;
    }

    private void setStartOfPartition(int startOfPartition)
    {
        this.startOfPartition = startOfPartition;
    }

}
