package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

/**
 * Component of a business interface definition.
 */
public interface Component extends EModelObject {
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
  String getDocumentation ();

  /**
   * Sets the value.
   */
  void setDocumentation (String value);

  /**
   * Returns the value.
   */
  String getPublicName ();

  /**
   * Sets the value.
   */
  void setPublicName (String value);

  /**
   * Returns the value.
   */
  boolean isIsHidden ();

  /**
   * Sets the value.
   */
  void setIsHidden (boolean value);

  /**
   * Unsets the value.
   */
  void unsetIsHidden ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetIsHidden ();

  /**
   * Returns the value.
   */
  AttributeRefDT getCustomerDataLocation ();

  /**
   * Sets the value.
   */
  void setCustomerDataLocation (AttributeRefDT value);

  /**
   * Returns the value.
   */
  boolean isSplitAllowed ();

  /**
   * Sets the value.
   */
  void setSplitAllowed (boolean value);

  /**
   * Unsets the value.
   */
  void unsetSplitAllowed ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetSplitAllowed ();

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
  EList<Attribute> getAttribute ();

  /**
   * Returns the value.
   */
  EList<Relationship> getRelationship ();

  /**
   * Returns the value.
   */
  @Override
  String getId ();

  /**
   * Sets the value.
   */
  void setId (String value);

} // Component
