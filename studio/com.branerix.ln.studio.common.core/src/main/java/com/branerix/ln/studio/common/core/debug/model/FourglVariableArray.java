package com.branerix.ln.studio.common.core.debug.model;

/**
 * This class represents an array variable.
 */
public class FourglVariableArray extends FourglVariableArrayElement {

	private int[] arrayDimensions = null;

	private int startOfPartition = 0;

	private int sizeOfPartition = 0;

	/**
	 * Constructor of the class.
	 * 
	 * @param stackFrame
	 *          The stack frame this variable belongs to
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
	public FourglVariableArray(IFourglStackFrame stackFrame, String name,
			String type, String scope, int[] currentIndex, int[] arrayDimensions,
			int startOfPartition, int sizeOfPartition) {
		// The array, based and fixed flags are all passed as false, but isArray() is overridden to
		// return true anyway.
		super(stackFrame, name, type, scope, false, false, false, currentIndex);

		this.setArrayDimensions(arrayDimensions);
		this.setStartOfPartition(startOfPartition);
		this.setSizeOfPartition(sizeOfPartition);
		// Must run after the three setters because createValue reads them. It is also dispatched
		// to subclass overrides during construction.
		this.createValue();
	}

	protected void createValue() {
		try {
			FourglValueComposed value = null;
			// The value carries the array name and this variable's index, so it can address the
			// right slice of the array.
			value = new FourglValueArray(this.getStackFrame(), this.getScope(),
					this.getArrayName(), this.getReferenceTypeName(),
					this.getCurrentIndex(), this.getArrayDimensions(),
					this.getStartOfPartition(), this.getSizeOfPartition());
			this.setValue(value);
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Set the dimensions of this array. arrayDimensions.length specifies the
	 * number of dimensions; arrayDimensions[0] specifies the number of elements
	 * of the first dimension, etc.
	 */
	private void setArrayDimensions(int[] arrayDimensions) {
		this.arrayDimensions = arrayDimensions;
	}

	/**
	 * Get the dimensions of this array.
	 * 
	 * @see #setArrayDimensions(int[])
	 */
	protected int[] getArrayDimensions() {
		return this.arrayDimensions;
	}

	/**
	 * This variable cannot be altered, the partition needs to be extracted first.
	 */
	public boolean supportsValueModification() {
		// Always false, whatever the element type.
		return false;
	}

	/**
	 * This is an array variable.
	 */
	public boolean isArray() {
		return true;
	}

	/**
	 * The number of elements in the partition.
	 * 
	 * @see #getStartOfPartition()
	 */
	protected int getSizeOfPartition() {
		return this.sizeOfPartition;
	}

	/**
	 * The number of elements in the partition.
	 * 
	 * @see #getSizeOfPartition()
	 */
	private void setSizeOfPartition(int term) {
		this.sizeOfPartition = term;
	}

	/**
	 * The partition starts from this index in the array.
	 * 
	 * @see #getSizeOfPartition()
	 */
	protected int getStartOfPartition() {
		return this.startOfPartition;
	}

	/**
	 * The partition starts from this index in the array.
	 * 
	 * @see #getStartOfPartition()
	 */
	private void setStartOfPartition(int index) {
		this.startOfPartition = index;
	}
}
