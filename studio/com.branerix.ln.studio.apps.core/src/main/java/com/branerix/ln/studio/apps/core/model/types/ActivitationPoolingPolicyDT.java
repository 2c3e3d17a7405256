package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * There are three constants, with values 0 to 2 in declaration order, and each has the same string
 * as its name and literal.
 */
public enum ActivitationPoolingPolicyDT implements Enumerator
{
	/**
   * The '<em><b>Shared</b></em>' literal object.
   */
  SHARED(0, "shared", "shared"),

  /**
   * The '<em><b>Limited Shared</b></em>' literal object.
   */
  LIMITED_SHARED(1, "limitedShared", "limitedShared"),

  /**
   * The '<em><b>Limited Connection</b></em>' literal object.
   */
  LIMITED_CONNECTION(2, "limitedConnection", "limitedConnection");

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
   * <b>The '<em><b>Shared</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Shared', used in models.</p>
   */
  public static final int SHARED_VALUE = 0;

  /**
   * <b>The '<em><b>Limited Shared</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Limited Shared', used in models.</p>
   */
  public static final int LIMITED_SHARED_VALUE = 1;

  /**
   * <b>The '<em><b>Limited Connection</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Limited Connection', used in models.</p>
   */
  public static final int LIMITED_CONNECTION_VALUE = 2;

  /**
   * <b>An array of all the '<em><b>Activitation Pooling Policy DT</b></em>' enumerators.</b>
   */
  private static final ActivitationPoolingPolicyDT[] VALUES_ARRAY = { SHARED,
      LIMITED_SHARED, LIMITED_CONNECTION, };

  /**
   * <b>A public read-only list of all the '<em><b>Activitation Pooling Policy DT</b></em>' enumerators.</b>
   */
  public static final List<ActivitationPoolingPolicyDT> VALUES = Collections
      .unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * @param literal
   *          the literal of the enum
   * @return the {@link ActivitationPoolingPolicyDT} based on the given literal, or null if no value exists for
   *         the given literal.
   */
  public static ActivitationPoolingPolicyDT get(String literal)
  {
    // This is a linear scan in VALUES_ARRAY order. A constant missing from that array cannot be
    // found here or by getByName, and it is absent from VALUES.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ActivitationPoolingPolicyDT result = VALUES_ARRAY[i];
      // The lookup goes through toString(), so it matches the literal exactly, including case.
      // get("limitedShared") gives LIMITED_SHARED, while get("LIMITED_SHARED") or null gives null.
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
   * @return the {@link ActivitationPoolingPolicyDT} based on the given name, or null if no value exists for
   *         the given name.
   */
  public static ActivitationPoolingPolicyDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ActivitationPoolingPolicyDT result = VALUES_ARRAY[i];
      // This matches the name field, not the Java constant name. Today the two string lookups
      // agree only because name and literal are written identically.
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
   * @return the {@link ActivitationPoolingPolicyDT} based on the given value, or null if no value exists for
   *         the given value.
   */
  public static ActivitationPoolingPolicyDT get(int value)
  {
    // get(int) does not consult VALUES_ARRAY, so a new constant also needs its own case here.
    switch (value)
    {
    case SHARED_VALUE:
      return SHARED;
    case LIMITED_SHARED_VALUE:
      return LIMITED_SHARED;
    case LIMITED_CONNECTION_VALUE:
      return LIMITED_CONNECTION;
    }
    // Values other than 0, 1 and 2 return null, and callers must handle it.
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
  private ActivitationPoolingPolicyDT(int value, String name, String literal)
  {
    // The value argument must equal the matching _VALUE constant so that get(getValue()) returns
    // the same constant. For example, LIMITED_CONNECTION has value 2 and get(2) returns it.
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
    // toString() gives the literal, not the constant name, and get(String) relies on that.
    return literal;
  }
}
