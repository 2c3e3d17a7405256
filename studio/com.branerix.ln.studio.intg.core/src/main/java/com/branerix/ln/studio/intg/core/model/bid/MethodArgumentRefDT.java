package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Reference to a method argument.
 */
public interface MethodArgumentRefDT extends EModelObject {
  /**
   * Returns the value.
   */
  String getValue ();

  /**
   * Sets the value.
   */
  void setValue (String value);

  /**
   * Returns the referred method argument.
   */
  MethodArgument getIdref ();

  /**
   * Sets the referred method argument.
   */
  void setIdref (MethodArgument value);

} // MethodArgumentRefDT
