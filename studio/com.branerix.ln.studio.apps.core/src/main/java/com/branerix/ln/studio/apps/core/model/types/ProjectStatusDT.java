package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Five statuses are numbered 0 to 4 in declaration order. The numbers are passed explicitly, so
 * moving a constant changes its ordinal() but not getValue() or what get(int) returns.
 */
public enum ProjectStatusDT implements Enumerator {
	CREATED(0, "created", "created"),
	ACTIVE(1, "active", "active"),
	/**
	 * project is completed<br>
	 */
	COMPLETED(2, "completed", "completed"),
	/**
	 * released<br>
	 */
	RELEASED(3, "released", "released"),
	/**
	 * cancelled<br>
	 */
	CANCELLED(4, "cancelled", "cancelled");
	/**
	 * @see #CREATED
	 */
	public static final int CREATED_VALUE = 0;
	/**
	 * @see #ACTIVE
	 */
	public static final int ACTIVE_VALUE = 1;
	/**
	 * project is completed<br>
	 * @see #COMPLETED
	 */
	public static final int COMPLETED_VALUE = 2;
	/**
	 * released<br>
	 * @see #RELEASED
	 */
	public static final int RELEASED_VALUE = 3;
	/**
	 * cancelled<br>
	 * @see #CANCELLED
	 */
	public static final int CANCELLED_VALUE = 4;
	/**
	 * An array of all the '<em><b>Project Status DT</b></em>' enumerators.
	 */
	private static final ProjectStatusDT[] VALUES_ARRAY = new ProjectStatusDT[] {
			CREATED,
			ACTIVE,
			COMPLETED,
			RELEASED,
			CANCELLED};
	/**
	 * A public read-only list of all the '<em><b>Project Status DT</b></em>' enumerators.
	 */
	public static final List<ProjectStatusDT> VALUES = Collections
			.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	/**
	 * Returns the '<em><b>Project Status DT</b></em>' literal with the specified literal value.
	 */
	public static ProjectStatusDT get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProjectStatusDT result = VALUES_ARRAY[i];
			// Literals are all lower case, so "Cancelled" or "CANCELLED" give null. Comparison is
			// exact, and a null argument also gives null.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}
	/**
	 * Returns the '<em><b>Project Status DT</b></em>' literal with the specified name.
	 */
	public static ProjectStatusDT getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProjectStatusDT result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}
	/**
	 * Returns the '<em><b>Project Status DT</b></em>' literal with the specified integer value.
	 */
	public static ProjectStatusDT get(int value) {
		// Each label must match the number in its constructor call. For numbers outside 0 to 4,
		// such as -1 or 5, the method returns null instead of throwing.
		switch (value) {
			case CREATED_VALUE:
				return CREATED;
			case ACTIVE_VALUE:
				return ACTIVE;
			case COMPLETED_VALUE:
				return COMPLETED;
			case RELEASED_VALUE:
				return RELEASED;
			case CANCELLED_VALUE:
				return CANCELLED;
		}
		return null;
	}
	private final int value;
	private final String name;
	private final String literal;
	/**
	 * Constructs a ProjectStatusDT.
	 */
	ProjectStatusDT(int value, String name, String literal) {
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
	 * Returns the literal, so printing a status shows "completed", not the constant name
	 * "COMPLETED" that Enum.valueOf expects.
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
