package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Reference to a business interface definition.
 */
public interface BusinessInterfaceDefinitionRefDT extends EModelObject {
  /**
   * Returns the value.
   */
  String getValue ();

  /**
   * Sets the value.
   */
  void setValue (String value);

  /**
   * Returns the referred business interface definition.
   */
  BusinessInterfaceDefinition getIdref ();

  /**
   * Sets the referred business interface definition.
   */
  void setIdref (BusinessInterfaceDefinition value);

} // BusinessInterfaceDefinitionRefDT
