package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Each constant carries an explicit number, a name and a literal for the EMF Enumerator contract.
 * The number is passed in, not taken from position, so ordinal() matches getValue() only because
 * constants are declared in value order 0 to 3.
 */
public enum MultiplicityDT implements Enumerator {
	/**
	 * The '<em><b>Zero To One</b></em>' literal object.
	 */
	ZERO_TO_ONE(0, "zeroToOne", "zeroToOne"),
	/**
	 * The '<em><b>One To One</b></em>' literal object.
	 */
	ONE_TO_ONE(1, "oneToOne", "oneToOne"),
	/**
	 * The '<em><b>Zero To Many</b></em>' literal object.
	 */
	ZERO_TO_MANY(2, "zeroToMany", "zeroToMany"),
	/**
	 * The '<em><b>One To Many</b></em>' literal object.
	 */
	ONE_TO_MANY(3, "oneToMany", "oneToMany");
	/**
	 * The '<em><b>Zero To One</b></em>' literal value.
	 * @see #ZERO_TO_ONE
	 */
	public static final int ZERO_TO_ONE_VALUE = 0;
	/**
	 * The '<em><b>One To One</b></em>' literal value.
	 * @see #ONE_TO_ONE
	 */
	public static final int ONE_TO_ONE_VALUE = 1;
	/**
	 * The '<em><b>Zero To Many</b></em>' literal value.
	 * @see #ZERO_TO_MANY
	 */
	public static final int ZERO_TO_MANY_VALUE = 2;
	/**
	 * The '<em><b>One To Many</b></em>' literal value.
	 * @see #ONE_TO_MANY
	 */
	public static final int ONE_TO_MANY_VALUE = 3;
	/**
	 * An array of all the '<em><b>Multiplicity DT</b></em>' enumerators.
	 */
	private static final MultiplicityDT[] VALUES_ARRAY = new MultiplicityDT[] {
			ZERO_TO_ONE,
			ONE_TO_ONE,
			ZERO_TO_MANY,
			ONE_TO_MANY};
	/**
	 * A public read-only list of all the '<em><b>Multiplicity DT</b></em>' enumerators.
	 */
	public static final List<MultiplicityDT> VALUES = Collections.unmodifiableList(Arrays
			.asList(VALUES_ARRAY));
	/**
	 * Returns the '<em><b>Multiplicity DT</b></em>' literal with the specified literal value.
	 */
	public static MultiplicityDT get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			MultiplicityDT result = VALUES_ARRAY[i];
			// Matching is exact and case-sensitive against toString(), which returns the literal,
			// not the Java constant name. "zeroToOne" matches; "ZERO_TO_ONE" and "ZeroToOne" do
			// not.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		// Unknown text, or a null argument, returns null rather than throwing, so callers must
		// check the result.
		return null;
	}
	/**
	 * Returns the '<em><b>Multiplicity DT</b></em>' literal with the specified name.
	 */
	public static MultiplicityDT getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			MultiplicityDT result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}
	/**
	 * Returns the '<em><b>Multiplicity DT</b></em>' literal with the specified integer value.
	 */
	public static MultiplicityDT get(int value) {
		// Case labels use the *_VALUE constants, which must stay equal to the numbers passed to
		// each constructor, or get(getValue()) would not round-trip. Any number outside 0 to 3
		// falls through to null.
		switch (value) {
			case ZERO_TO_ONE_VALUE:
				return ZERO_TO_ONE;
			case ONE_TO_ONE_VALUE:
				return ONE_TO_ONE;
			case ZERO_TO_MANY_VALUE:
				return ZERO_TO_MANY;
			case ONE_TO_MANY_VALUE:
				return ONE_TO_MANY;
		}
		return null;
	}
	private final int value;
	private final String name;
	private final String literal;
	/**
	 * Constructs a MultiplicityDT.
	 */
	MultiplicityDT(int value, String name, String literal) {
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
