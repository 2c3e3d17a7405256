package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * 45 constants are numbered 0 to 44 without gaps and declared in value order, so ordinal()
 * currently equals getValue(). That equality comes only from the ordering, since each number is
 * passed explicitly. Name and literal are the same string in every constant, so get(String) and
 * getByName(String) return the same constant for the same input.
 */
public enum PrimitiveDatatypeDT implements Enumerator {
	/**
	 * The '<em><b>Any Type</b></em>' literal object.
	 */
	ANY_TYPE(0, "anyType", "anyType"),
	/**
	 * The '<em><b>Any URI</b></em>' literal object.
	 */
	ANY_URI(1, "anyURI", "anyURI"),
	/**
	 * The '<em><b>Base64 Binary</b></em>' literal object.
	 */
	BASE64_BINARY(2, "base64Binary", "base64Binary"),
	/**
	 * The '<em><b>Boolean</b></em>' literal object.
	 */
	BOOLEAN(3, "boolean", "boolean"),
	/**
	 * The '<em><b>Byte</b></em>' literal object.
	 */
	BYTE(4, "byte", "byte"),
	/**
	 * The '<em><b>Date</b></em>' literal object.
	 */
	DATE(5, "date", "date"),
	/**
	 * The '<em><b>Date Time</b></em>' literal object.
	 */
	DATE_TIME(6, "dateTime", "dateTime"),
	/**
	 * The '<em><b>Decimal</b></em>' literal object.
	 */
	DECIMAL(7, "decimal", "decimal"),
	/**
	 * The '<em><b>Double</b></em>' literal object.
	 */
	DOUBLE(8, "double", "double"),
	/**
	 * The '<em><b>Duration</b></em>' literal object.
	 */
	DURATION(9, "duration", "duration"),
	/**
	 * The '<em><b>ENTITIES</b></em>' literal object.
	 */
	ENTITIES(10, "ENTITIES", "ENTITIES"),
	/**
	 * The '<em><b>ENTITY</b></em>' literal object.
	 */
	ENTITY(11, "ENTITY", "ENTITY"),
	/**
	 * The '<em><b>Float</b></em>' literal object.
	 */
	FLOAT(12, "float", "float"),
	/**
	 * The '<em><b>GDay</b></em>' literal object.
	 */
	GDAY(13, "gDay", "gDay"),
	/**
	 * The '<em><b>GMonth</b></em>' literal object.
	 */
	GMONTH(14, "gMonth", "gMonth"),
	/**
	 * The '<em><b>GMonth Day</b></em>' literal object.
	 */
	GMONTH_DAY(15, "gMonthDay", "gMonthDay"),
	/**
	 * The '<em><b>GYear</b></em>' literal object.
	 */
	GYEAR(16, "gYear", "gYear"),
	/**
	 * The '<em><b>GYear Month</b></em>' literal object.
	 */
	GYEAR_MONTH(17, "gYearMonth", "gYearMonth"),
	/**
	 * The '<em><b>Hex Binary</b></em>' literal object.
	 */
	HEX_BINARY(18, "hexBinary", "hexBinary"),
	/**
	 * The '<em><b>ID</b></em>' literal object.
	 */
	ID(19, "ID", "ID"),
	/**
	 * The '<em><b>IDREF</b></em>' literal object.
	 */
	IDREF(20, "IDREF", "IDREF"),
	/**
	 * The '<em><b>IDREFS</b></em>' literal object.
	 */
	IDREFS(21, "IDREFS", "IDREFS"),
	/**
	 * The '<em><b>Int</b></em>' literal object.
	 */
	INT(22, "int", "int"),
	/**
	 * The '<em><b>Integer</b></em>' literal object.
	 */
	INTEGER(23, "integer", "integer"),
	/**
	 * The '<em><b>Language</b></em>' literal object.
	 */
	LANGUAGE(24, "language", "language"),
	/**
	 * The '<em><b>Long</b></em>' literal object.
	 */
	LONG(25, "long", "long"),
	/**
	 * The '<em><b>Name</b></em>' literal object.
	 */
	NAME(26, "Name", "Name"),
	/**
	 * The '<em><b>NC Name</b></em>' literal object.
	 */
	NC_NAME(27, "NCName", "NCName"),
	/**
	 * The '<em><b>Negative Integer</b></em>' literal object.
	 */
	NEGATIVE_INTEGER(28, "negativeInteger", "negativeInteger"),
	/**
	 * The '<em><b>NMTOKEN</b></em>' literal object.
	 */
	NMTOKEN(29, "NMTOKEN", "NMTOKEN"),
	/**
	 * The '<em><b>NMTOKENS</b></em>' literal object.
	 */
	NMTOKENS(30, "NMTOKENS", "NMTOKENS"),
	/**
	 * The '<em><b>Non Negative Integer</b></em>' literal object.
	 */
	NON_NEGATIVE_INTEGER(31, "nonNegativeInteger", "nonNegativeInteger"),
	/**
	 * The '<em><b>Non Positive Integer</b></em>' literal object.
	 */
	NON_POSITIVE_INTEGER(32, "nonPositiveInteger", "nonPositiveInteger"),
	/**
	 * The '<em><b>Normalized String</b></em>' literal object.
	 */
	NORMALIZED_STRING(33, "normalizedString", "normalizedString"),
	/**
	 * The '<em><b>NOTATION</b></em>' literal object.
	 */
	NOTATION(34, "NOTATION", "NOTATION"),
	/**
	 * The '<em><b>Positive Integer</b></em>' literal object.
	 */
	POSITIVE_INTEGER(35, "positiveInteger", "positiveInteger"),
	/**
	 * The '<em><b>QName</b></em>' literal object.
	 */
	QNAME(36, "QName", "QName"),
	/**
	 * The '<em><b>Short</b></em>' literal object.
	 */
	SHORT(37, "short", "short"),
	/**
	 * The '<em><b>String</b></em>' literal object.
	 */
	STRING(38, "string", "string"),
	/**
	 * The '<em><b>Time</b></em>' literal object.
	 */
	TIME(39, "time", "time"),
	/**
	 * The '<em><b>Token</b></em>' literal object.
	 */
	TOKEN(40, "token", "token"),
	/**
	 * The '<em><b>Unsigned Byte</b></em>' literal object.
	 */
	UNSIGNED_BYTE(41, "unsignedByte", "unsignedByte"),
	/**
	 * The '<em><b>Unsigned Int</b></em>' literal object.
	 */
	UNSIGNED_INT(42, "unsignedInt", "unsignedInt"),
	/**
	 * The '<em><b>Unsigned Long</b></em>' literal object.
	 */
	UNSIGNED_LONG(43, "unsignedLong", "unsignedLong"),
	/**
	 * The '<em><b>Unsigned Short</b></em>' literal object.
	 */
	UNSIGNED_SHORT(44, "unsignedShort", "unsignedShort");
	/**
	 * The '<em><b>Any Type</b></em>' literal value.
	 * @see #ANY_TYPE
	 */
	public static final int ANY_TYPE_VALUE = 0;
	/**
	 * The '<em><b>Any URI</b></em>' literal value.
	 * @see #ANY_URI
	 */
	public static final int ANY_URI_VALUE = 1;
	/**
	 * The '<em><b>Base64 Binary</b></em>' literal value.
	 * @see #BASE64_BINARY
	 */
	public static final int BASE64_BINARY_VALUE = 2;
	/**
	 * The '<em><b>Boolean</b></em>' literal value.
	 * @see #BOOLEAN
	 */
	public static final int BOOLEAN_VALUE = 3;
	/**
	 * The '<em><b>Byte</b></em>' literal value.
	 * @see #BYTE
	 */
	public static final int BYTE_VALUE = 4;
	/**
	 * The '<em><b>Date</b></em>' literal value.
	 * @see #DATE
	 */
	public static final int DATE_VALUE = 5;
	/**
	 * The '<em><b>Date Time</b></em>' literal value.
	 * @see #DATE_TIME
	 */
	public static final int DATE_TIME_VALUE = 6;
	/**
	 * The '<em><b>Decimal</b></em>' literal value.
	 * @see #DECIMAL
	 */
	public static final int DECIMAL_VALUE = 7;
	/**
	 * The '<em><b>Double</b></em>' literal value.
	 * @see #DOUBLE
	 */
	public static final int DOUBLE_VALUE = 8;
	/**
	 * The '<em><b>Duration</b></em>' literal value.
	 * @see #DURATION
	 */
	public static final int DURATION_VALUE = 9;
	/**
	 * The '<em><b>ENTITIES</b></em>' literal value.
	 * @see #ENTITIES
	 */
	public static final int ENTITIES_VALUE = 10;
	/**
	 * The '<em><b>ENTITY</b></em>' literal value.
	 * @see #ENTITY
	 */
	public static final int ENTITY_VALUE = 11;
	/**
	 * The '<em><b>Float</b></em>' literal value.
	 * @see #FLOAT
	 */
	public static final int FLOAT_VALUE = 12;
	/**
	 * The '<em><b>GDay</b></em>' literal value.
	 * @see #GDAY
	 */
	public static final int GDAY_VALUE = 13;
	/**
	 * The '<em><b>GMonth</b></em>' literal value.
	 * @see #GMONTH
	 */
	public static final int GMONTH_VALUE = 14;
	/**
	 * The '<em><b>GMonth Day</b></em>' literal value.
	 * @see #GMONTH_DAY
	 */
	public static final int GMONTH_DAY_VALUE = 15;
	/**
	 * The '<em><b>GYear</b></em>' literal value.
	 * @see #GYEAR
	 */
	public static final int GYEAR_VALUE = 16;
	/**
	 * The '<em><b>GYear Month</b></em>' literal value.
	 * @see #GYEAR_MONTH
	 */
	public static final int GYEAR_MONTH_VALUE = 17;
	/**
	 * The '<em><b>Hex Binary</b></em>' literal value.
	 * @see #HEX_BINARY
	 */
	public static final int HEX_BINARY_VALUE = 18;
	/**
	 * The '<em><b>ID</b></em>' literal value.
	 * @see #ID
	 */
	public static final int ID_VALUE = 19;
	/**
	 * The '<em><b>IDREF</b></em>' literal value.
	 * @see #IDREF
	 */
	public static final int IDREF_VALUE = 20;
	/**
	 * The '<em><b>IDREFS</b></em>' literal value.
	 * @see #IDREFS
	 */
	public static final int IDREFS_VALUE = 21;
	/**
	 * The '<em><b>Int</b></em>' literal value.
	 * @see #INT
	 */
	public static final int INT_VALUE = 22;
	/**
	 * The '<em><b>Integer</b></em>' literal value.
	 * @see #INTEGER
	 */
	public static final int INTEGER_VALUE = 23;
	/**
	 * The '<em><b>Language</b></em>' literal value.
	 * @see #LANGUAGE
	 */
	public static final int LANGUAGE_VALUE = 24;
	/**
	 * The '<em><b>Long</b></em>' literal value.
	 * @see #LONG
	 */
	public static final int LONG_VALUE = 25;
	/**
	 * The '<em><b>Name</b></em>' literal value.
	 * @see #NAME
	 */
	public static final int NAME_VALUE = 26;
	/**
	 * The '<em><b>NC Name</b></em>' literal value.
	 * @see #NC_NAME
	 */
	public static final int NC_NAME_VALUE = 27;
	/**
	 * The '<em><b>Negative Integer</b></em>' literal value.
	 * @see #NEGATIVE_INTEGER
	 */
	public static final int NEGATIVE_INTEGER_VALUE = 28;
	/**
	 * The '<em><b>NMTOKEN</b></em>' literal value.
	 * @see #NMTOKEN
	 */
	public static final int NMTOKEN_VALUE = 29;
	/**
	 * The '<em><b>NMTOKENS</b></em>' literal value.
	 * @see #NMTOKENS
	 */
	public static final int NMTOKENS_VALUE = 30;
	/**
	 * The '<em><b>Non Negative Integer</b></em>' literal value.
	 * @see #NON_NEGATIVE_INTEGER
	 */
	public static final int NON_NEGATIVE_INTEGER_VALUE = 31;
	/**
	 * The '<em><b>Non Positive Integer</b></em>' literal value.
	 * @see #NON_POSITIVE_INTEGER
	 */
	public static final int NON_POSITIVE_INTEGER_VALUE = 32;
	/**
	 * The '<em><b>Normalized String</b></em>' literal value.
	 * @see #NORMALIZED_STRING
	 */
	public static final int NORMALIZED_STRING_VALUE = 33;
	/**
	 * The '<em><b>NOTATION</b></em>' literal value.
	 * @see #NOTATION
	 */
	public static final int NOTATION_VALUE = 34;
	/**
	 * The '<em><b>Positive Integer</b></em>' literal value.
	 * @see #POSITIVE_INTEGER
	 */
	public static final int POSITIVE_INTEGER_VALUE = 35;
	/**
	 * The '<em><b>QName</b></em>' literal value.
	 * @see #QNAME
	 */
	public static final int QNAME_VALUE = 36;
	/**
	 * The '<em><b>Short</b></em>' literal value.
	 * @see #SHORT
	 */
	public static final int SHORT_VALUE = 37;
	/**
	 * The '<em><b>String</b></em>' literal value.
	 * @see #STRING
	 */
	public static final int STRING_VALUE = 38;
	/**
	 * The '<em><b>Time</b></em>' literal value.
	 * @see #TIME
	 */
	public static final int TIME_VALUE = 39;
	/**
	 * The '<em><b>Token</b></em>' literal value.
	 * @see #TOKEN
	 */
	public static final int TOKEN_VALUE = 40;
	/**
	 * The '<em><b>Unsigned Byte</b></em>' literal value.
	 * @see #UNSIGNED_BYTE
	 */
	public static final int UNSIGNED_BYTE_VALUE = 41;
	/**
	 * The '<em><b>Unsigned Int</b></em>' literal value.
	 * @see #UNSIGNED_INT
	 */
	public static final int UNSIGNED_INT_VALUE = 42;
	/**
	 * The '<em><b>Unsigned Long</b></em>' literal value.
	 * @see #UNSIGNED_LONG
	 */
	public static final int UNSIGNED_LONG_VALUE = 43;
	/**
	 * The '<em><b>Unsigned Short</b></em>' literal value.
	 * @see #UNSIGNED_SHORT
	 */
	public static final int UNSIGNED_SHORT_VALUE = 44;
	/**
	 * An array of all the '<em><b>Primitive Datatype DT</b></em>' enumerators.
	 */
	private static final PrimitiveDatatypeDT[] VALUES_ARRAY = new PrimitiveDatatypeDT[] {
			ANY_TYPE,
			ANY_URI,
			BASE64_BINARY,
			BOOLEAN,
			BYTE,
			DATE,
			DATE_TIME,
			DECIMAL,
			DOUBLE,
			DURATION,
			ENTITIES,
			ENTITY,
			FLOAT,
			GDAY,
			GMONTH,
			GMONTH_DAY,
			GYEAR,
			GYEAR_MONTH,
			HEX_BINARY,
			ID,
			IDREF,
			IDREFS,
			INT,
			INTEGER,
			LANGUAGE,
			LONG,
			NAME,
			NC_NAME,
			NEGATIVE_INTEGER,
			NMTOKEN,
			NMTOKENS,
			NON_NEGATIVE_INTEGER,
			NON_POSITIVE_INTEGER,
			NORMALIZED_STRING,
			NOTATION,
			POSITIVE_INTEGER,
			QNAME,
			SHORT,
			STRING,
			TIME,
			TOKEN,
			UNSIGNED_BYTE,
			UNSIGNED_INT,
			UNSIGNED_LONG,
			UNSIGNED_SHORT};
	/**
	 * A public read-only list of all the '<em><b>Primitive Datatype DT</b></em>' enumerators.
	 */
	public static final List<PrimitiveDatatypeDT> VALUES = Collections.unmodifiableList(Arrays
			.asList(VALUES_ARRAY));
	/**
	 * Returns the '<em><b>Primitive Datatype DT</b></em>' literal with the specified literal value.
	 */
	public static PrimitiveDatatypeDT get(String literal) {
		// Each call scans the 45 entries in array order. The first entry whose literal equals the
		// argument wins, so a later entry with a duplicate literal could never be returned.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			PrimitiveDatatypeDT result = VALUES_ARRAY[i];
			// equals is exact and case-sensitive. "Name", "NCName" and "QName" start with
			// capitals, "ENTITY", "ID" and "NMTOKEN" are upper case, and "string" and "int" are
			// lower case, so "String" or "name" find nothing. Singular and plural forms such as
			// "IDREF" and "IDREFS" are separate constants and never match each other.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		// Null or unknown text returns null instead of throwing, so callers that need a default
		// must supply it.
		return null;
	}
	/**
	 * Returns the '<em><b>Primitive Datatype DT</b></em>' literal with the specified name.
	 */
	public static PrimitiveDatatypeDT getByName(String name) {
		// Compares getName() rather than the literal. The two lookups only give different answers
		// if a constant's name and literal stop being equal.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			PrimitiveDatatypeDT result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		// Same contract as get(String): no match, including a null argument, yields null.
		return null;
	}
	/**
	 * Returns the '<em><b>Primitive Datatype DT</b></em>' literal with the specified integer value.
	 */
	public static PrimitiveDatatypeDT get(int value) {
		// Each case label is a *_VALUE constant, which must be a compile-time constant for the
		// switch and must equal the number given to the matching constructor. A mismatch makes
		// get(x).getValue() differ from x, and a repeated number fails to compile as a duplicate
		// case label. For example, get(22) returns INT and get(23) returns INTEGER.
		switch (value) {
			case ANY_TYPE_VALUE:
				return ANY_TYPE;
			case ANY_URI_VALUE:
				return ANY_URI;
			case BASE64_BINARY_VALUE:
				return BASE64_BINARY;
			case BOOLEAN_VALUE:
				return BOOLEAN;
			case BYTE_VALUE:
				return BYTE;
			case DATE_VALUE:
				return DATE;
			case DATE_TIME_VALUE:
				return DATE_TIME;
			case DECIMAL_VALUE:
				return DECIMAL;
			case DOUBLE_VALUE:
				return DOUBLE;
			case DURATION_VALUE:
				return DURATION;
			case ENTITIES_VALUE:
				return ENTITIES;
			case ENTITY_VALUE:
				return ENTITY;
			case FLOAT_VALUE:
				return FLOAT;
			case GDAY_VALUE:
				return GDAY;
			case GMONTH_VALUE:
				return GMONTH;
			case GMONTH_DAY_VALUE:
				return GMONTH_DAY;
			case GYEAR_VALUE:
				return GYEAR;
			case GYEAR_MONTH_VALUE:
				return GYEAR_MONTH;
			case HEX_BINARY_VALUE:
				return HEX_BINARY;
			case ID_VALUE:
				return ID;
			case IDREF_VALUE:
				return IDREF;
			case IDREFS_VALUE:
				return IDREFS;
			case INT_VALUE:
				return INT;
			case INTEGER_VALUE:
				return INTEGER;
			case LANGUAGE_VALUE:
				return LANGUAGE;
			case LONG_VALUE:
				return LONG;
			case NAME_VALUE:
				return NAME;
			case NC_NAME_VALUE:
				return NC_NAME;
			case NEGATIVE_INTEGER_VALUE:
				return NEGATIVE_INTEGER;
			case NMTOKEN_VALUE:
				return NMTOKEN;
			case NMTOKENS_VALUE:
				return NMTOKENS;
			case NON_NEGATIVE_INTEGER_VALUE:
				return NON_NEGATIVE_INTEGER;
			case NON_POSITIVE_INTEGER_VALUE:
				return NON_POSITIVE_INTEGER;
			case NORMALIZED_STRING_VALUE:
				return NORMALIZED_STRING;
			case NOTATION_VALUE:
				return NOTATION;
			case POSITIVE_INTEGER_VALUE:
				return POSITIVE_INTEGER;
			case QNAME_VALUE:
				return QNAME;
			case SHORT_VALUE:
				return SHORT;
			case STRING_VALUE:
				return STRING;
			case TIME_VALUE:
				return TIME;
			case TOKEN_VALUE:
				return TOKEN;
			case UNSIGNED_BYTE_VALUE:
				return UNSIGNED_BYTE;
			case UNSIGNED_INT_VALUE:
				return UNSIGNED_INT;
			case UNSIGNED_LONG_VALUE:
				return UNSIGNED_LONG;
			case UNSIGNED_SHORT_VALUE:
				return UNSIGNED_SHORT;
		}
		// Reached for any number outside 0 to 44, such as -1 or 45, and the caller gets null, not
		// an exception.
		return null;
	}
	/**
	 * All three fields are final and set once in the constructor, so a constant's number, name and
	 * literal cannot change at run time.
	 */
	private final int value;
	private final String name;
	private final String literal;
	/**
	 * Constructs a PrimitiveDatatypeDT.
	 */
	PrimitiveDatatypeDT(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}
	/**
	 * Returns the explicit number that get(int) maps back to this constant. Unlike ordinal(), it
	 * does not move if constants are reordered.
	 */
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
	 * Returns the literal, so string concatenation and String.valueOf yield "dateTime". name()
	 * still gives "DATE_TIME", and Enum.valueOf still expects that Java constant name, not the
	 * literal.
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
