package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Reference to an attribute.
 */
public interface AttributeRefDT extends EModelObject {
  /**
   * Returns the value.
   */
  String getValue ();

  /**
   * Sets the value.
   */
  void setValue (String value);

  /**
   * Returns the referred attribute.
   */
  Attribute getIdref ();

  /**
   * Sets the referred attribute.
   */
  void setIdref (Attribute value);

} // AttributeRefDT
