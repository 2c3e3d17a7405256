package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Relationship Type DT</b></em>',
 * and utility methods for working with them.
 */
public enum RelationshipTypeDT implements Enumerator
{
  /**
   * The '<em><b>Association</b></em>' literal object.
   * @see #ASSOCIATION_VALUE
   */
  ASSOCIATION(0, "association", "association"),

  /**
   * The '<em><b>Aggregation</b></em>' literal object.
   * @see #AGGREGATION_VALUE
   */
  AGGREGATION(1, "aggregation", "aggregation");

  /**
   * The copyright notice text.
   */
  public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * The '<em><b>Association</b></em>' literal value.
   * @see #ASSOCIATION
   */
  public static final int ASSOCIATION_VALUE = 0;

  /**
   * The '<em><b>Aggregation</b></em>' literal value.
   * @see #AGGREGATION
   */
  public static final int AGGREGATION_VALUE = 1;

  /**
   * An array of all the '<em><b>Relationship Type DT</b></em>' enumerators.
   */
  private static final RelationshipTypeDT[] VALUES_ARRAY =
    new RelationshipTypeDT[]
    {
      ASSOCIATION,
      AGGREGATION,
    };

  /**
   * A public read-only list of all the '<em><b>Relationship Type DT</b></em>' enumerators.
   */
  public static final List<RelationshipTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Relationship Type DT</b></em>' literal with the specified literal value.
   * @param literal the literal.
   * @return the matching enumerator or <code>null</code>.
   */
  public static RelationshipTypeDT get(String literal)
  {
    // Scans ASSOCIATION then AGGREGATION and returns the first whose literal matches.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      RelationshipTypeDT result = VALUES_ARRAY[i];
      // Relies on toString() returning the literal; the match is exact and case-sensitive, so
      // "Association" yields null.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    // Also the result for a null argument, because equals(null) returns false rather than
    // throwing.
    return null;
  }

  /**
   * Returns the '<em><b>Relationship Type DT</b></em>' literal with the specified name.
   * @param name the name.
   * @return the matching enumerator or <code>null</code>.
   */
  public static RelationshipTypeDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      RelationshipTypeDT result = VALUES_ARRAY[i];
      // getName() gives "aggregation", not the constant name "AGGREGATION" from name(), so only
      // the lower-case form matches.
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Relationship Type DT</b></em>' literal with the specified integer value.
   * @param value the integer value.
   * @return the matching enumerator or <code>null</code>.
   */
  public static RelationshipTypeDT get(int value)
  {
    // get(0) returns ASSOCIATION and get(1) returns AGGREGATION; each case constant must stay
    // equal to the value given to the matching constructor.
    switch (value)
    {
      case ASSOCIATION_VALUE: return ASSOCIATION;
      case AGGREGATION_VALUE: return AGGREGATION;
    }
    // Every other int, whether negative or 2 and above, gives null.
    return null;
  }

  /**
   * The integer value of the enumerator.
   */
  private final int value;

  /**
   * The name of the enumerator.
   */
  private final String name;

  /**
   * The literal value of the enumerator.
   */
  private final String literal;

  /**
   * Only this class can construct instances.
   */
  private RelationshipTypeDT(int value, String name, String literal)
  {
    // The three fields are final and set once per constant; value is what get(int) maps back from.
    this.value = value;
    this.name = name;
    this.literal = literal;
  }

  /**
   * Returns the integer value of the enumerator.
   * @return the integer value.
   */
  public int getValue()
  {
    return value;
  }

  /**
   * Returns the name of the enumerator.
   * @return the name.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Returns the literal value of the enumerator, which is its string representation.
   * @return the literal value.
   */
  public String getLiteral()
  {
    return literal;
  }

  /**
   * Returns the literal value of the enumerator, which is its string representation.
   * @return the literal value.
   */
  @Override
  public String toString()
  {
    // get(String) compares against this result, so it must keep returning the literal rather than
    // the constant name.
    return literal;
  }
}
