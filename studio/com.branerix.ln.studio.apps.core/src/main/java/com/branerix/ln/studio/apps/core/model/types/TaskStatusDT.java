/*
 * Defines the six task statuses as an EMF enumerator. Each constant carries an integer value, a
 * name and a literal, and here the name and literal are the same word. Lookups by literal, name or
 * integer return null rather than throw when nothing matches.
 */
package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The literals of the '<em><b>Task Status DT</b></em>' enumeration of the types model.
 */
public enum TaskStatusDT implements Enumerator
{
  CREATED(0, "created", "created"),
  CANCELLED(1, "cancelled", "cancelled"),
  ASSIGNED(2, "assigned", "assigned"),
  TESTING(3, "testing", "testing"),
  COMPLETED(4, "completed", "completed"),
  RELEASED(5, "released", "released");

  public static final int CREATED_VALUE = 0;

  public static final int CANCELLED_VALUE = 1;

  public static final int ASSIGNED_VALUE = 2;

  public static final int TESTING_VALUE = 3;

  public static final int COMPLETED_VALUE = 4;

  public static final int RELEASED_VALUE = 5;


  /**
   * Keeps the constants in value order; the string lookups scan it linearly, and VALUES wraps it
   * as a read-only list.
   */
  private static final TaskStatusDT[] VALUES_ARRAY =
    new TaskStatusDT[]
    {
      CREATED,
      CANCELLED,
      ASSIGNED,
      TESTING,
      COMPLETED,
      RELEASED,
    };

  public static final List<TaskStatusDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  public static TaskStatusDT get(String literal)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      TaskStatusDT result = VALUES_ARRAY[i];
      // Compares against toString, which returns the literal. Matching is case-sensitive:
      // get("testing") returns TESTING while get("Testing") returns null, and a null argument also
      // yields null.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    return null;
  }

  public static TaskStatusDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      TaskStatusDT result = VALUES_ARRAY[i];
      // Names equal literals for every constant here, so getByName and get(String) give the same
      // answer.
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  public static TaskStatusDT get(int value)
  {
    // Values outside 0 to 5 fall through to null, for example get(6).
    switch (value)
    {
      case CREATED_VALUE: return CREATED;
      case CANCELLED_VALUE: return CANCELLED;
      case ASSIGNED_VALUE: return ASSIGNED;
      case TESTING_VALUE: return TESTING;
      case COMPLETED_VALUE: return COMPLETED;
      case RELEASED_VALUE: return RELEASED;
    }
    return null;
  }

  private final int value;

  private final String name;

  private final String literal;

  private TaskStatusDT(int value, String name, String literal)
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
