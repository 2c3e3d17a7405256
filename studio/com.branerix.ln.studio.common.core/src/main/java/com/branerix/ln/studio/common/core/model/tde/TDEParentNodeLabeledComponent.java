package com.branerix.ln.studio.common.core.model.tde;

/**
 * Abstract base class for all model classes that can hold other model instances as well, and therefore also can give
 * each instance a useful descriptive label.
 * 
 *
 */
public abstract class TDEParentNodeLabeledComponent extends TDEParentNode implements ITDELabeledComponent {
  /**
   * The description text.
   */
  public String description = null;

  /**
   * The reference to the description.
   */
  public String descriptionReference = null;

  /**
   * getDescriptionReference
   * 
   * @see com.branerix.ln.studio.common.core.model.tde.ITDELabeledComponent#getDescriptionReference()
   */
  @Override
  public String getDescriptionReference() {
    // A null reference reads as an empty string, so this getter never returns null.
    if (descriptionReference == null) {
      return ""; //$NON-NLS-1$
    }
    return descriptionReference;
  }

  /**
   * setDescriptionReference
   * 
   * @see com.branerix.ln.studio.common.core.model.tde.ITDELabeledComponent#setDescriptionReference(String)
   */
  @Override
  public void setDescriptionReference(String descriptionReference) {
    // Null is accepted here. It is returned as an empty string by getDescriptionReference.
    this.descriptionReference = descriptionReference;
  }

  /**
   * Retrieves the description
   * 
   * @return description
   */
  public String getDescription() {
    // Unlike the reference, this getter can return null.
    return description;
  }

  /**
   * Sets the description
   * 
   * @param description
   *          the description to set
   */
  public void setDescription(String description) {
    this.description = description;
  }

}
