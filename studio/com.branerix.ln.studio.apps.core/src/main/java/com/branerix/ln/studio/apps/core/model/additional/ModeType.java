package com.branerix.ln.studio.apps.core.model.additional;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '
 * <em><b>Mode Type</b></em>', and utility methods for working with them.
 */
public enum ModeType implements Enumerator {
	/**
	 * The '<em><b>Single Occ</b></em>' literal object.
	 * @see #SINGLE_OCC_VALUE
	 */
	SINGLE_OCC(0, "singleOcc", "single_occ"),

	/**
	 * The '<em><b>Multi Occ</b></em>' literal object.
	 * @see #MULTI_OCC_VALUE
	 */
	MULTI_OCC(1, "multiOcc", "multi_occ");

	public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	
	/**
	 * The '<em><b>Single Occ</b></em>' literal value.
	 * @see #SINGLE_OCC
	 */
	public static final int SINGLE_OCC_VALUE = 0;

	/**
	 * The '<em><b>Multi Occ</b></em>' literal value.
	 * @see #MULTI_OCC
	 */
	public static final int MULTI_OCC_VALUE = 1;

	/**
	 * An array of all the '<em><b>Mode Type</b></em>' enumerators.
	 */
	private static final ModeType[] VALUES_ARRAY =
		new ModeType[] {
			SINGLE_OCC,
			MULTI_OCC,
		};

	/**
	 * A public read-only list of all the '<em><b>Mode Type</b></em>' enumerators.
	 */
	public static final List<ModeType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>Mode Type</b></em>' literal with the specified literal value.
	 */
	public static ModeType get(String literal) {
		// Matches on the literal, such as "single_occ", not the name "singleOcc". The comparison
		// is case-sensitive.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ModeType result = VALUES_ARRAY[i];
			// The argument goes inside equals, so a null literal returns null instead of throwing.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		// Unknown literals give null, so callers must check the result.
		return null;
	}

	/**
	 * Returns the '<em><b>Mode Type</b></em>' literal with the specified name.
	 */
	public static ModeType getByName(String name) {
		// Matches on the name, such as "multiOcc", not the literal "multi_occ".
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ModeType result = VALUES_ARRAY[i];
			// A null name matches nothing and returns null without throwing.
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Mode Type</b></em>' literal with the specified integer value.
	 */
	public static ModeType get(int value) {
		// These cases must match the int passed to each constructor; any other value, such as 2,
		// returns null.
		switch (value) {
			case SINGLE_OCC_VALUE: return SINGLE_OCC;
			case MULTI_OCC_VALUE: return MULTI_OCC;
		}
		return null;
	}

	/**
	 * The value of the '<em><b>Value</b></em>' field.
	 */
	private final int value;

	/**
	 * The value of the '<em><b>Name</b></em>' field.
	 */
	private final String name;

	/**
	 * The value of the '<em><b>Literal</b></em>' field.
	 */
	private final String literal;

	/**
	 * Only this class can construct instances.
	 */
	private ModeType(int value, String name, String literal) {
		// value, name and literal must each be unique, or the lookups above return the first match
		// in VALUES_ARRAY.
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string representation.
	 */
	@Override
	public String toString() {
		// Returns the literal, for example "single_occ", rather than the enum constant name
		// SINGLE_OCC.
		return literal;
	}
	
	/**
	 * Returns the integer value of the enumerator.
	 */
	@Override
	public int getValue() {
	  return value;
	}

	/**
	 * Returns the name of the enumerator.
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns the literal of the enumerator.
	 */
	@Override
	public String getLiteral() {
		return literal;
	}

}
