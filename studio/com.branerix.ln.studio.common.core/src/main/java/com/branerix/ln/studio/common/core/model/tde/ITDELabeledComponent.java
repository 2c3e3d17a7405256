package com.branerix.ln.studio.common.core.model.tde;

/**
 * Identifies an object as being able to provide a designated description.
 * 
 *
 */
public interface ITDELabeledComponent {
  /**
   * getDescriptionReference
   * 
   * @return String
   */
  String getDescriptionReference();

  /**
   * setDescriptionReference
   * 
   * @param descriptionReference
   */
  void setDescriptionReference(String descriptionReference);
}
