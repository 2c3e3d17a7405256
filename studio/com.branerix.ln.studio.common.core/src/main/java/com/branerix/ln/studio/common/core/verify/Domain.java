package com.branerix.ln.studio.common.core.verify;

import com.branerix.ln.studio.common.core.FourglstudioEnums;

/**
 * The constraint of an input field: data type, maximum length and, optionally, a regular
 * expression the input must match.
 */
public class Domain {

	private final FourglstudioEnums.DataType dataType;
	private final int length;
	private final String expression;

	public Domain(FourglstudioEnums.DataType dataType, int length) {
		this(dataType, length, null);
	}

	public Domain(FourglstudioEnums.DataType dataType, int length, String expression) {
		this.dataType = dataType;
		this.length = length;
		this.expression = expression;
	}

	public FourglstudioEnums.DataType getDataType() {
		return dataType;
	}

	public int getLength() {
		return length;
	}

	/** @return the regular expression, null when any input of the length is allowed */
	public String getExpression() {
		return expression;
	}
}
