package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Source Type DT</b></em>',
 * and utility methods for working with them.
 */
public enum SourceTypeDT implements Enumerator
{
  /**
   * The '<em><b>Program Source</b></em>' literal object.
   * @see #PROGRAM_SOURCE_VALUE
   */
  PROGRAM_SOURCE(0, "programSource", "programSource"),

  /**
   * The '<em><b>Program Header</b></em>' literal object.
   * @see #PROGRAM_HEADER_VALUE
   */
  PROGRAM_HEADER(1, "programHeader", "programHeader"),

  /**
   * The '<em><b>Graphics</b></em>' literal object.
   * @see #GRAPHICS_VALUE
   */
  GRAPHICS(2, "graphics", "graphics"),

  /**
   * The '<em><b>Translation Resource</b></em>' literal object.
   * @see #TRANSLATION_RESOURCE_VALUE
   */
  TRANSLATION_RESOURCE(3, "translationResource", "translationResource"),

  /**
   * The '<em><b>Other</b></em>' literal object.
   * @see #OTHER_VALUE
   */
  OTHER(4, "other", "other");

  /**
   * The copyright notice text.
   */
  public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * The '<em><b>Program Source</b></em>' literal value.
   * @see #PROGRAM_SOURCE
   */
  public static final int PROGRAM_SOURCE_VALUE = 0;

  /**
   * The '<em><b>Program Header</b></em>' literal value.
   * @see #PROGRAM_HEADER
   */
  public static final int PROGRAM_HEADER_VALUE = 1;

  /**
   * The '<em><b>Graphics</b></em>' literal value.
   * @see #GRAPHICS
   */
  public static final int GRAPHICS_VALUE = 2;

  /**
   * The '<em><b>Translation Resource</b></em>' literal value.
   * @see #TRANSLATION_RESOURCE
   */
  public static final int TRANSLATION_RESOURCE_VALUE = 3;

  /**
   * The '<em><b>Other</b></em>' literal value.
   * @see #OTHER
   */
  public static final int OTHER_VALUE = 4;

  /**
   * An array of all the '<em><b>Source Type DT</b></em>' enumerators.
   */
  private static final SourceTypeDT[] VALUES_ARRAY =
    new SourceTypeDT[]
    {
      PROGRAM_SOURCE,
      PROGRAM_HEADER,
      GRAPHICS,
      TRANSLATION_RESOURCE,
      OTHER,
    };

  /**
   * A public read-only list of all the '<em><b>Source Type DT</b></em>' enumerators.
   */
  public static final List<SourceTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Source Type DT</b></em>' literal with the specified literal value.
   * @param literal the literal.
   * @return the matching enumerator or <code>null</code>.
   */
  public static SourceTypeDT get(String literal)
  {
    // Scans the five entries in declaration order; the first literal match wins.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      SourceTypeDT result = VALUES_ARRAY[i];
      // Exact, case-sensitive match on toString(); "translationResource" matches, but
      // "translationresource" or "TRANSLATION_RESOURCE" does not.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    // Unmatched and null strings both return null, not OTHER; any fallback to OTHER has to be done
    // by the caller.
    return null;
  }

  /**
   * Returns the '<em><b>Source Type DT</b></em>' literal with the specified name.
   * @param name the name.
   * @return the matching enumerator or <code>null</code>.
   */
  public static SourceTypeDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      SourceTypeDT result = VALUES_ARRAY[i];
      // getName() returns camel-case names like "programHeader", not name(), which gives
      // "PROGRAM_HEADER".
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Source Type DT</b></em>' literal with the specified integer value.
   * @param value the integer value.
   * @return the matching enumerator or <code>null</code>.
   */
  public static SourceTypeDT get(int value)
  {
    // Each case constant must equal the value passed to the matching constructor. For example,
    // get(3) returns TRANSLATION_RESOURCE.
    switch (value)
    {
      case PROGRAM_SOURCE_VALUE: return PROGRAM_SOURCE;
      case PROGRAM_HEADER_VALUE: return PROGRAM_HEADER;
      case GRAPHICS_VALUE: return GRAPHICS;
      case TRANSLATION_RESOURCE_VALUE: return TRANSLATION_RESOURCE;
      case OTHER_VALUE: return OTHER;
    }
    // Values outside 0 to 4, such as 5 or -1, return null rather than OTHER.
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
  private SourceTypeDT(int value, String name, String literal)
  {
    // Fields are final and set once per constant; name and literal are the same string for every
    // entry, so both string lookups accept the same inputs.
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
