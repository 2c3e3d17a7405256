package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Three constants are numbered 0 to 2 in declaration order. Name and literal are the same string
 * in each, so lookup by either gives the same result.
 */
public enum ProcessingOrderDT implements Enumerator {
	/**
	 * Top-Down processing<br>
	 */
	TOP_DOWN(0, "topDown", "topDown"),
	/**
	 * Bottom-Up processing<br>
	 */
	BOTTOM_UP(1, "bottomUp", "bottomUp"),
	/**
	 * Batch processing<br>
	 */
	BATCH(2, "batch", "batch");
	/**
	 * Top-Down processing<br>
	 * @see #TOP_DOWN
	 */
	public static final int TOP_DOWN_VALUE = 0;
	/**
	 * Bottom-Up processing<br>
	 * @see #BOTTOM_UP
	 */
	public static final int BOTTOM_UP_VALUE = 1;
	/**
	 * Batch processing<br>
	 * @see #BATCH
	 */
	public static final int BATCH_VALUE = 2;
	/**
	 * An array of all the '<em><b>Processing Order DT</b></em>' enumerators.
	 */
	private static final ProcessingOrderDT[] VALUES_ARRAY = new ProcessingOrderDT[] {
			TOP_DOWN,
			BOTTOM_UP,
			BATCH};
	/**
	 * A public read-only list of all the '<em><b>Processing Order DT</b></em>' enumerators.
	 */
	public static final List<ProcessingOrderDT> VALUES = Collections.unmodifiableList(Arrays
			.asList(VALUES_ARRAY));
	/**
	 * Returns the '<em><b>Processing Order DT</b></em>' literal with the specified literal value.
	 */
	public static ProcessingOrderDT get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProcessingOrderDT result = VALUES_ARRAY[i];
			// Matching is exact and case-sensitive on the literal. "bottomUp" matches, while
			// "BOTTOM_UP", "bottomup" and a null argument all return null.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}
	/**
	 * Returns the '<em><b>Processing Order DT</b></em>' literal with the specified name.
	 */
	public static ProcessingOrderDT getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProcessingOrderDT result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}
	/**
	 * Returns the '<em><b>Processing Order DT</b></em>' literal with the specified integer value.
	 */
	public static ProcessingOrderDT get(int value) {
		// Case labels must equal the constructor numbers for get(getValue()) to return the same
		// constant. Any number other than 0, 1 or 2 falls through to null.
		switch (value) {
			case TOP_DOWN_VALUE:
				return TOP_DOWN;
			case BOTTOM_UP_VALUE:
				return BOTTOM_UP;
			case BATCH_VALUE:
				return BATCH;
		}
		return null;
	}
	private final int value;
	private final String name;
	private final String literal;
	/**
	 * Constructs a ProcessingOrderDT.
	 */
	ProcessingOrderDT(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}
	public int getValue() {
		return value;
	}
	public String getName() {
		return name;
	}
	public String getLiteral() {
		return literal;
	}
	/**
	 * Returns the literal, so printing shows "topDown", while Enum.valueOf still expects the
	 * constant name "TOP_DOWN".
	 */
	@Override
	public String toString() {
		return literal;
	}
	public static final String copyright = " \r\n"
    + " NOTICE\r\n"
    + "\r\n"
    + " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" 
    + " EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" 
    + " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" 
    + " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" 
    + " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" 
    + "\r\n" 
    + " (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" 
    + " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n" 
    + " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" 
    + " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

}
