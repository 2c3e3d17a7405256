package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * Event of a business interface definition.
 */
public interface Event extends EModelObject {
  /**
   * Returns the value.
   */
  EventNameDT getName ();

  /**
   * Sets the value.
   */
  void setName (EventNameDT value);

  /**
   * Unsets the value.
   */
  void unsetName ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetName ();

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
  boolean isCanBeReceived ();

  /**
   * Sets the value.
   */
  void setCanBeReceived (boolean value);

  /**
   * Unsets the value.
   */
  void unsetCanBeReceived ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetCanBeReceived ();

  /**
   * Returns the value.
   */
  boolean isCanBePublished ();

  /**
   * Sets the value.
   */
  void setCanBePublished (boolean value);

  /**
   * Unsets the value.
   */
  void unsetCanBePublished ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetCanBePublished ();

  /**
   * Returns the value.
   */
  @Override
  String getId ();

  /**
   * Sets the value.
   */
  void setId (String value);
} // Event
