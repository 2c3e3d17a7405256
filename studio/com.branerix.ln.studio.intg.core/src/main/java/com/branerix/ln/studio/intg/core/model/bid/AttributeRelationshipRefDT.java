package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Reference to an attribute relationship.
 */
public interface AttributeRelationshipRefDT extends EModelObject {
  /**
   * Returns the value.
   */
  String getValue ();

  /**
   * Sets the value.
   */
  void setValue (String value);

  /**
   * Returns the referred attribute relationship.
   */
  AttributeRelationship getIdref ();

  /**
   * Sets the referred attribute relationship.
   */
  void setIdref (AttributeRelationship value);

} // AttributeRelationshipRefDT
