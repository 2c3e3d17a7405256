package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Column Type DT</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 * @model
 * @generated
 */
public enum ColumnTypeDT implements Enumerator
{
  /**
   * The '<em><b>simple</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #SIMPLE_VALUE
   * @generated
   * @ordered
   */
	SIMPLE(0, "simple", "simple"),

  /**
   * The '<em><b>group</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #GROUP_VALUE
   * @generated
   * @ordered
   */
	GROUP(1, "group", "group");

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
   * The '<em><b>simple</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #SIMPLE
   * @model name="simple"
   * @generated
   * @ordered
   */
	public static final int SIMPLE_VALUE = 0;

  /**
   * The '<em><b>group</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #GROUP
   * @model name="group"
   * @generated
   * @ordered
   */
	public static final int GROUP_VALUE = 1;

		/**
   * An array of all the '<em><b>Column Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private static final ColumnTypeDT[] VALUES_ARRAY = new ColumnTypeDT[] {
		SIMPLE,
		GROUP, };

  /**
   * A public read-only list of all the '<em><b>Column Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static final List<ColumnTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Column Type DT</b></em>' literal with the specified literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static ColumnTypeDT get(String literal)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			ColumnTypeDT result = VALUES_ARRAY[i];
			if (result.toString().equals(literal))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Column Type DT</b></em>' literal with the specified name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static ColumnTypeDT getByName(String name)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			ColumnTypeDT result = VALUES_ARRAY[i];
			if (result.getName().equals(name))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Column Type DT</b></em>' literal with the specified integer value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static ColumnTypeDT get(int value)
  {
		switch (value)
    {
			case SIMPLE_VALUE: return SIMPLE;
			case GROUP_VALUE: return GROUP;
		}
		return null;
	}

  /**
   * Only this class can construct instances.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private ColumnTypeDT(int value, String name, String literal)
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
	
} //ColumnTypeDT
