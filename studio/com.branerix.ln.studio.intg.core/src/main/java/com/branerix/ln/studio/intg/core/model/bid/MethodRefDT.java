package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Reference to a method.
 */
public interface MethodRefDT extends EModelObject {
  /**
   * Returns the value.
   */
  String getValue ();

  /**
   * Sets the value.
   */
  void setValue (String value);

  /**
   * Returns the referred method.
   */
  Method getIdref ();

  /**
   * Sets the referred method.
   */
  void setIdref (Method value);

} // MethodRefDT
