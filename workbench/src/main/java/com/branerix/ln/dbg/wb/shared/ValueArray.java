/*
 * Models an array value in the debugger's variable tree and builds its child nodes at
 * construction. An array longer than ten is split into partition nodes of at most ten elements. A
 * multi-dimensional array yields one sub-array per index in the current window, each with the
 * first dimension dropped. A one-dimensional array of ten or fewer gets no children here, and
 * isLoaded then reports it as not loaded. The display value is the element type followed by the
 * size of the first dimension.
 */
package com.branerix.ln.dbg.wb.shared;

import java.util.ArrayList;
import java.util.List;

public class ValueArray extends ValueComposed {

	/**
	 * Upper bound on the number of children shown under one node.
	 */
	private static final int MAX_SIZE_OF_PARTITION	= 10;

	private String arrayName;
	private int[] currentIndex;
	private int[] dimensions;
	private int startOfPartition;
	private int sizeOfPartition;

	/**
	 * dimensions must be set before setValue, and every field before createArrayElements, because
	 * both read them.
	 */
	public ValueArray(StackFrame stackFrame, String scope, String arrayName, String type, int[] currentIndex, int[] dimensions, int startOfPartition, int sizeOfPartition) {
		super(stackFrame, scope, type, null);

		this.arrayName = arrayName;
		this.currentIndex = currentIndex;
		this.dimensions = dimensions;
		setValue(type, dimensions);
		this.startOfPartition = startOfPartition;
		this.sizeOfPartition = sizeOfPartition;

		createArrayElements();
	}

	/**
	 * For type long and dimensions {5,3} this gives "long[5][]". dimensions must have at least one
	 * entry, or indexing dimensions[0] throws.
	 */
	private void setValue(String type, int[] dimensions) {
		String valueString = type + "[" + dimensions[0] + "]";
		for (int i = 1; i < dimensions.length; i++) {
			valueString += "[]";
		}
		super.setValue(valueString);
	}

	@Override
	public String getValueString() {
		return getValue();
	}

	private void createArrayElements() {
		// For dimensions {25} and size 25 there are 3 partitions, starting at 1, 11 and 21, with
		// sizes 10, 10 and 5. The count comes from dimensions[0], while each size comes from
		// sizeOfPartition.
		if (sizeOfPartition > MAX_SIZE_OF_PARTITION) {
			int nrPartitions = (dimensions[0] / MAX_SIZE_OF_PARTITION);
			if (dimensions[0] % MAX_SIZE_OF_PARTITION > 0)
				nrPartitions++;

			List<Variable> variables = new ArrayList<Variable>();

			for (int i = 0; i < nrPartitions; i++) {
				int nrVariables = Math.min(MAX_SIZE_OF_PARTITION, sizeOfPartition - i*MAX_SIZE_OF_PARTITION);

				VariableArrayPartition partition = new VariableArrayPartition(getStackFrame(), arrayName, super.getType(), getScope(), currentIndex, dimensions, i*MAX_SIZE_OF_PARTITION + 1, nrVariables);
				variables.add(partition);
			}

			setVariables(variables);
		} else if (dimensions.length > 1) {
			int nrVariables = Math.min(MAX_SIZE_OF_PARTITION, dimensions[0] - startOfPartition + 1);

			List<Variable> variables = new ArrayList<Variable>();

			for (int i = startOfPartition; i < startOfPartition + nrVariables; i++) {
				Variable variable = null;

				int currentIndexLength = 0;
				if (currentIndex != null)
					currentIndexLength = currentIndex.length;
				int[] newCurrentIndex = new int[currentIndexLength + 1];
				for (int j = 0; j < currentIndexLength; j++)
					newCurrentIndex[j] = currentIndex[j];
				newCurrentIndex[currentIndexLength] = i;

				int[] newDimensions = new int[dimensions.length - 1];
				for (int j = 0; j < dimensions.length - 1; j++)
					newDimensions[j] = dimensions[j + 1];

				variable = new VariableArray(getStackFrame(), arrayName, super.getType(), getScope(), newCurrentIndex, newDimensions, 1, newDimensions[0]);
				variables.add(variable);
			}

			setVariables(variables);
		}
	}

	@Override
	public boolean hasVariables() {
		// An empty first dimension has no children. A one-dimensional array reports children even
		// before they are built.
		if ((dimensions.length >= 1) && (dimensions[0] <= 0)) {
			return false;
		} else if (dimensions.length <= 1) {
			return true;
		}

		return super.hasVariables();
	}

	@Override
	public boolean isLoaded() {
		// A one-dimensional array counts as not loaded while its element list is empty.
		// Multi-dimensional arrays always report loaded, because their children were built in the
		// constructor.
		if (super.getVariables().isEmpty() && (dimensions.length <= 1)) {
			return false;
		}

		return true;
	}

	@Override
	public List<Variable> getVariables() {
		return super.getVariables();
	}

	public String getArrayName() {
		return arrayName;
	}

	public int[] getCurrentIndex() {
		return currentIndex;
	}

	public int[] getDimensions() {
		return dimensions;
	}

	public int getStartOfPartition() {
		return startOfPartition;
	}

	public int getSizeOfPartition() {
		return sizeOfPartition;
	}



}
