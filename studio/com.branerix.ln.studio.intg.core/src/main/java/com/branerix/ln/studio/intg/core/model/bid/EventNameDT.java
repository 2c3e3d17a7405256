package com.branerix.ln.studio.intg.core.model.bid;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Names of business interface definition events.
 */
public enum EventNameDT implements Enumerator {
  /**
   * The '<em><b>Sync</b></em>' literal object.
   * @see #SYNC
   * @model name="Sync"
   * @generated
   * @ordered
   */
  SYNC_LITERAL (0, "Sync", "Sync"),

  /**
   * The '<em><b>Load</b></em>' literal object.
   * @see #LOAD
   * @model name="Load"
   * @generated
   * @ordered
   */
  LOAD_LITERAL (1, "Load", "Load"),

  /**
   * The '<em><b>Process</b></em>' literal object.
   * @see #PROCESS
   * @model name="Process"
   * @generated
   * @ordered
   */
  PROCESS_LITERAL (2, "Process", "Process"),

  /**
   * The '<em><b>Get</b></em>' literal object.
   * @see #GET
   * @model name="Get"
   * @generated
   * @ordered
   */
  GET_LITERAL (3, "Get", "Get"),

  /**
   * The '<em><b>Show</b></em>' literal object.
   * @see #SHOW
   * @model name="Show"
   * @generated
   * @ordered
   */
  SHOW_LITERAL (4, "Show", "Show"),

  /**
   * The '<em><b>Update</b></em>' literal object.
   * @see #UPDATE
   * @model name="Update"
   * @generated
   * @ordered
   */
  UPDATE_LITERAL (5, "Update", "Update"),

  /**
   * The '<em><b>Post</b></em>' literal object.
   * @see #POST
   * @model name="Post"
   * @generated
   * @ordered
   */
  POST_LITERAL (6, "Post", "Post"),

  /**
   * The '<em><b>Acknowledge</b></em>' literal object.
   * @see #ACKNOWLEDGE
   * @model name="Acknowledge"
   * @generated
   * @ordered
   */
  ACKNOWLEDGE_LITERAL (7, "Acknowledge", "Acknowledge");

  /**
   * The '<em><b>Sync</b></em>' literal value.
   * @see #SYNC_LITERAL
   * @model name="Sync"
   * @generated
   * @ordered
   */
  public static final int SYNC = 0;

  /**
   * The '<em><b>Load</b></em>' literal value.
   * @see #LOAD_LITERAL
   * @model name="Load"
   * @generated
   * @ordered
   */
  public static final int LOAD = 1;

  /**
   * The '<em><b>Process</b></em>' literal value.
   * @see #PROCESS_LITERAL
   * @model name="Process"
   * @generated
   * @ordered
   */
  public static final int PROCESS = 2;

  /**
   * The '<em><b>Get</b></em>' literal value.
   * @see #GET_LITERAL
   * @model name="Get"
   * @generated
   * @ordered
   */
  public static final int GET = 3;

  /**
   * The '<em><b>Show</b></em>' literal value.
   * @see #SHOW_LITERAL
   * @model name="Show"
   * @generated
   * @ordered
   */
  public static final int SHOW = 4;

  /**
   * The '<em><b>Update</b></em>' literal value.
   * @see #UPDATE_LITERAL
   * @model name="Update"
   * @generated
   * @ordered
   */
  public static final int UPDATE = 5;

  /**
   * The '<em><b>Post</b></em>' literal value.
   * @see #POST_LITERAL
   * @model name="Post"
   * @generated
   * @ordered
   */
  public static final int POST = 6;

  /**
   * The '<em><b>Acknowledge</b></em>' literal value.
   * @see #ACKNOWLEDGE_LITERAL
   * @model name="Acknowledge"
   * @generated
   * @ordered
   */
  public static final int ACKNOWLEDGE = 7;

  /**
   * An array of all the '<em><b>Event Name DT</b></em>' enumerators.
   * @generated
   */
  private static final EventNameDT[] VALUES_ARRAY =
      new EventNameDT[] { SYNC_LITERAL, LOAD_LITERAL, PROCESS_LITERAL, GET_LITERAL, SHOW_LITERAL,
          UPDATE_LITERAL, POST_LITERAL, ACKNOWLEDGE_LITERAL, };

  /**
   * A public read-only list of all the '<em><b>Event Name DT</b></em>'
   * enumerators.
   * @generated
   */
  public static final List<EventNameDT> VALUES = Collections.unmodifiableList (Arrays.asList (VALUES_ARRAY));

  /**
   * Returns the '<em><b>Event Name DT</b></em>' literal with the specified literal value.
   * @generated
   */
  public static EventNameDT get (String literal) {
    for (int i = 0; i < VALUES_ARRAY.length; ++i) {
      EventNameDT result = VALUES_ARRAY[i];
      if (result.toString ().equals (literal)) {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Event Name DT</b></em>' literal with the specified name.
   * @generated
   */
  public static EventNameDT getByName (String name) {
    for (int i = 0; i < VALUES_ARRAY.length; ++i) {
      EventNameDT result = VALUES_ARRAY[i];
      if (result.getName ().equals (name)) {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Event Name DT</b></em>' literal with the specified integer value.
   * @generated
   */
  public static EventNameDT get (int value) {
    switch (value) {
      case SYNC:
        return SYNC_LITERAL;
      case LOAD:
        return LOAD_LITERAL;
      case PROCESS:
        return PROCESS_LITERAL;
      case GET:
        return GET_LITERAL;
      case SHOW:
        return SHOW_LITERAL;
      case UPDATE:
        return UPDATE_LITERAL;
      case POST:
        return POST_LITERAL;
      case ACKNOWLEDGE:
        return ACKNOWLEDGE_LITERAL;
    }
    return null;
  }

  /**
   * @generated
   */
  private final int value;

  /**
   * @generated
   */
  private final String name;

  /**
   * @generated
   */
  private final String literal;

  /**
   * Only this class can construct instances.
   * @generated
   */
  EventNameDT (int value, String name, String literal) {
    this.value = value;
    this.name = name;
    this.literal = literal;
  }

  /**
   * Returns the literal value of the enumerator, which is its string representation.
   * @generated
   */
  @Override
  public String toString () {
    return literal;
  }

  /**
   * Returns the integer value of the enumerator.
   * @generated
   */
  public int getValue () {
    return value;
  }

  /**
   * Returns the name of the enumerator.
   * @generated
   */
  public String getName () {
    return name;
  }

  /**
   * Returns the literal value of the enumerator, which is its string representation.
   * @generated
   */
  public String getLiteral () {
    return literal;
  }

} // EventNameDT
