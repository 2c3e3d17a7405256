package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Reference Rule DT</b></em>',
 * and utility methods for working with them.
 */
public enum ReferenceRuleDT implements Enumerator
{
  /**
   * The '<em><b>Cascade</b></em>' literal object.
   * @see #CASCADE_VALUE
   */
  CASCADE(0, "cascade", "cascade"),

  /**
   * The '<em><b>Set Null</b></em>' literal object.
   * @see #SET_NULL_VALUE
   */
  SET_NULL(1, "setNull", "setNull"),

  /**
   * The '<em><b>No Action</b></em>' literal object.
   * @see #NO_ACTION_VALUE
   */
  NO_ACTION(2, "noAction", "noAction"),

  /**
   * The '<em><b>Set Default</b></em>' literal object.
   * @see #SET_DEFAULT_VALUE
   */
  SET_DEFAULT(3, "setDefault", "setDefault"),

  /**
   * The '<em><b>Restrict</b></em>' literal object.
   * @see #RESTRICT_VALUE
   */
  RESTRICT(4, "restrict", "restrict"),

  /**
   * The '<em><b>Lookup</b></em>' literal object.
   * @see #LOOKUP_VALUE
   */
  LOOKUP(5, "lookup", "lookup");

  /**
   * The copyright notice text.
   */
  public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * The '<em><b>Cascade</b></em>' literal value.
   * @see #CASCADE
   */
  public static final int CASCADE_VALUE = 0;

  /**
   * The '<em><b>Set Null</b></em>' literal value.
   * @see #SET_NULL
   */
  public static final int SET_NULL_VALUE = 1;

  /**
   * The '<em><b>No Action</b></em>' literal value.
   * @see #NO_ACTION
   */
  public static final int NO_ACTION_VALUE = 2;

  /**
   * The '<em><b>Set Default</b></em>' literal value.
   * @see #SET_DEFAULT
   */
  public static final int SET_DEFAULT_VALUE = 3;

  /**
   * The '<em><b>Restrict</b></em>' literal value.
   * @see #RESTRICT
   */
  public static final int RESTRICT_VALUE = 4;

  /**
   * The '<em><b>Lookup</b></em>' literal value.
   * @see #LOOKUP
   */
  public static final int LOOKUP_VALUE = 5;

  /**
   * An array of all the '<em><b>Reference Rule DT</b></em>' enumerators.
   */
  private static final ReferenceRuleDT[] VALUES_ARRAY =
    new ReferenceRuleDT[]
    {
      CASCADE,
      SET_NULL,
      NO_ACTION,
      SET_DEFAULT,
      RESTRICT,
      LOOKUP,
    };

  /**
   * A public read-only list of all the '<em><b>Reference Rule DT</b></em>' enumerators.
   */
  public static final List<ReferenceRuleDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Reference Rule DT</b></em>' literal with the specified literal value.
   * @param literal the literal.
   * @return the matching enumerator or <code>null</code>.
   */
  public static ReferenceRuleDT get(String literal)
  {
    // Scans the six literals in declaration order and returns the first whose literal matches, so
    // if two entries shared a literal, the later one could never be found.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ReferenceRuleDT result = VALUES_ARRAY[i];
      // Matching goes through toString(), which returns the literal, so changing toString()
      // changes what this lookup accepts. The comparison is exact and case-sensitive: "Cascade"
      // does not match "cascade".
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    // Reached both for an unknown string and for a null argument, since equals(null) is false;
    // callers get null rather than an exception.
    return null;
  }

  /**
   * Returns the '<em><b>Reference Rule DT</b></em>' literal with the specified name.
   * @param name the name.
   * @return the matching enumerator or <code>null</code>.
   */
  public static ReferenceRuleDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ReferenceRuleDT result = VALUES_ARRAY[i];
      // Compares the lower-camel name such as "setNull", not the Java constant name "SET_NULL"
      // from name(), so getByName("SET_NULL") returns null.
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Reference Rule DT</b></em>' literal with the specified integer value.
   * @param value the integer value.
   * @return the matching enumerator or <code>null</code>.
   */
  public static ReferenceRuleDT get(int value)
  {
    // Case labels must be compile-time constants, which the *_VALUE fields provide; each must
    // equal the value passed to the matching constructor. For example, get(3) returns SET_DEFAULT.
    switch (value)
    {
      case CASCADE_VALUE: return CASCADE;
      case SET_NULL_VALUE: return SET_NULL;
      case NO_ACTION_VALUE: return NO_ACTION;
      case SET_DEFAULT_VALUE: return SET_DEFAULT;
      case RESTRICT_VALUE: return RESTRICT;
      case LOOKUP_VALUE: return LOOKUP;
    }
    // Any int outside 0 to 5, such as -1 or 6, falls through to null.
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
  private ReferenceRuleDT(int value, String name, String literal)
  {
    // Name and literal are the same string for every constant here, so get(String) and
    // getByName(String) currently accept the same inputs.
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
    // Overrides Enum.toString(), which would give "SET_NULL"; get(String) depends on this
    // returning the literal.
    return literal;
  }
}
