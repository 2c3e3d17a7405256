package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Table Type DT</b></em>',
 * and utility methods for working with them.
 */
public enum TableTypeDT implements Enumerator
{
  /**
   * The '<em><b>Table</b></em>' literal object.
   * @see #TABLE_VALUE
   */
  TABLE(0, "table", "table"),

  /**
   * The '<em><b>View</b></em>' literal object.
   * @see #VIEW_VALUE
   */
  VIEW(1, "view", "view"),

  /**
   * The '<em><b>Form</b></em>' literal object.
   * @see #FORM_VALUE
   */
  FORM(2, "form", "form");

  /**
   * The copyright notice text.
   */
  public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * The '<em><b>Table</b></em>' literal value.
   * @see #TABLE
   */
  public static final int TABLE_VALUE = 0;

  /**
   * The '<em><b>View</b></em>' literal value.
   * @see #VIEW
   */
  public static final int VIEW_VALUE = 1;

  /**
   * The '<em><b>Form</b></em>' literal value.
   * @see #FORM
   */
  public static final int FORM_VALUE = 2;

  /**
   * An array of all the '<em><b>Table Type DT</b></em>' enumerators.
   */
  private static final TableTypeDT[] VALUES_ARRAY =
    new TableTypeDT[]
    {
      TABLE,
      VIEW,
      FORM,
    };

  /**
   * A public read-only list of all the '<em><b>Table Type DT</b></em>' enumerators.
   */
  public static final List<TableTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Table Type DT</b></em>' literal with the specified literal value.
   * @param literal the literal.
   * @return the matching enumerator or <code>null</code>.
   */
  public static TableTypeDT get(String literal)
  {
    // Scans TABLE, VIEW and FORM in declaration order; the first matching literal wins.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      TableTypeDT result = VALUES_ARRAY[i];
      // Exact, case-sensitive comparison against toString(), so "View" or "VIEW" returns null.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    // Null input and unknown strings both reach here, and callers get null rather than an
    // exception.
    return null;
  }

  /**
   * Returns the '<em><b>Table Type DT</b></em>' literal with the specified name.
   * @param name the name.
   * @return the matching enumerator or <code>null</code>.
   */
  public static TableTypeDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      TableTypeDT result = VALUES_ARRAY[i];
      // getName() returns "table", "view" or "form", distinct from the upper-case name() of each
      // constant.
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Table Type DT</b></em>' literal with the specified integer value.
   * @param value the integer value.
   * @return the matching enumerator or <code>null</code>.
   */
  public static TableTypeDT get(int value)
  {
    // get(1) returns VIEW; each *_VALUE case must match the int passed to that constant's
    // constructor, or the lookup returns the wrong constant.
    switch (value)
    {
      case TABLE_VALUE: return TABLE;
      case VIEW_VALUE: return VIEW;
      case FORM_VALUE: return FORM;
    }
    // Any int outside 0 to 2 returns null.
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
  private TableTypeDT(int value, String name, String literal)
  {
    // Fields are final and fixed per constant; name and literal are the same string for all three.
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
    return literal;
  }
}
