package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * Relationship from an attribute to another attribute.
 */
public interface AttributeRelationship extends EModelObject {
  /**
   * Returns the value.
   */
  String getName ();

  /**
   * Sets the value.
   */
  void setName (String value);

  /**
   * Returns the value.
   */
  String getDescription ();

  /**
   * Sets the value.
   */
  void setDescription (String value);

  /**
   * Returns the value.
   */
  long getPosition ();

  /**
   * Sets the value.
   */
  void setPosition (long value);

  /**
   * Unsets the value.
   */
  void unsetPosition ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetPosition ();

  /**
   * Returns the value.
   */
  AttributeRefDT getAttribute ();

  /**
   * Returns the attribute that this relationship refers to
   */
  Attribute getReferredAttribute ();

  /**
   * Sets the value.
   */
  void setAttribute (AttributeRefDT value);

  /**
   * Returns the value.
   */
  String getDocumentation ();

  /**
   * Sets the value.
   */
  void setDocumentation (String value);

  /**
   * Returns the value.
   */
  String getVersionID ();

  /**
   * Sets the value.
   */
  void setVersionID (String value);

  /**
   * Returns the value.
   */
  Version getVersion ();

  /**
   * Sets the value.
   */
  void setVersion (Version value);

  /**
   * Returns the value.
   */
  @Override
  String getId ();

  /**
   * Sets the value.
   */
  void setId (String value);
} // AttributeRelationship
