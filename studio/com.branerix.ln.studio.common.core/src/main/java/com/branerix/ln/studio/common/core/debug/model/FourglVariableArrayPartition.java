package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;

/**
 * This class represents a partition of an array variable. It has a name in the
 * form [n...m], where n and m can vary depending on the partition.
 */
public class FourglVariableArrayPartition extends FourglVariableArray {
	/**
	 * Constructor of the class.
	 * 
	 * @param stackFrame The stackframe this object is part of
	 * @param name
	 *          The name of the variable
	 * @param type
	 *          The type of the variable
	 * @param scope
	 *          The scope of the variable
	 * @param currentIndex
	 *          The current index for this variable
	 * @param arrayDimensions
	 *          The dimensions of the array
	 * @param startOfPartition
	 *          The first element of the partition
	 * @param sizeOfPartition
	 *          The number of elements in the partition
	 */
	public FourglVariableArrayPartition(IFourglStackFrame stackFrame, String name,
			String type, String scope, int[] currentIndex, int[] arrayDimensions,
			int startOfPartition, int sizeOfPartition) {
		super(stackFrame, name, type, scope, currentIndex, arrayDimensions, startOfPartition,
				sizeOfPartition);
	}

	// Protected methods

	@Override
	protected void createValue() {
		// Called from the FourglVariableArray constructor, before this class's constructor body
		// runs.
		try {
			FourglValueArrayPartition value = null;
			value = new FourglValueArrayPartition(this.getStackFrame(),
					this.getScope(), this.getArrayName(), this.getReferenceTypeName(),
					this.getCurrentIndex(), this.getArrayDimensions(),
					this.getStartOfPartition(), this.getSizeOfPartition());
			this.setValue(value);
		} catch (Exception e) {
			// Unlike the parent, failures are logged; the value still stays null.
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0,
					Messages.getString("FourglVariableArrayPartition.FailureHandlingArrayVariable"), e);
			LNStudioCommonCorePlugin.log(status);
		}
	}

	/**
	 * Return the name of the variable. This consists of [n...m] where n is the
	 * first index of the partition and m is the last index of the partition.
	 */
	@Override
	public String getName() throws DebugException {
		// A start of 11 and a size of 10 give "[11...20]". A size of 0 gives "[11...10]".
		int endOfPartition = this.getStartOfPartition()
				+ this.getSizeOfPartition() - 1;
		return "[" + this.getStartOfPartition() + "..." + (endOfPartition) + "]";
	}
}
