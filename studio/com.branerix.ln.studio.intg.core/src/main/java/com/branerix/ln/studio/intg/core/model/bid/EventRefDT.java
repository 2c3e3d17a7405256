package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Reference to an event.
 */
public interface EventRefDT extends EModelObject {
  /**
   * Returns the value.
   */
  String getValue ();

  /**
   * Sets the value.
   */
  void setValue (String value);

  /**
   * Returns the referred event.
   */
  Event getIdref ();

  /**
   * Sets the referred event.
   */
  void setIdref (Event value);

} // EventRefDT
