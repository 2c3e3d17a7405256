package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * Argument of a business interface definition method.
 */
public interface MethodArgument extends EModelObject {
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
  long getPosition ();

  /**
   * Sets the value.
   */
  void setPosition (long value);

  /**
   * Unsets the value.
   */
  void unsetPosition ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetPosition ();

  /**
   * Returns the value.
   */
  DatatypeRefDT getDatatype ();

  /**
   * Returns the target datatype element of the datatype reference
   */
  Datatype getReferredDatatype ();

  /**
   * Sets the value.
   */
  void setDatatype (DatatypeRefDT value);

  /**
   * Returns the value.
   */
  ArgumentTypeDT getType ();

  /**
   * Sets the value.
   */
  void setType (ArgumentTypeDT value);

  /**
   * Unsets the value.
   */
  void unsetType ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetType ();

  /**
   * Returns the value.
   */
  ScopeDT getScope ();

  /**
   * Sets the value.
   */
  void setScope (ScopeDT value);

  /**
   * Unsets the value.
   */
  void unsetScope ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetScope ();

  /**
   * Returns the value.
   */
  String getDefaultValue ();

  /**
   * Sets the value.
   */
  void setDefaultValue (String value);

  /**
   * Returns the value.
   */
  boolean isIsMandatory ();

  /**
   * Sets the value.
   */
  void setIsMandatory (boolean value);

  /**
   * Unsets the value.
   */
  void unsetIsMandatory ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetIsMandatory ();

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
  ComponentRefDT getComponent ();

  /**
   * Returns the referred component
   */
  Component getReferredComponent ();

  /**
   * Sets the value.
   */
  void setComponent (ComponentRefDT value);

  /**
   * Returns the referred attribute
   */
  Attribute getReferredAttribute ();

  /**
   * Returns the value.
   */
  AttributeRefDT getAttribute ();

  /**
   * Sets the value.
   */
  void setAttribute (AttributeRefDT value);

  /**
   * Returns the value.
   */
  @Override
  String getId ();

  /**
   * Sets the value.
   */
  void setId (String value);

} // MethodArgument
