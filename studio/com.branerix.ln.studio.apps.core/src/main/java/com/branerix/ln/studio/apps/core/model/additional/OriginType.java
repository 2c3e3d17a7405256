package com.branerix.ln.studio.apps.core.model.additional;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Origin Type</b></em>', and utility methods for working
 * with them.
 */
public enum OriginType implements Enumerator {
	/**
	 * The '<em><b>Table</b></em>' literal object.
	 * 
	 * @see #TABLE_VALUE
	 */
	TABLE(0, "table", "table"), /**
	 * The '<em><b>Session</b></em>' literal object.
	 * 
	 * @see #SESSION_VALUE
	 */
	SESSION(1, "session", "session");

	/**
	 * The '<em><b>Table</b></em>' literal value.
	 * 
	 * @see #TABLE
	 */
	public static final int						TABLE_VALUE	= 0;

	/**
	 * The '<em><b>Session</b></em>' literal value.
	 * 
	 * @see #SESSION
	 */
	public static final int						SESSION_VALUE	= 1;

	/**
	 * An array of all the '<em><b>Origin Type</b></em>' enumerators.
	 */
	private static final OriginType[]			VALUES_ARRAY	= new OriginType[] { TABLE, SESSION, };

	/**
	 * A public read-only list of all the '<em><b>Origin Type</b></em>' enumerators.
	 */
	public static final List<OriginType>	VALUES		= Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>Origin Type</b></em>' literal with the specified literal value.
	 * 
	 * @param literal
	 *            the literal.
	 * @return the matching enumerator or <code>null</code>.
	 */
	public static OriginType get(String literal) {
		// Scans in declaration order and matches on toString(), which returns the literal. A null
		// or unknown literal falls through to null instead of throwing.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			OriginType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Origin Type</b></em>' literal with the specified name.
	 * 
	 * @param name
	 *            the name.
	 * @return the matching enumerator or <code>null</code>.
	 */
	public static OriginType getByName(String name) {
		// Matches the name field, not the Java constant name: getByName("table") finds TABLE,
		// while getByName("TABLE") returns null.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			OriginType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Origin Type</b></em>' literal with the specified integer value.
	 * 
	 * @param value
	 *            the value.
	 * @return the matching enumerator or <code>null</code>.
	 */
	public static OriginType get(int value) {
		// The case labels must stay equal to the first constructor arguments. get(0) gives TABLE,
		// get(1) gives SESSION, and any other int, such as 2 or -1, gives null.
		switch (value) {
			case TABLE_VALUE:
				return TABLE;
			case SESSION_VALUE:
				return SESSION;
		}
		return null;
	}

	/**
	 * The integer value of this enumerator.
	 */
	private final int				value;

	/**
	 * The name of this enumerator.
	 */
	private final String			name;

	/**
	 * The literal value of this enumerator.
	 */
	private final String			literal;

	/**
	 * Only this class can construct instances.
	 */
	private OriginType(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * Returns the integer value of the enumerator.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Returns the name of the enumerator.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string representation.
	 */
	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string representation.
	 */
	@Override
	public String toString() {
		// Returns the literal rather than the constant name, so TABLE prints as "table".
		// Enum.valueOf still needs "TABLE", so literals are parsed with get(String).
		return literal;
	}

	/**
	 * As a compile-time constant, this text is copied into every class that reads it, so a change
	 * only shows after those classes are rebuilt.
	 */
	public static final String	copyright	= " \r\n" + " NOTICE\r\n" + "\r\n"
												+ " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
												+ " EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
												+ " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
												+ " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
												+ " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" + "\r\n"
												+ " (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
												+ " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
												+ " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
												+ " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

} // OriginType
