package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Lock Group Type DT</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 * @model
 * @generated
 */
public enum LockGroupTypeDT implements Enumerator
{
  /**
   * The '<em><b>none</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #NONE_VALUE
   * @generated
   * @ordered
   */
	NONE(0, "none", "none"),

  /**
   * The '<em><b>all In One</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ALL_IN_ONE_VALUE
   * @generated
   * @ordered
   */
	ALL_IN_ONE(1, "allInOne", "allInOne"),

  /**
   * The '<em><b>specified</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #SPECIFIED_VALUE
   * @generated
   * @ordered
   */
	SPECIFIED(2, "specified", "specified");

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
   * The '<em><b>none</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #NONE
   * @model name="none"
   * @generated
   * @ordered
   */
	public static final int NONE_VALUE = 0;

  /**
   * The '<em><b>all In One</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ALL_IN_ONE
   * @model name="allInOne"
   * @generated
   * @ordered
   */
	public static final int ALL_IN_ONE_VALUE = 1;

  /**
   * The '<em><b>specified</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #SPECIFIED
   * @model name="specified"
   * @generated
   * @ordered
   */
	public static final int SPECIFIED_VALUE = 2;

		/**
   * An array of all the '<em><b>Lock Group Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private static final LockGroupTypeDT[] VALUES_ARRAY = new LockGroupTypeDT[] {
		NONE,
		ALL_IN_ONE,
		SPECIFIED, };

  /**
   * A public read-only list of all the '<em><b>Lock Group Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static final List<LockGroupTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Lock Group Type DT</b></em>' literal with the specified literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static LockGroupTypeDT get(String literal)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			LockGroupTypeDT result = VALUES_ARRAY[i];
			if (result.toString().equals(literal))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Lock Group Type DT</b></em>' literal with the specified name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static LockGroupTypeDT getByName(String name)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			LockGroupTypeDT result = VALUES_ARRAY[i];
			if (result.getName().equals(name))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Lock Group Type DT</b></em>' literal with the specified integer value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static LockGroupTypeDT get(int value)
  {
		switch (value)
    {
			case NONE_VALUE: return NONE;
			case ALL_IN_ONE_VALUE: return ALL_IN_ONE;
			case SPECIFIED_VALUE: return SPECIFIED;
		}
		return null;
	}

  /**
   * Only this class can construct instances.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private LockGroupTypeDT(int value, String name, String literal)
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
	
} //LockGroupTypeDT
