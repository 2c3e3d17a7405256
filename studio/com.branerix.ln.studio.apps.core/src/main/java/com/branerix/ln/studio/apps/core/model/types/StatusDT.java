package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Status DT</b></em>',
 * and utility methods for working with them.
 */
public enum StatusDT implements Enumerator
{
  /**
   * The '<em><b>Developing</b></em>' literal object.
   * @see #DEVELOPING_VALUE
   */
  DEVELOPING(0, "developing", "developing"),

  /**
   * The '<em><b>Finished</b></em>' literal object.
   * @see #FINISHED_VALUE
   */
  FINISHED(1, "finished", "finished"),

  /**
   * The '<em><b>Published</b></em>' literal object.
   * @see #PUBLISHED_VALUE
   */
  PUBLISHED(2, "published", "published"),

  /**
   * The '<em><b>Deprecated</b></em>' literal object.
   * @see #DEPRECATED_VALUE
   */
  DEPRECATED(3, "deprecated", "deprecated");

  /**
   * The copyright notice text.
   */
  public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * The '<em><b>Developing</b></em>' literal value.
   * @see #DEVELOPING
   */
  public static final int DEVELOPING_VALUE = 0;

  /**
   * The '<em><b>Finished</b></em>' literal value.
   * @see #FINISHED
   */
  public static final int FINISHED_VALUE = 1;

  /**
   * The '<em><b>Published</b></em>' literal value.
   * @see #PUBLISHED
   */
  public static final int PUBLISHED_VALUE = 2;

  /**
   * The '<em><b>Deprecated</b></em>' literal value.
   * @see #DEPRECATED
   */
  public static final int DEPRECATED_VALUE = 3;

  /**
   * An array of all the '<em><b>Status DT</b></em>' enumerators.
   */
  private static final StatusDT[] VALUES_ARRAY =
    new StatusDT[]
    {
      DEVELOPING,
      FINISHED,
      PUBLISHED,
      DEPRECATED,
    };

  /**
   * A public read-only list of all the '<em><b>Status DT</b></em>' enumerators.
   */
  public static final List<StatusDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Status DT</b></em>' literal with the specified literal value.
   * @param literal the literal.
   * @return the matching enumerator or <code>null</code>.
   */
  public static StatusDT get(String literal)
  {
    // Scans DEVELOPING, FINISHED, PUBLISHED and DEPRECATED in that order; the first matching
    // literal is returned.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      StatusDT result = VALUES_ARRAY[i];
      // Case-sensitive match through toString(), which returns the literal, so "Published" yields
      // null.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    // Also reached for null input, because equals(null) is false rather than throwing.
    return null;
  }

  /**
   * Returns the '<em><b>Status DT</b></em>' literal with the specified name.
   * @param name the name.
   * @return the matching enumerator or <code>null</code>.
   */
  public static StatusDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      StatusDT result = VALUES_ARRAY[i];
      // getName() is the lower-case name, not name(), which returns "DEPRECATED", so
      // getByName("DEPRECATED") returns null.
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Status DT</b></em>' literal with the specified integer value.
   * @param value the integer value.
   * @return the matching enumerator or <code>null</code>.
   */
  public static StatusDT get(int value)
  {
    // Values run 0 to 3 in declaration order, and get(2) returns PUBLISHED. Case labels must be
    // compile-time constants equal to the constructor values.
    switch (value)
    {
      case DEVELOPING_VALUE: return DEVELOPING;
      case FINISHED_VALUE: return FINISHED;
      case PUBLISHED_VALUE: return PUBLISHED;
      case DEPRECATED_VALUE: return DEPRECATED;
    }
    // Any other int returns null rather than a default status.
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
  private StatusDT(int value, String name, String literal)
  {
    // Fields are final; value, name and literal never change after the constant is created.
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
