package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Scope DT</b></em>',
 * and utility methods for working with them.
 */
public enum ScopeDT implements Enumerator
{
  /**
   * The '<em><b>Unknown</b></em>' literal object.
   * @see #UNKNOWN_VALUE
   */
  UNKNOWN(0, "unknown", "unknown"),

  /**
   * The '<em><b>In</b></em>' literal object.
   * @see #IN_VALUE
   */
  IN(1, "in", "in"),

  /**
   * The '<em><b>Inout</b></em>' literal object.
   * @see #INOUT_VALUE
   */
  INOUT(2, "inout", "inout"),

  /**
   * The '<em><b>Resultset</b></em>' literal object.
   * @see #RESULTSET_VALUE
   */
  RESULTSET(3, "resultset", "resultset"),

  /**
   * The '<em><b>Out</b></em>' literal object.
   * @see #OUT_VALUE
   */
  OUT(4, "out", "out"),

  /**
   * The '<em><b>Return</b></em>' literal object.
   * @see #RETURN_VALUE
   */
  RETURN(5, "return", "return");

  /**
   * The copyright notice text.
   */
  public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * The '<em><b>Unknown</b></em>' literal value.
   * @see #UNKNOWN
   */
  public static final int UNKNOWN_VALUE = 0;

  /**
   * The '<em><b>In</b></em>' literal value.
   * @see #IN
   */
  public static final int IN_VALUE = 1;

  /**
   * The '<em><b>Inout</b></em>' literal value.
   * @see #INOUT
   */
  public static final int INOUT_VALUE = 2;

  /**
   * The '<em><b>Resultset</b></em>' literal value.
   * @see #RESULTSET
   */
  public static final int RESULTSET_VALUE = 3;

  /**
   * The '<em><b>Out</b></em>' literal value.
   * @see #OUT
   */
  public static final int OUT_VALUE = 4;

  /**
   * The '<em><b>Return</b></em>' literal value.
   * @see #RETURN
   */
  public static final int RETURN_VALUE = 5;

  /**
   * An array of all the '<em><b>Scope DT</b></em>' enumerators.
   */
  private static final ScopeDT[] VALUES_ARRAY =
    new ScopeDT[]
    {
      UNKNOWN,
      IN,
      INOUT,
      RESULTSET,
      OUT,
      RETURN,
    };

  /**
   * A public read-only list of all the '<em><b>Scope DT</b></em>' enumerators.
   */
  public static final List<ScopeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Scope DT</b></em>' literal with the specified literal value.
   * @param literal the literal.
   * @return the matching enumerator or <code>null</code>.
   */
  public static ScopeDT get(String literal)
  {
    // Scans the six entries in declaration order, UNKNOWN first; if a literal were duplicated,
    // only the earlier entry could ever be found.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ScopeDT result = VALUES_ARRAY[i];
      // Exact, case-sensitive match on toString(), which returns the literal, so "OUT" or "Out"
      // does not find OUT.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    // Null and unmatched strings both end here, so an unknown input yields null, not UNKNOWN;
    // callers needing a fallback must apply it themselves.
    return null;
  }

  /**
   * Returns the '<em><b>Scope DT</b></em>' literal with the specified name.
   * @param name the name.
   * @return the matching enumerator or <code>null</code>.
   */
  public static ScopeDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ScopeDT result = VALUES_ARRAY[i];
      // getName() is the lower-case name such as "resultset", separate from the Java constant name
      // "RESULTSET" returned by name().
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Scope DT</b></em>' literal with the specified integer value.
   * @param value the integer value.
   * @return the matching enumerator or <code>null</code>.
   */
  public static ScopeDT get(int value)
  {
    // Each case constant must equal the value in the matching constructor call. For example,
    // get(4) returns OUT and get(2) returns INOUT.
    switch (value)
    {
      case UNKNOWN_VALUE: return UNKNOWN;
      case IN_VALUE: return IN;
      case INOUT_VALUE: return INOUT;
      case RESULTSET_VALUE: return RESULTSET;
      case OUT_VALUE: return OUT;
      case RETURN_VALUE: return RETURN;
    }
    // Values outside 0 to 5 return null, not UNKNOWN, even though UNKNOWN holds value 0.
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
  private ScopeDT(int value, String name, String literal)
  {
    // Value, name and literal are final and fixed per constant; name and literal are the same
    // string for all six.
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
