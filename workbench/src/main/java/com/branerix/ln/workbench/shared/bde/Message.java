/*
 * Models a message with a code, a type, a text, a source and an optional list of key/value
 * identifiers. MessageType gives each level a display name, and fromName maps a name back to its
 * type ignoring case. The identifier list is created lazily by getIdentifiers, which addIdentifier
 * also goes through, so callers get an empty list instead of null. isValidationMessage classifies
 * a message from its type and source alone.
 */
package com.branerix.ln.workbench.shared.bde;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The message model wrapper.
 *
 */
public class Message implements Serializable {

  // -------------------------------------------------------------------------------------------------
  // Constants
  // -------------------------------------------------------------------------------------------------

  public enum MessageType {
    /**
     * getName returns these strings, not the constant names, so fromName("information") gives INFO
     * while fromName("INFO") throws; "error" still matches ERROR.
     */
    ERROR("Error"),
    WARNING("Warning"),
    INFO("Information");

    private String m_name;

    MessageType(final String a_name) {
      m_name = a_name;
    }

    public String getName() {
      return m_name;
    }

    public static MessageType fromName(final String a_name) {
      for (MessageType type : values()) {
        // equalsIgnoreCase returns false for null, so a null name falls through to the exception.
        if (type.getName().equalsIgnoreCase(a_name)) {
          return type;
        }
      }
      throw new IllegalArgumentException(a_name);
    }
  }

  // -------------------------------------------------------------------------------------------------
  // Private
  // -------------------------------------------------------------------------------------------------

  private String m_code;
  private MessageType m_type;
  private String m_text;
  private String m_source;
  /**
   * Stays null until getIdentifiers is first called; the four-argument constructor leaves it
   * unset.
   */
  private ArrayList<KeyValuePair> m_identifiers;

  // -------------------------------------------------------------------------------------------------
  // Private Default Constructor
  // -------------------------------------------------------------------------------------------------

  private Message() {
  }

  // -------------------------------------------------------------------------------------------------
  // Public
  // -------------------------------------------------------------------------------------------------

  public Message(final String a_code,
                 final MessageType a_type,
                 final String a_text,
                 final String a_source) {
    m_code = a_code;
    m_type = a_type;
    m_text = a_text;
    m_source = a_source;
  }
  
  public String getCode() {
    return m_code;
  }

  public void setCode(final String a_code) {
    m_code = a_code;
  }

  public MessageType getType() {
    return m_type;
  }

  public void setType(final MessageType a_type) {
    m_type = a_type;
  }

  public String getText() {
    return m_text;
  }

  public void setText(final String a_text) {
    m_text = a_text;
  }
  
  public String getSource() {
    return m_source;
  }
  
  public void setSource(final String a_source) {
    m_source = a_source;
  }

  /**
   * Returns the stored list itself, so anything the caller adds to it is kept on this message.
   */
  public ArrayList<KeyValuePair> getIdentifiers() {
    if (m_identifiers == null) {
      m_identifiers = new ArrayList<KeyValuePair>();
    }
    return m_identifiers;
  }
  
  /**
   * Adds a key/value pair to the identifiers list.
   * This convenience method creates the list if needed.
   */
  public void addIdentifier(final KeyValuePair a_identifierValue) {
    getIdentifiers().add(a_identifierValue);
  }

  /**
   * Returns true if a message is an ERROR message with a source attribute value equal to Application, false otherwise.
   */
  public boolean isValidationMessage() {
    // A null source gives false; the comparison with "Application" is case-sensitive.
    if (m_type == MessageType.ERROR && "Application".equals(m_source)) {
      return true;
    } else {
      return false;
    }
  }
} // Message
