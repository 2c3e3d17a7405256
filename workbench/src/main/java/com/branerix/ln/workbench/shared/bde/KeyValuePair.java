/*
 * Holds a pair of strings that is fixed once built: the public constructor sets both and only
 * getters follow, with no setters. The no-argument constructor is private, so code outside the
 * class has to supply both values.
 */
package com.branerix.ln.workbench.shared.bde;

import java.io.Serializable;

/**
 * Key/value pair model wrapper.
 *
 */
public class KeyValuePair implements Serializable {

  // -------------------------------------------------------------------------------------------------
  // Private
  // -------------------------------------------------------------------------------------------------

  private String m_key;
  private String m_value;

  // -------------------------------------------------------------------------------------------------
  // Private Default Constructor
  // -------------------------------------------------------------------------------------------------

  private KeyValuePair() {
  }

  // -------------------------------------------------------------------------------------------------
  // Public
  // -------------------------------------------------------------------------------------------------

  /**
   * Creates a key/value pair.
   */
  public KeyValuePair(final String a_key, final String a_value) {
    // Neither value is checked, so the key or the value may be null.
    m_key = a_key;
    m_value = a_value;
  }

  /**
   * Retrieves the key field.
   */
  public String getKey() {
    return m_key;
  }
  
  /** 
   * Retrieves the value field.
   */
  public String getValue() {
    return m_value;
  }

} // KeyValuePair
