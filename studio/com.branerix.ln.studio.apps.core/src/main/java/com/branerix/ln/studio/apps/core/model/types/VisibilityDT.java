/*
 * Defines the private, protected and public visibilities as an EMF enumerator whose integer values
 * 0, 1 and 2 follow declaration order. Lookups by literal, name or integer return null when
 * nothing matches.
 */
package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The literals of the '<em><b>Visibility DT</b></em>' enumeration of the types model.
 */
public enum VisibilityDT implements Enumerator
{
  PRIVATE(0, "private", "private"),
  PROTECTED(1, "protected", "protected"),
  PUBLIC(2, "public", "public");

  public static final int PRIVATE_VALUE = 0;

  public static final int PROTECTED_VALUE = 1;

  public static final int PUBLIC_VALUE = 2;


  private static final VisibilityDT[] VALUES_ARRAY =
    new VisibilityDT[]
    {
      PRIVATE,
      PROTECTED,
      PUBLIC,
    };

  public static final List<VisibilityDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  public static VisibilityDT get(String literal)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      VisibilityDT result = VALUES_ARRAY[i];
      // Matches the literal through toString, case-sensitively: get("public") returns PUBLIC,
      // while get("PUBLIC") or get(null) returns null.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    return null;
  }

  public static VisibilityDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      VisibilityDT result = VALUES_ARRAY[i];
      // Names equal literals for all three constants, so this agrees with get(String).
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  public static VisibilityDT get(int value)
  {
    // Maps each constant's integer back to it; any other number, such as 3 or -1, gives null.
    switch (value)
    {
      case PRIVATE_VALUE: return PRIVATE;
      case PROTECTED_VALUE: return PROTECTED;
      case PUBLIC_VALUE: return PUBLIC;
    }
    return null;
  }

  private final int value;

  private final String name;

  private final String literal;

  private VisibilityDT(int value, String name, String literal)
  {
    this.value = value;
    this.name = name;
    this.literal = literal;
  }

  public int getValue()
  {
    return value;
  }

  public String getName()
  {
    return name;
  }

  public String getLiteral()
  {
    return literal;
  }

  @Override
  public String toString()
  {
    return literal;
  }
}
