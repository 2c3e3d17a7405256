package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * There are three constants valued 0 to 2, and each uses the same lower-case word as its name and
 * literal.
 */
public enum AttributeTypeDT implements Enumerator
{
	/**
   * The '<em><b>Simple</b></em>' literal object.
   */
  SIMPLE(0, "simple", "simple"),

  /**
   * The '<em><b>Complex</b></em>' literal object.
   */
  COMPLEX(1, "complex", "complex"),

  /**
   * The '<em><b>Group</b></em>' literal object.
   */
  GROUP(2, "group", "group");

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
   * <b>The '<em><b>Simple</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Simple', used in models.</p>
   */
  public static final int SIMPLE_VALUE = 0;

  /**
   * <b>The '<em><b>Complex</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Complex', used in models.</p>
   */
  public static final int COMPLEX_VALUE = 1;

  /**
   * <b>The '<em><b>Group</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Group', used in models.</p>
   */
  public static final int GROUP_VALUE = 2;

  /**
   * <b>An array of all the '<em><b>Attribute Type DT</b></em>' enumerators.</b>
   */
  private static final AttributeTypeDT[] VALUES_ARRAY = { SIMPLE, COMPLEX,
      GROUP, };

  /**
   * <b>A public read-only list of all the '<em><b>Attribute Type DT</b></em>' enumerators.</b>
   */
  public static final List<AttributeTypeDT> VALUES = Collections
      .unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * @param literal
   *          the literal of the enum
   * @return the {@link AttributeTypeDT} based on the given literal, or null if no value exists for
   *         the given literal.
   */
  public static AttributeTypeDT get(String literal)
  {
    // This searches only the entries listed in VALUES_ARRAY, from first to last.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      AttributeTypeDT result = VALUES_ARRAY[i];
      // The comparison is exact on the literal. get("group") returns GROUP, while get("Group"),
      // get("GROUP") and null return null.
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
   * @return the {@link AttributeTypeDT} based on the given name, or null if no value exists for
   *         the given name.
   */
  public static AttributeTypeDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      AttributeTypeDT result = VALUES_ARRAY[i];
      // This matches the name field, not name(). With identical name and literal, it currently
      // agrees with get(String).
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
   * @return the {@link AttributeTypeDT} based on the given value, or null if no value exists for
   *         the given value.
   */
  public static AttributeTypeDT get(int value)
  {
    // This switch is independent of VALUES_ARRAY order and must gain a case for any new constant.
    // get(2) returns GROUP.
    switch (value)
    {
    case SIMPLE_VALUE:
      return SIMPLE;
    case COMPLEX_VALUE:
      return COMPLEX;
    case GROUP_VALUE:
      return GROUP;
    }
    // Values other than 0, 1 and 2 give null.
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
  private AttributeTypeDT(int value, String name, String literal)
  {
    // value must stay equal to the matching _VALUE constant, or get(getValue()) no longer returns
    // the same constant.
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
    // toString() returns the literal rather than the constant name, and get(String) depends on it.
    return literal;
  }
}
