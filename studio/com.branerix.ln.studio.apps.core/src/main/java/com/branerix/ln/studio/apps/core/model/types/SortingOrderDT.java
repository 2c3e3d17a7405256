package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Sorting Order DT</b></em>',
 * and utility methods for working with them.
 */
public enum SortingOrderDT implements Enumerator
{
  /**
   * The '<em><b>Asc</b></em>' literal object.
   * @see #ASC_VALUE
   */
  ASC(0, "asc", "asc"),

  /**
   * The '<em><b>Desc</b></em>' literal object.
   * @see #DESC_VALUE
   */
  DESC(1, "desc", "desc");

  /**
   * The copyright notice text.
   */
  public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * The '<em><b>Asc</b></em>' literal value.
   * @see #ASC
   */
  public static final int ASC_VALUE = 0;

  /**
   * The '<em><b>Desc</b></em>' literal value.
   * @see #DESC
   */
  public static final int DESC_VALUE = 1;

  /**
   * An array of all the '<em><b>Sorting Order DT</b></em>' enumerators.
   */
  private static final SortingOrderDT[] VALUES_ARRAY =
    new SortingOrderDT[]
    {
      ASC,
      DESC,
    };

  /**
   * A public read-only list of all the '<em><b>Sorting Order DT</b></em>' enumerators.
   */
  public static final List<SortingOrderDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Sorting Order DT</b></em>' literal with the specified literal value.
   * @param literal the literal.
   * @return the matching enumerator or <code>null</code>.
   */
  public static SortingOrderDT get(String literal)
  {
    // Scans ASC then DESC and returns the first whose literal matches.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      SortingOrderDT result = VALUES_ARRAY[i];
      // Exact, case-sensitive comparison against toString(), so "ASC" or "Desc" returns null;
      // changing toString() would change what this accepts.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    // Null input ends here too, since equals(null) returns false.
    return null;
  }

  /**
   * Returns the '<em><b>Sorting Order DT</b></em>' literal with the specified name.
   * @param name the name.
   * @return the matching enumerator or <code>null</code>.
   */
  public static SortingOrderDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      SortingOrderDT result = VALUES_ARRAY[i];
      // Matches getName(), which is "asc" or "desc", not the enum constant name "ASC" or "DESC"
      // returned by name().
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Sorting Order DT</b></em>' literal with the specified integer value.
   * @param value the integer value.
   * @return the matching enumerator or <code>null</code>.
   */
  public static SortingOrderDT get(int value)
  {
    // get(0) gives ASC and get(1) gives DESC; the case labels need the compile-time *_VALUE
    // constants, which must match the constructor arguments.
    switch (value)
    {
      case ASC_VALUE: return ASC;
      case DESC_VALUE: return DESC;
    }
    // Any other int returns null, so this lookup supplies no default sorting order.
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
  private SortingOrderDT(int value, String name, String literal)
  {
    // All three fields are final; for both constants, name and literal hold the same string.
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
