package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * Method of a business interface definition.
 */
public interface Method extends EModelObject {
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
  VisibilityDT getVisibility ();

  /**
   * Sets the value.
   */
  void setVisibility (VisibilityDT value);

  /**
   * Unsets the value.
   */
  void unsetVisibility ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetVisibility ();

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
   * Returns the list of method arguments
   */
  EList<MethodArgument> getMethodArgument ();

  /**
   * Returns the value.
   */
  @Override
  String getId ();

  /**
   * Sets the value.
   */
  void setId (String value);

  /**
   * @return List with all children
   */
  List<EModelObject> getChildren ();

} // Method
