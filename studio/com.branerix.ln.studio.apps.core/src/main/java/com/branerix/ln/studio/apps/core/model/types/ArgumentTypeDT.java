package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Values run from 0 to 2. Name and literal are both the camel-case string, for example
 * "controllingAttribute".
 */
public enum ArgumentTypeDT implements Enumerator
{
	/**
   * The '<em><b>Attribute</b></em>' literal object.
   */
  ATTRIBUTE(0, "attribute", "attribute"),

  /**
   * The '<em><b>Qualifier</b></em>' literal object.
   */
  QUALIFIER(1, "qualifier", "qualifier"),

  /**
   * The '<em><b>Controlling Attribute</b></em>' literal object.
   */
  CONTROLLING_ATTRIBUTE(2, "controllingAttribute", "controllingAttribute");

   /**
    * The copyright info.
    */
  public static final String copyright =	
                    " \r\n"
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

  /**
   * <b>The '<em><b>Attribute</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Attribute', used in models.</p>
   */
  public static final int ATTRIBUTE_VALUE = 0;

  /**
   * <b>The '<em><b>Qualifier</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Qualifier', used in models.</p>
   */
  public static final int QUALIFIER_VALUE = 1;

  /**
   * <b>The '<em><b>Controlling Attribute</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Controlling Attribute', used in models.</p>
   */
  public static final int CONTROLLING_ATTRIBUTE_VALUE = 2;

  /**
   * <b>An array of all the '<em><b>Argument Type DT</b></em>' enumerators.</b>
   */
  private static final ArgumentTypeDT[] VALUES_ARRAY = { ATTRIBUTE, QUALIFIER,
      CONTROLLING_ATTRIBUTE, };

  /**
   * <b>A public read-only list of all the '<em><b>Argument Type DT</b></em>' enumerators.</b>
   */
  public static final List<ArgumentTypeDT> VALUES = Collections
      .unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * @param literal
   *          the literal of the enum
   * @return the {@link ArgumentTypeDT} based on the given literal, or null if no value exists for
   *         the given literal.
   */
  public static ArgumentTypeDT get(String literal)
  {
    // The loop returns the first match in VALUES_ARRAY order. Leaving a constant out of that array
    // makes it unreachable by literal and by name.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ArgumentTypeDT result = VALUES_ARRAY[i];
      // The match must be exact, including case. get("controllingAttribute") finds
      // CONTROLLING_ATTRIBUTE, and get("ControllingAttribute") returns null, as does a null
      // argument.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * @param name
   *          the name of the enum
   * @return the {@link ArgumentTypeDT} based on the given name, or null if no value exists for
   *         the given name.
   */
  public static ArgumentTypeDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ArgumentTypeDT result = VALUES_ARRAY[i];
      // This compares the name field, not name(). A null argument gives null, since no constant
      // has a null name.
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * @param value
   *          the integer value of the enum
   * @return the {@link ArgumentTypeDT} based on the given value, or null if no value exists for
   *         the given value.
   */
  public static ArgumentTypeDT get(int value)
  {
    // The switch uses the _VALUE constants, not array positions, so reordering VALUES_ARRAY does
    // not affect it. get(1) returns QUALIFIER.
    switch (value)
    {
    case ATTRIBUTE_VALUE:
      return ATTRIBUTE;
    case QUALIFIER_VALUE:
      return QUALIFIER;
    case CONTROLLING_ATTRIBUTE_VALUE:
      return CONTROLLING_ATTRIBUTE;
    }
    // Unknown values such as 3 fall through to null.
    return null;
  }

  /**
   * Enum constructor to set the integer value, name and literal.
   * 
   * @param value
   *          actual value used in code
   * @param name
   *          the name of the literal
   * @param literal
   *          actual value written in the model
   */
  private ArgumentTypeDT(int value, String name, String literal)
  {
    // Keep value equal to the corresponding _VALUE constant, otherwise the integer round trip
    // through getValue() and get(int) breaks.
    this.value = value;
    this.name = name;
    this.literal = literal;
  }

  /**
   * The value.
   */
  private final int value;

  /**
   * The name.
   */
  private final String name;

  /**
   * The literal.
   */
  private final String literal;

  /**
   * Returns the integer value of the enum.
   * @return the integer value of the enum.
   */
  public int getValue()
  {
    return value;
  }

  /**
   * Returns the name of the enum.
   * @return the name of the enum.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Returns the literal value of the enum.
   * @return the literal value of the enum.
   */
  public String getLiteral()
  {
    return literal;
  }

  /**
   * Returns the literal value of the enum.
   * @return the literal value of the enum.
   */
  @Override
  public String toString()
  {
    // toString() returns the literal rather than the constant name, and get(String) matches on it.
    return literal;
  }
}
