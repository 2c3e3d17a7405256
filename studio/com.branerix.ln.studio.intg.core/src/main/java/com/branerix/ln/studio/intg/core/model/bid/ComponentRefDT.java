package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Reference to a component.
 */
public interface ComponentRefDT extends EModelObject {
  /**
   * Returns the value.
   */
  String getValue ();

  /**
   * Sets the value.
   */
  void setValue (String value);

  /**
   * Returns the referred component.
   */
  Component getIdref ();

  /**
   * Sets the referred component.
   */
  void setIdref (Component value);

} // ComponentRefDT
