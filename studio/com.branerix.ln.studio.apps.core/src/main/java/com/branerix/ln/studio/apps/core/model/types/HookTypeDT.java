package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Hook Type DT</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 * @model
 * @generated
 */
public enum HookTypeDT implements Enumerator
{
  /**
   * The '<em><b>before Get Attribute</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BEFORE_GET_ATTRIBUTE_VALUE
   * @generated
   * @ordered
   */
	BEFORE_GET_ATTRIBUTE(0, "beforeGetAttribute", "beforeGetAttribute"),

  /**
   * The '<em><b>conversion Get Attribute</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CONVERSION_GET_ATTRIBUTE_VALUE
   * @generated
   * @ordered
   */
	CONVERSION_GET_ATTRIBUTE(1, "conversionGetAttribute", "conversionGetAttribute"),

  /**
   * The '<em><b>on Get Attribute</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ON_GET_ATTRIBUTE_VALUE
   * @generated
   * @ordered
   */
	ON_GET_ATTRIBUTE(2, "onGetAttribute", "onGetAttribute"),

  /**
   * The '<em><b>after Get Attribute</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #AFTER_GET_ATTRIBUTE_VALUE
   * @generated
   * @ordered
   */
	AFTER_GET_ATTRIBUTE(3, "afterGetAttribute", "afterGetAttribute"),

  /**
   * The '<em><b>before Set Attribute</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BEFORE_SET_ATTRIBUTE_VALUE
   * @generated
   * @ordered
   */
	BEFORE_SET_ATTRIBUTE(4, "beforeSetAttribute", "beforeSetAttribute"),

  /**
   * The '<em><b>conversion Set Attribute</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CONVERSION_SET_ATTRIBUTE_VALUE
   * @generated
   * @ordered
   */
	CONVERSION_SET_ATTRIBUTE(5, "conversionSetAttribute", "conversionSetAttribute"),

  /**
   * The '<em><b>on Set Attribute</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ON_SET_ATTRIBUTE_VALUE
   * @generated
   * @ordered
   */
	ON_SET_ATTRIBUTE(6, "onSetAttribute", "onSetAttribute"),

  /**
   * The '<em><b>after Set Attribute</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #AFTER_SET_ATTRIBUTE_VALUE
   * @generated
   * @ordered
   */
	AFTER_SET_ATTRIBUTE(7, "afterSetAttribute", "afterSetAttribute"),

  /**
   * The '<em><b>before Execute Method</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BEFORE_EXECUTE_METHOD_VALUE
   * @generated
   * @ordered
   */
	BEFORE_EXECUTE_METHOD(8, "beforeExecuteMethod", "beforeExecuteMethod"),

  /**
   * The '<em><b>on Execute Method</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ON_EXECUTE_METHOD_VALUE
   * @generated
   * @ordered
   */
	ON_EXECUTE_METHOD(9, "onExecuteMethod", "onExecuteMethod"),

  /**
   * The '<em><b>after Execute Method</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #AFTER_EXECUTE_METHOD_VALUE
   * @generated
   * @ordered
   */
	AFTER_EXECUTE_METHOD(10, "afterExecuteMethod", "afterExecuteMethod"),

  /**
   * The '<em><b>component Filter</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #COMPONENT_FILTER_VALUE
   * @generated
   * @ordered
   */
	COMPONENT_FILTER(11, "componentFilter", "componentFilter"),

  /**
   * The '<em><b>default Attribute Value</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #DEFAULT_ATTRIBUTE_VALUE_VALUE
   * @generated
   * @ordered
   */
	DEFAULT_ATTRIBUTE_VALUE(12, "defaultAttributeValue", "defaultAttributeValue");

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
   * The '<em><b>before Get Attribute</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BEFORE_GET_ATTRIBUTE
   * @model name="beforeGetAttribute"
   * @generated
   * @ordered
   */
	public static final int BEFORE_GET_ATTRIBUTE_VALUE = 0;

  /**
   * The '<em><b>conversion Get Attribute</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CONVERSION_GET_ATTRIBUTE
   * @model name="conversionGetAttribute"
   * @generated
   * @ordered
   */
	public static final int CONVERSION_GET_ATTRIBUTE_VALUE = 1;

  /**
   * The '<em><b>on Get Attribute</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ON_GET_ATTRIBUTE
   * @model name="onGetAttribute"
   * @generated
   * @ordered
   */
	public static final int ON_GET_ATTRIBUTE_VALUE = 2;

  /**
   * The '<em><b>after Get Attribute</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #AFTER_GET_ATTRIBUTE
   * @model name="afterGetAttribute"
   * @generated
   * @ordered
   */
	public static final int AFTER_GET_ATTRIBUTE_VALUE = 3;

  /**
   * The '<em><b>before Set Attribute</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BEFORE_SET_ATTRIBUTE
   * @model name="beforeSetAttribute"
   * @generated
   * @ordered
   */
	public static final int BEFORE_SET_ATTRIBUTE_VALUE = 4;

  /**
   * The '<em><b>conversion Set Attribute</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CONVERSION_SET_ATTRIBUTE
   * @model name="conversionSetAttribute"
   * @generated
   * @ordered
   */
	public static final int CONVERSION_SET_ATTRIBUTE_VALUE = 5;

  /**
   * The '<em><b>on Set Attribute</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ON_SET_ATTRIBUTE
   * @model name="onSetAttribute"
   * @generated
   * @ordered
   */
	public static final int ON_SET_ATTRIBUTE_VALUE = 6;

  /**
   * The '<em><b>after Set Attribute</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #AFTER_SET_ATTRIBUTE
   * @model name="afterSetAttribute"
   * @generated
   * @ordered
   */
	public static final int AFTER_SET_ATTRIBUTE_VALUE = 7;

  /**
   * The '<em><b>before Execute Method</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BEFORE_EXECUTE_METHOD
   * @model name="beforeExecuteMethod"
   * @generated
   * @ordered
   */
	public static final int BEFORE_EXECUTE_METHOD_VALUE = 8;

  /**
   * The '<em><b>on Execute Method</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #ON_EXECUTE_METHOD
   * @model name="onExecuteMethod"
   * @generated
   * @ordered
   */
	public static final int ON_EXECUTE_METHOD_VALUE = 9;

  /**
   * The '<em><b>after Execute Method</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #AFTER_EXECUTE_METHOD
   * @model name="afterExecuteMethod"
   * @generated
   * @ordered
   */
	public static final int AFTER_EXECUTE_METHOD_VALUE = 10;

  /**
   * The '<em><b>component Filter</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #COMPONENT_FILTER
   * @model name="componentFilter"
   * @generated
   * @ordered
   */
	public static final int COMPONENT_FILTER_VALUE = 11;

  /**
   * The '<em><b>default Attribute Value</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #DEFAULT_ATTRIBUTE_VALUE
   * @model name="defaultAttributeValue"
   * @generated
   * @ordered
   */
	public static final int DEFAULT_ATTRIBUTE_VALUE_VALUE = 12;

		/**
   * An array of all the '<em><b>Hook Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private static final HookTypeDT[] VALUES_ARRAY = new HookTypeDT[] {
		BEFORE_GET_ATTRIBUTE,
		CONVERSION_GET_ATTRIBUTE,
		ON_GET_ATTRIBUTE,
		AFTER_GET_ATTRIBUTE,
		BEFORE_SET_ATTRIBUTE,
		CONVERSION_SET_ATTRIBUTE,
		ON_SET_ATTRIBUTE,
		AFTER_SET_ATTRIBUTE,
		BEFORE_EXECUTE_METHOD,
		ON_EXECUTE_METHOD,
		AFTER_EXECUTE_METHOD,
		COMPONENT_FILTER,
		DEFAULT_ATTRIBUTE_VALUE, };

  /**
   * A public read-only list of all the '<em><b>Hook Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static final List<HookTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Hook Type DT</b></em>' literal with the specified literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static HookTypeDT get(String literal)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			HookTypeDT result = VALUES_ARRAY[i];
			if (result.toString().equals(literal))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Hook Type DT</b></em>' literal with the specified name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static HookTypeDT getByName(String name)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			HookTypeDT result = VALUES_ARRAY[i];
			if (result.getName().equals(name))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Hook Type DT</b></em>' literal with the specified integer value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static HookTypeDT get(int value)
  {
		switch (value)
    {
			case BEFORE_GET_ATTRIBUTE_VALUE: return BEFORE_GET_ATTRIBUTE;
			case CONVERSION_GET_ATTRIBUTE_VALUE: return CONVERSION_GET_ATTRIBUTE;
			case ON_GET_ATTRIBUTE_VALUE: return ON_GET_ATTRIBUTE;
			case AFTER_GET_ATTRIBUTE_VALUE: return AFTER_GET_ATTRIBUTE;
			case BEFORE_SET_ATTRIBUTE_VALUE: return BEFORE_SET_ATTRIBUTE;
			case CONVERSION_SET_ATTRIBUTE_VALUE: return CONVERSION_SET_ATTRIBUTE;
			case ON_SET_ATTRIBUTE_VALUE: return ON_SET_ATTRIBUTE;
			case AFTER_SET_ATTRIBUTE_VALUE: return AFTER_SET_ATTRIBUTE;
			case BEFORE_EXECUTE_METHOD_VALUE: return BEFORE_EXECUTE_METHOD;
			case ON_EXECUTE_METHOD_VALUE: return ON_EXECUTE_METHOD;
			case AFTER_EXECUTE_METHOD_VALUE: return AFTER_EXECUTE_METHOD;
			case COMPONENT_FILTER_VALUE: return COMPONENT_FILTER;
			case DEFAULT_ATTRIBUTE_VALUE_VALUE: return DEFAULT_ATTRIBUTE_VALUE;
		}
		return null;
	}

  /**
   * Only this class can construct instances.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private HookTypeDT(int value, String name, String literal)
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
	
} //HookTypeDT
