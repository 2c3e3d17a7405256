package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * There are five constants valued 0 to 4. NOT_APPLICABLE is an ordinary constant with value 4, and
 * it is distinct from the null that the lookups return for unknown input.
 */
public enum AttributeImplTypeDT implements Enumerator
{
	/**
   * The '<em><b>Column</b></em>' literal object.
   */
  COLUMN(0, "column", "column"),

  /**
   * The '<em><b>Interactionpoint</b></em>' literal object.
   */
  INTERACTIONPOINT(1, "interactionpoint", "interactionpoint"),

  /**
   * The '<em><b>Calculated</b></em>' literal object.
   */
  CALCULATED(2, "calculated", "calculated"),

  /**
   * The '<em><b>Association</b></em>' literal object.
   */
  ASSOCIATION(3, "association", "association"),

  /**
   * The '<em><b>Not Applicable</b></em>' literal object.
   */
  NOT_APPLICABLE(4, "notApplicable", "notApplicable");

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
   * <b>The '<em><b>Column</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Column', used in models.</p>
   */
  public static final int COLUMN_VALUE = 0;

  /**
   * <b>The '<em><b>Interactionpoint</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Interactionpoint', used in models.</p>
   */
  public static final int INTERACTIONPOINT_VALUE = 1;

  /**
   * <b>The '<em><b>Calculated</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Calculated', used in models.</p>
   */
  public static final int CALCULATED_VALUE = 2;

  /**
   * <b>The '<em><b>Association</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Association', used in models.</p>
   */
  public static final int ASSOCIATION_VALUE = 3;

  /**
   * <b>The '<em><b>Not Applicable</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Not Applicable', used in models.</p>
   */
  public static final int NOT_APPLICABLE_VALUE = 4;

  /**
   * <b>An array of all the '<em><b>Attribute Impl Type DT</b></em>' enumerators.</b>
   */
  private static final AttributeImplTypeDT[] VALUES_ARRAY = { COLUMN,
      INTERACTIONPOINT, CALCULATED, ASSOCIATION, NOT_APPLICABLE, };

  /**
   * <b>A public read-only list of all the '<em><b>Attribute Impl Type DT</b></em>' enumerators.</b>
   */
  public static final List<AttributeImplTypeDT> VALUES = Collections
      .unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * @param literal
   *          the literal of the enum
   * @return the {@link AttributeImplTypeDT} based on the given literal, or null if no value exists for
   *         the given literal.
   */
  public static AttributeImplTypeDT get(String literal)
  {
    // The scan runs through VALUES_ARRAY in order. A constant missing from that array cannot be
    // found by string and is absent from VALUES.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      AttributeImplTypeDT result = VALUES_ARRAY[i];
      // The match is exact and case-sensitive on the literal. "interactionpoint" is all lower case
      // while "notApplicable" is camel case, so get("interactionPoint") and get("notapplicable")
      // both return null.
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
   * @return the {@link AttributeImplTypeDT} based on the given name, or null if no value exists for
   *         the given name.
   */
  public static AttributeImplTypeDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      AttributeImplTypeDT result = VALUES_ARRAY[i];
      // This compares the name field rather than the Java constant name.
      // getByName("NOT_APPLICABLE") returns null.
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
   * @return the {@link AttributeImplTypeDT} based on the given value, or null if no value exists for
   *         the given value.
   */
  public static AttributeImplTypeDT get(int value)
  {
    // The case labels are the static final _VALUE ints, which must match each constructor's first
    // argument. get(3) returns ASSOCIATION.
    switch (value)
    {
    case COLUMN_VALUE:
      return COLUMN;
    case INTERACTIONPOINT_VALUE:
      return INTERACTIONPOINT;
    case CALCULATED_VALUE:
      return CALCULATED;
    case ASSOCIATION_VALUE:
      return ASSOCIATION;
    case NOT_APPLICABLE_VALUE:
      return NOT_APPLICABLE;
    }
    // Values outside 0 to 4 return null, not NOT_APPLICABLE.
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
  private AttributeImplTypeDT(int value, String name, String literal)
  {
    // value is the integer used by get(int) and the _VALUE constants. literal is what toString()
    // and get(String) use.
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
    // toString() returns the literal, so string conversion gives "calculated" rather than
    // "CALCULATED".
    return literal;
  }
}
