package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Facet Type DT</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 * @model
 * @generated
 */
public enum FacetTypeDT implements Enumerator
{
  /**
   * The '<em><b>min Inclusive</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MIN_INCLUSIVE_VALUE
   * @generated
   * @ordered
   */
	MIN_INCLUSIVE(0, "minInclusive", "minInclusive"),

  /**
   * The '<em><b>max Inclusive</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MAX_INCLUSIVE_VALUE
   * @generated
   * @ordered
   */
	MAX_INCLUSIVE(1, "maxInclusive", "maxInclusive"),

  /**
   * The '<em><b>min Exclusive</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MIN_EXCLUSIVE_VALUE
   * @generated
   * @ordered
   */
	MIN_EXCLUSIVE(2, "minExclusive", "minExclusive"),

  /**
   * The '<em><b>max Exclusive</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MAX_EXCLUSIVE_VALUE
   * @generated
   * @ordered
   */
	MAX_EXCLUSIVE(3, "maxExclusive", "maxExclusive"),

  /**
   * The '<em><b>total Digits</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #TOTAL_DIGITS_VALUE
   * @generated
   * @ordered
   */
	TOTAL_DIGITS(4, "totalDigits", "totalDigits"),

  /**
   * The '<em><b>fraction Digits</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #FRACTION_DIGITS_VALUE
   * @generated
   * @ordered
   */
	FRACTION_DIGITS(5, "fractionDigits", "fractionDigits"),

  /**
   * The '<em><b>length</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #LENGTH_VALUE
   * @generated
   * @ordered
   */
	LENGTH(6, "length", "length"),

  /**
   * The '<em><b>min Length</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MIN_LENGTH_VALUE
   * @generated
   * @ordered
   */
	MIN_LENGTH(7, "minLength", "minLength"),

  /**
   * The '<em><b>max Length</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MAX_LENGTH_VALUE
   * @generated
   * @ordered
   */
	MAX_LENGTH(8, "maxLength", "maxLength"),

  /**
   * The '<em><b>enumeration</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ENUMERATION_VALUE
   * @generated
   * @ordered
   */
	ENUMERATION(9, "enumeration", "enumeration"),

  /**
   * The '<em><b>whitespace</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #WHITESPACE_VALUE
   * @generated
   * @ordered
   */
	WHITESPACE(10, "whitespace", "whitespace"),

  /**
   * The '<em><b>pattern</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #PATTERN_VALUE
   * @generated
   * @ordered
   */
	PATTERN(11, "pattern", "pattern");

  /**
   * The overall copyright information for this generated code.
   * @generated NOT
   */
  public static final String copyright = " \r\n" + //$NON-NLS-1$
			" NOTICE\r\n" + //$NON-NLS-1$
			"\r\n" + //$NON-NLS-1$
			" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" + //$NON-NLS-1$
			" EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" + //$NON-NLS-1$
			" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" + //$NON-NLS-1$
			" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" + //$NON-NLS-1$
			" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" + //$NON-NLS-1$
			"\r\n" + //$NON-NLS-1$
			" (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" + //$NON-NLS-1$
			" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n" + //$NON-NLS-1$
			" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" + //$NON-NLS-1$
			" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

	/**
   * The '<em><b>min Inclusive</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MIN_INCLUSIVE
   * @model name="minInclusive"
   * @generated
   * @ordered
   */
	public static final int MIN_INCLUSIVE_VALUE = 0;

  /**
   * The '<em><b>max Inclusive</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MAX_INCLUSIVE
   * @model name="maxInclusive"
   * @generated
   * @ordered
   */
	public static final int MAX_INCLUSIVE_VALUE = 1;

  /**
   * The '<em><b>min Exclusive</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MIN_EXCLUSIVE
   * @model name="minExclusive"
   * @generated
   * @ordered
   */
	public static final int MIN_EXCLUSIVE_VALUE = 2;

  /**
   * The '<em><b>max Exclusive</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MAX_EXCLUSIVE
   * @model name="maxExclusive"
   * @generated
   * @ordered
   */
	public static final int MAX_EXCLUSIVE_VALUE = 3;

  /**
   * The '<em><b>total Digits</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #TOTAL_DIGITS
   * @model name="totalDigits"
   * @generated
   * @ordered
   */
	public static final int TOTAL_DIGITS_VALUE = 4;

  /**
   * The '<em><b>fraction Digits</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #FRACTION_DIGITS
   * @model name="fractionDigits"
   * @generated
   * @ordered
   */
	public static final int FRACTION_DIGITS_VALUE = 5;

  /**
   * The '<em><b>length</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #LENGTH
   * @model name="length"
   * @generated
   * @ordered
   */
	public static final int LENGTH_VALUE = 6;

  /**
   * The '<em><b>min Length</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MIN_LENGTH
   * @model name="minLength"
   * @generated
   * @ordered
   */
	public static final int MIN_LENGTH_VALUE = 7;

  /**
   * The '<em><b>max Length</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #MAX_LENGTH
   * @model name="maxLength"
   * @generated
   * @ordered
   */
	public static final int MAX_LENGTH_VALUE = 8;

  /**
   * The '<em><b>enumeration</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ENUMERATION
   * @model name="enumeration"
   * @generated
   * @ordered
   */
	public static final int ENUMERATION_VALUE = 9;

  /**
   * The '<em><b>whitespace</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #WHITESPACE
   * @model name="whitespace"
   * @generated
   * @ordered
   */
	public static final int WHITESPACE_VALUE = 10;

  /**
   * The '<em><b>pattern</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #PATTERN
   * @model name="pattern"
   * @generated
   * @ordered
   */
	public static final int PATTERN_VALUE = 11;

		/**
   * An array of all the '<em><b>Facet Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private static final FacetTypeDT[] VALUES_ARRAY = new FacetTypeDT[] {
		MIN_INCLUSIVE,
		MAX_INCLUSIVE,
		MIN_EXCLUSIVE,
		MAX_EXCLUSIVE,
		TOTAL_DIGITS,
		FRACTION_DIGITS,
		LENGTH,
		MIN_LENGTH,
		MAX_LENGTH,
		ENUMERATION,
		WHITESPACE,
		PATTERN, };

  /**
   * A public read-only list of all the '<em><b>Facet Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static final List<FacetTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Facet Type DT</b></em>' literal with the specified literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static FacetTypeDT get(String literal)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			FacetTypeDT result = VALUES_ARRAY[i];
			if (result.toString().equals(literal))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Facet Type DT</b></em>' literal with the specified name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static FacetTypeDT getByName(String name)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			FacetTypeDT result = VALUES_ARRAY[i];
			if (result.getName().equals(name))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Facet Type DT</b></em>' literal with the specified integer value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static FacetTypeDT get(int value)
  {
		switch (value)
    {
			case MIN_INCLUSIVE_VALUE: return MIN_INCLUSIVE;
			case MAX_INCLUSIVE_VALUE: return MAX_INCLUSIVE;
			case MIN_EXCLUSIVE_VALUE: return MIN_EXCLUSIVE;
			case MAX_EXCLUSIVE_VALUE: return MAX_EXCLUSIVE;
			case TOTAL_DIGITS_VALUE: return TOTAL_DIGITS;
			case FRACTION_DIGITS_VALUE: return FRACTION_DIGITS;
			case LENGTH_VALUE: return LENGTH;
			case MIN_LENGTH_VALUE: return MIN_LENGTH;
			case MAX_LENGTH_VALUE: return MAX_LENGTH;
			case ENUMERATION_VALUE: return ENUMERATION;
			case WHITESPACE_VALUE: return WHITESPACE;
			case PATTERN_VALUE: return PATTERN;
		}
		return null;
	}

  /**
   * Only this class can construct instances.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private FacetTypeDT(int value, String name, String literal)
  {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

  /**
   * The unique integer value of the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private final int value;

  /**
   * The unique name of the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private final String name;

  /**
   * The unique human-readable literal representation of the enumerator.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private final String literal;

  /**
   * Returns the integer value of the enumerator.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public int getValue()
  {
	  return value;
	}

  /**
   * Returns the name of the enumerator.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public String getName()
  {
	  return name;
	}

  /**
   * Returns the literal value of the enumerator, which is its string representation.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public String getLiteral()
  {
	  return literal;
	}

  /**
   * Returns the literal value of the enumerator, which is its string representation.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	@Override
	public String toString()
  {
		return literal;
	}
	
} //FacetTypeDT
