/*
 * Array partition node that reports an empty display string, so the node shows no type-and-size
 * summary.
 */
package com.branerix.ln.dbg.wb.shared;

public class ValueArrayPartition extends ValueArray {

	public ValueArrayPartition(StackFrame stackFrame, String scope, String arrayName, String type, int[] currentIndex, int[] dimensions, int startOfPartition, int sizeOfPartition) {
		super(stackFrame, scope, arrayName, type, currentIndex, dimensions, startOfPartition, sizeOfPartition);
	}

	@Override
	public String getValueString() {
		return "";
	}

}
