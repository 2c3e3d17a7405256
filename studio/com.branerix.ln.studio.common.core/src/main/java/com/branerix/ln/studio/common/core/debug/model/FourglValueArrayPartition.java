package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.DebugException;

/**
 * This class provides the parent value for a partition for an array representing a list
 * of partition variables
 */
public class FourglValueArrayPartition extends FourglValueArray
{
	/**
	 * Constructs a value with the specified array or partition.
	 * 
	 * @param stackFrame
	 *        the stack frame of this value
	 * @param arrayName
	 *        the name of the array
	 * @param currentIndex
	 *        the current index of this array
	 * @param dimensions
	 *        the dimensions of the array
	 * @param startOfPartition
	 *        the start offset of the partition of this value
	 * @param sizeOfPartition
	 *        the number of elements in the partition of this value
	 */
	public FourglValueArrayPartition(final IFourglStackFrame stackFrame,
									final String scope,
									final String arrayName,
									final String type,
									final int[] currentIndex,
									final int[] dimensions,
									final int startOfPartition,
									final int sizeOfPartition)
	{
		// The superclass constructor builds this partition's children from startOfPartition and
		// sizeOfPartition.
		super(stackFrame, scope, arrayName, type, currentIndex, dimensions, startOfPartition, sizeOfPartition);
	}

	@Override
	public String getValueString() throws DebugException
	{
		// A partition row shows no value text, only its label and children.
		return "";
	}
}
